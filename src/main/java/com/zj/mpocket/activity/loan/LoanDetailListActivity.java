/*
 * Shows a swipeable pager of loan products from the "applyList" extra and keeps the white header's
 * title in step with the selected page. Tapping a page checks eligibility for that product. The
 * check follows AnyangLoanActivity's flow: decrypt, validate as JSON, map into LoanerModel, and on
 * code "00" with loan_status 0 open AnyangLoanDetailActivity with the tapped model. It differs in
 * also sending the product's msg_type, in showing getMsg for codes other than "00", and in showing
 * no toast when parsing fails.
 */
package com.zj.mpocket.activity.loan;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.zj.gdpu.mpocket.R;
import com.zj.mpocket.MerchantApi;
import com.zj.mpocket.base.BaseActivity;
import com.zj.mpocket.model.LoanInfoModel;
import com.zj.mpocket.model.LoanerModel;
import com.zj.mpocket.utils.AesUtil;
import com.zj.mpocket.utils.LogUtil;
import com.zj.mpocket.view.adpageview.LoanDetailPagerAdapter;
import com.zj.mpocket.view.adpageview.RecycleLoanTimePageView;

import cz.msebera.android.httpclient.Header;

import java.util.List;

import org.json.JSONObject;

public class LoanDetailListActivity extends BaseActivity {

    /**
     * This id comes from the imported com.zj.gdpu.mpocket.R, while the other ids here name
     * com.zj.mpocket.R in full. The binding class uses the same two R classes.
     */
    @BindView(R.id.rtPageView)
    RecycleLoanTimePageView rtPageView;

    @BindView(com.zj.mpocket.R.id.title_qrcode)
    TextView title;

    List<LoanInfoModel> loanList;

    @Override
    protected void initView() {
        hideHeader();
        // Precondition: the list is non-null and holds at least one item, because item 0 sets the
        // title before any page is selected.
        loanList = (List<LoanInfoModel>) getIntent().getSerializableExtra("applyList");
        title.setText(loanList.get(0).getName());
        // The object that setData returns takes the click listener. Both callbacks index loanList
        // by page position, so pager positions must follow list order.
        rtPageView.setData(loanList, new RecycleLoanTimePageView.PageSelectListener() {
            @Override
            public void onPageSelected(int position) {
                title.setText(loanList.get(position).getName());
            }
        }).setOnItemClickListener(new LoanDetailPagerAdapter.PageClickListener() {
            @Override
            public void onPageClick(int position) {
                openLoanDetail(loanList.get(position));
            }
        });

        // With the base header hidden, this view in the white header is the screen's back control.
        findViewById(com.zj.mpocket.R.id.white_header_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    private void openLoanDetail(LoanInfoModel tLoanInfo) {
        showLoading();
        // Unlike AnyangLoanActivity, the check sends the product's msg_type along with its ids.
        MerchantApi.checkLoanEligibility(this, tLoanInfo.getIds(), tLoanInfo.getMsg_type(), new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                hideLoading();
                try {
                    if (null != bytes) {
                        String result = new String(bytes);
                        try {
                            // If decryption throws, result keeps the raw body, and the JSON check
                            // below decides whether it is used.
                            result = AesUtil.decryptAes(result, "YOUR_AES_KEY");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        LogUtil.log("result----" + result);
                        // 返回内容不是合法 JSON 时抛出异常，进入下方 catch
                        new JSONObject(result);
                        LoanerModel mModel = JSON.parseObject(result, LoanerModel.class);
                        LogUtil.log("model----" + mModel.toString());

                        if ("00".equals(mModel.getResultCode())) {
                            if (mModel.getLoan_status() == 0) {
                                //跳转到借贷申请表单填写
                                startActivity(new Intent(LoanDetailListActivity.this, AnyangLoanDetailActivity.class)
                                        .putExtra("applyinfo", tLoanInfo));
                            } else if (1 == mModel.getLoan_status()) {
                                showToast(mModel.getResult_desc());
                            } else {
                                showToast(mModel.getResult_desc());
                            }
                        } else {
                            // For codes other than "00", the toast shows getMsg, not result_desc.
                            showToast(mModel.getMsg());
                        }
                    }
                } catch (Exception e) {
                    // Parse failures here only print the stack trace, so the user sees the spinner
                    // close with no message.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                hideLoading();
                // A failed request only logs the body and shows the user nothing.
                if (null != bytes) {
                    String result = new String(bytes);
                    LogUtil.log("result----" + result);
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
        return com.zj.mpocket.R.layout.loan_detail_list;
    }

    @Override
    protected int getTitleRes() {
        return com.zj.mpocket.R.string.loan_title;
    }

    @Override
    protected int getMenuResId() {
        return 0;
    }
}
