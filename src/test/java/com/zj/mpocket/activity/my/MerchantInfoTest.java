/*
 * Robolectric tests that drive the merchant profile screens (store info, merchant info, the
 * document edit form, the store preview and the signed-agreement list) and check what they show,
 * send to the recorded server and start next. Before each test the signIn method stores a
 * signed-in session in the "user_info_gd_pu" preferences. Each test then builds a screen with a
 * MerchantModel under the "merInfo" extra and calls settle() so queued work finishes. It then
 * checks view text, visibility, toasts, dialogs, the clipboard and started intents. The helpers
 * keep this short: text reads a TextView, click taps a view and settles, and sent returns the
 * parameters of the last request to a path.
 */
package com.zj.mpocket.activity.my;

import android.Manifest;
import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.zj.mpocket.AppTest;
import com.zj.mpocket.R;
import com.zj.mpocket.activity.ChangePhoneActivity;
import com.zj.mpocket.activity.GalleryActivity;
import com.zj.mpocket.activity.WebViewActivity;
import com.zj.mpocket.model.ContentModel;
import com.zj.mpocket.model.MerchantModel;
import com.zj.mpocket.utils.SharedPrefsUtil;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Extends AppTest, which supplies the static server and settle() used unqualified throughout this
 * class.
 */
public class MerchantInfoTest extends AppTest {
    /**
     * Relative upload path. The edit test stores server.url() plus this path as the upload
     * address, so the picture upload reaches the recorded server and can be looked up under the
     * same key.
     */
    static final String UPLOAD = "jf/api/upload/uploadImage";

    /**
     * Runs before every test, so each screen finds a token, ids, merchant id, payment and short
     * name. The stored nike_name is what the store screen shows as its short name, and a save must
     * differ from it.
     */
    @Before
    public void signIn() {
        setting("token", "T0001");
        setting("ids", "L0001");
        setting("merchant_id", "M000001");
        setting("payment", "40021");
        setting("nike_name", "东街店");
    }

    /**
     * Writes through SharedPrefsUtil.putString2 with the same file name and mode 0 that the
     * short-name test reads back with getString2, so values land where the screens look for them.
     */
    static void setting(String key, String value) {
        SharedPrefsUtil.putString2(RuntimeEnvironment.getApplication(), "user_info_gd_pu", 0, key, value);
    }

    /**
     * Casts the found view to TextView, so the id must name a TextView or a subclass such as
     * EditText. An id not in the layout gives a NullPointerException.
     */
    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Settling after performClick lets any request, toast or view change queued by the click
     * finish before the caller asserts.
     */
    static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        settle();
    }

    /**
     * server.last returns null when nothing was sent to the path, so this throws in that case.
     * Checks that nothing was sent use server.requests(...).isEmpty() instead.
     */
    static Map<String, String> sent(String path) {
        return server.last(path).params;
    }

    /** The merchant as the home screen reads it from getMerchantManagerInfo's merInfo. */
    static MerchantModel merchant() {
        // Fixture shared by the store, merchant and edit screens. Each test that needs a variation
        // changes its own copy.
        MerchantModel merchant = new MerchantModel();
        merchant.setIds("M000001");
        merchant.setName("口袋小店东街店");
        merchant.setProvince("广东省");
        merchant.setCity("广州市");
        merchant.setAddr("东街8号");
        merchant.setIndustry_name("餐饮");
        merchant.setAttribute("企业商户");
        merchant.setContacts("李四");
        merchant.setTellphone("13900139000");
        merchant.setIdentity_card("440101199001011234");
        merchant.setBank_acc("李四");
        merchant.setBank_num("6222021234567890");
        merchant.setBank_type("工商银行");
        merchant.setBank_branch("东街支行");
        merchant.setEmail("shop@example.com");
        merchant.setPhone("02088886666");
        merchant.setWx_sub_mchid("1600000001");
        merchant.setBusinessLicenseType("NATIONAL_LEGAL");
        merchant.setBusinessLicenseNo("91440101MA000001");
        // Dates are epoch-millisecond strings. The store screen formats this pair as two
        // yyyy-MM-dd dates joined by 至, and because the expiry is already past it adds the expired
        // mark and shows the licence notice.
        merchant.setRegistDate("1420070400000");
        merchant.setExpireDate("1577836800000");
        // Only the back ID-card, bank and licence pictures are set. The front ID-card picture
        // stays empty, and the missing-document test relies on that to get the front-photo toast.
        merchant.setId_card_opposite_image("img/back.jpg");
        merchant.setBank_image("img/bank.jpg");
        merchant.setMerchant_license("img/licence.jpg");
        return merchant;
    }

    /**
     * setup() takes the activity through create, start and resume. The following settle() lets the
     * screen's startup requests complete before any assertion reads the views.
     */
    static <T extends Activity> T open(Class<T> screen, MerchantModel merchant) {
        T activity = Robolectric.buildActivity(screen, new Intent().putExtra("merInfo", merchant)).setup().get();
        settle();
        return activity;
    }

    /** Started from the store grid's M03 (or the home grid's M107) with the merchant. */
    @Test
    public void storeInformationShowsTheStoreOwnerAndBankWithTheLicenceWarning() {
        NewStoreInfoActivity activity = open(NewStoreInfoActivity.class, merchant());
        assertEquals("口袋小店东街店", text(activity, R.id.storeName));
        // The short name comes from the nike_name preference stored in signIn, not from the
        // merchant model.
        assertEquals("东街店", text(activity, R.id.storeSimpleName));
        assertEquals("广东省广州市", text(activity, R.id.province_city));
        // The phone keeps its first three and last four digits, so 13900139000 becomes
        // 139****9000.
        assertEquals("139****9000", text(activity, R.id.phone_number));
        assertEquals("服务商", text(activity, R.id.t13));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rl_bank_branch).getVisibility());
        assertEquals("东街支行", text(activity, R.id.bank_branch));
        assertEquals("营业执照", text(activity, R.id.yore_certificate_type_content));
        // The licence validity is built from registDate and expireDate. The expiry is in the past,
        // so the expired suffix is added.
        assertEquals("2015-01-01至2020-01-01（已过期）", text(activity, R.id.yore_certificate_validity_content));
        assertEquals(View.GONE, activity.findViewById(R.id.yore_alipay_merchant_number_layout).getVisibility());

        // An expired licence opens the notice overlay when the screen starts, and its OK button
        // hides the overlay again.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.yore_certificate_notice_whole_relativelayout).getVisibility());
        click(activity, R.id.yore_certificate_notice_ok_textview);
        assertEquals(View.GONE, activity.findViewById(R.id.yore_certificate_notice_whole_relativelayout).getVisibility());

        // Tapping the WeChat sub-merchant id copies it as the first clip item and confirms with a
        // toast.
        click(activity, R.id.wx_sub_mchid);
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("1600000001", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("复制成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theShortNameIsSavedWhenChanged() {
        NewStoreInfoActivity activity = open(NewStoreInfoActivity.class, merchant());
        // The header save button stays hidden until the short-name field is tapped for editing.
        assertEquals(View.GONE, activity.findViewById(R.id.header_right).getVisibility());
        click(activity, R.id.storeSimpleName);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.header_right).getVisibility());

        // An unchanged name is refused first, then a blank one. Neither attempt sends
        // updateNikeName.
        click(activity, R.id.header_right);
        assertEquals("简称修改前后不能一致", ShadowToast.getTextOfLatestToast());
        ((EditText) activity.findViewById(R.id.storeSimpleName)).setText("  ");
        click(activity, R.id.header_right);
        assertEquals("门店简称不能为空", ShadowToast.getTextOfLatestToast());
        assertTrue(server.requests("jf/api/merchant/updateNikeName").isEmpty());

        ((EditText) activity.findViewById(R.id.storeSimpleName)).setText("东街小铺");
        // A changed name is sent as nike_name, written back to the preferences, and the save
        // button hides again.
        click(activity, R.id.header_right);
        assertEquals("东街小铺", sent("jf/api/merchant/updateNikeName").get("nike_name"));
        assertEquals("门店简称修改成功", ShadowToast.getTextOfLatestToast());
        assertEquals("东街小铺", SharedPrefsUtil.getString2(activity, "user_info_gd_pu", 0, "nike_name", null));
        assertEquals(View.GONE, activity.findViewById(R.id.header_right).getVisibility());
    }

    /** A licence still valid shows no warning; one without dates is "未填写" and warns. */
    @Test
    public void theLicenceWarningFollowsItsDates() {
        MerchantModel merchant = merchant();
        // An expiry one day (86,400,000 ms) after now keeps the licence valid, so neither the
        // expired mark nor the notice appears.
        merchant.setExpireDate(String.valueOf(System.currentTimeMillis() + 86400000L));
        NewStoreInfoActivity activity = open(NewStoreInfoActivity.class, merchant);
        assertFalse(text(activity, R.id.yore_certificate_validity_content).contains("已过期"));
        assertEquals(View.GONE, activity.findViewById(R.id.yore_certificate_notice_whole_relativelayout).getVisibility());

        // registerDate and deadline in the preferences feed the identity-card validity. Their past
        // deadline alone brings the notice back, even though the licence is still valid.
        setting("registerDate", "1420070400000");
        setting("deadline", "1577836800000");
        activity = open(NewStoreInfoActivity.class, merchant);
        assertEquals("2015-01-01至2020-01-01（已过期）", text(activity, R.id.yore_identity_card_validity_content));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.yore_certificate_notice_whole_relativelayout).getVisibility());

        // With no expiry date the licence validity reads as not filled in instead of a date range.
        merchant.setExpireDate(null);
        activity = open(NewStoreInfoActivity.class, merchant);
        assertEquals("未填写", text(activity, R.id.yore_certificate_validity_content));
    }

    /** Opened with the merchant; the phone change goes to ChangePhoneActivity with the phone. */
    @Test
    public void merchantInformationShowsTheProfileAndOpensThePhoneChange() {
        NewMerchantInfoActivity activity = open(NewMerchantInfoActivity.class, merchant());
        assertEquals("李四", text(activity, R.id.real_name));
        assertEquals("139****9000", text(activity, R.id.phone_number));
        assertEquals("shop@example.com", text(activity, R.id.email));
        // A company merchant shows the bank-branch row.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rl_bank_branch).getVisibility());

        // The change link passes the full, unmasked phone as the "phone" extra.
        click(activity, R.id.tv_change_phone);
        Intent change = shadowOf(activity).getNextStartedActivity();
        assertEquals(ChangePhoneActivity.class.getName(), change.getComponent().getClassName());
        assertEquals("13900139000", change.getStringExtra("phone"));

        // An individual merchant relabels the email row as the WeChat id, shows wx_no in it and
        // hides the bank branch.
        MerchantModel single = merchant();
        single.setAttribute("个体商户");
        single.setWx_no("wx_shop");
        activity = open(NewMerchantInfoActivity.class, single);
        assertEquals("微信号", text(activity, R.id.t4));
        assertEquals("wx_shop", text(activity, R.id.email));
        assertEquals(View.GONE, activity.findViewById(R.id.rl_bank_branch).getVisibility());
    }

    /** The documents form: a picture from the gallery is uploaded and the form is submitted. */
    @Test
    public void editingDocumentsUploadsAPictureAndSubmits() throws Exception {
        // Pointing the upload address at the recorded server and answering with a path lets the
        // whole picture flow run, from choosing a picture to the path in the final submit.
        setting("upload_image_address", server.url() + UPLOAD);
        server.answer(UPLOAD, "{\"resultCode\":\"00\",\"msg\":\"成功\",\"path\":\"img/front.jpg\"}");
        MerchantInfoEditActivity activity = open(MerchantInfoEditActivity.class, merchant());
        // The bank number keeps its last four digits and the ID card its first and last two. The
        // phone keeps its first three and last two, so 13900139000 becomes 139******00.
        assertEquals("**************7890", text(activity, R.id.tvBankNum));
        assertEquals("44**************34", text(activity, R.id.tvIdCard));
        assertEquals("139******00", text(activity, R.id.tvTellphone));
        // The company attribute selects spinner position 3.
        assertEquals(3, ((Spinner) activity.findViewById(R.id.propertySpinner)).getSelectedItemPosition());

        // Camera permission is granted before the tap. Item 1 of the source dialog then starts
        // GalleryActivity for a result.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        click(activity, R.id.btnIdcareNav);
        AlertDialog sources = (AlertDialog) ShadowDialog.getLatestDialog();
        shadowOf(sources.getListView()).performItemClick(1);
        settle();
        ShadowActivity.IntentForResult gallery = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(GalleryActivity.class.getName(), gallery.intent.getComponent().getClassName());
        // A real JPEG is copied from the app's assets into the cache so the screen has a readable
        // file. The upload then carries a file part named after the thumb_ copy of it.
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "front.jpg");
        Files.copy(Paths.get("src/main/assets/qrcode_print.jpg"), picture.toPath(), StandardCopyOption.REPLACE_EXISTING);
        shadowOf(activity).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().putExtra("imgPath", picture.getPath()));
        settle();
        assertEquals("file:thumb_front.jpg", server.last(UPLOAD).params.get("imgFile"));

        ((EditText) activity.findViewById(R.id.etEmail)).setText("shop@");
        // A malformed email is rejected on the device before anything is submitted.
        click(activity, R.id.tvSubmit);
        assertEquals("邮箱格式不正确", ShadowToast.getTextOfLatestToast());
        ((EditText) activity.findViewById(R.id.etEmail)).setText("new@example.com");
        click(activity, R.id.tvSubmit);
        // The submitted form carries the uploaded path as the front ID-card image, the new email
        // and the unchanged attribute, all under merinfo. keys.
        Map<String, String> info = sent("jf/api/merchant/updateInfo");
        assertEquals("img/front.jpg", info.get("merinfo.id_card_image"));
        assertEquals("new@example.com", info.get("merinfo.email"));
        assertEquals("企业商户", info.get("merinfo.attribute"));
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        // After a successful submit the screen broadcasts action.notification_read and finishes.
        assertEquals("action.notification_read",
                shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(0).getAction());
        assertTrue(activity.isFinishing());
    }

    /** A missing document stops the form before anything is sent. */
    @Test
    public void aMissingDocumentIsToldBeforeSending() {
        MerchantInfoEditActivity activity = open(MerchantInfoEditActivity.class, merchant());
        // merchant() has no front ID-card image, so submit stops at that first missing document
        // and updateInfo is never requested.
        click(activity, R.id.tvSubmit);
        assertEquals("身份证正面照片未上传", ShadowToast.getTextOfLatestToast());
        assertTrue(server.requests("jf/api/merchant/updateInfo").isEmpty());
    }

    /** The store preview builds one block per content, leaving out empty parts. */
    @Test
    public void thePreviewShowsEachContentBlock() {
        ArrayList<ContentModel> contents = new ArrayList<>();
        // The first content has a title, an image and one description. The second has only a
        // title.
        ContentModel first = new ContentModel();
        first.setTitle("招牌菜");
        first.setTitle_url("img/dish.jpg");
        first.setTitle_desc1("每日现做");
        contents.add(first);
        ContentModel second = new ContentModel();
        second.setTitle("环境");
        contents.add(second);
        PreviewStoreActivity activity = Robolectric.buildActivity(PreviewStoreActivity.class,
                new Intent().putExtra("contentsList", contents)).setup().get();
        LinearLayout blocks = (LinearLayout) activity.findViewById(R.id.llContain);
        // The preview builds one block per content. The first block holds three children (title,
        // image and description), and the second holds only its title because empty parts are left
        // out.
        assertEquals(2, blocks.getChildCount());
        LinearLayout block = (LinearLayout) blocks.getChildAt(0);
        assertEquals(3, block.getChildCount());
        // Child 0 is the title row and child 2 the description row, each with a textView inside.
        assertEquals("招牌菜", ((TextView) block.getChildAt(0).findViewById(R.id.textView)).getText().toString());
        assertEquals("每日现做", ((TextView) block.getChildAt(2).findViewById(R.id.textView)).getText().toString());
        assertEquals(1, ((LinearLayout) blocks.getChildAt(1)).getChildCount());
    }

    /** The signed agreements open in the web page screen; the service one names the payment. */
    @Test
    public void theSignedAgreementsOpenTheirPages() {
        // The service link ends with the page name, the stored payment_name and 2, joined by '#'.
        // The WeChat link ends with its own page and no suffix.
        setting("payment_name", "口袋支付");
        SignInfoActivity activity = Robolectric.buildActivity(SignInfoActivity.class, new Intent()).setup().get();
        click(activity, R.id.rlly_faq_pay_server);
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        assertTrue(page.getStringExtra("strUrl").endsWith("deal_service.html#口袋支付#2"));
        click(activity, R.id.rlly_faq_wx);
        assertTrue(shadowOf(activity).getNextStartedActivity().getStringExtra("strUrl").endsWith("clause_wx_pay.html"));
    }
}
