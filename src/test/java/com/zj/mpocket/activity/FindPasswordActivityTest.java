/*
 * Covers the two-step password reset. Step one sends the owner's name, ID card, phone and login
 * account, and step two sends a code, the new password and its confirmation. stepOne fills step
 * one for each test. One test carries a matching account through to the reset dialog, whose
 * positive button stores a new token and returns the account with RESULT_OK. The other shows that
 * a wrong account, or a badly formed ID card, keeps the screen on step one.
 */
package com.zj.mpocket.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import com.zj.mpocket.R;
import com.zj.mpocket.utils.SharedPrefsUtil;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class FindPasswordActivityTest extends AccountScreenTest {

    /**
     * Only the login account changes between callers, while the name, ID card and phone are the
     * same each time, so the two tests start out differing by account alone.
     */
    private FindPasswordActivity stepOne(String loginAccount) {
        FindPasswordActivity find = open(FindPasswordActivity.class, new Intent());
        type(find, R.id.etName, "张三");
        type(find, R.id.etIdCard, "11010519491231002X");
        type(find, R.id.etTellphone, "13800138000");
        type(find, R.id.etLoginAccount, loginAccount);
        click(find, R.id.tvNextStep);
        return find;
    }

    @Test
    public void checksTheOwnerResetsThePasswordAndHandsTheAccountBack() {
        FindPasswordActivity find = stepOne("shop01");
        // The payment lookup goes by login account, and the owner check that follows it carries
        // the ID card and payment 01.
        assertEquals("shop01", sent("jf/api/bank/getPayment").get("merchant_login_account"));
        Map<String, String> check = sent("jf/api/merchant/checkMerchantInfo");
        assertEquals("11010519491231002X", check.get("identity_card"));
        assertEquals("01", check.get("payment"));
        // Reaching step two puts the phone typed in step one on screen.
        assertEquals("13800138000", text(find.getWindow().getDecorView(), R.id.tvPhone));

        click(find, R.id.tv_chang_authcode);
        assertEquals("B02", sent("jf/api/verifycode/getCode").get("type"));
        type(find, R.id.etCheckCode, "654321");
        type(find, R.id.etNewPwd, "abc123");
        type(find, R.id.etConfirmPwd, "abc123");
        click(find, R.id.tvSubmit);
        // The reset carries account id 2001, which nothing on this screen types, together with the
        // code typed in step two.
        Map<String, String> reset = sent("jf/api/mcerchaccount/settingPwd");
        assertEquals("2001", reset.get("loginAccountId"));
        assertEquals("654321", reset.get("verifyCode"));

        AlertDialog done = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("重置密码成功，请记住密码！", shadowOf(done).getMessage().toString());
        done.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // settle runs the work the positive button starts, so the token and the result are read
        // only after it has finished.
        settle();
        assertEquals("TOKEN-NEW", SharedPrefsUtil.getString2(RuntimeEnvironment.getApplication(), "user_info_gd_pu", 0, "token", null));
        assertTrue(find.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(find).getResultCode());
        assertEquals("shop01", shadowOf(find).getResultIntent().getStringExtra("account"));
    }

    @Test
    public void anotherAccountThanTheOwnersStaysOnStepOne() {
        // shop09 is not the owner's account, so the check ends with a toast and step two's views
        // are never added, which leaves tvPhone unfound.
        FindPasswordActivity find = stepOne("shop09");
        sent("jf/api/merchant/checkMerchantInfo");
        assertEquals("输入的账号有误", ShadowToast.getTextOfLatestToast());
        assertNull(find.findViewById(R.id.tvPhone));

        // The same ID number ending in 1 instead of X is refused on the phone with a format toast.
        // The check request count stays at one, the call from the first try.
        type(find, R.id.etIdCard, "110105194912310021");
        click(find, R.id.tvNextStep);
        assertEquals("身份证格式填写错误", ShadowToast.getTextOfLatestToast());
        assertEquals(1, server.requests("jf/api/merchant/checkMerchantInfo").size());
    }
}
