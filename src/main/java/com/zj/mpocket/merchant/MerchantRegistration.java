/*
 * Collects and submits a merchant's registration data and photos. submitMerchant validates a
 * MerchantModel in a fixed order and posts it. For photos, showPhotoSourceDialog records the
 * target slot in selectedSource and then starts the camera (request code 0, file kept in
 * photoPath) or the gallery (request code 1). uploadCapturedPhoto and uploadGalleryPhoto write a
 * thumb_ copy under koudai/camera and pass it to uploadPhoto. A successful upload reports the
 * server path together with selectedSource to ImageSelectView.
 */
package com.zj.mpocket.merchant;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.zj.mpocket.activity.GalleryActivity;
import com.zj.mpocket.MerchantApi;
import com.zj.mpocket.callback.ImageSelectView;
import com.zj.mpocket.model.MerchantModel;
import com.zj.mpocket.utils.AesUtil;
import com.zj.mpocket.utils.CommonUtil;
import com.zj.mpocket.utils.ImageFileUtil;
import com.zj.mpocket.utils.LogUtil;

import cz.msebera.android.httpclient.Header;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @description: 商户资料注册
 */
public class MerchantRegistration {
    private ImageSelectView callback;
    /**
     * Set by showPhotoSourceDialog and read only when an upload reply arrives, so opening the
     * dialog again before an upload finishes changes the slot that upload is reported for.
     */
    public int selectedSource;
    /**
     * Set by takePhoto just before the camera launches; uploadCapturedPhoto reads it afterwards to
     * find the captured file.
     */
    public String photoPath;

    private static String[] requiredPermissions = {
            "android.permission.READ_EXTERNAL_STORAGE",
            "android.permission.WRITE_EXTERNAL_STORAGE",
            "android.permission.CAMERA"
    };


    public MerchantRegistration(ImageSelectView callback){
        this.callback=callback;
    }

    /**
     * The first missing or invalid field shows its toast and nothing is sent. The aptitude image
     * and the salesman are the optional fields.
     */
    public void submitMerchant(final Context context,MerchantModel merchant) {
        if (CommonUtil.isEmpty(merchant.getAttribute())) {
            CommonUtil.showToastMessage(context, "请选择商店属性");
        } else if (CommonUtil.isEmpty(merchant.getPhone())) {
            CommonUtil.showToastMessage(context, "请填写客服电话");
        } else if (CommonUtil.isEmpty(merchant.getEmail())) {
            CommonUtil.showToastMessage(context, "请填写电子邮箱");
        } else if (!CommonUtil.checkEmail(merchant.getEmail())) {
            CommonUtil.showToastMessage(context, "邮箱格式不正确");
        } else if (CommonUtil.isEmpty(merchant.getId_card_image())) {
            CommonUtil.showToastMessage(context, "身份证正面照片未上传");
        } else if (CommonUtil.isEmpty(merchant.getId_card_opposite_image())) {
            CommonUtil.showToastMessage(context, "身份证反面照片未上传");
        } else if (CommonUtil.isEmpty(merchant.getBank_image())) {
            CommonUtil.showToastMessage(context, "银行卡照片未上传");
        } else if (CommonUtil.isEmpty(merchant.getMerchant_license())) {
            CommonUtil.showToastMessage(context, "营业执照未上传");
        } else {
            // Empty optional values are replaced with "" before the request.
            if(CommonUtil.isEmpty(merchant.getAptitude_image())){
                merchant.setAptitude_image("");
            }

            if(CommonUtil.isEmpty(merchant.getSalesman())){
                merchant.setSalesman("");
            }
            // Uses CommonUtil's shared wait dialog, which both callbacks hide.
            CommonUtil.showWaitDialog((Activity) context, "请稍后");
            MerchantApi.updateMerchantBasicInfo(context, merchant.getAttribute(), merchant.getPhone(),merchant.getEmail(),
                    merchant.getId_card_image(), merchant.getId_card_opposite_image(), merchant.getBank_image(), merchant.getAptitude_image(),
                    merchant.getMerchant_license(),
                    new AsyncHttpResponseHandler() {
                        @Override
                        public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                            CommonUtil.hideWaitDialog();

                            if (responseBody != null) {
                                try {
                                    String receiver = new String(responseBody);
                                    try {
                                        receiver = AesUtil.decryptAes(receiver, "AES_KEY_PLACEHOLDER");
                                    } catch (Exception e1) {
                                        e1.printStackTrace();
                                    }
                                    LogUtil.log(receiver);
                                    JSONObject jsonObject = new JSONObject(receiver);
                                    String resultCode = jsonObject.getString("resultCode");
                                    String msg = jsonObject.getString("msg");
                                    if ("00".equals(resultCode)) {
                                        CommonUtil.showToastMessage(context, "提交成功");
                                        // Broadcasts action.notification_read before finishing the
                                        // activity.
                                        context.sendBroadcast(new Intent("action.notification_read"));
                                        ((Activity) context).finish();

                                    } else {
                                        CommonUtil.showToastMessage(context, msg);
                                    }
                                } catch (JSONException e) {
                                    // A parse error is only printed; the user sees no message.
                                    e.printStackTrace();
                                }

                            }
                        }

                        @Override
                        public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                            // called when response HTTP status is "4XX" (eg. 401, 403, 404)
                            CommonUtil.hideWaitDialog();
                            // A failure shows no toast; any body is only logged.
                            if (responseBody != null) {
                                String msg = new String(responseBody);
                                LogUtil.log(msg);
                            }
                        }
                    });

        }
    }


    /**
     * Unlike the other requests, the upload reply is parsed without decryption.
     */
    public void uploadPhoto(final Context context, final File file){
        CommonUtil.showWaitDialog((Activity) context, "正在上传图片，请稍后");
        MerchantApi.uploadImage(context,file, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                try {
                    CommonUtil.hideWaitDialog();
                    if (responseBody != null) {
                        String jsonString = new String(responseBody);
                        LogUtil.log(jsonString);
                        JSONObject jsonObject = new JSONObject(jsonString);
                        String resultCode = jsonObject.getString("resultCode");
                        jsonObject.getString("msg");
                        if ("00".equals(resultCode)) {
                            String path = jsonObject.getString("path");

                            // Reports the server path together with the slot recorded when the
                            // dialog was opened.
                            callback.onImageSelected(path, selectedSource);

                        } else {
                            CommonUtil.showToastMessage(context,"图片上传失败");
                        }
                    }
                    // The local thumbnail is deleted after a reply has been handled. It is kept if
                    // parsing throws or the request fails.
                    file.delete();
                }catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                CommonUtil.hideWaitDialog();
                if (responseBody != null) {
                    String msg = new String(responseBody);
                    CommonUtil.showToastMessage(context, msg);
                }
            }
        });
    }


    /**
     * Item 0 of the dialog is the camera and item 1 is the gallery; which is passed on as is.
     */
    public void showPhotoSourceDialog(final Context context,int src){
        selectedSource=src;
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        String[] items = new String[]{"拍照", "相册"};
        builder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                onPhotoSourceSelected((Activity) context, which);
            }
        });
        builder.setNegativeButton("取消", null);
        builder.show();
    }

    /**
     * Each source proceeds only if CommonUtil.isCameraPermission returns true for the same index;
     * otherwise the choice does nothing.
     */
    private void onPhotoSourceSelected(Activity activity, int which) {
        switch (which) {
            case 0:
                if(CommonUtil.isCameraPermission(activity,0)){
                    takePhoto(activity);
                }
                break;
            case 1:
                if(CommonUtil.isCameraPermission(activity,1)){
                    pickFromGallery(activity);
                }

                break;
            default:
                break;
        }
    }

    public void takePhoto(Activity activity){
        String rootPathFile = "";
        //获得存储卡的路径
        String sdStatus = Environment.getExternalStorageState();
        //判断SDCard是否存在 [当没有外挂SD卡时，内置ROM也被识别为存在sd卡]
        boolean sdCardExist = sdStatus.equals(Environment.MEDIA_MOUNTED);
        //如果SD卡存在，则获取跟目录
        if (sdCardExist) {
            // Captures go to koudai/camera under external storage, the same folder the upload
            // methods write thumbnails into.
            rootPathFile = Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + "koudai" + "/camera/";
            File imageFolder = new File(rootPathFile);
            if (!imageFolder.exists()) {
                imageFolder.mkdirs();
            }
        }
        // rootPathFile is still "" when storage is not mounted, so no camera is started.
        if (rootPathFile != null && !"".equals(rootPathFile)) {
            // Names the file with a fourteen-digit timestamp plus ".jpg".
            SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
            String date = format.format(new Date());

            Uri imageUri = Uri.fromFile(new File(rootPathFile,
                    date + ".jpg"));
            // photoPath points at the same file the camera is told to write, so
            // uploadCapturedPhoto can find it later.
            photoPath = rootPathFile + date + ".jpg";
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
            // Request code 0 marks a camera result.
            activity.startActivityForResult(intent, 0);
        } else {
            System.out.println("无法保存照片，请检查SD卡是否挂载");
        }
    }

    public void pickFromGallery(Activity activity){
        Intent intent = new Intent(activity, GalleryActivity.class);
        intent.putExtra("single", true);
        // Request code 1 marks a gallery result; "single" is passed to GalleryActivity.
        activity.startActivityForResult(intent, 1);

    }

    public void uploadCapturedPhoto(Context context){

        if (CommonUtil.isEmpty(photoPath)) return;
        // A null decode, such as when the camera saved nothing, stops here before any upload.
        Bitmap bitmap = ImageFileUtil.decodeSampledBitmap(photoPath, 500, 350);
        if (bitmap == null) return;

        String dirPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/koudai/camera/";
        // The thumbnail is named after the capture file: ".../abc.jpg" gives "thumb_abc.jpg".
        String imgName = photoPath.substring(photoPath.lastIndexOf(File.separator) + 1);
        String filePath = dirPath + imgName;

        String thumbName = "thumb_" + imgName;
        String thumbPath = dirPath + thumbName;
        File file = null;

        // check if thumb be existed
        if (new File(thumbPath).exists()){
            file = new File(thumbPath);
        }else{
            try {
                // If saving throws, file stays null and nothing is uploaded.
                ImageFileUtil.saveThumbnail(context,photoPath, thumbPath, bitmap, 90);
                file = new File(thumbPath);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        if (file != null) {
            uploadPhoto(context,file);
        }
    }

    /**
     * Shrinks the chosen gallery image into koudai/camera as "thumb_" plus its file name, then
     * uploads that copy.
     */
    public void uploadGalleryPhoto(Context context, String path){
        if (CommonUtil.isEmpty(path)) return;
        Bitmap bitmap = ImageFileUtil.decodeSampledBitmap(path, 500, 350);
        if (bitmap == null) return;

        String dirPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/koudai/camera/";
        String thumbName = path.substring(path.lastIndexOf(File.separator) + 1);
        String thumbPath = dirPath + "thumb_" + thumbName;
        File file = null;

        // drop any leftover thumb of the same name, then generate it from the chosen image
        new File(thumbPath).delete();
        // This branch runs only when the delete above did not remove the file.
        if (new File(thumbPath).exists()){
            file = new File(thumbPath);
        }else{
            try {
                ImageFileUtil.saveThumbnail(context,path, thumbPath, bitmap, 90);
                file = new File(thumbPath);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        if (file != null) {
            uploadPhoto(context,file);
        }


    }



}
