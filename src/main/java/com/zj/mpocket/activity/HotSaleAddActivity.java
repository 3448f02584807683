/*
 * Screen for creating or editing a hot-sale bundle: the merchant fills in text fields, builds a
 * list of package items whose prices are summed into a total, and picks or photographs one image
 * before submitting to the merchant API. The intent extra "type" sets the mode, and in edit mode
 * the stored record is fetched and loaded into the form and the item list. An image goes through a
 * permission check, the camera or gallery, a 16:9 crop, and a main-thread Handler that makes a
 * thumbnail and shows it. On submit a blank imageUrl causes an upload first, and its returned path
 * is then sent by addHotSale or editHotSale, which close the screen with RESULT_OK on success.
 */
package com.zj.mpocket.activity;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.soundcloud.android.crop.Crop;
import com.zj.mpocket.COSutils.CosManager;
import com.zj.mpocket.R;
import com.zj.mpocket.AppConfig;
import com.zj.mpocket.adapter.HotSaleAddAdapter;
import com.zj.mpocket.base.BaseActivity;
import com.zj.mpocket.MerchantApi;
import com.zj.mpocket.model.HotSaleModel;
import com.zj.mpocket.model.SaleModel;
import com.zj.mpocket.utils.AesUtil;
import com.zj.mpocket.utils.CommonUtil;
import com.zj.mpocket.utils.DialogHelper;
import com.zj.mpocket.utils.ImageFileUtil;
import com.zj.mpocket.utils.ImageLoadUtil;
import com.zj.mpocket.utils.LogUtil;
import com.zj.mpocket.utils.SharedPrefsUtil;
import com.zj.mpocket.utils.StringUtil;
import com.zj.mpocket.view.ListViewForScrollView;

import cz.msebera.android.httpclient.Header;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 添加爆款
 */
public class HotSaleAddActivity extends BaseActivity implements HotSaleAddAdapter.OnItemDeleteListener {

    @BindView(R.id.et_hotsale_name)
    EditText etHotsaleName;
    @BindView(R.id.et_favorable_amt)
    EditText etFavorableAmt;
    @BindView(R.id.et_content)
    EditText etContent;
    @BindView(R.id.et_other_content)
    EditText etOtherContent;
    @BindView(R.id.et_notice)
    EditText etNotice;
    /**
     * Name, quantity and price inputs for one package item; tv_add reads all three and appends a
     * SaleModel.
     */
    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.et_num)
    EditText etNum;
    @BindView(R.id.et_price)
    EditText etPrice;
    /**
     * Shows saleModels through HotSaleAddAdapter; every change to the list is followed by
     * adapter.setData so the rows match.
     */
    @BindView(R.id.listview)
    ListViewForScrollView listview;
    /**
     * Shows the sum of item prices as "￥<total>元"; it is written by updateTotalPrice and, in edit
     * mode, by fillForm.
     */
    @BindView(R.id.tv_all_price)
    TextView tvAllPrice;
    @BindView(R.id.lly_all_price)
    LinearLayout llyAllPrice;
    @BindView(R.id.show_image)
    ImageView showImage;

    /**
     * Package items shown in the list; the same reference is handed to the adapter, and loadDetail
     * swaps in the server's list when it has one.
     */
    List<SaleModel> saleModels;
    HotSaleAddAdapter adapter;
    /**
     * 0 means add (the default when the extra is absent), 1 loads an existing record; the submit
     * paths call addHotSale only for 0 and editHotSale for any other value.
     */
    int type;
    /**
     * Server path of the bundle image. A blank value means the current image has not been uploaded
     * yet, so submitForm uploads before saving; showing a newly picked bitmap resets it to "".
     */
    String imageUrl;
    /**
     * Sum of item prices as a string. It is sent as the bundle amount and compared with the
     * favourable price in submitForm.
     */
    String totalPrice;
    /**
     * Record being edited; it is first read from the intent extras, then replaced by the copy
     * parsed in loadDetail, and its ids identify the record in editHotSale.
     */
    HotSaleModel hotSaleModel;

    /**
     * Local path of the picked or captured image. For gallery picks it is moved to the crop output
     * file before cropping, so after a crop it points at the cropped result.
     */
    private String imagePath;
    private String thumbPath;
    /**
     * File sent by uploadImage; it is set to the thumbnail, or to the original image when no
     * thumbnail could be written.
     */
    private File imageFile;

    CosManager cosUtils;

    /**
     * Created on the main thread without an explicit Looper, so it runs on the main looper; the
     * worker thread in onActivityResult posts here to touch views. Messages: 4 builds a thumbnail
     * after a crop, 6 shows a bitmap, 5 starts the image upload.
     */
    private final Handler handler = new Handler() {

        public void handleMessage(Message msg) {
            if (msg.what == 4) {
                // 裁剪完图片，更新图片显示
                Bitmap bitmap;
                // Images over 800 × 1024 = 819200 bytes are decoded with getSmallBitmap, and
                // smaller ones with decodeBitmap.
                if (new File(imagePath).length() > 800 * 1024) {
                    bitmap = ImageFileUtil.getSmallBitmap(imagePath);
                } else {
                    bitmap = ImageFileUtil.decodeBitmap(HotSaleAddActivity.this, imagePath);
                }

                if (null != bitmap) {

                    String dir = Environment.getExternalStorageDirectory()
                            .getAbsolutePath()
                            + "/koudai/camera/";

                    // Takes the file name after the last separator, e.g. "/x/y/IMG_1.jpg" gives
                    // "IMG_1.jpg", which becomes "thumb_IMG_1.jpg" in the camera directory below.
                    String fileName = imagePath.substring(imagePath.lastIndexOf(File.separator) + 1);

                    String uploadImageCachePath = dir + fileName;

                    // A file that is already a thumbnail in the camera directory is reused as is
                    // instead of getting a second "thumb_" prefix.
                    if (fileName.startsWith("thumb_") && new File(uploadImageCachePath).exists()) {
                        thumbPath = uploadImageCachePath;
                        imageFile = new File(thumbPath);
                    } else {
                        fileName = "thumb_" + fileName;
                        thumbPath = dir + fileName;
                        // An existing thumbnail with the derived name is reused, so picking the
                        // same image twice does not write it again.
                        if (new File(thumbPath).exists()) {
                            imageFile = new File(thumbPath);
                        } else {
                            try {
                                ImageFileUtil.saveThumbnail(HotSaleAddActivity.this, imagePath, thumbPath, bitmap, 90);
                                // If saveThumbnail throws, the original at imagePath is kept and
                                // used as the upload file.
                                imageFile = new File(thumbPath);
                            } catch (IOException e) {
                                e.printStackTrace();
                                imageFile = new File(imagePath);
                            }
                        }
                    }
                    // 删除原图
                    if (!new File(imagePath).equals(imageFile))
                        new File(imagePath).delete();

                    // The decoded bitmap is passed on as message 6, so displaying it goes through
                    // the same code as the system-gallery path.
                    Message message = new Message();
                    message.what = 6;
                    message.obj = bitmap;
                    handler.sendMessage(message);
                }
            } else if (msg.what == 6) {
                if (msg.obj != null) {
                    // The bitmap currently shown is recycled before being replaced, which frees
                    // its memory at once; the cast expects the view to hold a BitmapDrawable.
                    BitmapDrawable drawable = (BitmapDrawable) showImage.getDrawable();
                    if (!drawable.getBitmap().isRecycled()) {
                        drawable.getBitmap().recycle();
                    }
                    showImage.setImageBitmap((Bitmap) msg.obj);
                    // Clearing the server path marks the new image as not uploaded, so the next
                    // submit uploads it.
                    imageUrl = "";
                }
            } else if (msg.what == 5) {
                // 上传图片
                uploadImage();
            }
        }

    };

    private static String[] permissions = new String[]{
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA};


    private Handler submitHandler = new Handler() {
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                if (type == 0)
                    addHotSale();
                else
                    editHotSale();
            }
        }
    };

    /**
     * Sets up the adapter on the shared list, reads the mode from the intent, starts the detail
     * request in edit mode, then initialises CosManager and requests the upload configuration.
     */
    @Override
    protected void initView() {
        saleModels = new ArrayList<SaleModel>();
        adapter = new HotSaleAddAdapter(this, saleModels);
        adapter.setOnItemDeleteListener(this);
        listview.setAdapter(adapter);
        // getExtras() must be non-null here, because the activity is always started with a bundle
        // holding "type".
        type = getIntent().getExtras().getInt("type", 0);
        if (type == 1) {
            hotSaleModel = (HotSaleModel) getIntent().getExtras().getSerializable("hotsale");
            loadDetail(hotSaleModel.getIds());
        }

        cosUtils = CosManager.getInstance();
        cosUtils.init(getApplicationContext());
        fetchUploadConfig();
    }

    /**
     * Sends the stored merchant account to getPayment. On resultCode "00" it saves
     * "uploadInterfaceUrl" into the same preferences file under "upload_image_address"; any other
     * code is ignored without a message.
     */
    private void fetchUploadConfig() {
        String merchantAccount = SharedPrefsUtil.getString2(this, "user_info_gd_pu", Context.MODE_PRIVATE, "merchant_account", null);
        MerchantApi.getPayment(this, merchantAccount, null, new AsyncHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                if (responseBody != null) {
                    try {
                        String result = new String(responseBody);

                        try {
                            // If decryption throws, result keeps the raw response text and the
                            // JSON parse below runs on that instead.
                            result = AesUtil.decryptAes(result, "YOUR_AES_KEY");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        LogUtil.log("getPaymentHotSale----" + result);
                        JSONObject obj = new JSONObject(result);
                        String resultCode = obj.getString("resultCode");
                        if ("00".equals(resultCode)) {
                            String uploadImageAddress = obj.getString("uploadInterfaceUrl");

                            SharedPrefsUtil.putString2(HotSaleAddActivity.this, "user_info_gd_pu", Context.MODE_PRIVATE, "upload_image_address", uploadImageAddress);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // On failure, the raw response body, if present, is shown to the user as a toast.
                if (responseBody != null) {
                    String result = new String(responseBody);
                    CommonUtil.showToastMessage(HotSaleAddActivity.this, result);
                }
            }
        });
    }

    //填充表单
    private void fillForm() {
        // Copies the loaded record into the form, resolves the image URL and shows the stored
        // total. Nothing is done until loadDetail has produced a record.
        if (hotSaleModel == null) return;
        etHotsaleName.setText(hotSaleModel.getName());
        etFavorableAmt.setText(hotSaleModel.getFavorable_amt());
        etContent.setText(hotSaleModel.getContents());
        etOtherContent.setText(hotSaleModel.getOther_contents());
        etNotice.setText(hotSaleModel.getNotice());
        // A relative path is prefixed with AppConfig.IMAGE_BASE_URL for display, e.g. "img/a.jpg"
        // loads IMAGE_BASE_URL + "img/a.jpg", while imageUrl keeps the unprefixed value that is
        // later sent back on save.
        imageUrl = CommonUtil.getFirstUrl(hotSaleModel.getUrl());
        if (!imageUrl.startsWith("http"))
            ImageLoadUtil.loadImage(showImage, AppConfig.IMAGE_BASE_URL + imageUrl, ImageLoadUtil.ImageStyle.PHOTO);
        else
            ImageLoadUtil.loadImage(showImage, imageUrl, ImageLoadUtil.ImageStyle.PHOTO);
        // The total is taken from the record as stored rather than recomputed from the item list.
        totalPrice = hotSaleModel.getAmt();
        tvAllPrice.setText("￥" + totalPrice + "元");
    }

    @Override
    protected boolean showBackButton() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_hot_sale;
    }

    @Override
    protected int getTitleRes() {
        return R.string.hotsale_add;
    }

    @Override
    protected int getMenuResId() {
        return 0;
    }

    @Override
    public void onItemDelete(final int position) {
        DialogHelper.showConfirmDialog(this, "是否确定删除" + saleModels.get(position).getName() + "？", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                saleModels.remove(position);
                adapter.setData(saleModels);
                updateTotalPrice();
            }
        }, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
            }
        });
    }

    //提交表单
    private void submitForm() {
        if (StringUtil.isBlank(etHotsaleName.getText().toString().trim())) {
            showToast("爆款名称不能为空");
            return;
        }

        if (StringUtil.isBlank(etContent.getText().toString().trim())) {
            showToast("爆款说明不能为空");
            return;
        }

        if (saleModels == null || saleModels.size() <= 0) {
            showToast("未添加套餐内容");
            return;
        }

        if (StringUtil.isBlank(etFavorableAmt.getText().toString().trim())) {
            showToast("口袋特惠价格未填写");
            return;
        }

        if (!StringUtil.isMoneyAmount(etFavorableAmt.getText().toString().trim())) {
            showToast("口袋特惠价格最多保留两位小数");
            return;
        }

        if (StringUtil.isBlank(etOtherContent.getText().toString().trim())) {
            showToast("其他说明不能为空");
            return;
        }

        if (StringUtil.isBlank(etNotice.getText().toString().trim())) {
            showToast("消费须知不能为空");
            return;
        }
        if (StringUtil.isBlank(imagePath) && type == 0) {
            showToast("爆款图片不能为空");
            return;
        }
        // Compares numerically, e.g. a favourable price of 30 against a totalPrice of "25.00" is
        // rejected. The money-format check above has already vetted the left side, and totalPrice
        // comes from updateTotalPrice or the loaded record.
        if (Double.parseDouble(etFavorableAmt.getText().toString()
                .trim()) > Double.parseDouble(totalPrice)) {
            showToast("口袋特惠价格不能高于门市价");
            return;
        }
        // A blank imageUrl means a new image is waiting, so it is uploaded through message 5 and
        // the save runs from uploadImage's success handler. Otherwise the save runs at once with
        // the existing path.
        if (StringUtil.isBlank(imageUrl)) {
            showLoadingMessage("上传爆款图片...");
            Message msg = new Message();
            msg.what = 5;
            handler.sendMessage(msg);
        } else {
            if (type == 0)
                addHotSale();
            else
                editHotSale();
        }

    }

    /**
     * Requests the record's details. On resultCode "00" the "explosion" object fills the form and
     * a non-empty "explosionmnList" replaces the item list; any other code shows the server
     * message. The loading dialog is hidden in both callbacks.
     */
    private void loadDetail(String ids) {
        showLoadingMessage("在获取数据中...");
        MerchantApi.getExplosionDetail(this, ids, new AsyncHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                hideLoading();
                if (responseBody != null) {
                    try {
                        String result = new String(responseBody);

                        try {
                            result = AesUtil.decryptAes(result, "YOUR_AES_KEY");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        LogUtil.log("merchantExplosionGetDetail----" + result);
                        JSONObject obj = new JSONObject(result);
                        String resultCode = obj.getString("resultCode");
                        // getString throws JSONException if "msg" is missing, which drops to the
                        // catch and skips the rest of the response.
                        String msg = obj.getString("msg");

                        if ("00".equals(resultCode)) {
                            String explosion = obj.getString("explosion");
                            if (!StringUtil.isBlank(explosion)) {
                                hotSaleModel = JSON.parseObject(explosion, HotSaleModel.class);
                                fillForm();
                            }
                            String explosionmnList = obj.getString("explosionmnList");
                            if (!StringUtil.isBlank(explosionmnList)) {
                                List<SaleModel> ids = JSON.parseArray(explosionmnList, SaleModel.class);
                                if (ids != null && ids.size() > 0) {
                                    saleModels = ids;
                                    adapter.setData(saleModels);
                                }
                            }
                        } else {
                            showToast(msg);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                hideLoading();
            }
        });
    }

    /**
     * tvOK submits the form, btn_add opens the image-source dialog, and tv_add appends a package
     * item from the three item inputs.
     */
    @OnClick({R.id.tvOK,R.id.btn_add,R.id.tv_add})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvOK:
                submitForm();
                break;
            case R.id.btn_add:
                showImageSourceDialog();
                break;
            case R.id.tv_add:
                // Name and quantity only need to be non-blank; the price must pass isMoneyAmount.
                // The item inputs are not cleared after adding.
                if (StringUtil.isBlank(etName.getText().toString().trim()) ||
                        StringUtil.isBlank(etNum.getText().toString().trim())) {
                    showToast("套餐内容未填完整");
                    return;
                }
                if (!StringUtil.isMoneyAmount(etPrice.getText().toString().trim())) {
                    showToast("套餐价格填写有误,至多保留两位小数");
                    return;
                }
                saleModels.add(new SaleModel(etName.getText().toString().trim(), etNum.getText().toString().trim(), etPrice.getText().toString().trim()));
                adapter.setData(saleModels);
                updateTotalPrice();
                break;
        }
    }

    /**
     * Sums all item prices through parsePrice, so blank or unparsable prices count as 0, then
     * formats the sum to two decimals. E.g. "12.5", "abc" and "" give 12.5 before formatting.
     */
    private void updateTotalPrice() {
        double price = 0;
        for (SaleModel model : saleModels) {
            String p = model.getPrice();
            price += parsePrice(p);
        }
        totalPrice = StringUtil.formatTwoDecimals(price + "");
        tvAllPrice.setText("￥" + totalPrice + "元");
    }


    /**
     * Returns 0 for a blank price or any parse failure instead of throwing, so one bad item cannot
     * break the total.
     */
    public double parsePrice(String price) {
        if (StringUtil.isBlank(price)) {
            return 0;
        }else{
            try{
                return Double.parseDouble(price);
            }catch (Exception e){
                return 0;
            }
        }
    }

    /**
     * Uploads imageFile. On resultCode "00" it stores the returned path, preferring
     * "full_picture_path" when present and non-blank and otherwise using "path", then continues
     * straight into addHotSale or editHotSale. This response is parsed as plain JSON with no
     * decryption step.
     */
    private void uploadImage() {
        MerchantApi.uploadImage(this, imageFile, new AsyncHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers,
                                  byte[] responseBody) {

                if (responseBody != null) {
                    try {
                        String result = new String(responseBody);
                        LogUtil.error("uploadImage>>>" + result);
                        JSONObject jsonObject = new JSONObject(result);
                        String resultCode = jsonObject.getString("resultCode");
                        String msg = jsonObject.getString("msg");
                        if ("00".equals(resultCode)) {
                            String url = null;
                            if (jsonObject.has("full_picture_path"))
                                url = jsonObject.getString("full_picture_path");
                            if (!StringUtil.isBlank(url)) {
                                imageUrl = url;
                            } else
                                imageUrl = jsonObject.getString("path");
                            if (type == 0)
                                addHotSale();
                            else
                                editHotSale();

                        } else {
                            // Only the failure branches hide the loading dialog here; on success
                            // it stays up while the save request runs.
                            hideLoading();
                            showToast(msg);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers,
                                  byte[] responseBody, Throwable error) {
                hideLoading();
                showToast("上传图片失败，请重试");
                if (responseBody != null) {
                    String result = new String(responseBody);
                    LogUtil.log(result);
                }
            }
        });
    }

    /**
     * Sends the form and items as a new record, with name and favourable price trimmed and the
     * text areas sent as typed. On resultCode "00" it sets RESULT_OK and finishes; any other code
     * shows the server message.
     */
    public void addHotSale() {
        showLoadingMessage("正在上传记录...");
        MerchantApi.addExplosion(this, etHotsaleName.getText().toString().trim(), etContent.getText().toString(), totalPrice, etFavorableAmt.getText().toString().trim(), etOtherContent.getText().toString(), etNotice.getText().toString(), imageUrl, saleModels, new AsyncHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers,
                                  byte[] responseBody) {
                hideLoading();
                if (responseBody != null) {
                    try {
                        String result = new String(responseBody);

                        try {
                            result = AesUtil.decryptAes(result, "YOUR_AES_KEY");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        LogUtil.log("result----" + result);

                        JSONObject object = new JSONObject(result);
                        String resultCode = object.getString("resultCode");
                        String msg = object.getString("msg");
                        if ("00".equals(resultCode)) {
                            showToast("添加爆款成功");
                            setResult(RESULT_OK);
                            finish();
                        } else {
                            showToast(msg);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers,
                                  byte[] responseBody, Throwable error) {
                hideLoading();
                if (responseBody != null) {
                    String result = new String(responseBody);
                    LogUtil.log("result----" + result);
                }
            }
        });
    }

    /**
     * Same as addHotSale, but it calls updateExplosion with the loaded record's ids, so it relies
     * on hotSaleModel being set in edit mode.
     */
    public void editHotSale() {
        showLoadingMessage("正在上传记录...");
        MerchantApi.updateExplosion(this, hotSaleModel.getIds(), etHotsaleName.getText().toString().trim(), etContent.getText().toString(), totalPrice, etFavorableAmt.getText().toString().trim(), etOtherContent.getText().toString(), etNotice.getText().toString(), imageUrl, saleModels, new AsyncHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers,
                                  byte[] responseBody) {
                hideLoading();
                if (responseBody != null) {
                    try {
                        String result = new String(responseBody);

                        try {
                            result = AesUtil.decryptAes(result, "YOUR_AES_KEY");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        LogUtil.log("result----" + result);

                        JSONObject object = new JSONObject(result);
                        String resultCode = object.getString("resultCode");
                        String msg = object.getString("msg");
                        if ("00".equals(resultCode)) {
                            showToast("编辑成功");
                            setResult(RESULT_OK);
                            finish();
                        } else {
                            showToast(msg);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers,
                                  byte[] responseBody, Throwable error) {
                hideLoading();
                if (responseBody != null) {
                    String result = new String(responseBody);
                    LogUtil.log("result----" + result);
                }
            }
        });
    }

    /**
     * Request codes 2 and 3 match the codes passed to isCameraPermission in showImageSourceDialog.
     * Only the first grant result is checked, and other codes go to the superclass.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case 2:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    openCameraWithNewFile();
                } else {
                    CommonUtil.showToastMessage(this, "相机访问权限被拒绝");
                }
                break;
            case 3:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    ImageFileUtil.openGallery(this, 1);
                } else {
                    CommonUtil.showToastMessage(this, "访问相册权限被拒绝");
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }
    }

    @Override
    public void onActivityResult(final int requestCode, int resultCode, final Intent intent) {
        if (resultCode == RESULT_OK) {
            new Thread() {
                private String imgPath;

                @Override
                public void run() {
                    if (requestCode == 1) {// 相册选图
                        if (intent == null) {
                            return;
                        }
                        // The gallery screen returns the chosen file path in the "imgPath" extra;
                        // without it, any earlier imagePath is used.
                        this.imgPath = intent.getStringExtra("imgPath");
                        if (this.imgPath != null) {
                            imagePath = this.imgPath;
                        }
                        if (!StringUtil.isBlank(imagePath)) {
                            // The crop writes to a new file, and imagePath is switched to it
                            // before the crop starts, so handler message 4 later reads the cropped
                            // image.
                            File outFile = ImageFileUtil.createImageFile("");
                            if (outFile == null) {
                                showToast("创建图片失败，请重试");
                            } else {
                                Uri imageUri = Uri.fromFile(outFile);
                                Uri source = Uri.fromFile(new File(imagePath));
                                imagePath = outFile.getPath();
                                Crop.of(source, imageUri).withAspect(16, 9).start(HotSaleAddActivity.this);
                            }
                        }
                    } else if (requestCode == 2) {// 拍照
                        if (!StringUtil.isBlank(imagePath)) {
                            Uri source = Uri.fromFile(new File(imagePath));
                            // The camera already wrote to imagePath in openCameraWithNewFile, so
                            // the crop overwrites that same file.
                            Crop.of(source, source).withAspect(16, 9).start(HotSaleAddActivity.this);
                        }
                    } else if (requestCode == Crop.REQUEST_CROP) {// 剪切图片
                        // A finished crop sends message 4 so thumbnail creation and display run on
                        // the main looper.
                        if (resultCode == RESULT_OK) {
                            Message message = new Message();
                            message.what = 4;
                            handler.sendMessage(message);
                        }
                    } else if (requestCode == 7) {// 系统相册取图
                        // Resolves a content URI to a file path through the MediaStore DATA
                        // column, loads the full bitmap from the URI, and skips cropping.
                        Uri selectedImage = intent.getData();

                        String[] filePathColumn = {MediaStore.Images.Media.DATA};

                        Cursor cursor = getContentResolver()
                                .query(selectedImage, filePathColumn, null, null, null);
                        cursor.moveToFirst();

                        int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                        imagePath = cursor.getString(columnIndex);
                        String imageName = new File(imagePath).getName();
                        cursor.close();
                        if (selectedImage != null) {
                            Bitmap bitmap;
                            try {
                                bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), selectedImage);

                                String dir = Environment.getExternalStorageDirectory()
                                        .getAbsolutePath()
                                        + "/koudai/camera/";

                                thumbPath = Environment.getExternalStorageDirectory()
                                        .getAbsolutePath()
                                        + "/koudai/camera/" + imageName;

                                // Builds the "thumb_" name as in message 4 and writes the
                                // thumbnail only when it is absent, but then sets imageFile to the
                                // original path, so this path uploads the original image.
                                if (imageName.startsWith("thumb_") && new File(thumbPath).exists()) {
                                    imageFile = new File(thumbPath);
                                } else {
                                    imageName = "thumb_" + imageName;
                                    thumbPath = dir + imageName;
                                    if (!new File(thumbPath).exists()) {
                                        try {
                                            ImageFileUtil.saveThumbnail(HotSaleAddActivity.this, imagePath, thumbPath, bitmap, 90);
                                        } catch (IOException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }

                                imageFile = new File(imagePath);

                                Message message = new Message();
                                message.what = 6;
                                message.obj = bitmap;
                                handler.sendMessage(message);
                            } catch (IOException e) {
                                e.printStackTrace();
                                LogUtil.log("error", e.getMessage());
                            }
                        }
                    }
                }
            }.start();
        }
    }

    /**
     * Creates the output file first and remembers its path, because the camera writes there and
     * the request-2 result reads imagePath to crop it.
     */
    private void openCameraWithNewFile() {
        File outFile = ImageFileUtil.createImageFile("");
        if (outFile == null) {
            showToast("创建图片失败，请重试");
            return;
        }
        imagePath = outFile.getAbsolutePath();
        ImageFileUtil.openCamera(imagePath, this, 2);
    }

    /**
     * Option 0 starts the camera and option 1 the in-app gallery, each after a permission check
     * that uses request code 2 or 3. When permission is missing, onRequestPermissionsResult
     * continues the action once it is granted.
     */
    public void showImageSourceDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setItems(new String[]{"拍照", "相册"}, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface arg0, int index) {
                switch (index) {
                    case 0:// 拍照
                        if (CommonUtil.isCameraPermission(HotSaleAddActivity.this, 2)) {
                            openCameraWithNewFile();
                        }
                        break;
                    case 1:// 相册
                        if (CommonUtil.isCameraPermission(HotSaleAddActivity.this, 3)) {
                            ImageFileUtil.openGallery(HotSaleAddActivity.this, 1);
                        }
                        break;
                    default:
                        break;
                }
            }
        });
        builder.setNegativeButton("取消", null);
        builder.show();
    }
}
