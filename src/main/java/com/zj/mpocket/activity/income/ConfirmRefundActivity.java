/*
 * Lets the merchant enter a refund amount for one order on an on-screen keypad, checks it against
 * the refundable total, asks for a password and sends the refund. initView reads the OrderModel
 * from the intent and the merchant account from shared preferences, and fills in the refundable
 * total as the starting amount. Keypad buttons edit inputAmount and copy it into sum_textView.
 * submitRefund checks the displayed text, then showPasswordDialog collects the password and calls
 * submitRefundRequest. A "00" reply is turned into a RefundModel and opens RefundResultActivity;
 * other replies show a message in the dialog.
 */
package com.zj.mpocket.activity.income;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.zj.mpocket.MerchantApi;
import com.zj.mpocket.R;
import com.zj.mpocket.base.BaseActivity;
import com.zj.mpocket.model.FundModel;
import com.zj.mpocket.model.OrderModel;
import com.zj.mpocket.model.RefundModel;
import com.zj.mpocket.utils.LogUtil;
import com.zj.mpocket.utils.SharedPrefsUtil;
import com.zj.mpocket.utils.StringUtil;
import com.zj.mpocket.view.PasswordDialog;

import cz.msebera.android.httpclient.Header;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 确认退款
 */
public class ConfirmRefundActivity extends BaseActivity {

    /**
     * These seven views are filled in by ConfirmRefundActivity_ViewBinding; the keypad buttons are
     * looked up separately in bindListeners.
     */
    @BindView(R.id.tvOrderId)
    TextView orderId;
    @BindView(R.id.tvOrderMoney)
    TextView orderMoney;
    @BindView(R.id.sum_textView)
    TextView sum_textView;//金额显示
    @BindView(R.id.hint_textView)
    TextView hint_textView;
    @BindView(R.id.icon_refund_clear)
    ImageView icon_refund_clear;
    @BindView(R.id.refundAll_textView)
    TextView refundAll_textView;//全部退款
    @BindView(R.id.confirm_layout)
    RelativeLayout confirm_layout;//确认按钮
    /**
     * Order passed in as "orderModel". It supplies the id, amounts and order date for the refund
     * request.
     */
    OrderModel order;
    String merchantAccount;
    PasswordDialog passwordDialog;
    /**
     * The order's real_order_amt formatted to two decimals. submitRefund uses it as the upper
     * limit for the amount.
     */
    String totalRefund;//退款总额
    /**
     * Amount typed so far, as text. Every keypad action writes it into sum_textView, which is what
     * gets checked and sent.
     */
    String inputAmount = "";//用户输入的退款金额
    /**
     * Time of the last password-confirm click that was accepted, used to ignore repeat taps within
     * one second.
     */
    private long lastClickTime = 0l;

    @Override
    protected int getMenuResId() {
        return 0;
    }

    @Override
    protected int getTitleRes() {
        return R.string.refundment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_refund;
    }

    @Override
    protected boolean showBackButton() {
        return true;
    }

    @Override
    protected void initView() {
        order = (OrderModel) getIntent().getSerializableExtra("orderModel");
        // Read from the private preferences file "user_info_gd_pu" under "merchant_account"; null
        // if not stored.
        merchantAccount = SharedPrefsUtil.getString2(ConfirmRefundActivity.this, "user_info_gd_pu", Context.MODE_PRIVATE, "merchant_account", null);

        if (order != null) {
            orderId.setText(order.getIds());
            orderMoney.setText("￥" + StringUtil.formatTwoDecimals(order.getOrder_amt()));
            //获取从订单查询带来的可退款总额
            totalRefund = StringUtil.formatTwoDecimals(order.getReal_order_amt());
            LogUtil.log("退款总额为 totalRefund:" + totalRefund);
            LogUtil.log("退款总额为 model.getReal_order_amt():" + order.getReal_order_amt());
            LogUtil.log("jdoe 退款金额可输入 后台还没上暂时改为不可编辑");
            // Starts at the refundable total, so confirming without typing refunds the full
            // amount.
            inputAmount = StringUtil.formatTwoDecimals(order.getReal_order_amt());
            sum_textView.setText(inputAmount);
            hint_textView.setVisibility(View.GONE);
        }
        bindListeners();
    }

    public void bindListeners() {

        icon_refund_clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clearInput();

            }
        });

        refundAll_textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refundAll();//全部退款
            }
        });


        confirm_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitRefund();//确认按钮
            }
        });
        // Digit and point buttons all go through appendDigit, which enforces the amount format;
        // delete removes one character.
        findViewById(R.id.btn1).setOnClickListener(v -> appendDigit("1"));
        findViewById(R.id.btn2).setOnClickListener(v -> appendDigit("2"));
        findViewById(R.id.btn3).setOnClickListener(v -> appendDigit("3"));
        findViewById(R.id.btn4).setOnClickListener(v -> appendDigit("4"));
        findViewById(R.id.btn5).setOnClickListener(v -> appendDigit("5"));
        findViewById(R.id.btn6).setOnClickListener(v -> appendDigit("6"));
        findViewById(R.id.btn7).setOnClickListener(v -> appendDigit("7"));
        findViewById(R.id.btn8).setOnClickListener(v -> appendDigit("8"));
        findViewById(R.id.btn9).setOnClickListener(v -> appendDigit("9"));
        findViewById(R.id.btn0).setOnClickListener(v -> appendDigit("0"));
        findViewById(R.id.btnPoint).setOnClickListener(v -> appendDigit("."));
        findViewById(R.id.btnDel).setOnClickListener(v -> deleteLastDigit());

    }

    /**
     * 添加数字到账户金额输入框
     *
     * @param s 输入的字符
     */
    private void appendDigit(String s) {
        //当前输入金额
        LogUtil.log("1当前 value:" + inputAmount);
        LogUtil.log("1当前 s:" + s);

        // A lone leading zero is replaced by the next digit: "0" then "5" gives "5", but "0" then
        // "." gives "0.".
        if (inputAmount.length() == 1 && inputAmount.equals("0") && !s.equals(".")) {
            LogUtil.log("首位为0时");
            inputAmount = "";
        }

        // Allows at most five whole digits and two decimals. "1234" plus "5" gives "12345", after
        // which only "." is accepted; "12." takes "3" and then "4", but "12.34" rejects more
        // because the point's index 2 is below length - 2 = 3.
        if (!inputAmount.contains(".") && inputAmount.length() < 5) {
            inputAmount += s;
        } else if (!inputAmount.contains(".") && (s.equals(".")) && inputAmount.length() == 5) {//最多只能输入5位数
            inputAmount += s;
        } else if (inputAmount.contains(".") && inputAmount.indexOf(".") >= (inputAmount.length() - 2)
                && !s.equals(".")) {
            inputAmount += s;

        }
        LogUtil.log("2当前 value:" + inputAmount);
        LogUtil.log("2当前 s:" + s);


        // A point typed first is accepted by the first branch, so it is wiped here; "." on an
        // empty field leaves it empty.
        if (inputAmount.startsWith(".")) {
            inputAmount = "";
            sum_textView.setText(inputAmount);
        } else {
            sum_textView.setText(inputAmount);
        }
        // The hint is hidden once anything is shown; deleteLastDigit and clearInput bring it back.
        if (sum_textView.getText().toString().length() > 0) {
            hint_textView.setVisibility(View.GONE);
        }

    }

    /**
     * 删除输入框中最后一位
     */
    private void deleteLastDigit() {

        // Nothing to delete on an empty amount, which also keeps substring from going negative.
        if (TextUtils.isEmpty(inputAmount)) {
            return;
        }

        inputAmount = inputAmount.substring(0, inputAmount.length() - 1);
        sum_textView.setText(inputAmount);
        if (sum_textView.getText().toString().length() == 0) {
            hint_textView.setVisibility(View.VISIBLE);
        }

    }

    /**
     * 清除退款金额
     */
    private void clearInput() {
        inputAmount = "";
        sum_textView.setText(inputAmount);
        hint_textView.setVisibility(View.VISIBLE);

    }

    public void refundAll() {//全部退款
        LogUtil.log("全部退款");
        // Copies the full total into the field and submits straight away, so the same checks and
        // password dialog follow.
        inputAmount = totalRefund;//总金额给输入金额

        sum_textView.setText(totalRefund);//显示总金额
        submitRefund();//提交退款
    }

    public void submitRefund() {
        Boolean isAmountForm = true;
        // The check reads the displayed text, which always matches inputAmount after each keypad
        // action.
        if (sum_textView.getText().toString().length() == 0) {//未输入金额

            Toast.makeText(getBaseContext(), "请输入退款金额", Toast.LENGTH_LONG).show();
            return;

        }


        //金额不能为0，可退款总额，输入框的最大值
        double totalAmount = Double.valueOf(totalRefund);//总退款
        // Compared as doubles. With a total of 50.00, "60" is rejected as too large and "0.00" is
        // rejected as zero.
        double payAmount = Double.valueOf(sum_textView.getText().toString());//输入金额
        LogUtil.log("退款总额：" + totalAmount);
        LogUtil.log("输入金额：" + payAmount);
        if (payAmount > totalAmount){//输入金额大于退款总额
            Toast.makeText(getBaseContext(), "输入金额不得大于退款总额", Toast.LENGTH_LONG).show();
            return;
        }else if (payAmount == 0) {//输入金额不得等于0
            Toast.makeText(getBaseContext(), "输入金额不得等于0", Toast.LENGTH_LONG).show();
            return;
        }


        showPasswordDialog();
    }

    public void showPasswordDialog() {

        // Confirm clicks less than 1000 ms after the last accepted one are ignored; a second tap
        // 400 ms later does nothing, so one password isn't sent twice.
        passwordDialog = PasswordDialog.create(this, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                long nowTime = System.currentTimeMillis();
                if ((nowTime - lastClickTime) > 1000) {
                    lastClickTime = nowTime;

                    String password = passwordDialog.getPassword();
                    if (StringUtil.isBlank(password)) {
                        passwordDialog.showMessage("密码不能为空", 0);
                    } else {
                        // The "home_refund" broadcast goes out before the request, whatever the
                        // result.
                        sendBroadcast(new Intent("home_refund"));
                        showLoading();
                        // The amount sent is the displayed text, not a reformatted number.
                        submitRefundRequest(sum_textView.getText().toString(), order.getIds(),
                                merchantAccount, password, order.getOrder_date());
                    }
                }
            }
        });
        passwordDialog.show();
    }

    private void submitRefundRequest(String amount, String orderId, String merchantAccount, String password, String out_merchant_date) {
        MerchantApi.refundOrder(this, amount, orderId, merchantAccount, password, out_merchant_date, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                // The loading indicator is hidden before the body is read, so it clears on every
                // path.
                hideLoading();
                if (bytes != null) {
                    String refundResult = new String(bytes);
                    LogUtil.log("refundResult----" + refundResult);
                    try {
                        JSONObject obj = new JSONObject(refundResult);
                        String code = obj.getString("code");
                        // On "00" the dialog closes and the refund details are read from the
                        // "data" object.
                        if ("00".equals(code)) {
                            passwordDialog.dismiss();
                            FundModel fundModel = JSON.parseObject(obj.getString("data"), FundModel.class);
                            // A blank person or time is passed on as null instead of an empty
                            // string.
                            String refundPerson = null;
                            if (!StringUtil.isBlank(fundModel.getRefundPerson())) {
                                refundPerson = fundModel.getRefundPerson();
                            }
                            String refundTime = null;
                            if (!StringUtil.isBlank(fundModel.getRefundTime())) {
                                refundTime = fundModel.getRefundTime();
                            }
                            RefundModel model = new RefundModel();
                            model.setRefundAmt(fundModel.getAmount());
                            model.setRefundStatus(fundModel.getRefundStatus());
                            model.setOrderIds(order.getIds());
                            model.setRefund_person(refundPerson);
                            model.setRefund_time(refundTime);
                            Intent intent = new Intent(ConfirmRefundActivity.this, RefundResultActivity.class);
                            intent.putExtra("refundModel", model);
                            startActivity(intent);
                            // Closes this screen so going back from the result doesn't return to
                            // the refund form.
                            finish();

                        } else {//退款失败
                            // On a failed refund the password is cleared for a retry, and the
                            // server's "message" is shown, or the code if there is none.
                            passwordDialog.setPassword("");
                            if (obj.has("message")) {
                                passwordDialog.showMessage(obj.getString("message"), 0);
                            } else {//message返回空
                                passwordDialog.showMessage("返回的响应码:" + code, 0);
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        // A reply that isn't valid JSON keeps the dialog open with a parse-failure
                        // message.
                        passwordDialog.showMessage("退款结果解析失败", 0);
                    }
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                hideLoading();
                if (bytes != null) {
                    String errorMessage = new String(bytes);
                    // The raw failure body is shown as a toast, and the password dialog stays
                    // open.
                    showToast(errorMessage);
                }
            }
        });
    }

}
