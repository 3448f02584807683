/*
 * Shows the screen reached once a password has been set. Tapping the next-step view broadcasts the
 * "find_password_new" action carrying all of this screen's incoming extras, then closes the
 * screen.
 */
package com.zj.mpocket.activity.password;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zj.mpocket.R;
import com.zj.mpocket.base.BaseActivity;

/**
 * 密码设置成功页面
 */
public class SetSuccessActivity extends BaseActivity {

    @BindView(R.id.tvNextStep)
    TextView tvNextStep;

    @Override
    protected boolean showBackButton() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.set_success_acticity;
    }

    @Override
    protected int getTitleRes() {
        return R.string.shop_set_success;
    }

    @Override
    protected int getMenuResId() {

        return 0;
    }

    @Override
    protected void initView() {

    }

    @OnClick(R.id.tvNextStep)
    public void OnClick(View view){
        switch (view.getId()){
            case R.id.tvNextStep:
                // putExtras(getIntent()) copies every extra from the launching intent into the
                // broadcast, so receivers get the same data this screen was started with.
                Intent intent = new Intent("find_password_new").putExtras(getIntent());
                sendBroadcast(intent);
                finish();
                break;
        }
    }
}
