/*
 * Keeps the merchant's bound devices in toolsList, which the adapter shows directly, and changes
 * that list in place as server answers arrive. loadTools replaces it from the device list call.
 * unbindDevice removes one row after the delete call succeeds, and onActivityResult removes the
 * row the manage screen reports. Each change ends in showTools. Server answers are AES-decrypted
 * and read as JSON, with resultCode "00" meaning success.
 */
package com.zj.mpocket.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.zj.mpocket.MerchantApi;
import com.zj.mpocket.R;
import com.zj.mpocket.adapter.BindToolsAdapter;
import com.zj.mpocket.base.BaseActivity;
import com.zj.mpocket.model.BindToolsMode;
import com.zj.mpocket.qrcode.toolsQrcode.ScanCaptureActivity;
import com.zj.mpocket.utils.AesUtil;
import com.zj.mpocket.utils.LogUtil;
import com.zj.mpocket.view.ConfirmDialog;
import com.zj.mpocket.view.DividerItemDecoration;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The merchant's bound devices. A device with a speaker opens ToolsManagerActivity, the others are
 * unbound from the list; "+" scans a device's code to bind it, and the list reloads once a device
 * is bound ("bind_tools_fin").
 */
public class JToolsManagerActivity extends BaseActivity implements BindToolsAdapter.BindToolsActionListener {
    /**
     * Request code for the manage screen, checked in onActivityResult so that only its answer
     * removes a row.
     */
    private static final int REQUEST_MANAGE = 1;

    RecyclerView rvList;
    View nodataRel;
    BindToolsAdapter adapter;
    List<BindToolsMode> toolsList = new ArrayList<>();

    /**
     * Any matching broadcast reloads the whole list from the server rather than adding just the
     * one device.
     */
    private BroadcastReceiver bindReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            loadTools();
        }
    };

    @Override
    protected boolean showBackButton() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.jtools_manager_activity;
    }

    @Override
    protected int getTitleRes() {
        return R.string.shop_tools;
    }

    @Override
    protected int getMenuResId() {
        return R.drawable.btn_add;
    }

    @Override
    protected void initView() {
        rvList = (RecyclerView) findViewById(R.id.rvList);
        nodataRel = findViewById(R.id.nodata_relative);
        rvList.setLayoutManager(new LinearLayoutManager(this));
        rvList.addItemDecoration(new DividerItemDecoration(this, 1, 1, R.color.ui_base_gray));
        adapter = new BindToolsAdapter(this, toolsList);
        adapter.setOnBindToolsClickListener(this);
        rvList.setAdapter(adapter);
        findViewById(R.id.header_right).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The scanner is opened with startActivity and the type extra "1", so no result
                // comes back here; the list learns of a new device only through the bind_tools_fin
                // broadcast.
                startActivity(new Intent(JToolsManagerActivity.this, ScanCaptureActivity.class).putExtra("type", "1"));
            }
        });
        // Registered here and unregistered in onDestroy. The two must stay paired, or the receiver
        // outlives the screen and Android reports it as leaked.
        registerReceiver(bindReceiver, new IntentFilter("bind_tools_fin"));
        loadTools();
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(bindReceiver);
        super.onDestroy();
    }

    private void loadTools() {
        showLoading();
        MerchantApi.loadMachineList(this, "", new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                hideLoading();
                if (responseBody != null) {
                    String str = new String(responseBody);
                    try {
                        // If decryption throws, str keeps the raw body and the JSON parse below is
                        // tried on that instead.
                        str = AesUtil.decryptAes(str, "YOUR_AES_KEY_16B");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    LogUtil.log("bindtools~~~~" + str);
                    try {
                        JSONObject jsonObject = new JSONObject(str);
                        // The list is cleared and refilled rather than replaced, because the
                        // adapter holds this same list object.
                        if (jsonObject.getString("resultCode").equals("00")) {
                            toolsList.clear();
                            // With no dataList the list stays empty, and showTools then shows the
                            // no-data view.
                            if (jsonObject.has("dataList")) {
                                toolsList.addAll(JSON.parseArray(jsonObject.getString("dataList"), BindToolsMode.class));
                            }
                            showTools();
                        } else {
                            // Prefers msg, falling back to resultMsg. If neither exists, getString
                            // throws JSONException, which is only logged.
                            showToast(jsonObject.has("msg") ? jsonObject.getString("msg") : jsonObject.getString("resultMsg"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                hideLoading();
                showToast("请求失败，请稍后重试");
            }
        });
    }

    private void showTools() {
        adapter.notifyDataSetChanged();
        // The empty-state view follows the list size after every change, so a list emptied by an
        // unbind shows it too.
        nodataRel.setVisibility(toolsList.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onSoundClick(View v, int position) {
        // The position travels as a String; onActivityResult parses it back to find the row to
        // remove.
        startActivityForResult(new Intent(this, ToolsManagerActivity.class)
                .putExtra("snNo", toolsList.get(position).getSnNo())
                .putExtra("position", String.valueOf(position))
                .putExtra("machineType", toolsList.get(position).getMachineType()), REQUEST_MANAGE);
    }

    @Override
    public void onUnbindClick(final int position) {
        ConfirmDialog.showConfirm(this, "确定", "取消", "确定解绑该智能设备？", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                unbindDevice(position);
            }
        }).show();
    }

    private void unbindDevice(final int position) {
        showLoading();
        // Deletes by the serial number of the row chosen when the dialog was confirmed.
        MerchantApi.deleteMachine(this, toolsList.get(position).getSnNo(), new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                hideLoading();
                if (responseBody != null) {
                    String str = new String(responseBody);
                    try {
                        str = AesUtil.decryptAes(str, "YOUR_AES_KEY_16B");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        JSONObject jsonObject = new JSONObject(str);
                        if (jsonObject.getString("resultCode").equals("00")) {
                            // On success only the local row is removed; the list is not reloaded
                            // from the server.
                            toolsList.remove(position);
                            showTools();
                        } else {
                            showToast(jsonObject.has("msg") ? jsonObject.getString("msg") : jsonObject.getString("resultMsg"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                hideLoading();
                showToast("接口请求失败，请稍后重试");
            }
        });
    }

    /**
     * ToolsManagerActivity answers RESULT_OK with the row's "position" once it has unbound the
     * device.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other request codes, non-OK results or a missing intent leave the list untouched.
        if (requestCode == REQUEST_MANAGE && resultCode == RESULT_OK && data != null) {
            // The extra must hold the decimal index sent by onSoundClick; for example "2" removes
            // the third row.
            toolsList.remove(Integer.parseInt(data.getStringExtra("position")));
            showTools();
        }
    }
}
