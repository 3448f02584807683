/*
 * Displays a poster loaded from the "poster_url" extra and lets the user save it to the device
 * gallery. The loader's listener toggles the loading indicator and stores the decoded bitmap,
 * which saveImage later writes out. A tap on save goes through checkPermissionAndSave. On Android
 * 6.0 and later this requests storage permission first, and saving then resumes in
 * onRequestPermissionsResult. saveImage creates a file, writes the bitmap, refreshes the gallery
 * and sets saved, so later taps only show a toast.
 */
package com.zj.mpocket.activity;

import android.Manifest;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.zj.mpocket.R;
import com.zj.mpocket.base.BaseActivity;
import com.zj.mpocket.utils.CommonUtil;
import com.zj.mpocket.utils.ImageLoadUtil;
import com.zj.mpocket.utils.ImageFileUtil;

import java.io.File;
import java.io.IOException;

public class PosterDetailActivity extends BaseActivity {
    @BindView(R.id.iv_poster)
    ImageView ivPoster;
    /**
     * Stays null until loading completes with a bitmap; while it is null, saveImage only shows a
     * not-yet-downloaded toast.
     */
    private   Bitmap  bitmap;
    /**
     * Set to true after a successful save, so later save taps show a toast instead of saving
     * again. An IOException during saving resets it to false.
     */
    private boolean saved         = false;
    /**
     * Both storage permissions are requested together under request code 1, which is the code
     * onRequestPermissionsResult checks for.
     */
    private static String[] permissions = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    @Override
    protected int getTitleRes() {
        return R.string.poster_preview;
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
    protected int getLayoutId() {
        return R.layout.activity_poster_detail;
    }

    @Override
    protected void initView() {
        String url = getIntent().getStringExtra("poster_url");
        ImageLoadUtil.loadImage(ivPoster, url, new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String s, View view) {
                showLoading();
            }

            @Override
            public void onLoadingFailed(String s, View view, FailReason failReason) {
                hideLoading();
            }

            @Override
            public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                hideLoading();
                PosterDetailActivity.this.bitmap = bitmap;
                // A null bitmap still arrives as completion, so a placeholder drawable is shown
                // and the bitmap field stays null.
                if (bitmap == null) {
                    ivPoster.setImageResource(R.drawable.default_yx_activity);
                }
            }

            @Override
            public void onLoadingCancelled(String s, View view) {
                hideLoading();
            }
        });
    }

    @OnClick({R.id.save})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.save:
                if (saved) {
                    CommonUtil.showToastMessageDiss(this, "海报已保存");
                    break;
                }
                checkPermissionAndSave();
                break;
        }
    }

    private void checkPermissionAndSave() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Only the write permission is checked here. If it is granted, saveImage runs at once;
            // if not, the system dialog appears and saving waits for the callback.
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, permissions, 1);
            } else {
                saveImage();
            }
        } else {
            saveImage();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // grantResults follows the order of the permissions array, so index 0 is the read
        // permission. If that is denied, nothing is saved and no message is shown.
        if (requestCode == 1 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            saveImage();
        }
    }

    public void saveImage() {
        if (bitmap != null) {
            try {
                File file = ImageFileUtil.createImageFile("");
                // A null file aborts the save with a toast asking the user to retry, and saved
                // stays unchanged.
                if (file == null) {
                    showToast("创建图片失败，请重试");
                    return;
                }
                String fileName = file.getPath();
                ImageFileUtil.saveBitmap(this, fileName, bitmap);
                // The gallery is refreshed after the write so the new file shows up in the system
                // album.
                ImageFileUtil.refreshGallery(this, fileName);
                CommonUtil.showToastMessage(this, "海报已保存在系统相册");
                saved = true;
            } catch (IOException e) {
                showToast("保存失败");
                e.printStackTrace();
                saved = false;
            }
        } else {
            showToast("海报未下载完毕");
        }
    }
}
