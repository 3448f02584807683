/*
 * Screen with a single next button; tapping it shows the "loanIds" intent extra as a toast. The
 * button and its click routing to onClick come from RongLoanDetailActivity_ViewBinding.
 */
package com.zj.mpocket.activity.loan;

import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.OnClick;

import com.zj.mpocket.R;
import com.zj.mpocket.base.BaseActivity;

public class RongLoanDetailActivity extends BaseActivity {

    @BindView(R.id.btn_loan_next)
    Button nextButton;

    @Override
    protected void initView() {

    }

    @OnClick({R.id.btn_loan_next})
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.btn_loan_next) {
            // The extra is read on each tap rather than in initView; getStringExtra gives null
            // when the launching intent lacks "loanIds".
            String loanIds = getIntent().getStringExtra("loanIds");
            showToast(loanIds);
        }
    }

    @Override
    protected boolean showBackButton() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_rong_loan_detail;
    }

    @Override
    protected int getTitleRes() {
        return R.string.loan_apply;
    }

    @Override
    protected int getMenuResId() {
        return 0;
    }
}
