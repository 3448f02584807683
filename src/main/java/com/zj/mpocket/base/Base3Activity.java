/*
 * Abstract AppCompatActivity base that hosts the subclass layout in the layout_base_new shell. Its
 * header offers a title, a back button and two optional right-hand text labels, and the class
 * shares one loading dialog. onCreate inflates and binds the content, builds the header, sets
 * initialized and only then calls initData. Loading can therefore be shown from initData but not
 * earlier.
 */
package com.zj.mpocket.base;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zj.mpocket.R;
import com.zj.mpocket.utils.CommonUtil;
import com.zj.mpocket.utils.DialogHelper;
import com.zj.mpocket.view.WaitDialog;

public abstract class Base3Activity extends AppCompatActivity {
    private WaitDialog loadingDialog;
    boolean initialized;
    public boolean returnToMain;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_base_new);

        FrameLayout llContent = (FrameLayout) findViewById(R.id.llContent);
        View contentView = LayoutInflater.from(this).inflate(getLayoutId(), null);
        llContent.addView(contentView);

        ButterKnife.bind(this, llContent);

        initHeader();
        initialized = true;
        initData();
    }

    public void initHeader() {
        TextView header_title = (TextView) findViewById(R.id.header_title);
        TextView header_right = (TextView) findViewById(R.id.header_right);
        TextView header_right2 = (TextView) findViewById(R.id.header_right2);
        ImageView header_left = (ImageView) findViewById(R.id.header_left);
        if (getTitleResId() != 0) {
            header_title.setText(getTitleResId());
        }
        if (hasBackButton()) {
            header_left.setVisibility(View.VISIBLE);
            header_left.setBackgroundResource(R.drawable.ic_menu_back);
            // The header back button finishes directly instead of going through onBackPressed, so
            // it gets no transition animation. When returnToMain is set, it opens the main screen
            // first.
            header_left.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (returnToMain) {
                        CommonUtil.gotoMainActivity(Base3Activity.this);
                    }
                    finish();
                }
            });
        } else {
            header_left.setVisibility(View.INVISIBLE);
        }

        // Each right label is shown only for a non-zero string id. Otherwise it is made invisible
        // and keeps its space in the header.
        if (getRightTextResId() != 0) {
            header_right.setVisibility(View.VISIBLE);
            header_right.setText(getRightTextResId());
        } else {
            header_right.setVisibility(View.INVISIBLE);
        }
        if (getRightText2ResId() != 0) {
            header_right2.setVisibility(View.VISIBLE);
            header_right2.setText(getRightText2ResId());
        } else {
            header_right2.setVisibility(View.INVISIBLE);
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
    protected abstract int getRightTextResId();
    protected abstract int getRightText2ResId();

    public WaitDialog showLoading() {
        return showLoadingMessage("");
    }

    public WaitDialog showLoadingMessage(String msg) {
        // The dialog is created once and reused until hideLoading clears it. The result is null
        // before initialization and when the helper yields no dialog.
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
            // If dismiss throws, the exception is printed and the reference is kept, so the next
            // show reuses that same dialog.
            try {
                loadingDialog.dismiss();
                loadingDialog = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // The toolbar home item is routed to onBackPressed, giving it the same animation and
        // returnToMain handling as the system back key.
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The exit animation is set after the default handling. returnToMain then opens the main
        // screen before finish.
        overridePendingTransition(R.anim.in_from_right, R.anim.out_to_leftx);

        if (returnToMain) {
            CommonUtil.gotoMainActivity(this);
        }

        finish();
    }

}
