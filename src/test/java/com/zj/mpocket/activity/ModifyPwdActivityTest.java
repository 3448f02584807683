/*
 * Tests the password-change screen: each test signs in, fills the old, new and confirm fields and
 * taps save. The screen must send both passwords as upper-cased CryptoUtil digests with the
 * signed-in login id, toast and finish on success, and stay open on mismatched or blank input or a
 * refused change.
 */
package com.zj.mpocket.activity;

import android.content.Intent;

import com.zj.mpocket.R;
import com.zj.mpocket.utils.CryptoUtil;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class ModifyPwdActivityTest extends AccountScreenTest {

    private ModifyPwdActivity typed(String oldPwd, String newPwd, String confirmPwd) {
        // Signing in on each call sets the account whose loginId, 2001, the request must carry.
        signIn();
        ModifyPwdActivity modify = open(ModifyPwdActivity.class, new Intent());
        type(modify, R.id.etOldPwd, oldPwd);
        type(modify, R.id.etNewPwd, newPwd);
        type(modify, R.id.etConfirmPwd, confirmPwd);
        click(modify, R.id.tvSave);
        return modify;
    }

    @Test
    public void changesTheSignInPassword() {
        ModifyPwdActivity modify = typed("old123", "new123", "new123");
        Map<String, String> sent = sent("jf/api/mcerchaccount/updatePwd");
        // Passwords are never sent as typed, only as the upper-cased digest.
        assertEquals(CryptoUtil.digest("old123").toUpperCase(), sent.get("oldPwd"));
        assertEquals(CryptoUtil.digest("new123").toUpperCase(), sent.get("newPwd"));
        assertEquals("2001", sent.get("loginId"));
        assertEquals("修改密码成功", ShadowToast.getTextOfLatestToast());
        assertTrue(modify.isFinishing());
    }

    @Test
    public void aRefusedOrMistypedPasswordKeepsTheScreen() {
        ModifyPwdActivity modify = typed("old123", "new123", "new124");
        assertEquals("两个密码不一致", ShadowToast.getTextOfLatestToast());
        type(modify, R.id.etConfirmPwd, "");
        click(modify, R.id.tvSave);
        assertEquals("资料未填完整", ShadowToast.getTextOfLatestToast());
        // Mismatched and blank input are both refused before any request is sent.
        assertNull(server.last("jf/api/mcerchaccount/updatePwd"));

        // Result code "01" refuses the change, and its msg is shown as the toast.
        server.answer("jf/api/mcerchaccount/updatePwd", "{\"resultCode\":\"01\",\"msg\":\"原密码错误\"}");
        type(modify, R.id.etConfirmPwd, "new123");
        click(modify, R.id.tvSave);
        sent("jf/api/mcerchaccount/updatePwd");
        assertEquals("原密码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(modify.isFinishing());
    }
}
