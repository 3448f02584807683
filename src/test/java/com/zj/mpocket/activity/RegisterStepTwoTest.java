/*
 * Tests step 2 of merchant registration. The @Before method writes the preferences step 1 would
 * leave, and openStepTwo starts the screen with step 1's extras and four of the five document
 * pictures. The front of the ID card is added through pickFront, a returned result and decoded().
 * submit ticks the protocol and presses next; the screen then asks the server about stores under
 * the same contact, uploads the documents one after another, and registers. registered() polls for
 * that last request. Whether images go to the upload endpoint or to COS depends on cos_isopen, and
 * the last two tests cover the submitted and tip screens on their own.
 */
package com.zj.mpocket.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.ImageView;
import android.widget.TextView;

import com.zj.mpocket.AppTest;
import com.zj.mpocket.COSutils.CosManager;
import com.zj.mpocket.R;
import com.zj.mpocket.utils.DateUtil;
import com.zj.mpocket.utils.SharedPrefsUtil;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Registration, step 2: the documents, the stores already registered, the uploads and the
 * submission; then the submitted screen and the result tip.
 */
public class RegisterStepTwoTest extends AppTest {
    private static final String JUDGE = "jf/api/merchant/judgeByContacts";
    private static final String UPLOAD = "jf/api/upload/uploadImage";
    private static final String REGISTER = "jf/api/merchant/register";

    /** What step 1 leaves in the preferences once the bank is picked (getPayment's answer). */
    @Before
    public void bankPicked() {
        // Each pair is a key and value for the "user_info_gd_pu" preferences. The upload address
        // points at the test server, and cos_isopen "0" sends images there. cos_bucket_name
        // reappears as the folder checked in the COS test, and regisit_pic_path as the first
        // segment of the stored image path.
        String[][] prefs = {{"upload_image_address", server.url() + UPLOAD}, {"cos_isopen", "0"},
                {"regisit_pic_path", "register"}, {"appId", "APP_ID"}, {"cos_bucket_name", "merchant-private"},
                {"secretId", "SECRET_ID"}, {"secretKey", "SECRET_KEY"}, {"region", "gz"}};
        for (String[] pref : prefs) {
            SharedPrefsUtil.putString2(RuntimeEnvironment.getApplication(), "user_info_gd_pu", 0, pref[0], pref[1]);
        }
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
    }

    /**
     * Writes a 40 by 30 PNG under the given name into the app's cache directory and returns the
     * file. Calling it again with the same name overwrites the file.
     */
    public static File picture(String name) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        FileOutputStream out = new FileOutputStream(file);
        Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        return file;
    }

    /** Step 2 as step 1 starts it, with the documents of an earlier visit but the front of the ID card. */
    static NextRegisterActivity openStepTwo() throws Exception {
        // The extras carry four picture paths: the back of the ID card, the bank card, the licence
        // and the store. The front is left for each test to pick.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NextRegisterActivity.class)
                .putExtra("storeName", "广州市天河区好味早餐店").putExtra("simpleName", "好味早餐")
                .putExtra("province", "广东省").putExtra("city", "广州市").putExtra("district", "天河区")
                .putExtra("address", "天河路1号").putExtra("storeClassification", "中餐").putExtra("storeAttr", "个体商户")
                .putExtra("realName", "张三").putExtra("phone", "13812345678").putExtra("idCard", "11010519491231002X")
                .putExtra("email", "zhangsan_wx").putExtra("bankNum", "6222020000000007").putExtra("bankName", "农村商业银行")
                .putExtra("calWay", "10折,T+1结算").putExtra("saleMan", "李四").putExtra("saleManPhone", "13900001111")
                .putExtra("contactName", "张三").putExtra("bankId", "B001").putExtra("merchant_industry", "5812")
                .putExtra("calWayId", "SW01").putExtra("idCardFile2Path", picture("back.png").getPath())
                .putExtra("bankImgFilePath", picture("bank.png").getPath()).putExtra("busiLicenseFilePath", picture("licence.png").getPath())
                .putExtra("storeFilePath", picture("store.png").getPath()).putExtra("payment", "01").putExtra("accountType", 0)
                .putExtra("licenseNum", "91440101MA59ABCD1X").putExtra("licenseType", "01").putExtra("isCooperative", "0")
                .putExtra("bankBranch", "").putExtra("discount", "1");
        NextRegisterActivity step = Robolectric.buildActivity(NextRegisterActivity.class, intent).setup().get();
        settle();
        return step;
    }

    /** Taps the front of the ID card and picks from the camera (0) or the album (1). */
    static Intent pickFront(NextRegisterActivity step, int source) {
        step.findViewById(R.id.rl_upload_front_ic_card).performClick();
        settle();
        // The picture source list is the latest dialog. Position 0 starts the camera and position
        // 1 the album, as the assertions on the started intents show.
        AlertDialog sources = (AlertDialog) ShadowDialog.getLatestDialog();
        shadowOf(sources.getListView()).performItemClick(source);
        settle();
        // Returns the intent started for a result, so the test can hand a result back to it with
        // receiveResult.
        return shadowOf(step).getNextStartedActivityForResult().intent;
    }

    /** The background decoding, then its message on the main looper. */
    static void decoded() throws Exception {
        // The picked image is decoded off the main thread, so the test sleeps 500 ms and then runs
        // what has been posted to the main looper. A slower decode would leave the preview empty.
        Thread.sleep(500);
        settle();
    }

    static void submit(NextRegisterActivity step) {
        ((android.widget.CheckBox) step.findViewById(R.id.check_protocol)).setChecked(true);
        step.findViewById(R.id.next).performClick();
        settle();
    }

    /** The uploads follow one another: waits until the last has led to the registration's answer. */
    static void registered() throws Exception {
        // Runs up to 40 rounds of decoded(), about 20 seconds, and stops as soon as a REGISTER
        // request appears. The uploads follow one another, so a single settle would return before
        // registration.
        for (int i = 0; i < 40 && server.last(REGISTER) == null; i++) {
            decoded();
        }
        settle();
    }

    @Test
    public void stepTwoUploadsTheDocumentsRegistersAndClosesTheRegistrationScreens() throws Exception {
        // The step-1 screen is started first, so the test can check that finishing registration
        // also closes it.
        NewRegisterActivity form = Robolectric.buildActivity(NewRegisterActivity.class).setup().get();
        NextRegisterActivity step = openStepTwo();
        Intent gallery = pickFront(step, 1);
        assertEquals(GalleryActivity.class.getName(), gallery.getComponent().getClassName());
        // The album returns the chosen file's path under "imgPath".
        shadowOf(step).receiveResult(gallery, Activity.RESULT_OK, new Intent().putExtra("imgPath", picture("front.png").getPath()));
        decoded();
        assertNotNull(((ImageView) step.findViewById(R.id.iv_front)).getDrawable());

        TextView protocol = (TextView) step.findViewById(R.id.merchant_protocol);
        // The protocol text holds clickable spans. The second one opens the service agreement
        // page, whose URL ends with the bank name after "#".
        ClickableSpan[] links = ((Spanned) protocol.getText()).getSpans(0, protocol.length(), ClickableSpan.class);
        links[1].onClick(protocol);
        Intent page = shadowOf(step).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        assertTrue(page.getStringExtra("strUrl").endsWith("deal_service_new.html#农村商业银行"));

        // Every upload gets the same answer, so the registered id_card_image is this path.
        server.answer(UPLOAD, "{\"resultCode\":\"00\",\"msg\":\"成功\",\"path\":\"register/20200503/a.jpg\"}");
        submit(step);
        // Before uploading, the screen asks JUDGE about the contact and payment. The default
        // answer lists one earlier store, shown in a dialog that is confirmed with ok.
        Map<String, String> asked = server.last(JUDGE).params;
        assertEquals("张三", asked.get("contacts"));
        assertEquals("01", asked.get("payment"));
        Dialog stores = ShadowDialog.getLatestDialog();
        RecyclerView list = (RecyclerView) stores.findViewById(R.id.store_list);
        assertEquals(1, list.getAdapter().getItemCount());
        stores.findViewById(R.id.ok).performClick();
        registered();

        // Five uploads are made: the front picked here plus the four pictures from the extras,
        // with the store photo sent last.
        assertEquals(5, server.requests(UPLOAD).size());
        assertEquals("file:store.png", server.last(UPLOAD).params.get("imgFile"));
        Map<String, String> sent = server.last(REGISTER).params;
        assertEquals("广州市天河区好味早餐店", sent.get("merinfo.name"));
        assertEquals("register/20200503/a.jpg", sent.get("merinfo.id_card_image"));
        assertEquals("zhangsan_wx", sent.get("merinfo.wx_no"));
        assertEquals("SW01", sent.get("merinfo.settle_way_ids"));
        // Success opens the submitted screen and finishes both registration screens.
        assertEquals(CheckRegisterActivity.class.getName(), shadowOf(step).getNextStartedActivity().getComponent().getClassName());
        assertTrue(step.isFinishing());
        assertTrue(form.isFinishing());
    }

    @Test
    public void withCosOnAndNoEarlierStoresACameraPhotoGoesToCosWithoutAsking() throws Exception {
        // With cos_isopen "1" the images skip the upload endpoint. The shared singleton's client
        // is cleared, so this test does not start with one left by another test.
        SharedPrefsUtil.putString2(RuntimeEnvironment.getApplication(), "user_info_gd_pu", 0, "cos_isopen", "1");
        CosManager.getInstance().client = null;
        // registerCode 1 in the JUDGE answer lists no earlier stores, so no confirmation dialog
        // appears and the uploads start at once.
        server.answer(JUDGE, "{\"resultCode\":\"00\",\"msg\":\"成功\",\"registerCode\":1}");
        NextRegisterActivity step = openStepTwo();
        Intent camera = pickFront(step, 0);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // The camera intent names its output file in EXTRA_OUTPUT. The test moves a picture to
        // that path as the taken photo and returns null data, as a camera does with RESULT_OK.
        File photo = new File(((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
        picture("front.png").renameTo(photo);
        shadowOf(step).receiveResult(camera, Activity.RESULT_OK, null);
        decoded();

        submit(step);
        registered();
        assertNull(server.last(UPLOAD));
        String front = server.last(REGISTER).params.get("merinfo.id_card_image");
        // The stored name is built from regisit_pic_path, the current date and an
        // image_merchant_id prefix. The file lands under files/cos/ plus the bucket name, with
        // that name.
        assertTrue(front, front.startsWith("register/" + DateUtil.getCurrentDate() + "/image_merchant_id"));
        assertTrue(new File(RuntimeEnvironment.getApplication().getFilesDir(), "cos/merchant-private/" + front).isFile());
    }

    @Test
    public void aMissingDocumentOrARefusedUploadStopsBeforeRegistering() throws Exception {
        NextRegisterActivity step = openStepTwo();
        // Without the front picture, submit stops with a toast before any JUDGE request.
        submit(step);
        assertEquals("请上传身份证正面照片", ShadowToast.getTextOfLatestToast());
        assertNull(server.last(JUDGE));

        Intent gallery = pickFront(step, 1);
        shadowOf(step).receiveResult(gallery, Activity.RESULT_OK, new Intent().putExtra("imgPath", picture("front.png").getPath()));
        decoded();
        server.answer(JUDGE, "{\"resultCode\":\"00\",\"msg\":\"成功\",\"registerCode\":1}");
        // A refused upload shows a toast naming the document, followed by the server's msg. Only
        // one upload request is made, so the chain stops at the first failure and REGISTER is
        // never sent.
        server.answer(UPLOAD, "{\"resultCode\":\"01\",\"msg\":\"图片过大\"}");
        submit(step);
        assertEquals("身份证正面上传失败:图片过大", ShadowToast.getTextOfLatestToast());
        assertEquals(1, server.requests(UPLOAD).size());
        assertNull(server.last(REGISTER));
    }

    @Test
    public void theSubmittedScreenOpensSignIn() {
        CheckRegisterActivity done = Robolectric.buildActivity(CheckRegisterActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CheckRegisterActivity.class)).setup().get();
        // OK on the submitted screen opens sign-in and finishes itself.
        done.findViewById(R.id.tvOK).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(done).getNextStartedActivity().getComponent().getClassName());
        assertTrue(done.isFinishing());
    }

    @Test
    public void theTipShowsSuccessOrFailureWithItsMessageAndTitle() {
        // param1 2 selects the failure layout: param2 fills tvFail, tvSuccess is hidden, and
        // param3 becomes the header title.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SuccessTipActivity.class)
                .putExtra("param1", 2).putExtra("param2", "资料审核未通过").putExtra("param3", "审核结果");
        SuccessTipActivity tip = Robolectric.buildActivity(SuccessTipActivity.class, intent).setup().get();
        assertEquals("资料审核未通过", ((TextView) tip.findViewById(R.id.tvFail)).getText().toString());
        assertEquals(android.view.View.GONE, tip.findViewById(R.id.tvSuccess).getVisibility());
        assertEquals("审核结果", ((TextView) tip.findViewById(R.id.header_title)).getText().toString());
        tip.findViewById(R.id.tvSubmit).performClick();
        assertTrue(tip.isFinishing());
    }
}
