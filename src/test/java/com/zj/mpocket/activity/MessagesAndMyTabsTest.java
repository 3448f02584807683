/*
 * Robolectric tests of the main screen's messages tab (index 1) and "my" tab (index 2), opened,
 * switched and checked through MainScreenTest's shared helpers. The messages tests cover where
 * each message leads, the unread badge refreshing after reading, the signature on the list
 * request, appending a further page and the empty-list view. The "my" tests cover the merchant,
 * its points and each entry's target, and how parts hide when the server has no points or account
 * manager. Tests that need other data replace the stub server's answer before opening the screen.
 */
package com.zj.mpocket.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.hyphenate.helpdesk.easeui.ui.ChatActivity;
import com.zj.mpocket.AppTest;
import com.zj.mpocket.MerchantApi;
import com.zj.mpocket.R;
import com.zj.mpocket.activity.branch.BranchBindDetailActivity;
import com.zj.mpocket.activity.suggestion.SuggestionActivity;
import com.zj.mpocket.activity.suggestion.SuggestionDetailActivity;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Iterator;
import java.util.TreeMap;

import static com.zj.mpocket.activity.MainScreenTest.assertOpens;
import static com.zj.mpocket.activity.MainScreenTest.badge;
import static com.zj.mpocket.activity.MainScreenTest.next;
import static com.zj.mpocket.activity.MainScreenTest.open;
import static com.zj.mpocket.activity.MainScreenTest.tab;
import static com.zj.mpocket.activity.MainScreenTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The messages and "my" tabs of the main screen, opened from the bottom bar.
 */
public class MessagesAndMyTabsTest extends AppTest {

    @Before
    public void signedIn() {
        // Uses MainScreenTest's sign-in, so these tests share its account, including merchant
        // M000001.
        MainScreenTest.signIn();
    }

    private static View row(MerchantManageActivity main, int position) {
        // getChildAt counts only the rows laid out on screen, so rows past the visible area come
        // back null.
        return ((RecyclerView) main.findViewById(R.id.rvList)).getChildAt(position);
    }

    @Test
    @Config(qualifiers = "h800dp")
    public void eachMessageOpensWhatItIsAbout() {
        MerchantManageActivity main = open();
        tab(main, 1);
        RecyclerView list = (RecyclerView) main.findViewById(R.id.rvList);
        assertEquals(4, list.getAdapter().getItemCount());
        assertEquals("平台活动：新商户开店礼包上线", text(row(main, 0), R.id.tv_info));
        assertEquals("2024-03-15 10:00:00", text(row(main, 0), R.id.tv_time));
        // a settlement notice has nothing more to show
        assertEquals(View.GONE, row(main, 3).findViewById(R.id.tv_detail).getVisibility());

        row(main, 0).performClick();
        Intent page = next(main);
        // A platform-activity message opens its page in the web view screen.
        assertOpens(WebViewActivity.class, page);
        assertEquals(server.url() + "html/activity.html", page.getStringExtra("strUrl"));
        row(main, 1).performClick();
        Intent review = next(main);
        assertOpens(BranchBindDetailActivity.class, review);
        assertEquals("BR0001", review.getStringExtra("Ids"));
        row(main, 2).performClick();
        Intent thread = next(main);
        assertOpens(SuggestionDetailActivity.class, thread);
        assertEquals("SG0001", thread.getStringExtra("suggestionsId"));
        row(main, 3).performClick();
        // A settlement notice starts nothing, so no next intent is found.
        assertNull(next(main));
    }

    @Test
    public void readingTheMessagesRefreshesTheUnreadBadge() {
        MerchantManageActivity main = open();
        // the badge's first hiding has run its course
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        tab(main, 1);
        assertEquals(View.VISIBLE, badge(main).getVisibility());

        // After the messages are read, the unread count comes back as zero.
        server.answer("jf/api/merchant/notReadMsg", "{\"resultCode\":\"00\",\"msg\":\"成功\",\"not_read_msg_num\":0}");
        tab(main, 0);
        // Leaving the tab and coming back reloads the list, which gives the two list requests, and
        // re-reads the count, which hides the badge.
        tab(main, 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(2, server.requests("msp/message/listMessages").size());
        assertEquals(View.GONE, badge(main).getVisibility());
    }

    @Test
    public void theMessagesAreAskedForWithTheValuesThatWereSigned() throws Exception {
        tab(open(), 1);
        JSONObject body = new JSONObject(server.last("msp/message/listMessages").body);
        // Every field of the request body except the signature is collected; a TreeMap keeps the
        // keys in ascending order, and getString turns non-string values into text.
        TreeMap<String, String> signed = new TreeMap<>();
        for (Iterator<String> keys = body.keys(); keys.hasNext(); ) {
            String key = keys.next();
            if (!"sign".equals(key)) {
                signed.put(key, body.getString(key));
            }
        }
        // Signing the collected values again must give the signature that was sent.
        assertEquals(MerchantApi.buildSign(signed), body.getString("sign"));
    }

    @Test
    public void aFurtherPageIsAddedAtTheEndAndAnEmptyListSaysSo() {
        StringBuilder rows = new StringBuilder();
        for (int i = 0; i < 12; i++) {
            // Twelve notices of msgType 6 are joined with commas into one JSON array.
            rows.append(i == 0 ? "" : ",").append("{\"text\":\"通知").append(i).append("\",\"createTime\":\"t\",\"msgType\":\"6\"}");
        }
        // "current" above the page asked for: there is more
        server.answer("msp/message/listMessages", "{\"code\":\"00\",\"message\":\"成功\",\"data\":{\"current\":\"2\",\"records\":[" + rows + "]}}");
        // The "showNotificationFragment" extra opens the main screen straight on the messages tab.
        MerchantManageActivity main = open(new Intent().putExtra("showNotificationFragment", "flag"));
        RecyclerView list = (RecyclerView) main.findViewById(R.id.rvList);
        assertEquals(12, list.getAdapter().getItemCount());

        // Recorded requests are cleared so the request checked next comes from the scroll.
        server.reset();
        // Scrolling far past the end reaches the last row, which asks for the next page.
        list.scrollBy(0, 100000);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        settle();
        assertTrue(server.last("msp/message/listMessages").body.contains("\"current\":\"2\""));
        // The next page's rows are added after the first twelve, four of them here.
        assertEquals(16, list.getAdapter().getItemCount());

        // An empty records array on reloading shows the no_data view.
        server.answer("msp/message/listMessages", "{\"code\":\"00\",\"message\":\"成功\",\"data\":{\"current\":\"1\",\"records\":[]}}");
        tab(main, 0);
        tab(main, 1);
        assertEquals(View.VISIBLE, main.findViewById(R.id.no_data).getVisibility());
    }

    /** Taps a row of the "my" tab; each tap of a bound view lets the main looper run. */
    private static Intent tap(MerchantManageActivity main, int id) {
        main.findViewById(id).performClick();
        settle();
        return next(main);
    }

    @Test
    public void myTabShowsTheMerchantAndItsPointsAndOpensEachEntry() {
        MerchantManageActivity main = open();
        tab(main, 2);
        assertEquals("示例小店", text(main, R.id.shop_name));
        assertEquals("账号:shop01", text(main, R.id.loginAccount));
        assertEquals("320", text(main, R.id.point_text));
        assertEquals("1200", text(main, R.id.totalPoint_text));
        assertEquals(View.VISIBLE, main.findViewById(R.id.score_cardView).getVisibility());
        // Opening the tab asks for the points of merchant M000001 from the signed-in account.
        assertTrue(server.last("msp/point/merchant/01/M000001") != null);

        Intent rules = tap(main, R.id.point_rule_text);
        // The points-rules entry opens a page whose address ends with the rules path and appType.
        assertTrue(rules.getStringExtra("strUrl").endsWith("/agreement/pointsRules.html?appType=ynjk"));
        Intent manager = tap(main, R.id.rlly_contact_jl);
        assertOpens(AccountManagerActivity.class, manager);
        // The account manager entry carries the manager's phone number.
        assertEquals("13900000000", manager.getStringExtra("phone"));
        Intent chat = tap(main, R.id.rlly_contact_service);
        assertOpens(ChatActivity.class, chat);
        assertEquals("联系客服", chat.getStringExtra("title"));
        assertOpens(NewSettingActivity.class, tap(main, R.id.rlly_setting));
        assertOpens(ModifyPwdActivity.class, tap(main, R.id.rlly_modify_pwd));
        assertOpens(QuestionsActivity.class, tap(main, R.id.rlly_common_question));
        assertOpens(SuggestionActivity.class, tap(main, R.id.rlly_suggestion));

        // The share button shows a dialog.
        tap(main, R.id.ivShare);
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet.isShowing());
    }

    @Test
    public void withoutPointsOrAnAccountManagerTheirPartsHide() {
        // Code "99" is the points service's answer for no points, which hides the score card and
        // the points row.
        server.answer("msp/point/merchant/01/M000001", "{\"code\":\"99\",\"message\":\"暂无积分\"}");
        // This manager-info answer names no account manager, so the contact row hides.
        server.answer("jf/api/merchant/getMerchantManagerInfo", "{\"resultCode\":\"00\",\"msg\":\"成功\",\"today_settle_amt\":\"0\","
                + "\"yesterday_settle_amt\":\"0\",\"not_read_msg_num\":0,\"loan_amt\":\"\",\"paymentName\":\"示例银行\","
                + "\"merInfo\":{\"ids\":\"M000001\",\"name\":\"示例小店\"},\"menuList\":[],\"bankInfo\":{\"ids\":\"B01\"}}");
        MerchantManageActivity main = open();
        tab(main, 2);
        assertEquals(View.GONE, main.findViewById(R.id.score_cardView).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.point_layout).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.rlly_contact_jl).getVisibility());
    }
}
