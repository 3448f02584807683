/*
 * Shows one month's income broken down by day. initView reads a MonthIncome and the
 * month-over-month change from the intent, fills the header views, and derives the first and last
 * day of that month. loadDayIncomes then requests per-day incomes for that range, decrypts and
 * parses the reply, and hands the rows to a ZeroIncomeAdapter. Tapping a row opens
 * MerchantOrderListActivity for that day's merchants and date. The dayIncomes list is shared by
 * the adapter, the load callback and the click listener, and the dates must be set before the
 * request is sent.
 */
package com.zj.mpocket.activity.income;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.zj.mpocket.MerchantApi;
import com.zj.mpocket.R;
import com.zj.mpocket.adapter.ZeroIncomeAdapter;
import com.zj.mpocket.base.BaseActivity;
import com.zj.mpocket.model.DayIncome;
import com.zj.mpocket.model.MonthIncome;
import com.zj.mpocket.utils.AesUtil;
import com.zj.mpocket.utils.DateUtil;
import com.zj.mpocket.utils.LogUtil;
import com.zj.mpocket.utils.StringUtil;
import com.zj.mpocket.view.LoadMoreRecyclerView;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 日收益列表页面
 */
public class DayIncomeListActivity extends BaseActivity {

    @BindView(R.id.day_income_detail_list)
    LoadMoreRecyclerView dayIncomeList;

    private ZeroIncomeAdapter adapter;
    /**
     * Rows shown by the adapter and read by the item click listener. It starts empty and is
     * replaced by the parsed response list after a successful load, with the adapter pointed at
     * that same list.
     */
    private List<DayIncome> dayIncomes = new ArrayList<>();

    @BindView(R.id.sum)
    TextView sum;
    @BindView(R.id.change_num)
    TextView changeNum;
    @BindView(R.id.trade_num)
    TextView tradeNum;

    @BindView(R.id.ll_02)
    LinearLayout ll_02;
    @BindView(R.id.ll_01)
    LinearLayout ll_01;
    @BindView(R.id.compare_to_last_month)
    TextView compareTolastMonth;

    /**
     * Month summary taken from the "monthIncome" extra; its settle date is the only source of
     * settleDate.
     */
    private MonthIncome monthIncome;
    @BindView(R.id.rl_head)
    LinearLayout headLayout;
    /**
     * Holds the month as read from the extra, with the year in the first four characters and the
     * month after them; it is later rewritten with a dash for the title.
     */
    private String settleDate;
    /**
     * First and last day of the month as digit strings, sent as the request range.
     */
    private String startDate;
    private String endDate;
    /**
     * Header strings passed once to the adapter constructor, so they must be final before the
     * adapter is built.
     */
    private String sumText;
    private String tradeNumText;
    private String changeLabel;
    private String changeText;
    @BindView(R.id.heartlin)
    LinearLayout headLin;
    @BindView(R.id.freeLin)
    LinearLayout freeLin;
    @BindView(R.id.no_data)
    TextView noDataView;

    @Override
    protected boolean showBackButton() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_day_income_list_new;
    }

    @Override
    protected int getTitleRes() {
        return 0;
    }

    @Override
    protected int getMenuResId() {
        return 0;
    }

    @Override
    protected void initView() {
        setLeftIcon(R.drawable.analysis_arrow_left);

        // Of the header blocks, only ll_01 stays visible on this screen.
        ll_02.setVisibility(View.GONE);
        ll_01.setVisibility(View.VISIBLE);
        headLin.setVisibility(View.GONE);
        freeLin.setVisibility(View.GONE);

        monthIncome = (MonthIncome) getIntent().getSerializableExtra("monthIncome");
        if (monthIncome != null) {
            settleDate = monthIncome.getSettle_date();
            sum.setText("￥" + StringUtil.formatTwoDecimals(monthIncome.getReal_income()));
            tradeNum.setText(monthIncome.getAll_num() + "笔");
            sumText = "￥" + StringUtil.formatTwoDecimals(monthIncome.getReal_income());
            tradeNumText = monthIncome.getAll_num() + "笔";
        }



        // The arrow in the passed text picks the colour: up uses add_col, down uses reduce_col,
        // neither uses main_black. If both arrows appear, the later check wins and leaves
        // reduce_col.
        String stringExtra = getIntent().getStringExtra("changeTxt");
        if(stringExtra != null) {
            if(stringExtra.contains("↑")) {
                changeNum.setTextColor(getResources().getColor(R.color.add_col));
            }

            if(stringExtra.contains("↓")) {
                changeNum.setTextColor(getResources().getColor(R.color.reduce_col));
            }

            if(!stringExtra.contains("↑") && !stringExtra.contains("↓")) {
                changeNum.setTextColor(getResources().getColor(R.color.main_black));
            }

            changeNum.setText(stringExtra);
            changeText = stringExtra;
            changeLabel = "比上月";
        } else {
            // Without the extra, the comparison label and change text are blanked, so the adapter
            // gets empty strings.
            compareTolastMonth.setText("");
            changeNum.setText("");
            changeLabel = "";
            changeText = "";
        }

        // When present, this extra replaces changeText and changeLabel derived from "changeTxt".
        // The positive, negative and level branches also rewrite the visible text and its colour.
        // The remaining branch changes only the values handed to the adapter.
        if(getIntent().hasExtra("changeNum")) {
            // -987654 acts as a sentinel that clears both adapter values. Example: 12.5 shows
            // "+￥", the formatted 12.5 and an up arrow; -3 shows "-￥", the formatted 3 and a down
            // arrow; 0 shows 持平.
            Double aDouble = getIntent().getDoubleExtra("changeNum", 987654);
            if(aDouble != -987654) {
                if (aDouble > 0) {
                    changeNum.setText("+￥" + StringUtil.formatDouble(aDouble) +"↑");
                    changeNum.setTextColor(getResources().getColor(R.color.add_col));
                    changeText = "+￥" + StringUtil.formatDouble(aDouble) +"↑";
                } else if (aDouble < 0) {
                    changeNum.setText("-￥" + StringUtil.formatDouble(-aDouble) +"↓");
                    changeNum.setTextColor(getResources().getColor(R.color.reduce_col));
                    changeText = "-￥" + StringUtil.formatDouble(-aDouble) +"↓";
                } else {
                    changeNum.setText("持平");
                    changeNum.setTextColor(getResources().getColor(R.color.main_black));
                    changeText = "持平";
                }

                changeLabel = "比上月";
            } else {
                changeText = "";
                changeLabel = "";
            }
        }

        // Example: settleDate "201805" gives startDate "20180501", year 2018, month 5, and endDate
        // "201805" followed by DateUtil.monthDays(2018, 4); the title becomes "2018-05". This step
        // needs the monthIncome extra, since settleDate is set nowhere else.
        startDate = this.settleDate + "01";
        int year = Integer.valueOf(this.settleDate.substring(0, 4));
        int month = Integer.valueOf(this.settleDate.substring(4, this.settleDate.length()));
        endDate = this.settleDate + DateUtil.monthDays(year, month - 1);
        StringBuilder builder = new StringBuilder(this.settleDate);
        builder.insert(4, "-");
        this.settleDate = builder.toString();

        setHeaderTitle(this.settleDate);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        dayIncomeList.setLayoutManager(layoutManager);
        // The adapter takes the header strings here, so they must hold their final values by this
        // point.
        adapter = new ZeroIncomeAdapter(this, dayIncomes, sumText, changeLabel, changeText, tradeNumText);
        dayIncomeList.setAdapter(adapter);

        // 日收益点击
        adapter.setListener(new ZeroIncomeAdapter.ZeroIncomeClickListener() {
            @Override
            public void onItemClick(int i) {
                // The index comes from the adapter. The field is read at click time, so after a
                // load it refers to the same list that was given to adapter.setIncomes.
                DayIncome dayIncome = dayIncomes.get(i);
                String merchant_ids = dayIncome.getMerchant_ids();
                String settle_date = dayIncome.getSettle_date();
                startActivity(new Intent(DayIncomeListActivity.this,MerchantOrderListActivity.class)
                        .putExtra("merchant_branch_id",merchant_ids)
                        .putExtra("date",settle_date));
            }
        });

        // Runs last because the request needs startDate and endDate and the callback needs the
        // adapter.
        loadDayIncomes();

    }

    /**
     * Shows the loading indicator, then asks MerchantApi for the day incomes between startDate and
     * endDate; both callbacks hide the indicator first.
     */
    private void loadDayIncomes(){
        showLoading();
        MerchantApi.getMerIncomeListBySettleDate(this, this.startDate, this.endDate, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                hideLoading();
                if (bytes != null) {
                    String response = new String(bytes);
                    try {
                        // If decryption throws, the raw body is kept and parsed as it is.
                        response = AesUtil.decryptAes(response, "AES_KEY_PLACEHOLDER");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    LogUtil.log("DayIncomeActivity_getData",response);
                    try {
                        JSONObject object = new JSONObject(response);
                        // Only resultCode "00" updates the screen. Any other code, or a
                        // JSONException, leaves the screen as it was, with only the loading
                        // indicator hidden.
                        if ("00".equals(object.getString("resultCode"))) {
                            List<DayIncome> incomes = JSON.parseArray(object.getString("settleList"), DayIncome.class);
                            // A null or empty settleList shows the head layout and the no-data
                            // text; a non-empty one hides both.
                            if (incomes != null && incomes.size() > 0) {
                                dayIncomes = incomes;
                                adapter.setIncomes(dayIncomes);
                                adapter.notifyDataSetChanged();
                                noDataView.setVisibility(View.GONE);
                                headLayout.setVisibility(View.GONE);
                            } else {
                                headLayout.setVisibility(View.VISIBLE);
                                noDataView.setVisibility(View.VISIBLE);
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                hideLoading();
                // Error bodies are parsed without decryption. The server's msg is shown when
                // present, otherwise a fixed retry message; a null body shows nothing.
                if (bytes != null) {
                    String response = new String(bytes);
                    try {
                        JSONObject object = new JSONObject(response);
                        if (object.has("msg"))
                            DayIncomeListActivity.this.showToast(object.getString("msg"));
                        else
                            DayIncomeListActivity.this.showToast("加载数据失败，请重新加载");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }
}
