/*
 * Sends a request to create a batch of table codes and shows whether it worked. initView reads a
 * count and a name prefix from the intent. Only when both are present does it send them, with the
 * stored merchant id, as JSON to the server. The reply or a failure sets the status text, icon,
 * button label and the added flag. The sure button and the back key both go through onBackPressed,
 * which broadcasts a table-list refresh only after a successful add.
 */
package com.zj.mpocket.activity.order;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.zj.mpocket.R;
import com.zj.mpocket.base.BaseActivity;
import com.zj.mpocket.MerchantApi;
import com.zj.mpocket.model.Table;
import com.zj.mpocket.utils.LogUtil;
import com.zj.mpocket.utils.AesUtil;
import com.zj.mpocket.utils.SharedPrefsUtil;
import com.zj.mpocket.utils.StringUtil;

import cz.msebera.android.httpclient.Header;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 新增桌码状态
 */
public class OrderTableStateActivity extends BaseActivity {

    /**
     * Passed on as an unparsed string, so checking its value is left to the server.
     */
    String count;
    String prefix;
    /**
     * True only after a "00" reply. onBackPressed reads it to decide whether to send the refresh
     * broadcast.
     */
    boolean added = false;
    @BindView(R.id.add_table)
    ImageView add_result;
    @BindView(R.id.tv_status)
    TextView tvStatus;
    @BindView(R.id.text_sure)
    TextView sure;

    @Override
    protected boolean showBackButton() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_table_state;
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
        Intent intent = getIntent();
        count = intent.getStringExtra("count");
        prefix = intent.getStringExtra("name");
        // A null count or a blank prefix skips the request, leaving the layout's default state
        // with added false.
        if (count != null && !StringUtil.isBlank(prefix)) {
            showLoading();
            Table table = new Table();
            table.setCount(count);
            table.setPrefix(prefix);
            // The merchant id is read from the private user_info_gd_pu preferences, with null as
            // the default when none is stored.
            table.setMerchantId(SharedPrefsUtil.getString2(this,
                    "user_info_gd_pu", Context.MODE_PRIVATE,
                    "merchant_id", null));
            MerchantApi.addTable(this, JSON.toJSONString(table), new AsyncHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                    hideLoading();
                    if (responseBody != null) {
                        String result = new String(responseBody);
                        try
                        {
                            // If decryption throws, the raw body goes on to be parsed as it is, so
                            // the JSON parse below decides the outcome.
                            result=AesUtil.decryptAes(result,"YOUR_AES_KEY_16B");
                        }catch (Exception e)
                        {
                            e.printStackTrace();
                        }
                        LogUtil.log("addTableResult----" + result);
                        try {
                            JSONObject json = new JSONObject(result);
                            String resultCode = json.getString("resultCode");
                            if ("00".equals(resultCode)) {
                                sure.setText(getString(R.string.sure));
                                tvStatus.setText(getString(R.string.add_suc));
                                add_result.setImageResource(R.drawable.table_add_suc);
                                added = true;
                                showToast(getString(R.string.add_suc));
                            } else {
                                // Shows the server's message when there is one, otherwise the raw
                                // code. For example, a reply with resultCode "01" and no msg shows
                                // 返回的响应码01.
                                if (json.has("msg")) {
                                    showToast(json.getString("msg"));
                                } else {
                                    showToast("返回的响应码" + resultCode);
                                }
                                // The button is relabelled to regenerate, but a click still calls
                                // onBackPressed, returning without a refresh broadcast because
                                // added is false.
                                sure.setText(getString(R.string.regenerate));
                                tvStatus.setText(getString(R.string.add_fail));
                                add_result.setImageResource(R.drawable.table_add_fail);
                                added = false;
                                showToast(getString(R.string.add_fail));
                            }
                        } catch (JSONException e) {
                            // A parse error produces the same failed state as a rejection from the
                            // server, plus an extra toast.
                            e.printStackTrace();
                            showToast("数据解析异常");
                            sure.setText(getString(R.string.regenerate));
                            tvStatus.setText(getString(R.string.add_fail));
                            add_result.setImageResource(R.drawable.table_add_fail);
                            added = false;
                            showToast(getString(R.string.add_fail));
                        }
                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                    // A network failure produces the same failed state, without a message from the
                    // server.
                    hideLoading();
                    sure.setText(getString(R.string.regenerate));
                    tvStatus.setText(getString(R.string.add_fail));
                    add_result.setImageResource(R.drawable.table_add_fail);
                    added = false;
                    showToast(getString(R.string.add_fail));
                }
            });
        }
    }

    @OnClick(R.id.text_sure)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.text_sure:
                //返回桌码清单
                onBackPressed();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // The broadcast is sent before super.onBackPressed finishes the activity.
        if (added) {
            sendBroadcast(new Intent("action.refresh.table.code.list"));
        }
        super.onBackPressed();
    }
}
