/*
 * Shows a read-only summary of one red-packet activity from an HBModel in the fragment arguments.
 * It works like HBInfo2Fragment but uses its own layout, formats the min and max amounts to two
 * decimals and has no marquee step. newInstance stores the model under "param1" and initViews
 * reads it back. initViews shows the random or fixed section by pocket type, fills the name, dates
 * and budget, and builds four rule lines from format strings whose values are colored HTML parsed
 * by Html.fromHtml.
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

public class HBInfoFragment extends BaseFragment {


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
     * Set in initViews from the arguments; null when the fragment was created without them.
     */
    HBModel hbModel;


    /**
     * The model is stored as a Serializable under "param1", the key initViews reads.
     */
    public static HBInfoFragment newInstance(HBModel hbModel) {
        HBInfoFragment fragment = new HBInfoFragment();
        Bundle args = new Bundle();
        args.putSerializable("param1", hbModel);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_hbinfo;
    }

    @Override
    protected void initViews(View viewRoot) {
        // Without arguments the views keep their layout defaults.
        if (getArguments() == null) return;
        hbModel = (HBModel) getArguments().getSerializable("param1");


        // Type 2 shows the random section and type 1 the fixed one; any other type hides both.
        llyRandom.setVisibility(hbModel.getPocket_type() == 2 ? View.VISIBLE : View.GONE);
        llyNonrandom.setVisibility(hbModel.getPocket_type() == 1 ? View.VISIBLE : View.GONE);

        tvHbName.setText(hbModel.getAcitvity_name());
        tvStartTime.setText(DateUtil.convertFromCompact("yyyy.MM.dd", hbModel.getBegin_time()));
        tvEndTime.setText(DateUtil.convertFromCompact("yyyy.MM.dd", hbModel.getEnd_time()));
        tvBudgetAll.setText(StringUtil.formatTwoDecimals(hbModel.getTotal_budget()));
        // Here every money value passes through formatTwoDecimals; only the packet count is set as
        // it is.
        if (hbModel.getPocket_type() == 2) {
            tvRandomCount.setText(hbModel.getPocket_num());
            tvRmmin.setText(StringUtil.formatTwoDecimals(hbModel.getMin_amount()));
            tvRmmax.setText(StringUtil.formatTwoDecimals(hbModel.getMax_amount()));
        } else if (hbModel.getPocket_type() == 1) {
            tvNrandomCount.setText(hbModel.getPocket_num());
            tvNrandomAmt.setText(StringUtil.formatTwoDecimals(hbModel.getRegular_amount()));
        }
        // Type 8 takes the _fan strings with one extra "1" argument. Other types take the _fen
        // strings, the second of which gets "10" and "1".
        if (hbModel.getActivity_type() == 8) {
            tvRuleOne.setText(Html.fromHtml(String.format(getString(R.string.member_hb_comfirm_share_rule1_fan), highlight(hbModel.getReceive_condition()), "1")));
            tvRuleTwo.setText(Html.fromHtml(String.format(getString(R.string.member_hb_comfirm_share_rule2_fan), "1")));
        } else {
            tvRuleOne.setText(Html.fromHtml(String.format(getString(R.string.member_hb_comfirm_share_rule1_fen), highlight(hbModel.getReceive_condition()))));
            tvRuleTwo.setText(Html.fromHtml(String.format(getString(R.string.member_hb_comfirm_share_rule2_fen), "10", "1")));
        }
        String[] timeArray = getResources().getStringArray(R.array.effective_time);
        // Effective type is 1-based: type 2 gives index 1, and type 1 or less gives index 0,
        // because only the lower end is clamped.
        int i = hbModel.getEffective_type() - 1;
        tvRuleThree.setText(Html.fromHtml(String.format(getString(R.string.member_hb_comfirm_effect_time), CommonUtil.changeColorByHTML(0, timeArray[i <= 0 ? 0 : i]), CommonUtil.changeColorByHTML(0, hbModel.getValid_day()))));
        // The use condition is colored by changeColorByHTML with the same first argument 0 as the
        // values in rule three.
        tvRuleFour.setText(Html.fromHtml(String.format(getString(R.string.member_hb_comfirm_use_rule), CommonUtil.changeColorByHTML(0, hbModel.getUse_condition()))));
    }


    /**
     * Same fixed-color font wrapping as HBInfo2Fragment, used here only for the receive condition.
     */
    private String highlight(String str) {
        return    "<font color=\"#EB8C24\">" + str + "</font>";
    }
}
