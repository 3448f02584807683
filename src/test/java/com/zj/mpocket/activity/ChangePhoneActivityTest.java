/*
 * Walks the change-phone screen through its two steps, using the phone from the intent's phone
 * extra. Tapping the code button asks for a code for that phone and shows the success toast.
 * Submitting then swaps the submit layout for the success layout, and that layout's confirm button
 * closes the screen.
 */
package com.zj.mpocket.activity;

import android.content.Intent;
import android.view.View;

import com.zj.mpocket.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class ChangePhoneActivityTest extends AccountScreenTest {

    @Test
    public void sendsTheCodeToTheMerchantsPhoneThenShowsTheResult() {
        signIn();
        ChangePhoneActivity change = open(ChangePhoneActivity.class, new Intent().putExtra("phone", "13800138000"));
        click(change, R.id.tv_code);
        Map<String, String> code = sent("jf/api/verifycode/getCode");
        assertEquals("13800138000", code.get("phone"));
        assertEquals("B02", code.get("type"));
        assertEquals("获取验证码成功", ShadowToast.getTextOfLatestToast());
        // The request and the toast are checked first, and then the code button, which is disabled
        // once the code has been sent.
        assertFalse(change.findViewById(R.id.tv_code).isEnabled());

        // Submit is tapped with no code typed, and this step checks only that the layouts switch.
        click(change, R.id.tvSubmit);
        assertEquals(View.VISIBLE, change.findViewById(R.id.successLayout).getVisibility());
        assertEquals(View.GONE, change.findViewById(R.id.submitLayout).getVisibility());
        click(change, R.id.tvSure);
        assertTrue(change.isFinishing());
    }
}
