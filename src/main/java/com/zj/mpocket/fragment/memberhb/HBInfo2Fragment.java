/*
 * Shows a read-only summary of one red-packet activity, taken from an HBModel in the fragment
 * arguments. newInstance stores the model under "param1" and initViews reads it back. initViews
 * shows the random or the fixed-amount section by pocket type, then fills the name, dates and
 * budget. It builds four rule lines by putting colored values into format strings and parsing the
 * result with Html.fromHtml. For activity type 8 it then turns on marquee selection for the
 * numeric fields.
 */
package com.zj.mpocket.fragment.memberhb;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.zj.mpocket.R;
import com.zj.mpocket.base.BaseFragment;
import com.zj.mpocket.model.HBModel;
import com.zj.mpocket.utils.CommonUtil;
import com.zj.mpocket.utils.DateUtil;
import com.zj.mpocket.utils.StringUtil;

public class HBInfo2Fragment extends BaseFragment {


    @BindView(R.id.tv_hb_name)
    TextView tvHbName;
    @BindView(R.id.tv_budget_all)
    TextView tvBudgetAll;
    @BindView(R.id.tv_rmmin)
    TextView tvRmmin;
    @BindView(R.id.tv_rmmax)
    TextView tvRmmax;
    @BindView(R.id.tv_random_count)
    TextView tvRandomCount;
    @BindView(R.id.lly_random)
    LinearLayout llyRandom;
    @BindView(R.id.tv_nrandom_amt)
    TextView tvNrandomAmt;
    @BindView(R.id.tv_nrandom_count)
    TextView tvNrandomCount;
    @BindView(R.id.lly_nonrandom)
    LinearLayout llyNonrandom;
    @BindView(R.id.tv_start_time)
    TextView tvStartTime;
    @BindView(R.id.tv_end_time)
    TextView tvEndTime;
    @BindView(R.id.tv_rule_one)
    TextView tvRuleOne;
    @BindView(R.id.tv_rule_two)
    TextView tvRuleTwo;
    @BindView(R.id.tv_rule_three)
    TextView tvRuleThree;
    @BindView(R.id.tv_rule_four)
    TextView tvRuleFour;


    /**
     * Model read from the arguments in initViews. It stays null if the fragment has no arguments.
     * enableMarquee and highlight both read it, so they must only run after it is set.
     */
    HBModel hbModel;


    /**
     * Only way this fragment gets its model. The model travels as a Serializable under "param1",
     * which must match the key initViews reads.
     */
    public static HBInfo2Fragment newInstance(HBModel hbModel) {
        HBInfo2Fragment fragment = new HBInfo2Fragment();
        Bundle args = new Bundle();
        args.putSerializable("param1", hbModel);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_hbinfo2;
    }

    @Override
    protected void initViews(View viewRoot) {
        // Without arguments no view is filled and hbModel stays null.
        if (getArguments() == null) return;
        hbModel = (HBModel) getArguments().getSerializable("param1");


        // Pocket type 2 shows only the random section and type 1 only the fixed section; any other
        // value hides both.
        llyRandom.setVisibility(hbModel.getPocket_type() == 2 ? View.VISIBLE : View.GONE);
        llyNonrandom.setVisibility(hbModel.getPocket_type() == 1 ? View.VISIBLE : View.GONE);

        tvHbName.setText(hbModel.getAcitvity_name());
        // DateUtil converts the begin and end times from their compact form to the "yyyy.MM.dd"
        // pattern.
        tvStartTime.setText(DateUtil.convertFromCompact("yyyy.MM.dd", hbModel.getBegin_time()));
        tvEndTime.setText(DateUtil.convertFromCompact("yyyy.MM.dd", hbModel.getEnd_time()));
        tvBudgetAll.setText(StringUtil.formatTwoDecimals(hbModel.getTotal_budget()));
        // Only the section made visible above gets values. Here the random min and max go in as
        // they are, while the budget and the fixed amount pass through formatTwoDecimals.
        if (hbModel.getPocket_type() == 2) {
            tvRandomCount.setText(hbModel.getPocket_num());
            tvRmmin.setText(hbModel.getMin_amount());
            tvRmmax.setText(hbModel.getMax_amount());
        } else if (hbModel.getPocket_type() == 1) {
            tvNrandomCount.setText(hbModel.getPocket_num());
            tvNrandomAmt.setText(StringUtil.formatTwoDecimals(hbModel.getRegular_amount()));
        }
        // Activity type 8 uses the _fan rule strings, the first of which takes the highlighted
        // receive condition plus "1". Every other type uses the _fen strings, whose second string
        // takes "10" and "1". The number of arguments must match the placeholders in those
        // resources.
        if (hbModel.getActivity_type() == 8) {
            tvRuleOne.setText(Html.fromHtml(String.format(getString(R.string.member_hb_comfirm_share_rule1_fan), highlight(hbModel.getReceive_condition()), "1")));
            tvRuleTwo.setText(Html.fromHtml(String.format(getString(R.string.member_hb_comfirm_share_rule2_fan), "1")));
        } else {
            tvRuleOne.setText(Html.fromHtml(String.format(getString(R.string.member_hb_comfirm_share_rule1_fen), highlight(hbModel.getReceive_condition()))));
            tvRuleTwo.setText(Html.fromHtml(String.format(getString(R.string.member_hb_comfirm_share_rule2_fen), "10", "1")));
        }
        String[] timeArray = getResources().getStringArray(R.array.effective_time);
        // Maps the 1-based effective type to an index into the effective_time array. Type 3 gives
        // index 2, and type 1, 0 or below all give index 0, because only the lower end is clamped.
        int i = hbModel.getEffective_type() - 1;
        tvRuleThree.setText(Html.fromHtml(String.format(getString(R.string.member_hb_comfirm_effect_time), CommonUtil.changeColorByHTML(0, timeArray[i <= 0 ? 0 : i]), CommonUtil.changeColorByHTML(0, hbModel.getValid_day()))));
        tvRuleFour.setText(Html.fromHtml(String.format(getString(R.string.member_hb_comfirm_use_rule), CommonUtil.changeColorByHTML(0,hbModel.getUse_condition()))));


        // Runs last, after every field has its text.
        enableMarquee();
    }

    /**
     * Selecting a TextView is what lets a marquee-ellipsized TextView scroll. Only activity type 8
     * does this, and it covers both the random and the fixed fields even though one section is
     * hidden.
     */
    private void enableMarquee() {
        if (hbModel.getActivity_type() == 8) {
            tvBudgetAll.setSelected(true);
            tvStartTime.setSelected(true);
            tvEndTime.setSelected(true);
            tvRandomCount.setSelected(true);
            tvRmmin.setSelected(true);
            tvRmmax.setSelected(true);
            tvNrandomCount.setSelected(true);
            tvNrandomAmt.setSelected(true);
        }
    }


    /**
     * Wraps str in a font tag with a fixed color so Html.fromHtml renders it colored; the result
     * is the same for every activity type.
     */
    private String highlight(String str) {
        if (hbModel.getActivity_type() == 8) {
            return "<font color=\"#EB8C24\">" + str + "</font>";
        }
        return "<font color=\"#EB8C24\">" + str + "</font>";
    }
}
