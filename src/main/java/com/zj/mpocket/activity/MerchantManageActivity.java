/*
 * Runs the merchant home screen: a three-tab bottom bar switches among home, notification and
 * profile fragments held in one list, and a broadcast receiver, registered in initView and
 * unregistered in onDestroy, reacts to print and forced-logout broadcasts. A print broadcast, when
 * the ticket-printing preference is on, fetches the order detail over HTTP, decrypts and parses it
 * into currentOrder, then opens a Bluetooth printer connection. That connection reports back
 * through printHandler, which prints a small or large ticket once the state reaches 3. A logout
 * broadcast shows a dialog whose button clears the stored user data, keeps a few saved login
 * settings and opens the login screen. The printer connection is shared through the static printer
 * field on PreviewTicketActivity.
 */
package com.zj.mpocket.activity;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import butterknife.BindView;

import cn.jpush.android.api.JPushInterface;

import com.alibaba.fastjson.JSON;
import com.ashokvarma.bottomnavigation.BottomNavigationBar;
import com.ashokvarma.bottomnavigation.BottomNavigationItem;
import com.ashokvarma.bottomnavigation.TextBadgeItem;
import com.hyphenate.chat.ChatClient;
import com.hyphenate.helpdesk.callback.Callback;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.zj.mpocket.AppConfig;
import com.zj.mpocket.MerchantApi;
import com.zj.mpocket.PocketApplication;
import com.zj.mpocket.R;
import com.zj.mpocket.base.BaseFragmentActivity;
import com.zj.mpocket.storage.AvatarStore;
import com.zj.mpocket.merchant.SessionManager;
import com.zj.mpocket.fragment.home.MyFragment;
import com.zj.mpocket.fragment.home.NewHomeFragment;
import com.zj.mpocket.fragment.home.NotificationFragment;
import com.zj.mpocket.model.OrderModel;
import com.zj.mpocket.service.PrinterConnection;
import com.zj.mpocket.utils.AesUtil;
import com.zj.mpocket.utils.CommonUtil;
import com.zj.mpocket.utils.DateUtil;
import com.zj.mpocket.utils.LogUtil;
import com.zj.mpocket.utils.SharedPrefsUtil;
import com.zj.mpocket.utils.StringUtil;
import com.zj.mpocket.view.OneButtonDialog;

import cz.msebera.android.httpclient.Header;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/*
 * 说明：商户版首页
 *
 * */
public class MerchantManageActivity extends BaseFragmentActivity implements BottomNavigationBar.OnTabSelectedListener {

    /**
     * Assigned by the generated view binding from R.id.bottom_navigation_bar; initView
     * dereferences it, so binding has to happen before initView runs.
     */
    @BindView(R.id.bottom_navigation_bar)
    BottomNavigationBar bottomNavigationBar;
    private final String TAG = "MerchantManageActivity";
    private int currentIndex;//标记当前正在显示的fragment下标
    /**
     * Unread badge attached to the message tab (position 1); it is hidden right after the bar is
     * built and shown or hidden again only by updateUnreadBadge.
     */
    private TextBadgeItem badge;
    /**
     * Receives the unread count that updateUnreadBadge stores; it is created in initView, so
     * updateUnreadBadge must not run before that.
     */
    public SessionManager session;
    /**
     * backPressed never resets once set, so after the first back press startActivity stops
     * applying the slide animation for every later launch. showNotificationFragment is set when
     * the launch intent carries that extra.
     */
    boolean backPressed, showNotificationFragment = false;
    /**
     * Three fragments in tab order: 0 home, 1 notifications, 2 profile. Bottom-bar positions index
     * straight into this list, so the bar items and this list must stay in the same order.
     */
    private ArrayList<Fragment> fragments;

    /**
     * Read from the "isLogin" extra, defaulting to true when the extra is absent, and handed to
     * the home fragment when the list is built.
     */
    private boolean loggedIn;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_merchant_manage;
    }

    @Override
    protected int getTitleResId() {
        return R.string.merchant_manage;
    }

    @Override
    protected int getMenuResId() {
        return 0;
    }

    @Override
    protected boolean showBackButton() {
        return false;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void initView() {
        // 注册receiver
        IntentFilter filter = new IntentFilter();
        filter.addAction("print_blue_data");
        filter.addAction("notification_logout");
        // Only broadcasts from senders holding this permission reach the receiver; clearUserInfo
        // sends its own logout broadcast with the same permission string.
        registerReceiver(receiver, filter, "com.android.permission.RECV_ZJ_PU", null);

        // hasExtra checks presence only, so an extra with any value, even false, opens the
        // notification tab.
        if (getIntent().hasExtra("showNotificationFragment")) {
            showNotificationFragment = true;
        }
        //透明状态栏 也支持5.0以上
        if (Build.VERSION.SDK_INT >= 21) {
            // On API 21 and above the layout extends under the status bar: the translucent flag is
            // cleared, fullscreen and stable layout flags are set, and the window draws the system
            // bar background so the transparent color set below takes effect.
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
            option |= View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
            window.getDecorView().setSystemUiVisibility(option);

            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        }
        setImmersive(true);
        // The main screen has no title bar: each tab draws its own.
        setHeaderVisibility(true);
        // With goHomeOnBack set, onBackPressed sends a home-screen intent and leaves this activity
        // running instead of finishing it.
        goHomeOnBack = true;
        loggedIn = getIntent().getBooleanExtra("isLogin", true);

        session = new SessionManager();
        // Border and background are both red; the text is set later by updateUnreadBadge.
        badge = new TextBadgeItem()
                .setBorderColorResource(R.color.red);
        badge.setBackgroundColorResource(R.color.red);

        bottomNavigationBar.setMode(BottomNavigationBar.MODE_FIXED);
        bottomNavigationBar.setBackgroundStyle(BottomNavigationBar.BACKGROUND_STYLE_STATIC);
        // Items are added in the same order as createFragments, so tapping position i shows
        // fragments.get(i).
        bottomNavigationBar.addItem(new BottomNavigationItem(R.drawable.icon_bottom_home_sel, "首页").setInactiveIconResource(R.drawable.icon_bottom_home))
                .addItem(new BottomNavigationItem(R.drawable.icon_bottom_msg_sel, "消息").setInactiveIconResource(R.drawable.icon_bottom_msg).setBadgeItem(badge))
                .addItem(new BottomNavigationItem(R.drawable.icon_bottom_my_sel, "我的").setInactiveIconResource(R.drawable.icon_bottom_my))
                .setFirstSelectedPosition(0)
                .setInActiveColor(R.color.home_bottom_grey).setActiveColor(R.color.red_eb5a1b).setBarBackgroundColor(R.color.white)
                .initialise();
        badge.hide();

        // Built after loggedIn is read, since the home fragment takes it as an argument;
        // showHomeFragment places index 0 before the tab listener is attached.
        fragments = createFragments();
        showHomeFragment();
        bottomNavigationBar.setTabSelectedListener(this);

        if (showNotificationFragment) {
            currentIndex = 1;
            // refreshFragment(1) only refreshes when the notification fragment is already added,
            // so on a fresh start this call does nothing and the refresh comes from the tab
            // change.
            refreshFragment(1);
            bottomNavigationBar.selectTab(1);
        }
    }

    @Override
    public void onTabSelected(int position) {//选中
        // Positions at or beyond the list size are ignored. The fragment is shown if already
        // added, otherwise added into layFrame, and commitAllowingStateLoss lets the switch run
        // even after the state has been saved, at the cost of that change being lost on restore.
        if (fragments != null) {
            if (position < fragments.size()) {
                FragmentManager manager = getSupportFragmentManager();
                FragmentTransaction ft = manager.beginTransaction();
                Fragment fragment = fragments.get(position);
                // 如果 fragment 已经存在则将其显示出来
                if (fragment.isAdded()) {
                    ft.show(fragment);
                } else {
                    // First visit adds the fragment; later visits only toggle visibility, so a
                    // fragment is created once and keeps its state between visits.
                    ft.add(R.id.layFrame, fragment);
                }
                ft.commitAllowingStateLoss();
                currentIndex = position;
                // Runs after every selection; only position 1 does any refresh work.
                refreshFragment(position);
            }
        }
    }

    @Override
    public void onTabUnselected(int position) {//取消
        // The previous tab's fragment is hidden, not removed, so every visited fragment stays
        // attached while another tab is in front.
        if (fragments != null) {
            if (position < fragments.size()) {
                FragmentManager fragMan = getSupportFragmentManager();
                FragmentTransaction fragTransaction = fragMan.beginTransaction();
                Fragment fragment = fragments.get(position);
                fragTransaction.hide(fragment);
                fragTransaction.commitAllowingStateLoss();
            }
        }
    }

    /**
     * Tapping the tab already selected has no effect.
     */
    @Override
    public void onTabReselected(int i) {

    }

    /**
     * replace empties layFrame and puts the home fragment there. It uses commit(), which throws
     * once the activity state has been saved, so it is only safe to call early, as initView does.
     */
    private void showHomeFragment() {
        FragmentManager fm = getSupportFragmentManager();

        FragmentTransaction transaction = fm.beginTransaction();
        transaction.replace(R.id.layFrame, fragments.get(0));
        transaction.commit();
    }

    /**
     * Order here defines the tab positions; NewHomeFragment receives loggedIn, so that field must
     * be set before this runs.
     */
    private ArrayList<Fragment> createFragments() {
        ArrayList<Fragment> fragments = new ArrayList<>();
        fragments.add(NewHomeFragment.Companion.newInstance(loggedIn));
        fragments.add(NotificationFragment.newInstance());
        fragments.add(MyFragment.newInstance());
        return fragments;
    }

    /**
     * 利用广播接收打印和退出登录的消息
     */
    BroadcastReceiver receiver = new android.content.BroadcastReceiver() {
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            assert action != null;
            switch (action) {
                case "print_blue_data"://打印
                    // msg_value is passed to the order-detail request as the order identifier,
                    // together with order_date.
                    String msgValue = intent.getStringExtra("msg_value");
                    String order_date = intent.getStringExtra("order_date");
                    // The "print_piao" preference defaults to false, so print broadcasts are
                    // ignored until printing has been switched on and stored.
                    boolean aBoolean = SharedPrefsUtil.getBoolean2(context, "user_info_gd_pu", Context.MODE_PRIVATE, "print_piao", false);
                    if (aBoolean) {
                        fetchAndPrintOrder(context, msgValue, order_date);
                    }
                    break;
                case "notification_logout": //退出登录
                    LogUtil.log("首页 Constant.NOTIFICATION_LOGOUT");
                    // The dialog's single button calls logout, which clears the stored session.
                    showReloginDialog();
                    break;

            }
        }
    };

    /**
     * 显示 重新登录 弹窗
     */
    public void showReloginDialog() {
        LogUtil.log("dev 首页 显示 重新登录 弹窗");
        OneButtonDialog.showDialog(this, "提示", "您的账号修改了登录密码，请用新密码重新登录哦",
                "好的，我知道了", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        logout();
                    }
                }).show();
    }

    /**
     * 退出登录
     */
    public void logout() {
        LogUtil.log("dev 首页 退出登录");
        // Works on whichever activity getCurrentActivity finds unpaused, which need not be this
        // instance; a null result is passed on to clearUserInfo without a check.
        clearUserInfo(getCurrentActivity());
    }

    /**
     * 清除用户信息
     *
     * @param context
     */
    public void clearUserInfo(final Activity context) {
        LogUtil.log("dev 首页 清除用户信息");
        //清除安卓缓存
        AvatarStore avatarStore = new AvatarStore(PocketApplication.getAppContext());
        // The avatar is deleted and the chat client logged out first; the logout callbacks are
        // empty, so its outcome has no effect on the steps that follow.
        avatarStore.deleteAvatar();
        // 退出客服 SDK 登录
        ChatClient.getInstance().logout(true, new Callback() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onError(int code, final String desc) {
            }

            @Override
            public void onProgress(int progress, String status) {
            }
        });
        //1.找到账号列表
        LinkedHashMap<String, String> map = SharedPrefsUtil.getMap(PocketApplication.getAppContext(), "account_list");
        Boolean private_agree = SharedPrefsUtil.getBoolean2(PocketApplication.getAppContext(), "user_info_gd_pu", Context.MODE_PRIVATE, "private_agree", false);
        String merAccount = SharedPrefsUtil.getString2(context, "user_info_gd_pu", Context.MODE_PRIVATE, "merchant_account", null);
        Boolean save_password = SharedPrefsUtil.getBoolean2(context, "user_info_gd_pu", Context.MODE_PRIVATE, "save_password", false);
        String merchant_pwd = SharedPrefsUtil.getString2(context, "user_info_gd_pu", Context.MODE_PRIVATE, "merchant_pwd", null);
        String ids = SharedPrefsUtil.getString2(context, "user_info_gd_pu", Context.MODE_PRIVATE, "ids", null);
        String qr_code_address = SharedPrefsUtil.getString2(context, "user_info_gd_pu", Context.MODE_PRIVATE, "qr_code_address", null);
        boolean aggress_login_service = SharedPrefsUtil.getBoolean2(context, "user_info_gd_pu", Context.MODE_PRIVATE, "aggress_login_service", false);
        // 2.解绑 极光推送 别名
        JPushInterface.deleteAlias(context, 0);
        LogUtil.log("dev 首页 极光推送 删除别名 444");
        // 3.清除缓存
        SharedPrefsUtil.putString2(context, "user_info_gd_pu", Context.MODE_PRIVATE, "token", null);
        LogUtil.log("dev 首页 清除缓存 里的 isLogin accessToken:" + SharedPrefsUtil.getString2(context, "user_info_gd_pu", Context.MODE_PRIVATE, "token", null));
        // Removes every key in "user_info_gd_pu"; the lines after it write back only the values
        // kept above, so anything not read earlier is gone after logout.
        SharedPrefsUtil.clear(context, "user_info_gd_pu", 0);
        SharedPrefsUtil.saveMap(PocketApplication.getAppContext(), "account_list", map);
        // Privacy consent and merchant account are written back every time, with a null account
        // written back as null.
        SharedPrefsUtil.putBoolean2(PocketApplication.getAppContext(), "user_info_gd_pu", Context.MODE_PRIVATE, "private_agree", private_agree);
        SharedPrefsUtil.putString2(context, "user_info_gd_pu", Context.MODE_PRIVATE, "merchant_account", merAccount);
        // The stored value gets the host prefix once, e.g. "a.png" becomes AppConfig.QR_CODE_PREFIX +
        // "a.png". A null value is not stored.
        if (qr_code_address != null) {
            SharedPrefsUtil.putString2(context, "user_info_gd_pu", Context.MODE_PRIVATE, "qr_code_address",
                    qr_code_address.startsWith(AppConfig.QR_CODE_PREFIX) ? qr_code_address : AppConfig.QR_CODE_PREFIX + qr_code_address);
        }
        // Password and its flag come back only when saving was on; otherwise both stay cleared.
        if (save_password) {
            SharedPrefsUtil.putBoolean2(context, "user_info_gd_pu", Context.MODE_PRIVATE, "save_password", save_password);
            SharedPrefsUtil.putString2(context, "user_info_gd_pu", Context.MODE_PRIVATE, "merchant_pwd", merchant_pwd);
        }
        // When the login-service agreement was set, it is restored together with login_service set
        // to "isNewapp".
        if (aggress_login_service) {
            SharedPrefsUtil.putBoolean2(context, "user_info_gd_pu", Context.MODE_PRIVATE, "aggress_login_service", aggress_login_service);
            SharedPrefsUtil.putString2(context, "user_info_gd_pu", Context.MODE_PRIVATE, "login_service", "isNewapp");
        }

        // 4.跳转登录页并发送退出登录广播
        context.startActivity(new Intent(context, MerchantManageActivity.class));
        context.startActivity(new Intent(context, LoginActivity.class));
        context.sendBroadcast(new Intent("action.login.out"), "com.android.permission.RECV_ZJ_PU");
        // 5.结束当前界面
        context.finish();
    }

    /**
     * 通过反射读取 ActivityThread 的 mActivities，返回第一个未暂停的 Activity
     *
     * @return 当前 Activity，获取失败时为 null
     */
    public static Activity getCurrentActivity() {
        Class activityThreadClass = null;
        try {
            // Uses hidden framework members currentActivityThread, mActivities, paused and
            // activity; if any is missing the matching exception is printed and null returned.
            // Records are checked in the map's iteration order and the first unpaused one wins; if
            // every record is paused the result is also null.
            activityThreadClass = Class.forName("android.app.ActivityThread");
            Object activityThread = activityThreadClass.getMethod("currentActivityThread").invoke(null);
            Field activitiesField = activityThreadClass.getDeclaredField("mActivities");
            activitiesField.setAccessible(true);
            Map activities = (Map) activitiesField.get(activityThread);
            for (Object activityRecord : activities.values()) {
                Class activityRecordClass = activityRecord.getClass();
                Field pausedField = activityRecordClass.getDeclaredField("paused");
                pausedField.setAccessible(true);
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
        return null;
    }

    /**
     * Set by each successful order fetch and read by the print methods when the printer reports
     * state 3; a later broadcast overwrites it, so the ticket shows whichever order was fetched
     * last.
     */
    OrderModel currentOrder;

    private void fetchAndPrintOrder(Context context, String msgValue, String order_date) {
        LogUtil.error("print1");
        MerchantApi.getOrderDetailForMerchant(context, msgValue, null, order_date, new AsyncHttpResponseHandler() {

            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                String result;
                // A null body ends here without printing. Only a resultCode of "00" with a
                // "goodsorder" value that parses to an order leads to printing; any other code, a
                // missing key or bad JSON stops quietly, with JSONException only printed.
                if (bytes != null) {
                    result = new String(bytes);
                    // If decryption throws, result keeps the undecrypted text and that text goes
                    // to the JSON parser.
                    try {
                        result = AesUtil.decryptAes(result, "AES_KEY_PLACEHOLDER");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    LogUtil.log("getOrderDetailForMerch----" + result);
                    LogUtil.error("print" + result);
                    JSONObject obj = null;
                    try {
                        obj = new JSONObject(result);
                        String ok = obj.getString("resultCode");
                        if ("00".equals(ok)) {
                            // goodsorder is itself a JSON string, parsed here into OrderModel; a
                            // null result skips the printer connection.
                            currentOrder = JSON.parseObject(obj.getString("goodsorder"), OrderModel.class);
                            if (currentOrder != null) {
                                connectPrinterAndPrint(context);
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                if (bytes != null) {
                    String result = new String(bytes);
                    LogUtil.log("result----" + result);
                }
            }
        });
    }

    private BluetoothAdapter bluetoothAdapter = null;

    private void connectPrinterAndPrint(Context context) {
        BluetoothDevice remoteDevice;
        bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        // Nothing happens when Bluetooth is off or no printer address is stored under
        // "blue_name_address_connct". Exactly one of the two blocks below runs: the first needs an
        // existing printer and leaves it replaced, and the second then sees a non-null printer and
        // is skipped. Either way a new connection reporting to printHandler is opened to the
        // stored address.
        if (bluetoothAdapter.isEnabled()) {
            //获取偏好设置持久化文件
            String prefString = SharedPrefsUtil.getString2(context, "user_info_gd_pu", Context.MODE_PRIVATE, "blue_name_address_connct", null);
            LogUtil.error(">>>>>>>0000000>>" + prefString);
            if (PreviewTicketActivity.printer != null && !StringUtil.isBlank(prefString)) {
                if (PreviewTicketActivity.printer != null) {
                    PreviewTicketActivity.printer.stop();
                }
                PreviewTicketActivity.printer = new PrinterConnection(context, printHandler);
                // getRemoteDevice throws IllegalArgumentException when the stored text is not a
                // valid Bluetooth hardware address.
                remoteDevice = bluetoothAdapter.getRemoteDevice(prefString);
                PreviewTicketActivity.printer.connect(remoteDevice);
            }
            if (PreviewTicketActivity.printer == null && !StringUtil.isBlank(prefString)) {
                if (PreviewTicketActivity.printer != null) {
                    PreviewTicketActivity.printer.stop();
                }
                PreviewTicketActivity.printer = new PrinterConnection(context, printHandler);
                remoteDevice = bluetoothAdapter.getRemoteDevice(prefString);
                PreviewTicketActivity.printer.connect(remoteDevice);
            }
        }
    }

    /**
     * 小票打印(58)
     */
    private void printSmallTicket(Context context) {
        final String merchantCodeUrl = "qrcode_print.jpg";
        BufferedInputStream bis = null;
        try {
            bis = new BufferedInputStream(context.getAssets().open(merchantCodeUrl));
        } catch (IOException e) {
            e.printStackTrace();
        }
        final String alipayUrl = "qrcode_print.jpg";
        closeStream(bis);
        bis = null;
        try {
            bis = new BufferedInputStream(context.getAssets().open(alipayUrl));
        } catch (IOException e) {
            e.printStackTrace();
        }

        // Small tickets use the compact layout, with no blank line between rows.
        printCompactReceipt();
        final String wechatUrl = "qrcode_print.jpg";
        closeStream(bis);
        bis = null;
        try {
            bis = new BufferedInputStream(context.getAssets().open(wechatUrl));
        } catch (IOException e) {
            e.printStackTrace();
        }
        closeStream(bis);

        // 结尾多打印几行空行
        PreviewTicketActivity.printer.initPrinter();
        PreviewTicketActivity.printer.setTextStyle(0);
        printText("谢谢惠顾，欢迎下次光临\n");
        printText(" \n");
        printText(" \n");
        printText(" \n");
    }

    /**
     * 小票打印(其他尺寸)
     */
    private void printLargeTicket(Context context) {
        final String merchantCodeUrl = "qrcode_print.jpg";
        BufferedInputStream bis = null;
        try {
            bis = new BufferedInputStream(context.getAssets().open(merchantCodeUrl));
        } catch (IOException e) {
            e.printStackTrace();
        }
        final String alipayUrl = "qrcode_print.jpg";
        closeStream(bis);
        bis = null;
        try {
            bis = new BufferedInputStream(context.getAssets().open(alipayUrl));
        } catch (IOException e) {
            e.printStackTrace();
        }

        // Large tickets use the spaced layout, which puts a blank line after most rows, and they
        // end with fifteen blank lines instead of the three on small tickets.
        printSpacedReceipt();
        final String wechatUrl = "qrcode_print.jpg";
        closeStream(bis);
        bis = null;
        try {
            bis = new BufferedInputStream(context.getAssets().open(wechatUrl));
        } catch (IOException e) {
            e.printStackTrace();
        }
        closeStream(bis);

        // 结尾多打印几行空行
        PreviewTicketActivity.printer.initPrinter();
        PreviewTicketActivity.printer.setTextStyle(0);
        printText("谢谢惠顾，欢迎下次光临\n");
        printText(" \n");
        printText(" \n");
        printText(" \n");
        printText(" \n");
        printText(" \n");
        printText(" \n");
        printText(" \n");
        printText(" \n");
        printText(" \n");
        printText(" \n");
        printText(" \n");
        printText(" \n");
        printText(" \n");
        printText(" \n");
        printText(" \n");
    }

    /**
     * Accepts null; a close failure is printed and swallowed so callers carry on.
     */
    private static void closeStream(BufferedInputStream bis) {
        if (bis != null) {
            try {
                bis.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 空格 打印的方式
     */
    private void printSpacedReceipt() {
        // Requires currentOrder and the shared printer to be non-null; the path through
        // fetchAndPrintOrder sets the order before connecting. The merchant name uses style 2,
        // then resetTextStyle and styles 3 and 0 run in that order, leaving style 0 for the rest.
        PreviewTicketActivity.printer.initPrinter();
        //第一行开始
        PreviewTicketActivity.printer.setTextStyle(2);
        printText(currentOrder.getMerchant_name() + "\n");
        printText(" \n");

        PreviewTicketActivity.printer.resetTextStyle();
        PreviewTicketActivity.printer.setTextStyle(3);
        PreviewTicketActivity.printer.setTextStyle(0);
        // The rulers here are longer than the compact layout's, matching the wider paper of the
        // non-58 size.
        printText("- - - - - - - - - - - - - - - - - - - - - - - \n");
        printText(" \n");
        printText("订单编号：" + currentOrder.getIds() + "\n");
        printText(" \n");
        printText("消费时间：" + DateUtil.convertFromCompact("yyyy-MM-dd HH:mm:ss", currentOrder.getOrder_date()) + "\n");
        printText(" \n");
        printText("支  付  码：" + currentOrder.getPay_code() + "\n");
        printText(" \n");

        printText("- - - - - - - - - - - - - - - - - - - - - - -  \n");
        printText(" \n");
        printText("订单金额：￥" + StringUtil.formatTwoDecimals(currentOrder.getOrder_amt()) + "\n");
        printText(" \n");
        // Each discount line is printed only when parseDoubleOrZero gives a non-zero value, so a
        // zero amount leaves the line out of the ticket entirely.
        if (StringUtil.parseDoubleOrZero(currentOrder.getNew_favorable_amt()) != 0) {
            printText("优惠：-￥" + StringUtil.formatTwoDecimals(currentOrder.getNew_favorable_amt()) + "\n");
            printText(" \n");
        }
        if (StringUtil.parseDoubleOrZero(currentOrder.getMerchant_favorable_amt()) != 0) {
            printText("商家优惠: -￥" + StringUtil.formatTwoDecimals(currentOrder.getMerchant_favorable_amt()) + "\n");
            printText(" \n");
        }

        printText("- - - - - - - - - - - - - - - - - - - - - - -  \n");
        printText(" \n");

        PreviewTicketActivity.printer.setTextStyle(0);
        printText("实付金额：￥" + StringUtil.formatTwoDecimals(currentOrder.getReal_income()) + "\n");
        printText(" \n");

        printText("- - - - - - - - - - - - - - - - - - - - - - -  \n");
        // The remark and its closing ruler are printed only for a non-null, non-blank remark.
        if (currentOrder.getRemark() != null && !StringUtil.isBlank(currentOrder.getRemark())) {
            printText("备注:" + currentOrder.getRemark() + "\n");
            printText("- - - - - - - - - - - - - - - - - - - - - - -  \n");
        }
    }

    /**
     * 不空格 打印的方式
     */
    private void printCompactReceipt() {
        // Same fields and rules as printSpacedReceipt, written without blank spacer lines and with
        // shorter rulers for 58 size paper; it needs a non-null currentOrder and printer.
        PreviewTicketActivity.printer.initPrinter();
        //第一行开始
        PreviewTicketActivity.printer.setTextStyle(2);
        printText(currentOrder.getMerchant_name() + "\n");
        printText(" \n");

        PreviewTicketActivity.printer.resetTextStyle();
        PreviewTicketActivity.printer.setTextStyle(3);
        PreviewTicketActivity.printer.setTextStyle(0);
        printText("- - - - - - - - - - - - - - - - \n");
        printText("订单编号：" + currentOrder.getIds() + "\n");
        printText("消费时间：" + DateUtil.convertFromCompact("yyyy-MM-dd HH:mm:ss", currentOrder.getOrder_date()) + "\n");
        printText("支  付  码：" + currentOrder.getPay_code() + "\n");
        printText("- - - - - - - - - - - - - - - - \n");
        printText("订单金额：￥" + StringUtil.formatTwoDecimals(currentOrder.getOrder_amt()) + "\n");
        // As in the spaced layout, discount lines appear only for amounts that parseDoubleOrZero
        // turns into non-zero values.
        if (StringUtil.parseDoubleOrZero(currentOrder.getNew_favorable_amt()) != 0) {
            printText("优惠：-￥" + StringUtil.formatTwoDecimals(currentOrder.getNew_favorable_amt()) + "\n");
        }
        if (StringUtil.parseDoubleOrZero(currentOrder.getMerchant_favorable_amt()) != 0) {
            printText("商家优惠: -￥" + StringUtil.formatTwoDecimals(currentOrder.getMerchant_favorable_amt()) + "\n");
        }
        printText("- - - - - - - - - - - - - - - - \n");

        PreviewTicketActivity.printer.setTextStyle(0);
        printText("实付金额：￥" + StringUtil.formatTwoDecimals(currentOrder.getReal_income()) + "\n");
        printText("- - - - - - - - - - - - - - - - \n");
        if (currentOrder.getRemark() != null && !StringUtil.isBlank(currentOrder.getRemark())) {
            printText("备注:" + currentOrder.getRemark() + "\n");
            printText("- - - - - - - - - - - - - - - - \n");
        }
    }

    private void printText(String message) {
        // Output is dropped without any error unless the printer state is 3.
        if (PreviewTicketActivity.printer.getState() != 3) {
            return;
        }
        // An empty message writes nothing. Text is encoded as GB2312 so Chinese characters reach
        // the printer as two-byte codes; if that charset is unsupported the platform default
        // encoding is used instead.
        if (message.length() > 0) {
            byte[] msgBuff;
            try {
                msgBuff = message.getBytes("GB2312");
            } catch (UnsupportedEncodingException e) {
                msgBuff = message.getBytes();
            }
            PreviewTicketActivity.printer.write(msgBuff);
        }
    }

    /**
     * Built with the no-argument Handler constructor during activity construction, so it is bound
     * to the main thread's looper and printer messages are handled on the main thread. A message
     * with what 1 carries the new connection state in arg1.
     */
    private final Handler printHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // connect() is asynchronous: the ticket prints once the printer reports state 3.
                    if (msg.arg1 == 3) {
                        // print_size picks the layout: blank or "58" gives the small ticket, any
                        // other value, for example "80", the large one.
                        String prefString2 = SharedPrefsUtil.getString2(MerchantManageActivity.this, "user_info_gd_pu", Context.MODE_PRIVATE, "print_size", null);
                        if (StringUtil.isBlank(prefString2) || prefString2.equals("58")) {
                            printSmallTicket(MerchantManageActivity.this);
                        } else {
                            printLargeTicket(MerchantManageActivity.this);
                        }
                    }
                    break;
                case 2:
                    byte[] readBuf2 = (byte[]) msg.obj;
                    String readMessage = new String(readBuf2, 0, msg.arg1);
                    break;
                case 3:
                    byte[] readBuf = (byte[]) msg.obj;
                    String status = new String(readBuf);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * 切换到指定页面时刷新对应的fragment
     *
     * @param index
     */
    public void refreshFragment(int index) {
        // Only index 1 does work: the notification fragment's onRefresh runs if it is attached.
        // Every other index, including out-of-range ones, falls through with no effect.
        switch (index) {
            case 0:
                break;
            case 1:
                if (fragments.get(1).isAdded()) {
                    ((NotificationFragment) fragments.get(1)).onRefresh();
                }
                break;
            default:
                break;
        }
    }

    /**
     * 设置未读消息数
     *
     * @param unread
     */
    public void updateUnreadBadge(int unread) {
        // Zero or negative counts store 0 and hide the badge, so -2 is stored as 0; positive
        // counts are stored as given and shown.
        if (unread <= 0) {
            session.setUnreadCount(0);
            badge.hide();
        } else {
            session.setUnreadCount(unread);
            // The badge text is the positive count, e.g. unread 5 passes "5".
            String badgeText = String.valueOf(unread);
            badge.setText(badgeText);
            badge.show();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    public void startActivity(Intent intent) {
        super.startActivity(intent);
        // Before any back press, every launch slides in from the right; onBackPressed sets
        // backPressed before its own startActivity call, so the home intent already gets the
        // default transition.
        if (!backPressed)
            overridePendingTransition(R.anim.in_to_right, R.anim.out_to_left);
    }

    @Override
    public void onBackPressed() {
        backPressed = true;
        // goHomeOnBack is set in initView, so the home-screen branch is the one taken here; the
        // other branch finishes the activity, first going to the main screen when returnToMain is
        // set.
        if (goHomeOnBack) {
            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.addCategory(Intent.CATEGORY_HOME);
            startActivity(intent);
        } else {
            if (returnToMain) {
                CommonUtil.gotoMainActivity(this);
            }
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the registerReceiver call in initView; unregistering a receiver that was never
        // registered throws IllegalArgumentException.
        unregisterReceiver(receiver);
    }
}
