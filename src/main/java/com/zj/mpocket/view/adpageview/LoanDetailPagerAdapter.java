/*
 * Builds one page per loan product on demand: instantiateItem makes a centred black-on-white
 * TextView with the product's name, adds it to the container and wires a tap to report the page
 * position, and destroyItem removes it. The listener is read when the tap happens, so one set
 * after pages exist still works.
 */
package com.zj.mpocket.view.adpageview;

import android.graphics.Color;
import android.support.v4.view.PagerAdapter;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zj.mpocket.model.LoanInfoModel;

import java.util.List;

/**
 * 贷款产品的页面：每页显示一个产品的名称，点击时回调该页的序号。
 */
public class LoanDetailPagerAdapter extends PagerAdapter {

    public interface PageClickListener {
        void onPageClick(int position);
    }

    private final List<LoanInfoModel> loans;
    /**
     * Null until setPageClickListener; taps before then are ignored.
     */
    private PageClickListener listener;

    public LoanDetailPagerAdapter(List<LoanInfoModel> loans) {
        this.loans = loans;
    }

    public void setPageClickListener(PageClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return loans.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        // A new TextView on every call; nothing is reused, so a page scrolled away and back is
        // rebuilt from loans.
        TextView page = new TextView(container.getContext());
        page.setText(loans.get(position).getName());
        page.setGravity(Gravity.CENTER);
        // 20 in TextView's default unit, scaled pixels.
        page.setTextSize(20);
        page.setTextColor(Color.BLACK);
        page.setBackgroundColor(Color.WHITE);
        page.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onPageClick(position);
                }
            }
        });
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
