/*
 * Shows settlement options in a RecyclerView, each row holding a settle name and a grid of its pay
 * ways. bindSettleWayViewHolder reads the CalWayInfo and the pay-way list from each SettleWay and
 * gives the grid a fresh PayWayAdapter2 on every bind. Taps on the row and taps on any grid cell
 * both go to the optional OnSettleWayClickListener with the row index stored in the holder, so the
 * listener cannot tell which cell was tapped.
 */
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

public class SettleWayAdapter2 extends RecyclerView.Adapter {

    public void setOnSettleWayClickListener(OnSettleWayClickListener listener) {
        this.listener = listener;
    }
    private OnSettleWayClickListener listener;
    public interface OnSettleWayClickListener {
        void onSettleWayClick(int position);
    }

    List<SettleWay> settleWays;
    Context context;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindSettleWayViewHolder((SettleWayViewHolder)holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createSettleWayViewHolder(parent, viewType);
    }

    public SettleWayAdapter2(List<SettleWay> settleWays, Context context){
        this.settleWays = settleWays;
        this.context = context;
    }

    public void setSettleWays(List<SettleWay> settleWays){
        this.settleWays = settleWays;
    }

    public SettleWayViewHolder createSettleWayViewHolder(ViewGroup parent, int viewType) {
        // Inflated with a null root, so the next lines set full width and wrap-content height.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_cal_way_new, null);
        SettleWayViewHolder holder = new SettleWayViewHolder(view);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        view.setLayoutParams(layoutParams);
        return holder;
    }

    public  void bindSettleWayViewHolder(final SettleWayViewHolder holder, final int position) {
        SettleWay settleWay1 = settleWays.get(position);
        // getSettleWay is used without a null check, so each SettleWay must carry a CalWayInfo
        // before getSettle_name is read.
        CalWayInfo settleWay = settleWay1.getSettleWay();

        holder.position = position;

        List<PayWayInfo> settleClassList = settleWay1.getSettleClassList();

        String settle_name = settleWay.getSettle_name();
        holder.settleName.setText(settle_name);
        // A new adapter is built on each bind because a recycled holder may arrive still showing
        // another row's pay-way list.
        PayWayAdapter2 payWayAdapter = new PayWayAdapter2(settleClassList, context);
        holder.payWayList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (listener != null) {
                    listener.onSettleWayClick(holder.position);
                }
            }
        });
        holder.payWayList.setAdapter(payWayAdapter);
    }

    class SettleWayViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public int position;
        public CustomGridView payWayList;
        public TextView settleName;
        public TextView selectedMark;

        public SettleWayViewHolder(View view) {
            super(view);

            payWayList = (CustomGridView) view.findViewById(R.id.payWayList);
            settleName = (TextView) view.findViewById(R.id.tv_cal_way);
            selectedMark = (TextView) view.findViewById(R.id.isSelect);
            // Taps on the row itself land in onClick, which reports the same stored row index as
            // the grid cells do.
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (listener != null) {
                listener.onSettleWayClick(position);
            }
        }
    }

    @Override
    public int getItemCount() {
        return settleWays.size();
    }
}
