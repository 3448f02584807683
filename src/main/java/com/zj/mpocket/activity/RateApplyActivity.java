/*
 * Shows the special rates passed in, by title. A tap asks the server for this merchant's existing
 * application for that rate. queryApplication picks the next screen from the answer:
 * RateResultActivity with the application's status when one exists, otherwise openApplicationForm.
 * That method fetches the form data and opens RateDetailActivity. Both calls decrypt the body with
 * AES, treat resultCode "00" as success and show the server's msg otherwise.
 */
package com.zj.mpocket.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.zj.mpocket.MerchantApi;
import com.zj.mpocket.R;
import com.zj.mpocket.base.BaseActivity;
import com.zj.mpocket.model.Opinion;
import com.zj.mpocket.model.RateInfo;
import com.zj.mpocket.model.RateList;
import com.zj.mpocket.utils.AesUtil;
import com.zj.mpocket.utils.LogUtil;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 费率申请：列出可申请的特殊费率（"list" extra）。点一项先查本商户对它的申请：已有申请时打开结果页，
 * 没有时取申请资料并打开填写页。
 */
public class RateApplyActivity extends BaseActivity {

    /**
     * Set once from the intent in initView; list positions index into it.
     */
    List<RateList> rateLists;

    @Override
    protected boolean showBackButton() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.rate_apply_activity;
    }

    @Override
    protected int getTitleRes() {
        return R.string.shop_rate_apply;
    }

    @Override
    protected int getMenuResId() {
        return 0;
    }

    @Override
    protected void initView() {
        // The "list" extra must be present, because the loop below reads it with no null check.
        rateLists = (List<RateList>) getIntent().getSerializableExtra("list");
        // Built in the same order as rateLists, so a row's position picks the matching RateList.
        List<String> titles = new ArrayList<>();
        for (RateList rate : rateLists) {
            titles.add(rate.getTitle());
        }
        ListView rateListView = (ListView) findViewById(R.id.rate_list);
        rateListView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, titles));
        rateListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                queryApplication(rateLists.get(position));
            }
        });
    }

    private void queryApplication(final RateList rate) {
        showLoading();
        // Sends the rate id with null as the third argument; the answer decides between the result
        // screen and the form screen.
        MerchantApi.querySpRateApplication(this, rate.getId(), null, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                hideLoading();
                if (responseBody != null) {
                    String str = new String(responseBody);
                    try {
                        // If decryption throws, str keeps the raw body and parsing is tried on
                        // that instead.
                        str = AesUtil.decryptAes(str, "AES_KEY_PLACEHOLDER");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    LogUtil.log("querySpRateApplication----" + str);
                    try {
                        JSONObject resultObj = new JSONObject(str);
                        if ("00".equals(resultObj.getString("resultCode"))) {
                            // optJSONObject gives null when the key is missing or not an object,
                            // and that case counts as no application yet.
                            JSONObject application = resultObj.optJSONObject("spRateApplicationVo");
                            if (application == null) {
                                openApplicationForm(rate);
                                return;
                            }
                            // W/B 审核中，T 通过（desc 为所申请的费率），R 拒绝（desc 为审核意见，可重新提交）
                            String status = application.getString("status");
                            // id comes from optString, so a missing id is sent as an empty string.
                            Intent intent = new Intent(RateApplyActivity.this, RateResultActivity.class).putExtra("status", status)
                                    .putExtra("id", application.optString("id")).putExtra("specialId", rate.getId()).putExtra("title", rate.getTitle());
                            // For R, the whole application object is mapped onto Opinion and sent
                            // as desc. Every other status sends the rate's title as desc.
                            if ("R".equals(status)) {
                                intent.putExtra("desc", JSON.parseObject(application.toString(), Opinion.class));
                            } else {
                                intent.putExtra("desc", rate.getTitle());
                            }
                            startActivity(intent);
                        } else if (resultObj.has("msg")) {
                            showToast(resultObj.getString("msg"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                hideLoading();
                showToast("接口请求失败，请稍后重试");
            }
        });
    }

    /**
     * A first application: RateDetailActivity gets the documents to upload and no "RE" (a
     * resubmission, which only the result screen starts).
     */
    private void openApplicationForm(final RateList rate) {
        showLoading();
        // Fetches the form data for this rate id first, so the form screen never opens after a
        // failed call.
        MerchantApi.goSaveSpecialRate(this, rate.getId(), new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                hideLoading();
                if (responseBody != null) {
                    String str = new String(responseBody);
                    try {
                        str = AesUtil.decryptAes(str, "AES_KEY_PLACEHOLDER");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    LogUtil.log("goSaveSpecialRate----" + str);
                    try {
                        JSONObject resultObj = new JSONObject(str);
                        if ("00".equals(resultObj.getString("resultCode"))) {
                            // spRateIndusVoMap is mapped onto RateInfo with fastjson. If the key
                            // is missing, getString throws, the error is only logged and nothing
                            // opens.
                            RateInfo rateInfo = JSON.parseObject(resultObj.getString("spRateIndusVoMap"), RateInfo.class);
                            // Carries the same title and specialId extras the result screen
                            // receives, plus allowSubmit set to NEW.
                            startActivity(new Intent(RateApplyActivity.this, RateDetailActivity.class).putExtra("rateInfo", rateInfo)
                                    .putExtra("title", rate.getTitle()).putExtra("specialId", rate.getId()).putExtra("allowSubmit", "NEW"));
                        } else if (resultObj.has("msg")) {
                            showToast(resultObj.getString("msg"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                hideLoading();
                showToast("接口请求失败，请稍后重试");
            }
        });
    }
}
