/*
 * Drives MerchantManageActivity, signed in as shop01 through shared preferences, and the screens
 * its entries open. open builds the screen with the given extras and settles, so that the start-up
 * requests are answered. tab, shown and badge read the bottom bar and the fragment on top. next
 * and assertOpens check which screen a tap started, and menuItem finds a grid entry by its label.
 * The tests cover the tabs, the home figures and refresh, renewing or losing a session, the
 * shortcuts and menu, the More screen, and the banners and marketing entries.
 */
package com.zj.mpocket.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.zj.mpocket.AppTest;
import com.zj.mpocket.R;
import com.zj.mpocket.activity.income.IncomeListActivity;
import com.zj.mpocket.activity.income.OrderListActivity;
import com.zj.mpocket.activity.scanpay.ScanPayInputActivity;
import com.zj.mpocket.fragment.home.MyFragment;
import com.zj.mpocket.fragment.home.NewHomeFragment;
import com.zj.mpocket.fragment.home.NotificationFragment;
import com.zj.mpocket.utils.SharedPrefsUtil;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The main screen as sign-in opens it (isLogin false) or the splash screen does (isLogin true),
 * on the stand-in's answers for the signed-in merchant shop01.
 */
public class MainScreenTest extends AppTest {
    /**
     * The preferences file the app reads its session from, kept so that tests can add to the
     * signed-in state before opening the screen.
     */
    static SharedPreferences user;

    @Before
    public void signedIn() {
        signIn();
    }

    /** The session sign-in leaves for shop01 (tellphone 13800000000 in the stand-in's details). */
    static void signIn() {
        // The keys are written with commit, so the values are stored before any activity reads
        // them. This method does not remove keys that a test added earlier, such as merchant_pwd.
        user = RuntimeEnvironment.getApplication().getSharedPreferences("user_info_gd_pu", 0);
        user.edit().putString("token", "token-0001").putString("ids", "1001").putString("merchant_id", "M000001")
                .putString("merchant_account", "shop01").putInt("role", 1).putString("payment", "01")
                .putBoolean("private_agree", true).commit();
    }

    /** Opened as sign-in opens it, or with the extras given; the stand-in has answered. */
    static MerchantManageActivity open(Intent intent) {
        // setClass points the caller's intent at MerchantManageActivity, so callers pass only
        // extras.
        MerchantManageActivity main = Robolectric.buildActivity(MerchantManageActivity.class,
                intent.setClass(RuntimeEnvironment.getApplication(), MerchantManageActivity.class)).setup().get();
        settle();
        return main;
    }

    static MerchantManageActivity open() {
        return open(new Intent().putExtra("isLogin", false));
    }

    static String text(android.app.Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static TextView badge(MerchantManageActivity main) {
        // Child 1 of the bar's item container is the messages tab, and its badge view is returned.
        ViewGroup tabs = (ViewGroup) main.findViewById(com.ashokvarma.bottomnavigation.R.id.bottom_navigation_bar_item_container);
        return (TextView) tabs.getChildAt(1).findViewById(com.ashokvarma.bottomnavigation.R.id.fixed_bottom_navigation_badge);
    }

    /** Taps a tab of the bottom bar. */
    static void tab(MerchantManageActivity main, int position) {
        ViewGroup tabs = (ViewGroup) main.findViewById(com.ashokvarma.bottomnavigation.R.id.bottom_navigation_bar_item_container);
        // Tapping the tab view goes through the bar's own click handling, and settle lets the
        // fragment switch and its requests finish.
        tabs.getChildAt(position).performClick();
        settle();
    }

    /** The tab on top: the last one added to the tabs' frame that isn't hidden. */
    static Fragment shown(MerchantManageActivity main) {
        Fragment top = null;
        // Fragments in other containers, and hidden ones, are skipped. When several are visible,
        // the last in the manager's list wins, and null means none is shown.
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment.getId() == R.id.layFrame && !fragment.isHidden()) {
                top = fragment;
            }
        }
        return top;
    }

    static Intent next(MerchantManageActivity main) {
        // Each call consumes what it reads from the queue of started intents, returning the first
        // explicit intent, or null once the queue runs out.
        Intent next = shadowOf(main).getNextStartedActivity();
        // The home tab asks for storage on its first start.
        while (next != null && next.getComponent() == null) {
            next = shadowOf(main).getNextStartedActivity();
        }
        return next;
    }

    static void assertOpens(Class<?> screen, Intent intent) {
        // A null intent fails with the screen's simple name as the message, before the class names
        // are compared.
        assertNotNull(screen.getSimpleName(), intent);
        assertEquals(screen.getName(), intent.getComponent().getClassName());
    }

    @Test
    public void theBottomBarSwitchesBetweenHomeMessagesAndMyAndBackLeavesTheAppRunning() {
        MerchantManageActivity main = open();
        assertTrue(shown(main) instanceof NewHomeFragment);
        assertEquals(View.GONE, main.findViewById(R.id.lly_all_header).getVisibility());

        tab(main, 1);
        assertTrue(shown(main) instanceof NotificationFragment);
        assertNotNull(server.last("msp/message/listMessages"));
        tab(main, 2);
        assertTrue(shown(main) instanceof MyFragment);
        assertEquals("示例小店", text(main, R.id.shop_name));
        tab(main, 0);
        assertTrue(shown(main) instanceof NewHomeFragment);

        // Back does not finish the main screen. Instead it starts the home intent, ACTION_MAIN
        // with CATEGORY_HOME.
        main.onBackPressed();
        assertFalse(main.isFinishing());
        Intent home = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_MAIN, home.getAction());
        assertTrue(home.hasCategory(Intent.CATEGORY_HOME));
    }

    @Test
    public void theMessagesBadgeShowsTheUnreadCount() {
        MerchantManageActivity main = open();
        // Two unread messages give the badge text 2.
        assertEquals("2", badge(main).getText().toString());
    }

    @Test
    public void aNotificationTapOpensTheMessagesTab() {
        // When opened with showNotificationFragment set, the screen starts on the messages tab
        // instead of home.
        MerchantManageActivity main = open(new Intent().putExtra("showNotificationFragment", "flag"));
        assertTrue(shown(main) instanceof NotificationFragment);
    }

    @Test
    public void theHomeTabShowsTheRoleTodaysIncomeAndUnshippedOrders() {
        MerchantManageActivity main = open();
        assertEquals("掌上商户", text(main, R.id.text_top_1));
        assertEquals("118.50", text(main, R.id.income_text));
        assertEquals("共交易3笔", text(main, R.id.count_text));
        assertEquals("待发货订单：3", text(main, R.id.unshipped_text));
        // begin_order_date is today's date as yyyyMMdd followed by 000000, the first second of the
        // day, so the revenue query covers today from midnight on.
        String today = new SimpleDateFormat("yyyyMMdd").format(new Date());
        assertEquals(today + "000000", server.last("jf/api/order/todayRevenuesList").params.get("begin_order_date"));
        assertEquals("M000001", server.last("orderInfo/unShipped").params.get("merchantId"));
        // what the merchant's details leave for the other screens
        assertEquals("B01", SharedPrefsUtil.getString2(main, "user_info_gd_pu", 0, "bank_id", null));
        assertTrue(SharedPrefsUtil.getString2(main, "user_info_gd_pu", 0, "permission", "").contains("M33;"));

        // the eye hides the amount and remembers it
        main.findViewById(R.id.iv_pwd_visibility).performClick();
        assertEquals("*****", text(main, R.id.income_text));
        // The choice is kept as the string false under is_show_money.
        assertEquals("false", SharedPrefsUtil.getString2(main, "user_info_gd_pu", 0, "is_show_money", null));

        // pulling down loads it all again, and the hidden amount stays hidden
        server.reset();
        ((SmartRefreshLayout) main.findViewById(R.id.refreshLayout)).autoRefresh(0);
        // autoRefresh(0) starts the reload, and the loop idles the looper in 300 ms steps, at most
        // ten times, until the merchant-info request shows up after the reset.
        for (int i = 0; i < 10 && server.last("jf/api/merchant/getMerchantManagerInfo") == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
            settle();
        }
        assertNotNull(server.last("jf/api/merchant/getMerchantManagerInfo"));
        assertEquals("*****", text(main, R.id.income_text));
    }

    /** A loan amount that isn't a number is left out; the rest of the merchant's details load. */
    @Test
    public void aLoanAmountThatIsNotANumberIsLeftOut() throws Exception {
        String info = new String(java.nio.file.Files.readAllBytes(java.nio.file.Paths.get("stubs/server/data/jf/api/merchant/getMerchantManagerInfo.json")), "UTF-8");
        // The file's loan_amt of 50000 is swapped for a value that does not parse as a number. The
        // store name still reaching preferences shows that the rest of the reply is saved.
        server.answer("jf/api/merchant/getMerchantManagerInfo", info.replace("\"loan_amt\": \"50000\"", "\"loan_amt\": \"5万\""));
        MerchantManageActivity main = open();
        assertEquals("示例小店", SharedPrefsUtil.getString2(main, "user_info_gd_pu", 0, "user_store_name", null));
    }

    @Test
    public void aStoredSignInIsRenewedSilentlyBeforeTheHomeTabLoads() {
        // A stored password and login_service isNewapp, together with isLogin true, make the
        // screen sign in again first, and both the payment lookup and the login go by shop01.
        user.edit().putString("token", "old-token").putString("merchant_pwd", "secret").putString("login_service", "isNewapp").commit();
        MerchantManageActivity main = open(new Intent().putExtra("isLogin", true));

        assertEquals("shop01", server.last("jf/api/bank/getPayment").params.get("merchant_login_account"));
        assertEquals("shop01", server.last("jf/api/mcerchaccount/login").params.get("loginAccount"));
        // old-token was stored before opening, so token-0001, both here and on the merchant-info
        // request, shows the renewed token replaced it before the home tab loaded.
        assertEquals("token-0001", SharedPrefsUtil.getString2(main, "user_info_gd_pu", 0, "token", null));
        assertEquals("token-0001", server.last("jf/api/merchant/getMerchantManagerInfo").params.get("accessToken"));
        assertEquals("118.50", text(main, R.id.income_text));
    }

    @Test
    public void aRefusedRenewalOrNoSignInServiceSignsOut() {
        user.edit().putString("merchant_pwd", "secret").putString("login_service", "isNewapp").commit();
        // A login reply with resultCode 01 refuses the renewal.
        server.answer("jf/api/mcerchaccount/login", "{\"resultCode\":\"01\",\"msg\":\"密码错误\"}");
        MerchantManageActivity main = open(new Intent().putExtra("isLogin", true));
        // sign-in on top of a new main screen
        assertOpens(LoginActivity.class, next(main));
        assertOpens(MerchantManageActivity.class, next(main));
        // Signing out clears the token and skips the merchant details.
        assertNull(SharedPrefsUtil.getString2(main, "user_info_gd_pu", 0, "token", null));
        assertNull(server.last("jf/api/merchant/getMerchantManagerInfo"));

        // When reopened with isLogin true after signIn, the screen sends no payment lookup at all
        // and goes straight to sign-in.
        signIn();
        server.reset();
        main = open(new Intent().putExtra("isLogin", true));
        assertNull(server.last("jf/api/bank/getPayment"));
        assertOpens(LoginActivity.class, next(main));
        assertOpens(MerchantManageActivity.class, next(main));
    }

    @Test
    public void anExpiredSessionSignsOut() {
        // resultCode 88 on the merchant details ends the session: sign-in opens, and today's
        // revenue is never asked for.
        server.answer("jf/api/merchant/getMerchantManagerInfo", "{\"resultCode\":\"88\",\"msg\":\"登录已失效\"}");
        MerchantManageActivity main = open();
        assertOpens(LoginActivity.class, next(main));
        assertOpens(MerchantManageActivity.class, next(main));
        assertNull(server.last("jf/api/order/todayRevenuesList"));
    }

    @Test
    public void theShortcutsOpenCollectingTodaysOrdersAndIncomeRecords() {
        MerchantManageActivity main = open();
        main.findViewById(R.id.top_1).performClick();
        assertOpens(ScanPayInputActivity.class, next(main));
        main.findViewById(R.id.top_2).performClick();
        Intent orders = next(main);
        assertOpens(OrderListActivity.class, orders);
        // Today's orders open with today's date as yyyyMMdd and with today set to today.
        assertEquals(new SimpleDateFormat("yyyyMMdd").format(new Date()), orders.getStringExtra("date"));
        assertEquals("today", orders.getStringExtra("today"));
        main.findViewById(R.id.top_3).performClick();
        assertOpens(IncomeListActivity.class, next(main));
    }

    static View menuItem(android.app.Activity activity, int gridId, String name) {
        return menuItem(activity.getWindow().getDecorView(), gridId, name);
    }

    static View menuItem(View root, int gridId, String name) {
        // Only the grid's laid-out children are searched, not every adapter item, and an entry
        // that is not found fails with its name.
        GridView grid = (GridView) root.findViewById(gridId);
        for (int i = 0; i < grid.getChildCount(); i++) {
            if (name.equals(((TextView) grid.getChildAt(i).findViewById(R.id.textView)).getText().toString())) {
                return grid.getChildAt(i);
            }
        }
        throw new AssertionError("no menu entry " + name);
    }

    @Test
    public void theMenuOpensPagesThePointsMallAndScreensByCode() {
        MerchantManageActivity main = open();
        GridView grid = (GridView) main.findViewById(R.id.common_gridView);
        // the home section's seven entries and "more"
        assertEquals(8, grid.getAdapter().getCount());

        menuItem(main, R.id.common_gridView, "商户课堂").performClick();
        Intent page = next(main);
        assertOpens(WebViewActivity.class, page);
        // The page URL is the server's html/activity.html, with loginId, merchantId, tellphone and
        // accessToken taken from the session and the merchant details.
        assertEquals(server.url() + "html/activity.html?loginId=1001&merchantId=M000001&tellphone=13800000000&accessToken=token-0001",
                page.getStringExtra("strUrl"));

        menuItem(main, R.id.common_gridView, "积分商城").performClick();
        settle();
        // The points mall signs in by the merchant's phone.
        assertEquals("13800000000", server.last("user/points/accessLogin").params.get("contactMobile"));

        menuItem(main, R.id.common_gridView, "收款记录").performClick();
        assertOpens(IncomeListActivity.class, next(main));
        menuItem(main, R.id.common_gridView, "账户明细").performClick();
        assertOpens(com.zj.mpocket.activity.income.MerchantIncomeActivity.class, next(main));
        menuItem(main, R.id.common_gridView, "订单管理").performClick();
        Intent orders = next(main);
        assertOpens(OrderInfoActivity.class, orders);
        // Order management is opened with a serialized model extra.
        assertNotNull(orders.getSerializableExtra("model"));

        menuItem(main, R.id.common_gridView, "新功能").performClick();
        // The new-feature entry only shows a toast asking for an upgrade, and next finds nothing
        // started.
        assertEquals("请升级到最新版本来使用此功能", ShadowToast.getTextOfLatestToast());
        assertNull(next(main));
    }

    @Test
    public void specialRatesAreListedWhenTheServiceIsOpen() {
        MerchantManageActivity main = open();
        menuItem(main, R.id.common_gridView, "费率申请").performClick();
        // The rates entry asks for special rates first, and the two it gets are passed on as the
        // list extra.
        settle();
        Intent rates = next(main);
        assertOpens(RateApplyActivity.class, rates);
        assertEquals(2, ((java.util.List<?>) rates.getSerializableExtra("list")).size());

        // An empty spRatePaymentVos list gives the service-not-open toast, and no screen opens.
        server.answer("jf/api/specialRate/list", "{\"resultCode\":\"00\",\"spRatePaymentVos\":[]}");
        menuItem(main, R.id.common_gridView, "费率申请").performClick();
        settle();
        assertEquals("该服务尚未开通", ShadowToast.getTextOfLatestToast());
        assertNull(next(main));
    }

    @Test
    public void moreListsEveryOtherSectionWhoseEntriesOpenTheirScreens() {
        MerchantManageActivity main = open();
        menuItem(main, R.id.common_gridView, "更多").performClick();
        Intent more = next(main);
        assertOpens(MoreActivity.class, more);

        // The More screen is built from the intent the menu started.
        MoreActivity screen = Robolectric.buildActivity(MoreActivity.class, more).setup().get();
        ViewGroup sections = (ViewGroup) screen.findViewById(R.id.lin_one);
        // Each section is a child of lin_one with its own grid of entries.
        assertEquals(2, sections.getChildCount());
        assertEquals("店铺管理", text(sections.getChildAt(0), R.id.text_more));
        assertEquals("营销推广", text(sections.getChildAt(1), R.id.text_more));

        menuItem(sections.getChildAt(0), R.id.gridView_shop_manage, "门店管理").performClick();
        assertOpens(com.zj.mpocket.activity.branch.StoreManagementActivity.class, shadowOf(screen).getNextStartedActivity());
        menuItem(sections.getChildAt(0), R.id.gridView_shop_manage, "我的二维码").performClick();
        Intent qr = shadowOf(screen).getNextStartedActivity();
        assertOpens(QRcodeActivity.class, qr);
        // The QR code screen gets the shop name under name.
        assertEquals("示例小店", qr.getStringExtra("name"));
        // the members' and red packets' screens
        menuItem(sections.getChildAt(1), R.id.gridView_shop_manage, "会员管理").performClick();
        assertOpens(com.zj.mpocket.activity.membership.MemberManageActivity.class, shadowOf(screen).getNextStartedActivity());
        menuItem(sections.getChildAt(1), R.id.gridView_shop_manage, "红包管理").performClick();
        assertOpens(com.zj.mpocket.activity.redpacket.MemberHBMainActivity.class, shadowOf(screen).getNextStartedActivity());
        menuItem(sections.getChildAt(1), R.id.gridView_shop_manage, "进件认证").performClick();
        Intent certification = shadowOf(screen).getNextStartedActivity();
        assertOpens(WebViewActivity.class, certification);
        // Certification opens a page under webapps with the payment code and the merchant number
        // as parameters.
        assertEquals(server.url() + "webapps/app/function/certification/index.html?payment=01&merchantNo=M000001",
                certification.getStringExtra("strUrl"));
        menuItem(sections.getChildAt(1), R.id.gridView_shop_manage, "推荐有礼").performClick();
        // The referral page carries the account manager's name and phone and the bank id saved
        // from the merchant details.
        assertTrue(shadowOf(screen).getNextStartedActivity().getStringExtra("strUrl").contains("&managerName=李经理&managerPhone=13900000000&bankId=B01"));

        // pages the server names: loan marketing (M35) has one, online cards (M36) fall back to the app's own
        menuItem(sections.getChildAt(1), R.id.gridView_shop_manage, "贷款营销").performClick();
        settle();
        assertEquals("M35", server.last("app/merchantAppH5urlConfig/getH5Url").params.get("menu_num"));
        // The page the server names for M35 is opened as given.
        assertEquals(server.url() + "html/activity.html", shadowOf(screen).getNextStartedActivity().getStringExtra("strUrl"));
        // An empty h5Url makes the entry open OnlineCardActivity on the app's own cardManage page
        // for the merchant.
        server.answer("app/merchantAppH5urlConfig/getH5Url", "{\"resultCode\":\"00\",\"merchantAppH5urlConfig\":{\"h5Url\":\"\"}}");
        menuItem(sections.getChildAt(1), R.id.gridView_shop_manage, "在线开卡").performClick();
        settle();
        Intent card = shadowOf(screen).getNextStartedActivity();
        assertOpens(OnlineCardActivity.class, card);
        assertTrue(card.getStringExtra("strUrl").startsWith(server.url() + "cardManage/index.html?merchantId=M000001"));
        menuItem(sections.getChildAt(1), R.id.gridView_shop_manage, "预约").performClick();
        settle();
        // The booking entry opens apply_list.html for the merchant's store id.
        assertTrue(shadowOf(screen).getNextStartedActivity().getStringExtra("strUrl").endsWith("apply_list.html?storeId=M000001"));
    }

    @Test
    public void bannersTheHeadlineAndMarketingEntriesOpenTheirPages() {
        MerchantManageActivity main = open();
        // the start-up ad is kept for the splash screen
        assertEquals(server.url() + "html/activity.html", SharedPrefsUtil.getString2(main, "user_info_gd_pu", 0, "app_start21_url", null));

        ViewPager banners = (ViewPager) main.findViewById(R.id.rtPageView);
        assertEquals(View.VISIBLE, banners.getVisibility());
        // The server supplies two banners.
        assertEquals(2, banners.getAdapter().getCount());
        banners.getChildAt(0).performClick();
        // Banner links get loginId, merchantId and tellphone but no accessToken, unlike the menu
        // page above.
        assertEquals(server.url() + "html/activity.html?loginId=1001&merchantId=M000001&tellphone=13800000000",
                next(main).getStringExtra("strUrl"));
        // a mini-program banner goes to WeChat, which isn't on this device
        banners.getChildAt(1).performClick();
        assertNull(next(main));

        assertEquals("新商户开店礼包上线", text(main, R.id.tvMarqueeOne));
        main.findViewById(R.id.tvMarqueeOne).performClick();
        // Tapping the headline opens it in WebViewActivity.
        assertOpens(WebViewActivity.class, next(main));

        ViewGroup marketing = (ViewGroup) main.findViewById(R.id.marketing_layout);
        assertEquals(View.VISIBLE, main.findViewById(R.id.marketing_lin).getVisibility());
        assertEquals(2, marketing.getChildCount());
        assertEquals("节日营销", text(marketing.getChildAt(0), R.id.marketing_title));
        // The first marketing entry shows its badge, and the reset lets the requests its tap sends
        // be read on their own.
        assertEquals(View.VISIBLE, marketing.getChildAt(0).findViewById(R.id.badger).getVisibility());
        server.reset();
        marketing.getChildAt(0).performClick();
        settle();
        // a new entry is reported as seen, and the marketing entries are loaded again
        assertEquals("PUT", server.last("api/app/menu/51/type/helper").method);
        assertNotNull(server.last("api/app/marketMenu"));
        // The opened URL ends with the payment code and the shop name.
        assertTrue(next(main).getStringExtra("strUrl").endsWith("&payment=01&merchantName=示例小店"));
        marketing.getChildAt(1).performClick();
        // The second entry opens ZHLSWebViewActivity instead.
        assertOpens(ZHLSWebViewActivity.class, next(main));
    }
}
