/*
 * Lists the member packages a merchant can buy and opens the payment screen for the one tapped.
 * initData sets up the backgrounds and an empty recycler list. loadPackageList then fetches and
 * decrypts the package list and hands it to the adapter. The parsed list is also kept in packages,
 * so onItemClick can look up the tapped entry by its position.
 */
package com.zj.mpocket.activity.my.service;

import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.zj.mpocket.MerchantApi;
import com.zj.mpocket.R;
import com.zj.mpocket.adapter.MemberPackageAdapter;
import com.zj.mpocket.base.Base2Activity;
import com.zj.mpocket.model.PackageModel;
import com.zj.mpocket.utils.AesUtil;
import com.zj.mpocket.utils.LogUtil;
import com.zj.mpocket.view.DividerItemDecoration;
import com.zj.mpocket.view.LoadMoreRecyclerView;

import cz.msebera.android.httpclient.Header;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MemberOpenActivity extends Base2Activity implements MemberPackageAdapter.PackageClickListener {
    @BindView(R.id.rvList)
    LoadMoreRecyclerView rvList;
    /**
     * Passed to the list once in initData, so loading more on scroll stays off.
     */
    boolean autoLoadMore = false;

    MemberPackageAdapter adapter;
    List<PackageModel> packages;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_member_open;
    }

    @Override
    protected boolean hasBackButton() {
        return true;
    }

    @Override
    protected int getTitleResId() {
        return R.string.open_member;
    }

    @Override
    protected int getRightIconResId() {
        return 0;
    }

    @Override
    protected void initData() {
        View mainView = findViewById(R.id.rlly_bg);
        mainView.setBackgroundColor(getResources().getColor(R.color.ui_base_gray));
        View bgView = findViewById(R.id.iv_bg);
        bgView.setBackgroundResource(R.drawable.member_hb_bg);

        rvList.setHasFixedSize(true);
        // 设置布局管理器
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        rvList.setLayoutManager(mLayoutManager);
        rvList.setAutoLoadMoreEnable(autoLoadMore);
        // 设置adapter
        adapter = new MemberPackageAdapter(null);
        // Row taps come back to this activity through onItemClick.
        adapter.setListener(this);
        rvList.setAdapter(adapter);
        rvList.addItemDecoration(new DividerItemDecoration(this, 1, 2, R.color.ui_base_gray));
        rvList.setLayoutManager(new LinearLayoutManager(this));

        loadPackageList();
    }

    private void loadPackageList() {
        showLoadingMessage("加载中...");
        MerchantApi.listMemberPackages(this, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                hideLoading();
                if (bytes != null) {
                    try {
                        String result = new String(bytes);
                        try {
                            // A failed decryption leaves the raw body to be parsed as JSON below.
                            result = AesUtil.decryptAes(result, "YOUR_AES_KEY_16B");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        LogUtil.log(">>>>>>>getMemberPackageList>>>result>>" + result);
                        JSONObject json = new JSONObject(result);
                        String resultCode = json.getString("resultCode");
                        // Both keys are required: getString throws JSONException when either is
                        // absent, which skips to the catch and shows nothing, even for a "00"
                        // reply.
                        String msg = json.getString("msg");
                        if ("00".equals(resultCode)) {
                            String packageList = json.getString("packageList");
                            // The same list object goes to the adapter and into packages, so the
                            // positions reported to onItemClick index into it.
                            packages = JSON.parseArray(packageList, PackageModel.class);
                            adapter.setPackages(packages);
                        } else {
                            showToast(msg);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                hideLoading();
                // On a failed request the body is only logged, and no message reaches the user.
                if (bytes != null) {
                    String result = new String(bytes);
                    LogUtil.log("result----" + result);
                }
            }
        });
    }

    @Override
    public void onItemClick(int position) {
        // The chosen package is passed whole to MemberPayActivity, which reads it back from the
        // intent extras.
        startActivity(MemberPayActivity.createIntent(this, packages.get(position)));
    }
}
