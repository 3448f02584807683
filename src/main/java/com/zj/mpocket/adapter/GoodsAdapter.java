/*
 * Shows goods in a RecyclerView, one row per OrderGoodsContent, and passes taps on a row's delete,
 * edit, ground and content areas to an optional OnGoodsClickListener. Each GoodsViewHolder finds
 * its views and wires its click handlers once, when it is created. bindGoodsHolder then fills in
 * the name, prices and image, and stores the row index in the holder. Every click handler reads
 * that stored index, so a callback gets the position the row was last bound at.
 */
package com.zj.mpocket.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zj.mpocket.R;
import com.zj.mpocket.model.OrderGoodsContent;
import com.zj.mpocket.utils.ImageLoadUtil;
import com.zj.mpocket.utils.SharedPrefsUtil;
import com.zj.mpocket.utils.StringUtil;
import com.zj.mpocket.view.RadiusImageWidget;

import java.util.List;

/**
 * 商品适配器
 *
 */
public class GoodsAdapter extends RecyclerView.Adapter {
	Context context;
	/**
	 * Held by reference and read on every bind and count, so the adapter always draws the caller's
	 * current list.
	 */
	List<OrderGoodsContent> goods;
	/**
	 * Read only in the holder constructor, where it shows or hides the edit area of each new row.
	 */
	boolean showEdit;
	/**
	 * May stay null; every handler checks it before calling back.
	 */
	private OnGoodsClickListener listener;

	public GoodsAdapter(Context context, List<OrderGoodsContent> goods,
			boolean show) {
		this.goods = goods;
		this.context = context;
		this.showEdit = show;
	}

	public void setOnGoodsClickListener(OnGoodsClickListener listener) {
		this.listener = listener;
	}

	public interface OnGoodsClickListener {
		void onDeleteClick(int position);

		void onGroundClick(int position);

		void onEditClick(int position);

		void onContentClick(int position);
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,
			int viewType) {
		return createGoodsHolder(parent, viewType);
	}

	/**
	 * The row is inflated without a parent, so the root params from its layout are not applied.
	 * The explicit params make it fill the width and wrap its height.
	 */
	public GoodsViewHolder createGoodsHolder(ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(context).inflate(
				R.layout.item_order_content, null);
		view.setLayoutParams(new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		return new GoodsViewHolder(view);
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder,
			int position) {
		bindGoodsHolder((GoodsViewHolder) holder, position);
	}

	/**
	 * Every field comes from goods.get(position), so the position must lie inside the list.
	 */
	public void bindGoodsHolder(GoodsViewHolder holder, int position) {
		holder.position = position;
		holder.nameText.setText(goods.get(position).getDishes_name());
		holder.descText.setText(goods.get(position).getDishes_desc());

		// The old price line appears only when a price is present, and it is drawn struck through.
		// With no price the line is removed from the layout.
		if (!StringUtil.isBlank(goods.get(position).getPrice())) {
			holder.oldPriceText.setVisibility(View.VISIBLE);
			holder.oldPriceText.setText("¥ "
					+ StringUtil.formatTwoDecimals(goods.get(position)
							.getPrice()));
			// Strike-through is added to the existing paint flags, so any other flags on
			// this paint are kept.
			holder.oldPriceText.getPaint().setFlags(holder.oldPriceText.getPaint().getFlags()
					| Paint.STRIKE_THRU_TEXT_FLAG);
		} else {
			holder.oldPriceText.setVisibility(View.GONE);
		}

		holder.priceText.setText("¥ "
				+ StringUtil.formatTwoDecimals(goods.get(position)
						.getSale_price()));
		// Read on every bind; it is used only to build a full address for image paths that do not
		// start with "http".
		String imageHead = SharedPrefsUtil.getString2(context,
				"user_info_gd_pu", Context.MODE_PRIVATE,
				"cos_PATH_PUB", null);
		if (!StringUtil.isBlank(goods.get(position).getDishes_img())) {
			boolean isUrl = goods.get(position).getDishes_img()
					.startsWith("http");
			if (isUrl) {
				ImageLoadUtil.loadImage(holder.dishImage, goods.get(position)
						.getDishes_img(), R.drawable.order_item_img);
				holder.dishImage.setBorderWidthDP(0);
				holder.dishImage.setCornerRadii(5, 5, 5, 5);
			} else {

				ImageLoadUtil.loadImage(holder.dishImage, "http://"
						+ imageHead + goods.get(position).getDishes_img(),
						R.drawable.order_item_img);
				holder.dishImage.setBorderWidthDP(0);
				holder.dishImage.setCornerRadii(5, 5, 5, 5);

			}

		} else {
			// A blank path shows the placeholder drawable.
			holder.dishImage.setImageResource(R.drawable.order_item_img);
		}

	}

	@Override
	public int getItemCount() {
		return goods.size();
	}

	class GoodsViewHolder extends RecyclerView.ViewHolder implements
			View.OnClickListener {
		public int position;
		public LinearLayout deleteLayout;
		public LinearLayout editLayout;
		public LinearLayout groundLayout;
		private LinearLayout editContainer; // 编辑区域
		public TextView nameText;
		public TextView descText;
		public TextView groundText;
		public ImageView groundIcon;
		public TextView oldPriceText;
		public TextView priceText;

		public RadiusImageWidget dishImage;
		private LinearLayout contentLayout;

		public GoodsViewHolder(View itemView) {
			super(itemView);
			deleteLayout = (LinearLayout) itemView
					.findViewById(R.id.lin_delete);
			editLayout = (LinearLayout) itemView.findViewById(R.id.edit_lin);
			groundLayout = (LinearLayout) itemView
					.findViewById(R.id.lin_ground);
			nameText = (TextView) itemView.findViewById(R.id.dishes_name);
			descText = (TextView) itemView.findViewById(R.id.dishes_desc);
			groundText = (TextView) itemView.findViewById(R.id.tv_grounding);
			groundIcon = (ImageView) itemView.findViewById(R.id.im_grounding);
			oldPriceText = (TextView) itemView.findViewById(R.id.price_yu);
			priceText = (TextView) itemView.findViewById(R.id.price);
			dishImage = (RadiusImageWidget) itemView
					.findViewById(R.id.dishes_img);
			editContainer = (LinearLayout) itemView.findViewById(R.id.lin_edit);
			contentLayout = (LinearLayout) itemView
					.findViewById(R.id.lin_content);
			// Runs once per holder, so the edit area follows showEdit as it stood when the holder
			// was created.
			if (showEdit) {
				editContainer.setVisibility(View.VISIBLE);
			} else {
				editContainer.setVisibility(View.GONE);
			}
			deleteLayout.setOnClickListener(this);
			editLayout.setOnClickListener(this);
			groundLayout.setOnClickListener(this);
			// The content area has its own listener. The three action areas share this holder's
			// onClick, which picks the callback by view id.
			contentLayout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (listener != null) {
						listener.onContentClick(position);
					}
				}
			});
		}

		/**
		 * Ids other than the three action areas are ignored.
		 */
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.lin_delete:
				if (listener != null) {
					listener.onDeleteClick(position);
				}
				break;
			case R.id.edit_lin:
				if (listener != null) {
					listener.onEditClick(position);
				}
				break;
			case R.id.lin_ground:
				if (listener != null) {
					listener.onGroundClick(position);
				}
				break;
			}
		}
	}
}
