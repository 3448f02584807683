/*
 * Shows named checkboxes whose ticks are kept in a boolean list parallel to the names. Ticking one
 * box unticks all the others. getView rebinds each recycled checkbox from that list and installs a
 * listener that rewrites the list on each change. Callers read the result through
 * getCheckedStates.
 */
package com.zj.mpocket.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.zj.mpocket.R;

import java.util.ArrayList;
import java.util.List;

public class PayTargetAdapter extends BaseAdapter {

    private Context context;
    private List<String> names;

    private List<Boolean> checkedStates = new ArrayList<>();

    public PayTargetAdapter(Context context, List<String> names) {
        this.context = context;
        this.names = names;

        if (checkedStates.size() > 0) {
            checkedStates.clear();
        }

        // One false entry per name, so positions in checkedStates line up with names and nothing
        // starts ticked.
        for (String ignored : names) {
            checkedStates.add(false);
        }
    }

    @Override
    public int getCount() {
        return names.size();
    }

    @Override
    public Object getItem(int position) {
        return names.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        CheckBoxViewHolder holder;

        View view;

        String name = names.get(position);

        if (convertView == null) {
            holder = new CheckBoxViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.item_grid_pay_target,null);

            holder.checkBox = (CheckBox)view.findViewById(R.id.name);

            view.setTag(holder);
        } else {
            holder = (CheckBoxViewHolder) convertView.getTag();
            view = convertView;
        }

        boolean checked = checkedStates.get(position);
        // Clears the old listener first. Otherwise setChecked on a recycled box would fire the
        // listener left from its previous position and write into the wrong entry.
        holder.checkBox.setOnCheckedChangeListener(null);
        holder.checkBox.setChecked(checked);
        holder.checkBox.setText(name);
        holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Ticking clears every entry and then sets this one, e.g. [false, true, false]
                // ticked at 2 becomes [false, false, true]. notifyDataSetChanged then redraws, so
                // the box at 1 shows unticked. Unticking changes only this entry, so no redraw is
                // needed.
                if (isChecked) {
                    for (int i = 0; i < checkedStates.size(); i++) {
                        checkedStates.set(i, false);
                    }
                    checkedStates.set(position, isChecked);
                    notifyDataSetChanged();
                } else {
                    checkedStates.set(position, isChecked);
                }
            }
        });

        return view;
    }

    static class CheckBoxViewHolder {
        public CheckBox checkBox;
    }

    /**
     * Returns the live list the listeners write into, not a copy.
     */
    public List<Boolean> getCheckedStates() {
        return checkedStates;
    }

    /**
     * The replacement needs one entry per name, since getView and the listeners index it by
     * position.
     */
    public void setCheckedStates(List<Boolean> checkedStates) {
        this.checkedStates = checkedStates;
    }
}
