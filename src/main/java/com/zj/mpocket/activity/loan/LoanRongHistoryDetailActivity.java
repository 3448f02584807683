/*
 * Shows the detail of one loan record whose ids arrive as the "recordIds" intent extra. start
 * builds the intent, initView reads the extra back and, when it is not blank, calls
 * loadLoanDetail. That method fetches the record through MerchantApi, decrypts and parses the body
 * into loanResult, then fills two LoanShowAdapter lists and sets the status text and icon from
 * review_result. The bound views are filled only inside the success callback, so they stay as laid
 * out until the request returns.
 */
package com.zj.mpocket.activity.loan;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.zj.mpocket.MerchantApi;
import com.zj.mpocket.R;
import com.zj.mpocket.adapter.LoanShowAdapter;
import com.zj.mpocket.base.BaseActivity;
import com.zj.mpocket.model.LoanShowResult;
import com.zj.mpocket.utils.AesUtil;
import com.zj.mpocket.utils.LogUtil;
import com.zj.mpocket.utils.StringUtil;
import com.zj.mpocket.view.ListViewForScrollView;

import cz.msebera.android.httpclient.Header;

public class LoanRongHistoryDetailActivity extends BaseActivity {

    /**
     * Ids of the record to show; read from the intent in initView and sent unchanged to
     * MerchantApi.showLoanRecord.
     */
    public String recordIds;
    @BindView(R.id.loanName)
    TextView textView;

    @BindView(R.id.loanTime)
    TextView textTime;

    @BindView(R.id.loanSuccess)
    TextView loanSuccess;
    @BindView(R.id.iv_pay_way)
    ImageView ivLoan;

    private ListViewForScrollView applyInfoList;
    private ListViewForScrollView approvalInfoList;
    private LoanShowAdapter applyAdapter;
    private LoanShowAdapter approvalAdapter;
    LoanShowResult loanResult;

    /**
     * Entry point for other screens; the ids go in under the "recordIds" key, the same key
     * initView reads back.
     */
    public static void start(Context context, String recordIds) {
        Intent intent = new Intent(context, LoanRongHistoryDetailActivity.class);
        intent.putExtra("recordIds",recordIds);
        context.startActivity(intent);
    }

    @Override
    protected void initView() {
        recordIds = getIntent().getStringExtra("recordIds");

        applyInfoList = (ListViewForScrollView) findViewById(R.id.list_apply_info);
        applyInfoList.setEnabled(false);
        approvalInfoList = (ListViewForScrollView) findViewById(R.id.list_approval_info);
        approvalInfoList.setEnabled(false);
        // With blank or missing ids no request is made and the screen keeps its layout defaults.
        if (!StringUtil.isBlank(recordIds)) {
            loadLoanDetail();
        }
    }

    private void loadLoanDetail() {

        // The loading indicator is hidden in both onSuccess and onFailure, so every finished
        // request clears it.
        showLoading();
        MerchantApi.showLoanRecord(this, recordIds, new AsyncHttpResponseHandler() {

            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                hideLoading();
                // A null body skips all view updates.
                if (bytes != null) {
                    String result = new String(bytes);
                    try {
                        // the response body arrives encrypted
                        result = AesUtil.decryptAes(result, "AES_KEY_PLACEHOLDER");
                    } catch (Exception e) {
                        // If decryption throws, the error is only printed and the undecrypted text
                        // goes on to the JSON parser.
                        e.printStackTrace();
                    }
                    LogUtil.log("result----" + result);
                    try {
                        loanResult = JSON.parseObject(result, LoanShowResult.class);
                    } catch (Exception e) {
                        e.printStackTrace();
                        // A parse failure returns here, before any view is touched.
                        return;
                    }
                    // "00" is the only result code treated as success; any other code shows the
                    // server's message as a toast.
                    if ("00".equals(loanResult.getResultCode())) {

                        // The last argument sets the adapter's mode: 0 for the apply list, 1 for
                        // the review list; both get the same flow value.
                        applyAdapter = new LoanShowAdapter(LoanRongHistoryDetailActivity.this,
                                loanResult.getApplyInfoList(),loanResult.getFlow(),0);
                        approvalAdapter = new LoanShowAdapter(LoanRongHistoryDetailActivity.this,
                                loanResult.getReviewInfoList(),loanResult.getFlow(),1);
                        applyInfoList.setAdapter(applyAdapter);
                        approvalInfoList.setAdapter(approvalAdapter);

                        // Shows "申请时间：" (application time) followed by create_time as formatted by
                        // StringUtil.formatTimeStamp.
                        textTime.setText("申请时间："+StringUtil.formatTimeStamp(loanResult.getCreate_time()));
                        // Maps review_result to a label and icon: 3 is loan paid, 1 and 4 are
                        // rejected, 0 and 2 are in progress, and 5 is under review. Any other
                        // value gives an empty label with the waiting icon. For example,
                        // review_result 4 shows "已拒绝" with loan_anyang_fail.
                        int review_result = loanResult.getReview_result();
                        if(review_result == 3) {
                            loanSuccess.setText("放款成功");
                            // textView is made visible only on the paid branch, where it shows the
                            // paid amount; the other branches leave its visibility as the layout
                            // set it.
                            textView.setVisibility(View.VISIBLE);
                            textView.setText("实际放款金额:￥ "+loanResult.getReview_loan_amt());
                            ivLoan.setBackgroundResource(R.drawable.loan_anyang_ss);
                        } else if(review_result == 1) {
                            loanSuccess.setText("已拒绝");
                            ivLoan.setBackgroundResource(R.drawable.loan_anyang_fail);
                        } else if(review_result == 2 || review_result == 0) {
                            loanSuccess.setText("受理中");
                            ivLoan.setBackgroundResource(R.drawable.loan_anyang_wait);
                        } else if(review_result == 4) {
                            loanSuccess.setText("已拒绝");
                            ivLoan.setBackgroundResource(R.drawable.loan_anyang_fail);
                        } else if(review_result == 5) {
                            loanSuccess.setText("审核调查中");
                            ivLoan.setBackgroundResource(R.drawable.loan_anyang_wait);
                        } else {
                            loanSuccess.setText("");
                            ivLoan.setBackgroundResource(R.drawable.loan_anyang_wait);
                        }

                    } else {
                        showToast(loanResult.getMsg());
                    }

                }
            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                // On failure the raw body is only logged; the user sees no message.
                hideLoading();
                if (null != bytes) {
                    LogUtil.log("result----" + new String(bytes));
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
        return R.layout.activity_loan_rong_history_detail;
    }

    @Override
    protected int getTitleRes() {
        return R.string.loan_detail;
    }

    @Override
    protected int getMenuResId() {
        return 0;
    }
}
