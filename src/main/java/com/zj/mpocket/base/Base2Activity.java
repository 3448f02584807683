/*
 * Abstract activity base that places the subclass layout inside the layout_base2 shell and builds
 * a header from the subclass's title, back-button and right-icon choices. It also shares one
 * loading dialog and one reused toast. onCreate runs in a fixed order: inflate and bind the
 * content, initHeader, set initialized, then initData, so subclasses can show loading from
 * initData. On KitKat and later the status bar is translucent and the header is pushed below it.
 */
package com.zj.mpocket.base;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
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

public abstract class Base2Activity extends FragmentActivity {
    private Toast toast;
    private WaitDialog loadingDialog;
    boolean initialized;
    public boolean returnToMain;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_base2);

        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT){
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }

        FrameLayout llContent = (FrameLayout) findViewById(R.id.llContent);
        // Inflated without a parent, so the root's own XML layout params are dropped and the
        // FrameLayout's defaults apply when the view is added.
        View contentView = LayoutInflater.from(this).inflate(getLayoutId(), null);
        llContent.addView(contentView);

        // Binding targets only the content container, so header views are not injected and are
        // found by id in initHeader instead.
        ButterKnife.bind(this, llContent);

        initHeader();
        initialized = true;
        initData();
    }

    public void initHeader() {
        RelativeLayout llHeader = (RelativeLayout) findViewById(R.id.header);

        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) llHeader.getLayoutParams();
        // Leaves room for the status bar that the translucent flag lets content draw under. With a
        // 72 px status bar, the header's top margin becomes 72 px.
        layoutParams.topMargin = CommonUtil.getStatusBarHeight(this);
        llHeader.setLayoutParams(layoutParams);

        TextView header_title = (TextView) findViewById(R.id.header_title);
        ImageView header_right = (ImageView) findViewById(R.id.header_right);
        ImageView header_left = (ImageView) findViewById(R.id.header_left);
        // A zero id means no title, which leaves the layout's own header text untouched.
        if (getTitleResId() != 0) {
            header_title.setText(getTitleResId());
        }
        if (hasBackButton()) {
            header_left.setVisibility(View.VISIBLE);
            header_left.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });
        } else {
            // INVISIBLE rather than GONE keeps the button's space in the header.
            header_left.setVisibility(View.INVISIBLE);
        }

        if (getRightIconResId() != 0) {
            header_right.setVisibility(View.VISIBLE);
            header_right.setImageResource(getRightIconResId());
        } else {
            header_right.setVisibility(View.INVISIBLE);
        }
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

    protected abstract void initData();
    protected abstract boolean hasBackButton();
    protected abstract int getLayoutId();
    protected abstract int getTitleResId();
    protected abstract int getRightIconResId();

    public WaitDialog showLoading() {
        return showLoadingMessage("");
    }

    public WaitDialog showLoadingMessage(String msg) {
        // Returns null until onCreate has finished initHeader, and also when the helper returns no
        // dialog. One dialog instance is reused until hideLoading clears it, and each call
        // replaces its text with msg.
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
                // Cleared only after a successful dismiss. If dismiss throws, the exception is
                // printed and the old reference is kept for the next call.
                loadingDialog.dismiss();
                loadingDialog = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    protected void showToast(String msg) {
        // Reusing one Toast makes a new message replace the shown text instead of queuing another
        // toast.
        if (toast == null) {
            toast = Toast.makeText(this, msg, Toast.LENGTH_SHORT);
        } else {
            toast.setText(msg);
        }

        toast.show();
    }

    public void setHeaderTitle(String headerTitle) {
        TextView title = (TextView) findViewById(R.id.header_title);
        title.setText(headerTitle);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The exit animation is applied after the default back handling. When returnToMain is set,
        // the main screen is opened before finish closes this one.
        overridePendingTransition(R.anim.in_from_right, R.anim.out_to_leftx);

        if (returnToMain) {
            CommonUtil.gotoMainActivity(this);
        }

        finish();
    }

    public void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
        // The keyboard is hidden only when an input method is active and a focused view with a
        // window token exists; otherwise the call does nothing.
        if (imm.isActive() && this.getCurrentFocus() != null) {
            if (this.getCurrentFocus().getWindowToken() != null) {
                imm.hideSoftInputFromWindow(this.getCurrentFocus()
                        .getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }
}
