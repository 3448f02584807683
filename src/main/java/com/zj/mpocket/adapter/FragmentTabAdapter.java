/*
 * Serves a fixed list of fragments as ViewPager pages, with optional tab titles taken from a
 * parallel array by the same index.
 */
package com.zj.mpocket.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

public class FragmentTabAdapter extends FragmentPagerAdapter {

    private List<Fragment> fragments = null;

    private String[] titles;

    public FragmentTabAdapter(FragmentManager fm, List<Fragment> fragments, String[] titles) {
        super(fm);
        this.fragments = fragments;
        this.titles = titles;
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public Fragment getItem(int pos) {
        // An out-of-range index falls back to the first page. With 3 fragments, pos 5 returns
        // fragments.get(0). An empty list throws here.
        return pos < fragments.size() ? fragments.get(pos) : fragments.get(0);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Titles are read by the page index, so a non-empty array needs at least getCount()
        // entries.
        return (titles != null && titles.length > 0) ? titles[position] : null;
    }

    @Override
    public long getItemId(int position) {
        // The page id comes from the fragment instance's hashCode, so the same fragment object
        // keeps the same id.
        return fragments.get(position).hashCode();
    }

    @Override
    public int getItemPosition(Object object) {
        // Returning POSITION_NONE makes the pager treat every page as changed on
        // notifyDataSetChanged, so all pages are rebuilt.
        return POSITION_NONE;
    }
}
