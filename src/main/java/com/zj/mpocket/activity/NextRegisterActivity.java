/*
 * Collects the photos a merchant must supply in the second registration step, shows previews of
 * them, and on confirmation uploads them one by one and submits the registration with the text
 * fields passed in by the previous screen. A picker dialog records which slot is being filled in
 * pendingPickerId; camera, gallery or crop results are decoded and shrunk to a thumb_ file on a
 * worker thread, and imageHandler then places that file in the slot named by pendingPickerId. The
 * next button checks the slots, runs an existing-merchant lookup, and then imageHandler walks a
 * message chain from 96 to 102, where each step uploads one image either to COS through
 * uploadImage and uploadToCos or through MerchantApi. A step posts the next one only after its
 * upload succeeds, or at once when it has nothing to upload, and the URLs collected on the way are
 * sent with registerMerchant at step 102. Going back returns the current image paths to the caller
 * instead of submitting.
 */
package com.zj.mpocket.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;

import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.soundcloud.android.crop.Crop;
import com.tencent.cos.model.COSRequest;
import com.tencent.cos.model.COSResult;
import com.tencent.cos.model.PutObjectRequest;
import com.tencent.cos.model.PutObjectResult;
import com.tencent.cos.task.listener.IUploadTaskListener;
import com.tencent.cos.utils.FileUtils;
import com.zj.mpocket.COSutils.CosManager;
import com.zj.mpocket.MerchantApi;
import com.zj.mpocket.R;
import com.zj.mpocket.base.BaseActivity;
import com.zj.mpocket.model.RegisterStoreInfo;
import com.zj.mpocket.utils.AesUtil;
import com.zj.mpocket.utils.CommonUtil;
import com.zj.mpocket.utils.DateUtil;
import com.zj.mpocket.utils.ImageFileUtil;
import com.zj.mpocket.utils.LogUtil;
import com.zj.mpocket.utils.SharedPrefsUtil;
import com.zj.mpocket.utils.StringUtil;
import com.zj.mpocket.view.DialogUtil;

import cz.msebera.android.httpclient.Header;

import java.io.File;
import java.io.IOException;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Keeps the whole form in fields: text values read from the launching intent, one File and one
 * path per image slot, and one uploaded URL per slot. The handlers and worker threads all read and
 * write these same fields.
 */
public class NextRegisterActivity extends BaseActivity {
    /**
     * Uri of the file that openCamera asked the camera app to write into; the crop branch for
     * request code 4 uses it as the crop source.
     */
    Uri photoUri;
    /**
     * Layout id of the picker row the user tapped last, or -1 before any tap. imageHandler
     * compares it with the six row ids when a processed bitmap arrives, so it must still hold the
     * tapped row when the result comes back; onSaveInstanceState keeps it across recreation.
     */
    int pendingPickerId = -1;
    @BindView(R.id.upload_idCard_front)
    ImageView front;
    @BindView(R.id.upload_idCard_back)
    ImageView back;
    @BindView(R.id.upload_bank)
    ImageView bank;
    @BindView(R.id.upload_license)
    ImageView licsense;
    @BindView(R.id.upload_certificate)
    ImageView certificate;
    @BindView(R.id.upload_store)
    ImageView store;
    /**
     * The iv* views receive the previews; each one is resized to the measured size of the front
     * id-card row before a bitmap is set, so all previews have the same size.
     */
    @BindView(R.id.iv_front)
    ImageView ivFront;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.iv_bank)
    ImageView ivBank;
    @BindView(R.id.iv_license)
    ImageView ivLicense;
    @BindView(R.id.iv_certificate)
    ImageView ivCertificate;
    @BindView(R.id.iv_store)
    ImageView ivStore;
    /**
     * The license texts are chosen by licenseType in readIntentExtras, and the bank texts are
     * switched to the bank-permit wording there when storeAttr is neither of the two merchant
     * kinds that use a bank card.
     */
    @BindView(R.id.tv_upload_license)
    TextView uploadLicense;
    @BindView(R.id.title_upload_license)
    TextView titleUploadLicense;
    @BindView(R.id.upload_bank_or_permits)
    TextView uploadBankOrPermits;
    @BindView(R.id.title_upload_bank_or_permits)
    TextView titleBankOrPermits;
    /**
     * Must be checked before the next button goes on to the merchant lookup.
     */
    @BindView(R.id.check_protocol)
    CheckBox checkProtocol;
    /**
     * Measured once in initView; its natural size becomes previewWidth and previewHeight.
     */
    @BindView(R.id.rl_upload_front_ic_card)
    RelativeLayout uploadFrontIcCard;
    /**
     * Both tip views always show the same text: the aptitudeTip extra when it is not blank,
     * otherwise a default string.
     */
    @BindView(R.id.tv_AptitudeTip)
    TextView tvAptitudeTip;
    @BindView(R.id.tvAptitudeTip)
    TextView aptitudeTipTv;
    @BindView(R.id.merchant_protocol)
    TextView merchanProtocol;
    /**
     * A slot counts as filled when its File is non-null. The next button builds these from the
     * path fields, and imageHandler replaces one with the new compressed thumbnail each time a
     * picture is chosen.
     */
    File idCardFrontFile, idCardBackFile, bankCardFile, licenseFile, certificateFile, storeFile, bankPermitFile;
    // when set and present, crops use 16:9 instead of 4:3
    File cropReferenceFile;
    /**
     * The seven image paths start from the launching intent and are overwritten as slots are
     * filled; onBackPressed returns them so the previous screen can reopen this one with the same
     * pictures. The remaining strings are form values copied from the intent by readIntentExtras.
     */
    String idCardFrontPath, idCardBackPath, bankCardPath, licensePath, certificatePath, storePath, bankPermitPath,
            storeName, simpleName, province, city, district, address, storeClassification, storeAttr, realName, phone,
            idCard, email, bankNum, bankName, calWay, saleMan, saleManPhone, contactName, bankId, merchantIndustry, calWayId;
    /**
     * -1 when the launching intent carries no accountType extra.
     */
    int accountType;
    String licenseNum, licenseType, bankBranch, discount;
    /**
     * previewHeight and previewWidth come from measuring the front id-card row with UNSPECIFIED
     * specs, i.e. its size without any parent limit.
     */
    int previewHeight;
    int previewWidth;
    String aptitudeTip;
    String isCooperative;
    String registerPicPath;
    /**
     * true only when the stored cos_isopen preference equals "1"; it picks between the COS upload
     * and the MerchantApi upload in every step of the upload chain.
     */
    boolean cosEnabled;
    private String photoPath;//拍照之后的路径
    private String compressedPath; //压缩图片路径
    private File compressedFile;// 压缩图片路径转变成的文件

    /**
     * Wires the protocol text, reads the intent extras, restores previews for any paths passed in,
     * and reads the COS settings. readIntentExtras must run before the preview code because
     * storeAttr, which that code dereferences, is only set there.
     */
    @Override
    protected void initView() {


        // Character ranges are fixed: 0 to 4 is grey, 4 to 30 is orange, and 4 to 17 and 18 to 30
        // are the two links, so the merchant_protocol string must be at least 30 characters long
        // or setSpan throws IndexOutOfBoundsException.
        String protocol = getResources().getString(R.string.merchant_protocol);
        SpannableString spannableString = new SpannableString(protocol);
        spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.back_99999)), 0, 4, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_eb8c24)), 4, 30, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        // protocol1 and protocol2 are field initialisers, so they already exist when initView runs
        // on this instance.
        spannableString.setSpan(protocol1, 4, 17, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(protocol2, 18, 30, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Without LinkMovementMethod the TextView would not pass touches to the ClickableSpans and
        // the two links would do nothing.
        merchanProtocol.setMovementMethod(LinkMovementMethod.getInstance());
        merchanProtocol.setText(spannableString);
        // Sets the colour shown while a link is pressed to the same orange as the link text.
        merchanProtocol.setHighlightColor(getResources().getColor(R.color.color_eb8c24));


        // These keys are the same ones onBackPressed writes, so a caller that forwards a previous
        // result here gets the same pictures back.
        idCardFrontPath = getIntent().getStringExtra("idCardFile1Path");
        idCardBackPath = getIntent().getStringExtra("idCardFile2Path");
        bankCardPath = getIntent().getStringExtra("bankImgFilePath");
        licensePath = getIntent().getStringExtra("busiLicenseFilePath");
        certificatePath = getIntent().getStringExtra("cateLicenseFilePath");
        storePath = getIntent().getStringExtra("storeFilePath");
        bankPermitPath = getIntent().getStringExtra("bankPermitsPath");
        aptitudeTip = getIntent().getStringExtra("aptitudeTip");
        if (!StringUtil.isBlank(aptitudeTip)) {
            aptitudeTipTv.setText(aptitudeTip);
            tvAptitudeTip.setText(aptitudeTip);
        } else {
            aptitudeTipTv.setText(getResources().getString(R.string.upload_certificate_two));
            tvAptitudeTip.setText(getResources().getString(R.string.upload_certificate_two));
        }

        // A zero size with UNSPECIFIED mode lets the row report the size its content wants, which
        // is available here even though layout has not run yet.
        int w = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        uploadFrontIcCard.measure(w, h);
        previewHeight = uploadFrontIcCard.getMeasuredHeight();
        previewWidth = uploadFrontIcCard.getMeasuredWidth();

        readIntentExtras();


        // For a plain file path Uri.parse(...).toString() gives back the same string. If the file
        // cannot be decoded, decodeFile returns null and the view shows no image, but its size is
        // still changed.
        if (idCardFrontPath != null) {
            ivFront.setLayoutParams(new RelativeLayout.LayoutParams(previewWidth, previewHeight));
            ivFront.setImageBitmap(BitmapFactory.decodeFile(Uri.parse(idCardFrontPath).toString()));
        }
        if (idCardBackPath != null) {
            ivBack.setLayoutParams(new RelativeLayout.LayoutParams(previewWidth, previewHeight));
            ivBack.setImageBitmap(BitmapFactory.decodeFile(Uri.parse(idCardBackPath).toString()));
        }
        // Single and small merchants supply a bank card photo in the bank slot; every other
        // storeAttr value supplies a bank account permit there, kept in bankPermitPath instead.
        if (storeAttr.equals(getResources().getString(R.string.single_merchant)) || storeAttr.equals(getResources().getString(R.string.small_merchant))) {
            if (bankCardPath != null) {
                ivBank.setLayoutParams(new RelativeLayout.LayoutParams(previewWidth, previewHeight));
                ivBank.setImageBitmap(BitmapFactory.decodeFile(Uri.parse(bankCardPath).toString()));
            }
        } else {
            if (bankPermitPath != null) {
                ivBank.setLayoutParams(new RelativeLayout.LayoutParams(previewWidth, previewHeight));
                ivBank.setImageBitmap(BitmapFactory.decodeFile(Uri.parse(bankPermitPath).toString()));
            }
        }
        if (licensePath != null) {
            ivLicense.setLayoutParams(new RelativeLayout.LayoutParams(previewWidth, previewHeight));
            ivLicense.setImageBitmap(BitmapFactory.decodeFile(Uri.parse(licensePath).toString()));
        }
        if (certificatePath != null) {
            ivCertificate.setLayoutParams(new RelativeLayout.LayoutParams(previewWidth, previewHeight));
            ivCertificate.setImageBitmap(BitmapFactory.decodeFile(Uri.parse(certificatePath).toString()));
        }
        if (storePath != null) {
            ivStore.setLayoutParams(new RelativeLayout.LayoutParams(previewWidth, previewHeight));
            ivStore.setImageBitmap(BitmapFactory.decodeFile(Uri.parse(storePath).toString()));
        }

        // Routes the header back button through onBackPressed so the image paths are returned to
        // the caller in both cases.
        findViewById(R.id.header_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // CosManager is initialised with the application context so the shared instance does not
        // hold this activity.
        cosManager = CosManager.getInstance();
        cosManager.init(getApplicationContext());
        // registerPicPath becomes the first part of every COS object path built in uploadImage;
        // both values come from the same preferences file.
        String mIsOpen = SharedPrefsUtil.getString2(this, "user_info_gd_pu", Context.MODE_PRIVATE, "cos_isopen", null);
        registerPicPath = SharedPrefsUtil.getString2(this, "user_info_gd_pu", Context.MODE_PRIVATE, "regisit_pic_path", null);
        // Blank or missing counts as disabled, so COS is only used when the stored value is
        // exactly "1".
        if (!StringUtil.isBlank(mIsOpen)) {
            if (mIsOpen.equals("1")) {
                cosEnabled = true;
            } else {
                cosEnabled = false;
            }
        } else {
            cosEnabled = false;
        }
        // Logs the chosen upload mode, for example "IStrue".
        LogUtil.error("IS" + cosEnabled);

    }


    /**
     * First link in the protocol text; opens the registration agreement page in WebViewActivity.
     */
    ClickableSpan protocol1 = new ClickableSpan() {
        @Override
        public void onClick(View widget) {
            Intent intent = WebViewActivity.createIntent(NextRegisterActivity.this, "http://www.merchant-portal.example/WxO2O/merchant/deal/deal_register.html", true, false);
            NextRegisterActivity.this.startActivity(intent);
        }

        // Keeps the link orange and removes the default underline; the colour is set after super
        // so it overrides the default link colour.
        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            ds.setColor(getResources().getColor(R.color.color_eb8c24));
            ds.setUnderlineText(false);
        }
    };

    /**
     * Second link; bankName is appended after "#" at click time, so the page receives the bank
     * chosen on the previous screen as a fragment, or "null" when the extra was missing.
     */
    ClickableSpan protocol2 = new ClickableSpan() {
        @Override
        public void onClick(View widget) {
            Intent intent = WebViewActivity.createIntent(NextRegisterActivity.this, "http://www.merchant-portal.example/WxO2O/merchant/deal/deal_service_new.html#" + bankName, true, false);
            NextRegisterActivity.this.startActivity(intent);
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            ds.setUnderlineText(false);
            ds.setColor(getResources().getColor(R.color.color_eb8c24));
        }
    };


    /**
     * Copies every form value from the launching intent into fields and adapts the upload titles.
     * storeAttr must be present in the intent, because it and several later checks call equals on
     * it.
     */
    private void readIntentExtras() {
        isCooperative = getIntent().getStringExtra("isCooperative") ;
        storeName = getIntent().getStringExtra("storeName");
        simpleName = getIntent().getStringExtra("simpleName");
        province = getIntent().getStringExtra("province");
        city = getIntent().getStringExtra("city");
        district = getIntent().getStringExtra("district");
        address = getIntent().getStringExtra("address");
        storeClassification = getIntent().getStringExtra("storeClassification");
        storeAttr = getIntent().getStringExtra("storeAttr");
        realName = getIntent().getStringExtra("realName");
        phone = getIntent().getStringExtra("phone");
        idCard = getIntent().getStringExtra("idCard");
        email = getIntent().getStringExtra("email");

        bankName = getIntent().getStringExtra("bankName");//开户银行
        bankNum = getIntent().getStringExtra("bankNum");//银行卡

        calWay = getIntent().getStringExtra("calWay");
        saleMan = getIntent().getStringExtra("saleMan");
        saleManPhone = getIntent().getStringExtra("saleManPhone");
        contactName = getIntent().getStringExtra("contactName");


        bankId = getIntent().getStringExtra("bankId");//银行
        merchantIndustry = getIntent().getStringExtra("merchant_industry");//经营行业
        calWayId = getIntent().getStringExtra("calWayId");//结算类型

        // Only this value is read as an int; everything else is read as a string.
        accountType = getIntent().getIntExtra("accountType", -1); //账号类型

        licenseNum = getIntent().getStringExtra("licenseNum"); //营业执照编号
        licenseType = getIntent().getStringExtra("licenseType"); //营业执照类型

        bankBranch = getIntent().getStringExtra("bankBranch"); //支行名称

        // Kept as text here and parsed to a float at submission in step 102, where a missing or
        // non-numeric value becomes -1.
        discount = getIntent().getStringExtra("discount"); //最低费率

        // Must not be blank by step 102, or the registration is not sent and the user is asked to
        // go back and choose a bank.
        payment = getIntent().getStringExtra("payment"); //支付服务商名称

        // Only the non-card case changes the texts; the card wording is what the layout shows by
        // default.
        if (storeAttr.equals(getResources().getString(R.string.single_merchant)) || storeAttr.equals(getResources().getString(R.string.small_merchant))) {

        } else {
            uploadBankOrPermits.setText(getResources().getString(R.string.upload_bank_permits));
            titleBankOrPermits.setText(getResources().getString(R.string.upload_bank_permits));
        }
        // licenseType codes "01" to "04" each pick their own title; any other value, null
        // included, leaves the layout text as it is.
        if ("01".equals(licenseType)) {
            titleUploadLicense.setText(getResources().getString(R.string.upload_license));
            uploadLicense.setText(getResources().getString(R.string.upload_license));

        } else if ("02".equals(licenseType)) {
            titleUploadLicense.setText(getResources().getString(R.string.upload_license_1));
            uploadLicense.setText(getResources().getString(R.string.upload_license_1));
        } else if ("03".equals(licenseType)) {
            titleUploadLicense.setText(getResources().getString(R.string.upload_license_2));
            uploadLicense.setText(getResources().getString(R.string.upload_license_2));
        } else if ("04".equals(licenseType)) {
            titleUploadLicense.setText(getResources().getString(R.string.upload_license_3));
            uploadLicense.setText(getResources().getString(R.string.upload_license_3));
        }
    }

    @Override
    protected boolean showBackButton() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_register_next;
    }

    @Override
    protected int getTitleRes() {
        return R.string.upload_material;
    }

    @Override
    protected int getMenuResId() {
        return 0;
    }

    /**
     * The six picker rows all open the same dialog, with the row id as the slot key. The next
     * button checks the slots in a fixed order, stops at the first problem with a toast, and only
     * then starts the merchant lookup.
     */
    @OnClick({R.id.next, R.id.rl_upload_front_ic_card, R.id.rl_upload_opposite_ic_card, R.id.rl_upload_bank,
            R.id.rl_upload_license, R.id.rl_upload_certificate, R.id.rl_upload_store_photo})
    public void onBtnClick(View view) {
        switch (view.getId()) {
            case R.id.rl_upload_front_ic_card:
            case R.id.rl_upload_opposite_ic_card:
            case R.id.rl_upload_bank:
            case R.id.rl_upload_license:
            case R.id.rl_upload_certificate:
            case R.id.rl_upload_store_photo:
                showPickerDialog(view.getId());
                break;
            case R.id.next:
                // Paths that came from the intent or from earlier picks are turned into Files
                // here, because until this point only the path fields may have been set.
                if (idCardFrontPath != null) {
                    idCardFrontFile = new File(idCardFrontPath);
                }
                if (idCardBackPath != null) {
                    idCardBackFile = new File(idCardBackPath);
                }
                if (bankCardPath != null) {
                    bankCardFile = new File(bankCardPath);
                }
                if (licensePath != null) {
                    licenseFile = new File(licensePath);
                }
                if (bankPermitPath != null) {
                    bankPermitFile = new File(bankPermitPath);
                }
                if (certificatePath != null) {
                    certificateFile = new File(certificatePath);
                }
                if (storePath != null) {
                    storeFile = new File(storePath);
                }
                // Front and back id-card images are always required; the bank slot is checked
                // against bankCardFile or bankPermitFile depending on storeAttr, in the same way
                // as the preview code.
                if (idCardFrontFile == null) {
                    CommonUtil.showToastMessage(this, "请上传身份证正面照片");
                    return;
                }
                if (idCardBackFile == null) {
                    CommonUtil.showToastMessage(this, "请上传身份证反面照片");
                    return;
                }
                if (storeAttr.equals(getResources().getString(R.string.single_merchant)) || storeAttr.equals(getResources().getString(R.string.small_merchant))) {
                    if (bankCardFile == null) {
                        CommonUtil.showToastMessage(this, "请上传银行卡照片");
                        return;
                    }
                } else {
                    if (bankPermitFile == null) {
                        CommonUtil.showToastMessage(this, "请上传银行开户许可证");
                        return;
                    }
                }
                if (licenseFile == null) {
                    CommonUtil.showToastMessage(this, "请上传营业执照");
                    return;
                }
                // The certificate is required only when an aptitude tip was passed in; otherwise
                // step 99 or 100 of the upload chain skips it.
                if (!StringUtil.isBlank(aptitudeTip)) {
                    if (certificateFile == null) {
                        CommonUtil.showToastMessage(this, "请上传合同证书");
                        return;
                    }
                }
                if (storeFile == null) {
                    CommonUtil.showToastMessage(this, "请上传店铺照片");
                    return;
                }

                // The agreement checkbox is checked last, so a missing picture is reported before
                // the agreement.
                if (!checkProtocol.isChecked()) {
                    CommonUtil.showToastMessageDiss(this, "未同意《商户技术和系统服务协议》、《商户支付服务受理协议》");
                    return;
                }
                // Uploading does not start here; it starts only after the server lookup answers.
                checkMerchantRecord();

                break;
        }
    }

    /**
     * 打开图片选择器
     *
     * @param pickerId
     */
    public void showPickerDialog(int pickerId) {
        // Stored before the dialog is shown so that whatever result arrives later is assigned to
        // this slot.
        this.pendingPickerId = pickerId;
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        String[] items = new String[]{"拍照", "相册"};
        builder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                onPickerItemSelected(which);
            }
        });
        builder.setNegativeButton("取消", null);
        builder.show();
    }

    /**
     * 当图片选择器选择了某一项
     *
     * @param which
     */
    private void onPickerItemSelected(int which) {
        // which is the index into the items array: 0 is the camera, 1 the gallery.
        switch (which) {
            case 0://拍照
                // Permission request codes 4 and 3 match the cases in onRequestPermissionsResult,
                // which opens the camera or the gallery once permission is granted.
                if (CommonUtil.isCameraPermission(NextRegisterActivity.this, 4)) {
                    openCamera();
                }
                break;
            case 1://相册
                if (CommonUtil.isCameraPermission(this, 3)) {
                    openGallery();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Asks GalleryActivity for a single picture; its result carries the chosen file path in the
     * imgPath extra, read by the REQUEST_CODE_GALLERY branch.
     */
    public void openGallery() {
        Intent intent = new Intent(this, GalleryActivity.class);
        intent.putExtra("single", true);
        startActivityForResult(intent, REQUEST_CODE_GALLERY);
    }

    /**
     * Creates the target file first and stores both its Uri and its path before launching the
     * camera, because the capture result comes back without the picture and onActivityResult reads
     * it from photoPath.
     */
    public void openCamera() {
        File file = ImageFileUtil.createImageFile("");
        if (file == null) {
            showToast("创建文件失败，请重试");
            return;
        }

        // The camera app writes the full image to this Uri, so the file exists only once the
        // capture finishes.
        photoUri = Uri.fromFile(file);
        photoPath = file.getAbsolutePath();
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
        startActivityForResult(intent, REQUEST_CODE_CAPTURE);
    }

    /**
     * Codes 2 and 3 are started by openGallery and openCamera; codes 4 and 5 and Crop.REQUEST_CROP
     * are also handled in onActivityResult.
     */
    private static final int REQUEST_CODE_GALLERY = 0x2;
    private static final int REQUEST_CODE_CAPTURE = 0x3;
    private static final int REQUEST_CODE_CAPTURE_CAMEIA_ONE = 0x4;
    private static final int REQUEST_CODE_CAPTURE_CAMEIA_Two = 0x5;


    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // photoPath and pendingPickerId are saved. The camera writes to that file, and the
        // activity may be recreated before the result comes back.
        outState.putString("photoPath", photoPath);
        outState.putInt("pendingPickerId", pendingPickerId);
    }

    /**
     * A photoPath already set in this instance wins over the saved one; pendingPickerId keeps its
     * current value if the bundle lacks the key.
     */
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        if (TextUtils.isEmpty(photoPath)) {
            photoPath = savedInstanceState.getString("photoPath");
        }
        pendingPickerId = savedInstanceState.getInt("pendingPickerId", pendingPickerId);
    }

    /**
     * An empty grantResults array, as happens when the request is cancelled, is treated like a
     * denial and only shows a toast.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case 3:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    openGallery();
                } else {
                    CommonUtil.showToastMessage(NextRegisterActivity.this, "访问相册权限被拒绝");
                }
                break;
            case 4:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    openCamera();
                } else {
                    CommonUtil.showToastMessage(NextRegisterActivity.this, "拍照权限被拒绝");
                }
                break;

            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }
    }


    /**
     * resultCode is only looked at for the crop result. The work runs on a new thread so decoding
     * and writing thumbnails stays off the main thread; every branch that finishes a picture posts
     * it to imageHandler, which updates the views on the main thread.
     */
    @Override
    protected void onActivityResult(final int requestCode, final int resultCode,
                                    final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        new Thread() {
            private String imgPath;

            @Override
            public void run() {
                // Gallery result: data carries the picked path in imgPath. If the extra is
                // missing, photoPath keeps whatever it held before.
                if (requestCode == REQUEST_CODE_GALLERY) {
                    if (data == null) {
                        return;
                    }
                    imgPath = data.getStringExtra("imgPath");
                    if (imgPath != null) {
                        photoPath = imgPath;
                    }
                    FileUtils.getFileName(photoPath);
                    if (!CommonUtil.isEmpty(photoPath)) {
                        Bitmap bmp = null;
                        // Files over 800 * 1024 = 819200 bytes are loaded through getSmallBitmap;
                        // smaller ones are decoded by decodeBitmap. A 1,000,000-byte photo
                        // therefore takes the getSmallBitmap path.
                        if (new File(photoPath).length() > 800 * 1024) {
                            //图片大小大于800k
                            // 对图片进行缩放
                            bmp = ImageFileUtil.getSmallBitmap(photoPath);
                        } else {
                            bmp = ImageFileUtil.decodeBitmap(NextRegisterActivity.this, photoPath);
                        }
                        if (bmp != null) {
                            String fileName;
                            String compressPicPath;
                            String thumbSuffix;
                            fileName = getCompressedImageDir();
                            // For example, "/storage/x/IMG_1.jpg" gives "IMG_1.jpg" and then
                            // "<filesDir>/camera/thumb_IMG_1.jpg". A picked file already named
                            // thumb_ that exists in that folder is reused. Otherwise a leftover
                            // thumb_ file with the same name is dropped and the thumbnail is
                            // compressed again from the picked image.
                            thumbSuffix = photoPath.substring(
                                    photoPath.lastIndexOf(File.separator) + 1);
                            compressPicPath = fileName + thumbSuffix;
                            if (thumbSuffix.startsWith("thumb_") && new File(compressPicPath).exists()) {
                                compressedPath = compressPicPath;
                                compressedFile = new File(compressedPath);
                            } else {
                                thumbSuffix = "thumb_"
                                        + thumbSuffix;
                                compressedPath = fileName + thumbSuffix;
                                new File(compressedPath).delete();
                                if (new File(compressedPath).exists()) {
                                    compressedFile = new File(compressedPath);
                                } else {
                                    try {
                                        ImageFileUtil.saveThumbnail(NextRegisterActivity.this,
                                                photoPath,
                                                compressedPath, bmp, 90);
                                        compressedFile = new File(compressedPath);
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                        return;
                                    }
                                }
                            }
                            // what 1 with the bitmap as obj makes imageHandler show the preview
                            // and move compressedFile into the slot chosen in pendingPickerId;
                            // compressedFile must be set before this message is sent.
                            Message msg = new Message();
                            msg.what = 1;
                            msg.obj = bmp;
                            imageHandler.sendMessage(msg);
                        }
                    }
                } else if (requestCode == REQUEST_CODE_CAPTURE_CAMEIA_Two) {
                    // Result of a picture to be cropped: the source comes from the imgPath extra,
                    // and the crop output goes to a new crop_ file.
                    if (data == null) {
                        return;
                    }
                    imgPath = data.getStringExtra("imgPath");
                    if (imgPath != null) {
                        Uri destUri = Uri.fromFile(new File(imgPath));
                        // If the crop_ file cannot be created the branch stops and no crop is
                        // started.
                        File temp = ImageFileUtil.createImageFile("crop_");
                        if (temp == null) {
                            showToast("创建文件失败，请重启手机或稍后再试");
                            return;
                        }
                        Uri takeUri = Uri.fromFile(temp);
                        // photoPath now names the crop output, which is where the what 8 handler
                        // reads the cropped image after Crop.REQUEST_CROP returns.
                        photoPath = temp.getPath();
                        // A null cropReferenceFile gives a 4:3 crop, an existing one gives 16:9;
                        // if it is set but the file does not exist, no crop is started.
                        if (cropReferenceFile == null) {
                            Crop.of(destUri, takeUri)
                                    .withAspect(4, 3)
                                    .start(NextRegisterActivity.this);
                        } else if (cropReferenceFile != null
                                && cropReferenceFile.exists()) {
                            Crop.of(destUri, takeUri)
                                    .withAspect(16,9)
                                    .start(NextRegisterActivity.this);
                        }
                    }
                } else if (requestCode == REQUEST_CODE_CAPTURE) {

                    // Camera result: the picture is read from photoPath set in openCamera or
                    // restored from the saved state, then shrunk and stored like a gallery pick.
                    if (!CommonUtil.isEmpty(photoPath)) {
                        Bitmap bmp = null;
                        if (new File(photoPath).length() > 800 * 1024) {
                            //图片大小大于800k
                            // 对图片进行缩放
                            bmp = ImageFileUtil.getSmallBitmap(photoPath);
                        } else {
                            bmp = ImageFileUtil.decodeBitmap(
                                    NextRegisterActivity.this,
                                    photoPath);
                        }
                        if (bmp != null) {
                            String fileName;
                            String compressPicPath;
                            String thumbSuffix;
                            fileName = getCompressedImageDir();
                            thumbSuffix = photoPath.substring(
                                    photoPath.lastIndexOf(File.separator) + 1);
                            compressPicPath = fileName + thumbSuffix;
                            if (thumbSuffix.startsWith("thumb_") && new File(compressPicPath).exists()) {
                                compressedPath = compressPicPath;
                                compressedFile = new File(compressedPath);
                            } else {
                                thumbSuffix = "thumb_"
                                        + thumbSuffix;
                                compressedPath = fileName + thumbSuffix;
                                // Unlike the gallery branch, an existing thumb_ file with this
                                // name is reused here without being compressed again.
                                if (new File(compressedPath).exists()) {
                                    compressedFile = new File(compressedPath);
                                } else {
                                    try {
                                        ImageFileUtil.saveThumbnail(NextRegisterActivity.this,
                                                photoPath,
                                                compressedPath, bmp, 90);
                                        compressedFile = new File(compressedPath);
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                        return;
                                    }
                                }
                            }

                            Message msg = new Message();
                            msg.what = 1;
                            msg.obj = bmp;
                            imageHandler.sendMessage(msg);
                        }
                    }

                } else if (requestCode == REQUEST_CODE_CAPTURE_CAMEIA_ONE) {
                    // Crops the image at photoUri into the file at photoPath with the same aspect
                    // rules as the branch above.
                    if (!CommonUtil.isEmpty(photoPath)) {
                        Uri destUri = Uri.fromFile(new File(photoPath));
                        if (cropReferenceFile == null) {
                            Crop.of(photoUri, destUri)
                                    .withAspect(4, 3)
                                    .start(NextRegisterActivity.this);
                        } else if (cropReferenceFile != null
                                && cropReferenceFile.exists()) {
                            Crop.of(photoUri, destUri)
                                    .withAspect(16, 9)
                                    .start(NextRegisterActivity.this);
                        }

                    }

                } else if (requestCode == Crop.REQUEST_CROP && resultCode == RESULT_OK) {
                    // A successful crop only posts what 8; the cropped file is decoded and turned
                    // into a thumbnail by imageHandler itself, on the main thread.
                    Message msg = new Message();
                    msg.what = 8;
                    imageHandler.sendMessage(msg);
                }
            }
        }.start();
    }


    /**
     * Returns the path of the camera folder under the app's private files directory with a
     * trailing separator, so callers can append a file name directly; the folder is created on
     * first use.
     */
    private String getCompressedImageDir() {
        File dir = new File(getFilesDir(), "camera");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath() + File.separator;
    }

    /**
     * Asks the server whether merchants already exist for this real name and bank number through
     * the chosen payment service. registerCode 0 lists them in a dialog whose confirm button
     * starts the upload; registerCode 1 starts it at once; any other code does nothing further.
     */
    private void checkMerchantRecord() {
        showLoadingMessage("正常查询店铺记录...");
        MerchantApi.judgeMerchantByContacts(this, realName, bankNum, payment, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] bytes) {
                hideLoading();
                if (bytes != null) {
                    try {
                        String result = new String(bytes);
                        try {
                            // If decryption throws, the exception is only printed and the raw text
                            // is parsed as JSON.
                            result = AesUtil.decryptAes(result, "YOUR_AES_KEY");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        LogUtil.log("judgeByContacts----" + result);
                        JSONObject jsonObject = new JSONObject(result);
                        String resultCode = jsonObject.getString("resultCode");
                        String msg = jsonObject.getString("msg");
                        // resultCode "00" means the lookup itself succeeded; any other code shows
                        // the server's msg and stops.
                        if ("00".equals(resultCode)) {
                            int registerCode = jsonObject.getInt("registerCode");
                            if (registerCode == 0) {
                                List<RegisterStoreInfo> list = JSON.parseArray(jsonObject.getString("merList"), RegisterStoreInfo.class);
                                showStoreListDialog(list);
                            } else if (registerCode == 1) {
                                startUploading();
                            }
                        } else {
                            CommonUtil.showToastMessage(NextRegisterActivity.this, msg);
                        }
                    } catch (JSONException e) {
                        // A body that is not valid JSON is shown to the user as is, after the
                        // loading dialog was already hidden at the top.
                        showToast("程序出错：" + new String(bytes));
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                // A failed request hides loading and shows the raw body if one arrived; nothing is
                // uploaded.
                hideLoading();
                if (bytes != null) {
                    String result = new String(bytes);
                    showToast(result);
                }
            }
        });

    }

    /**
     * The dialog shows the stores already registered for this person; confirming through its click
     * listener continues with the upload anyway.
     */
    private void showStoreListDialog(List<RegisterStoreInfo> list) {
        DialogUtil.createStoreListDialog(this, "该掌柜已入驻店铺列表", list, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startUploading();
            }
        }).show();
    }

    /**
     * Starts the upload chain by posting 96 to imageHandler; the loading dialog shown here stays
     * up until a step fails or step 102 gets an answer.
     */
    public void startUploading() {
        showLoadingMessage("上传银行卡图片...");
        Message msg = new Message();
        msg.what = 96;
        imageHandler.sendMessage(msg);
    }


    /**
     * Created without a Looper while the activity is being constructed on the main thread, so
     * messages posted from worker threads and network callbacks run here on the main thread. what
     * 8 finishes a crop, what 1 fills a slot, and what 96 to 102 are the upload steps in that
     * order.
     */
    private final Handler imageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Handles a finished crop: photoPath names the crop output file, and the bitmap is
            // decoded with a 500 by 350 size limit passed to decodeSampledBitmap.
            if (msg.what == 8) {
                Bitmap bmp = ImageFileUtil.decodeSampledBitmap(photoPath, 500, 350);
                if (bmp != null) {
                    String path = getCompressedImageDir();
                    String name = photoPath.substring(photoPath.lastIndexOf(File.separator) + 1);
                    String file = path + name;
                    // Same thumbnail naming as in onActivityResult: "<dir>/crop_A.jpg" becomes
                    // "<filesDir>/camera/thumb_crop_A.jpg", and an existing file with that name is
                    // reused.
                    if (name.startsWith("thumb_") && new File(file).exists()) {
                        compressedPath = file;
                        compressedFile = new File(compressedPath);
                    } else {
                        name = "thumb_" + name;
                        compressedPath = path + name;
                        if (new File(compressedPath).exists()) {
                            compressedFile = new File(compressedPath);
                        } else {
                            try {
                                ImageFileUtil.saveThumbnail(NextRegisterActivity.this,
                                        photoPath,
                                        compressedPath, bmp, 90);
                                compressedFile = new File(compressedPath);
                            } catch (IOException e) {
                                e.printStackTrace();
                                return;
                            }
                        }
                    }
                    // The crop output is deleted once its thumbnail exists, because only
                    // compressedFile is kept for the slot.
                    new File(photoPath).delete();
                    Message msg1 = new Message();
                    msg1.what = 1;
                    msg1.obj = bmp;
                    imageHandler.sendMessage(msg1);
                }
            } else if (msg.what == 1 && msg.obj != null) {
                // Fills the slot chosen when the picker opened: the preview gets the bitmap, the
                // slot's File and path take compressedFile, and a pendingPickerId matching no row
                // leaves every slot unchanged.
                if (pendingPickerId == R.id.rl_upload_front_ic_card) {
                    ivFront.setLayoutParams(new RelativeLayout.LayoutParams(previewWidth, previewHeight));
                    ivFront.setImageBitmap((Bitmap) msg.obj);
                    idCardFrontFile = compressedFile;
                    idCardFrontPath = idCardFrontFile.getAbsolutePath();
                    // Cleared after hand-over so a later result cannot put the same thumbnail into
                    // a second slot.
                    compressedFile = null;
                } else if (pendingPickerId == R.id.rl_upload_opposite_ic_card) {
                    ivBack.setLayoutParams(new RelativeLayout.LayoutParams(previewWidth, previewHeight));
                    ivBack.setImageBitmap((Bitmap) msg.obj);
                    idCardBackFile = compressedFile;
                    idCardBackPath = idCardBackFile.getAbsolutePath();
                    compressedFile = null;
                } else if (pendingPickerId == R.id.rl_upload_bank) {
                    ivBank.setLayoutParams(new RelativeLayout.LayoutParams(previewWidth, previewHeight));
                    ivBank.setImageBitmap((Bitmap) msg.obj);
                    // Which field gets the bank slot depends on storeAttr, matching the check in
                    // onBtnClick.
                    if (storeAttr.equals(getResources().getString(R.string.single_merchant)) || storeAttr.equals(getResources().getString(R.string.small_merchant))) {
                        bankCardFile = compressedFile;
                        bankCardPath = bankCardFile.getAbsolutePath();
                    } else {
                        bankPermitFile = compressedFile;
                        bankPermitPath = bankPermitFile.getAbsolutePath();
                    }
                    compressedFile = null;
                } else if (pendingPickerId == R.id.rl_upload_license) {
                    ivLicense.setLayoutParams(new RelativeLayout.LayoutParams(previewWidth, previewHeight));
                    ivLicense.setImageBitmap((Bitmap) msg.obj);
                    licenseFile = compressedFile;
                    licensePath = licenseFile.getAbsolutePath();
                    compressedFile = null;
                } else if (pendingPickerId == R.id.rl_upload_certificate) {
                    ivCertificate.setLayoutParams(new RelativeLayout.LayoutParams(previewWidth, previewHeight));
                    ivCertificate.setImageBitmap((Bitmap) msg.obj);
                    certificateFile = compressedFile;
                    certificatePath = certificateFile.getAbsolutePath();
                    compressedFile = null;
                } else if (pendingPickerId == R.id.rl_upload_store_photo) {
                    ivStore.setLayoutParams(new RelativeLayout.LayoutParams(previewWidth, previewHeight));
                    ivStore.setImageBitmap((Bitmap) msg.obj);
                    storeFile = compressedFile;
                    storePath = storeFile.getAbsolutePath();
                    compressedFile = null;
                }
            } else if (msg.what == 96) {
//                上传身份证正面
                if (cosEnabled) {
                    // Step 96, id card front, type 1. With COS, uploadToCos posts 97 after a
                    // successful upload; otherwise MerchantApi does the upload below.
                    uploadImage(idCardFrontFile.getAbsolutePath(), 1);
                } else {
                    showToast("上传身份证图片...");
                    // Without COS, each step posts its file through MerchantApi and treats
                    // resultCode "00" as success. A different code hides loading and shows the
                    // server's msg. A body that is not JSON also hides loading and shows a message.
                    MerchantApi.uploadImage(NextRegisterActivity.this, idCardFrontFile, new AsyncHttpResponseHandler() {
                        @Override
                        public void onSuccess(int statusCode, Header[] headers, byte[] bytes) {
                            if (bytes != null) {
                                try {
                                    String result = new String(bytes);
                                    LogUtil.log(result);
                                    JSONObject jsonObject = new JSONObject(result);
                                    String resultCode = jsonObject
                                            .getString("resultCode");
                                    String msg1 = jsonObject.getString("msg");
                                    if ("00".equals(resultCode)) {
                                        String idCardImgUrl1 = null;
                                        // The stored URL is full_picture_path when the response
                                        // has a non-blank one, otherwise the path field; the same
                                        // rule is used in every MerchantApi step.
                                        if (jsonObject.has("full_picture_path")) {
                                            idCardImgUrl1 = jsonObject.getString("full_picture_path");
                                        }
                                        if (!StringUtil.isBlank(idCardImgUrl1)) {
                                            idCardFrontUrl = idCardImgUrl1;
                                        } else {
                                            idCardFrontUrl = jsonObject.getString("path");
                                        }
                                        // Only a successful upload advances the chain, to the back
                                        // of the id card.
                                        Message msg = new Message();
                                        msg.what = 97;
                                        imageHandler.sendMessage(msg);
                                    } else {
                                        hideLoading();
                                        CommonUtil.showToastMessage(
                                                NextRegisterActivity.this, "身份证正面上传失败:" + msg1);
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    hideLoading();
                                    CommonUtil.showToastMessage(NextRegisterActivity.this, "身份证正面上传失败");
                                }
                            }
                        }

                        @Override
                        public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                            // A network failure hides loading and logs the body; the chain stops
                            // and the user can press next again.
                            hideLoading();
                            if (bytes != null) {
                                String result = new String(bytes);
                                LogUtil.log(result);
                            }

                        }
                    });
                }
            } else if (msg.what == 97) {
                //   上传身份证反面
                if (cosEnabled) {
                    // Step 97, id card back, type 2; its success posts 98.
                    uploadImage(idCardBackFile.getAbsolutePath(), 2);
                } else {

                    MerchantApi.uploadImage(NextRegisterActivity.this, idCardBackFile, new AsyncHttpResponseHandler() {
                        @Override
                        public void onSuccess(int statusCode, Header[] headers, byte[] bytes) {
                            if (bytes != null) {
                                try {
                                    String result = new String(bytes);
                                    LogUtil.log(result);
                                    JSONObject jsonObject = new JSONObject(result);
                                    String resultCode = jsonObject.getString("resultCode");
                                    String msg = jsonObject.getString("msg");
                                    if ("00".equals(resultCode)) {
                                        String idCardImgUrl2 = null;
                                        if (jsonObject.has("full_picture_path")) {
                                            idCardImgUrl2 = jsonObject.getString("full_picture_path");
                                        }
                                        if (!StringUtil.isBlank(idCardImgUrl2)) {
                                            idCardBackUrl = idCardImgUrl2;
                                        } else {
                                            idCardBackUrl = jsonObject.getString("path");

                                        }
                                        Message msg1 = new Message();
                                        msg1.what = 98;
                                        imageHandler.sendMessage(msg1);
                                    } else {
                                        hideLoading();
                                        CommonUtil.showToastMessage(NextRegisterActivity.this, "银行卡上传失败:" + msg);
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    hideLoading();
                                    CommonUtil.showToastMessage(NextRegisterActivity.this, "身份证反面上传失败");
                                }
                            }
                        }

                        @Override
                        public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                            hideLoading();
                            if (bytes != null) {
                                String result = new String(bytes);
                                LogUtil.log(result);
                            }
                        }
                    });
                }

            } else if (msg.what == 98) {
                //上传银行卡

                if (cosEnabled) {
                    // Step 98 with COS uploads each bank file that is set, both as type 3, and
                    // each success posts 99.
                    if (bankCardFile != null) {
                        uploadImage(bankCardFile.getAbsolutePath(), 3);
                    }
                    if (bankPermitFile != null) {
                        uploadImage(bankPermitPath, 3);
                    }
                } else {
                    // Picks the file for the MerchantApi upload: it starts as bankPermitFile,
                    // becomes bankCardFile when that is set, and bankPermitFile wins when both are
                    // set. With only a bank card, the card is sent.
                    File upload = bankPermitFile;
                    if (bankCardFile != null) {
                        upload = bankCardFile;
                        showToast("上传银行卡图片...");
                    }
                    if (bankPermitFile != null) {
                        upload = bankPermitFile;
                        showToast("上传银行许可证图片...");
                    }

                    MerchantApi.uploadImage(NextRegisterActivity.this, upload, new AsyncHttpResponseHandler() {
                        @Override
                        public void onSuccess(int statusCode, Header[] headers, byte[] bytes) {
                            if (bytes != null) {
                                try {
                                    String result = new String(bytes);
                                    LogUtil.log(result);
                                    JSONObject jsonObject = new JSONObject(result);
                                    String resultCode = jsonObject.getString("resultCode");
                                    String msg = jsonObject.getString("msg");
                                    if ("00".equals(resultCode)) {
                                        String idCardImgUrl3 = null;
                                        if (jsonObject.has("full_picture_path")) {
                                            idCardImgUrl3 = jsonObject.getString("full_picture_path");
                                        }

                                        // The returned URL is stored in bankCardUrl, bankPermitUrl
                                        // or both, depending on which bank files are set, so both
                                        // fields can end up with the same URL.
                                        if (!StringUtil.isBlank(idCardImgUrl3)) {
                                            if (bankCardFile != null) {
                                                bankCardUrl = idCardImgUrl3;
                                            }
                                            if (bankPermitFile != null) {
                                                bankPermitUrl = idCardImgUrl3;
                                            }
                                        } else {
                                            if (bankCardFile != null) {
                                                bankCardUrl = jsonObject.getString("path");
                                            }
                                            if (bankPermitFile != null) {
                                                bankPermitUrl = jsonObject.getString("path");
                                            }
                                        }

                                        Message msg1 = new Message();
                                        msg1.what = 99;
                                        imageHandler.sendMessage(msg1);
                                    } else {

                                        hideLoading();
                                        if (bankCardFile != null) {
                                            CommonUtil.showToastMessage(NextRegisterActivity.this, "银行卡图片上传失败:" + msg);
                                        }
                                        if (bankPermitFile != null) {
                                            CommonUtil.showToastMessage(NextRegisterActivity.this, "银行开户许可证上传失败：" + msg);
                                        }

                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    hideLoading();
                                    CommonUtil.showToastMessage(NextRegisterActivity.this, "银行卡图片上传失败");
                                }
                            }
                        }

                        @Override
                        public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                            hideLoading();
                            if (bytes != null) {
                                String result = new String(bytes);
                                LogUtil.log(result);
                            }
                        }
                    });
                }

            } else if (msg.what == 99) {
                //  上传营业执照

                if (cosEnabled) {
                    // Step 99, business license, type 4. With COS the success always posts 100,
                    // and step 100 itself skips to 101 when there is no certificate.
                    uploadImage(licenseFile.getAbsolutePath(), 4);
                } else {
                    showToast("上传营业执照图片...");
                    MerchantApi.uploadImage(NextRegisterActivity.this, licenseFile, new AsyncHttpResponseHandler() {
                        @Override
                        public void onSuccess(int statusCode, Header[] headers, byte[] bytes) {
                            if (bytes != null) {
                                try {
                                    String result = new String(bytes);
                                    LogUtil.log(result);
                                    JSONObject jsonObject = new JSONObject(result);
                                    String resultCode = jsonObject.getString("resultCode");
                                    String msg = jsonObject.getString("msg");
                                    if ("00".equals(resultCode)) {

                                        String idCardImgUrl4 = null;
                                        if (jsonObject.has("full_picture_path")) {
                                            idCardImgUrl4 = jsonObject.getString("full_picture_path");
                                        }

                                        if (!StringUtil.isBlank(idCardImgUrl4)) {
                                            licenseUrl = idCardImgUrl4;
                                        } else {
                                            licenseUrl = jsonObject.getString("path");
                                        }

                                        Message msg1 = new Message();
                                        // Without a certificate, certificateUrl is set to an empty
                                        // string and the chain jumps to the store photo step 101;
                                        // with one it goes to 100.
                                        if (certificateFile == null) {
                                            certificateUrl = "";
                                            msg1.what = 101;
                                        } else {
                                            msg1.what = 100;
                                        }
                                        imageHandler.sendMessage(msg1);
                                    } else {
                                        hideLoading();
                                        CommonUtil.showToastMessage(NextRegisterActivity.this, "营业执照图片上传失败:" + msg);
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    hideLoading();
                                    CommonUtil.showToastMessage(NextRegisterActivity.this, "营业执照图片上传失败");
                                }
                            }
                        }

                        @Override
                        public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                            hideLoading();
                            if (bytes != null) {
                                String result = new String(bytes);
                                LogUtil.log(result);
                            }
                        }
                    });
                }

            } else if (msg.what == 100) {
                // 上传合同证书
                if (certificateFile != null) {
                // Step 100, certificate, type 5; only reached with a certificate file, and its
                // success posts 101.
                if (cosEnabled) {
                    uploadImage(certificateFile.getAbsolutePath(), 5);
                } else {
                    showToast("上传行业许可证图片...");

                    MerchantApi.uploadImage(NextRegisterActivity.this, certificateFile, new AsyncHttpResponseHandler() {
                        @Override
                        public void onSuccess(int statusCode, Header[] headers, byte[] bytes) {
                            if (bytes != null) {
                                try {
                                    String result = new String(bytes);
                                    LogUtil.log(result);
                                    JSONObject jsonObject = new JSONObject(result);
                                    String resultCode = jsonObject.getString("resultCode");
                                    String msg = jsonObject.getString("msg");
                                    if ("00".equals(resultCode)) {
                                        String idCardImgUrl5 = null;
                                        if (jsonObject.has("full_picture_path")) {
                                            idCardImgUrl5 = jsonObject.getString("full_picture_path");
                                        }

                                        if (!StringUtil.isBlank(idCardImgUrl5)) {
                                            certificateUrl = idCardImgUrl5;
                                        } else {
                                            certificateUrl = jsonObject.getString("path");
                                        }
                                        Message msg1 = new Message();
                                        msg1.what = 101;
                                        imageHandler.sendMessage(msg1);
                                    } else {
                                        hideLoading();
                                        CommonUtil.showToastMessage(NextRegisterActivity.this, "营业执照图片上传失败:" + msg);
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    hideLoading();
                                    CommonUtil.showToastMessage(NextRegisterActivity.this, "行业许可证图片上传失败");
                                }
                            }
                        }

                        @Override
                        public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                            hideLoading();
                            if (bytes != null) {
                                String result = new String(bytes);
                                LogUtil.log(result);
                            }
                        }
                    });
                }
                } else {
                    // No certificate: the chain moves straight on to the store photo without any
                    // upload.
                    Message msg1 = new Message();
                    msg1.what = 101;
                    imageHandler.sendMessage(msg1);
                }


            } else if (msg.what == 101) {

                // 店铺照片
                if (cosEnabled) {
                    // Step 101, store photo, type 6; its success posts 102, which submits the
                    // registration.
                    uploadImage(storeFile.getAbsolutePath(), 6);
                } else {
                    showToast("上传店铺图片...");
                    MerchantApi.uploadImage(NextRegisterActivity.this, storeFile, new AsyncHttpResponseHandler() {
                        @Override
                        public void onSuccess(int statusCode, Header[] headers, byte[] bytes) {
                            if (bytes != null) {
                                try {
                                    String result = new String(bytes);
                                    LogUtil.log(result);
                                    JSONObject jsonObject = new JSONObject(result);
                                    String resultCode = jsonObject.getString("resultCode");
                                    // This step does not read msg, so a non-"00" code shows a
                                    // fixed failure text.
                                    if ("00".equals(resultCode)) {
                                        String idCardImgUrl6 = null;
                                        if (jsonObject.has("full_picture_path")) {
                                            idCardImgUrl6 = jsonObject.getString("full_picture_path");
                                        }

                                        if (!StringUtil.isBlank(idCardImgUrl6)) {
                                            storeUrl = idCardImgUrl6;
                                        } else {
                                            storeUrl = jsonObject.getString("path");
                                        }
                                        Message msg1 = new Message();
                                        msg1.what = 102;
                                        imageHandler.sendMessage(msg1);
                                    } else {
                                        hideLoading();
                                        CommonUtil.showToastMessage(NextRegisterActivity.this, "店铺图片上传失败");
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    hideLoading();
                                    CommonUtil.showToastMessage(NextRegisterActivity.this, "店铺图片上传失败");
                                }
                            }
                        }

                        @Override
                        public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                            hideLoading();
                            if (bytes != null) {
                                String result = new String(bytes);
                                LogUtil.log(result);
                            }
                        }
                    });
                }

            } else if (msg.what == 102) {

                //                提交审核
                if (!StringUtil.isBlank(payment)) {
                    // Step 102 sends every form value and uploaded URL to the server; it only runs
                    // when payment is not blank.
                    showToast("提交审核...");
                    // Float.valueOf throws on null or non-numeric text, so discountNum then stays
                    // at -1.
                    float discountNum = -1f;
                    try {
                        discountNum = Float.valueOf(discount);
                    } catch (Exception e) {

                    }
                    // The URL fields hold COS object paths or MerchantApi URLs depending on the
                    // mode; certificateUrl is null here when COS was used without a certificate,
                    // and "" when MerchantApi was.
                    MerchantApi.registerMerchant(NextRegisterActivity.this,
                            storeName, simpleName, address,
                            province, city, district,
                            merchantIndustry, discountNum,
                            -1f, phone, saleManPhone, realName, -1f, -1f, idCard, bankName, contactName, bankNum, email,
                            saleMan, storeAttr, idCardFrontUrl, licenseUrl, idCardBackUrl, bankCardUrl, certificateUrl,
                            bankId, calWayId, storeUrl, payment, accountType, licenseNum, licenseType, isCooperative,
                            bankBranch, bankPermitUrl
                            , new AsyncHttpResponseHandler() {
                                @Override
                                public void onSuccess(int statusCode, Header[] headers, byte[] bytes) {
                                    hideLoading();
                                    if (bytes != null) {
                                        try {
                                            String result1 = new String(bytes);
                                            try {
                                                // As in checkMerchantRecord, a failed decryption
                                                // leaves the raw text to be parsed.
                                                result1 = AesUtil.decryptAes(result1, "YOUR_AES_KEY");
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                            LogUtil.log(result1);
                                            JSONObject jsonObject = new JSONObject(result1);
                                            String resultCode1 = jsonObject.getString("resultCode");
                                            String msg1 = jsonObject.getString("msg");
                                            if ("00".equals(resultCode1)) {

                                                // After a successful registration the local copies
                                                // of every uploaded image are deleted; the bank and
                                                // certificate files are deleted only when they
                                                // exist, because only those slots can be empty here.
                                                idCardFrontFile.delete();
                                                idCardBackFile.delete();
                                                if (bankCardFile != null) {
                                                    bankCardFile.delete();
                                                }
                                                if (bankPermitFile != null) {
                                                    bankPermitFile.delete();
                                                }
                                                licenseFile.delete();
                                                if (certificateFile != null) {
                                                    certificateFile.delete();
                                                }
                                                storeFile.delete();
                                                // Saved form values are cleared only after the
                                                // server accepted the registration, so a failed
                                                // attempt keeps them for the next try.
                                                clearSavedRegisterInfo();
                                                startActivity(new Intent(NextRegisterActivity.this, CheckRegisterActivity.class));
                                                // Both broadcasts carry a receiver permission, so
                                                // only receivers holding it get them; the register
                                                // and login screens listening for these actions can
                                                // close themselves.
                                                sendBroadcast(new Intent("action.finish.register.activity"), "com.android.permission.RECV_ZJ_PU");
                                                sendBroadcast(new Intent("action.finish.login.activity"), "com.android.permission.RECV_ZJ_PU");
                                                finish();
                                            } else {
                                                CommonUtil.showToastMessage(NextRegisterActivity.this, msg1);
                                            }
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }

                                @Override
                                public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                                    hideLoading();
                                    if (bytes != null) {
                                        String result = new String(bytes);
                                        LogUtil.log(result);
                                    }
                                }
                            });
                } else {
                    // Without a payment service name nothing is sent and the loading dialog shown
                    // at step 96 stays up.
                    CommonUtil.showToastMessage(NextRegisterActivity.this, "获取支付服务商失败,请返回上一页选择银行");
                }


            }
        }
    };


    /**
     * Shared instance set in initView and used by every COS upload.
     */
    CosManager cosManager;
    /**
     * One URL per image slot, filled either by uploadImage before a COS upload starts or by a
     * MerchantApi success callback, and all read together at step 102.
     */
    String idCardFrontUrl = null;
    String idCardBackUrl = null;
    String bankCardUrl = null;
    String licenseUrl = null;
    String certificateUrl = null;
    /**
     * Starts as an empty string while the other URL fields start as null.
     */
    String storeUrl = "";
    String bankPermitUrl = null;
    /**
     * Set from the payment extra in readIntentExtras and used both by the merchant lookup and by
     * step 102.
     */
    String payment = null;

    /**
     * Receives the upload type 1 to 6 from a failed COS upload, hides the loading dialog and names
     * the failed image; nothing posts the next step, so the chain stops there.
     */
    private Handler uploadErrorHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    hideLoading();
                    showToast("身份证正面上传失败");
                    break;
                case 2:
                    hideLoading();
                    showToast("身份证反面上传失败");

                    break;
                case 3:
                    hideLoading();
                    if (bankCardFile != null) {
                        showToast("银行卡上传失败");
                    }
                    if (bankPermitFile != null) {
                        showToast("银行开户许可证上传失败");
                    }

                    break;
                case 4:
                    hideLoading();
                    showToast("营业执照上传失败");

                    break;
                case 5:
                    hideLoading();
                    showToast("行业许可证上传失败");

                    break;
                case 6:
                    hideLoading();
                    showToast("店铺照片上传失败");

                    break;
            }
        }
    };
    /**
     * Only shows a toast for the finished COS upload type; moving on to the next step is done
     * separately in uploadToCos.
     */
    private Handler uploadSuccessHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    showToast("身份证正面上传成功");
                    break;
                case 2:
                    showToast("身份证反面上传成功");
                    break;
                case 3:
                    if (bankCardFile != null) {
                        showToast("银行卡上传成功");
                    }
                    if (bankPermitFile != null) {
                        showToast("银行开户许可证上传成功");
                    }

                    break;
                case 4:
                    showToast("营业执照上传成功");
                    break;
                case 5:
                    showToast("行业许可证上传成功");
                    break;
                case 6:
                    showToast("店铺照片上传成功");
                    break;
            }
        }
    };

    /**
     * Builds the COS object path on a new thread, stores it in the URL field for the given type
     * before the upload starts, and hands the upload to uploadToCos. An empty path shows a toast
     * and nothing is posted, so the chain waits.
     */
    public void uploadImage(final String path, final int type) {
        if (TextUtils.isEmpty(path)) {
            Toast.makeText(this, "请先选择图片", Toast.LENGTH_SHORT).show();
            return;
        }

        new Thread(new Runnable() {
            @Override
            public void run() {
                // The extension is taken from the local file name; the remote name does not keep
                // the local name.
                String fileName = FileUtils.getFileName(path);

                DateUtil.getCurrentYear();
                DateUtil.getCurrentMonth();
                String todayString = DateUtil.getCurrentDate();
                String time = DateUtil.getCurrentTime();
                // Text after the last dot, e.g. "thumb_IMG_1.jpg" gives "jpg"; with no dot
                // lastIndexOf returns -1 and the whole name is used.
                String lastPrefix = fileName.substring(fileName.lastIndexOf(".") + 1);
                // For example registerPicPath "reg" with date text D and time text T gives
                // "reg/D/image_merchant_idT.jpg"; when the preference was missing, the text "null"
                // is the first part.
                String cosPath = registerPicPath + "/" + todayString + "/image_merchant_id" + time + "." + lastPrefix;
                // Types 1 to 6 map to front, back, bank, license, certificate and store. Type 3
                // writes to bankCardUrl and/or bankPermitUrl depending on which bank files are
                // set.
                if (type == 1) {
                    idCardFrontUrl = cosPath;
                } else if (type == 2) {
                    idCardBackUrl = cosPath;
                } else if (type == 3) {
                    if (bankCardFile != null) {
                        bankCardUrl = cosPath;
                    }
                    if (bankPermitFile != null) {
                        bankPermitUrl = cosPath;
                    }

                } else if (type == 4) {
                    licenseUrl = cosPath;
                } else if (type == 5) {
                    certificateUrl = cosPath;
                } else if (type == 6) {
                    storeUrl = cosPath;
                }
                uploadToCos(cosManager, cosPath, path, type);

            }
        }).start();
    }

    /**
     * Sends srcPath to the bucket of the given CosManager under coscloudPath, signed with its
     * current signature. The listener turns the outcome into messages: success goes to
     * uploadSuccessHandler and advances imageHandler, failure goes to uploadErrorHandler.
     */
    public void uploadToCos(CosManager inst, String coscloudPath, String srcPath, final int type) {

        PutObjectRequest mCurrentRequest = new PutObjectRequest();
        mCurrentRequest.setBucket(inst.bucket);
        mCurrentRequest.setCosPath(coscloudPath);
        mCurrentRequest.setSrcPath(srcPath);
        mCurrentRequest.setInsertOnly("1");
        mCurrentRequest.setSign(inst.getSign());

        mCurrentRequest.setListener(new IUploadTaskListener() {
            @Override
            public void onProgress(COSRequest request, long currentSize, long totalSize) {
                // Percent done, computed in double: 512 of 2048 bytes gives 100.0 * 512 / 2048 =
                // 25.
                long progress = (long) (100.0 * currentSize / totalSize);
                Log.w("CosUpload", "progress =" + progress + "%");
            }

            @Override
            public void onCancel(COSRequest request, COSResult cancel) {
                // A cancelled upload only hides loading and logs; no error message is posted and
                // the chain stops.
                hideLoading();
                Log.w("CosUpload", "上传出错：" + " ret =" + cancel.code + "; msg =" + cancel.msg);
            }

            @Override
            public void onSuccess(COSRequest request, COSResult result) {
                PutObjectResult putObjectResult = (PutObjectResult) result;
                // 成功情况下的处理
                Log.w("CosUpload", " 上传结果：" + " ret=" + putObjectResult.code + "; msg =" + putObjectResult.msg + "\n"
                        + " access_url= " + (putObjectResult.access_url == null ? "null" : (putObjectResult.access_url + "\n"))
                        + " resource_path= " + (putObjectResult.resource_path == null ? "null" : (putObjectResult.resource_path + "\n"))
                        + " url= " + (putObjectResult.url == null ? "null" : putObjectResult.url));
                // The success toast is posted first, then the next step of the chain.
                Message msg = new Message();
                msg.what = type;
                uploadSuccessHandler.sendMessage(msg);
                // The next step is always 96 + type: type 1 posts 97, type 3 posts 99, and type 6
                // posts 102, which submits the registration.
                if (type == 1) {
                    Message msg1 = new Message();
                    msg1.what = 97;
                    imageHandler.sendMessage(msg1);
                } else if (type == 2) {
                    Message msg2 = new Message();
                    msg2.what = 98;
                    imageHandler.sendMessage(msg2);
                } else if (type == 3) {
                    Message msg3 = new Message();
                    msg3.what = 99;
                    imageHandler.sendMessage(msg3);
                } else if (type == 4) {
                    Message msg4 = new Message();
                    msg4.what = 100;
                    imageHandler.sendMessage(msg4);
                } else if (type == 5) {
                    Message msg5 = new Message();
                    msg5.what = 101;
                    imageHandler.sendMessage(msg5);
                } else if (type == 6) {
                    Message msg6 = new Message();
                    msg6.what = 102;
                    imageHandler.sendMessage(msg6);
                }
            }

            @Override
            public void onFailed(COSRequest request, COSResult error) {
                // Sends the type so the error handler can name which image failed.
                Message msg = new Message();
                msg.what = type;
                uploadErrorHandler.sendMessage(msg);
            }
        });

        // The request is handed to the client only after the listener is attached, so no outcome
        // can arrive unhandled.
        inst.client.putObject(mCurrentRequest);
    }

    /**
     * Returns the current paths of all seven image slots under the same keys initView reads, then
     * closes the screen; nothing is uploaded on this path.
     */
    @Override
    public void onBackPressed() {
        NextRegisterActivity.this.setResult(RESULT_OK, new Intent(this, NewRegisterActivity.class).
                putExtra("idCardFile1Path", idCardFrontPath).
                putExtra("idCardFile2Path", idCardBackPath).
                putExtra("bankImgFilePath", bankCardPath).
                putExtra("busiLicenseFilePath", licensePath).
                putExtra("cateLicenseFilePath", certificatePath).
                putExtra("storeFilePath", storePath).
                putExtra("bankPermitsPath", bankPermitPath));
        finish();
    }

    /**
     * Removes the saved form values of the registration from the user_info_gd_pu preferences; mode
     * 0 is Context.MODE_PRIVATE. It is called only after a successful registration.
     */
    private void clearSavedRegisterInfo() {
        SharedPrefsUtil.remove(this, "user_info_gd_pu",
                "store_name", 0);
        SharedPrefsUtil.remove(this, "user_info_gd_pu",
                "simple_name", 0);
        SharedPrefsUtil.remove(this, "user_info_gd_pu",
                "real_name", 0);
        SharedPrefsUtil.remove(this, "user_info_gd_pu",
                "phone", 0);
        SharedPrefsUtil.remove(this, "user_info_gd_pu",
                "id_card", 0);
        SharedPrefsUtil.remove(this, "user_info_gd_pu",
                "email", 0);
        SharedPrefsUtil.remove(this, "user_info_gd_pu",
                "contact_name", 0);
        SharedPrefsUtil.remove(this, "user_info_gd_pu",
                "bank_num", 0);
        SharedPrefsUtil.remove(this, "user_info_gd_pu",
                "sale_man", 0);
        SharedPrefsUtil.remove(this, "user_info_gd_pu",
                "store_attr", 0);
        SharedPrefsUtil.remove(this, "user_info_gd_pu",
                "category", 0);
        SharedPrefsUtil.remove(this, "user_info_gd_pu",
                "merchant_industry_register", 0);
        SharedPrefsUtil.remove(this, "user_info_gd_pu",
                "aptitudeTip", 0);
        SharedPrefsUtil.remove(this, "user_info_gd_pu",
                "license_num", 0);
        SharedPrefsUtil.remove(this, "user_info_gd_pu",
                "license_type", 0);
        SharedPrefsUtil.remove(this, "user_info_gd_pu",
                "account_type", 0);
        SharedPrefsUtil.remove(this, "user_info_gd_pu",
                "bank_branch", 0);
        SharedPrefsUtil.remove(this, "user_info_gd_pu",
                "SALE_MAN_phone", 0);
    }
}
