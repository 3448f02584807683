/*
 * Shows DayIncome records as RecyclerView rows, and the first row also shows a header built from
 * four constructor strings: a sum, a comparison label, a change value and a trade count. Each row
 * shows its date and amount, plus a discount block when the favorable amount is positive. Taps on
 * a row's item layout report the bound position to an optional ZeroIncomeClickListener. The header
 * strings are fixed at construction, and only the list can be replaced later.
 */
package com.zj.mpocket.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zj.mpocket.R;
import com.zj.mpocket.model.DayIncome;
import com.zj.mpocket.utils.DateUtil;
import com.zj.mpocket.utils.StringUtil;

import java.util.List;

public class ZeroIncomeAdapter extends RecyclerView.Adapter{

    private Context context;
    private List<DayIncome> incomes;
    /**
     * Header values, read only when binding position 0. changeText and compareText must be
     * non-null because they are tested with contains and equals before any blank check.
     */
    private String sumText;
    private String compareText;
    private String changeText;
    private String tradeNumText;

    private ZeroIncomeClickListener listener;

    public ZeroIncomeAdapter(Context context, List<DayIncome> incomes, String sumText,
                             String compareText, String changeText, String tradeNumText){
        this.context = context;
        this.incomes = incomes;
        this.sumText = sumText;
        this.compareText = compareText;
        this.changeText = changeText;
        this.tradeNumText = tradeNumText;
    }

    public void setListener(ZeroIncomeClickListener listener){
        this.listener = listener;
    }

    /**
     * Does not notify the RecyclerView and leaves the header strings unchanged.
     */
    public void setIncomes(List<DayIncome> incomes) {
        this.incomes = incomes;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_zero_dayincome, null);
        // With a null parent the XML root's layout params are dropped, so width and height are set
        // here.
        view.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        return new ZeroIncomeViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ZeroIncomeViewHolder zeroHolder = (ZeroIncomeViewHolder)holder;
        zeroHolder.position = position;

        DayIncome income = incomes.get(position);
        if(position == 0) {
            zeroHolder.headLayout.setVisibility(View.VISIBLE);
            // The three checks pick a color from the arrow characters in changeText: an up arrow
            // gives add_col, a down arrow gives reduce_col, and neither gives main_black. If both
            // arrows appear, the down check runs later and reduce_col wins.
            if (changeText.contains("↑"))
            {
                zeroHolder.changeNumText.setTextColor(context.getResources().getColor(R.color.add_col));
            }
            if (changeText.contains("↓"))
            {
                zeroHolder.changeNumText.setTextColor(context.getResources().getColor(R.color.reduce_col));
            }
            if (!changeText.contains("↑")&&!changeText.contains("↓"))
            {
                zeroHolder.changeNumText.setTextColor(context.getResources().getColor(R.color.main_black));
            }
            // The comparison label is hidden whenever changeText is blank.
            if(StringUtil.isBlank(changeText)){
                zeroHolder.compareText.setVisibility(View.GONE);
            }else{
                zeroHolder.compareText.setVisibility(View.VISIBLE);
            }
            zeroHolder.changeNumText.setText(changeText);
            if ( compareText.equals(""))
            {
                zeroHolder.compareText.setText(compareText);
            }
            zeroHolder.tradeNumText.setText(tradeNumText);
            zeroHolder.sumText.setText(sumText);
        }else {
            // Rows after the first hide the header block, which a recycled holder may still show
            // from an earlier bind at position 0.
            zeroHolder.headLayout.setVisibility(View.GONE);
        }

        String real_settle_amt = income.getReal_settle_amt();
        String real_income = income.getReal_income();
        String favorable_amt = income.getFavorable_amt();

        // favorable_amt must be a non-null, parseable number: "0.00" hides the discount block,
        // while "3.5" shows it with two decimals.
        if(Double.parseDouble(favorable_amt) <= 0) {
            zeroHolder.dibsLayout.setVisibility(View.GONE);
        } else {
            zeroHolder.dibsLayout.setVisibility(View.VISIBLE);
            zeroHolder.dibsMoneyText.setText("￥"+ StringUtil.formatTwoDecimals(favorable_amt));
        }

        // Six zeros are appended to the compact settle date before it is converted to yyyy-MM-dd.
        zeroHolder.dateText.setText(DateUtil.convertFromCompact("yyyy-MM-dd", income.getSettle_date()+"000000"));
        zeroHolder.moneyText.setText("");

        if (real_settle_amt != null) {
            zeroHolder.moneyText.setText("￥"+StringUtil.formatTwoDecimals(real_settle_amt));
        }
        // Runs after the settle-amount branch, so real income wins when both are present; if both
        // are null the cleared text remains.
        if(real_income != null) {
            zeroHolder.moneyText.setText("￥"+ StringUtil.formatTwoDecimals(income.getReal_income()));
        }
    }

    @Override
    public int getItemCount() {
        return incomes.size();
    }

    public interface ZeroIncomeClickListener{
        public void onItemClick(int position);
    }

    class ZeroIncomeViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        public int position;

        public LinearLayout dibsLayout;
        public TextView dateText;
        public TextView dibsMoneyText;
        public TextView moneyText;
        public TextView sumText;
        public TextView compareText;
        public TextView tradeNumText;
        public TextView changeNumText;
        public RelativeLayout itemLayout;
        public LinearLayout headLayout;

        public ZeroIncomeViewHolder(View view) {
            super(view);
            dibsLayout = (LinearLayout) view.findViewById(R.id.ll_dibs);
            dateText = (TextView) view.findViewById(R.id.date);
            dibsMoneyText = (TextView) view.findViewById(R.id.dibs_money);
            moneyText = (TextView) view.findViewById(R.id.money);

            itemLayout = (RelativeLayout)view.findViewById(R.id.rl_item);
            headLayout = (LinearLayout)view.findViewById(R.id.rl_head);
            sumText = (TextView)view.findViewById(R.id.sum);
            compareText = (TextView)view.findViewById(R.id.compare_to_last_month);
            tradeNumText = (TextView)view.findViewById(R.id.trade_num);
            changeNumText = (TextView)view.findViewById(R.id.change_num);


            // Only the view with id rl_item listens for taps.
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
