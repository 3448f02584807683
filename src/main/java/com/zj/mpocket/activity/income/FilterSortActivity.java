/*
 * Filter screen for orders. The pay way is picked from a radio group plus a separate union pay
 * button, the state from three radio buttons, and a merchant from chips built from a server-loaded
 * account list. When the user confirms, the choices go into an Intent as "way", "state" and, when
 * a merchant chip is selected, "targetId" and "name", and the screen returns it with RESULT_OK.
 * selectedPosition is shared by the chip views and the merchants list, so chip i and merchants
 * entry i must stay aligned, with a "全部" entry at index 0.
 */
package com.zj.mpocket.activity.income;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.zj.mpocket.MerchantApi;
import com.zj.mpocket.PocketApplication;
import com.zj.mpocket.R;
import com.zj.mpocket.adapter.PayTargetAdapter;
import com.zj.mpocket.base.BaseActivity;
import com.zj.mpocket.model.McerchAccountModel;
import com.zj.mpocket.utils.AesUtil;
import com.zj.mpocket.utils.LogUtil;
import com.zj.mpocket.utils.SharedPrefsUtil;
import com.zj.mpocket.utils.StringUtil;
import com.zj.mpocket.view.CustomRadioButton;
import com.zj.mpocket.view.FlowLayout;
import com.zj.mpocket.view.CustomGridView;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 筛选界面
 */
public class FilterSortActivity extends BaseActivity {

    @BindView(R.id.state_lin)
    LinearLayout state_lin;

    /**
     * 类型
     */

    @BindView(R.id.pay_for_all)
    RadioButton payAll;
    @BindView(R.id.pay_for_wx)
    CustomRadioButton wxPay;
    @BindView(R.id.pay_for_alipay)
    CustomRadioButton aliPay;
    @BindView(R.id.pay_for_unionpay)
    CustomRadioButton unionpayPay;
    @BindView(R.id.radioGroup)
    RadioGroup radioGroup;

    /**
     * 状态
     */
    @BindView(R.id.all_trade)
    RadioButton allTrade;
    @BindView(R.id.trade_wx)
    RadioButton tradeWx;
    @BindView(R.id.trade_alipay)
    RadioButton tradeAlipay;

    @BindView(R.id.no_data)
    ImageView noDataView;
    @BindView(R.id.trade_target_grid)
    CustomGridView tradeTargetGrid;

    private PayTargetAdapter adapter;
    private List<McerchAccountModel> merchants = new ArrayList<>();
    /**
     * Merchants are fetched as a single page: page 1, up to 200 entries.
     */
    int pageIndex = 1;
    int pageSize = 200;
    private List<Boolean> checkedStates = new ArrayList<>();
    /**
     * Index of the checked merchant chip, following both flPosition's child order and merchants. 0
     * is the "全部" entry inserted first, and -1 means no merchant is sent.
     */
    int selectedPosition = 0;

    @BindView(R.id.flPosition)
    FlowLayout flPosition;

    @BindView(R.id.ll_pay_target)
    LinearLayout payTargetLayout;
    /**
     * Role read from preferences; 5 hides the merchant section, and -1 means no role is stored.
     */
    int userRole;

    @Override
    protected boolean showBackButton() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_filter_sort;
    }

    @Override
    protected int getTitleRes() {
        return R.string.select;
    }

    @Override
    protected int getMenuResId() {
        return 0;
    }

    @Override
    protected void initView() {
        setLeftIcon(R.drawable.analysis_arrow_left);

        // Only the presence of the "merchant" extra matters; it hides the state section.
        if (getIntent().hasExtra("merchant")) {
            state_lin.setVisibility(View.GONE);
        }

        payAll.setChecked(true);
        allTrade.setChecked(true);

        // 用户类型
        userRole = SharedPrefsUtil.getInt2(FilterSortActivity.this, "user_info_gd_pu", Context.MODE_PRIVATE, "role", -1);

        if(userRole != -1) {
            if (userRole == 5) {
                payTargetLayout.setVisibility(View.GONE);
                selectedPosition = -1;
            } else {
                loadMerchants();
            }
        }

        String unionpayStr = SharedPrefsUtil.getString2(PocketApplication.getAppContext(), "user_info_gd_pu", Context.MODE_PRIVATE, "unionpay", "");
        // The union pay option is shown only when the stored unionpay value is the string "true".
        if (!StringUtil.isBlank(unionpayStr) && unionpayStr.equals("true")) {
            unionpayPay.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 获取商户
     */
    private void loadMerchants() {
        showLoading();
        // On success, the body is decrypted, parsed, and the account list becomes the chip list,
        // with "全部" added first.
        MerchantApi.listMerchantAccounts(this, pageIndex, pageSize, 5, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                hideLoading();
                if (bytes != null) {
                    String response = new String(bytes);
                    try {
                        // On a decryption error, the raw body is parsed as it is.
                        response = AesUtil.decryptAes(response, "AES_KEY_PLACEHOLDER");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        JSONObject object = new JSONObject(response);
                        LogUtil.log("getAccountList", response);
                        if ("00".equals(object.getString("resultCode"))) {
                            List<McerchAccountModel> merList = JSON.parseArray(object.getString("merList"), McerchAccountModel.class);
                            // A missing list becomes empty so the "全部" entry can still be added;
                            // merchants and merList then refer to the same list.
                            if (merList == null) merList = new ArrayList<>();
                            merchants = merList;

                            String id = SharedPrefsUtil.getString2(FilterSortActivity.this, "user_info_gd_pu", Context.MODE_PRIVATE, "ids", null);

                            // add 全部 the first
                            McerchAccountModel allMerchant = new McerchAccountModel();
                            allMerchant.setUsername("全部");
                            allMerchant.setIds(id);

                            merchants.add(0, allMerchant);

                            if (merList.size() > 0 && merList != null) {
                                addMerchantChips(merchants);
                            } else {
                                addMerchantChips(merchants);
                            }

                            // Applies selectedPosition to the newly added chips; with the default
                            // 0 this checks "全部".
                            refreshCheckedState();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                hideLoading();
                // Error bodies are not decrypted. The server's msg is shown if present, otherwise
                // a retry message; a null body shows nothing.
                if (bytes != null) {
                    String response = new String(bytes);
                    try {
                        JSONObject object = new JSONObject(response);
                        if (object.has("msg"))
                            showToast(object.getString("msg"));
                        else
                            showToast("加载数据失败，请重新加载");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Adds one chip per entry in list order, so chip i stands for entry i. Clicking a chip records
     * its index and rechecks every chip, which gives single selection across CheckBoxes that do
     * not exclude each other on their own.
     */
    private void addMerchantChips(final List<McerchAccountModel> stringList) {

        LayoutInflater mInflater = LayoutInflater.from(this);
        for (int i = 0; i < stringList.size(); i++) {
            View inflate = mInflater.inflate(R.layout.item_position_flow_label, null);
            final CheckBox cb = (CheckBox)  inflate.findViewById(R.id.btnPosition);

            cb.setText(stringList.get(i).getUsername());

            final int position = i;
            cb.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectedPosition = position;
                    refreshCheckedState();
                }
            });
            flPosition.addView(inflate);
        }

    }

    /**
     * update selected chip
     */
    private void refreshCheckedState(){
        // Expects each child to be the inflated item layout with the CheckBox as its first child.
        // Only the chip at selectedPosition ends up checked; -1 or an index past the end leaves
        // all unchecked.
        for (int i = 0; i < flPosition.getChildCount(); i++) {
            LinearLayout child = (LinearLayout)flPosition.getChildAt(i);
            CheckBox cb = (CheckBox) child.getChildAt(0);

            if(selectedPosition == i) {
                cb.setChecked(true);
            } else {
                cb.setChecked(false);
            }
        }
    }

    /**
     * Handles reset, confirm and the four pay-way buttons; the state buttons need no handler and
     * are read only on confirm.
     */
    @OnClick({R.id.reset, R.id.tv_sure, R.id.pay_for_all, R.id.pay_for_wx, R.id.pay_for_alipay, R.id.pay_for_unionpay})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.reset:
                // Reset restores "all" for pay way and state, clears union pay, and returns the
                // merchant selection to "全部", or to none for role 5.
                payAll.setChecked(true);
                allTrade.setChecked(true);
                // Union pay is handled apart from radioGroup, so it is cleared by hand here and in
                // the three pay cases below.
                unionpayPay.setChecked(false);

                if (userRole == 5) {
                    selectedPosition = -1;
                } else {
                    selectedPosition = 0;
                }
                refreshCheckedState();

                if (wxPay.isChecked())
                    wxPay.setChecked(false);
                if (aliPay.isChecked())
                    aliPay.setChecked(false);
                if (adapter != null) {
                    checkedStates = adapter.getCheckedStates();
                    for (int i = 0; i < checkedStates.size(); i++) {
                        checkedStates.set(i, false);
                    }
                    adapter.setCheckedStates(checkedStates);
                    adapter.notifyDataSetChanged();
                }
                break;
            case R.id.pay_for_all:
                // Picking any grouped pay way unchecks union pay, and picking union pay clears the
                // group, so at most one pay way stays checked.
                unionpayPay.setChecked(false);
                break;
            case R.id.pay_for_wx:
                unionpayPay.setChecked(false);
                break;
            case R.id.pay_for_alipay:
                unionpayPay.setChecked(false);
                break;
            case R.id.pay_for_unionpay:
                boolean uChecked = this.unionpayPay.isChecked();
                if (unionpayPay.isChecked()) {
                    radioGroup.clearCheck();
                }
                break;
            case R.id.tv_sure:
                Intent intent = new Intent(this, OrderListActivity.class);
                boolean aliChecked = aliPay.isChecked();
                boolean wxChecked = wxPay.isChecked();
                boolean allChecked = payAll.isChecked();
                // Later checks overwrite "way", so if more than one is checked the last of all,
                // wx, ali and unionpayPay wins. With none checked, no way extra is sent.
                if (payAll.isChecked())
                    intent.putExtra("way", "all");

                if (wxPay.isChecked())
                    intent.putExtra("way", "wx");

                if (aliPay.isChecked())
                    intent.putExtra("way", "ali");

                if (unionpayPay.isChecked())
                    intent.putExtra("way", "unionpayPay");

                // "state" becomes all, P or R from the three state buttons, with the same
                // last-check-wins order.
                if (allTrade.isChecked())
                    intent.putExtra("state", "all");

                if (tradeWx.isChecked())
                    intent.putExtra("state", "P");

                if (tradeAlipay.isChecked())
                    intent.putExtra("state", "R");

                // Merchant ids and name are added only for a valid chip index. Both branches
                // return the intent with RESULT_OK and close the screen.
                if (selectedPosition != -1 && selectedPosition < merchants.size()) {
                    intent.putExtra("targetId", merchants.get(selectedPosition).getIds());
                    intent.putExtra("name", merchants.get(selectedPosition).getUsername());

                    setResult(RESULT_OK, intent);

                    finish();
                } else {
                    setResult(RESULT_OK, intent);

                    finish();
                }
                break;
        }
    }
}
