/*
 * Shows marketing activities as a swipeable carousel that loads them page by page from the
 * merchant API. initView starts the first request and sets up the pager. loadActivities fetches
 * one page, decrypts and parses the reply, then either builds the adapter (first page) or appends
 * to marketList (later pages). The pageIndex field advances only after a non-empty page, and the
 * loading flag, cleared in onFinish, keeps at most one request in flight. Reaching the last card
 * asks for the next page, and a page transformer shrinks the cards that sit off-centre.
 */
package com.zj.mpocket.activity;

import android.annotation.SuppressLint;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.zj.mpocket.MerchantApi;
import com.zj.mpocket.R;
import com.zj.mpocket.adapter.MarketPagerAdapter;
import com.zj.mpocket.base.BaseActivity;
import com.zj.mpocket.model.MarketModel;
import com.zj.mpocket.utils.AesUtil;
import com.zj.mpocket.utils.LogUtil;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MarketActivity extends BaseActivity {
    /**
     * Made visible when the first page comes back empty; assigned by the generated view binding.
     */
    @BindView(R.id.layout_no_data)
    RelativeLayout noDataView;
    @Override
    protected boolean showBackButton() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_market;
    }

    @Override
    protected int getTitleRes() {
        return R.string.home_marketing_activity;
    }

    @Override
    protected int getMenuResId() {
        return 0;
    }

    private ViewPager viewPager;

    private MarketPagerAdapter pagerAdapter;

    /**
     * Backs the adapter. The first non-empty page replaces it, and later pages are added to it in
     * place, so the adapter created for page 1 sees the appended items.
     */
    private List<MarketModel> marketList = new ArrayList<>();

    int pageSize = 20;
    /**
     * Next page to request, starting at 1. It is incremented only after a page with at least one
     * item, so an empty page is requested again next time.
     */
    int pageIndex = 1;

    private boolean loading;

    @Override
    protected void initView() {
        loadActivities(pageIndex, pageSize);

        viewPager = (ViewPager) findViewById(R.id.vp_guide);

        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Selecting the last loaded card asks for the next page: with 20 cards loaded,
                // landing on position 19 requests page pageIndex.
                if (position == marketList.size() - 1) {
                    loadActivities(pageIndex, pageSize);
                }
            }
        });

        viewPager.setPageTransformer(false, new ViewPager.PageTransformer() {
            @SuppressLint("NewApi")
            @Override
            public void transformPage(View page, float position) {
                View view = page.findViewById(R.id.item_holiday_activity);
                float scale = 0.85F;
                // Only pages within one page width of the centre are scaled, to max(0.85, 1 -
                // abs(position)): position 0 gives 1.0, 0.1 gives 0.9, and 0.5 gives 0.85. Pages
                // further out keep whatever scale they last had.
                if (!(position < -1.0F) && position <= 1.0F) {
                    scale = Math.max(scale, 1.0F - Math.abs(position));
                    view.setScaleX(scale);
                    view.setScaleY(scale);
                }
            }
        });
    }

    /**
     * @param pageIndex 当前页
     * @param pageSize 每页显示的条数
     */
    private void loadActivities(final int pageIndex, final int pageSize) {
        // Drops the call while another request is pending, so repeated swipes to the last card
        // send a single request; onFinish resets the flag.
        if (loading) return;
        loading = true;
        // The loading indicator is shown only for the first page; later pages load without it.
        if (pageIndex == 1) showLoading();
        MerchantApi.listNodeMarketingActivities(this, pageIndex, pageSize
                , new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                hideLoading();
                if (responseBody != null) {
                    try {
                        String responseString = new String(responseBody);
                        // 解密
                        try {
                            // If decryption throws, the raw body is parsed as JSON as it stands.
                            responseString = AesUtil.decryptAes(responseString, "YOUR_16_CHAR_KEY");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        LogUtil.log("result----" + responseString);
                        JSONObject obj = new JSONObject(responseString);

                        // 根据返回码进行处理
                        if ("00".equals(obj.getString("resultCode"))) {
                            List<MarketModel> list = JSON.parseArray(obj.getString("activityList"), MarketModel.class);
                            // Branches on the field rather than the pageIndex parameter. Both held
                            // the same value when the request was sent, because the loading flag
                            // blocks overlapping calls.
                            if (MarketActivity.this.pageIndex == 1) {
                                if(list != null && list.size() > 0) {
                                    marketList = list;
                                    pagerAdapter = new MarketPagerAdapter(marketList, MarketActivity.this);
                                    // Keeps every card from the first page attached instead of
                                    // recreating cards on swipe; the limit is set only from the
                                    // first page's size.
                                    viewPager.setOffscreenPageLimit(marketList.size());
                                    int pageMargin = dpToPx(70);
                                    // A negative margin of 70dp pulls the neighbouring cards
                                    // inward so they show at the sides of the current card.
                                    viewPager.setPageMargin(-pageMargin);
                                    viewPager.setAdapter(pagerAdapter);
                                    MarketActivity.this.pageIndex++;
                                }
                                else {
                                    noDataView.setVisibility(View.VISIBLE);
                                }
                            }
                            else {
                                if(list != null && list.size() > 0) {
                                    marketList.addAll(list);
                                    pagerAdapter.notifyDataSetChanged();
                                    MarketActivity.this.pageIndex++;
                                }
                                else {
                                    // An empty later page leaves pageIndex as it was, so reaching
                                    // the last card again asks for the same page.
                                    showToast(getString(R.string.no_data));
                                }
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                hideLoading();
                // Failure bodies are parsed as plain JSON without decryption, and their msg field
                // is shown in a toast.
                if (responseBody != null) {
                    String responseString = new String(responseBody);
                    JSONObject obj;
                    try {
                        obj = new JSONObject(responseString);
                        showToast(obj.getString("msg"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFinish() {
                loading = false;
            }
        });
    }

    /**
     * Converts density-independent pixels to pixels, rounded to nearest: 70dp at density 2.0 gives
     * 140.5, which the cast truncates to 140. Adding 0.5 makes the cast round rather than floor
     * positive values.
     */
    private int dpToPx(float dp) {
        float scale = getResources().getDisplayMetrics().density;

        return (int) (dp * scale + 0.5f);
    }
}
