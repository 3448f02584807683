/*
 * Shows a search screen built from two fragments in one container. The search fragment is added
 * once and is found again by its tag. showDetail stacks a detail fragment over it, and back
 * removes that detail fragment. showDetail must run before back, because back removes the detail
 * fragment that showDetail stored.
 */
package com.zj.mpocket.activity.redpacket;

import android.support.v4.app.FragmentTransaction;

import com.zj.mpocket.R;
import com.zj.mpocket.base.Base2Activity;
import com.zj.mpocket.fragment.memberhb.HBSearchDetailFragment;
import com.zj.mpocket.fragment.memberhb.HBSearchFragment;

public class HBSearchActivity extends Base2Activity {
    HBSearchFragment searchFragment;
    HBSearchDetailFragment detailFragment;

    @Override
    protected void initData() {
        findViewById(R.id.rlly_bg).setBackgroundColor(getResources().getColor(R.color.ui_base_gray));
        findViewById(R.id.iv_bg).setBackgroundResource(R.drawable.member_hb_bg_search_new);

        // Looking up the tag first lets a recreated activity reuse the restored search fragment
        // instead of adding a second one.
        searchFragment = (HBSearchFragment) getSupportFragmentManager().findFragmentByTag("hb_search");
        if (searchFragment == null) {
            searchFragment = HBSearchFragment.newInstance();
            getSupportFragmentManager().beginTransaction().add(R.id.content_frame, searchFragment, "hb_search").commit();
        }
    }

    public void back() {
        // Shows the hidden search fragment in the same transaction that drops the detail, so the
        // container is not left empty.
        getSupportFragmentManager().beginTransaction().remove(detailFragment).show(searchFragment).commit();
    }


    public void showDetail(HBSearchDetailFragment detailFragment) {
        this.detailFragment = detailFragment;
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.setCustomAnimations(R.anim.push_left_in, R.anim.push_left_out);
        // Hiding instead of replacing keeps the search fragment and its state alive for back to
        // show again.
        fragmentTransaction.hide(searchFragment).add(R.id.content_frame, detailFragment).commit();
    }

    @Override
    protected boolean hasBackButton() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_hbsearch;
    }

    @Override
    protected int getTitleResId() {
        return R.string.member_hb_search;
    }

    @Override
    protected int getRightIconResId() {
        return 0;
    }


}
