/*
 * Lets the user enter two amounts and look up a matching case. Both inputs are watched by this
 * fragment: each text change re-runs checkInput without toasts to update the check button, and a
 * click re-runs it with toasts before calling search. search sends both trimmed values to
 * MerchantApi.listPocketCases and decrypts the response with AesUtil. On result code "00" it
 * passes the first returned case, the response's name field and the second input to
 * HBSearchActivity.showDetail as a new HBSearchDetailFragment. Every other outcome shows a toast.
 */
package com.zj.mpocket.fragment.memberhb;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.zj.mpocket.MerchantApi;
import com.zj.mpocket.R;
import com.zj.mpocket.activity.redpacket.HBSearchActivity;
import com.zj.mpocket.base.BaseFragment;
import com.zj.mpocket.model.RedPacketCaseModel;
import com.zj.mpocket.utils.AesUtil;
import com.zj.mpocket.utils.StringUtil;
import com.zj.mpocket.view.EditTextMoneyView;

import cz.msebera.android.httpclient.Header;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 红包设置查询界面
 */
public class HBSearchFragment extends BaseFragment implements TextWatcher {

    @BindView(R.id.et1)
    EditTextMoneyView et1;
    @BindView(R.id.et2)
    EditTextMoneyView et2;
    @BindView(R.id.tvCheck)
    TextView tvCheck;

    public static HBSearchFragment newInstance() {
        HBSearchFragment fragment = new HBSearchFragment();
        return fragment;
    }

    @OnClick(R.id.tvCheck)
    public void onClick() {
        if (!checkInput(true)) {
            return;
        }
        search();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The selected state is the inverse of validity: the button is selected while either field
        // is blank and deselected once both hold text.
        tvCheck.setSelected(!checkInput(false));
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    /**
     * Checks et1 before et2, so only the tip for the first blank field is shown. Because of trim,
     * a field holding only whitespace counts as blank.
     */
    public boolean checkInput(boolean isTip) {
        if (StringUtil.isBlank(et1.getText().toString().trim())) {
            if (isTip) {
                showToast(getString(R.string.member_hb_search_tip1));
            }
            return false;
        }
        if (StringUtil.isBlank(et2.getText().toString().trim())) {
            if (isTip) {
                showToast(getString(R.string.member_hb_search_tip2));
            }
            return false;
        }
        return true;
    }

    public void search() {
        // The loading indicator is hidden at the start of both onSuccess and onFailure, including
        // when the body is null.
        showLoadingMessage("正在查询...");
        MerchantApi.listPocketCases(getActivity(), et1.getText().toString().trim(), et2.getText().toString().trim(), new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                hideLoading();
                if (responseBody != null) {
                    String result = new String(responseBody);
                    try {
                        // If decryption throws, the exception is printed and the raw response text
                        // is parsed as JSON instead.
                        result = AesUtil.decryptAes(result, "AES_KEY_PLACEHOLDER");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    JSONObject object = null;
                    try {
                        object = new JSONObject(result);
                        // "00" marks success. Any other code shows the server's msg field as a
                        // toast.
                        if ("00".equals(object.getString("resultCode"))) {
                            String dataList = object.getString("dataList");
                            List<RedPacketCaseModel> dataArr = JSON.parseArray(dataList, RedPacketCaseModel.class);
                            // Only the first case in dataList is shown. The second input is passed
                            // on as the average consumption, which the detail screen shows with a
                            // ￥ prefix.
                            if (dataArr != null && dataArr.size() > 0) {
                                ((HBSearchActivity) getActivity()).showDetail(HBSearchDetailFragment.newInstance(dataArr.get(0),object.getString("name"),et2.getText().toString().trim()));
                            } else {
                                HBSearchFragment.this.showToast("找不到案例，请重新输入");
                            }
                        } else {
                            HBSearchFragment.this.showToast(object.getString("msg"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        HBSearchFragment.this.showToast("失败");
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                hideLoading();
                HBSearchFragment.this.showToast("失败");
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_hbsearch;
    }

    @Override
    protected void initViews(View view) {
        // One watcher serves both fields, so a change in either field re-checks both.
        et1.addTextChangedListener(this);
        et2.addTextChangedListener(this);
    }

}
