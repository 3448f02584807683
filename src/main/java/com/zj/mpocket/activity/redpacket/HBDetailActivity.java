/*
 * Shows the details of one activity held in a serialized HBModel. initData reads the model from
 * the intent, restyles the page for activity type 8, then fills the counters, the title tip and an
 * HBInfo2Fragment in content_frame. The header menu leads through two dialogs to a delete request,
 * and the decrypted JSON reply decides whether the screen closes with RESULT_OK. The budget,
 * receive and use figures appear in both an inline card and a floating card; scroll callbacks show
 * the floating card once the page scrolls past the inline one. A download button saves the
 * activity's material image to the gallery.
 */
package com.zj.mpocket.activity.redpacket;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v7.widget.CardView;
import android.text.Html;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.zj.mpocket.MerchantApi;
import com.zj.mpocket.R;
import com.zj.mpocket.base.Base2Activity;
import com.zj.mpocket.fragment.memberhb.HBInfo2Fragment;
import com.zj.mpocket.model.HBModel;
import com.zj.mpocket.utils.AesUtil;
import com.zj.mpocket.utils.CommonUtil;
import com.zj.mpocket.utils.DateUtil;
import com.zj.mpocket.utils.DialogHelper;
import com.zj.mpocket.utils.ImageFileUtil;
import com.zj.mpocket.utils.ImageLoadUtil;
import com.zj.mpocket.utils.LogUtil;
import com.zj.mpocket.utils.StringUtil;
import com.zj.mpocket.view.ObservableScrollView;

import cz.msebera.android.httpclient.Header;

import java.io.File;
import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 口袋活动详情
 */
public class HBDetailActivity extends Base2Activity implements ObservableScrollView.ScrollViewListener {


    /**
     * Scroll container whose listener is set to this activity in showDetail, so its callbacks
     * drive the floating card.
     */
    @BindView(R.id.root_scroll)
    ObservableScrollView rootScroll;
    /**
     * Floating copy of the budget, receive and use card. onOverScrolled shows it only after
     * scrolling past layoutFloat2, and tapping its own check-detail row hides it.
     */
    @BindView(R.id.layout_float1)
    CardView layoutFloat1;
    @BindView(R.id.tabLayout)
    TableLayout tabLayout;
    /**
     * Its Y position is the threshold that onOverScrolled compares the scroll offset against.
     */
    @BindView(R.id.layout_float2)
    RelativeLayout layoutFloat2;
    @BindView(R.id.iv_icon)
    ImageView ivIcon;
    @BindView(R.id.tv_title_tip)
    TextView tvTitleTip;
    @BindView(R.id.tv_share_count)
    TextView tvShareCount;
    @BindView(R.id.tv_left_title)
    TextView tvLeftTitle;
    @BindView(R.id.tv_unit_1)
    TextView tvUnit1;
    @BindView(R.id.tv_unit_2)
    TextView tvUnit2;
    @BindView(R.id.tv_unit_3)
    TextView tvUnit3;
    @BindView(R.id.tv_unit_4)
    TextView tvUnit4;
    @BindView(R.id.tv_exposure_count)
    TextView tvExposureCount;
    @BindView(R.id.tv_new_customer_count)
    TextView tvNewCustomerCount;
    @BindView(R.id.tv_stimulate_consumer)
    TextView tvStimulateConsumer;
    @BindView(R.id.tv_surplus_amt)
    TextView tvSurplusAmt;
    @BindView(R.id.tv_get_count)
    TextView tvGetCount;
    @BindView(R.id.tv_use_count)
    TextView tvUseCount;
    @BindView(R.id.tv_check_detail)
    TextView tvCheckDetail;
    @BindView(R.id.tv_download)
    TextView tvDownload;
    @BindView(R.id.iv_arrow)
    ImageView ivArrow;
    /**
     * Holds HBInfo2Fragment; its visibility follows the selected state of ivArrow.
     */
    @BindView(R.id.content_frame)
    FrameLayout contentFrame;
    /**
     * Bottom row that is hidden for activity type 8.
     */
    @BindView(R.id.tr_bottom)
    TableRow tr_bottom;
    @BindView(R.id.tv_float_surplus_amt)
    TextView tvFloatSurplusAmt;
    @BindView(R.id.tv_float_get_count)
    TextView tvFloatGetCount;
    @BindView(R.id.tv_float_use_count)
    TextView tvFloatUseCount;
    @BindView(R.id.tv_float_check_detail)
    TextView tvFloatCheckDetail;
    @BindView(R.id.iv_float_arrow)
    ImageView ivFloatArrow;
    @BindView(R.id.lly_btn_load)
    LinearLayout llyBtnLoad;

    /**
     * Header menu icon. showDetail makes it visible only for status 0 and 2; any other status
     * leaves the visibility the layout gives it.
     */
    ImageView headerRightView;

    /**
     * Set once in initData from the "model" extra; every later method reads it and assumes it is
     * non-null.
     */
    HBModel model;


    /**
     * Stores the model as a Serializable extra under "model", the key that initData reads back.
     */
    public static Intent newIntent(Context context, HBModel model) {
        Intent intent = new Intent(context, HBDetailActivity.class);
        intent.putExtra("model", model);
        return intent;
    }

    @Override
    protected boolean hasBackButton() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_hbdetail;
    }

    /**
     * Returns 0 rather than a string id; showDetail sets the header title from the model's
     * activity name.
     */
    @Override
    protected int getTitleResId() {
        return 0;
    }

    @Override
    protected int getRightIconResId() {
        return 0;
    }

    @Override
    protected void initData() {


        //背景
        findViewById(R.id.rlly_bg).setBackgroundColor(getResources().getColor(R.color.ui_base_gray));
        findViewById(R.id.iv_bg).setBackgroundResource(R.drawable.member_hb_bg_new);


        // The menu click handler is attached before the model check, so it is wired even when the
        // intent carries no model.
        headerRightView = (ImageView) findViewById(R.id.header_right);
        headerRightView.setImageResource(R.drawable.icon_hb_menu);
        findViewById(R.id.header_right).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showMoreMenu();
            }
        });

        // A missing extra ends setup here and leaves the counters, tip and fragment unfilled.
        model = (HBModel) getIntent().getSerializableExtra("model");
        if (model == null) {
            return;
        }
        LogUtil.log(model.toString());

        // The type 8 restyle runs first and showDetail then fills values; neither method sets the
        // texts the other one sets.
        applyOldMemberStyle();
        showDetail();

    }

    /**
     * 老粉丝层样式
     */
    private void applyOldMemberStyle() {
        // Type 8 only. Putting the counters, unit labels, arrows and links into the selected state
        // lets their selector resources show the alternate look; other types keep the layout
        // defaults.
        if (model.getActivity_type() == 8) {
            ivIcon.setImageResource(R.drawable.member_icon_fan_new);
            tvShareCount.setSelected(true);
            tvExposureCount.setSelected(true);
            tvNewCustomerCount.setSelected(true);
            tvStimulateConsumer.setSelected(true);
            tvSurplusAmt.setSelected(true);
            tvFloatSurplusAmt.setSelected(true);
            tvGetCount.setSelected(true);
            tvFloatGetCount.setSelected(true);
            tvUseCount.setSelected(true);
            tvFloatUseCount.setSelected(true);
            tvCheckDetail.setSelected(true);
            tvFloatCheckDetail.setSelected(true);

            tvUnit1.setSelected(true);
            tvUnit2.setSelected(true);
            tvUnit3.setSelected(true);
            tvUnit4.setSelected(true);

            ivArrow.setImageResource(R.drawable.bg_selector_hb_detail_arrow_orange);
            ivFloatArrow.setImageResource(R.drawable.bg_selector_hb_detail_arrow_orange);
            tvDownload.setSelected(true);

            // This type has no bottom row.
            tr_bottom.setVisibility(View.GONE);

            // The left counter is relabelled, and showDetail fills tvShareCount from the
            // old-member count to match the new label.
            tvLeftTitle.setText(getString(R.string.old_member_num));
            tvUnit1.setText(getString(R.string.member_hb_person_unit));
        }

    }


    private void showDetail() {
        setHeaderTitle(model.getAcitvity_name());
        // Adds an HBInfo2Fragment built from the same model into content_frame, which onClick
        // shows or hides.
        getSupportFragmentManager().beginTransaction().
                add(R.id.content_frame, HBInfo2Fragment.newInstance(model)).commit();

        rootScroll.setScrollViewListener(this);
        // Type 8 reuses tvShareCount for the old-member count; other types show the share count.
        // Each count passes through nullToZero.
        if (model.getActivity_type() == 8) {//老粉丝
            tvShareCount.setText(StringUtil.nullToZero(model.getOld_menber_num()));
        } else {
            tvShareCount.setText(StringUtil.nullToZero(model.getShare_num()));
        }

        tvExposureCount.setText(StringUtil.nullToZero(model.getExposure_num()));
        tvNewCustomerCount.setText(StringUtil.nullToZero(model.getNew_menber_num()));
        // Money values go through formatTwoDecimals. The inline and floating cards get identical
        // values, so they agree whichever card is visible.
        tvStimulateConsumer.setText(StringUtil.formatTwoDecimals(model.getConsumption_amount()));
        tvSurplusAmt.setText(StringUtil.formatTwoDecimals(model.getRemain_budget()));
        tvFloatSurplusAmt.setText(StringUtil.formatTwoDecimals(model.getRemain_budget()));
        tvGetCount.setText(StringUtil.nullToZero(model.getReceive_num()));
        tvFloatGetCount.setText(StringUtil.nullToZero(model.getReceive_num()));
        tvUseCount.setText(StringUtil.nullToZero(model.getUse_num()));
        tvFloatUseCount.setText(StringUtil.nullToZero(model.getUse_num()));

        // Status picks the title tip. For 0, a template gets the days since the begin time and the
        // days until the end time, each coloured by changeColorByHTML and parsed with
        // Html.fromHtml. For 1, a fixed message is shown. For 2, a template gets the days until
        // the begin time. Any other value leaves the tip untouched.
        switch (model.getStatus()) {
            case 0:
                headerRightView.setVisibility(View.VISIBLE);
                String beginDate = DateUtil.daysSinceCompact(model.getBegin_time());
                String endDate = DateUtil.daysUntilCompact(model.getEnd_time());
                tvTitleTip.setText(Html.fromHtml(
                        String.format(getString(R.string.member_hb_detail_tip),
                                CommonUtil.changeColorByHTML(model.getStatus(), beginDate),
                                CommonUtil.changeColorByHTML(model.getStatus(), endDate))));


                break;
            case 1://活动结束
                tvTitleTip.setText(getString(R.string.member_hb_end));

                break;
            case 2:
                headerRightView.setVisibility(View.VISIBLE);
                String daysUntil = DateUtil.daysUntilCompact(model.getBegin_time());
                tvTitleTip.setText(String.format(getString(R.string.member_hb_will_end), daysUntil));
                break;
        }
    }

    /**
     * 右边菜单
     */
    private void showMoreMenu() {
        // Index 0 is the delete entry; index 1 and dismissing the dialog do nothing.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setItems(new String[]{"删除活动", "取消"}, new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialog, int which) {
                if (which == 0) {

                    confirmDelete();

                }

            }
        });
        builder.show();
    }

    /**
     * 二次确认框
     */
    private void confirmDelete() {

        // Second confirmation. Only the positive button sends the request; the negative listener
        // is empty.
        DialogHelper.showConfirmDialog(this, "删除活动后将不可恢复，确认删除本次活动？",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        deleteActivity();
                    }
                }, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });
    }

    private void deleteActivity() {
        // The loading message stays up until onSuccess or onFailure hides it.
        showLoadingMessage("请稍后...");
        // Sends the model's ids to the delete endpoint.
        MerchantApi.deletePocketActivity(this, model.getIds(),
                new AsyncHttpResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {

                        try {
                            hideLoading();//关闭loading动画
                            // A null body hides the loading message and shows nothing else.
                            if (responseBody != null) {
                                String result = new String(responseBody);
                                try {
                                    // The body is AES-decrypted first; if decryption throws, the
                                    // raw body text goes on to JSON parsing.
                                    result = AesUtil.decryptAes(result, "AES_KEY_PLACEHOLDER");
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                LogUtil.log("pocketActivityDelete----" + result);
                                // resultCode and msg are both required keys. A missing key or
                                // unparseable text lands in the JSONException branch, which tells
                                // the user the outcome is unknown.
                                JSONObject jsonObject = new JSONObject(result);
                                String resultCode = jsonObject.getString("resultCode");
                                showToast(jsonObject.getString("msg"));
                                // Only code "00" closes the screen with RESULT_OK so the caller
                                // can react. Any other code only shows msg and keeps the screen
                                // open.
                                if ("00".equals(resultCode)) {

                                    setResult(RESULT_OK);
                                    finish();
                                }
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                            showToast("删除结果未知，请刷新后确认");
                        }


                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                        hideLoading();//关闭loading动画
                        // Failure shows the raw body as a toast when there is one; otherwise
                        // nothing is shown.
                        if (null != responseBody)
                            showToast(new String(responseBody));
                    }
                });
    }

    /**
     * Left empty; the floating card's visibility is handled in onOverScrolled.
     */
    @Override
    public void onScrollChanged(ObservableScrollView scrollView, int x, int y, int oldx, int oldy) {

    }

    @Override
    public void onOverScrolled(int scrollX, int scrollY, boolean clampedX, boolean clampedY) {
        // Hidden while the offset is above the inline card's top plus 10px. For example, with
        // layoutFloat2 at y=300, a scrollY of 305 gives 305<310 and the card is hidden, while 320
        // shows it.
        layoutFloat1.setVisibility(scrollY < layoutFloat2.getY() + 10 ? View.GONE : View.VISIBLE);
    }


    /**
     * Three click targets share this handler through Butterknife.
     */
    @OnClick({R.id.lly_check_detail, R.id.btn_load, R.id.lly_float_check_detail})
    public void onClick(View view) {
        switch (view.getId()) {
            // The floating row first hides the floating card, then falls through to the same
            // toggle as the inline row.
            case R.id.lly_float_check_detail:
                layoutFloat1.setVisibility(View.GONE);
            case R.id.lly_check_detail:
                // Both arrows flip together, so they stay in the same state, and content_frame
                // follows ivArrow. The first tap selects both and shows the fragment; the second
                // tap hides it.
                ivFloatArrow.setSelected(!ivFloatArrow.isSelected());
                ivArrow.setSelected(!ivArrow.isSelected());
                contentFrame.setVisibility(ivArrow.isSelected() ? View.VISIBLE : View.GONE);
                break;
            case R.id.btn_load:
                downloadMaterial();
                break;
        }
    }

    private void downloadMaterial() {
        // When the permission check returns false, nothing happens here.
        if (CommonUtil.isStoragePermission(this)) {
            showLoadingMessage("正在下载...");
            // Loading stays showing when the load starts; completion, cancellation and failure each
            // hide it.
            ImageLoadUtil.loadImage(model.getMateriel_url(), new ImageLoadingListener() {
                @Override
                public void onLoadingStarted(String imageUri, View view) {

                }

                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {

                    try {
                        // A null bitmap counts as a failure, with a message distinct from the
                        // load-failure toast.
                        if (loadedImage != null) {
                            // A null file shows a toast, hides loading and returns before the
                            // shared hideLoading below.
                            File file = ImageFileUtil.createImageFile("");
                            if (file == null) {
                                CommonUtil.showToastMessage(HBDetailActivity.this, "保存失败");
                                hideLoading();
                                return;
                            }
                            String filePath = file.getPath();
                            // Saves the bitmap, then asks the gallery to index the path so the
                            // image appears in the album.
                            ImageFileUtil.saveBitmap(HBDetailActivity.this, filePath, loadedImage);
                            ImageFileUtil.refreshGallery(HBDetailActivity.this, filePath);

                            CommonUtil.showToastMessageLong(HBDetailActivity.this, "宣传资料已保存到相册");
                        } else {
                            CommonUtil.showToastMessage(HBDetailActivity.this, "宣传资料下载失败2");

                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                        // The toast appends the exception message to the failure text.
                        CommonUtil.showToastMessage(HBDetailActivity.this, "保存失败" + e.getMessage());
                    }
                    // Reached after a save, a null bitmap or an IOException.
                    hideLoading();
                }

                @Override
                public void onLoadingCancelled(String imageUri, View view) {
                    // A cancelled load hides loading without a toast.
                    hideLoading();
                }

                @Override
                public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                    hideLoading();
                    CommonUtil.showToastMessage(HBDetailActivity.this, "宣传资料下载失败1");
                }
            });
        }
    }


}
