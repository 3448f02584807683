/*
 * Collects the amounts, count, conditions and validity for a red packet held in an HBModel. Pocket
 * type 2 uses a total budget with a random min/max range, and type 1 uses a fixed single amount
 * and count. Each text change calls onTextInput, which runs validateInput silently and sets
 * tvSubmit's selected state. Submit validates again with toasts, copies the inputs into the model
 * and opens HBCreateConfirmActivity with request code 1; a RESULT_OK from it finishes this screen
 * with RESULT_OK too. Back hands the model to the caller with RESULT_CANCELED.
 */
package com.zj.mpocket.activity.redpacket;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zj.mpocket.R;
import com.zj.mpocket.base.Base2Activity;
import com.zj.mpocket.callback.TextInputListener;
import com.zj.mpocket.model.HBModel;
import com.zj.mpocket.utils.CommonUtil;
import com.zj.mpocket.utils.LogUtil;
import com.zj.mpocket.utils.StringUtil;
import com.zj.mpocket.view.EditTextMoneyView;
import com.zj.mpocket.view.EditTextNumberView;

/**
 * 创建红包-填写详情页
 */

public class HBCreateDetailActivity extends Base2Activity implements TextInputListener {
    /**
     * Changed in place by fillViews, the effective-time dialog and submit. The same object is
     * passed forward on submit and back to the caller on back press.
     */
    HBModel model;
    @BindView(R.id.lly_random)
    LinearLayout llyRandom;
    @BindView(R.id.lly_nonrandom)
    LinearLayout llyNonrandom;
    @BindView(R.id.tvSubmit)
    TextView tvSubmit;
    @BindView(R.id.et_budget_all)
    EditTextMoneyView etBudgetAll;
    @BindView(R.id.et_random_money_min)
    EditTextMoneyView etRandomMoneyMin;
    @BindView(R.id.et_random_money_max)
    EditTextMoneyView etRandomMoneyMax;
    @BindView(R.id.et_single_amt)
    EditTextMoneyView etSingleAmt;
    @BindView(R.id.et_single_count)
    EditTextNumberView etSingleCount;
    @BindView(R.id.et_get_condition)
    EditTextMoneyView etGetCondition;
    @BindView(R.id.et_use_condition)
    EditTextMoneyView etUseCondition;
    @BindView(R.id.tv_effective_time)
    TextView tvEffectiveTime;
    @BindView(R.id.tv_valid_days)
    EditTextNumberView etValidDays;
    @BindView(R.id.tv_random_count_tip)
    TextView tvRandomCountTip;
    /**
     * Set only in validateInput's random branch, after the range checks pass. submit reads it for
     * type 2, which relies on validateInput(true) having just run.
     */
    int redPocketNum;

    public static Intent newIntent(Context context, HBModel model) {
        Intent intent = new Intent(context, HBCreateDetailActivity.class);
        intent.putExtra("model", model);
        return intent;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_hbcreate_detail;
    }

    @Override
    protected int getTitleResId() {
        return 0;
    }

    @Override
    protected int getRightIconResId() {
        return 0;
    }

    @Override
    protected boolean hasBackButton() {
        return true;
    }

    @Override
    protected void initData() {
        findViewById(R.id.rlly_bg).setBackgroundColor(getResources().getColor(R.color.ui_base_gray));
        findViewById(R.id.iv_bg).setBackgroundResource(R.drawable.member_hb_bg_new);

        // The extra must be present. A null model makes the log call on the next line throw.
        model = (HBModel) getIntent().getSerializableExtra("model");

        LogUtil.log(model.toString());
        // fillViews runs before the listeners are attached and refreshes tvSubmit itself at its
        // end, so the prefilled values are checked once.
        fillViews();
        etBudgetAll.setListener(this);
        etRandomMoneyMin.setListener(this);
        etRandomMoneyMax.setListener(this);
        etSingleAmt.setListener(this);
        etSingleCount.setListener(this);
        etGetCondition.setListener(this);
        etUseCondition.setListener(this);
        etValidDays.setListener(this);
    }

    private void fillViews() {
        etSingleAmt.setHint(String.format(getString(R.string.member_hb_single_amt_hit), model.getPocketSetting().getFix_max_amount()));
        String[] strings = getResources().getStringArray(R.array.hb_create_detail_title);
        // Title index: activity type 8 uses 3 for random and 2 for fixed; any other type uses 1
        // for random and 0 for fixed. For example, activity type 7 with pocket type 2 shows
        // strings[1].
        if (model.getActivity_type() == 8) {
            setHeaderTitle(model.getPocket_type() == 2 ? strings[3] : strings[2]);
        } else {
            setHeaderTitle(model.getPocket_type() == 2 ? strings[1] : strings[0]);
        }
        // A pocket type other than 1 or 2 hides both input groups, and validateInput then checks
        // only the valid days.
        llyNonrandom.setVisibility(model.getPocket_type() == 1 ? View.VISIBLE : View.GONE);
        llyRandom.setVisibility(model.getPocket_type() == 2 ? View.VISIBLE : View.GONE);

        // Any effective type other than 2 becomes 1, so the array index below is 0 or 1. For
        // example, 0 or 3 becomes 1 and shows strings2[0].
        if (model.getEffective_type() != 2) {
            model.setEffective_type(1);
        }
        String[] strings2 = getResources().getStringArray(R.array.effective_time);
        tvEffectiveTime.setText(strings2[model.getEffective_type() - 1]);
        // Only non-blank model values are copied into the fields, so empty fields keep their
        // hints.
        if (!StringUtil.isBlank(model.getTotal_budget())) {
            etBudgetAll.setText(model.getTotal_budget());
        }
        if (!StringUtil.isBlank(model.getMin_amount())) {
            etRandomMoneyMin.setText(model.getMin_amount());
        }
        if (!StringUtil.isBlank(model.getMax_amount())) {
            etRandomMoneyMax.setText(model.getMax_amount());
        }
        if (!StringUtil.isBlank(model.getRegular_amount())) {
            etSingleAmt.setText(model.getRegular_amount());
        }
        if (!StringUtil.isBlank(model.getPocket_num())) {
            etSingleCount.setText(model.getPocket_num());
        }
        if (!StringUtil.isBlank(model.getReceive_condition())) {
            etGetCondition.setText(model.getReceive_condition());
        }
        if (!StringUtil.isBlank(model.getUse_condition())) {
            etUseCondition.setText(model.getUse_condition());
        }
        if (!StringUtil.isBlank(model.getValid_day())) {
            etValidDays.setText(model.getValid_day());
        }
        // Selected means the current input fails validation. A selected button still takes clicks;
        // submit validates again before going on.
        tvSubmit.setSelected(!validateInput(false));
    }

    @OnClick({R.id.ll_hintKbTwo, R.id.tv_effective_time, R.id.tvSubmit})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_effective_time:
                showEffectiveTimeDialog();
                break;
            case R.id.tvSubmit:
                submit();
                break;
            case R.id.ll_hintKbTwo:
                hideKeyboard();
                break;
            default:
                break;
        }
    }

    public void showEffectiveTimeDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(HBCreateDetailActivity.this);
        final String[] items = this.getResources().getStringArray(R.array.effective_time);
        builder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                tvEffectiveTime.setText(items[which]);
                // The dialog's position maps to effective_type as which + 1, the same mapping
                // fillViews uses in reverse.
                model.setEffective_type(which + 1);
            }
        });
        builder.show();
    }

    private void submit(){
        // Passing true makes the first failing rule show its toast; nothing is copied into the
        // model unless every rule passes.
        if (validateInput(true)) {
            if (model.getPocket_type() == 2) {
                model.setTotal_budget(etBudgetAll.getText().toString().trim());
                model.setMin_amount(etRandomMoneyMin.getText().toString().trim());
                model.setMax_amount(etRandomMoneyMax.getText().toString().trim());
                // The random count is not typed by the user; it comes from the
                // CommonUtil.getRedPocketNum result stored by validateInput.
                model.setPocket_num(redPocketNum + "");
            } else if(model.getPocket_type() == 1){
                model.setRegular_amount(etSingleAmt.getText().toString().trim());
                model.setPocket_num(etSingleCount.getText().toString().trim());
                //计算出总金额
                String result = calcTotalBudget(model.getPocket_num(), model.getRegular_amount());
                model.setTotal_budget(StringUtil.formatTwoDecimals(result));
                LogUtil.error("金额 +" + model.getTotal_budget());
            }
            model.setUse_condition(etUseCondition.getText().toString().trim());
            model.setReceive_condition(etGetCondition.getText().toString());
            model.setValid_day(etValidDays.getText().toString());
            Intent intent4 = HBCreateConfirmActivity.newIntent(this, model);
            // Request code 1 is what onActivityResult checks for.
            startActivityForResult(intent4, 1);
        }
    }

    /**
     * 计算总金额：红包个数 × 单个红包金额
     */
    private String calcTotalBudget(String pocketNum, String singleAmount){
        // The count is parsed as an int and the amount as a double, then multiplied in floating
        // point. For example, "3" and "0.5" give 1.5, and the method returns "1.5".
        Double result = Double.valueOf(StringUtil.parseIntOrZero(pocketNum) * StringUtil.parseDoubleOrZero(singleAmount));
        return Double.toString(result);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1) {
            // Only RESULT_OK is passed up. If the confirm screen is cancelled, this screen stays
            // open with its inputs.
            if (resultCode == RESULT_OK) {
                setResult(RESULT_OK);
                finish();
            }
        }
    }

    /**
     * The rules run in a fixed order and the first failure returns false; a toast shows only when
     * toast is true. The type-specific checks come first, then the valid-days checks, which apply
     * to every pocket type.
     */
    public boolean validateInput(boolean toast) {
        if (model.getPocket_type() == 2) {
            String budget = etBudgetAll.getText().toString().trim();
            if (StringUtil.isLessThanValue(budget, 0.01)) {
                if (toast) showToast("请输入总预算不能为空且最小0.01");
                // The count tip is hidden whenever the budget or range checks fail, so it never
                // shows a count for an invalid range.
                tvRandomCountTip.setVisibility(View.GONE);
                return false;
            }
            if (!StringUtil.isNumberLessOrEqual(budget, model.getPocketSetting().getMax_buget())) {
                if (toast) showToast("输入总预算不得大于" + model.getPocketSetting().getMax_buget());
                tvRandomCountTip.setVisibility(View.GONE);
                return false;
            }
            String minRandom = etRandomMoneyMin.getText().toString().trim();
            if (StringUtil.isLessThanValue(minRandom, 0.01)) {
                if (toast) showToast("最低随机金额不能为空且最小0.01");
                tvRandomCountTip.setVisibility(View.GONE);
                return false;
            }
            String maxRandom = etRandomMoneyMax.getText().toString().trim();
            if (StringUtil.isLessThanValue(maxRandom, 0.01)) {
                if (toast) showToast("最高随机金额不能为空且最小0.01");
                tvRandomCountTip.setVisibility(View.GONE);
                return false;
            }
            if (!StringUtil.isNumberLessOrEqual(maxRandom, model.getPocketSetting().getRandom_max_amount())) {
                if (toast)
                    showToast("输入最高随机金额不得大于" + model.getPocketSetting().getRandom_max_amount());
                tvRandomCountTip.setVisibility(View.GONE);
                return false;
            }
            // These three checks are all strict. Budget 10 with min 1 and max 3 passes, while min
            // equal to max fails.
            if (!StringUtil.isNumberLessThan(minRandom, budget)) {
                if (toast) showToast("总预算必须大于最低随机金额");
                tvRandomCountTip.setVisibility(View.GONE);
                return false;
            }
            if(!StringUtil.isNumberLessThan(maxRandom, budget)){
                if (toast) showToast("总预算必须大于最高随机金额");
                tvRandomCountTip.setVisibility(View.GONE);
                return false;
            }
            if(!StringUtil.isNumberLessThan(minRandom, maxRandom)){
                if(toast) showToast("最高随机金额必须大于最低随机金额");
                tvRandomCountTip.setVisibility(View.GONE);
                return false;
            }
            // The tip becomes visible once the range is valid, even if a later condition check
            // fails.
            tvRandomCountTip.setVisibility(View.VISIBLE);
            //随机红包显示随机红包数量
            double budget_double = Double.parseDouble(budget);
            double randomMin = Double.parseDouble(minRandom);
            double randomMax = Double.parseDouble(maxRandom);
            // max_count must be an integer string, because Integer.parseInt throws on anything
            // else. The count then depends on budget, min, max and that cap.
            redPocketNum = CommonUtil.getRedPocketNum(budget_double, randomMin, randomMax,
                    Integer.parseInt(model.getPocketSetting().getMax_count()));
            tvRandomCountTip.setText(String.format(getString(R.string.member_hb_random_count_tip), "" + redPocketNum));


            String getCondition = etGetCondition.getText().toString().trim();
            if (StringUtil.isLessThanValue(getCondition, 0.01)) {
                if (toast) showToast("领取条件不能为空且最小0.01");
                return false;
            }
            String useCondition = etUseCondition.getText().toString().trim();
            if (StringUtil.isLessThanValue(useCondition, 0.01)) {
                if (toast) showToast("使用条件不能为空且最小0.01");
                return false;
            }
            // The use condition must be strictly greater than the max random amount. For example,
            // a max of 3 needs a use condition above 3.
            if (!StringUtil.isNumberLessThan(maxRandom, etUseCondition.getText().toString().trim())) {
                if (toast) showToast("使用条件必须大于最高随机金额");
                return false;
            }
        } else if (model.getPocket_type() == 1) {
            String single = etSingleAmt.getText().toString().trim();
            // The type-1 checks use isZero, whose toast treats an empty value the same as zero.
            if (StringUtil.isZero(single)) {
                if (toast) showToast("单个红包金额不能为空或0");
                return false;
            }
            if (!StringUtil.isNumberLessOrEqual(single, model.getPocketSetting().getFix_max_amount())) {
                if (toast)
                    showToast("输入单个红包金额不得大于" + model.getPocketSetting().getFix_max_amount());
                return false;
            }
            String count = etSingleCount.getText().toString().trim();
            if (StringUtil.isZero(count)) {
                if (toast) showToast("红包个数不能为空或0");
                return false;
            }
            if (!StringUtil.isNumberLessOrEqual(count, model.getPocketSetting().getMax_count())) {
                if (toast)
                    showToast("红包个数不得大于" + model.getPocketSetting().getMax_count());
                return false;
            }
            String getCondition = etGetCondition.getText().toString().trim();
            if (StringUtil.isLessThanValue(getCondition, 0.01)) {
                if (toast) showToast("领取条件不能为空且最小为0.01");
                return false;
            }
            String useCondition = etUseCondition.getText().toString().trim();
            if (StringUtil.isZero(useCondition)) {
                if (toast) showToast("使用条件不能为空或0");
                return false;
            }
            // The use condition must be strictly greater than the single amount. For example, a
            // single amount of 2 needs a use condition above 2.
            if (!StringUtil.isNumberLessThan(single, etUseCondition.getText().toString().trim())) {
                if (toast) showToast("使用条件必须大于单个红包金额即:" + single + "元");
                return false;
            }
        }
        String validDays = etValidDays.getText().toString().trim();
        if (StringUtil.isZero(validDays)) {
            if (toast) showToast("红包有效时间不能为空或0");
            return false;
        }
        // The upper limit comes from the model's pocket settings, as every other bound in this
        // method does.
        if (!StringUtil.isNumberLessOrEqual(validDays, model.getPocketSetting().getPocket_max_valid_days())) {
            if (toast)
                showToast("红包有效时间不得大于" + model.getPocketSetting().getPocket_max_valid_days());
            return false;
        }
        return true;
    }

    @Override
    public void onTextInput(int editViewId) {
        // Called on each edit of any of the eight input views. It only toggles the button state
        // and never shows toasts.
        tvSubmit.setSelected(!validateInput(false));
    }

    @Override
    public void onBackPressed() {
        // Field edits reach the model only in submit, so the returned model has the last submitted
        // values plus any effective-time choice.
        Intent intent = new Intent();
        intent.putExtra("model", model);
        setResult(RESULT_CANCELED, intent);
        super.onBackPressed();
    }
}
