/*
 * Lists tables with their name, creation time and a state icon, and passes row taps to an optional
 * OnTableClickListener. Binding stores the row index in the holder, and the holder's click handler
 * passes that index on. setTables swaps the list the adapter reads but leaves redrawing to the
 * caller.
 */
package com.zj.mpocket.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zj.mpocket.R;
import com.zj.mpocket.model.Table;
import com.zj.mpocket.utils.DateUtil;

import java.util.List;

/**
 * 桌台适配器
 *
 */
public class TableAdapter extends RecyclerView.Adapter {
	Context context;
	/**
	 * Read on every bind and count; replaced only through setTables.
	 */
	List<Table> tables;
	boolean selectable;
	private OnTableClickListener listener;
	public TableAdapter(Context context,
			List<Table> tables,boolean selectable) {
		this.tables = tables;
		this.context = context;
		this.selectable = selectable;
	}

	public void setOnTableClickListener(OnTableClickListener listener) {
		this.listener = listener;
	}

	public interface OnTableClickListener {
		void onTableClick(int position);
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,
			int viewType) {
		return createTableHolder(parent, viewType);
	}

	/**
	 * Inflated without a parent, so the width and height are set here: full width, wrapped height.
	 */
	public TableViewHolder createTableHolder(ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(context).inflate(
				R.layout.item_order_table_content, null);
		view.setLayoutParams(new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		return new TableViewHolder(view);
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder,
			int position) {
		bindTableHolder((TableViewHolder) holder, position);
	}

	public void bindTableHolder(TableViewHolder holder, int position) {
		holder.position = position;
		Table tbl = tables.get(position);
		holder.nameText.setText(tbl.getName());
		// The creation time goes through DateUtil.toMinutesDashed for display.
		holder.timeText.setText(DateUtil.toMinutesDashed(tbl
				.getCreate_time()));
		// Only the exact string "1" picks the fail icon; null or any other value shows the success
		// icon. Comparing from the constant means a null value does not throw.
		if ("1".equals(tbl.getIs_download())) {
			holder.stateIcon.setImageResource(R.drawable.table_item_fail);
		} else {
			holder.stateIcon.setImageResource(R.drawable.table_item_succ);
		}
	}

	/**
	 * Only replaces the reference; the caller must notify the adapter for the rows to change.
	 */
	public void setTables(List<Table> tables) {
		this.tables = tables;
	}

	@Override
	public int getItemCount() {
		return tables.size();
	}

	class TableViewHolder extends RecyclerView.ViewHolder implements
			View.OnClickListener {
		public int position;
		public TextView nameText;
		public TextView timeText;
		public ImageView stateIcon;

		public TableViewHolder(View itemView) {
			super(itemView);
			nameText = (TextView) itemView.findViewById(R.id.table_name);
			timeText = (TextView) itemView.findViewById(R.id.table_time);
			stateIcon = (ImageView) itemView.findViewById(R.id.table_state);
			// The whole row is the click target.
			itemView.setOnClickListener(this);

		}

		@Override
		public void onClick(View v) {
			// Nothing happens when no listener is set.
			if (listener != null) {
				listener.onTableClick(position);
			}
		}
	}
}
