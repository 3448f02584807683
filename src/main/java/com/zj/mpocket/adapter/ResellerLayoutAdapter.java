/*
 * Lists layout entries in a RecyclerView. Each row shows an image, a title with an optional type
 * label, a sale status, a starting price and a rooms-and-area summary. onBindViewHolder stores the
 * row index in the holder and fills it from the LayoutModel at that index, and a tap forwards the
 * index to the listener given to the constructor. The holder's views are bound through ButterKnife
 * in the holder constructor.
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

import com.zj.mpocket.ApiHttpClient;
import com.zj.mpocket.R;
import com.zj.mpocket.model.LayoutModel;
import com.zj.mpocket.utils.ImageLoadUtil;
import com.zj.mpocket.utils.StringUtil;

import java.util.List;

public class ResellerLayoutAdapter extends RecyclerView.Adapter {

    private OnLayoutClickListener listener;
    private List<LayoutModel> models;
    private String[] types;

    /**
     * Leaves models, types and listener null, so getItemCount reports zero rows.
     */
    public ResellerLayoutAdapter() {
    }

    public ResellerLayoutAdapter(List<LayoutModel> models, String[] types, OnLayoutClickListener listener) {
        this.models = models;
        this.types = types;
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View rootView = inflater.inflate(R.layout.list_reseller_layout_cell, null);
        rootView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new ViewHolder(rootView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder vh = (ViewHolder) holder;
        vh.position = position;

        LayoutModel model = models.get(position);
        // A null entry returns before any view is set, so the row keeps whatever a previous bind
        // showed.
        if (model == null) {
            return;
        }

        //图片
        ImageLoadUtil.loadImage(vh.ivPhoto, ApiHttpClient.RESELLER_IMG_HEAD + model.getImage_url(), R.drawable.waterfall_default_4x3);
        //标题
        String layoutName = model.getLayout_name();
        // A parsed type of 0 shows the bare name, and any other index n appends "(" + types[n] +
        // ")"; type "2", for example, appends types[2]. The type must parse as an int and be a
        // valid index into types.
        int typeIndex = Integer.parseInt(StringUtil.nullToZero(model.getType()));
        String title = typeIndex == 0? layoutName: layoutName + "(" + this.types[typeIndex] + ")";
        vh.tvTitle.setText(title);

        //售空状态
        String status = model.getStatus();
        // Only "0" shows 在售; null or any other status shows 售完.
        if ("0".equals(status)) {
            vh.tvStatus.setText("在售");
        } else {
            vh.tvStatus.setText("售完");
        }
        //价格
        vh.tvPrice.setText(StringUtil.nullToEmpty(model.getAverage_price()) + "万起");
        //描述
        String info = StringUtil.nullToZero(model.getRoom_num()) + "室"
                + StringUtil.nullToZero(model.getLivingroom_num()) + "厅"
                + StringUtil.nullToZero(model.getToilet_num()) + "卫 "
                + StringUtil.nullToZero(model.getReal_area()) + "㎡";
        // For example, 3 rooms, 2 living rooms, 1 toilet and an area of 89 give "3室2厅1卫 89㎡".
        vh.tvInfo.setText(info);
    }

    @Override
    public int getItemCount() {
        return models == null ? 0 : models.size();
    }

    public interface OnLayoutClickListener {
        void onItemClick(int position);
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public int position;
        @BindView(R.id.ivPhoto)
        ImageView ivPhoto;
        @BindView(R.id.tvTitle)
        TextView tvTitle;
        @BindView(R.id.tvInfo)
        TextView tvInfo;
        @BindView(R.id.tvStatus)
        TextView tvStatus;
        @BindView(R.id.tvPrice)
        TextView tvPrice;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (listener != null) {
                listener.onItemClick(position);
            }
        }
    }
}
