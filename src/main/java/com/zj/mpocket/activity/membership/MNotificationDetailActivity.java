/*
 * Shows a detail fragment for the HBModel passed in the "packetModel" intent extra, after setting
 * a gray page background and a header image.
 */
package com.zj.mpocket.activity.membership;

import com.zj.mpocket.R;
import com.zj.mpocket.base.Base2Activity;
import com.zj.mpocket.fragment.memberhb.HBNotificationDetailFragment;
import com.zj.mpocket.model.HBModel;

public class MNotificationDetailActivity extends Base2Activity {

    @Override
    protected boolean hasBackButton() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_red_packet_detail;
    }

    @Override
    protected int getTitleResId() {
        return R.string.vip_manage_detail;
    }

    @Override
    protected int getRightIconResId() {
        return 0;
    }

    @Override
    protected void initData() {
        findViewById(R.id.rlly_bg).setBackgroundColor(getResources().getColor(R.color.ui_base_gray));
        findViewById(R.id.iv_bg).setBackgroundResource(R.drawable.member_hb_bg_new);
        HBModel packetModel = (HBModel) getIntent().getSerializableExtra("packetModel");
        // Without the extra, nothing is added and content_frame stays empty. The fragment is added
        // rather than replaced, and this happens only in initData.
        if (packetModel != null)
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.content_frame, HBNotificationDetailFragment.newInstance(packetModel, false))
                    .commit();
    }
}
