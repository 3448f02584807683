/*
 * Shows a merchant's income as line charts and a three-row monthly summary. initView fills
 * zero-income day lists for the seven- and thirty-day windows ending yesterday, then sends three
 * asynchronous requests. Each success handler decrypts the body, parses JSON and, on resultCode
 * "00", merges server values into a day list by settle date or fills the month rows. Three
 * TextViews work as tabs: their selected flags and a sliding underline decide which ChartFragment
 * sits in R.id.fragment_chart. The third tab goes through TimeSelectActivity and returns through
 * onActivityResult, which builds and loads the custom range.
 */
package com.zj.mpocket.activity.income;

import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.zj.mpocket.R;
import com.zj.mpocket.base.BaseFragmentActivity;
import com.zj.mpocket.MerchantApi;
import com.zj.mpocket.fragment.ChartFragment;
import com.zj.mpocket.model.DayIncome;
import com.zj.mpocket.model.MonthIncome;
import com.zj.mpocket.utils.CommonUtil;
import com.zj.mpocket.utils.LogUtil;
import com.zj.mpocket.utils.AesUtil;
import com.zj.mpocket.utils.SharedPrefsUtil;
import com.zj.mpocket.utils.StringUtil;
import com.zj.mpocket.utils.DateUtil;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MerchantIncomeActivity extends BaseFragmentActivity {

    /**
     * Seven entries, oldest first, from DateUtil.daysAgo(7) to daysAgo(1), each starting at "0".
     * loadSevenDayIncome overwrites real_income only where a server entry has the same settle
     * date, so days the server omits stay at zero.
     */
    private List<DayIncome> sevenDayIncomeList = new ArrayList<>();
    /**
     * Thirty entries, oldest first, from daysAgo(30) to daysAgo(1), each starting at "0" and
     * merged by loadThirtyDayIncome in the same way as the seven-day list.
     */
    private List<DayIncome> thirtyDayIncomeList = new ArrayList<>();
    /**
     * Entries for the range picked in TimeSelectActivity. onActivityResult clears and rebuilds
     * this list for each new pick before loadDateRange merges server values into it.
     */
    private List<DayIncome> customRangeIncomeList = new ArrayList<>();
    /**
     * Computed once in initView. Both fixed-window requests share endDate as their last day.
     */
    private String sevenDaysStartDate;
    private String thirtyDaysStartDate;
    private String endDate;
    private String periodStartDate;
    /**
     * Sent as the month parameter of the monthly request and passed to BusinessDataActivity under
     * the extra "lastMonth".
     */
    private String lastMonthDate;
    /**
     * Each fragment is built only in the success branch of its own request. The tab handlers and
     * loadDateRange pass it to switchFragment.
     */
    private ChartFragment sevenDaysChart;
    private ChartFragment thirtyDaysChart;
    private ChartFragment customRangeChart;

    /**
     * Sent unchanged with every monthly request. Nothing in this class changes them.
     */
    private int pageIndex = 1;
    private int pageSize = 3;

    /**
     * Month records from the monthly response. The handler treats index 0 as the newest month and
     * fills the rows from it in order. lastFourMonthData is never shown; it only serves as the
     * baseline for the third row's change. A field stays null when the response has fewer records,
     * and the row click handlers then open nothing.
     */
    MonthIncome lastMonthData;
    MonthIncome lastTwoMonthData;
    MonthIncome lastThreeMonthData;
    MonthIncome lastFourMonthData;

    /**
     * Income difference between each row's month and the next older record. Example: 1200 minus
     * 1500 gives -300, which shows as "-￥" plus the formatted 300 and a down arrow in reduce_col.
     */
    double lastMonthChange;
    double lastTwoMonthChange;
    double lastThreeMonthChange;

    /**
     * Filled inside the delayed runnable in initView and used only to place the underline.
     */
    int screenWidth;

    /**
     * Hooks overridden from BaseFragmentActivity: show the back button, then give the layout, the
     * title string and a zero menu id.
     */
    @Override
    protected boolean showBackButton() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_merchant_income;
    }

    @Override
    protected int getTitleResId() {
        return R.string.income_analysis;
    }

    @Override
    protected int getMenuResId() {
        return 0;
    }

    /**
     * ButterKnife binds these views from activity_merchant_income. sevenDaysIncome,
     * thirtyDaysIcome and more are the three tabs, and their selected flags record which chart is
     * current.
     */
    @BindView(R.id.seven_days_income)
    TextView sevenDaysIncome;
    @BindView(R.id.thirty_days_income)
    TextView thirtyDaysIcome;
    /**
     * Bound to R.id.title_more, the custom-range tab. It is not the R.id.more view that the click
     * handler sends to BusinessDataActivity.
     */
    @BindView(R.id.title_more)
    TextView more;
    /**
     * Underline under the selected tab. It is placed in initView and moved only by
     * TranslateAnimation.
     */
    @BindView(R.id.line)
    View line;
    /**
     * The layout ids are shifted against the field names. ll_current_month backs the lastMonth*
     * views, ll_last_month the lastTwoMonth* views and ll_last_two_month the lastThreeMonth*
     * views. Each row shows income, trade count, month label and the change against the next older
     * month.
     */
    @BindView(R.id.ll_current_month)
    LinearLayout lastMonthLayout;
    @BindView(R.id.last_month_change_num)
    TextView lastMonthChangeNum;
    @BindView(R.id.last_month_trade_num)
    TextView lastMonthTradeNum;
    @BindView(R.id.last_month_date)
    TextView lastMonth_date;
    @BindView(R.id.compare_to_last_month)
    TextView compareToLastMonth;
    @BindView(R.id.last_month_income)
    TextView lastMonthIncome;

    @BindView(R.id.ll_last_month)
    LinearLayout lastTwoMonthLayout;
    @BindView(R.id.last_two_month_change_num)
    TextView lastTwoMonthChangeNum;
    @BindView(R.id.last_two_month_trade_num)
    TextView lastTwoMonthTradeNum;
    @BindView(R.id.last_two_month_date)
    TextView lastTwoMonth_date;
    @BindView(R.id.compare_to_last_two_month)
    TextView compareToLastTwoMonth;
    @BindView(R.id.last_two_month_income)
    TextView lastTwoMonthIncome;

    @BindView(R.id.ll_last_two_month)
    LinearLayout lastThreeMonthLayout;
    @BindView(R.id.last_three_month_change_num)
    TextView lastThreeMonthChangeNum;
    @BindView(R.id.last_three_month_trade_num)
    TextView lastThreeMonthTradeNum;
    @BindView(R.id.last_three_month_date)
    TextView lastThreeMonth_date;
    @BindView(R.id.compare_to_last_three_month)
    TextView compareToLastThreeMonth;
    @BindView(R.id.last_three_month_income)
    TextView lastThreeMonthIncome;

    /**
     * Tip shown on early visits. Tapping it hides it and stores a flag so it stays hidden later.
     */
    @BindView(R.id.rl_tip)
    RelativeLayout tipLayout;

    @BindView(R.id.ll_business_data)
    LinearLayout businessDataLayout;

    @Override
    protected void initView() {
        setLeftIcon(R.drawable.analysis_arrow_left);
        // Reads the "is_come_merchant_first" flag from the private prefs file "user_info_gd_pu",
        // with true as the default. The tip therefore shows until the rl_tip click writes false.
        boolean noData = SharedPrefsUtil.getBoolean2(this, "user_info_gd_pu", MODE_PRIVATE, "is_come_merchant_first", true);
        if (true == noData){
            tipLayout.setVisibility(View.VISIBLE);
        }
        // The seven-day tab starts selected. This matches the chart that loadSevenDayIncome adds
        // first and the underline's starting spot under the first tab.
        sevenDaysIncome.setSelected(true);
        sevenDaysStartDate = DateUtil.daysAgo(7); // 7天前
        thirtyDaysStartDate = DateUtil.daysAgo(30); // 30天前
        endDate = DateUtil.daysAgo(1); // 昨天
        // Both are relative to the current date. lastMonthDate goes to the monthly request.
        periodStartDate = DateUtil.monthsAgo(4);
        lastMonthDate = DateUtil.monthsAgo(1); // 1个月前

        // i = 0 gives daysAgo(7) and i = 6 gives daysAgo(1). The list therefore runs oldest to
        // newest and covers exactly sevenDaysStartDate to endDate. The zero defaults give the
        // chart a point for every day even when the server skips one.
        for (int i = 0; i < 7; i++) {
            DayIncome dayIncome = new DayIncome();
            dayIncome.setSettle_date(DateUtil.daysAgo(7 - i));
            dayIncome.setReal_income("0");
            sevenDayIncomeList.add(dayIncome);
        }
        // Same scheme for thirty days: i = 0 gives daysAgo(30) and i = 29 gives daysAgo(1).
        for (int i=0; i<30; i++){
            DayIncome dayIncome = new DayIncome();
            dayIncome.setSettle_date(DateUtil.daysAgo(30 -i));
            dayIncome.setReal_income("0");
            thirtyDayIncomeList.add(dayIncome);
        }
        // The three requests are asynchronous, so their handlers may run in any order. The day
        // lists must already be filled above, because the handlers merge into them rather than
        // build them.
        loadSevenDayIncome();
        loadThirtyDayIncome();
        loadMonthIncome();

        // 动态设置line距左侧的间距
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                // Runs 500 ms later through a Handler on the current thread's looper, then
                // measures the screen to place the underline.
                screenWidth = CommonUtil.getScreenWidth(MerchantIncomeActivity.this);
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) line.getLayoutParams();
                // Centers the underline under the first of three equal tabs. Example: screen width
                // 1080 and line width 120 give (360 - 120) / 2 = 120 px of left margin. This needs
                // a fixed pixel width in the layout; MATCH_PARENT or WRAP_CONTENT would enter as a
                // negative constant.
                int margin = (screenWidth/3 - layoutParams.width) / 2;
                // Only the left margin changes; top, right and bottom are kept from the layout.
                layoutParams.setMargins(margin, layoutParams.topMargin, layoutParams.rightMargin,
                        layoutParams.bottomMargin);
                line.setLayoutParams(layoutParams);
                // The line becomes visible only after it is positioned.
                line.setVisibility(View.VISIBLE);
            }
        }, 500);
    }
    /**
     * 加载月度业务数据
     */
    private void loadMonthIncome(){
        showLoading();
        // Requests monthly records for lastMonthDate with the paging fields. The first argument
        // after the context is null.
        MerchantApi.getMerIncomeListByMonth(this, null,lastMonthDate,pageIndex, pageSize, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                hideLoading();
                if (bytes != null){
                    // The body is turned into text with the platform default charset before
                    // decryption.
                    String response = new String(bytes);
                    // If decryption throws, response keeps the undecrypted text and still goes to
                    // JSONObject below.
                    try {
                        response = AesUtil.decryptAes(response, "AES_KEY_PLACEHOLDER");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        // Any JSONException in this block, including a missing resultCode or
                        // monthsIncomeList, is caught at the end. The rows then stay as they were.
                        JSONObject jsonObject = new JSONObject(response);
                        LogUtil.log("monthIncomeListResult----" + response);
                        // "00" marks success. Other codes only show the server's msg if one is
                        // present.
                        if ("00".equals(jsonObject.getString("resultCode"))){
                            // JSON.parseArray maps each array element into a MonthIncome. The
                            // branches below pick what to show from the list's size.
                            List<MonthIncome> monthInComeList = JSON.parseArray(jsonObject.getString("monthsIncomeList"), MonthIncome.class);
                            if (monthInComeList != null && monthInComeList.size()>0){
                                int listSize = monthInComeList.size();
                                // With four records all three rows get income, trade count, label
                                // and a signed change. The fourth record is used only as the third
                                // row's baseline.
                                if (listSize == 4){// 近几月交易量中有数据的月份为4个月
                                    lastMonthData = monthInComeList.get(0);
                                    lastTwoMonthData = monthInComeList.get(1);
                                    lastThreeMonthData = monthInComeList.get(2);
                                    lastFourMonthData = monthInComeList.get(3);
                                    // real_income arrives as text and is parsed to double, both
                                    // for display through formatDouble and for the differences
                                    // below.
                                    double lastMonthIncomeNum = (Double.parseDouble(lastMonthData.getReal_income()));
                                    double lastTwoMonthIncomeNum = (Double.parseDouble(lastTwoMonthData.getReal_income()));
                                    double lastThreeMonthIncomeNum = (Double.parseDouble(lastThreeMonthData.getReal_income()));
                                    double lastFourMonthIncomeNum = (Double.parseDouble(lastFourMonthData.getReal_income()));
                                    lastMonthIncome.setText("￥" + StringUtil.formatDouble(lastMonthIncomeNum));
                                    lastTwoMonthIncome.setText("￥" +StringUtil.formatDouble(lastTwoMonthIncomeNum));
                                    lastThreeMonthIncome.setText("￥" +StringUtil.formatDouble(lastThreeMonthIncomeNum));
                                    // all_num is shown with the count suffix "笔".
                                    lastMonthTradeNum.setText(lastMonthData.getAll_num() + "笔");
                                    // The suffix "01000000" is appended after the month value to
                                    // complete the compact timestamp that convertFromCompact
                                    // reads. Only year and month are then shown as "yyyy年MM月".
                                    lastMonth_date.setText(DateUtil.convertFromCompact("yyyy年MM月",lastMonthData.getSettle_date()+"01000000"));
                                    // Change against the next older month. The three-way sign test
                                    // below picks the text and color.
                                    lastMonthChange = lastMonthIncomeNum - lastTwoMonthIncomeNum;
                                    if (lastMonthChange<0){
                                        // The negated value is formatted so the magnitude stays
                                        // positive and the explicit "-￥" prefix is not doubled. A
                                        // change of exactly 0.0 falls to the "持平" (level) branch
                                        // in the neutral color.
                                        lastMonthChangeNum.setText("-￥" + StringUtil.formatDouble(-lastMonthChange) + "↓");
                                        lastMonthChangeNum.setTextColor(getResources().getColor(R.color.reduce_col));
                                    }else if (lastMonthChange>0){
                                        lastMonthChangeNum.setText("+￥" + StringUtil.formatDouble(lastMonthChange) + "↑");
                                        lastMonthChangeNum.setTextColor(getResources().getColor(R.color.add_col));
                                    }else{
                                        lastMonthChangeNum.setText("持平");
                                        lastMonthChangeNum.setTextColor(getResources().getColor(R.color.compare_to_last_month_col));
                                    }
                                    lastTwoMonthTradeNum.setText(lastTwoMonthData.getAll_num() + "笔");
                                    lastTwoMonth_date.setText(DateUtil.convertFromCompact("yyyy年MM月",lastTwoMonthData.getSettle_date()+"01000000"));
                                    lastTwoMonthChange = lastTwoMonthIncomeNum - lastThreeMonthIncomeNum;
                                    if (lastTwoMonthChange<0){
                                        lastTwoMonthChangeNum.setText("-￥" + StringUtil.formatDouble(-lastTwoMonthChange) + "↓");
                                        lastTwoMonthChangeNum.setTextColor(getResources().getColor(R.color.reduce_col));
                                    }else if (lastTwoMonthChange > 0){
                                        lastTwoMonthChangeNum.setText("+￥" + StringUtil.formatDouble(lastTwoMonthChange) + "↑");
                                        lastTwoMonthChangeNum.setTextColor(getResources().getColor(R.color.add_col));
                                    }else{
                                        lastTwoMonthChangeNum.setText("持平");
                                        lastTwoMonthChangeNum.setTextColor(getResources().getColor(R.color.compare_to_last_month_col));
                                    }
                                    lastThreeMonthTradeNum.setText(lastThreeMonthData.getAll_num() + "笔");
                                    lastThreeMonth_date.setText(DateUtil.convertFromCompact("yyyy年MM月",lastThreeMonthData.getSettle_date()+"01000000"));
                                    lastThreeMonthChange = lastThreeMonthIncomeNum - lastFourMonthIncomeNum;
                                    if (lastThreeMonthChange<0){
                                        lastThreeMonthChangeNum.setText("-￥" + StringUtil.formatDouble(-lastThreeMonthChange) + "↓");
                                        lastThreeMonthChangeNum.setTextColor(getResources().getColor(R.color.reduce_col));
                                    }else if (lastThreeMonthChange>0){
                                        lastThreeMonthChangeNum.setText("+￥" + StringUtil.formatDouble(lastThreeMonthChange) + "↑");
                                        lastThreeMonthChangeNum.setTextColor(getResources().getColor(R.color.add_col));
                                    }else{
                                        lastThreeMonthChangeNum.setText("持平");
                                        lastThreeMonthChangeNum.setTextColor(getResources().getColor(R.color.compare_to_last_month_col));
                                    }
                                }else if (listSize == 3){//月度交易量中有数据的月份为3个月
                                    lastMonthData = monthInComeList.get(0);
                                    lastTwoMonthData = monthInComeList.get(1);
                                    lastThreeMonthData = monthInComeList.get(2);
                                    double lastMonthIncomeNum = (Double.parseDouble(lastMonthData.getReal_income()));
                                    double lastTwoMonthIncomeNum = (Double.parseDouble(lastTwoMonthData.getReal_income()));
                                    double lastThreeMonthIncomeNum = (Double.parseDouble(lastThreeMonthData.getReal_income()));
                                    lastMonthIncome.setText("￥" + StringUtil.formatDouble(lastMonthIncomeNum));
                                    lastTwoMonthIncome.setText("￥" +StringUtil.formatDouble(lastTwoMonthIncomeNum));
                                    lastThreeMonthIncome.setText("￥" +StringUtil.formatDouble(lastThreeMonthIncomeNum));
                                    lastMonthTradeNum.setText(lastMonthData.getAll_num() + "笔");
                                    lastMonth_date.setText(DateUtil.convertFromCompact("yyyy年MM月",lastMonthData.getSettle_date()+"01000000"));
                                    lastMonthChange = lastMonthIncomeNum - lastTwoMonthIncomeNum;
                                    if (lastMonthChange<0){
                                        lastMonthChangeNum.setText("-￥" + StringUtil.formatDouble(-lastMonthChange) + "↓");
                                        lastMonthChangeNum.setTextColor(getResources().getColor(R.color.reduce_col));
                                    }else if (lastMonthChange>0){
                                        lastMonthChangeNum.setText("+￥" + StringUtil.formatDouble(lastMonthChange) + "↑");
                                        lastMonthChangeNum.setTextColor(getResources().getColor(R.color.add_col));
                                    }else{
                                        lastMonthChangeNum.setText("持平");
                                        lastMonthChangeNum.setTextColor(getResources().getColor(R.color.compare_to_last_month_col));
                                    }
                                    lastTwoMonthTradeNum.setText(lastTwoMonthData.getAll_num() + "笔");
                                    lastTwoMonth_date.setText(DateUtil.convertFromCompact("yyyy年MM月",lastTwoMonthData.getSettle_date()+"01000000"));
                                    lastTwoMonthChange = lastTwoMonthIncomeNum - lastThreeMonthIncomeNum;
                                    if (lastTwoMonthChange<0){
                                        lastTwoMonthChangeNum.setText("-￥" + StringUtil.formatDouble(-lastTwoMonthChange) + "↓");
                                        lastTwoMonthChangeNum.setTextColor(getResources().getColor(R.color.reduce_col));
                                    }else if (lastTwoMonthChange > 0){
                                        lastTwoMonthChangeNum.setText("+￥" + StringUtil.formatDouble(lastTwoMonthChange) + "↑");
                                        lastTwoMonthChangeNum.setTextColor(getResources().getColor(R.color.add_col));
                                    }else{
                                        lastTwoMonthChangeNum.setText("持平");
                                        lastTwoMonthChangeNum.setTextColor(getResources().getColor(R.color.compare_to_last_month_col));
                                    }
                                    lastThreeMonthTradeNum.setText(lastThreeMonthData.getAll_num() + "笔");
                                    lastThreeMonth_date.setText(DateUtil.convertFromCompact("yyyy年MM月",lastThreeMonthData.getSettle_date()+"01000000"));
                                    lastThreeMonthChangeNum.setText("");
                                    compareToLastThreeMonth.setText("");
                                }else if (listSize == 2){//月度交易量中有数据的月份为2个月
                                    lastMonthData = monthInComeList.get(0);
                                    lastTwoMonthData = monthInComeList.get(1);
                                    double lastMonthIncomeNum = (Double.parseDouble(lastMonthData.getReal_income()));
                                    double lastTwoMonthIncomeNum = (Double.parseDouble(lastTwoMonthData.getReal_income()));
                                    lastMonthIncome.setText("￥" + StringUtil.formatDouble(lastMonthIncomeNum));
                                    lastTwoMonthIncome.setText("￥" +StringUtil.formatDouble(lastTwoMonthIncomeNum));
                                    lastMonthTradeNum.setText(lastMonthData.getAll_num() + "笔");
                                    lastMonth_date.setText(DateUtil.convertFromCompact("yyyy年MM月",lastMonthData.getSettle_date()+"01000000"));
                                    lastMonthChange = lastMonthIncomeNum - lastTwoMonthIncomeNum;
                                    if (lastMonthChange<0){
                                        lastMonthChangeNum.setText("-￥" + StringUtil.formatDouble(-lastMonthChange) + "↓");
                                        lastMonthChangeNum.setTextColor(getResources().getColor(R.color.reduce_col));
                                    }else if (lastMonthChange>0){
                                        lastMonthChangeNum.setText("+￥" + StringUtil.formatDouble(lastMonthChange) + "↑");
                                        lastMonthChangeNum.setTextColor(getResources().getColor(R.color.add_col));
                                    }else{
                                        lastMonthChangeNum.setText("持平");
                                        lastMonthChangeNum.setTextColor(getResources().getColor(R.color.compare_to_last_month_col));
                                    }
                                    lastTwoMonthTradeNum.setText(lastTwoMonthData.getAll_num() + "笔");
                                    lastTwoMonth_date.setText(DateUtil.convertFromCompact("yyyy年MM月",lastTwoMonthData.getSettle_date()+"01000000"));
                                    lastTwoMonthChangeNum.setText("");
                                    compareToLastTwoMonth.setText("");
                                    lastThreeMonthIncome.setText(getString(R.string.order_activity_no_data));
                                    lastThreeMonthTradeNum.setText(getString(R.string.order_activity_no_data));
                                    lastThreeMonthTradeNum.setText(getString(R.string.order_activity_no_data));
                                    lastThreeMonth_date.setText(getString(R.string.order_activity_no_data));
                                    compareToLastThreeMonth.setText(getString(R.string.order_activity_no_data));
                                }else if (listSize == 1){//月度交易量中有数据的月份为1个月
                                    lastMonthData = monthInComeList.get(0);
                                    double lastMonthIncomeNum = (Double.parseDouble(lastMonthData.getReal_income()));
                                    lastMonthIncome.setText("￥" + StringUtil.formatDouble(lastMonthIncomeNum));
                                    lastMonthTradeNum.setText(lastMonthData.getAll_num() + "笔");
                                    lastMonth_date.setText(DateUtil.convertFromCompact("yyyy年MM月",lastMonthData.getSettle_date()+"01000000"));
                                    lastMonthChangeNum.setText("");
                                    compareToLastMonth.setText("");
                                    lastTwoMonthIncome.setText(getString(R.string.order_activity_no_data));
                                    lastTwoMonthTradeNum.setText(getString(R.string.order_activity_no_data));
                                    lastTwoMonth_date.setText(getString(R.string.order_activity_no_data));
                                    compareToLastTwoMonth.setText(getString(R.string.order_activity_no_data));
                                    lastThreeMonthIncome.setText(getString(R.string.order_activity_no_data));
                                    lastThreeMonthTradeNum.setText(getString(R.string.order_activity_no_data));
                                    lastThreeMonthTradeNum.setText(getString(R.string.order_activity_no_data));
                                    lastThreeMonth_date.setText(getString(R.string.order_activity_no_data));
                                    compareToLastThreeMonth.setText(getString(R.string.order_activity_no_data));
                                }
                            }else{
                                lastMonthIncome.setText(getString(R.string.order_activity_no_data));
                                lastMonthTradeNum.setText(getString(R.string.order_activity_no_data));
                                lastMonthTradeNum.setText(getString(R.string.order_activity_no_data));
                                lastMonth_date.setText(getString(R.string.order_activity_no_data));
                                compareToLastMonth.setText(getString(R.string.order_activity_no_data));
                                lastTwoMonthIncome.setText(getString(R.string.order_activity_no_data));
                                lastTwoMonthTradeNum.setText(getString(R.string.order_activity_no_data));
                                lastTwoMonthTradeNum.setText(getString(R.string.order_activity_no_data));
                                lastTwoMonth_date.setText(getString(R.string.order_activity_no_data));
                                compareToLastTwoMonth.setText(getString(R.string.order_activity_no_data));
                                lastThreeMonthIncome.setText(getString(R.string.order_activity_no_data));
                                lastThreeMonthTradeNum.setText(getString(R.string.order_activity_no_data));
                                lastThreeMonthTradeNum.setText(getString(R.string.order_activity_no_data));
                                lastThreeMonth_date.setText(getString(R.string.order_activity_no_data));
                                compareToLastThreeMonth.setText(getString(R.string.order_activity_no_data));
                            }
                        }else if (jsonObject.has("msg")) {
                            showToast(jsonObject.getString("msg"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                hideLoading();
                if (bytes != null){
                    String response = new String(bytes);
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        if (jsonObject.has("msg")) {
                            showToast(jsonObject.getString("msg"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }
    /**
     * 加载七日收益折线数据
     */
    private void loadSevenDayIncome() {
        showLoading();
        // Requests daily settlement records from sevenDaysStartDate through endDate, matching the
        // prefilled list.
        MerchantApi.getMerIncomeListBySettleDate(this, sevenDaysStartDate, endDate, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                hideLoading();
                if (bytes != null) {
                    String response = new String(bytes);
                    try {
                        response = AesUtil.decryptAes(response, "AES_KEY_PLACEHOLDER");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    LogUtil.log("SevenDayIncomeListResult----" + response);
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        if ("00".equals(jsonObject.getString("resultCode"))) {
                            // The period total comes from the server as a string and goes
                            // unchanged to the chart.
                            String allRealIncome = jsonObject.getString("all_real_income");
                            List<DayIncome> dayIncomeList = JSON.parseArray(
                                    jsonObject.getString("settleList"), DayIncome.class);
                            // Merges by exact string equality of settle_date, so the server's date
                            // text must match DateUtil.daysAgo output. For each local day the
                            // first matching server entry wins through the break, and unmatched
                            // server entries are ignored. Example: three returned days fill three
                            // slots and the other four stay "0".
                            if (dayIncomeList != null && dayIncomeList.size() > 0) {
                                for (DayIncome dayIncome : sevenDayIncomeList) {
                                    for (DayIncome incomeHasReceive : dayIncomeList) {
                                        if (dayIncome.getSettle_date().equals(incomeHasReceive.getSettle_date())) {
                                            dayIncome.setReal_income(incomeHasReceive.getReal_income());
                                            break;
                                        }
                                    }
                                }
                            }
                            // The chart is built even when the list merged nothing, so it shows
                            // all zeros. addFragment puts it into fragment_chart as the first
                            // chart shown.
                            sevenDaysChart = ChartFragment.newInstance(sevenDayIncomeList, allRealIncome);
                            addFragment(sevenDaysChart, R.id.fragment_chart);

                        } else if (jsonObject.has("msg")) {
                            showToast(jsonObject.getString("msg"));
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                // Failure bodies are read as plain JSON. Without msg the toast says loading failed
                // and asks to reload. A body that is not JSON shows nothing.
                hideLoading();
                if (bytes != null) {
                    String response = new String(bytes);
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        if (jsonObject.has("msg")) {
                            showToast(jsonObject.getString("msg"));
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
     * 加载30日收益折线数据
     */
    private void loadThirtyDayIncome() {
        showLoading();
        // Same request shape as the seven-day load, but for thirtyDaysStartDate through endDate.
        MerchantApi.getMerIncomeListBySettleDate(this, thirtyDaysStartDate, endDate, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                hideLoading();
                if (bytes != null) {
                    String response = new String(bytes);
                    try {
                        response = AesUtil.decryptAes(response, "AES_KEY_PLACEHOLDER");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    LogUtil.log("ThirtyDayIncomeListResult----" + response);
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        if ("00".equals(jsonObject.getString("resultCode"))) {
                            String allRealIncome = jsonObject.getString("all_real_income");
                            List<DayIncome> dayIncomeList = JSON.parseArray(
                                    jsonObject.getString("settleList"), DayIncome.class);
                            // Same date-keyed merge as the seven-day handler, applied to the
                            // thirty prefilled days.
                            if (dayIncomeList != null && dayIncomeList.size() > 0) {
                                for (DayIncome dayIncome : thirtyDayIncomeList) {
                                    for (DayIncome incomeHasReceive : dayIncomeList) {
                                        if (dayIncome.getSettle_date().equals(incomeHasReceive.getSettle_date())) {
                                            dayIncome.setReal_income(incomeHasReceive.getReal_income());
                                            break;
                                        }
                                    }
                                }
                            }
                            // The fragment is only created here, not added. It appears when the
                            // thirty-day tab is tapped and passes it to switchFragment.
                            thirtyDaysChart = ChartFragment.newInstance(thirtyDayIncomeList, allRealIncome);

                        } else if (jsonObject.has("msg")) {
                            showToast(jsonObject.getString("msg"));
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                // Same failure handling as the seven-day load: the server msg if present,
                // otherwise the generic reload prompt.
                hideLoading();
                if (bytes != null) {
                    String response = new String(bytes);
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        if (jsonObject.has("msg")) {
                            showToast(jsonObject.getString("msg"));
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
     * ButterKnife routes clicks from these ids here: the three tabs, the business-data link, the
     * three month rows and the tip.
     */
    @OnClick({R.id.seven_days_income, R.id.thirty_days_income, R.id.title_more, R.id.more,R.id.ll_current_month,
            R.id.ll_last_month, R.id.ll_last_two_month, R.id.rl_tip})
    public void onClick(View view) {
        // Animation X values are offsets from the underline's laid-out spot under the first tab:
        // 0, one tab width and two tab widths for the three tabs. The seven-day tab's width stands
        // for every tab, so the tabs must be equal in width.
        TranslateAnimation translateAnimation = null;
        AnimationSet set = null;
        switch (view.getId()) {
            case R.id.seven_days_income: {
                // 7天收益
                if (!sevenDaysIncome.isSelected()) {
                    set = new AnimationSet(true);
                    if (thirtyDaysIcome.isSelected()) {
                        // From the thirty-day tab the line slides from one tab width back to 0.
                        // From the custom tab it slides from two widths back to 0.
                        translateAnimation = new TranslateAnimation(sevenDaysIncome.getWidth(), 0, 0, 0);
                    } else if(more.isSelected()){
                        translateAnimation = new TranslateAnimation(2*sevenDaysIncome.getWidth(), 0, 0, 0);
                    }
                    set.addAnimation(translateAnimation);
                    // setFillAfter keeps the line drawn at the end offset. The animation does not
                    // move its layout position, so later animations must start from the offset of
                    // the tab selected before.
                    set.setFillAfter(true);
                    set.setDuration(500);
                    line.startAnimation(set);

                    // The selected flags are updated after the animation starts. The next click
                    // reads them to choose its starting offset.
                    sevenDaysIncome.setSelected(true);
                    thirtyDaysIcome.setSelected(false);
                    more.setSelected(false);
                    switchFragment(sevenDaysChart, R.id.fragment_chart, true);
                }
                break;
            }
            case R.id.thirty_days_income: {
                // 30天收益
                if (!thirtyDaysIcome.isSelected()) {
                    set = new AnimationSet(true);
                    if (sevenDaysIncome.isSelected()) {
                        // From the first tab the line moves 0 to one width. From the custom tab it
                        // moves two widths back to one.
                        translateAnimation = new TranslateAnimation(0, sevenDaysIncome.getWidth(), 0, 0);
                    } else if(more.isSelected()){
                        translateAnimation = new TranslateAnimation(2*sevenDaysIncome.getWidth(), sevenDaysIncome.getWidth(), 0, 0);
                    }
                    set.addAnimation(translateAnimation);
                    set.setFillAfter(true);
                    set.setDuration(500);
                    line.startAnimation(set);

                    thirtyDaysIcome.setSelected(true);
                    sevenDaysIncome.setSelected(false);
                    more.setSelected(false);
                    // Shows the thirty-day chart built when its request succeeded.
                    switchFragment(thirtyDaysChart, R.id.fragment_chart, true);
                }
                break;
            }

            case R.id.title_more:
                // Tapping the custom tab does not switch by itself. It opens TimeSelectActivity
                // with request code 0, and the tab, line and chart change only in
                // onActivityResult. When the custom tab is already selected, tapping it again does
                // nothing, so picking a new range needs a switch to another tab first.
                if (!more.isSelected()) {
                    Intent intent = new Intent(this, TimeSelectActivity.class);
                    startActivityForResult(intent, 0);
                }
                break;
            case R.id.more://交易分析
                // Opens the business analysis screen with the month value used by the monthly
                // request.
                startActivity(new Intent(this, BusinessDataActivity.class).putExtra("lastMonth", lastMonthDate));
                break;
            case R.id.ll_current_month://本月
                // Opens the day list for the row's month, together with the change text now shown
                // ("", "持平" or a signed amount). The null check skips rows the response did not
                // fill.
                if (lastMonthData != null){
                    startActivity(new Intent(this, DayIncomeListActivity.class)
                            .putExtra("monthIncome",lastMonthData).putExtra("changeTxt", lastMonthChangeNum.getText().toString()));
                }
                break;
            case R.id.ll_last_month://上个月
                if (lastTwoMonthData != null){
                    startActivity(new Intent(this, DayIncomeListActivity.class)
                            .putExtra("monthIncome",lastTwoMonthData).putExtra("changeTxt", lastTwoMonthChangeNum.getText().toString()));
                }
                break;
            case R.id.ll_last_two_month://上上个月
                if (lastThreeMonthData != null){
                    startActivity(new Intent(this, DayIncomeListActivity.class)
                            .putExtra("monthIncome",lastThreeMonthData).putExtra("changeTxt", lastThreeMonthChangeNum.getText().toString()));
                }
                break;
            case R.id.rl_tip:
                // Stores false so initView keeps the tip hidden on later visits, then hides it
                // now.
                SharedPrefsUtil.putBoolean2(this, "user_info_gd_pu", MODE_PRIVATE, "is_come_merchant_first", false);
                tipLayout.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 0 is the request started from the title_more tab. Only a RESULT_OK result with data
        // moves the tab and loads a range.
        if (requestCode == 0) {
            if (data != null && resultCode == RESULT_OK){
                AnimationSet set = new AnimationSet(true);
                TranslateAnimation lineAnimation = null;
                if (sevenDaysIncome.isSelected()) {
                    // 初始位置是七天日期按钮那里，所以动画没有七天日期按钮的话，fromXdelta就当成是0，toXdelta就是时间跨度那里。（即x轴正方向多移动一个七天日期按钮的宽度即可）
                    lineAnimation = new TranslateAnimation(0, 2 * sevenDaysIncome.getWidth(), 0, 0);
                } else if (thirtyDaysIcome.isSelected()) {
                    // 同理
                    lineAnimation = new TranslateAnimation(sevenDaysIncome.getWidth(), 2
                            * sevenDaysIncome.getWidth(), 0, 0);
                }
                // The line slides from the current tab's offset to two tab widths, the custom tab,
                // following the same offset scheme as onClick.
                set.addAnimation(lineAnimation);
                set.setFillAfter(true);
                set.setDuration(500);
                line.startAnimation(set);
                // The custom tab is marked selected before loading, so the chart from
                // loadDateRange is shown without another tap.
                more.setSelected(true);
                sevenDaysIncome.setSelected(false);
                thirtyDaysIcome.setSelected(false);
                // 加载选择日期段内收益数据
                String beginDate = data.getStringExtra("beginDate");
                // This local endDate shadows the field, so the end of the seven- and thirty-day
                // windows stays unchanged.
                String endDate = data.getStringExtra("endDate");
                int num = data.getIntExtra("dayNum",0);
                Date mDate = (Date)data.getSerializableExtra("end");
                // oldDayNum is how far the picked end date lies back from today. dayNum gives how
                // many days the range spans.
                int oldDayNum = DateUtil.daysBetween(mDate,new Date());
                // Clearing keeps repeated picks from appending to the previous range.
                if (customRangeIncomeList.size()>0) {
                    customRangeIncomeList.clear();
                }
                for (int i = 0; i < num; i++) {
                    DayIncome dayIncome = new DayIncome();
                    // i = 0 gives daysAgo(oldDayNum + num - 1) and i = num - 1 gives
                    // daysAgo(oldDayNum), so the list runs oldest to newest and ends on the picked
                    // end. Example: oldDayNum 3 and num 5 give daysAgo 7, 6, 5, 4, 3. A num of 0
                    // leaves the list empty.
                    dayIncome.setSettle_date(DateUtil.daysAgo(oldDayNum+num-1-i));
                    dayIncome.setReal_income("0");
                    customRangeIncomeList.add(dayIncome);
                }
                // The server is queried with the picked begin and end strings, and its settle
                // dates are matched against the list built above.
                loadDateRange(beginDate, endDate);
            }
        }

    }


    /**
     * 加载自选日期收益折线数据
     */
    private void loadDateRange(String beginDate,String endDate){
        showLoading();
        // Same request as the fixed windows, for the picked range.
        MerchantApi.getMerIncomeListBySettleDate(this, beginDate, endDate, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                hideLoading();
                if (bytes != null) {
                    String response = new String(bytes);
                    try {
                        response = AesUtil.decryptAes(response, "AES_KEY_PLACEHOLDER");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    LogUtil.log("BetweenTwoDateIncomeList---" + response);
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        if ("00".equals(jsonObject.getString("resultCode"))) {
                            String allRealIncome = jsonObject.getString("all_real_income");
                            List<DayIncome> dayIncomeList = JSON.parseArray(
                                    jsonObject.getString("settleList"), DayIncome.class);
                            // Same date-keyed merge, into the list rebuilt in onActivityResult.
                            // Days the server omits stay at "0".
                            if (dayIncomeList != null && dayIncomeList.size() > 0) {
                                for (DayIncome dayIncome : customRangeIncomeList) {
                                    for (DayIncome incomeHasReceive : dayIncomeList) {
                                        if (dayIncome.getSettle_date().equals(incomeHasReceive.getSettle_date())) {
                                            dayIncome.setReal_income(incomeHasReceive.getReal_income());
                                            break;
                                        }
                                    }
                                }
                            }
                            // A new fragment is built for each pick. switchFragment puts it in
                            // fragment_chart at once, since onActivityResult has already selected
                            // the custom tab.
                            customRangeChart = ChartFragment.newInstance(customRangeIncomeList, allRealIncome);
                            switchFragment(customRangeChart, R.id.fragment_chart, true);

                        } else if (jsonObject.has("msg")) {
                            showToast(jsonObject.getString("msg"));
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                // Same failure handling as the fixed windows: the server msg if present, otherwise
                // the generic reload prompt.
                hideLoading();
                if (bytes != null) {
                    String response = new String(bytes);
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        if (jsonObject.has("msg")) {
                            showToast(jsonObject.getString("msg"));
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
}
