/*
 * Robolectric tests that open the notification screens against canned answers keyed by API path,
 * then drive them and check the requests sent and what is shown. Before each test the sign-in
 * values are written to shared preferences and the list path answers with two notices. status()
 * replaces the open-info and add-permission answers, so it must run before openNotifications.
 * Opening a screen runs setup and then settle(), and any click that reaches the server is followed
 * by settle() before requests or views are checked. The create flow chains three screens by hand:
 * each intent started for a result is opened as a new activity, and results are fed back with
 * receiveResult.
 */
package com.zj.mpocket.activity.membership;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.zj.mpocket.AppTest;
import com.zj.mpocket.R;
import com.zj.mpocket.activity.my.service.MemberOpenActivity;
import com.zj.mpocket.model.HBModel;
import com.zj.mpocket.utils.SharedPrefsUtil;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The member notifications sent, sending one, and a notification's detail. */
public class MemberNotificationsTest extends AppTest {

    /**
     * Paths under which the test server records requests and serves canned answers.
     */
    static final String INFO = "jf/api/merchantOpen/info";
    static final String LIST = "jf/api/merchantPocketActivity/list";
    static final String CAN_ADD = "jf/api/merchantPocketActivity/canAddActivity";
    static final String ADD = "jf/api/merchantPocketActivity/add";
    /**
     * Two notices, newest first. N002 is pending (status 0) with only a begin time. N001 is sent
     * (status 1) with a notice time, amounts, 120 notified members and 1860.5 of spending.
     */
    static final String NOTICES = "{\"resultCode\":\"00\",\"msg\":\"成功\",\"totalPage\":\"1\",\"dataList\":["
            + "{\"ids\":\"N002\",\"activity_type\":6,\"status\":0,\"begin_time\":\"20240310120000\",\"notify_member_num\":\"128\",\"use_num\":\"0\",\"consumption_amount\":\"0\",\"return_num\":\"0\"},"
            + "{\"ids\":\"N001\",\"activity_type\":6,\"status\":1,\"begin_time\":\"20240301120000\",\"notice_time\":\"20240302120500\",\"regular_amount\":\"10\",\"use_condition\":\"100\",\"valid_day\":\"15\",\"notify_member_num\":\"120\",\"use_num\":\"18\",\"consumption_amount\":\"1860.5\",\"return_num\":\"15\"}]}";

    @Before
    public void signIn() {
        // Written under the same preference file name and mode before any screen opens, so
        // requests built during onCreate carry the token and ids.
        String[][] prefs = {{"token", "token-0001"}, {"ids", "1001"}, {"merchant_id", "M000001"}};
        for (String[] pref : prefs) {
            SharedPrefsUtil.putString2(RuntimeEnvironment.getApplication(), "user_info_gd_pu", 0, pref[0], pref[1]);
        }
        // Every test starts with the two-notice list, and tests that need another list answer the
        // path again before opening.
        server.answer(LIST, NOTICES);
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * settle() after setup applies the answers to requests sent while opening before the test
     * reads the screen.
     */
    static <T extends Activity> T open(Class<T> type, Intent intent) {
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        settle();
        return activity;
    }

    static MNotificaionMainActivity openNotifications() {
        // The quota screen's notification row starts it with no extras.
        return open(MNotificaionMainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MNotificaionMainActivity.class));
    }

    /** The open info with its member status, trial days, end time, used notices and permission code. */
    static void status(String status, String trialDaysLeft, String endTime, String used, String canAddNotice) {
        // Only status, trial days, end time, used count and the notice permission code vary. The
        // fixed 128 members, 3 notices a month, 20 maximum amount and 30 maximum days are the
        // limits the create tests check. A permission code of 00 allows a new notice.
        server.answer(INFO, "{\"resultCode\":\"00\",\"msg\":\"成功\",\"trail_days_left\":\"" + trialDaysLeft + "\",\"dataInfo\":{\"status\":\"" + status
                + "\",\"end_time\":\"" + endTime + "\",\"member_num\":\"128\",\"notice_used_times\":\"" + used + "\"},\"pocketSetting\":{\"available_notice_times\":\"3\",\"fix_max_amount\":\"20\",\"pocket_max_valid_days\":\"30\"}}");
        server.answer(CAN_ADD, "{\"resultCode\":\"00\",\"msg\":\"成功\",\"canAddReturnPocketCode\":\"00\",\"canAddSharePocketCode\":\"00\",\"canAddNoticePocketCode\":\"" + canAddNotice + "\"}");
    }

    /**
     * Lays the list out at 480 by 2000 so both rows get holders, because
     * findViewHolderForAdapterPosition returns null before layout. Repeating the layout before
     * each lookup is harmless.
     */
    static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 2000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void theNotificationsShowTheirTotalsTheTrialTipAndEachOnesDetail() {
        MNotificaionMainActivity notifications = openNotifications();
        // The list request asks for type 6 with status 0 or 1, starting at page 1.
        Map<String, String> sent = server.last(LIST).params;
        assertEquals("6", sent.get("activity_type"));
        assertEquals("0,1", sent.get("status"));
        assertEquals("1", sent.get("pagenum"));
        assertEquals("2", text(notifications, R.id.tv_meber_packeted));
        assertEquals("1260.50", text(notifications, R.id.tv_meber_consume_moeny));
        assertEquals("免费试用剩余15天", text(notifications, R.id.tv_try_tip));
        // 1 of 3 used and the server allows it: the create button is on.
        assertFalse(notifications.findViewById(R.id.btn_create_red_packet).isSelected());

        RecyclerView list = (RecyclerView) notifications.findViewById(R.id.lv_member_notification);
        assertEquals(2, list.getAdapter().getItemCount());
        // A pending notice shows its begin time plus one day with 前 after it: 20240310120000
        // becomes 2024.03.11 12:00. A sent one shows its notice time: 20240302120500 becomes
        // 2024.03.02 12:05.
        assertEquals("通知时间:2024.03.11 12:00前", ((TextView) row(list, 0).findViewById(R.id.tv_notification_time)).getText().toString());
        assertEquals("通知时间:2024.03.02 12:05", ((TextView) row(list, 1).findViewById(R.id.tv_notification_time)).getText().toString());
        // Spending is shown with two decimals, so 1860.5 becomes 1860.50.
        assertEquals("1860.50", ((TextView) row(list, 1).findViewById(R.id.tv_consume_excite)).getText().toString());
        row(list, 1).findViewById(R.id.btn_check_details).performClick();
        Intent detail = shadowOf(notifications).getNextStartedActivity();
        assertEquals(MNotificationDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The detail counts the members there are now.
        assertEquals("128", ((HBModel) detail.getSerializableExtra("packetModel")).getNotify_member_num());

        // The apply link starts the open-membership screen.
        notifications.findViewById(R.id.tv_apply).performClick();
        assertEquals(MemberOpenActivity.class.getName(), shadowOf(notifications).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aNotificationTappedBeforeTheMemberInfoCameAsksForItAgain() {
        // The info request fails, so no member info is held. A detail tap then starts nothing and
        // sends one more info request instead.
        server.answer(INFO, "{\"resultCode\":\"01\",\"msg\":\"系统繁忙\"}");
        MNotificaionMainActivity notifications = openNotifications();
        int asked = server.requests(INFO).size();
        RecyclerView list = (RecyclerView) notifications.findViewById(R.id.lv_member_notification);
        row(list, 1).findViewById(R.id.btn_check_details).performClick();
        settle();
        assertNull(shadowOf(notifications).getNextStartedActivity());
        assertEquals(asked + 1, server.requests(INFO).size());
    }

    @Test
    public void noNotificationsShowsTheEmptyView() {
        // An empty page shows the placeholder and hides the data block.
        server.answer(LIST, "{\"resultCode\":\"00\",\"msg\":\"成功\",\"totalPage\":\"0\",\"dataList\":[]}");
        MNotificaionMainActivity notifications = openNotifications();
        assertEquals(View.VISIBLE, notifications.findViewById(R.id.ll_defalut_redpacket).getVisibility());
        assertEquals(View.GONE, notifications.findViewById(R.id.rl_have_data).getVisibility());
    }

    /**
     * Returns the current time moved by the given hours, in the yyyyMMddHHmmss form the end times
     * use; negative hours give a past time.
     */
    static String compactIn(int hours) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.HOUR_OF_DAY, hours);
        return new SimpleDateFormat("yyyyMMddHHmmss").format(calendar.getTime());
    }

    @Test
    public void theTipFollowsTheTrialOrThePurchasedServicesEnd() {
        // Status 0 with zero trial days left shows the ended tip and selects the create button,
        // which is its off state.
        status("0", "0", "", "0", "00");
        MNotificaionMainActivity notifications = openNotifications();
        assertEquals("您的服务已到期，续费后可继续使用", text(notifications, R.id.tv_try_tip));
        assertTrue(notifications.findViewById(R.id.btn_create_red_packet).isSelected());

        // Status 1 with an end 60 hours from now, about 2.5 days, is shown as 3 days left. The
        // apply text switches to renewal and the button is on.
        status("1", "0", compactIn(60), "0", "00");
        notifications = openNotifications();
        assertEquals("服务剩余3天到期", text(notifications, R.id.tv_try_tip));
        assertEquals("立即续费", text(notifications, R.id.tv_apply));
        assertFalse(notifications.findViewById(R.id.btn_create_red_packet).isSelected());

        // The same status with an end 60 hours in the past falls back to the ended tip, with the
        // button off.
        status("1", "0", compactIn(-60), "0", "00");
        notifications = openNotifications();
        assertEquals("您的服务已到期，续费后可继续使用", text(notifications, R.id.tv_try_tip));
        assertTrue(notifications.findViewById(R.id.btn_create_red_packet).isSelected());
    }

    @Test
    public void theCreateButtonSaysWhyItIsOffAndDoesNothingOnceTheServiceHasEnded() {
        // All 3 of the month's 3 notices are used, so the click toasts the quota message and
        // starts nothing.
        status("0", "15", "", "3", "00");
        MNotificaionMainActivity notifications = openNotifications();
        notifications.findViewById(R.id.btn_create_red_packet).performClick();
        assertEquals("本月通知次数已用完", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(notifications).getNextStartedActivity());

        // Quota is left but the permission code is 01, so the click toasts the cannot-add message
        // instead.
        status("0", "15", "", "1", "01");
        notifications = openNotifications();
        notifications.findViewById(R.id.btn_create_red_packet).performClick();
        assertEquals("当前不能新增活动", ShadowToast.getTextOfLatestToast());

        // Status 2 past its end shows the ended tip. The click then neither toasts nor starts
        // anything, which the unchanged toast count proves.
        status("2", "0", compactIn(-60), "0", "00");
        notifications = openNotifications();
        assertEquals("您的服务已到期，续费后可继续使用", text(notifications, R.id.tv_try_tip));
        int toasts = ShadowToast.shownToastCount();
        notifications.findViewById(R.id.btn_create_red_packet).performClick();
        assertEquals(toasts, ShadowToast.shownToastCount());
        assertNull(shadowOf(notifications).getNextStartedActivity());
    }

    /**
     * Clicks create and returns the intent it started for a result, after checking that it targets
     * the create screen. The caller must open that screen itself.
     */
    static Intent create(MNotificaionMainActivity notifications) {
        notifications.findViewById(R.id.btn_create_red_packet).performClick();
        ShadowActivity.IntentForResult started = shadowOf(notifications).getNextStartedActivityForResult();
        assertEquals(CreateNotificationActivity.class.getName(), started.intent.getComponent().getClassName());
        return started.intent;
    }

    /**
     * Sets amount, condition and valid days, then presses preview, which either toasts a rejection
     * or starts the preview for a result.
     */
    static void fill(Activity create, String amount, String condition, String days) {
        ((EditText) create.findViewById(R.id.et_member_redpacket)).setText(amount);
        ((EditText) create.findViewById(R.id.et_pay_money)).setText(condition);
        ((EditText) create.findViewById(R.id.et_surplus_day)).setText(days);
        // ButterKnife takes one click per pass of the main looper.
        shadowOf(Looper.getMainLooper()).idle();
        create.findViewById(R.id.btn_submit_preview).performClick();
    }

    @Test
    public void aNotificationIsPreviewedConfirmedAndSentAndTheListReloads() {
        MNotificaionMainActivity notifications = openNotifications();
        Intent toCreate = create(notifications);
        CreateNotificationActivity create = open(CreateNotificationActivity.class, toCreate);
        // The member count and the amount hint come from the info answer: 128 members and a
        // maximum of 20.
        assertEquals("本次共通知128位会员", text(create, R.id.tv_notification_total_member));
        assertEquals("单个红包金额不超过20元", ((EditText) create.findViewById(R.id.et_member_redpacket)).getHint().toString());
        fill(create, "5", "50", "7");
        ShadowActivity.IntentForResult toPreview = shadowOf(create).getNextStartedActivityForResult();
        HBModel packet = (HBModel) toPreview.intent.getSerializableExtra("packetModel");
        // Type 6 matches the type the list request asks for, and the begin time is fixed at noon.
        assertEquals(6, packet.getActivity_type());
        assertTrue(packet.getBegin_time().endsWith("120000"));

        CreatePreviewActivity preview = open(CreatePreviewActivity.class, toPreview.intent);
        // The preview shows what the members will get.
        assertEquals("5", text(preview, R.id.et_member_redpacket));
        assertEquals("50", text(preview, R.id.et_pay_money));
        preview.findViewById(R.id.btn_confirm_preview).performClick();
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        // The confirm title counts the month's uses left: 3 allowed minus 1 used leaves 2.
        assertEquals("你本月使用次数还剩2次", ((TextView) confirm.findViewById(R.id.alertTitle)).getText().toString());
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        // The add request sends the typed values under keys prefixed with merchantPocketActivity,
        // with the type set to 6.
        Map<String, String> sent = server.last(ADD).params;
        assertEquals("6", sent.get("merchantPocketActivity.activity_type"));
        assertEquals("5", sent.get("merchantPocketActivity.regular_amount"));
        assertEquals("50", sent.get("merchantPocketActivity.use_condition"));
        assertEquals("7", sent.get("merchantPocketActivity.valid_day"));
        assertEquals("红包活动创建成功", ShadowToast.getTextOfLatestToast());
        // On success the preview toasts, sets RESULT_OK and finishes.
        assertTrue(preview.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(preview).getResultCode());

        // RESULT_OK finishes the create screen. Given to the list, it sends exactly one more list
        // request and one more permission request.
        shadowOf(create).receiveResult(toPreview.intent, Activity.RESULT_OK, null);
        assertTrue(create.isFinishing());
        int lists = server.requests(LIST).size();
        int checks = server.requests(CAN_ADD).size();
        shadowOf(notifications).receiveResult(toCreate, Activity.RESULT_OK, null);
        settle();
        assertEquals(lists + 1, server.requests(LIST).size());
        assertEquals(checks + 1, server.requests(CAN_ADD).size());
    }

    @Test
    public void theInputsAreCheckedAgainstTheLimitsAndARefusalKeepsThePreviewOpen() {
        CreateNotificationActivity create = open(CreateNotificationActivity.class, create(openNotifications()));
        // Each row holds amount, condition, days and the expected toast. The cases are: an empty
        // amount, 25 over the 20 maximum, a condition of 5 not above the amount of 5, empty days,
        // 0 days, and 31 days over the 30 maximum.
        String[][] cases = {
                {"", "50", "7", "单个红包金额不能为空且不能为0"},
                {"25", "50", "7", "输入单个红包金额不得大于20"},
                {"5", "5", "7", "使用条件必须大于单个红包金额即:5元"},
                {"5", "50", "", "请输入红包有效期"},
                {"5", "50", "0", "红包有效期必须大于0"},
                {"5", "50", "31", "红包有效时间不得大于30"},
        };
        for (String[] c : cases) {
            fill(create, c[0], c[1], c[2]);
            assertEquals(c[3], ShadowToast.getTextOfLatestToast());
            // No intent started for a result shows that each rejected input kept the preview from
            // opening.
            assertNull(shadowOf(create).getNextStartedActivityForResult());
        }

        fill(create, "5", "50", "7");
        CreatePreviewActivity preview = open(CreatePreviewActivity.class, shadowOf(create).getNextStartedActivityForResult().intent);
        // The add now fails, so the server's msg is toasted and the preview does not finish.
        server.answer(ADD, "{\"resultCode\":\"01\",\"msg\":\"本月通知次数已用完\"}");
        preview.findViewById(R.id.btn_confirm_preview).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        assertEquals("本月通知次数已用完", ShadowToast.getTextOfLatestToast());
        assertFalse(preview.isFinishing());
    }

    @Test
    public void aSentNotificationsDetailShowsItsAmountsMembersTimeAndPage() {
        // A bare sent model (status 1) is shown field by field. The notice time uses the same
        // dotted form as the list, and the web view loads a page ending in
        // membernote/membernote.html.
        HBModel sent = new HBModel();
        sent.setStatus(1);
        sent.setRegular_amount("10");
        sent.setUse_condition("100");
        sent.setValid_day("15");
        sent.setNotify_member_num("128");
        sent.setNotice_time("20240302120500");
        MNotificationDetailActivity detail = open(MNotificationDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MNotificationDetailActivity.class).putExtra("packetModel", sent));
        assertEquals("会员通知详情", text(detail, R.id.header_title));
        assertEquals("10", text(detail, R.id.et_member_redpacket));
        assertEquals("100", text(detail, R.id.et_pay_money));
        assertEquals("15", text(detail, R.id.tv_surplus_day));
        assertEquals("128", text(detail, R.id.tv_member_count));
        assertEquals("2024.03.02 12:05", text(detail, R.id.et_notification_time));
        assertTrue(shadowOf((WebView) detail.findViewById(R.id.detail_webView)).getLastLoadedUrl().endsWith("membernote/membernote.html"));
    }
}
