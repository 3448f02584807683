/*
 * Walks the merchant refund flow that starts from an opened order detail: the refund button, the
 * amount keypad on the confirm screen, the password dialog, the PUT to epay/order/refund, and the
 * result screen. Setup signs in through `OrdersTest` and opens the same order before every test,
 * and `confirm()` builds the confirm screen from the intent that setup's detail starts.
 * `enterPassword` opens the dialog, types, confirms and settles, then returns the dialog so a
 * failure message can be read from it.
 */
package com.zj.mpocket.activity.income;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.zj.mpocket.AppTest;
import com.zj.mpocket.R;
import com.zj.mpocket.model.RefundModel;
import com.zj.mpocket.utils.CryptoUtil;
import com.zj.mpocket.view.PasswordDialog;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class RefundTest extends AppTest {
    /**
     * Rebuilt in each setup, because `confirm()` reads the next intent it started.
     */
    OrderDetailActivity detail;

    /** The refund starts from the detail's refund button, as the merchant starts it. */
    @Before
    public void openTheOrder() {
        // A fresh `OrdersTest` is made only to run its sign-in, which writes to shared
        // preferences.
        new OrdersTest().signIn();
        detail = Robolectric.buildActivity(OrderDetailActivity.class,
                new Intent().putExtra("orderId", "P20240315000002").putExtra("date", "20240315")).setup().get();
        settle();
    }

    ConfirmRefundActivity confirm() {
        detail.findViewById(R.id.tvRefund).performClick();
        // Built from the detail's intent, so it carries the order the detail showed.
        return Robolectric.buildActivity(ConfirmRefundActivity.class, shadowOf(detail).getNextStartedActivity()).setup().get();
    }

    static Dialog enterPassword(ConfirmRefundActivity confirm, String password) {
        confirm.findViewById(R.id.confirm_layout).performClick();
        // Taken to be the password dialog that the click above just opened.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.pwd)).setText(password);
        dialog.findViewById(R.id.ok).performClick();
        settle();
        return dialog;
    }

    @Test
    public void aRefundReportsItsResultAndTheDetailReloads() throws Exception {
        ConfirmRefundActivity confirm = confirm();
        // The amount starts filled in with 88.50 for this order.
        assertEquals("88.50", OrdersTest.text(confirm, R.id.sum_textView));
        enterPassword(confirm, "123456");

        JSONObject sent = new JSONObject(server.last("epay/order/refund").body);
        assertEquals("PUT", server.last("epay/order/refund").method);
        // When the prefilled amount is left alone, it is sent as is with two decimals.
        assertEquals("88.50", sent.getString("refundAmount"));
        assertEquals("P20240315000002", sent.getString("outChannelNo"));
        // The typed password is never sent as typed: it is sent as the uppercased result of
        // `CryptoUtil.digest`.
        assertEquals(CryptoUtil.digest("123456").toUpperCase(), sent.getString("password"));

        RefundResultActivity result = Robolectric.buildActivity(RefundResultActivity.class,
                shadowOf(confirm).getNextStartedActivity()).setup().get();
        assertEquals("退款成功", OrdersTest.text(result, R.id.pay_status));
        assertEquals("￥88.50", OrdersTest.text(result, R.id.money));
        assertEquals("2024-03-15 15:00:00", OrdersTest.text(result, R.id.time));
        result.findViewById(R.id.done).performClick();
        settle();
        // Finishing on the result screen reloads the detail, which gives its second request.
        assertEquals(2, server.requests("jf/api/order/getOrderDetailForMerch").size());
    }

    @Test
    public void anAmountAboveTheOrderOrOfZeroIsRefusedBeforeThePassword() {
        ConfirmRefundActivity confirm = confirm();
        // Clear, then 9, 9, point, 5 gives "99.5", which is above 88.50, so a toast refuses it.
        confirm.findViewById(R.id.icon_refund_clear).performClick();
        confirm.findViewById(R.id.btn9).performClick();
        confirm.findViewById(R.id.btn9).performClick();
        confirm.findViewById(R.id.btnPoint).performClick();
        confirm.findViewById(R.id.btn5).performClick();
        assertEquals("99.5", OrdersTest.text(confirm, R.id.sum_textView));
        confirm.findViewById(R.id.confirm_layout).performClick();
        assertEquals("输入金额不得大于退款总额", ShadowToast.getTextOfLatestToast());

        confirm.findViewById(R.id.icon_refund_clear).performClick();
        // After another clear, a single 0 is refused with a different toast.
        confirm.findViewById(R.id.btn0).performClick();
        confirm.findViewById(R.id.confirm_layout).performClick();
        assertEquals("输入金额不得等于0", ShadowToast.getTextOfLatestToast());
        // Neither refused amount got as far as opening the password dialog.
        assertFalse(ShadowDialog.getLatestDialog() instanceof PasswordDialog);
    }

    /** Two decimals end the amount: a point typed after "12.34" is ignored. */
    @Test
    public void aPointAfterTwoDecimalsIsIgnored() {
        ConfirmRefundActivity confirm = confirm();
        confirm.findViewById(R.id.icon_refund_clear).performClick();
        // Keys 1, 2, point, 3, 4, point: the second point comes after two decimals and is dropped.
        for (int key : new int[]{R.id.btn1, R.id.btn2, R.id.btnPoint, R.id.btn3, R.id.btn4, R.id.btnPoint}) {
            confirm.findViewById(key).performClick();
        }
        assertEquals("12.34", OrdersTest.text(confirm, R.id.sum_textView));
    }

    @Test
    public void aWrongPasswordIsToldInTheDialogAndCleared() {
        // A reply with code "77" and a message stands for a refused password.
        server.answer("epay/order/refund", "{\"code\":\"77\",\"message\":\"支付密码错误\"}");
        ConfirmRefundActivity confirm = confirm();
        Dialog dialog = enterPassword(confirm, "000000");
        assertEquals("支付密码错误", ((TextView) dialog.findViewById(R.id.message)).getText().toString());
        // The field is emptied for another try, and no result screen is started.
        assertEquals("", ((EditText) dialog.findViewById(R.id.pwd)).getText().toString());
        assertNull(shadowOf(confirm).getNextStartedActivity());
    }

    @Test
    public void aRefundInProgressOrFailedSaysSo() {
        // The model is built directly, with no server involved: refund status "I" is shown as in
        // progress and "F" as failed.
        RefundModel model = new RefundModel();
        model.setRefundAmt("8.5");
        model.setRefundStatus("I");
        RefundResultActivity result = Robolectric.buildActivity(RefundResultActivity.class,
                new Intent().putExtra("refundModel", model)).setup().get();
        assertEquals("退款中", OrdersTest.text(result, R.id.pay_status));
        model.setRefundStatus("F");
        result = Robolectric.buildActivity(RefundResultActivity.class, new Intent().putExtra("refundModel", model)).setup().get();
        assertEquals("退款失败", OrdersTest.text(result, R.id.pay_status));
        // For a failed refund, the header title shows the same text as the status line.
        assertEquals("退款失败", OrdersTest.text(result, R.id.header_title));
    }
}
