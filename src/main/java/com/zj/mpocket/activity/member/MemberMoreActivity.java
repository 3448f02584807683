/*
 * Declares a back-button screen with a fixed layout and title, returns 0 for the menu resource,
 * and does nothing in initView, so it only shows its layout.
 */
package com.zj.mpocket.activity.member;

import com.zj.mpocket.R;
import com.zj.mpocket.base.BaseActivity;

/**
 * 会员管理更多
 */

public class MemberMoreActivity extends BaseActivity {
    @Override
    protected boolean showBackButton() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.member_more_activity;
    }

    @Override
    protected int getTitleRes() {
        return R.string.more;
    }

    @Override
    protected int getMenuResId() {
        return 0;
    }

    @Override
    protected void initView() {

    }
}
