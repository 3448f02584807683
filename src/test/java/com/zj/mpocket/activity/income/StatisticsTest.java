/*
 * Drives the income filter screens and the statistics screen under Robolectric against the test's
 * server, which answers each path with the JSON it is given and keeps the requests it receives.
 * Each test sets the role in shared preferences, builds a screen, and works its wheels, chips and
 * checks through the static helpers. It then reads the Intent the screen started, the result it
 * set, or the parameters the statistics screen sent. A filter's started Intent is fed straight
 * into a new DataStatisticsActicity, so the extras' keys are checked end to end. The chip counts
 * and chip indexes asserted throughout follow from the three accounts in the @Before answer.
 */
package com.zj.mpocket.activity.income;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;

import com.zj.mpocket.AppTest;
import com.zj.mpocket.R;
import com.zj.mpocket.model.StatisticsModel;
import com.zj.mpocket.utils.SharedPrefsUtil;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stub.StandInServer;

import static com.zj.mpocket.activity.income.IncomeRecordsTest.rowText;
import static com.zj.mpocket.activity.income.IncomeRecordsTest.tap;
import static com.zj.mpocket.activity.income.IncomeRecordsTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class StatisticsTest extends AppTest {

    /**
     * Reuses the income list tests' sign-in set-up, then sets the account list answer to three
     * accounts with roles 1, 3 and 3.
     */
    @Before
    public void signIn() throws Exception {
        IncomeRecordsTest.signedIn();
        server.answer("jf/api/mcerchaccount/list", "{\"resultCode\":\"00\",\"merList\":["
                + "{\"ids\":\"1001\",\"username\":\"王店长\",\"role\":\"1\"},"
                + "{\"ids\":\"1002\",\"username\":\"李收银\",\"role\":\"3\"},"
                + "{\"ids\":\"1003\",\"username\":\"张收银\",\"role\":\"3\"}]}");
    }

    /**
     * Writes the role as an int under "role" in the "user_info_gd_pu" preferences; every test
     * calls it before building a screen. Role 1 leads to the account list request and isBoss "1",
     * while role 5 leads to no account request at all.
     */
    static void role(int role) {
        SharedPrefsUtil.putInt2(RuntimeEnvironment.getApplication(), "user_info_gd_pu", 0, "role", role);
    }

    /** Turns the open time picker to the day and confirms it. */
    static void pickDay(Activity activity, int field, int year, int month, int day) {
        // The wheels are found by position (year, month, day) inside the latest dialog, so that
        // dialog must be the one this tap opened. The month wheel is zero-based: a value of 2
        // comes out as month 03 in the field's text.
        tap(activity, field);
        Dialog picker = ShadowDialog.getLatestDialog();
        ViewGroup wheels = (ViewGroup) picker.findViewById(R.id.timepicker);
        ((NumberPicker) wheels.getChildAt(0)).setValue(year);
        ((NumberPicker) wheels.getChildAt(1)).setValue(month);
        ((NumberPicker) wheels.getChildAt(2)).setValue(day);
        picker.findViewById(R.id.tv_finish).performClick();
    }

    /**
     * Each child of flPosition is a container whose first child takes the click. The same index is
     * not the same account on every screen: on NewFilterSortActivity index 1 picks 1002, while
     * StatisticsActivity and FilterSortActivity hold one more chip, so there index 2 picks 1002
     * and index 3 picks 1003.
     */
    static void tapChip(Activity activity, int index) {
        ((ViewGroup) ((ViewGroup) activity.findViewById(R.id.flPosition)).getChildAt(index)).getChildAt(0).performClick();
    }

    /** Job 5, from the income list's 筛选: the filter opens the statistics, whose days open job 1's day view. */
    @Test
    public void theFilterLeadsToStatisticsOfTheChosenAccountAndRange() {
        role(1);
        NewFilterSortActivity filter = Robolectric.buildActivity(NewFilterSortActivity.class).setup().get();
        settle();
        // One chip per account in the list answer.
        assertEquals(3, ((ViewGroup) filter.findViewById(R.id.flPosition)).getChildCount());
        pickDay(filter, R.id.begin_time, 2024, 2, 1);
        pickDay(filter, R.id.end_time, 2024, 2, 15);
        // The field shows yyyy-MM-dd, with the wheel's zero-based month plus one.
        assertEquals("2024-03-15", text(filter, R.id.end_time));
        filter.findViewById(R.id.wx_check).performClick();
        tapChip(filter, 1);
        tap(filter, R.id.tv_sure);

        Intent open = shadowOf(filter).getNextStartedActivity();
        StatisticsModel model = (StatisticsModel) open.getSerializableExtra("model");
        // Ticking WeChat alone gives the pay-way code "0,". This filter ends codes and ids with a
        // comma, where StatisticsActivity passes "0" and "1002" bare.
        assertEquals("0,", model.getPayWayCode());
        assertEquals("1002,", open.getStringExtra("targetId"));

        DataStatisticsActicity statistics = Robolectric.buildActivity(DataStatisticsActicity.class, open).setup().get();
        settle();
        // The statistics request carries the filter's days with the dashes dropped, the
        // comma-ended id as loginId, and isBoss "1" for role 1.
        StandInServer.Request sent = server.last("jf/api/merchant/getMerIncomeList");
        assertEquals("20240301", sent.params.get("begin_settle_date"));
        assertEquals("20240315", sent.params.get("end_settle_date"));
        assertEquals("1002,", sent.params.get("loginId"));
        assertEquals("1", sent.params.get("isBoss"));
        RecyclerView list = (RecyclerView) statistics.findViewById(R.id.day_income_list);
        assertEquals(3, list.getAdapter().getItemCount());
        // Row 0 holds the totals: 1477.28 settled plus 8.92 in the exchange column gives the
        // 1486.20 real income.
        assertEquals("1486.20", rowText(list, 0, R.id.rel_income));
        assertEquals("42", rowText(list, 0, R.id.order_total));
        assertEquals("1477.28", rowText(list, 0, R.id.qs_income));
        assertEquals("8.92", rowText(list, 0, R.id.exchange));
        assertEquals(View.GONE, list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.lin_all).getVisibility());

        // Tapping a day opens OrderListActivity with that row's date and branch, and passes the
        // pay way and ids on from the filter unchanged, commas included.
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.item_rel).performClick();
        Intent day = shadowOf(statistics).getNextStartedActivity();
        assertEquals(OrderListActivity.class.getName(), day.getComponent().getClassName());
        assertEquals("20240314", day.getStringExtra("date"));
        assertEquals("B0002", day.getStringExtra("merchant_branch_id"));
        assertEquals("0,", day.getStringExtra("paywayCode"));
        assertEquals("1002,", day.getStringExtra("ids"));
    }

    /** From a day's transactions (type "today"): the filter goes back to the list as a result. */
    @Test
    public void aDaysFilterReturnsTheMinutesAndPayWays() {
        // With role 5 and type "today" the account list is never asked for, and the target comes
        // back as "L0001" without any chip being tapped.
        role(5);
        NewFilterSortActivity filter = Robolectric.buildActivity(NewFilterSortActivity.class,
                new Intent().putExtra("type", "today").putExtra("date", "20240315")).setup().get();
        settle();
        assertTrue(server.requests("jf/api/mcerchaccount/list").isEmpty());
        // In this mode the picker works in minutes, and the end starts at 23:59 of the passed
        // date.
        assertEquals("2024-03-15 23:59", text(filter, R.id.end_time));
        filter.findViewById(R.id.wx_check).performClick();
        // With both WeChat and Alipay ticked the way comes back empty, the same empty code that
        // the empty statistics test shows as 全部方式.
        filter.findViewById(R.id.alipay_check).performClick();
        tap(filter, R.id.tv_sure);

        // No screen is started here. The filter sets RESULT_OK and finishes, and the times come
        // back as 14-digit yyyyMMddHHmmss, with seconds 00 on the begin and 59 on the end.
        assertEquals(Activity.RESULT_OK, shadowOf(filter).getResultCode());
        Intent result = shadowOf(filter).getResultIntent();
        assertEquals("", result.getStringExtra("way"));
        assertEquals("L0001", result.getStringExtra("targetId"));
        assertEquals("20240315000000", result.getStringExtra("beginTime"));
        assertEquals("20240315235959", result.getStringExtra("endTime"));
        assertTrue(filter.isFinishing());
    }

    @Test
    public void aRangeMustBeCompleteAndInOrder() {
        NewFilterSortActivity filter = Robolectric.buildActivity(NewFilterSortActivity.class).setup().get();
        // The checks run in order: a missing begin time is reported before the order of the two
        // days is looked at.
        tap(filter, R.id.tv_sure);
        assertEquals("起始时间不能为空", ShadowToast.getTextOfLatestToast());
        pickDay(filter, R.id.begin_time, 2024, 2, 15);
        // An end earlier than the begin is refused with a toast, and no statistics screen is
        // started.
        pickDay(filter, R.id.end_time, 2024, 2, 1);
        tap(filter, R.id.tv_sure);
        assertEquals("结束时间不能早于开始时间", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(filter).getNextStartedActivity());
    }

    /** With no day in the range the statistics show the totals and the filter above the empty note. */
    @Test
    public void emptyStatisticsShowTheTotalsAndTheFilter() {
        // All totals are zero and settleList is empty. The totals block and the no_data note must
        // both be visible, and zero is shown with two decimals.
        server.answer("jf/api/merchant/getMerIncomeList", "{\"resultCode\":\"00\",\"all_clean_amt\":\"0\",\"all_real_income\":\"0\","
                + "\"all_trade_fee\":\"0\",\"total_refund_num\":\"0\",\"total_refund_amt\":\"0\",\"all_num\":\"0\",\"settleList\":[]}");
        // The model is built directly, as a filter would pass it under "model": an empty pay-way
        // code, state "P" and an account name, which the header texts then show.
        StatisticsModel model = new StatisticsModel();
        model.setPayWayCode("");
        model.setState("P");
        model.setName("李收银");
        DataStatisticsActicity statistics = Robolectric.buildActivity(DataStatisticsActicity.class,
                new Intent().putExtra("model", model)).setup().get();
        settle();
        assertEquals(View.VISIBLE, statistics.findViewById(R.id.lin_all).getVisibility());
        assertEquals(View.VISIBLE, statistics.findViewById(R.id.no_data).getVisibility());
        assertEquals("0.00", text(statistics, R.id.rel_income));
        assertEquals("全部方式", text(statistics, R.id.way_text));
        assertEquals("李收银", text(statistics, R.id.object_text));
        assertEquals("支付成功", text(statistics, R.id.state_text));
    }

    /** A full page of days asks for the next page at the end of the list and adds it. */
    @Test
    public void aFullPageOfDaysAddsTheNextPageAtTheEnd() {
        // The totals and the opening of settleList are shared by both answers below.
        String totals = "{\"resultCode\":\"00\",\"all_clean_amt\":\"21\",\"all_real_income\":\"21\",\"all_trade_fee\":\"0\","
                + "\"total_refund_num\":\"0\",\"total_refund_amt\":\"0\",\"all_num\":\"21\",\"settleList\":[";
        StringBuilder rows = new StringBuilder();
        // Twenty days, each padded with a zero below ten, fill the first page.
        for (int i = 1; i <= 20; i++) {
            rows.append(i > 1 ? "," : "").append("{\"settle_date\":\"202402").append(i < 10 ? "0" : "").append(i)
                    .append("\",\"merchant_ids\":\"M0001\",\"real_income\":\"1\",\"all_num\":\"1\"}");
        }
        server.answer("jf/api/merchant/getMerIncomeList", totals + rows + "]}");
        StatisticsModel model = new StatisticsModel();
        model.setPayWayCode("");
        DataStatisticsActicity statistics = Robolectric.buildActivity(DataStatisticsActicity.class,
                new Intent().putExtra("model", model)).setup().get();
        settle();
        // The second answer is set before onLoadMore, because the next request is sent from that
        // call; it holds a single day 21.
        server.answer("jf/api/merchant/getMerIncomeList", totals
                + "{\"settle_date\":\"20240221\",\"merchant_ids\":\"M0001\",\"real_income\":\"1\",\"all_num\":\"1\"}]}");
        // onLoadMore is called directly rather than by scrolling. It must ask with pagenum 2 and
        // append, giving 21 items.
        statistics.onLoadMore();
        settle();
        assertEquals("2", server.last("jf/api/merchant/getMerIncomeList").params.get("pagenum"));
        assertEquals(21, ((RecyclerView) statistics.findViewById(R.id.day_income_list)).getAdapter().getItemCount());
    }

    /** Job 6, as Android starts it: a custom range and an account give the same statistics. */
    @Test
    public void statisticsByCustomTimeForOneAccount() {
        role(1);
        // StatisticsActivity lists four chips for the same three accounts, one more than the newer
        // filter.
        StatisticsActivity chooser = Robolectric.buildActivity(StatisticsActivity.class).setup().get();
        settle();
        assertEquals(4, ((ViewGroup) chooser.findViewById(R.id.flPosition)).getChildCount());
        tap(chooser, R.id.choose_time);
        // The custom_time item starts CustomTimeActivity for a result. Robolectric does not run
        // that screen, so the test builds it from the same Intent and hands its result back with
        // receiveResult.
        ShadowDialog.getLatestDialog().findViewById(R.id.custom_time).performClick();
        Intent pick = shadowOf(chooser).getNextStartedActivityForResult().intent;

        CustomTimeActivity custom = Robolectric.buildActivity(CustomTimeActivity.class, pick).setup().get();
        pickDay(custom, R.id.tv_begin_time, 2024, 2, 1);
        pickDay(custom, R.id.tv_end_time, 2024, 2, 15);
        tap(custom, R.id.tv_sure);
        shadowOf(chooser).receiveResult(pick, shadowOf(custom).getResultCode(), shadowOf(custom).getResultIntent());
        // The chooser joins the two yyyy-MM-dd days with 至.
        assertEquals("2024-03-01至2024-03-15", text(chooser, R.id.choose_time));

        tap(chooser, R.id.pay_for_wx);
        tapChip(chooser, 2);
        tap(chooser, R.id.tv_sure);
        DataStatisticsActicity statistics = Robolectric.buildActivity(DataStatisticsActicity.class,
                shadowOf(chooser).getNextStartedActivity()).setup().get();
        settle();
        StandInServer.Request sent = server.last("jf/api/merchant/getMerIncomeList");
        // This path sends the pay way and the account bare, without the newer filter's trailing
        // comma.
        assertEquals("0", sent.params.get("payWayCode"));
        assertEquals("20240301", sent.params.get("begin_settle_date"));
        assertEquals("1002", sent.params.get("loginId"));
        RecyclerView list = (RecyclerView) statistics.findViewById(R.id.day_income_list);
        // Row 0 repeats the chosen range, pay way and account name above the totals.
        assertEquals("2024-03-01至2024-03-15", rowText(list, 0, R.id.time_text));
        assertEquals("微信", rowText(list, 0, R.id.way_text));
        assertEquals("李收银", rowText(list, 0, R.id.object_text));
        assertEquals("1486.20", rowText(list, 0, R.id.rel_income));
    }

    @Test
    public void aCustomRangeOfMoreThanNinetyDaysIsRefused() {
        CustomTimeActivity custom = Robolectric.buildActivity(CustomTimeActivity.class).setup().get();
        // Month wheel 0 to month wheel 5, day 1 to day 1, spans about five months, past the 90-day
        // limit. The screen toasts and stays open.
        pickDay(custom, R.id.tv_begin_time, 2024, 0, 1);
        pickDay(custom, R.id.tv_end_time, 2024, 5, 1);
        tap(custom, R.id.tv_sure);
        assertEquals("时间间隔不能超过90天", ShadowToast.getTextOfLatestToast());
        assertTrue(!custom.isFinishing());
    }

    /** The older filter, as Android starts it: one account, a pay way and a state go back as a result. */
    @Test
    public void theOlderFilterReturnsOneAccountPayWayAndState() {
        role(1);
        // FilterSortActivity returns its choice as a result instead of starting statistics.
        FilterSortActivity filter = Robolectric.buildActivity(FilterSortActivity.class).setup().get();
        settle();
        assertEquals(4, ((ViewGroup) filter.findViewById(R.id.flPosition)).getChildCount());
        // The Alipay button gives way "ali" and the trade_alipay option gives state "R". Chip 3 is
        // the third account, which comes back with both its id and its name.
        tap(filter, R.id.pay_for_alipay);
        filter.findViewById(R.id.trade_alipay).performClick();
        tapChip(filter, 3);
        tap(filter, R.id.tv_sure);
        Intent result = shadowOf(filter).getResultIntent();
        assertEquals("ali", result.getStringExtra("way"));
        assertEquals("R", result.getStringExtra("state"));
        assertEquals("1003", result.getStringExtra("targetId"));
        assertEquals("张收银", result.getStringExtra("name"));
    }
}
