/*
 * Lists payment orders in a RecyclerView. Each row shows the order time, the amount received to
 * two decimals, the pay code, and a background and label for the payment channel. Binding happens
 * directly in onBindViewHolder, which stores the row index in the holder; a tap on the row's root
 * view forwards that index to the optional OnOrderClickListener. A null list yields zero rows.
 */
package com.zj.mpocket.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zj.mpocket.R;
import com.zj.mpocket.model.OrderModel;
import com.zj.mpocket.utils.DateUtil;

import java.text.DecimalFormat;
import java.util.List;

public class OrderAdapter extends RecyclerView.Adapter {
    private List<OrderModel> orders;

    private OnOrderClickListener listener;

    public interface OnOrderClickListener {
        void onItemClick(int position);
    }

    public void setListener(OnOrderClickListener listener) {
        this.listener = listener;
    }

    public OrderAdapter(List<OrderModel> orders) {
        this.orders = orders;
    }

    public void setOrders(List<OrderModel> orders) {
        this.orders = orders;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View rootView = inflater.inflate(R.layout.layout_order_item, null);
        rootView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new OrderViewHolder(rootView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        OrderViewHolder vh = (OrderViewHolder) holder;
        vh.position = position;

        OrderModel model = orders.get(position);
        //日期
        String orderDate = model.getOrder_date();
        vh.dateText.setText(DateUtil.toDashedDateTime(orderDate));

        String amount = model.getReal_income();
        // The amount is parsed as a double and shown with exactly two decimals, so "12.5" becomes
        // "￥12.50" and "3" becomes "￥3.00". The amount string must parse as a number.
        DecimalFormat formatter = new DecimalFormat("0.00");
        vh.amountText.setText("￥" + formatter.format(Double.parseDouble(amount)));

        //支付码
        String orderNumber = model.getPay_code();
        vh.payCode.setText("支付码："+orderNumber);
        //支付方式
        String payType = model.getPaychannel();
        // Channel "0" selects the weixin_pay background and its label, and "1" the zhifubao_pay
        // ones. A null or other code sets neither view, so both keep what the recycled row last
        // showed.
        if (payType != null) {
            //判断支付方式
            if (payType.equals("0")) {
                vh.bgImage.setBackgroundResource(R.drawable.weixin_pay);
                vh.nameText.setText("微信收款");
            }
            if (payType.equals("1")) {
                vh.bgImage.setBackgroundResource(R.drawable.zhifubao_pay);
                vh.nameText.setText("支付宝收款");
            }
        }
    }

    @Override
    public int getItemCount() {
        return orders == null ? 0 : orders.size();
    }

    class OrderViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        /**
         * Row index set on each bind and passed to the listener on tap.
         */
        public int position;

        public View rootView;
        public ImageView bgImage;
        public TextView payCode;  //支付码
        public TextView nameText;  //支付方式
        public TextView dateText;   //支付日期
        public TextView amountText;   //支付金额

        public OrderViewHolder(View itemView) {
            super(itemView);
            rootView = itemView.findViewById(R.id.rootView);
            bgImage = (ImageView) itemView.findViewById(R.id.bgImg);
            payCode = (TextView) itemView.findViewById(R.id.payOrde);
            nameText = (TextView) itemView.findViewById(R.id.tvOrderName);
            dateText = (TextView) itemView.findViewById(R.id.tvOrderDate);
            amountText = (TextView) itemView.findViewById(R.id.tvOrderAmt);
            // Clicks are taken on the inner rootView child, not on itemView itself.
            rootView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (listener != null) {
                listener.onItemClick(position);
            }
        }
    }
}
