/*
 * Displays a dynamic payment QR code for WeChat, Alipay or UnionPay and waits for the customer to
 * pay. initView picks the channel from the intent, shows the amount and asks the server for a
 * unified order. The returned code URL is drawn as a QR image with the channel logo inside it. Ten
 * seconds later, a countdown timer queries the order status every eight seconds for forty seconds.
 * Polling ends in the success screen, a cancel or failure dialog, or a timeout dialog. The
 * handler, runnable and timer fields are shared by these steps and are stopped in onDestroy.
 */
package com.zj.mpocket.activity.scanpay;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.CountDownTimer;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.zj.mpocket.R;
import com.zj.mpocket.base.BaseActivity;
import com.zj.mpocket.MerchantApi;
import com.zj.mpocket.model.OrderQuery;
import com.zj.mpocket.utils.CommonUtil;
import com.zj.mpocket.utils.LogUtil;
import com.zj.mpocket.utils.QrCodeUtil;
import com.zj.mpocket.utils.StringUtil;
import com.zj.mpocket.view.ConfirmDialog;

import cz.msebera.android.httpclient.Header;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 二维码状态
 */
public class QrCodeStateActivity extends BaseActivity {

    @BindView(R.id.iv_state)
    ImageView ivState; //二维码图片

    @BindView(R.id.ll_scan)
    LinearLayout llScan;  //返回

    @BindView(R.id.white_header_left)
    ImageView left;  //左上返回

    @BindView(R.id.tv_look_guide)
    TextView tvLook;   //查看引导图

    @BindView(R.id.relative_mask)
    ScrollView scrollView;

    @BindView(R.id.iv_qrcode_guideconfirm)
    ImageView maskImg;   //蒙版引导图

    @BindView(R.id.pay_way)
    TextView payWay;

    @BindView(R.id.title_qrcode)
    TextView title;


    @BindView(R.id.tv_amt)
    TextView tvAmt;   //金额

    @BindView(R.id.white_header_right)
    ImageView headerRight;

    /**
     * Set from the create-order reply and used as the key for every status query.
     */
    String outChannelNo;   //渠道订单编号

    /**
     * Holds "WeChat", "zhiFB" or "unionpayDynamic" from the intent; these differ from the channel
     * codes sent to the server.
     */
    String payType;  //支付渠道


    String money;    //金额

    /**
     * Logo drawn into the QR image; it stays null for an unknown type, in which case no order is
     * created.
     */
    Bitmap qrBitmap;   //生成二维码所用图片

    /**
     * Main-thread handler that runs the delayed start of polling; onDestroy removes the same
     * runnable, which is why it is kept in refreshRunnable.
     */
    Handler handler = new Handler();

    /**
     * Created only after the start delay has elapsed, so it is null before then; every cancel site
     * checks for null.
     */
    CountDownTimer countDownTimer;  //订单查询倒计时

    Runnable refreshRunnable;   //延时启动订单查询


    @Override
    protected boolean showBackButton() {
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_qrcode_state;
    }

    @Override
    protected int getMenuResId() {
        return R.drawable.img_scan_icon;
    }

    @Override
    protected int getTitleRes() {
        return 0;
    }

    @Override
    protected void initView() {

        // FLAG_SECURE keeps the QR code out of screenshots and screen recordings.
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE);


        payType = getIntent().getStringExtra("type");

        hideHeader();


        money = getIntent().getStringExtra("money");
        // The amount string is shown as received and is sent unchanged to the create-order
        // request.
        tvAmt.setText(money);
        // Each known type maps to a title, a logo bitmap and a server channel code: WeChat to
        // wxPubQR, zhiFB to alipayQR, and unionpayDynamic to unionpayDynamic.
        if (payType.equals("WeChat")) {

            title.setText(R.string.sign_info_wx);
            payWay.setText("消费者扫码完成收款");

            qrBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.weixin_state);
            generateQrCode("wxPubQR",money);
        }else if(payType.equals("zhiFB")){

            title.setText(R.string.sign_info_ali);
            payWay.setText("消费者扫码完成收款");

            qrBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.zhifubao_pay);

            generateQrCode("alipayQR",money);
        }else if(payType.equals("unionpayDynamic")){
            title.setText(R.string.unionpay_pay);
            payWay.setText("消费者扫码完成收款");

            qrBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.unionpay_logo);

            generateQrCode("unionpayDynamic",money);
        } else {
            payWay.setText("消费者扫码完成收款");
        }

        // The header_right listener opens the same channel guide image as the guide link.
        findViewById(R.id.header_right).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (payType.equals("WeChat")) {
                    showGuide("1");
                }else  if(payType.equals("zhiFB")){
                    showGuide("2");
                }else  if(payType.equals("unionpayDynamic")){
                    showGuide("3");
                }
            }
        });


        findViewById(R.id.white_header_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Broadcasts action.finish.loan.capture before closing; the same broadcast is also
                // sent on back press and from each result dialog.
                sendBroadcast(new Intent("action.finish.loan.capture"));

                finish();
            }
        });
    }


    /**
     * The payType parameter shadows the field and holds the server channel code, not the intent
     * type.
     */
    private void generateQrCode(String payType,String money) {
        showLoading();
        MerchantApi.createUnifiedOrder(this, payType, money, new JsonHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject obj) {
                super.onSuccess(statusCode, headers, obj);


                hideLoading();
                try {
                    // Only code "00" carries data; its nested data string holds codeUrl and
                    // outChannelNo, and a missing key throws JSONException, which is only logged.
                    if ("00".equals(obj.getString("code"))) {
                        String data = obj.getString("data");
                        JSONObject jsondata = new JSONObject(data);
                        String codeUrl = jsondata.getString("codeUrl");

                        outChannelNo = jsondata.getString("outChannelNo");

                        // A blank code URL leaves the image empty and starts no polling.
                        if (!StringUtil.isBlank(codeUrl)) {

                            // QrCodeUtil builds the image from codeUrl, with qrBitmap as the
                            // overlay and 500 as the size argument.
                            Bitmap bitmap = QrCodeUtil.createQrCode(codeUrl, qrBitmap, 500);

                            ivState.setImageBitmap(bitmap);

                            //延时开始轮询订单状态
                            handler.postDelayed(refreshRunnable = new Runnable() {
                                @Override
                                public void run() {

                                    // Polling waits 10 s after the QR appears; the timer then
                                    // ticks at once and every 8 s until 40 s pass. That gives
                                    // about five queries, so the timeout dialog appears roughly 50
                                    // s after the code.
                                    countDownTimer = new CountDownTimer(40000, 8000) {
                                        @Override
                                        public void onTick(long l) {

                                            // Each tick queries using the field outChannelNo;
                                            // queries run asynchronously, so a reply can arrive
                                            // after a later tick has already fired.
                                            queryOrder(outChannelNo);

                                        }

                                        @Override
                                        public void onFinish() {

                                            countDownTimer.cancel();

                                            // The timeout dialog only tells the user to check the
                                            // order in the income records; it does not query
                                            // again.
                                            ConfirmDialog.showConfirm(QrCodeStateActivity.this,"确定","","订单超时，请和消费者确认是否已支付，若已支付，请在商户收入查询订单", new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    sendBroadcast(new Intent("action.finish.loan.capture"));
                                                    finish();
                                                }
                                            }).show();
                                        }
                                    };
                                    countDownTimer.start();


                                }

                            }, 10 * 1000);
                        }
                    } else {

                        // Without a message key, a rejected create request gives no feedback
                        // beyond hiding the loading indicator.
                        if (obj.has("message")) {
                            showToast(obj.getString("message"));
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String s, Throwable throwable) {
                super.onFailure(statusCode, headers, s, throwable);
                hideLoading();
                // A network or HTTP failure leaves the QR view empty; the user has to go back and
                // start again.
                showToast("生成二维码失败，请稍后再试");
            }
        });
    }

    /**
     * Turns one status reply into an outcome. "P" opens PaySuccessActivity, "C" and "F" show a
     * cancel or failure dialog, and any other status lets polling go on. A non-"00" code or a
     * malformed reply stops the timer and shows a toast.
     */
    private void queryOrder(String outChannelNo) {

        MerchantApi.queryOrder(this, outChannelNo, new JsonHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject jsonObject) {
                if (jsonObject != null) {
                    try {
                        LogUtil.error("orderquery" + jsonObject.toString());
                        String  code = jsonObject.getString("code");

                        // message is read before code is checked, so a reply lacking it throws and
                        // takes the malformed-reply path even when code is "00".
                        String msg = jsonObject.getString("message");

                        if(code.equals("00")){

                            OrderQuery order=JSON.parseObject(jsonObject.getString("data"),OrderQuery.class);

                            // A "00" reply without data or without a status is taken as not yet
                            // paid, so polling continues.
                            String status= order == null ? null : order.getPayStatus();


                            // Each final status cancels the timer first, so neither another tick's
                            // query nor the timeout dialog follows.
                            if("C".equals(status)){

                                if(countDownTimer != null){

                                    countDownTimer.cancel();
                                }

                                ConfirmDialog.showConfirm(QrCodeStateActivity.this, "确定", "", "该订单已取消", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        sendBroadcast(new Intent("action.finish.loan.capture"));
                                        finish();
                                    }
                                }).show();

                            }else if("F".equals(status)){

                                if(countDownTimer != null){
                                    countDownTimer.cancel();
                                }


                                ConfirmDialog.showConfirm(QrCodeStateActivity.this, "确定", "", "该订单支付失败", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        sendBroadcast(new Intent("action.finish.loan.capture"));
                                        finish();
                                    }
                                }).show();



                            }else if("P".equals(status)){
                                if(countDownTimer != null){

                                    countDownTimer.cancel();

                                }
                                // The success screen receives the channel order number as pay_id,
                                // the server's pay way code as type and the order time as
                                // order_date; this screen then closes.
                                Intent intent = new Intent(QrCodeStateActivity.this,PaySuccessActivity.class);
                                intent.putExtra("pay_id",order.getOutChannelNo());
                                intent.putExtra("type",order.getPayWayCode());

                                intent.putExtra("order_date",order.getOrderTime());
                                startActivity(intent);
                                finish();

                            }
                        }else{

                            if(countDownTimer != null){

                                countDownTimer.cancel();
                            }

                            CommonUtil.showToastMessage(QrCodeStateActivity.this,msg);
                        }



                    } catch (JSONException e) {
                        if(countDownTimer != null){

                            countDownTimer.cancel();
                        }

                        CommonUtil.showToastMessage(QrCodeStateActivity.this,"支付失败，请稍后重试！");
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, String responseString, Throwable throwable) {

                // A failed query is asked again at the next tick; the timeout dialog ends the wait.

            }
        });
    }



    /**
     * ButterKnife routes the listed ids here. ll_scan stops polling before closing, the
     * white_header_left branch closes without a broadcast, and tv_i_know hides the guide overlay.
     */
    @OnClick({R.id.ll_scan, R.id.tv_look_guide,R.id.white_header_left,R.id.tv_i_know,R.id.white_header_right})
    public void OnClick(View view) {

        switch (view.getId()) {

            case R.id.ll_scan:
                if(countDownTimer != null){

                    countDownTimer.cancel();

                }
                finish();
                break;
            case R.id.tv_look_guide:
                if (payType.equals("WeChat")) {
                    showGuide("1");
                }else  if(payType.equals("zhiFB")){
                    showGuide("2");
                }else  if(payType.equals("unionpayDynamic")){
                    showGuide("3");
                }

                break;
            case R.id.white_header_left:
                finish();
                break;
            case R.id.tv_i_know:
                scrollView.setVisibility(View.GONE);
                break;
            case R.id.white_header_right:
                if (payType.equals("WeChat")) {
                    showGuide("1");
                }else  if(payType.equals("zhiFB")){
                    showGuide("2");
                }else  if(payType.equals("unionpayDynamic")){
                    showGuide("3");
                }
                break;
        }

    }

    /**
     * Types "1", "2" and "3" pick the WeChat, Alipay and UnionPay guide images; any other value
     * still shows the overlay with whatever image it already holds.
     */
    public void showGuide(String type) {
        if (type.equals("1")) {
            maskImg.setImageResource(R.drawable.weixin_pay_know);
        }
        if (type.equals("2")) {
            maskImg.setImageResource(R.drawable.zhifubao_pay_know);
        }

        if(type.equals("3")){
            maskImg.setImageResource(R.drawable.unionpay_pay_know);
        }
        scrollView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();


        // The broadcast is sent after the default back handling has begun finishing the activity.
        sendBroadcast(new Intent("action.finish.loan.capture"));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stopping the timer and removing the pending start runnable keeps status queries and
        // dialogs from firing against a destroyed activity.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        if (handler != null) {
            handler.removeCallbacks(refreshRunnable);
        }
    }
}
