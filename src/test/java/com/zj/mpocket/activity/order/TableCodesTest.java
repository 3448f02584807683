package com.zj.mpocket.activity.order;

import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.zj.mpocket.AppTest;
import com.zj.mpocket.R;
import com.zj.mpocket.utils.SharedPrefsUtil;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class TableCodesTest extends AppTest {

    @Before
    public void signIn() {
        SharedPrefsUtil.putString2(RuntimeEnvironment.getApplication(), "user_info_gd_pu", 0, "merchant_id", "M1001");
    }

    private static OrderTableStateActivity addTables() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderTableStateActivity.class)
                .putExtra("count", "5").putExtra("name", "露台");
        OrderTableStateActivity activity = Robolectric.buildActivity(OrderTableStateActivity.class, intent).setup().get();
        settle();
        return activity;
    }

    /** Draws the grid's cells, which fetch their codes. */
    private static void layOut(GridView grid) {
        grid.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), 0);
        grid.layout(0, 0, 480, grid.getMeasuredHeight());
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void addsABatchOfTablesAndAsksTheListToRefresh() {
        OrderTableStateActivity activity = addTables();
        assertEquals("{\"count\":\"5\",\"merchantId\":\"M1001\",\"prefix\":\"露台\"}",
                server.last("jf/api/dishesSystemTable/tableAdd").params.get("batch"));
        assertEquals("添加成功", text(activity.getWindow().getDecorView(), R.id.tv_status));

        activity.findViewById(R.id.text_sure).performClick();

        List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        assertEquals("action.refresh.table.code.list", sent.get(sent.size() - 1).getAction());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aRefusedBatchOffersToRegenerateAndRefreshesNothing() {
        server.answer("jf/api/dishesSystemTable/tableAdd", "{\"resultCode\":\"01\",\"msg\":\"桌台名称重复\"}");
        OrderTableStateActivity activity = addTables();
        assertEquals("添加失败", text(activity.getWindow().getDecorView(), R.id.tv_status));
        assertEquals("重新生成", text(activity.getWindow().getDecorView(), R.id.text_sure));

        activity.onBackPressed();

        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().isEmpty());
    }

    @Test
    public void showsABatchsCodesAndSavesThemToThePictures() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ImageTableActivity.class)
                .putExtra("batch_id", "7").putExtra("is_download", "1");
        ImageTableActivity activity = Robolectric.buildActivity(ImageTableActivity.class, intent).setup().get();
        settle();
        assertEquals("7", server.last("jf/api/dishesSystemTable/tableList").params.get("batch_id"));
        GridView grid = (GridView) activity.findViewById(R.id.sub_category_grid);
        layOut(grid);
        assertEquals("大厅2", text(grid.getChildAt(1), R.id.table_name));

        settle();
        assertEquals(2, server.requests("jf/api/dishesSystemTable/tableQrcodeDownload").size());

        activity.findViewById(R.id.text_sure).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // While the codes are fetched again, back and confirming wait.
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        activity.findViewById(R.id.text_sure).performClick();
        assertEquals("还有二维码在下载中", ShadowToast.getTextOfLatestToast());
        layOut(grid);
        settle();

        assertEquals("7", server.last("jf/api/dishesSystemTable/tableBatchaUpdateDown").params.get("batch_id"));
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        assertTrue(new File(pictures, "table_71.jpg").isFile());
        assertTrue(new File(pictures, "table_72.jpg").isFile());
    }
}
