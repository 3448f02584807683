/*
 * Abstract FragmentActivity base that hosts the subclass layout in the layout_base shell with a
 * header holding a title, a back button and a right-hand view. It manages one loading dialog and
 * one reused toast, and it tracks one visible child fragment. addFragment must run first to set
 * the current fragment. switchFragment then hides it and adds or shows the target, so fragments
 * stay attached and keep their state. Back either sends the app to the home screen or finishes,
 * depending on goHomeOnBack.
 */
package com.zj.mpocket.base;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.zj.mpocket.R;
import com.zj.mpocket.utils.CommonUtil;
import com.zj.mpocket.utils.DialogHelper;
import com.zj.mpocket.view.WaitDialog;

public abstract class BaseFragmentActivity extends FragmentActivity {
    private Toast toast;
    private WaitDialog loadingDialog;
    boolean initialized;
    /**
     * The fragment most recently added or switched to; it is the one hidden on the next switch.
     */
    private Fragment currentFragment;

    private ImageView leftButton;
    public boolean goHomeOnBack;
    public boolean returnToMain;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_base);

        FrameLayout llContent = (FrameLayout) findViewById(R.id.llContent);
        View contentView = LayoutInflater.from(this).inflate(getLayoutId(), null);
        llContent.addView(contentView);

        ButterKnife.bind(this, llContent);

        initHeader();
        initialized = true;
        initView();
    }

    public void initHeader() {
        TextView header_title = (TextView) findViewById(R.id.header_title);
        TextView header_right = (TextView) findViewById(R.id.header_right);
        leftButton = (ImageView) findViewById(R.id.header_left);
        if (getTitleResId() != 0) {
            header_title.setText(getTitleResId());
        }
        if (showBackButton()) {
            leftButton.setVisibility(View.VISIBLE);
            leftButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The header back button finishes directly with the reverse animation and does
                    // not consult goHomeOnBack.
                    if (returnToMain) {
                        CommonUtil.gotoMainActivity(BaseFragmentActivity.this);
                    }
                    finish();
                    overridePendingTransition(R.anim.in_from_right, R.anim.out_to_leftx);
                }
            });
        } else {
            leftButton.setVisibility(View.INVISIBLE);
        }

        if (getMenuResId() != 0) {
            header_right.setVisibility(View.VISIBLE);
            // The menu id becomes the right view's background image; zero makes the view
            // invisible.
            header_right.setBackgroundResource(getMenuResId());
        } else {
            header_right.setVisibility(View.INVISIBLE);
        }
    }

    public void setLeftIcon(int resId) {
        leftButton.setPadding(CommonUtil.dip2px(this, 10), 0, 0, 0);
        leftButton.setImageResource(resId);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        hideLoading();
        super.onDestroy();
    }

    protected abstract void initView();

    protected abstract int getLayoutId();

    protected abstract int getTitleResId();

    protected abstract int getMenuResId();

    protected abstract boolean showBackButton();

    public WaitDialog showLoading() {
        return showLoadingMessage("");
    }

    public WaitDialog showLoadingMessage(String msg) {
        // Null is returned before initialization and when the helper gives no dialog. Otherwise
        // one instance is reused and its text replaced.
        if (initialized) {
            if (loadingDialog == null) {
                loadingDialog = DialogHelper.createWaitDialog(this, msg);
            }
            if (loadingDialog != null) {
                loadingDialog.setWaitingText(msg);
                loadingDialog.show();
            }
            return loadingDialog;
        } else {
            return null;
        }
    }

    public void hideLoading() {
        if (initialized && (loadingDialog != null)) {
            try {
                // On a failing dismiss, the exception is printed and the reference is kept.
                loadingDialog.dismiss();
                loadingDialog = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    protected void addFragment(Fragment f, int containerId) {
        if (f == null) {
            return;
        }
        // commit schedules the transaction asynchronously, so currentFragment is updated before
        // the fragment is actually attached.
        getSupportFragmentManager().beginTransaction().add(containerId, f).commit();
        currentFragment = f;
    }

    protected void switchFragment(Fragment fragment, int containerId, boolean animation) {
        // Does nothing until addFragment has set a current fragment. For example, after adding A,
        // switching to B hides A and adds B. Switching back to A hides B and shows A without
        // recreating it.
        if (currentFragment == null || fragment == null) {
            return;
        }
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        if (!fragment.isAdded()) {
            transaction.hide(currentFragment).add(containerId, fragment).commit();
        } else {
            transaction.hide(currentFragment).show(fragment).commit();
        }
        currentFragment = fragment;
    }

    protected void showToast(String msg) {
        if (toast == null) {
            toast = Toast.makeText(this, msg, Toast.LENGTH_SHORT);
        } else {
            toast.setText(msg);
        }

        toast.show();
    }

    /**
     * Passing true collapses the header with GONE; false shows it.
     */
    public void setHeaderVisibility(boolean hidden) {
        ((RelativeLayout) findViewById(R.id.lly_all_header)).setVisibility(hidden ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onBackPressed() {
        // Launching the home-screen intent leaves this activity alive in the background instead of
        // finishing it. Otherwise the activity finishes with the reverse animation, opening the
        // main screen first when returnToMain is set.
        if (goHomeOnBack) {
            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.addCategory(Intent.CATEGORY_HOME);
            startActivity(intent);
        } else {
            if (returnToMain) {
                CommonUtil.gotoMainActivity(this);
            }
            finish();
            overridePendingTransition(R.anim.in_from_right, R.anim.out_to_leftx);
        }
    }
}
