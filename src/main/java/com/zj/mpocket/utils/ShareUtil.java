/*
 * Starts ShareSDK share panels and a WeChat mini-program launch. Both dialog methods set up an
 * OnekeyShare the same way: the silent flag, an optional fixed platform, the classic theme and SSO
 * disabled. They differ only in content, which is either a fixed promotional text with a link or a
 * local image alone. launchMiniProgram reads the stored merchant and payment ids through
 * SharedPrefsUtil, which decrypts them, and adds them as query parameters to the mini-program
 * path.
 */
package com.zj.mpocket.utils;

import android.content.Context;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.onekeyshare.OnekeyShareTheme;
import cn.sharesdk.onekeyshare.ShareContentCustomizeCallback;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;

import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.zj.mpocket.R;
import com.zj.mpocket.model.WxMiniProgramVo;

public class ShareUtil {
    public static void showShareDialog(Context context, String platform, boolean silent,
                                       String URL) {
        OnekeyShare oks = new OnekeyShare();
        // setSilent receives the negation of the argument, so passing silent as true hands false
        // to the library.
        oks.setSilent(!silent);
        // With null, no platform is set on the share object.
        if (platform != null) {
            oks.setPlatform(platform);
        }
        oks.setTheme(OnekeyShareTheme.CLASSIC);

        oks.disableSSOWhenAuthorize();
        oks.setTitle("示例应用商户");
        // The URL argument goes after the # of one fixed page address. That same address is used
        // for the title link, the content link and the site link below.
        oks.setTitleUrl("http://www.share-host.example/WxO2O/wxpub/kdrz_merchant_app" +
                ".html#" + URL);
        oks.setText("示例应用，本地化移动生活金融平台。\n让线下店铺简单快捷的做互联网+生意\n让商户没有难做的生意！");

        oks.setImageUrl("http://www.share-host" +
                ".example/app/version/merchant_logo.png");
        oks.setUrl("http://www.share-host.example/WxO2O/wxpub" +
                "/kdrz_merchant_app.html#" + URL);

        // Site and venue names come from the app_name string resource, so they follow the app's
        // localised name.
        oks.setSite(context.getResources().getString(R.string.app_name));
        oks.setSiteUrl("http://www.share-host" +
                ".example/WxO2O/wxpub/kdrz_merchant_app.html#" + URL);
        oks.setVenueName(context.getResources().getString(R.string.app_name));
        oks.setVenueDescription("示例应用，本地化移动生活金融平台。\n让线下店铺简单快捷的做互联网+生意\n让商户没有难做的生意！");
        // 启动分享GUI
        oks.show(context);
    }

    public static void showImageShareDialog(Context context, String platform, boolean silent, final String imagePath) {
        OnekeyShare oks = new OnekeyShare();
        oks.setSilent(!silent);

        if (platform != null) {
            oks.setPlatform(platform);
        }

        oks.setTheme(OnekeyShareTheme.CLASSIC);

        oks.disableSSOWhenAuthorize();
        // 图片分享
        oks.setImagePath(imagePath);
        // 每个平台只分享图片，清空文字、标题和链接
        oks.setShareContentCustomizeCallback(new ShareContentCustomizeCallback() {

            @Override
            public void onShare(Platform platform, Platform.ShareParams paramsToShare) {
                if (platform.getName().equalsIgnoreCase(QQ.NAME)) {
                    paramsToShare.setText(null);
                    paramsToShare.setTitle(null);
                    paramsToShare.setTitleUrl(null);
                    paramsToShare.setImagePath(imagePath);
                } else if (platform.getName().equalsIgnoreCase(QZone.NAME)) {
                    paramsToShare.setText(null);
                    paramsToShare.setTitle(null);
                    paramsToShare.setTitleUrl(null);
                    paramsToShare.setImagePath(imagePath);
                } else {
                    paramsToShare.setText(null);
                    paramsToShare.setTitle(null);
                    paramsToShare.setTitleUrl(null);
                    paramsToShare.setImagePath(imagePath);
                }
            }
        });
        // 启动分享GUI
        oks.show(context);
    }

    public static void launchMiniProgram(Context context, WxMiniProgramVo miniProgramVo,
                                         String urlPath) {
        // Both ids come from the user_info_gd_pu file and are decrypted by getString2. A missing
        // merchant_id gives null, which the concatenation below turns into the text "null", while
        // a missing payment gives an empty value.
        String merchantId = SharedPrefsUtil.getString2(context, "user_info_gd_pu", Context.MODE_PRIVATE
                , "merchant_id", null);
        String paymentId = SharedPrefsUtil.getString2(context, "user_info_gd_pu", Context.MODE_PRIVATE
                , "payment", "");
        // The API object is created with the mini-program's app id, while the request addresses
        // the program by its origin id.
        IWXAPI api = WXAPIFactory.createWXAPI(context, miniProgramVo.getAppId());
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = miniProgramVo.getOriginId(); // 填小程序原始id
        // For urlPath "pages/index", merchant "12" and payment "7", this builds
        // "pages/index?merchant=12&payment=7".
        req.path = urlPath + "?merchant=" + merchantId + "&payment=" + paymentId;
        req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;// 可选打开 开发版，体验版和正式版
        api.sendReq(req);
    }
}
