/*
 * Shows name/value pairs in a ListView, using one of two row layouts chosen once by the mode
 * passed at construction. Rows are recycled through a view tag that holds the two text views. Each
 * getView call fills both texts from the item at that position.
 */
package com.zj.mpocket.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zj.mpocket.R;
import com.zj.mpocket.model.LoanShowItem;

import java.util.ArrayList;
import java.util.List;

public class LoanShowAdapter extends BaseAdapter {

    private List<LoanShowItem> items = new ArrayList<>();
    private LayoutInflater inflater;
    /**
     * 0 selects the apply-info layout; any other value selects the approval-info layout.
     */
    private int mode;
    private int extraValue;

    public LoanShowAdapter(Context context, List<LoanShowItem> items, int extraValue, int mode) {
        inflater = LayoutInflater.from(context);
        this.items = items;
        this.mode = mode;
        this.extraValue = extraValue;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        // Positions at or past the end return null instead of throwing; negative positions still
        // reach List.get.
        if (position >= items.size()) {
            return null;
        }
        return items.get(position);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LoanShowHolder holder;
        // mode never changes after construction, so a recycled view always has the layout this
        // adapter would inflate, and its tag can be reused directly.
        if (convertView == null) {
            holder = new LoanShowHolder();
            if (mode == 0) {
                convertView = inflater.inflate(R.layout.list_loan_apply_info_rong, null);
            } else {
                convertView = inflater.inflate(R.layout.list_loan_approval_info_rong, null);
            }
            holder.nameView = (TextView) convertView.findViewById(R.id.tv_name);
            holder.valueView = (TextView) convertView.findViewById(R.id.tv_value);
            convertView.setTag(holder);
        } else {
            holder = (LoanShowHolder) convertView.getTag();
        }
        holder.nameView.setText(items.get(position).getText_name());
        holder.valueView.setText(items.get(position).getText_value());
        return convertView;
    }

    public class LoanShowHolder {
        public TextView nameView, valueView;
    }
}
