/*
 * Shows member-marketing red packet campaigns, one row per HBModel, with notification state,
 * notified member count, packets used, spending generated and returning customers.
 * onBindViewHolder stores the holder and the model in currentHolder and currentModel and then
 * calls updateItemView, which reads only those two fields. Both must therefore be assigned first,
 * and afterwards they hold whichever row was bound last. The details button passes the bound
 * position to an OnMemberItemClickListener when one is set.
 */
package com.zj.mpocket.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zj.mpocket.R;
import com.zj.mpocket.model.HBModel;
import com.zj.mpocket.utils.DateUtil;
import com.zj.mpocket.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 类描述：会员营销
 */
public class MemberAdapter extends RecyclerView.Adapter {
    private List<HBModel> models = new ArrayList<>();
    private Context context;


    /**
     * Working state shared between onBindViewHolder and updateItemView. It is valid only during a
     * single bind call and is overwritten by the next one.
     */
    private ViewHolder currentHolder;
    private HBModel currentModel;

    public MemberAdapter(Context context, List<HBModel> models) {
        this.context = context;
        this.models = models;
        notifyDataSetChanged();
    }


    public void setListener(OnMemberItemClickListener listener) {
        this.listener = listener;
    }
    /**
     * Optional; while it is null, clicks on the details button are ignored.
     */
    public OnMemberItemClickListener listener;

    public void setModels(List<HBModel> models) {
        this.models = models;
        notifyDataSetChanged();
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.list_redpacket_notification, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Both shared fields are assigned before updateItemView runs, because that method reads
        // them without any null check.
        currentHolder = (ViewHolder) holder;
        currentModel = models.get(position);
        // Each bind replaces the listener from any earlier bind, so a recycled row reports the
        // position it shows now.
        currentHolder.btnCheckDetails.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener!=null){
                    listener.onItemClick(position);
                }
            }
        });
        updateItemView();
    }


    private void updateItemView() {

        // Status 1 formats the stored notice time as yyyy.MM.dd HH:mm. Any other status shows a
        // time that DateUtil.nextDayNoon computes from the begin time, with 前 appended.
        if (currentModel.getStatus() == 1) {
            String time = DateUtil.convertFromCompact("yyyy.MM.dd HH:mm", currentModel.getNotice_time());
            currentHolder.tvNotificationTime.setText("通知时间:" + time);
            currentHolder.tvApplyed.setText(R.string.member_notifyed);
            // Each branch sets the label text, container background, horn image and label
            // background. A recycled row therefore never keeps any of the look of the other state.
            currentHolder.mLlLayou1.setBackgroundResource(R.drawable.bg_shape4);
            currentHolder.mIvView.setImageResource(R.drawable.horn_1);
            currentHolder.tvApplyed.setBackgroundResource(R.drawable.bg_selector_bg_orange);

        } else {
            String time = DateUtil.nextDayNoon(currentModel.getBegin_time());
            currentHolder.tvNotificationTime.setText("通知时间:" + time + "前");
            currentHolder.tvApplyed.setText(R.string.no_member_notifyed);
            currentHolder.mLlLayou1.setBackgroundColor(Color.parseColor("#dde3e3e3"));
            currentHolder.mIvView.setImageResource(R.drawable.horn_2);
            currentHolder.tvApplyed.setBackgroundResource(R.drawable.bg_shape6);
        }
        // The three counts go through StringUtil.nullToZero and the amount through
        // formatTwoDecimals before they are shown.
        currentHolder.tvNotificationPeopleNumber.setText(StringUtil.nullToZero(currentModel.getNotify_member_num()));
        currentHolder.tvRedPacketUse.setText(StringUtil.nullToZero(currentModel.getUse_num()));
        currentHolder.tvConsumeExcite.setText(StringUtil.formatTwoDecimals(currentModel.getConsumption_amount()));
        currentHolder.tvReturnCustomer.setText(StringUtil.nullToZero(currentModel.getReturn_num()));
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows instead of failing.
        return models == null ? 0 : models.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.ll_Layou1)
        LinearLayout mLlLayou1;
        @BindView(R.id.tv_notification_time)
        TextView tvNotificationTime;
        @BindView(R.id.tv_applyed)
        TextView tvApplyed;
        @BindView(R.id.tv_notification_people_number)
        TextView tvNotificationPeopleNumber;
        @BindView(R.id.tv_red_packet_use)
        TextView tvRedPacketUse;
        @BindView(R.id.tv_consume_excite)
        TextView tvConsumeExcite;
        @BindView(R.id.tv_return_customer)
        TextView tvReturnCustomer;
        @BindView(R.id.btn_check_details)
        TextView btnCheckDetails;
        @BindView(R.id.iv_view)
        ImageView mIvView;


        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

    }

    public interface OnMemberItemClickListener{
        void onItemClick(int position);
    }

}
