/*
 * Lists plain strings as one-line rows in a RecyclerView. Each row's tap is reported by position
 * to an optional listener set via setListener.
 */
package com.zj.mpocket.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zj.mpocket.R;

import java.util.List;

public class MemberManagerAdapter extends RecyclerView.Adapter {
	public Context context;
	/**
	 * Held by reference and must be non-null, because getItemCount reads its size directly.
	 */
	public List<String> items;
	private OnManagerClickListener listener;

	public interface OnManagerClickListener {
		public void onItemClick(int position);
	}

	public void setListener(OnManagerClickListener listener) {
		this.listener = listener;
	}

	public MemberManagerAdapter(Context context, List<String> items) {
		this.context = context;
		this.items = items;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
		return createHolder(viewGroup, i);
	}

	public ManagerHolder createHolder(ViewGroup container, int position) {
		View view = LayoutInflater.from(context).inflate(R.layout.member_manager_adapter, null);
		return new ManagerHolder(view);
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
		bindHolder((ManagerHolder) viewHolder, i);
	}

	public void bindHolder(ManagerHolder aHolder, int position) {
		// Saved so the click handler, which is created once per holder, reports the row this
		// holder currently shows.
		aHolder.position = position;
		aHolder.nameView.setText(items.get(position));
	}

	@Override
	public int getItemCount() {
		return items.size();
	}

	class ManagerHolder extends RecyclerView.ViewHolder {
		public int position;
		public TextView nameView;

		public ManagerHolder(View itemView) {
			super(itemView);
			nameView = (TextView) itemView.findViewById(R.id.text_name);
			// A listener set after holders exist still takes effect, because the field is read
			// when the tap happens.
			itemView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					if (listener != null) {
						listener.onItemClick(position);
					}
				}
			});
		}

	}
}
