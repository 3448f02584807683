/*
 * Turns a list of red-packet activities into RecyclerView rows: icons and colours by activity
 * type, counts, a fixed or random amount, a remaining-time line by status, and a begin-to-end date
 * range. onCreateViewHolder inflates a row and Butter Knife binds its views. onBindViewHolder then
 * writes one HBModel into the holder and records the row's position. Taps on the row or on its
 * tvLoad view are passed back with that position through an optional HBItemClickListener.
 */
package com.zj.mpocket.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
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
import com.zj.mpocket.utils.CommonUtil;
import com.zj.mpocket.utils.DateUtil;
import com.zj.mpocket.utils.StringUtil;

import java.util.List;

public class MemberHBingListAdapter extends RecyclerView.Adapter{

    /**
     * Backing list, read by position in onBindViewHolder and sized in getItemCount; null is
     * treated as zero rows.
     */
    private List<HBModel> models;
    private Context context;
    private HBItemClickListener listener;

    public MemberHBingListAdapter(Context context, List<HBModel> models) {
        this.context = context;
        this.models = models;
    }

    public void setListener(HBItemClickListener listener){
        this.listener = listener;
    }

    /**
     * A null or empty list is ignored, so the previous rows stay. This never calls
     * notifyDataSetChanged, so the caller must notify the adapter after swapping data.
     */
    public void setModels(List<HBModel> newModels) {
        if (newModels == null || newModels.size() <= 0){
            return;
        }
        models = newModels;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated without a parent, so no layout params come from the XML; the next line supplies
        // match-parent width and wrap-content height.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_member_hb_ing,null);
        view.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder)holder;
        // Remembered so onClick can report which row was tapped; it is refreshed on every bind
        // because holders are reused across positions.
        viewHolder.position = position;
        HBModel model = models.get(position);
        // Type 8 picks the fan icons here and the orange load background below; any other type,
        // for example 5, gets the fen icons and the pink background.
        viewHolder.ivFlagSmall.setImageResource(model.getActivity_type() == 8?R.drawable.member_icon_fan_new :R.drawable.member_icon_fen_new);
        viewHolder.ivFlagBig.setImageResource(model.getActivity_type() == 8 ?R.drawable.member_hb_icon_fan_new:R.drawable.member_hb_icon_fen_new);
        viewHolder.tvName.setText(model.getAcitvity_name());
        // The three count fields pass through StringUtil.nullToZero before being shown.
        viewHolder.tvSum.setText(StringUtil.nullToZero(model.getPocket_num()));
        viewHolder.tvUseCount.setText(StringUtil.nullToZero(model.getUse_num()));
        viewHolder.tvGetCount.setText(StringUtil.nullToZero(model.getReceive_num()));
        viewHolder.tvLoad.setBackgroundResource(model.getActivity_type() == 8 ?R.drawable.shape_rectangle_bg_orange:R.drawable.shape_rectangle_bg_pink);
        // pocket type 2 shows a min/max range, any other type a fixed amount
        if (2 == model.getPocket_type()){
            viewHolder.llyRandom.setVisibility(View.VISIBLE);
            viewHolder.tvRegularAmount.setVisibility(View.GONE);
            viewHolder.tvMinAmount.setText(model.getMin_amount()+"元");
            viewHolder.tvMaxAmount.setText(model.getMax_amount()+"元");
        }else{
            viewHolder.llyRandom.setVisibility(View.GONE);
            viewHolder.tvRegularAmount.setVisibility(View.VISIBLE);
            viewHolder.tvRegularAmount.setText(model.getRegular_amount()+"元");
        }
        // Status 0 shows the remaining time, status 2 the not-started text, and any other status,
        // for example 1, the ended text.
        if (model.getStatus() == 0){
            String less = DateUtil.daysUntilCompact(model.getEnd_time());
            if (!StringUtil.isBlank(less)){
                // The remaining-time text is recoloured by activity type through
                // CommonUtil.changeColorByHTML. It is then inserted into the member_hb_less_time
                // format string and rendered as HTML.
                viewHolder.tvLessTime.setText(Html.fromHtml(String.format(context.getString(R.string.member_hb_less_time), CommonUtil.changeColorByHTML(model.getActivity_type(),less))));
            }else{
                // Cleared explicitly because a recycled holder would otherwise keep the previous
                // row's remaining-time text.
                viewHolder.tvLessTime.setText("");
            }
        }else if(model.getStatus() == 2){
            viewHolder.tvLessTime.setText(context.getString(R.string.member_hb_no_start));
        }else{
            viewHolder.tvLessTime.setText(context.getString(R.string.member_hb_end));
        }
        // Both ends are converted with the same yyyy.MM.dd pattern and joined with 至. The joined
        // string then goes through StringUtil.trimTrailingZeros before display.
        String time = DateUtil.convertFromCompact("yyyy.MM.dd",model.getBegin_time())+"至"+DateUtil.convertFromCompact("yyyy.MM.dd",model.getEnd_time());
        viewHolder.tvActivityTime.setText(StringUtil.trimTrailingZeros(time));
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows, so the RecyclerView never calls onBindViewHolder against
        // it.
        return models == null ? 0 : models.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{

        @BindView(R.id.iv_flag_small)
        ImageView ivFlagSmall;
        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.iv_flag_big)
        ImageView ivFlagBig;
        @BindView(R.id.tv_sum)
        TextView tvSum;
        @BindView(R.id.tv_use_count)
        TextView tvUseCount;
        @BindView(R.id.tv_get_count)
        TextView tvGetCount;
        @BindView(R.id.tv_less_time)
        TextView tvLessTime;
        @BindView(R.id.tv_load)
        TextView tvLoad;
        /**
         * Set by onBindViewHolder; it is not bound to any view.
         */
        public int position;
        @BindView(R.id.tv_activity_time)
        TextView tvActivityTime;
        @BindView(R.id.tv_regular_amount)
        TextView tvRegularAmount;
        @BindView(R.id.lly_random)
        LinearLayout llyRandom;
        @BindView(R.id.tv_min_amount)
        TextView tvMinAmount;
        @BindView(R.id.tv_max_amount)
        TextView tvMaxAmount;

        ViewHolder(View view){
            super(view);
            // Fields must be bound before the next lines, since tvLoad is dereferenced when its
            // click listener is set.
            ButterKnife.bind(this,view);
            // The holder is the listener for both the whole row and tvLoad; onClick tells them
            // apart by view id.
            view.setOnClickListener(this);
            tvLoad.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // A tap on tvLoad reports onLoadClick; any other tap, on the row itself, reports
            // onItemClick. With no listener set, taps are ignored.
            if (view.getId() == tvLoad.getId()) {
                if (listener != null)
                    listener.onLoadClick(position);
            }else {
                if (listener != null)
                    listener.onItemClick(position);
            }
        }
    }

    /**
     * Callbacks receive the adapter position last bound into the tapped holder.
     */
    public interface HBItemClickListener {
        void onItemClick(int pos);
        void onLoadClick(int pos);
    }
}
