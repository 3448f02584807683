/*
 * Stand-in for ShareSDK's one-key share (cn.sharesdk.onekeyshare.OnekeyShare), which no registry
 * serves. show() opens a plain share sheet with the title, the text and the link that the app set
 * and one button per platform; with a platform set it shares to that one at once. Sharing passes
 * the content through the app's ShareContentCustomizeCallback and records it in "shared" (the
 * platform's name under "platform"); nothing leaves this machine. Silent mode, themes and sign-in
 * belong to the real platforms and change nothing here.
 */
package cn.sharesdk.onekeyshare;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import java.util.ArrayList;
import java.util.List;

public class OnekeyShare {
    /** What was shared, oldest first. */
    public static final List<Platform.ShareParams> shared = new ArrayList<>();

    private static final String[] PLATFORMS = {Wechat.NAME, WechatMoments.NAME, QQ.NAME, QZone.NAME};
    private static final String[] LABELS = {"微信好友", "微信朋友圈", "QQ", "QQ空间"};

    private final Platform.ShareParams params = new Platform.ShareParams();
    private String platform;
    private ShareContentCustomizeCallback customizeCallback;

    public void setSilent(boolean silent) {
    }

    public void setTheme(OnekeyShareTheme theme) {
    }

    public void disableSSOWhenAuthorize() {
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public void setTitle(String title) {
        params.setTitle(title);
    }

    public void setTitleUrl(String titleUrl) {
        params.setTitleUrl(titleUrl);
    }

    public void setText(String text) {
        params.setText(text);
    }

    public void setImageUrl(String imageUrl) {
        params.set("imageUrl", imageUrl);
    }

    public void setImagePath(String imagePath) {
        params.setImagePath(imagePath);
    }

    public void setUrl(String url) {
        params.set("url", url);
    }

    public void setSite(String site) {
        params.set("site", site);
    }

    public void setSiteUrl(String siteUrl) {
        params.set("siteUrl", siteUrl);
    }

    public void setVenueName(String venueName) {
        params.set("venueName", venueName);
    }

    public void setVenueDescription(String venueDescription) {
        params.set("venueDescription", venueDescription);
    }

    public void setShareContentCustomizeCallback(ShareContentCustomizeCallback callback) {
        this.customizeCallback = callback;
    }

    public void show(Context context) {
        if (platform != null) {
            share(platform);
            return;
        }
        LinearLayout sheet = new LinearLayout(context);
        sheet.setOrientation(LinearLayout.VERTICAL);
        TextView content = new TextView(context);
        content.setText(join(params.get("text"), params.get("url"), params.get("imagePath")));
        sheet.addView(content);
        final AlertDialog dialog = new AlertDialog.Builder(context)
                .setTitle(params.get("title"))
                .setView(sheet)
                .setNegativeButton("取消", null)
                .create();
        for (int i = 0; i < PLATFORMS.length; i++) {
            final String name = PLATFORMS[i];
            Button button = new Button(context);
            button.setText(LABELS[i]);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    share(name);
                    dialog.dismiss();
                }
            });
            sheet.addView(button);
        }
        dialog.show();
    }

    private void share(String name) {
        Platform.ShareParams sent = new Platform.ShareParams(params);
        sent.set("platform", name);
        if (customizeCallback != null) {
            customizeCallback.onShare(new Platform(name), sent);
        }
        shared.add(sent);
    }

    private static String join(String... lines) {
        StringBuilder text = new StringBuilder();
        for (String line : lines) {
            if (line != null) {
                text.append(text.length() > 0 ? "\n" : "").append(line);
            }
        }
        return text.toString();
    }
}
