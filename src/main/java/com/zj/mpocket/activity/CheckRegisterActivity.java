/*
 * Shows a fixed result screen with a back button and an empty title. Tapping tvOK opens
 * LoginActivity and finishes this screen, so pressing back from login skips it.
 */
package com.zj.mpocket.activity;

import android.content.Intent;

import butterknife.OnClick;

import com.zj.mpocket.R;
import com.zj.mpocket.base.BaseActivity;

public class CheckRegisterActivity extends BaseActivity {
    @Override
    protected boolean showBackButton() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_check_register;
    }

    @Override
    protected int getTitleRes() {
        return R.string.empty;
    }

    @Override
    protected int getMenuResId() {
        return 0;
    }

    @Override
    protected void initView() {

    }

    @OnClick(R.id.tvOK)
    public void OK(){
        Intent intent = new Intent(CheckRegisterActivity.this, LoginActivity.class);
        startActivity(intent);
        finish();
    }
}
