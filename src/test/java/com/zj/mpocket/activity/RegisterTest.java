/*
 * Covers registration step 1 and the screens it opens for a result: the bank, category and
 * settlement-way pickers. Helpers drive each picker as a user would. open builds the screen from
 * the intent started for a result, and answer hands its result code and intent back. openDraft
 * instead writes a draft into the preferences and hands bank and settlement results back directly.
 * Tests check what the form sends to VALIDATE, what it passes to NextRegisterActivity, the local
 * checks that stop it earlier, and the paging and selection on the picker screens.
 */
package com.zj.mpocket.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zj.mpocket.AppTest;
import com.zj.mpocket.R;
import com.zj.mpocket.utils.SharedPrefsUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Registration, step 1: the form with its pickers, the bank and category screens it opens, its
 * draft and its checks.
 */
public class RegisterTest extends AppTest {
    /**
     * VALIDATE receives the step-1 check, and OUTLETS is the bank screen's paged outlet search.
     */
    static final String VALIDATE = "jf/api/bankcard/merchantMsgValidate";
    static final String OUTLETS = "jf/api/bankOutlet/bankQuery";

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        settle();
    }

    /** Picks the entry at index on the wheel that the screen opened last. */
    static void pick(int index) {
        // Wheels open in a popup. The NumberPicker value is set directly and confirm applies it,
        // so index is the entry's position on the wheel.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((NumberPicker) popup.getContentView().findViewById(R.id.wheel)).setValue(index);
        popup.getContentView().findViewById(R.id.confirm).performClick();
        settle();
    }

    /** Lays the list out and returns the row at that position. */
    static View row(RecyclerView list, int position) {
        // Laid out at 1080 by 1920 so that the RecyclerView binds its rows. A position beyond what
        // fits would give a null holder.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Starts, as Android would, the screen that the activity started last for a result. */
    static <T extends Activity> T open(Activity from, Class<T> screen) {
        // The intent is taken off the started-for-result queue, so each launch can be opened once.
        // The assertion fails if a different screen was started.
        Intent intent = shadowOf(from).getNextStartedActivityForResult().intent;
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        settle();
        return activity;
    }

    /** Hands the picked screen's result back to the screen that asked for it. */
    static void answer(Activity from, Activity picked) {
        // The code and intent are read from the picked screen's own setResult, so that screen must
        // already have set them. Its starting intent is passed back as the request.
        shadowOf(from).receiveResult(picked.getIntent(), shadowOf(picked).getResultCode(), shadowOf(picked).getResultIntent());
        settle();
    }

    /** The step-1 screen, as Android starts it. */
    static NewRegisterActivity openForm() {
        NewRegisterActivity form = Robolectric.buildActivity(NewRegisterActivity.class).setup().get();
        settle();
        return form;
    }

    /** The first store category's first kind, picked on its screen. */
    static void pickCategory(NewRegisterActivity form) {
        click(form, R.id.tvStoreClassification);
        StoreClassificationActivity classes = open(form, StoreClassificationActivity.class);
        // The category screen fills its grid after a delay, so the main looper is advanced 600 ms
        // before the grid is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        GridView grid = (GridView) classes.findViewById(R.id.sub_category_grid);
        ((CheckBox) grid.getAdapter().getView(0, null, grid).findViewById(R.id.name)).setChecked(true);
        click(classes, R.id.header_right);
        answer(form, classes);
    }

    /** The first cooperative bank, picked on the bank screen. */
    static void pickBank(NewRegisterActivity form) {
        click(form, R.id.tvBankName);
        BankActivity banks = open(form, BankActivity.class);
        // Row 0 of the bank list is the first cooperative bank, and its ll_click area takes the
        // tap.
        row((RecyclerView) banks.findViewById(R.id.bankList), 0).findViewById(R.id.ll_click).performClick();
        answer(form, banks);
    }

    /** The first settlement way at the default discount. */
    static void pickSettleWay(NewRegisterActivity form) {
        click(form, R.id.tvCalWay);
        CalculateWayActivity ways = open(form, CalculateWayActivity.class);
        row((RecyclerView) ways.findViewById(R.id.calWayList), 0).performClick();
        answer(form, ways);
    }

    @Test
    public void stepOneIsCheckedByTheServerAndOpensStepTwoWithTheForm() {
        NewRegisterActivity form = openForm();
        type(form, R.id.etStoreName, "广州市天河区好味早餐店");
        type(form, R.id.etSimpleName, "好味早餐");
        click(form, R.id.tvLicenseType);
        // Wheel entry 1 of the licence type is sent to VALIDATE as business_license_type "01".
        pick(1);
        type(form, R.id.etBusinessLicense, "91440101MA59ABCD1X");
        click(form, R.id.tvProvinceCity);
        // The province and city dialog is accepted with its preset choice, which shows as
        // "广东省广州市天河区".
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        type(form, R.id.etAddress, "天河路1号");
        pickCategory(form);
        click(form, R.id.tvStoreAttr);
        // Entry 0 of the store attribute wheel is sent as attribute "个体商户". Entry 0 of the account
        // type, picked below, is sent as account_type "0".
        pick(0);
        type(form, R.id.etRealName, "张三");
        type(form, R.id.etPhone, "13812345678");
        type(form, R.id.etIdCard, "11010519491231002X");
        type(form, R.id.etEmail, "zhangsan_wx");
        type(form, R.id.etContactName, "张三");
        type(form, R.id.etBankNum, "6222020000000007");
        click(form, R.id.tvAccountType);
        pick(0);
        pickBank(form);
        pickSettleWay(form);
        type(form, R.id.etSaleMan, "李四");
        type(form, R.id.etSalePhone, "13900001111");

        assertEquals("广东省广州市天河区", text(form, R.id.tvProvinceCity));
        assertEquals("中餐", text(form, R.id.tvStoreClassification));
        // Picking a bank makes the form call getPayment with the bank's name as bank_type. The
        // payment "01" passed to step 2 comes after this call.
        assertEquals("农村商业银行", server.last("jf/api/bank/getPayment").params.get("bank_type"));
        click(form, R.id.next);

        // bank_acc carries the contact name, and merchant_industry the code of the picked
        // category.
        Map<String, String> sent = server.last(VALIDATE).params;
        assertEquals("张三", sent.get("bank_acc"));
        assertEquals("11010519491231002X", sent.get("identity_card"));
        assertEquals("5812", sent.get("merchant_industry"));
        assertEquals("个体商户", sent.get("attribute"));
        assertEquals("01", sent.get("business_license_type"));
        assertEquals("0", sent.get("account_type"));
        // Step 2 is started for a result. aptitudeTip comes from the picked category, and calWayId
        // equals the settle_way_ids sent to VALIDATE.
        Intent next = shadowOf(form).getNextStartedActivityForResult().intent;
        assertEquals(NextRegisterActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("好味早餐", next.getStringExtra("simpleName"));
        assertEquals("B001", next.getStringExtra("bankId"));
        assertEquals("0", next.getStringExtra("isCooperative"));
        assertEquals("01", next.getStringExtra("payment"));
        assertEquals("食品经营许可证", next.getStringExtra("aptitudeTip"));
        assertEquals(sent.get("settle_way_ids"), next.getStringExtra("calWayId"));
    }
    /** A draft of the form as the typing left it: an enterprise merchant, with everything filled in. */
    static NewRegisterActivity openDraft() {
        // Draft keys for "user_info_gd_pu". None of them holds a province or city, and store_attr
        // is the enterprise type, which makes the account corporate.
        String[][] draft = {{"store_name", "广州市天河区好味餐饮有限公司"}, {"simple_name", "好味餐饮"},
                {"category", "中餐"}, {"merchant_industry_register", "5812"}, {"store_attr", "企业商户"},
                {"real_name", "张三"}, {"phone", "13812345678"}, {"id_card", "11010519491231002X"},
                {"email", "zhangsan@example.com"}, {"contact_name", "广州市天河区好味餐饮有限公司"},
                {"bank_num", "6222020000000007"}, {"account_type", "对公账户"}, {"bank_branch", "天河支行"},
                {"sale_man", "李四"}, {"SALE_MAN_phone", "13900001111"}};
        for (String[] entry : draft) {
            SharedPrefsUtil.putString2(RuntimeEnvironment.getApplication(), "user_info_gd_pu", 0, entry[0], entry[1]);
        }
        NewRegisterActivity form = openForm();
        type(form, R.id.etAddress, "天河路1号");
        // The bank and settlement-way results are handed back directly, with the extras their
        // screens return, instead of driving those screens.
        click(form, R.id.tvBankName);
        shadowOf(form).receiveResult(shadowOf(form).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putExtra("bankName", "农村商业银行").putExtra("bankId", "B001").putExtra("isCooperative", "0"));
        settle();
        click(form, R.id.tvCalWay);
        shadowOf(form).receiveResult(shadowOf(form).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putExtra("calWay", "T+1结算").putExtra("discountTxt", "10折").putExtra("calWayId", "SW01").putExtra("discount", "1"));
        settle();
        return form;
    }

    @Test
    public void theFormIsKeptAsADraftWhileTyping() {
        NewRegisterActivity form = openForm();
        type(form, R.id.etStoreName, "好味早餐店");
        type(form, R.id.etIdCard, "11010519491231002X");
        click(form, R.id.tvStoreAttr);
        // Entry 2 of the store attribute wheel is the enterprise type. The reopened form also
        // shows the corporate account, the changed t10 label and the bank branch row.
        pick(2);
        // Finishing and reopening shows that the draft was saved while typing, without any submit.
        form.finish();

        NewRegisterActivity again = openForm();
        assertEquals("好味早餐店", text(again, R.id.etStoreName));
        assertEquals("11010519491231002X", text(again, R.id.etIdCard));
        assertEquals("企业商户", text(again, R.id.tvStoreAttr));
        assertEquals("对公账户", text(again, R.id.tvAccountType));
        assertEquals("邮箱", text(again, R.id.t10));
        assertEquals(View.VISIBLE, again.findViewById(R.id.rl_bank_branch).getVisibility());
    }

    @Test
    public void aDraftWithoutProvinceAndCityAsksForThemAndSendsNothing() {
        NewRegisterActivity form = openDraft();
        click(form, R.id.next);
        // Missing province and city are caught locally, before any VALIDATE request.
        assertEquals("所在省市未填写", ShadowToast.getTextOfLatestToast());
        assertNull(server.last(VALIDATE));
    }

    @Test
    public void aWrongIdCardEmailOrBankNumberShowsItsToastAndARefusalTheServersMessage() {
        NewRegisterActivity form = openDraft();
        click(form, R.id.tvProvinceCity);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        type(form, R.id.etAddress, "天河路1号");
        // Each row holds a wrong value, the right one and the toast the wrong one brings. The
        // right value is typed back before the next row, so only one field is wrong at a time.
        String[][] wrong = {{"110105194912310021", "11010519491231002X", "身份证号格式不正确"},
                {"zhangsan@", "zhangsan@example.com", "邮箱格式不正确"},
                {"6222020000000008", "6222020000000007", "收款账号格式不正确"}};
        int[] fields = {R.id.etIdCard, R.id.etEmail, R.id.etBankNum};
        for (int i = 0; i < fields.length; i++) {
            type(form, fields[i], wrong[i][0]);
            click(form, R.id.next);
            assertEquals(wrong[i][2], ShadowToast.getTextOfLatestToast());
            type(form, fields[i], wrong[i][1]);
        }
        assertNull(server.last(VALIDATE));

        server.answer(VALIDATE, "{\"resultCode\":\"01\",\"msg\":\"户名与开户账号不符\"}");
        click(form, R.id.next);
        assertEquals("广州市天河区好味餐饮有限公司", server.last(VALIDATE).params.get("bank_acc"));
        assertEquals("zhangsan@example.com", server.last(VALIDATE).params.get("email"));
        // The enterprise draft sends account_type "2", and bank_acc carries the draft's contact
        // name, the company name.
        assertEquals("2", server.last(VALIDATE).params.get("account_type"));
        assertEquals("户名与开户账号不符", ShadowToast.getTextOfLatestToast());
        // A refusal shows the server's msg as a toast and starts no step 2.
        assertNull(shadowOf(form).getNextStartedActivityForResult());
    }

    @Test
    public void theBankScreenListsBanksAndOutletsSearchesPagesAndReturnsTheTappedOutlet() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BankActivity.class)
                .putExtra("province", "广东省").putExtra("city", "广州市");
        BankActivity banks = Robolectric.buildActivity(BankActivity.class, intent).setup().get();
        settle();
        // The outlet search starts at page 1, for the city passed in the intent.
        Map<String, String> sent = server.last(OUTLETS).params;
        assertEquals("广州市", sent.get("city"));
        assertEquals("1", sent.get("pagenum"));
        RecyclerView list = (RecyclerView) banks.findViewById(R.id.bankList);
        // Row 0 is labelled as a cooperative bank and row 2 as a non-cooperative one.
        assertEquals("合作银行", ((TextView) row(list, 0).findViewById(R.id.bank_type)).getText().toString());
        assertEquals("非合作银行", ((TextView) row(list, 2).findViewById(R.id.bank_type)).getText().toString());
        assertEquals("工商银行天河支行", ((TextView) row(list, 2).findViewById(R.id.bank_name)).getText().toString());

        // Typing in the search box queries OUTLETS again, with the text as bankName.
        type(banks, R.id.et_search, "天河");
        settle();
        assertEquals("天河", server.last(OUTLETS).params.get("bankName"));
        // Refresh completes only after a delay, so the looper is advanced 1000 ms; it asks for
        // page 1 again. Load more then asks for page 2, and the list ends with 6 rows.
        banks.onRefresh();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        settle();
        assertEquals("1", server.last(OUTLETS).params.get("pagenum"));
        banks.onLoadMore();
        settle();
        assertEquals("2", server.last(OUTLETS).params.get("pagenum"));
        assertEquals(6, list.getAdapter().getItemCount());

        // Tapping an outlet's row sets the result to its name, its id and cooperative flag "1",
        // and finishes the screen.
        row(list, 5).findViewById(R.id.ll_click).performClick();
        Intent result = shadowOf(banks).getResultIntent();
        assertEquals("建设银行越秀支行", result.getStringExtra("bankName"));
        assertEquals("P002", result.getStringExtra("bankId"));
        assertEquals("1", result.getStringExtra("isCooperative"));
        assertTrue(banks.isFinishing());
    }

    @Test
    public void theCategoryScreenShowsEachCategorysKindsAndReturnsTheCheckedOne() {
        StoreClassificationActivity classes = Robolectric.buildActivity(StoreClassificationActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), StoreClassificationActivity.class)).setup().get();
        settle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        GridView grid = (GridView) classes.findViewById(R.id.sub_category_grid);
        assertEquals("中餐", grid.getAdapter().getItem(0));
        click(classes, R.id.header_right);
        // Confirming with nothing checked shows a toast.
        assertEquals("请选择一个门店分类", ShadowToast.getTextOfLatestToast());

        // Tapping the second top category changes the grid's kinds, so the grid is looked up again
        // after the tap.
        row((RecyclerView) classes.findViewById(R.id.store_top_category_list), 1).performClick();
        grid = (GridView) classes.findViewById(R.id.sub_category_grid);
        assertEquals("便利店", grid.getAdapter().getItem(0));
        ((CheckBox) grid.getAdapter().getView(1, null, grid).findViewById(R.id.name)).setChecked(true);
        click(classes, R.id.header_right);
        Intent result = shadowOf(classes).getResultIntent();
        assertEquals("服装", result.getStringExtra("category"));
        assertEquals("5651", result.getStringExtra("merchant_industry"));
        // The result holds the kind's name and industry code, with an empty aptitudeFile for this
        // kind.
        assertEquals("", result.getStringExtra("aptitudeFile"));
    }

    @Test
    public void okOrATapBeforeTheFirstCategoryIsPickedIsKept() {
        StoreClassificationActivity classes = Robolectric.buildActivity(StoreClassificationActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), StoreClassificationActivity.class)).setup().get();
        settle();
        // OK is pressed before the delayed first load has run, and it still answers with the
        // toast.
        click(classes, R.id.header_right);
        assertEquals("请选择一个门店分类", ShadowToast.getTextOfLatestToast());
        // A tap on the second category before the 600 ms delay is kept: after the wait the grid
        // shows that category's kinds, not the first category's.
        row((RecyclerView) classes.findViewById(R.id.store_top_category_list), 1).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertEquals("便利店", ((GridView) classes.findViewById(R.id.sub_category_grid)).getAdapter().getItem(0));
    }
}
