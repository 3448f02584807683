package com.zj.mpocket.activity.income;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zj.mpocket.R;
import com.zj.mpocket.base.BaseActivity;
import com.zj.mpocket.timeView.CustomViewListener;
import com.zj.mpocket.timeView.TimePickerView;
import com.zj.mpocket.utils.CommonUtil;
import com.zj.mpocket.utils.DateUtil;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Lets the user pick a begin and end day. Both are returned as the "beginTime" and "endTime" text
 * extras to whoever started this screen.
 */
public class CustomTimeActivity extends BaseActivity {

    @BindView(R.id.tv_begin_time)
    TextView beginTime;

    @BindView(R.id.tv_end_time)
    TextView endTime;
    /**
     * Tells the shared picker which field to fill. It is set just before each show(), so one
     * picker serves both fields.
     */
    private boolean selectingBegin = false;
    TimePickerView timePicker;
    public static DateFormat DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd");
    /**
     * These hold the Dates from the picker and are used only for the span check in submit(). Only
     * onTimeSelect sets them.
     */
    private Date beginDate;
    private Date endDate;


    @Override
    protected void initView() {
        initTimePicker();

    }

    @Override
    protected boolean isBackEnabled() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.customtime_activity;
    }

    @Override
    protected int getTitleResId() {
        return R.string.custom_time;
    }

    @Override
    protected int getMenuResId() {
        return 0;
    }

    @OnClick({R.id.reset, R.id.tv_sure, R.id.tv_begin_time, R.id.tv_end_time})
    public void OnClick(View view) {
        switch (view.getId()) {
            // Reset clears only the displayed text. submit() checks that text, so nothing can be
            // submitted until both days are picked again.
            case R.id.reset:
                beginTime.setText("");
                endTime.setText("");
                break;
            case R.id.tv_sure:
                submit();
                break;
            case R.id.tv_begin_time:
                // This must be set before show(), because onTimeSelect reads it to choose the
                // target field.
                selectingBegin = true;
                timePicker.show();
                break;
            case R.id.tv_end_time:
                selectingBegin = false;
                timePicker.show();
                break;
            default:
                break;
        }
    }

    /**
     * The checks run in this order: both fields filled, begin not after end, span within limit.
     * Only then is the result returned.
     */
    private void submit() {
        String time1 = beginTime.getText().toString();
        String time2 = endTime.getText().toString();
        if(TextUtils.isEmpty(time1)){
            showToast("请选择开始时间");
            return;
        }
        if(TextUtils.isEmpty(time2)){
            showToast("请选择结束时间");
            return;
        }
        // Order is compared on the displayed day strings, so equal days pass.
        Long timeTamp1 = DateUtil.parseDayMillis(time1);
        Long timeTamp2 = DateUtil.parseDayMillis(time2);
        if(timeTamp1 > timeTamp2){
            CommonUtil.showToastMessageDiss(this,"起始时间不能大于结束时间");
            return;
        }
        // At most 89 days apart is accepted, which the message presents as 90 days counting both
        // ends.
        if(DateUtil.daysBetween(beginDate,endDate) > 89){
            CommonUtil.showToastMessageDiss(this,"时间间隔不能超过90天");
            return;
        }
        Intent intent = new Intent();
        intent.putExtra("beginTime",beginTime.getText().toString());
        intent.putExtra("endTime",endTime.getText().toString());
        // 0 is the value of Activity.RESULT_CANCELED. A caller reading the extras must not require
        // RESULT_OK.
        setResult(0,intent);
        finish();
    }

    private void initTimePicker() {
        //时间选择器
        Calendar selectedDate = Calendar.getInstance();
        Calendar startDate = Calendar.getInstance();
        // Calendar months are zero-based, so the earliest selectable day is 1 February 2014.
        startDate.set(2014, 1, 1);
        Calendar endDate = Calendar.getInstance();
        // The latest selectable day is yesterday. On the 1st of a month, day 0 rolls back to the
        // previous month's last day, e.g. 1 March gives 28 or 29 February.
        endDate.set(endDate.get(Calendar.YEAR), endDate.get(Calendar.MONTH), endDate.get(Calendar.DAY_OF_MONTH) - 1);
        timePicker = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v, String dateStr, String dateStr1, String dateStr2) {

                try {
                    // The picker's third date string is reparsed and reformatted for display. On a
                    // parse failure both the text and the stored Date stay unchanged.
                    Date time = DATE_FORMAT.parse(dateStr2);
                    if (selectingBegin) {
                        beginTime.setText(DateUtil.formatDay(time));
                        beginDate = date;
                    } else {
                        endTime.setText(DateUtil.formatDay(time));
                        // This is qualified because the local Calendar endDate shadows the field
                        // here.
                        CustomTimeActivity.this.endDate = date;
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
        })
                .setDate(endDate)
                .setRangeDate(startDate, endDate)
                .setLayoutRes(R.layout.pickerview_custom_lunar, new CustomViewListener() {
                    @Override
                    public void customLayout(View v) {
                        final TextView tvSubmit = (TextView) v.findViewById(R.id.tv_finish);
                        final TextView ivCancel = (TextView) v.findViewById(R.id.iv_cancel);
                        final TextView custom_time = (TextView) v.findViewById(R.id.custom_time);
                        // custom_time is hidden, and its listener below only dismisses.
                        custom_time.setVisibility(View.GONE);
                        tvSubmit.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Finish submits the wheel selection and then dismisses. Cancel
                                // only dismisses, so the field keeps its previous value.
                                timePicker.returnData();
                                timePicker.dismiss();
                            }
                        });
                        ivCancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                timePicker.dismiss();
                            }
                        });
                        custom_time.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                timePicker.dismiss();
                            }
                        });
                    }
                })
                .setType(new boolean[]{true, true, true, false, false, false})
                .isCenterLabel(false)
                .isDialog(false)
                .build();
    }
}
