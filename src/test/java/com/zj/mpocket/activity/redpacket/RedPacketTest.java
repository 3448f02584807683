package com.zj.mpocket.activity.redpacket;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.zj.mpocket.AppTest;
import com.zj.mpocket.R;
import com.zj.mpocket.activity.my.service.MemberOpenActivity;
import com.zj.mpocket.model.HBModel;
import com.zj.mpocket.model.PocketSetting;
import com.zj.mpocket.utils.SharedPrefsUtil;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import butterknife.internal.DebouncingOnClickListener;
import stub.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class RedPacketTest extends AppTest {
    /**
     * Paths of the membership info, the leave-to-add check and the campaign list; the home calls
     * all three when it opens.
     */
    static final String INFO = "jf/api/merchantOpen/info";
    static final String CAN_ADD = "jf/api/merchantPocketActivity/canAddActivity";
    static final String LIST = "jf/api/merchantPocketActivity/list";

    @Before
    public void signIn() {
        // Each pair is written under the "user_info_gd_pu" preferences with mode 0 before every
        // test.
        String[][] prefs = {{"token", "token-0001"}, {"ids", "1001"}, {"merchant_id", "M000001"}};
        for (String[] pref : prefs) {
            SharedPrefsUtil.putString2(RuntimeEnvironment.getApplication(), "user_info_gd_pu", 0, pref[0], pref[1]);
        }
    }

    static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /**
     * Searches from the decor view, so views inside the activity's fragments are found too.
     */
    static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    /** ButterKnife takes one click until the main looper runs; a second click right after needs this. */
    static void clicksAgain() {
        // The static field is set back to true so the next click on a ButterKnife-bound view is
        // not swallowed.
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
    }

    static void type(Activity activity, int id, String value) {
        ((EditText) activity.findViewById(id)).setText(value);
    }

    /** Runs the looper until the condition holds: pictures load on the image loader's threads. */
    static void waitFor(java.util.concurrent.Callable<Boolean> condition) throws Exception {
        // At most 100 rounds of settle(). The condition is called once more at the end, so a
        // condition that never holds fails with "waited in vain" instead of looping forever.
        for (int i = 0; i < 100 && !condition.call(); i++) {
            settle();
        }
        assertTrue("waited in vain", condition.call());
    }

    static <T extends Activity> T open(Class<T> screen, Intent intent) {
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        settle();
        return activity;
    }

    static MemberHBMainActivity openHome() {
        return open(MemberHBMainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MemberHBMainActivity.class));
    }

    /** The create-type pager's page for the share campaign (type 7). */
    static View sharePage(HBCreateTypeActivity typeScreen) {
        // Only pages the pager has attached as children are searched, matched by their tvTitle; if
        // the share page is not among them, the lookup ends in an AssertionError.
        ViewPager pager = (ViewPager) typeScreen.findViewById(R.id.viewpager);
        for (int i = 0; i < pager.getChildCount(); i++) {
            if ("分享红包".equals(text(pager.getChildAt(i), R.id.tvTitle))) {
                return pager.getChildAt(i);
            }
        }
        throw new AssertionError("no share page");
    }

    static RecyclerView list(MemberHBMainActivity home, int page) {
        // Reads the home's fragments list directly: page 0 is the ongoing tab, which the tests
        // expect to ask with status "0,2", and page 1 the other tab.
        return (RecyclerView) home.fragments.get(page).getView().findViewById(R.id.rvList);
    }

    /** The member info as the server gives it for a membership of this status. */
    static String info(String status, String daysLeft, String endTime) {
        // Only status, days left and end time vary. The trial start, the 30-day trial setting and
        // the 1000 count cap are fixed in every answer.
        return "{\"resultCode\":\"00\",\"msg\":\"成功\",\"trail_days_left\":\"" + daysLeft + "\",\"dataInfo\":{\"status\":\""
                + status + "\",\"trial_time\":\"20261201000000\",\"end_time\":\"" + endTime + "\"},"
                + "\"pocketSetting\":{\"trial_day\":\"30\",\"max_count\":\"1000\"}}";
    }

    /**
     * Shifts the current local time by whole days and then hours and formats it as yyyyMMddHHmmss.
     * For example, compact(2, 12) lies two and a half days ahead and compact(-3, 0) three days
     * back.
     */
    static String compact(int days, int hours) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DATE, days);
        calendar.add(Calendar.HOUR_OF_DAY, hours);
        return new SimpleDateFormat("yyyyMMddHHmmss").format(calendar.getTime());
    }

    /**
     * The share and return codes decide which campaign types may be added: "00" lets a type be
     * added, "01" refuses it. The limits are what the detail screen checks against, for example a
     * fixed amount of at most 20 and a random amount of at most 50.
     */
    static PocketSetting setting(String shareCode, String returnCode) {
        PocketSetting setting = new PocketSetting();
        setting.setCanAddSharePocketCode(shareCode);
        setting.setCanAddReturnPocketCode(returnCode);
        setting.setFix_max_amount("20");
        setting.setRandom_max_amount("50");
        setting.setMax_buget("10000");
        setting.setMax_count("1000");
        setting.setPocket_max_valid_days("30");
        return setting;
    }

    /**
     * Every campaign built here is a share campaign (activity type 7) that both codes allow.
     * pocketType 1 is a fixed amount and 2 a random one.
     */
    static HBModel campaign(int pocketType) {
        HBModel model = new HBModel();
        model.setActivity_type(7);
        model.setPocket_type(pocketType);
        model.setAcitvity_name("周末红包");
        model.setPocketSetting(setting("00", "00"));
        return model;
    }

    // Job 1: the red-packet home (menu code M103)

    @Test
    public void theHomeShowsBothTabsTheTrialAndOpensTheCreationAndTheRules() {
        MemberHBMainActivity home = openHome();
        // The two tabs ask at once, so their requests may arrive in either order.
        Set<String> statuses = new HashSet<String>();
        // The two tabs post to LIST at once, so the test gathers their statuses into a set instead
        // of relying on request order.
        for (StandInServer.Request request : server.requests(LIST)) {
            statuses.add(request.params.get("status"));
        }
        assertEquals(new HashSet<String>(Arrays.asList("0,2", "1")), statuses);
        assertEquals("7,8", server.last(LIST).params.get("activity_type"));
        assertEquals("免费试用剩余15天", text(home, R.id.tv_try_tip));
        RecyclerView ongoing = list(home, 0);
        // Both tabs are expected to hold two campaigns, with 开业分享红包 first in the ongoing tab.
        assertEquals(2, ongoing.getAdapter().getItemCount());
        assertEquals("开业分享红包", text(ongoing.getChildAt(0), R.id.tv_name));
        assertEquals(2, list(home, 1).getAdapter().getItemCount());

        home.findViewById(R.id.header_right).performClick();
        Intent rules = shadowOf(home).getNextStartedActivity();
        assertEquals(HBInstructionActivity.class.getName(), rules.getComponent().getClassName());
        HBInstructionActivity page = open(HBInstructionActivity.class, rules);
        // The rules screen loads exactly the "url" extra it was started with into its WebView.
        assertEquals(rules.getStringExtra("url"), shadowOf(page.webView).getLastLoadedUrl());

        // isSelected on btn_next means the button is shut. It is open here, so the click starts
        // the type screen with the PocketSetting extra.
        assertFalse(home.findViewById(R.id.btn_next).isSelected());
        home.findViewById(R.id.btn_next).performClick();
        Intent create = shadowOf(home).getNextStartedActivity();
        assertEquals(HBCreateTypeActivity.class.getName(), create.getComponent().getClassName());
        assertEquals("00", ((PocketSetting) create.getSerializableExtra("setting")).getCanAddSharePocketCode());
    }

    @Test
    public void withoutLeaveToAddNextStaysShutAndSaysSo() {
        // A "01" share code and a "01" return code leave no type to add, so btn_next is shut and
        // clicking it only shows a toast.
        server.answer(CAN_ADD, "{\"resultCode\":\"00\",\"msg\":\"成功\",\"canAddSharePocketCode\":\"01\","
                + "\"canAddReturnPocketCode\":\"01\",\"canAddNoticePocketCode\":\"00\"}");
        MemberHBMainActivity home = openHome();
        assertTrue(home.findViewById(R.id.btn_next).isSelected());
        home.findViewById(R.id.btn_next).performClick();
        assertEquals("当前不能新增活动", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void anEndedTrialOrMembershipShowsTheExpiryAndKeepsNextShut() {
        // A trial with status 0 and no days left, a membership with status 1 that ended three days
        // ago, and status 2 with no end time all give the expiry text. Each assertion carries its
        // answer as the message, so a failure names the case.
        String[] answers = {info("0", "0", ""), info("1", "0", compact(-3, 0)), info("2", "0", "")};
        for (String answer : answers) {
            server.answer(INFO, answer);
            MemberHBMainActivity home = openHome();
            assertEquals(answer, "您的服务已到期，续费后可继续使用", text(home, R.id.tv_try_tip));
            assertTrue(answer, home.findViewById(R.id.btn_next).isSelected());
            home.findViewById(R.id.btn_next).performClick();
            assertNull(answer, shadowOf(home).getNextStartedActivity());
        }
    }

    @Test
    public void aMembershipEndingWithinAWeekShowsItsDaysAndOffersRenewal() {
        // The end lies two days and twelve hours ahead and the expected text says three days, so a
        // part day counts as a whole one. Within the week a renewal button appears, while next
        // stays open.
        server.answer(INFO, info("1", "0", compact(2, 12)));
        MemberHBMainActivity home = openHome();
        assertEquals("服务剩余3天到期", text(home, R.id.tv_try_tip));
        assertEquals("立即续费", text(home, R.id.tv_apply));
        assertFalse(home.findViewById(R.id.btn_next).isSelected());

        home.findViewById(R.id.tv_apply).performClick();
        assertEquals(MemberOpenActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theRulesOpenOnlyOnceTheMemberInfoHasLoaded() {
        // When the info call is refused, the rules button does nothing and the leave-to-add check
        // is never sent.
        server.answer(INFO, "{\"resultCode\":\"99\",\"msg\":\"商户不存在\"}");
        MemberHBMainActivity home = openHome();
        assertEquals("商户不存在", ShadowToast.getTextOfLatestToast());
        home.findViewById(R.id.header_right).performClick();
        assertNull(shadowOf(home).getNextStartedActivity());
        assertNull(server.last(CAN_ADD));
    }

    @Test
    public void aMembershipBoughtAfterTheInfoFailedToLoadKeepsTheHomeOpen() {
        server.answer(INFO, "{\"resultCode\":\"99\",\"msg\":\"商户不存在\"}");
        MemberHBMainActivity home = openHome();
        home.findViewById(R.id.tv_apply).performClick();
        // A RESULT_OK from the membership screen makes the home load again. Since the info failed
        // earlier, the test expects one CAN_ADD call and the home to stay open.
        shadowOf(home).receiveResult(shadowOf(home).getNextStartedActivity(), Activity.RESULT_OK, null);
        settle();
        assertEquals(1, server.requests(CAN_ADD).size());
        assertFalse(home.isFinishing());
    }

    @Test
    public void aFinishedChainReloadsTheLeaveToAddAndBothTabs() {
        MemberHBMainActivity home = openHome();
        home.findViewById(R.id.btn_next).performClick();
        Intent create = shadowOf(home).getNextStartedActivity();
        // A RESULT_OK from the creation chain reloads everything: CAN_ADD goes from one call to
        // two and LIST from two to four, one more per tab.
        shadowOf(home).receiveResult(create, Activity.RESULT_OK, null);
        settle();
        assertEquals(2, server.requests(CAN_ADD).size());
        assertEquals(4, server.requests(LIST).size());
        assertFalse(home.findViewById(R.id.btn_next).isSelected());
    }

    // Job 2: creating a campaign

    @Test
    public void aCampaignIsCreatedThroughTypeNameDetailAndConfirm() {
        MemberHBMainActivity home = openHome();
        home.findViewById(R.id.btn_next).performClick();
        HBCreateTypeActivity typeScreen = open(HBCreateTypeActivity.class, shadowOf(home).getNextStartedActivity());
        // Choosing the share page sends a model with activity type 7 to the name screen.
        sharePage(typeScreen).findViewById(R.id.btn).performClick();
        Intent toName = shadowOf(typeScreen).getNextStartedActivity();
        assertEquals(7, ((HBModel) toName.getSerializableExtra("model")).getActivity_type());

        HBCreateNameActivity name = open(HBCreateNameActivity.class, toName);
        type(name, R.id.etName, "周末红包");
        Calendar end = Calendar.getInstance();
        end.add(Calendar.DATE, 5);
        // pickerMode 1 makes onDateSet fill the end date. The date is five days ahead, and the
        // month passed is Calendar's zero-based one.
        name.pickerMode = 1;
        name.onDateSet(null, end.get(Calendar.YEAR), end.get(Calendar.MONTH), end.get(Calendar.DAY_OF_MONTH));
        // ivNonRandom picks the fixed amount, which shows in the detail title and is later sent as
        // pocket_type "1".
        name.findViewById(R.id.ivNonRandom).performClick();
        // This is the second click on the name screen without a looper run between them, so the
        // debounce flag must be reset first.
        clicksAgain();
        name.findViewById(R.id.commit).performClick();
        Intent toDetail = shadowOf(name).getNextStartedActivity();

        HBCreateDetailActivity detail = open(HBCreateDetailActivity.class, toDetail);
        assertEquals("分享红包（固定金额）", text(detail, R.id.header_title));
        type(detail, R.id.et_single_amt, "2.5");
        type(detail, R.id.et_single_count, "10");
        type(detail, R.id.et_get_condition, "30");
        type(detail, R.id.et_use_condition, "50");
        type(detail, R.id.tv_valid_days, "7");
        assertFalse(detail.findViewById(R.id.tvSubmit).isSelected());
        detail.findViewById(R.id.tvSubmit).performClick();
        Intent toConfirm = shadowOf(detail).getNextStartedActivity();
        // The total budget is worked out on the detail screen: 2.5 per packet times 10 packets
        // gives "25.00".
        assertEquals("25.00", ((HBModel) toConfirm.getSerializableExtra("model")).getTotal_budget());

        HBCreateConfirmActivity confirm = open(HBCreateConfirmActivity.class, toConfirm);
        assertEquals("周末红包", text(confirm, R.id.tv_hb_name));
        confirm.findViewById(R.id.tvSubmit).performClick();
        settle();
        Map<String, String> sent = server.last("jf/api/merchantPocketActivity/add").params;
        assertEquals("周末红包", sent.get("merchantPocketActivity.acitvity_name"));
        assertEquals("7", sent.get("merchantPocketActivity.activity_type"));
        assertEquals("1", sent.get("merchantPocketActivity.pocket_type"));
        assertEquals("2.5", sent.get("merchantPocketActivity.regular_amount"));
        assertEquals("10", sent.get("merchantPocketActivity.pocket_num"));
        // Only the end date is picked, and the time sent is the last second of that day, 235959.
        assertTrue(sent.get("merchantPocketActivity.end_time").endsWith("235959"));
        assertEquals("红包活动创建成功", ShadowToast.getTextOfLatestToast());
        assertTrue(confirm.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(confirm).getResultCode());

        // The confirm screen has finished with RESULT_OK. Replaying that result on each earlier
        // screen, detail then name then type, must finish it with RESULT_OK too, so one success
        // closes the whole chain.
        Activity[] chain = {detail, name, typeScreen};
        Intent[] started = {toConfirm, toDetail, toName};
        for (int i = 0; i < chain.length; i++) {
            shadowOf(chain[i]).receiveResult(started[i], Activity.RESULT_OK, null);
            assertTrue(chain[i].isFinishing());
            assertEquals(Activity.RESULT_OK, shadowOf(chain[i]).getResultCode());
        }
    }

    @Test
    public void aTypeTheServerRefusesIsSkippedWithAMessage() {
        // With the share code "01", the pager opens on item 1, and the share page's button only
        // shows the refusal toast.
        Intent intent = HBCreateTypeActivity.createIntent(RuntimeEnvironment.getApplication(), setting("01", "00"));
        HBCreateTypeActivity typeScreen = open(HBCreateTypeActivity.class, intent);
        ViewPager pager = (ViewPager) typeScreen.findViewById(R.id.viewpager);
        assertEquals(1, pager.getCurrentItem());
        sharePage(typeScreen).findViewById(R.id.btn).performClick();
        assertEquals("已存在分享红包", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(typeScreen).getNextStartedActivity());
    }

    @Test
    public void theNameScreenAsksForWhatIsMissingInTurn() {
        HBModel model = campaign(1);
        HBCreateNameActivity name = open(HBCreateNameActivity.class, HBCreateNameActivity.createIntent(RuntimeEnvironment.getApplication(), model));
        // The name screen checks in turn the name, the end date and the amount type, and stops at
        // the first one missing. clicksAgain is needed before each further click.
        name.findViewById(R.id.commit).performClick();
        assertEquals("请输入红包名称", ShadowToast.getTextOfLatestToast());
        type(name, R.id.etName, "周末红包");
        clicksAgain();
        name.findViewById(R.id.commit).performClick();
        assertEquals("请输入结束时间", ShadowToast.getTextOfLatestToast());
        name.pickerMode = 1;
        name.onDateSet(null, 2030, 0, 5);
        clicksAgain();
        name.findViewById(R.id.commit).performClick();
        assertEquals("请选择红包类型", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(name).getNextStartedActivity());
    }

    @Test
    public void fixedAmountsAreCheckedAgainstTheSettingAndTheUseCondition() {
        HBCreateDetailActivity detail = open(HBCreateDetailActivity.class, HBCreateDetailActivity.newIntent(RuntimeEnvironment.getApplication(), campaign(1)));
        // A single amount of 25 is over the setting's fixed maximum of 20. The submit button is
        // shut while fields are invalid, yet the click still shows the reason.
        type(detail, R.id.et_single_amt, "25");
        type(detail, R.id.et_single_count, "10");
        type(detail, R.id.et_get_condition, "30");
        type(detail, R.id.et_use_condition, "50");
        type(detail, R.id.tv_valid_days, "7");
        assertTrue(detail.findViewById(R.id.tvSubmit).isSelected());
        detail.findViewById(R.id.tvSubmit).performClick();
        assertEquals("输入单个红包金额不得大于20", ShadowToast.getTextOfLatestToast());

        type(detail, R.id.et_single_amt, "5");
        // A use condition of 5 is no more than the single amount of 5, and the condition has to be
        // larger than it.
        type(detail, R.id.et_use_condition, "5");
        clicksAgain();
        detail.findViewById(R.id.tvSubmit).performClick();
        assertEquals("使用条件必须大于单个红包金额即:5元", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(detail).getNextStartedActivity());
    }

    @Test
    public void randomAmountsGiveTheExpectedCountAndKeepTheirMaximum() {
        HBCreateDetailActivity detail = open(HBCreateDetailActivity.class, HBCreateDetailActivity.newIntent(RuntimeEnvironment.getApplication(), campaign(2)));
        type(detail, R.id.et_budget_all, "100");
        type(detail, R.id.et_random_money_min, "1");
        // 60 is over the random maximum of 50. The count hint stays hidden until the amounts are
        // acceptable.
        type(detail, R.id.et_random_money_max, "60");
        detail.findViewById(R.id.tvSubmit).performClick();
        assertEquals("输入最高随机金额不得大于50", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, detail.findViewById(R.id.tv_random_count_tip).getVisibility());

        type(detail, R.id.et_random_money_max, "5");
        type(detail, R.id.et_get_condition, "30");
        type(detail, R.id.et_use_condition, "50");
        type(detail, R.id.tv_valid_days, "7");
        // 33 agrees with the budget of 100 spread at the midpoint amount of 3, that is 100 / 3 =
        // 33.3 rounded down, and the same 33 is carried into the model as pocket_num.
        assertEquals("预计可发放33个红包", text(detail, R.id.tv_random_count_tip));
        clicksAgain();
        detail.findViewById(R.id.tvSubmit).performClick();
        assertEquals("33", ((HBModel) shadowOf(detail).getNextStartedActivity().getSerializableExtra("model")).getPocket_num());
    }

    @Test
    public void aRefusedCampaignKeepsTheConfirmationOpenWithTheServersWord() {
        // A refused add shows the server's msg and keeps the confirm screen open, so the chain
        // does not finish.
        server.answer("jf/api/merchantPocketActivity/add", "{\"resultCode\":\"99\",\"msg\":\"活动时间重叠\"}");
        HBCreateConfirmActivity confirm = open(HBCreateConfirmActivity.class, HBCreateConfirmActivity.newIntent(RuntimeEnvironment.getApplication(), campaign(1)));
        confirm.findViewById(R.id.tvSubmit).performClick();
        settle();
        assertEquals("活动时间重叠", ShadowToast.getTextOfLatestToast());
        assertFalse(confirm.isFinishing());
    }

    // Job 3: a campaign's detail and delete

    @Test
    public void aCampaignsDetailShowsItsFiguresAndDeletingItRefreshesTheList() {
        MemberHBMainActivity home = openHome();
        list(home, 0).getChildAt(0).performClick();
        Intent toDetail = shadowOf(home).getNextStartedActivity();
        HBDetailActivity detail = open(HBDetailActivity.class, toDetail);
        assertEquals("开业分享红包", text(detail, R.id.header_title));
        // The detail is fed by the first ongoing row of the default list answer, so these figures
        // come from that row.
        assertEquals("48", text(detail, R.id.tv_share_count));
        assertEquals("320.00", text(detail, R.id.tv_surplus_amt));
        assertTrue(text(detail, R.id.tv_title_tip).startsWith("活动已进行"));

        detail.findViewById(R.id.header_right).performClick();
        // Item 0 of the header menu is delete, which then needs the positive button to send the
        // request.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        assertEquals("HB001", server.last("jf/api/merchantPocketActivity/delete").params.get("activity_ids"));
        assertEquals("活动已删除", ShadowToast.getTextOfLatestToast());
        assertTrue(detail.isFinishing());

        shadowOf(home).receiveResult(toDetail, shadowOf(detail).getResultCode(), null);
        settle();
        // Only the ongoing tab reloads after a delete: LIST goes from two calls to three, the last
        // one with status "0,2".
        assertEquals(3, server.requests(LIST).size());
        assertEquals("0,2", server.last(LIST).params.get("status"));
    }

    @Test
    public void aReturningCustomerCampaignShowsItsOwnFiguresAndItsRules() {
        // A returning-customer campaign (type 8) with status 2 that begins three and a half days
        // from now.
        HBModel model = new HBModel();
        model.setActivity_type(8);
        model.setPocket_type(2);
        model.setStatus(2);
        model.setAcitvity_name("老顾客回馈");
        model.setBegin_time(compact(3, 12));
        model.setOld_menber_num("66");
        model.setMin_amount("1");
        model.setMax_amount("10");
        HBDetailActivity detail = open(HBDetailActivity.class, HBDetailActivity.newIntent(RuntimeEnvironment.getApplication(), model));
        // Type 8 shows the old-member count in place of the share count and hides the bottom row.
        assertEquals("老会员数", text(detail, R.id.tv_left_title));
        assertEquals("66", text(detail, R.id.tv_share_count));
        assertEquals(View.GONE, detail.findViewById(R.id.tr_bottom).getVisibility());
        // Three and a half days ahead reads as 4, so the part day is counted as a whole one, as on
        // the home.
        assertEquals("距活动开始还有4天", text(detail, R.id.tv_title_tip));

        // lly_check_detail shows the campaign's rules in content_frame, filled from the same
        // model.
        detail.findViewById(R.id.lly_check_detail).performClick();
        assertEquals(View.VISIBLE, detail.findViewById(R.id.content_frame).getVisibility());
        assertEquals("老顾客回馈", text(detail, R.id.tv_hb_name));
        assertEquals("1", text(detail, R.id.tv_rmmin));
    }

    @Test
    public void aRefusedDeleteKeepsTheDetailOpen() {
        // A refused delete shows the server's msg and leaves the detail open.
        server.answer("jf/api/merchantPocketActivity/delete", "{\"resultCode\":\"99\",\"msg\":\"活动已有顾客领取\"}");
        HBDetailActivity detail = open(HBDetailActivity.class, HBDetailActivity.newIntent(RuntimeEnvironment.getApplication(), campaign(1)));
        detail.findViewById(R.id.header_right).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        assertEquals("活动已有顾客领取", ShadowToast.getTextOfLatestToast());
        assertFalse(detail.isFinishing());
    }

    // Job 4: saving the promotion picture

    @Test
    public void anOngoingRowsPictureIsSavedToTheAlbum() throws Exception {
        // Storage must already be granted, or the save would ask for the permission instead.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MemberHBMainActivity home = openHome();
        list(home, 0).getChildAt(0).findViewById(R.id.tv_load).performClick();
        // The picture loads on the image loader's own threads, so the toast is polled rather than
        // read right after settle().
        waitFor(() -> "宣传资料已保存到相册".equals(ShadowToast.getTextOfLatestToast()));
        // A media-scan broadcast is sent for the saved file, and the file it points to must not be
        // empty.
        Intent scan = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(0);
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.getAction());
        assertTrue(new File(scan.getData().getPath()).length() > 0);
    }

    @Test
    public void theDetailSavesThePictureOnceStorageIsGrantedAndSaysWhenItIsMissing() throws Exception {
        HBModel model = campaign(1);
        model.setMateriel_url(server.url() + "img/poster.png");
        HBDetailActivity detail = open(HBDetailActivity.class, HBDetailActivity.newIntent(RuntimeEnvironment.getApplication(), model));
        // Without the storage permission, the first click only asks for it, and the picture is not
        // fetched.
        detail.findViewById(R.id.btn_load).performClick();
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, shadowOf(detail).getLastRequestedPermission().requestedPermissions[0]);
        assertNull(server.last("img/poster.png"));

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        clicksAgain();
        detail.findViewById(R.id.btn_load).performClick();
        waitFor(() -> "宣传资料已保存到相册".equals(ShadowToast.getTextOfLatestToast()));

        model.setMateriel_url(server.url() + "img/missing.png");
        detail = open(HBDetailActivity.class, HBDetailActivity.newIntent(RuntimeEnvironment.getApplication(), model));
        detail.findViewById(R.id.btn_load).performClick();
        waitFor(() -> "宣传资料下载失败1".equals(ShadowToast.getTextOfLatestToast()));
    }

    // Job 5: looking up comparable campaigns

    @Test
    public void theLookupShowsTheFirstComparableCaseAndGoesBackToTheQuestion() {
        Intent intent = HBCreateTypeActivity.createIntent(RuntimeEnvironment.getApplication(), setting("00", "00"));
        HBCreateTypeActivity typeScreen = open(HBCreateTypeActivity.class, intent);
        // header_right on the type screen starts the lookup. et1 holds the packet amount and et2
        // the customer price, and they are sent as pocket_amount and merchant_price.
        typeScreen.findViewById(R.id.header_right).performClick();
        HBSearchActivity search = open(HBSearchActivity.class, shadowOf(typeScreen).getNextStartedActivity());
        type(search, R.id.et1, "5");
        type(search, R.id.et2, "35");
        search.findViewById(R.id.tvCheck).performClick();
        settle();
        Map<String, String> sent = server.last("jf/api/merchantPocketCase/list").params;
        assertEquals("5", sent.get("pocket_amount"));
        assertEquals("35", sent.get("merchant_price"));
        View shown = search.detailFragment.getView();
        // Only the first case returned is shown. Each expected string is paired by index with the
        // view ID at the same position.
        String[][] expected = {{"餐饮类店铺", "￥35", "200", "37", "18.50%", "￥12800.50", "30天", "￥5.00", "满￥30.00", "满￥50.00"}};
        int[] ids = {R.id.tv_name, R.id.tv_price, R.id.tv_get_count, R.id.tv_use_count, R.id.tv_use_rate, R.id.tv_effect_comsume,
                R.id.tv_activity_time, R.id.tv_single_amt, R.id.tv_get_condition, R.id.tv_use_condition};
        for (int i = 0; i < ids.length; i++) {
            assertEquals(expected[0][i], text(shown, ids[i]));
        }

        // iv_delete removes the detail fragment's view and shows the search fragment again.
        shown.findViewById(R.id.iv_delete).performClick();
        settle();
        assertNull(search.detailFragment.getView());
        assertFalse(search.searchFragment.isHidden());
    }

    @Test
    public void theLookupWantsBothFiguresAndSaysWhenNoCaseIsFound() {
        HBSearchActivity search = open(HBSearchActivity.class, new Intent(RuntimeEnvironment.getApplication(), HBSearchActivity.class));
        type(search, R.id.et1, "5");
        // With one figure missing, tvCheck is shut, and the click shows a toast without sending
        // anything.
        assertTrue(search.findViewById(R.id.tvCheck).isSelected());
        search.findViewById(R.id.tvCheck).performClick();
        assertEquals("请输入客单价", ShadowToast.getTextOfLatestToast());
        assertNull(server.last("jf/api/merchantPocketCase/list"));

        // An empty dataList brings the not-found toast, and no detail fragment is ever made.
        server.answer("jf/api/merchantPocketCase/list", "{\"resultCode\":\"00\",\"msg\":\"成功\",\"name\":\"餐饮\",\"dataList\":[]}");
        type(search, R.id.et2, "35");
        assertFalse(search.findViewById(R.id.tvCheck).isSelected());
        clicksAgain();
        search.findViewById(R.id.tvCheck).performClick();
        settle();
        assertEquals("找不到案例，请重新输入", ShadowToast.getTextOfLatestToast());
        assertNull(search.detailFragment);
    }
}
