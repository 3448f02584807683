/*
 * Shows one merchant order's amounts, discounts, fees, payment channel and refund history, fetched
 * from the server, and lets the merchant print a ticket, start a refund, open a single refund
 * record or attach a merchant remark. initView reads the order id, branch id and date from the
 * launching Intent and calls loadOrderDetail, whose reply fills the shared orderModel field and
 * then drives renderOrderDetail. Each server reply is passed through AesUtil.decryptAes before
 * JSON parsing, and a code of "00" marks success. The print, refund and refund-record handlers
 * read orderModel when clicked, so they follow the latest reload, and both a saved remark and a
 * refund broadcast trigger that reload. The receiver registered in initView is released in
 * onDestroy.
 */
package com.zj.mpocket.activity.income;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.zj.mpocket.MerchantApi;
import com.zj.mpocket.R;
import com.zj.mpocket.activity.PreviewTicketActivity;
import com.zj.mpocket.base.BaseActivity;
import com.zj.mpocket.model.OrderModel;
import com.zj.mpocket.model.RefundDetail;
import com.zj.mpocket.utils.AesUtil;
import com.zj.mpocket.utils.CommonUtil;
import com.zj.mpocket.utils.DateUtil;
import com.zj.mpocket.utils.LogUtil;
import com.zj.mpocket.utils.SharedPrefsUtil;
import com.zj.mpocket.utils.StringUtil;

import cz.msebera.android.httpclient.Header;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Views are bound by ButterKnife through BaseActivity; the plain fields hold Intent values and
 * data from the last detail response that several callbacks share.
 */
public class OrderDetailActivity extends BaseActivity {
    @BindView(R.id.order_status)
    TextView orderStatus;
    @BindView(R.id.order_detail_wholeback)
    RelativeLayout order_detail_wholeback;
    @BindView(R.id.refund_list)
    LinearLayout refundList;
    @BindView(R.id.refund_lin)
    LinearLayout refundLin;
    @BindView(R.id.remark_rel)
    RelativeLayout remark_rel;  // 消费者备注布局
    @BindView(R.id.pay_remark)
    TextView pay_remark;  // 消费者备注内容
    @BindView(R.id.merchantRemark_rel)
    RelativeLayout merchantRemark_rel;  // 商家备注布局
    @BindView(R.id.merchantRemark_textView)
    TextView merchantRemark_textView; // 商家备注内容
    @BindView(R.id.tv_print)
    TextView tv_print; // 列表 打印选项
    @BindView(R.id.tv_mark)
    TextView tv_mark;  // 列表 商品备注 选项
    /**
     * Holds the last text read by confirmRemark; it is not cleared after a successful submit.
     */
    String remarkText; // 备注内容
    @BindView(R.id.remark_wholeback)
    RelativeLayout remark_wholeback;    // 商家备注布局
    @BindView(R.id.remark_editText)
    EditText remark_editText;    // 商品备注 输入框
    @BindView(R.id.remark_countText)
    TextView remark_countText;    // 备注 5/20 字数统计
    @BindView(R.id.remark_cancel_btn)
    Button remark_cancel_btn;   // 输入框 取消按钮
    @BindView(R.id.remark_confirm_btn)
    Button remark_confirm_btn;    // 输入框 确认按钮
    @BindView(R.id.pay_code)
    TextView tvPayCode;
    /**
     * Read from the "come_from_manger" extra, hides the window row and is forwarded to
     * RefundActivity.
     */
    boolean cameFromManager; // 是否 来自 manager列表
    /**
     * Set only when a detail response contains refund_time or refund_person, so a later response
     * without those keys keeps the previous values.
     */
    String refundTimeStr;
    String refundPersonName;
    @BindView(R.id.ll_refund)
    LinearLayout refundLayout;
    @BindView(R.id.tv_reason)
    TextView tvReson;
    @BindView(R.id.money_status)
    TextView tvMoneyStatus;
    @BindView(R.id.refund_money)
    TextView tvRefundMoney;
    @BindView(R.id.rl_refund)
    RelativeLayout refund;
    @BindView(R.id.tv_refund_time)
    TextView refundTime;
    @BindView(R.id.tv_refund_person)
    TextView refundPerson;
    @BindView(R.id.order_money)
    TextView tvAmt;
    @BindView(R.id.pay_status)
    TextView tvOrderStatus;
    @BindView(R.id.pay_time)
    TextView tvDate;
    @BindView(R.id.pay_id)
    TextView tvId;
    @BindView(R.id.iv_pay_way)
    ImageView payImg;
    @BindView(R.id.rl_q_s)
            RelativeLayout qs;
    @BindView(R.id.koudai_money)
    TextView tvFb;
    @BindView(R.id.rl_koudai)
    RelativeLayout koudai;
    @BindView(R.id.shangjia_money)
    TextView tvHbUse;
    @BindView(R.id.rl_merchant)
    RelativeLayout merchant;
    @BindView(R.id.money)
    TextView money;
    @BindView(R.id.rl_c_s)
            RelativeLayout cs;
    @BindView(R.id.commission_charge)
    TextView commissionCharge;
    @BindView(R.id.cal_money)
    TextView calMoney;
    @BindView(R.id.window)
    LinearLayout window;
    @BindView(R.id.income_type)
    TextView incomeType;
    @BindView(R.id.income_rel)
    RelativeLayout incomeRel;
    @BindView(R.id.pay_money)
    TextView payMoney;
    @BindView(R.id.rl_office)
//    官方立减
            RelativeLayout office;
    @BindView(R.id.official_reduction)
    TextView officialReduction;
    @BindView(R.id.tvRefund)
    TextView tvRefund;
    @BindView(R.id.tvPrint)
    TextView tvPrint;
    @BindView(R.id.cashier)
    TextView cashier;
    @BindView(R.id.tv_account_or_cashier)
    TextView accountOrcashier;
    @BindView(R.id.rl_cashier)
    RelativeLayout rlCashier;
    /**
     * Order date from the Intent, sent with the detail request alongside orderId and
     * merchantBranchId.
     */
    String orderDate;

    private String orderId;
    private OrderModel orderModel;
    private String merchantBranchId;
    /**
     * Boxed Boolean that stays null until initRightIcon sets it to false; toggleListPopup unboxes
     * it, so the icon listener is attached in the same method that sets it.
     */
    private Boolean listPopupShown; // 标记 上面右侧圆点 弹出列表状态
    /**
     * Role read from the "user_info_gd_pu" preferences; -1 when no role is stored.
     */
    int userRole = -1;
    boolean isNotice;
    boolean cameFromMerchantIncome = false;

    @Override
    protected int getTitleRes() {
        return R.string.title_activity_order_detail;
    }

    @Override
    protected int getMenuResId() {
        return 0;
    }

    @Override
    protected boolean showBackButton() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_order_detail_2;
    }

    @Override
    protected void initView() {
        // Intent extras are read first because loadOrderDetail, called below, sends orderId,
        // merchantBranchId and orderDate.
        isNotice = this.getIntent().getBooleanExtra("isNotice", false);
        userRole = SharedPrefsUtil.getInt2(this, "user_info_gd_pu", Context.MODE_PRIVATE, "role", -1);
        orderDate = getIntent().getStringExtra("date");
        setLeftIcon(R.drawable.analysis_arrow_left);

        // initRightIcon, called later in this method, hides this right-side text again and shows
        // the three-dot icon in its place.
        setRightText(R.string.title_activity_print_order);

        orderId = this.getIntent().getStringExtra("orderId");
        merchantBranchId = this.getIntent().getStringExtra("merchant_branch_id");

        // The flag stays false unless the extra is present and true.
        if (getIntent().hasExtra("isCameFromMerchantIncome"))
            cameFromMerchantIncome = getIntent().getBooleanExtra("isCameFromMerchantIncome", false);

        // The current field value (false) serves as the default when the extra is absent.
        cameFromManager = this.getIntent().getBooleanExtra("come_from_manger", cameFromManager);
        // Opening from either the merchant income list or the manager list hides the window row;
        // both flags lead to the same result.
        if (cameFromMerchantIncome) {
            window.setVisibility(View.GONE);
        }
        if (cameFromManager) {
            window.setVisibility(View.GONE);
        }
        // The detail request is asynchronous, so the receiver and the listeners below are set up
        // before its response is handled.
        loadOrderDetail();

        // Any broadcast with action "action.refund" reaches refundReceiver, which reloads only if
        // the Intent carries a "refundStatus" extra.
        IntentFilter filter = new IntentFilter();
        filter.addAction("action.refund");
        this.registerReceiver(refundReceiver, filter);

        initListListeners();
        initRightIcon();

        initRemarkListeners(); // 商品备注 输入框相关

    }

    public void initRightIcon() {// 生成 上面右侧圆点布局
        // Replaces the header's right text with the three-dot icon that opens the print/remark
        // list.
        rightText.setVisibility(View.GONE);

        secondaryImage = (ImageView) findViewById(R.id.base_right_icon);
        secondaryImage.setVisibility(View.VISIBLE);
        secondaryImage.setBackgroundResource(R.drawable.icon_3points);

        secondaryImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleListPopup();
            }
        });
        listPopupShown = false;
    }

    @BindView(R.id.list_wholeback)
    RelativeLayout list_wholeback;

    /**
     * Both checks test the old value before it is flipped, so exactly one branch runs: false shows
     * the list and sets the flag to true, true hides it and sets it to false.
     */
    public void toggleListPopup() {
        LogUtil.log("显示 列表弹窗");
        if (!listPopupShown)
            list_wholeback.setVisibility(View.VISIBLE);
        if (listPopupShown)
            list_wholeback.setVisibility(View.GONE);
        listPopupShown = !listPopupShown;
    }

    // 列表 全屏背景布局 + 打印小票/商品备注 选项 点击监听
    public void initListListeners() {
        // A tap on the full-screen backdrop hides the list; it does not change listPopupShown.
        list_wholeback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                list_wholeback.setVisibility(View.GONE);
            }
        });

        tv_print.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openPreviewTicket();
            }
        });

        tv_mark.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openRemarkInput();
            }
        });
    }

    /**
     * Hides the list first, then passes the current orderModel as a Serializable extra; if the
     * first detail load has not finished, that extra holds null.
     */
    public void openPreviewTicket() {    // 打开 打印小票
        LogUtil.log("打印小票 点击");
        list_wholeback.setVisibility(View.GONE);
        Intent intent = new Intent(OrderDetailActivity.this, PreviewTicketActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("orderModel", orderModel);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * Only swaps overlays; text typed earlier stays in remark_editText until the activity is
     * recreated.
     */
    public void openRemarkInput() {  // 打开 商品备注输入框
        LogUtil.log("商品备注 点击");
        list_wholeback.setVisibility(View.GONE);
        remark_wholeback.setVisibility(View.VISIBLE); //  显示 商家备注 输入框
    }

    public void initRemarkListeners() {  // 商品备注 输入框相关
        // A tap on the remark backdrop closes the overlay without submitting anything.
        remark_wholeback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                remark_wholeback.setVisibility(View.GONE);
            }
        });

        remark_editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                System.out.println("备注输入框 s.length：" + s.length());
                // Builds the counter from the live length, e.g. five characters give "5/20"; the
                // 20 is fixed label text.
                String countString = String.format("%d/20", s.length());
                LogUtil.log("备注输入框 countString:" + countString);
                remark_countText.setText(countString);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        remark_cancel_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancelRemarkInput();
            }
        });

        remark_confirm_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmRemark();
            }
        });
    }

    public void cancelRemarkInput() {
        LogUtil.log("备注输入框 取消点击");
        remark_wholeback.setVisibility(View.GONE);
    }

    /**
     * getText().toString() yields a String, so the real check is the length: an empty box shows a
     * toast and leaves the overlay open, any other text hides it and submits.
     */
    public void confirmRemark() {
        LogUtil.log("备注输入框 确认点击");
        remarkText = remark_editText.getText().toString();
        LogUtil.log("当前输入备注内容：" + remarkText);
        if (remarkText != null && remarkText.length() > 0) {
            // 提交 商户备注
            remark_wholeback.setVisibility(View.GONE);
            submitRemark(orderModel, remarkText);

        } else {
            Toast.makeText(getBaseContext(), "请输入备注", Toast.LENGTH_LONG).show();
        }
    }

    // 提交 商户备注
    private void submitRemark(OrderModel orderModel, String merchantRemark) {
        // Returns without a request when no order has loaded yet; the overlay has already been
        // hidden by confirmRemark.
        if (orderModel == null) {
            return;
        }
        // showLoading is matched by hideLoading in both the success and the failure callback.
        showLoading();
        MerchantApi.changeMerchantRemark(OrderDetailActivity.this, merchantRemark, orderModel.getIds(), orderModel
                .getOrder_date(), new AsyncHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                hideLoading();
                if (responseBody != null) {
                    try {
                        String jsonStr = new String(responseBody);
                        try {
                            // If decryption throws, the raw response text is kept and parsed as
                            // JSON as it is.
                            jsonStr = AesUtil.decryptAes(jsonStr, "AES_KEY_PLACEHOLDER");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        LogUtil.error("remark~~~" + jsonStr);
                        // Any JSONException, including a missing key, is caught below after the
                        // loading indicator is already hidden, so no toast is shown in that case.
                        JSONObject jsonObject = new JSONObject(jsonStr);
                        // This endpoint replies with "code" and "message", while the detail and
                        // refund endpoints use "resultCode" and "msg".
                        String resultCode = jsonObject.getString("code");
                        String message = jsonObject.getString("message");

                        if ("00".equals(resultCode)) {
                            // A successful save reloads the whole detail so merchantRemark_rel
                            // shows the new remark.
                            loadOrderDetail(); // 刷新
                        } else {
                            CommonUtil.showToastMessage(OrderDetailActivity.this, message);
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                hideLoading();
                showToast("请求失败，请稍后重试");
            }
        });
    }

    /**
     * 刷新订单详情
     */
    private void loadOrderDetail() {
        // The request is keyed by orderId, merchantBranchId and orderDate, all taken from the
        // launching Intent in initView.
        showLoading();
        MerchantApi.getOrderDetailForMerchant(OrderDetailActivity.this, orderId, merchantBranchId, orderDate,
                new AsyncHttpResponseHandler() {

                    @Override
                    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                        hideLoading();
                        if (responseBody != null) {
                            try {
                                String jsonStr = new String(responseBody);

                                try {
                                    // A decryption failure leaves the raw response text in
                                    // jsonStr, which is then parsed directly.
                                    jsonStr = AesUtil.decryptAes(jsonStr, "AES_KEY_PLACEHOLDER");
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                LogUtil.log("getOrderDetailForMerch----" + jsonStr);
                                JSONObject jsonObject = new JSONObject(jsonStr);
                                // getString throws JSONException when a key is missing, which
                                // skips everything below and reaches the catch at the end.
                                String resultCode = jsonObject.getString("resultCode");
                                String resultMsg = jsonObject.getString("msg");

                                if ("00".equals(resultCode)) {
                                    // The "goodsorder" value is a JSON string mapped onto
                                    // OrderModel with fastjson and replaces the previous model.
                                    orderModel = JSON.parseObject(jsonObject.getString("goodsorder"),
                                            OrderModel.class);
                                    // Both staffName and acctype must be present, or getString
                                    // throws and nothing below runs.
                                    String cashierStr = jsonObject.getString("staffName");
                                    String account = jsonObject.getString("acctype");
                                    if (jsonObject.has("refund_person")) {
                                        refundPersonName = jsonObject.getString("refund_person");
                                    }
                                    if (jsonObject.has("refund_time")) {
                                        refundTimeStr = jsonObject.getString("refund_time");
                                        // The raw refund_time is turned into "yyyy-MM-dd HH:mm:ss"
                                        // text before renderOrderDetail shows it.
                                        refundTimeStr = DateUtil.convertFromCompact("yyyy-MM-dd HH:mm:ss",
                                                refundTimeStr);
                                    }
                                    SharedPrefsUtil.getString2(OrderDetailActivity.this,
                                            "user_info_gd_pu", Context.MODE_PRIVATE,
                                            "merchant_account",
                                            null);
                                    // The cashier row is shown only when both values are
                                    // non-blank; acctype "X" with staffName "Y" shows "X:" next to
                                    // "Y", otherwise the row is hidden.
                                    if (!StringUtil.isBlank(account) && !StringUtil.isBlank(cashierStr)) {
                                        cashier.setText(cashierStr);
                                        accountOrcashier.setText(account + ":");
                                    } else {
                                        rlCashier.setVisibility(View.GONE);
                                    }

                                    // 渲染页面展示
                                    if (orderModel != null) {
                                        // renderOrderDetail reads orderModel and the refund fields
                                        // set just above, so those assignments come first.
                                        renderOrderDetail();
                                    }

                                    // Refund button state follows refundFlag: "N" greys it out and
                                    // disables it, any other value, null included, gives the
                                    // normal background and enables it.
                                    orderModel.getPay_status();
                                    // 如果没有退款标志不能进行退款，按钮置灰色
                                    if ("N".equals(orderModel.getRefundFlag())) {
                                        // 文字变白色
                                        tvRefund.setTextColor(getResources().getColor(R.color.main_white));
                                        // 背景换灰色
                                        tvRefund.setBackground(getResources().getDrawable(R.drawable.bg_cccccc));
                                        // 按钮变不可用
                                        tvRefund.setEnabled(false);
                                    } else {
                                        // 文字变白色
                                        tvRefund.setTextColor(getResources().getColor(R.color.main_white));
                                        tvRefund.setBackground(getResources().getDrawable(R.drawable.bg_qrcode));
                                        // 按钮变可用
                                        tvRefund.setEnabled(true);
                                    }
                                    // 打印按钮的点击事件
                                    tvPrint.setOnClickListener(new View.OnClickListener() {
                                        // setOnClickListener replaces the earlier listener, so
                                        // reloads do not stack handlers; orderModel is read at
                                        // click time.
                                        @Override
                                        public void onClick(View v) {
                                            Intent intent = new Intent(OrderDetailActivity.this,
                                                    PreviewTicketActivity.class);
                                            Bundle bundle = new Bundle();
                                            bundle.putSerializable("orderModel", orderModel);
                                            intent.putExtras(bundle);
                                            startActivity(intent);
                                        }
                                    });
                                    // 退款
                                    tvRefund.setOnClickListener(new View.OnClickListener() {

                                        // Opens ConfirmRefundActivity with the order; when that
                                        // flow sends the refund broadcast, refundReceiver triggers
                                        // a reload here.
                                        @Override
                                        public void onClick(View v) {
                                            Intent intent = new Intent(OrderDetailActivity.this,
                                                    ConfirmRefundActivity.class);
                                            Bundle bundle = new Bundle();
                                            bundle.putSerializable("orderModel", orderModel);
                                            intent.putExtras(bundle);
                                            startActivity(intent);
                                        }
                                    });
                                    // The header's right area opens the same ticket preview as
                                    // tvPrint and the list's print item.
                                    findViewById(R.id.header_right).setOnClickListener(new View.OnClickListener() {

                                        @Override
                                        public void onClick(View v) {
                                            Intent intent = new Intent(OrderDetailActivity.this,
                                                    PreviewTicketActivity.class);
                                            Bundle bundle = new Bundle();
                                            bundle.putSerializable("orderModel", orderModel);
                                            intent.putExtras(bundle);
                                            startActivity(intent);
                                        }
                                    });
                                } else {
                                    // A non-"00" code shows the server's msg text and leaves the
                                    // page as it was.
                                    CommonUtil.showToastMessage(OrderDetailActivity.this, resultMsg);
                                }

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                        hideLoading();
                        // A failed request only logs the body when there is one; no toast is
                        // shown.
                        if (responseBody != null)
                            LogUtil.log("result----" + new String(responseBody));
                    }
                });
    }

    /**
     * 填充订单详情
     */
    private void renderOrderDetail() {
        // Channel "0", "1" and "2" each set their own status colour and logo; any other value
        // leaves the layout defaults.
        if (orderModel.getPaychannel().equals("0")) {
            tvOrderStatus.setTextColor(getResources().getColor(R.color.wx_btn_bg));
            payImg.setImageResource(R.drawable.weixin_logo);
        }
        if (orderModel.getPaychannel().equals("1")) {
            tvOrderStatus.setTextColor(getResources().getColor(R.color.palette_blue_alipay));
            payImg.setImageResource(R.drawable.zhifubao_logo);
        }
        if (orderModel.getPaychannel().equals("2")) {
            tvOrderStatus.setTextColor(getResources().getColor(R.color.unionpay_col));
            payImg.setImageResource(R.drawable.unionpay_detail_logo);
        }
        String order_status = orderModel.getPay_status();
        if (order_status != null) {
            // The refund row is hidden first and shown again only by cases 4, 6 and 8, so a reload
            // after a status change does not keep a stale row.
            refund.setVisibility(View.GONE);
            // The status string is parsed as an int; a value with no case, e.g. "7", falls through
            // the switch and is shown as the raw text "7".
            switch (Integer.parseInt(order_status)) {
                case 0:
                    order_status = "未支付";
                    break;
                case 1:
                    order_status = "支付成功";
                    break;
                case 2:
                    order_status = "已取消";
                    break;
                case 3:
                    order_status = "确认收货";
                    break;
                // Refund failure: fail colour and icon, the refund reason text, refund amount
                // instead of money status, pay code hidden, refund row shown with its time and
                // person.
                case 4:
                    order_status = "退款异常";
                    tvOrderStatus.setTextColor(getResources().getColor(R.color.pay_status_fail));
                    payImg.setImageResource(R.drawable.upload_poster_fail);
                    refundLayout.setVisibility(View.GONE);
                    tvReson.setText("退款失败，详细咨询客服电话4000000000");
                    tvMoneyStatus.setVisibility(View.GONE);
                    tvRefundMoney.setVisibility(View.VISIBLE);
                    tvPayCode.setVisibility(View.GONE);
                    refund.setVisibility(View.VISIBLE);
                    refundTime.setText(refundTimeStr);
                    refundPerson.setText(refundPersonName);
                    break;
                // Case 5 shows "支付成功" and fills the refund reason, time and person, but does not
                // show the refund row that was hidden above.
                case 5:
                    order_status = "支付成功";
                    refundLayout.setVisibility(View.GONE);
                    tvReson.setText("已退款，资金将原路返回");
                    refundTime.setText(refundTimeStr);
                    refundPerson.setText(refundPersonName);
                    break;
                // Refund in progress uses the same layout as case 4 with the waiting colour, icon
                // and text.
                case 6:
                    order_status = "退款中";
                    tvOrderStatus.setTextColor(getResources().getColor(R.color.pay_status_wait));
                    payImg.setImageResource(R.drawable.upload_poster_wait);
                    refundLayout.setVisibility(View.GONE);
                    tvReson.setText("正在退款中，请耐心等候");
                    tvMoneyStatus.setVisibility(View.GONE);
                    tvRefundMoney.setVisibility(View.VISIBLE);
                    tvPayCode.setVisibility(View.GONE);
                    refund.setVisibility(View.VISIBLE);
                    refundTime.setText(refundTimeStr);
                    refundPerson.setText(refundPersonName);
                    break;
                // Refund success uses the same layout as case 4 with the success colour, icon and
                // text.
                case 8:
                    order_status = "退款成功";
                    tvOrderStatus.setTextColor(getResources().getColor(R.color.pay_status_suc));
                    payImg.setImageResource(R.drawable.upload_poster_suc);
                    refundLayout.setVisibility(View.GONE);
                    tvReson.setText("已退款，资金将原路返回");
                    tvMoneyStatus.setVisibility(View.GONE);
                    tvRefundMoney.setVisibility(View.VISIBLE);

                    tvPayCode.setVisibility(View.GONE);
                    refund.setVisibility(View.VISIBLE);
                    refundTime.setText(refundTimeStr);
                    refundPerson.setText(refundPersonName);
                    break;
            }
        } else
            order_status = "";
        tvOrderStatus.setText(order_status);
        // parseDoubleOrZero turns each amount into a number used only for the visibility checks
        // below; the displayed text comes from the original strings.
        double usedOff = StringUtil.parseDoubleOrZero(orderModel.getCoupon_amount());
        double discount = StringUtil.parseDoubleOrZero(orderModel.getNew_favorable_amt());
        //商家券
        double merchantDiscount = StringUtil.parseDoubleOrZero(orderModel.getMerchant_favorable_amt());
        // Every yuan amount goes through formatTwoDecimals then formatYuan; discount rows add a
        // "-￥" prefix instead.
        payMoney.setText(StringUtil.formatYuan(StringUtil.formatTwoDecimals(orderModel.getReal_order_amt())));
        tvAmt.setText(StringUtil.formatYuan(StringUtil.formatTwoDecimals(orderModel.getOrder_amt())));
        tvFb.setText("-￥" + StringUtil.formatTwoDecimals(orderModel.getNew_favorable_amt()));
        tvHbUse.setText("-￥" + StringUtil.formatTwoDecimals(orderModel.getMerchant_favorable_amt()));
        money.setText(StringUtil.formatYuan(StringUtil.formatTwoDecimals(orderModel.getReal_income())));
        tvPayCode.setText("支付码：" + orderModel.getPay_code());
        tvId.setText(orderModel.getIds()); // 商户订单号
        String date = DateUtil.convertFromCompact("yyyy-MM-dd HH:mm:ss", orderModel.getOrder_date());
        tvDate.setText(date);
        double trade_fee = StringUtil.parseDoubleOrZero(orderModel.getTrade_fee());
        // A fee of "1.5" shows "-￥" plus its two-decimal form; a fee of "-1.5" shows "+￥1.5",
        // since Math.abs prints the double directly without two-decimal formatting.
        if (trade_fee >= 0) {
            commissionCharge.setText("-￥" + StringUtil.formatTwoDecimals(orderModel.getTrade_fee()));
        } else {
            commissionCharge.setText("+￥" + Math.abs(StringUtil.parseDoubleOrZero(orderModel.getTrade_fee())));
        }
        calMoney.setText(StringUtil.formatYuan(StringUtil.formatTwoDecimals(orderModel
                .getClear_amt())));
        officialReduction.setText("-￥" + StringUtil.formatTwoDecimals(orderModel
                .getCoupon_amount()));
        // A discount of zero or below, including text that parses to zero, hides its row; e.g.
        // coupon_amount "0.00" hides the official-reduction row. These rows are only hidden here
        // and never made visible again in this method.
        if (usedOff <= 0) {
            office.setVisibility(View.GONE);
        }
        if (discount <= 0) {
            koudai.setVisibility(View.GONE);
        }
        if (merchantDiscount <= 0) {
            merchant.setVisibility(View.GONE);
        }

        LogUtil.log("ore 商家备注 需求 getMerchantRemark 111 orderModel.getMerchantRemark()：" + orderModel
                .getMerchantRemark());

        LogUtil.log("备注 有走这里吗？");
        LogUtil.log("消费者备注：" + orderModel.getRemark());
        // Each remark row is made visible only when its text is non-blank, so the layout's initial
        // visibility applies otherwise.
        if (!StringUtil.isBlank(orderModel.getRemark())) {  // 消费者备注
            remark_rel.setVisibility(View.VISIBLE);      // 显示 消费者备注 布局
            pay_remark.setText(orderModel.getRemark()); // 设置 消费者备注 内容
        }
        LogUtil.log("商家备注：" + orderModel.getMerchantRemark());
        if (!StringUtil.isBlank(orderModel.getMerchantRemark())) {  // 商家备注
            merchantRemark_rel.setVisibility(View.VISIBLE);      // 显示 商家备注 布局
            merchantRemark_textView.setText(orderModel.getMerchantRemark()); // 设置 商家备注 内容
        }

        // The payment-type row appears only when the order carries a non-blank user_payment_type.
        if (!StringUtil.isBlank(orderModel.getUser_payment_type())) {   // 支付方式
            incomeRel.setVisibility(View.VISIBLE);
            incomeType.setText(orderModel.getUser_payment_type());
        }

        // "DP" shows the success text; any other non-blank type shows refundDesc in orange.
        if (!StringUtil.isBlank(orderModel.getDisplayType())) {
            if (orderModel.getDisplayType().equals("DP")) {
                orderStatus.setText("支付成功");
            } else {
                orderStatus.setText(orderModel.getRefundDesc());
                orderStatus.setTextColor(getResources().getColor(R.color.color_eb8c24));
            }
        }

        // 重新加载时清掉上次添加的退款明细
        refundLin.removeAllViews();
        // refundLin is cleared before rebuilding so each reload shows one row per refund without
        // duplicates; getPayOrderRefunds must return a list, since size() is called on it.
        if (orderModel.getPayOrderRefunds().size() > 0) {  // 退款金额明细
            refundList.setVisibility(View.VISIBLE);
            LayoutInflater inflater = LayoutInflater.from(this);
            for (int i = 0; i < orderModel.getPayOrderRefunds().size(); i++) {
                // Each refund gets its own inflated item row showing the amount and the converted
                // refund time.
                View item = inflater.inflate(R.layout.item_refund, null);

                TextView refundTime = (TextView) item.findViewById(R.id.refund_time);
                TextView refundMoney = (TextView) item.findViewById(R.id.refund_money);
                refundMoney.setText(orderModel.getPayOrderRefunds().get(i).getAmount());

                refundTime.setText(DateUtil.convertFromCompact("yyyy-MM-dd HH:mm:ss", orderModel.getPayOrderRefunds().get(i).getRefundTime()));

                refundLin.addView(item);
            }
        }

        // 动态添加退款点击事件
        for (int i = 0; i < refundLin.getChildCount(); i++) {
            // Child i of refundLin was built from refund i, so a captures the index that ties each
            // row to its refund id; this holds only while refundLin contains nothing but these
            // rows in list order.
            final int a = i;
            refundLin.getChildAt(i).setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The refund id and the order's date are sent to load that single refund's
                    // details.
                    requestRefund(orderModel.getPayOrderRefunds().get(a).getId(), orderModel.getOrder_date());
                }
            });
        }
    }

    /**
     * 退款详情
     */
    private void requestRefund(String id, String date) {
        // Fetches one refund record and, on success, opens RefundActivity with it.
        showLoading();
        MerchantApi.getRefundDetail(OrderDetailActivity.this, id, date, new AsyncHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                hideLoading();
                if (responseBody != null) {
                    String jsonStr = new String(responseBody);
                    try {
                        // As in the other requests, a decryption failure leaves the raw response
                        // text for parsing.
                        jsonStr = AesUtil.decryptAes(jsonStr, "AES_KEY_PLACEHOLDER");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    LogUtil.log("refund~~" + jsonStr);
                    JSONObject json = null;
                    try {
                        json = new JSONObject(jsonStr);
                        String code = json.getString("resultCode");
                        // On "00" the "refundDetail" JSON string is mapped to RefundDetail and
                        // handed on with the manager flag, the branch id and the date this method
                        // received.
                        if ("00".equals(code)) {
                            // 解析退款详情 发送到退款详情页
                            RefundDetail refundDetail = JSON.parseObject(json.getString("refundDetail"),
                                    RefundDetail.class);
                            Intent intent = new Intent(OrderDetailActivity.this, RefundActivity.class);
                            intent.putExtra("refundDetail", refundDetail);
                            intent.putExtra("come_from_manger", cameFromManager).putExtra(
                                    "merchant_branch_id", merchantBranchId).putExtra
                                    ("date", date);
                            startActivity(intent);
                        } else if (json.has("msg")) {
                            String msg = json.getString("msg");
                            showToast(msg);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                hideLoading();
                // Network or HTTP failure hides the loader and shows a generic retry message.
                showToast("请求失败，请稍后重试");
            }
        });
    }

    // 收到退款广播后，刷新订单详情
    BroadcastReceiver refundReceiver = new BroadcastReceiver() {

        // Reloads the detail only for Intents that carry "refundStatus", so the status, refund
        // rows and refund button reflect the new refund.
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.hasExtra("refundStatus")) {
                loadOrderDetail();
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // unregisterReceiver throws IllegalArgumentException for a receiver that is not
        // registered, so this depends on initView having registered refundReceiver.
        unregisterReceiver(refundReceiver);
    }

}
