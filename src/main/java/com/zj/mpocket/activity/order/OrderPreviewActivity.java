/*
 * Shows a read-only preview of a dish-menu template built from the order types passed in the
 * intent, and lets the user apply the template or leave. initView reads the types and the template
 * id, collects each type's ids into a JSON array, and passes both to fetchMenu. When the decrypted
 * reply has resultCode "00", its menuInfo list fills a category list and a dishes list through
 * setupAdapters. Tapping a category shows the dishes at that position. Confirming sends the same
 * template id and ids through submitOrder, which on success broadcasts two actions and closes the
 * screen.
 */
package com.zj.mpocket.activity.order;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.zj.mpocket.R;
import com.zj.mpocket.adapter.GoodsAdapter;
import com.zj.mpocket.adapter.MenuAdapter;
import com.zj.mpocket.base.BaseActivity;
import com.zj.mpocket.MerchantApi;
import com.zj.mpocket.model.MenuInfo;
import com.zj.mpocket.model.OrderType;
import com.zj.mpocket.utils.LogUtil;
import com.zj.mpocket.utils.AesUtil;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 预览
 */
public class OrderPreviewActivity extends BaseActivity {

    /**
     * Holds one ids string per order type, in the same order as orderTypes. It is serialized once
     * into idsJson, which both the fetch request and the apply request send.
     */
    public List<String> idList;
    public String idsJson;
    public String templetId;
    MenuAdapter mainAdapter;
    GoodsAdapter contentAdapter;
    /**
     * Position of the category being shown. It is -1 until setupAdapters runs, then follows the
     * tapped menu position.
     */
    int currentIndex = -1;
    @BindView(R.id.manage_main_list)
    RecyclerView mainList;
    @BindView(R.id.manage_content_list)
    RecyclerView contentList;
    @BindView(R.id.main_templet)
    TextView templetText;
    List<OrderType> orderTypes;
    @BindView(R.id.lin_rel)
    LinearLayout linRel;
    boolean loaded = false;
    private List<MenuInfo> menuInfos;
    @Override
    protected boolean showBackButton() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_order_preview;
    }

    @Override
    protected int getTitleRes() {
        return R.string.order_templet_preview_title;
    }

    @Override
    protected int getMenuResId() {
        return 0;
    }

    @Override
    protected void initView() {
        Intent intent = getIntent();
        // The caller must put a serializable List of OrderType under this key. The loop below
        // reads orderTypes without a null check.
        orderTypes = (List<OrderType>) intent.getSerializableExtra("listContent");
        LogUtil.error("listContent" + orderTypes);
        templetId = (String) intent.getSerializableExtra("templetId");
        idList = new ArrayList<>();
        for (int i = 0; i < orderTypes.size(); i++) {
            idList.add(orderTypes.get(i).getIds());
        }
        LogUtil.error("listContent" + idList);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        LinearLayoutManager manager1 = new LinearLayoutManager(this);
        manager1.setOrientation(LinearLayoutManager.VERTICAL);
        mainList.setLayoutManager(manager);
        contentList.setLayoutManager(manager1);

        // For example, types whose ids are "a" and "b" serialize to the JSON array ["a","b"].
        idsJson = JSON.toJSONString(idList);
        fetchMenu(templetId, idsJson);
    }


    /**
     * Runs only after menuInfos has been parsed. It reads index 0 of both menuInfos and
     * orderTypes, so both must be non-empty. It takes the title from orderTypes and the dishes
     * from menuInfos at the same position, so the two lists must line up.
     */
    private void setupAdapters() {
        mainAdapter = new MenuAdapter(this, menuInfos);
        mainList.setAdapter(mainAdapter);

        contentAdapter = new GoodsAdapter(this, menuInfos.get(0).getDishes(), false);
        contentList.setAdapter(contentAdapter);
        currentIndex = 0;
        templetText.setText(orderTypes.get(0).getType_name());

        // The selection is set before notifyDataSetChanged, so the first row is drawn as selected.
        mainAdapter.setSelectedPosition(0);
        mainAdapter.notifyDataSetChanged();
        mainAdapter.setOnMenuClickListener(new MenuAdapter.OnMenuClickListener() {
            @Override
            public void onItemClick(int position) {
                currentIndex = position;
                templetText.setText(orderTypes.get(currentIndex).getType_name());
                mainAdapter.setSelectedPosition(position);
                mainAdapter.notifyDataSetChanged();
                // Rebuilds the dishes list by giving a new adapter the tapped category's dishes,
                // rather than changing the data of the existing adapter.
                contentAdapter = new GoodsAdapter(OrderPreviewActivity.this, menuInfos.get(position)
                        .getDishes(), false);
                contentList.setAdapter(contentAdapter);
                currentIndex = position;
            }

        });
        // These handlers only log: in the preview, edit, take-down and delete do nothing else.
        contentAdapter.setOnGoodsClickListener(new GoodsAdapter.OnGoodsClickListener() {
            @Override
            public void onEditClick(int i) {
                LogUtil.error("编辑");
            }

            @Override
            public void onGroundClick(int i) {
                LogUtil.error("下架");
            }

            @Override
            public void onDeleteClick(int i) {
                LogUtil.error("删除");
            }

            @Override
            public void onContentClick(int i) {

            }
        });
    }

    /**
     * Shows the loading indicator, then on success decrypts the body with AesUtil. If decryption
     * throws, it goes on with the raw text. A resultCode of "00" parses menuInfo and builds the
     * lists; any other code shows the server's msg.
     */
    private void fetchMenu(String templateId, String idsJson) {
        showLoading();
        MerchantApi.loadTemplateDishes(this, templateId, idsJson, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                try {
                    hideLoading();
                    // A null body ends the callback with only the loading indicator hidden.
                    if (responseBody != null) {
                        String result = new String(responseBody);
                        try
                        {
                            result=AesUtil.decryptAes(result,"YOUR_AES_KEY_16B");
                        }catch (Exception e)
                        {
                            e.printStackTrace();
                        }
                        LogUtil.log("allOrderList----" + result);
                        // A malformed body or a missing key shows a toast. The loading indicator
                        // has already been hidden above.
                        JSONObject json = new JSONObject(result);
                        String resultCode = json.getString("resultCode");
                        if ("00".equals(resultCode)) {
                            String strDish =json.getString("menuInfo");
                            // Uses fastjson rather than org.json to map the menuInfo string onto
                            // the MenuInfo model list.
                            menuInfos = JSON.parseArray(strDish,MenuInfo.class);
                            setupAdapters();
                        } else {
                            showToast(json.getString("msg"));
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    showToast("数据解析失败");
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                hideLoading();
                showToast("请求失败,请检查网络是否连接");
            }
        });
    }

    /**
     * Both buttons share one handler and are told apart by view id.
     */
    @OnClick({ R.id.text_miss, R.id.text_sure})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.text_sure:
                //提交预览模板
                submitOrder(templetId, idsJson);
                break;
            case R.id.text_miss:
                //以后再说
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Sends the template id with the same idsJson used for the preview, so the applied template
     * matches what was shown. Here a JSON parse error is only logged and shows no toast.
     */
    private void submitOrder(String templetId, String idsJson) {
        showLoading();
        MerchantApi.applyTemplate(this, templetId, idsJson, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                hideLoading();
                if (responseBody != null) {
                    try {
                        String result = new String(responseBody);
                        try
                        {
                            result=AesUtil.decryptAes(result,"YOUR_AES_KEY_16B");
                        }catch (Exception e)
                        {
                            e.printStackTrace();
                        }
                        LogUtil.log("allOrderList----" + result);
                        JSONObject json = new JSONObject(result);
                        String resultCode = json.getString("resultCode");
                        if ("00".equals(resultCode)) {
                            // Both broadcasts are sent before finish: one carries the action
                            // order_templet_getdata and the other order_templet_fin. Those plain
                            // strings are what any receiver has to match.
                            sendBroadcast(new Intent("order_templet_getdata"));
                            sendBroadcast(new Intent("order_templet_fin"));
                            finish();
                        } else {
                            showToast(json.getString("msg"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                hideLoading();
                showToast("接口请求失败，请检查网络");
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check covers a destroy that happens before initView assigned the list.
        if (orderTypes != null) {
            orderTypes.clear();
        }
    }
}
