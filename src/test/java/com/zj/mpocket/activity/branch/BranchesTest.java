/*
 * Covers the branch-store screens: the store-management list with daily totals, paging, a date
 * picker and a more popup, branch search, and a branch's detail with dialing, income and
 * unbinding. It also covers applying to join a head store, the merchant's own applications, and
 * reviewing a branch's request. Each test opens one screen with open(), which builds it under
 * Robolectric and settles its first requests. It then acts through click() and confirm() and
 * checks the form parameters recorded for a path through sent(), along with views and toasts.
 * Replies that differ from the defaults are set with server.answer before the screen requesting
 * them opens.
 */
package com.zj.mpocket.activity.branch;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zj.mpocket.AppTest;
import com.zj.mpocket.R;
import com.zj.mpocket.activity.SearchMerchantActivity;
import com.zj.mpocket.activity.income.IncomeListActivity;
import com.zj.mpocket.model.BranchIncomeModel;
import com.zj.mpocket.utils.SharedPrefsUtil;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class BranchesTest extends AppTest {

    /**
     * The merchant id stored here, M000001, is also the merchant_branch_ids of the head-store rows
     * and of the head-store detail in these tests.
     */
    @Before
    public void signIn() {
        setting("token", "T0001");
        setting("ids", "L0001");
        setting("merchant_id", "M000001");
    }

    static void setting(String key, String value) {
        SharedPrefsUtil.putString2(RuntimeEnvironment.getApplication(), "user_info_gd_pu", 0, key, value);
    }

    /**
     * Generic over the activity class, so each test gets the concrete screen type back. setup()
     * already issues the screen's first requests, and settle() runs before returning.
     */
    static <T extends Activity> T open(Class<T> screen, Intent intent) {
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        settle();
        return activity;
    }

    /**
     * Unlike ToolsTest.text, this looks the id up in the whole activity rather than in one row
     * view.
     */
    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        settle();
    }

    /**
     * Reads form parameters rather than a JSON body, and only from the newest request to the path,
     * so a check made after several requests sees the last one.
     */
    static Map<String, String> sent(String path) {
        return server.last(path).params;
    }

    /** Row n as the list shows it. */
    static View row(RecyclerView list, int n) {
        // Unlike ToolsTest.row, no measure or layout is forced. These lists are checked by child
        // count after settling, and getChildAt returns only attached rows.
        return list.getChildAt(n);
    }

    /** Presses the OK button of the two-button dialog that is showing. */
    static void confirm() {
        ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
        settle();
    }

    /** Started from the home grid's M104 (or the store grid's M17) with no extras. */
    @Test
    public void storeManagementShowsTheDaysTotalsAndBranchesAndReloadsForAPickedDate() throws Exception {
        StoreManagementActivity activity = open(StoreManagementActivity.class, new Intent());
        // Today's date is computed from the device clock in yyyyMMdd form, so the test pins no
        // day. Both the totals request and the branch-list request must carry it as settle_date.
        String today = new SimpleDateFormat("yyyyMMdd").format(new Date());
        assertEquals(today, sent("jf/api/merchantbranch/sumSettleList").get("settle_date"));
        assertEquals(today, sent("jf/api/merchantbranch/settleList").get("settle_date"));
        // The totals show the amount with a yuan sign, then the order count and the number of
        // branches.
        assertEquals("￥3280.50", text(activity, R.id.tv_money));
        assertEquals("46", text(activity, R.id.tv_num));
        assertEquals("3", text(activity, R.id.tv_branch_num));
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.storeManaList);
        assertEquals(3, list.getChildCount());
        View head = row(list, 0);
        assertEquals("口袋小店总店", ((TextView) head.findViewById(R.id.tv_store_name)).getText().toString());
        // The first row is the head store, and only it shows the head marker.
        assertEquals(View.VISIBLE, head.findViewById(R.id.iv_head_store).getVisibility());
        assertEquals(View.GONE, row(list, 1).findViewById(R.id.iv_head_store).getVisibility());

        click(activity, R.id.tv_calendar);
        Calendar day = Calendar.getInstance();
        day.set(2024, Calendar.MARCH, 15);
        // The date is set on the picker object held by the activity instead of being scrolled to.
        activity.datePicker.setTime(day.getTime());
        // The accept control is found by position: the content view's first child is the bar, and
        // that bar's second child is the button. A change to the picker layout therefore breaks
        // this step.
        ViewGroup bar = (ViewGroup) ((ViewGroup) activity.datePicker.getContentView()).getChildAt(0);
        bar.getChildAt(1).performClick();
        settle();
        // Accepting shows the date as yyyy-MM-dd, requests the list again with the yyyyMMdd form,
        // and restarts paging at page 1.
        assertEquals("2024-03-15", text(activity, R.id.tv_calendar));
        assertEquals("20240315", sent("jf/api/merchantbranch/settleList").get("settle_date"));
        assertEquals("1", sent("jf/api/merchantbranch/settleList").get("pagenum"));

        // A row tap starts BranchDetailActivity for a result, passing the row's model as a
        // serializable extra; row 1 carries ids R0002.
        row(list, 1).findViewById(R.id.rl_item).performClick();
        Intent detail = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(BranchDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("R0002", ((BranchIncomeModel) detail.getSerializableExtra("BranchIncomeModel")).getIds());
    }

    @Test
    public void theMorePopupOpensBindingAndMyHeadStores() {
        StoreManagementActivity activity = open(StoreManagementActivity.class, new Intent());
        // header_right3 opens the popup held in the activity's morePopup field. Each entry starts
        // its screen and dismisses the popup, so the popup is opened again before the second entry
        // is pressed.
        click(activity, R.id.header_right3);
        PopupWindow popup = activity.morePopup;
        assertTrue(popup.isShowing());
        popup.getContentView().findViewById(R.id.tv_bind).performClick();
        assertEquals(SearchAndBindStoreActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertFalse(popup.isShowing());
        settle();
        click(activity, R.id.header_right3);
        popup.getContentView().findViewById(R.id.tv_bind_store).performClick();
        assertEquals(MyBindHeadStoreActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    /** Only the head store itself answered: the empty state shows; nothing at all hides the search. */
    @Test
    public void withoutBranchesTheEmptyStateShows() {
        server.answer("jf/api/merchantbranch/settleList", "{\"resultCode\":\"00\",\"msg\":\"成功\",\"totalPage\":\"1\","
                + "\"merList\":[{\"ids\":\"R0001\",\"merchant_branch_ids\":\"M000001\",\"name\":\"口袋小店总店\"}]}");
        StoreManagementActivity activity = open(StoreManagementActivity.class, new Intent());
        assertEquals(View.GONE, activity.findViewById(R.id.rl).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rl_white_header).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.layout_no_data).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.white_header_right2).getVisibility());

        server.answer("jf/api/merchantbranch/settleList", "{\"resultCode\":\"00\",\"msg\":\"成功\",\"totalPage\":\"1\",\"merList\":[]}");
        // onRefresh is called directly and settled, so the empty reply replaces the rows and the
        // search icon goes away.
        activity.onRefresh();
        settle();
        assertEquals(View.GONE, activity.findViewById(R.id.white_header_right2).getVisibility());
        assertEquals(0, ((RecyclerView) activity.findViewById(R.id.storeManaList)).getAdapter().getItemCount());
    }

    /** Pages follow totalPage: the second page is appended and then no more is asked for. */
    @Test
    public void aSecondPageIsAppended() {
        // totalPage 2 on the first page sets hasMore. The reply for page 2 is installed before
        // onLoadMore, so the row that gets appended is R0003.
        server.answer("jf/api/merchantbranch/settleList", "{\"resultCode\":\"00\",\"msg\":\"成功\",\"totalPage\":\"2\","
                + "\"merList\":[{\"ids\":\"R0001\",\"merchant_branch_ids\":\"M000001\",\"name\":\"总店\"},"
                + "{\"ids\":\"R0002\",\"merchant_branch_ids\":\"M000002\",\"name\":\"东街店\"}]}");
        StoreManagementActivity activity = open(StoreManagementActivity.class, new Intent());
        assertTrue(activity.hasMore);
        server.answer("jf/api/merchantbranch/settleList", "{\"resultCode\":\"00\",\"msg\":\"成功\",\"totalPage\":\"2\","
                + "\"merList\":[{\"ids\":\"R0003\",\"merchant_branch_ids\":\"M000003\",\"name\":\"西街店\"}]}");
        activity.onLoadMore();
        // The main looper is advanced by a second before settling, so work the list posts with a
        // delay of up to a second has run before the request is checked.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        settle();
        // Page 2 is requested and its row is appended to the two already shown, making three.
        // Having reached page 2 of 2, hasMore turns false.
        assertEquals("2", sent("jf/api/merchantbranch/settleList").get("pagenum"));
        assertEquals(3, ((RecyclerView) activity.findViewById(R.id.storeManaList)).getChildCount());
        assertFalse(activity.hasMore);
    }

    /** Opened from the list's search icon with the list's settle date. */
    @Test
    public void searchingBranchesListsTheMatchesAndOpensOne() {
        // The settle date from the intent goes with each search. rl_not_edit switches to the
        // editable field, and tv_cancel sends the search with the typed name.
        SearchStoreActivity activity = open(SearchStoreActivity.class, new Intent().putExtra("settle_date", "20240315"));
        click(activity, R.id.rl_not_edit);
        ((TextView) activity.findViewById(R.id.et_search)).setText("东街");
        click(activity, R.id.tv_cancel);
        assertEquals("东街", sent("jf/api/merchantbranch/selectBranch").get("name"));
        assertEquals("20240315", sent("jf/api/merchantbranch/selectBranch").get("settle_date"));
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.searchStoreList);
        assertEquals(1, list.getChildCount());
        assertEquals(View.GONE, activity.findViewById(R.id.no_data).getVisibility());

        row(list, 0).findViewById(R.id.rl_item).performClick();
        Intent detail = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals("口袋小店东街店", ((BranchIncomeModel) detail.getSerializableExtra("BranchIncomeModel")).getName());

        // Returning RESULT_OK from the detail repeats the search with the same name, so an unbound
        // branch leaves the results. The empty reply installed first gives zero rows.
        server.answer("jf/api/merchantbranch/selectBranch", "{\"resultCode\":\"00\",\"msg\":\"成功\",\"totalPage\":\"0\",\"merList\":[]}");
        shadowOf(activity).receiveResult(detail, Activity.RESULT_OK, null);
        settle();
        assertEquals("东街", sent("jf/api/merchantbranch/selectBranch").get("name"));
        assertEquals(0, list.getChildCount());
    }

    @Test
    public void aSearchWithoutMatchesSaysSo() {
        // The screen searches as soon as it opens, so the empty reply is set beforehand, and the
        // no_data text shows without any typing.
        server.answer("jf/api/merchantbranch/selectBranch", "{\"resultCode\":\"00\",\"msg\":\"成功\",\"totalPage\":\"0\",\"merList\":[]}");
        SearchStoreActivity activity = open(SearchStoreActivity.class, new Intent().putExtra("settle_date", "20240315"));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.no_data).getVisibility());
        assertEquals("没有找到相关门店", text(activity, R.id.no_data));
    }

    /**
     * Builds the model a list row would pass to the detail screen. Only ids and
     * merchant_branch_ids vary between the tests that use it.
     */
    static BranchIncomeModel branch(String ids, String merchantBranchIds) {
        BranchIncomeModel branch = new BranchIncomeModel();
        branch.setIds(ids);
        branch.setMerchant_branch_ids(merchantBranchIds);
        branch.setName("口袋小店东街店");
        branch.setAddr("东街8号");
        branch.setContacts("李四");
        branch.setTellphone("13900139000");
        return branch;
    }

    /** Opened from a list row for request 1. */
    @Test
    public void aBranchsDetailDialsShowsItsIncomeAndUnbinds() {
        BranchDetailActivity activity = open(BranchDetailActivity.class,
                new Intent().putExtra("BranchIncomeModel", branch("R0002", "M000002")));
        assertEquals("口袋小店东街店", text(activity, R.id.tv_store_name));
        assertEquals("李四", text(activity, R.id.tv_owner));

        // The call row starts ACTION_DIAL with a tel: URI built from the tellphone field.
        click(activity, R.id.rl_call);
        Intent dial = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13900139000", dial.getDataString());

        // The income screen gets the branch's merchant_branch_ids rather than its ids, and isShow
        // as the string false.
        click(activity, R.id.tv_income_detail);
        Intent income = shadowOf(activity).getNextStartedActivity();
        assertEquals(IncomeListActivity.class.getName(), income.getComponent().getClassName());
        assertEquals("M000002", income.getStringExtra("merchant_branch_id"));
        assertEquals("false", income.getStringExtra("isShow"));

        // After confirmation, unbinding sends the branch's ids as branch_ids. Success toasts, sets
        // RESULT_OK (the result on which the search screen searches again) and finishes.
        click(activity, R.id.tv_cancel_bind);
        confirm();
        assertEquals("R0002", sent("jf/api/merchantbranch/delete").get("branch_ids"));
        assertEquals("解除成功", ShadowToast.getTextOfLatestToast());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void theHeadStoreCannotBeUnboundAndARefusedUnbindStays() {
        BranchDetailActivity head = open(BranchDetailActivity.class,
                new Intent().putExtra("BranchIncomeModel", branch("R0001", "M000001")));
        // For the head store's merchant id the detail uses a different name label and offers no
        // unbind button.
        assertEquals("店铺名称", text(head, R.id.tv_name));
        assertEquals(View.GONE, head.findViewById(R.id.tv_cancel_bind).getVisibility());

        // A non-00 delete reply has its msg toasted and leaves the detail open.
        server.answer("jf/api/merchantbranch/delete", "{\"resultCode\":\"01\",\"msg\":\"该分店有未结算的交易\"}");
        BranchDetailActivity activity = open(BranchDetailActivity.class,
                new Intent().putExtra("BranchIncomeModel", branch("R0002", "M000002")));
        click(activity, R.id.tv_cancel_bind);
        confirm();
        assertEquals("该分店有未结算的交易", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
    }

    /** Opened from the popup's "bind a head store". */
    @Test
    public void applyingToJoinAHeadStoreSendsTheApplication() {
        SearchAndBindStoreActivity activity = open(SearchAndBindStoreActivity.class, new Intent());
        // The head-store search runs on open with an empty key and lists the two stores of the
        // default reply.
        assertEquals("", sent("jf/api/merchant/searchMerchant").get("key"));
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.searchStoreList);
        assertEquals(2, list.getChildCount());
        View first = row(list, 0);
        assertEquals("赵*", ((TextView) first.findViewById(R.id.tv_owner)).getText().toString());
        assertEquals("城南口袋总店", ((TextView) first.findViewById(R.id.tv_store_name)).getText().toString());

        // Tapping a row asks for confirmation, then applies with that store's ids as
        // head_merchant_ids.
        first.performClick();
        confirm();
        assertEquals("M000100", sent("jf/api/merchantbranch/apply").get("head_merchant_ids"));
        assertEquals("您的申请已提交，请耐心等待总店审核", ShadowToast.getTextOfLatestToast());
    }

    /** A store without a contact name is listed with an empty owner. */
    @Test
    public void aStoreWithoutAContactNameIsListed() {
        server.answer("jf/api/merchant/searchMerchant", "{\"resultCode\":\"00\",\"msg\":\"成功\",\"totalPage\":\"1\",\"mcList\":["
                + "{\"ids\":\"M000300\",\"name\":\"城东口袋总店\",\"addr\":\"东大街300号\",\"contacts\":\"\",\"tellphone\":\"13400134000\"}]}");
        SearchAndBindStoreActivity activity = open(SearchAndBindStoreActivity.class, new Intent());
        View first = row((RecyclerView) activity.findViewById(R.id.searchStoreList), 0);
        assertEquals("城东口袋总店", ((TextView) first.findViewById(R.id.tv_store_name)).getText().toString());
        assertEquals("", ((TextView) first.findViewById(R.id.tv_owner)).getText().toString());
    }

    /** A refused application tells the server's reason. */
    @Test
    public void aRefusedApplicationIsTold() {
        server.answer("jf/api/merchantbranch/apply", "{\"resultCode\":\"01\",\"msg\":\"已申请过该总店\"}");
        SearchAndBindStoreActivity activity = open(SearchAndBindStoreActivity.class, new Intent());
        // Row 1 is the default reply's second store, M000200; the refusal's msg is toasted.
        row((RecyclerView) activity.findViewById(R.id.searchStoreList), 1).performClick();
        confirm();
        assertEquals("M000200", sent("jf/api/merchantbranch/apply").get("head_merchant_ids"));
        assertEquals("已申请过该总店", ShadowToast.getTextOfLatestToast());
    }

    /** The older search screen: a blank keyword is refused, a match is applied to after confirming. */
    @Test
    public void theOlderSearchAppliesToAHeadStore() {
        SearchMerchantActivity activity = open(SearchMerchantActivity.class, new Intent());
        // This screen hides the shared header block. A blank keyword is refused with a toast
        // before any request, so searchMerchant has no requests at all.
        assertEquals(View.GONE, activity.findViewById(R.id.lly_all_header).getVisibility());
        click(activity, R.id.btSearch);
        assertEquals("搜索关键字不能为空", ShadowToast.getTextOfLatestToast());
        assertTrue(server.requests("jf/api/merchant/searchMerchant").isEmpty());

        ((EditText) activity.findViewById(R.id.etSearch)).setText("口袋");
        click(activity, R.id.btSearch);
        assertEquals("口袋", sent("jf/api/merchant/searchMerchant").get("key"));
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.rvList);
        assertEquals(2, list.getChildCount());
        View second = row(list, 1);
        assertEquals("城北口袋总店", ((TextView) second.findViewById(R.id.tv_store_name)).getText().toString());
        second.performClick();
        // This screen confirms through a standard AlertDialog whose message names the store, so
        // its positive button is pressed instead of using confirm(). Success toasts and sets
        // RESULT_OK.
        android.app.AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("确定申请绑定城北口袋总店？", shadowOf(dialog).getMessage().toString());
        dialog.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        assertEquals("M000200", sent("jf/api/merchantbranch/apply").get("head_merchant_ids"));
        assertEquals("申请成功", ShadowToast.getTextOfLatestToast());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }

    @Test
    public void aRepeatedSearchThatFindsNothingLeavesNoOldRows() {
        SearchMerchantActivity activity = open(SearchMerchantActivity.class, new Intent());
        ((EditText) activity.findViewById(R.id.etSearch)).setText("口袋");
        click(activity, R.id.btSearch);
        // The second search's non-00 reply must clear the rows left by the first search.
        server.answer("jf/api/merchant/searchMerchant", "{\"resultCode\":\"01\",\"msg\":\"无相关的店铺\"}");
        click(activity, R.id.btSearch);
        assertEquals(0, ((RecyclerView) activity.findViewById(R.id.rvList)).getChildCount());
    }

    /** Opened from the popup's "my head stores". */
    @Test
    public void myApplicationsCanBeCancelledWhileUnderReview() {
        MyBindHeadStoreActivity activity = open(MyBindHeadStoreActivity.class, new Intent());
        // The merchant's own applications are listed with type 2. A row under review offers
        // cancelling, while an approved row shows its approved status.
        assertEquals("2", sent("jf/api/merchantbranch/list").get("type"));
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.myBindStoreList);
        assertEquals(2, list.getChildCount());
        assertEquals("取消申请", ((TextView) row(list, 0).findViewById(R.id.bind_status)).getText().toString());
        assertEquals("审核通过", ((TextView) row(list, 1).findViewById(R.id.bind_status)).getText().toString());

        // Tapping the approved row opens no dialog: the latest dialog is still the same object as
        // before the tap.
        Dialog before = ShadowDialog.getLatestDialog();
        row(list, 1).performClick();
        assertTrue(before == ShadowDialog.getLatestDialog());

        // Cancelling the pending row sends its ids as branch_ids to the cancle path and removes
        // that row, leaving the approved store first.
        row(list, 0).performClick();
        confirm();
        assertEquals("B0001", sent("jf/api/merchantbranch/cancle").get("branch_ids"));
        assertEquals("取消成功", ShadowToast.getTextOfLatestToast());
        assertEquals(1, list.getChildCount());
        assertEquals("城北总店", ((TextView) row(list, 0).findViewById(R.id.tv_store_name)).getText().toString());
    }

    /** Opened from a push of type 3, as JPushReceiver builds it. */
    @Test
    public void aBranchsRequestIsReviewedFromItsPush() {
        // Ids is sent as relationship_ids. newTask true changes the back button: it then starts
        // MerchantManageActivity, while without it back starts nothing, as the last test shows.
        BranchBindDetailActivity activity = open(BranchBindDetailActivity.class,
                new Intent().putExtra("Ids", "B0009").putExtra("newTask", true));
        assertEquals("B0009", sent("jf/api/merchantbranch/getBranchInfo").get("relationship_ids"));
        assertEquals("分店绑定申请", text(activity, R.id.tv_status_detail));
        assertEquals("口袋小店南街店", text(activity, R.id.tv_store_name));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_apply_able).getVisibility());

        // Agreeing sends status 0 with the same id as branch_ids. After success the status text is
        // updated and the action row becomes INVISIBLE rather than GONE.
        click(activity, R.id.tv_agree);
        confirm();
        assertEquals("0", sent("jf/api/merchantbranch/review").get("status"));
        assertEquals("B0009", sent("jf/api/merchantbranch/review").get("branch_ids"));
        assertEquals("已同意申请", text(activity, R.id.tv_status_detail));
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.ll_apply_able).getVisibility());

        click(activity, R.id.header_left);
        assertEquals("com.zj.mpocket.activity.MerchantManageActivity",
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    /** Opened from a message in the list (no newTask): refusing sends status 3. */
    @Test
    public void refusingARequestSendsStatus3AndDecidedOnesOfferNothing() {
        BranchBindDetailActivity activity = open(BranchBindDetailActivity.class, new Intent().putExtra("Ids", "B0009"));
        // Refusing sends status 3 and updates the status text the same way.
        click(activity, R.id.tv_refuse);
        confirm();
        assertEquals("3", sent("jf/api/merchantbranch/review").get("status"));
        assertEquals("已拒绝申请", text(activity, R.id.tv_status_detail));

        // A loaded status of 4 shows the cancelled text and no action row, and since newTask is
        // absent, back starts no screen.
        server.answer("jf/api/merchantbranch/getBranchInfo", "{\"resultCode\":\"00\",\"msg\":\"成功\","
                + "\"merchantBranch\":{\"name\":\"口袋小店南街店\",\"status\":4}}");
        activity = open(BranchBindDetailActivity.class, new Intent().putExtra("Ids", "B0009"));
        assertEquals("已取消申请", text(activity, R.id.tv_status_detail));
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.ll_apply_able).getVisibility());
        click(activity, R.id.header_left);
        assertTrue(shadowOf(activity).getNextStartedActivity() == null);
    }
}
