/*
 * Builds modal dialogs for three jobs: a two-button text prompt, a two-button list of rate rows,
 * and a member-count editor that adds to or subtracts from a starting count and reports the result
 * with a reason. Each static factory creates a ConfirmDialog, inflates its own layout, wires the
 * buttons and then calls setContentView, which replaces the layout the constructor installed. The
 * confirm button runs the caller's listener first and then cancels the dialog, while the cancel
 * button, hidden when its label is blank, only cancels. The factories return the dialog without
 * showing it, so callers must call show(); on that first show onCreate sets the window width.
 */
package com.zj.mpocket.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zj.mpocket.R;
import com.zj.mpocket.model.Rate;
import com.zj.mpocket.utils.CommonUtil;
import com.zj.mpocket.utils.StringUtil;

import java.util.List;

/**
 * Meant to be built through the static factories; the three fields are bound by initView to the
 * constructor's layout, not to the layout a factory installs afterwards.
 */
public class ConfirmDialog extends Dialog {
    TextView contentText;
    TextView okButton;
    TextView cancelButton;

    /**
     * themeResId goes straight to Dialog; every factory here passes the Holo light no-action-bar
     * dialog theme.
     */
    public ConfirmDialog(Context context, int themeResId) {
        super(context, themeResId);
        initView(context);
    }

    private void initView(Context context) {
        // Back presses and outside touches will not close the dialog, so only the buttons wired by
        // the factories end it. The no-title feature below must be requested before
        // setContentView, since Android rejects window features once content is added.
        setCancelable(false);
        //无标题
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        final LayoutInflater inflater = LayoutInflater.from(context);
        // Inflated with a null parent, so the root's layout_* attributes are ignored and the
        // dialog window decides the root's size.
        View v = inflater.inflate(R.layout.dialog_sure_way, null);
        contentText = (TextView) v.findViewById(R.id.content);
        okButton = (TextView) v.findViewById(R.id.ok);
        cancelButton = (TextView) v.findViewById(R.id.cancel);
        setContentView(v);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Dialog calls onCreate once, on the first show(), so the width is applied after a factory
        // has already set its content.
        super.onCreate(savedInstanceState);
        //获取到当前window，设置当前窗口宽度占屏幕的80%
        WindowManager.LayoutParams params = getWindow().getAttributes();
        WindowManager windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(metrics);
        // The cast truncates: a 1080 px wide display gives 864 px. Only the width changes; the
        // height keeps whatever the theme's window attributes hold.
        params.width = (int)(metrics.widthPixels * 0.80);
        getWindow().setAttributes(params);
    }



    /**
     * content fills the message view and yesStr/noStr label the buttons. Passing a blank noStr
     * gives a single-button prompt; its text is still set on the hidden view.
     */
    public static Dialog showConfirm(Context context, String yesStr, String noStr, String content, View.OnClickListener callback){
        final LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final ConfirmDialog dialog = new ConfirmDialog(context, android.R.style.Theme_Holo_Light_Dialog_NoActionBar);

        View layout = inflater.inflate(R.layout.dialog_sure_way, null);
        TextView contentText = (TextView) layout.findViewById(R.id.content);
        TextView okButton = (TextView) layout.findViewById(R.id.ok);
        TextView cancelButton = (TextView) layout.findViewById(R.id.cancel);

        if (StringUtil.isBlank(noStr)) {
            cancelButton.setVisibility(View.GONE);
        }
        okButton.setText(yesStr);
        cancelButton.setText(noStr);
        contentText.setText(content);

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener runs before cancel, so it can still read the dialog's views; if it
                // throws, cancel is never reached and the dialog stays open.
                callback.onClick(v);
                dialog.cancel();
            }
        });
        dialog.setContentView(layout);

        return dialog;
    }
    /**
     * Same button wiring as showConfirm, but the body holds one inflated row per Rate, with
     * getName in range_text and getFeeCode in fl_text. An empty list leaves the body with no rows;
     * a null list throws at size().
     */
    public static Dialog showRateList(Context context, String yesStr, String noStr, List<Rate> list, View.OnClickListener callback){
        final LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final ConfirmDialog dialog = new ConfirmDialog(context, android.R.style.Theme_Holo_Light_Dialog_NoActionBar);

        View layout = inflater.inflate(R.layout.dialog_sure_way_gh, null);
        LinearLayout contentText = (LinearLayout) layout.findViewById(R.id.content);
        TextView okButton = (TextView) layout.findViewById(R.id.ok);
        TextView cancelButton = (TextView) layout.findViewById(R.id.cancel);

        if (StringUtil.isBlank(noStr)) {
            cancelButton.setVisibility(View.GONE);
        }
        for (int i = 0; i <list.size() ; i++) {
            // Rows are inflated with a null parent and appended in list order, so each takes the
            // container's default layout params when added.
            View view = LayoutInflater.from(context).inflate(R.layout.gh_cal_pop_item, null);
            TextView range_text = (TextView)view.findViewById(R.id.range_text);
            TextView fl_text = (TextView)view.findViewById(R.id.fl_text);
            fl_text.setText(list.get(i).getFeeCode());
            range_text.setText(list.get(i).getName());
            contentText.addView(view);
        }

        okButton.setText(yesStr);
        cancelButton.setText(noStr);

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });
        okButton.setOnClickListener(new View.OnClickListener() {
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
     * The user picks pt_button to add to, or hj_button to subtract from, the count shown in
     * befor_text, enters or steps an amount, and after_text shows the new count. On confirm,
     * onClickListener runs, the dialog is cancelled, and reasonListener receives after_text and
     * the reason text.
     */
    public static Dialog showMemberEdit(final Context context, String yesStr, String noStr, String content, final View.OnClickListener onClickListener, final ReasonListener reasonListener){
        final LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final ConfirmDialog dialog = new ConfirmDialog(context, android.R.style.Theme_Holo_Light_Dialog_NoActionBar);

        View layout = inflater.inflate(R.layout.dialog_member_edit, null);
        final MyRadioGroup radioGroup = (MyRadioGroup) layout.findViewById(R.id.radio_group);
        TextView okButton = (TextView) layout.findViewById(R.id.ok);
        final RadioButton ptButton = (RadioButton) layout.findViewById(R.id.pt_button);
        final RadioButton hjButton = (RadioButton) layout.findViewById(R.id.hj_button);
        final RelativeLayout addRel = (RelativeLayout) layout.findViewById(R.id.add_rel);
        final RelativeLayout minusRel = (RelativeLayout) layout.findViewById(R.id.minus_rel);
        final EditText addNumberEdit = (EditText) layout.findViewById(R.id.add_number);
        final EditText minusNumberEdit = (EditText) layout.findViewById(R.id.minus_number);
        final ImageView minNumberImg = (ImageView) layout.findViewById(R.id.min_number);
        final ImageView addNumberImg = (ImageView) layout.findViewById(R.id.add_number_img);
        final ImageView minRefundImg = (ImageView) layout.findViewById(R.id.min_refund);
        final ImageView addRefundImg = (ImageView) layout.findViewById(R.id.add_refund_number);
        final TextView afterText = (TextView) layout.findViewById(R.id.after_text);
        final TextView beforText = (TextView) layout.findViewById(R.id.befor_text);
        final EditText reasonEdit = (EditText)layout.findViewById(R.id.reason_edit);
        // Both amount fields start unfocusable, so nothing can be typed until a radio choice
        // enables one of them.
        addNumberEdit.setFocusable(false);
        addNumberEdit.setFocusableInTouchMode(false);
        minusNumberEdit.setFocusable(false);
        minusNumberEdit.setFocusableInTouchMode(false);
        // The text watchers and step-image listeners are attached inside this callback, so live
        // totals and the step images do nothing until a radio button has been checked.
        radioGroup.setOnCheckedChangeListener(new MyRadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(MyRadioGroup group, int checkedId) {
                if (checkedId == R.id.pt_button) {
                    minusNumberEdit.setFocusable(false);
                    minusNumberEdit.setFocusableInTouchMode(false);
                    addNumberEdit.setFocusable(true);
                    addNumberEdit.setFocusableInTouchMode(true);
                    // Selected states follow the radio buttons: the add section and its two step
                    // images show active, the subtract section and its images inactive.
                    addRel.setSelected(ptButton.isChecked());
                    minRefundImg.setSelected(hjButton.isChecked());
                    addRefundImg.setSelected(hjButton.isChecked());
                    minNumberImg.setSelected(ptButton.isChecked());
                    addNumberImg.setSelected(ptButton.isChecked());
                    minusRel.setSelected(hjButton.isChecked());
                    addNumberEdit.requestFocus();

                    addNumberEdit.addTextChangedListener(new TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                        }

                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {

                        }

                        @Override
                        public void afterTextChanged(Editable s) {
                            // Edits made while the subtract choice is checked are ignored here, so
                            // after_text is driven only by the active field.
                            if (!ptButton.isChecked()) {
                                return;
                            }
                            // For example, befor "10" and an amount of "3" give "13"; there is no
                            // upper bound on the sum.
                            int befor = StringUtil.parseIntOrZero(beforText.getText().toString());
                            int add = StringUtil.parseIntOrZero(addNumberEdit.getText().toString());
                            int after=befor+add;
                            afterText.setText(after+"");
                        }
                    });
                    // Lowers the typed amount by 1 but never below 0. setText fires the watcher
                    // above, so after_text updates too; a blank field stays blank.
                    minNumberImg.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if(!StringUtil.isBlank(addNumberEdit.getText().toString())){
                                int temp=Integer.valueOf(addNumberEdit.getText().toString());
                                if (temp>0){
                                    temp=temp-1;
                                    addNumberEdit.setText(temp+"");
                                }
                            }
                        }
                    });
                    // Raises the amount by 1 without a limit, but does nothing while the field is
                    // blank, so a number must be typed first.
                    addNumberImg.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if(!StringUtil.isBlank(addNumberEdit.getText().toString())){
                                int temp=Integer.valueOf(addNumberEdit.getText().toString());
                                temp=temp+1;
                                addNumberEdit.setText(temp+"");
                            }
                        }
                    });

                }else if (checkedId==R.id.hj_button){
                    // Mirror of the add branch: the add section is deselected and made
                    // unfocusable, the subtract section selected, made focusable and given focus.
                    minNumberImg.setSelected(ptButton.isChecked());
                    addNumberImg.setSelected(ptButton.isChecked());
                    addNumberEdit.setFocusable(false);
                    addRel.setSelected(ptButton.isChecked());
                    addNumberEdit.setFocusableInTouchMode(false);
                    minusNumberEdit.setFocusable(true);
                    minusNumberEdit.setFocusableInTouchMode(true);
                    minusRel.setSelected(hjButton.isChecked());
                    minRefundImg.setSelected(hjButton.isChecked());
                    addRefundImg.setSelected(hjButton.isChecked());
                    minusNumberEdit.requestFocus();
                    minusNumberEdit.addTextChangedListener(new TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                        }

                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {

                        }

                        @Override
                        public void afterTextChanged(Editable s) {
                            int befor = StringUtil.parseIntOrZero(beforText.getText().toString());
                            int add = StringUtil.parseIntOrZero(minusNumberEdit.getText().toString());
                            // For example, befor "10" and typed "3" give "7". A result of 0 or
                            // below shows the toast, and 0 is displayed.
                            int after=befor-add;
                            if (after<=0){
                                CommonUtil.showToastMessage(context,"不能再减了");
                                afterText.setText(0+"");
                            }else {
                                afterText.setText(after+"");
                            }

                        }
                    });
                    // Same floor of 0 as the add side; each step rewrites the field, which re-runs
                    // the subtract watcher and may show the toast.
                    minRefundImg.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if(!StringUtil.isBlank(minusNumberEdit.getText().toString())){
                                int temp=Integer.valueOf(minusNumberEdit.getText().toString());
                                if (temp>0){
                                    temp=temp-1;
                                    minusNumberEdit.setText(temp+"");
                                }
                            }
                        }
                    });
                    // Steps up with no cap, so a large amount can drive the count to 0 and trigger
                    // the toast; a blank field is left untouched.
                    addRefundImg.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if(!StringUtil.isBlank(minusNumberEdit.getText().toString())){
                                int temp=Integer.valueOf(minusNumberEdit.getText().toString());
                                temp=temp+1;
                                minusNumberEdit.setText(temp+"");
                            }
                        }
                    });
                }
            }
        });
        boolean isLevel = ptButton.isChecked();

        TextView cancelButton = (TextView) layout.findViewById(R.id.cancel);
        if (StringUtil.isBlank(noStr)) {
            cancelButton.setVisibility(View.GONE);
        }
        okButton.setText(yesStr);
        cancelButton.setText(noStr);


        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });
        // reasonListener runs after cancel and reads after_text at that moment, so it receives
        // whatever that view last held, even when no amount was entered.
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickListener.onClick(v);
                dialog.cancel();
                reasonListener.onSubmit(afterText.getText().toString(),reasonEdit.getText().toString());
            }
        });
        dialog.setContentView(layout);

        return dialog;
    }

    /**
     * Gets the count from after_text and the reason text as raw strings; neither is parsed or
     * checked before the call.
     */
    public interface ReasonListener{
        void onSubmit(String number, String reason);
    }
}
