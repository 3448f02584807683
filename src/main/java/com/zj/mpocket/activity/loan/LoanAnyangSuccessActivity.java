/*
 * Success screen at the end of the loan flow. Its next button broadcasts
 * "action.finish.loan.activity" so that receivers such as AnyangLoanActivity finish, and then it
 * closes itself. Layout, title and back button come from the BaseActivity hooks, and initView has
 * nothing to set up.
 */
package com.zj.mpocket.activity.loan;

import android.content.Intent;
import android.view.View;

import butterknife.OnClick;

import com.zj.mpocket.R;
import com.zj.mpocket.base.BaseActivity;

public class LoanAnyangSuccessActivity extends BaseActivity {
    @OnClick(R.id.next)
    public void OnClick(View v) {
        if (v.getId() == R.id.next) {
            //发送广播，关闭监听该广播的借款页面
            Intent intent = new Intent("action.finish.loan.activity");
            sendBroadcast(intent);
            finish();
        }

    }

    @Override
    protected boolean showBackButton() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_loan_anyang_success;
    }

    @Override
    protected int getTitleRes() {
        return R.string.loan_anyang_success;
    }

    @Override
    protected int getMenuResId() {
        return 0;
    }

    @Override
    protected void initView() {

    }
}
