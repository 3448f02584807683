/*
 * Lists strings in a popup-style ListView. Tapping a row's text reports a click, and tapping its
 * delete icon reports a delete, both by position, to the listener given at construction. setItems
 * swaps the array and refreshes the list. getView inflates a new row for every call, so the click
 * handlers always capture the current position.
 */
package com.zj.mpocket.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zj.mpocket.R;

public class PopListAdapter extends BaseAdapter {

    public interface OnItemActionListener {
        void onItemDelete(int position);

        void onItemClick(int position);
    }

    public OnItemActionListener listener;
    private String[] items;
    private LayoutInflater inflater;
    private Context context;

    /**
     * The listener is called without a null check, so it must be non-null before any row is
     * tapped.
     */
    public PopListAdapter(Context context, final String[] items, OnItemActionListener listener) {
        this.listener = listener;
        this.context = context;
        inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.items = items;
    }

    public void setItems(String[] items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // items must be non-null; an empty array gives zero rows.
        return items.length;
    }

    @Override
    public Object getItem(int i) {
        // Returns the position itself, boxed as an Integer, not the string at that position.
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        View pop_item = inflater.inflate(R.layout.pop_list_item, null);

        TextView tv_pop_item = (TextView) pop_item.findViewById(R.id.grid_item_tv);
        ImageView delete = (ImageView) pop_item.findViewById(R.id.delete_img);
        tv_pop_item.setText(items[position]);

        tv_pop_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onItemClick(position);
            }
        });
        delete.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                listener.onItemDelete(position);
            }
        });
        return pop_item;
    }
}
