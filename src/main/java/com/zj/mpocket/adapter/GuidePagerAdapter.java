/*
 * Pages through a fixed list of guide views. Tapping the third page clears the "new_install" flag
 * in the "app_config" preferences, opens LoginActivity and finishes the host activity.
 */
package com.zj.mpocket.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.zj.mpocket.activity.LoginActivity;
import com.zj.mpocket.utils.SharedPrefsUtil;

import java.util.List;

public class GuidePagerAdapter extends PagerAdapter {

    private List<View> pages;

    Activity activity;

    public GuidePagerAdapter(Activity activity, List<View> pages){
        this.pages = pages;
        this.activity = activity;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Each page view is its own key, since instantiateItem returns the view itself.
        return view == object;
    }

    @Override
    public void destroyItem(View container, int position, Object object) {
        ((ViewPager) container).removeView(pages.get(position));
    }

    @Override
    public int getCount() {
        // A null list counts as zero pages.
        if (pages != null){
            return pages.size();
        }
        return 0;
    }

    @Override
    public Object instantiateItem(View container, int position) {
        ((ViewPager) container).addView(pages.get(position), 0);
        // Only the third page (index 2) ends the guide, so the list needs at least three views for
        // that to happen.
        if (position == 2){
            pages.get(position).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The flag is written before LoginActivity starts and this activity finishes.
                    SharedPrefsUtil.putBoolean2(activity, "app_config",
                            Context.MODE_PRIVATE, "new_install", false);
                    Intent intent = new Intent(activity, LoginActivity.class);
                    activity.startActivity(intent);
                    activity.finish();
                }
            });
        }
        return pages.get(position);
    }

    @Override
    public void finishUpdate(View container) {

    }
}
