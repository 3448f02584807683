/*
 * Shows orders in a RecyclerView, with a summary block (total amount, count and date) drawn inside
 * the first row only. The constructor and updateData store the orders and the summary strings.
 * onBindViewHolder reads them for each row and picks labels for the pay channel, refund state and
 * payee from the order's fields. It also stores the row index so the holder's click handler can
 * pass it to an optional OnItemClickListener.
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
import com.zj.mpocket.utils.SharedPrefsUtil;
import com.zj.mpocket.utils.StringUtil;

import java.text.DecimalFormat;
import java.util.List;

/**
 * 订单适配器
 *
 */
public class OrderAdapter2 extends RecyclerView.Adapter {
	private Context context;
	private List<OrderModel> orders;
	private OnItemClickListener listener;
	/**
	 * Summary values shown only in the header of row 0; payTotal and clearedTotal appear only when
	 * the stored role is 1.
	 */
	private String totalAmount;
	/**
	 * Set only by the constructor; updateData keeps the old date.
	 */
	private String date;
	private String count;
	private String extraInfo;
	private String payTotal;
	private String clearedTotal;

	public void setOnItemClickListener(OnItemClickListener listener) {
		this.listener = listener;
	}

	/**
	 * Replaces the list and the summary values but not the date. It does not notify the adapter,
	 * so the caller must do that for rows to redraw.
	 */
	public void updateData(List<OrderModel> orders, String totalAmount,
			String count, String extraInfo, String payTotal,
			String clearedTotal) {
		this.orders = orders;
		this.totalAmount = totalAmount;
		this.count = count;
		this.extraInfo = extraInfo;
		this.payTotal = payTotal;
		this.clearedTotal = clearedTotal;
	}

	public OrderAdapter2(Context context, List<OrderModel> orders,
			String totalAmount, String date, String count, String extraInfo,
			String payTotal, String clearedTotal) {
		this.context = context;
		this.orders = orders;
		this.totalAmount = totalAmount;
		this.date = date;
		this.count = count;
		this.extraInfo = extraInfo;
		this.payTotal = payTotal;
		this.clearedTotal = clearedTotal;
	}

	public interface OnItemClickListener {
		void onItemClick(int position);
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,
			int viewType) {
		return createOrderHolder(parent, viewType);
	}

	/**
	 * The row is inflated without a parent, so full width and wrapped height are set here.
	 */
	public OrderViewHolder createOrderHolder(ViewGroup parent, int viewType) {
		View itemView = LayoutInflater.from(context).inflate(
				R.layout.item_zero_orderlist, null);

		itemView.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));
		return new OrderViewHolder(itemView);
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder,
			int position) {
		bindOrderHolder((OrderViewHolder) holder, position);
	}

	public void bindOrderHolder(OrderViewHolder holder, int position) {
		holder.position = position;
		OrderModel item = orders.get(position);
		// Only row 0 shows the summary header. Every other row hides it, which also clears it from
		// recycled holders that last showed row 0.
		if (position == 0) {
			holder.sumLayout.setVisibility(View.VISIBLE);
			holder.sumText.setText("￥"
					+ StringUtil.formatTwoDecimals(totalAmount));
			// The role is read from shared preferences with a default of 0. Any role other than 1
			// hides the fee block, so a missing value hides it too.
			if (SharedPrefsUtil.getInt2(context, "user_info_gd_pu",
					Context.MODE_PRIVATE, "role", 0) != 1) {
				holder.freeLayout.setVisibility(View.GONE);
			} else {
				holder.payText.setText(StringUtil
						.formatTwoDecimals(payTotal));
				DecimalFormat df = new DecimalFormat("0.00");
				holder.clearAllText.setText(StringUtil
						.formatTwoDecimals(clearedTotal));
			}
			holder.countText.setText("共" + count + "笔");
			holder.dateText.setText(date);

		} else {
			holder.sumLayout.setVisibility(View.GONE);
		}
		SharedPrefsUtil.getInt2(context, "user_info_gd_pu",
				Context.MODE_PRIVATE, "role", 0);
		// The fee text is built here, but the branches below may still hide it. A fee whose parsed
		// value is zero or more is shown as a deduction, so "2" gives "-￥" plus its two-decimal
		// form. A negative fee such as "-1.5" gives "+￥1.5", from Math.abs without two-decimal
		// formatting.
		if (StringUtil.isBlank(item.getTrade_fee())) {
			holder.freeText.setVisibility(View.GONE);
		} else {
			if (StringUtil.parseDoubleOrZero(item.getTrade_fee()) >= 0) {
				holder.freeText.setText("手续费： -￥"
						+ StringUtil.formatTwoDecimals(item
								.getTrade_fee()));
			} else {
				holder.freeText
						.setText("手续费： +￥"
								+ Math.abs(StringUtil
										.parseDoubleOrZero(item.getTrade_fee())));
			}
		}

		String money = item.getReal_income();
		String time = item.getOrder_date();
		// 填充数据
		holder.timeText.setText(DateUtil.convertFromCompact("HH:mm:ss", time));

		DecimalFormat df = new DecimalFormat("0.00");

		// Real income must be numeric text, because Double.parseDouble throws on null or
		// unparsable input. The "0.00" pattern fixes two places, so 12.3 becomes "12.30" before
		// formatYuan.
		holder.moneyText.setText(StringUtil.formatYuan(df.format(Double
				.parseDouble(money))));
		String pay_code = item.getPay_code();
		holder.payCodeText.setText("支付码：" + pay_code);

		String order_status = item.getOrder_status();
		String username = item.getUsername();
		String acctype = item.getAcctype();
		String displayType = item.getDisplayType();
		// Channels "0", "1" and "2" each set an icon and a receipt label. Any other code, or null,
		// leaves the icon and label from the holder's last bind.
		String pay_way = item.getPaychannel();
		if (pay_way != null) {
			if (pay_way.equals("0")) {
				holder.payWayIcon.setImageResource(R.drawable.weixin_pay);
				holder.payWayText.setText("微信收款");
			}
			if (pay_way.equals("1")) {
				holder.payWayIcon.setImageResource(R.drawable.zhifubao_pay);
				holder.payWayText.setText("支付宝收款");
			}
			if (pay_way.equals("2")) {
				holder.payWayIcon.setImageResource(R.drawable.yinlian_pay);
				holder.payWayText.setText("银联云闪付收款");
			}
		}

		// displayType must not be null, since equals is called on it. "DL" marks a refund row: it
		// shows the refund tag, hides the fee, labels the payee as the refund account and switches
		// the channel label to the refund wording.
		if (displayType.equals("DL")) {
			holder.refundText.setText("退款");
			holder.refundText.setVisibility(View.VISIBLE);
			holder.freeText.setVisibility(View.GONE);
			holder.payCodeText.setVisibility(View.VISIBLE);
			holder.payeeText.setText("退款账号:" + username);
			if (pay_way != null) {
				if (pay_way.equals("0")) {
					holder.payWayIcon.setImageResource(R.drawable.weixin_pay);
					holder.payWayText.setText("微信退款");
				}
				if (pay_way.equals("1")) {
					holder.payWayIcon.setImageResource(R.drawable.zhifubao_pay);
					holder.payWayText.setText("支付宝退款");
				}
				if (pay_way.equals("2")) {
					holder.payWayIcon.setImageResource(R.drawable.yinlian_pay);
					holder.payWayText.setText("银联云闪付退款");
				}
			}

		} else if (displayType.equals("DR")) {

			// For "DR" the tag text comes from the order's refund description. acctype must be
			// non-null; it decides whether username is shown as a receiving account or as a
			// cashier.
			holder.refundText.setText(item.getRefundDesc());
			holder.refundText.setVisibility(View.VISIBLE);
			holder.freeText.setVisibility(View.GONE);
			holder.payCodeText.setVisibility(View.VISIBLE);
			if (acctype.equals("收款账号")) {
				holder.payeeText.setText("收款账号:" + username);
			} else {
				holder.payeeText.setText("收银员:" + username);
			}
		} else {
			// Only a status outside 5, 6, 4 and 8 counts as a normal receipt, and that branch and a
			// null status are the only ones that show the fee line again. A null status shows no
			// refund tag and no payee.
			if (order_status != null) {
				// 5 已退款 6 退款中 4 退款异常 8 跨天退款
				if (order_status.equals("5")) {
					holder.refundText.setText("已退款");
					holder.refundText.setVisibility(View.VISIBLE);
					holder.freeText.setVisibility(View.GONE);
					holder.payCodeText.setVisibility(View.VISIBLE);
					if (acctype.equals("收款账号")) {
						holder.payeeText.setText("收款账号:" + username);
					} else {
						holder.payeeText.setText("收银员:" + username);
					}
				} else if (order_status.equals("6")) {
					holder.refundText.setText("退款中");
					holder.refundText.setVisibility(View.VISIBLE);
					holder.freeText.setVisibility(View.GONE);
					holder.payCodeText.setVisibility(View.VISIBLE);
					if (acctype.equals("收款账号")) {
						holder.payeeText.setText("收款账号:" + username);
					} else {
						holder.payeeText.setText("收银员:" + username);
					}
				} else if (order_status.equals("4")) {
					holder.refundText.setText("退款异常");
					holder.refundText.setVisibility(View.VISIBLE);
					holder.freeText.setVisibility(View.GONE);
					holder.payCodeText.setVisibility(View.VISIBLE);
					if (acctype.equals("收款账号")) {
						holder.payeeText.setText("收款账号:" + username);
					} else {
						holder.payeeText.setText("收银员:" + username);
					}
				} else if (order_status.equals("8")) {
					holder.refundText.setText("跨天退款");
					holder.refundText.setVisibility(View.VISIBLE);
					holder.freeText.setVisibility(View.GONE);
					holder.payeeText.setText("退款账号:" + username);
					holder.payCodeText.setVisibility(View.GONE);
				} else {
					holder.refundText.setVisibility(View.GONE);
					holder.freeText.setVisibility(StringUtil.isBlank(item
							.getTrade_fee()) ? View.GONE : View.VISIBLE);
					holder.payCodeText.setVisibility(View.VISIBLE);
					if (acctype.equals("收款账号")) {
						holder.payeeText.setText("收款账号:" + username);
					} else {
						holder.payeeText.setText("收银员:" + username);
					}
				}
			} else {
				holder.refundText.setVisibility(View.GONE);
				holder.freeText.setVisibility(StringUtil.isBlank(item
						.getTrade_fee()) ? View.GONE : View.VISIBLE);
				holder.payCodeText.setVisibility(View.VISIBLE);
				holder.payeeText.setText("");
			}

		}

		// All three discount amounts must be numeric text for parseDouble. If any is above zero,
		// the red packet tag shows; for example 0, 0 and 0.5 show it. Otherwise the tag turns
		// INVISIBLE, which keeps its space so the row layout does not shift.
		String favorable_amt = item.getFavorable_amt();
		String merchant_favorable_amt = item.getMerchant_favorable_amt();
		String couponAmt = item.getCoupon_amount();
		double firstedAmt = Double.parseDouble(favorable_amt);
		double secondAmt = Double.parseDouble(merchant_favorable_amt);
		double couponShop = Double.parseDouble(couponAmt);

		if ((firstedAmt > 0) || (secondAmt > 0) || (couponShop > 0)) {
			holder.redPacketText.setVisibility(View.VISIBLE);
		} else {
			holder.redPacketText.setVisibility(View.INVISIBLE);
		}

	}

	@Override
	public int getItemCount() {
		return orders.size();
	}

	class OrderViewHolder extends RecyclerView.ViewHolder implements
			View.OnClickListener {
		/**
		 * Set on every bind and read by onClick.
		 */
		public int position;
		public RelativeLayout itemLayout;
		public TextView payeeText;
		public TextView payCodeText;
		public TextView refundText;
		public TextView redPacketText; // 红包
		public TextView moneyText;
		public TextView timeText;
		/**
		 * Its visibility is decided again in each display branch of bindOrderHolder.
		 */
		public TextView freeText;
		public ImageView payWayIcon;
		public TextView payWayText;// 收款方式
		// 节点一布局
		public LinearLayout sumLayout;
		public TextView sumText;
		public TextView countText;
		public TextView dateText;
		public LinearLayout freeLayout;
		public TextView payText;
		public TextView clearAllText;

		public OrderViewHolder(View itemView) {
			super(itemView);
			payWayText = (TextView) itemView.findViewById(R.id.tv_pay_way);
			payWayIcon = (ImageView) itemView.findViewById(R.id.iv_pay_way);
			payeeText = (TextView) itemView.findViewById(R.id.payee);
			payCodeText = (TextView) itemView.findViewById(R.id.pay_code);
			redPacketText = (TextView) itemView.findViewById(R.id.red_packet);
			moneyText = (TextView) itemView.findViewById(R.id.money);
			timeText = (TextView) itemView.findViewById(R.id.time);
			payText = (TextView) itemView.findViewById(R.id.pay);
			clearAllText = (TextView) itemView.findViewById(R.id.clearAll);
			sumLayout = (LinearLayout) itemView.findViewById(R.id.ll_02);
			sumText = (TextView) itemView.findViewById(R.id.sum);
			freeText = (TextView) itemView.findViewById(R.id.freeText);
			countText = (TextView) itemView.findViewById(R.id.num);
			dateText = (TextView) itemView.findViewById(R.id.date);
			itemLayout = (RelativeLayout) itemView.findViewById(R.id.rl_item);
			freeLayout = (LinearLayout) itemView.findViewById(R.id.freeLin);
			refundText = (TextView) itemView.findViewById(R.id.refund);
			// Only the inner item layout takes clicks, not the whole row view.
			itemLayout.setOnClickListener(this);

		}

		@Override
		public void onClick(View v) {
			// Passes the index stored at the last bind.
			if (listener != null) {
				listener.onItemClick(position);
			}
		}
	}
}
