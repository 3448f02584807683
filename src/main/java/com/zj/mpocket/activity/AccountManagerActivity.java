/*
 * Shows a contact phone number passed in the launching intent and a list of account records
 * fetched from the server. initView reads the "phone" extra, sets up the RecyclerView with an
 * adapter over the accounts list, then calls loadAccounts. The async response is decrypted and
 * parsed; on result code "00" with a non-empty data array, the list replaces the adapter's data
 * and the sale_info section is made visible. Tapping the phone icon opens the dialer with the
 * number, but only when a non-blank number was passed.
 */
package com.zj.mpocket.activity;

import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.zj.mpocket.R;
import com.zj.mpocket.MerchantApi;
import com.zj.mpocket.adapter.AccountAdapter;
import com.zj.mpocket.base.BaseActivity;
import com.zj.mpocket.model.AccountModel;
import com.zj.mpocket.utils.AesUtil;
import com.zj.mpocket.utils.LogUtil;
import com.zj.mpocket.utils.StringUtil;
import com.zj.mpocket.view.DividerItemDecoration;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 账户管理
 */
public class AccountManagerActivity extends BaseActivity {

    @BindView(R.id.phone)
    TextView salePhone;
    @BindView(R.id.imgPhone)
    ImageView imgPhone;
    @BindView(R.id.saleRec)
    RecyclerView saleRec;
    @BindView(R.id.sale_info)
    LinearLayout sale_info;
    /**
     * Set once from the intent extra in initView and read again by the phone-icon click handler.
     */
    public String phone;
    /**
     * Starts empty so the adapter built in initView has a list before the response arrives;
     * reassigned to the parsed list on success.
     */
    List<AccountModel> accounts = new ArrayList<>();
    AccountAdapter adapter;
    @Override
    protected int getLayoutId() {
        return R.layout.account_manager_activity;
    }

    @Override
    protected int getTitleRes() {
        return R.string.saleman;
    }

    @Override
    protected boolean showBackButton() {
        return true;
    }

    @Override
    protected int getMenuResId() {
        return 0;
    }

    @Override
    protected void initView() {
        // Null when the extra is absent; StringUtil.isBlank guards both uses of it.
        phone = getIntent().getStringExtra("phone");
        if(!StringUtil.isBlank(phone)){
            salePhone.setText("银行联系人:"+phone);
        }
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        saleRec.addItemDecoration(new DividerItemDecoration(this, 1, 1, R.color.ui_base_gray));
        saleRec.setLayoutManager(layoutManager);
        adapter = new AccountAdapter(this,accounts);
        saleRec.setAdapter(adapter);
        // Must run after the adapter is created, because the success callback calls
        // adapter.setAccounts.
        loadAccounts();
    }

    private void loadAccounts() {
        showLoading();
        MerchantApi.getStoreChecker(this, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                hideLoading();
                // A null body ends the request quietly, after the loading indicator has already
                // been hidden.
                if (responseBody == null)
                    return;
                String str = new String(responseBody);
                try {
                    // If decryption throws, only the stack trace is printed and str keeps the raw
                    // body text, which is then parsed as JSON as it is.
                    try {
                        str = AesUtil.decryptAes(str, "YOUR_AES_KEY");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    LogUtil.log("result~~" + str);
                    JSONObject json = new JSONObject(str);
                    String resultCode = json.getString("resultCode");

                    // Only "00" counts as success; any other code shows the server's msg as a
                    // toast when that field exists, and otherwise nothing.
                    if ("00".equals(resultCode)) {
                        List<AccountModel> accountModels = JSON.parseArray(json.getString("data"), AccountModel.class);
                        // A missing or empty data array leaves both the list and the sale_info
                        // visibility unchanged.
                        if(accountModels != null && accountModels.size()>0){
                            accounts = accountModels;
                            sale_info.setVisibility(View.VISIBLE);//显示
                            adapter.setAccounts(accounts);
                            adapter.notifyDataSetChanged();
                        }
                    } else if(json.has("msg")){
                        showToast(json.getString("msg"));
                    }
                } catch (JSONException e1) {
                    // A malformed body or a missing resultCode or data key lands here and is only
                    // logged.
                    e1.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // A network or HTTP error hides loading and shows a generic retry message.
                hideLoading();
                showToast("请求失败,请稍后重试");
            }

        });
    }


    @OnClick({R.id.imgPhone})
    public void OnClick(View v) {
        switch (v.getId()) {
            case R.id.imgPhone:
                // With a blank number the tap does nothing.
                if(!StringUtil.isBlank(phone)){
                    // ACTION_DIAL opens the dialer prefilled with the tel: URI without placing the
                    // call itself.
                    Intent intent = new Intent(Intent.ACTION_DIAL);
                    Uri data = Uri.parse("tel:" + phone);
                    intent.setData(data);
                    startActivity(intent);
                }
                break;
        }
    }
}
