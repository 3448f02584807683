/*
 * Shows a success or failure message taken from the launching intent and closes when the submit
 * view is tapped. "param1" chooses the mode, "param2" supplies the message text and "param3" the
 * header title.
 */
package com.zj.mpocket.activity;

import android.view.View;
import android.widget.TextView;

import com.zj.mpocket.R;
import com.zj.mpocket.base.BaseActivity;

public class SuccessTipActivity extends BaseActivity {
    private int tipType;

    private String tipMessage;

    @Override
    protected boolean showBackButton() {
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_success_tip;
    }

    @Override
    protected int getTitleRes() {
        return R.string.tip;
    }

    @Override
    protected int getMenuResId() {
        return 0;
    }

    @Override
    protected void initView() {
        tipType = getIntent().getIntExtra("param1", 0);
        tipMessage = getIntent().getStringExtra("param2");
        setHeaderTitle(getIntent().getStringExtra("param3"));

        findViewById(R.id.tvSubmit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        TextView tvSuccess = (TextView) findViewById(R.id.tvSuccess);
        TextView tvFail = (TextView) findViewById(R.id.tvFail);
        // Type 1 puts the message in the success view and type 2 in the fail view. Any other
        // value, including the default 0 when the extra is absent, leaves both views as the layout
        // defines them.
        if (tipType == 1) {
            tvSuccess.setVisibility(View.VISIBLE);
            tvSuccess.setText(tipMessage);
            tvFail.setVisibility(View.GONE);
        } else if (tipType == 2) {
            tvSuccess.setVisibility(View.GONE);
            tvFail.setVisibility(View.VISIBLE);
            tvFail.setText(tipMessage);

        }
    }

}
