/*
 * Shows the login account and password handed over in the intent after a staff account is added or
 * its password is reset. The "type" extra picks the wording: 0 gives the reset title and text, and
 * any other value gives the add text. In both cases the name and title rows are hidden, leaving
 * the account and password rows visible.
 */
package com.zj.mpocket.activity.permission;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.zj.mpocket.R;
import com.zj.mpocket.base.BaseActivity;

public class PermissionSuccessActivity extends BaseActivity {

    @BindView(R.id.staff_name)
    TextView staffName;
    @BindView(R.id.positions)
    TextView tvPositions;
    @BindView(R.id.staff_account)
    TextView staffAccount;
    @BindView(R.id.staff_password)
    TextView staffPassword;
    @BindView(R.id.tvSuccess)
    TextView tvSuccess;
    @BindView(R.id.lly_staff_name)
    LinearLayout llyStaffName;
    @BindView(R.id.lly_title)
    LinearLayout llyTitle;
    @BindView(R.id.lly_staff_account)
    LinearLayout llyStaffAccount;
    @BindView(R.id.lly_staff_password)
    LinearLayout llyStaffPassword;
    // 0 after a password reset, otherwise after adding an account
    private int type;

    @Override
    protected int getTitleRes() {
        return R.string.title;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_permission_success;
    }

    @Override
    protected void initView() {
        // A missing type extra reads as 0, which selects the reset case.
        type = getIntent().getIntExtra("type", 0);
        String loginAccount = getIntent().getStringExtra("login_account");
        String loginPassword = getIntent().getStringExtra("login_password");
        staffAccount.setText(loginAccount);
        staffPassword.setText(loginPassword);
        // Both branches hide the same two rows and differ only in the header title and success
        // text.
        if (type == 0) {
            setHeaderTitle(getString(R.string.reset_password_success));
            llyStaffName.setVisibility(View.GONE);
            llyTitle.setVisibility(View.GONE);
            tvSuccess.setText("\u91cd\u7f6e\u6210\u529f");

        } else {
            setHeaderTitle("\u6dfb\u52a0\u6210\u529f");
            llyStaffName.setVisibility(View.GONE);
            llyTitle.setVisibility(View.GONE);
            // Re-reads the same two extras already shown above, so the displayed values do not
            // change.
            String account = getIntent().getStringExtra("login_account");
            String password = getIntent().getStringExtra("login_password");
            staffAccount.setText(account);
            staffPassword.setText(password);
            tvSuccess.setText("\u6dfb\u52a0\u6210\u529f");
        }


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected boolean showBackButton() {
        return true;
    }

    @Override
    protected int getMenuResId() {
        return 0;
    }

}
