/*
 * Stand-in for ShareSDK's hook that changes the content per platform just before it is sent
 * (cn.sharesdk.onekeyshare.ShareContentCustomizeCallback).
 */
package cn.sharesdk.onekeyshare;

import cn.sharesdk.framework.Platform;

public interface ShareContentCustomizeCallback {
    void onShare(Platform platform, Platform.ShareParams paramsToShare);
}
