/*
 * Lists orders in a RecyclerView, where row 0 also carries a header with the total amount, order
 * count, date and a pay-way icon held by the adapter rather than by any order. Each bind fills the
 * time, amount, pay code and payee, then picks the channel icon and text, a refund or status
 * label, and the red-packet marker from the order's fields. Because holders are recycled, most
 * branches set visibility on both the shown and the hidden views. updateData replaces the list and
 * header values except date, which keeps its constructor value; the tapped row index reaches the
 * optional OnOrderClickListener through the holder.
 */
package com.zj.mpocket.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zj.mpocket.R;
import com.zj.mpocket.model.OrderModel;
import com.zj.mpocket.utils.DateUtil;
import com.zj.mpocket.utils.LogUtil;
import com.zj.mpocket.utils.StringUtil;

import java.text.DecimalFormat;
import java.util.List;

public class OrderAdapter3 extends RecyclerView.Adapter {

	private List<OrderModel> orders;
	/**
	 * Header values used by row 0 only; totalAmount is a numeric string formatted to two decimals.
	 */
	private String totalAmount;
	private String date;
	private String count;
	/**
	 * Compared by exact string below, so the first two codes must include their trailing comma and
	 * the third must not; any other value hides the header icon.
	 */
	private String payWay;//"0,"微信 "1,"支付宝 "2"银联
	private Context context;

	public void setOnOrderClickListener(OnOrderClickListener listener) {
		this.listener = listener;
	}

	private OnOrderClickListener listener;

	public interface OnOrderClickListener {
		void onOrderClick(int postion);
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		bindOrderViewHolder((OrderViewHolder)holder, position);
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return createOrderViewHolder(parent, viewType);
	}

	public void updateData(List<OrderModel> orders, String totalAmount,
                           String count, String payWay) {
		this.orders = orders;
		this.totalAmount = totalAmount;
		this.count = count;
		this.payWay = payWay;
	}

	public OrderAdapter3(Context context, List<OrderModel> orders,
                         String totalAmount, String date, String count,
                         String payWay) {
		super();
		this.context = context;
		this.orders = orders;
		this.totalAmount = totalAmount;
		this.date = date;
		this.count = count;
		this.payWay = payWay;
	}
	public OrderViewHolder createOrderViewHolder(ViewGroup parent, int viewType) {
		// Inflated without a parent, so full width and wrap-content height are set explicitly on
		// the next line.
		View view = LayoutInflater.from(context).inflate(R.layout.item_merchant_zero_orderlist, null);
		view.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

		OrderViewHolder holder = new OrderViewHolder(view);
		return holder;
	}

	public void bindOrderViewHolder(final OrderViewHolder holder, final int position) {

		holder.position = position;
		OrderModel order = orders.get(position);

		// Only the first row shows the header; the else branch hides it so a recycled first-row
		// view does not carry it onto later rows.
		if (position == 0) { // 第一行展示
			holder.headLayout.setVisibility(View.VISIBLE );
			holder.sum.setText("￥" + StringUtil.formatTwoDecimals(totalAmount));

			// A null payWay hides the icon, just as an unmatched code does.
			if (payWay != null) {
			    LogUtil.log("payway~~" + payWay);

				if (payWay.equals("1,")) {
				    LogUtil.log("payway~~1");
					holder.tradeWayIcon.setVisibility(View.VISIBLE );
					holder.tradeWayIcon
							.setImageResource(R.drawable.script_ali);
				} else if (payWay.equals("0,")) {
                    LogUtil.log("payway~~2");
					holder.tradeWayIcon.setVisibility(View.VISIBLE );
					holder.tradeWayIcon
							.setImageResource(R.drawable.script_wx);
				}else if (payWay.equals("2")) {
                    LogUtil.log("payway~~3");
					holder.tradeWayIcon.setVisibility(View.VISIBLE );
					holder.tradeWayIcon.setImageResource(R.drawable.script_unionpay);
				}else{
					holder.tradeWayIcon.setVisibility(View.GONE);
				}
			} else {
				holder.tradeWayIcon.setVisibility(View.GONE );
			}
			// count is inserted as given, between 共 and 笔, with no number formatting.
			holder.num.setText("共" + count + "笔");
			holder.date.setText(date);
		} else {// 其它行隐藏
			holder.headLayout.setVisibility(View.GONE );
		}
		String paymoney = order.getReal_income();
		String pay_time = order.getOrder_date();
		// Only hours, minutes and seconds of the compact order date are shown in the row.
		holder.time.setText(DateUtil.convertFromCompact("HH:mm:ss", pay_time));

		// Formats the real income to two decimals, for example 12.5 becomes 12.50; a non-numeric
		// value makes parseDouble throw.
		DecimalFormat df = new DecimalFormat("0.00");
		holder.money.setText("￥"+df.format(Double.parseDouble(paymoney)));

		String pay_code = order.getPay_code();
		holder.payCode.setText("支付码：" + pay_code);
		String order_status = order.getOrder_status();
		String username = order.getUsername();
		String acctype = order.getAcctype();
		String displayType = order.getDisplayType();
		// acctype and displayType are dereferenced without null checks, so every order must carry
		// both; an acctype of 收款账号 labels the user as the receiving account, anything else as
		// cashier.
		if (acctype.equals("收款账号")) {
			holder.payee.setText("收款账号:" + username);
		} else {
			holder.payee.setText("收银员:" + username);
		}
		String paychannel = order.getPaychannel();
		// Channel codes 0, 1 and 2 each pick an icon and receipt text; the checks are separate
		// ifs, but the codes exclude each other so at most one applies.
		if (paychannel != null){
			if (paychannel.equals("0")) {
				holder.payWayIcon.setImageResource(R.drawable.weixin_pay);
				holder.payWayText.setText("微信收款");
			}
			if (paychannel.equals("1")) {
				holder.payWayIcon.setImageResource(R.drawable.zhifubao_pay);
				holder.payWayText.setText("支付宝收款");
			}
			if (paychannel.equals("2")) {
				holder.payWayIcon.setImageResource(R.drawable.yinlian_pay);
				holder.payWayText.setText("银联云闪付收款");
			}
		}
		// displayType is checked before order_status. DL turns the row into a refund entry,
		// relabelling payee as the refund account and switching the channel text to refund
		// wording; DR shows the order's own refund description.
		if(displayType.equals("DL")){
			holder.refund.setText("退款");
			holder.refund.setVisibility(View.VISIBLE );
			holder.freeText.setVisibility(View.GONE);
			holder.payCode.setVisibility(View.VISIBLE);
			holder.payee.setText("退款账号:" + username);
			if (paychannel != null){
				if (paychannel.equals("0")) {
					holder.payWayIcon.setImageResource(R.drawable.weixin_pay);
					holder.payWayText.setText("微信退款");
				}
				if (paychannel.equals("1")) {
					holder.payWayIcon.setImageResource(R.drawable.zhifubao_pay);
					holder.payWayText.setText("支付宝退款");
				}
				if (paychannel.equals("2")) {
					holder.payWayIcon.setImageResource(R.drawable.yinlian_pay);
					holder.payWayText.setText("银联云闪付退款");
				}
			}
		}else if(displayType.equals("DR")){
			holder.refund.setText(order.getRefundDesc());
			holder.refund.setVisibility(View.VISIBLE );
			holder.freeText.setVisibility(View.GONE);
			holder.payCode.setVisibility(View.VISIBLE);
			if (acctype.equals("收款账号")) {
				holder.payee.setText("收款账号:" + username);
			} else {
				holder.payee.setText("收银员:" + username);
			}
		}else if (order_status != null) {
			if (order_status.equals("5")) {// 已退款
				holder.refund.setText("已退款");
				holder.refund.setVisibility(View.VISIBLE );
				holder.freeText.setVisibility(View.GONE);
				holder.payCode.setVisibility(View.VISIBLE);

				if (acctype.equals("收款账号")) {
					holder.payee.setText("收款账号:" + username);
				} else {
					holder.payee.setText("收银员:" + username);
				}

			} else if (order_status.equals("6")) {// 退款中
				holder.refund.setText("退款中");
				holder.refund.setVisibility(View.VISIBLE );
				holder.freeText.setVisibility(View.GONE);
				holder.payCode.setVisibility(View.VISIBLE);

				if (acctype.equals("收款账号")) {
					holder.payee.setText("收款账号:" + username);
				} else {
					holder.payee.setText("收银员:" + username);
				}
			}else if (order_status.equals("4")) {//退款异常
				holder.refund.setText("退款异常");
				holder.refund.setVisibility(View.VISIBLE);
				holder.freeText.setVisibility(View.GONE);
				holder.payCode.setVisibility(View.VISIBLE);

				if (acctype.equals("收款账号")) {
					holder.payee.setText("收款账号:" + username);
				} else {
					holder.payee.setText("收银员:" + username);
				}
			}else if (order_status.equals("8")) {// 跨天退款
				holder.refund.setText("跨天退款");
				holder.refund.setVisibility(View.VISIBLE );
				holder.freeText.setVisibility(View.GONE);
				holder.payee.setText("退款账号:" + username);
				holder.payCode.setVisibility(View.GONE);
			} else {
				holder.refund.setVisibility(View.GONE );
				holder.freeText.setVisibility(View.VISIBLE);
				holder.payCode.setVisibility(View.VISIBLE);
				if (acctype.equals("收款账号")) {
					holder.payee.setText("收款账号:" + username);
				} else {
					holder.payee.setText("收银员:" + username);
				}
			}
		} else {
			// With no status the row is shown as a plain payment, and payee keeps the label set
			// earlier from acctype.
			holder.refund.setVisibility(View.GONE );
			holder.freeText.setVisibility(View.VISIBLE);
			holder.payCode.setVisibility(View.VISIBLE);
		}

		// The red-packet marker appears when any of the three discount amounts is above zero, for
		// example coupon 2.00 with the others 0. Otherwise it is INVISIBLE, which keeps its space
		// in the layout, unlike GONE. All three strings must parse as doubles.
		double favorable_amt= Double.parseDouble(order.getFavorable_amt());
		double merchant_favorable_amt= Double.parseDouble(order.getMerchant_favorable_amt());
		double coupon_amount= Double.parseDouble(order.getCoupon_amount());
		if (favorable_amt>0||merchant_favorable_amt>0||coupon_amount>0) {
			holder.redPacket.setVisibility(View.VISIBLE);
		}
		else{
			holder.redPacket.setVisibility(View.INVISIBLE);
		}
	}

	class OrderViewHolder extends RecyclerView.ViewHolder implements
			View.OnClickListener{
		public int position;
		public TextView payWayText;
		public ImageView payWayIcon;
		public TextView payee;
		public TextView payCode;
		public TextView redPacket;
		public TextView money;
		public TextView time;
		public RelativeLayout headLayout;
		public TextView sum;
		public TextView num;
		public ImageView tradeWayIcon;
		public TextView date;
		public RelativeLayout itemLayout;
		public LinearLayout freeLayout;
		public TextView refund;
		public TextView freeText;
		public OrderViewHolder(View view) {
			super(view);
			payWayText = (TextView) view.findViewById(R.id.tv_pay_way);
			payWayIcon = (ImageView) view.findViewById(R.id.iv_pay_way);
			payee = (TextView) view.findViewById(R.id.payee);
			payCode = (TextView) view.findViewById(R.id.pay_code);
			redPacket = (TextView) view.findViewById(R.id.red_packet);
			money = (TextView) view.findViewById(R.id.money);
			time = (TextView) view.findViewById(R.id.time);
			headLayout = (RelativeLayout) view.findViewById(R.id.rl_head);
			sum = (TextView) view.findViewById(R.id.sum);
			num = (TextView) view.findViewById(R.id.num);
			tradeWayIcon = (ImageView) view.findViewById(R.id.trade_way);
			date = (TextView) view.findViewById(R.id.date);
			itemLayout = (RelativeLayout) view.findViewById(R.id.rl_item);
			freeLayout = (LinearLayout) view.findViewById(R.id.freeLin);
			refund = (TextView) view.findViewById(R.id.refund);
			freeText = (TextView) view.findViewById(R.id.freeText);

			// Only taps on rl_item reach the listener, which receives the index stored at bind
			// time.
			itemLayout.setOnClickListener(this);
		}

		@Override
		public void onClick(View v) {
			if (listener != null) {
				listener.onOrderClick(position);
			}
		}
	}

	@Override
	public int getItemCount() {
		return orders.size();
	}
}
