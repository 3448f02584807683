/*
 * Shows caller-built views as pager pages. instantiateItem adds the view for a position to the
 * container and wires a tap to report that position, and destroyItem removes it again. Each view
 * is its own page key, so isViewFromObject compares by identity.
 */
package com.zj.mpocket.view.adpageview;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * 轮播图的页面：每页是调用方给的一个 View，点击时回调该页的序号。
 */
public class ImagePagerAdapter extends PagerAdapter {

    public interface PageClickListener {
        void onPageClick(int position);
    }

    private final List<? extends View> views;
    private final PageClickListener listener;

    public ImagePagerAdapter(List<? extends View> views, PageClickListener listener) {
        this.views = views;
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return views.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        View view = views.get(position);
        // A view can have one parent only, so a page must have been removed by destroyItem before
        // it is added again.
        container.addView(view);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a listener, taps do nothing.
                if (listener != null) {
                    listener.onPageClick(position);
                }
            }
        });
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
