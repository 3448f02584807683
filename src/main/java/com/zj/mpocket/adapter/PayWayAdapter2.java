/*
 * Feeds a list of PayWayInfo into a BaseAdapter-backed view, with each cell showing the rate as a
 * percentage and a channel image loaded from a URL. getView reuses convertView with a
 * PayWayViewHolder stored as its tag, so findViewById runs only when a cell is first inflated.
 * Image failures surface as a toast.
 */
package com.zj.mpocket.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.zj.mpocket.R;
import com.zj.mpocket.model.PayWayInfo;
import com.zj.mpocket.utils.CommonUtil;
import com.zj.mpocket.utils.ImageLoadUtil;
import com.zj.mpocket.utils.StringUtil;

import java.util.List;

public class PayWayAdapter2 extends BaseAdapter {
	List<PayWayInfo> payWays;
	Context context;

	public PayWayAdapter2(List<PayWayInfo> payWays, Context context) {
		this.payWays = payWays;
		this.context = context;
	}

	@Override
	public int getCount() {
		return payWays.size();
	}

	@Override
	public Object getItem(int position) {
		return payWays.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		PayWayViewHolder h;
		View view;
		PayWayInfo payWay = payWays.get(position);

		if (convertView == null) {
			h = new PayWayViewHolder();
			view = LayoutInflater.from(context).inflate(
					R.layout.item_pay_way_new, null);
			h.rate = (TextView) view.findViewById(R.id.rate);
			h.icon = (ImageView) view.findViewById(R.id.iv_pay_way);
			view.setTag(h);
		} else {
			view = convertView;
			h = (PayWayViewHolder) view.getTag();
		}

		String rate = payWay.getRate();
		// A rate such as 0.0038 is passed with 100 to StringUtil.multiplyExact, and the result is
		// printed with a trailing %. A blank rate clears the text so a reused cell drops its old
		// value.
		if (!StringUtil.isBlank(rate)) {
			double num = Double.parseDouble(rate);
			double multiplyExact = StringUtil.multiplyExact(num, 100);
			h.rate.setText(multiplyExact + "%");
		} else {
			h.rate.setText("");
		}

		// A load starts on every getView call. A failure and a completed load with a null bitmap
		// both show the same toast, while cancel and start are ignored.
		ImageLoadUtil.loadImage(h.icon, payWay.getChannel_url(),
				new ImageLoadingListener() {

					@Override
					public void onLoadingFailed(String imageUri, View view,
							FailReason failReason) {
						CommonUtil.showToastMessageDiss(context, "图片下载失败");
					}

					@Override
					public void onLoadingComplete(String imageUri, View view,
							Bitmap loadedImage) {
						if (loadedImage == null) {
							CommonUtil.showToastMessageDiss(context, "图片下载失败");
						}
					}

					@Override
					public void onLoadingCancelled(String imageUri, View view) {

					}

					@Override
					public void onLoadingStarted(String imageUri, View view) {

					}
				});

		return view;
	}

	static class PayWayViewHolder {
		public TextView rate;
		public ImageView icon;
	}

}
