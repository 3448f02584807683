/*
 * Runs a payment-collection screen: it shows the amount to charge and keeps a camera preview
 * decoding barcodes through CaptureActivityHandler. Each decoded text is sent with the amount to
 * MerchantApi to create an order. When the order reply reports success or that the customer is
 * still paying, a 30-second CountDownTimer polls the order state about every five seconds until a
 * final state, an error reply or the timeout. A paid order opens PaySuccessActivity and closes
 * this screen; any other end hides the progress dialog and asks the handler to restart the preview
 * for a new scan. The handler exists only between a surface-ready camera open and onPause, so
 * restart requests made while paused are dropped.
 */
package com.zj.mpocket.qrcode;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Vibrator;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.zj.mpocket.MerchantApi;
import com.zj.mpocket.PocketApplication;
import com.zj.mpocket.R;
import com.zj.mpocket.activity.scanpay.PaySuccessActivity;
import com.zj.mpocket.activity.scanpay.QrCodeStateActivity;
import com.zj.mpocket.model.OrderQuery;
import com.zj.mpocket.qrcode.camera.CameraManager;
import com.zj.mpocket.qrcode.decoding.CaptureActivityHandler;
import com.zj.mpocket.qrcode.decoding.InactivityTimer;
import com.zj.mpocket.qrcode.view.ViewfinderView;
import com.zj.mpocket.utils.CommonUtil;
import com.zj.mpocket.utils.LogUtil;
import com.zj.mpocket.utils.SharedPrefsUtil;
import com.zj.mpocket.utils.StringUtil;

import cz.msebera.android.httpclient.Header;

import java.io.IOException;
import java.util.Vector;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Scans a customer's payment code and collects the given amount, polling the
 * order state until the payment succeeds, fails or times out.
 */
public class CaptureActivity extends Activity implements SurfaceHolder.Callback, CaptureActivityHandler.ScanScreen {

	/**
	 * Created in initCamera after the camera driver opens and set back to null in onPause; every
	 * use checks it for null first.
	 */
	private CaptureActivityHandler handler;
	private ViewfinderView viewfinderView;
	/**
	 * True between surfaceCreated and surfaceDestroyed; onResume uses it to choose between opening
	 * the camera at once and waiting for the surface callback.
	 */
	private boolean hasSurface;
	/**
	 * Reset to null on each resume and passed as it stands to each new CaptureActivityHandler,
	 * together with characterSet.
	 */
	private Vector<BarcodeFormat> decodeFormats;
	private String characterSet;
	private InactivityTimer inactivityTimer;
	private MediaPlayer mediaPlayer;
	/**
	 * Recomputed on each resume: false when the ringer mode is not normal, which also stops
	 * initBeepSound from creating a player.
	 */
	private boolean playBeep;
	private boolean vibrate;

    /**
     * The amount as formatted in onCreate; it is shown on screen, sent with each scanned code and
     * passed on to QrCodeStateActivity.
     */
    String money;
	private TextView knowView, amountView;
	/**
	 * Polling timer of the latest payment; each new payment replaces it, and query results cancel
	 * it once the order reaches a final state.
	 */
	CountDownTimer countDownTimer;
	ScrollView maskView;
	CameraManager cameraManager;
	private ImageView leftButton,rightButton;
	private TextView titleView;
	ImageView guideImage;
	private SurfaceView surfaceView;
	LinearLayout scanLayout;
	private int scanState = 1;
	
	/**
	 * Closes this screen when the action registered in onCreate is broadcast; it is unregistered
	 * in onDestroy.
	 */
	BroadcastReceiver finishReceiver = new BroadcastReceiver() {
         @Override
         public void onReceive(Context context, Intent intent) {
             finish();
         }
    };
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_cap_ture);
		
		//取得扫描支付金额
		money = getIntent().getStringExtra("money");
		// A trailing dot is padded, so "12." becomes "12.00". The intent must carry a non-null
		// money extra.
		if (money.endsWith(".")) {
                money += "00";
		}
        // Only one leading character is removed, so "05.00" becomes "5.00" before the two-decimal
        // formatting.
        if (money.startsWith("0")){
        	money = money.substring(1);
        }
        money=StringUtil.formatTwoDecimals(money);
		leftButton =(ImageView) findViewById(R.id.header_left);
		leftButton.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						finish();
					}
                });
		titleView =(TextView) findViewById(R.id.header_title);
		
		scanLayout = (LinearLayout) findViewById(R.id.ll_scan);
		amountView = (TextView) findViewById(R.id.tv_amt);
		amountView.setText(money);
		guideImage = (ImageView) findViewById(R.id.iv_qrcode_guideconfirm);
		maskView  = (ScrollView) findViewById(R.id.relative_mask);
		surfaceView = (SurfaceView) findViewById(R.id.surfaceview);
		knowView = (TextView) findViewById(R.id.tv_i_know);
		
		viewfinderView = (ViewfinderView) findViewById(R.id.viewfinderview);
		rightButton=(ImageView) findViewById(R.id.header_right);
		rightButton.setOnClickListener(new OnClickListener() {
				@Override public void onClick(View v) {
					showGuide("");
				}
        });
		// Tapping the scan area offers the other payment types in a bottom popup; each choice
		// opens QrCodeStateActivity with a type tag and the amount, then closes this screen.
		scanLayout.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						View contentView = LayoutInflater.from(CaptureActivity.this).inflate(R.layout.popupwindow_refund, null );
						TextView wechat = (TextView) contentView.findViewById(R.id.tvPrintTicket);
						TextView alipay = (TextView) contentView.findViewById(R.id.tvRefund);
						TextView tvCancel = (TextView) contentView.findViewById(R.id.tvCancel);
						TextView unionpayTv=(TextView) contentView.findViewById(R.id.unionpayDynamic);
						// The third choice is shown only when the stored unionpay setting is
						// exactly the string "true"; a missing value falls back to the empty
						// default and keeps it hidden.
						String unionpay = SharedPrefsUtil.getString2(PocketApplication.getAppContext(), "user_info_gd_pu", Context.MODE_PRIVATE, "unionpay", "");
						if (!StringUtil.isBlank(unionpay)&&unionpay.equals("true")){
							unionpayTv.setVisibility(View.VISIBLE);
							unionpayTv.setText(R.string.unionpay_pay);
						}
						wechat.setText(R.string.sign_info_wx);
						alipay.setText(R.string.sign_info_ali);
						final PopupWindow window = new PopupWindow(contentView,
								WindowManager.LayoutParams.MATCH_PARENT,WindowManager.LayoutParams.WRAP_CONTENT);
	                window.setOutsideTouchable(true);
	                window.setAnimationStyle(R.style.timepopwindow_anim_style);
						wechat.setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View v) {
								Intent intent=new Intent(CaptureActivity.this, QrCodeStateActivity.class);
								intent.putExtra("type", "WeChat");//什么支付样式
								intent.putExtra("money", money);
								startActivity(intent);
								window.dismiss();
								finish();
							}
						});
						alipay.setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View v) {
								Intent intent=new Intent(CaptureActivity.this, QrCodeStateActivity.class);
								intent.putExtra("type", "zhiFB");//什么支付样式
								intent.putExtra("money", money);
								startActivity(intent);
								window.dismiss();
								finish();
							}
						});
						unionpayTv.setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View v) {
								Intent intent=new Intent(CaptureActivity.this, QrCodeStateActivity.class);
								intent.putExtra("type", "unionpayDynamic");//什么支付样式
								intent.putExtra("money", money);
								startActivity(intent);
								window.dismiss();
								finish();
							}
						});
						tvCancel.setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View v) {
								window.dismiss();
							}
						});
						window.showAtLocation(v,Gravity.BOTTOM, 0, 0);
						// Dims the whole window while the popup is open; the dismiss listener
						// restores full opacity whether the popup closes through Cancel or through
						// a choice.
						setBackgroundAlpha(0.5f);
						window.setOnDismissListener(new OnDismissListener() {
							@Override
							public void onDismiss() {
								setBackgroundAlpha(1f);
							}
						});
					}
				});
				
		knowView.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						hideMask();
					}
				});
		// Keeps the screen on during scanning and while the payment is being polled.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		hasSurface = false;
		inactivityTimer = new InactivityTimer(this);
		new Handler();
		
		IntentFilter filter = new IntentFilter();
        filter.addAction("action.finish.loan.capture");
        registerReceiver(finishReceiver,filter);
	}
	public void hideMask(){
		maskView.setVisibility(View.GONE);
	}
	
	
	/**
	 * Changes the alpha of this activity's window attributes, which fades the whole screen; 0.5f
	 * dims it and 1f restores it.
	 */
	public void setBackgroundAlpha(float bgAlpha){
	    WindowManager.LayoutParams lp = getWindow().getAttributes();
	    lp.alpha = bgAlpha; getWindow().setAttributes(lp);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Portrait is forced before the camera is set up so the preview and viewfinder use one
		// orientation.
		if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}
		// A new CameraManager is made on each resume and given to the viewfinder, because onPause
		// closes the driver of the previous one.
		cameraManager = new CameraManager(getApplication());
		viewfinderView.setCameraManager(cameraManager);
		SurfaceHolder surfaceHolder = surfaceView.getHolder();
		// If the surface survived the pause, the camera opens now; otherwise surfaceCreated opens
		// it once the surface exists.
		if (hasSurface) {
			initCamera(surfaceHolder);
		} else {
			surfaceHolder.addCallback(this);
			surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
		}
		decodeFormats = null;
		characterSet = null;
		playBeep = true;
		AudioManager audioService = (AudioManager) getSystemService(AUDIO_SERVICE);
		if (audioService.getRingerMode() != AudioManager.RINGER_MODE_NORMAL) {
			playBeep = false;
		}
		initBeepSound();
		vibrate = true;
	}
	
	/**
	 * Picks the guide image by the same unionpay setting used for the popup and shows the mask
	 * over the scanner; the tv_i_know button hides it again.
	 */
	public void showGuide(String scanState2) {
		String unionpay = SharedPrefsUtil.getString2(PocketApplication.getAppContext(), "user_info_gd_pu", Context.MODE_PRIVATE, "unionpay", "");
		if (!StringUtil.isBlank(unionpay)&&unionpay.equals("true")){
			guideImage.setImageResource(R.drawable.scan_all);
		} else {
				guideImage.setImageResource(R.drawable.zfbandwxguideimg);
		}
		maskView.setVisibility(View.VISIBLE);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Decoding is stopped before the camera closes, and the handler is nulled so the next
		// camera open builds a fresh one and pending restart requests are ignored.
		if (handler != null) {
			handler.quitSynchronously();
			handler = null;
		}
		cameraManager.closeDriver();
	}

	@Override
	protected void onDestroy() {
		// Releases the inactivity timer and the beep player; the receiver is unregistered and a
		// payment dialog still on screen is dismissed so it does not outlive the activity.
		inactivityTimer.shutdown();
		if (mediaPlayer != null) {
			mediaPlayer.release();
			mediaPlayer = null;
		}
		super.onDestroy();
		unregisterReceiver(finishReceiver);
		if(progressDialog != null)
			progressDialog.dismiss();
	}

	/**
	 * If the driver fails to open, a toast says so and the screen closes.
	 */
	private void initCamera(SurfaceHolder surfaceHolder) {
		// Both IO and runtime failures from opening the driver end the screen before any handler
		// is created, so decoding never starts without an open camera.
		try {
			cameraManager.openDriver(surfaceHolder);
		} catch (IOException ioe) {
			CommonUtil.showToastMessage(this, "无法打开相机");
			finish();
			return;
		} catch (RuntimeException e) {
			CommonUtil.showToastMessage(this, "无法打开相机");
			finish();
			return;
		}
		// Only one handler exists at a time, and it is created after the driver has opened.
		if (handler == null) {
			handler = new CaptureActivityHandler(this, decodeFormats,
					characterSet);
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		// hasSurface is set before the camera opens so a later onResume with the surface still
		// alive opens it directly instead of waiting for this callback.
		if (!hasSurface) {
			hasSurface = true;
			initCamera(holder);
		}
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		hasSurface = false;
	}

	public CameraManager getCameraManager() {
		return cameraManager;
	}

	public ViewfinderView getViewfinderView() {
		return viewfinderView;
	}

	public Handler getHandler() {
		return handler;
	}

	public void drawViewfinder() {
		viewfinderView.drawViewfinder();
	}

	/**
	 * Called with a decoded barcode; its text is sent as the customer's payment code together with
	 * the formatted amount.
	 */
	public void handleDecode(Result obj, Bitmap barcode) {
		inactivityTimer.onActivity();
		playBeepAndVibrate();
		startPay(money, obj.getText());
	}
	
	private ProgressDialog progressDialog;
	
	/**
	 * Shows a non-cancelable dialog while the order is created. Replies "00" and "userPaying"
	 * start the same 30-second poll; any other code shows the server message and restarts the
	 * preview after two seconds; a malformed reply or an HTTP failure restarts it at once.
	 */
	private void startPay(String money, String text){
		progressDialog = new ProgressDialog(this);
		progressDialog.setCancelable(false);
		progressDialog.setMessage("支付中...");
		progressDialog.show();
		
		MerchantApi.createUnifiedOrderByAuthCode(CaptureActivity.this, money, text, new JsonHttpResponseHandler(){

			@Override
			public void onSuccess(int statusCode, Header[] headers,
					JSONObject response) {
				if(response != null){
					try {
						LogUtil.error("zifubao"+response.toString());
						String code = response.getString("code");
						final String message = response.getString("message");
						
						if (code.equals("00")) {
							// The data field is itself a JSON string holding outChannelNo, the key
							// used for every later order query.
							JSONObject data = new JSONObject(response.getString("data"));
							final String outChannelNo = data.getString("outChannelNo");
							// With a 30000 ms span and a 5000 ms interval, onTick queries right
							// after start and then about every five seconds, roughly six queries;
							// if none settles the order, onFinish reports the timeout and restarts
							// scanning.
							countDownTimer = new CountDownTimer(1000*30, 1000*5) {
                            	@Override
                            	public void onTick(long millisUntilFinished) {
                            		queryOrder(outChannelNo);
                            	}
								@Override
								public void onFinish() {
									progressDialog.dismiss();
                            		countDownTimer.cancel();
                            		CommonUtil.showToastMessageCenter(CaptureActivity.this, "交易超时，请重新进行扫码收款操作！");
                            		restartPreviewAfterDelay(0L);
								}
							};
							countDownTimer.start();
						} else if(code.equals("userPaying")) {
							JSONObject data = new JSONObject(response.getString("data"));
							final String outChannelNo = data.getString("outChannelNo");
							countDownTimer = new CountDownTimer(1000*30, 1000*5) {
                            	@Override
                            	public void onTick(long millisUntilFinished) {
                            		queryOrder(outChannelNo);
                            	}
                            	
								@Override
								public void onFinish() {
									progressDialog.dismiss();
                            		countDownTimer.cancel();
                            		CommonUtil.showToastMessageCenter(CaptureActivity.this, "交易超时，请重新进行扫码收款操作！");
                            		restartPreviewAfterDelay(0L);
								}
							};
							countDownTimer.start();
						} else {
							progressDialog.dismiss();
							CommonUtil.showToastMessageCenter(CaptureActivity.this, message);
							// The two-second delay leaves the server message on screen before the
							// camera resumes decoding.
							new Handler().postDelayed(new Runnable(){
								@Override
								public void run() {
									restartPreviewAfterDelay(0L);
								}
							}, 2000);
						}
					} catch (JSONException e) {
						progressDialog.dismiss();
						CommonUtil.showToastMessage(CaptureActivity.this, "支付失败，请稍后重试！");
						restartPreviewAfterDelay(0L);
						e.printStackTrace();
					}
				}
			}
			
			@Override
			public void onFailure(int arg0, Header[] arg1, String arg2,
					Throwable arg3) {
				progressDialog.dismiss();
				CommonUtil.showToastMessage(CaptureActivity.this, "支付失败，请稍后重试！");
				restartPreviewAfterDelay(0L);
			}
			
		});
	}
	
	private void queryOrder(String outChannelNo){
		MerchantApi.queryOrder(CaptureActivity.this, outChannelNo, new JsonHttpResponseHandler(){

			@Override
			public void onSuccess(int statusCode, Header[] headers,
					JSONObject response) {
				if(response != null){
					try {
						LogUtil.error("orderquery"+response.toString());
						String code = response.getString("code");
						String message = response.getString("message");
						
						if (code.equals("00")) {
							// A "00" reply without data or without a pay status is taken as not
							// yet paid, so polling continues.
							OrderQuery query = JSON.parseObject(response.getString("data"), OrderQuery.class);
							final String payState = query == null ? null : query.getPayStatus();
							// Cancelled and failed orders both end polling and reopen the scanner
							// after a short toast.
							if ("C".equals(payState)) {//取消
								if(progressDialog != null)
									progressDialog.dismiss();
								if(countDownTimer != null)
									countDownTimer.cancel();
								CommonUtil.showToastMessage(CaptureActivity.this, "已取消");
								restartPreviewAfterDelay(0L);
							} else if ("F".equals(payState)) {//失败
								if(progressDialog != null)
									progressDialog.dismiss();
								if(countDownTimer != null)
									countDownTimer.cancel();
								CommonUtil.showToastMessage(CaptureActivity.this, "支付失败");
								restartPreviewAfterDelay(0L);
							} else if ("I".equals(payState)) {//初始化
								
							} else if ("O".equals(payState)) {//待支付
								
							} else if ("P".equals(payState)) {//成功
								// Success stops polling, hands the order number, pay way code and
								// order time to PaySuccessActivity and closes the scanner; query
								// is non-null here because payState came from it.
								if(progressDialog != null)
									progressDialog.dismiss();
								if(countDownTimer != null)
									countDownTimer.cancel();
								Intent it = new Intent(PocketApplication.getAppContext(), PaySuccessActivity.class);
								it.putExtra("pay_id", query.getOutChannelNo());
								it.putExtra("type", query.getPayWayCode());
								it.putExtra("order_date", query.getOrderTime());
								startActivity(it);
								finish();
							}
						} else {
							// A non-"00" query reply is final: polling stops and the server
							// message is shown before scanning restarts.
							if(progressDialog != null)
								progressDialog.dismiss();
							if(countDownTimer != null)
								countDownTimer.cancel();
							CommonUtil.showToastMessage(CaptureActivity.this, message);
							restartPreviewAfterDelay(0L);
						}
					} catch (JSONException e) {
						if(progressDialog != null)
							progressDialog.dismiss();
						if(countDownTimer != null)
							countDownTimer.cancel();
						CommonUtil.showToastMessage(CaptureActivity.this, "支付失败，请稍后重试！");
						restartPreviewAfterDelay(0L);
						e.printStackTrace();
					}
				}
			}
			
			@Override
			public void onFailure(int arg0, Header[] arg1, String arg2,
					Throwable arg3) {
				// A failed query is asked again at the next tick; the timeout ends the wait.
			}
			
		});
	}

	/**
	 * Posts restart_preview to the decode handler after delayMS; when the handler is null, as
	 * between onPause and the next camera open, the request is dropped.
	 */
	public void restartPreviewAfterDelay(long delayMS) {
		if (handler != null) {
			handler.sendEmptyMessageDelayed(R.id.restart_preview, delayMS);
		}
	}
	
	/**
	 * Loads qrbeep.ogg from assets into one player at 10% volume; an IOException leaves the player
	 * null, so scans then only vibrate.
	 */
	private void initBeepSound() {
		if (playBeep && mediaPlayer == null) {
			this.setVolumeControlStream(AudioManager.STREAM_MUSIC);
			mediaPlayer = new MediaPlayer();
			mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
			mediaPlayer.setOnCompletionListener(beepCompletionListener);
			try {
				AssetFileDescriptor file = getAssets().openFd("qrbeep.ogg");
				mediaPlayer.setDataSource(file.getFileDescriptor(),
						file.getStartOffset(), file.getLength());
				file.close();
				mediaPlayer.setVolume(0.10f, 0.10f);
				mediaPlayer.prepare();
			} catch (IOException e) {
				mediaPlayer = null;
			}
		}
	}

	private static final long VIBRATE_DURATION = 200L;

	/**
	 * Sound needs both playBeep and a prepared player; vibration runs for 200 ms on each decode,
	 * since vibrate is set true on every resume.
	 */
	private void playBeepAndVibrate() {
		if (playBeep && mediaPlayer != null) {
			mediaPlayer.start();
		}
		if (vibrate) {
			Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
			vibrator.vibrate(VIBRATE_DURATION);
		}
	}

	/**
	 * When the beep has finished playing, rewind to queue up another one.
	 */
	private final OnCompletionListener beepCompletionListener = new OnCompletionListener() {
		@Override
		public void onCompletion(MediaPlayer mediaPlayer) {
			mediaPlayer.seekTo(0);
		}
	};
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back cancels the screen with RESULT_CANCELED; the two other listed key codes are
		// consumed and do nothing, and all other keys get the default handling.
		switch(keyCode){
		case KeyEvent.KEYCODE_BACK:
			this.setResult(Activity.RESULT_CANCELED);
			this.finish();
			return true;
		case 27:
		case 80:
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
