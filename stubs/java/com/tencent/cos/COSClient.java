/*
 * Stand-in for Tencent COS v4's client (com.tencent.cos.COSClient). Object storage cannot be had
 * here: an upload copies the file into a folder on this machine, the app's files/cos/<bucket>/
 * followed by the object's COS path, and answers the request's listener with the stored path.
 * Uploads run on the caller's thread, as the app starts them from its own threads or handlers.
 */
package com.tencent.cos;

import android.content.Context;

import com.tencent.cos.model.PutObjectRequest;
import com.tencent.cos.model.PutObjectResult;
import com.tencent.cos.task.listener.IUploadTaskListener;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * putObject first checks that the source file exists. It then checks the insert-only flag against
 * an existing target. Finally it copies in 64 KB chunks, calling onProgress after each, and
 * reports through the listener before returning the same result.
 */
public class COSClient {
    private final File root;
    private final String appId;
    private final COSConfig config;

    public COSClient(Context context, String appId, COSConfig config, String persistenceId) {
        this.root = new File(context.getFilesDir(), "cos");
        this.appId = appId;
        this.config = config;
    }

    /**
     * This stub never uses the request's signature, the config's region or persistenceId, whereas
     * COS itself rejects an upload whose signature is not valid.
     */
    public PutObjectResult putObject(PutObjectRequest request) {
        IUploadTaskListener listener = request.getListener();
        PutObjectResult result = new PutObjectResult();
        File src = request.getSrcPath() == null ? null : new File(request.getSrcPath());
        String cosPath = request.getCosPath() == null ? "" : request.getCosPath().replaceFirst("^/+", "");
        File target = new File(new File(root, String.valueOf(request.getBucket())), cosPath);
        if (src == null || !src.isFile()) {
            result.code = -1;
            result.msg = "本地文件不存在: " + request.getSrcPath();
        } else if ("1".equals(request.getInsertOnly()) && target.exists()) {
            result.code = -2;
            result.msg = "文件已存在: " + cosPath;
        } else {
            try {
                copy(request, src, target);
                result.code = 0;
                result.msg = "SUCCESS";
                result.resource_path = "/" + appId + "/" + request.getBucket() + "/" + cosPath;
                result.access_url = target.toURI().toString();
                result.url = result.access_url;
            } catch (IOException e) {
                result.code = -3;
                result.msg = e.getMessage();
            }
        }
        if (listener != null) {
            if (result.code == 0) {
                listener.onSuccess(request, result);
            } else {
                listener.onFailed(request, result);
            }
        }
        return result;
    }

    private static void copy(PutObjectRequest request, File src, File target) throws IOException {
        File dir = target.getParentFile();
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("无法创建目录: " + dir);
        }
        long total = src.length();
        long done = 0;
        byte[] buffer = new byte[64 * 1024];
        InputStream in = new FileInputStream(src);
        try {
            OutputStream out = new FileOutputStream(target);
            try {
                int n;
                while ((n = in.read(buffer)) > 0) {
                    out.write(buffer, 0, n);
                    done += n;
                    if (request.getListener() != null) {
                        request.getListener().onProgress(request, done, total);
                    }
                }
            } finally {
                out.close();
            }
        } finally {
            in.close();
        }
    }
}
