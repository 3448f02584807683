/*
 * Final step of password recovery: shows the chosen merchant and phone, requests an SMS code and
 * submits the new password. On start it fetches the account's payment provider into payment. Both
 * buttons need that value, so while it is blank they call fetchPaymentThen, which fetches it and
 * then continues with the same action. Sending a code starts a 60-second CountdownTask on its own
 * thread that posts messages to countdownHandler to relabel the send button. A successful submit
 * opens SetSuccessActivity, and a "find_password_new" broadcast finishes the screen.
 */
package com.zj.mpocket.activity.password;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.zj.mpocket.Globe;
import com.zj.mpocket.MerchantApi;
import com.zj.mpocket.R;
import com.zj.mpocket.base.BaseActivity;
import com.zj.mpocket.countdown.CountdownTask;
import com.zj.mpocket.model.MerchantInfo;
import com.zj.mpocket.utils.AesUtil;
import com.zj.mpocket.utils.CommonUtil;
import com.zj.mpocket.utils.LogUtil;
import com.zj.mpocket.utils.StringUtil;

import cz.msebera.android.httpclient.Header;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 忘记密码，输入新密码
 */
public class SetNewPasswordActivity extends BaseActivity {

	@BindView(R.id.tvNextStep)
	TextView tvNextStep;
	@BindView(R.id.shop_name)
	TextView shopName;
	@BindView(R.id.account_text)
	TextView account;
	@BindView(R.id.etTellphone)
	TextView etTellphone;
	@BindView(R.id.loan_number_text)
	TextView sendMsg;
	@BindView(R.id.et_account)
	EditText etNewPwd;
	@BindView(R.id.et_again_account)
	EditText etConfirmPwd;
	@BindView(R.id.et_msg)
	EditText et_msg;




	MerchantInfo merchant;
	String phone;
	/**
	 * Stays blank until a getPayment call returns "00". It is sent with both the verification-code
	 * and the new-password requests.
	 */
	String payment;

	@Override
	protected int getLayoutId() {
		return R.layout.set_new_password_activity;
	}

	@Override
	protected int getTitleRes() {
		return R.string.shop_set_new_password;
	}

	@Override
	protected int getMenuResId() {
		return 0;
	}

	@Override
	protected boolean showBackButton() {
		return true;
	}




	@Override
	protected void initView() {

		IntentFilter filter = new IntentFilter();
		filter.addAction("find_password_new");
		registerReceiver(finishReceiver,filter);

		// The "model" extra must be a MerchantInfo; if it is missing, merchant is null and the
		// next line fails.
		merchant = (MerchantInfo) getIntent().getSerializableExtra("model");
		 phone = getIntent().getStringExtra("phone");
		shopName.setText(merchant.getMerchantName());
		account.setText(merchant.getLoginAccount());
		etTellphone.setText(phone);
		// Fetched eagerly so that, once it has returned, the buttons can act without another round
		// trip.
		loadPaymentService();
	}

	@OnClick({R.id.tvNextStep, R.id.loan_number_text})
	public void OnClick(View v) {
		// Both ids are wired to this method by the view binding; the view's id selects the action.
		switch (v.getId()) {
			case R.id.loan_number_text:
				if(StringUtil.isBlank(payment)) {
					fetchPaymentThen(0);
				} else {
					sendVerificationCode();
				}
				break;
			case R.id.tvNextStep:
				if(StringUtil.isBlank(payment)) {
					fetchPaymentThen(1);
				} else {
					submitNewPassword();
				}
				break;
		}
	}

	//获取支付服务商
	private void loadPaymentService() {
		showLoading();
		MerchantApi.getPayment(this, merchant.getLoginAccount(), null, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				try {
					hideLoading();
					if(responseBody != null) {
						String json = new String(responseBody);
						try {
							json = AesUtil.decryptAes(json, "YOUR_AES_KEY");
						} catch (Exception e) {
							e.printStackTrace();
						}
						LogUtil.log("getPaymentFindPassword----" + json);
						JSONObject jObject = new JSONObject(json);
						String resultCode = jObject.getString("resultCode");
						// Only "00" stores payment. Any failure leaves it blank, so the next
						// button tap retries through fetchPaymentThen.
						if("00".equals(resultCode)) {
							payment = jObject.getString("payment");
						} else {
							if(jObject.has("msg")) {
								CommonUtil.showToastMessage(SetNewPasswordActivity.this, jObject.getString("msg"));
							} else {
								CommonUtil.showToastMessage(SetNewPasswordActivity.this, "获取该账号的支付服务商失败");
							}
						}
					}
				} catch (JSONException e) {
					hideLoading();
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
				hideLoading();
				CommonUtil.showToastMessage(SetNewPasswordActivity.this, "获取支付服务商接口请求失败，请重试");
			}



		});
	}


	/**
	 * 获取支付服务商
	 *
	 * @param action 动作：0——获取验证码；1——提交资料
	 */
	private void fetchPaymentThen(final int action) {
		showLoading();
		MerchantApi.getPayment(this, merchant.getLoginAccount(), null, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				try {
					hideLoading();
					if(responseBody != null) {
						String json = new String(responseBody);
						try {
							json = AesUtil.decryptAes(json, "YOUR_AES_KEY");
						} catch (Exception e) {
							e.printStackTrace();
						}
						LogUtil.log("getPaymentFindPassword----" + json);
						JSONObject jObject = new JSONObject(json);
						String resultCode = jObject.getString("resultCode");
						if("00".equals(resultCode)) {
							payment = jObject.getString("payment");
							if(action == 0) {
								sendVerificationCode();
							} else if(action == 1) {
								submitNewPassword();
							}
						} else {
							if(jObject.has("msg")) {
								CommonUtil.showToastMessage(SetNewPasswordActivity.this, jObject.getString("msg"));
							} else {
								CommonUtil.showToastMessage(SetNewPasswordActivity.this, "获取该账号的支付服务商失败");
							}
						}
					}
				} catch (JSONException e) {
					hideLoading();
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
				hideLoading();
				CommonUtil.showToastMessage(SetNewPasswordActivity.this, "获取支付服务商接口请求失败，请重试");
			}
		});
	}

	/**
	 * 提交新密码
	 */
	private void submitNewPassword() {
		// The et_msg text is sent as the payPassword argument of the request below.
		final String payPassword  = et_msg.getText().toString().trim();
		final String password = etNewPwd.getText().toString().trim();
		final String password_confirm = etConfirmPwd.getText().toString().trim();

		if(StringUtil.isBlank(payPassword) || StringUtil.isBlank(password)
				|| StringUtil.isBlank(password_confirm)) {
			showToast("资料未填完整");
			return;
		}
		// The confirmation must match first, then the length is checked: "abc12" twice is rejected
		// as 5 characters, while "abc123" passes.
		if(password.equals(password_confirm)){
			if(password.length()<6){
				showToast("密码必须6位字符以上");
				return;
			}
		} else {
			showToast("两个密码不一致");
			return;
		}

		showLoading();
		// Account identity comes from the merchant picked on the search screen, plus the payment
		// value fetched above.
		MerchantApi.settingPasswordForAccount(this, merchant.getOperatorId(),merchant.getIds(),
				password, payPassword,merchant.getLoginAccount(), payment,
				new AsyncHttpResponseHandler() {
					@Override
					public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
						hideLoading();
						if(responseBody != null) {
							try {
								String json = new String(responseBody);
								try {
									json = AesUtil.decryptAes(json, "YOUR_AES_KEY");
								} catch (Exception e) {
									e.printStackTrace();
								}
								JSONObject objResult = new JSONObject(json);
								String state = objResult.getString("resultCode");
								String msg = objResult.getString("msg");
								LogUtil.log("result----" + state);
								// On "00" loginInfo is itself a JSON string that is parsed again.
								// getString throws if any of the keys read is missing, so
								// SetSuccessActivity opens only when all of them are present. It
								// receives login_account and an empty pwd.
								if ("00".equals(state)) {
									String accessToken = objResult.getString("accessToken");
									String loginInfo = objResult.getString("loginInfo");
									JSONObject object = new JSONObject(loginInfo);
									String ids = object.getString("ids");
									String merchant_id = object.getString("merchant_id");
									String login_account = object.getString("login_account");
									startActivity(new Intent(SetNewPasswordActivity.this, SetSuccessActivity.class).putExtra("account", login_account).putExtra("pwd", ""));

								} else {
									showToast(msg);
								}
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}
					}

					@Override
					public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
						hideLoading();
						showToast("失败，请重试");
					}
				});
	}


	BroadcastReceiver finishReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			finish();
		}
	};


	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(finishReceiver);
		// countDown exists only after a code was requested. Setting its cancelled flag and
		// dropping any messages still queued keeps ticks from reaching the views after destroy.
		if (countDown != null) {
			countDown.cancelled = true;
			countdownHandler.removeCallbacksAndMessages(null);
		}
	}


	/**
	 * 发送验证码
	 */
	private void sendVerificationCode() {

		// The phone shown came from the previous screen but is still checked for blankness and
		// format before any request is sent.
		if (StringUtil.isBlank(etTellphone.getText().toString()) || !StringUtil.isPhoneNumber(etTellphone.getText().toString())) {
			showToast("手机号输入不正确");
		} else {
			// The button is locked and the countdown started before the request, so it stays
			// locked for the full countdown even if the request fails; only message 101 enables it
			// again.
			sendMsg.setEnabled(false);
			// countdownHandler ignores every message while this shared flag is false.
			Globe.INSTANCE.setCountingDown(true);
			countDown = new CountdownTask(countdownHandler, 60);
			new Thread(countDown).start();
			showLoading();
			MerchantApi.requestVerifyCodeForMerchantLogin(this,etTellphone.getText().toString().trim(), "B02",
					merchant.getLoginAccount(), payment,
					new AsyncHttpResponseHandler() {
						@Override
						public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
							try {
								hideLoading();
								if (responseBody != null) {
									String json = new String(responseBody);
									try {
										json = AesUtil.decryptAes(json, "YOUR_AES_KEY");
									} catch (Exception e) {
										e.printStackTrace();
									}
									LogUtil.log("getSMSCode----" + json);
									JSONObject obj = new JSONObject(json);
									String resultCode = obj.getString("resultCode");
									String msg = obj.getString("msg");
									if ("00".equals(resultCode)) {
										showToast("获取验证码成功");
									} else {
										showToast(msg);
									}
								}
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}

						@Override
						public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
							hideLoading();
							showToast("获取验证码失败，请重试");
						}
					});
		}
	}



	private CountdownTask countDown;
	/**
	 * Created in a field initializer on the main thread, so handleMessage runs on the UI thread
	 * and may touch views posted to from the CountdownTask thread.
	 */
	Handler countdownHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);

			if (!Globe.INSTANCE.isCountingDown())
				return;
			switch (msg.what) {
				// countdown tick: arg1 holds the remaining seconds
				case 100:
					// For example, arg1 of 45 shows "45秒" on the send button.
					sendMsg.setText(msg.arg1 + "秒");
					break;

				// countdown finished
				case 101:
					sendMsg.setText(getString(R.string.getcode));
					sendMsg.setEnabled(true);
					break;
			}
		}
	};
}
