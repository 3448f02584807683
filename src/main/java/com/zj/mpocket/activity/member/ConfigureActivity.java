/*
 * Membership tier configuration screen: six reason fields each drive a live "n/200" counter, and
 * five threshold fields hold the cumulative spend for each tier. initView wires the counters
 * through setupInputs. A tap on the sure button goes through OnClick to submit. Submit first
 * rejects any blank threshold with a toast that names the tier. It then requires the five
 * thresholds to rise strictly from one tier to the next before showing the opening confirmation,
 * and otherwise shows an ordering message.
 */
package com.zj.mpocket.activity.member;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zj.mpocket.R;
import com.zj.mpocket.base.BaseActivity;
import com.zj.mpocket.utils.StringUtil;
import com.zj.mpocket.view.ConfirmDialog;

/**
 * Fields pair up by prefix: each *_reason EditText feeds the matching *_count TextView. The five
 * *_discount EditTexts hold the spend thresholds for the hj through hk tiers; pt has a reason
 * field but no threshold field.
 */
public class ConfigureActivity extends BaseActivity {
    @BindView(R.id.pt_reason)
    EditText pt_reason;
    @BindView(R.id.hj_reason)
    EditText hj_reason;
    @BindView(R.id.bj_reason)
    EditText bj_reason;
    @BindView(R.id.zs_reason)
    EditText zs_reason;
    @BindView(R.id.hg_reason)
    EditText hg_reason;
    @BindView(R.id.hk_reason)
    EditText hk_reason;
    @BindView(R.id.hj_discount)
    EditText hj_discount;
    @BindView(R.id.bj_discount)
    EditText bj_discount;
    @BindView(R.id.zs_discount)
    EditText zs_discount;
    @BindView(R.id.hg_discount)
    EditText hg_discount;
    @BindView(R.id.hk_discount)
    EditText hk_discount;
    @BindView(R.id.tv_count)
    TextView tv_count;
    @BindView(R.id.hj_count)
    TextView hj_count;
    @BindView(R.id.bj_count)
    TextView bj_count;
    @BindView(R.id.zs_count)
    TextView zs_count;
    @BindView(R.id.hg_count)
    TextView hg_count;
    @BindView(R.id.hk_count)
    TextView hk_count;

    @Override
    protected void initView() {
        setupInputs();
    }

    /**
     * Each counter starts from the member_200 string resource and is replaced on the first edit of
     * its field. Each watcher writes only to its own counter, so typing in one field never changes
     * another field's counter.
     */
    private void setupInputs() {
        tv_count.setText(R.string.member_200);
        hj_count.setText(R.string.member_200);
        bj_count.setText(R.string.member_200);
        zs_count.setText(R.string.member_200);
        hg_count.setText(R.string.member_200);
        hk_count.setText(R.string.member_200);

        pt_reason.setMaxEms(200);
        pt_reason.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // s is the whole text after the edit, so the count is the total length, not the
                // number of characters just typed. Pasting "abc" into an empty field shows
                // "3/200", and clearing the field shows "0/200".
                int num = s.length();
                tv_count.setText(num + "/200");
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        hj_reason.setMaxEms(200);
        hj_reason.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                int num = s.length();
                hj_count.setText(num + "/200");
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        bj_reason.setMaxEms(200);
        bj_reason.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                int num = s.length();
                bj_count.setText(num + "/200");
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        zs_reason.setMaxEms(200);
        zs_reason.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                int num = s.length();
                zs_count.setText(num + "/200");
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        hg_reason.setMaxEms(200);
        hg_reason.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                int num = s.length();
                hg_count.setText(num + "/200");
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        hk_reason.setMaxEms(200);
        hk_reason.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Same counting rule as the other fields, written to hk_count.
                int num = s.length();
                hk_count.setText(num + "/200");
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    protected boolean showBackButton() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.configure_activity;
    }

    @Override
    protected int getTitleRes() {
        return R.string.member_config;
    }

    @Override
    protected int getMenuResId() {
        return 0;
    }

    @OnClick(R.id.sure)
    public void OnClick(View v) {
        // Only the sure button is bound to this handler, so the switch has a single case.
        switch (v.getId()) {
            case R.id.sure:
                submit();
                break;
        }
    }

    private void submit() {
        // Values are trimmed before the blank checks, so a field holding only spaces counts as
        // empty.
        String hj_amount = hj_discount.getText().toString().trim();
        String bj_amount = bj_discount.getText().toString().trim();
        String zs_amount = zs_discount.getText().toString().trim();
        String hg_amount = hg_discount.getText().toString().trim();
        String hk_amount = hk_discount.getText().toString().trim();
        // The checks run in tier order and return at the first blank field, so only one toast
        // appears even when several fields are empty.
        if (StringUtil.isBlank(hj_amount)) {
            showToast("黄金会员累计消费金额不能为空");
            return;
        }
        if (StringUtil.isBlank(bj_amount)) {
            showToast("铂金会员累计消费金额不能为空");
            return;
        }
        if (StringUtil.isBlank(zs_amount)) {
            showToast("钻石会员累计消费金额不能为空");
            return;
        }
        if (StringUtil.isBlank(hg_amount)) {
            showToast("皇冠会员累计消费金额不能为空");
            return;
        }
        if (StringUtil.isBlank(hk_amount)) {
            showToast("黑卡会员累计消费金额不能为空");
            return;
        }
        //本地校验，高等级累计消费金额需大于低等级

        if (isLessThan(hj_amount, bj_amount)
                && isLessThan(bj_amount, zs_amount)
                && isLessThan(zs_amount, hg_amount)
                && isLessThan(hg_amount, hk_amount)
                ) {
            // Reached only when all four neighbouring pairs strictly increase. For example, 100,
            // 500, 1000, 5000, 10000 passes, while 100, 500, 500, 5000, 10000 fails because equal
            // thresholds are not less than each other. The && chain stops parsing at the first
            // failing pair.
            ConfirmDialog.showConfirm(this, "确定", "取消", "保存后即开通正式会员分类一旦开通，不能取消是否确认开通？", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            }).show();
        } else {
            // Shown when any neighbouring pair is equal or out of order.
            ConfirmDialog.showConfirm(this, "确定", "取消", "高等级会员累计消费金额需比低等级会员的高", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            }).show();
        }
    }

    /**
     * Both strings are parsed with Integer.parseInt. Text that is not a whole number within int
     * range, such as "12.5", makes parseInt throw NumberFormatException. Blank values never reach
     * this method because the earlier checks return first.
     */
    private boolean isLessThan(String num1, String num2) {
        return Integer.parseInt(num1) < Integer.parseInt(num2);
    }
}
