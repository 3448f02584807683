/*
 * Abstract AppCompatActivity base that places the subclass layout in the layout_base shell and
 * builds a header with a title, a back button and a right-hand text view. It also manages one
 * loading dialog and one reused toast. onCreate binds the content, runs initHeader, sets
 * initialized, then calls initView. Header views are exposed as public fields for subclasses, and
 * slide animations are added to startActivity and to back navigation.
 */
package com.zj.mpocket.base;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.zj.mpocket.R;
import com.zj.mpocket.utils.CommonUtil;
import com.zj.mpocket.utils.DialogHelper;
import com.zj.mpocket.view.WaitDialog;

public abstract class BaseActivity extends AppCompatActivity {
    private Toast toast;
    private WaitDialog loadingDialog;
    boolean initialized;

    /**
     * Assigned in initHeader, so these fields are null until onCreate reaches it. setLeftIcon and
     * the right-text setters depend on them.
     */
    public TextView rightText;
    public ImageView leftButton;
    public ImageView secondaryImage;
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
        rightText = (TextView) findViewById(R.id.header_right);
        leftButton = (ImageView) findViewById(R.id.header_left);
        if (getTitleRes() != 0) {
            header_title.setText(getTitleRes());
        }
        if (showBackButton()) {
            leftButton.setVisibility(View.VISIBLE);
            leftButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The header back button bypasses onBackPressed. It may open the main screen,
                    // then finishes with the same reverse animation.
                    if (returnToMain) {
                        CommonUtil.gotoMainActivity(BaseActivity.this);
                    }
                    finish();
                    overridePendingTransition(R.anim.in_from_right, R.anim.out_to_leftx);
                }
            });
        } else {
            leftButton.setVisibility(View.INVISIBLE);
        }

        // The menu id is applied as the right view's background, not its text. setRightText can
        // later make the view visible with a label.
        if (getMenuResId() != 0) {
            rightText.setVisibility(View.VISIBLE);
            rightText.setBackgroundResource(getMenuResId());
        } else {
            rightText.setVisibility(View.INVISIBLE);
        }
    }

    public void setLeftIcon(int resource) {
        // Left padding is set before the image, so the new icon is inset from the header edge.
        leftButton.setPadding(CommonUtil.dip2px(this, 10), 0, 0, 0);
        leftButton.setImageResource(resource);
    }

    public void setRightText(int title) {
        rightText.setVisibility(View.VISIBLE);
        rightText.setText(title);
    }

    public void setRightTextColor(int color) {
        rightText.setTextColor(color);
    }

    /**
     * Takes a View visibility constant; hideHeader makes the same call with GONE.
     */
    public void setHeaderVisibility(int visibility) {
        findViewById(R.id.lly_all_header).setVisibility(visibility);
    }

    public void hideHeader() {
        findViewById(R.id.lly_all_header).setVisibility(View.GONE);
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
        // Dismissed here directly, as subclasses may override hideLoading.
        if (loadingDialog != null) {
            // Unlike hideLoading, this skips the initialized check and leaves the reference set,
            // since the activity is going away.
            loadingDialog.dismiss();
        }
        super.onDestroy();
    }

    protected abstract boolean showBackButton();

    protected abstract void initView();

    protected abstract int getLayoutId();
    protected abstract int getTitleRes();
    protected abstract int getMenuResId();

    public WaitDialog showLoading() {
        return showLoadingMessage("");
    }

    public WaitDialog showLoadingRes(int resId) {
        return showLoadingMessage(getString(resId));
    }

    public WaitDialog showLoadingMessage(String msg) {
        if (initialized) {
            if (loadingDialog == null) {
                loadingDialog = DialogHelper.createWaitDialog(this, msg);
            }
            if (loadingDialog != null) {
                loadingDialog.setWaitingText(msg);
                // The dialog is not shown while the activity is finishing. The instance is still
                // returned and keeps the new text.
                if (!isFinishing()) {
                    loadingDialog.show();
                }
            }
            return loadingDialog;
        } else {
            return null;
        }
    }

    public void updateLoadingMessage(String msg) {
        // Text changes only on a dialog that is currently showing; otherwise the message is
        // dropped.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.setWaitingText(msg);
        }
    }

    public void hideLoading() {
        if (initialized && (loadingDialog != null)) {
            try {
                // If dismiss throws, the exception is printed and the reference is kept for reuse.
                loadingDialog.dismiss();
                loadingDialog = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @SuppressLint("ShowToast")
    protected void showToast(String msg) {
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
        // Back runs the default handling, then the reverse slide animation, then finish. Unlike
        // the header back button, this path ignores returnToMain.
        super.onBackPressed();
        overridePendingTransition(R.anim.in_from_right, R.anim.out_to_leftx);
        finish();
    }

    @Override
    public void startActivity(Intent intent) {
        // Only the single-argument startActivity passes through here. Each such launch gets the
        // forward slide animation, while other launch methods keep the default transition.
        super.startActivity(intent);
        overridePendingTransition(R.anim.in_to_right, R.anim.out_to_left);
    }
}
