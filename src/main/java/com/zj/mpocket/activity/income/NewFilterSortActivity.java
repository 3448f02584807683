/*
 * Lets the user pick a time range, payment channels and, for most roles, a set of merchant
 * accounts, then passes that filter on. initView reads the launching intent's "type" and "date",
 * presets the time fields for "today", and configures the picker through initTimePicker. Unless
 * the stored role is 5, it also loads one merchant checkbox per account into flPosition. Each
 * checkbox change or reset rebuilds selectedIds and targetIds from the checkbox states, so the
 * view at child i must stay aligned with merchants.get(i). On confirm, submitFilter either returns
 * an order-list intent as this activity's result for "today" or starts the statistics screen with
 * a StatisticsModel.
 */
package com.zj.mpocket.activity.income;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.zj.mpocket.MerchantApi;
import com.zj.mpocket.PocketApplication;
import com.zj.mpocket.R;
import com.zj.mpocket.base.BaseActivity;
import com.zj.mpocket.model.McerchAccountModel;
import com.zj.mpocket.model.StatisticsModel;
import com.zj.mpocket.timeView.CustomViewListener;
import com.zj.mpocket.timeView.TimePickerView;
import com.zj.mpocket.utils.AesUtil;
import com.zj.mpocket.utils.DateUtil;
import com.zj.mpocket.utils.LogUtil;
import com.zj.mpocket.utils.SharedPrefsUtil;
import com.zj.mpocket.utils.StringUtil;
import com.zj.mpocket.view.FlowLayout;
import com.zj.mpocket.view.MyCheckBox;

import cz.msebera.android.httpclient.Header;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class NewFilterSortActivity extends BaseActivity {
    @BindView(R.id.begin_time)
    TextView tvBeginTime;
    @BindView(R.id.end_time)
    TextView tvEndTime;
    @BindView(R.id.flPosition)
    FlowLayout flPosition;
    @BindView(R.id.ll_pay_target)
    LinearLayout payTargetLayout;

    @BindView(R.id.wx_check)
    MyCheckBox wxCheck; //微信checkbox
    @BindView(R.id.alipay_check)
    MyCheckBox alipayCheck; //支付宝checkbox
    @BindView(R.id.unionpay_check)
    MyCheckBox unionpayCheck; //银联checkbox

    /**
     * Paging arguments for the merchant list request; one page of up to 200 accounts is fetched
     * and no further page is requested.
     */
    int pageNum = 1;
    int pageSize = 200;

    /**
     * Set by the begin and end field clicks before the shared picker is shown, so onTimeSelect
     * knows which field to write.
     */
    boolean selectingBegin = false;

    /**
     * Filled from the merchant list response. Its order must match the checkbox children added to
     * flPosition, because updateSelectedIds looks merchants up by child index.
     */
    private List<McerchAccountModel> merchants = new ArrayList<>();
    TimePickerView pickerView;
    /**
     * Picker column switches, passed in the order year, month, day, hour, minute, second. The
     * defaults show a date only, and "today" mode in initView switches to hour and minute only.
     * They must be set before initTimePicker runs, since the builder reads them once.
     */
    boolean hourEnabled = false;
    boolean minuteEnabled = false;
    boolean secondEnabled = false;
    boolean yearEnabled = true;
    boolean monthEnabled = true;
    boolean dayEnabled = true;
    String type;

    /**
     * Set to -1 for role 5 and to the clicked checkbox index otherwise. The selection sent on
     * confirm is rebuilt from the checkbox states, not from this index.
     */
    int selectedMerchantIndex = 0;
    /**
     * Rebuilt together by updateSelectedIds: selectedIds holds one entry per checked merchant, and
     * targetIds holds the same ids each followed by a comma, e.g. "a,b,".
     */
    List<String> selectedIds = new ArrayList<>();
    StringBuilder targetIds = new StringBuilder();
    String date;

    /**
     * Read from preferences, with -1 when absent. A value of -1 neither hides the merchant section
     * nor requests merchants.
     */
    int role;

    @Override
    protected void initView() {
        Intent intent = getIntent();
        if (intent.hasExtra("type")) {
            type = intent.getStringExtra("type");
            date = intent.getStringExtra("date");
            String endTime = null;

            // The end comes from isToday. "true" gives the current minute; anything else gives the
            // last second of the given day, written as the date plus "235959". The begin is the
            // same day plus "000000".
            if (getIntent().hasExtra("isToday")) {
                String isToday = intent.getStringExtra("isToday");
                if (isToday != null && isToday.equals("true")) {
                    endTime = DateUtil.nowMinute();
                } else {
                    endTime = DateUtil.convertFromDashed("yyyy-MM-dd HH:mm", date + "235959");
                }
                LogUtil.log("date~~" + isToday);
            } else {
                endTime = DateUtil.convertFromDashed("yyyy-MM-dd HH:mm", date + "235959");
            }
            String beginTime = DateUtil.convertFromDashed("yyyy-MM-dd HH:mm", date + "000000");
            LogUtil.log("date~~" + date);
            // Only for "today" are both fields prefilled and the picker limited to hour and
            // minute. Other types leave the fields empty until the user picks a value.
            if (type.equals("today")) {
                tvBeginTime.setText(beginTime);
                tvEndTime.setText(endTime);
                hourEnabled = true;
                minuteEnabled = true;
                yearEnabled = false;
                monthEnabled = false;
                dayEnabled = false;
            }
        }
        // Called after the flags above, because the picker fixes its column switches and its end
        // bound when it is built.
        initTimePicker();
        role = SharedPrefsUtil.getInt2(this, "user_info_gd_pu", Context.MODE_PRIVATE, "role", -1);
        if (role != -1) {
            // Role 5 hides the merchant section, and submitFilter then sends the stored "ids"
            // preference instead of a checkbox selection.
            if (role == 5) {
                payTargetLayout.setVisibility(View.GONE);
                selectedMerchantIndex = -1;
            } else {
                requestMerchantList();
            }
        }

        /**
         * 判断是否开启了银联支付，如果开则显示银联，否则隐藏
         */
        String unionpayFlag = SharedPrefsUtil.getString2(PocketApplication.getAppContext(), "user_info_gd_pu", Context.MODE_PRIVATE, "unionpay", "");
        // The unionpayCheck box keeps its layout visibility unless the stored "unionpay" flag is
        // exactly "true". submitFilter uses this visibility to decide how the channel list is
        // built.
        if (!StringUtil.isBlank(unionpayFlag)) {
            if (unionpayFlag.equals("true")) {
                unionpayCheck.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Builds one picker shared by both time fields. Its range starts in 2014 and ends either on
     * the "today" date at the current hour and minute, or on yesterday for other types; the
     * initial selection is that end.
     */
    private void initTimePicker() {
        //时间选择器
        Calendar startDate = Calendar.getInstance();
        // Calendar months are zero-based, so month 1 here is February.
        startDate.set(2014, 1, 1);
        Calendar endDate = Calendar.getInstance();
        Calendar nowDate = Calendar.getInstance();
        if (type != null && type.equals("today")) {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMdd");
            try {
                // If the date extra fails to parse, endDate keeps the current time, and only the
                // hour and minute are reapplied below.
                endDate.setTime(simpleDateFormat.parse(date));
            } catch (ParseException e) {
                e.printStackTrace();
            }
            endDate.set(endDate.get(Calendar.YEAR), endDate.get(Calendar.MONTH), endDate.get(Calendar.DATE), nowDate.get(Calendar.HOUR_OF_DAY), nowDate.get(Calendar.MINUTE));
        } else {
            // Subtracting one from the day of month lets Calendar roll back across month and year
            // boundaries, so the latest selectable day is yesterday.
            endDate.set(endDate.get(Calendar.YEAR), endDate.get(Calendar.MONTH), endDate.get(Calendar.DATE) - 1);
        }
        pickerView = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v, String year, String month, String time) {
                LogUtil.log(time);
                if (type != null && type.equals("today")) {
                    // The selected text is reformatted to match the mode's columns: date with hour
                    // and minute for "today", date only otherwise.
                    time = DateUtil.convertToMinutes("yyyy-MM-dd HH:mm", time);
                    if (selectingBegin) {
                        tvBeginTime.setText(time);
                    } else {
                        tvEndTime.setText(time);
                    }
                } else {
                    time = DateUtil.convertToMinutes("yyyy-MM-dd", time);
                    if (selectingBegin) {
                        tvBeginTime.setText(time);
                    } else {
                        tvEndTime.setText(time);
                    }
                }
            }
        }).setDate(endDate)
                .setRangeDate(startDate, endDate)
                .setLayoutRes(R.layout.pickerview_custom_lunar, new CustomViewListener() {

                    @Override
                    public void customLayout(View v) {
                        // The finish button commits the wheel values through returnData, which
                        // leads to onTimeSelect, and then closes the picker. Cancel closes it
                        // without writing either field.
                        final TextView tvFinish = (TextView) v.findViewById(R.id.tv_finish);
                        final TextView ivCancel = (TextView) v.findViewById(R.id.iv_cancel);
                        TextView customTime = (TextView) v.findViewById(R.id.custom_time);
                        customTime.setVisibility(View.GONE);
                        tvFinish.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                pickerView.returnData();
                                pickerView.dismiss();
                            }
                        });
                        ivCancel.setOnClickListener(new View.OnClickListener() {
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
                .setType(new boolean[]{yearEnabled, monthEnabled, dayEnabled, hourEnabled, minuteEnabled, secondEnabled})
                .isCenterLabel(false)
                .isDialog(false)
                .build();


    }


    /**
     * Fetches the merchant accounts and decrypts the body with AesUtil. On result code "00" it
     * builds one checkbox per account from "merList" and refreshes the selection. Other result
     * codes and JSON errors leave the list empty without any message.
     */
    private void requestMerchantList() {
        showLoading();
        MerchantApi.listMerchantAccounts(this, pageNum, pageSize, 5, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                hideLoading();
                if (responseBody != null) {
                    String json = new String(responseBody);
                    try {
                        // If decryption throws, the raw response text is parsed as JSON instead.
                        json = AesUtil.decryptAes(json, "YOUR_AES_KEY");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    JSONObject result;
                    try {
                        result = new JSONObject(json);
                        LogUtil.log("getAccountList", json);
                        if ("00".equals(result.getString("resultCode"))) {
                            List<McerchAccountModel> accounts = JSON.parseArray(result.getString("merList"), McerchAccountModel.class);
                            // A null parse result becomes an empty list, so merchants and the
                            // checkbox count stay consistent.
                            if (accounts == null) accounts = new ArrayList<>();
                            merchants = accounts;
                            if (accounts.size() > 0 && accounts != null) {
                                showMerchants(merchants);
                            } else {
                                showMerchants(merchants);
                            }
                            updateSelectedIds();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                hideLoading();
                if (responseBody != null) {
                    String json = new String(responseBody);
                    JSONObject result;
                    try {
                        result = new JSONObject(json);
                        if (result.has("msg")) {
                            showToast(result.getString("msg"));
                        } else {
                            showToast("加载数据失败，请重新加载");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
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
        return R.layout.new_filter_sort_activity;
    }

    @Override
    protected int getTitleRes() {
        return R.string.select;
    }

    @Override
    protected int getMenuResId() {
        return 0;
    }

    @OnClick({R.id.reset, R.id.tv_sure, R.id.begin_time, R.id.end_time})
    public void OnClick(View v) {
        switch (v.getId()) {
            case R.id.reset:
                wxCheck.setChecked(false);
                alipayCheck.setChecked(false);
                unionpayCheck.setChecked(false);
                // Unchecks every merchant box through the first child of its label layout, then
                // rebuilds the selection so selectedIds ends up empty. The time fields are left
                // unchanged.
                for (int i = 0; i < flPosition.getChildCount(); i++) {
                    LinearLayout linearLayout = (LinearLayout) flPosition.getChildAt(i);
                    CheckBox checkBox = (CheckBox) linearLayout.getChildAt(0);
                    checkBox.setChecked(false);
                }
                updateSelectedIds();
                break;
            case R.id.tv_sure:
                submitFilter();
                break;
            case R.id.begin_time:
                selectingBegin = true;
                pickerView.show();
                break;
            case R.id.end_time:
                selectingBegin = false;
                pickerView.show();
                break;
        }
    }

    /**
     * Checks that both times are filled, builds the payment-channel code list, checks the range
     * order, then hands off the filter. An empty merchant selection and a selection of every
     * merchant both send an empty "targetId"; only a partial selection sends targetIds.
     */
    private void submitFilter() {
        String ids = SharedPrefsUtil.getString2(this, "user_info_gd_pu", Context.MODE_PRIVATE, "ids", null);
        if (StringUtil.isBlank(tvBeginTime.getText().toString())) {
            showToast("起始时间不能为空");
            return;
        }
        if (StringUtil.isBlank(tvEndTime.getText().toString())) {
            showToast("结束时间不能为空");
            return;
        }
        Intent intent;
        StringBuilder way = new StringBuilder();
        // Codes are 0 for wxCheck, 1 for alipayCheck and 2 for unionpayCheck. Checking every
        // visible channel sends an empty string, and so does checking none. With unionpayCheck
        // shown, checking only the first two gives "0,1,"; with it hidden, checking only
        // alipayCheck gives "1,".
        if (unionpayCheck.getVisibility() == View.VISIBLE) {
            if (!wxCheck.isChecked() || !alipayCheck.isChecked() || !unionpayCheck.isChecked()) {
                if (wxCheck.isChecked()) {
                    way.append("0,");
                }
                if (alipayCheck.isChecked()) {
                    way.append("1,");
                }
                if (unionpayCheck.isChecked()) {
                    way.append("2");
                }
            } else {
                way.append("");
            }
        } else {
            if (wxCheck.isChecked() && alipayCheck.isChecked()) {
                way.append("");
            } else {
                if (wxCheck.isChecked()) {
                    way.append("0,");
                }
                if (alipayCheck.isChecked()) {
                    way.append("1,");
                }
                if (unionpayCheck.isChecked()) {
                    way.append("2");
                }
            }
        }

        if (type != null && type.equals("today")) {
            // The end gets ":59" so the whole end minute is included; for example, 10:30 becomes
            // 10:30:59. Both values become yyyyMMddHHmmss digit strings, so they can be compared
            // as longs.
            String bt = DateUtil.convertToMinutes("yyyyMMddHHmmss", tvBeginTime.getText().toString());
            String et = DateUtil.convertToSeconds("yyyyMMddHHmmss", tvEndTime.getText().toString() + ":59");
            if (Long.parseLong(bt) > Long.parseLong(et)) {
                showToast(getResources().getString(R.string.end_greater_begin));
                return;
            }
            // The "today" filter goes back to the caller through setResult and this screen
            // finishes, instead of starting OrderListActivity directly.
            intent = new Intent(this, OrderListActivity.class);
            intent.putExtra("way", way.toString());
            if (role != 5) {
                if (selectedIds.size() != merchants.size() && selectedIds.size() != 0) {
                    intent.putExtra("targetId", targetIds.toString());
                } else {
                    intent.putExtra("targetId", "");
                }
            } else {
                intent.putExtra("targetId", ids);
            }
            intent.putExtra("beginTime", bt);
            intent.putExtra("endTime", et);
            setResult(RESULT_OK, intent);
            finish();

        } else {
            LogUtil.log("tofay~~111111111" + way.toString());
            // Other types compare whole days as yyyyMMdd numbers, so a begin and end on the same
            // day pass the check.
            String bt = DateUtil.formatDateWithPattern("yyyyMMdd", tvBeginTime.getText().toString());
            String et = DateUtil.formatDateWithPattern("yyyyMMdd", tvEndTime.getText().toString());
            LogUtil.log("tofay~~111111111" + et);
            if (Long.parseLong(bt) > Long.parseLong(et)) {
                showToast(getResources().getString(R.string.end_greater_begin));
                return;
            }

            StatisticsModel statistics = new StatisticsModel();
            statistics.setPayWayCode(way.toString());
            statistics.setBeginTime(bt);
            statistics.setEndTime(et);
            // setAll and setIds are chosen from the merchant selection. With nothing selected, the
            // ids are sent as an empty string.
            if (role != 5) {
                if (selectedIds.size() != merchants.size() && selectedIds.size() != 0) {
                    statistics.setAll(true);
                } else {
                    statistics.setAll(false);
                }

                if (selectedIds.size() == 0) {
                    StringBuilder idsBuilder = new StringBuilder();
                    for (McerchAccountModel merchant : merchants) {
                        idsBuilder.append(merchant.getIds()).append(",");
                    }
                    statistics.setIds("");
                } else {
                    statistics.setIds(targetIds.toString());
                }
            } else {
                statistics.setIds(ids);
            }
            // Unlike the "today" path, this starts the statistics screen and keeps this activity
            // open.
            intent = new Intent(this, DataStatisticsActicity.class);
            intent.putExtra("model", statistics);
            if (role != 5) {
                if (selectedIds.size() != merchants.size() && selectedIds.size() != 0) {
                    intent.putExtra("targetId", targetIds.toString());
                } else {
                    intent.putExtra("targetId", "");
                }
            } else {
                intent.putExtra("targetId", ids);
            }
            startActivity(intent);
        }
    }

    /**
     * Adds one labelled checkbox per account to flPosition, after any children already there. A
     * click records the index and then recomputes the selection from all the boxes.
     */
    private void showMerchants(List<McerchAccountModel> merchants) {
        LayoutInflater mInflater = LayoutInflater.from(this);
        for (int i = 0; i < merchants.size(); i++) {
            View label = mInflater.inflate(R.layout.item_position_flow_label, null);
            CheckBox btnPosition = (CheckBox) label.findViewById(R.id.btnPosition);
            btnPosition.setText(merchants.get(i).getUsername());
            // Copied into an effectively final local so the listener can capture it.
            int index = i;
            btnPosition.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectedMerchantIndex = index;
                    updateSelectedIds();
                }
            });
            flPosition.addView(label);
        }
    }

    /**
     * Rebuilds both selection fields from scratch by walking flPosition and taking
     * merchants.get(i) for each checked child i. This needs flPosition to hold exactly one label
     * per merchant, in list order.
     */
    private void updateSelectedIds() {
        targetIds = new StringBuilder();
        selectedIds = new ArrayList<>();
        for (int i = 0; i < flPosition.getChildCount(); i++) {
            LinearLayout linearLayout = (LinearLayout) flPosition.getChildAt(i);
            CheckBox checkBox = (CheckBox) linearLayout.getChildAt(0);
            if (checkBox.isChecked()) {
                targetIds.append(merchants.get(i).getIds()).append(",");
                selectedIds.add(merchants.get(i).getIds());
            }
        }
        LogUtil.log(targetIds.toString());
    }
}
