/*
 * Drives MerchantInfoEditActivity under Robolectric against the test server from AppTest, checking
 * how edited merchant documents are uploaded and resubmitted. Before each test, signedIn stores
 * the sign-in values the screen reads and grants the camera permission, and open() launches the
 * screen prefilled from a MerchantModel. The first test picks a new ID-card front picture through
 * the gallery, expects it uploaded, then expects its returned path in the update request next to
 * the unchanged fields. The second expects a malformed email to block the request and a server
 * refusal to show its message while the screen stays open. Each user action is followed by
 * settle() before anything is checked.
 */
package com.zj.mpocket.merchant;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.widget.EditText;

import com.zj.mpocket.AppTest;
import com.zj.mpocket.R;
import com.zj.mpocket.activity.GalleryActivity;
import com.zj.mpocket.activity.RegisterStepTwoTest;
import com.zj.mpocket.activity.my.MerchantInfoEditActivity;
import com.zj.mpocket.model.MerchantModel;
import com.zj.mpocket.utils.SharedPrefsUtil;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Editing and resubmitting the merchant's documents (MerchantInfoEditActivity over
 * MerchantRegistration).
 */
public class MerchantRegistrationTest extends AppTest {
    /**
     * Request paths that the test server answers and records by; server.answer and server.last key
     * on them.
     */
    private static final String UPDATE = "jf/api/merchant/updateInfo";
    private static final String UPLOAD = "jf/api/upload/uploadImage";

    @Before
    public void signedIn() {
        // The upload address is built from server.url(), so picture uploads reach the test server
        // rather than a real host.
        String[][] prefs = {{"token", "token-0001"}, {"ids", "1001"}, {"merchant_id", "M000001"},
                {"upload_image_address", server.url() + UPLOAD}};
        for (String[] pref : prefs) {
            // Each pair is written under the preferences name "user_info_gd_pu" with mode 0.
            SharedPrefsUtil.putString2(RuntimeEnvironment.getApplication(), "user_info_gd_pu", 0, pref[0], pref[1]);
        }
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
    }

    private static MerchantInfoEditActivity open() {
        MerchantModel merchant = new MerchantModel();
        merchant.setName("好味早餐店");
        merchant.setAttribute("个体商户");
        merchant.setPhone("02088886666");
        merchant.setEmail("shop@example.com");
        // The old front image path, which the first test expects to be replaced by the uploaded
        // one while the other three paths pass through unchanged.
        merchant.setId_card_image("merchant/front_old.jpg");
        merchant.setId_card_opposite_image("merchant/back.jpg");
        merchant.setBank_image("merchant/bank.jpg");
        merchant.setMerchant_license("merchant/licence.jpg");
        // The screen receives its starting data as the "merInfo" extra.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MerchantInfoEditActivity.class).putExtra("merInfo", merchant);
        MerchantInfoEditActivity edit = Robolectric.buildActivity(MerchantInfoEditActivity.class, intent).setup().get();
        settle();
        return edit;
    }

    @Test
    public void aNewIdCardPictureIsUploadedAndTheDocumentsResubmitted() throws Exception {
        MerchantInfoEditActivity edit = open();
        edit.findViewById(R.id.btnIdcareNav).performClick();
        settle();
        // Index 1 of the chooser dialog is taken; the next lines expect it to start
        // GalleryActivity for a result.
        shadowOf(((AlertDialog) ShadowDialog.getLatestDialog()).getListView()).performItemClick(1);
        settle();
        Intent gallery = shadowOf(edit).getNextStartedActivityForResult().intent;
        assertEquals(GalleryActivity.class.getName(), gallery.getComponent().getClassName());
        // The answer is queued before the gallery result is delivered, because that result is what
        // triggers the upload.
        server.answer(UPLOAD, "{\"resultCode\":\"00\",\"msg\":\"成功\",\"path\":\"merchant/front_new.jpg\"}");
        shadowOf(edit).receiveResult(gallery, Activity.RESULT_OK,
                new Intent().putExtra("imgPath", RegisterStepTwoTest.picture("front.png").getPath()));
        settle();
        // The upload is expected to send a thumbnail named thumb_ plus the chosen file name, not
        // the picture itself.
        assertEquals("file:thumb_front.png", server.last(UPLOAD).params.get("imgFile"));

        edit.findViewById(R.id.tvSubmit).performClick();
        settle();
        // Fields of the model go out under the "merinfo." prefix; the merchant id comes from the
        // stored preference, not from the model.
        Map<String, String> sent = server.last(UPDATE).params;
        assertEquals("merchant/front_new.jpg", sent.get("merinfo.id_card_image"));
        assertEquals("merchant/back.jpg", sent.get("merinfo.id_card_opposite_image"));
        assertEquals("个体商户", sent.get("merinfo.attribute"));
        assertEquals("M000001", sent.get("merchantId"));
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        // A successful submit toasts and finishes the screen.
        assertTrue(edit.isFinishing());
    }

    @Test
    public void aWrongEmailSendsNothingAndARefusalShowsTheServersMessage() {
        MerchantInfoEditActivity edit = open();
        ((EditText) edit.findViewById(R.id.etEmail)).setText("shop@");
        edit.findViewById(R.id.tvSubmit).performClick();
        settle();
        assertEquals("邮箱格式不正确", ShadowToast.getTextOfLatestToast());
        // No update request may reach the server while the email is invalid.
        assertNull(server.last(UPDATE));

        ((EditText) edit.findViewById(R.id.etEmail)).setText("shop@example.com");
        // A resultCode other than "00" is a refusal whose msg is shown as the toast.
        server.answer(UPDATE, "{\"resultCode\":\"01\",\"msg\":\"资料审核中，不能修改\"}");
        edit.findViewById(R.id.tvSubmit).performClick();
        settle();
        assertEquals("资料审核中，不能修改", ShadowToast.getTextOfLatestToast());
        // After a refusal, the dialog shown last must no longer be showing.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // Unlike success, a refusal leaves the screen open so the user can retry.
        assertFalse(edit.isFinishing());
    }
}
