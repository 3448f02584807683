/*
 * Shows a merchant's stored profile for editing and sends the changes through a
 * MerchantRegistration presenter. initView reads a MerchantModel from the launching intent. It
 * fills read-only labels, masking the bank number, phone and ID card, and fills the editable
 * fields and the property spinner. It also loads any existing document pictures. The spinner
 * listener and onImageSelected write edits back into that same model, and the submit click hands
 * the model to the presenter. Camera and gallery requests pass through the permission callback,
 * onActivityResult and a Handler on to the presenter's upload methods.
 */
package com.zj.mpocket.activity.my;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zj.mpocket.R;
import com.zj.mpocket.AppConfig;
import com.zj.mpocket.callback.ImageSelectView;
import com.zj.mpocket.base.BaseActivity;
import com.zj.mpocket.merchant.MerchantRegistration;
import com.zj.mpocket.model.MerchantModel;

import static com.zj.mpocket.utils.CommonUtil.isEmpty;
import static com.zj.mpocket.utils.CommonUtil.showToastMessage;
import static com.zj.mpocket.utils.ImageLoadUtil.loadImage;

@Deprecated
public class MerchantInfoEditActivity extends BaseActivity implements ImageSelectView {

  /**
   * The model being edited. Every setter call in this class changes this one instance, which is
   * the object submit sends.
   */
  private MerchantModel merchantInfo;
  private MerchantRegistration presenter;

  @BindView(R.id.tvStoreName)
  TextView tvStoreName;
  @BindView(R.id.tvLocationCity)
  TextView tvLocationCity;
  @BindView(R.id.tvLocationStreet)
  TextView tvLocationStreet;
  @BindView(R.id.tvProClass)
  TextView tvProClass;
  @BindView(R.id.tvRealName)
  TextView tvRealName;
  @BindView(R.id.tvTellphone)
  TextView tvTellphone;
  @BindView(R.id.tvIdCard)
  TextView tvIdCard;
  @BindView(R.id.tvBankName)
  TextView tvBankName;
  @BindView(R.id.tvAccountName)
  TextView tvAccountName;
  @BindView(R.id.tvBankNum)
  TextView tvBankNum;
  @BindView(R.id.etServerPhone)
  EditText etServerPhone;
  @BindView(R.id.etEmail)
  EditText etEmail;
  @BindView(R.id.etSalemane)
  EditText etSalemane;
  /**
   * Options loaded from R.array.merchant_property2. Index 0 stands for no property and maps to an
   * empty attribute.
   */
  private String[] propertyOptions;

  @BindView(R.id.propertySpinner)
  Spinner propertySpinner;
  @BindView(R.id.ivIdcareNav)
  ImageView ivIdcareNav;
  @BindView(R.id.ivIDcardOpp)
  ImageView ivIDcardOpp;
  @BindView(R.id.ivBankCard)
  ImageView ivBankCard;
  @BindView(R.id.ivBusinessLicense)
  ImageView ivBusinessLicense;
  @BindView(R.id.ivCatereLicense)
  ImageView ivCatereLicense;

  /**
   * All six ids share this one handler, and the switch picks submit or the photo dialog by the
   * clicked view's id.
   */
  @OnClick({R.id.tvSubmit, R.id.btnIdcareNav, R.id.btnIdcareOpp, R.id.btnBankCard, R.id.btnBusinessLicense, R.id.btnCatereLicense})
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.tvSubmit:
        // Only the service phone and email are copied here. The spinner listener has already
        // written the property into the model, and onImageSelected has already written the picture
        // paths.
        merchantInfo.setPhone(etServerPhone.getText().toString().trim());
        merchantInfo.setEmail(etEmail.getText().toString().trim());
        presenter.submitMerchant(this, merchantInfo);
        break;
      case R.id.btnIdcareNav:
      case R.id.btnIdcareOpp:
      case R.id.btnBankCard:
      case R.id.btnBusinessLicense:
      case R.id.btnCatereLicense:
        // The button id is passed on, and onImageSelected matches the same five ids to pick the
        // field and ImageView to update.
        presenter.showPhotoSourceDialog(this, v.getId());
        break;
    }
  }

  @Override protected void initView() {
    // Must run before the attribute loop below, which reads propertyOptions.
    setupPropertySpinner();
    presenter = new MerchantRegistration(this);
    // The 'merInfo' extra is required, because merchantInfo is used below without a null check.
    merchantInfo = (MerchantModel) getIntent().getSerializableExtra("merInfo");

    tvStoreName.setText(isEmpty(merchantInfo.getName()) ? "" : merchantInfo.getName());
    // Province and city are joined with no separator, so 'A' and 'B' give 'AB'. An empty part adds
    // nothing.
    String city = isEmpty(merchantInfo.getProvince()) ? "" : merchantInfo.getProvince();
    city += isEmpty(merchantInfo.getCity()) ? "" : merchantInfo.getCity();
    tvLocationCity.setText(city);
    tvLocationStreet.setText(isEmpty(merchantInfo.getAddr()) ? "" : merchantInfo.getAddr());
    tvProClass.setText(isEmpty(merchantInfo.getIndustry_name()) ? "" : merchantInfo.getIndustry_name());
    tvRealName.setText(isEmpty(merchantInfo.getContacts()) ? "" : merchantInfo.getContacts());
    tvBankName.setText(isEmpty(merchantInfo.getBank_type()) ? "" : merchantInfo.getBank_type());
    tvAccountName.setText(isEmpty(merchantInfo.getBank_acc()) ? "" : merchantInfo.getBank_acc());

    String bankNum = merchantInfo.getBank_num();
    if (isEmpty(bankNum))
      bankNum = "";
    else {
      // Keeps the last four characters and replaces everything before them with 14 asterisks,
      // whatever the length. For example, '6222021234567890' gives left '622202123456' and the
      // result '**************7890'. The value needs at least four characters for this substring.
      String left = bankNum.substring(0, bankNum.length() - 4);
      String reg = "**************";
      bankNum = bankNum.replace(left, reg);
    }
    tvBankNum.setText(bankNum);

    String phone = merchantInfo.getTellphone();
    String srvPhone = merchantInfo.getPhone();
    // Masks six digits after the first three, so '13812345678' becomes '138******78'. A value with
    // no run of 11 digits is shown unchanged.
    phone = isEmpty(phone) ? "" : phone.replaceAll("(\\d{3})\\d{6}(\\d{2})", "$1******$2");
    tvTellphone.setText(phone);
    etServerPhone.setText(isEmpty(srvPhone) ? "" : srvPhone);

    String idCard = merchantInfo.getIdentity_card();
    // An 18-character ID keeps its first two and last two characters, so '110101199001011234'
    // becomes '11**************34'. The \w lets the final character be a letter such as X. A
    // 15-character ID keeps two and two around 11 asterisks, and any other length is shown
    // unmasked.
    if (isEmpty(idCard)) idCard = "";
    else if (idCard.length() == 18)
      idCard = idCard.replaceAll("(\\d{2})\\d{14}(\\w{2})", "$1**************$2");
    else if (idCard.length() == 15)
      idCard = idCard.replaceAll("(\\d{2})\\d{11}(\\w{2})", "$1***********$2");
    tvIdCard.setText(idCard);

    etEmail.setText(isEmpty(merchantInfo.getEmail()) ? "" : merchantInfo.getEmail());

    // Starts at 1 so the placeholder entry is never matched. With no match the spinner keeps its
    // current position, and if an option appears twice the last match wins.
    for (int i = 1; i < propertyOptions.length; ++i) {
      if (propertyOptions[i].equals(merchantInfo.getAttribute())) {
        propertySpinner.setSelection(i);
      }
    }

    // Paths are relative to AppConfig.IMAGE_BASE_URL. When a path is empty, the layout's default
    // picture stays in place.
    if (!isEmpty(merchantInfo.getId_card_image())) {
      loadImage(ivIdcareNav, AppConfig.IMAGE_BASE_URL + merchantInfo.getId_card_image(), R.drawable.register_idcard_front_default);
    }
    if (!isEmpty(merchantInfo.getId_card_opposite_image())) {
      loadImage(ivIDcardOpp, AppConfig.IMAGE_BASE_URL + merchantInfo.getId_card_opposite_image(), R.drawable.register_idcard_back_default);
    }
    if (!isEmpty(merchantInfo.getBank_image())) {
      loadImage(ivBankCard, AppConfig.IMAGE_BASE_URL + merchantInfo.getBank_image(), R.drawable.register_bankcard_default);
    }
    if (!isEmpty(merchantInfo.getMerchant_license())) {
      loadImage(ivBusinessLicense, AppConfig.IMAGE_BASE_URL + merchantInfo.getMerchant_license(), R.drawable.register_business_lincese);
    }
    if (!isEmpty(merchantInfo.getAptitude_image())) {
      loadImage(ivCatereLicense, AppConfig.IMAGE_BASE_URL + merchantInfo.getAptitude_image(), R.drawable.register_catere_lincese);
    }
  }

  private void setupPropertySpinner() {
    propertyOptions = getResources().getStringArray(R.array.merchant_property2);
    final ArrayAdapter<String> adapter = new ArrayAdapter<>(this,
        android.R.layout.simple_spinner_item, propertyOptions);
    adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
    propertySpinner.setAdapter(adapter);
    propertySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
      @Override
      public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
        // Position 0 clears the attribute instead of storing the placeholder text.
        if (pos == 0) {
          merchantInfo.setAttribute("");
        } else
          merchantInfo.setAttribute(propertyOptions[pos]);
      }

      @Override public void onNothingSelected(AdapterView<?> parent) {

      }
    });
  }

  @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Cancelled or failed results are ignored.
    if (resultCode != RESULT_OK) return;
    // 1: picked from gallery, 0: taken with the camera
    if (requestCode == 1) {
      // Gallery results carry the picture's path in the 'imgPath' extra, so without data there is
      // nothing to upload.
      if (data == null) return;
      Message message = new Message();
      // Request code 1 becomes message 0 and request code 0 becomes message 1. The handler's case
      // numbers follow the message, not the request code.
      message.what = 0;
      message.obj = data.getStringExtra("imgPath");
      handler.sendMessage(message);
    } else if (requestCode == 0) {
      // A camera result carries no path, so uploadCapturedPhoto is called without one.
      Message message = new Message();
      message.what = 1;
      handler.sendMessage(message);
    }
  }

  /**
   * Built with the no-argument constructor while the activity is being created, so it runs on the
   * main thread's looper. Sending to it defers each upload until after onActivityResult has
   * returned.
   */
  Handler handler = new Handler() {
    @Override
    public void handleMessage(Message msg) {
      super.handleMessage(msg);
      switch (msg.what) {
        case 0:
          String imgPath = (String) msg.obj;
          presenter.uploadGalleryPhoto(MerchantInfoEditActivity.this, imgPath);
          break;
        case 1:
          presenter.uploadCapturedPhoto(MerchantInfoEditActivity.this);
          break;
      }
    }
  };

  /**
   * Stores the new path in the model field for the pressed button's picture and reloads that
   * ImageView from IMAGE_BASE_URL plus the path. An empty path clears the model field but leaves
   * the current picture on screen. Ids other than the five upload buttons are ignored.
   */
  @Override public void onImageSelected(String path, int viewId) {
    switch (viewId) {
      case R.id.btnIdcareNav:
        merchantInfo.setId_card_image(path);
        if (!isEmpty(merchantInfo.getId_card_image())) {
          loadImage(ivIdcareNav, AppConfig.IMAGE_BASE_URL + merchantInfo.getId_card_image(),
              R.drawable.register_idcard_front_default);
        }
        break;
      case R.id.btnIdcareOpp:
        merchantInfo.setId_card_opposite_image(path);
        if (!isEmpty(merchantInfo.getId_card_opposite_image())) {
          loadImage(ivIDcardOpp, AppConfig.IMAGE_BASE_URL + merchantInfo.getId_card_opposite_image(),
              R.drawable.register_idcard_back_default);
        }
        break;
      case R.id.btnBankCard:
        merchantInfo.setBank_image(path);
        if (!isEmpty(merchantInfo.getBank_image())) {
          loadImage(ivBankCard, AppConfig.IMAGE_BASE_URL + merchantInfo.getBank_image(),
              R.drawable.register_bankcard_default);
        }
        break;
      case R.id.btnBusinessLicense:
        merchantInfo.setMerchant_license(path);
        if (!isEmpty(merchantInfo.getMerchant_license())) {
          loadImage(ivBusinessLicense, AppConfig.IMAGE_BASE_URL + merchantInfo.getMerchant_license(),
              R.drawable.register_business_lincese);
        }
        break;
      case R.id.btnCatereLicense:
        merchantInfo.setAptitude_image(path);
        if (!isEmpty(merchantInfo.getAptitude_image())) {
          loadImage(ivCatereLicense, AppConfig.IMAGE_BASE_URL + merchantInfo.getAptitude_image(),
              R.drawable.register_catere_lincese);
        }
        break;
    }
  }

  @Override public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
      @NonNull int[] grantResults) {
    // Code 0 is the camera request and code 1 the gallery request. An empty grantResults array, as
    // when the request is interrupted, counts as denied and shows a toast.
    switch (requestCode) {
      case 0:
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
          presenter.takePhoto(this);
        } else
          showToastMessage(this, "相机访问权限被拒绝");
        break;
      case 1:
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
          presenter.pickFromGallery(this);
        } else
          showToastMessage(this, "访问相册权限被拒绝");
        break;
      // Codes other than 0 and 1 go to the base class.
      default:
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        break;
    }
  }

  @Override protected boolean showBackButton() {
    return true;
  }

  @Override protected int getLayoutId() {
    return R.layout.activity_merchant_info_edit;
  }

  @Override protected int getTitleRes() {
    return R.string.edit_content;
  }

  @Override protected int getMenuResId() {
    return 0;
  }
}
