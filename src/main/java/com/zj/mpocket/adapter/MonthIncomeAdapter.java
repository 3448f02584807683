/*
 * Shows one RecyclerView row per MonthIncome entry, with its month, trade count, real income and
 * how that income differs from the next entry in the list. onCreateViewHolder and onBindViewHolder
 * only forward to createMonthViewHolder and bindMonthViewHolder, which inflate a fixed-height row
 * and fill it from incomes. Each bind stores the row index in the holder, and the holder's click
 * handler passes that index to the optional OnMonthClickListener. setIncomes only swaps the list
 * reference.
 */
package com.zj.mpocket.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zj.mpocket.R;
import com.zj.mpocket.model.MonthIncome;
import com.zj.mpocket.utils.CommonUtil;
import com.zj.mpocket.utils.DateUtil;
import com.zj.mpocket.utils.StringUtil;

import java.util.List;

public class MonthIncomeAdapter extends  RecyclerView.Adapter{

	private List<MonthIncome> incomes;

	private Context ctx;

	public void setOnMonthClickListener(OnMonthClickListener listener) {
		this.listener = listener;
	}

	private OnMonthClickListener listener;

	public interface OnMonthClickListener {
		void onMonthClick(int postion);
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		bindMonthViewHolder((MonthIncomeViewHolder)holder, position);
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return createMonthViewHolder(parent, viewType);
	}

	public void setIncomes(List<MonthIncome> incomes){
		this.incomes = incomes;
	}
	public MonthIncomeAdapter(Context ctx, List<MonthIncome> incomes){
		this.ctx = ctx;
		this.incomes = incomes;
	}

	public MonthIncomeViewHolder createMonthViewHolder(ViewGroup parent, int viewType) {
		// Inflating with a null root drops the layout's own root params, so the next line sets
		// full width and a height of 70 dp converted through CommonUtil.dip2px.
		View view = LayoutInflater.from(ctx).inflate(R.layout.item_month_trade_num, null);
		view.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, CommonUtil.dip2px(ctx, 70)));

		MonthIncomeViewHolder holder = new MonthIncomeViewHolder(view);
		return holder;
	}

	public void bindMonthViewHolder(final MonthIncomeViewHolder holder, final int position) {
		// The index is kept so the click handler can report which row was tapped; a recycled
		// holder gets the new index on each bind.
		holder.position = position;

		MonthIncome sm = incomes.get(position);

		// Appends day 01 and a zero time to the settle value before converting, so only the year
		// and month reach the yyyy年MM月 text.
		holder.time.setText(DateUtil.convertFromCompact("yyyy年MM月", sm.getSettle_date() + "01000000"));
		holder.tradeNum.setText(sm.getAll_num()+"笔");
		holder.monthIncome.setText("￥"+StringUtil.formatTwoDecimals(sm.getReal_income()));

		// Every row but the last compares its real income with the next list entry; the last row
		// has nothing to compare with and shows 暂无 in grey.
		if (position != getItemCount() - 1) {
			MonthIncome m = incomes.get(position + 1);
			double currIncome = Double.parseDouble(sm.getReal_income());
			double lastIncome = Double.parseDouble(m.getReal_income());

			// Example: current 1200.5 and next 1000 give sub 200.5, shown as +￥ plus the formatted
			// 200.5 and an up arrow in add_col. A negative sub is negated, so the sign comes only
			// from the prefix, and zero shows 持平. Both income strings must parse as doubles, or
			// parseDouble throws.
			double sub = currIncome - lastIncome;

			holder.monthIncomeChange.setVisibility(View.VISIBLE);

			if (sub > 0) {
				holder.monthIncomeChange
						.setText("+￥"+ StringUtil.formatDouble(sub)+"↑");
				holder.monthIncomeChange.setTextColor(ctx.getResources()
						.getColor(R.color.add_col));
			} else if (sub < 0) {
				holder.monthIncomeChange
						.setText("-￥"+ StringUtil.formatDouble(-sub) +"↓");
				holder.monthIncomeChange.setTextColor(ctx.getResources()
						.getColor(R.color.reduce_col));
			} else {
				holder.monthIncomeChange.setText("持平");
				holder.monthIncomeChange.setTextColor(ctx.getResources()
						.getColor(R.color.main_black));
			}
		} else {
			holder.monthIncomeChange.setText("暂无");
			holder.monthIncomeChange.setTextColor(ctx.getResources()
					.getColor(R.color.color_999999));
		}

	}

	@Override
	public int getItemCount() {
		return incomes.size();
	}

	class MonthIncomeViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
		public int position;
		public TextView monthIncome;
		public TextView tradeNum;
		public TextView time;
		public TextView monthIncomeChange;

		public MonthIncomeViewHolder(View view) {
			super(view);

			monthIncome = (TextView) view.findViewById(R.id.month_income);
			tradeNum = (TextView) view.findViewById(R.id.trade_num);
			time = (TextView) view.findViewById(R.id.time);
			monthIncomeChange = (TextView) view.findViewById(R.id.month_income_change);

			view.setOnClickListener(this);
		}

		@Override
		public void onClick(View v) {
			// The listener field is read at click time, so clicks before one is set are ignored
			// and a later setter call still takes effect.
			if (listener != null) {
				listener.onMonthClick(position);
			}
		}
	}

}
