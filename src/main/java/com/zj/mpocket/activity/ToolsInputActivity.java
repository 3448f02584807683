/*
 * Takes a device number typed by the user and hands it to YoreBindSmartDeviceActivity for binding.
 * Tapping the confirm view checks the trimmed text. Non-blank input goes out as extra "ids", with
 * "type" set to "1", and this screen closes; blank input shows a toast asking for the number
 * first.
 */
package com.zj.mpocket.activity;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.zj.mpocket.R;
import com.zj.mpocket.activity.yore.YoreBindSmartDeviceActivity;
import com.zj.mpocket.base.BaseActivity;
import com.zj.mpocket.utils.StringUtil;

public class ToolsInputActivity extends BaseActivity {

    @BindView(R.id.input_tools_number)
    EditText inputNumber;
    @BindView(R.id.sure)
    TextView srue;

    @Override
    protected void initView() {
        srue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text is trimmed both for the blank check and for the extra, so surrounding
                // spaces never reach the next screen.
                if(!StringUtil.isBlank(inputNumber.getText().toString()
                        .trim())){
                    startActivity(new Intent(ToolsInputActivity.this, YoreBindSmartDeviceActivity.class)
                            .putExtra("ids",inputNumber.getText().toString()
                                    .trim()).putExtra("type", "1"));
                    // Finishing takes this screen off the back stack, so pressing back on the
                    // binding screen does not return here.
                    finish();
                }else{
                    showToast("请先输入设备号");
                }
            }
        });
    }

    @Override
    protected boolean showBackButton() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.tools_input_activity;
    }

    @Override
    protected int getTitleRes() {
        return R.string.input_tools;
    }

    @Override
    protected int getMenuResId() {
        return 0;
    }
}
