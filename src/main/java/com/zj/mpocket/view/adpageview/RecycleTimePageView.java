/*
 * Turns pages on a timer. setData, setInterval and setOnPageClickListener only store settings;
 * start builds an ImagePagerAdapter from them and schedules turnPage. turnPage moves one page on,
 * wraps from the last to the first, and reposts itself, so the loop runs until the view is
 * detached.
 */
package com.zj.mpocket.view.adpageview;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

import java.util.List;

/**
 * 自动轮播的 ViewPager：start() 之后每隔 interval 秒翻到下一页，最后一页之后回到第一页。
 */
public class RecycleTimePageView extends ViewPager {

    private List<? extends View> views;
    /**
     * In seconds, default 3; turned into milliseconds at each post.
     */
    private int interval = 3;
    private ImagePagerAdapter.PageClickListener listener;

    private final Runnable turnPage = new Runnable() {
        @Override
        public void run() {
            if (getAdapter() != null && getAdapter().getCount() > 1) {
                // With 4 pages, page 3 goes to (3 + 1) % 4 = 0; a single page never moves.
                setCurrentItem((getCurrentItem() + 1) % getAdapter().getCount());
            }
            // Reposted even when no page turned, so the loop keeps running with 0 or 1 pages.
            postDelayed(this, interval * 1000L);
        }
    };

    public RecycleTimePageView(Context context) {
        super(context);
    }

    public RecycleTimePageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RecycleTimePageView setData(List<? extends View> views) {
        this.views = views;
        return this;
    }

    /**
     * Seconds between two pages.
     */
    public RecycleTimePageView setInterval(int interval) {
        this.interval = interval;
        return this;
    }

    public RecycleTimePageView setOnPageClickListener(ImagePagerAdapter.PageClickListener listener) {
        this.listener = listener;
        return this;
    }

    public void start() {
        setAdapter(new ImagePagerAdapter(views, listener));
        // Drops a pending turn so calling start twice does not run two loops.
        removeCallbacks(turnPage);
        postDelayed(turnPage, interval * 1000L);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the loop once the view leaves the window; start must be called again to restart
        // it.
        removeCallbacks(turnPage);
        super.onDetachedFromWindow();
    }
}
