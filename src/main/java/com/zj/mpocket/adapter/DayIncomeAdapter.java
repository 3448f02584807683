/*
 * Binds a list of DayIncome records to RecyclerView rows, each showing a date, an amount, a
 * transaction count, a clearing total and a fee. onCreateViewHolder and onBindViewHolder hand off
 * to the public inflateHolder and bindHolder. Each holder keeps the position it was last bound to,
 * so a tap can be reported to the optional DayIncomeClickListener. The incomes list is held by
 * reference and must be non-null whenever rows are counted or bound.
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
import com.zj.mpocket.utils.SharedPrefsUtil;
import com.zj.mpocket.utils.StringUtil;

import java.util.List;

public class DayIncomeAdapter extends RecyclerView.Adapter {

    private Context context;
    private List<DayIncome> incomes;

    private DayIncomeClickListener listener;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((DayIncomeViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateHolder(parent, viewType);
    }

    public void setListener(DayIncomeClickListener listener) {
        this.listener = listener;
    }

    public void setIncomes(List<DayIncome> incomes) {
        // Replaces the list without notifying the RecyclerView; the caller must call
        // notifyDataSetChanged or a narrower notify method before the rows change.
        this.incomes = incomes;
    }

    public DayIncomeAdapter (Context context, List<DayIncome> incomes) {
        this.context = context;
        this.incomes = incomes;
    }

    public DayIncomeViewHolder inflateHolder(ViewGroup parent, int viewType) {
        // Inflating with a null parent means the XML root's layout attributes are not applied to
        // the row.
        View view = LayoutInflater.from(context).inflate(R.layout.item_day_income, null);
        return new DayIncomeViewHolder(view);
    }

    public void bindHolder(DayIncomeViewHolder holder, int position) {
        // Read by the holder's click handler, so a tap reports the position from the most recent
        // bind.
        holder.position = position;

        DayIncome income = incomes.get(position);

        String real_settle_amt = income.getReal_settle_amt();
        String real_income = income.getReal_income();
        income.getFavorable_amt();

        // Six zeros are appended to the compact settle date before it is converted to the
        // yyyy-MM-dd form.
        holder.dateText.setText(DateUtil.convertFromCompact("yyyy-MM-dd", income.getSettle_date()+"000000"));
        // Holders are recycled and the fields below are set only when their values are present.
        // Clearing them first stops a row with a missing value from showing the previous row's
        // text.
        holder.moneyText.setText("");
        holder.allNumText.setText("");
        holder.clearAllMoneyText.setText("");
        holder.payMoneyText.setText("");
        if (real_settle_amt != null) {
            holder.moneyText.setText("￥"+StringUtil.formatTwoDecimals(real_settle_amt));
        }
        // Runs after the settle-amount branch, so when both values are non-null the real income is
        // what stays displayed.
        if(real_income != null) {
            holder.moneyText.setText("￥"+ StringUtil.formatTwoDecimals(income.getReal_income()));
        }
        if (!StringUtil.isBlank(income.getAll_num())) {
            holder.allNumText.setText("共"+income.getAll_num()+"笔");
        }
        SharedPrefsUtil.getInt2(context, "user_info_gd_pu", Context.MODE_PRIVATE, "role", 0);

        if(!StringUtil.isBlank(income.getClear_amt())) {
            holder.clearAllMoneyText.setText("清算总额："+" ￥"+StringUtil.formatTwoDecimals(income.getClear_amt()));

        }

        if (!StringUtil.isBlank(income.getAll_fee())) {
            // A non-negative fee is shown with a minus sign and two decimals. A negative fee is
            // shown with a plus sign and its absolute value as a plain double, so "-1.5" gives
            // "+￥1.5".
            if (StringUtil.parseDoubleOrZero(income.getAll_fee()) >= 0) {
                holder.payMoneyText.setText("手续费："+" -￥"+StringUtil.formatTwoDecimals(income.getAll_fee()));

            } else {
                holder.payMoneyText.setText("手续费："+" +￥"+Math.abs(StringUtil.parseDoubleOrZero(income.getAll_fee())));

            }
        }
    }

    @Override
    public int getItemCount() {
        // Throws if incomes is null, so callers must supply a list even when it is empty.
        return incomes.size();
    }

    public interface DayIncomeClickListener{
        public void onItemClick(int position);
    }

    class DayIncomeViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        public int position;

        public LinearLayout dibsLayout;
        public TextView dateText;
        public TextView moneyText;

        public TextView allNumText;
        public TextView clearAllMoneyText;
        public TextView payMoneyText;

        public RelativeLayout clearMoneyLayout;

        public DayIncomeViewHolder(View view) {
            super(view);

            dibsLayout = (LinearLayout) view.findViewById(R.id.ll_dibs);
            dateText = (TextView) view.findViewById(R.id.date);
            moneyText = (TextView) view.findViewById(R.id.money);

            allNumText = (TextView) view.findViewById(R.id.all_num);
            clearAllMoneyText = (TextView) view.findViewById(R.id.clear_all_money);
            payMoneyText = (TextView) view.findViewById(R.id.pay_money);
            clearMoneyLayout = (RelativeLayout) view.findViewById(R.id.clearMoney);

            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // The listener is read at click time, so one set after the rows were bound still
            // receives taps.
            if(listener != null){
                listener.onItemClick(position);
            }
        }
    }

}
