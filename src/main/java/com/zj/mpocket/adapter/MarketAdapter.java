/*
 * Lists marketing activities in a RecyclerView. Each row shows a name, a date range, a
 * description, a banner image sized to a fixed aspect ratio, and an ended or ongoing status.
 * bindMarket fills a holder and records its row index, and tapping a row passes that index to the
 * optional OnActivityClickListener set through setListener. setMarkets only replaces the list
 * reference, so the rows show the new list once the adapter is refreshed.
 */
package com.zj.mpocket.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.zj.mpocket.R;
import com.zj.mpocket.model.MarketModel;
import com.zj.mpocket.utils.DateUtil;
import com.zj.mpocket.utils.ImageLoadUtil;

import java.util.List;

public class MarketAdapter extends RecyclerView.Adapter {
    private Context context;
    private List<MarketModel> markets;
    private OnActivityClickListener listener;

    public MarketAdapter(Context context, List<MarketModel> markets) {
        this.context = context;
        this.markets = markets;
    }

    public void setListener(OnActivityClickListener listener) {
        this.listener = listener;
    }

    public void setMarkets(List<MarketModel> markets) {
        this.markets = markets;
    }

    public MarketViewHolder createHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View rootView = inflater.inflate(R.layout.list_office_activity, null);
        rootView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new MarketViewHolder(rootView);
    }

    public void bindMarket(final MarketViewHolder vh, int position) {
        MarketModel marketModel = this.markets.get(position);
        vh.position = position;

        String status = marketModel.getStatus();
        //调整ImageView的高度
        int spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        vh.photo.measure(spec, spec);
        int h = vh.photo.getMeasuredHeight();
        int w = vh.photo.getMeasuredWidth();
        int height = w * 246/679;
        // Keeps MATCH_PARENT width with the computed height. The params are built for a
        // RelativeLayout parent.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
        vh.photo.setLayoutParams(layoutParams);

        // Status "1" shows the ended icon and reveals the end overlay. Any other status shows the
        // ongoing icon and hides the overlay, which also resets a recycled row.
        if (status.equals("1")) {
            vh.statusIcon.setImageResource(R.drawable.activity_end);
            vh.endLayout.setVisibility(View.VISIBLE);
        } else {
            vh.statusIcon.setImageResource(R.drawable.activity_doing);
            vh.endLayout.setVisibility(View.GONE);
        }
        vh.nameText.setText(marketModel.getActivity_name());
        // Both dates go through DateUtil.toChineseDate and are joined with a dash.
        String time = DateUtil.toChineseDate(marketModel.getBegin_date()) + "-" + DateUtil.toChineseDate(marketModel.getEnd_date());
        vh.timeText.setText(time);
        vh.instructionText.setText(marketModel.getCommon());

        // Gives default_official_activity to the loader as its fallback, and onLoadingComplete
        // also sets that drawable when a load finishes with a null bitmap. The other callbacks do
        // nothing.
        ImageLoadUtil.loadImage(vh.photo, marketModel.getActivity_picture_url(), new com.nostra13.universalimageloader.core.listener.ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String imageUri, View view) {

            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                if (loadedImage == null) {
                    vh.photo.setImageResource(R.drawable.default_official_activity);
                }
            }

            @Override
            public void onLoadingCancelled(String imageUri, View view) {

            }
        }, R.drawable.default_official_activity);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindMarket((MarketViewHolder) holder, position);
    }

    @Override
    public int getItemCount() {
        return this.markets.size();
    }

    /**
     * Receives the adapter position of the tapped row.
     */
    public interface OnActivityClickListener {
        void onItemClick(int position);
    }

    class MarketViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        /**
         * Row index set on every bind and read by onClick.
         */
        public int position;

        public TextView nameText;
        public ImageView statusIcon;
        public LinearLayout endLayout;
        public TextView timeText;
        public ImageView photo;
        public TextView instructionText;

        public MarketViewHolder(View itemView) {
            super(itemView);

            nameText = (TextView) itemView.findViewById(R.id.activity_name);
            statusIcon = (ImageView) itemView.findViewById(R.id.iv_status);
            endLayout = (LinearLayout) itemView.findViewById(R.id.end_layout);
            timeText = (TextView) itemView.findViewById(R.id.activity_time);
            photo = (ImageView) itemView.findViewById(R.id.activity_photo);
            instructionText = (TextView) itemView.findViewById(R.id.tv_instruction);

            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Taps are ignored while no listener is set.
            if (listener != null) {
                listener.onItemClick(position);
            }
        }
    }
}
