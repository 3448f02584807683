/*
 * Checks that StoreManageActivity turns a semicolon-separated permission string into grid cells
 * and routes taps by those codes and by the stored role. The single test builds the screen and
 * clicks cell positions in turn. Because getNextStartedActivity consumes the started intent, each
 * click is checked right after it.
 */
package com.zj.mpocket.activity;

import android.content.Intent;
import android.widget.GridView;

import com.zj.mpocket.AppTest;
import com.zj.mpocket.R;
import com.zj.mpocket.activity.branch.StoreManagementActivity;
import com.zj.mpocket.activity.my.NewStoreInfoActivity;
import com.zj.mpocket.model.MerchantModel;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static com.zj.mpocket.activity.MainScreenTest.assertOpens;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

/**
 * The store-management grid, started as MoreActivity is, with the permission codes (moreMenuInfo)
 * and the merchant (merInfo).
 */
public class StoreManageActivityTest extends AppTest {

    @Test
    public void theGridOpensWhatThePermissionsAllow() {
        // The test requires the same merchant instance back as the merInfo extra of the store-info
        // screen, checked by identity with assertSame.
        MerchantModel merchant = new MerchantModel();
        merchant.setName("示例小店");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), StoreManageActivity.class)
                .putExtra("moreMenuInfo", "M17;M16;M33;M03;").putExtra("merInfo", merchant);
        StoreManageActivity screen = Robolectric.buildActivity(StoreManageActivity.class, intent).setup().get();
        GridView grid = (GridView) screen.findViewById(R.id.common_gridView);
        // Four codes yield five cells, because the QR code entry at position 4 is still listed
        // without its code, only greyed.
        assertEquals(5, grid.getAdapter().getCount());

        shadowOf(grid).performItemClick(0);
        assertOpens(StoreManagementActivity.class, shadowOf(screen).getNextStartedActivity());
        shadowOf(grid).performItemClick(1);
        assertOpens(com.zj.mpocket.activity.permission.PermissionActivityNew.class, shadowOf(screen).getNextStartedActivity());
        shadowOf(grid).performItemClick(3);
        Intent info = shadowOf(screen).getNextStartedActivity();
        assertOpens(NewStoreInfoActivity.class, info);
        assertSame(merchant, info.getSerializableExtra("merInfo"));
        // no M14: the QR code entry is greyed and takes no taps
        shadowOf(grid).performItemClick(4);
        assertNull(shadowOf(screen).getNextStartedActivity());

        // the tools go by role: staff sign in, the owner manages them, others may not
        RuntimeEnvironment.getApplication().getSharedPreferences("user_info_gd_pu", 0).edit().putInt("role", 5).commit();
        shadowOf(grid).performItemClick(2);
        assertOpens(SignInActivity.class, shadowOf(screen).getNextStartedActivity());
        RuntimeEnvironment.getApplication().getSharedPreferences("user_info_gd_pu", 0).edit().putInt("role", 1).commit();
        shadowOf(grid).performItemClick(2);
        assertOpens(JToolsManagerActivity.class, shadowOf(screen).getNextStartedActivity());
        RuntimeEnvironment.getApplication().getSharedPreferences("user_info_gd_pu", 0).edit().putInt("role", 2).commit();
        shadowOf(grid).performItemClick(2);
        assertEquals("暂无权限", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(screen).getNextStartedActivity());
    }
}
