/*
 * Shows one marketing activity: the MarketModel passed in the launching intent is used to fetch
 * its details from the server, whose reply (AES-decrypted, then parsed as JSON) gives a detail
 * page URL for the WebView, a poster URL, a status and a joined flag. The isOfficial extra splits
 * the behaviour. On the non-official path the bottom button either joins the activity or opens the
 * poster detail screen, and the header button shares once the activity has ended. On the official
 * path the button downloads the poster and saves it after a storage permission check, and the
 * header button checks for an existing application and opens the upload or status screen.
 * posterUrl, posterBitmap and hasJoined are shared between the network callbacks, the click
 * handler and the save step, so the button acts on data set by the detail request.
 */
package com.zj.mpocket.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.zj.mpocket.R;
import com.zj.mpocket.base.BaseActivity;
import com.zj.mpocket.MerchantApi;
import com.zj.mpocket.model.MarketModel;
import com.zj.mpocket.utils.AesUtil;
import com.zj.mpocket.utils.CommonUtil;
import com.zj.mpocket.utils.DialogHelper;
import com.zj.mpocket.utils.ImageFileUtil;
import com.zj.mpocket.utils.ImageLoadUtil;
import com.zj.mpocket.utils.LogUtil;
import com.zj.mpocket.utils.ShareUtil;
import com.zj.mpocket.utils.StringUtil;
import com.zj.mpocket.view.OneButtonDialog;

import cz.msebera.android.httpclient.Header;

import java.io.File;
import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public class ActivityInfoActivity extends BaseActivity {

    @BindView(R.id.webView)
    WebView webView;
    @BindView(R.id.tip)
    TextView tip;
    @BindView(R.id.join)
    Button join;

    /**
     * Read from the "isOfficial" intent extra, false when absent; chooses between the join/share
     * flow and the poster download/enroll flow.
     */
    private boolean isOfficial;

    /**
     * Poster image address taken from the fetched details; read by loadPoster, the share dialog
     * and the intent for PosterDetailActivity.
     */
    private String posterUrl;
    /**
     * Wait dialog used only on the official path while the poster downloads; a new one is created
     * at each load start.
     */
    private Dialog loadingDialog;
    /**
     * Last bitmap delivered by the image loader, kept so savePoster can still write it after a
     * permission request returns.
     */
    private Bitmap posterBitmap;

    /**
     * Details parsed from the server's activityInfo JSON; null until the detail request succeeds.
     */
    private MarketModel activityInfo;
    /**
     * The MarketModel handed over by the caller; only its ids are used, as the key for every
     * request on this screen.
     */
    private MarketModel activity;
    /**
     * Server flag where "0" means not yet joined and any other value is treated as joined; null
     * until details arrive, which makes a non-official button click do nothing.
     */
    private String hasJoined;

    @Override
    protected int getTitleRes() {

        // Read here, defaulting to false when the extra is missing.
        isOfficial = getIntent().getBooleanExtra("isOfficial",false);

        return R.string.activity_detail;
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
    protected int getLayoutId() {
        return R.layout.activity_activity_info;
    }

    @Override
    protected void initView() {


        // Precondition: the launching intent must carry a MarketModel under this key, because
        // loadActivityInfo reads its ids right away.
        activity = (MarketModel) getIntent().getSerializableExtra("MarketModel");

        // The WebView client is installed before the detail request so that the page loaded from
        // its reply is handled by it.
        initWebView();
        loadActivityInfo();
    }

    /**
     * Makes wide pages fit the screen width, with zoom, DOM storage and JavaScript on, and
     * installs a client that keeps navigation inside this view and swaps the view for the tip text
     * when the main page fails.
     */
    private void initWebView() {
        WebSettings webSettings = webView.getSettings();

        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setSupportZoom(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webView.setWebViewClient(new WebViewClient(){
            // Set by a main-frame error so the finish callback that follows keeps the WebView
            // hidden instead of showing it; cleared there so the next load starts fresh.
            private boolean loadFailed;

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Every link opens in this same WebView instead of another app; returning true
                // tells WebView the navigation was handled here.
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                // Errors for subresources such as images are ignored; only a failed top-level page
                // hides the view.
                if (request.isForMainFrame()) {
                    loadFailed = true;
                    tip.setText("加载失败...");
                    webView.setVisibility(View.GONE);
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                if (loadFailed) {
                    loadFailed = false;
                    return;
                }
                tip.setVisibility(View.GONE);
                webView.setVisibility(View.VISIBLE);
            }


        });
    }


    /**
     * Requests details for the passed activity's ids and, on success, loads the detail page and
     * sets up the join button and header button from isOfficial, the status and hasJoined.
     */
    private void loadActivityInfo() {
        // Both callbacks call hideLoading before anything else, so the indicator closes on every
        // outcome.
        showLoading();
        MerchantApi.getMarketingActivityInfo(this, activity.getIds(), new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                hideLoading();
                if (responseBody != null) {
                    String result = new String(responseBody);
                    try {
                        // If decryption throws, the exception is only printed and result keeps the
                        // raw body, which is then handed to the JSON parser.
                        result = AesUtil.decryptAes(result, "YOUR_AES_KEY");
                    }   catch (Exception e) {
                        e.printStackTrace();
                    }
                    LogUtil.log("result----"+result);

                    try {
                        JSONObject object = new JSONObject(result);

                        String resultCode = object.getString("resultCode");

                        // "00" is the success code; any other code shows a generic failure toast,
                        // and a missing resultCode throws into the JSONException handler below.
                        if ("00".equals(resultCode)) {
                            String string = object.getString("activityInfo");
                            // fastjson maps the nested activityInfo text onto MarketModel; a null
                            // result stops all further setup after a toast.
                            activityInfo = JSON.parseObject(string, MarketModel.class);
                            // getString throws if hasJoined is absent, which skips every step
                            // below, including the page load.
                            hasJoined = object.getString("hasJoined");

                            if(activityInfo != null)
                            {
                                posterUrl = activityInfo.getPoster_url();

                                String url = activityInfo.getActivity_detail_url();
                                // An address that is not a URL keeps the WebView hidden and shows
                                // the failure tip instead.
                                if (StringUtil.isUrl(url))
                                    webView.loadUrl(url);
                                else {
                                    tip.setVisibility(View.VISIBLE);
                                    showToast("这是一个非有效网址");
                                    tip.setText("加载失败...");
                                    webView.setVisibility(View.GONE);
                                }
                            } else {
                                showToast("获取不到活动详情数据");
                                return;
                            }

                            // Status "1" is handled as ended; any other value is handled as in
                            // progress.
                            String status = activityInfo.getStatus();
                            if (!isOfficial) {
                                if(status.equals("1")) //活动结束
                                {
                                    // Ended: the button gets the end colour, the end label and
                                    // stops taking clicks, and the header right view becomes a
                                    // share action.
                                    join.setBackgroundColor(getResources().getColor(R.color.bg_activity_status_end));
                                    join.setText("活动已结束");
                                    join.setClickable(false);
                                    setRightText(R.string.share);

                                    findViewById(R.id.header_right).setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {

                                            // posterUrl is read at click time, so the share always
                                            // uses the value set from these details.
                                            ShareUtil.showShareDialog(ActivityInfoActivity.this,null,false,posterUrl);
                                        }
                                    });
                                } else { //活动进行中

                                    // "0" offers joining; any other value offers the poster,
                                    // matching the branches in onClick.
                                    if(hasJoined.equals("0"))
                                    {
                                        join.setText(getString(R.string.join_right_now));

                                    } else {
                                        join.setText(getString(R.string.download_poster));
                                    }
                                }

                            } else {
                                // Official path: the button always offers the poster download, and
                                // the header right view becomes an enroll action that is hidden
                                // when status is "1".
                                String url = activityInfo.getActivity_detail_url();
                                if (StringUtil.isUrl(url))
                                    webView.loadUrl(url);
                                else {
                                    tip.setVisibility(View.VISIBLE);
                                    showToast("这是一个非有效网址");
                                    tip.setText("加载失败...");
                                    webView.setVisibility(View.GONE);
                                }

                                join.setText(getString(R.string.download_poster));

                                setRightText(R.string.enroll);
                                if(activityInfo.getStatus().equals("1"))
                                {
                                    findViewById(R.id.header_right).setVisibility(View.GONE);
                                }
                                findViewById(R.id.header_right).setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {

                                        // Enrolling first asks the server whether an application
                                        // already exists for this activity.
                                        showLoading();
                                        MerchantApi.checkActivityApply(ActivityInfoActivity.this, activity.getIds(), new AsyncHttpResponseHandler() {
                                            @Override
                                            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                                                hideLoading();
                                                if (responseBody != null) {
                                                    String result = new String(responseBody);
                                                    try {
                                                        result = AesUtil.decryptAes(result, "YOUR_AES_KEY");
                                                    }   catch (Exception e) {
                                                        e.printStackTrace();
                                                    }
                                                    try {
                                                        JSONObject object = new JSONObject(result);

                                                        String resultCode = object.getString("resultCode");
                                                        if ("00".equals(resultCode)) {

                                                            // org.json's getString turns a JSON null into the
                                                            // text "null", so a null applyInfo means no poster
                                                            // was uploaded and opens the upload screen; any
                                                            // other value opens the status screen.
                                                            if(object.getString("applyInfo").equals("null"))
                                                            {
                                                                //未上传过海报
                                                                startActivity(new Intent(ActivityInfoActivity.this,UpLoadPosterActivity.class)
                                                                                .putExtra("activityId",activity.getIds()));
                                                            } else {
                                                                //跳转到上传过海报 查看状态的页面
                                                                startActivity(new Intent(ActivityInfoActivity.this,UpLoadPosterStatusActivity.class)
                                                                        .putExtra("activityId",activity.getIds()));
                                                            }

                                                        } else if (object.has("msg")) {
                                                            // Non-success codes show the server's msg when
                                                            // present; without one nothing is shown.
                                                            CommonUtil.showToastMessage(ActivityInfoActivity.this, object.getString("msg"));
                                                        }
                                                    } catch (JSONException e) {
                                                        e.printStackTrace();
                                                    }
                                                }
                                            }

                                            @Override
                                            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable
                                                    error) {
                                                hideLoading();
                                                // Error bodies are parsed as plain JSON without
                                                // decryption, and only a msg field is shown.
                                                if (responseBody != null) {
                                                    String result = new String(responseBody);
                                                    try {
                                                        JSONObject object = new JSONObject(result);
                                                        if (object.has("msg")) {
                                                            CommonUtil.showToastMessage(ActivityInfoActivity.this, object.getString("msg"));
                                                        }
                                                    } catch (JSONException e) {
                                                        e.printStackTrace();
                                                    }
                                                }
                                            }
                                        });
                                    }
                                });
                            }

                        } else {
                            showToast("获取活动详情失败");
                        }

                    } catch (JSONException e) {

                        e.printStackTrace();
                    }

                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable
                    error) {
                // A failed detail request only closes the indicator; the tip, WebView and button
                // keep their initial state.
                hideLoading();
            }
        });
    }

    /**
     * Bound through ActivityInfoActivity_ViewBinding, which routes join clicks here through a
     * debouncing listener.
     */
    @OnClick({R.id.join})
    public void onClick(View v) {
        if (v.getId() == R.id.join) {

            if (!isOfficial) {
                // Details have not arrived or could not be parsed, so the click is ignored.
                if (hasJoined == null) {
                    return;
                }
                if(hasJoined.equals("0"))
                {
                    //立即参与
                    MerchantApi.joinMarketingActivity(ActivityInfoActivity.this,activity.getIds(),
                                                        new AsyncHttpResponseHandler() {
                        @Override
                        public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {

                            // No loading indicator is shown for the join request.
                            if (responseBody != null) {
                                String result = new String(responseBody);
                                try {

                                    try {
                                        // As with the detail request, text that cannot be
                                        // decrypted is parsed as it stands.
                                        result = AesUtil.decryptAes(result, "YOUR_AES_KEY");
                                    }   catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    LogUtil.log("result--"+result);
                                    JSONObject object = new JSONObject(result);

                                    String resultCode = object.getString("resultCode");
                                    if ("00".equals(resultCode)) {
                                        showToast("加入活动成功");
                                        // After a successful join the poster is fetched right
                                        // away, and hasJoined and the label are updated.
                                        hasJoined = "1";
                                        join.setText(getString(R.string.download_poster));
                                        loadPoster();
                                    } else {
                                        // If msg is missing, getString throws and the
                                        // JSONException is only printed, so no toast appears.
                                        showToast(object.getString("msg"));
                                    }

                                } catch (JSONException e) {

                                    e.printStackTrace();
                                }
                            }
                        }

                        @Override
                        public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                            showToast("加入活动失败");
                        }
                    });
                } else {
                    //下载海报
                    loadPoster();
                }

            } else {
                //下载海报
                loadPoster();
            }
        }
    }


    /** 加载海报 **/
    private void loadPoster() {
        // Downloads posterUrl through the image loader. The official path uses its own wait dialog
        // and, on success, saves the bitmap to storage. The other path uses the base loading
        // indicator and opens PosterDetailActivity with the URL.
        ImageLoadUtil.loadImage(posterUrl, new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String imageUri, View view) {
                if (isOfficial) {
                    // Failure, completion and cancellation each close this dialog; the reload
                    // button in the failure dialog calls loadPoster again, which creates a new
                    // one.
                    loadingDialog = DialogHelper.createWaitDialog(ActivityInfoActivity.this, "");
                    loadingDialog.show();
                } else {
                    showLoading();
                }
            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                if (isOfficial) {
                    loadingDialog.cancel();
                    OneButtonDialog.showDialogRes(ActivityInfoActivity.this, R.string.load_fail, R.string.load_fail_detail, R.string.reload,
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    loadPoster();
                                }
                            }).show();
                    loadingDialog.cancel();
                } else {
                    hideLoading();
                    showToast("图片下载失败");
                }

            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                // Stored before any checks, so a null image leaves posterBitmap null and a later
                // savePoster reports failure.
                posterBitmap = loadedImage;
                if (isOfficial) {
                    loadingDialog.cancel();
                    if (loadedImage == null) {
                        OneButtonDialog.showDialogRes(ActivityInfoActivity.this, R.string.load_fail, R.string.load_fail_detail, R.string.reload,
                                new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        loadPoster();
                                    }
                                }).show();
                    } else {
                        // May only start a permission request; in that case
                        // onRequestPermissionsResult performs the save.
                        checkPermissionAndSave();
                    }
                } else {
                    hideLoading();
                    if (null != loadedImage) {
                        Intent detailIntent = new Intent(ActivityInfoActivity.this, PosterDetailActivity.class);
                        // Only the URL is passed on; the bitmap loaded here is not.
                        detailIntent.putExtra("poster_url", posterUrl);
                        startActivity(detailIntent);
                    } else {
                        showToast("海报下载失败");
                    }
                }
            }

            @Override
            public void onLoadingCancelled(String imageUri, View view) {
                if (isOfficial) {
                    loadingDialog.dismiss();
                } else {
                    hideLoading();
                }
            }
        });
    }

    /**
     * Requested together under request code 1; the check before saving looks only at write access.
     */
    private static String[] storagePermissions = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    private void checkPermissionAndSave() {
        // Before Android 6.0 storage permissions are granted at install time, so the save runs at
        // once.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            //验证是否许可权限
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                //申请WRITE_EXTERNAL_STORAGE权限
                ActivityCompat.requestPermissions(this, storagePermissions, 1);
            } else {
                savePoster();
            }
        } else {
            savePoster();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // grantResults[0] is the read permission, matching the order in storagePermissions; if it
        // was denied nothing happens and nothing is shown.
        if (requestCode == 1 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            savePoster();
        }
    }

    /**
     * Writes posterBitmap to a new image file, asks the gallery to index it and shows a success
     * dialog whose button callback is empty; a null bitmap, a failed file creation or an
     * IOException each end in a toast.
     */
    public void savePoster() {
        if (null != posterBitmap) {
            try {
                File file = ImageFileUtil.createImageFile("");
                if (file == null) {
                    showToast("创建图片失败，请重试");
                    return;
                }
                final String savePath = file.getPath();
                ImageFileUtil.saveBitmap(this, savePath, posterBitmap);
                ImageFileUtil.refreshGallery(this, savePath);
                OneButtonDialog.showDialogRes(this, R.string.load_success, R.string.load_suc_detail, R.string.hao_de,
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                            }
                        }).show();
            } catch (IOException e) {
                showToast("保存失败");
                e.printStackTrace();
            }
        } else {
            showToast("保存失败");
        }
    }
}
