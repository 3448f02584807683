/*
 * Collects the name, start date, end date and payout type of a red envelope, then passes the model
 * on to the detail screen. initData reads the HBModel that createIntent put in the Intent, sets
 * its begin time to now and starts a pulse on the name field. onClick sends both date taps to one
 * shared DatePickerDialog, and onDateSet uses pickerMode to decide which date to fill. submit
 * checks the inputs and starts the next screen for a result. A RESULT_OK finishes this screen too,
 * while any other result, or Back, carries the model back so the edits are kept.
 */
package com.zj.mpocket.activity.redpacket;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zj.mpocket.R;
import com.zj.mpocket.base.Base2Activity;
import com.zj.mpocket.model.HBModel;
import com.zj.mpocket.utils.DateUtil;
import com.zj.mpocket.utils.LogUtil;
import com.zj.mpocket.utils.StringUtil;

import java.util.Calendar;
import java.util.Locale;

//Red envelope name
public class HBCreateNameActivity extends Base2Activity implements DatePickerDialog.OnDateSetListener {

    @BindView(R.id.commit)
    TextView commit;
    @BindView(R.id.etName)
    EditText etName;
    @BindView(R.id.tvStartTime)
    TextView tvStartTime;
    @BindView(R.id.tvEndTime)
    TextView tvEndTime;
    @BindView(R.id.ivNonRandom)
    ImageView ivNonRandom;
    @BindView(R.id.ivRandom)
    ImageView ivRandom;
    @BindView(R.id.ll_hintKbTwo)
    LinearLayout ll_hintKbTwo;
    /**
     * Shared along the flow: it arrives in the Intent, is edited here, is sent forward in submit
     * and back in onBackPressed, and is replaced by any model a later screen returns.
     */
    HBModel hbModel;
    /**
     * Kept so onDestroy can cancel the pulse, which repeats without end.
     */
    private AnimatorSet animatorSet;

    public static Intent createIntent(Context context, HBModel hbModel){
        Intent intent = new Intent(context, HBCreateNameActivity.class);
        intent.putExtra("model", hbModel);
        return intent;
    }

    @Override
    protected void initData() {
        findViewById(R.id.iv_bg).setBackgroundResource(R.drawable.member_hb_bg_new);
        hbModel = (HBModel)getIntent().getSerializableExtra("model");
        // Defaults are type 1 and a begin time of now, so the start label shows today and the end
        // picker has a lower bound even if no start date is picked.
        hbModel.setPocket_type(1);
        hbModel.setBegin_time(DateUtil.nowCompact());
        LogUtil.log(hbModel.toString());
        tvStartTime.setText(DateUtil.convertFromCompact("MM月dd日", hbModel.getBegin_time()));

        ll_hintKbTwo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hideKeyboard();
            }
        });

        startPulseAnimation();
    }

    public void startPulseAnimation() {
        // Each animator goes 1.0 to 1.02 and back. The set's 1000 ms applies to both animators, so
        // the field grows by 2% and returns each second until cancelled.
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(etName, "scaleX", new float[]{1.0f, 1.02f, 1.0f});
        scaleX.setRepeatMode(ValueAnimator.REVERSE);
        scaleX.setRepeatCount(ValueAnimator.INFINITE);//循环次数
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(etName, "scaleY", new float[]{1.0f, 1.02f, 1.0f});
        scaleY.setRepeatMode(ValueAnimator.REVERSE);
        scaleY.setRepeatCount(ValueAnimator.INFINITE);
        animatorSet = new AnimatorSet();
        animatorSet.playTogether(scaleX, scaleY);
        animatorSet.setDuration(1000);
        animatorSet.start();
    }

    /**
     * The checks run in order and stop at the first failure with a toast: blank name, blank start
     * label, blank end label, then no type chosen.
     */
    public void submit(){
        String name = etName.getText().toString().trim();
        if (StringUtil.isBlank(name)) {
            showToast("请输入红包名称");
            return;
        }
        if (StringUtil.isBlank(tvStartTime.getText().toString().trim())) {
            showToast("请输入开始时间");
            return;
        }
        if (StringUtil.isBlank(tvEndTime.getText().toString().trim())) {
            showToast("请输入结束时间");
            return;
        }
        if (!ivNonRandom.isSelected() && !ivRandom.isSelected()) {
            showToast("请选择红包类型");
            return;
        }

        hbModel.setAcitvity_name(name);
        // Replaces the default set in initData: a selected non-random image gives 1, otherwise
        // random gives 2.
        hbModel.setPocket_type(ivNonRandom.isSelected() ? 1 : 2);
        // Request code 1 is the code onActivityResult matches.
        startActivityForResult(HBCreateDetailActivity.newIntent(this, hbModel), 1);
    }
    @Override
    protected int getLayoutId() {
        return R.layout.activity_hbcreate_name;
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
    protected int getTitleResId() {
        return R.string.member_hb_activity_name;
    }

    @OnClick({R.id.tvStartTime, R.id.tvEndTime, R.id.ivNonRandom, R.id.ivRandom, R.id.commit})
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.tvStartTime:
                // pickerMode must be set before the dialog opens, because the single onDateSet
                // callback reads it to know which date was picked.
                pickerMode = 0;
                // The start date can range from now up to the setting's maximum time.
                showDatePicker(System.currentTimeMillis(), DateUtil.parseCompactToMillis(hbModel.getPocketSetting().getHb_max_time()));
                break;
            case R.id.tvEndTime:
                pickerMode = 1;
                // The end date cannot come before the begin time, which is always set because
                // initData gives it a default.
                showDatePicker(DateUtil.parseCompactToMillis(hbModel.getBegin_time()), DateUtil.parseCompactToMillis(hbModel.getPocketSetting().getHb_max_time()));
                break;
            case R.id.ivNonRandom:
               // The two images work as a radio pair: picking one clears the other, so submit
               // finds at most one selected.
               ivNonRandom.setSelected(true);
               ivRandom.setSelected(false);
                break;
            case R.id.ivRandom:
                ivNonRandom.setSelected(false);
                ivRandom.setSelected(true);
                break;
            case R.id.commit:
                submit();
                break;
        }
    }


    int pickerMode;
    private void showDatePicker(long minDate, long maxDate) {
        Calendar calendar = Calendar.getInstance(Locale.CHINESE);
        DatePickerDialog datePickerDialog = new DatePickerDialog(this,
                this,
                calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH));

        // A bound of 0 leaves that side of the picker open.
        if(minDate != 0) datePickerDialog.getDatePicker().setMinDate(minDate);
        if(maxDate != 0) datePickerDialog.getDatePicker().setMaxDate(maxDate);
        datePickerDialog.show();
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
        if (pickerMode == 0) {
            // A new start clears the end date, because the old end may now fall before the start
            // and the end picker's lower bound has changed.
            hbModel.setBegin_time(DateUtil.dayStartCompact(year, month, dayOfMonth));
            tvStartTime.setText(DateUtil.convertFromCompact("MM月dd日", hbModel.getBegin_time()));
            hbModel.setEnd_time("");
            tvEndTime.setText("");
        } else {
            hbModel.setEnd_time(DateUtil.dayEndCompact(year, month, dayOfMonth));
            tvEndTime.setText(DateUtil.convertFromCompact("MM月dd日", hbModel.getEnd_time()));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than OK, including Back from the next screen, keeps this screen open
        // and takes the model that came back, if there is one.
        if(requestCode == 1){
            if(resultCode == RESULT_OK){
                setResult(RESULT_OK);
                finish();
            }else{
                if(data != null) hbModel = (HBModel)data.getSerializableExtra("model");
            }
        }
    }

    @Override
    public void onBackPressed() {
        Intent intent = new Intent();
        intent.putExtra("model", hbModel);
        // Result 0 (RESULT_CANCELED) with the model attached lets the type screen keep what was
        // entered here.
        setResult(0, intent);
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // The pulse repeats forever, so it is stopped here before the activity goes away.
        if (animatorSet != null) {
            animatorSet.cancel();
        }
        super.onDestroy();
    }
}
