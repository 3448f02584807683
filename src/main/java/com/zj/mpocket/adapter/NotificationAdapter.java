/*
 * Binds a list of PushMessageModel items into RecyclerView rows that show text, creation time and
 * a detail label whose visibility depends on the message type. Rows are inflated in
 * onCreateViewHolder and filled in onBindViewHolder. Each holder's click reports its last bound
 * position through the optional OnItemClickListener. The adapter holds the list reference it was
 * given and can swap it via updateItems.
 */
package com.zj.mpocket.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zj.mpocket.R;
import com.zj.mpocket.model.PushMessageModel;
import com.zj.mpocket.utils.StringUtil;

import java.util.List;

public class NotificationAdapter extends RecyclerView.Adapter {
    public interface OnItemClickListener{
        void onItemClick(int index);
    }

    private List<PushMessageModel> items;
    private OnItemClickListener listener;

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public NotificationAdapter(List<PushMessageModel> objects){
        items = objects;
    }

    /**
     * Null or empty input is ignored, so the current list stays. Otherwise only the reference is
     * replaced, and no change notification is sent from here.
     */
    public void updateItems(List<PushMessageModel> models) {
        if (models != null && models.size() > 0) {
            items = models;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row is inflated without a parent, so the root's XML layout params are not applied.
        // The next line sets full width and wrapped height instead.
        View convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_notification_cell,null);
        convertView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new NotificationViewHolder(convertView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        NotificationViewHolder notificationViewHolder = (NotificationViewHolder) holder;
        // Stored on every bind because holders are recycled. The click listener reads this field,
        // so it reports the row last bound, not the one at creation.
        notificationViewHolder.position = position;

        PushMessageModel model = items.get(position);
        notificationViewHolder.contentText.setText(model.getText());
        notificationViewHolder.timeText.setText(model.getCreateTime());
        // msgType must be a numeric string; a non-numeric value makes parseInt throw during
        // binding. For example, "9" with a blank URL hides the detail text, "9" with a URL shows
        // it, and "3" shows it.
        int msgType = Integer.parseInt(model.getMsgType());
        if (msgType == 5 || msgType == 6 || (msgType == 9 && StringUtil.isBlank(model.getUrl()))
                || msgType == 7 || msgType == 2) {
            notificationViewHolder.detailText.setVisibility(View.GONE);
        } else {
            notificationViewHolder.detailText.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    class NotificationViewHolder extends RecyclerView.ViewHolder {
        public TextView contentText;
        public TextView timeText;
        public TextView detailText;
        public int position;

        public NotificationViewHolder(View itemView) {
            super(itemView);
            contentText = (TextView) itemView.findViewById(R.id.tv_info);
            timeText = (TextView) itemView.findViewById(R.id.tv_time);
            detailText = (TextView) itemView.findViewById(R.id.tv_detail);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clicks are ignored until setListener provides a listener.
                    if (listener != null) {
                        listener.onItemClick(position);
                    }
                }
            });
        }
    }
}
