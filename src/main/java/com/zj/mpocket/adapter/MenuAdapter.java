/*
 * Lists menu categories by type name. The entry at selectedPosition gets the checked colour and
 * every other entry the normal black colour. A row tap calls the listener with the row's bound
 * position and then records that position as selected. The colours change only when rows are bound
 * again, for example after the caller notifies the adapter.
 */
package com.zj.mpocket.adapter;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zj.mpocket.R;
import com.zj.mpocket.model.MenuInfo;

import java.util.List;

/**
 * 分类适配器
 *
 */
public class MenuAdapter extends RecyclerView.Adapter {
	Context context;
	List<MenuInfo> menus;
	private OnMenuClickListener listener;
	/**
	 * Starts at 0, so the first entry is highlighted until another position is set.
	 */
	int selectedPosition;  //选中的位置

	/**
	 * Only stores the value; rows repaint on their next bind.
	 */
	public void setSelectedPosition(int selectedPosition) {
		this.selectedPosition = selectedPosition;
	}

	public MenuAdapter(Context context, List<MenuInfo> menus) {
		this.menus = menus;
		this.context = context;
	}

	public interface OnMenuClickListener {
		void onItemClick(int position);
	}

	public void setOnMenuClickListener(OnMenuClickListener listener) {
		this.listener = listener;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,
			int viewType) {
		return createMenuHolder(parent, viewType);
	}

	public MenuViewHolder createMenuHolder(ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(context).inflate(
				R.layout.item_order_main, null);
		view.setLayoutParams(new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		return new MenuViewHolder(view);
	}

	@TargetApi(Build.VERSION_CODES.M)
	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder,
			int position) {
		bindMenuHolder((MenuViewHolder) holder, position);
	}

	@TargetApi(Build.VERSION_CODES.M)
	public void bindMenuHolder(MenuViewHolder holder, int position) {
		// The colour is set on every bind because a recycled holder keeps the colour of the row it
		// last showed.
		if (selectedPosition == position) {
			holder.nameText.setTextColor(context.getResources().getColor(
					R.color.classification_checked));
		} else {
			holder.nameText.setTextColor(context.getResources().getColor(
					R.color.main_black));
		}
		holder.position = position;
		holder.nameText.setText(menus.get(position).getTypeName());
	}

	@Override
	public int getItemCount() {
		return menus.size();
	}

	class MenuViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
		public int position;
		public TextView nameText;

		public MenuViewHolder(View itemView) {
			super(itemView);
			nameText = (TextView) itemView.findViewById(R.id.classification);
			itemView.setOnClickListener(this);
		}

		@Override
		public void onClick(View v) {
			// The selection is recorded only when a listener is set.
			if (listener != null) {
				listener.onItemClick(position);
				selectedPosition = position;
			}
		}
	}
}
