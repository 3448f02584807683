/*
 * Shows the state of the merchant's service and its end date. It also offers a link to the
 * purchase records and a button to the service-opening screen. initData styles the background,
 * turns the right-hand title text into that link and starts loadMemberInfo. loadMemberInfo fetches
 * the open info, decrypts it and parses dataInfo into a MemberMessageModel. showMemberInfo then
 * picks the tip text by the status string and sets end_time in yyyy.MM.dd form.
 */
package com.zj.mpocket.activity.my.service;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.zj.mpocket.MerchantApi;
import com.zj.mpocket.R;
import com.zj.mpocket.base.Base2Activity;
import com.zj.mpocket.model.MemberMessageModel;
import com.zj.mpocket.utils.AesUtil;
import com.zj.mpocket.utils.DateUtil;
import com.zj.mpocket.utils.LogUtil;

import cz.msebera.android.httpclient.Header;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的服务
 */
public class MyServiceActivity extends Base2Activity {

	@BindView(R.id.tv_survive_time)TextView tvSurviveTime;
	@BindView(R.id.tv_tip)TextView tvTip;

	@Override
	protected int getLayoutId() {
		return R.layout.activity_my_service;
	}

	@Override
	protected int getTitleResId() {
		return R.string.my_service;
	}

	@Override
	protected boolean hasBackButton() {
		return true;
	}

	@Override
	protected int getRightIconResId() {
		return 0;
	}

	@Override
	protected void initData() {
		findViewById(R.id.rlly_bg).setBackgroundColor(getResources().getColor(R.color.ui_base_gray));
        findViewById(R.id.iv_bg).setBackgroundResource(R.drawable.member_hb_bg);
		// tv_right is made visible and given the purchase-record label, and a tap on it opens
		// MyBuyRecordActivity.
		TextView line = (TextView) findViewById(R.id.tv_right);
		line.setVisibility(View.VISIBLE);
		line.setText(R.string.my_service1_buy);
		line.setTextColor(getResources().getColor(R.color.orange_EA5A1B));
		line.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(MyServiceActivity.this, MyBuyRecordActivity.class));
			}
		});
		loadMemberInfo();
	}

	private void loadMemberInfo() {
		showLoading();
		MerchantApi.getMerchantOpenInfo(MyServiceActivity.this, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int i, Header[] headers, byte[] response) {
				hideLoading();
				if (response!=null) {
					String result = new String(response);
					try {
						// If decryption throws, the raw body text is parsed as it is.
						result = AesUtil.decryptAes(result, "YOUR_AES_KEY");
					} catch (Exception e) {
						e.printStackTrace();
					}

					LogUtil.log("getMemberOpenInfo" + result);

					try {
						JSONObject object = new JSONObject(result);
						// For any other resultCode, the server's msg value is shown as a toast.
						if ("00".equals(object.getString("resultCode"))) {
							String dataInfo = object.getString("dataInfo");
							MemberMessageModel openInformation = JSON.parseObject(dataInfo, MemberMessageModel.class);
							showMemberInfo(openInformation);
						} else {
							showToast(object.getString("msg"));
						}
					} catch (JSONException e) {
						// JSON errors are only printed, and the views keep what the layout gave
						// them.
						e.printStackTrace();
					}
				}
			}

			@Override
			public void onFailure(int i, Header[] headers, byte[] response, Throwable throwable) {
				hideLoading();
				showToast("getMemberOpenInfo:获取网络数据失败");
			}
		});
	}

	private void showMemberInfo(MemberMessageModel data){
		// A null model shows a toast and leaves both text views untouched.
		if(data == null){
			showToast("获取会员开通信息失败");
			return ;
		}

		// The tip is shown first and hidden only for status "1". For a status other than "0", "1"
		// or "2", it stays visible with its old text and no date is set.
		tvTip.setVisibility(View.VISIBLE);
		switch (data.getStatus()){
			case "0":
				tvTip.setText(R.string.my_on_trial);
				tvSurviveTime.setText(DateUtil.convertFromCompact("yyyy.MM.dd", data.getEnd_time()));
				break;
			case "1":
				tvTip.setVisibility(View.GONE);
				tvSurviveTime.setText(DateUtil.convertFromCompact("yyyy.MM.dd", data.getEnd_time()));
				break;
			case "2":
				tvTip.setText(R.string.my_on_end);
				tvSurviveTime.setText(DateUtil.convertFromCompact("yyyy.MM.dd", data.getEnd_time()));
				break;
			default:
				break;
		}
	}

	@OnClick(R.id.btn_lengthen_service)
	public void onClick(View view){
		// The bound handler is attached only to btn_lengthen_service, so this is the only case.
		switch (view.getId()){
			case R.id.btn_lengthen_service:
				startActivity(new Intent(MyServiceActivity.this, MemberOpenActivity.class));
				break;
		}
	}

}
