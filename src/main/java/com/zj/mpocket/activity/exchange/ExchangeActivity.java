/*
 * Screen where the user asks to cash out a balance to a bank account. initView creates an
 * ExchangeManager presenter, which formats the amount field and loads the account details. The
 * presenter reports back through the two onExchange callbacks of ExchangeView, which fill the
 * labels and the amount field. Submit passes the typed text to the presenter, the "all" button
 * calls reportBalance, and the two header buttons open the red-package and history screens.
 */
package com.zj.mpocket.activity.exchange;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zj.mpocket.R;
import com.zj.mpocket.activity.RedPackageActivity;
import com.zj.mpocket.callback.ExchangeView;
import com.zj.mpocket.base.BaseActivity;
import com.zj.mpocket.merchant.ExchangeManager;
import com.zj.mpocket.utils.CommonUtil;

public class ExchangeActivity extends BaseActivity implements ExchangeView {

    @BindView(R.id.tv_bank_account)
    TextView tvBankAccount;
    @BindView(R.id.tv_limit)
    TextView tvLimit;
    @BindView(R.id.et_exchange_amt)
    EditText etExchangeAmt;
    @BindView(R.id.tv_account_amt)
    TextView tvAccountAmt;
    @BindView(R.id.tvRate)
    TextView tvRate;
    private ExchangeManager presenter;

    @Override
    protected void initView() {
        // Created once here and reused by onClick, so every later request goes through the same
        // presenter.
        presenter = new ExchangeManager(this);
        presenter.addAmountFormatter(etExchangeAmt);
        presenter.loadIncome(this, "");
        findViewById(R.id.header_right).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(ExchangeActivity.this,RedPackageActivity.class));
            }
        });
        // This screen uses the second header slot as a history button, so it is made visible and
        // given the income icon here.
        TextView tv_header2 = (TextView) findViewById(R.id.header_right2);
        tv_header2.setVisibility(View.VISIBLE);
        tv_header2.setBackgroundResource(R.drawable.icon_exchange_income);
        tv_header2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(ExchangeActivity.this,ExchangeHistoryActivity.class));
            }
        });
    }

    @Override
    public void onExchange(String bankAccount, double limit, double accountAmt, String rate) {
        tvBankAccount.setText(bankAccount);
        // A zero limit leaves tvLimit at its layout-defined visibility; any other value shows the
        // minimum-amount notice.
        if (limit != 0) {
            tvLimit.setVisibility(View.VISIBLE);
            tvLimit.setText("(提现金额最低为￥" + CommonUtil.getDouble2format(limit) + "元)");
        }
        tvAccountAmt.setText("零钱余额￥" + CommonUtil.getDouble2format(accountAmt));
        // rate arrives as a fraction string and is scaled to percent, e.g. "0.006" gives 0.6; a
        // null or non-numeric rate makes Double.parseDouble throw.
        double temp = Double.parseDouble(rate) * 100;
        tvRate.setText("T+1工作日到账，手续费" + CommonUtil.getDouble2format(temp) + "%");
    }

    @Override
    public void onExchange(String enableAmt) {
        // Replaces whatever the user typed with the amount supplied by the presenter.
        etExchangeAmt.setText(enableAmt);
    }

    @OnClick({R.id.tv_all_exchange,R.id.tvSubmit})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvSubmit:
                // Sends the raw field text to the presenter without checking it here.
                presenter.applyExchange(this, etExchangeAmt.getText().toString());
                break;
            case R.id.tv_all_exchange:
                presenter.reportBalance();
                break;
        }
    }

    @Override
    protected boolean showBackButton() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_exchange;
    }

    @Override
    protected int getTitleRes() {
        return R.string.exchange;
    }

    @Override
    protected int getMenuResId() {
        return R.drawable.icon_exchange_list;
    }

}
