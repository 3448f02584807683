/*
 * Fetches the merchant's settlement cycle and fee-rate description from the server and shows them
 * on a read-only screen. initView starts a single request. The success callback decrypts the body,
 * parses it as JSON and fills the two bound text views. The failure callback shows the raw
 * response body as a toast. The loading indicator is shown before the request and hidden first
 * thing in either callback.
 */
package com.zj.mpocket.activity.my.cycle;

import android.widget.TextView;

import butterknife.BindView;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.zj.mpocket.MerchantApi;
import com.zj.mpocket.R;
import com.zj.mpocket.base.BaseActivity;
import com.zj.mpocket.utils.AesUtil;
import com.zj.mpocket.utils.LogUtil;
import com.zj.mpocket.utils.StringUtil;

import cz.msebera.android.httpclient.Header;

import org.json.JSONException;
import org.json.JSONObject;

public class CalculateProductActivity extends BaseActivity {
    /**
     * Both views are assigned by CalculateProductActivity_ViewBinding from rate_content and
     * top_txt_4, and its unbind sets them back to null.
     */
    @BindView(R.id.rate_content)
    TextView rateContent;
    @BindView(R.id.top_txt_4)
    TextView settleWay;

    @Override
    protected boolean showBackButton() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_calway;
    }

    @Override
    protected void initView() {
        loadSettleInstruction();
    }

    @Override
    protected int getTitleRes() {
        return R.string.cal_pro;
    }

    @Override
    protected int getMenuResId() {
        return 0;
    }


    /**
     * If decryption throws, the stack trace is printed and the undecrypted text is parsed as JSON
     * instead. That usually ends in the JSONException branch, where nothing is shown.
     */
    private void loadSettleInstruction() {
        showLoading();
        MerchantApi.getMerchantLiquidationAndRate(this, new AsyncHttpResponseHandler() {

            @Override
            public void onSuccess(int rc, Header[] headers, byte[] response) {
                hideLoading();

                if (response != null) {
                    String resultStr = new String(response);
                    try {
                        resultStr = AesUtil.decryptAes(resultStr, "YOUR_AES_KEY");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    LogUtil.log("getSettleWayInstruction----" + resultStr);
                    try {
                        JSONObject result = new JSONObject(resultStr);
                        String resultCode = result.getString("resultCode");
                        // Only resultCode "00" counts as success. Any other code shows the
                        // server's msg when present, otherwise the code itself.
                        if ("00".equals(resultCode)) {

                            // getString throws JSONException when a key is missing, so a response
                            // without settleCycleCode stops here before the rate text is touched.
                            String settleCycleCode = result.getString("settleCycleCode");
                            settleWay.setText(settleCycleCode);
                            String sqlFuncDesc = result.getString("sqlFunctionDesc");
                            // Both descriptions are read up front, so a missing
                            // specialMerchantRateDesc key throws even when sqlFunctionDesc would
                            // have been used.
                            String specialMerchantRateDesc = result.getString("specialMerchantRateDesc");
                            // sqlFunctionDesc takes priority and the special-merchant text is used
                            // only when it is blank. If both are blank, rateContent keeps its
                            // previous text.
                            if (!StringUtil.isBlank(sqlFuncDesc)) {
                                String temp = sqlFuncDesc;
                                // Each NNNNNN marker becomes a line break. For example, "aNNNNNNb"
                                // shows a and b on separate lines.
                                if (temp.contains("NNNNNN")) {
                                    temp = temp.replace("NNNNNN", "\n");
                                }
                                rateContent.setText(temp);
                            } else if (!StringUtil.isBlank(specialMerchantRateDesc)) {
                                String temp = specialMerchantRateDesc;
                                if (temp.contains("NNNNNN")) {
                                    temp = temp.replace("NNNNNN", "\n");
                                }
                                rateContent.setText(temp);
                            }
                        } else if (result.has("msg")) {
                            showToast(result.getString("msg"));
                        } else {
                            showToast("返回的响应码:" + resultCode);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(int rc, Header[] headers, byte[] response, Throwable e) {
                hideLoading();

                // A failure without a body only hides the loader. Otherwise the whole body is
                // shown as a toast, undecrypted.
                if (response != null) {
                    String resultStr = new String(response);
                    showToast(resultStr);
                }
            }
        });
    }
}
