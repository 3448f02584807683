/*
 * Shows ExchangeModel entries as RecyclerView rows, each with an apply date, an amount formatted
 * to two decimals and a status label. Each holder remembers the position it was bound to. When the
 * row's rootView is clicked, that position is passed to the optional ExchangeClickListener.
 */
package com.zj.mpocket.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zj.mpocket.R;
import com.zj.mpocket.model.ExchangeModel;
import com.zj.mpocket.utils.CommonUtil;

import java.text.DecimalFormat;
import java.util.List;

public class ExchangeAdapter extends RecyclerView.Adapter {

    /**
     * Indexed directly by review status, so each status must lie in 0..3 or binding throws
     * ArrayIndexOutOfBoundsException.
     */
    private String[]statusLabels = {"待处理","待清算","清算失败","已清算"};
    private List<ExchangeModel> models;

    private ExchangeClickListener listener;

    public ExchangeAdapter(List<ExchangeModel> models){
        this.models = models;
    }

    public void setListener(ExchangeClickListener listener){
        this.listener = listener;
    }

    public void setModels(List<ExchangeModel> models) {
        this.models = models;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_exchange_item, null);
        // Inflating with a null parent drops the XML root's layout params, so full width and
        // wrap-content height are set here explicitly.
        view.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        return new ExchangeViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ExchangeViewHolder exchangeHolder = (ExchangeViewHolder)holder;
        exchangeHolder.position = position;

        ExchangeModel model = models.get(position);
        exchangeHolder.dateText.setText(CommonUtil.timeFormat14(model.getApplydate()));

        String exchangeAmt = model.getExchangeamt();
        // The amount string must parse as a double: "12.5" becomes "12.50元", while a null or
        // non-numeric amount throws during binding.
        DecimalFormat decimalFormat = new DecimalFormat("0.00");
        exchangeHolder.amountText.setText(decimalFormat.format(Double.parseDouble(exchangeAmt)) + "元");

        exchangeHolder.statusText.setText(statusLabels[model.getReview_status()]);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter can be attached before any data arrives.
        return models == null ? 0 : models.size();
    }

    public interface ExchangeClickListener{
        public void onItemClick(int position);
    }

    class ExchangeViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        public int position;
        public View rootView;

        public TextView dateText;
        public TextView amountText;
        public TextView statusText;

        public ExchangeViewHolder(View view) {
            super(view);

            rootView = view.findViewById(R.id.rootView);

            dateText = (TextView) view.findViewById(R.id.tvDate);
            amountText = (TextView) view.findViewById(R.id.tvAmt);
            statusText = (TextView) view.findViewById(R.id.tvStatus);

            // Only rootView listens for taps, not necessarily the whole inflated item.
            rootView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if(listener != null){
                listener.onItemClick(position);
            }
        }
    }

}
