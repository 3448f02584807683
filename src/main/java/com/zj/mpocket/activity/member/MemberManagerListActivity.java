/*
 * Member management list screen. initView sets up a top-only pull-to-refresh and a load-more list,
 * fills the list adapter with fifteen fixed strings, and opens MemberManagerDetailActivity when
 * any row is tapped. Three sort tabs share one selection scheme: selectTab clears the other two,
 * then the tapped tab's down arrow flips and its up arrow takes the opposite state, so exactly one
 * is lit. A VIP-level picker shows the chosen level as a toast, and a "more" link opens
 * MemberMoreActivity.
 */
package com.zj.mpocket.activity.member;

import android.content.Intent;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.zj.mpocket.PocketApplication;
import com.zj.mpocket.R;
import com.zj.mpocket.adapter.MemberManagerAdapter;
import com.zj.mpocket.base.BaseActivity;
import com.zj.mpocket.view.DividerItemDecoration;
import com.zj.mpocket.view.LoadMoreRecyclerView;
import com.zj.mpocket.view.pickerView.OptionsPickerView;
import com.zj.mpocket.view.swiperefreshlayout.SwipyRefreshLayout;
import com.zj.mpocket.view.swiperefreshlayout.SwipyRefreshLayoutDirection;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：会员管理首页
 */

public class MemberManagerListActivity extends BaseActivity implements LoadMoreRecyclerView.OnLoadMoreListener, SwipyRefreshLayout.OnRefreshListener {

    @BindView(R.id.AppBarLayout)
    AppBarLayout appBarLayout;
    @BindView(R.id.layout)
    CoordinatorLayout layout;
    @BindView(R.id.tv1)
    TextView tv1;
    @BindView(R.id.tv2)
    TextView tv2;
    @BindView(R.id.tv3)
    TextView tv3;
    @BindView(R.id.iv_up_1)
    ImageView ivUp1;
    @BindView(R.id.iv_down_1)
    ImageView ivDown1;
    @BindView(R.id.iv_up_2)
    ImageView ivUp2;
    @BindView(R.id.iv_down_2)
    ImageView ivDown2;
    @BindView(R.id.iv_up_3)
    ImageView ivUp3;
    @BindView(R.id.iv_down_3)
    ImageView ivDown3;
    @BindView(R.id.day_income_list)
    LoadMoreRecyclerView dayIncomeList;
    @BindView(R.id.swiperefreshlayout)
    SwipyRefreshLayout swiperefreshlayout;
    @BindView(R.id.manager_rel)
    RelativeLayout managerRel;

    /**
     * Read once by initView and passed to setAutoLoadMoreEnable. At that point it holds Java's
     * default false unless something assigned it earlier.
     */
    private boolean autoLoadMoreEnabled;
    /**
     * A fresh picker replaces this one on every manager_rel tap.
     */
    OptionsPickerView pickerView;

    @Override
    protected void initView() {
        swiperefreshlayout.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light, android.R.color.holo_orange_light, android.R.color.holo_red_light);
        // Only a pull from the top edge triggers onRefresh; further items come through the list's
        // own load-more callback.
        swiperefreshlayout.setDirection(SwipyRefreshLayoutDirection.TOP);
        swiperefreshlayout.setOnRefreshListener(this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        dayIncomeList.setLayoutManager(linearLayoutManager);
        dayIncomeList.setLoadMoreListener(this);
        dayIncomeList.setAutoLoadMoreEnable(autoLoadMoreEnabled);
        List<String> list = new ArrayList<>();
        list.add("哈哈");
        list.add("哈哈");
        list.add("哈哈");
        list.add("嘻嘻");
        list.add("哈哈");
        list.add("哈哈");
        list.add("呵呵");
        list.add("哈哈");
        list.add("哈哈");
        list.add("呵呵");
        list.add("哈哈");
        list.add("哈哈");
        list.add("呵呵");
        list.add("哈哈");
        list.add("哈哈");
        dayIncomeList.setFocusable(false);
        MemberManagerAdapter adapter = new MemberManagerAdapter(this, list);
        dayIncomeList.setAdapter(adapter);
        dayIncomeList.addItemDecoration(new DividerItemDecoration(this, 1, 20, R.color.ui_base_gray));
        dayIncomeList.setLayoutManager(new LinearLayoutManager(this));
        // The position is ignored, so every row opens the same detail screen with no extras.
        adapter.setListener(new MemberManagerAdapter.OnManagerClickListener() {
            @Override
            public void onItemClick(int postion) {
                startActivity(new Intent(MemberManagerListActivity.this, MemberManagerDetailActivity.class));
            }
        });
    }

    @OnClick({R.id.lly_1, R.id.lly_2, R.id.lly_3, R.id.more, R.id.manager_rel})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.lly_1:
                // selectTab first clears the other two tabs and leaves this tab's arrows as they
                // were, so the next lines can toggle them.
                selectTab(v.getId());
                tv1.setSelected(true);
                // Worked case: with both arrows off, a first tap lights down and leaves up off. A
                // second tap turns down off and up on, and a third lights down again. Going to
                // another tab clears both arrows, so returning starts over with down.
                ivDown1.setSelected(!ivDown1.isSelected());
                // Up is derived from down's new state, so exactly one arrow of this tab is lit
                // after any tap.
                ivUp1.setSelected(!ivDown1.isSelected());
                break;
            case R.id.lly_2:
                selectTab(v.getId());
                tv2.setSelected(true);
                ivDown2.setSelected(!ivDown2.isSelected());
                ivUp2.setSelected(!ivDown2.isSelected());
                break;
            case R.id.lly_3:
                selectTab(v.getId());
                tv3.setSelected(true);
                ivDown3.setSelected(!ivDown3.isSelected());
                ivUp3.setSelected(!ivDown3.isSelected());
                break;
            case R.id.more://更多
                startActivity(new Intent(PocketApplication.getAppContext(), MemberMoreActivity.class));
                break;
            case R.id.manager_rel://vip管理
                pickerView = new OptionsPickerView(MemberManagerListActivity.this);
                // Final so the select listener can capture it and map the picked index back to its
                // text.
                final ArrayList<String> options = new ArrayList<>();
                options.add("游客会员90人");
                options.add("普通会员56人");
                options.add("黄金会员56人");
                options.add("白金会员56人");
                pickerView.setPicker(options);
                pickerView.setOnOptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int option2, int options3) {//返回的分别是三个级别的选中位置
                        String tx = options.get(options1);
                        Toast.makeText(MemberManagerListActivity.this, tx, Toast.LENGTH_SHORT).show();
                    }
                });
                pickerView.show();

                break;
        }
    }

    /**
     * id is the tapped tab's view id, and each of the three tabs that does not match it loses text
     * and arrow selection. An id outside the three clears all tabs.
     */
    private void selectTab(int id) {
        if (id != R.id.lly_1) {
            tv1.setSelected(false);
            ivUp1.setSelected(false);
            ivDown1.setSelected(false);
        }
        if (id != R.id.lly_2) {
            tv2.setSelected(false);
            ivUp2.setSelected(false);
            ivDown2.setSelected(false);
        }
        if (id != R.id.lly_3) {
            tv3.setSelected(false);
            ivUp3.setSelected(false);
            ivDown3.setSelected(false);
        }
    }

    @Override
    protected boolean showBackButton() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.member_manager_activity;
    }

    @Override
    protected int getTitleRes() {
        return R.string.vip_manage;
    }

    @Override
    protected int getMenuResId() {
        return 0;
    }

    @Override
    public void onLoadMore() {

    }

    @Override
    public void onRefresh() {

    }
}
