package com.zj.mpocket.activity.exchange;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.zj.mpocket.AppTest;
import com.zj.mpocket.R;
import com.zj.mpocket.activity.MarketTest;
import com.zj.mpocket.activity.RedPackageActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static com.zj.mpocket.activity.MarketTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ExchangeTest extends AppTest {
    ExchangeActivity exchange;

    @Before
    public void openTheWithdrawal() {
        // Only the side effects of MarketTest's sign-in are used; the instance is dropped.
        new MarketTest().signIn();
        exchange = Robolectric.buildActivity(ExchangeActivity.class).setup().get();
        // Waits for the income info request, so the bank, limit, balance and rate are on screen
        // before tests read them.
        settle();
    }

    /**
     * Idles only the main looper, so a network reply still needs settle afterwards, as the tests
     * do after a valid amount.
     */
    void submit(String amount) {
        ((EditText) exchange.findViewById(R.id.et_exchange_amt)).setText(amount);
        exchange.findViewById(R.id.tvSubmit).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void theTypedAmountIsWithdrawnAndItsFeeShown() {
        View screen = exchange.getWindow().getDecorView();
        assertEquals("工商银行(2233)", text(screen, R.id.tv_bank_account));
        assertEquals("(提现金额最低为￥10.00元)", text(screen, R.id.tv_limit));
        assertEquals("零钱余额￥256.80", text(screen, R.id.tv_account_amt));
        // The rate shown here drives the fee on the success screen: 0.60% of 100 gives 0.60.
        assertEquals("T+1工作日到账，手续费0.60%", text(screen, R.id.tvRate));

        submit("100");
        settle();
        assertEquals("100", server.last("jf/api/exchange/apply").params.get("exchangeamt"));
        // The withdrawal screen starts the success screen and closes itself. The success screen is
        // built from that intent, so its account, amount and fee come through the intent's extras.
        Intent done = shadowOf(exchange).getNextStartedActivity();
        assertTrue(exchange.isFinishing());
        ExchangeSuccessActivity success = Robolectric.buildActivity(ExchangeSuccessActivity.class, done).setup().get();
        screen = success.getWindow().getDecorView();
        assertEquals("工商银行(2233)", text(screen, R.id.tv_exchange_account));
        assertEquals("￥100.00", text(screen, R.id.tv_exchange_amt));
        assertEquals("￥0.60", text(screen, R.id.tv_exchange_cost));
    }

    @Test
    public void allFillsInTheBalanceAndAmountsOutsideTheLimitsAreRefused() {
        // tv_all_exchange copies the balance into the field without the trailing zero, so 256.80
        // becomes 256.8.
        exchange.findViewById(R.id.tv_all_exchange).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("256.8", text(exchange.getWindow().getDecorView(), R.id.et_exchange_amt));

        // Each refusal is a toast: empty input, 9.99 below the 10.00 minimum, and 256.81, one cent
        // over the 256.80 balance. The final count of apply requests checks that none of them
        // reached the server.
        submit("");
        assertEquals("请输入提现金额", ShadowToast.getTextOfLatestToast());
        submit("9.99");
        assertEquals("填写金额不得低于最低额定金额", ShadowToast.getTextOfLatestToast());
        submit("256.81");
        assertEquals("填写金额不得高于零钱余额", ShadowToast.getTextOfLatestToast());
        settle();
        assertEquals(0, server.requests("jf/api/exchange/apply").size());
    }

    @Test
    public void aWithdrawalWhoseReplyCannotBeReadSaysSo() {
        // A success code with no other fields is a reply the screen cannot use, so it shows the
        // parsing-failure toast instead of moving on.
        server.answer("jf/api/exchange/apply", "{\"resultCode\":\"00\",\"msg\":\"成功\"}");
        submit("100");
        settle();
        assertEquals("数据解析失败，请稍后重试", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anEmptyBalanceIsNotWithdrawn() {
        // A zero balance with the limit given as the text null: the limit line is hidden, and an
        // amount of 1 is refused with the zero-balance toast.
        server.answer("jf/api/merchant/incomeInfo", "{\"resultCode\":\"00\",\"msg\":\"成功\",\"account\":\"0\",\"bank_num\":\"123\","
                + "\"bank_type\":\"农业银行\",\"change_rate\":\"0\",\"exchange_limit\":\"null\"}");
        exchange = Robolectric.buildActivity(ExchangeActivity.class).setup().get();
        settle();
        assertEquals("农业银行(123)", text(exchange.getWindow().getDecorView(), R.id.tv_bank_account));
        assertEquals(View.GONE, exchange.findViewById(R.id.tv_limit).getVisibility());
        submit("1");
        assertEquals("您的零钱余额为0，无法提现", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theHeaderOpensTheRedPacketsPaidInAndTheHistory() {
        exchange.findViewById(R.id.header_right).performClick();
        // getNextStartedActivity removes the intent it returns, so the second call, after the
        // second tap, sees only the history intent.
        Intent packets = shadowOf(exchange).getNextStartedActivity();
        assertEquals(RedPackageActivity.class.getName(), packets.getComponent().getClassName());
        exchange.findViewById(R.id.header_right2).performClick();
        assertEquals(ExchangeHistoryActivity.class.getName(), shadowOf(exchange).getNextStartedActivity().getComponent().getClassName());

        // The red packet screen is built from the captured intent, and settle waits for its list
        // request before rows are read.
        RedPackageActivity list = Robolectric.buildActivity(RedPackageActivity.class, packets).setup().get();
        settle();
        RecyclerView rows = (RecyclerView) list.findViewById(R.id.rvRedPackageList);
        // Two rows come from the default red packet answer; row 0 shows the first one, and the
        // empty-state view stays hidden.
        assertEquals(2, rows.getAdapter().getItemCount());
        View first = rows.getChildAt(0);
        assertEquals("+5.00元", text(first, R.id.tvAmt));
        assertEquals("2024-03-06 12:00:00", text(first, R.id.tvDate));
        assertEquals("活动奖励红包", text(first, R.id.tvStatus));
        assertEquals(View.GONE, list.findViewById(R.id.no_data).getVisibility());
    }

    @Test
    public void noRedPacketsSaysSo() {
        // An empty list with zero pages makes the no_data view visible.
        server.answer("jf/api/fundrecords/listRedpacketsForMerchant", "{\"resultCode\":\"00\",\"msg\":\"成功\",\"totalPage\":\"0\",\"redpacketList\":[]}");
        RedPackageActivity list = Robolectric.buildActivity(RedPackageActivity.class).setup().get();
        settle();
        assertEquals(View.VISIBLE, list.findViewById(R.id.no_data).getVisibility());
    }

    @Test
    public void theHistoryShowsDateAmountAndStatus() {
        ExchangeHistoryActivity history = Robolectric.buildActivity(ExchangeHistoryActivity.class).setup().get();
        settle();
        RecyclerView rows = (RecyclerView) history.findViewById(R.id.rvExchange);
        // The default history answer has four rows in the order of the statuses array, so row i is
        // checked against statuses[i].
        assertEquals(4, rows.getAdapter().getItemCount());
        assertEquals("2024-03-05 10:30:00", text(rows.getChildAt(0), R.id.tvDate));
        assertEquals("52.50元", text(rows.getChildAt(1), R.id.tvAmt));
        String[] statuses = {"待处理", "待清算", "清算失败", "已清算"};
        for (int i = 0; i < 4; i++) {
            assertEquals(statuses[i], text(rows.getChildAt(i), R.id.tvStatus));
        }
    }
}
