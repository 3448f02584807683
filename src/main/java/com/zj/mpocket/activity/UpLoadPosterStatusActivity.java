/*
 * Shows the review state of a merchant's poster application for the activity id in the launching
 * intent. On start and on each new intent it asks the server for the application, decrypts and
 * parses the reply, and sets the status icon, texts and header button for status "0", "1" or "2".
 * It then loads the submitted poster and resizes its view to fit within the measured height of the
 * dotted frame while keeping the image's aspect ratio. For a rejected application the header
 * button reopens UpLoadPosterActivity with the same id.
 */
package com.zj.mpocket.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.zj.mpocket.MerchantApi;
import com.zj.mpocket.R;
import com.zj.mpocket.base.BaseActivity;
import com.zj.mpocket.model.ApplyInfo;
import com.zj.mpocket.utils.AesUtil;
import com.zj.mpocket.utils.CommonUtil;
import com.zj.mpocket.utils.ImageLoadUtil;

import cz.msebera.android.httpclient.Header;

import org.json.JSONException;
import org.json.JSONObject;

public class UpLoadPosterStatusActivity extends BaseActivity {
    @BindView(R.id.iv_upload_status)
    ImageView ivUploadStatus;
    @BindView(R.id.tv_upload_status)
    TextView tvUploadStatus;
    @BindView(R.id.tv_upload_status_detail)
    TextView upLoadStatusDetail;
    @BindView(R.id.iv_poster)
    ImageView ivPoster;
    @BindView(R.id.ll)
    LinearLayout dottedLinelayout;

    /**
     * Natural height of the dotted frame, measured in initView before layout, and used as the
     * longer side of the poster view.
     */
    int dottedLineHeight;
    String activityId;

    @Override
    protected void initView() {
        // UNSPECIFIED specs let the frame report its own desired height before the first layout
        // pass.
        int w = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        dottedLinelayout.measure(w, h);
        dottedLineHeight = dottedLinelayout.getMeasuredHeight();
        loadApplyStatus();

    }

    /**
     * Reads activityId from the current intent on every call, so a refresh after onNewIntent uses
     * the new id. With no id no request is made and the screen keeps its layout defaults.
     */
    private void loadApplyStatus() {
        activityId = getIntent().getStringExtra("activityId");
        if (activityId != null) {

            MerchantApi.checkActivityApply(this, activityId, new AsyncHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                    hideLoading();
                    if (responseBody != null) {

                        String json = new String(responseBody);

                        try {
                            // If decryption fails, json stays the raw body and is parsed as it is.
                            json = AesUtil.decryptAes(json, "AES_KEY_PLACEHOLDER");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        try {
                            JSONObject jsonObject = new JSONObject(json);
                            String resultCode = jsonObject.getString("resultCode");
                            if ("00".equals(resultCode)) {
                                String applyinfoStr = jsonObject.getString("applyInfo");
                                // org.json returns a JSON null as the string "null", so this check
                                // skips the display when the server has no application on record.
                                if (!applyinfoStr.equals("null")) {

                                    ApplyInfo applyInfo = JSON.parseObject(applyinfoStr, ApplyInfo.class);
                                    // A status other than "0", "1" or "2" changes no text or
                                    // header button, but the poster is still loaded below.
                                    String status = applyInfo.getStatus();
                                    if ("0".equals(status)) {//审核成功
                                        ivUploadStatus.setImageResource(R.drawable.upload_poster_suc);
                                        tvUploadStatus.setText(getResources().getString(R.string.upload_suc));
                                        upLoadStatusDetail.setText(getResources().getString(R.string.upload_suc_detail));
                                        findViewById(R.id.header_right).setVisibility(View.GONE);
                                    } else if ("1".equals(status)) {//审核失败
                                        ivUploadStatus.setImageResource(R.drawable.upload_poster_fail);
                                        tvUploadStatus.setText(getResources().getString(R.string.upload_fail));
                                        setRightText(R.string.reCommit);
                                        setRightTextColor(getResources().getColor(R.color.bg_rset));
                                        upLoadStatusDetail.setText(applyInfo.getReview_desc());

                                        // The retry opens the upload screen without finishing this
                                        // one, so this screen stays in the back stack.
                                        findViewById(R.id.header_right).setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                startActivity(new Intent(UpLoadPosterStatusActivity.this, UpLoadPosterActivity.class).putExtra("activityId", activityId));
                                            }
                                        });
                                    } else if ("2".equals(status)) {//正在审核
                                        ivUploadStatus.setImageResource(R.drawable.upload_poster_wait);
                                        tvUploadStatus.setText(getResources().getString(R.string.upload_wait));
                                        upLoadStatusDetail.setText(getResources().getString(R.string.upload_wait_detail));
                                        findViewById(R.id.header_right).setVisibility(View.GONE);
                                    }

                                    // Sizing happens in onLoadingComplete because the bitmap's
                                    // size is known only then. The start, failure and cancel
                                    // callbacks do nothing.
                                    ImageLoadUtil.loadImage(ivPoster, applyInfo.getImg_url(), new ImageLoadingListener() {
                                        @Override
                                        public void onLoadingStarted(String s, View view) {

                                        }

                                        @Override
                                        public void onLoadingFailed(String s, View view, FailReason failReason) {

                                        }

                                        @Override
                                        public void onLoadingComplete(String s, View view, Bitmap bitmap) {

                                            if (bitmap != null) {
                                                int measuredHeight = bitmap.getHeight();
                                                int measureWidth = bitmap.getWidth();

                                                // The longer side gets dottedLineHeight and the
                                                // other side is scaled in proportion with integer
                                                // division. With dottedLineHeight 300, a 600 × 800
                                                // (width × height) poster gets 225 × 300, and an 800
                                                // × 400 poster gets 300 × 150.
                                                if (measuredHeight >= measureWidth) {
                                                    int width = dottedLineHeight * measureWidth / measuredHeight;
                                                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width, dottedLineHeight);
                                                    ivPoster.setLayoutParams(layoutParams);
                                                } else {
                                                    int height = dottedLineHeight * measuredHeight / measureWidth;
                                                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(dottedLineHeight, height);
                                                    ivPoster.setLayoutParams(layoutParams);
                                                }
                                            }

                                        }

                                        @Override
                                        public void onLoadingCancelled(String s, View view) {

                                        }
                                    });
                                }

                            } else {
                                if (jsonObject.has("msg")) {
                                    CommonUtil.showToastMessage(UpLoadPosterStatusActivity.this, jsonObject.getString("msg"));
                                }
                            }


                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }


                }


                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                    // The failure body is parsed as plain JSON, and a toast appears only if it has
                    // "msg".
                    hideLoading();
                    if (responseBody != null) {
                        String json = new String(responseBody);
                        try {
                            JSONObject jsonObject = new JSONObject(json);
                            if (jsonObject.has("msg")) {
                                CommonUtil.showToastMessage(UpLoadPosterStatusActivity.this, jsonObject.getString("msg"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }


                    }
                }
            });
        }

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent replaces what getIntent returns, so loadApplyStatus reads the newly delivered
        // activityId rather than the one from the first launch.
        setIntent(intent);
        loadApplyStatus();

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_upload_poster_status;
    }

    @Override
    protected boolean showBackButton() {
        return true;
    }

    @Override
    protected int getTitleRes() {
        return R.string.enroll;
    }

    @Override
    protected int getMenuResId() {
        return 0;
    }
}
