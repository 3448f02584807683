package com.zj.mpocket.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zj.mpocket.R;
import com.zj.mpocket.model.CalWayInfo;
import com.zj.mpocket.model.PayWayInfo;
import com.zj.mpocket.model.SettleWay;
import com.zj.mpocket.view.CustomGridView;

import java.util.List;

/**
 * Each row shows a settle way's name and a grid of its pay ways. Tapping the row or any cell in
 * the grid selects that row.
 */
public class SettleWayAdapter extends RecyclerView.Adapter {

    Context context;
    private OnSettleWayClickListener listener;
    List<SettleWay> settleWays;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createSettleWayViewHolder(parent, viewType);
    }

    public SettleWayAdapter(List<SettleWay> settleWays, Context context){
        this.settleWays = settleWays;
        this.context = context;
    }

    /**
     * Replaces the list without notifying the RecyclerView.
     */
    public void setSettleWays(List<SettleWay> settleWays){
        this.settleWays = settleWays;
    }

    public SettleWayViewHolder createSettleWayViewHolder(ViewGroup parent, int viewType){
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_discount_cal_way, null);
        view.setLayoutParams(new LinearLayout.LayoutParams( LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT ));
        SettleWayViewHolder calWayViewHolder = new SettleWayViewHolder(view);
        return calWayViewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        bindSettleWayViewHolder((SettleWayViewHolder) holder, position);
    }

    public void bindSettleWayViewHolder(final SettleWayViewHolder holder, int position){
        CalWayInfo settleWay = settleWays.get(position).getSettleWay();
        holder.position = position;
        List<PayWayInfo> settleClass = settleWays.get(position).getSettleClassList();

        String cleareName = settleWay.getSettle_name();

        holder.calWayName.setText(cleareName);

        // A new grid adapter is made on every bind, because the holder may be showing another
        // row's pay ways.
        PayWayGridAdapter payWayAdapter = new PayWayGridAdapter(settleClass, context);

        // The cell index is ignored. The row's position is reported, so a tap in the grid has the
        // same effect as a tap on the row.
        holder.payWayGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (listener != null){
                    // Read from the holder at click time so it is the row bound now.
                    listener.onSettleWayClick(holder.position);
                }
            }
        });

        holder.payWayGrid.setAdapter(payWayAdapter);
    }

    @Override
    public int getItemCount() {
        return settleWays.size();
    }

    public void setOnSettleWayClickListener(OnSettleWayClickListener listener){
        this.listener = listener;
    }


    class SettleWayViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        CustomGridView payWayGrid;
        TextView calWayName, selectedMark;
        int position;


        public SettleWayViewHolder(View itemView) {
            super(itemView);
            payWayGrid = (CustomGridView) itemView.findViewById(R.id.grid_pay_way);
            calWayName = (TextView) itemView.findViewById(R.id.tv_cal_way);
            selectedMark = (TextView) itemView.findViewById(R.id.isSelect);
            // The whole row reports the click, not only the name.
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (listener != null){
                listener.onSettleWayClick(position);
            }
        }
    }

    public interface OnSettleWayClickListener{
        void onSettleWayClick(int position);
    }
}
