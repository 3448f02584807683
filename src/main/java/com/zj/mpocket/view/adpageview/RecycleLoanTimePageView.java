/*
 * Shows loan products as pages: setData builds a LoanDetailPagerAdapter for the list and forwards
 * each page selection to the given listener, and setOnItemClickListener hands a tap listener to
 * that adapter. setData must come first, since the tap setter uses the adapter it creates.
 */
package com.zj.mpocket.view.adpageview;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

import com.zj.mpocket.model.LoanInfoModel;

import java.util.List;

/**
 * ViewPager of loan products: tells which page is shown and which page is tapped.
 */
public class RecycleLoanTimePageView extends ViewPager {

    public interface PageSelectListener {
        void onPageSelected(int position);
    }

    private LoanDetailPagerAdapter adapter;

    public RecycleLoanTimePageView(Context context) {
        super(context);
    }

    public RecycleLoanTimePageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RecycleLoanTimePageView setData(List<LoanInfoModel> loans, final PageSelectListener listener) {
        adapter = new LoanDetailPagerAdapter(loans);
        setAdapter(adapter);
        // Each setData call adds another page-change listener; ones added before stay registered.
        addOnPageChangeListener(new SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // listener must be non-null; it is called on every page selection.
                listener.onPageSelected(position);
            }
        });
        return this;
    }

    public RecycleLoanTimePageView setOnItemClickListener(LoanDetailPagerAdapter.PageClickListener listener) {
        adapter.setPageClickListener(listener);
        // Both setters return this so they can be chained.
        return this;
    }
}
