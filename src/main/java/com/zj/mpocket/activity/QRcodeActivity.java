/*
 * Shows the merchant's payment QR image and lets the user save it to the gallery. initView reads
 * the stored login ids, the QR address and the union-pay flags. It then either decodes an image
 * cached earlier through AvatarStore or calls requestQrCode. requestQrCode fetches an encrypted
 * JSON reply and loads the image URL it names into ivQrcode. Once that image loads, it caches the
 * bitmap and records the ids and flags that let later visits skip the network. Saving passes a
 * runtime storage-permission check and writes whichever bitmap is in memory: the cached decode
 * first, the downloaded one second.
 */
package com.zj.mpocket.activity;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.zj.mpocket.AppConfig;
import com.zj.mpocket.MerchantApi;
import com.zj.mpocket.PocketApplication;
import com.zj.mpocket.R;
import com.zj.mpocket.base.BaseActivity;
import com.zj.mpocket.storage.AvatarStore;
import com.zj.mpocket.storage.CacheHub;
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

import org.json.JSONException;
import org.json.JSONObject;

public class QRcodeActivity extends BaseActivity {
    @BindView(R.id.ivQrcode)
    ImageView ivQrcode;
    /**
     * Holds the QR bitmap as bytes; a null from loadAvatar sends initQrCode to requestQrCode.
     */
    private AvatarStore store;
    /**
     * Stored image address; a blank value makes initQrCode ignore the cache.
     */
    String qrCodeAddress;
    /**
     * Bitmap delivered by the image loader after a network fetch; saving uses it only when qrImage
     * is null.
     */
    Bitmap qrBitmap;
    /**
     * The ids value recorded when an image last finished loading; only when it equals userIds is
     * the cache taken as belonging to the current account.
     */
    String lastLoginId;
    String userIds;
    private CacheHub shopState;
    /**
     * firstUnionPayDone becomes "firstunionpay" once an image has loaded while unionPayEnabled is
     * "true".
     */
    String unionPayEnabled,firstUnionPayDone;//是否开通了银联商户号
    /**
     * Bitmap decoded from the cached bytes; null if no cache was shown or decoding failed.
     */
    Bitmap qrImage;

    @Override
    protected int getMenuResId() {
        return 0;
    }

    @Override
    protected void initView() {
        shopState = new CacheHub();
        store = new AvatarStore(getApplicationContext());
        qrCodeAddress = SharedPrefsUtil.getString2(this, "user_info_gd_pu", Context.MODE_PRIVATE, "qr_code_address", null);
        userIds = SharedPrefsUtil.getString2(this, "user_info_gd_pu", Context.MODE_PRIVATE, "ids", null);
        lastLoginId = SharedPrefsUtil.getString2(this, "user_info_gd_pu", Context.MODE_PRIVATE, "last_loginId", null);
        LogUtil.error("log"+lastLoginId+"da"+userIds);

        unionPayEnabled = SharedPrefsUtil.getString2(PocketApplication.getAppContext(), "user_info_gd_pu", Context.MODE_PRIVATE, "unionpay", "");
        firstUnionPayDone = SharedPrefsUtil.getString2(PocketApplication.getAppContext(), "user_info_gd_pu", Context.MODE_PRIVATE, "firstunionpay", "");

        // With union pay off (blank or anything but "true"), the cache is used under initQrCode's
        // checks. With union pay on but not yet marked done, it always fetches; for example,
        // unionpay="true" and firstunionpay="" goes straight to requestQrCode.
        if (StringUtil.isBlank(unionPayEnabled) || !unionPayEnabled.equals("true")){
            initQrCode();
        }else {
            if (StringUtil.isBlank(firstUnionPayDone) || !firstUnionPayDone.equals("firstunionpay")){
                requestQrCode();
            }else {
                initQrCode();
            }
        }


    }

    public void initQrCode() {
        // All three conditions must hold to skip the network: the ids match, an address was stored
        // and cached bytes exist. For example, a null lastLoginId fails the first test and
        // fetches.
        if (lastLoginId != null && lastLoginId.equals(userIds)) {//不为空且和本地存储lastLoginId一致
            byte[] cached = store.loadAvatar();
            if (!StringUtil.isBlank(qrCodeAddress) && cached != null) {
                showCachedQrCode();
            } else {
                requestQrCode();
            }
        } else {
            requestQrCode();
        }

    }

    private void showCachedQrCode() {
        byte[] bytes = store.loadAvatar();
        if (bytes != null) {
            // decodeByteArray returns null for bytes it cannot decode, leaving the view empty and
            // qrImage null, so saving then falls back to qrBitmap.
            qrImage = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
            LogUtil.log("imgeLength", bytes.length + "");
            ivQrcode.setImageBitmap(qrImage);
        } else {
            // Reached only if loadAvatar returns null here even though initQrCode saw bytes.
            ivQrcode.setBackgroundResource(android.R.drawable.menuitem_background);
        }

    }

    private void cacheQrCode(Bitmap bitmap) {
        store.saveAvatar(bitmap);
    }

    @Override
    protected boolean showBackButton() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_qrcode;
    }

    @Override
    protected int getTitleRes() {
        return R.string.shop_qrcode;
    }


    /**
     * Both storage permissions are requested together under request code 1, which
     * onRequestPermissionsResult handles.
     */
    private static String[] storagePermissions = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};

    //权限申请回调
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case 1: {
                // Only the first result is checked, which is READ_EXTERNAL_STORAGE given the order
                // of storagePermissions; other request codes go to the superclass.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    saveQrcodeToFile();

                } else {
                    CommonUtil.showToastMessage(this, "存储文件权限被拒绝");
                }
                break;
            }
            default: {
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            }

        }
    }

    //动态判断权限
    @OnClick(R.id.tvSaveToLocal)
    public void saveQrcode() {
        // Below API 23 the file is written directly. From 23 on, a missing WRITE grant defers
        // saving to the permission callback.
        if (Build.VERSION.SDK_INT >= 23) {
            int permission = ActivityCompat.checkSelfPermission(QRcodeActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            if (permission != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(QRcodeActivity.this, storagePermissions, 1);
                return;
            } else {
                saveQrcodeToFile();
            }
        }else {
            saveQrcodeToFile();
        }
    }

    public void saveQrcodeToFile(){
        // The cached decode takes priority over the downloaded bitmap; with neither present,
        // nothing is written and a failure toast is shown.
        if (qrImage != null) {
            try {
                // Create the file.
                File file = ImageFileUtil.createImageFile("");
                if (file == null) {
                    showToast("创建图片失败，请重试");
                    return;
                }
                String filePath = file.getPath();
                // Write the image to external storage.
                ImageFileUtil.saveBitmap(this, filePath, qrImage);

                // update system gallery
                ImageFileUtil.refreshGallery(this, filePath);

                CommonUtil.showToastMessage(this, "保存成功");
            } catch (IOException e) {
                showToast("保存失败");
                e.printStackTrace();
            }
        } else {
            if (qrBitmap != null) {
                try {
                    // Create the file.
                    File file = ImageFileUtil.createImageFile("");
                    if (file == null) {
                        showToast("创建图片失败，请重试");
                        return;
                    }
                    String filePath = file.getPath();
                    // Write the image to external storage.
                    ImageFileUtil.saveBitmap(this, filePath, qrBitmap);

                    // update system gallery
                    ImageFileUtil.refreshGallery(this, filePath);

                    CommonUtil.showToastMessage(this, "保存成功");
                } catch (IOException e) {
                    showToast("保存失败");
                    e.printStackTrace();
                }
            } else {
                showToast("保存失败");
            }
        }
    }
    /**
     * 获取二维码
     */
    private void requestQrCode() {
        // Decides only whether to show the loading indicator; the request below always runs.
        // Loading is skipped only when an address is stored, cached bytes exist and lastLoginId
        // equals userIds. Union pay on but not yet marked done always shows it.
        if (StringUtil.isBlank(unionPayEnabled) || !unionPayEnabled.equals("true")){
            byte[] cached = store.loadAvatar();
            if (StringUtil.isBlank(qrCodeAddress)) {
                showLoading();
            } else if (lastLoginId != null && cached != null) {
                if (!lastLoginId.equals(userIds)) {
                    showLoading();
                }
            } else {
                showLoading();
            }
        }else {
            if (StringUtil.isBlank(firstUnionPayDone) || !firstUnionPayDone.equals("firstunionpay")){
                showLoading();
            }else {
                byte[] cached = store.loadAvatar();
                if (StringUtil.isBlank(qrCodeAddress)) {
                    showLoading();
                } else if (lastLoginId != null && cached != null) {
                    if (!lastLoginId.equals(userIds)) {
                        showLoading();
                    }
                } else {
                    showLoading();
                }
            }
        }

        // The reply body is AES-encrypted JSON carrying resultCode, msg and, on "00", qr_url.
        MerchantApi.getMerchantQr(this, new AsyncHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] response) {
                if (response != null) {
                    try {
                        String s = new String(response);
                        try {
                            // If decryption throws, the raw text is still parsed, so a non-JSON
                            // body ends in the JSONException branch.
                            s = AesUtil.decryptAes(s, "YOUR_DATA_KEY_16");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        LogUtil.log("getQR----" + s);
                        JSONObject jsonObject = new JSONObject(s);
                        String resultCode = jsonObject.getString("resultCode");
                        // getString throws JSONException when a key is absent, so msg must be
                        // present even on success.
                        String msg = jsonObject.getString("msg");
                        if ("00".equals(resultCode)) {
                            String qr_url = jsonObject.getString("qr_url");
                            LogUtil.error("llllllll" + AppConfig.BASE_URL + qr_url);

                            if (StringUtil.isBlank(qr_url) || qr_url.startsWith("/appPic")) {
                                String data = SharedPrefsUtil.getString2(QRcodeActivity.this, "user_info_gd_pu", Context.MODE_PRIVATE, "cos_PATH_PUB", null);
                                LogUtil.error("llllllll" + "https://" + data + qr_url);

                                SharedPrefsUtil.putString2(QRcodeActivity.this, "user_info_gd_pu", Context.MODE_PRIVATE, "qr_code_address", AppConfig.BASE_URL + qr_url);
                                ImageLoadUtil.loadImage(ivQrcode, "https://" + data + qr_url, new com.nostra13.universalimageloader.core.listener.ImageLoadingListener() {
                                    @Override
                                    public void onLoadingStarted(String s, View view) {

                                    }

                                    @Override
                                    public void onLoadingCancelled(String s, View view) {

                                    }

                                    @Override
                                    public void onLoadingFailed(String s, View view, FailReason failReason) {
                                        // A failed image load ends loading; nothing is cached or
                                        // recorded, so the next visit fetches again.
                                        hideLoading();
                                        showToast("加载图片失败，请稍候重试");
                                    }

                                    @Override
                                    public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                                        // Recording the current ids as last_loginId, caching the
                                        // bitmap and, with union pay on, marking firstunionpay are
                                        // what let initQrCode use the cache next time.
                                        SharedPrefsUtil.putString2(QRcodeActivity.this, "user_info_gd_pu", Context.MODE_PRIVATE, "last_loginId", userIds);
                                        qrBitmap = bitmap;
                                        cacheQrCode(qrBitmap);
                                        if (!StringUtil.isBlank(unionPayEnabled) && unionPayEnabled.equals("true")){
                                            SharedPrefsUtil.putString2(QRcodeActivity.this, "user_info_gd_pu", Context.MODE_PRIVATE, "firstunionpay", "firstunionpay");
                                        }
                                        hideLoading();
                                    }
                                });
                            } else {
                                SharedPrefsUtil.putString2(QRcodeActivity.this, "user_info_gd_pu", Context.MODE_PRIVATE, "qr_code_address", AppConfig.BASE_URL + qr_url);
                                ImageLoadUtil.loadImage(ivQrcode, AppConfig.BASE_URL + qr_url, new com.nostra13.universalimageloader.core.listener.ImageLoadingListener() {
                                    @Override
                                    public void onLoadingStarted(String s, View view) {

                                    }

                                    @Override
                                    public void onLoadingCancelled(String s, View view) {

                                    }

                                    @Override
                                    public void onLoadingFailed(String s, View view, FailReason failReason) {
                                        // As in the other branch, a failed load records nothing.
                                        hideLoading();
                                        showToast("加载图片失败，请稍候重试");
                                    }

                                    @Override
                                    public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                                        // Same completion steps as the cos_PATH_PUB branch, so the
                                        // cache state does not depend on which host served the
                                        // image.
                                        SharedPrefsUtil.putString2(QRcodeActivity.this, "user_info_gd_pu", Context.MODE_PRIVATE, "last_loginId", userIds);
                                        qrBitmap = bitmap;
                                        cacheQrCode(qrBitmap);
                                        if (!StringUtil.isBlank(unionPayEnabled) && unionPayEnabled.equals("true")){
                                            SharedPrefsUtil.putString2(QRcodeActivity.this, "user_info_gd_pu", Context.MODE_PRIVATE, "firstunionpay", "firstunionpay");
                                        }
                                        hideLoading();
                                    }
                                });
                            }

                        } else {
                            // A code other than "00" shows the server's msg.
                            hideLoading();
                            showToast(msg);
                        }

                    } catch (JSONException e) {
                        // Missing keys or unparsable text end here with a generic load-failure
                        // toast.
                        hideLoading();
                        showToast("加载图片失败，请稍候重试");
                        e.printStackTrace();
                    }

                }


            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable e) {
                // Loading ends on any HTTP failure; the body, if present, is shown raw as the
                // toast text.
                hideLoading();
                // error
                if (errorResponse != null) {
                    LogUtil.error(new String(errorResponse));
                    showToast(new String(errorResponse));
                }
            }
        });
    }

}
