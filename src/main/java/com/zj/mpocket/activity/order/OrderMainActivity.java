/*
 * Hosts four order fragments in a NoScrollViewPager and switches between them with four tab
 * TextViews. Tab i in tabViews pairs with fragment i in fragments. selectPage moves the pager
 * without animation and calls highlightTab, which leaves only the matching tab selected. The table
 * fragment is also kept in its own field, so refreshReceiver can call onRefresh on it when a
 * broadcast arrives.
 */
package com.zj.mpocket.activity.order;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zj.mpocket.R;
import com.zj.mpocket.base.BaseFragmentActivity;
import com.zj.mpocket.fragment.OrderFragment.OrderFregment;
import com.zj.mpocket.fragment.OrderFragment.OrderManagerFregment;
import com.zj.mpocket.fragment.OrderFragment.OrderPrintFregment;
import com.zj.mpocket.fragment.OrderFragment.OrderTableFregment;
import com.zj.mpocket.view.adpageview.FragmentAdapter;
import com.zj.mpocket.view.adpageview.NoScrollViewPager;

import java.util.ArrayList;

public class OrderMainActivity extends BaseFragmentActivity implements ViewPager.OnPageChangeListener{

    @BindView(R.id.tv_manager)TextView tvManager;
    @BindView(R.id.tv_table)TextView tvTable;
    @BindView(R.id.tv_order)TextView tvOrder;
    @BindView(R.id.tv_print)TextView tvPrint;

    @BindView(R.id.viewpager)NoScrollViewPager mViewPager;

    private ArrayList<TextView> tabViews;
    private ArrayList<Fragment> fragments;
    /**
     * Starts at 0 to match the page and tab that initView selects; selectPage compares against it
     * to skip repeated taps.
     */
    private int currentPage = 0;
    /**
     * The same instance is placed in fragments, so the refresh reaches the page that is actually
     * shown.
     */
    OrderTableFregment tableFragment;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_order_main;
    }

    @Override
    protected int getTitleResId() {
        return R.string.order_manager_title;
    }

    @Override
    protected boolean showBackButton() {
        return true;
    }

    @Override
    protected int getMenuResId() {
        return 0;
    }

    BroadcastReceiver refreshReceiver=new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Guards against a broadcast that arrives before initView has created the fragment.
            if(null != tableFragment){
                tableFragment.onRefresh();
            }
        }
    };

    @Override
    protected void initView() {
        setHeaderVisibility(true);

        // The order here must match the fragments list below, because both are indexed by page
        // number.
        tabViews=new ArrayList<>();
        tabViews.add(tvManager);
        tabViews.add(tvTable);
        tabViews.add(tvOrder);
        tabViews.add(tvPrint);

        tableFragment = new OrderTableFregment();

        fragments=new  ArrayList<>();
        fragments.add(new OrderManagerFregment());
        fragments.add(tableFragment);
        fragments.add(new OrderFregment());
        fragments.add(new OrderPrintFregment());

        mViewPager.setAdapter(new FragmentAdapter(getSupportFragmentManager(), fragments));
        mViewPager.setNoScroll(true);
        mViewPager.addOnPageChangeListener(this);
        // A limit of 5 is at least the 3 other pages, so all four fragments are kept once created.
        mViewPager.setOffscreenPageLimit(5);
        // The first tab is selected directly, because selectPage(0) would return early while
        // currentPage is already 0.
        mViewPager.setCurrentItem(0);
        tvManager.setSelected(true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * The four tab ids map to pages 0 to 3 in the same order as tabViews.
     */
    @OnClick({R.id.tv_manager,R.id.tv_table,R.id.tv_order,R.id.tv_print})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_manager:
                selectPage(0);
                break;
            case R.id.tv_table:
                selectPage(1);
                break;
            case R.id.tv_order:
                selectPage(2);
                break;
            case R.id.tv_print:
                selectPage(3);
                break;
            default:
                break;
        }
    }

    /**
     * 点击切换
     *
     * @param page
     */
    public void selectPage(int page) {
        // Tapping the current tab does nothing, so the pager and the tab states stay untouched.
        if (page == currentPage) {
            return;
        }

        currentPage = page;
        // Passing false jumps to the page without a smooth scroll.
        mViewPager.setCurrentItem(currentPage,false);

        highlightTab(currentPage);
    }

    /**
     * 切换样式
     *
     * @param position 位置
     */
    private void highlightTab(int position) {
        // For example, position 2 selects tvOrder and clears tvManager, tvTable and tvPrint.
        for (int i = 0; i < tabViews.size(); i++) {
            if (i == position) {
                tabViews.get(i).setSelected(true);
            } else {
                tabViews.get(i).setSelected(false);
            }
        }

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {

    }
}
