/*
 * Lists created member red packet campaigns from HBModel entries. Each row shows name, used and
 * received counts, the date range, and an icon chosen by activity type. It also shows either a
 * fixed amount or a min–max range, depending on packet type. Each holder remembers the position it
 * was last bound to. As the click listener of its own row root, it passes that position to the
 * optional OnHBItemClickListener.
 */
package com.zj.mpocket.adapter;

import android.content.Context;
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

import java.util.List;

/**
 * 类描述：会员营销已创建
 */
public class MemberHBedListAdapter extends RecyclerView.Adapter {
    private Context context;
    private List<HBModel> models;
    private OnHBItemClickListener listener;

    public MemberHBedListAdapter(Context context,List<HBModel> models) {
        this.context = context;
        this.models =models;
    }

    public void setListener(OnHBItemClickListener listener) {
        this.listener = listener;
    }

    public void setModels(List<HBModel> models) {
        // Null or empty input is ignored and the old list is kept. The RecyclerView is not
        // notified here, so a redraw needs a separate notify call.
        if (models==null || models.size()<=0)return;
        this.models = models;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The view is inflated with no parent, so the next line sets layout params by hand to fill
        // the width and wrap the height.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_member_hb_ed, null);
        view.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        // Stored so the holder's click handler can report which row was tapped.
        viewHolder.position = position;
        HBModel model = models.get(position);
        // Activity type 8 selects member_icon_fan_new; every other value selects
        // member_icon_fen_new.
        viewHolder.ivFlagSmall.setImageResource(model.getActivity_type()==8?R.drawable.member_icon_fan_new:R.drawable.member_icon_fen_new);
        viewHolder.tvName.setText(model.getAcitvity_name());
        viewHolder.tvUseCount.setText(model.getUse_num());
        viewHolder.tvGetCount.setText(model.getReceive_num());
        // Pocket type 2 shows the random range and hides the fixed amount; any other type does the
        // opposite. For example, min 1 and max 5 display as 1元 and 5元. Both branches set both
        // visibilities, so a recycled row never keeps the previous layout.
        if (2 == model.getPocket_type()) {
            viewHolder.llyRandom.setVisibility(View.VISIBLE);
            viewHolder.tvRegularAmount.setVisibility(View.GONE);
            viewHolder.tvMinAmount.setText(model.getMin_amount()+"元");
            viewHolder.tvMaxAmount.setText(model.getMax_amount()+"元");
        }else{
            viewHolder.llyRandom.setVisibility(View.GONE);
            viewHolder.tvRegularAmount.setVisibility(View.VISIBLE);
            viewHolder.tvRegularAmount.setText(model.getRegular_amount()+"元");
        }
        // Both ends of the range are converted to yyyy.MM.dd and joined with 至, then the joined
        // text goes through StringUtil.trimTrailingZeros.
        String timeStart = DateUtil.convertFromCompact("yyyy.MM.dd", model.getBegin_time());
        String timeEnd = DateUtil.convertFromCompact("yyyy.MM.dd", model.getEnd_time());
        viewHolder.tvTime.setText(StringUtil.trimTrailingZeros(timeStart + "至" + timeEnd));
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows instead of failing.
        return models==null?0:models.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public int position;

        @BindView(R.id.iv_flag_small)
        ImageView ivFlagSmall;
        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.tv_use_count)
        TextView tvUseCount;
        @BindView(R.id.tv_get_count)
        TextView tvGetCount;
        @BindView(R.id.tv_time)
        TextView tvTime;
        @BindView(R.id.tv_regular_amount)
        TextView tvRegularAmount;
        @BindView(R.id.tv_min_amt)
        TextView tvMinAmount;
        @BindView(R.id.tv_max_amt)
        TextView tvMaxAmount;
        @BindView(R.id.lly_random)
        LinearLayout llyRandom;


        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            // Makes the whole row clickable, with the holder itself handling the click.
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // Without a listener the click does nothing. The reported position is the one stored
            // at the last bind.
            if (listener!=null){
                listener.onItemClick(position);
            }
        }
    }



    public interface OnHBItemClickListener {
        void onItemClick(int position);
    }
}
