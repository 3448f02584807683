/*
 * Drives the special-rate flow from the rate list through the form to the result screen, in
 * Robolectric. openRates builds the list screen from a stored server answer, and tapRate fires the
 * lookups. next() then starts whichever screen the current one launched, so each test walks list,
 * form and result in the order the app opens them. fillAccount and uploadDocument complete the
 * form through its own dialogs, popup and a picked gallery image, and sentApplication reads back
 * the JSON the form posted. Every test relies on the signed-in preferences written in the @Before
 * method, and server.answer calls made before a screen opens set the replies it gets.
 */
package com.zj.mpocket.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zj.mpocket.AppTest;
import com.zj.mpocket.R;
import com.zj.mpocket.model.RateList;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.Serializable;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;

import stub.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Special-rate applications: from the menu's rate list (M112) to the form, the documents, the
 * submission and the result screen, and a rejected application sent again.
 */
public class RateApplicationTest extends AppTest {
    /**
     * Paths of the requests the test server records. QUERY is asked on every tap on a rate, and
     * FORM when the form is to be opened. SAVE is the submission, and UPLOAD carries each document
     * image.
     */
    private static final String QUERY = "jf/api/specialRate/querySpRateApplication";
    private static final String FORM = "jf/api/specialRate/goSaveSpecialRate";
    private static final String SAVE = "jf/api/specialRate/saveAppliacation";
    private static final String UPLOAD = "jf/api/upload/uploadImage";

    @Before
    public void signedIn() {
        // Writes the signed-in state into the "user_info_gd_pu" preferences (mode 0, private). The
        // upload address points at the test server, so document uploads are recorded under UPLOAD.
        // merchant_id is the value later checked as merchantId in the sent application.
        RuntimeEnvironment.getApplication().getSharedPreferences("user_info_gd_pu", 0).edit()
                .putString("token", "token-0001").putString("ids", "1001").putString("merchant_id", "M000001")
                .putString("upload_image_address", server.url() + UPLOAD).commit();
        // CAMERA is granted in advance, so the screens find the permission already held when a
        // picture source is chosen.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
    }

    /** Opens the rate list as the home menu's M112 entry does, with the list the server sent. */
    private static RateApplyActivity openRates() throws Exception {
        // The list is read from the same JSON file the server answers come from. Entry 0 is rate
        // SR01 and entry 1 is SR02, as the assertions after each tap show.
        String data = new String(Files.readAllBytes(Paths.get("stubs/server/data/jf/api/specialRate/list.json")), StandardCharsets.UTF_8);
        // Only the spRatePaymentVos array is parsed, into RateList objects.
        List<RateList> rateLists = JSON.parseArray(JSON.parseObject(data).getString("spRatePaymentVos"), RateList.class);
        // The cast selects the Serializable overload of putExtra, since List itself is not
        // declared Serializable.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RateApplyActivity.class).putExtra("list", (Serializable) rateLists);
        // setup() creates, starts and resumes the activity, so its list is showing when this
        // returns.
        return Robolectric.buildActivity(RateApplyActivity.class, intent).setup().get();
    }

    private static void tapRate(RateApplyActivity activity, int position) {
        ListView list = (ListView) activity.findViewById(R.id.rate_list);
        // performItemClick goes through the list's item-click listener, the same path as a finger
        // tap. settle() follows before the caller inspects the server.
        shadowOf(list).performItemClick(position);
        settle();
    }

    /** Starts the screen that the activity started last, as Android would. */
    @SuppressWarnings("unchecked")
    private static <T extends Activity> T next(Activity from) throws Exception {
        // Takes the newest intent the screen started; Robolectric removes it from the queue, so a
        // second call for the same launch sees the next intent or null.
        Intent intent = shadowOf(from).getNextStartedActivity();
        // The target class is read from the intent, so callers only choose T. A T that does not
        // match fails with ClassCastException where the result is assigned.
        Class<T> screen = (Class<T>) Class.forName(intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        settle();
        return activity;
    }

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        settle();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void tapAddress(RecyclerView list, int position) {
        // A RecyclerView creates view holders only after layout, so it is measured and laid out at
        // 1080 by 1200 pixels first. Without this, findViewHolderForAdapterPosition returns null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1200, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1200);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        settle();
    }

    /** Fills in the account: the second account type, the names and numbers, and a district. */
    private static void fillAccount(RateDetailActivity form) {
        // The account-type chooser is an alert dialog. Item 1 is the second type, which the first
        // test sees as "对私账户" on screen and as receiptType "2" in the sent JSON.
        click(form, R.id.tvAccountType);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        ((EditText) form.findViewById(R.id.etContactName)).setText("张三");
        ((EditText) form.findViewById(R.id.etBankNum)).setText("6222000011112222");
        ((EditText) form.findViewById(R.id.tvBankName)).setText("农村商业银行");
        ((EditText) form.findViewById(R.id.etBankBranch)).setText("天河支行");
        // Three taps on the same popup list, at positions 0, 1 and 2, produce the province, city
        // and district that the tests read back as one string, "广东省广州市天河区".
        click(form, R.id.tvProvinceCity);
        RecyclerView areas = (RecyclerView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                .getContentView().findViewById(R.id.recylerview);
        tapAddress(areas, 0);
        tapAddress(areas, 1);
        tapAddress(areas, 2);
    }

    /** Picks a picture from the gallery for the document tile at index. */
    private static void uploadDocument(RateDetailActivity form, int index) throws Exception {
        // Writes a real 40 by 30 PNG to disk, so the form has an actual image file to read when
        // the picture is picked.
        File picture = File.createTempFile("document", ".png");
        FileOutputStream out = new FileOutputStream(picture);
        Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        LinearLayout tiles = (LinearLayout) form.findViewById(R.id.img_add_lin);
        // Each tile is a child of img_add_lin holding its own upload_idCard_front view, and index
        // chooses which document is picked. The first test uploads tiles 0 and 1.
        tiles.getChildAt(index).findViewById(R.id.upload_idCard_front).performClick();
        // Item 1 of the source dialog is the gallery, which the next assertion confirms by
        // requiring ACTION_PICK.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        Intent pick = shadowOf(form).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // The picked file comes back as a file Uri in the result data. The first test then finds
        // that upload's file parameter starting with "file:".
        shadowOf(form).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        settle();
    }

    private static JSONObject sentApplication() {
        // The form posts the application as a JSON string in the jsonSpRateApplicationVo parameter
        // of its last SAVE request. A test that never submitted gets a NullPointerException here.
        return JSON.parseObject(server.last(SAVE).params.get("jsonSpRateApplicationVo"));
    }

    @Test
    public void aFirstApplicationIsFilledInWithItsDocumentsAndGoesToReview() throws Exception {
        RateApplyActivity rates = openRates();
        assertEquals(2, ((ListView) rates.findViewById(R.id.rate_list)).getAdapter().getCount());
        tapRate(rates, 0);
        // One tap asks for an existing application and for the form's data, both keyed by the
        // tapped rate's specialId.
        assertEquals("SR01", server.last(QUERY).params.get("specialId"));
        assertEquals("SR01", server.last(FORM).params.get("specialId"));

        RateDetailActivity form = next(rates);
        assertEquals("教育行业优惠费率", text(form, R.id.header_title));
        fillAccount(form);
        assertEquals("对私账户", text(form, R.id.tvAccountType));
        assertEquals("广东省广州市天河区", text(form, R.id.tvProvinceCity));
        // Documents are picked after the account is filled in. The two uploads are checked by
        // count, module type and file parameter.
        uploadDocument(form, 0);
        uploadDocument(form, 1);
        List<StandInServer.Request> uploads = server.requests(UPLOAD);
        assertEquals(2, uploads.size());
        assertEquals("SPECIALRATE", uploads.get(0).params.get("moduleType"));
        assertTrue(uploads.get(0).params.get("file").startsWith("file:"));

        click(form, R.id.tvNextStep);
        JSONObject sent = sentApplication();
        assertEquals("SR01", sent.getString("specialId"));
        assertEquals("2", sent.getString("receiptType"));
        assertEquals("张三", sent.getString("accountName"));
        assertEquals("广东省广州市天河区", sent.getString("city"));
        assertEquals("M000001", sent.getString("merchantId"));
        assertEquals("F0001", sent.getJSONArray("specialFileVoList").getJSONObject(1).getString("fileId"));
        assertEquals("storePhoto", sent.getJSONArray("specialFileVoList").getJSONObject(1).getString("propertyName"));
        // A first application carries no allowSubmit, unlike the resubmission in the next test.
        assertNull(sent.getString("allowSubmit"));

        RateResultActivity result = next(form);
        // After a first submission the result screen shows the pending status and hides its
        // next-step button.
        assertEquals(result.getString(R.string.shop_commit_result_load), text(result, R.id.text_status));
        assertEquals(View.GONE, result.findViewById(R.id.tvNextStep).getVisibility());
    }

    @Test
    public void aRejectedApplicationShowsTheOpinionAndIsSentAgain() throws Exception {
        // Status R on the looked-up application sends the tap straight to the result screen, so no
        // FORM request is made until the user applies again.
        server.answer(QUERY, "{\"resultCode\":\"00\",\"spRateApplicationVo\":{\"id\":\"A9\",\"status\":\"R\",\"opinion\":\"办学许可证不清晰\"}}");
        // With an empty uploadParameterList there are no document tiles, and the resubmission
        // below goes through with only the account filled in.
        server.answer(FORM, "{\"resultCode\":\"00\",\"spRateIndusVoMap\":{\"accountTypeList\":[{\"code\":\"1\",\"desc\":\"对公账户\"},{\"code\":\"2\",\"desc\":\"对私账户\"}],\"uploadParameterList\":[]}}");
        RateApplyActivity rates = openRates();
        tapRate(rates, 1);
        assertNull(server.last(FORM));

        RateResultActivity result = next(rates);
        assertEquals(result.getString(R.string.shop_commit_result_fail), text(result, R.id.text_status));
        assertEquals("办学许可证不清晰", text(result, R.id.text_result));
        // Applying again from the result screen fetches the form for SR02 and finishes the result
        // screen.
        click(result, R.id.tvNextStep);
        assertEquals("SR02", server.last(FORM).params.get("specialId"));
        assertTrue(result.isFinishing());

        RateDetailActivity form = next(result);
        assertEquals("公益行业优惠费率", text(form, R.id.header_title));
        fillAccount(form);
        click(form, R.id.tvNextStep);
        JSONObject sent = sentApplication();
        // A resubmitted application is marked RE in allowSubmit and reuses the rejected
        // application's id, A9.
        assertEquals("RE", sent.getString("allowSubmit"));
        assertEquals("A9", sent.getString("id"));
        assertEquals("SR02", sent.getString("specialId"));
        assertEquals(RateResultActivity.class.getName(), shadowOf(form).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void anApprovedApplicationNamesTheRateItGranted() throws Exception {
        // Status T is the approved case. The result text then names the tapped entry's rate,
        // SR02's.
        server.answer(QUERY, "{\"resultCode\":\"00\",\"spRateApplicationVo\":{\"id\":\"A7\",\"status\":\"T\"}}");
        RateApplyActivity rates = openRates();
        tapRate(rates, 1);
        RateResultActivity result = next(rates);
        assertEquals(result.getString(R.string.upload_suc), text(result, R.id.text_status));
        assertEquals("您已成功申请公益行业优惠费率,马上去试试吧", text(result, R.id.text_result));
    }

    @Test
    public void theFormRefusesBlankFieldsAndMissingDocumentsAndShowsAFailedSubmission() throws Exception {
        RateApplyActivity rates = openRates();
        tapRate(rates, 0);
        RateDetailActivity form = next(rates);
        // The checks run in order: account type first, then the text fields, then the documents.
        // Each step below fixes only what the previous toast named.
        click(form, R.id.tvNextStep);
        assertEquals("账户类型不能为空", ShadowToast.getTextOfLatestToast());
        fillAccount(form);
        ((EditText) form.findViewById(R.id.etBankBranch)).setText(" ");
        click(form, R.id.tvNextStep);
        assertEquals("开户支行不能为空", ShadowToast.getTextOfLatestToast());
        ((EditText) form.findViewById(R.id.etBankBranch)).setText("天河支行");
        // With only one of the two documents uploaded the form still refuses, and nothing reaches
        // SAVE.
        uploadDocument(form, 0);
        click(form, R.id.tvNextStep);
        assertEquals("请先上传所需要的资质文件", ShadowToast.getTextOfLatestToast());
        assertNull(server.last(SAVE));

        uploadDocument(form, 1);
        // A resultCode other than "00" shows the server's msg as a toast. The form stays open and
        // starts no result screen.
        server.answer(SAVE, "{\"resultCode\":\"01\",\"msg\":\"该费率已申请\"}");
        click(form, R.id.tvNextStep);
        assertEquals("该费率已申请", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(form).getNextStartedActivity());
        assertFalse(form.isFinishing());
    }
}
