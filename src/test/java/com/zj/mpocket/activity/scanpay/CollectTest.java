/*
 * Drives the merchant's collection flow in Robolectric, from keying an amount to the receipt.
 * enterAmountAndPick clicks ScanPayInputActivity's keypad and returns the intent it starts.
 * openCamera opens CaptureActivity on that intent and fires the surface callbacks. deliver hands
 * the camera a frame built by frameHolding, and awaitRequest or awaitFrameRequest pump the main
 * looper while decoding runs off it. Replies come from the inherited server, which a test can
 * override per path with answer; the polling tests advance looper time with idleFor to reach each
 * query tick, including the QR-display path through QrCodeStateActivity.
 */
package com.zj.mpocket.activity.scanpay;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.Camera;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeWriter;
import com.zj.mpocket.AppTest;
import com.zj.mpocket.R;
import com.zj.mpocket.qrcode.CaptureActivity;
import com.zj.mpocket.utils.SharedPrefsUtil;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

public class CollectTest extends AppTest {

    @Before
    public void signIn() {
        // Writes the token, ids and merchant_id entries (file "user_info_gd_pu", mode 0) before
        // each test, so every screen starts as a signed-in merchant.
        SharedPrefsUtil.putString2(RuntimeEnvironment.getApplication(), "user_info_gd_pu", 0, "token", "T0001");
        SharedPrefsUtil.putString2(RuntimeEnvironment.getApplication(), "user_info_gd_pu", 0, "ids", "L0001");
        SharedPrefsUtil.putString2(RuntimeEnvironment.getApplication(), "user_info_gd_pu", 0, "merchant_id", "M0001");
        // The device plays the beep of any sound it is given.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
    }

    /** A preview frame of the camera's size (640x480, NV21) with the code held in front of the lens. */
    public static byte[] frameHolding(String code) throws Exception {
        // The QR code is drawn as a 240x240 module matrix, so it fits inside the 640x480 frame
        // with margins to spare.
        BitMatrix matrix = new QRCodeWriter().encode(code, BarcodeFormat.QR_CODE, 240, 240);
        // NV21 holds a full 640x480 luminance plane (307200 bytes) plus a half-size interleaved
        // chroma plane (153600 bytes), giving 460800 bytes in all.
        byte[] frame = new byte[640 * 480 * 3 / 2];
        // Value 200 gives a light background; only the first 640*480 bytes carry brightness, and
        // the chroma tail is simply filled too.
        Arrays.fill(frame, (byte) 200);
        for (int y = 0; y < 240; y++) {
            for (int x = 0; x < 240; x++) {
                // The offsets centre the code: (640-240)/2 = 200 across and (480-240)/2 = 120
                // down, so module (0,0) lands at byte 120*640+200 = 77000. Dark modules are 20 and
                // light ones 200.
                frame[(y + 120) * 640 + x + 200] = (byte) (matrix.get(x, y) ? 20 : 200);
            }
        }
        return frame;
    }

    /** The keypad of ScanPayInputActivity, opened from the home screen with no extras. */
    static Intent enterAmountAndPick(int payButton, int... keys) {
        // setup runs the activity through create, start and resume, so its buttons are bound
        // before any click.
        ScanPayInputActivity input = Robolectric.buildActivity(ScanPayInputActivity.class).setup().get();
        for (int key : keys) {
            input.findViewById(key).performClick();
            // ButterKnife takes the next click once the main looper has run.
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The pay button picks the channel; these tests use wechat_ll, alipay_ll and make_collect.
        input.findViewById(payButton).performClick();
        // Returns the activity the pay button started, or null if it started none.
        return shadowOf(input).getNextStartedActivity();
    }

    static CaptureActivity openCamera(Intent scan) {
        // The scan intent carries the keyed amount as the "money" extra, which the capture screen
        // shows.
        CaptureActivity capture = Robolectric.buildActivity(CaptureActivity.class, scan).setup().get();
        SurfaceView surface = (SurfaceView) capture.findViewById(R.id.surfaceview);
        // Robolectric's fake surface never calls its callbacks on its own, so each one is fired
        // here. The tests afterwards find a camera in the camera manager's camera field.
        for (SurfaceHolder.Callback callback : shadowOf(surface).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(surface.getHolder());
        }
        return capture;
    }

    /** Runs the main looper until the decoding thread's answer has gone out to the stand-in. */
    static void awaitRequest(String path) throws InterruptedException {
        // Waits at most 500 rounds of 20 ms, about 10 s, and then falls through without failing,
        // so a missing request shows up in the caller's next assertion instead.
        for (int i = 0; i < 500 && server.last(path) == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // Once the request is recorded, settle lets its reply and whatever the app does next run
        // through.
        settle();
    }

    @Test
    public void scanningTheCustomersCodeCollectsTheAmount() throws Exception {
        // Keys 2, 5, point, 5 give "25.5"; the capture screen pads it to two decimals.
        Intent scan = enterAmountAndPick(R.id.wechat_ll, R.id.btn2, R.id.btn5, R.id.btnPoint, R.id.btn5);
        assertEquals("25.5", scan.getStringExtra("money"));
        CaptureActivity capture = openCamera(scan);
        assertEquals("25.50", ((TextView) capture.findViewById(R.id.tv_amt)).getText().toString());

        // The camera sits in a private field, so it is read by reflection to deliver frames to it.
        Camera camera = ReflectionHelpers.getField(capture.getCameraManager(), "camera");
        deliver(camera, frameHolding("134567890123456789"));
        awaitRequest("epay/order/unifiedOrder");

        // The decoded text goes out as authCode, and the amount as a two-decimal string.
        JSONObject sent = new JSONObject(server.last("epay/order/unifiedOrder").body);
        assertEquals("134567890123456789", sent.getString("authCode"));
        assertEquals("25.50", sent.getString("amount"));
        // The query uses the channel number from the unifiedOrder reply, and the same number
        // reaches the receipt as pay_id.
        assertEquals("C20240315000009", new JSONObject(server.last("epay/order/orderQuery").body).getString("outChannelNo"));
        Intent paid = shadowOf(capture).getNextStartedActivity();
        assertEquals(PaySuccessActivity.class.getName(), paid.getComponent().getClassName());
        assertEquals("C20240315000009", paid.getStringExtra("pay_id"));
    }

    @Test
    public void aScannedPaymentWhoseQueryFailedIsAskedAgain() throws Exception {
        // "busy" is not JSON, so the first status query fails.
        server.answer("epay/order/orderQuery", "busy");
        CaptureActivity capture = openCamera(enterAmountAndPick(R.id.wechat_ll, R.id.btn2));
        deliver(ReflectionHelpers.getField(capture.getCameraManager(), "camera"), frameHolding("134567890123456789"));
        awaitRequest("epay/order/orderQuery");
        server.answer("epay/order/orderQuery", PAID);
        // Five seconds of looper time is enough for the failed query to be sent again, now
        // answered as paid.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        settle();
        assertEquals(PaySuccessActivity.class.getName(), shadowOf(capture).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aSecondPointAfterTwoDecimalsIsDropped() {
        // After two decimals, the second point press is ignored rather than added to the amount.
        Intent scan = enterAmountAndPick(R.id.wechat_ll, R.id.btn1, R.id.btn2, R.id.btnPoint, R.id.btn3, R.id.btn4, R.id.btnPoint);
        assertEquals("12.34", scan.getStringExtra("money"));
    }

    /** Delivers one preview frame to the one-shot callback, which the device then forgets. */
    public static void deliver(Camera camera, byte[] frame) {
        // Calls whatever preview callback the app last registered with this frame.
        shadowOf(camera).invokePreviewCallback(frame);
        // Clearing the callback mimics a one-shot preview, so awaitFrameRequest can tell when the
        // app asks for the next frame.
        camera.setOneShotPreviewCallback(null);
    }

    /** Runs the main looper until the app has asked the camera for another frame. */
    static void awaitFrameRequest(Camera camera) throws InterruptedException {
        // Reads the shadow's private previewCallback field, which stays null until the app
        // registers a callback again.
        for (int i = 0; i < 500 && ReflectionHelpers.getField(shadowOf(camera), "previewCallback") == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    @Test
    public void aFrameWithoutACodeIsPassedOverAndARefusedCodeScannedAgain() throws Exception {
        // A refusal reply with code "96"; its message text should appear as the toast.
        server.answer("epay/order/unifiedOrder", "{\"code\":\"96\",\"message\":\"付款码已失效\",\"data\":\"\"}");
        CaptureActivity capture = openCamera(enterAmountAndPick(R.id.alipay_ll, R.id.btn3));
        Camera camera = ReflectionHelpers.getField(capture.getCameraManager(), "camera");
        // A frame with no code in it; decoding fails, and the app should ask for another frame
        // rather than send anything.
        deliver(camera, new byte[640 * 480 * 3 / 2]);
        awaitFrameRequest(camera);
        deliver(camera, frameHolding("284567890123456789"));
        awaitRequest("epay/order/unifiedOrder");
        assertEquals("付款码已失效", ShadowToast.getTextOfLatestToast());

        // After a refusal, scanning resumes once two seconds of looper time have passed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        awaitFrameRequest(camera);
        deliver(camera, frameHolding("284567890123456789"));
        // Same 500 × 20 ms wait as awaitRequest, but it counts requests because one is already
        // recorded.
        for (int i = 0; i < 500 && server.requests("epay/order/unifiedOrder").size() < 2; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertEquals(2, server.requests("epay/order/unifiedOrder").size());
    }

    @Test
    public void showingAQrCodeCollectsTheAmount() throws Exception {
        CaptureActivity capture = openCamera(enterAmountAndPick(R.id.make_collect, R.id.btn8));
        // ll_scan opens a popup of choices, and its tvPrintTicket item starts the QR display as
        // type "WeChat".
        capture.findViewById(R.id.ll_scan).performClick();
        PopupWindow choice = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        choice.getContentView().findViewById(R.id.tvPrintTicket).performClick();
        Intent show = shadowOf(capture).getNextStartedActivity();
        assertEquals("WeChat", show.getStringExtra("type"));

        // QrCodeStateActivity creates the order itself on start; the WeChat type maps to
        // payTypeCode "wxPubQR".
        QrCodeStateActivity state = Robolectric.buildActivity(QrCodeStateActivity.class, show).setup().get();
        settle();
        assertEquals("wxPubQR", new JSONObject(server.last("epay/order/unifiedOrder").body).getString("payTypeCode"));
        Bitmap qr = ((BitmapDrawable) ((ImageView) state.findViewById(R.id.iv_state)).getDrawable()).getBitmap();
        // The shown bitmap is read back pixel by pixel and decoded with ZXing, to prove the image
        // encodes the URL from the order reply.
        int[] pixels = new int[qr.getWidth() * qr.getHeight()];
        qr.getPixels(pixels, 0, qr.getWidth(), 0, 0, qr.getWidth(), qr.getHeight());
        assertEquals("https://qr.stand-in.example/pay/C20240315000009", new MultiFormatReader().decode(new BinaryBitmap(
                new HybridBinarizer(new RGBLuminanceSource(qr.getWidth(), qr.getHeight(), pixels)))).getText());

        // One 10 s polling tick with the default paid reply is enough to open the receipt,
        // carrying order_date.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        settle();
        Intent paid = shadowOf(state).getNextStartedActivity();
        assertEquals(PaySuccessActivity.class.getName(), paid.getComponent().getClassName());
        assertEquals("20240315120000", paid.getStringExtra("order_date"));
    }

    @Test
    public void anUnpaidQrCodeTimesOutWithADialog() {
        // payStatus "O" keeps the order unpaid on every tick.
        server.answer("epay/order/orderQuery", "{\"code\":\"00\",\"message\":\"成功\",\"data\":{\"payStatus\":\"O\"}}");
        Robolectric.buildActivity(QrCodeStateActivity.class,
                new Intent().putExtra("type", "zhiFB").putExtra("money", "8.00")).setup();
        settle();
        for (int i = 0; i < 6; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
            settle();
        }
        // Across six 10 s ticks only five queries go out, after which the poller stops and shows
        // the timeout dialog.
        assertEquals(5, server.requests("epay/order/orderQuery").size());
        TextView content = (TextView) ShadowDialog.getLatestDialog().findViewById(R.id.content);
        assertNotNull(content);
        assertEquals("订单超时，请和消费者确认是否已支付，若已支付，请在商户收入查询订单", content.getText().toString());
    }

    /**
     * Reply for a paid order: code "00" with payStatus "P".
     */
    static final String PAID = "{\"code\":\"00\",\"message\":\"成功\",\"data\":{\"payStatus\":\"P\"}}";

    /** A reply without a status, or a query that failed, is asked again at the next tick. */
    @Test
    public void aQueryWithoutAStatusOrThatFailedIsAskedAgain() throws Exception {
        // A successful reply whose data lacks payStatus is treated as "not yet" and asked again.
        server.answer("epay/order/orderQuery", "{\"code\":\"00\",\"message\":\"成功\",\"data\":{}}");
        QrCodeStateActivity state = Robolectric.buildActivity(QrCodeStateActivity.class,
                new Intent().putExtra("type", "zhiFB").putExtra("money", "8.00")).setup().get();
        settle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        settle();
        server.answer("epay/order/orderQuery", "busy");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(8));
        settle();
        server.answer("epay/order/orderQuery", PAID);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(8));
        settle();
        // Three ticks, three queries: no status, then a failure, then paid. Neither of the first
        // two stops the polling.
        assertEquals(3, server.requests("epay/order/orderQuery").size());
        assertEquals(PaySuccessActivity.class.getName(), shadowOf(state).getNextStartedActivity().getComponent().getClassName());
    }

    /** Started as both pollers start it. */
    @Test
    public void theReceiptShowsThePaymentAndPrints() {
        // The extras are pay_id, type and order_date, as both pollers pass them.
        PaySuccessActivity receipt = Robolectric.buildActivity(PaySuccessActivity.class, new Intent()
                .putExtra("pay_id", "C20240315000009").putExtra("type", "weixin").putExtra("order_date", "20240315120000")).setup().get();
        settle();
        // order_date is sent as the date parameter of the order-detail request.
        assertEquals("20240315120000", server.last("jf/api/order/getOrderDetailForMerch").params.get("date"));
        // The amount is shown with a currency sign and two decimals, and the time is reformatted
        // with separators.
        assertEquals("￥88.50", ((TextView) receipt.findViewById(R.id.payMoney)).getText().toString());
        assertEquals("2024-03-15 11:02:18", ((TextView) receipt.findViewById(R.id.money_time)).getText().toString());

        receipt.findViewById(R.id.printText).performClick();
        assertEquals("com.zj.mpocket.activity.PreviewTicketActivity",
                shadowOf(receipt).getNextStartedActivity().getComponent().getClassName());
        // goMoney closes the receipt instead of starting another screen.
        receipt.findViewById(R.id.goMoney).performClick();
        assertEquals(true, receipt.isFinishing());
    }
}
