/*
 * Shows a two-level picker, with a vertical list of server-supplied templates and a multi-select
 * grid of the order types under the highlighted template. Tapping the header's right text sends
 * the checked types and the current template id to OrderPreviewActivity. loadTemplates runs from
 * initView, fills the list, highlights the first entry and calls loadTemplateTypes for it, and
 * each list tap repeats that call for the tapped template. Both responses are decrypted with
 * AesUtil, parsed as JSON and used only when resultCode is "00". A broadcast with action
 * "order_templet_fin" finishes the activity; the receiver is registered in initView and
 * unregistered in onDestroy.
 */
package com.zj.mpocket.activity.order;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.zj.mpocket.MerchantApi;
import com.zj.mpocket.R;
import com.zj.mpocket.adapter.CategoryAdapter;
import com.zj.mpocket.adapter.MultiSelectAdapter;
import com.zj.mpocket.base.BaseActivity;
import com.zj.mpocket.model.ChildrenClass;
import com.zj.mpocket.model.OrderType;
import com.zj.mpocket.model.StoreClass;
import com.zj.mpocket.model.TemplateList;
import com.zj.mpocket.utils.AesUtil;
import com.zj.mpocket.utils.CommonUtil;
import com.zj.mpocket.utils.LogUtil;

import cz.msebera.android.httpclient.Header;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderTempletActivity extends BaseActivity {
    @BindView(R.id.store_top_category_list)
    RecyclerView topCategoryList;

    @BindView(R.id.sub_category_grid)
    GridView subCategoryGrid;

    private TextView headerRight;

    int selectedTopIndex = -1;

    List<String> topCategoryNames = new ArrayList<>();
    List<String> subCategoryNames;
    List<StoreClass> storeClasses = new ArrayList<>();

    CategoryAdapter topCategoryAdapter;
    MultiSelectAdapter subCategoryAdapter;

    Map<String, String> paramMap = new HashMap<>();

    /**
     * Parsed from the "templateList" response in list order, so a click position from
     * topCategoryAdapter indexes straight back into this list.
     */
    List<TemplateList> templates;
    /**
     * Id of the currently highlighted template. It is set to the first template after loading and
     * on each list tap, and sent to the preview as the "templetId" extra.
     */
    public String templetId;

    /**
     * Read from the grid adapter at click time; index i here corresponds to orderTypes.get(i),
     * because both come from the same response in loadTemplateTypes.
     */
    List<Boolean> checkedStates;
    /**
     * Replaced by every successful loadTemplateTypes call, so it always describes the grid
     * currently shown.
     */
    List<OrderType> orderTypes;
    List<OrderType> selectedTypes;

    @Override
    protected boolean showBackButton() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_order_templet;
    }

    @Override
    protected int getTitleRes() {
        return R.string.order_templet_title;
    }

    @Override
    protected int getMenuResId() {
        return 0;
    }

    @Override
    protected void initView() {
        // The right header text acts as the preview button wired up below.
        setRightText(R.string.order_templet_preview);

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("order_templet_fin");
        // Lets another screen close this one by broadcasting "order_templet_fin"; onDestroy undoes
        // this registration.
        registerReceiver(finishReceiver, intentFilter);
        headerRight = findViewById(R.id.header_right);
        headerRight.setTextColor(getResources().getColor(R.color.main_aa662e));
        LinearLayoutManager firstCategoryLinearLayoutManager = new LinearLayoutManager(this);
        firstCategoryLinearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        topCategoryList.setLayoutManager(firstCategoryLinearLayoutManager);

        // Starts the template request; the list and grid stay empty until the responses arrive.
        loadTemplates();
        findViewById(R.id.header_right).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                List<String> datas=new ArrayList<String>();

                // Recreated on every tap so that repeated previews do not accumulate earlier
                // picks.
                selectedTypes = new ArrayList<>();
                if (storeClasses != null && storeClasses.size() > 0) {
                    StoreClass selectedClass = storeClasses.get(selectedTopIndex);
                    List<ChildrenClass> mSubCate = selectedClass.getChildren();
                }
                // The adapter stays null until the first type response succeeds; in that case
                // nothing is selected and the toast below is shown.
                if (subCategoryAdapter != null) {
                    checkedStates = subCategoryAdapter.getCheckedStates();
                    int len = checkedStates.size();
                    // For example, checked states [false, true, true] add orderTypes[1] and
                    // orderTypes[2] in that order.
                    for(int i=0;i<len;i++ ){
                        if (checkedStates.get(i)) {
                            selectedTypes.add(orderTypes.get(i));
                        }
                    }
                }
                if (selectedTypes != null && selectedTypes.size() > 0) {
                    LogUtil.log("data~~" + JSON.toJSONString(selectedTypes));
                    Intent intent = new Intent(OrderTempletActivity.this, OrderPreviewActivity.class);
                    Bundle bundle = new Bundle();
                    // ArrayList is Serializable, so the cast holds for the list built above; it
                    // travels under the key "listContent".
                    bundle.putSerializable("listContent", (Serializable) selectedTypes);
                    intent.putExtras(bundle);
                    intent.putExtra("templetId", templetId);
                    startActivity(intent);
                } else {
                    // Toast asks the user to pick a template category when no grid item is
                    // checked.
                    CommonUtil.showToastMessage(OrderTempletActivity.this, "请选择一个模板分类");
                }
            }
        });

    }

    /**
     * Shows the loading indicator and requests the template list. On success it builds the top
     * list from template names, highlights index 0 and loads that template's types. It then
     * installs the click listener that switches templates.
     */
    private void loadTemplates() {
        showLoading();
        MerchantApi.loadTemplate(OrderTempletActivity.this, "北京", new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                hideLoading();
                try {
                    hideLoading();
                    if (responseBody != null) {

                        String strResponse = new String(responseBody);

                        // the response body is AES-encrypted
                        try {
                            // If decryption throws, the raw body is parsed unchanged; a body that
                            // is not JSON then ends in the JSONException branch with the network
                            // toast.
                            strResponse = AesUtil.decryptAes(strResponse, "AES_KEY_PLACEHOLDER");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        LogUtil.log("allOrderList----" + strResponse);
                        JSONObject jsons = new JSONObject(strResponse);
                        String resultCode = jsons.getString("resultCode");
                        // Any code other than "00" shows the server's "msg" text instead of
                        // updating the list.
                        if ("00".equals(resultCode)) {

                            String mTemplate = jsons.getString("templateList");
                            templates = JSON.parseArray(mTemplate,
                                    TemplateList.class);

                            // A null or empty template list leaves the list without an adapter,
                            // and no type request is made.
                            if (templates != null && templates.size() > 0) {

                                List<String> topCategories = new ArrayList<>();
                                for (int i = 0; i < templates.size(); i++) {
                                    topCategories.add(templates.get(i).getName());
                                }
                                LogUtil.error("topCategories" + topCategories);
                                topCategoryAdapter = new CategoryAdapter(OrderTempletActivity.this, topCategories);
                                topCategoryList.setAdapter(topCategoryAdapter);
                                // Highlighting and loading the first template here means the grid
                                // has content without a tap.
                                topCategoryAdapter.setSelectedPosition(0);
                                topCategoryAdapter.notifyDataSetChanged();

                                templetId = templates.get(0).getIds();
                                loadTemplateTypes(templates.get(0).getIds());
                                // Each tap updates templetId and the highlight, then reloads the
                                // grid. The reload discards the previous template's checks,
                                // because a new adapter is built.
                                topCategoryAdapter.setOnCategoryClickListener(new CategoryAdapter.OnCategoryClickListener() {
                                    @Override
                                    public void onCategoryClick(int position) {
                                        templetId = templates.get(position).getIds();
                                        topCategoryAdapter.setSelectedPosition(position);
                                        topCategoryAdapter.notifyDataSetChanged();
                                        loadTemplateTypes(templates.get(position).getIds());
                                    }
                                });

                            }
                        } else {
                            String msg = jsons.getString("msg");
                            showToast(msg);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    showToast("请求失败，请检查网络");
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                hideLoading();
                showToast("请求失败，请检查网络");
            }
        });
    }


    /**
     * Requests the order types of one template and rebuilds the grid from their type names. The
     * parameter shadows the field of the same name; only the parameter is read here.
     */
    private void loadTemplateTypes(String templetId) {
        showLoading();

        MerchantApi.loadTemplateType(OrderTempletActivity.this, templetId, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                hideLoading();
                try {
                    hideLoading();
                    if (responseBody != null) {

                        String strResponse = new String(responseBody);

                        // the response body is AES-encrypted
                        try {
                            strResponse = AesUtil.decryptAes(strResponse, "AES_KEY_PLACEHOLDER");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        LogUtil.log("allOrderList----" + strResponse);
                        JSONObject jsons = new JSONObject(strResponse);
                        String resultCode = jsons.getString("resultCode");
                        if ("00".equals(resultCode)) {

                            String mTemplateType = jsons.getString("templateTypeList");
                            orderTypes = JSON.parseArray(mTemplateType,
                                    OrderType.class);
                            // A null parse result becomes an empty list, so the loop below and
                            // later index lookups work on zero items.
                            if (orderTypes == null) {
                                orderTypes = new ArrayList<>();
                            }
                            subCategoryNames = new ArrayList<>();

                            for (int i = 0; i < orderTypes.size(); i++) {
                                String na = orderTypes.get(i).getType_name();
                                subCategoryNames.add(na);
                            }
                            // A fresh adapter per response means the grid's checked states always
                            // match the current orderTypes in length and order.
                            subCategoryAdapter = new MultiSelectAdapter(OrderTempletActivity.this, subCategoryNames);
                            subCategoryGrid.setAdapter(subCategoryAdapter);

                        } else {
                            String msg = jsons.getString("msg");
                            showToast(msg);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                hideLoading();
                showToast("请求失败，请检查网络");
            }
        });
    }

    /**
     * Finishes the activity whenever the "order_templet_fin" broadcast arrives.
     */
    BroadcastReceiver finishReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            finish();
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Balances the registerReceiver call in initView.
        unregisterReceiver(finishReceiver);
    }
}
