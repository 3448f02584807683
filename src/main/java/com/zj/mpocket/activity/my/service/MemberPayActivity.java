/*
 * Shows one member package taken from the launching intent: its name, its price and a formatted
 * time. The pay button so far only shows a toast.
 */
package com.zj.mpocket.activity.my.service;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zj.mpocket.R;
import com.zj.mpocket.base.Base2Activity;
import com.zj.mpocket.model.PackageModel;
import com.zj.mpocket.utils.DateUtil;

public class MemberPayActivity extends Base2Activity {
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.tvTime)
    TextView tvTime;
    @BindView(R.id.tvPrice1)
    TextView tvPrice1;
    @BindView(R.id.tvPrice2)
    TextView tvPrice2;

    PackageModel packageModel;

    /**
     * The package travels under the "model" key, which initData reads back with
     * getSerializableExtra, so building the intent here keeps the two keys matched.
     */
    public static Intent createIntent(Context ctx, PackageModel bean) {
        Intent intent = new Intent(ctx, MemberPayActivity.class);
        intent.putExtra("model", bean);
        return intent;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_member_pay;
    }

    @Override
    protected boolean hasBackButton() {
        return true;
    }

    @Override
    protected int getTitleResId() {
        return R.string.member_open_pay;
    }

    @Override
    protected int getRightIconResId() {
        return 0;
    }

    @Override
    protected void initData() {
        View mainView = findViewById(R.id.rlly_bg);
        mainView.setBackgroundColor(getResources().getColor(R.color.ui_base_gray));
        View bgView = findViewById(R.id.iv_bg);
        bgView.setBackgroundResource(R.drawable.member_hb_bg);

        // Precondition: the launching intent must carry this extra, since packageModel is used
        // unchecked on the following lines.
        packageModel = (PackageModel) getIntent().getSerializableExtra("model");

        tvTitle.setText(packageModel.getPackage_name());
        // The same price is written to both price labels, each with the yuan sign 元 appended.
        tvPrice1.setText(packageModel.getPackage_price() + "元");
        tvPrice2.setText(packageModel.getPackage_price() + "元");
        tvTime.setText(DateUtil.toDashedDateTime(packageModel.getMember_mon()));
    }

    @OnClick(R.id.tvPay)
    public void onClick() {
        showToast("尚未接通");
    }
}
