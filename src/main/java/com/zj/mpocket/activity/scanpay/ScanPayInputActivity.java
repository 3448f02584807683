/*
 * Lets the user type a payment amount on an on-screen keypad and, once the amount is above zero,
 * start CaptureActivity with it for WeChat, Alipay or a plain collect flow. Keypad taps reach
 * onClick, which calls appendDigit, deleteLastDigit or clearInput. Each of these rewrites
 * amountText, shows it in numTV, then calls updateButtons with whether numTV now holds an amount
 * above zero. updateButtons recolors the three pay buttons and installs their click listeners,
 * replacing the ones the view binding attached. onResume clears the input, so every return to this
 * screen starts from an empty amount.
 */
package com.zj.mpocket.activity.scanpay;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zj.mpocket.R;
import com.zj.mpocket.base.BaseActivity;
import com.zj.mpocket.model.CodeRuleModel;
import com.zj.mpocket.qrcode.CaptureActivity;
import com.zj.mpocket.utils.CommonUtil;
import com.zj.mpocket.utils.StringUtil;

import java.io.Serializable;
import java.util.List;

public class ScanPayInputActivity extends BaseActivity {

    @BindView(R.id.numTV)
    TextView numTV;

    @BindView(R.id.rl_amount)
    RelativeLayout linearAmount;

    @BindView(R.id.tv_pay_input_hint)
    TextView tvPayInputHint;
    /**
     * The amount as typed, with at most five integer digits and two decimals. It is the only
     * source for the text in numTV.
     */
    String amountText = "";
    /**
     * Passed unchanged to CaptureActivity in the WeChat and Alipay launches.
     */
    List<CodeRuleModel> ruleList;

    @BindView(R.id.wechat_ll)
    LinearLayout wechatLl;

    @BindView(R.id.alipay_ll)
    LinearLayout alipayLl;

    @BindView(R.id.wechat_iv)
    ImageView wechatIv;
    @BindView(R.id.alipay_iv)
    ImageView alipayIv;

    @BindView(R.id.iv_clean)
    ImageView ivClean;

    @BindView(R.id.alipay_title_tv)
    TextView alipayTitleTv;

    @BindView(R.id.btnDel)
    RelativeLayout btnDel;

    @BindView(com.zj.gdpu.mpocket.R.id.make_collect)
    RelativeLayout makeClooect;

    @Override
    protected int getTitleRes() {
        return R.string.get_money;
    }

    @Override
    protected boolean showBackButton() {
        return true;
    }

    @Override
    protected int getMenuResId() {
        return 0;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_scan_pay_input;
    }

    /**
     * 申请调用摄像头权限
     */
    @Override
    protected void initView() {
        // The request code 1 passed here must match the code checked in
        // onRequestPermissionsResult.
        CommonUtil.isCameraPermission(this, 1);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == 1) {
            // Only the first result is checked, which matches the single camera permission
            // requested. An empty result array shows no message.
            if (grantResults.length > 0 && grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                CommonUtil.showToastMessage(this, "相机权限被拒绝");
            }
        }
    }

    @OnClick({R.id.iv_clean, R.id.btn1, R.id.btn2, R.id.btn3, R.id.btn4, R.id.btn5, R.id.btn6, R.id.btn7, R.id.btn8, R.id.btn9, R.id.btn0, R.id.btnPoint, R.id.btnDel, R.id.wechat_ll, R.id.alipay_ll, com.zj.gdpu.mpocket.R.id.make_collect})
    public void onClick(View view) {
        // wechat_ll, alipay_ll and make_collect are bound to this method but have no case, so taps
        // on them do nothing in this switch. Their actions come from the listeners set in
        // updateButtons.
        switch (view.getId()) {
            case R.id.btn1:
                appendDigit("1");
                break;
            case R.id.btn2:
                appendDigit("2");
                break;
            case R.id.btn3:
                appendDigit("3");
                break;
            case R.id.btn4:
                appendDigit("4");
                break;
            case R.id.btn5:
                appendDigit("5");
                break;
            case R.id.btn6:
                appendDigit("6");
                break;
            case R.id.btn7:
                appendDigit("7");
                break;
            case R.id.btn8:
                appendDigit("8");
                break;
            case R.id.btn9:
                appendDigit("9");
                break;
            case R.id.btn0:
                appendDigit("0");
                break;
            case R.id.btnPoint:
                appendDigit(".");
                break;
            case R.id.btnDel:
                deleteLastDigit();
                break;
            case R.id.iv_clean:
                clearInput();
                break;
        }
    }

    /**
     * The reset after super.onResume also clears an amount typed before leaving the screen, for
     * example before opening CaptureActivity.
     */
    @Override
    protected void onResume() {
        super.onResume();
        //进界面初始化数字键盘
        clearInput();
    }

    /**
     * The rules are checked in order. With no point and fewer than five characters, any key is
     * appended. With no point and exactly five digits, only a point is accepted. After a point,
     * digits are accepted while fewer than two follow it: "12.3" has the point at index 2 and
     * length 4, so 2 >= 2 accepts a digit and gives "12.34". For "12.34" the test is 2 >= 3, which
     * is false, so further keys are ignored. A second point is never appended.
     */
    private void appendDigit(String digit) {
        //判断小数点前的位数
        if (!amountText.contains(".") && amountText.length() < 5) {
            amountText = amountText + digit;
        } else if (!amountText.contains(".") && digit.equals(".") && amountText.length() == 5) {
            //整数位够5位有可能输入小数点
            amountText = amountText + digit;
        } else if (amountText.contains(".") && amountText.indexOf(".") >= amountText.length() - 2 && !digit.equals(".")) {
            //判断小数位数
            amountText = amountText + digit;
        }

        // The first key press swaps the placeholder hint for the amount row. Deleting back to
        // empty does not bring the hint back.
        if (tvPayInputHint.isShown()) {
            tvPayInputHint.setVisibility(View.GONE);
            linearAmount.setVisibility(View.VISIBLE);
        }

        // A point typed first turns "" into ".", which is discarded here so the amount never
        // starts with a point.
        if (amountText.startsWith(".")) {
            amountText = "";
            numTV.setText(amountText);
        } else {
            numTV.setText(amountText);
        }

        //控制按钮的可用性
        boolean isEnable = !StringUtil.isNumberLessOrEqual(numTV.getText().toString(), "0");
        updateButtons(isEnable);
    }

    private void deleteLastDigit() {
        if (TextUtils.isEmpty(amountText)) {
            return;
        }
        //数字减少一位
        amountText = amountText.substring(0, amountText.length() - 1);
        numTV.setText(amountText);
        boolean result = !StringUtil.isNumberLessOrEqual(numTV.getText().toString(), "0");
        updateButtons(result);
    }

    private void clearInput() {
        amountText = "";
        numTV.setText(amountText);
        boolean b = !StringUtil.isNumberLessOrEqual(numTV.getText().toString(), "0");
        updateButtons(b);
    }

    /**
     * 根据是否有金额来决定支付类型按钮的可用性
     * true - 两种支付方式都可用，false - all disable
     */
    private void updateButtons(boolean enable) {
        // Each enabling call builds new listeners that read numTV when tapped. The money sent is
        // therefore the amount shown at tap time, not when the buttons were enabled.
        if (enable) {
            wechatLl.setBackgroundColor(getResources().getColor(R.color.wx_btn_bg));
            alipayLl.setBackgroundColor(getResources().getColor(R.color.gray4));
            alipayIv.setImageResource(R.drawable.ic_alipay_bottom);
            alipayTitleTv.setTextColor(getResources().getColor(R.color.palette_blue_alipay));
            ivClean.setVisibility(View.VISIBLE);
            wechatLl.setClickable(true);
            // These listeners replace the ones set by the binding, so from here on taps on
            // wechatLl run this code instead of onClick.
            wechatLl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(ScanPayInputActivity.this, CaptureActivity.class);
                    intent.putExtra("money", numTV.getText().toString());
                    intent.putExtra("type", "WeChat");
                    intent.putExtra("ruleList", (Serializable) ruleList);
                    startActivity(intent);
                }
            });
            alipayLl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(ScanPayInputActivity.this, CaptureActivity.class);
                    intent.putExtra("money", numTV.getText().toString());
                    intent.putExtra("type", "zhiFB");
                    intent.putExtra("ruleList", (Serializable) ruleList);
                    startActivity(intent);
                }
            });
            makeClooect.setBackgroundColor(getResources().getColor(R.color.color_eb8c24));
            // This launch carries only the amount, with no type or ruleList.
            makeClooect.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(ScanPayInputActivity.this, CaptureActivity.class);
                    intent.putExtra("money", numTV.getText().toString());
                    startActivity(intent);
                }
            });
        } else {
            // The disabling branch leaves any listeners set earlier in place and only turns off
            // clickable and focusable.
            makeClooect.setBackgroundColor(getResources().getColor(R.color.color_999999));
            wechatLl.setBackgroundColor(getResources().getColor(R.color.main_gray_press));
            alipayLl.setBackgroundColor(getResources().getColor(R.color.main_gray_press));
            alipayIv.setImageResource(R.drawable.ic_alipay_bottom_gray);
            alipayTitleTv.setTextColor(getResources().getColor(R.color.white));
            ivClean.setVisibility(View.INVISIBLE);
            wechatLl.setClickable(false);
            wechatLl.setFocusable(false);
            alipayLl.setClickable(false);
            alipayLl.setFocusable(false);
            makeClooect.setFocusable(false);
            makeClooect.setClickable(false);
        }
    }
}
