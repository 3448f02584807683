/*
 * Collects feedback text and up to three photos, taken with the camera or picked from the gallery,
 * then submits them. Each chosen image is decoded, downscaled when larger than 800 KB, and saved
 * as a "thumb_" copy under koudai/camera on external storage; that path is then added to
 * imagePaths, which the grid adapter also holds. Submitting uploads the adapter's photo paths one
 * at a time. Each success appends the server's picturePath and a comma to uploadedPaths, then
 * calls again with the next index. When the index reaches the list size, the text, the joined
 * paths and suggestionId are sent, and a "00" result opens the success page and finishes this one.
 */
package com.zj.mpocket.activity.suggestion;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.zj.mpocket.R;
import com.zj.mpocket.activity.GalleryActivity;
import com.zj.mpocket.adapter.SuggestionPhotoAdapter;
import com.zj.mpocket.base.BaseActivity;
import com.zj.mpocket.MerchantApi;
import com.zj.mpocket.utils.CommonUtil;
import com.zj.mpocket.utils.LogUtil;
import com.zj.mpocket.utils.AesUtil;
import com.zj.mpocket.utils.ImageFileUtil;
import com.zj.mpocket.utils.StringUtil;

import cz.msebera.android.httpclient.Header;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 意见反馈页面
 */
public class CommitSuggestionActivity extends BaseActivity {

    @BindView(R.id.tv_upload_tip)
    TextView tvUploadTip;
    @BindView(R.id.grid)
    GridView mGrid;
    @BindView(R.id.et_reason)
    EditText etSuggestion;
    @BindView(R.id.tv_count)
    TextView tvCount;

    /**
     * The same list object is given to imageAdapter, so adding a thumbnail path here followed by
     * notifyDataSetChanged shows it in the grid.
     */
    List<String> imagePaths = new ArrayList<>();

    SuggestionPhotoAdapter imageAdapter;
    /**
     * openCamera sets these two before launching the capture, so the request-3 result can find the
     * file the camera wrote; a gallery result overwrites currentImagePath.
     */
    Uri photoUri;
    String currentImagePath;
    String thumbPath;
    String suggestion;
    /**
     * Index of the next photo to upload; submit resets it to 0, and each successful upload
     * increments it.
     */
    int uploadIndex = 0;
    /**
     * Comma-joined server paths, built during the upload chain and cleared whenever a run starts
     * at index 0.
     */
    String uploadedPaths = "";
    /**
     * Read from the "suggestionsId" extra and passed unchanged to submitSuggestion; it is null if
     * the caller did not supply it.
     */
    String suggestionId;

    @Override
    protected boolean showBackButton() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_suggestion;
    }

    @Override
    protected int getTitleRes() {
        return R.string.suggestion;
    }

    @Override
    protected int getMenuResId() {
        return 0;
    }

    @Override
    protected void initView() {

        tvCount.setText("0/" + 200);

        etSuggestion.setMaxEms(200);
        etSuggestion.setHint(getString(R.string.input_suggestion));
        etSuggestion.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Runs on every edit and shows the character count against 200, so five typed
                // characters display "5/200".
                int length = s.length();
                tvCount.setText(length + "/" + 200);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        suggestionId = getIntent().getStringExtra("suggestionsId");

        initGrid();
    }

    private void initGrid() {
        imageAdapter = new SuggestionPhotoAdapter(this, imagePaths);
        mGrid.setAdapter(imageAdapter);
        mGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // With no photos, any tap opens the picker. With one or two photos, only the cell
                // at position == count opens it: with 2 photos, tapping position 2 opens it and
                // positions 0–1 do nothing. At three photos no tap opens it.
                int count = imagePaths.size();
                if (count == 0) {
                    showPicSourceDialog();
                } else {
                    if (count < 3) {
                        if (position == count) {
                            showPicSourceDialog();
                        }
                    }
                }
            }
        });
    }

    public void showPicSourceDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        String[] items = {"拍照", "相册"};
        builder.setItems(items, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // which is the index into items: 0 for camera, 1 for gallery.
                onPicSourceSelected(which);
            }
        });
        builder.setNegativeButton("取消", null);
        builder.show();
    }

    private void onPicSourceSelected(int which) {
        switch (which) {
            case 0://拍照
                // The codes 4 and 3 given to the permission check are the same codes
                // onRequestPermissionsResult handles, so the camera or gallery opens after a
                // grant; if the check returns false, nothing opens here.
                if (CommonUtil.isCameraPermission(this, 4)) {
                    openCamera();
                }
                break;
            case 1://相册
                if (CommonUtil.isCameraPermission(this, 3)) {
                    openGallery();
                }
                break;
        }
    }

    public void openGallery() {
        Intent intent = new Intent(this, GalleryActivity.class);
        intent.putExtra("single", true);
        // Request code 2 sends the result to the gallery branch of onActivityResult, which reads
        // the picked path from the "imgPath" extra.
        startActivityForResult(intent, 2);
    }

    public void openCamera() {
        File cameraFile = ImageFileUtil.createImageFile("");
        // If no image file could be created, only a toast shows and no capture starts.
        if (cameraFile == null) {
            showToast("创建文件失败，请重试");
            return;
        }
        photoUri = Uri.fromFile(cameraFile);
        currentImagePath = cameraFile.getAbsolutePath();

        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // "output" is the MediaStore extra-output key, so the camera writes the full image into
        // cameraFile instead of returning it in the result intent.
        intent.putExtra("output", photoUri);
        startActivityForResult(intent, 3);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 2) {
            if (data == null) {
                return;
            }
            String imgPath = data.getStringExtra("imgPath");
            if (imgPath != null) {
                currentImagePath = imgPath;
                Bitmap mbitmap;
                // Files over 800 × 1024 = 819,200 bytes go through getSmallBitmap and smaller ones
                // through decodeBitmap; a 1,048,576-byte file takes the first path. If no bitmap
                // results, nothing is added.
                if (new File(currentImagePath).length() > 800 * 1024) {
                    mbitmap = ImageFileUtil.getSmallBitmap(currentImagePath);
                } else {
                    mbitmap = ImageFileUtil.decodeBitmap(this, currentImagePath);
                }
                if (mbitmap != null) {
                    String imgDir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/koudai/camera/";
                    // The thumbnail name comes from the last path segment, so ".../DCIM/a.jpg"
                    // becomes "thumb_a.jpg" in koudai/camera.
                    String imgName = "thumb_" + currentImagePath.substring(currentImagePath.lastIndexOf(File.separator) + 1);
                    thumbPath = imgDir + imgName;
                    File file = new File(thumbPath);
                    // A leftover thumbnail of the same name is dropped, then rewritten from the
                    // chosen image.
                    file.delete();
                    if (!file.exists()) {
                        try {
                            // If saving throws, the method returns before the path is added, so
                            // the grid is unchanged.
                            ImageFileUtil.saveThumbnail(this, currentImagePath, thumbPath, mbitmap, 90);
                        } catch (IOException e) {
                            e.printStackTrace();
                            showToast("图片保存失败，请重试");
                            return;
                        }
                    }
                    imagePaths.add(thumbPath);
                    imageAdapter.notifyDataSetChanged();
                    // The upload tip is hidden once at least one image exists.
                    tvUploadTip.setVisibility(View.GONE);
                }
            }
        } else if (requestCode == 3) {
            // An empty path means openCamera never recorded a target file, so there is nothing to
            // read.
            if (CommonUtil.isEmpty(currentImagePath)) {
                return;
            }
            //拍照回来
            Bitmap mbitmap;
            if (new File(currentImagePath).length() > 800 * 1024) {
                mbitmap = ImageFileUtil.getSmallBitmap(currentImagePath);
            } else {
                mbitmap = ImageFileUtil.decodeBitmap(this, currentImagePath);
            }
            if (mbitmap != null) {
                String imgDir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/koudai/camera/";
                String imgName = "thumb_" + currentImagePath.substring(currentImagePath.lastIndexOf(File.separator) + 1);
                thumbPath = imgDir + imgName;
                File file = new File(thumbPath);
                // Unlike the gallery branch, an existing thumbnail with the same name is reused
                // here rather than rewritten.
                if (!file.exists()) {
                    try {
                        ImageFileUtil.saveThumbnail(this, currentImagePath, thumbPath, mbitmap, 90);
                    } catch (IOException e) {
                        e.printStackTrace();
                        showToast("图片保存失败，请重试");
                        return;
                    }
                }
                imagePaths.add(thumbPath);
                imageAdapter.notifyDataSetChanged();
                tvUploadTip.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Codes 3 and 4 match those passed to isCameraPermission in onPicSourceSelected; any other
        // code goes to the superclass.
        switch (requestCode) {
            case 3:  // 访问内存
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    openGallery();
                } else {
                    // Permission Denied
                    CommonUtil.showToastMessage(this, "访问相册权限被拒绝");
                }
                break;
            case 4://允许拍照
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    openCamera();
                } else {
                    // Permission Denied
                    CommonUtil.showToastMessage(this, "拍照权限被拒绝");
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @OnClick({R.id.tv_commit})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_commit://提交
                submit();
                break;
        }
    }

    private void submit() {
        suggestion = etSuggestion.getText().toString();
        // Text that is blank stops submission with a toast. Photos are optional: with zero paths,
        // uploadImages goes straight to the submit branch.
        if (StringUtil.isBlank(suggestion)) {
            showToast("请输入意见反馈内容");
            return;
        }
        // Paths are read from the adapter's getPhotoPaths rather than from imagePaths directly.
        List<String> paths = imageAdapter.getPhotoPaths();
        uploadIndex = 0;
        uploadImages(uploadIndex, paths);
    }

    private void uploadImages(final int startIndex, final List<String> paths) {
        final int count = paths.size();

        // The chain ends when the index equals the count, which happens at once when no photos
        // were chosen.
        if (startIndex >= count) {
            //提交
            if (uploadedPaths.endsWith(",")) {
                // Drops the final separator, so "a,b," becomes "a,b".
                uploadedPaths = uploadedPaths.substring(0, uploadedPaths.length() - 1);
            }
            showLoadingMessage("提交中...");
            MerchantApi.submitSuggestion
                    (
                            this, suggestion, "", uploadedPaths, suggestionId, new AsyncHttpResponseHandler() {
                                @Override
                                public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                                    hideLoading();
                                    if (responseBody != null) {
                                        String json = new String(responseBody);
                                        try {
                                            // The response is decrypted before parsing; if
                                            // decryption throws, the raw text is parsed as it is.
                                            json = AesUtil.decryptAes(json, "AES_KEY_PLACEHOLDER");
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                        LogUtil.log("sumbitSuggestion----" + json);
                                        try {
                                            JSONObject jsonObject = new JSONObject(json);
                                            String resultCode = jsonObject.getString("resultCode");
                                            // Only "00" counts as success. Otherwise the server's
                                            // resultMsg is shown when present, or else the code
                                            // itself.
                                            if ("00".equals(resultCode)) {
                                                startActivity(new Intent(CommitSuggestionActivity.this, CommitSuggestionSucActivity.class));
                                                finish();
                                            } else {
                                                if (jsonObject.has("resultMsg")) {
                                                    showToast(jsonObject.getString("resultMsg"));
                                                } else {
                                                    showToast("返回的响应码：" + resultCode);
                                                }
                                            }
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                            showToast("提交意见反馈失败");
                                        }
                                    }
                                }

                                @Override
                                public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                                    hideLoading();
                                    showToast("提交意见反馈失败");
                                }
                            }
                    );
        } else {
            // A run starting at index 0 clears paths left from an earlier attempt.
            if (startIndex == 0) {
                uploadedPaths = "";
            }
            showLoading();
            // Each upload starts only after the previous one succeeds, so uploadedPaths keeps the
            // photo order.
            MerchantApi.uploadSuggestionImage(this, new File(paths.get(startIndex)), new AsyncHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                    hideLoading();
                    if (responseBody != null) {
                        String json = new String(responseBody);
                        LogUtil.log("uploadSuggestImage----" + json);
                        try {
                            JSONObject jsonObject = new JSONObject(json);
                            String resultCode = jsonObject.getString("resultCode");
                            // This upload response is parsed without decryption, unlike the submit
                            // response.
                            if ("00".equals(resultCode)) {
                                uploadIndex++;
                                uploadedPaths += jsonObject.getString("picturePath") + ",";
                                // With two photos, the calls run with index 0, then 1, then 2;
                                // index 2 equals the count and triggers submission.
                                if (uploadIndex <= count) {
                                    uploadImages(uploadIndex, paths);
                                }
                            } else {
                                // A non-"00" upload stops the chain; a later submit starts again
                                // from index 0.
                                hideLoading();
                                showToast("意见反馈图片上传失败，请重试");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            showToast("图片上传失败，请重试");
                        }
                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable e) {
                    hideLoading();
                    showToast("图片上传失败，请重试");
                }
            });
        }
    }
}
