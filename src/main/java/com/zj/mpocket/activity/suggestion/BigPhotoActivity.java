/*
 * Shows the feedback images as a swipeable pager with a 1-based "current/total" label. initView
 * reads the start position and URL list from the launching intent. It sets the CosManager bucket
 * from stored preferences before calling init, then hands the list and manager to
 * PhotoPagerAdapter. The activity itself takes the adapter's callbacks: a tap on an image closes
 * the page and a load failure shows a toast.
 */
package com.zj.mpocket.activity.suggestion;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.zj.mpocket.COSutils.CosManager;
import com.zj.mpocket.R;
import com.zj.mpocket.adapter.PhotoPagerAdapter;
import com.zj.mpocket.base.BaseActivity;
import com.zj.mpocket.utils.LogUtil;
import com.zj.mpocket.utils.SharedPrefsUtil;
import com.zj.mpocket.view.PhotoViewPager;

import java.util.ArrayList;

/**
 *  意见反馈大图预览页面
 */
public class BigPhotoActivity extends BaseActivity implements PhotoPagerAdapter.OnImageTapListener, PhotoPagerAdapter.OnLoadFailListener {

    @BindView(R.id.view_pager)
    PhotoViewPager viewPager;
    @BindView(R.id.page)
    TextView page;

    CosManager cosManager;
    ArrayList<String> imgUrls = new ArrayList<>();
    /**
     * Holds -1 only until initView replaces it with the intent's "position" extra, which defaults
     * to 0.
     */
    int currentPosition = -1;

    @Override
    protected void initView() {

        setHeaderVisibility(View.GONE);

        currentPosition = getIntent().getIntExtra("position", 0);
        // The launching intent must carry an "imgUrls" list, because size() is called on it
        // further down.
        imgUrls = getIntent().getStringArrayListExtra("imgUrls");

        LogUtil.error("path" + imgUrls);
        cosManager = CosManager.getInstance();
        // The bucket is assigned before init runs, so init sees the stored bucket name; null is
        // passed as the fallback value.
        cosManager.bucket = SharedPrefsUtil.getString2(this, "user_info_gd_pu", Context.MODE_PRIVATE, "cos_bucket_name", null);
        cosManager.init(this.getApplicationContext());

        PhotoPagerAdapter pagerAdapter = new PhotoPagerAdapter(this, imgUrls, cosManager, this);
        pagerAdapter.setOnImageTapListener(this);

        viewPager.setAdapter(pagerAdapter);
        // Position and label are both set after the adapter is attached; the label adds 1, so
        // position 0 of 3 images reads "1/3".
        viewPager.setCurrentItem(currentPosition);
        page.setText((currentPosition + 1) + "/" + imgUrls.size());

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Uses the same 1-based format as the first label: selecting position 2 of 5
                // images shows "3/5".
                page.setText(position + 1 + "/" + imgUrls.size());
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public void onTap() {
        // A tap on any image leaves the preview.
        onBackPressed();
    }

    @Override
    public void onLoadFailed() {
        showToast("图片下载失败");
    }

    @Override
    protected boolean showBackButton() {
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_big_photo;
    }

    @Override
    protected int getTitleRes() {
        return 0;
    }

    @Override
    protected int getMenuResId() {
        return 0;
    }


}
