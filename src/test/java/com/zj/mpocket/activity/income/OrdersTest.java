/*
 * Drives the income screens under Robolectric against the `server` that `AppTest` provides. Each
 * test builds an activity with the extras its caller would put, calls `settle()`, and then checks
 * two things: the request parameters the server recorded, and the views filled from the server's
 * reply. Sign-in runs before every test by writing a token, ids and merchant id into shared
 * preferences. Follow-on screens are checked through the intents each activity starts, and some
 * tests build the next activity from that very intent. Tests that need other data replace a reply
 * with `server.answer` before the activity is built.
 */
package com.zj.mpocket.activity.income;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.zj.mpocket.AppTest;
import com.zj.mpocket.R;
import com.zj.mpocket.activity.PreviewTicketActivity;
import com.zj.mpocket.model.OrderModel;
import com.zj.mpocket.model.RefundDetail;
import com.zj.mpocket.utils.SharedPrefsUtil;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import stub.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class OrdersTest extends AppTest {

    /**
     * Runs before each test here, and `RefundTest` also calls it from its own setup, so changing
     * these keys affects both files.
     */
    @Before
    public void signIn() {
        setting("token", "T0001");
        setting("ids", "L0001");
        setting("merchant_id", "M0001");
    }

    static void setting(String key, String value) {
        // Mode 0 is `Context.MODE_PRIVATE`; every key goes into the same "user_info_gd_pu" file.
        SharedPrefsUtil.putString2(RuntimeEnvironment.getApplication(), "user_info_gd_pu", 0, key, value);
    }

    static String text(android.app.Activity activity, int id) {
        // Throws `ClassCastException` if the id is not a `TextView`, and `NullPointerException` if
        // the activity has no such view; `RefundTest` uses this too.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Started from the home screen's "today's income". */
    @Test
    public void todaysTransactionsShowTotalsRowsAndReloadOnAPush() {
        // The "today" extra sends the load to todayRevenuesList, while the later test with only a
        // branch id gets order/list.
        OrderListActivity activity = Robolectric.buildActivity(OrderListActivity.class,
                new Intent().putExtra("date", "20240315").putExtra("today", "today")).setup().get();
        // The load must finish before the recorded request and the rows can be read, so `settle()`
        // comes first.
        settle();

        StandInServer.Request sent = server.last("jf/api/order/todayRevenuesList");
        // The single 8-digit date is widened to the whole day: "20240315" plus "000000" is the
        // start, and plus "235959" is the end.
        assertEquals("20240315000000", sent.params.get("begin_order_date"));
        assertEquals("20240315235959", sent.params.get("end_order_date"));
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.day_income_detail_list);
        // The three rows and both totals come from the server's stored reply for this endpoint.
        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals("￥118.50", text(activity, R.id.sum));
        assertEquals("共3笔", text(activity, R.id.num));

        // A pull to refresh asks for the first page again and replaces the rows.
        activity.onRefresh();
        // Advances the main looper by a second so that work the refresh posts with a delay gets to
        // run before `settle()`.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        settle();
        // A pagenum of "1" shows the refresh restarts at page one, and a count still at 3 shows
        // the rows were replaced rather than appended.
        assertEquals("1", server.last("jf/api/order/todayRevenuesList").params.get("pagenum"));
        assertEquals(3, list.getAdapter().getItemCount());

        // The push's reload covers the whole day again, so the new payment is in it.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("action.umeng.push.transcation"));
        settle();
        // Three requests in all: the first load, the refresh and the push reload.
        assertEquals(3, server.requests("jf/api/order/todayRevenuesList").size());
        // The end is still 235959, the end of the day, so a payment made after the first load
        // falls inside the range.
        assertEquals("20240315235959", server.last("jf/api/order/todayRevenuesList").params.get("end_order_date"));
    }

    /** Opened from a transaction row, with the extras OrderListActivity puts. */
    @Test
    public void orderDetailShowsTheOrderAndPrintsIt() {
        OrderDetailActivity activity = Robolectric.buildActivity(OrderDetailActivity.class,
                new Intent().putExtra("orderId", "P20240315000002").putExtra("date", "20240315")).setup().get();
        settle();

        // The list's 8-digit date is passed on to the detail request unchanged.
        assertEquals("20240315", server.last("jf/api/order/getOrderDetailForMerch").params.get("date"));
        assertEquals("-￥10.00", text(activity, R.id.shangjia_money));
        assertEquals("小王", text(activity, R.id.cashier));
        // Visible for this order; the next test opens one of its refund records.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.refund_list).getVisibility());

        activity.findViewById(R.id.tvPrint).performClick();
        // `getNextStartedActivity` removes the intent it returns, so each later call sees the next
        // one started.
        Intent print = shadowOf(activity).getNextStartedActivity();
        assertEquals(PreviewTicketActivity.class.getName(), print.getComponent().getClassName());
        // The print preview receives the whole order as a serialized `OrderModel` whose ids equal
        // the `orderId` extra.
        assertEquals("P20240315000002", ((OrderModel) print.getSerializableExtra("orderModel")).getIds());
    }

    @Test
    public void aRefundRecordOpensFromTheDetailAndLeadsBackToItsOrder() {
        OrderDetailActivity detail = Robolectric.buildActivity(OrderDetailActivity.class,
                new Intent().putExtra("orderId", "P20240315000002").putExtra("date", "20240315")).setup().get();
        settle();
        ((android.view.ViewGroup) detail.findViewById(R.id.refund_lin)).getChildAt(0).performClick();
        settle();
        assertEquals("R20240315000002", server.last("jf/api/getRefundDetail").params.get("refundOrderId"));

        // Built from the intent the detail started, so the record screen gets exactly the extras
        // the detail put.
        RefundActivity record = Robolectric.buildActivity(RefundActivity.class,
                shadowOf(detail).getNextStartedActivity()).setup().get();
        assertEquals("20.00", text(record, R.id.money));
        assertEquals("店长", text(record, R.id.refund_person));
        assertEquals("2024-03-15 14:30:05", text(record, R.id.refund_time));
        record.findViewById(R.id.refund_order).performClick();
        Intent order = shadowOf(record).getNextStartedActivity();
        assertEquals(OrderDetailActivity.class.getName(), order.getComponent().getClassName());
        assertEquals("P20240315000000", order.getStringExtra("orderId"));
        // Going back to the order passes a full 14-digit timestamp as "date", unlike the 8-digit
        // date the list passes.
        assertEquals("20240315081500", order.getStringExtra("date"));
    }

    /** Started from DayIncomeListActivity, which names the branch. */
    @Test
    public void oneDaysOrdersOfABranchAreFilteredByPayWay() {
        MerchantOrderListActivity activity = Robolectric.buildActivity(MerchantOrderListActivity.class,
                new Intent().putExtra("merchant_branch_id", "B0002").putExtra("date", "20240315")).setup().get();
        settle();
        StandInServer.Request sent = server.last("jf/api/order/list");
        // The branch id extra is passed through as a request parameter.
        assertEquals("B0002", sent.params.get("merchant_branch_id"));
        assertEquals("20240315000000", sent.params.get("begin_order_date"));
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.day_income_detail_list);
        assertEquals(3, list.getAdapter().getItemCount());

        // This screen opens its filter from `header_right`; `OrderListActivity` uses
        // `header_right1` (see `aFilteredTodayListSendsTheChosenTimes`).
        activity.findViewById(R.id.header_right).performClick();
        Intent filter = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(NewFilterSortActivity.class.getName(), filter.getComponent().getClassName());
        // `receiveResult` delivers this intent to the activity's result callback: "1," is the
        // chosen way, with an empty targetId and a 08:00:00 to 12:00:59 window.
        shadowOf(activity).receiveResult(filter, android.app.Activity.RESULT_OK, new Intent().putExtra("way", "1,")
                .putExtra("targetId", "").putExtra("beginTime", "20240315080000").putExtra("endTime", "20240315120059"));
        settle();
        sent = server.last("jf/api/order/list");
        // The way string is sent as it came, trailing comma included, under the key "paychanel".
        assertEquals("1,", sent.params.get("paychanel"));
        assertEquals("20240315080000", sent.params.get("begin_order_date"));
        // `trade_way` is visible once a way filter has been applied.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.trade_way).getVisibility());
    }

    /** Opened from the income list: the order list endpoint, and rows that open what they show. */
    @Test
    public void rowsOpenTheirOrderOrFetchTheirRefundRecord() {
        OrderListActivity activity = Robolectric.buildActivity(OrderListActivity.class,
                new Intent().putExtra("date", "20240315").putExtra("merchant_branch_id", "B0002")).setup().get();
        settle();
        assertEquals("B0002", server.last("jf/api/order/list").params.get("merchant_branch_id"));
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.day_income_detail_list);

        // Row 1 is an ordinary order row, and clicking it starts the detail at once with the
        // orderId and the 8-digit date.
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.rl_item).performClick();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals("P20240315000002", detail.getStringExtra("orderId"));
        assertEquals("20240315", detail.getStringExtra("date"));

        // Row 0 is a refund row: the click first requests its refund record, and only after
        // `settle()` is `RefundActivity` started.
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.rl_item).performClick();
        settle();
        assertEquals("R20240315000001", server.last("jf/api/getRefundDetail").params.get("refundOrderId"));
        assertEquals(RefundActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    /** At the end of a page that has more after it, the next page is asked for and added below. */
    @Test
    public void theOrderListAddsTheNextPageAtTheEnd() throws Exception {
        // The path is relative, so the test must run with the project root as its working
        // directory.
        String page = new String(java.nio.file.Files.readAllBytes(java.nio.file.Paths.get("stubs/server/data/jf/api/order/list.json")), "UTF-8");
        // A plain text replace; if the spacing in the stored file differs from `"totalPage": "1"`,
        // nothing changes and the list would see no second page.
        server.answer("jf/api/order/list", page.replace("\"totalPage\": \"1\"", "\"totalPage\": \"2\""));
        OrderListActivity activity = Robolectric.buildActivity(OrderListActivity.class,
                new Intent().putExtra("date", "20240315").putExtra("merchant_branch_id", "B0002")).setup().get();
        settle();
        activity.onLoadMore();
        settle();
        assertEquals("2", server.last("jf/api/order/list").params.get("pagenum"));
        // 3 rows from page one plus 3 from page two, because the same reply answers both requests.
        assertEquals(6, ((RecyclerView) activity.findViewById(R.id.day_income_detail_list)).getAdapter().getItemCount());
    }

    /** The filter screen hands back a range of minutes within the day, sent as it is. */
    @Test
    public void aFilteredTodayListSendsTheChosenTimes() {
        OrderListActivity activity = Robolectric.buildActivity(OrderListActivity.class,
                new Intent().putExtra("date", "20240315").putExtra("today", "today")).setup().get();
        settle();
        activity.findViewById(R.id.header_right1).performClick();
        Intent filter = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).receiveResult(filter, android.app.Activity.RESULT_OK, new Intent().putExtra("way", "0,")
                .putExtra("targetId", "").putExtra("beginTime", "20240315080000").putExtra("endTime", "20240315120059"));
        settle();
        StandInServer.Request sent = server.last("jf/api/order/todayRevenuesList");
        // Filtered times are sent exactly as chosen, instead of being widened to the whole day as
        // in the first test.
        assertEquals("20240315080000", sent.params.get("begin_order_date"));
        assertEquals("20240315120059", sent.params.get("end_order_date"));
        assertEquals("0,", sent.params.get("paychanel"));
    }

    @Test
    public void aMerchantRemarkIsSentAndTheDetailReloaded() throws Exception {
        OrderDetailActivity activity = Robolectric.buildActivity(OrderDetailActivity.class,
                new Intent().putExtra("orderId", "P20240315000002").putExtra("date", "20240315")).setup().get();
        settle();
        // The right header icon is clicked first, and only then the remark item.
        activity.findViewById(R.id.base_right_icon).performClick();
        activity.findViewById(R.id.tv_mark).performClick();
        ((TextView) activity.findViewById(R.id.remark_editText)).setText("已电话确认");
        // The counter shows the remark's 5 characters against a limit of 20.
        assertEquals("5/20", text(activity, R.id.remark_countText));
        activity.findViewById(R.id.remark_confirm_btn).performClick();
        settle();
        // The remark is sent as a JSON body, not as form parameters, so the body is parsed here.
        org.json.JSONObject sent = new org.json.JSONObject(server.last("jf/api/merchant/trade/merchantRemark/change").body);
        assertEquals("已电话确认", sent.getString("merchantRemark"));
        assertEquals("P20240315000002", sent.getString("orderId"));
        // Two detail requests: the first open and the reload after the remark was saved.
        assertEquals(2, server.requests("jf/api/order/getOrderDetailForMerch").size());
    }

    /** An order the server marks as not refundable keeps its refund button off. */
    @Test
    public void anOrderWithoutRefundFlagCannotBeRefunded() {
        // A minimal reply with refundFlag "N", pay_status "8", an empty staffName and no refund
        // records.
        server.answer("jf/api/order/getOrderDetailForMerch", "{\"resultCode\":\"00\",\"msg\":\"成功\",\"staffName\":\"\","
                + "\"acctype\":\"\",\"goodsorder\":{\"ids\":\"P1\",\"paychannel\":\"0\",\"pay_status\":\"8\","
                + "\"refundFlag\":\"N\",\"payOrderRefunds\":[]}}");
        OrderDetailActivity activity = Robolectric.buildActivity(OrderDetailActivity.class,
                new Intent().putExtra("orderId", "P1").putExtra("date", "20240315")).setup().get();
        settle();
        assertEquals(false, activity.findViewById(R.id.tvRefund).isEnabled());
        assertEquals("退款成功", text(activity, R.id.pay_status));
        // With this reply, whose staffName is empty, the cashier row is gone.
        assertEquals(View.GONE, activity.findViewById(R.id.rl_cashier).getVisibility());
    }
}
