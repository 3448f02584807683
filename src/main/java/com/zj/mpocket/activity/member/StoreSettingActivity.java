/*
 * Lets the user pick a start time and an end time with one shared TimePickerView and shows each
 * choice as hour and minute text. Tapping either text view sets isSelectingBegin and opens the
 * picker. When the picker confirms, the callback parses the returned string and writes it into
 * whichever view that flag names. The picker must be built in initView before any click, because
 * OnClick calls pickerView.show() without a null check.
 */
package com.zj.mpocket.activity.member;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zj.mpocket.R;
import com.zj.mpocket.base.BaseActivity;
import com.zj.mpocket.timeView.CustomViewListener;
import com.zj.mpocket.timeView.TimePickerView;
import com.zj.mpocket.utils.DateUtil;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class StoreSettingActivity extends BaseActivity {

    @Override
    protected boolean showBackButton() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.store_setting_activity;
    }

    @Override
    protected int getTitleRes() {
        return R.string.member_setting;
    }

    @Override
    protected int getMenuResId() {
        return 0;
    }


    @Override
    protected void initView() {
        initPicker();
    }

    @BindView(R.id.start_time)
    TextView beginTime;
    @BindView(R.id.end_time)
    TextView endTime;

    /**
     * Both views share this handler and differ only in the value they put into isSelectingBegin.
     */
    @OnClick({R.id.start_time, R.id.end_time})
    public void OnClick(View v) {
        switch (v.getId()) {
            case R.id.start_time:
                // Must be set before show(), because the selection callback reads this flag later
                // to decide which view to update.
                isSelectingBegin = true;
                pickerView.show();
                break;
            case R.id.end_time:
                isSelectingBegin = false;
                pickerView.show();
                break;
        }
    }


    /**
     * State shared between OnClick and the picker callback; only the last value written before
     * confirmation counts.
     */
    private boolean isSelectingBegin = false;
    TimePickerView pickerView;

    private void initPicker() {
        Calendar now = Calendar.getInstance();
        Calendar start = Calendar.getInstance();
        // Fixed lower bound of the selectable range; Calendar months start at 0, so month 1 is the
        // second month.
        start.set(2014, 1, 1);
        final Calendar end = Calendar.getInstance();
        // End is yesterday; Calendar normalizes day 0, so on the first of a month this becomes the
        // last day of the previous month.
        end.set(end.get(Calendar.YEAR), end.get(Calendar.MONTH), end.get(Calendar.DATE) - 1);
        pickerView = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v, String hour, String minutes, String dateStr) {
                try {
                    // dateStr must match the shared "yyyy-MM-dd HH:mm" format; a string that
                    // doesn't match throws ParseException and leaves both views unchanged.
                    Date d = dateFormat.parse(dateStr);
                    if (isSelectingBegin) {
                        beginTime.setText(DateUtil.formatHourMinute(d));
                    } else {
                        endTime.setText(DateUtil.formatHourMinute(d));
                    }
                } catch (ParseException e) {
                    // A parse failure is only printed; no message reaches the user.
                    e.printStackTrace();
                }
            }
        })
                .setDate(end)
                .setRangeDate(start, end)
                .setLayoutRes(R.layout.pickerview_custom_lunar, new CustomViewListener() {
                    @Override
                    public void customLayout(View v) {
                        final TextView tvFinish = (TextView) v.findViewById(R.id.tv_finish);
                        final TextView tvCancel = (TextView) v.findViewById(R.id.iv_cancel);
                        final TextView customTime = (TextView) v.findViewById(R.id.custom_time);
                        // custom_time is hidden, but a listener is still attached below.
                        customTime.setVisibility(View.GONE);
                        tvFinish.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Finish asks the picker to deliver its data before dismissing it;
                                // Cancel and custom_time only dismiss, so they never reach
                                // onTimeSelect.
                                pickerView.returnData();
                                pickerView.dismiss();

                            }
                        });

                        tvCancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                pickerView.dismiss();
                            }
                        });

                        customTime.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                pickerView.dismiss();
                            }
                        });
                    }
                })
                .setType(new boolean[]{false, false, false, true, true, false})
                .isCenterLabel(false)
                .isDialog(false)
                .build();
    }

    /**
     * Shared static formatter that defines the only string shape the callback accepts.
     */
    public static DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
}
