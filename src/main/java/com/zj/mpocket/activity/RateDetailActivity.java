/*
 * Collects payee bank details and a set of required images for a special-rate application, then
 * posts them as one JSON body. initView reads the RateInfo extra and builds one upload row per
 * upload parameter. Tapping a row records its index in currentImageIndex, and the photo result is
 * re-saved, uploaded and turned into a fileId stored at that index in rateImgUploads. submit will
 * not send until every entry has a fileId. A bottom popup walks province, city and district
 * through area-code requests that share addressLevel, addressList and the adapter, and those
 * responses and the save response are AES-decrypted before parsing.
 */
package com.zj.mpocket.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.zj.mpocket.MerchantApi;
import com.zj.mpocket.R;
import com.zj.mpocket.adapter.AddressAdapter;
import com.zj.mpocket.base.BaseActivity;
import com.zj.mpocket.model.Address;
import com.zj.mpocket.model.ImgModel;
import com.zj.mpocket.model.RateImgUpload;
import com.zj.mpocket.model.RateInfo;
import com.zj.mpocket.model.RateInfoUpload;
import com.zj.mpocket.utils.AesUtil;
import com.zj.mpocket.utils.CommonUtil;
import com.zj.mpocket.utils.ImageFileUtil;
import com.zj.mpocket.utils.ImageLoadUtil;
import com.zj.mpocket.utils.LogUtil;
import com.zj.mpocket.utils.SharedPrefsUtil;
import com.zj.mpocket.utils.StringUtil;

import cz.msebera.android.httpclient.Header;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Rows in addLin, entries in rateImgUploads and the upload parameters of rateInfo are all matched
 * by the same index, so they must stay in step.
 */
public class RateDetailActivity extends BaseActivity {
    @BindView(R.id.tvAccountType)
    TextView tvAccountType;
    @BindView(R.id.etContactName)
    EditText etContactName;
    @BindView(R.id.etBankNum)
    EditText etBankNum;
    @BindView(R.id.tvProvinceCity)
    TextView provinceCity;
    @BindView(R.id.tvBankName)
    EditText tvBankName;
    @BindView(R.id.etBankBranch)
    EditText etBankBranch;
    @BindView(R.id.img_add_lin)
    LinearLayout addLin;
    @BindView(R.id.ll_whole)
    LinearLayout wholeView;

    /*地址选择器*/
    AddressAdapter addressAdapter;
    /**
     * Holds the list currently shown in the popup; the loaders replace the reference rather than
     * mutate it, so each new list is also handed to the adapter.
     */
    List<Address> addressList = new ArrayList<>();
    Address selectedProvince;
    Address selectedCity;
    /**
     * Counts picks made in the open popup: 0 means none, 1 means a province was picked, 2 means a
     * city was picked. The third pick resets it to 0, and so does dismissing the popup.
     */
    int addressLevel = 0;
    /**
     * These three values are overwritten by popup picks, keep their last values between openings,
     * and are joined into the location text after a district pick.
     */
    String province = "广东省";
    String city = "广州市";
    String district = "天河区";

    /*图片上传*/
    private File cameraFile = null;
    /**
     * Same order as rateInfo.getAccountTypeList(), so a dialog index picks both the label and its
     * code.
     */
    List<String> accountTypeNames = new ArrayList<>();
    List<RateImgUpload> uploadImages = new ArrayList<>();
    /**
     * Stays -1 until a row is tapped; it is saved in instance state because the activity may be
     * recreated while the camera or gallery is in front.
     */
    int currentImageIndex = -1;
    /**
     * Set in onActivityResult and read later by the upload callback to show the server copy of the
     * image.
     */
    ImageView frontImageView;
    Bitmap bitmap;
    File imageFile;
    RateInfo rateInfo;
    private String receiptType;
    String userId, merchantId, specialId;
    /**
     * Holds what getUploadParameterList returned; after each successful upload the entry at the
     * row's index is replaced by one that carries a fileId.
     */
    List<RateImgUpload> rateImgUploads;
    /**
     * An allowSubmit value of "RE" marks a resubmission, which also carries rateId.
     */
    String rateId, allowSubmit;
    RelativeLayout frontIcCardLayout;
    /**
     * Natural size of a row's upload frame; it is applied to the picked image view so the photo
     * fills that box.
     */
    int itemWidth, itemHeight;

    @Override
    protected void initView() {
        // The rateInfo and allowSubmit extras must be supplied, since both are dereferenced below.
        rateInfo = (RateInfo) getIntent().getSerializableExtra("rateInfo");
        String title = getIntent().getStringExtra("title");
        specialId = getIntent().getStringExtra("specialId");
        allowSubmit = getIntent().getStringExtra("allowSubmit");
        if (allowSubmit.equals("RE")) {
            rateId = getIntent().getStringExtra("id");
        }
        setHeaderTitle(title);
        // Both ids come from the same preferences file and are null when absent; they are sent as
        // creator and merchant id.
        userId = SharedPrefsUtil.getString2(this, "user_info_gd_pu", Context.MODE_PRIVATE, "ids", null);
        merchantId = SharedPrefsUtil.getString2(this, "user_info_gd_pu", Context.MODE_PRIVATE, "merchant_id", null);
        // Builds the labels for the account-type dialog in list order.
        for (int i = 0; i < rateInfo.getAccountTypeList().size(); i++) {
            accountTypeNames.add(rateInfo.getAccountTypeList().get(i).getDesc());
        }
        // Must run after rateInfo is read, because the rows are built from its upload parameters.
        initUploadViews();
    }

    //动态初始化几个图片上传控件
    private void initUploadViews() {
        LayoutInflater layoutInflater = LayoutInflater.from(this);
        rateImgUploads = rateInfo.getUploadParameterList();
        // One row per upload parameter, appended in list order, so child i of addLin belongs to
        // entry i; the click binding and onActivityResult rely on this.
        for (int i = 0; i < rateInfo.getUploadParameterList().size(); i++) {
            View view = layoutInflater.inflate(R.layout.rate_img_item, null);
            ImageView imageView = view.findViewById(R.id.upload_idCard_front);
            // Reassigned on each pass, so measureItemSize always measures the row just inflated.
            frontIcCardLayout = view.findViewById(R.id.rl_upload_front_ic_card);
            TextView textView = view.findViewById(R.id.img_name);
            textView.setText(rateInfo.getUploadParameterList().get(i).getUploadParameter());
            // Measured once per row, but only the values from the last row are kept.
            measureItemSize();
            addLin.addView(view);
        }
        // Runs after all rows are added so that the loop covers every child.
        bindItemClickListeners();
    }


    /**
     * The rows are not laid out yet, so UNSPECIFIED specs give the frame its natural wrap-content
     * size.
     */
    private void measureItemSize() {
        int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        frontIcCardLayout.measure(w, h);
        itemHeight = frontIcCardLayout.getMeasuredHeight();
        itemWidth = frontIcCardLayout.getMeasuredWidth();
    }

    private void bindItemClickListeners() {

        for (int i = 0; i < addLin.getChildCount(); i++) {
            ImageView img = addLin.getChildAt(i).findViewById(R.id.upload_idCard_front);
            // The listener needs an effectively final copy of the loop index to know which row it
            // belongs to.
            int finalI = i;
            img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The index is stored before the dialog opens because the photo result arrives
                    // later in onActivityResult with no row information.
                    currentImageIndex = finalI;
                    showPhotoPickDialog();
                }
            });
        }
    }

    /**
     * Item 0 takes a photo under permission request code 4, and item 1 opens the gallery under
     * code 3. These codes match the cases in onRequestPermissionsResult, which repeat the action
     * once permission is granted.
     */
    public void showPhotoPickDialog() {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
        final CharSequence[] items = new CharSequence[]{"拍照", "相册"};
        alertDialog.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) { // 事件回调函数，参数which为用户所选中的item的索引，该索引默认从0开始，所以which= 0时表示选中了item “拍照”。
                switch (which) {
                    case 0:
                        if (CommonUtil.isCameraPermission(RateDetailActivity.this, 4)) {
                            captureFromCamera();
                        }
                        break;
                    case 1:
                        if (CommonUtil.isCameraPermission(RateDetailActivity.this, 3)) {
                            pickFromGallery();
                        }
                        break;
                }

            }
        });
        alertDialog.show();
    }

    /**
     * Uses request code 6; onActivityResult resolves the returned content Uri to a file path.
     */
    public void pickFromGallery() {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        startActivityForResult(intent, 6);
    }

    /**
     * The camera writes its full image to cameraFile through EXTRA_OUTPUT under request code 5, so
     * onActivityResult reads the path from the field and not from the result intent.
     */
    public void captureFromCamera() {
        cameraFile = ImageFileUtil.createImageFile("");
        // A null file ends the action with a toast before any camera intent is sent.
        if (cameraFile == null) {
            showToast("创建文件失败，请重试");
            return;
        }
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(cameraFile));
        startActivityForResult(intent, 5);
    }

    /**
     * Keeps the camera output path and the target row so that a recreated activity can still find
     * the photo and the row it belongs to.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (cameraFile != null) {
            outState.putString("cameraFile", cameraFile.getAbsolutePath());
        }
        outState.putInt("currentImageIndex", currentImageIndex);
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        String cameraPath = savedInstanceState.getString("cameraFile");
        if (cameraPath != null) {
            cameraFile = new File(cameraPath);
        }
        // Falls back to -1 when no index was saved.
        currentImageIndex = savedInstanceState.getInt("currentImageIndex", -1);
    }

    /**
     * Only the first grant result is checked; an empty result array counts as denial.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case 3:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    pickFromGallery();
                } else {
                    CommonUtil.showToastMessage(this, "访问相册权限被拒绝");
                }
                break;
            case 4:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    captureFromCamera();
                } else {
                    CommonUtil.showToastMessage(this, "拍照权限被拒绝");
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }
    }

    /**
     * On RESULT_OK the image path is resolved by request code, decoded, written to a fresh file,
     * and then the row's image view is sized and the new file is uploaded. A cancelled result does
     * nothing.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            String imgPath = "";
            switch (requestCode) {
                case 6:
                    imgPath = ImageFileUtil.getPathFromUri(this, data.getData());
                    break;
                case 5:
                    imgPath = cameraFile.getAbsolutePath();
                    LogUtil.log("imgpath" + imgPath);
            }
            //压缩图片
            try {
                // Decoding and saving to a new file gives uploadImage a separate file, whatever
                // the source was.
                bitmap = BitmapFactory.decodeFile(imgPath);
                imageFile = ImageFileUtil.createImageFile("");
                // A null file is turned into an IOException so that one catch handles every
                // failure.
                if (imageFile == null) {
                    throw new IOException("createImageFile returned null");
                }
                ImageFileUtil.saveBitmap(this, imageFile.getAbsolutePath(), bitmap);
            } catch (IOException e) {
                // Clearing the bitmap stops the upload below after a failure.
                bitmap = null;
                showToast("失败，请重试");
                e.printStackTrace();
            }
            // BitmapFactory also returns null for an image it cannot decode, which likewise skips
            // the upload.
            if (bitmap != null) {
                // The row is looked up by currentImageIndex, and frontImageView keeps it for the
                // upload callback.
                frontImageView = addLin.getChildAt(currentImageIndex).findViewById(R.id.iv_front);
                RelativeLayout.LayoutParams paramsImg = new RelativeLayout.LayoutParams(itemWidth, itemHeight);
                frontImageView.setLayoutParams(paramsImg);
                uploadImage();
            }
        }
    }

    /**
     * Posts imageFile. On success the reply is parsed from its resultVo field into ImgModel, and a
     * result code of "00" loads the first returned path into the row and records that file's id.
     * The callback reads currentImageIndex and frontImageView when it runs, so both must still
     * point to the same row.
     */
    private void uploadImage() {
        showLoadingMessage("正在上传图片");
        MerchantApi.uploadSpecialRateImage(this, imageFile, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                hideLoading();
                if (responseBody != null) {
                    String str = new String(responseBody);
                    try {
                        LogUtil.log("upload~~" + str);
                        JSONObject resultObj = new JSONObject(str);
                        ImgModel data = JSON.parseObject(resultObj.getString("resultVo"), ImgModel.class);
                        if ("00".equals(data.getResultCode())) {
                            ImageLoadUtil.loadImage(frontImageView, data.getData().get(0).getPath(), R.drawable.icon_defall);
                            //保存上传图片的属性
                            RateImgUpload rateImgUpload = new RateImgUpload();
                            rateImgUpload.setFileId(data.getData().get(0).getFileId());
                            // Parameter and property name are copied from the entry being
                            // replaced, so only fileId and creator are new.
                            rateImgUpload.setUploadParameter(rateImgUploads.get(currentImageIndex).getUploadParameter());
                            rateImgUpload.setCreator(userId);
                            rateImgUpload.setPropertyName(rateImgUploads.get(currentImageIndex).getPropertyName());

                            // Replacing the entry gives it the fileId that submit checks for.
                            rateImgUploads.set(currentImageIndex, rateImgUpload);
                        } else if (resultObj.has("msg")) {
                            showToast(resultObj.getString("msg"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                hideLoading();
                showToast("上传失败，请重新上传");
            }
        });
    }

    /**
     * ButterKnife routes the three views here by id.
     */
    @OnClick({R.id.tvNextStep, R.id.tvProvinceCity, R.id.tvAccountType})
    public void OnClick(View v) {
        switch (v.getId()) {
            case R.id.tvProvinceCity:
                showAddressPicker();
                break;
            case R.id.tvNextStep:
                submit();
                break;
            case R.id.tvAccountType: {
                // The array order matches accountTypeList, so which also selects the code that
                // becomes receiptType.
                final CharSequence[] items = accountTypeNames.toArray(new CharSequence[accountTypeNames.size()]);
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setItems(items, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        tvAccountType.setText(items[which]);
                        receiptType = rateInfo.getAccountTypeList().get(which).getCode();
                    }
                });
                builder.create();
                builder.show();
            }
            break;
        }
    }

    /**
     * Trimmed fields are checked in screen order, and the first blank one shows its toast and
     * stops. Otherwise an upload object is built, serialized and posted.
     */
    private void submit() {

        String accountType = tvAccountType.getText().toString().trim();
        String contactName = etContactName.getText().toString().trim();
        String bankNum = etBankNum.getText().toString().trim();
        String location = provinceCity.getText().toString().trim();
        String bankName = tvBankName.getText().toString().trim();
        String bankBranch = etBankBranch.getText().toString().trim();
        if (StringUtil.isBlank(accountType)) {
            showToast("账户类型不能为空");
            return;
        }
        if (StringUtil.isBlank(contactName)) {
            showToast("收款户名不能为空");
            return;
        }
        if (StringUtil.isBlank(bankNum)) {
            showToast("收款账号不能为空");
            return;
        }
        if (StringUtil.isBlank(location)) {
            showToast("所在省市不能为空");
            return;
        }
        if (StringUtil.isBlank(bankName)) {
            showToast("开户银行不能为空");
            return;
        }
        if (StringUtil.isBlank(bankBranch)) {
            showToast("开户支行不能为空");
            return;
        }

        RateInfoUpload rateInfoUpload = new RateInfoUpload();
        rateInfoUpload.setSpecialId(specialId);
        rateInfoUpload.setReceiptType(receiptType);
        rateInfoUpload.setAccountName(contactName);
        rateInfoUpload.setAccountNum(bankNum);
        // The location is the joined province, city and district text set by the popup.
        rateInfoUpload.setCity(location);
        rateInfoUpload.setAccountBank(bankName);
        rateInfoUpload.setOpenBank(bankBranch);
        // Only a resubmission sends allowSubmit and the existing id.
        if (allowSubmit.equals("RE")) {
            rateInfoUpload.setAllowSubmit(allowSubmit);
            rateInfoUpload.setId(rateId);
        }
        //校验是否全部图片都拍照好了

        if (rateImgUploads.size() > 0) {
            // Every entry needs a non-blank fileId. For example, with three parameters and two
            // uploaded photos, the third blank id shows a toast and nothing is sent. An empty list
            // passes.
            for (int i = 0; i < rateImgUploads.size(); i++) {
                if (StringUtil.isBlank(rateImgUploads.get(i).getFileId())) {
                    showToast("请先上传所需要的资质文件");
                    return;
                }
            }
        }
        rateInfoUpload.setSpecialFileVoList(rateImgUploads);
        rateInfoUpload.setMerchantId(merchantId);
        rateInfoUpload.setCreator(userId);

        // fastjson serializes the whole object, including the image list, as the request body.
        String desStr = JSON.toJSONString(rateInfoUpload);
        postRateInfo(desStr);
    }

    /**
     * The reply is decrypted and parsed, and a result code of "00" opens the result screen with
     * status "W" and closes this one.
     */
    private void postRateInfo(String content) {
        showLoading();
        MerchantApi.saveSpecialRateApplication(this, content, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                hideLoading();
                if (responseBody != null) {
                    String str = new String(responseBody);
                    try {
                        // If decryption throws, str stays as the raw text and the JSON parse is
                        // tried on that.
                        str = AesUtil.decryptAes(str, "AES_KEY_16_CHARS");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    LogUtil.log("upRateInfo----" + str);
                    try {
                        JSONObject resultObj = new JSONObject(str);
                        if ("00".equals(resultObj.getString("resultCode"))) {
                            startActivity(new Intent(RateDetailActivity.this, RateResultActivity.class).putExtra("status", "W"));
                            finish();
                        } else if (resultObj.has("msg")) {
                            showToast(resultObj.getString("msg"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                hideLoading();
                showToast("接口请求失败");
            }
        });
    }

    /**
     * The popup is full width and 6/10 of the display height; for example, a 1920 px display gives
     * 1152 px. The window is dimmed to 0.7 alpha while it shows, and the dismiss listener restores
     * it and resets addressLevel.
     */
    private void showAddressPicker() {
        final PopupWindow popupWindow = new PopupWindow(this);
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        int width = wm.getDefaultDisplay().getWidth();
        int height = wm.getDefaultDisplay().getHeight();
        popupWindow.setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
        popupWindow.setHeight(height * 6 / 10);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());

        View testConfirmSettingView = LayoutInflater.from(this).inflate(R.layout.popu_address, null);
        // These locals hide the province and city String fields, so the fields are reached through
        // RateDetailActivity.this.
        final TextView province = testConfirmSettingView.findViewById(R.id.tv_province);
        final TextView city = testConfirmSettingView.findViewById(R.id.tv_city);
        final TextView cancelBtn = testConfirmSettingView.findViewById(R.id.tv_cancel);

        popupWindow.setAnimationStyle(R.style.timepopwindow_anim_style);

        RecyclerView addressReclcyview = testConfirmSettingView.findViewById(R.id.recylerview);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        addressReclcyview.setLayoutManager(manager);
        // A new adapter is made on each opening; the loaders call setAddresses on it, so it must
        // exist before loadProvinces runs.
        addressAdapter = new AddressAdapter(this, addressList);
        addressReclcyview.setAdapter(addressAdapter);
        addressAdapter.setOnItemClickListener(new AddressAdapter.AddressClickListener() {
            @Override
            public void onItemClick(int position) {


                // Trace: the first tap sets level 1, stores the province and loads its children;
                // the second sets level 2, stores the city and loads its children; the third sets
                // the district, fills the location text, resets to 0 and closes.
                Address address = addressList.get(position);
                addressLevel++;
                if (addressLevel <= 2) {//点击省、市，获取下一级
                    if (addressLevel == 1) {//省
                        RateDetailActivity.this.province = address.getAreaName();
                        selectedProvince = address;
                        province.setText(RateDetailActivity.this.province);
                        province.setVisibility(View.VISIBLE);
                        city.setVisibility(View.GONE);
                        // The location is cleared while a pick is in progress, so submit rejects
                        // an unfinished choice.
                        provinceCity.setText("");
                    } else if (addressLevel == 2) {
                        RateDetailActivity.this.city = address.getAreaName();
                        selectedCity = address;
                        city.setText(RateDetailActivity.this.city);
                        city.setVisibility(View.VISIBLE);
                        provinceCity.setText("");
                    }
                    // Empties the list shown while the next level loads.
                    addressAdapter.setAddresses(new ArrayList<>());
                    addressAdapter.notifyDataSetChanged();
                    loadAreas(address);
                } else {
                    addressLevel = 0;
                    district = address.getAreaName();
                    provinceCity.setText(RateDetailActivity.this.province + RateDetailActivity.this.city + RateDetailActivity.this.district);
                    popupWindow.dismiss();
                }
            }
        });
        // Every opening starts from the top level, which matches addressLevel being 0.
        loadProvinces();

        // The header taps step back: province returns to level 0 and reloads the top list, and
        // city returns to level 1 and reloads the picked province's children.
        province.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addressLevel = 0;
                loadProvinces();
            }
        });
        city.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addressLevel = 1;
                loadAreas(selectedProvince);
            }
        });
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });

        popupWindow.setContentView(testConfirmSettingView);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1.0f;
                getWindow().setAttributes(lp);
                addressLevel = 0;
            }
        });
        // The window is dimmed before showing; the alpha is set back to 1 only in the dismiss
        // listener.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 0.7f;
        getWindow().setAttributes(lp);
        popupWindow.showAtLocation(wholeView, Gravity.BOTTOM, 0, 0);
    }

    /**
     * Loads the children of the given area. On failure it decrements addressLevel to undo the
     * click's increment, so a level 1 pick that fails returns to 0 and the next tap is read as a
     * province again.
     */
    private void loadAreas(Address address) {
        showLoading();
        MerchantApi.getAreaCodes(this, address.getAreaCode(), new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                hideLoading();
                if (responseBody != null) {
                    String str = new String(responseBody);
                    try {
                        // If decryption throws, str stays as the raw text and parsing is tried
                        // anyway.
                        str = AesUtil.decryptAes(str, "AES_KEY_16_CHARS");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    LogUtil.log("getAddressResult----" + str);
                    try {
                        JSONObject resultObj = new JSONObject(str);
                        if ("00".equals(resultObj.getString("resultCode"))) {
                            // A null or empty codeAreas array becomes an empty list with a toast.
                            List<Address> addresses = JSON.parseArray(resultObj.getString("codeAreas"), Address.class);
                            if (addresses != null && addresses.size() > 0) {
                                // The field is replaced so that onItemClick reads the same list
                                // the adapter shows.
                                addressList = addresses;
                                addressAdapter.setAddresses(addressList);
                            } else {
                                addressList = new ArrayList<>();
                                addressAdapter.setAddresses(addressList);
                                showToast("获取到空数据");
                            }
                            addressAdapter.notifyDataSetChanged();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                hideLoading();
                addressLevel--;
                showToast("获取地址失败");
            }
        });
    }

    private void loadProvinces() {
        showLoading();
        // Makes the same request as loadAreas but with the fixed code "1"; its result fills the
        // first level, and a failure here leaves addressLevel unchanged.
        MerchantApi.getAreaCodes(this, "1", new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                hideLoading();
                if (responseBody != null) {
                    String str = new String(responseBody);
                    try {
                        str = AesUtil.decryptAes(str, "AES_KEY_16_CHARS");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    LogUtil.log("getAddressResult----" + str);
                    try {
                        JSONObject resultObj = new JSONObject(str);
                        if ("00".equals(resultObj.getString("resultCode"))) {
                            List<Address> addresses = JSON.parseArray(resultObj.getString("codeAreas"), Address.class);
                            if (addresses != null && addresses.size() > 0) {
                                addressList = addresses;
                                addressAdapter.setAddresses(addressList);
                            } else {
                                addressList = new ArrayList<>();
                                addressAdapter.setAddresses(addressList);
                                showToast("获取到空数据");
                            }
                            addressAdapter.notifyDataSetChanged();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                hideLoading();
                showToast("获取地址失败");
            }
        });
    }

    @Override
    protected boolean showBackButton() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ratedetail_activity;
    }

    /**
     * Returns 0 because the header title is set from the title extra in initView.
     */
    @Override
    protected int getTitleRes() {
        return 0;
    }

    @Override
    protected int getMenuResId() {
        return 0;
    }
}
