/*
 * Holds the logged-in merchant, a permission list and an unread count, and performs logout.
 * Permission checks split the semicolon-separated string and compare whole trimmed entries;
 * checkPermission also shows a toast when one is missing. confirmLogout (after the user confirms)
 * and logout both delete the stored avatar and then call clearSession. clearSession logs out of
 * the chat client, wipes the user_info_gd_pu preferences while carrying selected entries over,
 * opens the manage and login screens, and finishes the activity.
 */
package com.zj.mpocket.merchant;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;

import cn.jpush.android.api.JPushInterface;

import com.hyphenate.chat.ChatClient;
import com.hyphenate.helpdesk.callback.Callback;
import com.zj.mpocket.AppConfig;
import com.zj.mpocket.PocketApplication;
import com.zj.mpocket.activity.LoginActivity;
import com.zj.mpocket.activity.MerchantManageActivity;
import com.zj.mpocket.model.MerchantModel;
import com.zj.mpocket.storage.AvatarStore;
import com.zj.mpocket.utils.CommonUtil;
import com.zj.mpocket.utils.LogUtil;
import com.zj.mpocket.utils.SharedPrefsUtil;

import java.io.Serializable;
import java.util.LinkedHashMap;

/**
 * session管理
 *
 */
public class SessionManager implements Serializable {
    /**
     * permissions is one semicolon-separated string and starts as "" so the checks work before
     * it is set.
     */
    private MerchantModel merchant;
    private String permissions = "";
    private int unreadCount;
    public boolean loggedIn=true;

    /**
     * When no merchant is set, it returns a new empty MerchantModel each time, so changes made to
     * that object are not kept.
     */
    public MerchantModel getMerchant(){
        if(merchant==null){
            return new MerchantModel();
        }else {
            return merchant;
        }
    }

    public void setMerchant(MerchantModel merchant){
        this.merchant=merchant;
    }

    /**
     * Expects entries joined by semicolons, for example "M12;M30;".
     */
    public void setPermissions(String permissions){
        this.permissions= permissions;
    }

    public int getUnreadCount() {
        return unreadCount;
    }

    public void setUnreadCount(int unreadCount) {
        this.unreadCount = unreadCount;
    }

    /**
     * 非catigory权限，不做提示
     */
    public boolean hasPermission(String id) {
        // Matching is by whole semicolon-separated entry, so id "M1" is not found in "M12;M30;".
        if(containsId(id)){
            return true;
        }else {
            return false;
        }
    }

    public boolean checkPermission(Context context, String id) {
        // A null list is refused without a toast.
        if(permissions==null)return false;
        if(containsId(id)){
            return true;
        }else {
            CommonUtil.showToastMessage(context, "无此权限");
            return false;
        }
    }

    private boolean containsId(String id) {
        // split drops trailing empty entries, so "M12;M30;" yields "M12" and "M30"; trim allows
        // spaces around entries.
        for (String p : permissions.split(";")) {
            if (p.trim().equals(id)) {
                return true;
            }
        }
        return false;
    }

    // 确认退出账号
    public void confirmLogout(final Context context) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("退出登录");
        builder.setMessage("确定退出账号吗？");
        builder.setPositiveButton("确定",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The stored avatar is removed before the session is cleared, both here
                        // and in logout.
                        AvatarStore store = new AvatarStore(PocketApplication.getAppContext());
                        store.deleteAvatar();
                        clearSession((Activity) context);
                    }
                });
        builder.setNegativeButton("取消", null);
        builder.create().show();
    }

    public void logout(final Context context) {
        AvatarStore store = new AvatarStore(PocketApplication.getAppContext());
        store.deleteAvatar();
        clearSession((Activity) context);
    }

    public void clearSession(final Activity activity) {
        //logout Hyphenate account
        ChatClient.getInstance().logout(true, new Callback() {
            @Override
            public void onSuccess() {

            }

            @Override
            public void onError(int code, String error) {

            }

            @Override
            public void onProgress(int progress, String status) {

            }
        });


        // These values are read before the clear below so they can be written back: account list,
        // privacy agreement, account name, saved-password flag and password, QR address and
        // login-service flag.
        LinkedHashMap<String,String> map = SharedPrefsUtil.getMap(PocketApplication.getAppContext(), "account_list");

        Boolean private_agree=SharedPrefsUtil. getBoolean2(PocketApplication.getAppContext(), "user_info_gd_pu", Context.MODE_PRIVATE,
                "private_agree", false);

        String acount = SharedPrefsUtil.getString2(activity, "user_info_gd_pu", Context.MODE_PRIVATE,
                "merchant_account", null);
        Boolean save = SharedPrefsUtil.getBoolean2(activity, "user_info_gd_pu", Context.MODE_PRIVATE,
                "save_password", false);
        String pwd = SharedPrefsUtil.getString2(activity, "user_info_gd_pu", Context.MODE_PRIVATE,
                "merchant_pwd", null);
        SharedPrefsUtil.getString2(activity, "user_info_gd_pu", Context.MODE_PRIVATE,
                "ids", null);

        String qr_code_address = SharedPrefsUtil.getString2(activity, "user_info_gd_pu", Context.MODE_PRIVATE,
                "qr_code_address", null);

        boolean aggress_login = SharedPrefsUtil.getBoolean2(activity, "user_info_gd_pu", Context.MODE_PRIVATE,
                "aggress_login_service", false);

        JPushInterface.deleteAlias(activity, 0);
        LogUtil.log("极光推送 清除别名 444");
        // Clearing removes every key in user_info_gd_pu; only the values restored after this line
        // survive.
        SharedPrefsUtil.clear(activity, "user_info_gd_pu", Context.MODE_PRIVATE);

        SharedPrefsUtil.saveMap(PocketApplication.getAppContext(), "account_list",map);
        SharedPrefsUtil.putBoolean2(PocketApplication.getAppContext(), "user_info_gd_pu", Context.MODE_PRIVATE, "private_agree", private_agree);

        SharedPrefsUtil.putString2(activity, "user_info_gd_pu", Context.MODE_PRIVATE,
                "merchant_account", acount);
        // The QR address is stored with AppConfig.QR_CODE_PREFIX in front: "x" becomes prefix+"x",
        // and a value that already starts with the prefix is kept as it is.
        if(qr_code_address!=null){
            SharedPrefsUtil.putString2(activity, "user_info_gd_pu", Context.MODE_PRIVATE,   "qr_code_address",
                    qr_code_address.startsWith(AppConfig.QR_CODE_PREFIX) ? qr_code_address : AppConfig.QR_CODE_PREFIX+qr_code_address);
        }

        // The password is restored only when saving was enabled; otherwise it is dropped with the
        // rest.
        if(save){
            SharedPrefsUtil.putBoolean2(activity, "user_info_gd_pu", Context.MODE_PRIVATE,
                    "save_password", save);
            SharedPrefsUtil.putString2(activity, "user_info_gd_pu", Context.MODE_PRIVATE,
                    "merchant_pwd", pwd);
        }
        // When the login-service agreement was set, it is restored along with login_service set to
        // "isNewapp".
        if(aggress_login){
            SharedPrefsUtil.putBoolean2(activity, "user_info_gd_pu", Context.MODE_PRIVATE,
                    "aggress_login_service", aggress_login);
            SharedPrefsUtil.putString2(activity, "user_info_gd_pu", Context.MODE_PRIVATE,
                    "login_service", "isNewapp");
        }
        activity.startActivity(new Intent(activity,MerchantManageActivity.class));
        // LoginActivity is started after MerchantManageActivity, so it ends up on top.
        activity.startActivity(new Intent(activity, LoginActivity.class));
        // Only receivers holding the given permission get the logout broadcast.
        activity.sendBroadcast(new Intent(("action.login.out")),"com.android.permission.RECV_ZJ_PU");
        activity.finish();
    }
}
