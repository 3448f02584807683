/*
 * Member classification screen whose header right button, labelled with member_go_open, opens
 * ConfigureActivity. The six row layouts are injected through the Butter Knife binding.
 */
package com.zj.mpocket.activity.member;

import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.zj.mpocket.R;
import com.zj.mpocket.base.BaseActivity;

public class MemberClassActivity extends BaseActivity {

    @BindView(R.id.go_pt_rel)
    RelativeLayout ptRel;
    @BindView(R.id.go_hj_rel)
    RelativeLayout hjRel;
    @BindView(R.id.go_bj_rel)
    RelativeLayout bjRel;
    @BindView(R.id.go_zs_rel)
    RelativeLayout zsRel;
    @BindView(R.id.go_hg_rel)
    RelativeLayout hgRel;
    @BindView(R.id.go_hk_rel)
    RelativeLayout hkRel;

    @Override
    protected void initView() {
        setRightText(R.string.member_go_open);
        // header_right is looked up after setRightText. If that id were not in the view hierarchy,
        // findViewById would return null and setOnClickListener would throw.
        View view = findViewById(R.id.header_right);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap starts a new ConfigureActivity.
                startActivity(new Intent(MemberClassActivity.this,ConfigureActivity.class));
            }
        });
    }

    @Override
    protected boolean showBackButton() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.member_class_activity;
    }

    @Override
    protected int getTitleRes() {
        return R.string.member_fl;
    }

    @Override
    protected int getMenuResId() {
        return 0;
    }
}
