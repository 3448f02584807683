/*
 * Handles JPush broadcasts for the merchant app, and only the custom-message action leads to
 * visible work. onReceive parses the JSON "extras" into instance fields, then dispatches on
 * msg_type. A payment message (type 1) builds a list of asset mp3 names from the pay template and
 * the amount in the text, then plays them one after another on a MediaPlayer chain. After the last
 * clip, finishPlayback broadcasts the transaction, optionally asks for a receipt print, and posts
 * a notification. Other types send an in-app broadcast and post a notification whose tap target
 * comes from buildNotificationIntent; type 20 also forces a logout through a dialog on the resumed
 * activity.
 */
package com.zj.mpocket.other.jpush;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.graphics.BitmapFactory;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.TaskStackBuilder;
import android.util.Log;
import android.view.View;

import cn.jpush.android.api.JPushInterface;

import com.hyphenate.chat.ChatClient;
import com.hyphenate.helpdesk.callback.Callback;
import com.zj.mpocket.AppConfig;
import com.zj.mpocket.ChineseMoneyConverter;
import com.zj.mpocket.PocketApplication;
import com.zj.mpocket.R;
import com.zj.mpocket.TextToSpeechHelper;
import com.zj.mpocket.storage.AvatarStore;
import com.zj.mpocket.activity.LoginActivity;
import com.zj.mpocket.activity.MerchantManageActivity;
import com.zj.mpocket.activity.WebViewActivity;
import com.zj.mpocket.activity.branch.BranchBindDetailActivity;
import com.zj.mpocket.activity.income.OrderDetailActivity;
import com.zj.mpocket.activity.suggestion.SuggestionDetailActivity;
import com.zj.mpocket.utils.CommonUtil;
import com.zj.mpocket.utils.LogUtil;
import com.zj.mpocket.utils.SharedPrefsUtil;
import com.zj.mpocket.utils.StringUtil;
import com.zj.mpocket.view.OneButtonDialog;

import java.io.FileDescriptor;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Keeps the parsed push in fields rather than passing it along, because playNextMp3 and
 * finishPlayback run later from MediaPlayer callbacks and take no parameters.
 */
public class JPushReceiver extends BroadcastReceiver {
    /**
     * Set in onReceive and again in playVoiceBroadcast; playNextMp3 and finishPlayback read it
     * because they have no Context parameter.
     */
    Context context;
    /**
     * Ordered asset file names for the current voice broadcast, rebuilt by playVoiceBroadcast and
     * emptied by playNextMp3 once every entry has played.
     */
    List<String> contentList;

    /**
     * The payload's key_value: an order id for type 1, a suggestion id for type 11, an id list for
     * type 3, as buildNotificationIntent uses it.
     */
    String msgValue = "";
    /**
     * 支付方式码
     */
    String payWayCode = "";
    /**
     * 支付成功时间
     */
    String paySuccessTime = "";
    /**
     * Raw message text from EXTRA_MESSAGE; the amount read aloud is cut from it, and it travels as
     * the "text" extra of the transaction broadcast.
     */
    String text = "";
    /**
     * 支付模板内容
     */
    String payTemplate = "";
    /**
     * Stays null when the payload has no order_date; it is still put on the transaction, print and
     * order-detail intents as is.
     */
    String orderDate;    // 订单时间
    /**
     * Defaults to -1, which matches no case in the dispatch switch, so a message without msg_type
     * only logs.
     */
    int msgType = -1;
    /**
     * Used as the notification title for every message type.
     */
    String title = "";
    /**
     * Only type 9 uses it; a blank url sends the notification to the main screen instead of a web
     * page.
     */
    String url = "";

    /**
     * Parses extras before looking at the action, so every action (registration, connection change
     * and so on) also overwrites the fields when an extra is present.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        // Any exception thrown below, including one from a missing bundle, ends handling here
        // and is logged.
        try {
            // Stored first so that the helpers reached later, including those on the playback
            // thread, have a Context.
            this.context = context;
            Bundle bundle = intent.getExtras();
            LogUtil.log("JIGUANG-koudai",
                    "[MyReceiver] onReceive - " + intent.getAction() + ", extras: " + printBundle(bundle));
            // EXTRA_EXTRA holds the app-defined JSON with msg_type, key_value, url, order_date and
            // the payment fields.
            String extra = bundle.getString(JPushInterface.EXTRA_EXTRA);
            title = bundle.getString(JPushInterface.EXTRA_TITLE);
            text = bundle.getString(JPushInterface.EXTRA_MESSAGE);
            LogUtil.log("收到推送信息 text:" + text);
            LogUtil.log("收到推送信息 extras:" + extra);

            //解析 额外自定义字段
            if (!StringUtil.isBlank(extra)) {
                try {
                    JSONObject extraJson = new JSONObject(extra);
                    // A msg_type that is not an int makes getInt throw; the catch below then keeps
                    // only the fields parsed before it.
                    if (extraJson.has("msg_type")) {
                        msgType = extraJson.getInt("msg_type");
                    }
                    if (extraJson.has("key_value")) {
                        msgValue = extraJson.getString("key_value");
                    }
                    if (extraJson.has("url")) {
                        url = extraJson.getString("url");
                    }
                    if (extraJson.has("order_date")) {
                        orderDate = extraJson.getString("order_date");
                    }
                    // pay_success_time 字段
                    if (extraJson.has("pay_success_time")) {
                        paySuccessTime = extraJson.getString("pay_success_time");
                    }
                    // pay_way_code 字段
                    if (extraJson.has("pay_way_code")) {
                        payWayCode = extraJson.getString("pay_way_code");
                    }
                    // pay_template 字段
                    if (extraJson.has("pay_template")) {
                        payTemplate = extraJson.getString("pay_template");
                        LogUtil.log("收款播报增加pay_template字段 extraJson pay_template:" + payTemplate);
                    }
                    // pay_success_time 字段
                    if (extraJson.has("pay_success_time")) {
                        paySuccessTime = extraJson.getString("pay_success_time");
                        LogUtil.log("收款播报增加pay_success_time字段 extraJson pay_success_time:" + paySuccessTime);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // Registration, notification-received, opened, rich-push and connection-change actions
            // are only logged; only ACTION_MESSAGE_RECEIVED leads to any UI or sound.
            if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) {
                String regId = bundle.getString(JPushInterface.EXTRA_REGISTRATION_ID);
                LogUtil.log("JIGUANG-koudai", "[MyReceiver] 接收Registration Id : " + regId);

            } else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
                LogUtil.log("JIGUANG-koudai", "[MyReceiver] 接收到推送下来的自定义消息: " + bundle.getString(JPushInterface.EXTRA_MESSAGE));
                // Unlisted types such as 8 or 10, or the default -1, fall through with no effect.
                switch (msgType) {
                    case 1://交易成功
                        // Both preferences default to true, so a user who never changed the
                        // settings gets voice and notifications.
                        boolean isTTS = SharedPrefsUtil.getBoolean2(context, "user_info_gd_pu", Context.MODE_PRIVATE, "is_tts", true);
                        boolean isNotification = SharedPrefsUtil.getBoolean2(context, "user_info_gd_pu", Context.MODE_PRIVATE, "is_notification", true);
                        // Voice needs all three: voice on, notifications on and a logged-in
                        // merchant.
                        if (isTTS && isNotification && CommonUtil.isLogin(context)) {
                            LogUtil.log("打开 语音播报 了 需要播报");
                            // Copies the fields into finals for the anonymous thread, since Java
                            // closures need effectively final locals.
                            final String content = text;
                            final String template = payTemplate;
                            // Playback is started off the broadcast thread, because prepare() and
                            // the whole list-building run synchronously and onReceive must return
                            // quickly.
                            new Thread() {
                                @Override
                                public void run() {
                                    playVoiceBroadcast(context, content, template);
                                }
                            }.start();
                        } else {
                            // On this path type 1 skips the voice and goes straight to
                            // finishPlayback.
                            LogUtil.log("没打开 语音播报 不用播报");
                            finishPlayback();
                        }
                        break;
                    case 2:
                        // Each type sends its own in-app action so open screens can refresh, then
                        // posts a notification; the notification is still gated inside
                        // showNotification.
                        context.sendBroadcast(new Intent("action.umeng.push.load"));
                        showNotification(context, msgType, msgValue, title, text, url, MerchantManageActivity.class);
                        break;
                    case 3:
                        context.sendBroadcast(new Intent("action.umeng.push.branch"));
                        showNotification(context, msgType, msgValue, title, text, url, MerchantManageActivity.class);
                        break;
                    case 4:
                        context.sendBroadcast(new Intent("action.umeng.push.rong"));
                        showNotification(context, msgType, msgValue, title, text, url, MerchantManageActivity.class);
                        break;
                    case 5:
                        context.sendBroadcast(new Intent("action.umeng.push.app"));
                        showNotification(context, msgType, msgValue, title, text, url, MerchantManageActivity.class);
                        break;
                    case 6:
                        context.sendBroadcast(new Intent("action.umeng.push.change"));
                        showNotification(context, msgType, msgValue, title, text, url, MerchantManageActivity.class);
                        break;
                    case 7://计算完成提醒
                        context.sendBroadcast(new Intent("action.umeng.cal.result"));
                        showNotification(context, msgType, msgValue, title, text, url, MerchantManageActivity.class);
                        break;
                    case 9:
                        context.sendBroadcast(new Intent("action.umeng.push.app"));
                        showNotification(context, msgType, msgValue, title, text, url, MerchantManageActivity.class);
                        break;
                    case 11://意见反馈回复
                        context.sendBroadcast(new Intent("action.umeng.suggestion"));
                        showNotification(context, msgType, msgValue, title, text, url, MerchantManageActivity.class);
                        break;
                    case 12://用户取消支付
                        // Cancellation posts no notification; it is only spoken, and only under
                        // the same settings check as the payment voice.
                        notifyPayCancelled(context);
                        break;
                    case 20://需要重新登录
                        // Posts the notification first, so a background app still shows the
                        // message, then tries the dialog on whatever activity is resumed.
                        showNotification(context, msgType, msgValue, title, text, url, MerchantManageActivity.class);
                        showReloginDialog(context);
                        break;

                }
            } else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) {
                LogUtil.log("JIGUANG-koudai", "[MyReceiver] 接收到推送下来的通知");
                // getInt returns 0 when the key is missing.
                int notifactionId = bundle.getInt(JPushInterface.EXTRA_NOTIFICATION_ID);
                LogUtil.log("JIGUANG-koudai", "[MyReceiver] 接收到推送下来的通知的ID: " + notifactionId);

            } else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
                LogUtil.log("JIGUANG-koudai", "[MyReceiver] 用户点击打开了通知");
            } else if (JPushInterface.ACTION_RICHPUSH_CALLBACK.equals(intent.getAction())) {
                LogUtil.log("JIGUANG-koudai", "[MyReceiver] 用户收到到RICH PUSH CALLBACK: " + bundle.getString(JPushInterface.EXTRA_EXTRA));

            } else if (JPushInterface.ACTION_CONNECTION_CHANGE.equals(intent.getAction())) {
                // A missing connection extra reads as disconnected.
                boolean connected = intent.getBooleanExtra(JPushInterface.EXTRA_CONNECTION_CHANGE, false);
                LogUtil.log("JIGUANG-koudai", "[MyReceiver]" + intent.getAction() + " connected state change to " + connected);
            } else {
                LogUtil.log("JIGUANG-koudai", "[MyReceiver] Unhandled intent - " + intent.getAction());
            }
        } catch (Exception e) {
            Log.e("JIGUANG-koudai", "[MyReceiver] onReceive error", e);
        }
    }

    // 用户要取消支付时 发送通知提示
    private void notifyPayCancelled(Context context) {
        // Same gate as the type 1 voice: TTS on, notifications on, logged in, with both settings
        // defaulting to true.
        boolean isTTS = SharedPrefsUtil.getBoolean2(context, "user_info_gd_pu", Context.MODE_PRIVATE, "is_tts", true);
        boolean isNotification = SharedPrefsUtil.getBoolean2(context, "user_info_gd_pu", Context.MODE_PRIVATE, "is_notification", true);
        if (isTTS && isNotification && CommonUtil.isLogin(context)) {
            // Uses text-to-speech, unlike the payment path, which plays bundled mp3 clips.
            TextToSpeechHelper speechPlayer = TextToSpeechHelper.getInstance(context);
            speechPlayer.speak("用户取消支付");
        }
    }

    /**
     * 显示重新登录对话框
     */
    public void showReloginDialog(Context context) {
        LogUtil.log("dev 显示 重新登录 弹窗");
        // getCurrentActivity returns null when no activity is resumed or reflection fails; the
        // dialog is built on that result.
        OneButtonDialog.showDialog(getCurrentActivity(), "提示", "您的账号修改了登录密码，请用新密码重新登录哦", "好的，我知道了", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                logout();
            }
        }).show();
    }

    //退出登录
    public void logout() {
        LogUtil.log("dev 退出登录");
        // Takes the resumed activity again when the button is pressed, not the one the dialog was
        // built on.
        clearUserData(getCurrentActivity());
    }

    /**
     * 清除用户信息
     */
    public void clearUserData(Activity activity) {
        LogUtil.log("dev 清除用户信息");
        // The avatar is deleted and the help-desk chat client is logged out before preferences
        // change; the chat callbacks ignore the result, so a failed logout does not stop the rest.
        new AvatarStore(PocketApplication.getAppContext()).deleteAvatar();

        //客服 清除信息
        ChatClient.getInstance().logout(true, new Callback() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onError(int i, String s) {
            }

            @Override
            public void onProgress(int i, String s) {
            }
        });
        // These reads must come before clear() below; they capture the values that survive logout
        // so they can be written back.
        LinkedHashMap<String, String> accountListMap = SharedPrefsUtil.getMap(PocketApplication.getAppContext(), "account_list");
        Boolean agreedPrivatePolicy = SharedPrefsUtil.getBoolean2(PocketApplication.getAppContext(), "user_info_gd_pu", Context.MODE_PRIVATE, "private_agree", false);
        String account = SharedPrefsUtil.getString2(activity, "user_info_gd_pu", Context.MODE_PRIVATE, "merchant_account", null);
        Boolean savePassword = SharedPrefsUtil.getBoolean2(activity, "user_info_gd_pu", Context.MODE_PRIVATE, "save_password", false);
        String password = SharedPrefsUtil.getString2(activity, "user_info_gd_pu", Context.MODE_PRIVATE, "merchant_pwd", null);
        String ids = SharedPrefsUtil.getString2(activity, "user_info_gd_pu", Context.MODE_PRIVATE, "ids", null);
        String qrCodeAddress = SharedPrefsUtil.getString2(activity, "user_info_gd_pu", Context.MODE_PRIVATE, "qr_code_address", null);
        boolean isOneKey = SharedPrefsUtil.getBoolean2(activity, "user_info_gd_pu", Context.MODE_PRIVATE, "aggress_login_service", false);


        // Removes the push alias so this device stops getting messages aimed at the logged-out
        // merchant; 0 is the sequence number passed to JPush.
        JPushInterface.deleteAlias(activity, 0);//极光推送中 删除别名
        LogUtil.log("极光推送 删除别名 444");
        // After the clear, only the account list, privacy consent and merchant account are
        // restored unconditionally; the password and one-key login flags come back only when they
        // were set.
        SharedPrefsUtil.clear(activity, "user_info_gd_pu", 0);
        //保存登陆过的账号，无论是否保存密码及一键登陆
        SharedPrefsUtil.saveMap(PocketApplication.getAppContext(), "account_list", accountListMap);
        SharedPrefsUtil.putBoolean2(PocketApplication.getAppContext(), "user_info_gd_pu", Context.MODE_PRIVATE, "private_agree", agreedPrivatePolicy);
        SharedPrefsUtil.putString2(activity, "user_info_gd_pu", Context.MODE_PRIVATE, "merchant_account", account);
        // Adds the QR prefix when it is missing, e.g. "abc" is stored as AppConfig.QR_CODE_PREFIX
        // + "abc", while an address already starting with the prefix is stored unchanged.
        if (qrCodeAddress != null) {
            SharedPrefsUtil.putString2(activity, "user_info_gd_pu", Context.MODE_PRIVATE, "qr_code_address",
                    qrCodeAddress.startsWith(AppConfig.QR_CODE_PREFIX) ? qrCodeAddress : AppConfig.QR_CODE_PREFIX + qrCodeAddress);
        }

        // The password is restored only when the user chose to save it; otherwise it is gone after
        // clear().
        if (savePassword) {
            SharedPrefsUtil.putBoolean2(activity, "user_info_gd_pu", Context.MODE_PRIVATE, "save_password", savePassword);
            SharedPrefsUtil.putString2(activity, "user_info_gd_pu", Context.MODE_PRIVATE, "merchant_pwd", password);
        }
        // Restoring the one-key login consent also writes login_service as "isNewapp".
        if (isOneKey) {
            SharedPrefsUtil.putBoolean2(activity, "user_info_gd_pu", Context.MODE_PRIVATE, "aggress_login_service", isOneKey);
            SharedPrefsUtil.putString2(activity, "user_info_gd_pu", Context.MODE_PRIVATE, "login_service", "isNewapp");
        }
        // Starts the main screen and then the login screen, so login sits on top and back returns
        // to a fresh main screen.
        activity.startActivity(new Intent(activity, MerchantManageActivity.class));
        activity.startActivity(new Intent(activity, LoginActivity.class));
        //通知 已退出登录
        activity.sendBroadcast(new Intent("action.login.out"), "com.android.permission.RECV_ZJ_PU");
        // The broadcast just before this is sent with the RECV_ZJ_PU permission, so only holders
        // of it get the logout notice; then the activity the dialog was shown on is finished.
        activity.finish();
    }

    /**
     * Reads the framework's ActivityThread by reflection to find an activity that is not paused,
     * since a receiver has no activity of its own.
     */
    public static Activity getCurrentActivity() {
        Class activityThreadClass;
        try {
            // Every reflective step can throw; each checked failure is printed and the method
            // falls through to return null.
            activityThreadClass = Class.forName("android.app.ActivityThread");
            Object activityThread = activityThreadClass.getMethod("currentActivityThread").invoke(null);
            // mActivities maps each activity token to its record; setAccessible is needed because
            // the field is private.
            Field activitiesField = activityThreadClass.getDeclaredField("mActivities");
            activitiesField.setAccessible(true);
            Map activities = (Map) activitiesField.get(activityThread);

            // Returns the first unpaused record in the map's iteration order; when several are
            // unpaused, which one is returned depends on that order.
            for (Object activityRecord : activities.values()) {
                Class activityRecordClass = activityRecord.getClass();
                Field pausedField = activityRecordClass.getDeclaredField("paused");
                pausedField.setAccessible(true);
                // paused is false for a resumed activity, so this picks the one in front.
                if (!pausedField.getBoolean(activityRecord)) {
                    Field activityField = activityRecordClass.getDeclaredField("activity");
                    activityField.setAccessible(true);
                    Activity activity = (Activity) activityField.get(activityRecord);
                    return activity;
                }

            }
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }
        // Null means no resumed activity or a reflection failure; callers pass it on without a
        // check.
        return null;
    }


    /**
     * Index into contentList of the clip to play next; playNextMp3 increments it in the completion
     * callback and resets it to 0 at the end.
     */
    int currrentPlayIndex = 0;//播放顺序 当前下标

    /**
     * 播放语音
     *
     * @param text             通知栏消息文本 用来截取 金额部分
     * @param templateContent 支付模板内容 用来匹配模板音频
     */
    private void playVoiceBroadcast(Context context, String text, String templateContent) {
        LogUtil.log("dev 免费语音播报 换播放本地音频 devCheckPlayContent");
        // A new list each time, so a payment that starts while an older chain is still playing
        // replaces the list the older chain reads from.
        contentList = new ArrayList<String>();

        // 解析 pay_template 模板内容 方法
        addBankMp3(templateContent);

        buildSumMp3Names(text);
        this.context = context;
        // Resets the index so playback starts at the template clip.
        currrentPlayIndex = 0;
        LogUtil.log("dev 免费语音播报  最终处理好的 金额数组 contentList..size()：" + contentList.size());
        LogUtil.log("dev 免费语音播报 最终处理好的 金额数组 contentList：" + contentList);
        // An empty list ends here without calling finishPlayback, so no transaction broadcast or
        // notification follows; addBankMp3 always adds one entry, though, so the list here has at
        // least one.
        if (contentList.size() > 0) {
            LogUtil.log("======================第七步===========================");
            LogUtil.log("第七步 开始播放");
            playNextMp3();
        } else {
            LogUtil.log("第七步 contentList没值 无法播放");
        }
    }

    /**
     * 解析 pay_template 模板内容 并加入 对应的 音频文件名称
     *
     * @param payTemplate 支付模板内容
     */
    private void addBankMp3(String payTemplate) {
        LogUtil.log("======================第零步===========================");
        LogUtil.log("第零步 getBankMp3Name pay_template:" + payTemplate);
        LogUtil.log("dev 免费语音播报 换播放本地音频 getBankMp3Name");
        // 1 定义 要播放的模板音频文件名称 变量
        String walkerTemplateTypeMp3Name = "pcuGathering";
        // Every template, including null or empty, leads to the same clip: the result below is
        // always "pcuGathering.mp3", added as the first entry.
        if (payTemplate != null && payTemplate.length() > 0) {
            // 2 判断 模板名称前缀 目前各模板均使用同一个音频
            if (payTemplate.startsWith("机构01") || payTemplate.startsWith("机构02") || payTemplate.startsWith("机构03")
                    || payTemplate.startsWith("机构04") || payTemplate.startsWith("机构05") || payTemplate.startsWith("机构06")
                    || payTemplate.startsWith("机构07") || payTemplate.startsWith("机构08") || payTemplate.startsWith("机构09")
                    || payTemplate.startsWith("机构10") || payTemplate.startsWith("机构11") || payTemplate.startsWith("机构12")
                    || payTemplate.startsWith("机构13") || payTemplate.startsWith("机构14") || payTemplate.startsWith("机构15")
                    || payTemplate.startsWith("机构16") || payTemplate.startsWith("机构17") || payTemplate.startsWith("机构18")
                    || payTemplate.startsWith("机构19") || payTemplate.startsWith("机构20") || payTemplate.startsWith("机构21")
                    || payTemplate.startsWith("机构22") || payTemplate.startsWith("机构23") || payTemplate.startsWith("机构24")
                    || payTemplate.startsWith("机构25") || payTemplate.startsWith("机构26") || payTemplate.startsWith("机构27")
                    || payTemplate.startsWith("机构28") || payTemplate.startsWith("机构29") || payTemplate.startsWith("机构30")
                    || payTemplate.startsWith("机构31") || payTemplate.startsWith("机构32") || payTemplate.startsWith("机构33")
                    || payTemplate.startsWith("机构34") || payTemplate.startsWith("机构35") || payTemplate.startsWith("机构36")
                    || payTemplate.startsWith("机构37")) {
            }

        }
        // 3 音频播放 音频名称 字符串 完整拼接
        walkerTemplateTypeMp3Name = walkerTemplateTypeMp3Name + ".mp3";
        LogUtil.log("dev 免费语音播报 换播放本地音频 最终匹配到的银行名称 bankMp3Name：" + walkerTemplateTypeMp3Name);
        // Added before the amount clips, so the greeting plays first.
        contentList.add(walkerTemplateTypeMp3Name);
        LogUtil.log("dev 免费语音播报 换播放本地音频 最终匹配到的银行名称 contentList：" + contentList);
    }

    /**
     * 加入 金额的 音频文件名称
     *
     * @param text 通知栏消息文本
     */
    private void buildSumMp3Names(String text) {
        LogUtil.log("dev 免费语音播报 换播放本地音频 getSumMp3Names");
        // All the work happens in extractAmountText, which fills contentList through the split and
        // digit steps.
        extractAmountText(text);
    }

    /**
     * 截取推送内容里的 金额部分
     *
     * @param notificationContent 推送内容
     */
    private void extractAmountText(String notificationContent) {
        LogUtil.log("======================第一步===========================");
        LogUtil.log("第一步 截取推送内容里的 金额部分 notificationContent:" + notificationContent);
        // 1 定义推送内容 的 起始 和 结束 下标
        int startIndex = 0;
        int endIndex = 0;
        // 2 判断推送内容 是否为 空
        if (!StringUtil.isBlank(notificationContent)) {
            LogUtil.log("dev 免费语音播报  notificationContent 有值");
            // Uses the first ￥ and the first 元; for "收款￥12.50元" the start is the ￥ index and the
            // end the 元 index.
            startIndex = notificationContent.indexOf("￥");
            endIndex = notificationContent.indexOf("元");
            // 3 判断推送开始结束 下标是否都有值
            if (startIndex > 0 && endIndex > 0 && startIndex < endIndex) {
                //截取语音内容
                String substring = notificationContent.substring(startIndex + 1, endIndex + 1);
                // substring's end is endIndex + 1, so the 元 is included and then removed here:
                // "12.50元" becomes "12.50". Text with ￥ at index 0, or without either sign, or
                // with 元 before ￥ adds no amount clips.
                String money = substring.replaceAll("元", "");
                // The result is handled as a Chinese uppercase amount string made of digits, units
                // and 元/角/分/整, which the following steps split and map to clips.
                String moneyChinese = ChineseMoneyConverter.convert(money);
                LogUtil.log("dev 免费语音播报 getSumMp3Names content：" + moneyChinese);
                // 4 获取到的 金额 汉字 调用方法 拆分整数和小数部分
                splitIntegerAndFraction(moneyChinese);
            } else {
                LogUtil.log("dev 免费语音播报  notificationContent 有值 但是 走了 else");
            }
        } else {
            LogUtil.log("推送内容为空 截取推送内容里的 金额部分 失败");
        }
    }

    /**
     * 第二步 将总金额 分为 整数部分 和 浮点数部分 2个部分
     *
     * @param totalSumString 金额大写汉字字符串
     */
    private void splitIntegerAndFraction(String totalSumString) {
        LogUtil.log("======================第二步===========================");
        LogUtil.log("第二步 将总金额 分为 整数部分 和 小数部分 2个部分 totalSumString:" + totalSumString);
        // 1 定义 默认的 浮点数 字符串 和 整数 字符串 默认值
        String intSum = "";
        // Both parts go on to the next steps; the integer part feeds digit clips and the
        // fractional part picks yuan.mp3 or dian.mp3 and its digit clips.
        String floatSum = "";
        // 2.1 当总金额 包含 元 字符时 以 元 为分隔符 分割元左右 2个字符串 分别放入整数和浮点数部分
        if (totalSumString.contains("元")) {
            LogUtil.log("第二步 将总金额 分为 整数部分 和 小数部分 2个部分 包含 元");
            // "壹拾贰元伍角" splits into "壹拾贰" and "伍角"; "壹拾元整" into "壹拾" and "整".
            String[] info = totalSumString.split("元");
            intSum = info[0];//获取整数部分 字符串
            floatSum = info[1];//获取小数部分 字符串
        } else {
            // 2.2 当总金额 不包含 元 字符时 整数部分 放入 零 浮点数部分 没有 角 时 补充 零角
            LogUtil.log("第二步 将总金额 分为 整数部分 和 小数部分 2个部分 不包含 元");
            // No 元 means less than one yuan, so the integer part is spoken as zero.
            intSum = "零";
            // For "伍分" there is no 角, so floatSum becomes "零角伍分" and later yields 0.mp3 then
            // 5.mp3; "伍角" stays "伍角".
            if (!totalSumString.contains("角")) {
                floatSum = "零角";
            }
            // Appends to the "零角" prefix when one was set, otherwise floatSum is just the input.
            floatSum = floatSum + totalSumString;
        }
        LogUtil.log("第二步 将总金额 分为 整数部分 和 小数部分 2个部分 intSum:" + intSum);
        LogUtil.log("第二步 将总金额 分为 整数部分 和 小数部分 2个部分 floatSum:" + floatSum);
        // 第三步 遍历整数部分 添加 总金额数组
        addIntegerMp3s(intSum);
        // 第四步 通过判断 是否 有 整 来 选择 添加 元.mp3 或 点.mp3
        addFractionSuffixMp3(floatSum);
    }

    /**
     * 第三步 遍历整数部分 添加 总金额数组
     * @param intSum 总金额 分成的 整数部分
     */
    private void addIntegerMp3s(String intSum) {
        LogUtil.log("======================第三步===========================");
        LogUtil.log("第二步 将总金额 分为 整数部分 和 小数部分 2个部分 intSum:" + intSum);
        // split("") breaks the string into single characters; any empty item it yields matches no
        // character below and is skipped, so "壹拾贰" gives 1.mp3, shi.mp3, 2.mp3.
        String[] parts = intSum.split("");//定义 整数部分 拆分的 数组
        // 1 调用 添加mp3数组 遍历方法 参数为 整数部分 拆分的 数组
        addDigitMp3s(parts);
    }

    /**
     * 第四步 通过判断 是否 有 整 来 选择 添加 元.mp3 或 点.mp3
     * @param floatSum 总金额 分成的 浮点数部分
     */
    private void addFractionSuffixMp3(String floatSum) {
        LogUtil.log("======================第四步===========================");
        LogUtil.log("第四步 通过判断 是否 有 整 来 选择 添加 元.mp3 或 点.mp3 floatSum:" + floatSum);
        // Only an exact "整" counts as a whole amount; "壹拾元整" ends with just yuan.mp3 after the
        // digits.
        if ("整".equals(floatSum)) {
            LogUtil.log("第四步 添加 元.mp3");
            contentList.add("yuan.mp3");
        } else {
            LogUtil.log("第四步 添加 点.mp3");
            // For "伍角", dian.mp3 goes first and then addFractionMp3s adds 5.mp3 and yuan.mp3, so
            // "壹拾贰元伍角" plays the greeting, 1, shi, 2, dian, 5, yuan.
            contentList.add("dian.mp3");
            // 2 再走 拆分浮点数部分 遍历 方法
            addFractionMp3s(floatSum);
        }
    }

    /**
     * 第五步 拆分浮点数部分 遍历 方法
     *
     * @param floatSum 总金额 分成的 浮点数部分
     */
    private void addFractionMp3s(String floatSum) {
        LogUtil.log("======================第五步===========================");
        LogUtil.log("第五步 转化 小数部分 的mp3名字 floatSum:" + floatSum);

        // 1 去除 角 和 分 字符 拆分 字符串 数组
        String cleanedFractionString = floatSum.replaceAll("角", "").replaceAll("分", "");
        // Same one-character split as the integer part; empty items are skipped by addDigitMp3s.
        String[] parts = cleanedFractionString.split("");
        // 2 调用 添加mp3数组 遍历方法 参数为 浮点数部分 拆分的 数组
        addDigitMp3s(parts);

        LogUtil.log("======================第六步===========================");
        LogUtil.log("第六步 添加 元.mp3");
        // 3 添加 元.mp3
        contentList.add("yuan.mp3");
    }

    /**
     * 遍历方法 按汉字 匹配 对应的 mp3名字 并加入 播放数组
     * @param parts           要遍历的数组
     */
    private void addDigitMp3s(String[] parts) {
        String item;//遍历 中的 每个数组元素
        String currentMp3Name;//当前音频文件名
        // Characters that match none of the checks, such as a stray punctuation mark, get no clip
        // and are dropped silently.
        for (int i = 0; i < parts.length; i++) {
            item = parts[i];
            currentMp3Name = "";
            LogUtil.log("dev 免费语音播报 getSumMp3Names item：" + item);
            //判断 item是哪个字，就把哪个字的mp3加进去
            if ("零".equals(item)) currentMp3Name = "0" + ".mp3";
            if ("壹".equals(item)) currentMp3Name = "1" + ".mp3";
            if ("贰".equals(item)) currentMp3Name = "2" + ".mp3";
            if ("叁".equals(item)) currentMp3Name = "3" + ".mp3";
            if ("肆".equals(item)) currentMp3Name = "4" + ".mp3";
            if ("伍".equals(item)) currentMp3Name = "5" + ".mp3";
            if ("陆".equals(item)) currentMp3Name = "6" + ".mp3";
            if ("柒".equals(item)) currentMp3Name = "7" + ".mp3";
            if ("捌".equals(item)) currentMp3Name = "8" + ".mp3";
            if ("玖".equals(item)) currentMp3Name = "9" + ".mp3";
            if ("元".equals(item)) currentMp3Name = "yuan" + ".mp3";
            if ("角".equals(item)) currentMp3Name = "jiao" + ".mp3";
            if ("分".equals(item)) currentMp3Name = "fen" + ".mp3";
            if ("整".equals(item)) currentMp3Name = "zheng" + ".mp3";
            if ("拾".equals(item)) currentMp3Name = "shi" + ".mp3";
            if ("佰".equals(item)) currentMp3Name = "bai" + ".mp3";
            if ("仟".equals(item)) currentMp3Name = "qian" + ".mp3";
            if ("万".equals(item)) currentMp3Name = "wan" + ".mp3";
            if ("亿".equals(item)) currentMp3Name = "yi" + ".mp3";

            // currentMp3Name is reset to "" each pass, so only matched characters add an entry.
            if (currentMp3Name.contains(".mp3")) {
                contentList.add(currentMp3Name);
            }
        }
    }

    /**
     * 播放 当前下标 的音频文件，播放完毕后 继续播放下一个
     */
    private void playNextMp3() {
        LogUtil.log("dev 免费语音播报 换播放本地音频 contentList" + contentList);
        LogUtil.log("dev 免费语音播报 换播放本地音频 contentList.size()：" + contentList.size());
        LogUtil.log("dev 免费语音播报 换播放本地音频 当前下标 currentPlayIndex：" + currrentPlayIndex);

        // 判断当前播放下标 大于 数组下标 最大值 （播放结束）
        if (currrentPlayIndex > contentList.size() - 1) {
            // Runs once the index has passed the last entry: the state is reset before
            // finishPlayback, so the next payment starts from index 0 on an empty list.
            currrentPlayIndex = 0;//重新归零 下标
            contentList.clear();//清空数组
            LogUtil.log("dev 免费语音播报 换播放本地音频 当前下标 等于 数组个数时 归零 并停止执行 currentPlayIndex：" + currrentPlayIndex);
            LogUtil.log("dev 免费语音播报 换播放本地音频 当前下标 等于 数组个数时 归零 并停止执行 contentList：" + contentList);
            LogUtil.log("dev 免费语音播报 换播放本地音频 当前下标 等于 数组个数时 归零 并停止执行 contentList.size()：" + contentList.size());
            finishPlayback();//播放结束 继续剩余操作
        } else {
            // 1 获取当前音频文件名字
            String currentMp3Name = contentList.get(currrentPlayIndex);
            LogUtil.log("dev 免费语音播报 换播放本地音频 继续执行 mp3Name：" + currentMp3Name);
            // A new player per clip; the completion callback releases it before moving the index
            // on.
            MediaPlayer mediaPlayer = new MediaPlayer();//定义播放器
            AssetManager am = context.getResources().getAssets();//获取 本地资源文件
            try {
                // Opens the file from the app's assets folder; a missing asset throws IOException,
                // which goes to the catch below.
                AssetFileDescriptor afs = am.openFd(currentMp3Name); // 打开assets中的音频文件
                FileDescriptor fd = afs.getFileDescriptor();
                // An asset is a slice of the package file, so the start offset and length pick out
                // just this clip.
                mediaPlayer.setDataSource(fd, afs.getStartOffset(), afs.getLength());
                afs.close();
                // prepare() blocks until the clip can play, which is why the chain is started on a
                // worker thread.
                mediaPlayer.prepare();
                mediaPlayer.start();//播放
                LogUtil.log("dev 免费语音播报 换播放本地音频 try 开始播放");
                // Each clip's end starts the next one, so clips play strictly in list order and
                // never overlap.
                mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        LogUtil.log("dev 免费语音播报 换播放本地音频 try 播放完毕");
                        // Released before recursing so that only one player is held at a time.
                        mp.release();
                        // 2 每个音频文件播放结束时，播放下一个
                        currrentPlayIndex++;
                        playNextMp3();
                    }
                });

            } catch (IOException e) {
                // On IOException the player is released and the index is not advanced, so no later
                // clip plays and finishPlayback is not called for this payment.
                LogUtil.log("dev 免费语音播报 换播放本地音频 catch 播放出错");
                mediaPlayer.release();
                e.printStackTrace();
            }
        }
    }

    /**
     * 第九步 播放结束 方法
     */
    private void finishPlayback() {
        LogUtil.log("dev 安卓部分机型不播报 问题 改为顺序执行 语音播报完成 继续剩余操作");
        // Sends the payment fields to the app through the transaction broadcast; it runs after the
        // voice when voice is on, or right away when it is off.
        this.context.sendBroadcast(new Intent("action.umeng.push.transcation")
                .putExtra("msg_value", msgValue)
                .putExtra("order_date", orderDate)
                .putExtra("pay_way_code", payWayCode)
                .putExtra("pay_success_time", paySuccessTime)
                .putExtra("text", text)
        );
        // Receipt printing is opt-in; the print_piao preference defaults to false.
        if (SharedPrefsUtil.getBoolean2(this.context, "user_info_gd_pu", Context.MODE_PRIVATE, "print_piao", false)) {
            //         打印小票 代码
            this.context.sendBroadcast(new Intent("print_blue_data").putExtra("msg_value",
                    msgValue)
                    .putExtra("order_date", orderDate));
        }
        // The payment notification comes last, with msgType 1, so tapping it opens the order
        // details.
        showNotification(this.context, msgType, msgValue, title, text, url, MerchantManageActivity.class);
    }

    /**
     * Builds a log string of every extra, reading each key with its proper type; the JPush extra
     * JSON is expanded so each of its keys gets its own line.
     */
    private static String printBundle(Bundle bundle) {
        StringBuilder sb = new StringBuilder();
        for (String key : bundle.keySet()) {
            // The notification id is an int and the connection flag a boolean, so they need typed
            // getters rather than getString.
            if (key.equals(JPushInterface.EXTRA_NOTIFICATION_ID)) {
                sb.append("\nkey:" + key + ", value:" + bundle.getInt(key));
            } else if (key.equals(JPushInterface.EXTRA_CONNECTION_CHANGE)) {
                sb.append("\nkey:" + key + ", value:" + bundle.getBoolean(key));
            } else if (key.equals(JPushInterface.EXTRA_EXTRA)) {
                // A blank extra adds nothing to the output and moves to the next key.
                if (StringUtil.isBlank(bundle.getString(JPushInterface.EXTRA_EXTRA))) {
                    LogUtil.log("This message has no Extra data");
                    continue;
                }

                try {
                    // Each JSON key prints as "key:<extra key>, value: [name - value]"; bad JSON
                    // adds nothing and is logged.
                    JSONObject json = new JSONObject(bundle.getString(JPushInterface.EXTRA_EXTRA));
                    Iterator<String> it = json.keys();

                    while (it.hasNext()) {
                        String myKey = it.next();
                        sb.append("\nkey:" + key + ", value: [" +
                                myKey + " - " + json.optString(myKey) + "]");
                    }
                } catch (JSONException e) {
                    LogUtil.log("Get message extra JSON error!");
                }

            } else {
                sb.append("\nkey:" + key + ", value:" + bundle.getString(key));
            }
        }
        return sb.toString();
    }

    /**
     * Posts a single notification whose tap target comes from buildNotificationIntent; cls only
     * supplies the parent stack placed under that target.
     */
    public void showNotification(Context context, int msgType, String keyValue, String title, String msgContent, String url, Class<?> cls) {
        boolean isNotification = SharedPrefsUtil.getBoolean2(context, "user_info_gd_pu", Context.MODE_PRIVATE, "is_notification", true);
        // Nothing is posted when notifications are off or nobody is logged in; is_notification
        // defaults to true.
        if (isNotification && CommonUtil.isLogin(context)) {
            //定义NotificationManager
            String ns = Context.NOTIFICATION_SERVICE;

            NotificationManager mNotificationManager = null;
            // Android 8.0 and up needs a channel; creating one whose id already exists does not
            // change it, so repeating this on each call is harmless.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                int importance = NotificationManager.IMPORTANCE_DEFAULT;
                // Default importance with vibration enabled on the channel.
                NotificationChannel channel = new NotificationChannel("gdpu_channel_id", "kgdpu_channel_name", importance);
                channel.enableVibration(true);
                mNotificationManager = (NotificationManager) context.getSystemService(ns);
                mNotificationManager.createNotificationChannel(channel);
            } else {
                mNotificationManager = (NotificationManager) context.getSystemService(ns);
            }

            Notification notification = null;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // The builder takes the channel id, which must match the channel created above.
                Notification.Builder builder = new Notification.Builder(context, "gdpu_channel_id");
                builder.setSmallIcon(R.drawable.ic_launcher_small)
                        .setContentTitle(title)
                        .setContentText(msgContent)
                        .setAutoCancel(true);

                Intent intent = buildNotificationIntent(context, msgType, keyValue, url, title);

                // The back stack places the parent of cls under the target, so back from the
                // target goes to the app, not the home screen.
                TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
                stackBuilder.addParentStack(cls);
                stackBuilder.addNextIntent(intent);
                // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent, so a newer
                // notification's extras replace the older ones.
                PendingIntent pendingIntent =
                        stackBuilder.getPendingIntent(
                                0,
                                PendingIntent.FLAG_UPDATE_CURRENT
                        );
                builder.setContentIntent(pendingIntent);
                notification = builder.build();
            } else {
                // Before Android 8.0 there is no channel; sound and vibration are set through the
                // defaults flags below.
                NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
                builder.setContentTitle(title)
                        .setContentText(msgContent)
                        .setAutoCancel(true)
                        .setSmallIcon(R.drawable.ic_launcher_small)
                        .setLargeIcon(BitmapFactory.decodeResource(context.getApplicationContext().getResources(), R.drawable.ic_launcher));

                Intent intent = buildNotificationIntent(context, msgType, keyValue, url, title);

                TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
                stackBuilder.addParentStack(cls);
                stackBuilder.addNextIntent(intent);
                PendingIntent pendingIntent =
                        stackBuilder.getPendingIntent(
                                0,
                                PendingIntent.FLAG_UPDATE_CURRENT
                        );
                builder.setContentIntent(pendingIntent);

                notification = builder.build();

                // Adds the system default sound and vibration to this notification only, since
                // there is no channel before Android 8.0.
                notification.defaults |= Notification.DEFAULT_SOUND;
                notification.defaults |= Notification.DEFAULT_VIBRATE;
                notification.flags |= Notification.FLAG_AUTO_CANCEL;
            }
            // A fixed id of 10001, so each new notification replaces the previous one instead of
            // stacking.
            mNotificationManager.notify(10001, notification);
        }

    }

    /**
     * Picks the activity a notification opens; a logged-out user always gets the login screen,
     * whatever the type.
     */
    private Intent buildNotificationIntent(Context context, int msgType, String keyValue, String url, String title) {
        // Checked at build time, not at tap time, so the target is fixed when the notification is
        // posted.
        if (!CommonUtil.isLogin(context)) {
            return new Intent(context, LoginActivity.class);
        }
        Intent intent = new Intent();
        // isNotice lets the opened screen know it came from a notification.
        intent.putExtra("isNotice", true);
        switch (msgType) {
            case 1://交易成功 跳转到订单详情
                intent.setClass(context, OrderDetailActivity.class);
                intent.putExtra("orderId", keyValue);
                // Takes the order date from the orderDate field, not from a parameter, so it
                // reflects the last parsed payload.
                intent.putExtra("date", orderDate);
                break;
            case 11://意见反馈回复 跳转到意见反馈
                intent.setClass(context, SuggestionDetailActivity.class);
                intent.putExtra("suggestionsId", keyValue);
                break;
            case 3://跳转到处理分店绑定
                intent.setClass(context, BranchBindDetailActivity.class);
                intent.putExtra("Ids", keyValue);
                intent.putExtra("newTask", true);
                break;
            case 5:
            case 6:
            case 7://停留在首页 通过fragment 显示 通知
                intent.setClass(context, MerchantManageActivity.class);
                intent.putExtra("showNotificationFragment", "flag");
                break;
            case 9://webView
                if (!StringUtil.isBlank(url)) {
                    intent = WebViewActivity.createIntent(context, url, true, true);
                } else {
                    intent.setClass(context, MerchantManageActivity.class);
                    intent.putExtra("showNotificationFragment", "flag");
                }
                break;
            case 20://需要重新登录
                LogUtil.log("dev getIntent case NOTIFICATION_TYPE_LOGOUT");
                // This runs while the notification is built, so the branch decides the target and,
                // in the background case, sends notification_logout at once, before any tap.
                boolean isBack = isAppInBackground(context);
                if (!isBack) {
                    LogUtil.log("dev getIntent 处于前台 跳转到 登陆页");
                    return new Intent(context, LoginActivity.class);
                } else {
                    LogUtil.log("dev getIntent 处于后台 跳转到 首页");
                    // In the background the app is told to log out through a broadcast and the
                    // notification opens the main screen; in the foreground the login screen is
                    // opened directly.
                    context.sendBroadcast(new Intent("notification_logout"));
                    intent.setClass(context, MerchantManageActivity.class);
                }
                break;
        }
        return intent;
    }

    /**
     * 判断 App 是否在后台
     */
    public static boolean isAppInBackground(Context context) {
        // Finds this app's own process by name in the running-process list and reads its
        // importance.
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> runningAppProcesses = activityManager.getRunningAppProcesses();
        // Only the first entry whose name equals the package name decides the result; secondary
        // processes with a suffix do not match.
        for (ActivityManager.RunningAppProcessInfo appProcess : runningAppProcesses) {
            if (appProcess.processName.equals(context.getPackageName())) {
                Log.i(context.getPackageName(), "此appimportace =" + appProcess.importance + ",context.getClass().getName()=" + context.getClass().getName());
                // Any importance other than IMPORTANCE_FOREGROUND, such as visible or service,
                // counts as background.
                if (appProcess.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                    Log.i(context.getPackageName(), "处于后台" + appProcess.processName);
                    return true;
                } else {
                    Log.i(context.getPackageName(), "处于前台" + appProcess.processName);
                    return false;
                }
            }
        }
        // When the package's process is not in the list, the app is treated as being in the
        // foreground.
        return false;
    }

}
