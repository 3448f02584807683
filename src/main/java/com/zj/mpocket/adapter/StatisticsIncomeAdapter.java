/*
 * Binds daily DayIncome records to RecyclerView rows, and the first row also carries a summary
 * header from a StatisticsModel. The header shows filter labels for time, payment way, target and
 * state, plus totals for real income, order count, cleared amount and fees. Each row shows its own
 * date, amount, count, clearing total and fee, and those per-day texts are reset when a value is
 * missing so recycled holders keep no stale text. onCreateViewHolder and onBindViewHolder hand off
 * to inflateHolder and bindHolder. Taps report the bound position to an optional
 * StatisticsClickListener.
 */
package com.zj.mpocket.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zj.mpocket.R;
import com.zj.mpocket.model.DayIncome;
import com.zj.mpocket.model.StatisticsModel;
import com.zj.mpocket.utils.DateUtil;
import com.zj.mpocket.utils.SharedPrefsUtil;
import com.zj.mpocket.utils.StringUtil;

import java.util.List;

public class StatisticsIncomeAdapter extends RecyclerView.Adapter {

    private Context context;
    private List<DayIncome> incomes;
    /**
     * Source of the header values; read only when binding position 0, and setIncomes leaves it
     * unchanged.
     */
    private StatisticsModel statistics;

    private StatisticsClickListener listener;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((StatisticsViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateHolder(parent, viewType);
    }

    public void setListener(StatisticsClickListener listener) {
        this.listener = listener;
    }

    /**
     * Swaps the list without notifying the RecyclerView, and the summary in statistics stays as it
     * was.
     */
    public void setIncomes(List<DayIncome> incomes) {
        this.incomes = incomes;
    }

    public StatisticsIncomeAdapter (Context context, List<DayIncome> incomes, StatisticsModel statistics) {
        this.context = context;
        this.incomes = incomes;
        this.statistics = statistics;
    }

    public StatisticsViewHolder inflateHolder(ViewGroup parent, int viewType) {
        // Inflated with a null parent, so the XML root's layout params are not applied.
        View view = LayoutInflater.from(context).inflate(R.layout.day_item_day_income, null);
        return new StatisticsViewHolder(view);
    }

    public void bindHolder(StatisticsViewHolder holder, int position) {
        holder.position = position;

        DayIncome income = incomes.get(position);
        // The summary block is part of every item layout and is shown only on the first row, so it
        // scrolls away with that row.
        if(position == 0) {
            holder.timeText.setText(statistics.getTime());

            // getPayWayCode must be non-null. An empty code shows the all-ways label, and any
            // other code shows getPayWay().
            if(statistics.getPayWayCode().isEmpty()) {
                holder.wayText.setText("全部方式");
            } else {
                holder.wayText.setText(statistics.getPayWay());
            }

            // A blank name and the literal "全部" both fall back to the all-targets label; any other
            // name is shown as is.
            if(StringUtil.isBlank(statistics.getName())){
                holder.objectText.setText("全部对象");
            } else if (statistics.getName().equals("全部")) {
                holder.objectText.setText("全部对象");
            }else {
                holder.objectText.setText(statistics.getName());
            }

            // State "P" maps to the payment-success label, and any other non-empty state shows the
            // refund label.
            if(TextUtils.isEmpty(statistics.getState())) {
                holder.stateText.setText("全部状态");
            } else {
                if(statistics.getState().equals("P")) {
                    holder.stateText.setText("支付成功");
                } else {
                    holder.stateText.setText("退款");
                }
            }

            // Set explicitly because this holder may earlier have been bound to a later row, which
            // hides the block.
            holder.allLayout.setVisibility(View.VISIBLE);

            holder.relIncomeText.setText(StringUtil.formatTwoDecimals(statistics.getAll_real_income()));
            holder.orderTotalText.setText(statistics.getAll_num());
            holder.qsIncomeText.setText(StringUtil.formatTwoDecimals(statistics.getAll_clean_amt()));
            holder.exchangeText.setText(StringUtil.formatTwoDecimals(statistics.getAll_trade_fee()));
        } else {
            // Rows after the first hide both the summary and the refund blocks.
            holder.allLayout.setVisibility(View.GONE);
            holder.refundLayout.setVisibility(View.GONE);
        }

        String real_settle_amt = income.getReal_settle_amt();
        String real_income = income.getReal_income();
        income.getFavorable_amt();

        // Six zeros are appended to the compact settle date before it is converted to yyyy-MM-dd.
        holder.dateText.setText(DateUtil.convertFromCompact("yyyy-MM-dd", income.getSettle_date()+"000000"));
        SharedPrefsUtil.getInt2(context, "user_info_gd_pu", Context.MODE_PRIVATE, "role", 0);

        if (!StringUtil.isBlank(income.getAll_num())) {
            holder.allNumText.setText("共"+income.getAll_num()+"笔");
        } else {
            holder.allNumText.setText("");
        }
        // Cleared first. The real-income branch runs last, so when both amounts are present the
        // real income is what remains; when both are null the text stays empty.
        holder.moneyText.setText("");
        if (real_settle_amt != null) {
            holder.moneyText.setText("￥"+StringUtil.formatTwoDecimals(real_settle_amt));
        }
        if(real_income != null) {
            holder.moneyText.setText("￥"+ StringUtil.formatTwoDecimals(income.getReal_income()));
        }
        holder.clearMoneyLayout.setVisibility(View.VISIBLE);
        if(!StringUtil.isBlank(income.getClear_amt())) {
            holder.clearAllMoneyText.setText("清算总额："+" ￥"+StringUtil.formatTwoDecimals(income.getClear_amt()));

        } else {
            holder.clearAllMoneyText.setText("");
        }

        if (!StringUtil.isBlank(income.getAll_fee())) {
            // A non-negative fee is shown with a minus sign and two decimals. A negative fee is
            // shown with a plus sign and its absolute value as a plain double, so "-0.3" gives
            // "+￥0.3".
            if (StringUtil.parseDoubleOrZero(income.getAll_fee()) >= 0) {
                holder.payMoneyText.setText("手续费："+" -￥"+StringUtil.formatTwoDecimals(income.getAll_fee()));

            } else {
                holder.payMoneyText.setText("手续费："+" +￥"+Math.abs(StringUtil.parseDoubleOrZero(income.getAll_fee())));

            }
        } else {
            holder.payMoneyText.setText("");
        }
    }

    @Override
    public int getItemCount() {
        // Requires a non-null incomes list, and the summary appears only if the list has at least
        // one entry.
        return incomes.size();
    }

    public interface StatisticsClickListener{
        public void onItemClick(int position);
    }

    class StatisticsViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        public int position;

        public LinearLayout dibsLayout;
        public TextView dateText;
        public TextView moneyText;

        public TextView allNumText;
        public TextView clearAllMoneyText;
        public TextView payMoneyText;

        public TextView timeText;
        public TextView wayText;
        public TextView objectText;
        public TextView stateText;
        private LinearLayout titleLayout;
        public RelativeLayout allLayout;

        public LinearLayout incomeLayout;
        public TextView allText;
        public TextView relIncomeText;
        public TextView orderTotalText;
        public TextView qsIncomeText;
        public TextView exchangeText;

        public LinearLayout refundLayout;
        public TextView refundIncomeText;
        public TextView refundExchangeText;
        public RelativeLayout itemLayout;
        public RelativeLayout clearMoneyLayout;
        public RelativeLayout clearMoneyBar;

        public StatisticsViewHolder(View view) {
            super(view);
            incomeLayout = (LinearLayout) view.findViewById(R.id.income_lin);
            allText = (TextView) view.findViewById(R.id.all);
            refundIncomeText = (TextView) view.findViewById(R.id.refund_income);
            refundExchangeText = (TextView) view.findViewById(R.id.refund_exchange);
            refundLayout = (LinearLayout) view.findViewById(R.id.refund_lin);
            clearMoneyLayout = (RelativeLayout) view.findViewById(R.id.clearMoney);

            itemLayout = (RelativeLayout)view.findViewById(R.id.item_rel);
            timeText = (TextView) view.findViewById(R.id.time_text);
            objectText = (TextView) view.findViewById(R.id.object_text);

            wayText = (TextView) view.findViewById(R.id.way_text);
            stateText = (TextView) view.findViewById(R.id.state_text);
            relIncomeText = (TextView) view.findViewById(R.id.rel_income);
            orderTotalText = (TextView) view.findViewById(R.id.order_total);
            qsIncomeText = (TextView) view.findViewById(R.id.qs_income);
            exchangeText = (TextView) view.findViewById(R.id.exchange);
            allLayout = (RelativeLayout) view.findViewById(R.id.lin_all);
            dibsLayout = (LinearLayout) view.findViewById(R.id.ll_dibs);
            dateText = (TextView) view.findViewById(R.id.date);
            moneyText = (TextView) view.findViewById(R.id.money);

            allNumText = (TextView) view.findViewById(R.id.all_num);
            clearAllMoneyText = (TextView) view.findViewById(R.id.clear_all_money);
            payMoneyText = (TextView) view.findViewById(R.id.pay_money);
            // Looked up with the same id as clearMoneyLayout, so both fields refer to one view.
            clearMoneyBar = (RelativeLayout) view.findViewById(R.id.clearMoney);
            titleLayout = (LinearLayout) view.findViewById(R.id.title_lin);

            // Only the view with id item_rel listens for taps.
            itemLayout.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if(listener != null){
                listener.onItemClick(position);
            }
        }
    }

}
