/*
 * Member adjustment screen. When the hg_button radio is checked, tapping sure shows that radio's
 * text as a toast. The radio field and the click routing come from
 * AdjustmentMemberFLActivity_ViewBinding.
 */
package com.zj.mpocket.activity.member;

import android.view.View;
import android.widget.RadioButton;

import butterknife.BindView;
import butterknife.OnClick;

import com.zj.mpocket.R;
import com.zj.mpocket.base.BaseActivity;

public class AdjustmentMemberFLActivity extends BaseActivity {

    @BindView(R.id.hg_button)
    RadioButton hgButton;

    @Override
    protected void initView() {

    }

    @OnClick({R.id.sure})
    public void OnClick(View view) {
        int id = view.getId();
        if (id == R.id.sure) {
            // With the radio unchecked, a tap on sure does nothing.
            if (hgButton.isChecked()){
                showToast(hgButton.getText().toString());
            }
        }
    }

    @Override
    protected boolean showBackButton() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.adjustment_member_fl_activity;
    }

    @Override
    protected int getTitleRes() {
        return R.string.member_adjust;
    }

    @Override
    protected int getMenuResId() {
        return 0;
    }
}
