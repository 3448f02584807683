/*
 * Lets a merchant pick a contest poster by camera or from the gallery, shrink it to a thumbnail,
 * upload it, and then submit the uploaded picture's URL as the application for the activity whose
 * id came in the launching intent. On start it also fetches and stores an upload address for the
 * merchant account. Picking runs through a chooser dialog, a permission check and
 * onActivityResult, where a worker thread decodes the image and writes the thumbnail. The worker
 * then posts the bitmap to bitmapHandler, which shows the preview on the main thread and starts
 * the upload. A successful upload fills posterUrl, which the submit button requires, and a
 * successful submit opens UpLoadPosterStatusActivity and closes this screen.
 */
package com.zj.mpocket.activity;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.zj.mpocket.ApiHttpClient;
import com.zj.mpocket.MerchantApi;
import com.zj.mpocket.R;
import com.zj.mpocket.base.BaseActivity;
import com.zj.mpocket.model.ApplyInfo;
import com.zj.mpocket.utils.AesUtil;
import com.zj.mpocket.utils.CommonUtil;
import com.zj.mpocket.utils.ImageFileUtil;
import com.zj.mpocket.utils.LogUtil;
import com.zj.mpocket.utils.SharedPrefsUtil;
import com.zj.mpocket.utils.StringUtil;

import cz.msebera.android.httpclient.Header;

import java.io.File;
import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 回传竞赛海报图片
 */
public class UpLoadPosterActivity extends BaseActivity {
    @BindView(R.id.iv_upload_poster)
    ImageView uploadPoster;
    @BindView(R.id.iv_upload)
    ImageView upload;
    /**
     * Set only after an upload succeeds in bitmapHandler. Each new upload clears it first, so a
     * failed upload leaves it null, and submit is refused while this is null.
     */
    private String posterUrl;//竞赛海报图片上传服务器之后的图片路径
    /**
     * imagePath is the chosen or captured source image, while thumbPath and thumbFile point to the
     * scaled copy that is actually uploaded. The worker thread in onActivityResult writes them and
     * bitmapHandler reads thumbFile.
     */
    private String imagePath, thumbPath;
    /**
     * Output location handed to the camera app in openCamera.
     */
    Uri photoUri;
    private File thumbFile;
    /**
     * Natural height of the upload icon, measured in initView; the preview is laid out as a square
     * of this size.
     */
    private int uploadHeight;
    /**
     * Id of the activity being applied for, taken from the launching intent; it is sent with the
     * submit request and passed on to the status screen.
     */
    private String activityId;


    @Override
    protected void initView() {
        // Measuring with UNSPECIFIED specs gives the icon's own desired size before any layout
        // pass has run, so the height is already usable here.
        int w = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        upload.measure(w, h);
        uploadHeight = upload.getMeasuredHeight();

        activityId = getIntent().getStringExtra("activityId");
        loadUploadImageAddress();
    }


    /**
     * Requests payment details for the merchant account stored in preferences. When the decrypted
     * reply has resultCode "00", it saves uploadInterfaceUrl under "upload_image_address" in the
     * same preferences file. On failure it only shows the raw error body as a toast.
     */
    private void loadUploadImageAddress() {

        MerchantApi.getPayment(this, SharedPrefsUtil.getString2(this,
                "user_info_gd_pu", Context.MODE_PRIVATE, "merchant_account", null), null,
                new AsyncHttpResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                        if (responseBody != null) {
                            String json = null;

                            try {
                                json = new String(responseBody);
                                try {
                                    // If decryption throws, json keeps the raw response text and
                                    // is parsed as it is; a body that is not JSON ends in the
                                    // JSONException catch and nothing is stored.
                                    json = AesUtil.decryptAes(json, "AES_KEY_PLACEHOLDER");
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                LogUtil.log("getPaymentUploadPoster----" + json);
                                JSONObject jsonObject = new JSONObject(json);
                                // getString throws when the key is missing, which is caught below
                                // and also stores nothing.
                                String resultCode = jsonObject.getString("resultCode");
                                if ("00".equals(resultCode)) {
                                    String uploadImageAddress = jsonObject.getString("uploadInterfaceUrl");
                                    SharedPrefsUtil.putString2(UpLoadPosterActivity.this, "user_info_gd_pu", Context.MODE_PRIVATE,
                                            "upload_image_address", uploadImageAddress);

                                }

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                        if (responseBody != null) {
                            String msg = new String(responseBody);
                            CommonUtil.showToastMessage(UpLoadPosterActivity.this, msg);
                        }


                    }
                });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Request codes match those passed to CommonUtil.isCameraPermission in handlePickChoice: 4
        // for the camera and 3 for the gallery. Only the first grant result is checked.
        switch (requestCode) {
            case 4:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    openCamera();
                } else {
                    CommonUtil.showToastMessage(this, "拍照权限被拒绝");
                }
                break;
            case 3:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    openGallery();
                } else {
                    CommonUtil.showToastMessage(this, "访问相册权限被拒绝");
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }
    }

    @OnClick({R.id.tvSubmit, R.id.iv_upload})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvSubmit:
                // Submitting needs both an uploaded poster URL and an activity id. With a URL but
                // no id the click does nothing, and with no URL the toast below asks the user to
                // pick the image again.
                if (posterUrl != null && activityId != null) {
                    showLoading();
                    MerchantApi.applyActivity(this, posterUrl, activityId, new
                            AsyncHttpResponseHandler() {
                                @Override
                                public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                                    hideLoading();
                                    if (responseBody != null) {

                                        String json = new String(responseBody);

                                        try {
                                            // On a decryption failure the raw body is parsed
                                            // instead.
                                            json = AesUtil.decryptAes(json, "AES_KEY_PLACEHOLDER");
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                        try {
                                            JSONObject jsonObject = new JSONObject(json);
                                            String resultCode = jsonObject.getString("resultCode");
                                            if ("00".equals(resultCode)) {
                                                // The applyInfo string is mapped with fastjson, and
                                                // only a non-null result leads on to the status
                                                // screen with the same activity id. finish then
                                                // removes this screen from the back stack.
                                                ApplyInfo applyInfo = JSON.parseObject(jsonObject.getString("applyInfo"), ApplyInfo.class);
                                                if (applyInfo != null) {

                                                    startActivity(new Intent(UpLoadPosterActivity.this, UpLoadPosterStatusActivity.class).putExtra("activityId", activityId));
                                                    finish();
                                                }
                                            } else {
                                                if (jsonObject.has("msg")) {
                                                    CommonUtil.showToastMessage(UpLoadPosterActivity.this, jsonObject.getString("msg"));
                                                }
                                            }


                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                    }


                                }

                                @Override
                                public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                                    hideLoading();
                                    // Failure bodies are parsed as plain JSON without decryption,
                                    // and a message appears only if the body has a "msg" key.
                                    if (responseBody != null) {
                                        String json = new String(responseBody);
                                        try {
                                            JSONObject jsonObject = new JSONObject(json);
                                            if (jsonObject.has("msg")) {
                                                CommonUtil.showToastMessage(UpLoadPosterActivity.this, jsonObject.getString("msg"));
                                            }
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }


                                    }
                                }
                            });
                }
                if (posterUrl == null) {
                    CommonUtil.showToastMessageDiss(this, "图片未上传成功，请重新选择图片");
                }
                break;
            case R.id.iv_upload:
                showPickDialog(R.id.iv_upload);
                break;
        }
    }


    /**
     * 获取图片的对话框
     */
    public void showPickDialog(int viewId) {
        // Item positions map to handlePickChoice: 0 takes a photo and 1 opens the gallery. The
        // cancel button only closes the dialog.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setItems(new String[]{"拍照", "相册"}, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                handlePickChoice(which);
            }
        });
        builder.setNegativeButton("取消", null);
        builder.show();
    }

    /**
     * Opens the chosen source at once when CommonUtil.isCameraPermission returns true. Otherwise
     * nothing opens here, and onRequestPermissionsResult opens the same source for codes 4 and 3
     * once permission is granted.
     */
    private void handlePickChoice(int which) {
        switch (which) {
            case 0:// 拍照

                if (CommonUtil.isCameraPermission(this, 4)) {
                    openCamera();
                }
                break;
            case 1: // 去相册选择
                if (CommonUtil.isCameraPermission(this, 3)) {
                    openGallery();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Starts the app's GalleryActivity in single-pick mode with request code 2, and
     * onActivityResult reads the picked file path from its "imgPath" extra.
     */
    public void openGallery() {
        Intent intent = new Intent(this, GalleryActivity.class);
        intent.putExtra("single", true);
        startActivityForResult(intent, 2);

    }

    /**
     * The camera writes the full-size photo into the file created here. Its path is kept in
     * imagePath because the request-code-3 branch of onActivityResult decodes from that field, not
     * from the returned intent.
     */
    public void openCamera() {
        File imgFile = ImageFileUtil.createImageFile("");
        if (imgFile == null) {
            showToast("创建文件失败，请重试");
            return;
        }
        photoUri = Uri.fromFile(imgFile);
        imagePath = imgFile.getAbsolutePath();
        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
        startActivityForResult(cameraIntent, 3);

    }

    @Override
    protected void onActivityResult(final int requestCode, int resultCode, final Intent data) {
        // Any result other than RESULT_OK is dropped. Decoding and thumbnail writing run on a new
        // thread, and results reach the UI only through the message to bitmapHandler. Request code
        // 2 is a gallery pick and 3 is a camera capture.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        new Thread() {
            private String imgPath;

            @Override
            public void run() {
                if (requestCode == 2) {
                    // 从相册选择图片
                    if (data == null)
                        return;
                    // If the gallery returns no path, imagePath keeps its earlier value, such as a
                    // previous photo, and that image is processed again.
                    imgPath = data.getStringExtra("imgPath");
                    if (imgPath != null) {
                        imagePath = imgPath;
                    }
                    if (!CommonUtil.isEmpty(imagePath)) {
                        Bitmap bitmap = null;
                        File file = new File(imagePath);
                        long length = file.length();
                        // Files over 800 * 1024 = 819,200 bytes are decoded scaled down by
                        // getSmallBitmap. A 1,000,000-byte photo takes that path, while a
                        // 500,000-byte one goes through decodeBitmap.
                        if (length > 800 * 1024) {
                            bitmap = ImageFileUtil.getSmallBitmap(imagePath);
                        } else {
                            bitmap = ImageFileUtil.decodeBitmap(UpLoadPosterActivity.this, imagePath);

                        }
                        if (bitmap != null) {
                            // Thumbnails live in a fixed folder on external storage, named after
                            // the source file with a "thumb_" prefix. Picking /x/a.jpg gives a
                            // thumbPath of that folder plus "thumb_a.jpg".
                            String path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/koudai/camera/";
                            String name = imagePath.substring(imagePath.lastIndexOf(File.separator) + 1);
                            String imgName = path + name;
                            // A picked file that is already a thumbnail in that folder is uploaded
                            // as it is, so it never gets a second prefix.
                            if (name.startsWith("thumb_")
                                    && new File(imgName).exists()) {
                                // 如果当前点击的图片名称带有前缀，并且在本地能找到此文件，就直接使用
                                thumbPath = imgName;
                                thumbFile = new File(thumbPath);
                            } else {
                                // 否则再去新建一个文件
                                imgName = "thumb_" + name;
                                thumbPath = path + imgName;
                                // 删除同名的旧缩略图，再由所选图片重新生成
                                new File(thumbPath).delete();
                                // After the delete this is true only if the old file could not be
                                // removed, and then that file is uploaded unchanged.
                                if (new File(thumbPath).exists()) {
                                    thumbFile = new File(thumbPath);
                                } else {
                                    // On IOException, no message is sent, so nothing is uploaded.
                                    try {
                                        ImageFileUtil.saveThumbnail(UpLoadPosterActivity.this,
                                                imagePath, thumbPath, bitmap, 90);
                                        thumbFile = new File(thumbPath);
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                        return;
                                    }
                                }
                            }

                            // The bitmap travels in the message for the preview, while the upload
                            // uses thumbFile, which was set just above on this thread.
                            Message message = new Message();
                            message.what = 1;
                            message.obj = bitmap;
                            bitmapHandler.sendMessage(message);
                        }


                    }
                } else if (requestCode == 3) {
                    // Reads the imagePath that openCamera set, then applies the same size
                    // threshold and thumbnail naming as the gallery branch.
                    if (!CommonUtil.isEmpty(imagePath)) {
                        Bitmap bitmap = null;
                        File file = new File(imagePath);
                        long length = file.length();

                        if (length > 800 * 1024) {
                            bitmap = ImageFileUtil.getSmallBitmap(imagePath);
                        } else {
                            bitmap = ImageFileUtil.decodeBitmap(UpLoadPosterActivity.this, imagePath);

                        }

                        if (bitmap != null) {
                            String path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/koudai/camera/";
                            String name = imagePath.substring(imagePath.lastIndexOf(File.separator) + 1);
                            String imgName = path + name;
                            if (name.startsWith("thumb_")
                                    && new File(imgName).exists()) {
                                // 如果当前点击的图片名称带有前缀，并且在本地能找到此文件，就直接使用
                                thumbPath = imgName;
                                thumbFile = new File(thumbPath);
                            } else {
                                // 否则再去新建一个文件
                                imgName = "thumb_" + name;
                                thumbPath = path + imgName;
                                // Unlike the gallery branch, an existing thumb_ file with this
                                // name is reused without being regenerated.
                                if (new File(thumbPath).exists()) {
                                    // 如果本地已经有此文件，则直接使用
                                    thumbFile = new File(thumbPath);
                                } else {
                                    try {
                                        ImageFileUtil.saveThumbnail(UpLoadPosterActivity.this,
                                                imagePath, thumbPath, bitmap, 90);
                                        thumbFile = new File(thumbPath);
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                        return;
                                    }
                                }
                            }

                            Message message = new Message();
                            message.what = 1;
                            message.obj = bitmap;
                            bitmapHandler.sendMessage(message);
                        }


                    }
                }

            }
        }.start();
    }

    /**
     * Created with the no-argument constructor when the activity object is built, so it is tied to
     * the main thread's looper and handleMessage may touch views. It acts only on what == 1 with a
     * non-null bitmap.
     */
    private final Handler bitmapHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                if (msg.obj != null) {
                    Bitmap bitmap = (Bitmap) msg.obj;
                    uploadPoster.setImageBitmap(bitmap);
                    // The preview becomes a square with uploadHeight on each side and a 20 dp left
                    // margin.
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(uploadHeight, uploadHeight);
                    layoutParams.leftMargin = CommonUtil.dip2px(UpLoadPosterActivity.this, 20);
                    uploadPoster.setLayoutParams(layoutParams);
                    showLoadingMessage("上传回传海报...");
                    posterUrl = null;
                    // The thumbnail file is uploaded, not the full image, with "B04" passed as the
                    // type.
                    MerchantApi.uploadImageByType(UpLoadPosterActivity.this, thumbFile,
                            "B04", new AsyncHttpResponseHandler() {
                                @Override
                                public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                                    hideLoading();
                                    if (responseBody != null) {
                                        try {
                                            String json = new String(responseBody);
                                            LogUtil.log(json);
                                            // This reply is parsed without the decryption used by
                                            // the other requests. resultCode and msg are both read
                                            // with getString, so a body lacking either throws and
                                            // is caught below, leaving posterUrl null.
                                            JSONObject jsonObject = new JSONObject(json);
                                            String resultCode = jsonObject.getString("resultCode");
                                            String msg = jsonObject.getString("msg");
                                            if ("00".equals(resultCode)) {


                                                String full_url = null;//兼容全路径
                                                // A non-blank full_picture_path is used as it is.
                                                // Otherwise the relative "path" is appended to
                                                // ApiHttpClient.RESELLER_IMG_HEAD, so an empty
                                                // full_picture_path also falls back to path.
                                                if (jsonObject.has("full_picture_path")) {
                                                    full_url = jsonObject.getString("full_picture_path");
                                                }
                                                if (!StringUtil.isBlank(full_url)) {
                                                    posterUrl = full_url;
                                                } else {
                                                    posterUrl = ApiHttpClient.RESELLER_IMG_HEAD + jsonObject.getString("path");
                                                }

                                            } else {
                                                CommonUtil.showToastMessage(UpLoadPosterActivity.this, "回传海报上传失败:" + msg);
                                            }

                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }

                                    }
                                }

                                @Override
                                public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                                    hideLoading();
                                    // With no response body the loading indicator closes without a
                                    // toast.
                                    if (responseBody != null) {
                                        LogUtil.log(new String(responseBody));
                                        CommonUtil.showToastMessage(UpLoadPosterActivity.this, "回传海报上传失败");
                                    }


                                }
                            });


                }
            }
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_upload_poster;
    }

    @Override
    protected boolean showBackButton() {
        return true;
    }

    @Override
    protected int getTitleRes() {
        return R.string.enroll;
    }

    @Override
    protected int getMenuResId() {
        return 0;
    }
}
