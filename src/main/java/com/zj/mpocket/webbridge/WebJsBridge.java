/*
 * Exposes methods to JavaScript running in a WebView. Each call from the page becomes an action in
 * the app: finishing the host activity, or sending a broadcast limited to this package
 * (share_card_mini, share_shop_url, finish_webview, share_img) for other components to handle.
 * shareShopCode first downloads an image, saves it to a file, and broadcasts that file's path.
 */
package com.zj.mpocket.webbridge;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.webkit.JavascriptInterface;

import com.zj.mpocket.activity.OnlineCardActivity;
import com.zj.mpocket.utils.ImageFileUtil;
import com.zj.mpocket.utils.ImageLoadUtil;
import com.zj.mpocket.utils.LogUtil;

import java.io.File;
import java.io.IOException;

/**
 * [WebView的js通信]
 */
 public class WebJsBridge {

    Context context;
    String currentImagePath;

    public WebJsBridge(Context c) {
        this.context = c;
    }

    /**
     * Casts the context to OnlineCardActivity, so this throws ClassCastException in any other
     * host.
     */
    @JavascriptInterface
    public void finishActivity(){
        ((OnlineCardActivity)context).finish();
    }

    /**
     * 小程序的分享
     * @param cardId    名片id
     * @param appId     小程序id
     * @param originId  原始id
     * @param url       H5链接
     */
    @SuppressLint("JavascriptInterface")
    @JavascriptInterface
    public void shareWXMiNi(String cardId, String appId, String originId, String url) {
        LogUtil.log("appid:"+appId+"originId:"+originId+"url:"+url+"cardId:"+cardId);
        // setPackage limits delivery to receivers in this app.
        context.sendBroadcast(new Intent("share_card_mini").setPackage(context.getPackageName()).putExtra("appId", appId)
                .putExtra("originId", originId).putExtra("url", url).putExtra("cardId",cardId));
    }


    /**
     * 商城分享
     */
    @SuppressLint("JavascriptInterface")
    @JavascriptInterface
    public void shareShop(String title,String content,String imgUrl,String url) {
        LogUtil.log("~~~~~~~~~title"+title+"content!"+content+"imgurl~~"+imgUrl+"url!"+url);
        context.sendBroadcast(new Intent("share_shop_url").setPackage(context.getPackageName()).putExtra("title", title)
                .putExtra("content", content).putExtra("imgUrl", imgUrl).putExtra("url",url));
    }

    /**
     * 商城退出的时候
     */
    @SuppressLint("JavascriptInterface")
    @JavascriptInterface
    public void finishWebViewActivity(){
        context.sendBroadcast(new Intent("finish_webview").setPackage(context.getPackageName()));
    }


    /**
     * 商城中分享二维码的图片
     */
    @SuppressLint("JavascriptInterface")
    @JavascriptInterface
    public void shareShopCode(String url) {
        // Loading is asynchronous, so the share_img broadcast goes out from the callback after
        // this method has returned.
        ImageLoadUtil.loadBitmapImage(url, new ImageLoadUtil.BitmapLoadListener.OnBitmapLoaded() {
            @Override
            public void onLoaded(Bitmap bitmap) {
                try {
                    // When no file can be created, no broadcast is sent.
                    File file = ImageFileUtil.createImageFile("");
                    if (file == null) {
                        return;
                    }
                    // Stored in a field that each later call overwrites.
                    currentImagePath = file.getPath();
                    ImageFileUtil.saveBitmap(context, currentImagePath, bitmap);
                    context.sendBroadcast(new Intent("share_img").setPackage(context.getPackageName()).putExtra("path", currentImagePath));
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        });

    }


}
