/*
 * Backs a single-choice list of names drawn as check boxes, keeping one Boolean per name in
 * checkedStates. Every name starts unchecked. Checking a box clears all states, sets that index
 * and redraws, so at most one entry shows as checked. Unchecking leaves every entry false, so a
 * caller reading getCheckedStates may find no choice.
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

public class SingleSelectAdapter extends BaseAdapter {
	private Context context;
	private List<String> names;
	private List<Boolean> checkedStates = new ArrayList<Boolean>();

	/**
	 * Adds one false per name, so nothing is selected at first.
	 */
	public SingleSelectAdapter(Context context, List<String> names) {
		this.context = context;
		this.names = names;
		if (checkedStates.size() > 0) {
			checkedStates.clear();
		}
		for (String name : names) {
			checkedStates.add(false);
		}
	}

	/**
	 * Returns the live list, so the caller sees later changes, and its own edits change what is
	 * drawn.
	 */
	public List<Boolean> getCheckedStates() {
		return checkedStates;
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
		final String name = names.get(position);
		CheckBoxHolder holder = null;
		if (convertView == null) {
			holder = new CheckBoxHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_grid_pay_target, null);
			holder.checkBox = (CheckBox) convertView.findViewById(R.id.name);
			convertView.setTag(holder);
		} else {
			holder = (CheckBoxHolder) convertView.getTag();
		}
		boolean isChecked = checkedStates.get(position);
		// Detaching the listener first keeps setChecked on a recycled box from changing another
		// position's state.
		holder.checkBox.setOnCheckedChangeListener(null);
		holder.checkBox.setChecked(isChecked);
		holder.checkBox.setText(name);
		holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if (isChecked) {
					// only one item may be checked at a time
					for (int i = 0; i < checkedStates.size(); i++) {
						checkedStates.set(i, false);
					}
					checkedStates.set(position, isChecked);
					// The redraw unchecks any other box still shown as checked.
					notifyDataSetChanged();
				} else {
					checkedStates.set(position, isChecked);
				}
			}
		});

		return convertView;
	}

	static class CheckBoxHolder {
		public CheckBox checkBox;
	}
}
