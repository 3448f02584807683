/*
 * Shows the store's signing-information screen: a list of rows, each opening a rate page or a
 * service-agreement page in WebViewActivity. initView reads the saved payment name from private
 * shared preferences. onClick later appends that name to the payment-service page address, so
 * initView must run before any click.
 */
package com.zj.mpocket.activity.my;

import android.content.Context;
import android.view.View;

import butterknife.OnClick;

import com.zj.mpocket.R;
import com.zj.mpocket.activity.WebViewActivity;
import com.zj.mpocket.base.BaseActivity;
import com.zj.mpocket.utils.SharedPrefsUtil;

public class SignInfoActivity extends BaseActivity {
    String paymentName;

    @Override
    protected void initView() {
        // Read from the preferences file 'user_info_gd_pu', key 'payment_name'; the value is null
        // when nothing was saved.
        paymentName = SharedPrefsUtil.getString2(SignInfoActivity.this, "user_info_gd_pu", Context.MODE_PRIVATE,
                "payment_name", null);
    }

    @Override
    protected boolean showBackButton() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_sign_info;
    }

    @Override
    protected int getTitleRes() {
        return R.string.store_sign_info;
    }

    @Override
    protected int getMenuResId() {
        return 0;
    }

    @OnClick({R.id.rlly_faq_register_server, R.id.rlly_faq_pay_server, R.id.rlly_faq_wx, R.id.rlly_faq_app,
            R.id.rlly_faq_bank})
    public void onClick(View view) {
        // Dispatches on the clicked row's id, and ids not listed do nothing. Every page opens with
        // the same two flags, true and false.
        switch (view.getId()) {
            case R.id.rlly_faq_bank://银行卡费率
                startActivity(WebViewActivity.createIntent(this, "http://www.paysite.example/WxO2O/merchant/deal/clause_unpay.html", true, false));
                break;
            case R.id.rlly_faq_app://支付宝费率
                startActivity(WebViewActivity.createIntent(this, "http://www.paysite.example/WxO2O/merchant/deal/clause_alipay.html", true, false));
                break;
            case R.id.rlly_faq_wx://微信费率
                startActivity(WebViewActivity.createIntent(this, "http://www.paysite.example/WxO2O/merchant/deal/clause_wx_pay.html", true, false));
                break;
            case R.id.rlly_faq_pay_server:
                // The payment name goes into the fragment, between '#' and '#2'; for a name X the
                // fragment is '#X#2'. If no name was saved, string concatenation inserts the text
                // 'null'.
                startActivity(WebViewActivity.createIntent(this, "http://www.paysite.example//TestAPI/WxO2O/merchant/deal/deal_service.html#" + paymentName+"#2", true, false));
                break;
            case R.id.rlly_faq_register_server:
                startActivity(WebViewActivity.createIntent(this, "http://www.paysite.example/TestAPI/WxO2O/merchant/deal/deal_register.html", true, false));
                break;
        }
    }
}
