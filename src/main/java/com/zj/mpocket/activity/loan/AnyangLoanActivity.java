/*
 * Shows a loan product's HTML description from the LoanInfoModel in the "loanIds" extra, and on
 * the next button asks the server whether an application can go ahead. The reply is decrypted and
 * then read twice: as an org.json object to check for keys, and through fastjson into LoanerModel
 * for the status fields. Result code "00" with loan_status 0 opens the application form, and every
 * other outcome shows a toast. A receiver registered in initView and unregistered in onDestroy
 * lets a later screen close this one by broadcasting "action.finish.loan.activity".
 */
package com.zj.mpocket.activity.loan;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.zj.mpocket.MerchantApi;
import com.zj.mpocket.R;
import com.zj.mpocket.base.BaseActivity;
import com.zj.mpocket.model.LoanInfoModel;
import com.zj.mpocket.model.LoanerModel;
import com.zj.mpocket.utils.AesUtil;
import com.zj.mpocket.utils.LogUtil;
import com.zj.mpocket.utils.StringUtil;

import cz.msebera.android.httpclient.Header;

import org.json.JSONObject;

public class AnyangLoanActivity extends BaseActivity {

    @BindView(R.id.btn_loan_next)
    TextView btn_loan_next;

    @BindView(R.id.content_webview)
    WebView contentWebview;

    LoanInfoModel loanInfo;

    /**
     * Finishes this screen when the loan flow's finish broadcast arrives, as sent by
     * LoanAnyangSuccessActivity.
     */
    BroadcastReceiver finishReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            finish();
        }
    };

    @Override
    protected void initView() {
        // Precondition: the starting intent carries a LoanInfoModel under "loanIds". getLoan_info
        // is called on it right away, and submitApply later reads its ids.
        loanInfo = (LoanInfoModel) getIntent().getSerializableExtra("loanIds");
        // With a null base URL and a null history URL, the string is rendered as an HTML page in
        // UTF-8.
        contentWebview.loadDataWithBaseURL(null, StringUtil.emptyIfBlank(loanInfo.getLoan_info()),
                "text/html", "UTF-8", null);

        IntentFilter inFilter = new IntentFilter();
        inFilter.addAction("action.finish.loan.activity");
        // Registered here and unregistered in onDestroy. The pair must stay matched, because
        // unregisterReceiver throws IllegalArgumentException for a receiver that is not
        // registered.
        registerReceiver(finishReceiver, inFilter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(finishReceiver);
    }

    @Override
    protected boolean showBackButton() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_anyang_loan_detail;
    }

    @Override
    protected int getTitleRes() {
        return R.string.loan_title;
    }

    @Override
    protected int getMenuResId() {
        return 0;
    }

    @OnClick(R.id.btn_loan_next)
    public void OnClick(View v) {
        // The id check keeps the shared handler limited to the next button, even if more ids are
        // bound to it later.
        if (v.getId() == R.id.btn_loan_next) {
            submitApply();
        }
    }

    private void submitApply() {
        // Both callbacks call hideLoading first, so the spinner clears on success and on failure
        // alike.
        showLoading();
        MerchantApi.checkLoanAvailable(this, loanInfo.getIds(), new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                hideLoading();
                try {
                    if (null != bytes) {
                        String result = new String(bytes);
                        try {
                            // If decryption throws, result keeps the raw body, and the JSON steps
                            // below decide whether it can be used.
                            result = AesUtil.decryptAes(result, "YOUR_AES_KEY");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        LogUtil.log("result----" + result);
                        // Throws when the body is not a JSON object. The outer catch then shows
                        // a toast.
                        JSONObject jsonObject = new JSONObject(result);
                        // fastjson maps the same text into LoanerModel. The org.json object above
                        // is used only to validate the body and to look up keys.
                        LoanerModel mModel = JSON.parseObject(result, LoanerModel.class);
                        LogUtil.log("model----" + mModel.toString());

                        // Example: code "00" with loan_status 0 opens AnyangLoanDetailActivity.
                        // Code "00" with status 1 or any other status shows result_desc, and any
                        // other code also shows result_desc.
                        if ("00".equals(mModel.getResultCode())) {
                            // 缺少 recordids 时抛出异常，进入下方 catch
                            jsonObject.getString("recordids");

                            // The form screen reads the model under "applyinfo", which is a
                            // different key from the "loanIds" key this screen reads.
                            if (mModel.getLoan_status() == 0) {
                                //跳转到借贷申请表单填写
                                startActivity(new Intent(AnyangLoanActivity.this, AnyangLoanDetailActivity.class)
                                        .putExtra("applyinfo", loanInfo));
                            } else if (1 == mModel.getLoan_status()) {
                                showToast(mModel.getResult_desc());
                            } else {
                                showToast(mModel.getResult_desc());
                            }
                        } else {
                            showToast(mModel.getResult_desc());
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // One toast covers every exception in the block, so bad JSON and a missing
                    // recordids key look the same to the user.
                    showToast("数据解析失败，请稍后重试");
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                hideLoading();
                // A failed request only logs the body, so the user sees the spinner disappear with
                // no message.
                if (null != bytes) {
                    String result = new String(bytes);
                    LogUtil.log("result----" + result);
                }
            }
        });
    }
}
