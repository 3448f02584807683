/*
 * Shows the details of one case returned by a search. newInstance packs the case model, a business
 * kind label and an average consumption value into the fragment arguments under the keys param1 to
 * param3. initViews reads them back to fill the bound text views. Counts are shown as given, money
 * values go through StringUtil.formatTwoDecimals, and the usage rate is derived from the received
 * and used counts. The delete icon calls back into the hosting HBSearchActivity, while the set
 * button finishes the whole activity.
 */
package com.zj.mpocket.fragment.memberhb;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zj.mpocket.R;
import com.zj.mpocket.activity.redpacket.HBSearchActivity;
import com.zj.mpocket.base.BaseFragment;
import com.zj.mpocket.model.RedPacketCaseModel;
import com.zj.mpocket.utils.StringUtil;

public class HBSearchDetailFragment extends BaseFragment {
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_price)
    TextView tvPrice;

    @BindView(R.id.tv_activity_effect)
    TextView tvActivityEffect;

    @BindView(R.id.tv_get_count)
    TextView tvGetCount;
    @BindView(R.id.tv_use_count)
    TextView tvUseCount;
    @BindView(R.id.tv_use_rate)
    TextView tvUseRate;
    @BindView(R.id.tv_effect_comsume)
    TextView tvEffectComsume;


    @BindView(R.id.tv_hb_set)
    TextView tvHbSet;

    @BindView(R.id.tv_activity_time)
    TextView tvActivityTime;
    @BindView(R.id.tv_single_amt)
    TextView tvSingleAmt;
    @BindView(R.id.tv_get_condition)
    TextView tvGetCondition;
    @BindView(R.id.tv_use_condition)
    TextView tvUseCondition;

    /**
     * Filled only from the "param1" argument in initViews. It stays null when there are no
     * arguments or the argument holds no case.
     */
    RedPacketCaseModel caseModel;


    public static HBSearchDetailFragment newInstance(RedPacketCaseModel item,String businessKind,String averageConsume) {
        HBSearchDetailFragment fragment = new HBSearchDetailFragment();
        Bundle args = new Bundle();
        args.putSerializable("param1", item);
        args.putString("param2",businessKind);
        args.putString("param3",averageConsume);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_hbsearch_detail;
    }

    @Override
    protected void initViews(View view) {
        // Without arguments nothing is filled, so every text view keeps whatever the layout gives
        // it.
        if (getArguments() == null) {
            return;
        }
        caseModel = (RedPacketCaseModel) getArguments().getSerializable("param1");
        // The kind and price labels come straight from the string arguments and are set even when
        // no case model was passed.
        tvName.setText(getArguments().getString("param2")+"类店铺");
        tvPrice.setText("￥"+getArguments().getString("param3"));
        if (caseModel != null) {
            tvGetCount.setText(caseModel.getReceive_num());
            tvUseCount.setText(caseModel.getUse_num());
            // The rate is derived from the two count strings rather than read from the model.
            tvUseRate.setText(calculateRate(caseModel.getReceive_num(), caseModel.getUse_num()));
            tvEffectComsume.setText("￥" + StringUtil.formatTwoDecimals(caseModel.getConsumption_amount()));

            tvActivityTime.setText(caseModel.getActivity_day()+"天");
            tvSingleAmt.setText("￥"+StringUtil.formatTwoDecimals(caseModel.getRegular_amount()));
            tvGetCondition.setText("满￥"+StringUtil.formatTwoDecimals(caseModel.getReceive_condition()));
            tvUseCondition.setText("满￥"+StringUtil.formatTwoDecimals(caseModel.getUse_condition()));
        }
    }

    @OnClick({R.id.iv_delete, R.id.tv_set})
    public void onClick(View view) {
        switch (view.getId()) {
            // The host activity must be an HBSearchActivity, because the cast here fails for any
            // other host.
            case R.id.iv_delete:
                ((HBSearchActivity) getActivity()).back();
                break;
            case R.id.tv_set:
                // Unlike iv_delete, this closes the activity instead of stepping back inside it.
                getActivity().finish();
                break;
        }
    }

    /**
     * Parses both counts as doubles, computes used / total * 100, formats the result with
     * StringUtil.formatTwoDecimals and appends "%". For example, total "200" and used "37" give a
     * rate of 18.5 before formatting. A blank count, or a parse error caught below, yields
     * "0.00%".
     */
    private String calculateRate(String totalCount, String usedCount) {
        if (StringUtil.isBlank(totalCount) || StringUtil.isBlank(usedCount)) {
            return "0.00%";
        }

        try {
            double total = Double.parseDouble(totalCount);
            double used = Double.parseDouble(usedCount);

            double rate = (used / total) * 100;
            String value = Double.toString(rate);
            value = StringUtil.formatTwoDecimals(value);
            return value + "%";
        } catch (Exception ex) {
            return "0.00%";
        }
    }
}
