/*
 * Splits an update download into two steps: starting the service stores the URL, and a client
 * bound through onBind triggers download() via DownloadBinder. The file is fetched asynchronously
 * into the app's external Downloads folder. On success the system installer opens it through a
 * FileProvider URI; on failure a toast is shown. Both outcomes end the service with stopSelf.
 */
package com.zj.mpocket.service;

import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.Binder;
import android.os.Environment;
import android.os.IBinder;
import android.support.v4.content.FileProvider;

import com.loopj.android.http.FileAsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.zj.mpocket.ApiHttpClient;
import com.zj.mpocket.utils.CommonUtil;

import java.io.File;

import cz.msebera.android.httpclient.Header;

/**
 * Downloads the new version of the app from the "download_url" extra it was started with, once a
 * bound client calls startDownload, then hands the file to the system installer.
 */
public class DownloadService extends Service {
    private String downloadUrl;

    public class DownloadBinder extends Binder {
        public void startDownload() {
            download();
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Each start replaces the stored URL, and download() reads whichever was stored last, so
        // the service must be started with the extra before startDownload is called.
        downloadUrl = intent.getStringExtra("download_url");
        // The system does not recreate the service if it is killed.
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return new DownloadBinder();
    }

    private void download() {
        File dir = getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        // The file name is the URL's last path segment, so a URL ending in /files/app-2.apk is
        // saved as app-2.apk.
        File target = new File(dir, Uri.parse(downloadUrl).getLastPathSegment());
        CommonUtil.showToastMessage(this, "正在下载新版本…");
        ApiHttpClient.get(this, downloadUrl, (RequestParams) null, new FileAsyncHttpResponseHandler(target) {
            @Override
            public void onSuccess(int statusCode, Header[] headers, File file) {
                Intent install = new Intent(Intent.ACTION_VIEW);
                // The authority must match a FileProvider declared as the package name plus
                // ".fileprovider", and the file's folder must be among that provider's paths;
                // otherwise getUriForFile throws.
                install.setDataAndType(FileProvider.getUriForFile(DownloadService.this,
                        getPackageName() + ".fileprovider", file), "application/vnd.android.package-archive");
                // NEW_TASK is required to start an activity from a service context, and the read
                // grant lets the installer open the content URI.
                install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                startActivity(install);
                stopSelf();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, File file) {
                CommonUtil.showToastMessage(DownloadService.this, "下载失败，请稍后重试");
                stopSelf();
            }
        });
    }
}
