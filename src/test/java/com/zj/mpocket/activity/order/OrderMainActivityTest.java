/*
 * Drives the order manager, whose fragments hold dish management, tables, orders and printing,
 * reached through getFragments() by index. signIn stores the merchant id and opens the manager, so
 * each test starts from the dish page as loaded from the fake server. Actions on a dish row ask
 * for confirmation in a dialog; confirm() checks its question, presses ok and settles, and the
 * recorded request parameters then show what was sent. Row checks depend on the server's answers:
 * dishes 101 and 102 in the first category and a batch 7 in the table list.
 */
package com.zj.mpocket.activity.order;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.zj.mpocket.AppTest;
import com.zj.mpocket.R;
import com.zj.mpocket.model.OrderGoodsContent;
import com.zj.mpocket.utils.SharedPrefsUtil;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class OrderMainActivityTest extends AppTest {
    private OrderMainActivity activity;

    @Before
    public void signIn() {
        SharedPrefsUtil.putString2(RuntimeEnvironment.getApplication(), "user_info_gd_pu", 0, "merchant_id", "M1001");
        activity = Robolectric.buildActivity(OrderMainActivity.class).setup().get();
        settle();
    }

    /**
     * Index 0 is the dish page; the table, order and print pages are read at 1, 2 and 3 after
     * their tabs are clicked, in the order the tests open them.
     */
    private View page(int index) {
        return activity.getSupportFragmentManager().getFragments().get(index).getView();
    }

    /**
     * measure(0, 0) passes UNSPECIFIED specs of size 0; the layout at 480 by 2000 then creates the
     * view holders, without which findViewHolderForAdapterPosition returns null.
     */
    private static View row(View page, int list, int position) {
        RecyclerView recycler = (RecyclerView) page.findViewById(list);
        recycler.measure(0, 0);
        recycler.layout(0, 0, 480, 2000);
        return recycler.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /**
     * Reads the latest dialog, so it must follow the click that opened it; settle() afterwards
     * lets the request sent on ok be answered.
     */
    private static void confirm(String question) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(question, text(dialog.getWindow().getDecorView(), R.id.content));
        dialog.findViewById(R.id.ok).performClick();
        settle();
    }

    @Test
    public void listsTheDishesByCategoryAndSearchesShelvesAndDeletes() {
        View page = page(0);
        // The dish list is requested with the stored merchantId; the left list holds categories
        // and the right list the dishes of the selected one.
        assertEquals("M1001", server.last("jf/api/dishesSystemDishes/dishesList").params.get("merchantId"));
        assertEquals("热菜", text(row(page, R.id.manage_main_list, 0), R.id.classification));
        assertEquals("宫保鸡丁", text(row(page, R.id.manage_content_list, 0), R.id.dishes_name));

        // Clicking the second category replaces the right list with that category's dishes.
        row(page, R.id.manage_main_list, 1).performClick();
        assertEquals("酸梅汤", text(row(page, R.id.manage_content_list, 0), R.id.dishes_name));

        ((EditText) page.findViewById(R.id.et_search)).setText("鱼香");
        page.findViewById(R.id.search).performClick();
        settle();
        // Search sends the typed text as fuzzy_search.
        assertEquals("鱼香", server.last("jf/api/dishesSystemDishes/dishesList").params.get("fuzzy_search"));

        // The first category is selected again before shelving, so dish 101 at row 0 is taken off
        // the shelf with status 1.
        row(page, R.id.manage_main_list, 0).performClick();
        row(page, R.id.manage_content_list, 0).findViewById(R.id.lin_ground).performClick();
        confirm("确定下架该商品？");
        assertEquals("[{\"dishes_status\":\"1\",\"id\":\"101\"}]",
                server.last("jf/api/dishesSystemDishes/dishesShelves").params.get("dishes_info"));

        // Deleting sends a JSON array of ids under dishes_ids, here dish 102 at row 1.
        row(page, R.id.manage_content_list, 1).findViewById(R.id.lin_delete).performClick();
        confirm("确定删除该商品？");
        assertEquals("[\"102\"]", server.last("jf/api/dishesSystemDishes/dishesDel").params.get("dishes_ids"));
    }

    @Test
    public void shelvingASecondDishSendsOnlyThatDish() {
        View page = page(0);
        // After the first dish is taken off, the second is put on with status 0; the last request
        // holds only dish 102, so the earlier change is not sent again.
        row(page, R.id.manage_content_list, 0).findViewById(R.id.lin_ground).performClick();
        confirm("确定下架该商品？");
        row(page, R.id.manage_content_list, 1).findViewById(R.id.lin_ground).performClick();
        confirm("确定上架该商品？");
        assertEquals("[{\"dishes_status\":\"0\",\"id\":\"102\"}]",
                server.last("jf/api/dishesSystemDishes/dishesShelves").params.get("dishes_info"));
    }

    @Test
    public void aRefusedShelvingKeepsTheDishsStatus() {
        // With the refusal code 01 the server's message is toasted and dish 101 keeps its status,
        // so shelving it again still asks to take it off and sends status 1.
        server.answer("jf/api/dishesSystemDishes/dishesShelves", "{\"resultCode\":\"01\",\"msg\":\"操作失败\"}");
        View page = page(0);
        row(page, R.id.manage_content_list, 0).findViewById(R.id.lin_ground).performClick();
        confirm("确定下架该商品？");
        assertEquals("操作失败", ShadowToast.getTextOfLatestToast());
        row(page, R.id.manage_content_list, 0).findViewById(R.id.lin_ground).performClick();
        confirm("确定下架该商品？");
        assertEquals("[{\"dishes_status\":\"1\",\"id\":\"101\"}]",
                server.last("jf/api/dishesSystemDishes/dishesShelves").params.get("dishes_info"));
    }

    @Test
    public void aDishOpensWithItsServerDetail() {
        // Opening a dish asks the server for its detail by dishes_id and passes the answered dish,
        // with its description, to the edit screen.
        row(page(0), R.id.manage_content_list, 1).findViewById(R.id.lin_content).performClick();
        settle();

        assertEquals("102", server.last("jf/api/dishesSystemDishes/dishesDetail").params.get("dishes_id"));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(OrderAddWaresEditActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("下饭菜", ((OrderGoodsContent) next.getSerializableExtra("content")).getDishes_desc());
    }

    @Test
    public void addsTablesWithinTheLimitAndOpensABatch() {
        // The table tab adds the table page, then read as index 1.
        activity.findViewById(R.id.tv_table).performClick();
        settle();
        View page = page(1);
        assertEquals("大厅", text(row(page, R.id.order_table_list, 0), R.id.table_name));

        // The count is limited to 20: 21 is refused with a toast while the dialog stays open for a
        // new value, and 5 starts OrderTableStateActivity with name and count as string extras.
        page.findViewById(R.id.header_right2).performClick();
        Dialog input = ShadowDialog.getLatestDialog();
        ((EditText) input.findViewById(R.id.first_input)).setText("露台");
        ((EditText) input.findViewById(R.id.second_input)).setText("21");
        input.findViewById(R.id.ok).performClick();
        assertEquals("桌台数量不能超过20个", ShadowToast.getTextOfLatestToast());
        ((EditText) input.findViewById(R.id.second_input)).setText("5");
        input.findViewById(R.id.ok).performClick();
        Intent add = shadowOf(activity).getNextStartedActivity();
        assertEquals(OrderTableStateActivity.class.getName(), add.getComponent().getClassName());
        assertEquals("露台", add.getStringExtra("name"));
        assertEquals("5", add.getStringExtra("count"));

        // Clicking a batch row opens it with the batch_id and is_download values from the list
        // answer.
        row(page, R.id.order_table_list, 0).performClick();
        Intent batch = shadowOf(activity).getNextStartedActivity();
        assertEquals("7", batch.getStringExtra("batch_id"));
        assertEquals("1", batch.getStringExtra("is_download"));

        // reset() is called before the broadcast so the batchList request checked afterwards comes
        // from the refresh, which reloads from page 1.
        server.reset();
        activity.sendBroadcast(new Intent("action.refresh.table.code.list"));
        settle();
        assertEquals("1", server.last("jf/api/dishesSystemTable/batchList").params.get("pagenum"));
    }

    @Test
    public void theOrderAndPrintTabsOpenTheMerchantsPages() {
        // The order and print tabs load web pages whose URLs end with the stored merchant id as a
        // query parameter; only that ending is checked.
        activity.findViewById(R.id.tv_order).performClick();
        settle();
        assertTrue(shadowOf((WebView) page(2).findViewById(R.id.content_webview)).getLastLoadedUrl().endsWith("order-list.html?merchantId=M1001"));
        activity.findViewById(R.id.tv_print).performClick();
        assertTrue(shadowOf((WebView) page(3).findViewById(R.id.content_webview)).getLastLoadedUrl().endsWith("print-default.html?merchantId=M1001"));
    }
}
