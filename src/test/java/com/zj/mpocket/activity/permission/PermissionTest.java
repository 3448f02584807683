package com.zj.mpocket.activity.permission;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.zj.mpocket.AppTest;
import com.zj.mpocket.R;
import com.zj.mpocket.model.McerchAccountModel;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PermissionTest extends AppTest {

    /**
     * Writes the token and IDs into the "user_info_gd_pu" preferences before each test. commit()
     * writes synchronously, so the values are there before any screen reads them.
     */
    @Before
    public void signIn() {
        RuntimeEnvironment.getApplication().getSharedPreferences("user_info_gd_pu", 0).edit()
                .putString("token", "token-0001").putString("ids", "1001").putString("merchant_id", "M000001").commit();
    }

    /**
     * The activity needs an explicit component intent here because it is opened from a test, not
     * from another screen.
     */
    private static PermissionActivityNew openStaff() {
        return open(PermissionActivityNew.class, new Intent(RuntimeEnvironment.getApplication(), PermissionActivityNew.class));
    }

    @Test
    public void staffListShowsTheClerksAndOpensOne() {
        PermissionActivityNew staff = openStaff();
        // The newer list loads five clerks per page, starting at page 1. The older list uses ten.
        Map<String, String> sent = server.last("jf/api/mcerchaccount/list").params;
        assertEquals("1", sent.get("pagenum"));
        assertEquals("5", sent.get("pagesize"));
        // After the first page arrives, the latest dialog, the wait dialog, must no longer be
        // showing.
        assertFalse("the wait dialog is closed", ShadowDialog.getLatestDialog().isShowing());
        assertEquals(3, list(staff).getAdapter().getItemCount());
        assertEquals("李收银", rowName(staff, 1));

        // Row 0 is the signed-in account itself; clicking it starts nothing.
        click(rowView(staff, 0));
        assertNull("the signed-in account's own row is not opened", shadowOf(staff).getNextStartedActivity());
        click(rowView(staff, 1));
        // Other rows open the detail for result with request code 2, passing the clerk as "bean"
        // and its row index as "position" so the list can update that row later.
        ShadowActivity.IntentForResult detail = shadowOf(staff).getNextStartedActivityForResult();
        assertEquals(PermissionDetailActivity.class.getName(), detail.intent.getComponent().getClassName());
        assertEquals(2, detail.requestCode);
        assertEquals("1002", ((McerchAccountModel) detail.intent.getSerializableExtra("bean")).getIds());
        assertEquals(1, detail.intent.getIntExtra("position", -1));
    }

    @Test
    public void addingAClerkShowsItsLoginAndListsIt() {
        PermissionActivityNew staff = openStaff();
        // header_right starts the add form for result with request code 1.
        click(staff.findViewById(R.id.header_right));
        ShadowActivity.IntentForResult add = shadowOf(staff).getNextStartedActivityForResult();
        assertEquals(1, add.requestCode);
        PermissionAddActivity form = open(PermissionAddActivity.class, add.intent);
        ((EditText) form.findViewById(R.id.tvName)).setText("赵店员");
        ((EditText) form.findViewById(R.id.tvPhone)).setText("13800000004");
        // Role index 1 on the picker reads 收银员 and is sent as role "3".
        pickRole(form, 1);
        assertEquals("收银员", text(form, R.id.tvRole));
        // Clicking the toggle once turns the refund right on, sent as canRefund "A". When the
        // toggle is left untouched, the form sends "I".
        click(form.findViewById(R.id.checkbox_toggle));
        click(form.findViewById(R.id.tvSubmit));

        Map<String, String> sent = server.last("jf/api/mcerchaccount/addBranch").params;
        assertEquals("赵店员", sent.get("username"));
        assertEquals("13800000004", sent.get("phone"));
        assertEquals("3", sent.get("role"));
        assertEquals("A", sent.get("canRefund"));
        // The success screen shows the new clerk's login and initial password as the server
        // returned them.
        PermissionSuccessActivity shown = open(PermissionSuccessActivity.class, shadowOf(form).getNextStartedActivity());
        assertEquals("添加成功", text(shown, R.id.header_title));
        assertEquals("shop01_04", text(shown, R.id.staff_account));
        assertEquals("306427", text(shown, R.id.staff_password));

        assertTrue(form.isFinishing());
        // The form's result is fed back to the list by hand. The list goes from three rows to
        // four, with the new clerk in row 0.
        shadowOf(staff).receiveResult(add.intent, shadowOf(form).getResultCode(), shadowOf(form).getResultIntent());
        assertEquals(4, list(staff).getAdapter().getItemCount());
        assertEquals("赵店员", rowName(staff, 0));
    }

    @Test
    public void clerkDetailDialsResetsThePasswordAndDeletes() {
        PermissionActivityNew staff = openStaff();
        click(rowView(staff, 1));
        ShadowActivity.IntentForResult opened = shadowOf(staff).getNextStartedActivityForResult();
        PermissionDetailActivity detail = open(PermissionDetailActivity.class, opened.intent);
        assertEquals("李收银", text(detail, R.id.real_name));
        // Clerk 1002 has no refund right, so the detail shows 否.
        assertEquals("否", text(detail, R.id.tv_authorize_refund));

        // Tapping the phone starts a dial intent with a tel: URI; it does not place the call.
        click(detail.findViewById(R.id.real_phone));
        Intent dial = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13800000002", dial.getDataString());

        click(detail.findViewById(R.id.reset_password));
        // Both reset and delete ask in a dialog first, and only the ok button sends the request.
        confirm();
        assertEquals("1002", server.last("jf/api/mcerchaccount/resetPwd").params.get("login_account_id"));
        PermissionSuccessActivity reset = open(PermissionSuccessActivity.class, shadowOf(detail).getNextStartedActivity());
        assertEquals("重置密码成功", text(reset, R.id.header_title));
        assertEquals("582913", text(reset, R.id.staff_password));

        click(detail.findViewById(R.id.header_right));
        confirm();
        assertEquals("1002", server.last("jf/api/mcerchaccount/delete").params.get("login_account_id"));
        assertTrue(detail.isFinishing());
        // Handing the detail's result back removes the deleted row. Three rows become two, and the
        // clerk formerly at index 2 moves to index 1.
        shadowOf(staff).receiveResult(opened.intent, shadowOf(detail).getResultCode(), shadowOf(detail).getResultIntent());
        assertEquals(2, list(staff).getAdapter().getItemCount());
        assertEquals("张收银", rowName(staff, 1));
    }

    @Test
    public void editingAClerkUpdatesTheDetailAndTheList() {
        PermissionActivityNew staff = openStaff();
        click(rowView(staff, 1));
        ShadowActivity.IntentForResult opened = shadowOf(staff).getNextStartedActivityForResult();
        PermissionDetailActivity detail = open(PermissionDetailActivity.class, opened.intent);
        click(detail.findViewById(R.id.revise_butten));
        ShadowActivity.IntentForResult edit = shadowOf(detail).getNextStartedActivityForResult();
        // The detail starts the edit form with request code 0, separate from the list's codes 1
        // and 2.
        assertEquals(0, edit.requestCode);
        PermissionReviseActivity form = open(PermissionReviseActivity.class, edit.intent);
        assertEquals("13800000002", text(form, R.id.tvPhone));
        // Role index 0 reads 店长 and is sent as role "2".
        pickRole(form, 0);
        click(form.findViewById(R.id.checkbox_toggle));
        click(form.findViewById(R.id.tvSubmit));

        Map<String, String> sent = server.last("jf/api/mcerchaccount/editBranch").params;
        assertEquals("1002", sent.get("branchId"));
        assertEquals("李收银", sent.get("username"));
        assertEquals("2", sent.get("role"));
        assertEquals("A", sent.get("canRefund"));
        assertTrue(form.isFinishing());
        // The edit form's result updates the detail first, and the detail's result then updates
        // the same row in the list, so both hops are replayed in that order.
        shadowOf(detail).receiveResult(edit.intent, shadowOf(form).getResultCode(), shadowOf(form).getResultIntent());
        assertEquals("店长", text(detail, R.id.real_js));
        assertEquals("是", text(detail, R.id.tv_authorize_refund));
        shadowOf(staff).receiveResult(opened.intent, shadowOf(detail).getResultCode(), shadowOf(detail).getResultIntent());
        assertEquals("店长", ((TextView) rowView(staff, 1).findViewById(R.id.role_text)).getText().toString());
    }

    @Test
    public void olderListResetsAPasswordAndDeletesFromTheRowMenu() {
        // The older list screen takes ten rows per page, and each row opens a menu dialog instead
        // of a detail screen.
        PermissionActivity accounts = open(PermissionActivity.class, new Intent(RuntimeEnvironment.getApplication(), PermissionActivity.class));
        assertEquals("10", server.last("jf/api/mcerchaccount/list").params.get("pagesize"));
        click(rowView(accounts, 1));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
        settle();
        assertEquals("1002", server.last("jf/api/mcerchaccount/resetPwd").params.get("login_account_id"));
        Intent success = shadowOf(accounts).getNextStartedActivity();
        assertEquals(PermissionSuccessActivity.class.getName(), success.getComponent().getClassName());
        // The success screen is told it shows a reset by the type extra 0.
        assertEquals(0, success.getIntExtra("type", -1));

        click(rowView(accounts, 2));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);
        ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick();
        settle();
        assertEquals("1003", server.last("jf/api/mcerchaccount/delete").params.get("login_account_id"));
        // Three rows become two after the delete of clerk 1003.
        assertEquals(2, list(accounts).getAdapter().getItemCount());
    }

    @Test
    public void listAsksForTheNextPageWhileThereAreMore() {
        // The answer keeps totalPage 2 for every call, so page 1 holds one clerk and more remain.
        server.answer("jf/api/mcerchaccount/list", "{\"resultCode\":\"00\",\"msg\":\"\",\"totalPage\":\"2\",\"merList\":[{\"ids\":\"1002\",\"username\":\"李收银\"}]}");
        PermissionActivityNew staff = openStaff();
        // list() measures and lays out the recycler before settle(). The test expects this to lead
        // to exactly one more call, for pagenum 2, after which the list holds two rows.
        list(staff);
        settle();
        assertEquals(2, server.requests("jf/api/mcerchaccount/list").size());
        assertEquals("2", server.last("jf/api/mcerchaccount/list").params.get("pagenum"));
        assertEquals(2, list(staff).getAdapter().getItemCount());
    }

    @Test
    public void listClosesOnARefusal() {
        // A refused first page shows the server's msg and closes the list screen.
        server.answer("jf/api/mcerchaccount/list", "{\"resultCode\":\"99\",\"msg\":\"登录已过期\"}");
        PermissionActivityNew staff = openStaff();
        assertEquals("登录已过期", ShadowToast.getTextOfLatestToast());
        assertTrue(staff.isFinishing());
    }

    @Test
    public void addFormChecksItsFieldsAndKeepsThemWhenRefused() {
        PermissionAddActivity form = open(PermissionAddActivity.class, new Intent(RuntimeEnvironment.getApplication(), PermissionAddActivity.class));
        // An empty form stops at the completeness check; a ten-digit phone stops at the phone
        // check. Neither reaches addBranch.
        click(form.findViewById(R.id.tvSubmit));
        assertEquals("请填写完整资料", ShadowToast.getTextOfLatestToast());
        ((EditText) form.findViewById(R.id.tvName)).setText("赵店员");
        ((EditText) form.findViewById(R.id.tvPhone)).setText("1380000000");
        pickRole(form, 0);
        click(form.findViewById(R.id.tvSubmit));
        assertEquals("手机号码填写错误", ShadowToast.getTextOfLatestToast());
        assertNull(server.last("jf/api/mcerchaccount/addBranch"));

        // With the server refusing, the form keeps its fields, stays open and starts nothing.
        // canRefund is "I" because the toggle was never clicked.
        server.answer("jf/api/mcerchaccount/addBranch", "{\"resultCode\":\"01\",\"msg\":\"手机号已存在\"}");
        ((EditText) form.findViewById(R.id.tvPhone)).setText("13800000001");
        click(form.findViewById(R.id.tvSubmit));
        assertEquals("I", server.last("jf/api/mcerchaccount/addBranch").params.get("canRefund"));
        assertEquals("手机号已存在", ShadowToast.getTextOfLatestToast());
        assertFalse(form.isFinishing());
        assertNull(shadowOf(form).getNextStartedActivity());
    }

    /**
     * setup() runs the activity through create, start and resume. settle() then lets the first
     * requests and their replies finish before the test reads the screen.
     */
    private static <T extends Activity> T open(Class<T> screen, Intent intent) {
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        settle();
        return activity;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Robolectric does no layout on its own, so the list is measured and laid out at a fixed 480
     * by 800. Without this, findViewHolderForAdapterPosition finds no holders and returns null.
     */
    private static RecyclerView list(Activity activity) {
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.rvList);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        return list;
    }

    /**
     * Only positions laid out in that 800-pixel height have a holder; any other position gives a
     * NullPointerException here.
     */
    private static View rowView(Activity activity, int position) {
        return list(activity).findViewHolderForAdapterPosition(position).itemView;
    }

    private static String rowName(Activity activity, int position) {
        return ((TextView) rowView(activity, position).findViewById(R.id.name_text)).getText().toString();
    }

    private static void click(View view) {
        view.performClick();
        settle();
    }

    /**
     * Clicks ok on the latest dialog, which must be one of the app's own confirm dialogs with an
     * R.id.ok view.
     */
    private static void confirm() {
        ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
        settle();
    }

    /** Picks the role at this index in the form's role picker. */
    private static void pickRole(Activity form, int index) {
        // Tapping tvRole opens the role picker as a popup window, which is found through the
        // application shadow, not through the form.
        click(form.findViewById(R.id.tvRole));
        View picker = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ((NumberPicker) picker.findViewById(R.id.wheel)).setValue(index);
        // The value is taken only when confirm is clicked. setValue alone leaves tvRole unchanged.
        picker.findViewById(R.id.confirm).performClick();
    }
}
