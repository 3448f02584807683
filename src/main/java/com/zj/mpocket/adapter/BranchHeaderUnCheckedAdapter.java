/*
 * Lists BranchModel entries in a RecyclerView, each row with a shop image and name plus agree and
 * refuse icons whose taps go to an OnUncheckedActionListener with the row index.
 * onCreateViewHolder inflates a full-width cell, and onBindViewHolder fills it from items and
 * stores the position on the holder. The ButterKnife-bound onClick then maps the tapped icon's id
 * to the matching callback.
 */
package com.zj.mpocket.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zj.mpocket.AppConfig;
import com.zj.mpocket.R;
import com.zj.mpocket.model.BranchModel;
import com.zj.mpocket.utils.CommonUtil;
import com.zj.mpocket.utils.ImageLoadUtil;

import java.util.List;

public class BranchHeaderUnCheckedAdapter extends RecyclerView.Adapter{

    private List<BranchModel> items;
    /**
     * May be null; taps are then ignored.
     */
    private OnUncheckedActionListener listener;

    public BranchHeaderUnCheckedAdapter(List<BranchModel> items, OnUncheckedActionListener listener) {
        this.items = items;
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The null parent means the cell's layout params are set by hand: MATCH_PARENT width,
        // WRAP_CONTENT height.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_branch_unchecked_cell, null);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        view.setLayoutParams(layoutParams);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder vh = (ViewHolder)holder;
        // Clicks report this bind-time index, not a position looked up when the tap happens.
        vh.position = position;
        BranchModel item = this.items.get(position);
        if(null == item) return;
        // Unlike the checked list, this image load passes the waterfall_default_4x3 drawable
        // instead of an ImageStyle.
        ImageLoadUtil.loadImage(vh.ivImage, AppConfig.IMAGE_BASE_URL+CommonUtil.getFirstUrl(item.getShopimage()), R.drawable.waterfall_default_4x3);
        vh.tvName.setText(item.getName());
    }

    @Override
    public int getItemCount() {
        return items == null?0:items.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder{

        int position;

        @BindView(R.id.iv_image)
        ImageView ivImage;

        @BindView(R.id.tv_name)
        TextView tvName;

        ViewHolder(View view){
            super(view);
            ButterKnife.bind(this, view);
        }

        @OnClick({R.id.ivAgree, R.id.ivRefuse})
        public void onClick(View view){
            // Only the agree and refuse ids are wired here; each forwards the stored position to
            // its own callback.
            switch (view.getId()){
                case R.id.ivAgree:
                    if(null != listener) listener.onAgreeClick(position);
                    break;
                case R.id.ivRefuse:
                    if(null != listener) listener.onRefuseClick(position);
                    break;
            }
        }
    }

    public interface OnUncheckedActionListener{
        void onAgreeClick(int position);
        void onRefuseClick(int position);
    }
}
