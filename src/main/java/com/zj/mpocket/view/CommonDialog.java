/*
 * Modal dialogs for the app: a no-title dialog subclass whose onCreate sizes its window to 80% of
 * screen width, plus static factories that build and return dialogs for the caller to show. The
 * factories cover a share sheet, confirm prompts and the privacy-consent prompts. Each factory
 * inflates its own layout and wires the buttons, and most route the clicks to the caller's
 * listener. The consent dialogs' agree button also writes the private_agree flag to shared
 * preferences. Share picks call shareImage, which hands the chosen platform and image path to
 * OnekeyShare.
 */
package com.zj.mpocket.view;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.zj.mpocket.PocketApplication;
import com.zj.mpocket.R;
import com.zj.mpocket.activity.WebViewActivity;
import com.zj.mpocket.utils.LogUtil;
import com.zj.mpocket.utils.SharedPrefsUtil;

/**
 * Dialog that the back key and outside taps cannot cancel; only button handlers close it.
 */
public class CommonDialog extends Dialog {

	TextView okButton, cancelButton;
	TextView contentView;

	/**
	 * theme is a style resource id; the content view is set here, so it exists before show() calls
	 * onCreate.
	 */
	public CommonDialog(Context context, int theme) {
		super(context, theme);
		initViews(context);
	}

	/**
	 * requestWindowFeature must run before setContentView, or Android throws. Each static factory
	 * later calls setContentView with its own inflated layout, which replaces the view set here.
	 */
	private void initViews(Context context) {
		setCancelable(false);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		LayoutInflater inflater = LayoutInflater.from(context);
		View content = inflater.inflate(R.layout.dialog_custom_cal_way, null);
		contentView = (TextView) content.findViewById(R.id.content);
		okButton = (TextView) content.findViewById(R.id.ok);
		cancelButton = (TextView) content.findViewById(R.id.cancel);
		setContentView(content);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Runs on first show, so the width is fixed against the screen size at that moment; e.g.
		// widthPixels 1080 gives 1080 * 0.8 = 864 px.
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		WindowManager windowManager = (WindowManager) getContext()
				.getSystemService(Context.WINDOW_SERVICE);
		DisplayMetrics dm = new DisplayMetrics();
		windowManager.getDefaultDisplay().getMetrics(dm);
		lp.width = (int) (dm.widthPixels * 0.8);
		getWindow().setAttributes(lp);
	}

	/**
	 * 展示分享弹出框
	 * 
	 * @param context
	 * @param imageUrl
	 *            图片路径
	 */
	public static void showSharePopup(Context context, final String imageUrl) {
		// Builds and shows at once a bottom sheet with four share targets and a cancel button. It
		// uses a plain Dialog, so none of CommonDialog's sizing or non-cancelable setup applies.
		View contentView = LayoutInflater.from(context).inflate(
				R.layout.share_pop, null);
		final Dialog popupWindow = new Dialog(context, R.style.common_dialog);
		// Dims the screen behind the sheet to 30%, lighter than a typical dialog default.
		popupWindow.getWindow().setDimAmount(0.3f);
		// 设置 Popupwindow 的 View
		popupWindow.setContentView(contentView);
		popupWindow.show();
		// One listener serves all five buttons and switches on the clicked view's id. A share
		// target starts the share first and then closes the sheet; an id not listed does nothing.
		View.OnClickListener clickListener = new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				switch (v.getId()) {
				case R.id.share_cancel_btn:
					popupWindow.dismiss();
					break;
				case R.id.view_share_pyq:
					shareImage(WechatMoments.NAME, imageUrl);
					popupWindow.dismiss();
					break;
				case R.id.view_share_weixin:
					shareImage(Wechat.NAME, imageUrl);
					popupWindow.dismiss();
					break;
				case R.id.view_share_qq:
					shareImage(QQ.NAME, imageUrl);
					popupWindow.dismiss();
					break;
				case R.id.view_share_qq_hy:
					// The view_share_qq_hy target shares to QZone, not to QQ.
					shareImage(QZone.NAME, imageUrl);
					popupWindow.dismiss();
					break;
				}
			}
		};
		ViewGroup viewSharePyq = (ViewGroup) contentView
				.findViewById(R.id.view_share_pyq);
		ViewGroup viewShareWeixin = (ViewGroup) contentView
				.findViewById(R.id.view_share_weixin);
		ViewGroup viewShareQQ = (ViewGroup) contentView
				.findViewById(R.id.view_share_qq);
		ViewGroup viewShareQQHY = (ViewGroup) contentView
				.findViewById(R.id.view_share_qq_hy);
		TextView shareCancelBtn = (TextView) contentView
				.findViewById(R.id.share_cancel_btn);

		viewSharePyq.setOnClickListener(clickListener);
		viewShareWeixin.setOnClickListener(clickListener);
		shareCancelBtn.setOnClickListener(clickListener);
		viewShareQQ.setOnClickListener(clickListener);
		viewShareQQHY.setOnClickListener(clickListener);

		// Window attributes are set after show(); setAttributes applies them to the window that is
		// already showing.
		Window window = popupWindow.getWindow();
		// Clearing the decor padding together with MATCH_PARENT width lets the sheet reach both
		// screen edges, anchored to the bottom.
		window.getDecorView().setPadding(0, 0, 0, 0);
		WindowManager.LayoutParams lp = window.getAttributes();
		lp.width = WindowManager.LayoutParams.MATCH_PARENT;
		lp.gravity = Gravity.BOTTOM;
		window.setAttributes(lp);
	}

	/**
	 * 分享本地图片，flatform 为空时显示平台选择菜单
	 */
	public static void shareImage(String flatform, String url) {
		// A null platform leaves setPlatform uncalled. url is passed as a local image path, not a
		// web address.
		OnekeyShare oks = new OnekeyShare();
		if (flatform != null) {
			oks.setPlatform(flatform);
		}
		// Authorization then goes through OnekeyShare's own web flow, not a single sign-on handoff
		// to the installed client.
		oks.disableSSOWhenAuthorize();
		oks.setImagePath(url);
		oks.setText(null);
		// 启动分享GUI
		oks.show(PocketApplication.getAppContext());
	}

	/* 
	 * 两个按钮 确定和取消
	 */
	public static Dialog createConfirmDialog(Context context,
			String text_ok_txt, String text_cancle_txt, String text_txt,
			final View.OnClickListener dialogclick) {

		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// The dialog is returned unshown; the caller must call show(). Its constructor already
		// inflated the same layout once.
		final CommonDialog dialog = new CommonDialog(context,
				android.R.style.Theme_Holo_Light_Dialog_NoActionBar);

		View content = inflater.inflate(R.layout.dialog_custom_cal_way, null);

		TextView text_txt_view = (TextView) content.findViewById(R.id.content);
		TextView text_ok_view = (TextView) content.findViewById(R.id.ok);
		TextView text_cacle_view = (TextView) content.findViewById(R.id.cancel);

		text_ok_view.setText(text_ok_txt);
		text_cacle_view.setText(text_cancle_txt);
		text_txt_view.setText(text_txt);

		text_cacle_view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.cancel();
			}
		});

		// dialogclick runs before cancel() and gets the ok view, so it must be non-null or the ok
		// click throws. The cancel button never calls it.
		text_ok_view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialogclick.onClick(v);
				dialog.cancel();
			}
		});
		// 将自定义布局加载到dialog上
		dialog.setContentView(content);
		return dialog;
	}

	/* 
	 * 两个按钮 确定和取消，带标题
	 */
	public static Dialog createTwoButtonDialog(Context context,
			String text_ok_txt, String text_cancle_txt, String text_txt,
			String title, final View.OnClickListener dialogclick) {

		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Same flow as createConfirmDialog but with the two-button layout and an extra title text.
		final CommonDialog dialog = new CommonDialog(context,
				android.R.style.Theme_Holo_Light_Dialog_NoActionBar);

		View content = inflater.inflate(R.layout.dialog_custom_two_btn, null);

		TextView text_txt_view = (TextView) content.findViewById(R.id.content);
		TextView text_ok_view = (TextView) content.findViewById(R.id.ok);
		TextView text_cacle_view = (TextView) content.findViewById(R.id.cancel);
		TextView title_view = (TextView) content.findViewById(R.id.title);

		text_ok_view.setText(text_ok_txt);
		text_cacle_view.setText(text_cancle_txt);
		text_txt_view.setText(text_txt);
		title_view.setText(title);

		text_cacle_view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.cancel();
			}
		});

		text_ok_view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialogclick.onClick(v);
				dialog.cancel();
			}
		});
		// 将自定义布局加载到dialog上
		dialog.setContentView(content);
		return dialog;
	}

	/* 
		 * 两个按钮 确定和取消 
		 */
	public static Dialog createPrivacyDialog(final Context context,
			final View.OnClickListener dialogclick) {
		// Consent prompt: both buttons forward to dialogclick and then cancel the dialog. The
		// caller tells them apart by v.getId(), which is R.id.ok or R.id.cancel.
		LogUtil.log("弹出隐私政策提示 yoreCreatePrivateShow");
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		final CommonDialog dialog = new CommonDialog(context,
				R.style.selectorDialog);

		View content = inflater.inflate(R.layout.private_dialog, null);

		TextView text_txt_view = (TextView) content.findViewById(R.id.content);
		TextView text_ok_view = (TextView) content.findViewById(R.id.ok);
		TextView text_cacle_view = (TextView) content.findViewById(R.id.cancel);
		TextView title = (TextView) content.findViewById(R.id.title);
		// Forces the cancel button visible in case the layout hides it.
		text_cacle_view.setVisibility(View.VISIBLE);
		title.setText("温馨提示");
		text_ok_view.setText("同意");
		String str = "    欢迎下载使用口袋零钱商户APP，感谢您的信任！\n    为了保障客户端的正常稳定运行以及能够向您提供更全面的功能服务，我们需要您授权获取您使用的设备信息，包括IMEI、MAC地址、IP地址等信息，用于数据统计、通知消息等服务，如不同意相关授权，以上服务有可能无法正常使用。\n    我们非常重视您的个人信息和隐私保护，未经您的授权，我们不会向任何第三方提供您的个人信息。\n    请您在使用口袋零钱商户APP前点击查看完整版《隐私保护政策》了解详尽的个人信息处理规则和用户权利义务，并确认是否同意。";
		SpannableString text = new SpannableString(str);

		/* 构建ClickableSpan对象，匿名内部类 */
		ClickableSpan click = new ClickableSpan() {

			@Override
			public void updateDrawState(TextPaint ds) {
				/* 去掉下划线 */
				super.updateDrawState(ds);
				// Link colour comes from the color_eb8c24 resource instead of the default link
				// colour.
				ds.setColor(context.getResources().getColor(R.color.color_eb8c24));
				ds.setUnderlineText(false);
			}

			@Override
			public void onClick(View widget) {
				// The intent is built from the application context but started from the dialog's
				// context.
				Intent intent = WebViewActivity
						.createIntent(
								PocketApplication.getAppContext(),
								"http://www.merchant-portal.example/WxO2O/merchant/deal/deal_private.html",
								true, false);
				context.startActivity(intent);
			}
		};
		/* 为《隐私保护政策》设置点击 */
		text.setSpan(click, 216, 224, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

		/* 如果不设置这个的话，超链接则不起作用，不能打开链接 */
		text_txt_view.setMovementMethod(LinkMovementMethod.getInstance());
		// Set after the movement method so taps on the span reach ClickableSpan.onClick.
		text_txt_view.setText(text);

		text_cacle_view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialogclick.onClick(v);
				dialog.cancel();
			}
		});

		text_ok_view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The flag is stored before the callback runs, so the callback can already read
				// private_agree as true. Only the agree button writes it; cancel leaves it
				// unchanged.
				SharedPrefsUtil.putBoolean2(PocketApplication.getAppContext(),
						"user_info_gd_pu", Context.MODE_PRIVATE, "private_agree", true);
				dialogclick.onClick(v);
				dialog.cancel();
			}
		});
		// 将自定义布局加载到dialog上
		dialog.setContentView(content);
		return dialog;
	}

	/* 
	 * 两个按钮 确定和取消 
	 */
	public static Dialog createReadAgainDialog(final Context context,
			final View.OnClickListener dialogclick) {
		// Follow-up prompt after consent is declined. Both buttons forward to dialogclick and then
		// cancel, without writing any preference; the ok button is labelled for reading again.
		LogUtil.log("弹出隐私政策提示 yoreCreatePrivateShow");
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		final CommonDialog dialog = new CommonDialog(context,
				R.style.selectorDialog);

		View content = inflater.inflate(R.layout.private_dialog, null);

		TextView text_txt_view = (TextView) content.findViewById(R.id.content);
		TextView text_ok_view = (TextView) content.findViewById(R.id.ok);
		TextView text_cacle_view = (TextView) content.findViewById(R.id.cancel);
		TextView title = (TextView) content.findViewById(R.id.title);
		text_cacle_view.setVisibility(View.VISIBLE);
		title.setText("温馨提示");
		text_ok_view.setText("重新阅读");
		String str = "    请放心，口袋零钱将严格按照协议及政策为您提供服务，坚决保障您的隐私信息安全。\n    若您不同意本隐私保护政策，很遗憾我们将无法为您提供服务。";
		SpannableString text = new SpannableString(str);

		/* 构建ClickableSpan对象，匿名内部类（未设置到文本上） */
		ClickableSpan click = new ClickableSpan() {

			@Override
			public void updateDrawState(TextPaint ds) {
				/* 去掉下划线 */
				super.updateDrawState(ds);
				ds.setColor(context.getResources().getColor(R.color.color_eb8c24));
				ds.setUnderlineText(false);
			}

			@Override
			public void onClick(View widget) {
				Intent intent = WebViewActivity
						.createIntent(
								PocketApplication.getAppContext(),
								"http://www.merchant-portal.example/WxO2O/merchant/deal/deal_private.html",
								true, false);
				context.startActivity(intent);
			}
		};

		/* 如果不设置这个的话，超链接则不起作用，不能打开链接 */
		text_txt_view.setMovementMethod(LinkMovementMethod.getInstance());
		text_txt_view.setText(text);

		text_cacle_view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialogclick.onClick(v);
				dialog.cancel();
			}
		});

		text_ok_view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialogclick.onClick(v);
				dialog.cancel();
			}
		});
		// 将自定义布局加载到dialog上
		dialog.setContentView(content);
		return dialog;
	}

	/* 
	 * 两个按钮 确定和取消 
	 */
	public static Dialog createPrivateLinksDialog(final Context context,
			final View.OnClickListener dialogclick) {

		// Consent prompt whose text comes from the private_show string resource. Both spans open
		// the same page.
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		final CommonDialog dialog = new CommonDialog(context,
				R.style.selectorDialog);

		View content = inflater.inflate(R.layout.private_dialog, null);

		TextView text_txt_view = (TextView) content.findViewById(R.id.content);
		TextView text_ok_view = (TextView) content.findViewById(R.id.ok);
		TextView text_cacle_view = (TextView) content.findViewById(R.id.cancel);
		TextView title = (TextView) content.findViewById(R.id.title);
		String string = context.getResources().getString(
				R.string.private_show);
		SpannableString text = new SpannableString(string);

		/* 构建ClickableSpan对象，匿名内部类 */
		ClickableSpan click = new ClickableSpan() {

			@Override
			public void updateDrawState(TextPaint ds) {
				/* 去掉下划线 */
				super.updateDrawState(ds);
				ds.setColor(context.getResources().getColor(R.color.color_eb8c24));
				ds.setUnderlineText(false);
			}

			@Override
			public void onClick(View widget) {
				Intent intent = WebViewActivity
						.createIntent(
								PocketApplication.getAppContext(),
								"https://bank-portal.example/WxO2O/merchant/deal_ynjk/ynjk_private.html",
								true, false);
				context.startActivity(intent);
			}
		};
		// Offsets 16..24 and 59..67 index into the private_show resource text; changing that
		// resource requires updating both ranges.
		text.setSpan(click, 16, 24, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		ClickableSpan clickle = new ClickableSpan() {

			@Override
			public void updateDrawState(TextPaint ds) {
				/* 去掉下划线 */
				super.updateDrawState(ds);
				ds.setColor(context.getResources().getColor(R.color.color_eb8c24));
				ds.setUnderlineText(false);
			}

			@Override
			public void onClick(View widget) {
				Intent intent = WebViewActivity
						.createIntent(
								PocketApplication.getAppContext(),
								"https://bank-portal.example/WxO2O/merchant/deal_ynjk/ynjk_private.html",
								true, false);
				context.startActivity(intent);
			}
		};
		text.setSpan(clickle, 59, 67, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		/* 如果不设置这个的话，超链接则不起作用，不能打开链接 */
		text_txt_view.setMovementMethod(LinkMovementMethod.getInstance());
		text_txt_view.setText(text);
		// Cancel only forwards the click; the dialog stays open until the caller closes it.
		text_cacle_view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialogclick.onClick(v);
			}
		});

		text_ok_view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Agree stores private_agree = true and closes the dialog without calling
				// dialogclick.
				SharedPrefsUtil.putBoolean2(PocketApplication.getAppContext(),
						"user_info_gd_pu", Context.MODE_PRIVATE, "private_agree", true);
				dialog.cancel();
			}
		});
		// 将自定义布局加载到dialog上
		dialog.setContentView(content);
		return dialog;
	}

	/* 
	 * 两个按钮 确定和取消 
	 */
	public static Dialog createPrivateTwoDialog(final Context context,
			final View.OnClickListener dialogclick) {

		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		final CommonDialog dialog = new CommonDialog(context,
				R.style.selectorDialog);

		View content = inflater.inflate(R.layout.private_dialog_two, null);

		TextView text_txt_view = (TextView) content.findViewById(R.id.content);
		TextView text_ok_view = (TextView) content.findViewById(R.id.ok);
		TextView text_cacle_view = (TextView) content.findViewById(R.id.cancel);
		TextView title = (TextView) content.findViewById(R.id.title);
		// The layout's text is used as inflated. Cancel forwards to dialogclick without closing,
		// and ok only closes without calling it.
		text_cacle_view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialogclick.onClick(v);
			}
		});

		text_ok_view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.cancel();
			}
		});
		// 将自定义布局加载到dialog上
		dialog.setContentView(content);
		return dialog;
	}

}
