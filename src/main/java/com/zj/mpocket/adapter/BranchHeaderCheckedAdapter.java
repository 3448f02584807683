/*
 * Lists BranchIncomeModel entries in a RecyclerView, each row showing a shop image, name and
 * settled amount, and reports taps on a row or its cancel icon to an OnCheckedActionListener with
 * the row index. onCreateViewHolder inflates a cell and the ViewHolder binds its views through
 * ButterKnife. onBindViewHolder fills those views from items and stores the position the click
 * handler later passes on. The list is held by reference, not copied.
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
import com.zj.mpocket.model.BranchIncomeModel;
import com.zj.mpocket.utils.CommonUtil;
import com.zj.mpocket.utils.ImageLoadUtil;

import java.util.List;

public class BranchHeaderCheckedAdapter extends RecyclerView.Adapter{

    private List<BranchIncomeModel> items;
    /**
     * listener may be null; taps are then ignored.
     */
    private OnCheckedActionListener listener;

    public BranchHeaderCheckedAdapter(List<BranchIncomeModel> items, OnCheckedActionListener listener) {
        this.items = items;
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with a null parent, so no parent layout params are applied; full width and
        // wrap-content height are set by hand below.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_branch_checked_cell, null);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        view.setLayoutParams(layoutParams);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder vh = (ViewHolder)holder;
        // The index is saved on the holder at bind time, and clicks report this value from the
        // last bind.
        vh.position = position;
        BranchIncomeModel item = this.items.get(position);
        // A null entry returns before any view of the row is set.
        if(null == item) return;
        // The image URL is AppConfig.IMAGE_BASE_URL followed by the first URL taken from
        // getShopimage.
        ImageLoadUtil.loadImage(vh.ivImage, AppConfig.IMAGE_BASE_URL+CommonUtil.getFirstUrl(item.getShopimage()), ImageLoadUtil.ImageStyle.PHOTO);
        vh.tvName.setText(item.getName());
        // settle_amt is turned into a string by appending "" and then formatted by
        // CommonUtil.getDouble2format.
        vh.tvIncome.setText(CommonUtil.getDouble2format(item.getSettle_amt()+""));
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so no row is ever bound from it.
        return items == null?0:items.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder{
        int position;
        @BindView(R.id.iv_image)
        ImageView ivImage;

        @BindView(R.id.tv_name)
        TextView tvName;

        @BindView(R.id.tv_income)
        TextView tvIncome;

        ViewHolder(View view){
            super(view);
            ButterKnife.bind(this, view);
        }

        @OnClick({R.id.lly_root, R.id.ivCancel})
        public void onClick(View view){
            // Both ids reach this method through the binding class; any other id matches no case
            // and does nothing.
            switch (view.getId()){
                case R.id.lly_root:
                    if(null != listener) listener.onItemClick(position);
                    break;
                case R.id.ivCancel:
                    if(null != listener) listener.onCancelClick(position);
                    break;
            }
        }
    }

    public interface OnCheckedActionListener{
        void onItemClick(int position);
        void onCancelClick(int position);
    }
}
