/*
 * Robolectric tests for the settlement-way screens: choosing a discount and a way while
 * registering, viewing the current way and its rates, changing it with an SMS code, the older
 * change screen, and the fee-rate text screens. The signedIn method writes a session straight into
 * the user_info_gd_pu preferences, with cal_way T1 and a stored phone. Each test builds a screen,
 * settles queued requests and checks recorded requests, view text, popups, dialogs and result
 * intents. RecyclerView rows exist only after layout, so row() measures and lays out the list
 * first. pick() drives the discount wheel popup, and waitForTicks advances the main looper past
 * delayed tasks.
 */
package com.zj.mpocket.activity.my.cycle;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zj.mpocket.AppTest;
import com.zj.mpocket.R;
import com.zj.mpocket.activity.CalWayFromMyFragmentActivity;
import com.zj.mpocket.activity.CalculateWayActivity;
import com.zj.mpocket.activity.GHCalculateProductActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Settlement ways: picking one while registering, the current one, changing it, and the rate texts.
 */
public class SettleWayTest extends AppTest {
    /**
     * Request paths looked up in the recorded server. Single tests override their replies with
     * server.answer.
     */
    private static final String WAYS = "jf/api/settleWay/getSettleWays";
    private static final String UPDATE = "jf/api/merchantSettleCycleController/merUpdate";

    /**
     * Uses the raw preferences editor with commit(), which writes synchronously, so the values are
     * stored before any screen reads them. bank_flag 1 is sent with the way list, and the
     * tellphone in merchant_info is the number the SMS code goes to.
     */
    @Before
    public void signedIn() {
        RuntimeEnvironment.getApplication().getSharedPreferences("user_info_gd_pu", 0).edit()
                .putString("token", "token-0001").putString("ids", "1001").putString("merchant_id", "M000001")
                .putString("payment", "01").putString("bank_id", "B01").putString("bank_flag", "1")
                .putString("merchant_industry", "5812").putString("cal_way", "T1")
                .putString("merchant_info", "{\"tellphone\":\"13812345678\"}").commit();
    }

    /**
     * Same cast as the other screens' helper, so the id must name a TextView or a subclass.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Lays the list out and returns the row at that position. */
    private static View row(Activity activity, int listId, int position) {
        // findViewHolderForAdapterPosition returns null for rows that were never laid out. The
        // list is therefore measured at an exact 1080×1920 and laid out before the lookup.
        RecyclerView list = (RecyclerView) activity.findViewById(listId);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * The latest popup window the shadow application saw, or null when none opened, as the
     * discount-error test checks.
     */
    private static PopupWindow popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /** Picks the entry at index on the discount picker the screen opened. */
    private static void pick(int index) {
        ((NumberPicker) popup().getContentView().findViewById(R.id.wheel)).setValue(index);
        // Confirm applies the wheel value, and settle() lets the way list reload for the new
        // discount.
        popup().getContentView().findViewById(R.id.confirm).performClick();
        settle();
    }

    /**
     * Advances the main looper by 1100 ms so tasks posted with delays up to that long run before
     * rows are read.
     */
    private static void waitForTicks() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
    }

    @Test
    public void registeringPicksADiscountAndASettleWayAndReturnsThem() {
        // The extras give the bank, cooperative flag, industry and payment that the screen sends
        // with its requests.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CalculateWayActivity.class)
                .putExtra("bankId", "B01").putExtra("isCooperative", "1").putExtra("merchant_industry", "5812").putExtra("payment", "01");
        CalculateWayActivity activity = Robolectric.buildActivity(CalculateWayActivity.class, intent).setup().get();
        settle();
        // Before any discount is chosen, the way list is requested at 1.0.
        assertEquals("1.0", server.last(WAYS).params.get("discount"));

        activity.findViewById(R.id.rl_discount).performClick();
        settle();
        // Opening the discount row requests the discount list for the bank given in the extras.
        assertEquals("B01", server.last("merchantapi/merchant/discountlist").params.get("bankId"));
        pick(1);
        // Choosing 0.95 reloads the ways for that discount and shows it as 9.5折, the value times
        // ten.
        assertEquals("0.95", server.last(WAYS).params.get("discount"));
        assertEquals("9.5折", text(activity, R.id.tv_discount));

        // Tapping row 1 sets RESULT_OK with that way's name and id plus the chosen discount and
        // its text, then finishes.
        row(activity, R.id.calWayList, 1).performClick();
        Intent result = shadowOf(activity).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("D+0结算", result.getStringExtra("calWay"));
        assertEquals("SW02", result.getStringExtra("calWayId"));
        assertEquals("0.95", result.getStringExtra("discount"));
        assertEquals("9.5折", result.getStringExtra("discountTxt"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void noSettleWaysShowTheEmptyNoteAndADiscountErrorShowsItsMessage() {
        // An empty way list shows the no-data view. A discount list answered with a non-00 code
        // shows its resultMsg as a toast and opens no popup.
        server.answer(WAYS, "{\"resultCode\":\"00\",\"settleWayList\":[]}");
        server.answer("merchantapi/merchant/discountlist", "{\"resultCode\":\"01\",\"resultMsg\":\"银行未配置折扣\"}");
        CalculateWayActivity activity = Robolectric.buildActivity(CalculateWayActivity.class, new Intent()).setup().get();
        settle();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.no_data).getVisibility());

        activity.findViewById(R.id.rl_discount).performClick();
        settle();
        assertEquals("银行未配置折扣", ShadowToast.getTextOfLatestToast());
        assertNull(popup());
    }

    @Test
    public void currentSettleWayShowsNameRatesAndDiscountAndOpensTheChangeScreen() {
        // Without extras the screen loads the merchant's current way itself: its name, its
        // discount and a two-cell rate grid from the server's reply.
        CurrentCalWayActivity activity = Robolectric.buildActivity(CurrentCalWayActivity.class).setup().get();
        settle();
        assertEquals("T+1结算", text(activity, R.id.tv_cal_way));
        assertEquals("9.5折", text(activity, R.id.tv_discount));
        GridView grid = (GridView) activity.findViewById(R.id.current_pay_way_grid);
        assertEquals(2, grid.getAdapter().getCount());
        View cell = grid.getAdapter().getView(0, null, grid);
        assertEquals("0.38%", ((TextView) cell.findViewById(R.id.rate)).getText().toString());

        // The change link passes the current cycle and discount as string extras to
        // ChangeCalWayActivity.
        activity.findViewById(R.id.change_cal_way).performClick();
        settle();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ChangeCalWayActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("T1", next.getStringExtra("settle_cycle"));
        assertEquals("0.95", next.getStringExtra("discount"));
    }

    @Test
    public void aTwoDecimalDiscountShowsItsFoldWithoutRoundingNoise() {
        // 0.94 times ten in double arithmetic is 9.399999999999999, yet the screen must show 9.4折.
        server.answer("jf/api/settleWay/getMerSettleWay", "{\"resultCode\":\"00\",\"discount\":\"0.94\",\"settleWayList\":"
                + "[{\"settleWay\":{\"ids\":\"SW01\",\"settle_name\":\"T+1结算\",\"settle_cycle\":\"T1\"},\"settleClassList\":[]}]}");
        CurrentCalWayActivity activity = Robolectric.buildActivity(CurrentCalWayActivity.class).setup().get();
        settle();
        assertEquals("9.4折", text(activity, R.id.tv_discount));
        activity.findViewById(R.id.change_cal_way).performClick();
        settle();
        Intent next = shadowOf(activity).getNextStartedActivity();
        // The intent started by the current screen is used to build the change screen, which must
        // show the same fold.
        assertEquals("9.4折", text(Robolectric.buildActivity(ChangeCalWayActivity.class, next).setup().get(), R.id.tv_discount));
    }

    @Test
    public void aLongListTicksAndTakesATapOnRowsOffTheScreen() {
        // Forty ways SW0 to SW39 with names W0 to W39. Only the last has cycle T1, the current
        // one, so it sits far below the screen.
        StringBuilder ways = new StringBuilder();
        for (int i = 0; i < 40; i++) {
            ways.append(i == 0 ? "" : ",").append("{\"settleWay\":{\"ids\":\"SW").append(i).append("\",\"settle_name\":\"W")
                    .append(i).append("\",\"settle_cycle\":\"").append(i == 39 ? "T1" : "C" + i).append("\"},\"settleClassList\":[]}");
        }
        server.answer(WAYS, "{\"resultCode\":\"00\",\"settleWayList\":[" + ways + "]}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChangeCalWayActivity.class)
                .putExtra("settle_cycle", "T1").putExtra("discount", "0.95");
        ChangeCalWayActivity activity = Robolectric.buildActivity(ChangeCalWayActivity.class, intent).setup().get();
        settle();
        waitForTicks();
        // Submitting sends SW0, so tapping row 0 takes effect even while the current way lies off
        // the screen.
        row(activity, R.id.settle_way_list, 0).performClick();
        ((EditText) activity.findViewById(R.id.etCode)).setText("123456");
        activity.findViewById(R.id.tvSubmit).performClick();
        settle();
        assertEquals("SW0", server.last(UPDATE).params.get("settleWayId"));
    }

    @Test
    public void aChangeThatIsNotAllowedNowOnlyShowsTheTip() {
        // When checkSettleWay answers check 1, no change screen starts and the tip dialog shows
        // instead.
        server.answer("jf/api/merchantSettleCycleController/checkSettleWay", "{\"resultCode\":\"00\",\"check\":\"1\"}");
        CurrentCalWayActivity activity = Robolectric.buildActivity(CurrentCalWayActivity.class).setup().get();
        settle();
        activity.findViewById(R.id.change_cal_way).performClick();
        settle();
        assertNull(shadowOf(activity).getNextStartedActivity());
        TextView tip = (TextView) ShadowDialog.getLatestDialog().findViewById(R.id.result_detail);
        assertEquals(activity.getString(R.string.change_cal_way_suc_tip), tip.getText().toString());
    }

    @Test
    public void changingTheCycleAndDiscountSendsThemWithTheSmsCode() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChangeCalWayActivity.class)
                .putExtra("settle_cycle", "T1").putExtra("discount", "0.95");
        ChangeCalWayActivity activity = Robolectric.buildActivity(ChangeCalWayActivity.class, intent).setup().get();
        settle();
        waitForTicks();
        assertEquals("9.5折", text(activity, R.id.tv_discount));
        assertEquals("138****5678", text(activity, R.id.phone));
        assertTrue(row(activity, R.id.settle_way_list, 0).findViewById(R.id.isSelect).isSelected());

        // The code request uses type B04 and the unmasked phone from merchant_info. The screen
        // itself shows that phone masked as 138****5678.
        activity.findViewById(R.id.getCode).performClick();
        settle();
        Map<String, String> sms = server.last("jf/api/verifycode/getCode").params;
        assertEquals("B04", sms.get("type"));
        assertEquals("13812345678", sms.get("phone"));
        assertEquals("获取验证码成功", ShadowToast.getTextOfLatestToast());

        activity.findViewById(R.id.rl_discount).performClick();
        settle();
        // Index 2 is 0.9, which reloads the ways before row 1 is chosen.
        pick(2);
        assertEquals("0.9", server.last(WAYS).params.get("discount"));
        row(activity, R.id.settle_way_list, 1).performClick();
        ((EditText) activity.findViewById(R.id.etCode)).setText("123456");
        activity.findViewById(R.id.tvSubmit).performClick();
        settle();
        // The submission carries the chosen way id, the typed code and the new discount.
        Map<String, String> sent = server.last(UPDATE).params;
        assertEquals("SW02", sent.get("settleWayId"));
        assertEquals("123456", sent.get("verifyCode"));
        assertEquals("0.9", sent.get("discount"));
        Dialog done = ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.change_cal_way_suc_tip), ((TextView) done.findViewById(R.id.result_detail)).getText().toString());
        // The dialog's reload button closes the screen, and a later onBackPressed must not throw.
        done.findViewById(R.id.reload).performClick();
        assertTrue(activity.isFinishing());
        activity.onBackPressed();
    }

    @Test
    public void aChangeNeedsTheCodeAndShowsTheServersRefusal() {
        server.answer(UPDATE, "{\"resultCode\":\"01\",\"msg\":\"验证码错误\"}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChangeCalWayActivity.class)
                .putExtra("settle_cycle", "T1").putExtra("discount", "1.0");
        ChangeCalWayActivity activity = Robolectric.buildActivity(ChangeCalWayActivity.class, intent).setup().get();
        settle();
        waitForTicks();
        // A discount of 1.0 shows as 10折, with no decimal part.
        assertEquals("10折", text(activity, R.id.tv_discount));
        // Submitting without a code is refused on the device, so no update request is recorded.
        activity.findViewById(R.id.tvSubmit).performClick();
        settle();
        assertEquals("请填写验证码", ShadowToast.getTextOfLatestToast());
        assertNull(server.last(UPDATE));

        ((EditText) activity.findViewById(R.id.etCode)).setText("000000");
        activity.findViewById(R.id.tvSubmit).performClick();
        settle();
        // With no row tapped, SW01 is sent. A non-00 reply shows its msg in the result dialog, and
        // the screen stays open.
        assertEquals("SW01", server.last(UPDATE).params.get("settleWayId"));
        assertEquals("验证码错误", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.result_detail)).getText().toString());
        assertTrue(!activity.isFinishing());
    }

    @Test
    public void theOlderChangeScreenMarksTheCurrentWayAndSubmitsAnotherForReview() {
        CalWayFromMyFragmentActivity activity = Robolectric.buildActivity(CalWayFromMyFragmentActivity.class).setup().get();
        settle();
        waitForTicks();
        // The older screen sends the stored bank_flag with the way list and marks row 0 as
        // selected.
        assertEquals("1", server.last(WAYS).params.get("bank_flag"));
        assertTrue(row(activity, R.id.calWayList, 0).isSelected());

        // Choosing another row asks for confirmation. OK submits it and reports it as sent for
        // review.
        row(activity, R.id.calWayList, 1).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
        settle();
        assertEquals("SW02", server.last(UPDATE).params.get("settleWayId"));
        assertEquals("您的申请已提交审核，请耐心等候", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void settlementAndRateTextBreaksLinesAndFallsBackToTheSpecialRate() {
        CalculateProductActivity activity = Robolectric.buildActivity(CalculateProductActivity.class).setup().get();
        settle();
        // The cycle and rate description come from the liquidation-and-rate reply, with the two
        // rates on separate lines.
        assertEquals("T+1", text(activity, R.id.top_txt_4));
        assertEquals("微信、支付宝扫码费率0.38%\n银联二维码费率0.6%", text(activity, R.id.rate_content));

        // With an empty sqlFunctionDesc, the special merchant rate description is shown instead.
        server.answer("jf/api/getMerchantLiquidationAndRate", "{\"resultCode\":\"00\",\"settleCycleCode\":\"D+0\",\"sqlFunctionDesc\":\"\",\"specialMerchantRateDesc\":\"特殊费率0.2%\"}");
        activity = Robolectric.buildActivity(CalculateProductActivity.class).setup().get();
        settle();
        assertEquals("特殊费率0.2%", text(activity, R.id.rate_content));
    }

    /**
     * Opens a channel's rate dialog and joins each row as range text, a space, rate text and ';'.
     * One string then compares a whole dialog.
     */
    private static String rateRows(Activity activity, int label) {
        activity.findViewById(label).performClick();
        LinearLayout rows = (LinearLayout) ShadowDialog.getLatestDialog().findViewById(R.id.content);
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < rows.getChildCount(); i++) {
            text.append(((TextView) rows.getChildAt(i).findViewById(R.id.range_text)).getText()).append(' ')
                    .append(((TextView) rows.getChildAt(i).findViewById(R.id.fl_text)).getText()).append(';');
        }
        return text.toString();
    }

    @Test
    public void productFeeRatesShowTheCycleAndEachChannelsRates() {
        GHCalculateProductActivity activity = Robolectric.buildActivity(GHCalculateProductActivity.class).setup().get();
        settle();
        assertEquals("T+1", text(activity, R.id.rate_cycle));
        // Both channel dialogs list static code, dynamic code and consumer-scanned rows with their
        // own rates.
        assertEquals("静态二维码 0.38%;动态二维码 0.38%;消费者被扫 0.38%;", rateRows(activity, R.id.tv1));
        assertEquals("静态二维码 0.5%;动态二维码 0.5%;消费者被扫 0.5%;", rateRows(activity, R.id.tv7));
    }

    @Test
    public void weChatRatesLeaveOutAMissingStaticCodeRate() {
        // Every key gets 0.3%, but WeChat has only PubQR and Micro keys and no static-code key.
        // Its dialogs therefore list two rows.
        String rate = "{\"feeCode\":\"0.3%\"}";
        StringBuilder data = new StringBuilder("{\"settleCycleCode\":\"D+0\"");
        for (String name : new String[]{"alipayH5Credit", "alipayQRCredit", "alipayMicroCredit", "alipayH5Debit", "alipayQRDebit", "alipayMicroDebit",
                "wxPubQRCredit", "wxMicroCredit", "wxPubQRDebit", "wxMicroDebit", "unionpayStaticCredit", "unionpayDynamicCredit",
                "unionpayMicroCredit", "unionpayStaticDebit", "unionpayDynamicDebit", "unionpayMicroDebit"}) {
            data.append(",\"").append(name).append("\":").append(rate);
        }
        // The two closing braces end first the data object and then the whole reply.
        server.answer("jf/api/getGdrcuFeeRate", "{\"resultCode\":\"00\",\"data\":" + data + "}}");
        GHCalculateProductActivity activity = Robolectric.buildActivity(GHCalculateProductActivity.class).setup().get();
        settle();
        assertEquals("动态二维码 0.3%;消费者被扫 0.3%;", rateRows(activity, R.id.tv4));
        assertEquals("动态二维码 0.3%;消费者被扫 0.3%;", rateRows(activity, R.id.tv5));
    }
}
