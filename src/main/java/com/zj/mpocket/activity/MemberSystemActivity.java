/*
 * Builds the member-system menu as a grid of six feature tiles, each enabled or greyed out by
 * whether its code appears in the menu string from the launching intent. initView prepares the
 * code string, and initTasks fills taskList and attaches the click listener. The adapter is then
 * built from that list. Tapping an enabled tile opens the screen for its code, and taps on greyed
 * tiles are ignored.
 */
package com.zj.mpocket.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import butterknife.BindView;

import com.zj.mpocket.R;
import com.zj.mpocket.activity.member.MemberClassActivity;
import com.zj.mpocket.activity.member.MemberDiscountActivity;
import com.zj.mpocket.activity.member.MemberJfActivity;
import com.zj.mpocket.activity.member.MemberManagerListActivity;
import com.zj.mpocket.activity.member.StoreSettingActivity;
import com.zj.mpocket.activity.membership.MemberManageActivity;
import com.zj.mpocket.activity.redpacket.MemberHBMainActivity;
import com.zj.mpocket.adapter.TaskAdapter;
import com.zj.mpocket.base.BaseActivity;
import com.zj.mpocket.model.TaskModel;
import com.zj.mpocket.view.CustomGridView;

import java.util.ArrayList;
import java.util.List;

public class MemberSystemActivity extends BaseActivity {

    /**
     * Assigned by the generated view binding; shows taskList through the adapter.
     */
    @BindView(R.id.gridView_marketing)
    CustomGridView gridViewMarketing;

    TaskAdapter adapter;

    List<TaskModel> taskList;

    /**
     * Feature codes available on this screen, matched by substring.
     */
    String menuCode;

    @Override
    protected boolean showBackButton() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_member_system;
    }

    @Override
    protected int getTitleRes() {
        return R.string.vip_system;
    }

    @Override
    protected int getMenuResId() {
        return 0;
    }

    @Override
    protected void initView() {
        menuCode = getIntent().getStringExtra("menu");
        // Appending these four codes always enables the M61, M62, M64 and M65 tiles, so only M34
        // and M60 depend on the extra. If the extra is missing, string concatenation turns null
        // into the text null, and contains still works.
        menuCode = menuCode + "M61M62M64M65";
        // Must run before the adapter is created, because the adapter is built from the list this
        // fills.
        initTasks();
        adapter = new TaskAdapter(this, taskList);
        gridViewMarketing.setAdapter(adapter);
    }

    private void initTasks() {
        // Insertion order fixes grid positions: 0 M61, 1 M64, 2 M34, 3 M62, 4 M60, 5 M65. The
        // click handler looks tiles up by that position.
        taskList = new ArrayList<>();
        //vip管理
        if (menuCode.contains("M61")) {
            taskList.add(new TaskModel(R.drawable.member_manage, getString(R.string.vip_manage), true, "M61"));
        } else {
            taskList.add(new TaskModel(R.drawable.member_manage_grey, getString(R.string.vip_manage), false, "M61"));
        }
        if (menuCode.contains("M64")) {
            taskList.add(new TaskModel(R.drawable.member_fl, getString(R.string.member_fl), true, "M64"));
        } else {
            taskList.add(new TaskModel(R.drawable.member_fl_grey, getString(R.string.member_fl), false, "M64"));
        }
        // M34 is not among the appended codes, so this tile is enabled only when the intent's menu
        // extra contains it.
        if (menuCode.contains("M34")) {
            taskList.add(new TaskModel(R.drawable.member_hb, getString(R.string.memberhb), true, "M34"));
        } else {
            taskList.add(new TaskModel(R.drawable.member_hb_grey, getString(R.string.memberhb), false, "M34"));
        }
        if (menuCode.contains("M62")) {
            taskList.add(new TaskModel(R.drawable.member_zk, getString(R.string.member_discount), true, "M62"));
        } else {
            taskList.add(new TaskModel(R.drawable.member_zk_grey, getString(R.string.member_discount), false, "M62"));
        }
        if (menuCode.contains("M60")) {
            taskList.add(new TaskModel(R.drawable.member_jf, getString(R.string.member_integral), true, "M60"));
        } else {
            taskList.add(new TaskModel(R.drawable.member_jf_grey, getString(R.string.member_integral), false, "M60"));
        }
        if (menuCode.contains("M65")) {
            taskList.add(new TaskModel(R.drawable.member_tg, getString(R.string.member_extension), true, "M65"));
        } else {
            taskList.add(new TaskModel(R.drawable.member_tg_grey, getString(R.string.member_extension), false, "M65"));
        }

        gridViewMarketing.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Greyed tiles were added with clickable false, so taps on them return here.
                if (!taskList.get(position).isClickable()) {
                    return;
                }
                String code = taskList.get(position).getCode();
                // Dispatch goes by the tile's code rather than its position, so reordering the
                // list above does not change where a tile leads.
                switch (code) {
                    //会员管理
                    case "M61":
                        startActivity(new Intent(MemberSystemActivity.this, MemberManagerListActivity.class));
                        break;
                    //打折管理
                    case "M62":
                        startActivity(new Intent(MemberSystemActivity.this, MemberDiscountActivity.class));
                        break;
                    case "M60":
                        startActivity(new Intent(MemberSystemActivity.this, MemberJfActivity.class));
                        break;
                    case "M63":
                        startActivity(new Intent(MemberSystemActivity.this, MemberManageActivity.class));
                        break;
                    //会员分类
                    case "M64":
                        startActivity(new Intent(MemberSystemActivity.this, MemberClassActivity.class));
                        break;
                    //推广设置
                    case "M65":
                        startActivity(new Intent(MemberSystemActivity.this, StoreSettingActivity.class));
                        break;
                    case "M34":
                        startActivity(new Intent(MemberSystemActivity.this, MemberHBMainActivity.class));
                        break;
                }
            }
        });
    }
}
