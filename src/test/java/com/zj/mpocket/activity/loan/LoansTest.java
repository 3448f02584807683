/*
 * Runs the loan screens under Robolectric against the test's server. The endpoint paths are kept
 * as constants, and a test overrides an answer with server.answer before the step that sends that
 * request. The @Before step writes the sign-in values the screens read from "user_info_gd_pu",
 * including an upload address that points the form's uploads at the same server. Private helpers
 * build a screen and settle, click and settle, read texts, and lay out the rvList list so its rows
 * can be fetched. The form helpers chain these to fill in an application and pick document
 * pictures. Most tests pass one screen's started Intent into the next, so the extras' keys are
 * checked end to end.
 */
package com.zj.mpocket.activity.loan;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.zj.mpocket.AppTest;
import com.zj.mpocket.R;
import com.zj.mpocket.model.LoanInfoModel;
import com.zj.mpocket.utils.SharedPrefsUtil;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Loans: the products, the intro page's check, the application form with its code, area, choices
 * and documents, the success page that closes the flow, the application history and the "Rong"
 * pages.
 */
public class LoansTest extends AppTest {
    /**
     * server.last and server.requests look requests up by these same path strings.
     */
    private static final String LIST = "jf/api/loan/list";
    private static final String CHECK = "jf/api/userloan/merIsCanLoan";
    private static final String CODE = "jf/api/verifycode/getCode";
    private static final String UPLOAD = "jf/api/upload/uploadImage";
    private static final String APPLY = "jf/api/merchantloan/applyLoan";
    private static final String RECORDS = "jf/api/loanrecord/merList";
    private static final String RECORD = "jf/api/loanrecord/merShow";

    @Before
    public void signedIn() {
        // The bank_type "05" in merchant_info comes back as the bank_type parameter of the product
        // list request. upload_image_address is built from server.url(), so the uploads reach the
        // server and can be counted.
        RuntimeEnvironment.getApplication().getSharedPreferences("user_info_gd_pu", 0).edit()
                .putString("token", "token-0001").putString("ids", "1001").putString("merchant_id", "M000001")
                .putString("merchant_info", "{\"bank_type\":\"05\"}")
                .putString("upload_image_address", server.url() + UPLOAD).commit();
        // As the home screen stores the merchant's details, encrypted.
        SharedPrefsUtil.putString2(RuntimeEnvironment.getApplication(), "user_info_gd_pu", 0, "loan_anyang_really_name", "张三");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
    }

    private static <T extends Activity> T start(Class<T> screen, Intent intent) {
        // setup() runs the create, start and resume steps. settle() is then called before the
        // screen is handed back, so each caller asserts on a settled screen.
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        settle();
        return activity;
    }

    private static <T extends Activity> T start(Class<T> screen) {
        // An explicit Intent with no extras, as Android would start the screen with nothing
        // passed.
        return start(screen, new Intent(RuntimeEnvironment.getApplication(), screen));
    }

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // Settles after every click, so a caller never asserts between a click and the work that
        // follows it.
        settle();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static View row(Activity activity, int position) {
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.rvList);
        // A RecyclerView binds no view holders until it is measured and laid out, and
        // findViewHolderForAdapterPosition returns null for unbound rows. 1080 by 1800 leaves room
        // for the rows these tests read.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1800);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String rowText(Activity activity, int position, int id) {
        return ((TextView) row(activity, position).findViewById(id)).getText().toString();
    }

    /** The first product of the stand-in's list, as LoanListActivity hands it on. */
    private static LoanInfoModel product() throws Exception {
        // The path is relative to the working directory. The first entry of mcList is the product
        // the other tests know as L001.
        String data = new String(Files.readAllBytes(Paths.get("stubs/server/data/" + LIST + ".json")), StandardCharsets.UTF_8);
        return JSON.parseArray(JSON.parseObject(data).getString("mcList"), LoanInfoModel.class).get(0);
    }

    /** The intro page as Android starts it, with the product under "loanIds". */
    private static AnyangLoanActivity intro() throws Exception {
        // The intro takes the product under "loanIds" and the form takes it under "applyinfo";
        // both get the same LoanInfoModel.
        return start(AnyangLoanActivity.class, new Intent(RuntimeEnvironment.getApplication(), AnyangLoanActivity.class)
                .putExtra("loanIds", product()));
    }

    private static AnyangLoanDetailActivity form() throws Exception {
        return start(AnyangLoanDetailActivity.class, new Intent(RuntimeEnvironment.getApplication(), AnyangLoanDetailActivity.class)
                .putExtra("applyinfo", product()));
    }

    private static void choose(Activity activity, int id, int item) {
        click(activity, id);
        // The click opens an AlertDialog, and clickOnItem picks the list entry at that index. For
        // example, item 1 of loan_money gives 50000 in the field.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
        settle();
    }

    /** Picks a picture from the gallery for the document tile. */
    private static void pickDocument(AnyangLoanDetailActivity form, int id) throws Exception {
        // A real 40 by 30 PNG is written, so the form gets a decodable image from the file: Uri it
        // receives.
        File picture = File.createTempFile("document", ".png");
        FileOutputStream out = new FileOutputStream(picture);
        Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        // Item 1 of the tile's dialog starts ACTION_PICK. Robolectric delivers no result on its
        // own, so the test answers with RESULT_OK and the file's Uri.
        choose(form, id, 1);
        Intent pick = shadowOf(form).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        shadowOf(form).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        settle();
    }

    /** Fills in everything but the documents. */
    private static void fillForm(AnyangLoanDetailActivity form) {
        ((EditText) form.findViewById(R.id.loan_phone)).setText("13800138000");
        // Tapping loan_number_text asks for the code, so the phone must already be set. The
        // request goes to CODE with type B03.
        click(form, R.id.loan_number_text);
        ((EditText) form.findViewById(R.id.loan_number)).setText("123456");
        click(form, R.id.loan_store_address);
        // Pressing the positive button without turning the area wheels accepts the region they
        // start on, which is the province, city and district text asserted later.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        ((EditText) form.findViewById(R.id.loan_store_address_street)).setText("体育西路1号");
        // These indexes give money 50000, term 6个月 and use 经营周转, the values the apply request is
        // checked for.
        choose(form, R.id.loan_money, 1);
        choose(form, R.id.loan_time, 1);
        choose(form, R.id.loan_do, 0);
    }

    @Test
    public void theProductsOpenTheirPagesAndTheHeaderOpensTheHistory() {
        // As the home menu's M117 entry opens it when the server gives no page for it.
        LoanListActivity list = start(LoanListActivity.class);
        // The first page is asked for with pagenum 1 and the bank_type stored in merchant_info.
        Map<String, String> sent = server.last(LIST).params;
        assertEquals("1", sent.get("pagenum"));
        assertEquals("05", sent.get("bank_type"));
        assertEquals("商户经营贷", rowText(list, 0, R.id.loan_name));
        assertEquals("最高10万元", rowText(list, 0, R.id.loan_money));
        assertEquals("不止于贷，更精于快", rowText(list, 1, R.id.loan_content));
        assertEquals(View.GONE, row(list, 1).findViewById(R.id.loan_money).getVisibility());

        // A row's rll_all starts LoanDetailListActivity with applyList, whose first entry is that
        // row's product: L002 for row 1.
        row(list, 1).findViewById(R.id.rll_all).performClick();
        Intent detail = shadowOf(list).getNextStartedActivity();
        assertEquals(LoanDetailListActivity.class.getName(), detail.getComponent().getClassName());
        List<?> applyList = (List<?>) detail.getSerializableExtra("applyList");
        assertEquals("L002", ((LoanInfoModel) applyList.get(0)).getIds());

        assertEquals("申请记录", text(list, R.id.header_right));
        click(list, R.id.header_right);
        assertEquals(LoanHistoryActivity.class.getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aProductsPageIsCheckedAndOpensTheFormOnlyWhenItMayBeAppliedFor() {
        LoanListActivity list = start(LoanListActivity.class);
        row(list, 0).findViewById(R.id.rll_all).performClick();
        LoanDetailListActivity pages = start(LoanDetailListActivity.class, shadowOf(list).getNextStartedActivity());
        assertEquals("商户经营贷", text(pages, R.id.title_qrcode));
        assertEquals(View.GONE, pages.findViewById(R.id.lly_all_header).getVisibility());
        View pager = pages.findViewById(R.id.rtPageView);
        // The pager is measured and laid out by hand, so its page views exist as children and can
        // be clicked.
        pager.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        pager.layout(0, 0, 1080, 1600);

        ((ViewGroup) pager).getChildAt(0).performClick();
        settle();
        // Tapping a page first checks the product with CHECK, sending its id and msg_type 1. Only
        // an accepted check starts the form, with the product under "applyinfo".
        assertEquals("L001", server.last(CHECK).params.get("loanids"));
        assertEquals("1", server.last(CHECK).params.get("msg_type"));
        Intent form = shadowOf(pages).getNextStartedActivity();
        assertEquals(AnyangLoanDetailActivity.class.getName(), form.getComponent().getClassName());
        assertEquals("L001", ((LoanInfoModel) form.getSerializableExtra("applyinfo")).getIds());

        // With resultCode 01 the server's msg is toasted and no screen is started.
        server.answer(CHECK, "{\"resultCode\":\"01\",\"msg\":\"商户状态异常\"}");
        ((ViewGroup) pager).getChildAt(0).performClick();
        settle();
        assertEquals("商户状态异常", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(pages).getNextStartedActivity());
        click(pages, R.id.white_header_left);
        assertTrue(pages.isFinishing());
    }

    @Test
    public void theProductsAddTheNextPageWhenMoreIsLoaded() {
        // totalPage 2 with one product on each page lets exactly one more page be loaded.
        server.answer(LIST, "{\"resultCode\":\"00\",\"totalPage\":\"2\",\"mcList\":[{\"ids\":\"L001\",\"name\":\"商户经营贷\"}]}");
        LoanListActivity list = start(LoanListActivity.class);
        server.answer(LIST, "{\"resultCode\":\"00\",\"totalPage\":\"2\",\"mcList\":[{\"ids\":\"L009\",\"name\":\"小微快贷\"}]}");
        list.onLoadMore();
        // Lets work on the main looper that is delayed by up to 500 ms run before settle().
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500));
        settle();
        assertEquals("2", server.last(LIST).params.get("pagenum"));
        // Page 1 stays at row 0, and page 2 is appended after it at row 1.
        assertEquals("商户经营贷", rowText(list, 0, R.id.loan_name));
        row(list, 1).findViewById(R.id.rll_all).performClick();
        List<?> applyList = (List<?>) shadowOf(list).getNextStartedActivity().getSerializableExtra("applyList");
        assertEquals("L009", ((LoanInfoModel) applyList.get(0)).getIds());
    }

    @Test
    public void anEmptyProductListSaysSo() {
        // An empty mcList with totalPage 0 shows tvRefresh with the empty-list text in place of
        // rows.
        server.answer(LIST, "{\"resultCode\":\"00\",\"mcList\":[],\"totalPage\":\"0\"}");
        LoanListActivity list = start(LoanListActivity.class);
        assertEquals(View.VISIBLE, list.findViewById(R.id.tvRefresh).getVisibility());
        assertEquals("暂无贷款产品", text(list, R.id.tvRefresh));
    }

    @Test
    public void anApplicationIsCheckedFilledInUploadedAndSentAndItsSuccessClosesTheFlow() throws Exception {
        AnyangLoanActivity intro = intro();
        WebView page = (WebView) intro.findViewById(R.id.content_webview);
        // The intro loads the product's HTML through loadDataWithBaseURL; the shadow keeps the
        // last data it was given.
        assertEquals("<p>商户经营贷：按日计息，随借随还。</p>", shadowOf(page).getLastLoadDataWithBaseURL().data);
        click(intro, R.id.btn_loan_next);
        assertEquals("L001", server.last(CHECK).params.get("loanids"));
        Intent next = shadowOf(intro).getNextStartedActivity();
        assertEquals("L001", ((LoanInfoModel) next.getSerializableExtra("applyinfo")).getIds());

        AnyangLoanDetailActivity form = start(AnyangLoanDetailActivity.class, next);
        // The name field shows the value stored with putString2 in the @Before step.
        assertEquals("张三", text(form, R.id.loan_name));
        fillForm(form);
        assertEquals("B03", server.last(CODE).params.get("type"));
        assertEquals("13800138000", server.last(CODE).params.get("phone"));
        assertEquals("获取验证码成功", ShadowToast.getTextOfLatestToast());
        // The area text is the dialog's starting region. The typed street is appended to it in the
        // address that is sent.
        assertEquals("广东省广州市天河区", text(form, R.id.loan_store_address));
        assertEquals("50000", text(form, R.id.loan_money));
        pickDocument(form, R.id.loan_img_front);
        pickDocument(form, R.id.loan_img_back);
        pickDocument(form, R.id.loan_img_license);

        server.answer(UPLOAD, "{\"resultCode\":\"00\",\"msg\":\"成功\",\"path\":\"loan/doc.jpg\"}");
        click(form, R.id.next);
        // There is one upload per document, three in all, each sending a file: Uri as imgFile. The
        // apply request follows only after all three succeed, and it carries the path each upload
        // returned.
        assertEquals(3, server.requests(UPLOAD).size());
        assertTrue(server.last(UPLOAD).params.get("imgFile").startsWith("file:"));
        Map<String, String> sent = server.last(APPLY).params;
        assertEquals("L001", sent.get("loanIds"));
        assertEquals("张三", sent.get("merchantLoanRecord.user_name"));
        assertEquals("广东省广州市天河区体育西路1号", sent.get("merchantLoanRecord.address"));
        assertEquals("6个月", sent.get("merchantLoanRecord.limit_time"));
        assertEquals("经营周转", sent.get("merchantLoanRecord.loan_use"));
        assertEquals("loan/doc.jpg", sent.get("merchantLoanRecord.buss_license_photo_name"));
        // A sent application finishes the form and starts the success screen. That screen's next
        // button closes both itself and the intro.
        assertTrue(form.isFinishing());

        LoanAnyangSuccessActivity success = start(LoanAnyangSuccessActivity.class, shadowOf(form).getNextStartedActivity());
        click(success, R.id.next);
        assertTrue(success.isFinishing());
        assertTrue(intro.isFinishing());
    }

    @Test
    public void aProductThatCannotBeAppliedForShowsWhyAndOpensNoForm() throws Exception {
        // resultCode 00 alone is not enough: loan_status 1 also refuses, and result_desc is
        // toasted.
        server.answer(CHECK, "{\"resultCode\":\"00\",\"loan_status\":1,\"result_desc\":\"您已有一笔贷款在审批中\",\"recordids\":\"R002\"}");
        AnyangLoanActivity intro = intro();
        click(intro, R.id.btn_loan_next);
        assertEquals("您已有一笔贷款在审批中", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(intro).getNextStartedActivity());

        // A 01 answer is refused the same way, again showing result_desc.
        server.answer(CHECK, "{\"resultCode\":\"01\",\"result_desc\":\"暂不支持该产品\"}");
        click(intro, R.id.btn_loan_next);
        assertEquals("暂不支持该产品", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(intro).getNextStartedActivity());
    }

    @Test
    public void theFormAsksForEachMissingFieldInTurnAndForAValidPhoneBeforeSendingACode() throws Exception {
        AnyangLoanDetailActivity form = form();
        // With nothing filled in, the phone is the first field asked for.
        click(form, R.id.next);
        assertEquals("请填写正确的手机号", ShadowToast.getTextOfLatestToast());
        ((EditText) form.findViewById(R.id.loan_phone)).setText("1380013");
        // A seven-digit phone is refused before any code request is made.
        click(form, R.id.loan_number_text);
        assertEquals("手机号输入不正确", ShadowToast.getTextOfLatestToast());
        assertNull(server.last(CODE));

        fillForm(form);
        click(form, R.id.next);
        // Documents are asked for in order: the front first, then the license once the front and
        // back are in. Nothing is uploaded until all three are present.
        assertEquals("请先上传身份证正面", ShadowToast.getTextOfLatestToast());
        pickDocument(form, R.id.loan_img_front);
        pickDocument(form, R.id.loan_img_back);
        click(form, R.id.next);
        assertEquals("请先上传营业执照", ShadowToast.getTextOfLatestToast());
        assertNull(server.last(UPLOAD));
    }

    @Test
    public void aRefusedUploadStopsTheChainAndARefusedApplicationShowsTheServersMessage() throws Exception {
        AnyangLoanDetailActivity form = form();
        fillForm(form);
        pickDocument(form, R.id.loan_img_front);
        pickDocument(form, R.id.loan_img_back);
        pickDocument(form, R.id.loan_img_license);

        // The first upload fails, so its toast puts the document's label before the server's msg,
        // and the other two are never sent.
        server.answer(UPLOAD, "{\"resultCode\":\"01\",\"msg\":\"文件过大\"}");
        click(form, R.id.next);
        assertEquals("身份证正面上传失败:文件过大", ShadowToast.getTextOfLatestToast());
        assertEquals(1, server.requests(UPLOAD).size());
        assertNull(server.last(APPLY));

        server.answer(UPLOAD, "{\"resultCode\":\"00\",\"msg\":\"成功\",\"path\":\"loan/doc.jpg\"}");
        server.answer(APPLY, "{\"resultCode\":\"01\",\"msg\":\"验证码错误\"}");
        click(form, R.id.next);
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        // The retry uploads all three again, 1 + 3 = 4 uploads, so nothing from the failed try is
        // kept. The refused apply then toasts its msg and starts nothing.
        assertEquals(4, server.requests(UPLOAD).size());
        assertNull(shadowOf(form).getNextStartedActivity());
    }

    @Test
    public void theHistoryShowsEachApplicationsStateAndOpensItsDetails() {
        LoanHistoryActivity history = start(LoanHistoryActivity.class);
        // Each history row shows its product, its state and the amount paid out.
        assertEquals("1", server.last(RECORDS).params.get("pagenum"));
        assertEquals("商户经营贷", rowText(history, 0, R.id.loanText));
        assertEquals("申请状态: 已放款", rowText(history, 0, R.id.loan_state));
        assertEquals("放款金额：¥50000", rowText(history, 0, R.id.loanMoney));
        assertEquals("申请状态: 贷款审批", rowText(history, 1, R.id.loan_state));

        // The whole row takes the tap and passes its record id as recordIds. The detail screen
        // sends that id back as recordids.
        row(history, 0).performClick();
        Intent intent = shadowOf(history).getNextStartedActivity();
        assertEquals("R001", intent.getStringExtra("recordIds"));
        LoanRongHistoryDetailActivity detail = start(LoanRongHistoryDetailActivity.class, intent);
        assertEquals("R001", server.last(RECORD).params.get("recordids"));
        assertEquals("放款成功", text(detail, R.id.loanSuccess));
        assertEquals("实际放款金额:￥ 50000", text(detail, R.id.loanName));
        // The detail fills two ListViews for this record: three apply entries and two approval
        // entries.
        assertEquals(3, ((ListView) detail.findViewById(R.id.list_apply_info)).getAdapter().getCount());
        assertEquals(2, ((ListView) detail.findViewById(R.id.list_approval_info)).getAdapter().getCount());

        // resultCode 02 shows the server's msg as a toast.
        server.answer(RECORD, "{\"resultCode\":\"02\",\"msg\":\"记录不存在\"}");
        start(LoanRongHistoryDetailActivity.class, intent);
        assertEquals("记录不存在", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theHistoryAddsTheNextPageWhenMoreIsLoaded() {
        // totalPage 2 with one record on each page.
        server.answer(RECORDS, "{\"resultCode\":\"00\",\"totalPage\":\"2\",\"recoedList\":["
                + "{\"ids\":\"R001\",\"product_name\":\"商户经营贷\",\"create_time\":\"20240105093000\",\"review_result\":\"1\"}]}");
        LoanHistoryActivity history = start(LoanHistoryActivity.class);
        server.answer(RECORDS, "{\"resultCode\":\"00\",\"totalPage\":\"2\",\"recoedList\":["
                + "{\"ids\":\"R009\",\"product_name\":\"小微快贷\",\"create_time\":\"20240220143000\",\"review_result\":\"0\"}]}");
        history.onLoadMore();
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500));
        settle();
        assertEquals("2", server.last(RECORDS).params.get("pagenum"));
        // A record result "1" shows as 已拒绝 on row 0, and page 2's record is appended at row 1.
        assertEquals("申请状态: 已拒绝", rowText(history, 0, R.id.loan_state));
        row(history, 1).performClick();
        assertEquals("R009", shadowOf(history).getNextStartedActivity().getStringExtra("recordIds"));
    }

    @Test
    public void theRongPagesShowTheirStateAndHandOnTheMerchant() {
        // recordIds "0" together with isNotice true selects the text asserted below.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LoanRongActivity.class)
                .putExtra("recordIds", "0").putExtra("isNotice", true);
        LoanRongActivity rong = start(LoanRongActivity.class, intent);
        assertEquals("审核已通过，请等待放款", text(rong, R.id.applyText));
        click(rong, R.id.applyLin);
        Intent sdk = shadowOf(rong).getNextStartedActivity();
        // applyLin starts an action intent rather than a class, carrying merchantId from the
        // stored merchant_id.
        assertEquals("change.pocket.com.mysdk", sdk.getAction());
        assertEquals("M000001", sdk.getStringExtra("merchantId"));
        click(rong, R.id.header_left);
        // The back button here starts MerchantManageActivity by its class name instead of just
        // closing.
        assertEquals("com.zj.mpocket.activity.MerchantManageActivity", shadowOf(rong).getNextStartedActivity().getComponent().getClassName());

        RongLoanDetailActivity detail = start(RongLoanDetailActivity.class, new Intent(RuntimeEnvironment.getApplication(), RongLoanDetailActivity.class)
                .putExtra("loanIds", "L001"));
        // The next button toasts the loanIds extra the screen was started with.
        click(detail, R.id.btn_loan_next);
        assertEquals("L001", ShadowToast.getTextOfLatestToast());
    }
}
