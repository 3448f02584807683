/*
 * Shows the outcome of a rate application, chosen by the "status" intent extra. "W" or "B" shows
 * the under-review state, and "T" shows success with the "desc" text. "R" shows the rejection
 * reason from an Opinion and reveals a resubmit button. Resubmitting calls
 * MerchantApi.goSaveSpecialRate with specialId and decrypts and parses the JSON reply. On result
 * code "00" it opens RateDetailActivity with the returned rate info and finishes. Otherwise it
 * shows the server message as a toast.
 */
package com.zj.mpocket.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.zj.mpocket.MerchantApi;
import com.zj.mpocket.R;
import com.zj.mpocket.base.BaseActivity;
import com.zj.mpocket.model.Opinion;
import com.zj.mpocket.model.RateInfo;
import com.zj.mpocket.utils.AesUtil;
import com.zj.mpocket.utils.LogUtil;

import cz.msebera.android.httpclient.Header;

import org.json.JSONException;
import org.json.JSONObject;

public class RateResultActivity extends BaseActivity {

    @BindView(R.id.img_status)
    ImageView imgStatus;
    @BindView(R.id.text_status)
    TextView textStatus;
    @BindView(R.id.text_result)
    TextView textResult;
    @BindView(R.id.tvNextStep)
    TextView tvNextStep;
    /**
     * Set only in the rejected branch of initView. submitRate reads them, and its button is shown
     * only in that branch.
     */
    String specialId, applyId, title;

    @Override
    protected boolean showBackButton() {
        return true;
    }


    @Override
    protected int getLayoutId() {
        return R.layout.rate_result_activity;
    }

    @Override
    protected int getTitleRes() {
        return R.string.shop_rate_apply_title;
    }

    @Override
    protected int getMenuResId() {
        return 0;
    }

    @Override
    protected void initView() {
        // Any status other than W, B, T or R leaves the layout as inflated, with no result text
        // and no button.
        String resultStatus = getIntent().getStringExtra("status");
        if (resultStatus.equals("W") || resultStatus.equals("B")) {//审核中
            imgStatus.setImageResource(R.drawable.rate_loading);
            textStatus.setText(getResources().getString(R.string.shop_commit_result_load));
            textStatus.setTextColor(getResources().getColor(R.color.pay_status_wait));
            textResult.setText(getResources().getString(R.string.shop_commit_result_why_load));
        } else if (resultStatus.equals("T")) {//审核通过
            String info = getIntent().getStringExtra("desc");
            imgStatus.setImageResource(R.drawable.rate_up_succ);
            textStatus.setText(getResources().getString(R.string.upload_suc));
            textStatus.setTextColor(getResources().getColor(R.color.col_4ea232));
            textResult.setText("您已成功申请" + info + ",马上去试试吧");
        } else if (resultStatus.equals("R")) {//审核拒绝
            // For "R" the "desc" extra is read as a serialized Opinion, not a string as in the "T"
            // branch, and its getOpinion text is shown.
            Opinion info = (Opinion) getIntent().getSerializableExtra("desc");
            applyId = getIntent().getStringExtra("id");
            specialId = getIntent().getStringExtra("specialId");
            title = getIntent().getStringExtra("title");
            imgStatus.setImageResource(R.drawable.rate_result_refuse);
            textStatus.setText(getResources().getString(R.string.shop_commit_result_fail));
            textStatus.setTextColor(getResources().getColor(R.color.red_eb5a18));
            textResult.setText(info.getOpinion());
            // The next-step button becomes visible only here, so resubmitting is offered only
            // after a rejection.
            tvNextStep.setVisibility(View.VISIBLE);
            tvNextStep.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    submitRate();
                }
            });
        }
    }

    private void submitRate() {
        // Each callback below calls hideLoading first, so the loading state ends whether the
        // request succeeds or fails.
        showLoading();
        MerchantApi.goSaveSpecialRate(RateResultActivity.this, specialId, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                hideLoading();
                // With a null body, the loading state is hidden and nothing else happens.
                if (bytes != null) {
                    try {
                        String content = new String(bytes);
                        // response body is AES-encrypted
                        try {
                            // If decryption throws, content keeps the raw body text and is still
                            // parsed as JSON.
                            content = AesUtil.decryptAes(content, "AES_KEY_PLACEHOLDER");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        LogUtil.log("upload~~" + content);
                        JSONObject object = new JSONObject(content);
                        // getString throws JSONException when resultCode is missing, which lands
                        // in the catch below with a failure toast.
                        if ("00".equals(object.getString("resultCode"))) {
                            // The spRateIndusVoMap value is parsed by fastjson into a RateInfo and
                            // passed on together with title, applyId, specialId and allowSubmit
                            // "RE".
                            RateInfo rateInfo = JSON.parseObject(object.getString("spRateIndusVoMap"), RateInfo.class);
                            startActivity(new Intent(RateResultActivity.this, RateDetailActivity.class).putExtra("rateInfo", rateInfo)
                                    .putExtra("title", title).putExtra("allowSubmit", "RE").putExtra("id", applyId).putExtra("specialId", specialId));
                            // Finishing means that going back from the detail screen does not
                            // return to this result screen.
                            finish();
                        } else {
                            // A non-"00" reply without a msg key gives the user no feedback.
                            if (object.has("msg")) {
                                showToast(object.getString("msg"));
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        showToast("接口请求失败，请稍后重试");
                    }
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                hideLoading();
                // The same toast as for a parse failure is shown for any HTTP or network failure.
                showToast("接口请求失败，请稍后重试");
            }
        });
    }
}
