package com.zj.mpocket.activity.password;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.zj.mpocket.R;
import com.zj.mpocket.activity.AccountScreenTest;
import com.zj.mpocket.model.MerchantInfo;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Each test walks the screens in the order the app starts them, so each screen's requests are read
 * only after that screen has been opened.
 */
public class FindAccountPasswordTest extends AccountScreenTest {
    /**
     * The find, choose and search screens all post to this one store-list path, so the tests tell
     * their calls apart by the second argument to sent.
     */
    private static final String LIST = "app/merchant/merchant/RetrievePasswordGetMerchantList";

    /**
     * Opens the choose screen with a valid ID card and phone and takes in the two store-list calls
     * this costs: one from the find screen, one from the choose screen on opening. Later reads of
     * LIST in a test therefore start at the third call.
     */
    private ChooseShopActivity chooseShop() {
        FindAccountPasswordActivity find = open(FindAccountPasswordActivity.class, new Intent());
        type(find, R.id.etIdCard, "440106199001011234");
        type(find, R.id.etTellphone, "13800138000");
        click(find, R.id.tvNextStep);
        sent(LIST);
        // The choose screen is built from the intent the find screen started, so it gets the same
        // extras the real app would pass.
        ChooseShopActivity choose = open(ChooseShopActivity.class, shadowOf(find).getNextStartedActivity());
        sent(LIST, 2);
        return choose;
    }

    @Test
    public void findsTheStoresSetsANewPasswordAndHandsTheAccountBackToSignIn() {
        FindAccountPasswordActivity find = open(FindAccountPasswordActivity.class, new Intent());
        type(find, R.id.etIdCard, "440106199001011234");
        type(find, R.id.etTellphone, "13800138000");
        // Asking for a code here must send type B03, while the set screen sends B02 for its own
        // code.
        click(find, R.id.loan_number_text);
        assertEquals("B03", sent("jf/api/verifycode/getCode").get("type"));
        click(find, R.id.tvNextStep);
        // The next step sends only the phone as contactMobile. The ID card number is checked on
        // the choose screen's own call just below.
        assertEquals("13800138000", sent(LIST).get("contactMobile"));

        ChooseShopActivity choose = open(ChooseShopActivity.class, shadowOf(find).getNextStartedActivity());
        assertEquals("440106199001011234", sent(LIST, 2).get("idCardNo"));
        // more_dec is expected to be visible on the choose screen after its list call.
        assertEquals(View.VISIBLE, choose.findViewById(R.id.more_dec).getVisibility());
        // Row index 1 is the second store, shop02.
        View second = row(choose, R.id.choose_re, 1);
        assertEquals("阳光便利店二店", text(second, R.id.shop_name));
        assertEquals("广东省广州市越秀区北京路8号", text(second, R.id.shop_address));
        second.performClick();

        Intent toSet = shadowOf(choose).getNextStartedActivity();
        // The chosen store travels as the Serializable extra "model", so the set screen gets the
        // login account without a new lookup.
        assertEquals("shop02", ((MerchantInfo) toSet.getSerializableExtra("model")).getLoginAccount());
        SetNewPasswordActivity set = open(SetNewPasswordActivity.class, toSet);
        assertEquals("shop02", sent("jf/api/bank/getPayment").get("merchant_login_account"));
        click(set, R.id.loan_number_text);
        // This is the second getCode call in the test; the phone comes from the find screen, not
        // from any field on the set screen.
        Map<String, String> code = sent("jf/api/verifycode/getCode", 2);
        assertEquals("B02", code.get("type"));
        assertEquals("13800138000", code.get("phone"));

        type(set, R.id.et_msg, "123456");
        type(set, R.id.et_account, "abc123");
        type(set, R.id.et_again_account, "abc123");
        click(set, R.id.tvNextStep);
        Map<String, String> reset = sent("jf/api/mcerchaccount/settingPwd");
        // The IDs match the search test's answer, where shop02 has operatorId 2002 and ids 1002:
        // operatorId is sent as loginAccountId and ids as merchantId.
        assertEquals("2002", reset.get("loginAccountId"));
        assertEquals("1002", reset.get("merchantId"));
        assertEquals("123456", reset.get("verifyCode"));
        assertEquals("shop02", reset.get("merchant_login_account"));

        SetSuccessActivity success = open(SetSuccessActivity.class, shadowOf(set).getNextStartedActivity());
        click(success, R.id.tvNextStep);
        // One click on the success screen must close the whole chain, including the find screen
        // that started it.
        assertTrue(success.isFinishing() && set.isFinishing() && choose.isFinishing() && find.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(find).getResultCode());
        // The find screen's result is what a sign-in caller would receive: RESULT_OK with the
        // account extra "shop01" and an empty "pwd".
        assertEquals("shop01", shadowOf(find).getResultIntent().getStringExtra("account"));
        assertEquals("", shadowOf(find).getResultIntent().getStringExtra("pwd"));
    }

    @Test
    public void searchesTheStoresByName() {
        ChooseShopActivity choose = chooseShop();
        // header_right on the choose screen starts the search screen.
        click(choose, R.id.header_right);
        Intent toSearch = shadowOf(choose).getNextStartedActivity();
        SeachPassAccountActivity search = open(SeachPassAccountActivity.class, toSearch);

        // Searching with an empty keyword only shows a toast.
        click(search, R.id.search);
        assertEquals("搜索关键字不能为空", ShadowToast.getTextOfLatestToast());

        type(search, R.id.et_search, "二店");
        // The answer is registered before the click so that the search's list call gets this one
        // store.
        server.answer(LIST, "{\"resultCode\":\"00\",\"msg\":\"成功\",\"totalPage\":\"1\",\"list\":[{\"ids\":\"1002\",\"operatorId\":\"2002\",\"loginAccount\":\"shop02\",\"merchantName\":\"阳光便利店二店\"}]}");
        click(search, R.id.search);
        // The search's call is the third one to LIST, after the two made in chooseShop, and it
        // carries the keyword as merchantName with the phone from the find screen.
        Map<String, String> query = sent(LIST, 3);
        assertEquals("二店", query.get("merchantName"));
        assertEquals("13800138000", query.get("contactMobile"));
        // A search result leads straight to the set screen, just as a choose-screen row does.
        row(search, R.id.choose_re, 0).performClick();
        Intent toSet = shadowOf(search).getNextStartedActivity();
        assertEquals(SetNewPasswordActivity.class.getName(), toSet.getComponent().getClassName());
        assertEquals("shop02", ((MerchantInfo) toSet.getSerializableExtra("model")).getLoginAccount());
    }

    @Test
    public void theNextPageIsAskedWhileTheServerHasMore() {
        // With totalPage 2 and one row on page 1, the choose screen has more to load.
        server.answer(LIST, "{\"resultCode\":\"00\",\"msg\":\"成功\",\"totalPage\":\"2\",\"list\":[{\"ids\":\"1001\",\"merchantName\":\"一店\"}]}");
        ChooseShopActivity choose = chooseShop();
        server.answer(LIST, "{\"resultCode\":\"00\",\"msg\":\"成功\",\"totalPage\":\"2\",\"list\":[{\"ids\":\"1003\",\"merchantName\":\"三店\"}]}");
        choose.onLoadMore();
        // Runs main-looper tasks posted up to one second ahead, so a delayed page load has time to
        // run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The page call is the third LIST call and asks for pagenum 2. Its row is appended after
        // the first page's row, at index 1.
        assertEquals("2", sent(LIST, 3).get("pagenum"));
        assertEquals("三店", text(row(choose, R.id.choose_re, 1), R.id.shop_name));
    }

    @Test
    public void badInputAndServerRefusalsAreShownAndNothingGoesOn() {
        FindAccountPasswordActivity find = open(FindAccountPasswordActivity.class, new Intent());
        type(find, R.id.etIdCard, "440106199001011234");
        // Seven digits are not a valid phone, so the check fails before any request and
        // server.last still holds nothing for LIST.
        type(find, R.id.etTellphone, "1380013");
        click(find, R.id.tvNextStep);
        assertEquals("手机号码填写错误", ShadowToast.getTextOfLatestToast());
        assertNull(server.last(LIST));

        // A resultCode other than "00" makes the screen show msg and stay put, so no next activity
        // is started.
        server.answer(LIST, "{\"resultCode\":\"99\",\"msg\":\"未找到门店\"}");
        type(find, R.id.etTellphone, "13800138000");
        click(find, R.id.tvNextStep);
        sent(LIST);
        assertEquals("未找到门店", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(find).getNextStartedActivity());

        // Opens the set screen directly with the two extras it reads, "model" and "phone", without
        // going through the earlier screens.
        MerchantInfo store = new MerchantInfo();
        store.setLoginAccount("shop02");
        SetNewPasswordActivity set = open(SetNewPasswordActivity.class,
                new Intent().putExtra("model", store).putExtra("phone", "13800138000"));
        sent("jf/api/bank/getPayment");
        type(set, R.id.et_msg, "123456");
        type(set, R.id.et_account, "abc123");
        // Passwords that differ are refused first. Matching ones shorter than six characters are
        // refused next. In neither case is settingPwd sent.
        type(set, R.id.et_again_account, "abc124");
        click(set, R.id.tvNextStep);
        assertEquals("两个密码不一致", ShadowToast.getTextOfLatestToast());
        type(set, R.id.et_again_account, "abc12");
        type(set, R.id.et_account, "abc12");
        click(set, R.id.tvNextStep);
        assertEquals("密码必须6位字符以上", ShadowToast.getTextOfLatestToast());
        assertNull(server.last("jf/api/mcerchaccount/settingPwd"));
    }
}
