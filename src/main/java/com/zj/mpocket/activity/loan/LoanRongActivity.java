/*
 * Shows a loan application status screen. The image and text are chosen from the "recordIds"
 * intent extra, and the merchant id is read from shared preferences. Tapping the apply area sends
 * an implicit intent with action change.pocket.com.mysdk that carries that merchant id.
 */
package com.zj.mpocket.activity.loan;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zj.mpocket.R;
import com.zj.mpocket.base.BaseActivity;
import com.zj.mpocket.utils.SharedPrefsUtil;
import com.zj.mpocket.utils.StringUtil;

public class LoanRongActivity extends BaseActivity {
    @BindView(R.id.applyLin)
    RelativeLayout applyLin;
    @BindView(R.id.applyImg)
    ImageView applyImg;
    @BindView(R.id.applyText)
    TextView applyText;
    /**
     * Read from the "user_info_gd_pu" preferences with a null default, so it may be null when sent
     * in onClick.
     */
    String merchantId;
    public String recordIds;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_loan_rong;
    }

    @Override
    protected int getTitleRes() {
        return R.string.rongshu_title;
    }

    @Override
    protected boolean showBackButton() {
        return true;
    }

    @Override
    protected int getMenuResId() {
        return 0;
    }

    @Override
    protected void initView() {
        // The "isNotice" extra defaults to false when absent.
        returnToMain = getIntent().getBooleanExtra("isNotice", false);
         merchantId = SharedPrefsUtil.getString2(this, "user_info_gd_pu", Context.MODE_PRIVATE,
                "merchant_id", null);
        recordIds = getIntent().getStringExtra("recordIds");
        // Each of the codes "0", "1", "3", "9" and "5" picks a picture, and any other value leaves
        // the layout's own image and text. The "9" and "5" cases set the view's background rather
        // than its image source.
        if (!StringUtil.isBlank(recordIds)) {
            if (recordIds.equals("0")) {
                applyText.setText(R.string.loan_rong_text_new);
                applyImg.setImageResource(R.mipmap.loan_pass);
            } else if (recordIds.equals("1")) {
                applyText.setVisibility(View.GONE);
                applyImg.setImageResource(R.mipmap.loan_no_pass);
            } else if (recordIds.equals("3")) {
                applyText.setVisibility(View.GONE);
                applyImg.setImageResource(R.mipmap.loan_pass_money);
            } else if (recordIds.equals("9")) {
                applyText.setText(R.string.loan_rong_text_apply);
                applyImg.setBackgroundResource(R.mipmap.loan_have_money);
            } else if (recordIds.equals("5")) {
                applyText.setVisibility(View.GONE);
                applyImg.setBackgroundResource(R.mipmap.loan_diss);
            }
        }
    }

    @OnClick(R.id.applyLin)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.applyLin:
                // A blank recordIds makes the tap do nothing.
                if (!StringUtil.isBlank(recordIds)) {
                    Intent intent = new Intent();
                    intent.setAction("change.pocket.com.mysdk");
                    intent.putExtra("merchantId", merchantId);
                    // If no installed activity handles the action, startActivity throws
                    // ActivityNotFoundException.
                    startActivity(intent);
                }
                break;
        }
    }

}
