/*
 * Lets the user pick a begin and an end day from a shared popup and returns the validated range to
 * the caller as a result. initView defaults both Date fields to yesterday and routes each popup
 * selection to the begin or end field by the id of the layout that opened it. submitTimeRange then
 * checks, in order, that both labels are filled, neither day is today, neither is in the future,
 * begin is not after end and the span fits in 90 days, stopping at the first failure with a toast.
 * On success it puts the formatted dates and the day count in the result and finishes.
 */
package com.zj.mpocket.activity.income;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.roomorama.timeselector.TimePopupWindow;
import com.zj.mpocket.R;
import com.zj.mpocket.base.BaseActivity;
import com.zj.mpocket.utils.CommonUtil;
import com.zj.mpocket.utils.DateUtil;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

public class TimeSelectActivity extends BaseActivity {

    @BindView(R.id.tv_begin_time)
    TextView beginTime;
    @BindView(R.id.ll_begin_time)
    LinearLayout beginTimeLayout;
    @BindView(R.id.tv_end_time)
    TextView endTime;
    @BindView(R.id.ll_end_time)
    LinearLayout endTimeLayout;

    /**
     * One popup serves both fields; the anchor view passed to showAtLocation decides which field a
     * selection updates.
     */
    private TimePopupWindow timePopup;

    /**
     * Picked days, used to preselect the popup, to check for today and to count days; they stay
     * yesterday until the user picks.
     */
    private Date beginDate;
    private Date endDate;
    /**
     * Today's text in the DateUtil.formatDay form, compared against both picked days.
     */
    private String todayText;

    @Override
    protected void initView() {

        setLeftIcon(R.drawable.analysis_arrow_left);
        todayText = DateUtil.today();

        Calendar c = new GregorianCalendar();
        // Yesterday is the default because today is rejected on submit.
        c.add(Calendar.DATE, -1);
        beginDate = c.getTime();
        endDate = beginDate;

        timePopup = new TimePopupWindow(this, TimePopupWindow.Type.YEAR_MONTH_DAY);

        Calendar c2 = Calendar.getInstance();
        int year = c2.get(Calendar.YEAR);

        // Years offered run from 2000 to the current year.
        timePopup.setRange(2000, year);

        timePopup.setOnTimeSelectListener(new TimePopupWindow.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(View v, Date date) {
                Log.e("日期格式：", date.toString());
                // A selection without an anchor view cannot be matched to a field, so it only
                // toasts.
                if (v == null) {
                    showToast("显示时间有误");
                } else {
                    if (v.getId() == R.id.ll_begin_time) {
                        beginDate = date;
                        beginTime.setText(DateUtil.formatDay(date));
                    } else if (v.getId() == R.id.ll_end_time) {
                        endDate = date;
                        endTime.setText(DateUtil.formatDay(date));
                    }
                }
            }
        });
    }

    @Override
    protected boolean showBackButton() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_time_select;
    }

    @Override
    protected int getTitleRes() {
        return R.string.select_time;
    }

    @Override
    protected int getMenuResId() {
        return 0;
    }

    /**
     * The label text, not the Date fields, is what submitTimeRange checks for emptiness.
     */
    @OnClick({R.id.ll_begin_time, R.id.ll_end_time, R.id.sure})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_begin_time:
                timePopup.showAtLocation(view,
                        beginTimeLayout, Gravity.BOTTOM, 0, 0, beginDate);
                break;
            case R.id.ll_end_time:
                timePopup.showAtLocation(view,
                        endTimeLayout, Gravity.BOTTOM, 0, 0, endDate);
                break;
            case R.id.sure:
                submitTimeRange();
                break;
        }
    }

    /**
     * Each failure shows its toast and returns; the activity finishes only when every check
     * passes.
     */
    private void submitTimeRange() {
        String b = beginTime.getText().toString().trim();
        String e = endTime.getText().toString().trim();
        // Empty text is taken to mean that date was never picked.
        if (b == null || b.equals("")) {
            CommonUtil.showToastMessageDiss(this, "请选择起始时间");
        } else {
            if (e == null || e.equals("")) {
                CommonUtil.showToastMessageDiss(this, "请选择结束时间");
            } else {
                //获取当前时间毫秒数
                Long cur = System.currentTimeMillis();
                // Compares the formatted Date fields with todayText, so a range that only spans
                // today still passes this check.
                String ds = DateUtil.formatDay(beginDate); //比较时间是否包含今天
                String dse = DateUtil.formatDay(endDate);
                if (ds.equals(todayText) || dse.equals(todayText)) {
                    CommonUtil.showToastMessageDiss(this, "不能选择今天");
                } else {
                    // The future check uses millis parsed from the label text, compared with the
                    // time read before the checks.
                    Long bt = DateUtil.parseDayMillis(b); //起始时间毫秒数
                    Long et = DateUtil.parseDayMillis(e); //结束时间毫秒数
                    if (cur < bt || cur < et) {
                        CommonUtil.showToastMessageDiss(this, "不能选择未来的时间");
                    } else if (bt > et){
                        CommonUtil.showToastMessageDiss(this, "起始时间不能大于结束时间");
                    }else{
                        // A result above 89 is rejected; 89 passes and is sent as dayNum 90, since
                        // dayNum+1 is what goes into the result.
                        int dayNum = DateUtil.daysBetween(beginDate, endDate);
                        if (dayNum > 89) {
                            CommonUtil.showToastMessageDiss(this, "时间间隔不能超过90天");
                        } else {
                            // Strips dashes and appends six zeros before conversion with the
                            // "yyyyMMdd" pattern.
                            String start = b.replace("-","");
                            String end = e.replace("-","");
                            String beginDate = DateUtil.convertFromCompact("yyyyMMdd", start + "000000");
                            String endDate = DateUtil.convertFromCompact("yyyyMMdd", end + "000000");
                            // The intent is only a result carrier; the MerchantIncomeActivity
                            // class it names is not started here.
                            Intent intent = new Intent(this, MerchantIncomeActivity.class)
                                    .putExtra("beginDate", beginDate)
                                    .putExtra("endDate", endDate);
                            // Here beginDate and endDate are the local strings, while this.endDate
                            // is the Date field, so "end" carries the picked Date.
                            setResult(Activity.RESULT_OK, intent.putExtra("dayNum",dayNum+1).putExtra("end",this.endDate));
                            finish();
                        }
                    }
                }
            }
        }
    }
}
