/*
 * Screen for member points with a back button, its own layout and a title. Taps on five rows
 * arrive in OnClick, and each one only shows a toast naming the row's feature, with no navigation.
 */
package com.zj.mpocket.activity.member;

import android.view.View;

import butterknife.OnClick;

import com.zj.mpocket.R;
import com.zj.mpocket.base.BaseActivity;

public class MemberJfActivity extends BaseActivity {
    @Override
    protected boolean showBackButton() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.member_jf_activtity;
    }

    @Override
    protected int getTitleRes() {
        return R.string.member_integral;
    }

    @Override
    protected int getMenuResId() {
        return 0;
    }

    @Override
    protected void initView() {

    }

    /**
     * MemberJfActivity_ViewBinding forwards each of these five ids here. An id not matched by the
     * switch falls through with no action.
     */
    @OnClick({R.id.rel_jf_setting, R.id.rel_jf_manager, R.id.rel_jf_change, R.id.rel_order_list, R.id.rel_service})
    public void OnClick(View v) {
        switch (v.getId()) {
            case R.id.rel_jf_setting://积分设置
                showToast("积分规则设置");
                break;
            case R.id.rel_jf_manager://积分商城管理
                showToast("积分商城管理");
                break;
            case R.id.rel_jf_change://积分记录变更
                showToast("积分变更记录");
                break;
            case R.id.rel_order_list://积分兑换记录
                showToast("积分兑换记录");
                break;
            case R.id.rel_service://商品兑换服务
                showToast("商品兑换服务");
                break;
        }
    }
}
