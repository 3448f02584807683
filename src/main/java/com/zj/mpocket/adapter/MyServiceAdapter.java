/*
 * Shows purchased member services as RecyclerView rows: package name, pay time reformatted by
 * DateUtil, and the price text. The rows have no click handling.
 */
package com.zj.mpocket.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zj.mpocket.R;
import com.zj.mpocket.model.PackageModel;
import com.zj.mpocket.utils.DateUtil;

import java.util.List;

public class MyServiceAdapter extends RecyclerView.Adapter {

 
    /**
     * May be null, in which case getItemCount reports no rows.
     */
    private List<PackageModel> packages;
    private Context context;

    public MyServiceAdapter(Context context, List<PackageModel> packages) {
        this.context = context;
        this.packages = packages;
        notifyDataSetChanged();
    }

    /**
     * Accepts any list, including null, and redraws every row.
     */
    public void setPackages(List<PackageModel> packages) {
        this.packages = packages;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating against the parent without attaching keeps the layout params declared in the
        // row XML.
        View view = LayoutInflater.from(context).inflate(R.layout.list_buy_record, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder)holder;
        PackageModel model = packages.get(position);
        viewHolder.tvMemberService.setText(model.getPackage_name());
        // The pay time is passed through DateUtil.toDashedDateTime before display.
        String time = DateUtil.toDashedDateTime(model.getPay_time());
        viewHolder.tvSurviveTime.setText(time);
        viewHolder.tvTotalPrice.setText(model.getPackage_price());
    }

    @Override
    public int getItemCount() {
        return packages == null ? 0 : packages.size();
    }

    /**
     * Static because, unlike the other holders, it needs nothing from the adapter.
     */
    static class ViewHolder extends RecyclerView.ViewHolder{

        @BindView(R.id.tv_member_service)
        TextView tvMemberService;
        @BindView(R.id.tv_survive_time)
        TextView tvSurviveTime;
        @BindView(R.id.tv_total_price)
        TextView tvTotalPrice;

        ViewHolder(View view){
            super(view);
            ButterKnife.bind(this,view);
        }
    }
}
