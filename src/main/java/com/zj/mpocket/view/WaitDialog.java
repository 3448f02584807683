/*
 * Non-cancelable progress dialog that shows a caller-set message in a no-title window sized to 67%
 * of screen width. Unlike CommonDialog, it still lets the back key close it.
 */
package com.zj.mpocket.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.zj.mpocket.R;

public class WaitDialog extends Dialog {
	
	private TextView waitingText;

	public WaitDialog(Context context, int theme) {
		super(context, theme);
		initViews(context);
	}
	
	@Override
	public void onBackPressed() {
		// setCancelable(false) makes the base onBackPressed do nothing, so the explicit dismiss is
		// what lets back close this dialog.
		super.onBackPressed();
		dismiss();
	}
	
	/**
	 * waitingText is bound here, in the constructor, so setWaitingText works before or after
	 * show().
	 */
	private void initViews(Context context) {
		setCancelable(false);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		LayoutInflater inflater = LayoutInflater.from(context);
		View content = inflater.inflate(R.layout.dialog_wait, null);
		waitingText = (TextView) content.findViewById(R.id.waiting_tv);
		setContentView(content);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		WindowManager windowManager = (WindowManager) getContext()
				.getSystemService(Context.WINDOW_SERVICE);
		DisplayMetrics dm = new DisplayMetrics();
		windowManager.getDefaultDisplay().getMetrics(dm);
		// e.g. widthPixels 1080 gives 723.6, truncated to 723 px.
		lp.width = (int) (dm.widthPixels * 0.67);
		getWindow().setAttributes(lp);
	}
	
	public void setWaitingText(String text) {
		waitingText.setText(text);
	}
	
}
