/*
 * Confirmation screen after a cash-out: initView shows the account, amount and fee passed as the
 * string extras bankAccount, exchangeAmt and cost, the last two prefixed with a yuan sign.
 */
package com.zj.mpocket.activity.exchange;

import android.content.Intent;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zj.mpocket.R;
import com.zj.mpocket.base.BaseActivity;

public class ExchangeSuccessActivity extends BaseActivity {
    @BindView(R.id.tv_exchange_account)
    TextView tvExchangeAccount;
    @BindView(R.id.tv_exchange_amt)
    TextView tvExchangeAmt;
    @BindView(R.id.tv_exchange_cost)
    TextView tvExchangeCost;

    @Override
    protected void initView() {
        tvExchangeAccount.setText(getIntent().getStringExtra("bankAccount"));
        // A missing extra returns null, which string concatenation shows as the text "null".
        tvExchangeAmt.setText("￥" + getIntent().getStringExtra("exchangeAmt"));
        tvExchangeCost.setText("￥" + getIntent().getStringExtra("cost"));
    }

    @Override
    protected boolean showBackButton() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_exchange_success;
    }

    @Override
    protected int getTitleRes() {
        return R.string.exchange_detail;
    }

    @Override
    protected int getMenuResId() {
        return 0;
    }


    @OnClick(R.id.tvSubmit)
    public void onClick() {
        // Opens the history list and finishes this screen, so back navigation does not return
        // here.
        startActivity(new Intent(this, ExchangeHistoryActivity.class));
        finish();
    }
}
