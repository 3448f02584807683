/*
 * Sends payment and notice pushes to the app as broadcasts while the main screen is open. Each
 * test checks what results: voice clips played, ticker text, refreshed requests, the printed
 * receipt, the notification or a dialog. Setup signs in through MainScreenTest, prepares Bluetooth
 * through PreviewTicketActivityTest, and makes Robolectric's media player record in played which
 * asset each prepared clip came from. The msg_type in each push's extra JSON picks the handling: 1
 * a payment, 12 a cancelled payment read aloud, 5 an announcement, 20 a changed password. Work
 * that finishes later is waited for by loops that sleep and idle the main looper, each with a
 * fixed round limit.
 */
package com.zj.mpocket.activity;

import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.view.View;

import com.zj.mpocket.AppTest;
import com.zj.mpocket.R;
import com.zj.mpocket.activity.income.OrderDetailActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import cn.jpush.android.api.JPushInterface;

import static com.zj.mpocket.activity.MainScreenTest.assertOpens;
import static com.zj.mpocket.activity.MainScreenTest.badge;
import static com.zj.mpocket.activity.MainScreenTest.next;
import static com.zj.mpocket.activity.MainScreenTest.open;
import static com.zj.mpocket.activity.MainScreenTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Push messages as the push service delivers them: its broadcast to JPushReceiver, while the main
 * screen is open.
 */
public class PaymentPushTest extends AppTest {
    /** The voice clips played, by asset name, in order. */
    private final List<String> played = Collections.synchronizedList(new ArrayList<String>());

    @Before
    public void signedInWithAPrinter() throws Exception {
        MainScreenTest.signIn();
        // A fresh instance is used only to run its @Before, which clears the shared printer
        // connection and sets Bluetooth up. The printer address itself is saved only in the test
        // that prints.
        new PreviewTicketActivityTest().printer();
        // Robolectric's player knows a clip by its place in the package: each asset's offset names it
        Context app = RuntimeEnvironment.getApplication();
        // Each descriptor-based source becomes "asset@" plus its start offset, so the source the
        // app builds when it plays a clip equals the one built below for the same asset.
        DataSource.setFileDescriptorTransform((fd, offset) -> "asset@" + offset);
        final Map<DataSource, String> clips = new HashMap<DataSource, String>();
        AssetManager assets = app.getAssets();
        // This lists the assets' root; only .mp3 files are voice clips and go in the map.
        for (String name : assets.list("")) {
            if (name.endsWith(".mp3")) {
                AssetFileDescriptor clip = assets.openFd(name);
                clips.put(DataSource.toDataSource(clip.getFileDescriptor(), clip.getStartOffset(), clip.getLength()), name);
            }
        }
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            // A source missing from the map adds null, which would show up in the played list.
            played.add(clips.get(source));
            // Every clip reports a 100 ms duration and no preparation delay, so it ends once the
            // looper advances that far.
            return new ShadowMediaPlayer.MediaInfo(100, 0);
        });
    }

    private static void push(String message, String extra) {
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(JPushInterface.ACTION_MESSAGE_RECEIVED)
                .putExtra(JPushInterface.EXTRA_TITLE, "收款通知")
                .putExtra(JPushInterface.EXTRA_MESSAGE, message)
                .putExtra(JPushInterface.EXTRA_EXTRA, extra));
        settle();
    }

    private static Notification notification() {
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        // This is null until a notification with id 10001 has been posted.
        return shadowOf(manager).getNotification(10001);
    }

    /** Lets the voice play on (its clips end on the main looper) until the notification is up. */
    private static void playOut() throws InterruptedException {
        // The loop runs at most 100 rounds, 2 s of real sleep and 20 s of main-looper time, and
        // ends early once the notification is up.
        for (int i = 0; i < 100 && notification() == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        }
        settle();
    }

    @Test
    public void aPaymentIsSpokenShownPrintedAndNotified() throws Exception {
        PreviewTicketActivityTest.savePrinter(PreviewTicketActivityTest.ADDRESS, "XP-58");
        MainScreenTest.user.edit().putBoolean("print_piao", true).commit();
        MerchantManageActivity main = open();
        // pay_success_time gives the ticker its hour and minute, and pay_way_code its payment
        // label. key_value and order_date travel on to the notification's intent.
        push("收款￥12.50元", "{\"msg_type\":1,\"key_value\":\"P20240315000002\",\"order_date\":\"20240315110218\","
                + "\"pay_way_code\":\"weixin\",\"pay_success_time\":\"2024-03-15 11:02:18\",\"pay_template\":\"机构01\"}");
        playOut();

        // For 12.50 the clips run as the lead-in clip, then 1, shi, 2, dian, 5 and yuan; the
        // trailing zero of the cents is not played.
        assertEquals(Arrays.asList("pcuGathering.mp3", "1.mp3", "shi.mp3", "2.mp3", "dian.mp3", "5.mp3", "yuan.mp3"), played);
        assertEquals("11:02 微信收款12.50元", text(main, R.id.tvMarqueeOne));
        // today's income is asked for again
        assertEquals(2, server.requests("jf/api/order/todayRevenuesList").size());

        // The notification's content intent is a PendingIntent, and Robolectric keeps the Intent
        // it wraps.
        Intent tapped = shadowOf(notification().contentIntent).getSavedIntent();
        assertOpens(OrderDetailActivity.class, tapped);
        assertEquals("P20240315000002", tapped.getStringExtra("orderId"));
        assertEquals("20240315110218", tapped.getStringExtra("date"));

        // the receipt goes out once the printer has connected
        assertEquals("P20240315000002", server.last("jf/api/order/getOrderDetailForMerch").params.get("orderId"));
        String ticket = "";
        // Each printed() call consumes what has reached the socket so far, so the pieces are added
        // up. The loop runs up to 100 rounds of 20 ms until the closing line appears.
        for (int i = 0; i < 100 && !ticket.contains("欢迎下次光临"); i++) {
            Thread.sleep(20);
            settle();
            ticket += PreviewTicketActivityTest.printed();
        }
        assertTrue(ticket, ticket.contains("示例小店\n"));
        assertTrue(ticket, ticket.contains("订单编号：P20240315000002\n"));

        // the ticker opens the order, then after 30 seconds shows the headline again
        main.findViewById(R.id.tvMarqueeOne).performClick();
        // The intent the ticker click started carries the same orderId as the notification.
        assertEquals("P20240315000002", next(main).getStringExtra("orderId"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
        assertEquals("新商户开店礼包上线", text(main, R.id.tvMarqueeOne));
    }

    @Test
    public void withTheVoiceOffAPaymentOnlyRefreshesNothingIsSpoken() throws Exception {
        // is_tts false is the voice switch that the settings screen stores.
        MainScreenTest.user.edit().putBoolean("is_tts", false).commit();
        open();
        push("收款￥12.50元", "{\"msg_type\":1,\"key_value\":\"P20240315000002\"}");
        // A short real wait gives any clip that would start the chance to do so before played is
        // checked.
        Thread.sleep(200);
        settle();
        assertTrue(played.isEmpty());
        // today's income is asked for again, and the payment is notified
        assertEquals(2, server.requests("jf/api/order/todayRevenuesList").size());
        assertNotNull(notification());
    }

    @Test
    public void aCancelledPaymentIsSpokenAndNoticesRefreshTheBadge() {
        // This registers Locale.CHINA as available in the shadow speech engine before the screen
        // sets up speech.
        ShadowTextToSpeech.addLanguageAvailability(Locale.CHINA);
        // An unread count of zero keeps the badge hidden at first, so its later showing is due to
        // the announcement.
        server.answer("jf/api/merchant/notReadMsg", "{\"resultCode\":\"00\",\"msg\":\"成功\",\"not_read_msg_num\":0}");
        MerchantManageActivity main = open();
        // One second of looper time lets the notReadMsg answer be applied before the pushes
        // arrive.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        push("用户取消支付", "{\"msg_type\":12}");
        // the engine starts after the text has come: the text waits for it
        TextToSpeech speech = ShadowTextToSpeech.getLastTextToSpeechInstance();
        // The init listener is called by hand with SUCCESS, and only then is the text that arrived
        // earlier spoken.
        shadowOf(speech).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        assertEquals("用户取消支付", shadowOf(speech).getLastSpokenText());

        // an announcement: one more unread message, and its notification opens the messages tab
        assertEquals(View.GONE, badge(main).getVisibility());
        push("系统升级公告", "{\"msg_type\":5}");
        assertEquals(View.VISIBLE, badge(main).getVisibility());
        // The announcement's notification opens the main screen with the showNotificationFragment
        // extra.
        Intent tapped = shadowOf(notification().contentIntent).getSavedIntent();
        assertOpens(MerchantManageActivity.class, tapped);
        assertTrue(tapped.hasExtra("showNotificationFragment"));
    }

    @Test
    public void aChangedPasswordAsksForANewSignIn() {
        MerchantManageActivity main = open();
        push("密码已修改", "{\"msg_type\":20}");
        // msg_type 20 shows a dialog whose result_detail text asks for a sign-in with the new
        // password.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
        assertEquals("您的账号修改了登录密码，请用新密码重新登录哦", text(dialog.getWindow().getDecorView(), R.id.result_detail));
        View button = dialog.findViewById(R.id.reload);
        // The reload view clears the token and starts LoginActivity.
        button.performClick();
        assertOpens(LoginActivity.class, next(main));
        assertEquals(null, MainScreenTest.user.getString("token", null));
    }
}
