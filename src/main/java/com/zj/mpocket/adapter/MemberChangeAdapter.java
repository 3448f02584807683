/*
 * Shows rows in a RecyclerView where each row is a list of strings, drawn as a stack of child
 * views inside the row's LinearLayout. The type fixed at construction, 1 to 4, picks the item
 * layout each string is inflated into; any other type leaves rows empty. Holders record their
 * bound position, and a row tap passes it to the row listener when one is present.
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

import java.util.List;

public class MemberChangeAdapter extends RecyclerView.Adapter {
    public Context context;
    /**
     * Each inner list becomes one row, and each string in it becomes one child view of that row.
     */
    public List<List<String>> rows;
    private OnRowClickListener listener;
    /**
     * Selects the child layout: 1 uses member_change_item, 2 member_xf_item, 3 member_jf_item and
     * 4 member_hb_item.
     */
    private int type;

    public interface OnRowClickListener {
        public void onRowClick(int position);
    }

    public MemberChangeAdapter(Context context, List<List<String>> rows, int type) {
        this.context = context;
        this.rows = rows;
        this.type = type;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return createHolder(viewGroup, i);
    }

    public ChangeHolder createHolder(ViewGroup container, int position) {
        // Inflated through the adapter's context with no parent, so root layout attributes from
        // the XML are not applied as layout params.
        View view = LayoutInflater.from(context).inflate(R.layout.member_change_list_adapter, null);
        return new ChangeHolder(view);
    }
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        bindHolder((ChangeHolder) viewHolder, i);
    }

    public void bindHolder(ChangeHolder aHolder, int position) {
        aHolder.position = position;
        // Clearing first matters because holders are recycled. Without it, a holder that showed a
        // row of 3 strings and is rebound to a row of 2 would show 5 children.
        aHolder.container.removeAllViews();
        if (type == 1) {
            List<String> list = rows.get(position);
            // Child views are appended to the container after it has been cleared.
            for (String date : list) {
                View listItem = LayoutInflater.from(context).inflate(R.layout.member_change_item, null);
                TextView text = (TextView) listItem.findViewById(R.id.jf_time);
                text.setText(date);
                aHolder.container.addView(listItem);
            }
        } else if (type == 2) {
            // Same loop as type 1; only the inflated layout differs.
            List<String> list = rows.get(position);
            for (String date : list) {
                View listItem = LayoutInflater.from(context).inflate(R.layout.member_xf_item, null);
                TextView text = (TextView) listItem.findViewById(R.id.jf_time);
                text.setText(date);
                aHolder.container.addView(listItem);
            }
        } else if (type == 3) {
            List<String> list = rows.get(position);
            for (String date : list) {
                // Only the jf_time view receives the string.
                View listItem = LayoutInflater.from(context).inflate(R.layout.member_jf_item, null);
                TextView text1 = (TextView) listItem.findViewById(R.id.jf_time);
                TextView text2 = (TextView) listItem.findViewById(R.id.jf_change);
                text1.setText(date);
                aHolder.container.addView(listItem);
            }
        } else if (type == 4) {
            List<String> list = rows.get(position);
            for (String date : list) {
                View listItem = LayoutInflater.from(context).inflate(R.layout.member_hb_item, null);
                TextView text1 = (TextView) listItem.findViewById(R.id.jf_time);
                TextView text2 = (TextView) listItem.findViewById(R.id.jf_change);
                text1.setText(date);
                aHolder.container.addView(listItem);
            }
        }
    }

    @Override
    public int getItemCount() {
        // rows must be non-null, since its size is read directly.
        return rows.size();
    }

    class ChangeHolder extends RecyclerView.ViewHolder {
        public int position;
        public LinearLayout container;

        public ChangeHolder(View itemView) {
            super(itemView);
            container = (LinearLayout) itemView.findViewById(R.id.lin_list);
            // Taps report the position stored at the last bind; with no listener they are ignored.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        listener.onRowClick(position);
                    }
                }
            });
        }

    }
}
