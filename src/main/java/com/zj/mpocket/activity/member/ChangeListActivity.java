/*
 * Member change list screen whose header, summary labels and colours depend on the "type" int
 * extra, which is also passed to MemberChangeAdapter. initView picks the variant for that type,
 * sets up the top pull-to-refresh layout and the load-more list, and fills the adapter with three
 * fixed string groups. Tapping change_jf opens ConfirmDialog.showMemberEdit, and a submit in that
 * dialog toasts the entered number and spinner choice.
 */
package com.zj.mpocket.activity.member;

import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zj.mpocket.R;
import com.zj.mpocket.adapter.MemberChangeAdapter;
import com.zj.mpocket.base.BaseActivity;
import com.zj.mpocket.view.ConfirmDialog;
import com.zj.mpocket.view.DividerItemDecoration;
import com.zj.mpocket.view.LoadMoreRecyclerView;
import com.zj.mpocket.view.swiperefreshlayout.SwipyRefreshLayout;
import com.zj.mpocket.view.swiperefreshlayout.SwipyRefreshLayoutDirection;

import java.util.ArrayList;
import java.util.List;

public class ChangeListActivity extends BaseActivity implements SwipyRefreshLayout.OnRefreshListener,LoadMoreRecyclerView.OnLoadMoreListener {

    /**
     * Keeps its default of false, since this class never assigns it, so the list is set up without
     * auto load-more.
     */
    private boolean autoLoadMore;

    @BindView(R.id.day_income_list)
    LoadMoreRecyclerView dayIncomeList;
    @BindView(R.id.swiperefreshlayout)
    SwipyRefreshLayout swiperefreshlayout;
    @BindView(R.id.change_jf)
    TextView changeJf;
    @BindView(R.id.hb_text)
    TextView hbText;
    @BindView(R.id.dec_member)
    TextView decMember;
    @BindView(R.id.jf_dec_text)
    TextView jfText;
    @BindView(R.id.lin_ismanager)
    RelativeLayout linIsmanager;
    @BindView(R.id.jf_text)
    TextView jf_text;
    @BindView(R.id.text_right)
    TextView text_right;

    @Override
    protected void initView() {
        TextView textView = (TextView) findViewById(R.id.header_title);
        // A missing extra gives 0, which matches no branch and leaves the layout's default texts
        // and visibility.
        int intExtra = getIntent().getIntExtra("type", 0);
        // Type 2 shows the consume list with the member_lj_money and member_lj_count labels and
        // recolours jf_text and text_right.
        if (intExtra == 2){
            linIsmanager.setVisibility(View.VISIBLE);
            textView.setText(R.string.member_consume_list);
            decMember.setText(R.string.member_lj_money);
            jfText.setText(R.string.member_lj_count);
            jf_text.setTextColor(getResources().getColor(R.color.bg_eb8c24));
            text_right.setTextColor(getResources().getColor(R.color.main_black));
        }else if (intExtra == 1){
            linIsmanager.setVisibility(View.VISIBLE);
            textView.setText(R.string.member_dh_list);
            decMember.setText(R.string.member_all_dh_goods);
            jfText.setText(R.string.member_all_dh_jf);
        }else if (intExtra == 4){
            decMember.setText(R.string.member_all_lj);
            jfText.setVisibility(View.GONE);
            hbText.setVisibility(View.VISIBLE);
            textView.setText(R.string.member_hb_list);
        }else if (intExtra == 3){
            linIsmanager.setVisibility(View.VISIBLE);
            textView.setText(R.string.member_jf_list);
            changeJf.setVisibility(View.VISIBLE);
            changeJf.setText(R.string.member_tz_jf);

            jfText.setVisibility(View.GONE);
            jf_text.setTextColor(getResources().getColor(R.color.bg_eb8c24));
            text_right.setVisibility(View.GONE);
        }


        // The refresh layout pulls only from the top and reports to this class's onRefresh.
        swiperefreshlayout.setColorSchemeResources(android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light);
        swiperefreshlayout.setDirection(SwipyRefreshLayoutDirection.TOP);
        swiperefreshlayout.setOnRefreshListener(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        dayIncomeList.setLayoutManager(layoutManager);
        dayIncomeList.setLoadMoreListener(this);
        dayIncomeList.setAutoLoadMoreEnable(autoLoadMore);
        // Builds three groups holding one, two and three entries, so the adapter receives lists of
        // sizes 1, 2 and 3.
        List<List<String>> lists = new ArrayList<>();
        List<String> strings = new ArrayList<>();
        strings.add("list1");
        List<String> strings2 = new ArrayList<>();
        strings2.add("list2");
        strings2.add("list2");
        List<String> strings3 = new ArrayList<>();
        strings3.add("list3");
        strings3.add("list3");
        strings3.add("list3");
        lists.add(strings);
        lists.add(strings2);
        lists.add(strings3);
        // Passing intExtra lets the adapter render rows for the same type the header was set up
        // for.
        MemberChangeAdapter dayAdapter = new MemberChangeAdapter(this,lists,intExtra);
        dayIncomeList.setAdapter(dayAdapter);
        dayIncomeList.addItemDecoration(new DividerItemDecoration(this, 1, 1, R.color.ui_base_gray));
        dayIncomeList.setLayoutManager(new LinearLayoutManager(this));
    }

    @OnClick({R.id.change_jf})
    public void OnClick(View view) {
        int id = view.getId();
        if (id == R.id.change_jf) {
            // The dialog gets confirm and cancel labels, a message, a click listener and a
            // ReasonListener. The ReasonListener puts the input number and spinner choice after
            // "结果" (result) in the toast.
            ConfirmDialog.showMemberEdit(this,"确定", "取消", "需要下载服务包才能使用点餐功能", new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            }, new ConfirmDialog.ReasonListener() {
                @Override
                public void onSubmit(String intputNumber, String spinnerSelect) {
                    showToast("结果"+intputNumber+spinnerSelect);
                }
            }).show();

        }
    }

    @Override
    protected boolean showBackButton() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.change_list_activity;
    }

    @Override
    protected int getTitleRes() {
        // The visible title is set directly on header_title in initView for types 1 to 4.
        return 0;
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
