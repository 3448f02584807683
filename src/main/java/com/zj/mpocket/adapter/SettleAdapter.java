/*
 * Lists settlement records. Each row shows its settle date reformatted, a favorable amount, and a
 * real settled amount as two-decimal text. Taps on a row's root view report the holder's last
 * bound position to the listener set through setOnItemClickListener.
 */
package com.zj.mpocket.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zj.mpocket.R;
import com.zj.mpocket.model.SettleModel;
import com.zj.mpocket.utils.StringUtil;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class SettleAdapter extends RecyclerView.Adapter<SettleAdapter.SettleViewHolder>{

    private SettleItemClickListener listener;
    private List<SettleModel> settles;
    public SettleAdapter(List<SettleModel> settles) {
        this.settles = settles;
    }

    /**
     * No notify here; the caller has to trigger the redraw.
     */
    public void setSettles(List<SettleModel> settles) {
        this.settles = settles;
    }

    class SettleViewHolder extends RecyclerView.ViewHolder
        implements View.OnClickListener {
        public View rootView;
        public TextView dateView;
        public TextView settleAmtView;
        public TextView totalIncomeView;
        public int position;

        public SettleViewHolder(View itemView) {
            super(itemView);
            rootView = itemView.findViewById(R.id.rootView);
            dateView = (TextView)itemView.findViewById(R.id.tvSettleDate);
            settleAmtView = (TextView)itemView.findViewById(R.id.tvSettleAmt);
            totalIncomeView = (TextView)itemView.findViewById(R.id.tvAllIncome);
            rootView.setOnClickListener(this);
        }


        @Override
        public void onClick(View v) {
            if (listener != null) {
                listener.onItemClick(position);
            }
        }
    }

    @Override
    public SettleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_settle_item,null);
        // Inflated with no parent, so the root's size attributes are lost; full width and content
        // height are set explicitly.
        itemView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        SettleViewHolder viewHolder = new SettleViewHolder(itemView);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(SettleViewHolder holder, int position) {
        // Rewritten on every bind so a reused holder reports its current row when tapped.
        holder.position = position;
        SettleModel settleModel = settles.get(position);
        String date = settleModel.getSettle_date();
        // The record's date is expected as eight digits in yyyyMMdd form and is shown as
        // yyyy-MM-dd. If parsing fails, the stack trace is printed and the date view is not set
        // for this row.
        SimpleDateFormat inputFormat = new SimpleDateFormat("yyyyMMdd");
        SimpleDateFormat outputFormat = new SimpleDateFormat("yyyy-MM-dd");
        try {
            Date date1 = inputFormat.parse(date);
            String outDate = outputFormat.format(date1);
            holder.dateView.setText(outDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        DecimalFormat decimalFormat = new DecimalFormat("0.00");
        String favorableAmt = settleModel.getFavorable_amt();
        String ftAmtStr = StringUtil.formatTwoDecimals(favorableAmt);
        holder.settleAmtView.setText(ftAmtStr);

        String realSettleAmt = settleModel.getReal_settle_amt();
        // A null amount shows "0.00". Otherwise the amount is parsed as a double and printed with
        // pattern "0.00", so "12.5" shows as "12.50" and "3" as "3.00". Text that is not a number
        // makes parseDouble throw NumberFormatException.
        if (realSettleAmt == null) {
            holder.totalIncomeView.setText("0.00");
        } else {
            String totalIncomeStr = decimalFormat.format(Double.parseDouble(realSettleAmt));
            holder.totalIncomeView.setText(totalIncomeStr);
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter can be attached before data arrives.
        return settles == null ? 0 : settles.size();
    }

    public void setOnItemClickListener(SettleItemClickListener listener) {
        this.listener = listener;
    }

    public interface SettleItemClickListener {
        void onItemClick(int position);
    }
}
