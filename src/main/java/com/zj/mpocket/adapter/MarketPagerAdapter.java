/*
 * Pages through marketing activities in a ViewPager, inflating a fresh card for each page with the
 * activity's title, name, merchant count and picture. The picture height comes from its measured
 * width at a fixed 573:623 ratio. An ended activity gets an end badge and an overlay. Tapping the
 * card opens ActivityInfoActivity with the model as an extra. Pages are added to the container
 * when instantiated and removed when destroyed, and the returned root view is itself the page key.
 */
package com.zj.mpocket.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.zj.mpocket.R;
import com.zj.mpocket.activity.ActivityInfoActivity;
import com.zj.mpocket.model.MarketModel;
import com.zj.mpocket.utils.ImageLoadUtil;

import java.util.List;

public class MarketPagerAdapter extends PagerAdapter {

    private List<MarketModel> markets;
    private Activity activity;

    public MarketPagerAdapter(List<MarketModel> markets, Activity activity) {
        this.markets = markets;
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return markets.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the root view as the page key, so an identity comparison is
        // enough.
        return view == object;
    }

    @Override
    public void destroyItem(View container, int position, Object object) {
        ((ViewPager) container).removeView((View) object);
    }

    @Override
    public Object instantiateItem(View container, int position) {
        final MarketModel model = markets.get(position);
        final String status = model.getStatus();

        View root = View.inflate(activity, R.layout.list_holiday_activity, null);
        final ImageView imageView = (ImageView) root.findViewById(R.id.iv_activity);
        TextView activityNameTV = (TextView) root.findViewById(R.id.tv_activity);
        TextView userCountTV = (TextView) root.findViewById(R.id.join_user_count);
        LinearLayout layout = (LinearLayout) root.findViewById(R.id.at_layout);
        ImageView statusImg = (ImageView) root.findViewById(R.id.iv_status);
        TextView end = (TextView) root.findViewById(R.id.end_bg);

        activityNameTV.setText(model.getCommon());
        ((TextView) root.findViewById(R.id.tv_activity_name)).setText(model.getActivity_name());
        userCountTV.setText(activity.getString(R.string.join_user) + model.getMerchant_num());

        // Measuring with UNSPECIFIED gives the view's unconstrained desired size before layout,
        // and that width feeds the ratio below.
        imageView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        int height = imageView.getMeasuredHeight();
        int width = imageView.getMeasuredWidth();

        // Uses integer math: a measured width of 300 gives 300 * 623 / 573 = 326.
        int itemHeight = width * 623 / 573;
        // The image and the overlay share one params object, so both cover the same area.
        android.widget.RelativeLayout.LayoutParams params = new android.widget.RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, itemHeight);
        imageView.setLayoutParams(params);
        end.setLayoutParams(params);

        // Only status 1 is styled. Each page inflates a fresh view, so other statuses keep the
        // layout's defaults.
        if (status.equals("1")) {// 已结束的活动
            statusImg.setImageResource(R.drawable.activity_end);
            end.setVisibility(View.VISIBLE);
        }
        // If loading completes without a bitmap, the default activity image is set. The same
        // drawable is also passed as the loader's fallback resource.
        ImageLoadUtil.loadImage(imageView, model.getActivity_picture_url(), new ImageLoadingListener() {
            @Override
            public void onLoadingComplete(String imageUri, View view, android.graphics.Bitmap loadedImage) {
                if (loadedImage == null) {
                    imageView.setImageResource(R.drawable.default_yx_activity);
                }
            }

            @Override
            public void onLoadingStarted(String arg0, View arg1) {
            }

            @Override
            public void onLoadingFailed(String arg0, View arg1, FailReason arg2) {
            }

            @Override
            public void onLoadingCancelled(String arg0, View arg1) {
            }
        }, R.drawable.default_yx_activity);
        layout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, ActivityInfoActivity.class);
                // The model travels as an intent extra, so MarketModel must be a type an Intent
                // can carry.
                intent.putExtra("MarketModel", model);
                activity.startActivity(intent);
            }
        });
        ((ViewGroup) container).addView(root);
        return root;
    }
}
