/*
 * Member detail screen whose five rows lead to other screens. The category row opens
 * AdjustmentMemberFLActivity. The four record rows all open ChangeListActivity and differ only in
 * the integer extra "type" they attach.
 */
package com.zj.mpocket.activity.member;

import android.content.Intent;
import android.view.View;

import butterknife.OnClick;

import com.zj.mpocket.R;
import com.zj.mpocket.base.BaseActivity;

public class MemberManagerDetailActivity extends BaseActivity {
    @Override
    protected boolean showBackButton() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.member_manager_detail_activity;
    }

    @Override
    protected int getTitleRes() {
        return R.string.member_detail;
    }

    @Override
    protected int getMenuResId() {
        return 0;
    }

    @Override
    protected void initView() {

    }

    /**
     * These five ids match the ones bound in MemberManagerDetailActivity_ViewBinding, which sends
     * their clicks here; a row handled below must appear in both.
     */
    @OnClick({R.id.change_fl, R.id.dh_rel, R.id.consume_rel, R.id.jf_rel, R.id.hb_rel})
    public void OnClick(View v) {
        switch (v.getId()) {
            case R.id.change_fl://变更分类
                startActivity(new Intent(MemberManagerDetailActivity.this, AdjustmentMemberFLActivity.class));
                break;
            case R.id.dh_rel://兑换记录
                // The "type" extra is the only thing that differs between the four record
                // launches: 1 for exchange here, then 2 for consumption, 3 for points and 4 for
                // red packets below.
                startActivity(new Intent(MemberManagerDetailActivity.this, ChangeListActivity.class).putExtra("type", 1));
                break;
            case R.id.consume_rel://消费记录
                startActivity(new Intent(MemberManagerDetailActivity.this, ChangeListActivity.class).putExtra("type", 2));
                break;
            case R.id.jf_rel://积分记录
                startActivity(new Intent(MemberManagerDetailActivity.this, ChangeListActivity.class).putExtra("type", 3));
                break;
            case R.id.hb_rel://红包记录
                startActivity(new Intent(MemberManagerDetailActivity.this, ChangeListActivity.class).putExtra("type", 4));
                break;
        }
    }
}
