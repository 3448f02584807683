/*
 * Lets the user choose which kind of red envelope to create by swiping or tapping pages of a
 * ViewPager. The PocketSetting passed by createIntent decides which pages are allowed. A code
 * other than "00" blocks that page: it shows a toast and slides to the other page after a second.
 * An allowed tap stamps an activity type and the setting onto the shared HBModel and starts the
 * name screen. A RESULT_OK from that screen finishes this one, while any other returned model
 * replaces hbModel so earlier input survives.
 */
package com.zj.mpocket.activity.redpacket;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.BindView;

import com.zj.mpocket.R;
import com.zj.mpocket.adapter.HbTypePagerAdapter;
import com.zj.mpocket.base.Base2Activity;
import com.zj.mpocket.model.HBModel;
import com.zj.mpocket.model.PocketSetting;
import com.zj.mpocket.utils.LogUtil;
import com.zj.mpocket.view.indicator.PageIndicatorView;
import com.zj.mpocket.view.indicator.animation.AnimationType;

//Red Pack creation type selection

public class HBCreateTypeActivity extends Base2Activity implements HbTypePagerAdapter.HbTypeClickListener {
    @BindView(R.id.viewpager)
    ViewPager viewpager;
    @BindView(R.id.indicator)
    PageIndicatorView indicator;

    PocketSetting pocketSetting;
    /**
     * Starts empty and is filled as the flow goes on; the name screen's returned model replaces
     * it.
     */
    HBModel hbModel = new HBModel();

    public static Intent createIntent(Context context, PocketSetting pocketSetting){
        Intent intent = new Intent(context, HBCreateTypeActivity.class);
        intent.putExtra("setting", pocketSetting);
        return intent;
    }

    @Override
    protected void initData() {
        findViewById(R.id.rlly_bg).setBackgroundResource(R.drawable.bg_member_hb_type);
        findViewById(R.id.header_right).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This also uses request code 1, so a RESULT_OK from the search screen finishes
                // this screen too.
                startActivityForResult(new Intent(HBCreateTypeActivity.this, HBSearchActivity.class), 1);
            }
        });
        pocketSetting = (PocketSetting) getIntent().getSerializableExtra("setting");
        LogUtil.log(pocketSetting.toString());
        HbTypePagerAdapter adapter = new HbTypePagerAdapter(this);
        adapter.setListener(this);
        viewpager.setAdapter(adapter);
        indicator.setRadius(3);
        indicator.setPadding(5);
        indicator.setAnimationType(AnimationType.THIN_WORM);
        indicator.setInteractiveAnimation(true);
        indicator.setViewPager(viewpager);
        indicator.setSelectedColor(getResources().getColor(R.color.color_eb8c24));
        indicator.setUnselectedColor(0xffffffff);
        // If a share envelope already exists, the pager opens on page 1 instead of the blocked
        // page 0.
        if(!"00".equals(pocketSetting.getCanAddSharePocketCode())){
            viewpager.setCurrentItem(1);
        }
    }

    @Override
    protected int getRightIconResId() {
        return R.drawable.icon_member_hb_type_new;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_hbcreate_type;
    }

    @Override
    protected boolean hasBackButton() {
        return true;
    }

    @Override
    protected int getTitleResId() {
        return R.string.member_hb_create_type;
    }

    @Override
    public void onItemClick(int pos) {
        if(pos == 0 && !"00".equals(pocketSetting.getCanAddSharePocketCode())){
            showToast("已存在分享红包");
            // The page switch waits 1000 ms so the toast is seen before the pager moves to the
            // allowed page.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    viewpager.setCurrentItem(1);
                }
            }, 1000);
            return;
        }
        if(pos == 1 && !"00".equals(pocketSetting.getCanAddReturnPocketCode())){
            showToast("已存在消费返红包");
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    viewpager.setCurrentItem(0);
                }
            }, 1000);
            return;
        }
        // Page 0 gives type 7; page 1 gives 8.
        int activityType = pos == 0 ? 7 : 8;
        hbModel.setActivity_type(activityType);
        hbModel.setPocketSetting(pocketSetting);
        startActivityForResult(HBCreateNameActivity.createIntent(this, hbModel), 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(requestCode == 1){
            if(resultCode == RESULT_OK){
                setResult(RESULT_OK);
                finish();
            }else{
                if(data != null) hbModel = (HBModel)data.getSerializableExtra("model");
            }
        }
    }
}
