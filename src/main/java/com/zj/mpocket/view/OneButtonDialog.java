/*
 * Builds single-button notice dialogs and an app-update prompt. Each static factory creates a
 * OneButtonDialog, inflates a layout, fills title, detail and button text, and sets that layout as
 * content, replacing the one the constructor installed. Pressing the button runs the caller's
 * listener and then cancels the dialog. Factories return the dialog unshown; on first show
 * onCreate sets the window to 67% of screen width.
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
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.zj.mpocket.R;
import com.zj.mpocket.utils.StringUtil;

public class OneButtonDialog extends Dialog {

    /**
     * statusLabel and statusView both bind load_status in the constructor's layout, so they refer
     * to the same view.
     */
    TextView statusLabel;
    TextView reloadButton;
    TextView statusView;

    public OneButtonDialog(Context context, int themeResId) {
        super(context, themeResId);
        initView(context);
    }

    private void initView(Context context){
        // Not cancelable by default; among the factories only showUpdateDialog turns back-key and
        // outside-touch dismissal back on.
        setCancelable(false);
        //无标题
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        final LayoutInflater inflater = LayoutInflater.from(context);
        View v = inflater.inflate(R.layout.dialog_one_btn, null);
        statusLabel = (TextView)v.findViewById(R.id.load_status);
        reloadButton = (TextView)v.findViewById(R.id.reload);
        statusView = (TextView)v.findViewById(R.id.load_status);
        setContentView(v);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //获取到当前window，设置当前窗口宽度占屏幕的67%
        WindowManager.LayoutParams params = getWindow().getAttributes();
        WindowManager windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(metrics);
        // The cast truncates: a 1080 px wide display gives 723 px from 723.6.
        params.width = (int)(metrics.widthPixels * 0.67);
        getWindow().setAttributes(params);
    }

    /**
     * Uses the black layout variant; the detail text may wrap over many lines and is given fixed
     * margins on the left, top and right.
     */
    public static Dialog showDialog(Context context, String tittle, String detail, String buttontitle, View.OnClickListener callback){
        final LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final OneButtonDialog dialog = new OneButtonDialog(context, android.R.style.Theme_Holo_Light_Dialog_NoActionBar);

        View layout = inflater.inflate(R.layout.dialog_one_btn_black, null);
        TextView clearButton = (TextView) layout.findViewById(R.id.load_status);
        TextView status_text = (TextView) layout.findViewById(R.id.result_detail);
        TextView tv_button = (TextView) layout.findViewById(R.id.reload);
        status_text.setSingleLine(false);
        LinearLayout.LayoutParams layoutParams=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
        // setMargins takes pixels, not dp, so the visible gap shrinks on denser screens.
        layoutParams.setMargins(25, 25, 25, 0);
        status_text.setLayoutParams(layoutParams);

        clearButton.setText(tittle);
        status_text.setText(detail);
        tv_button.setText(buttontitle);

        tv_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.onClick(v);
                dialog.cancel();
            }
        });
        dialog.setContentView(layout);

        return dialog;
    }


    /**
     * Takes string resource ids and resolves each with getString; an id that does not exist throws
     * instead of showing an empty view.
     */
    public static Dialog showDialogRes(Context context, int tittle, int detail, int buttontitle, View.OnClickListener callback){
        final LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final OneButtonDialog dialog = new OneButtonDialog(context, android.R.style.Theme_Holo_Light_Dialog_NoActionBar);

        View layout = inflater.inflate(R.layout.dialog_one_btn, null);
        TextView clearButton = (TextView) layout.findViewById(R.id.load_status);
        TextView status_text = (TextView) layout.findViewById(R.id.result_detail);
        TextView tv_button = (TextView) layout.findViewById(R.id.reload);

        clearButton.setText(context.getString(tittle));
        status_text.setText(context.getString(detail));
        tv_button.setText(context.getString(buttontitle));

        tv_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.onClick(v);
                dialog.cancel();
            }
        });

        dialog.setContentView(layout);

        return dialog;
    }

    /**
     * Same layout as showDialogRes but with plain strings, plus a title at 18 sp and detail at 15
     * sp in main_black, since setTextSize(float) uses sp.
     */
    public static Dialog showStyledDialog(Context context, String tittle, String detail, String buttontitle, View.OnClickListener callback){
        final LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final OneButtonDialog dialog = new OneButtonDialog(context, android.R.style.Theme_Holo_Light_Dialog_NoActionBar);

        View layout = inflater.inflate(R.layout.dialog_one_btn, null);
        TextView clearButton = (TextView) layout.findViewById(R.id.load_status);
        TextView status_text = (TextView) layout.findViewById(R.id.result_detail);
        TextView tv_button = (TextView) layout.findViewById(R.id.reload);

        clearButton.setTextSize(18);
        status_text.setTextColor(context.getResources().getColor(R.color.main_black));
        status_text.setTextSize(15);

        clearButton.setText(tittle);
        status_text.setText(detail);
        tv_button.setText(buttontitle);
        tv_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.onClick(v);
                dialog.cancel();
            }
        });
        dialog.setContentView(layout);

        return dialog;
    }


    /**
     * Update prompt with its own theme and layout: a close image, a scrollable content area, and
     * an update button. Unlike the other factories it is cancelable.
     */
    public static Dialog showUpdateDialog(Context context, String version, String size,
                                          String updatecontent, View.OnClickListener callback){
        final LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final OneButtonDialog dialog = new OneButtonDialog(context, R.style.selectorDialog);

        View layout = inflater.inflate(R.layout.dialog_update_version, null);
        ImageView clearButton = (ImageView) layout.findViewById(R.id.right_btn);
        TextView tv_version = (TextView) layout.findViewById(R.id.tv_version);
        TextView tv_size = (TextView) layout.findViewById(R.id.tv_size);
        TextView tv_update_content = (TextView) layout.findViewById(R.id.tv_update_content);
        ImageView bg = (ImageView) layout.findViewById(R.id.bg);
        ScrollView scrollview = (ScrollView) layout.findViewById(R.id.scrollview);

        tv_version.setText("最新版本:"+version);
        // The size row is hidden for a blank or "0" size; otherwise, for example, "12.5" is shown
        // followed by "M". The text is set either way.
        if(StringUtil.isBlank(size)||"0".equals(size)){
            tv_size.setVisibility(View.GONE);
        }else {
            tv_size.setVisibility(View.VISIBLE);
        }
        tv_size.setText("版本大小:"+size+"M");
        tv_update_content.setText(updatecontent);

        dialog.setCancelable(true);
        clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });

        Button tv_button = (Button) layout.findViewById(R.id.btn_update);
        tv_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener runs before cancel and receives the update button as its view.
                callback.onClick(v);
                dialog.cancel();
            }
        });
        dialog.setContentView(layout);

        return dialog;
    }
}
