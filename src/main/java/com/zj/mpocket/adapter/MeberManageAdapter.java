/*
 * Lists merchant members, one row per MerchantUserModel, showing nickname, avatar, total spend,
 * number of store visits and last visit date. Spend and visit count are wrapped in orange HTML by
 * CommonUtil and substituted into format strings from the resources. The result is parsed with
 * Html.fromHtml so the highlight is rendered. setMembers replaces the list and redraws every row.
 */
package com.zj.mpocket.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zj.mpocket.R;
import com.zj.mpocket.model.MerchantUserModel;
import com.zj.mpocket.utils.CommonUtil;
import com.zj.mpocket.utils.DateUtil;
import com.zj.mpocket.utils.ImageLoadUtil;
import com.zj.mpocket.utils.StringUtil;
import com.zj.mpocket.view.CircleImageView;

import java.util.List;

/**
 * 类描述：会员管理
 */
public class MeberManageAdapter  extends RecyclerView.Adapter{
    private Context context;
    private List<MerchantUserModel> members;

    public MeberManageAdapter(Context context, List<MerchantUserModel>members) {
        this.context = context;
        this.members = members;
        notifyDataSetChanged();
    }

    /**
     * Accepts null, because getItemCount then reports zero rows.
     */
    public void setMembers(List<MerchantUserModel> members) {
        this.members = members;
        notifyDataSetChanged();
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The view is inflated against the parent without attaching to it, so the row keeps the
        // layout params declared in its XML.
        View view = LayoutInflater.from(context).inflate(R.layout.list_meber_manage,parent,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        MerchantUserModel model = members.get(position);
        // The amount is formatted to two decimals before the HTML wrap, so the string resource
        // receives text that is already formatted.
        String totalAmount = StringUtil.formatTwoDecimals(model.getTotal_amount());
        viewHolder.tvMeberConsume.setText(Html.fromHtml(String.format(context.getString(R.string.member_consume),CommonUtil.getOrangeStringByHTML(totalAmount))));
        viewHolder.tvMeberCount.setText(Html.fromHtml(String.format(context.getString(R.string.member_come_count),CommonUtil.getOrangeStringByHTML(model.getTo_store_num()))));
        // The stored last-visit time is converted from its compact form to the yyyy.MM.dd pattern
        // for display.
        String lastTime = DateUtil.convertFromCompact("yyyy.MM.dd", model.getLast_time());
        viewHolder.tvMeberTime.setText(lastTime);
        viewHolder.tvMeberStore.setText(model.getNickname());
        ImageLoadUtil.loadImage(viewHolder.ivPhoto,model.getHeadimgurl(),R.drawable.icon_noticfication);
    }

    @Override
    public int getItemCount() {
        // A null list shows an empty view instead of failing in the size call.
        return members==null?0:members.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_photo)
        CircleImageView ivPhoto;
        @BindView(R.id.tv_meber_store)
        TextView tvMeberStore;
        @BindView(R.id.tv_meber_consume)
        TextView tvMeberConsume;
        @BindView(R.id.tv_meber_count)
        TextView tvMeberCount;
        @BindView(R.id.tv_meber_time)
        TextView tvMeberTime;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

    }


}
