/*
 * Runs a merchant loan application form: it restores saved identity and store details, lets the
 * user pick amount, term and purpose from lists carried by the LoanInfoModel extra, requests an
 * SMS code behind a 60-second countdown, and takes three photos (ID front, ID back, business
 * license) from the camera or the gallery. Pressing next runs validateForm, which starts a chain
 * of HTTP uploads: front, then back, then license. Each step starts the next only on resultCode
 * "00", and the last one calls submitLoanInfo. A second, Handler-driven chain can instead push the
 * same images to COS storage; it uses uploadStep to route the UploadListener callbacks back into
 * that chain. The imageType field ties each image-picker click to the slot that onActivityResult
 * later fills.
 */
package com.zj.mpocket.activity.loan;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lljjcoder.citypickerview.widget.CityPicker;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.tencent.cos.model.COSRequest;
import com.tencent.cos.model.COSResult;
import com.zj.mpocket.COSutils.PutObject;
import com.zj.mpocket.COSutils.CosManager;
import com.zj.mpocket.COSutils.UploadListener;
import com.zj.mpocket.Globe;
import com.zj.mpocket.R;
import com.zj.mpocket.base.BaseActivity;
import com.zj.mpocket.MerchantApi;
import com.zj.mpocket.countdown.CountdownTask;
import com.zj.mpocket.model.LoanInfoModel;
import com.zj.mpocket.utils.AesUtil;
import com.zj.mpocket.utils.CommonUtil;
import com.zj.mpocket.utils.LogUtil;
import com.zj.mpocket.utils.ImageFileUtil;
import com.zj.mpocket.utils.SharedPrefsUtil;
import com.zj.mpocket.utils.StringUtil;
import com.zj.mpocket.view.wheel.WheelPickerView;

import cz.msebera.android.httpclient.Header;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements UploadListener so that COS put results for cosPutObject come back to this activity
 * through onSuccess, onFailed, onCancel and onProgress.
 */
public class AnyangLoanDetailActivity extends BaseActivity implements UploadListener {


    @BindView(R.id.lin_all)
    LinearLayout linAll;
    @BindView(R.id.loan_name)
    TextView loanName;
    @BindView(R.id.loan_cd)
    TextView loanCrad;
    @BindView(R.id.loan_number_text)
    TextView loanNumber;
    @BindView(R.id.loan_phone)
    EditText loanPhone;
    @BindView(R.id.loan_store_name)
    TextView loanStoreName;
    @BindView(R.id.loan_store_address)
    TextView address;
    @BindView(R.id.loan_store_address_street)
    EditText addressStreet;
    @BindView(R.id.loan_money)
    TextView loanMoney;
    @BindView(R.id.loan_time)
    TextView loanTime;
    @BindView(R.id.loan_do)
    TextView loanDo;
    @BindView(R.id.loan_img_front)
    ImageView loanFront;
    @BindView(R.id.loan_img_back)
    ImageView loanBack;
    @BindView(R.id.loan_img_license)
    ImageView loanLicense;
    @BindView(R.id.loan_number)
    EditText loanCode;


    /**
     * Loan product taken from the "applyinfo" intent extra. Its comma lists feed the amount, term
     * and purpose dialogs, and its ids go to applyLoan. OnClick dereferences it without a null
     * check, so the extra must be present.
     */
    LoanInfoModel loanInfo;


    /**
     * Index of the COS upload in flight: 0 front, 1 back, 2 license. uploadHandler sets it before
     * each put, and onSuccess and onFailed read it to choose which message to send.
     */
    private int uploadStep;
    WheelPickerView accountTypePicker;
    /**
     * Starting selection for CityPicker. showCityPicker overwrites these after each pick, so the
     * picker reopens at the last choice.
     */
    String province = "广东省";
    String city = "广州市";
    String district = "天河区";
    private CountdownTask countDownTask;
    /**
     * Which slot the next picked image fills: 0 ID front, 1 ID back, 2 license. OnClick sets it
     * before the source dialog opens, because the image only arrives later in onActivityResult.
     */
    private int imageType;
    /**
     * Server-side paths read from the "path" field of each successful HTTP upload reply, then
     * passed to applyLoan.
     */
    private String frontUploadPath;
    private String backUploadPath;
    private String licenseUploadPath;
    /**
     * File the camera writes into. onActivityResult reads its path for request code 5, so
     * takePhoto must have set it first.
     */
    private File cameraFile = null;
    /**
     * Source paths of the chosen images. An empty string means no image yet, and validateForm
     * blocks on that. These paths also feed the thumbnails and the COS puts.
     */
    String frontImagePath = "";
    String backImagePath = "";
    String licenseImagePath = "";
    /**
     * Re-saved copies written in onActivityResult. These files, not the source paths, are what the
     * HTTP upload chain sends.
     */
    File frontImageFile;
    File backImageFile;
    File licenseImageFile;
    /**
     * Scratch results of the latest pick. onActivityResult hands them to the slot chosen by
     * imageType.
     */
    Bitmap selectedBitmap;
    File compressedFile;
    CosManager cosManager;
    PutObject cosPutObject;
    /**
     * Destination keys passed to putObjectForSamllFile for each of the three images.
     */
    String frontCosPath;
    String backCosPath;
    String licenseCosPath;
    String savedPicPath;


    /**
     * Reads the loan product extra, then initialises the COS manager and registers this activity
     * as PutObject's listener before any put can run. It finishes by building the picker and
     * refilling the form from preferences.
     */
    @Override
    protected void initView() {
        loanInfo = (LoanInfoModel) getIntent().getSerializableExtra("applyinfo");
        savedPicPath = SharedPrefsUtil.getString2(this, "user_info_gd_pu", Context.MODE_PRIVATE,
                "loan_anyang_pic_path", null);

        LogUtil.error("loanPath" + savedPicPath);
        //实例化
        cosManager = CosManager.getInstance();
        //初始化
        cosManager.init(getApplicationContext());
        cosPutObject = new PutObject();
        cosPutObject.setListener(this);

        initAccountPicker();
        restoreSavedInfo();
    }

    /**
     * Refills the form from the "user_info_gd_pu" preferences file. The first four values fall
     * back to "" when blank. The city and street values are set exactly as read. submitLoanInfo
     * later reads all these views back.
     */
    private void restoreSavedInfo() {
        String store = SharedPrefsUtil.getString2(this, "user_info_gd_pu", Context.MODE_PRIVATE,
                "loan_anyang_name",
                null);
        loanStoreName.setText(StringUtil.isBlank(store) ? "" : store);  //name
        String idcard = SharedPrefsUtil.getString2(this, "user_info_gd_pu", Context.MODE_PRIVATE,
                "loan_anyang_idcard",
                null);
        loanCrad.setText(StringUtil.isBlank(idcard) ? "" : idcard);  //idcard
        String name = SharedPrefsUtil.getString2(this, "user_info_gd_pu", Context.MODE_PRIVATE,
                "loan_anyang_really_name",
                null);
        loanName.setText(StringUtil.isBlank(name) ? "" : name);   //really name
        String phone = SharedPrefsUtil.getString2(this, "user_info_gd_pu", Context.MODE_PRIVATE,
                "loan_anyang_phone",
                null);
        loanPhone.setText(StringUtil.isBlank(phone) ? "" : phone);   //phone

        String city = SharedPrefsUtil.getString2(this, "user_info_gd_pu", Context.MODE_PRIVATE,
                "loan_anyang_city",
                null);
        address.setText(city);    //address

        String cityAddress = SharedPrefsUtil.getString2(this, "user_info_gd_pu", Context.MODE_PRIVATE,
                "loan_anyang_address",
                null);
        addressStreet.setText(cityAddress);   //detail address
    }

    @Override
    protected boolean showBackButton() {
        return true;
    }

    /**
     * Builds a wheel picker from the account_type_list string array. Its selection listener does
     * nothing.
     */
    private void initAccountPicker() {
        accountTypePicker = new WheelPickerView(this);
        String[] accountTypesList = getResources().getStringArray(R.array.account_type_list);
        ArrayList<String> list = new ArrayList<>();
        for (
                String s : accountTypesList) {
            list.add(s);
        }
        accountTypePicker.setData(list);
        accountTypePicker.setOnWheelSelectListener(new
                                   WheelPickerView.OnWheelSelectListener() {
                                       @Override
                                       public void onSelected(int typeSelection, int oneNum, int twoNum) {

                                       }
                                   });
    }

    @Override
    protected int getTitleRes() {
        return R.string.loan_right_now;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_anyang_loan;
    }

    @Override
    protected int getMenuResId() {
        return 0;
    }

    /**
     * One handler for every clickable field; it dispatches on the view id. The amount, term and
     * purpose cases only open a dialog when the product supplies a non-blank list. Otherwise the
     * field stays empty, and validateForm will refuse to continue.
     */
    @OnClick({R.id.loan_number_text, R.id.loan_store_address, R.id.loan_money, R.id.loan_time, R.id.loan_do,
            R.id.loan_img_front, R.id.loan_img_back, R.id.loan_img_license, R.id.next})
    public void OnClick(View v) {
        switch (v.getId()) {
            case R.id.loan_number_text:
                sendSmsCode();
                break;

            case R.id.loan_store_address:

                showCityPicker();


                break;

            case R.id.loan_money:

                if (!StringUtil.isBlank(loanInfo.getMax_loan_amt())) {
                    // The dialog items are this array, and the chosen index "which" indexes the
                    // same array. Choosing the second item (which = 1) therefore writes money[1]
                    // into loanMoney.
                    final String[] money = StringUtil.splitComma(loanInfo.getMax_loan_amt());

                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    builder.setTitle("请选择借款金额");
                    builder.setItems(money, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            loanMoney.setText(money[which]);
                        }
                    });
                    builder.create().show();
                }
                break;

            case R.id.loan_time:

                if (!StringUtil.isBlank(loanInfo.getMax_limit_time())) {
                    final String[] time = StringUtil.splitComma(loanInfo.getMax_limit_time());
                    AlertDialog.Builder builder2 = new AlertDialog.Builder(this);
                    builder2.setTitle("请选择借款期限");
                    builder2.setItems(time, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            loanTime.setText(time[which]);
                        }
                    });
                    builder2.create().show();
                }
                break;

            case R.id.loan_do:

                if (!StringUtil.isBlank(loanInfo.getLoan_use())) {

                    final String[] use = StringUtil.splitComma(loanInfo.getLoan_use());

                    AlertDialog.Builder builder3 = new AlertDialog.Builder(this);
                    builder3.setTitle("请选择借款用途");
                    builder3.setItems(use, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            loanDo.setText(use[which]);
                        }
                    });
                    builder3.create().show();
                }
                break;

            case R.id.loan_img_front:

                // The slot number is stored before the dialog opens, because the chosen image only
                // arrives later, asynchronously, in onActivityResult.
                imageType = 0;
                showImageSourceDialog();

                break;

            case R.id.loan_img_back:

                imageType = 1;
                showImageSourceDialog();
                break;

            case R.id.loan_img_license:

                imageType = 2;
                showImageSourceDialog();
                break;

            case R.id.next:
                validateForm();
                break;

        }
    }

    /**
     * 表单验证
     */
    private void validateForm() {
        // Checks run in a fixed order: phone, code, street, amount, term, purpose, then the three
        // images. Only the first failure is shown as a toast. The image checks test the path
        // strings, which onActivityResult sets together with the matching File fields.
        if (StringUtil.isBlank(loanPhone.getText().
                toString().
                trim()) || !StringUtil.isPhoneNumber(loanPhone.getText().
                toString().
                trim())) {

            showToast("请填写正确的手机号");

        } else if (StringUtil.isBlank(loanCode.getText().
                toString().
                trim())) {
            showToast("请填写正确的验证码");


        } else if (StringUtil.isBlank(addressStreet.getText().
                toString().
                trim())) {
            showToast("请填写详细的街道地址");


        } else if (StringUtil.isBlank(loanMoney.getText().
                toString().
                trim())) {
            showToast("请选择贷款金额");


        } else if (StringUtil.isBlank(loanTime.getText().
                toString().
                trim())) {
            showToast("请选择贷款期限");


        } else if (StringUtil.isBlank(loanDo.getText().
                toString().
                trim())) {
            showToast("请选择贷款用途");


        } else if (StringUtil.isBlank(frontImagePath)) {
            showToast("请先上传身份证正面");

        } else if (StringUtil.isBlank(backImagePath)) {
            showToast("请先上传身份证反面");

        } else if (StringUtil.isBlank(licenseImagePath)) {

            showToast("请先上传营业执照");

        } else {
            // All checks passed, so the upload chain starts. Each of uploadFrontId, uploadBackId
            // and uploadLicense calls the next one only after a "00" reply.
            uploadFrontId(frontImageFile);
        }

    }


    //上传正面
    private void uploadFrontId(File imgFile) {

        showLoadingMessage("正在上传身份证正面");
        // The upload reply is parsed as plain JSON with no decryption attempt. A "00" code stores
        // the server path and moves on to the back image. Any other code shows the server's msg
        // and stops the chain.
        MerchantApi.uploadImage(this, imgFile, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes20) {
                try {
                    // Loading is hidden before parsing, so a null body or a JSONException ends
                    // with no spinner. The next step shows its own loading message.
                    hideLoading();
                    if (bytes20 != null) {
                        String result = new String(bytes20);

                        LogUtil.log(result);
                        JSONObject jsonObject = new JSONObject(result);
                        String resultCode = jsonObject.getString("resultCode");
                        String msg = jsonObject.getString("msg");

                        if ("00".equals(resultCode)) {
                            //上传成功
                            frontUploadPath = jsonObject.getString("path");
                            //上传反面

                            uploadBackId(backImageFile);
                        } else {
                            hideLoading();
                            CommonUtil.showToastMessage(AnyangLoanDetailActivity.this, "身份证正面上传失败:" + msg);
                        }

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes20, Throwable throwable) {
                hideLoading();
                // A transport failure stops the chain here. The user must press next again, which
                // restarts from the front image.
                CommonUtil.showToastMessage(AnyangLoanDetailActivity.this, "身份证正面上传失败:");
            }
        });

    }

    //上传反面
    private void uploadBackId(File imgFile) {


        showLoadingMessage("正在上传身份证反面");
        // Same reply handling as the front upload. A "00" reply stores backUploadPath and uploads
        // the license next.
        MerchantApi.uploadImage(this, imgFile, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes20) {
                try {
                    hideLoading();
                    if (bytes20 != null) {
                        String result = new String(bytes20);

                        LogUtil.log(result);
                        JSONObject jsonObject = new JSONObject(result);
                        String resultCode = jsonObject.getString("resultCode");
                        String msg = jsonObject.getString("msg");

                        if ("00".equals(resultCode)) {
                            //上传成功
                            backUploadPath = jsonObject.getString("path");
                            //上传营业执照
                            uploadLicense(licenseImageFile);

                        } else {
                            hideLoading();
                            CommonUtil.showToastMessage(AnyangLoanDetailActivity.this, "身份证反面上传失败:" + msg);
                        }

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes20, Throwable throwable) {
                hideLoading();
                CommonUtil.showToastMessage(AnyangLoanDetailActivity.this, "身份证反面上传失败");
            }
        });
    }

    //上传营业执照
    private void uploadLicense(File imgFile) {

        showLoadingMessage("正在上传营业执照");
        // Last upload in the chain. A "00" reply stores licenseUploadPath and calls
        // submitLoanInfo, so all three upload paths are set before the application is sent.
        MerchantApi.uploadImage(this, imgFile, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes20) {
                try {
                    hideLoading();
                    if (bytes20 != null) {
                        String result = new String(bytes20);

                        LogUtil.log(result);
                        JSONObject jsonObject = new JSONObject(result);
                        String resultCode = jsonObject.getString("resultCode");
                        String msg = jsonObject.getString("msg");

                        if ("00".equals(resultCode)) {
                            //上传成功
                            licenseUploadPath = jsonObject.getString("path");
                            //提交了
                            submitLoanInfo();

                        } else {
                            hideLoading();
                            CommonUtil.showToastMessage(AnyangLoanDetailActivity.this, "营业执照上传失败:" + msg);
                        }

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes20, Throwable throwable) {
                hideLoading();
                CommonUtil.showToastMessage(AnyangLoanDetailActivity.this, "营业执照上传失败");
            }
        });


    }


    /**
     * 提交申请
     */
    private void submitLoanInfo() {


        // Reads the values back from the views that restoreSavedInfo and the pickers filled.
        // loanName is sent in the store position and loanStoreName in the name position, matching
        // applyLoan's parameter order.
        String store = loanName.getText().toString().trim();
        String idcard = loanCrad.getText().toString().trim();
        String phone = loanPhone.getText().toString().trim();
        String code = loanCode.getText().toString().trim();
        String name = loanStoreName.getText().toString().trim();
        String city = address.getText().toString().trim();
        String cityAddress = addressStreet.getText().toString().trim();
        String money = loanMoney.getText().toString().trim();
        String time = loanTime.getText().toString().trim();
        String use = loanDo.getText().toString().trim();

        showLoadingMessage("正在提交贷款信息...");
        // City and street are joined with no separator. For example, "广东省广州市天河区" plus "中山大道1号"
        // gives "广东省广州市天河区中山大道1号".
        MerchantApi.applyLoan(this, loanInfo.getIds(), store, idcard, phone, code,
                city + cityAddress, money, time, use, frontUploadPath, backUploadPath,
                licenseUploadPath, new AsyncHttpResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {

                        hideLoading();
                        if (responseBody != null) {
                            try {
                                String result = new String(responseBody);
                                String resultString = result;
                                // Tries AES decryption first. If that throws, resultString keeps
                                // the raw body, so both encrypted and plain JSON replies get
                                // parsed.
                                try {
                                    resultString = AesUtil.decryptAes(result,
                                            "YOUR_BODY_KEY_HERE");
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                LogUtil.log("result----" + resultString);
                                JSONObject jsonObject = new JSONObject(resultString);

                                String resultCode = jsonObject.getString("resultCode");

                                // On "00" it opens the success screen and finishes this one, so
                                // pressing back does not return to the submitted form. Any other
                                // code shows the server's msg.
                                if ("00".equals(resultCode)) {
                                    startActivity(new Intent(AnyangLoanDetailActivity.this, LoanAnyangSuccessActivity.class));
                                    finish();
                                } else {
                                    showToast(jsonObject.getString("msg"));
                                }


                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                        hideLoading();

                        if (responseBody != null) {
                            String errorMsg = new String(responseBody);
                            LogUtil.log("result----" + errorMsg);

                        }
                    }
                });


    }


    /**
     * Option 0 is the camera, with permission request code 4. Option 1 is the gallery, with code
     * 3. When isCameraPermission returns false, onRequestPermissionsResult receives the same codes
     * and resumes the chosen action if permission is granted.
     */
    public void showImageSourceDialog() {

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        String[] pickType = new String[]{"拍照", "相册"};
        builder.setItems(pickType, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                switch (which) {
                    case 0: {
                        if (CommonUtil.isCameraPermission(AnyangLoanDetailActivity.this,
                                4)) {
                            takePhoto();
                        }
                        break;
                    }

                    case 1: {
                        if (CommonUtil.isCameraPermission(AnyangLoanDetailActivity.this,
                                3)) {
                            pickFromGallery();
                        }
                        break;
                    }
                }
            }
        });
        builder.show();
    }

    /**
     * Result code 6 tells onActivityResult to resolve the returned content URI into a file path.
     */
    public void pickFromGallery() {
        Intent intent = new Intent(Intent.ACTION_PICK,
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        startActivityForResult(intent, 6);
    }

    /**
     * Creates the target file first. With EXTRA_OUTPUT, the camera writes the full image into that
     * file, so onActivityResult uses cameraFile rather than the returned intent. If the file
     * cannot be created, the camera is not started.
     */
    public void takePhoto() {

        cameraFile = ImageFileUtil.createImageFile("");
        if (cameraFile == null) {
            showToast("创建文件失败，请重试");
            return;
        }

        Intent intent = new Intent(
                MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(
                MediaStore.EXTRA_OUTPUT,
                Uri.fromFile(cameraFile));

        startActivityForResult(intent, 5);
    }

    /**
     * An empty grantResults array, as when the request is cancelled, is treated the same as a
     * denial.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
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
                    takePhoto();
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
     * Only RESULT_OK is handled. Code 5 takes the path from cameraFile, and code 6 resolves the
     * gallery URI. Any other code leaves imgpath empty.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent cameraIntent) {


        if (resultCode == RESULT_OK) {
            String imgpath = "";
            switch (requestCode) {

                case 5: {
                    imgpath = cameraFile.getAbsolutePath();
                    LogUtil.log("imgpath" + imgpath);
                    break;
                }
                case 6: {
                    Uri uri = cameraIntent.getData();
                    imgpath = ImageFileUtil.getPathFromUri(this, uri);

                    break;
                }

            }


            // Decodes the chosen image and writes it to a fresh file through saveBitmap; that new
            // file is what the HTTP upload sends. BitmapFactory.decodeFile returns null for a path
            // it cannot decode. An IOException also clears selectedBitmap. In either case the
            // block below updates no slot.
            try {
                selectedBitmap = BitmapFactory.decodeFile(imgpath);
                compressedFile = ImageFileUtil.createImageFile("");
                if (compressedFile == null) {
                    showToast("创建图片失败，请重试");
                    return;
                }
                ImageFileUtil.saveBitmap(this, compressedFile.getAbsolutePath(),
                        selectedBitmap);
            } catch (IOException e) {
                selectedBitmap = null;
                showToast("失败，请重试");
                e.printStackTrace();
            }

            // The three checks are exclusive, and imageType picks the slot. Each slot gets the
            // re-saved file, the source path, and a thumbnail built from the source path.
            if (selectedBitmap != null) {
                if (imageType == 0) {
                    frontImageFile = compressedFile;
                    frontImagePath = imgpath;
                    loanFront.setImageBitmap(ImageFileUtil.getSmallBitmap(imgpath));

                }

                if (imageType == 1) {
                    backImageFile = compressedFile;
                    backImagePath = imgpath;
                    loanBack.setImageBitmap(ImageFileUtil.getSmallBitmap(imgpath));


                }

                if (imageType == 2) {
                    licenseImageFile = compressedFile;
                    licenseImagePath = imgpath;
                    loanLicense.setImageBitmap(ImageFileUtil.getSmallBitmap(imgpath));
                }


            }


        }
    }

    /**
     * 地址选择
     */
    private void showCityPicker() {
        // Opens the picker preset to the last chosen province, city and district, showing all
        // three levels.
        if (province != null && city != null && district != null) {

            CityPicker cityPicker = new CityPicker.Builder(AnyangLoanDetailActivity.this)

                    .textSize(14)
                    .title("")
                    .titleBackgroundColor("#FFFFFF")
                    .confirmTextColor("#1376e5")
                    .cancelTextColor("#1376e5")
                    .province(province)
                    .city(city)
                    .district(district)
                    .textColor(Color.parseColor("#000000"))
                    .provinceCyclic(true)
                    .cityCyclic(false)
                    .districtCyclic(false)
                    .visibleItemsCount(7)
                    .itemPadding(10)
                    .onlyShowProvinceAndCity(false)
                    .build();
            cityPicker.show();
            cityPicker.setOnCityItemClickListener(new CityPicker.OnCityItemClickListener() {
                @Override
                public void onSelected(String... citySelected) {
                    // With onlyShowProvinceAndCity(false), the picker returns province, city and
                    // district in that order. They are joined with no separators, so "广东省", "广州市"
                    // and "天河区" display as "广东省广州市天河区".
                    String provinceName = citySelected[0];
                    String cityName = citySelected[1];
                    String disctrict = citySelected[2];
                    address.setText(provinceName.trim() + cityName.trim() + disctrict.trim());
                    //判断是否切换了城市
                    if (city != null) {
                        city.equals(cityName);

                    }

                    province = provinceName.trim();
                    city = cityName.trim();
                    district = disctrict.trim();
                    // Any new area selection clears the street field. The user must then type a
                    // street again before validateForm passes.
                    addressStreet.setText("");


                    province = citySelected[0];

                }

                @Override
                public void onCancel() {
                }
            });
        }
    }

    /**
     * 发送短信验证码
     */
    private void sendSmsCode() {
        // Checks the raw phone text, but the request sends the trimmed text. If the check passes,
        // it disables the code button, sets the global countdown flag, and runs a 60-second
        // CountdownTask on its own thread that posts to countDownHandler.
        if (StringUtil.isBlank(loanPhone.getText().
                toString()) || !StringUtil.isPhoneNumber(loanPhone.getText().
                toString())) {

            showToast("手机号输入不正确");

        } else {

            loanNumber.setEnabled(false);
            //开启倒计时
            Globe.INSTANCE.setCountingDown(true);
            countDownTask = new CountdownTask(countDownHandler, 60);
            new Thread(countDownTask).start();

            // The countdown is already running before this request, so the button stays disabled
            // until the countdown finishes, even when the request fails.
            MerchantApi.requestVerifyCode(this, loanPhone.getText().
                    toString().
                    trim(), "B03", new AsyncHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] rsp) {
                    if (rsp != null) {
                        try {
                            String result = new String(rsp);
                            String resultString = result;
                            try {
                                // Same decrypt-or-raw fallback as submitLoanInfo. The reply's
                                // resultCode decides between the success toast and the server's
                                // msg.
                                resultString = AesUtil.decryptAes(result,
                                        "YOUR_BODY_KEY_HERE");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            LogUtil.log("getSMSCode----" + resultString);
                            JSONObject jsonObject = new JSONObject(resultString);
                            String resultCode = jsonObject.getString("resultCode");
                            String msg = jsonObject.getString("msg");

                            if ("00".equals(resultCode)) {
                                //获取验证码成功
                                showToast("获取验证码成功");
                            } else {
                                showToast(msg);
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] bytes, Throwable throwable) {
                    //验证码获取失败

                    showToast("获取验证码失败，请重试");

                }
            });
        }
    }


    /**
     * Runs on the main thread, where the activity created it, so it can update loanNumber. It
     * drops every message while Globe's countdown flag is false. For what = 100, arg1 holds the
     * seconds left, so 42 shows "42秒". For what = 101, it restores the label and re-enables the
     * button.
     */
    Handler countDownHandler = new Handler() {
        @Override
        public void handleMessage(Message message) {

            super.handleMessage(message);
            if (!Globe.INSTANCE.isCountingDown()) {
                return;
            }
            switch (message.what) {
                case 100:
                    loanNumber.setText(
                            message.arg1 + "秒");
                    break;
                case 101:
                    loanNumber.setText(

                            getString(R.string.getcode));
                    loanNumber.setEnabled(true);
                    break;
            }
        }
    };

    /**
     * Progress of COS puts is not shown.
     */
    @Override
    public void onProgress(long progress) {

    }

    /**
     * Entry point of the COS chain. Message 0 shows a loading dialog, then forwards message 0 to
     * uploadHandler to start the front image put.
     */
    private final Handler startUploadHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0: {


                    showLoadingMessage("");

                    Message message = new Message();
                    message.what = 0;
                    uploadHandler.sendMessage(message);


                    break;
                }


            }

        }
    };

    /**
     * 上传
     */
    private final Handler uploadHandler = new Handler() {
        // Step machine for the COS chain. Cases 0 to 2 set uploadStep before starting that image's
        // put, so the callback reports the right step. Case 3 submits the application.
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0: {


                    uploadStep = 0;
                    updateLoadingMessage("正在上传身份证正面");
                    cosPutObject.putObjectForSamllFile(cosManager, frontCosPath, frontImagePath);

                    break;
                }
                case 1: {

                    uploadStep = 1;

                    updateLoadingMessage("正在上传身份证反面");
                    cosPutObject.putObjectForSamllFile(cosManager, backCosPath, backImagePath);

                    break;
                }
                case 2: {


                    uploadStep = 2;

                    updateLoadingMessage("正在上传营业执照");
                    cosPutObject.putObjectForSamllFile(cosManager, licenseCosPath, licenseImagePath);


                    break;
                }

                case 3: {


                    submitLoanInfo();

                    break;
                }


            }

        }
    };


    /**
     * Maps a finished step n to uploadHandler step n + 1. For example, step 1 done sends what = 2
     * (license put), and step 2 done sends what = 3 (submitLoanInfo).
     */
    private Handler uploadSuccessHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0: {

                    updateLoadingMessage("身份证正面上传成功");

                    Message message = new Message();
                    message.what = 1;
                    uploadHandler.sendMessage(message);


                    break;
                }
                case 1: {

                    updateLoadingMessage("身份证反面上传成功");
                    Message message = new Message();
                    message.what = 2;
                    uploadHandler.sendMessage(message);

                    break;
                }
                case 2: {


                    updateLoadingMessage("营业执照上传成功");

                    Message message = new Message();
                    message.what = 3;
                    uploadHandler.sendMessage(message);
                    break;
                }


            }

        }
    };

    /**
     * Hides loading and names the image that failed. Nothing is sent onward, so the chain ends at
     * that step.
     */
    private Handler uploadFailHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0: {

                    hideLoading();
                    CommonUtil.showToastMessageCenter(AnyangLoanDetailActivity.this,
                            "身份证正面上传失败，请重新上传");
                    break;
                }
                case 1: {

                    hideLoading();
                    CommonUtil.showToastMessageCenter(AnyangLoanDetailActivity.this,
                            "身份证反面上传失败，请重新上传");
                    break;
                }
                case 2: {


                    hideLoading();
                    CommonUtil.showToastMessageCenter(AnyangLoanDetailActivity.this,
                            "营业执照上传失败，请重新上传");
                    break;
                }

            }

        }
    };


    /**
     * The callback's thread is not fixed by this code. Sending a Message to a Handler created on
     * the main thread moves the handling there. uploadStep becomes the message's what, and a value
     * outside 0 to 2 sends nothing.
     */
    @Override
    public void onSuccess(COSRequest cosRequest, COSResult cosResult) {

        if (uploadStep == 0) {

            LogUtil.error("断点3");

            Message message = new Message();
            message.what = uploadStep;
            uploadSuccessHandler.sendMessage(message);


        }
        if (uploadStep == 1) {

            Message message = new Message();
            message.what = uploadStep;
            uploadSuccessHandler.sendMessage(message);
        }
        if (uploadStep == 2) {

            Message message = new Message();
            message.what = uploadStep;
            uploadSuccessHandler.sendMessage(message);
        }


    }

    /**
     * Same mapping as onSuccess, but to the failure handler.
     */
    @Override
    public void onFailed(COSRequest cosRequest, COSResult cosResult) {


        // A failure goes only to uploadFailHandler, which ends the chain without retrying.
        if (uploadStep == 0) {

            Message message = new Message();
            message.what = uploadStep;
            uploadFailHandler.sendMessage(message);
        }
        if (uploadStep == 1) {

            Message message = new Message();
            message.what = uploadStep;
            uploadFailHandler.sendMessage(message);
        }
        if (uploadStep == 2) {

            Message message = new Message();
            message.what = uploadStep;
            uploadFailHandler.sendMessage(message);
        }

    }

    /**
     * A cancelled put sends no message, so neither the success handler nor the failure handler
     * runs.
     */
    @Override
    public void onCancel(COSRequest cosRequest, COSResult cosResult) {


    }
}
