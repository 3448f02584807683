package com.zj.mpocket.activity.income;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.LineDataSet;
import com.zj.mpocket.AppTest;
import com.zj.mpocket.R;
import com.zj.mpocket.model.MonthIncome;
import com.zj.mpocket.utils.DateUtil;
import com.zj.mpocket.utils.SharedPrefsUtil;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Date;

import stub.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class IncomeRecordsTest extends AppTest {

    /**
     * Runs before every test, so each one starts signed in and with ButterKnife clicks allowed.
     */
    @Before
    public void signIn() throws Exception {
        signedIn();
    }

    /**
     * Static so that other tests in the package can reuse the same sign-in.
     */
    static void signedIn() throws Exception {
        // ButterKnife takes no click until a runnable it posts has run; a test that ended right
        // after a click leaves that switch off for the next one.
        java.lang.reflect.Field enabled = Class.forName("butterknife.internal.DebouncingOnClickListener").getDeclaredField("enabled");
        enabled.setAccessible(true);
        // The field is static, so the receiver passed is null.
        enabled.setBoolean(null, true);
        // Stores the three settings these tests rely on for a signed-in session.
        OrdersTest.setting("token", "T0001");
        OrdersTest.setting("ids", "L0001");
        OrdersTest.setting("merchant_id", "M0001");
    }

    /**
     * Only works for TextViews; any other view fails with a ClassCastException.
     */
    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * The row must be laid out: findViewHolderForAdapterPosition returns null for one that is not,
     * and the call would then throw.
     */
    static String rowText(RecyclerView list, int position, int id) {
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(id)).getText().toString();
    }

    /** Job 1, from the menu (M100): daily rows, a row opens that day's transactions. */
    @Test
    public void incomeRecordsListTheDaysAndOpenADaysTransactions() {
        IncomeListActivity activity = Robolectric.buildActivity(IncomeListActivity.class).setup().get();
        settle();

        // The first page request carries pagenum 1 and, with no branch in the intent, no branch id
        // at all.
        StandInServer.Request sent = server.last("jf/api/merchant/getMerIncomeList");
        assertEquals("1", sent.params.get("pagenum"));
        assertNull(sent.params.get("merchant_branch_id"));
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.day_income_list);
        // Three rows come from the default answer, and row 1 is checked field by field. Its
        // figures agree: the 867.70 income less the 5.21 fee is the 862.49 cleared total.
        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals("2024-03-14", rowText(list, 1, R.id.date));
        assertEquals("￥867.70", rowText(list, 1, R.id.money));
        assertEquals("共25笔", rowText(list, 1, R.id.all_num));
        assertEquals("清算总额： ￥862.49", rowText(list, 1, R.id.clear_all_money));
        assertEquals("手续费： -￥5.21", rowText(list, 1, R.id.pay_money));

        // Tapping row 1 starts that day's order list with the displayed date without dashes and
        // the row's branch id.
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent day = shadowOf(activity).getNextStartedActivity();
        assertEquals(OrderListActivity.class.getName(), day.getComponent().getClassName());
        assertEquals("20240314", day.getStringExtra("date"));
        assertEquals("B0002", day.getStringExtra("merchant_branch_id"));
        // Row 0 opens its day without any branch extra, not with an empty one.
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals(false, shadowOf(activity).getNextStartedActivity().hasExtra("merchant_branch_id"));

        // Without isShow set to false, the header's right button is shown and opens the filter
        // screen.
        activity.findViewById(R.id.header_right).performClick();
        assertEquals(NewFilterSortActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    /** A branch's detail opens the list for that branch, without the filter, and pages on. */
    @Test
    public void aBranchsRecordsAskForTheBranchAndPageOnAFullPage() {
        // Builds twenty rows for branch B0002, one per day with zero-padded day numbers, enough
        // for the list to treat the page as full and keep paging.
        StringBuilder rows = new StringBuilder();
        for (int i = 1; i <= 20; i++) {
            rows.append(i > 1 ? "," : "").append("{\"settle_date\":\"202402").append(i < 10 ? "0" : "").append(i)
                    .append("\",\"merchant_ids\":\"B0002\",\"real_income\":\"1\",\"all_num\":\"1\",\"favorable_amt\":\"0\"}");
        }
        server.answer("jf/api/merchant/getMerIncomeList", "{\"resultCode\":\"00\",\"settleList\":[" + rows + "]}");
        // Opened as from a branch's detail: the branch id goes into the request, and isShow
        // "false" hides the header's right button.
        IncomeListActivity activity = Robolectric.buildActivity(IncomeListActivity.class,
                new Intent().putExtra("merchant_branch_id", "B0002").putExtra("isShow", "false")).setup().get();
        settle();
        assertEquals("B0002", server.last("jf/api/merchant/getMerIncomeList").params.get("merchant_branch_id"));
        assertEquals(View.GONE, activity.findViewById(R.id.header_right).getVisibility());
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.day_income_list);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        // A row opened from a branch list marks the started screen with come_from_manager true.
        assertEquals(true, shadowOf(activity).getNextStartedActivity().getBooleanExtra("come_from_manager", false));

        // onLoadMore is called directly. idleFor lets work it posts with a delay run, and settle
        // then waits for the second request.
        activity.onLoadMore();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        settle();
        assertEquals("2", server.last("jf/api/merchant/getMerIncomeList").params.get("pagenum"));
        assertEquals(40, list.getAdapter().getItemCount());
    }

    @Test
    public void aRefusedListIsToldAndLeftEmpty() {
        // A non-success code shows the reply's msg as a toast and adds no rows.
        server.answer("jf/api/merchant/getMerIncomeList", "{\"resultCode\":\"01\",\"msg\":\"登录已过期\"}");
        IncomeListActivity activity = Robolectric.buildActivity(IncomeListActivity.class).setup().get();
        settle();
        assertEquals("登录已过期", ShadowToast.getTextOfLatestToast());
        assertEquals(0, ((RecyclerView) activity.findViewById(R.id.day_income_list)).getAdapter().getItemCount());
    }

    /**
     * Builds a list reply from alternating date and income arguments, stepping two at a time; an
     * odd count reads past the end and throws.
     */
    private static String days(String total, String... dateAndIncome) {
        StringBuilder rows = new StringBuilder();
        for (int i = 0; i < dateAndIncome.length; i += 2) {
            rows.append(i > 0 ? "," : "").append("{\"settle_date\":\"").append(dateAndIncome[i])
                    .append("\",\"real_income\":\"").append(dateAndIncome[i + 1]).append("\"}");
        }
        // The total is passed separately, so the screen's total shows this value rather than a sum
        // of the rows.
        return "{\"resultCode\":\"00\",\"all_real_income\":\"" + total + "\",\"settleList\":[" + rows + "]}";
    }

    /**
     * Takes the chart from the visible fragment, the last one found if several are visible, and
     * returns each point's y value in order. With no visible fragment the chart stays null and the
     * call throws.
     */
    private static float[] points(Activity activity) {
        LineChart chart = null;
        for (android.support.v4.app.Fragment f : ((MerchantIncomeActivity) activity).getSupportFragmentManager().getFragments()) {
            if (f.isVisible()) {
                chart = (LineChart) f.getView().findViewById(R.id.lineChart);
            }
        }
        LineDataSet set = (LineDataSet) chart.getData().getDataSetByIndex(0);
        float[] values = new float[set.values.size()];
        for (int i = 0; i < values.length; i++) {
            values[i] = set.values.get(i).getY();
        }
        return values;
    }

    /** Job 2, from the menu (M101): the 7-day chart, the 30-day and a custom range, and three months. */
    @Test
    public void incomeAnalysisChartsTheRangesAndComparesTheMonths() {
        // Two days within the last week: one day ago with 100 and three days ago with 200, for a
        // total of 300.00.
        server.answer("jf/api/merchant/getMerIncomeList", days("300.00", DateUtil.daysAgo(1), "100", DateUtil.daysAgo(3), "200"));
        MerchantIncomeActivity activity = Robolectric.buildActivity(MerchantIncomeActivity.class).setup().get();
        settle();

        // The screen requests several ranges at start. A set of begin-end pairs ignores order and
        // repeats, and the check requires exactly the 7-day and 30-day ranges, both ending one day
        // ago.
        java.util.Set<String> ranges = new java.util.HashSet<>();
        for (StandInServer.Request r : server.requests("jf/api/merchant/getMerIncomeList")) {
            ranges.add(r.params.get("begin_settle_date") + "-" + r.params.get("end_settle_date"));
        }
        assertEquals(new java.util.HashSet<>(java.util.Arrays.asList(DateUtil.daysAgo(7) + "-" + DateUtil.daysAgo(1),
                DateUtil.daysAgo(30) + "-" + DateUtil.daysAgo(1))), ranges);
        // The monthly comparison asks for three months ending with last month.
        StandInServer.Request month = server.last("jf/api/merchant/getMerIncomeListByMonth");
        assertEquals(DateUtil.monthsAgo(1), month.params.get("end_settle_date"));
        assertEquals("3", month.params.get("pagesize"));
        assertEquals("￥300.00", text(activity, R.id.allIncome));
        // The 7-day chart has one point per day from seven days ago to one day ago, so index i is
        // 7 - i days ago. Index 6 is one day ago with 100, and index 4 is three days ago with 200.
        assertEquals(7, points(activity).length);
        assertEquals(100f, points(activity)[6], 0);
        assertEquals(200f, points(activity)[4], 0);

        assertEquals("2024年03月", text(activity, R.id.last_month_date));
        assertEquals("￥12000.50", text(activity, R.id.last_month_income));
        assertEquals("+￥1500.50↑", text(activity, R.id.last_month_change_num));
        assertEquals("-￥700.00↓", text(activity, R.id.last_two_month_change_num));
        assertEquals("持平", text(activity, R.id.last_three_month_change_num));

        // The 30-day tab charts one point per day of its range.
        tap(activity, R.id.thirty_days_income);
        settle();
        assertEquals(30, points(activity).length);

        tap(activity, R.id.title_more);
        // The custom range screen is started for a result, so its intent is taken from the
        // for-result queue.
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(TimeSelectActivity.class.getName(), pick.getComponent().getClassName());
        // Answered before the result is delivered, because receiving it triggers the new list
        // request.
        server.answer("jf/api/merchant/getMerIncomeList", days("50.00", DateUtil.daysAgo(10), "50"));
        // receiveResult hands the range to the activity as the picker screen would; the end Date
        // is ten days back to match endDate.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("beginDate", DateUtil.daysAgo(12))
                .putExtra("endDate", DateUtil.daysAgo(10)).putExtra("dayNum", 3)
                .putExtra("end", new Date(System.currentTimeMillis() - 10 * 86400000L)));
        settle();
        assertEquals(DateUtil.daysAgo(12), server.last("jf/api/merchant/getMerIncomeList").params.get("begin_settle_date"));
        // A three-day range from twelve to ten days ago gives three points. Only ten days ago has
        // income, so the last point is 50: 0, 0, 50.
        assertEquals("[0.0, 0.0, 50.0]", java.util.Arrays.toString(points(activity)));

        // The current month row opens its detail with the month and the same change text shown on
        // the screen.
        tap(activity, R.id.ll_current_month);
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals("202403", ((MonthIncome) detail.getSerializableExtra("monthIncome")).getSettle_date());
        assertEquals("+￥1500.50↑", detail.getStringExtra("changeTxt"));
        tap(activity, R.id.more);
        // The more link passes on last month, the same value the monthly request ended with.
        assertEquals(DateUtil.monthsAgo(1), shadowOf(activity).getNextStartedActivity().getStringExtra("lastMonth"));
    }

    /** A tap on the chart's date labels opens the orders of the nearest day. */
    @Test
    public void tappingUnderAPointOpensThatDaysOrders() {
        MerchantIncomeActivity activity = Robolectric.buildActivity(MerchantIncomeActivity.class).setup().get();
        settle();
        View chart = activity.findViewById(R.id.lineChart);
        // Seven-eighths across lies near the last of the seven points, and 95% down lies in the
        // date labels under the chart. A down and an up fifty milliseconds apart make a tap.
        float x = chart.getWidth() * 7 / 8f;
        float y = chart.getHeight() * 0.95f;
        long now = android.os.SystemClock.uptimeMillis();
        chart.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        chart.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now + 50, android.view.MotionEvent.ACTION_UP, x, y, 0));
        Intent orders = shadowOf(activity).getNextStartedActivity();
        assertEquals(MerchantOrderListActivity.class.getName(), orders.getComponent().getClassName());
        // The tap lands nearest the newest point, one day ago.
        assertEquals(DateUtil.daysAgo(1), orders.getStringExtra("date"));
    }

    /** The custom range screen returns the days it was given, and refuses a range it can't chart. */
    @Test
    public void theCustomRangeIsCheckedBeforeItIsReturned() {
        TimeSelectActivity activity = Robolectric.buildActivity(TimeSelectActivity.class).setup().get();
        // Confirming with nothing picked is refused with a toast asking for a start time.
        tap(activity, R.id.sure);
        assertEquals("请选择起始时间", ShadowToast.getTextOfLatestToast());

        // DatePicker months count from zero, so month 0 to month 5 spans more than 90 days and is
        // refused.
        pick(activity, R.id.ll_begin_time, 2024, 0, 1);
        pick(activity, R.id.ll_end_time, 2024, 5, 1);
        tap(activity, R.id.sure);
        assertEquals("时间间隔不能超过90天", ShadowToast.getTextOfLatestToast());

        // Moving the start one day past the end is refused as a start after the end.
        pick(activity, R.id.ll_begin_time, 2024, 5, 2);
        tap(activity, R.id.sure);
        assertEquals("起始时间不能大于结束时间", ShadowToast.getTextOfLatestToast());

        // The 30th and 31st of month index 4 plus the 1st of month index 5 make three days counted
        // inclusively. They are returned as eight-digit strings with dayNum 3.
        pick(activity, R.id.ll_begin_time, 2024, 4, 30);
        tap(activity, R.id.sure);
        Intent result = shadowOf(activity).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("20240530", result.getStringExtra("beginDate"));
        assertEquals("20240601", result.getStringExtra("endDate"));
        assertEquals(3, result.getIntExtra("dayNum", 0));
    }

    /**
     * Idles the main looper after the click, so posted work such as a toast or popup is done
     * before any assertion.
     */
    static void tap(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Opens the field's date popup, sets the picker at child 1, then clicks child 1 of the row at
     * child 0 to take the date. The method depends on that exact popup layout.
     */
    private static void pick(Activity activity, int field, int year, int month, int day) {
        tap(activity, field);
        android.widget.PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        android.view.ViewGroup content = (android.view.ViewGroup) popup.getContentView();
        ((android.widget.DatePicker) content.getChildAt(1)).updateDate(year, month, day);
        ((android.view.ViewGroup) content.getChildAt(0)).getChildAt(1).performClick();
    }

    /** Job 3, from the analysis screen's 交易分析: month rows with the change, a row opens its days. */
    @Test
    public void businessDataListsTheMonthsWithTheirChange() {
        BusinessDataActivity activity = Robolectric.buildActivity(BusinessDataActivity.class,
                new Intent().putExtra("lastMonth", "202403")).setup().get();
        settle();
        // The month list asks for months ending with the lastMonth extra, twenty per page.
        StandInServer.Request sent = server.last("jf/api/merchant/getMerIncomeListByMonth");
        assertEquals("202403", sent.params.get("end_settle_date"));
        assertEquals("20", sent.params.get("pagesize"));
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.month_trade_num_list);
        // Four month rows: row 1 shows a fall with - and ↓, and row 3, the last, shows 暂无 in place
        // of a change.
        assertEquals(4, list.getAdapter().getItemCount());
        assertEquals("2024年02月", rowText(list, 1, R.id.time));
        assertEquals("-￥700.00↓", rowText(list, 1, R.id.month_income_change));
        assertEquals("暂无", rowText(list, 3, R.id.month_income_change));

        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent days = shadowOf(activity).getNextStartedActivity();
        assertEquals(DayIncomeListActivity.class.getName(), days.getComponent().getClassName());
        // Row 0's click passes its change as a number, 1500.5, the value shown elsewhere as
        // +￥1500.50↑.
        assertEquals(1500.5, days.getDoubleExtra("changeNum", 0), 0.001);
    }

    /** Job 4, opened by a month row: the month's days under a header; a day opens its orders. */
    @Test
    public void aMonthsDailyIncomeOpensADaysOrders() {
        // The month is built by hand and passed as a Serializable extra, the same way the business
        // data rows pass it.
        MonthIncome march = new MonthIncome();
        march.setSettle_date("202403");
        march.setReal_income("12000.50");
        march.setAll_num("320");
        DayIncomeListActivity activity = Robolectric.buildActivity(DayIncomeListActivity.class,
                new Intent().putExtra("monthIncome", march).putExtra("changeNum", 1500.5)).setup().get();
        settle();

        // The request covers the whole month named by the settle date, from its first day to its
        // last.
        StandInServer.Request sent = server.last("jf/api/merchant/getMerIncomeList");
        assertEquals("20240301", sent.params.get("begin_settle_date"));
        assertEquals("20240331", sent.params.get("end_settle_date"));
        assertEquals("2024-03", text(activity, R.id.header_title));
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.day_income_detail_list);
        // Three items: a header at position 0 with the month's sum and change, then day rows from
        // position 1 on.
        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals("￥12000.50", rowText(list, 0, R.id.sum));
        assertEquals("+￥1500.50↑", rowText(list, 0, R.id.change_num));
        assertEquals("￥12.00", rowText(list, 1, R.id.dibs_money));

        // The click goes to rl_item inside the row rather than to the row itself.
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.rl_item).performClick();
        Intent orders = shadowOf(activity).getNextStartedActivity();
        assertEquals(MerchantOrderListActivity.class.getName(), orders.getComponent().getClassName());
        assertEquals("B0002", orders.getStringExtra("merchant_branch_id"));
        // The day row passes its branch id and its date without dashes.
        assertEquals("20240314", orders.getStringExtra("date"));
    }
}
