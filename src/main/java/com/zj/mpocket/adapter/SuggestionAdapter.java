/*
 * Lists submitted feedback entries with their content, edit time and a colored status label.
 * onBindViewHolder turns the status code into a label text and a text color. The holder reports
 * its last bound position to the listener set through setOnItemClickListener.
 */
package com.zj.mpocket.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zj.mpocket.R;
import com.zj.mpocket.model.Suggestion;
import com.zj.mpocket.utils.DateUtil;
import com.zj.mpocket.utils.StringUtil;

import java.util.List;

public class SuggestionAdapter extends RecyclerView.Adapter<SuggestionAdapter.SuggestionViewHolder> {

    List<Suggestion> suggestions;
    private SuggestionClickListener listener;
    Context context;
    public SuggestionAdapter(Context context, List<Suggestion> suggestions) {
        this.context = context;
        this.suggestions = suggestions;
    }

    class SuggestionViewHolder extends RecyclerView.ViewHolder {
        TextView contentView;
        TextView timeView;
        TextView statusView;

        int position;

        public SuggestionViewHolder(View itemView) {
            super(itemView);
            contentView = (TextView)itemView.findViewById(R.id.tv_content);
            timeView = (TextView)itemView.findViewById(R.id.tv_time);
            statusView = (TextView)itemView.findViewById(R.id.tv_status);
            // The listener covers the whole row and reads the position field at tap time, so
            // reused rows report their current entry.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onItemClick(position);
                    }
                }
            });
        }
    }

    @Override
    public SuggestionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with no parent, so the root size attributes are replaced by full width and
        // content height on the next line.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_suggestion, null);
        itemView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        SuggestionViewHolder viewHolder = new SuggestionViewHolder(itemView);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(SuggestionViewHolder holder, int position) {
        holder.position = position;
        Suggestion suggestion = suggestions.get(position);
        holder.contentView.setText(suggestion.getContent());
        String editTime = suggestion.getEditTime();
        // A blank edit time clears the time view. Otherwise the compact timestamp is
        // shown as "yyyy-MM-dd HH:mm".
        if (!StringUtil.isBlank(editTime)) {
            holder.timeView.setText(DateUtil.convertFromCompact("yyyy-MM-dd HH:mm",editTime));
        } else {
            holder.timeView.setText(null);
        }

        String status = suggestion.getStatus();
        String statusStr = null;
        // Default color. It is kept, along with a null label, when the status is none of "0", "1"
        // or "2", which leaves the status view blank.
        int col = context.getResources().getColor(R.color.col_5fac47);
        //状态（0:待处理, 1:处理中 2:已解决）
        if (status.equals("0")) {
            statusStr = "待处理";
            col = context.getResources().getColor(R.color.col_ea5b1c);
        } else if (status.equals("1")) {
            statusStr = "处理中";
            col = context.getResources().getColor(R.color.col_f1d76c);
        } else if (status.equals("2")) {
            statusStr = "已解决";
            col = context.getResources().getColor(R.color.col_5fac47);
        }
        holder.statusView.setText(statusStr);
        holder.statusView.setTextColor(col);
    }

    @Override
    public int getItemCount() {
        return suggestions.size();
    }

    /**
     * Swaps the list without notifying; the view updates only after a notify call.
     */
    public void setSuggestions(List<Suggestion> suggestions) {
        this.suggestions = suggestions;
    }

    public interface SuggestionClickListener{
        void onItemClick(int position);
    }

    public void setOnItemClickListener(SuggestionClickListener listener) {
        this.listener = listener;
    }

}
