/*
 * Builds the filter screen for income statistics: the user picks a pay method, a trade state, a
 * date range and, unless the stored role is 5, one merchant account, and tv_sure packs these into
 * a StatisticsModel sent to DataStatisticsActicity. initView sets the defaults, reads the stored
 * role and may fetch the account list, which fills the flow layout with single-choice labels. The
 * range lives in the beginDate and endDate strings, which initView, reset, the time picker
 * callback and the CustomTimeActivity result all overwrite, and tv_sure reads whichever was set
 * last. selectedIndex ties the checked label to the accountList entry read at submit.
 */
package com.zj.mpocket.activity.income;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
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
import com.zj.mpocket.view.CustomRadioButton;
import com.zj.mpocket.view.FlowLayout;

import cz.msebera.android.httpclient.Header;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class StatisticsActivity extends BaseActivity {

    @BindView(R.id.choose_time)
    TextView chooseTime;
    @BindView(R.id.pay_for_all)
    RadioButton payAll;
    @BindView(R.id.all_trade)
    RadioButton allTrade;
    @BindView(R.id.flPosition)
    FlowLayout flPosition;
    @BindView(R.id.pay_for_wx)
    CustomRadioButton wxPay;
    @BindView(R.id.pay_for_alipay)
    CustomRadioButton aliPay;
    @BindView(R.id.trade_wx)
    RadioButton tradeWx;
    @BindView(R.id.trade_alipay)
    RadioButton tradeAlipay;
    @BindView(R.id.ll_pay_target)
    LinearLayout payTargetLayout;

    public static  DateFormat dateFormat  = new SimpleDateFormat("yyyyMMdd");


    /**
     * Query range as compact date strings; the picker and onActivityResult both write the yyyyMMdd
     * form, and tv_sure trims them into the model.
     */
    private String beginDate;
    private String endDate;
    /**
     * Stored role, or -1 when none is saved; 5 hides the account chooser and skips the account
     * request.
     */
    int role;


    /**
     * Built once in initView and reused on every tap of choose_time.
     */
    TimePickerView timePicker;

    /**
     * Starts empty, so the size check at submit skips account fields until the request fills it.
     */
    private List<McerchAccountModel> accountList = new ArrayList<>();

    @Override
    protected boolean showBackButton() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.statistics_activity;
    }

    @Override
    protected int getTitleRes() {
        return R.string.shop_setting_choose;
    }

    @Override
    protected int getMenuResId() {
        return 0;
    }

    /**
     * All seven clickable views share this handler and are told apart by id.
     */
    @OnClick({ R.id.pay_for_all, R.id.pay_for_alipay,R.id.pay_for_wx, R.id.choose_time, R.id.reset, R.id.tv_sure,R.id.pay_for_unionpay})
    public void OnClick(View v) {
        switch (v.getId()) {
            case R.id.choose_time:
                timePicker.show();
                break;
            // unionpayPay is outside radioGroup, so picking any pay button in the group must
            // uncheck it by hand.
            case R.id.pay_for_all:
                unionpayPay.setChecked(false);
                break;
            case R.id.pay_for_wx:
                unionpayPay.setChecked(false);
                break;
            case R.id.pay_for_alipay:
                unionpayPay.setChecked(false);
                break;
            // The reverse direction of the same exclusivity: checking union pay clears every
            // button in the group.
            case R.id.pay_for_unionpay:
                if(unionpayPay.isChecked()){
                    radioGroup.clearCheck();
                }
                break;
            // Restores the initView defaults, including the two-month range and its label.
            case R.id.reset:
                payAll.setChecked(true);
                allTrade.setChecked(true);
                unionpayPay.setChecked(false);
                // Role 5 has no account labels, so -1 leaves every checkbox unchecked; other roles
                // fall back to the first label, the prepended "全部" entry.
                if(role==5){
                    selectedIndex = -1;
                }else{
                    selectedIndex = 0;
                }
                refreshAccountChecks();

                endDate=DateUtil.todayCompact();
                beginDate=DateUtil.lastMonthFirstDay();
                chooseTime.setText("最近两月");

                break;
            case R.id.tv_sure:
                // The checks run in order and later ones win, so if union pay and Alipay were both
                // checked, Alipay's label and code "1" are what go into the model.
                StatisticsModel statisticsModel = new StatisticsModel();
                if (payAll.isChecked()) {
                    statisticsModel.setPayWay(payAll.getText().toString());
                    statisticsModel.setPayWayCode("");
                }
                if (wxPay.isChecked()) {
                    statisticsModel.setPayWay(wxPay.getText().toString());
                    statisticsModel.setPayWayCode("0");
                }
                if (unionpayPay.isChecked()) {
                    statisticsModel.setPayWay(unionpayPay.getText().toString());
                    statisticsModel.setPayWayCode("2");
                }
                if (aliPay.isChecked()) {
                    statisticsModel.setPayWay(aliPay.getText().toString());
                    statisticsModel.setPayWayCode("1");
                }
                // Each pair of setState calls leaves only the second value, so the model carries
                // the code ("", "P" or "R") rather than the button label.
                if (allTrade.isChecked()) {
                    statisticsModel.setState(allTrade.getText().toString());
                    statisticsModel.setState("");
                }
                if (tradeWx.isChecked()) {
                    statisticsModel.setState(tradeWx.getText().toString());
                    statisticsModel.setState("P");
                }
                if (tradeAlipay.isChecked()) {
                    statisticsModel.setState(tradeAlipay.getText().toString());
                    statisticsModel.setState("R");
                }

                //查询时段
                statisticsModel.setBeginTime(beginDate.trim());
                statisticsModel.setEndTime(endDate.trim());
                statisticsModel.setTime(chooseTime.getText().toString());

                // Guards the index lookup: for role 5 or when no accounts loaded the list is empty
                // and selectedIndex is never used here.
                if(accountList!=null&&accountList.size()>0){
                    statisticsModel.setRole(accountList.get(selectedIndex).getRole());
                    statisticsModel.setIds(accountList.get(selectedIndex).getIds());
                    statisticsModel.setName(accountList.get(selectedIndex).getUsername());
                }

                // The model travels as the "model" extra, so StatisticsModel must be storable in
                // an Intent.
                Intent intent = new Intent(this, DataStatisticsActicity.class);
                intent.putExtra("model", statisticsModel);
                startActivity(intent);
                break;
        }
    }

    /**
     * Declared below OnClick but bound with the other views before initView runs.
     */
    @BindView(R.id.pay_for_unionpay)
    CustomRadioButton unionpayPay;
    @BindView(R.id.radioGroup)
    RadioGroup radioGroup;

    /**
     * Checks the "all" buttons first so a plain submit sends empty pay and state codes.
     */
    @Override
    protected void initView() {
        payAll.setChecked(true);
        allTrade.setChecked(true);
        endDate=DateUtil.todayCompact();
        beginDate=DateUtil.lastMonthFirstDay();

        initTimePicker();

        // Reads from the "user_info_gd_pu" preferences file, which also supplies "ids" and
        // "unionpay".
        role = SharedPrefsUtil.getInt2(this,"user_info_gd_pu", Context.MODE_PRIVATE,"role",-1);

        // With no stored role neither branch runs: the account layout stays visible but empty.
        if (role!=-1){
            if (role==5){
                payTargetLayout.setVisibility(View.GONE);
                selectedIndex = -1;
            }else{
                loadMerchantAccounts();
            }
        }

        String unionpayFlag = SharedPrefsUtil.getString2(PocketApplication.getAppContext(), "user_info_gd_pu", PocketApplication.MODE_PRIVATE, "unionpay", "");
        // The union pay button is shown only when the flag is exactly "true"; any other value
        // leaves its layout visibility unchanged.
        if (!StringUtil.isBlank(unionpayFlag)) {
            if (unionpayFlag.equals("true")) {
                unionpayPay.setVisibility(View.VISIBLE);
            }
        }
    }



    /**
     * Requests page 1 with up to 200 accounts; on success fills accountList and the flow, on
     * failure only toasts.
     */
    private void loadMerchantAccounts() {
        showLoading();
        MerchantApi.listMerchantAccounts(this, pageNum, pageSize,5, new AsyncHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                hideLoading();
                if (null != responseBody) {
                    String res = new String(responseBody);
                    // If decryption throws, res keeps the raw body and the JSON parse below is
                    // still tried.
                    try {
                        res = AesUtil.decryptAes(res, "YOUR_AES_KEY_16B");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        JSONObject resJson = new JSONObject(res);
                        LogUtil.log("getAccountList", res);
                        // Only resultCode "00" changes state; any other code leaves the list and
                        // flow untouched.
                        if ("00".equals(resJson.getString("resultCode"))) {
                            List<McerchAccountModel> list = JSON.parseArray(resJson.getString("merList"), McerchAccountModel.class);
                            accountList = list != null ? list : new ArrayList<McerchAccountModel>();

                            String ids =  SharedPrefsUtil.getString2(StatisticsActivity.this,"user_info_gd_pu",
                                    Context.MODE_PRIVATE,"ids",null);

                            // Prepends an "all" entry with the stored ids and an empty role, so
                            // index 0 (the default selectedIndex) stands for every account.
                            McerchAccountModel mm = new McerchAccountModel();
                            mm.setUsername("全部");
                            mm.setIds(ids);
                            mm.setRole("");
                            accountList.add(0,mm);

                            if (list != null && list.size() > 0) {
                                populateAccountFlow(accountList);
                            } else {
                                populateAccountFlow(accountList);
                            }

                            // Applies the current selectedIndex to the freshly added labels; with
                            // the default 0 the "all" label shows checked.
                            refreshAccountChecks();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // A failure with no body hides the spinner but shows no message.
                hideLoading();
                if (null != responseBody) {
                    String res = new String(responseBody);
                    try {
                        JSONObject resJson = new JSONObject(res);
                        if (resJson.has("msg")) {
                            showToast(resJson.getString("msg"));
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

    /**
     * Paging values for the account request; only one page is ever asked for.
     */
    int pageNum = 1, pageSize = 200;
    /**
     * Index into both accountList and the flow's children; -1 means no label is checked.
     */
    private int selectedIndex = 0;

    /**
     * Appends one label per entry in list order, so child i of flPosition matches accountList
     * index i while the flow is filled only once.
     */
    private void populateAccountFlow(List<McerchAccountModel> list) {
        LayoutInflater inflater = LayoutInflater.from(this);
        for (int i = 0; i < list.size(); i++) {
            View child = inflater.inflate(R.layout.item_position_flow_label, null);
            final CheckBox check = (CheckBox) child.findViewById(R.id.btnPosition);
            check.setText(list.get(i).getUsername());

            // Copied to a final local so each listener keeps its own index.
            final int position = i;
            check.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Makes the checkboxes behave like one radio group: a tap selects its index
                    // and refreshAccountChecks unchecks the rest.
                    selectedIndex = position;
                    refreshAccountChecks();
                }
            });

            flPosition.addView(child);
        }
    }

    /**
     * Expects every flow child to be a LinearLayout whose first child is the label's CheckBox, as
     * inflated in populateAccountFlow.
     */
    private void refreshAccountChecks() {
        for (int i = 0; i < flPosition.getChildCount(); i++) {
            LinearLayout layout = (LinearLayout) flPosition.getChildAt(i);
            CheckBox checkBox = (CheckBox) layout.getChildAt(0);
            if (selectedIndex == i) {
                checkBox.setChecked(true);
            } else {
                checkBox.setChecked(false);
            }
        }
    }


    /**
     * The local Calendar named endDate shadows the field, which is why the callback writes the
     * field through StatisticsActivity.this.
     */
    private void initTimePicker() {
        Calendar selectedDate = Calendar.getInstance();
        Calendar startDate = Calendar.getInstance();
        // Calendar months count from zero, so this earliest date is 1 February 2014.
        startDate.set(2014,1,1);

        Calendar endDate = Calendar.getInstance();

        // Sets the latest pick to yesterday; Calendar is lenient, so on the 1st of a month day 0
        // rolls back to that month's last day.
        endDate.set(endDate.get(Calendar.YEAR),endDate.get(Calendar.MONTH),endDate.get(Calendar.DAY_OF_MONTH)-1);
        //选择器系统
        timePicker = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v,String d,String m,String flag) {//选中事件回调
                // The flag string, not the Date, decides which of three ranges is built.
                if(flag.equals("最近两月")){
                    StatisticsActivity.this.endDate = DateUtil.todayCompact();
                    beginDate = DateUtil.lastMonthFirstDay();

                    chooseTime.setText(flag);
                }else if(flag.contains("-0")){

                    // Any flag containing "-0" is taken as a whole month: for a flag like
                    // 2020-05-00, year 2020 and month 05 are parsed and the label becomes
                    // 2020-05-全部.
                    String year= flag.split("-")[0];
                    String month= flag.split("-")[1];

                    beginDate = DateUtil.monthFirstDay(Integer.parseInt(year),Integer.parseInt(month));
                    StatisticsActivity.this.endDate = DateUtil.monthLastDay(Integer.parseInt(year),Integer.parseInt(month));

                    int l = flag.lastIndexOf("0");
                    String y= flag.substring(0,l);
                    chooseTime.setText(flag.substring(0,flag.lastIndexOf("-0"))+"-全部");
                }else {

                    // Any other flag is a single day, so begin and end are the same yyyyMMdd
                    // string.
                    SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
                    beginDate = format.format(date);
                    StatisticsActivity.this.endDate = format.format(date);

                    SimpleDateFormat format2 = new SimpleDateFormat("yyyy-MM-dd");
                    chooseTime.setText(format2.format(date));
                }

            }
        })
                .setDate(endDate)
                .setRangeDate(startDate,endDate)
                .setLayoutRes(R.layout.pickerview_custom_lunar, new CustomViewListener() {//选择层布局
                    @Override
                    public void customLayout(View v) {

                        // The custom layout supplies its own finish, cancel and custom-range
                        // buttons, each wired here.
                        TextView tvFinish = (TextView)v.findViewById(R.id.tv_finish);
                        TextView ivCancel = (TextView)v.findViewById(R.id.iv_cancel);
                        TextView customTime= (TextView)v.findViewById(R.id.custom_time);

                        tvFinish.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // returnData fires onTimeSelect above before the dialog closes.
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
                        customTime.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Request code 0 is what onActivityResult checks to take the
                                // custom range.
                                startActivityForResult(new Intent(StatisticsActivity.this,CustomTimeActivity.class),0);
                                timePicker.dismiss();
                            }
                        });
                    }
                })
                .setType(new boolean[]{true, true, true, false, false, false})//选择层数和显示列
                .isCenterLabel(false)
                .isDialog(true)
                .build();
    }

    /**
     * A cancelled or empty return gives null data and keeps the current range.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(data==null){return;}
        if(requestCode==0){
            String beginTimes = data.getStringExtra("beginTime");
            String endTimes = data.getStringExtra("endTime");
            // Dashed dates such as 2020-05-01 become 20200501 to match the compact form used
            // elsewhere, while the label keeps the dashed text.
            beginDate = beginTimes.replace("-", "");
            endDate = endTimes.replace("-", "");
            chooseTime.setText(beginTimes+"至"+endTimes);
        }
    }

}
