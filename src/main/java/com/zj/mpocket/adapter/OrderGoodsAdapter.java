/*
 * Lists goods in a RecyclerView: name, description, sale price, an optional struck-through
 * original price and an image, with per-row edit, delete and listing buttons. bindGoods fills a
 * holder and records its row index. The holder routes delete, edit and listing taps through one
 * onClick switch and content taps through a separate listener, each reporting that index to the
 * optional OnGoodsActionListener. The editable flag from the constructor decides, per holder,
 * whether the button strip is shown. Image paths that do not start with "http" are completed with
 * a prefix read from shared preferences.
 */
package com.zj.mpocket.adapter;

import android.content.Context;
import android.graphics.Color;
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

public class OrderGoodsAdapter extends RecyclerView.Adapter {

    Context context;
    List<OrderGoodsContent> goods;
    /**
     * Read only in the holder constructor, so it takes effect as each holder is built.
     */
    boolean editable;

    private OnGoodsActionListener listener;

    public interface OnGoodsActionListener {
        void onEdit(int position);
        void onDelete(int position);
        void onGround(int position);
        void onContentClick(int position);
    }

    public void setListener(OnGoodsActionListener listener) {
        this.listener = listener;
    }

    public OrderGoodsAdapter(Context context, List<OrderGoodsContent> goods, boolean editable) {
        this.goods = goods;
        this.context = context;
        this.editable = editable;
    }

    public void setGoods(List<OrderGoodsContent> goods) {
        this.goods = goods;
    }

    public GoodsViewHolder createHolder(ViewGroup parent, int viewType) {
        // Inflates with the adapter's context rather than the parent's, and without a parent, so
        // the row gets the full-width, content-height params set next.
        LayoutInflater inflater = LayoutInflater.from(this.context);
        View rootView = inflater.inflate(R.layout.item_order_content, null);
        rootView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new GoodsViewHolder(rootView);
    }

    public void bindGoods(GoodsViewHolder holder, int position) {
        holder.position = position;

        holder.nameText.setText(this.goods.get(position).getDishes_name());
        holder.descText.setText(this.goods.get(position).getDishes_desc());
        // The original price appears only when getPrice is not blank, shown as "¥ " followed by
        // the StringUtil.formatTwoDecimals output.
        if (!StringUtil.isBlank(this.goods.get(position).getPrice())) {
            holder.priceYuText.setVisibility(View.VISIBLE);
            holder.priceYuText.setText("\u00a5 " + StringUtil.formatTwoDecimals(this.goods.get(position).getPrice()));
            // Strike-through is added to the paint's existing flags. The flag then stays on the
            // reused view, which is hidden whenever there is no original price.
            holder.priceYuText.getPaint().setFlags(holder.priceYuText.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        } else {
            holder.priceYuText.setVisibility(View.GONE);
        }
        holder.priceText.setText("\u00a5 " + StringUtil.formatTwoDecimals(this.goods.get(position).getSale_price()));
        // Status "0" hides delete and edit and shows the 下架 label with the put_under icon. Any
        // other status shows both buttons with the 上架 label and the put_add icon. Both branches
        // set every affected view, so a recycled row is fully reset.
        if (this.goods.get(position).getDishes_status().equals("0")) {
            holder.deleteLayout.setVisibility(View.GONE);
            holder.editLayout.setVisibility(View.GONE);
            holder.groundText.setText("下架");
            holder.groundIcon.setBackgroundResource(R.drawable.put_under);
        } else {
            holder.deleteLayout.setVisibility(View.VISIBLE);
            holder.editLayout.setVisibility(View.VISIBLE);
            holder.groundText.setText("上架");
            holder.groundIcon.setBackgroundResource(R.drawable.put_add);
        }
        //获取图片地址前缀
        String lanUrl = SharedPrefsUtil.getString2(this.context, "user_info_gd_pu", Context.MODE_PRIVATE, "cos_PATH_PUB", null);
        if (!StringUtil.isBlank(this.goods.get(position).getDishes_img())) {
            if (this.goods.get(position).getDishes_img().startsWith("http")) {
                ImageLoadUtil.loadImage(holder.image, this.goods.get(position).getDishes_img(), R.drawable.order_item_img);
                holder.image.setBorderWidthDP(0);
                holder.image.setCornerRadii(5,5,5,5);
            } else {
                ImageLoadUtil.loadImage(holder.image, "http://" + lanUrl + this.goods.get(position).getDishes_img(), R.drawable.order_item_img);
                holder.image.setBorderColor(Color.GREEN);
                holder.image.setBorderWidthDP(0);
                holder.image.setCornerRadii(5,5,5,5);
            }
        } else {
            // A blank path shows the placeholder directly, with no load.
            holder.image.setImageResource(R.drawable.order_item_img);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindGoods((GoodsViewHolder) holder, position);
    }

    @Override
    public int getItemCount() {
        return this.goods.size();
    }

    class GoodsViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        /**
         * Row index set on each bind; every click handler in this holder reports it.
         */
        public int position;

        public LinearLayout deleteLayout;
        public LinearLayout editLayout;
        public LinearLayout groundLayout;
        public TextView priceYuText;
        public TextView nameText;
        public TextView descText;
        public TextView groundText;
        public ImageView groundIcon;
        public TextView priceText; //sale_price
        public RadiusImageWidget image;

        private LinearLayout editContainer;
        private LinearLayout contentLayout;

        public GoodsViewHolder(View itemView) {
            super(itemView);

            deleteLayout = (LinearLayout) itemView.findViewById(R.id.lin_delete);
            editLayout = (LinearLayout) itemView.findViewById(R.id.edit_lin);
            groundLayout = (LinearLayout) itemView.findViewById(R.id.lin_ground);
            priceYuText = (TextView) itemView.findViewById(R.id.price_yu);
            nameText = (TextView) itemView.findViewById(R.id.dishes_name);
            descText = (TextView) itemView.findViewById(R.id.dishes_desc);
            groundText = (TextView) itemView.findViewById(R.id.tv_grounding);
            groundIcon = (ImageView) itemView.findViewById(R.id.im_grounding);
            priceText = (TextView) itemView.findViewById(R.id.price);
            image = (RadiusImageWidget) itemView.findViewById(R.id.dishes_img);

            editContainer = (LinearLayout) itemView.findViewById(R.id.lin_edit);
            contentLayout = (LinearLayout) itemView.findViewById(R.id.lin_content);

            // Applied once at construction, since bindGoods never touches editContainer.
            if (editable) {
                editContainer.setVisibility(View.VISIBLE);
            } else {
                editContainer.setVisibility(View.GONE);
            }

            deleteLayout.setOnClickListener(this);
            editLayout.setOnClickListener(this);
            groundLayout.setOnClickListener(this);

            // Content taps have their own listener, which calls onContentClick.
            contentLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onContentClick(position);
                    }
                }
            });
        }

        @Override
        public void onClick(View v) {
            // Dispatches by the clicked view's id; each case does nothing when no listener is set.
            switch (v.getId()) {
                case R.id.lin_delete:
                    if (listener != null) {
                        listener.onDelete(position);
                    }
                    break;
                case R.id.edit_lin:
                    if (listener != null) {
                        listener.onEdit(position);
                    }
                    break;
                case R.id.lin_ground:
                    if (listener != null) {
                        listener.onGround(position);
                    }
                    break;
            }
        }
    }
}
