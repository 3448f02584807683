/*
 * Shows hot-sale images in a list in which an odd number of models is padded with one extra cell
 * that shows an add image. getItemCount and onBindViewHolder share that rule: when the size is
 * odd, the last position equals models.size() and is drawn as the add cell with no delete icon.
 * Each holder keeps the position it was bound to. Clicks on the delete icon or on the whole row
 * pass that index to the OnHotSaleActionListener.
 */
package com.zj.mpocket.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zj.mpocket.AppConfig;
import com.zj.mpocket.R;
import com.zj.mpocket.model.HotSaleModel;
import com.zj.mpocket.utils.CommonUtil;
import com.zj.mpocket.utils.ImageLoadUtil;
import com.zj.mpocket.utils.StringUtil;

import java.util.List;

public class HotSaleAdapter extends RecyclerView.Adapter {
    private List<HotSaleModel> models;
    private Context context;
    /**
     * Must be set before the first click, because the holder's onClick calls it without a null
     * check.
     */
    private OnHotSaleActionListener listener;

    public void setListener(OnHotSaleActionListener listener) {
        this.listener = listener;
    }

    public HotSaleAdapter(Context context, List<HotSaleModel> models) {
        this.models = models;
        this.context = context;
    }

    /**
     * A null list is ignored and the previous list stays. This method does not notify the
     * RecyclerView, so a redraw needs a separate notify call.
     */
    public void setModels(List<HotSaleModel> models) {
        if (models == null || models.size() < 0) return;
        this.models = models;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The view is inflated with no parent, so the next line sets layout params by hand to fill
        // the width and wrap the height.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_hotsale_cell, null);
        view.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        // Stored so the holder's click handler can report which item was tapped.
        viewHolder.position = position;
        // Example: 3 models give 4 items, so position 3 equals the size and becomes the add cell.
        // Returning here avoids calling models.get with an index past the end.
        if (models.size() % 2 == 1 && position==models.size()){
            viewHolder.imPhoto.setImageResource(R.drawable.img_add);
            viewHolder.ivDelete.setVisibility(View.GONE);
            return;
        }
        // A recycled view may have been an add cell with the icon hidden, so the delete icon is
        // made visible again for every real model.
        viewHolder.ivDelete.setVisibility(View.VISIBLE);
        HotSaleModel model = models.get(position);
        if (model == null) return;
        // Blank or http(s) URLs are passed as they are. Other paths get AppConfig.IMAGE_BASE_URL
        // prepended. Only the first URL from getFirstUrl is loaded.
        if (StringUtil.isBlank(model.getUrl()) || model.getUrl().startsWith("http")) {
            ImageLoadUtil.loadImage(viewHolder.imPhoto,CommonUtil.getFirstUrl(model.getUrl()) , R.drawable.waterfall_default_4x3);
        } else{
            ImageLoadUtil.loadImage(viewHolder.imPhoto, AppConfig.IMAGE_BASE_URL + CommonUtil.getFirstUrl(model.getUrl()), R.drawable.waterfall_default_4x3);
        }
    }

    /**
     * An odd size gets one extra slot for the add cell, so 5 models give 6 items; an even size,
     * including zero, adds nothing.
     */
    @Override
    public int getItemCount() {
        if (models==null) return 0;
        if ( models.size()%2==1 ){
            return models.size()+1;
        }
        return models.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        public int position;

        @BindView(R.id.im_photo)
        ImageView imPhoto;
        @BindView(R.id.iv_delete)
        ImageView ivDelete;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        /**
         * Both ids share one handler and are told apart by view id. On the add cell the position
         * equals models.size(), so onItemClick receives an index one past the last model.
         */
        @OnClick({R.id.iv_delete, R.id.rll_all})
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.iv_delete:
                    listener.onItemDelete(position);
                    break;
                case R.id.rll_all:
                    listener.onItemClick(position);
                    break;
            }
        }
    }


    public static interface OnHotSaleActionListener {
        void onItemDelete(int position);

        void onItemClick(int position);
    }
}
