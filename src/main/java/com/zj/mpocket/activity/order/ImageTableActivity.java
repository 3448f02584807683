/*
 * Shows a grid of table images for one batch and lets the user confirm, which marks the batch as
 * downloaded on the server and restarts image loading. initView reads the batch id and download
 * state from the launching intent. loadTables then fetches the tables, decrypts and parses the
 * reply, and builds an OrderImageAdapter over them. The adapter's per-item loaded flags are shared
 * state: the confirm button refuses and back navigation is blocked while any flag is false. After
 * a successful server update, isDownload becomes "0", so later confirms skip the request.
 */
package com.zj.mpocket.activity.order;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.zj.mpocket.MerchantApi;
import com.zj.mpocket.R;
import com.zj.mpocket.adapter.OrderImageAdapter;
import com.zj.mpocket.base.BaseActivity;
import com.zj.mpocket.model.Table;
import com.zj.mpocket.utils.AesUtil;
import com.zj.mpocket.utils.LogUtil;
import com.zj.mpocket.utils.StringUtil;
import com.zj.mpocket.view.ImageDialog;
import com.zj.mpocket.view.CustomGridView;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ImageTableActivity extends BaseActivity {
    /**
     * Batch whose tables are shown. It is read from the "batch_id" extra and sent with both server
     * calls.
     */
    String batchId;
    /**
     * Paging values passed to loadTablePage. Nothing here changes them, so page 1 with size 20 is
     * always what is requested.
     */
    int pageNum = 1;
    int pageSize = 20;
    List<Table> tables = new ArrayList<>();
    OrderImageAdapter adapter;

    @BindView(R.id.sub_category_grid)
    CustomGridView subCategoryGrid;
    @BindView(R.id.text_sure)
    TextView text_sure;
    /**
     * Null, or any value other than "0", makes the confirm button send batchUpdateTables. "0"
     * skips that call but still restarts loading.
     */
    String isDownload;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_image_table;
    }

    @Override
    protected int getTitleRes() {
        return R.string.order_table_title;
    }

    @Override
    protected int getMenuResId() {
        return 0;
    }

    @Override
    protected boolean showBackButton() {
        return true;
    }

    @Override
    protected void initView() {
        batchId = getIntent().getStringExtra("batch_id");
        isDownload = getIntent().getStringExtra("is_download");
        // Without a batch id nothing is loaded, adapter stays null, and the confirm button does
        // nothing.
        if (batchId != null) {
            loadTables();
        }

        // Routes the toolbar back button through onBackPressed so the same loaded-flags check
        // applies to it.
        leftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    /**
     * Each successful call replaces tables and creates a new adapter, so the listener and flags of
     * any earlier adapter are dropped.
     */
    public void loadTables() {

        // hideLoading runs in both callbacks, so the indicator is cleared whether the request
        // succeeds or fails. A null body on success leaves the grid unchanged.
        showLoading();
        MerchantApi.loadTablePage(this, batchId, pageNum, pageSize, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                hideLoading();
                if (responseBody != null) {
                    String response = new String(responseBody);
                    try {
                        // If decryption throws, the raw body is still parsed below. A
                        // JSONException there is logged and shown as a toast.
                        response = AesUtil.decryptAes(response, "AES_KEY_PLACEHOLDER");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    LogUtil.log("getTableDetail----" + response);
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        // getString throws JSONException when resultCode is missing, which lands
                        // in the catch below with the generic data-error toast.
                        String resCode = jsonObject.getString("resultCode");
                        // Only "00" counts as success. Any other code shows the server's msg field
                        // if present, otherwise the code itself.
                        if ("00".equals(resCode)) {
                            String tableList = jsonObject.getString("tableList");
                            // A blank tableList leaves any previous adapter in place, or none on
                            // the first load.
                            if (!StringUtil.isBlank(tableList)) {
                                List<Table> list = JSON.parseArray(tableList, Table.class);
                                tables = list;
                                adapter = new OrderImageAdapter(ImageTableActivity.this, tables, false);
                                subCategoryGrid.setAdapter(adapter);
                                // Tapping an image hands back a file path. A blank path is
                                // ignored; otherwise the file is decoded and shown in a dialog.
                                adapter.setOnImageOpenListener(new OrderImageAdapter.OnImageOpenListener() {
                                    @Override
                                    public void openImage(String path) {
                                        if (!StringUtil.isBlank(path)) {
                                            Bitmap bitmap = BitmapFactory.decodeFile(path);
                                            ImageDialog.create(ImageTableActivity.this, bitmap).show();
                                        }
                                    }
                                });
                            }
                        } else {
                            if (jsonObject.has("msg")) {
                                showToast(jsonObject.getString("msg"));
                            } else {
                                showToast("返回的响应码" + resCode);
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        showToast("数据异常，请求失败");
                    }

                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                hideLoading();
                showToast("请求失败");
            }
        });

    }


    @OnClick({R.id.text_sure})
    public void onClick(View v) {

        // Only the confirm button is wired to this handler, so this id check is the only path
        // through it.
        if (v.getId() == R.id.text_sure) {
            if (adapter != null) {
                List<Boolean> flags = adapter.getLoadedFlags();

                // Any item whose flag is still false means a download is in progress. The user
                // gets a toast and nothing else happens.
                if (flags.contains(false)) {
                    showToast("还有二维码在下载中");
                } else {

                    // An isDownload of "0" means the batch was already marked, so no request is
                    // sent. Null is treated like an unmarked batch.
                    if (isDownload != null) {
                        if (!isDownload.equals("0")) {
                            // The reply is handled as in loadTables: decrypt, parse, and check
                            // resultCode for "00".
                            MerchantApi.batchUpdateTables(this, batchId, new AsyncHttpResponseHandler() {
                                @Override
                                public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                                    if (responseBody != null) {
                                        String response = new String(responseBody);
                                        try {
                                            response = AesUtil.decryptAes(response, "AES_KEY_PLACEHOLDER");
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                        LogUtil.log("modifyResult----" + response);
                                        try {
                                            JSONObject jsonObject = new JSONObject(response);
                                            String resCode = jsonObject.getString("resultCode");
                                            if ("00".equals(resCode)) {
                                                showToast("下载状态修改成功");
                                                // Setting isDownload to "0" makes later confirms
                                                // skip the request. The broadcast tells any
                                                // registered receiver to refresh its table-code
                                                // list.
                                                isDownload = "0";
                                                sendBroadcast(new Intent("action.refresh.table.code.list"));
                                            } else {
                                                showToast("返回的响应码:" + resCode);
                                            }
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                            showToast("数据异常，下载状态修改失败");
                                        }
                                    }
                                }

                                @Override
                                public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                                    showToast("下载状态修改失败");
                                }
                            });
                        }
                    } else {
                        // Same request and reply handling as above, used when no is_download extra
                        // was supplied.
                        MerchantApi.batchUpdateTables(this, batchId, new AsyncHttpResponseHandler() {
                            @Override
                            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                                if (responseBody != null) {
                                    String response = new String(responseBody);
                                    try {
                                        response = AesUtil.decryptAes(response, "AES_KEY_PLACEHOLDER");
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    LogUtil.log("modifyResult----" + response);
                                    try {
                                        JSONObject jsonObject = new JSONObject(response);
                                        String resCode = jsonObject.getString("resultCode");
                                        if ("00".equals(resCode)) {
                                            showToast("下载状态修改成功");
                                            isDownload = "0";
                                            sendBroadcast(new Intent("action.refresh.table.code.list"));
                                        } else {
                                            showToast("返回的响应码:" + resCode);
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                        showToast("数据异常，下载状态修改失败");
                                    }
                                }
                            }

                            @Override
                            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                                showToast("下载状态修改失败");
                            }
                        });
                    }


                    // Runs right after the request is sent, without waiting for its reply: loading
                    // is switched on and every flag is reset to false.
                    adapter.setAutoLoad(true);
                    // Builds a list the same size as flags with every entry false. For example,
                    // three flags [true, true, true] become [false, false, false]. This again
                    // blocks back navigation and further confirms while any flag stays false.
                    List<Boolean> list = new ArrayList<Boolean>();
                    for (boolean flag : flags) {
                        list.add(false);
                    }
                    adapter.setLoadedFlags(list);
                    adapter.notifyDataSetChanged();

                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        // With no adapter, back always works. Otherwise it is ignored while any image is still
        // loading.
        if (adapter != null) {
            if (adapter.getLoadedFlags().contains(false)) {
                return;
            }
        }
        super.onBackPressed();
    }
}
