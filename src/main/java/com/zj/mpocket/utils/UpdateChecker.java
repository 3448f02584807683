/*
 * Checks the server for a newer app version and, when one exists, offers it in a one-button dialog
 * whose button starts a download service. checkUpdate optionally shows a wait dialog, then
 * MerchantApi.getAppVersion calls back into responseHandler, which decodes the body, stores the
 * parsed version info in updateModel and hands off to showUpdateResult; that compares version
 * codes and shows either the update dialog or, if enabled, an up-to-date toast. The Context must
 * be an Activity whenever the wait dialog or update dialog is shown, since both cast it.
 * startDownload starts and binds DownloadService through a static connection shared by all
 * instances, which unbindDownload later releases.
 */
package com.zj.mpocket.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.zj.mpocket.R;
import com.zj.mpocket.MerchantApi;
import com.zj.mpocket.model.UpdateModel;
import com.zj.mpocket.service.DownloadService;
import com.zj.mpocket.view.OneButtonDialog;
import com.zj.mpocket.view.WaitDialog;

import cz.msebera.android.httpclient.Header;

import org.json.JSONException;
import org.json.JSONObject;

public class UpdateChecker {
    private Context context;
    /**
     * Null until a response with resultCode "00" is parsed; it then persists across later checks
     * on this instance.
     */
    private UpdateModel updateModel;

    private boolean showProgress = false;
    /**
     * Set only by the three-argument constructor; when false, a check that finds no update stays
     * silent.
     */
    private boolean showLatestToast = false;
    private WaitDialog progressDialog;
    /**
     * Static so the binding outlives the UpdateChecker that started it; each startDownload call
     * replaces it, so only the latest connection can be unbound.
     */
    static ServiceConnection serviceConnection;

    public UpdateChecker(Context activity, boolean showProgress) {
        this.context = activity;
        this.showProgress = showProgress;
    }

    public UpdateChecker(Context context, boolean showProgress, boolean showLatestToast) {
        this.context = context;
        this.showProgress = showProgress;
        this.showLatestToast = showLatestToast;
    }

    // 是否有新版本
    public boolean hasNewVersion() {
        // No version info yet, because a check is pending, failed or was rejected, means no
        // update.
        if (updateModel == null) {
            return false;
        }

        int currentVersion = CommonUtil.getVersionCode(context);
        // version_code arrives as text and is compared as an int against the installed code;
        // non-numeric text throws NumberFormatException.
        int serverVersion = Integer.parseInt(updateModel.getVersion_code());

        return currentVersion < serverVersion;
    }

    public void checkUpdate() {
        if (showProgress) {
            showLoading();
        }
        // The result arrives later in responseHandler; nothing about the update is known when this
        // returns.
        MerchantApi.getAppVersion(context, responseHandler);
    }

    /**
     * 软件-版本更新接口
     */
    private AsyncHttpResponseHandler responseHandler = new AsyncHttpResponseHandler() {
        @Override
        public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
            hideLoading();
            // The is_first_click flag in the user_info_gd_pu preferences is set to true on both
            // success and failure, so it records that a check finished whatever its outcome.
            SharedPrefsUtil.putBoolean2(context,
                    "user_info_gd_pu", Context.MODE_PRIVATE,
                    "is_first_click", true);
            if (responseBody != null) {
                try {
                    String str = new String(responseBody);
                    try {
                        // If decryption throws, str keeps the raw body text and parsing continues
                        // with it.
                        str = AesUtil.decryptAes(str,
                                "YOUR_AES_KEY");

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    LogUtil.log("version---result----" + str);
                    JSONObject object = new JSONObject(str);
                    String resultCode = object.getString("resultCode");
                    String msg = object.getString("msg");

                    // Only resultCode "00" stores versionInfo; any other code shows the server's
                    // msg and returns without a result dialog or toast.
                    if ("00".equals(resultCode)) {
                        String versionInfo = object.getString("versionInfo");
                        updateModel = JSON.parseObject(versionInfo,
                                UpdateModel.class);
                    } else {
                        CommonUtil.showToastMessage(context, msg);
                        return;
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    return;
                }
            }

            // Reached after a successful parse or with a null body, which reuses whatever
            // updateModel an earlier check left; malformed JSON has already returned with only a
            // stack trace.
            showUpdateResult();
        }

        @Override
        public void onFailure(int statusCode, Header[] headers,
                              byte[] responseBody, Throwable error) {
            // A failed request only hides the wait dialog and sets the flag; the user gets no
            // message.
            hideLoading();
            SharedPrefsUtil.putBoolean2(context,
                    "user_info_gd_pu", Context.MODE_PRIVATE,
                    "is_first_click", true);
        }
    };

    private void showUpdateResult() {
        if (hasNewVersion()) {
            showUpdateDialog();
        } else if (showLatestToast) {
            CommonUtil.showToastMessageDiss(context, "当前已经是最新版本了");
        }
    }

    private void showLoading() {
        // Created once and reused by later checks on this instance; context must be an Activity
        // here.
        if (progressDialog == null) {
            progressDialog = DialogHelper.createWaitDialog((Activity)context,
                    context.getString(R.string.loading_new_version_info));
        }
        progressDialog.show();
    }

    private void hideLoading() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    // 显示升级对话框
    private void showUpdateDialog() {
        if (updateModel == null) {
            return;
        }

        Dialog dialog = OneButtonDialog.showUpdateDialog(context,
                updateModel.getVersion_name(), updateModel.getApp_size(), updateModel.getVersion_desc(),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Reads download_url at click time from the current updateModel.
                        startDownload(context, updateModel.getDownload_url());
                    }
                });
        // The dialog is built in every case but shown only while the Activity is not finishing.
        if(!((Activity)context).isFinishing()) {
            dialog.show();
        }
    }

    public static void startDownload(Context context, String downloadUrl) {
        serviceConnection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName componentName, IBinder service) {
                // The binder is cast to DownloadService.DownloadBinder; the download begins only
                // once this callback runs, not when startDownload returns.
                DownloadService.DownloadBinder downloadBinder = (DownloadService.DownloadBinder) service;
                downloadBinder.startDownload();
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
            }
        };

        // The URL travels as the download_url extra. startService comes first so the service stays
        // started after unbinding, and bindService with BIND_AUTO_CREATE yields the binder whose
        // startDownload begins the transfer.
        Intent intent = new Intent(context, DownloadService.class);
        intent.putExtra("download_url", downloadUrl);
        context.startService(intent);
        context.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
    }

    public void unbindDownload(Context context) {
        // Pass the same Context that was used to bind; the static field is not cleared here, so it
        // still refers to the last connection afterwards.
        if (serviceConnection != null) {
            context.unbindService(serviceConnection);
        }
    }

}
