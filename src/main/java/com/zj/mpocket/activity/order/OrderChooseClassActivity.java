/*
 * Lets the user pick one goods category from a grid filled from the server, and returns it to the
 * caller. loadCategories fetches the list, decrypts the body with AesUtil, parses it, and fills
 * orderTypes and categoryNames in the same order, so grid position i maps to orderTypes.get(i).
 * The header "ok" button scans the adapter's checked states for a checked position and returns
 * that OrderType under "goodsClass" with RESULT_OK. If nothing is checked, or the list has not
 * loaded yet, it shows a toast and the screen stays open.
 */
package com.zj.mpocket.activity.order;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.zj.mpocket.MerchantApi;
import com.zj.mpocket.R;
import com.zj.mpocket.adapter.SingleSelectAdapter;
import com.zj.mpocket.base.BaseActivity;
import com.zj.mpocket.model.OrderType;
import com.zj.mpocket.utils.AesUtil;
import com.zj.mpocket.utils.CommonUtil;
import com.zj.mpocket.utils.LogUtil;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderChooseClassActivity extends BaseActivity {

    @BindView(R.id.sub_category_grid)
    GridView subCategoryGrid;
    SingleSelectAdapter categoryAdapter;
    /**
     * Kept parallel to orderTypes so that a grid position indexes both lists.
     */
    List<String> categoryNames=new ArrayList<>();
    List<OrderType> orderTypes;
    public TextView headerRight;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_choose_class;
    }

    @Override
    protected int getTitleRes() {
        return R.string.order_choose_goods_class;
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
        setRightText(R.string.ok);
        headerRight = (TextView) findViewById(R.id.header_right);
        headerRight.setTextColor(getResources().getColor(R.color.main_aa662e));

        loadCategories();

        findViewById(R.id.header_right).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                List<String> paths=new ArrayList<String>();
                OrderType orderType = null;
                // Before the load succeeds the adapter is null, orderType stays null, and the tap
                // ends in the toast branch.
                if (categoryAdapter!=null){
                    List<Boolean> ischeck = categoryAdapter.getCheckedStates();
                    int n = ischeck.size();
                    // Every checked position overwrites orderType, so if more than one state were
                    // true the last one would win.
                    for (int i=0;i<n;i++){
                        boolean isCheck = ischeck.get(i);
                        if (isCheck){
                            orderType = orderTypes.get(i);
                        }
                    }
                }

                if (orderType != null){
                    // Returns the chosen OrderType as the "goodsClass" extra, then closes this
                    // screen.
                    setResult(RESULT_OK,new Intent(OrderChooseClassActivity.this,OrderAddWaresActivity.class).putExtra("goodsClass",orderType));
                    finish();
                }else{
                    CommonUtil.showToastMessage(OrderChooseClassActivity.this,"请选择一个门店分类");
                }
            }
        });
    }

    private void loadCategories() {
        showLoading();
        // showLoading is paired with a hideLoading call in both the success and the failure
        // callback.
        MerchantApi.loadDishesTypes(OrderChooseClassActivity.this,new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                hideLoading();
                try {
                    hideLoading();
                    if(null != responseBody) {
                        String response=new String(responseBody);
                        try {
                            // If decryption throws, the exception is printed and the raw response
                            // text goes on to JSON parsing.
                            response = AesUtil.decryptAes(response,"YOUR_APP_HTTP_KEY");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        LogUtil.log("allOrderList----" + response);
                        JSONObject json = new JSONObject(response);
                        String resultCode = json.getString("resultCode");
                        // Only resultCode "00" fills the grid; any other code shows the server's
                        // msg text.
                        if("00".equals(resultCode)) {
                            String typeList = json.getString("typeList");
                            orderTypes = JSON.parseArray(typeList, OrderType.class);
                            // A null parse result becomes an empty list, so the loop and later
                            // lookups by index still work.
                            if (orderTypes == null) {
                                orderTypes = new ArrayList<>();
                            }
                            for (int i=0;i<orderTypes.size();i++){
                                String typeName=orderTypes.get(i).getType_name();
                                categoryNames.add(typeName);
                            }
                            LogUtil.error("dada"+categoryNames);
                            // The adapter is built only after categoryNames is complete, so its
                            // positions line up with orderTypes.
                            categoryAdapter = new SingleSelectAdapter(OrderChooseClassActivity.this, categoryNames);
                            subCategoryGrid.setAdapter(categoryAdapter);
                        }else{
                            showToast(json.getString("msg"));
                        }
                    }
                }catch (JSONException e){
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                hideLoading();
                // The failure toast appears only when a body came back; a failure without a body
                // just hides the loading view.
                if (null != responseBody) {
                    showToast("请求失败，请检查网络");
                }
            }
        });
    }
}
