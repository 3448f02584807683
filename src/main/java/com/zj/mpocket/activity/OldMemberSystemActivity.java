/*
 * Offers two entries on a membership screen: one layout opens member management and the other
 * opens the member red-packet screen. The generated binding does the click wiring and calls
 * onClick for both ids.
 */
package com.zj.mpocket.activity;

import android.content.Intent;
import android.view.View;

import butterknife.OnClick;

import com.zj.mpocket.R;
import com.zj.mpocket.activity.membership.MemberManageActivity;
import com.zj.mpocket.activity.redpacket.MemberHBMainActivity;
import com.zj.mpocket.base.BaseActivity;

public class OldMemberSystemActivity extends BaseActivity {
    @Override
    protected boolean showBackButton() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_member_system_old;
    }

    @Override
    protected int getTitleRes() {
        return R.string.vip_system;
    }

    @Override
    protected int getMenuResId() {
        return 0;
    }

    /**
     * No setup is needed; the layout and the click bindings carry the whole screen.
     */
    @Override
    protected void initView() {

    }

    @OnClick({R.id.rl_vip_manage, R.id.rl_vip_hb})
    public void onClick(View view){
        // Any other id does nothing, since the switch has no default branch.
        switch (view.getId()){
            case R.id.rl_vip_manage:
                startActivity(new Intent(this, MemberManageActivity.class));
                break;
            case R.id.rl_vip_hb:
                startActivity(new Intent(this, MemberHBMainActivity.class));
                break;
        }
    }
}
