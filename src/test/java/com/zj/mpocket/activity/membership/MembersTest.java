/*
 * Robolectric tests for the member management screen and the notification quota screen, run
 * against canned answers keyed by API path. Each test writes the sign-in values to shared
 * preferences first. Screens open with setup() followed by settle(), and each click that sends a
 * request is followed by settle() before the last request's parameters are read. The list tests
 * follow the sort and page parameters across requests. The quota tests read the ring view's
 * private percents array through reflection.
 */
package com.zj.mpocket.activity.membership;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.zj.mpocket.AppTest;
import com.zj.mpocket.R;
import com.zj.mpocket.utils.SharedPrefsUtil;
import com.zj.mpocket.view.LoadMoreRecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.Map;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Members (menu code M102) and the monthly notification quota. */
public class MembersTest extends AppTest {

    /**
     * Paths under which the test server records requests and serves canned answers.
     */
    static final String INFO = "jf/api/merchantOpen/info";
    static final String USERS = "jf/api/merchantUser/list";

    @Before
    public void signIn() {
        String[][] prefs = {{"token", "token-0001"}, {"ids", "1001"}, {"merchant_id", "M000001"}};
        for (String[] pref : prefs) {
            SharedPrefsUtil.putString2(RuntimeEnvironment.getApplication(), "user_info_gd_pu", 0, pref[0], pref[1]);
        }
    }

    /**
     * Takes a View rather than an Activity so the same helper reads both list rows and the decor
     * view.
     */
    static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    static MemberManageActivity openMembers() {
        // The home grid starts it for M102 with no extras.
        MemberManageActivity activity = Robolectric.buildActivity(MemberManageActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MemberManageActivity.class)).setup().get();
        settle();
        return activity;
    }

    /**
     * Lays the list out at 480 by 2000 so holders exist, then reads the text of one view in the
     * row at position.
     */
    static String row(RecyclerView list, int position, int id) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 2000);
        return text(list.findViewHolderForAdapterPosition(position).itemView, id);
    }

    @Test
    public void theMemberListShowsTheTotalsAndTheMembersByLastVisit() {
        MemberManageActivity members = openMembers();
        assertEquals("会员管理", text(members.getWindow().getDecorView(), R.id.header_title));
        assertEquals("128", text(members.getWindow().getDecorView(), R.id.tv_meber_size_left));
        assertEquals("3", text(members.getWindow().getDecorView(), R.id.tv_meber_size_rigth));
        Map<String, String> sent = server.last(USERS).params;
        // The first load sorts by last visit, newest first, asking for page 1 with 10 per page.
        assertEquals("last_time", sent.get("orderby"));
        assertEquals("desc", sent.get("sorts"));
        assertEquals("1", sent.get("pagenum"));
        assertEquals("10", sent.get("pagesize"));
        RecyclerView list = (RecyclerView) members.findViewById(R.id.rv_meber);
        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals("王小明", row(list, 0, R.id.tv_meber_store));
        // Each row shows its date with dots, its visit count, and its spending with two decimals.
        assertEquals("2024.03.05", row(list, 0, R.id.tv_meber_time));
        assertEquals("到店12次", row(list, 0, R.id.tv_meber_count));
        assertEquals("消费860.50元", row(list, 0, R.id.tv_meber_consume));
    }

    @Test
    public void aHeaderSortsByItsColumnAndASecondTapReversesIt() {
        MemberManageActivity members = openMembers();
        // Tapping the column already sorted flips desc to asc. Tapping another column starts it at
        // desc and clears the first column's arrows.
        members.findViewById(R.id.lly_1).performClick();
        settle();
        assertEquals("last_time", server.last(USERS).params.get("orderby"));
        assertEquals("asc", server.last(USERS).params.get("sorts"));
        members.findViewById(R.id.lly_2).performClick();
        settle();
        assertEquals("to_store_num", server.last(USERS).params.get("orderby"));
        assertEquals("desc", server.last(USERS).params.get("sorts"));
        assertFalse(members.findViewById(R.id.iv_down_1).isSelected() || members.findViewById(R.id.iv_up_1).isSelected());
        members.findViewById(R.id.lly_3).performClick();
        settle();
        assertEquals("total_amount", server.last(USERS).params.get("orderby"));
        // The first page of a new sort replaces the list.
        assertEquals(3, ((RecyclerView) members.findViewById(R.id.rv_meber)).getAdapter().getItemCount());
    }

    @Test
    public void reachingTheEndLoadsTheNextPageInTheSameOrderUntilTheLastPage() {
        MemberManageActivity members = openMembers();
        LoadMoreRecyclerView list = (LoadMoreRecyclerView) members.findViewById(R.id.rv_meber);
        // Forces a layout so the list has children before the scroll callback is called directly.
        row(list, 0, R.id.tv_meber_store);
        // A downward scroll at the end asks for the next page. Idling 600 ms runs work the scroll
        // posts with a delay, and settle() applies the answer, so page 2 is appended (3 + 3 = 6
        // items) in the same order.
        list.onScrolled(0, 10);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        settle();
        assertEquals("2", server.last(USERS).params.get("pagenum"));
        assertEquals("last_time", server.last(USERS).params.get("orderby"));
        assertEquals(6, list.getAdapter().getItemCount());
        // Page 2 of 2: the end asks for nothing more.
        list.onScrolled(0, 10);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        settle();
        // Only two user requests exist in total, the opening one and page 2.
        assertEquals(2, server.requests(USERS).size());
    }

    @Test
    public void noMembersShowsTheNoDataText() {
        server.answer(USERS, "{\"resultCode\":\"00\",\"msg\":\"成功\",\"totalPage\":\"0\",\"dataList\":[]}");
        MemberManageActivity members = openMembers();
        // An empty page shows the no-data text and hides the list.
        assertEquals(View.VISIBLE, members.findViewById(R.id.tv_no_data).getVisibility());
        assertEquals(View.GONE, members.findViewById(R.id.rv_meber).getVisibility());
    }

    @Test
    public void theNotificationButtonOpensTheQuotaUnlessTheServerSaysCanShow0() {
        MemberManageActivity members = openMembers();
        members.findViewById(R.id.btn_send_notification).performClick();
        // The default info lets the button start the quota screen. With canShow 0 it starts
        // nothing, yet the member count of 9 from the same answer still shows.
        assertEquals(MNotificationCountActivity.class.getName(), shadowOf(members).getNextStartedActivity().getComponent().getClassName());

        server.answer(INFO, "{\"resultCode\":\"00\",\"msg\":\"成功\",\"newMember_today\":\"0\",\"canShow\":\"0\",\"dataInfo\":{\"member_num\":\"9\"}}");
        members = openMembers();
        assertEquals("9", text(members.getWindow().getDecorView(), R.id.tv_meber_size_left));
        members.findViewById(R.id.btn_send_notification).performClick();
        assertNull(shadowOf(members).getNextStartedActivity());
    }

    /**
     * Takes a controller so a test can later pause and resume the same activity.
     */
    static MNotificationCountActivity openQuota(ActivityController<MNotificationCountActivity> controller) {
        controller.setup();
        settle();
        return controller.get();
    }

    @Test
    public void theQuotaShowsThisMonthsUsesAndTheRingOfActiveMembersAndLeadsToTheNotifications() {
        MNotificationCountActivity quota = openQuota(Robolectric.buildActivity(MNotificationCountActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MNotificationCountActivity.class)));
        // Uses are shown as used over available for the month.
        assertEquals("本月已使用1/3次", text(quota.getWindow().getDecorView(), R.id.tv_notification_count));
        // The ring rounds each share of active plus not-returned members: 21/97 ≈ 21.6 gives 22 in
        // the first slot, and 76/97 ≈ 78.4 gives 78 in the second.
        assertEquals("76", text(quota.getWindow().getDecorView(), R.id.tv_active_people_count));
        assertEquals("21", text(quota.getWindow().getDecorView(), R.id.tv_non_arrival_people));
        // 76 active and 21 who have not come back: 78 of a hundred.
        assertArrayEquals(new int[]{22, 78, 0}, (int[]) ReflectionHelpers.getField(quota.findViewById(R.id.roundview), "percents"));
        quota.findViewById(R.id.iv_notification).performClick();
        assertEquals(MNotificaionMainActivity.class.getName(), shadowOf(quota).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theQuotaIsReadAgainOnReturnAndARefusalShowsTheServersMessage() {
        ActivityController<MNotificationCountActivity> controller = Robolectric.buildActivity(MNotificationCountActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MNotificationCountActivity.class));
        MNotificationCountActivity quota = openQuota(controller);
        server.answer(INFO, "{\"resultCode\":\"00\",\"msg\":\"成功\",\"dataInfo\":{\"notice_used_times\":\"3\",\"active_member_num\":\"1\",\"no_consumed_num\":\"2\"},\"pocketSetting\":{\"available_notice_times\":\"4\"}}");
        // Pausing and resuming sends info again. The answer shows 3 of 4 uses, and 1 active with 2
        // not consumed gives 2/3 ≈ 66.7 → 67 and 1/3 ≈ 33.3 → 33.
        controller.pause().resume();
        settle();
        assertEquals("本月已使用3/4次", text(quota.getWindow().getDecorView(), R.id.tv_notification_count));
        assertArrayEquals(new int[]{67, 33, 0}, (int[]) ReflectionHelpers.getField(quota.findViewById(R.id.roundview), "percents"));

        // A result code other than 00 toasts the server's msg.
        server.answer(INFO, "{\"resultCode\":\"98\",\"msg\":\"登录已过期\"}");
        controller.pause().resume();
        settle();
        assertEquals("登录已过期", ShadowToast.getTextOfLatestToast());
    }
}
