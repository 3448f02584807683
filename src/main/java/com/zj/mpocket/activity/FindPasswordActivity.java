/*
 * Runs a two-step find-password screen inside one content frame, starting on the step-one
 * fragment. A flag records whether step two is on screen. Back presses, from the system or the
 * header's left button, use that flag to return to step one instead of closing the activity.
 */
package com.zj.mpocket.activity;

import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.zj.mpocket.Globe;
import com.zj.mpocket.R;
import com.zj.mpocket.base.BaseFragmentActivity;
import com.zj.mpocket.fragment.FindPassword1Fragment;
import com.zj.mpocket.fragment.FindPassword2Fragment;

/**
 * DES: 找回密码
 */
public class FindPasswordActivity extends BaseFragmentActivity {

    FindPassword1Fragment step1Fragment;
    public FindPassword2Fragment step2Fragment;
    /**
     * Only this class resets the flag, in onBackPressed; setting it to true is left to callers of
     * setStep2Shown, so it must be set whenever step two replaces step one.
     */
    boolean isStep2Shown = false;

    @Override
    protected void initView() {

        step1Fragment = new FindPassword1Fragment();
        step2Fragment = new FindPassword2Fragment();

        // Adds step one without a back stack entry, so stepping back between fragments depends
        // entirely on isStep2Shown.
        getSupportFragmentManager().beginTransaction().add(R.id.content_frame, step1Fragment).commit();
        
        findViewById(R.id.header_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }
    
    public void setStep2Shown(boolean isShown) {
        isStep2Shown = isShown;
    }

    @Override
    public void onBackPressed() {
        // Clears the shared countdown flag on every back press, whether the user goes back to step
        // one or leaves the screen.
        Globe.INSTANCE.setCountingDown(false);
        if (isStep2Shown) {
            // return from step 2 to step 1 instead of leaving the screen
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            ft.setCustomAnimations(R.anim.in_from_right, R.anim.out_to_leftx);
            // Reuses the step-one instance created in initView rather than building a new one.
            ft.replace(R.id.content_frame, step1Fragment).commit();
            setStep2Shown(false);
        }else{
            super.onBackPressed();
        }
    }

    @Override
    protected boolean showBackButton() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_find_password;
    }

    @Override
    protected int getTitleResId() {
        return R.string.find_password;
    }

    @Override
    protected int getMenuResId() {
        return 0;
    }
}
