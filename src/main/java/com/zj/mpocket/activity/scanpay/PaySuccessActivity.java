/*
 * Shows the result of a completed payment. The intent supplies the channel type, the order id and
 * the order date, and the header title and logo are chosen from the type. The order is then
 * fetched from the server, and its amounts, pay code and time are filled into the bound views. The
 * reply body is AES-decrypted before it is parsed as JSON. The continue action closes the screen,
 * and the print action opens a receipt preview of the loaded order; print is only wired once that
 * order has loaded.
 */
package com.zj.mpocket.activity.scanpay;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.zj.mpocket.R;
import com.zj.mpocket.activity.PreviewTicketActivity;
import com.zj.mpocket.base.BaseActivity;
import com.zj.mpocket.MerchantApi;
import com.zj.mpocket.model.OrderModel;
import com.zj.mpocket.utils.AesUtil;
import com.zj.mpocket.utils.CommonUtil;
import com.zj.mpocket.utils.DateUtil;
import com.zj.mpocket.utils.LogUtil;
import com.zj.mpocket.utils.StringUtil;

import cz.msebera.android.httpclient.Header;

import org.json.JSONException;
import org.json.JSONObject;

public class PaySuccessActivity extends BaseActivity {

    @BindView(R.id.payMoney)
    TextView payMoney;  //收款金额

    @BindView(R.id.payNum)
    TextView payNum;

    @BindView(R.id.moneyHao)
    TextView moneyHao;  //订单金额

    @BindView(R.id.youText)
    TextView youText;  //优惠券

    @BindView(R.id.bessText)
    TextView bessText;   //商家让利

    @BindView(R.id.goMoney)
    TextView goMoney;  //继续收款

    @BindView(R.id.printText)
    TextView printText;  //打印小票

    @BindView(R.id.weiImg)
    ImageView logoImg;  //支付方式logo

    @BindView(R.id.succText)
    TextView succText;  //支付成功提示

    @BindView(R.id.money_time)
    TextView moneyTime;

    /**
     * Channel code from the intent extra "type"; the checks below expect "weixin", "alipay" or
     * "unionpay".
     */
    String payType;

    /**
     * Order date from the intent, only assigned in getTitleRes and passed on to the order detail
     * request.
     */
    String payDate;

    /**
     * Order from the detail request; it stays null until a "00" reply has been parsed, and it is
     * handed to the receipt preview.
     */
    OrderModel order;
    @Override
    protected boolean showBackButton() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_pay_success;
    }

    @Override
    protected int getMenuResId() {
        return 0;
    }

    @Override
    protected int getTitleRes() {
        // Also caches the type and order date from the intent so the other methods can use them.
        payType = getIntent().getStringExtra("type");

        payDate = getIntent().getStringExtra("order_date");

        if(payType.equals("weixin")){
            return R.string.wexin_title;
        }else if(payType.equals("alipay")){
            return R.string.sign_info_ali;
        }else if(payType.equals("unionpay")){
            return R.string.unionpay_pay;
        }

        // Any other type falls back to the UnionPay title, e.g. "cash" also gives
        // R.string.unionpay_pay.
        return R.string.unionpay_pay;
    }

    @Override
    protected void initView() {

        payType = getIntent().getStringExtra("type");

        // WeChat keeps the default success text colour and only swaps the logo; Alipay and
        // UnionPay also recolour the success text.
        if(payType.equals("weixin")){
            logoImg.setBackground(getResources().getDrawable(R.drawable.green_weixin));
        }

        if(payType.equals("alipay")){
            succText.setTextColor(getResources().getColor(R.color.palette_blue_alipay));
            logoImg.setBackground(getResources().getDrawable(R.drawable.zhifubao_logo));
        }

        if(payType.equals("unionpay")){
            succText.setTextColor(getResources().getColor(R.color.unionpay_col));
            logoImg.setBackground(getResources().getDrawable(R.drawable.unionpay_detail_logo));
        }


        if(getIntent() != null){

            String pay_id = getIntent().getStringExtra("pay_id");

            // The extra "pay_id" carries the channel order number (QrCodeStateActivity puts
            // outChannelNo there) and is sent as the order id.
            loadOrderDetail(this,pay_id);
        }


        goMoney.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                finish();
            }
        });
    }


    private void loadOrderDetail(final Context context, String order_id) {
        showLoading();

        MerchantApi.getOrderDetailForMerchant(context,order_id,null,payDate,new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] bytes) {

                hideLoading();

                // A null body is ignored without a message; the loading indicator has already been
                // hidden.
                if (bytes != null) {

                    try {
                        String result=new String(bytes);
                        try {
                            // 响应内容为加密数据，先解密
                            result = AesUtil.decryptAes(result, "YOUR_AES_KEY");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        LogUtil.log("getOrderDetailForMerch----"+result);
                        JSONObject obj = new JSONObject(result);

                        // getString throws JSONException when resultCode or msg is missing; that
                        // is caught below and nothing is shown to the user.
                        String resultCode =obj.getString("resultCode");

                        String msg = obj.getString("msg");

                        if("00".equals(resultCode)){

                            // fastjson maps the "goodsorder" string onto OrderModel; a null result
                            // leaves the views as they were.
                            order= JSON.parseObject(obj.getString("goodsorder"),OrderModel.class);

                            if(order != null){
                                showOrderInfo();
                            }

                        }else{
                            CommonUtil.showToastMessage(context,msg);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }


            }



            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] bytes, Throwable throwable) {

                // On failure the body is only logged; the user sees no message.
                hideLoading();
                if (bytes != null) {

                    String result = new String(bytes);
                    LogUtil.log("result----"+result);
                }

            }
        });
    }

    /**
     * Runs only after order is set. Each amount passes through StringUtil.formatTwoDecimals behind
     * a yuan sign, and the coupon and merchant-discount lines are also prefixed with a minus.
     */
    private void showOrderInfo() {

        moneyHao.setText("￥"+ StringUtil.formatTwoDecimals(order.getOrder_amt()));
        youText.setText("-￥"+ StringUtil.formatTwoDecimals(order.getNew_favorable_amt()));
        bessText.setText("-￥"+ StringUtil.formatTwoDecimals(order.getMerchant_favorable_amt()));
        payMoney.setText("￥"+StringUtil.formatTwoDecimals(order.getReal_income()));
        payNum.setText("支付码："+order.getPay_code());

        // The compact order date is converted by DateUtil into the yyyy-MM-dd HH:mm:ss pattern.
        moneyTime.setText(DateUtil.convertFromCompact("yyyy-MM-dd HH:mm:ss",order.getOrder_date()));

        // The print listener is attached here rather than in initView, so the receipt preview can
        // only open once an order exists.
        printText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(PaySuccessActivity.this, PreviewTicketActivity.class);
                Bundle bundle = new Bundle();
                // The order goes into the bundle as a Serializable under the key "orderModel".
                bundle.putSerializable("orderModel", order);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });


    }
}
