/*
 * Drives the member-service screens under Robolectric: the status screen, the package list, the
 * pay screen and the purchase records. Each screen is opened from the intent the previous one
 * started, against a fake server whose answer for a path a test can replace with server.answer.
 * Every test runs after signIn has stored the user fields. open() builds an activity through its
 * full setup and then calls settle() before any check reads its views or the recorded requests.
 * row() forces a layout pass on a RecyclerView so that the holder for a position exists before it
 * is read.
 */
package com.zj.mpocket.activity.my.service;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.zj.mpocket.AppTest;
import com.zj.mpocket.R;
import com.zj.mpocket.model.PackageModel;
import com.zj.mpocket.utils.SharedPrefsUtil;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The member service: its status, the packages, paying (not connected) and the purchase records. */
public class MemberServiceTest extends AppTest {

    /**
     * Request paths the tests override with server.answer or read back with server.last; they must
     * match the paths the screens request exactly.
     */
    static final String INFO = "jf/api/merchantOpen/info";
    static final String RECORDS = "jf/api/merchantOpenRecord/list";

    @Before
    public void signIn() {
        // Stored in the user_info_gd_pu preferences before each test, so the screens find the
        // token, ids and merchant_id they read.
        String[][] prefs = {{"token", "token-0001"}, {"ids", "1001"}, {"merchant_id", "M000001"}};
        for (String[] pref : prefs) {
            SharedPrefsUtil.putString2(RuntimeEnvironment.getApplication(), "user_info_gd_pu", 0, pref[0], pref[1]);
        }
    }

    /**
     * Casts the found view to TextView, so an id that is absent or not a text view fails with an
     * exception rather than an assertion message.
     */
    static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /**
     * Searches the activity's whole view tree from the decor view.
     */
    static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    /**
     * Runs create, start and resume through setup(), then settle(), so a caller sees the screen
     * after its start-up requests are settled.
     */
    static <T extends Activity> T open(Class<T> type, Intent intent) {
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        settle();
        return activity;
    }

    static MyServiceActivity openService() {
        // Nothing in the app starts it: Android starts it with no extras.
        return open(MyServiceActivity.class, new Intent(RuntimeEnvironment.getApplication(), MyServiceActivity.class));
    }

    /**
     * The list gets an exact 480 by 2000 size and a layout pass because RecyclerView creates view
     * holders only when it lays out; without it findViewHolderForAdapterPosition returns null and
     * .itemView throws. A row that falls outside those 2000 pixels would still have no holder.
     */
    static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 2000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void theTrialLeadsToThePackagesAndPayingIsNotConnected() {
        // No INFO answer is set here, so the status shown comes from the server's reply for that
        // path: the trial text and its end date.
        MyServiceActivity service = openService();
        assertEquals("试用中", text(service, R.id.tv_tip));
        assertEquals("2026.12.31", text(service, R.id.tv_survive_time));
        service.findViewById(R.id.btn_lengthen_service).performClick();
        // getNextStartedActivity pops the intent the click started, and that same intent is then
        // passed to open() to build the package screen.
        Intent toPackages = shadowOf(service).getNextStartedActivity();
        assertEquals(MemberOpenActivity.class.getName(), toPackages.getComponent().getClassName());

        MemberOpenActivity packages = open(MemberOpenActivity.class, toPackages);
        RecyclerView list = (RecyclerView) packages.findViewById(R.id.rvList);
        // Two packages are listed; only the second shows the recommended marker, and clicking it
        // starts the pay screen with its PackageModel under the "model" extra.
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("会员营销季度版", text(row(list, 0), R.id.title));
        assertEquals("298元", text(row(list, 0), R.id.tvPrice));
        assertEquals(View.GONE, row(list, 0).findViewById(R.id.tvIsRecommoned).getVisibility());
        assertEquals(View.VISIBLE, row(list, 1).findViewById(R.id.tvIsRecommoned).getVisibility());
        row(list, 1).performClick();
        Intent toPay = shadowOf(packages).getNextStartedActivity();
        assertEquals("会员营销年度版", ((PackageModel) toPay.getSerializableExtra("model")).getPackage_name());

        MemberPayActivity pay = open(MemberPayActivity.class, toPay);
        assertEquals("会员营销年度版", text(pay, R.id.tvTitle));
        assertEquals("998元", text(pay, R.id.tvPrice2));
        assertEquals("2025-03-01 00:00:00", text(pay, R.id.tvTime));
        // The request count is taken before the click, so the later equality proves the pay button
        // sent no request at all.
        int sent = server.requests().size();
        pay.findViewById(R.id.tvPay).performClick();
        settle();
        assertEquals("尚未接通", ShadowToast.getTextOfLatestToast());
        // No purchase goes anywhere, and the service stays a trial.
        assertEquals(sent, server.requests().size());
        // A fresh status screen is opened to show the trial text is still there after the pay
        // attempt.
        assertEquals("试用中", text(openService(), R.id.tv_tip));
    }

    @Test
    public void anEndedServiceSaysSoAndABoughtOneShowsOnlyItsEnd() {
        // end_time arrives as yyyyMMddHHmmss and is shown as year.month.day, so 20261101000000
        // becomes 2026.11.01; status 2 gives the expired text.
        server.answer(INFO, "{\"resultCode\":\"00\",\"msg\":\"成功\",\"dataInfo\":{\"status\":\"2\",\"end_time\":\"20261101000000\"}}");
        MyServiceActivity service = openService();
        assertEquals("已到期", text(service, R.id.tv_tip));
        assertEquals("2026.11.01", text(service, R.id.tv_survive_time));

        // A new answer for the same path replaces the earlier one; with status 1 the tip view is
        // GONE and only the end date 2027.11.01 is shown.
        server.answer(INFO, "{\"resultCode\":\"00\",\"msg\":\"成功\",\"dataInfo\":{\"status\":\"1\",\"end_time\":\"20271101000000\"}}");
        service = openService();
        assertEquals(View.GONE, service.findViewById(R.id.tv_tip).getVisibility());
        assertEquals("2027.11.01", text(service, R.id.tv_survive_time));
    }

    @Test
    public void thePurchaseRecordsAskForTheFirstPageAndShowEachOrNoData() {
        MyServiceActivity service = openService();
        assertEquals("购买记录", text(service, R.id.tv_right));
        service.findViewById(R.id.tv_right).performClick();
        Intent toRecords = shadowOf(service).getNextStartedActivity();
        MyBuyRecordActivity records = open(MyBuyRecordActivity.class, toRecords);
        // Opening the record screen asks for page 1 with a page size of 10.
        assertEquals("1", server.last(RECORDS).params.get("pagenum"));
        assertEquals("10", server.last(RECORDS).params.get("pagesize"));
        // The trial bought nothing.
        assertEquals(View.VISIBLE, records.findViewById(R.id.tv_no_data).getVisibility());

        // One record: pay_time 20240301100000 is shown as 2024-03-01 10:00:00 and the price as the
        // bare string 298, without the 元 suffix the package list adds.
        server.answer(RECORDS, "{\"resultCode\":\"00\",\"msg\":\"成功\",\"dataList\":[{\"package_name\":\"会员营销季度版\",\"pay_time\":\"20240301100000\",\"package_price\":\"298\"}]}");
        // The same intent is reused to open a second record screen that reads the new answer.
        records = open(MyBuyRecordActivity.class, toRecords);
        RecyclerView list = (RecyclerView) records.findViewById(R.id.rv_service);
        assertEquals(View.GONE, records.findViewById(R.id.tv_no_data).getVisibility());
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("会员营销季度版", text(row(list, 0), R.id.tv_member_service));
        assertEquals("2024-03-01 10:00:00", text(row(list, 0), R.id.tv_survive_time));
        assertEquals("298", text(row(list, 0), R.id.tv_total_price));
    }
}
