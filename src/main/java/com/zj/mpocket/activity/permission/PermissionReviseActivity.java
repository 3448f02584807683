/*
 * Lets a merchant edit a branch account. It fills the name, phone, role and refund fields from the
 * McerchAccountModel passed as the "bean" extra, then fetches the merchant's roles into roleNames
 * and roleNumMap, which both role pickers and submitForm read. submitForm validates the fields,
 * maps the role text to a number through that map, and sends everything with the account ids to
 * MerchantApi.editBranchAccount. On a "00" result code it returns the updated account to the
 * caller and finishes. Both server responses are AES-decrypted before being parsed as JSON.
 */
package com.zj.mpocket.activity.permission;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.zj.mpocket.MerchantApi;
import com.zj.mpocket.R;
import com.zj.mpocket.activity.WebViewActivity;
import com.zj.mpocket.base.BaseActivity;
import com.zj.mpocket.model.McerchAccountModel;
import com.zj.mpocket.model.MerchantRoleModel;
import com.zj.mpocket.utils.AesUtil;
import com.zj.mpocket.utils.CommonUtil;
import com.zj.mpocket.utils.LogUtil;
import com.zj.mpocket.utils.StringUtil;
import com.zj.mpocket.view.pickerView.OptionsPickerView;
import com.zj.mpocket.view.wheel.WheelPicker;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements WheelPicker.OnWheelChangedListener so the wheel built in initRolePopup reports its
 * selection to onRoleSelected.
 */
public class PermissionReviseActivity extends BaseActivity implements WheelPicker.OnWheelChangedListener {

    @BindView(R.id.tvRole)
    TextView tvRole;
    @BindView(R.id.tvName)
    EditText tvName;
    @BindView(R.id.tvPhone)
    EditText tvPhone;
    @BindView(R.id.tvSubmit)
    TextView tvSubmit;
    @BindView(R.id.checkbox_toggle)
    CheckBox checkRefund;
    // "A" when the account may refund, "I" otherwise
    String canRefund;

    OptionsPickerView rolePicker;

    WheelPicker wheelPicker;

    PopupWindow popupWindow;
    /**
     * Role names in server order; the options picker's selected index is looked up in this list.
     */
    ArrayList<String> roleNames;
    /**
     * Maps each role name to its role number. loadRoles fills it and submitForm reads it; with
     * duplicate names the later number wins.
     */
    Map<String, Integer> roleNumMap = new HashMap<>();
    /**
     * Set by submitForm from the role text just before the request, e.g. role number 3 becomes
     * "3".
     */
    public String roleNum;
    /**
     * The account being edited, taken from the "bean" extra; its ids identify the account in the
     * edit request.
     */
    McerchAccountModel account;

    @Override
    protected void initView() {
        setRightText(R.string.help);
        setRightTextColor(getResources().getColor(R.color.col_666666));
        findViewById(R.id.header_right).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(WebViewActivity.createIntent(PermissionReviseActivity.this, "http://www.merchant-help.example/WxO2O/merchant/role/role.html", true, false));
            }
        });
        // The intent must carry a "bean" extra; if it is absent, account is null and the getter
        // calls below throw.
        account = (McerchAccountModel) getIntent().getSerializableExtra("bean");
        tvName.setText(account.getUsername());
        tvPhone.setText(account.getPhone());
        tvRole.setText(account.getRole_name());
        canRefund = account.getCanRefund();
        // A blank canRefund leaves the checkbox at its layout default, and canRefund stays blank
        // until the box is toggled; any value other than "A" unchecks the box.
        if (!StringUtil.isBlank(canRefund)) {
            if (canRefund.equals("A")) {
                checkRefund.setChecked(true);
            } else {
                checkRefund.setChecked(false);
            }
        }

        // The listener is attached after the initial setChecked, so loading the account does not
        // rewrite canRefund; only later toggles do.
        loadRoles();
        checkRefund.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    canRefund = "A";
                } else {
                    canRefund = "I";
                }
            }
        });
    }

    /**
     * Reads the values currently on screen, so whichever picker last set tvRole decides the role
     * that is sent.
     */
    private void submitForm() {
        String phone = tvPhone.getText().toString().trim();
        String name = tvName.getText().toString().trim();
        String role = tvRole.getText().toString().trim();
        if (CommonUtil.isEmpty(name)) {
            showToast("\u8bf7\u586b\u5199\u5b8c\u6574\u8d44\u6599");
            return;
        }
        // The trimmed phone must be exactly 11 characters: "13800001111" passes and a 10-digit
        // number is refused. The characters themselves are not checked.
        if (phone.length() != 11) {
            showToast("\u624b\u673a\u53f7\u7801\u586b\u5199\u9519\u8bef");
            return;
        }

        // Role text that is not a key in roleNumMap stops the submit with no message, for example
        // before roles have loaded or when the role name is not in the loaded list.
        if (roleNumMap.get(role) == null) {
            return;
        }
        roleNum = roleNumMap.get(role) + "";
        // The loading view stays up until one of the two callbacks hides it.
        showLoading();

        MerchantApi.editBranchAccount(this, account.getIds(), name, phone, roleNum, canRefund,
                new AsyncHttpResponseHandler() {

                    @Override
                    public void onFailure(int statusCode, Header[] headers,
                                          byte[] responseBody, Throwable error) {
                        hideLoading();
                        if (responseBody != null) {
                            String result = new String(responseBody);
                            LogUtil.log("result----" + result);
                        }
                    }

                    @Override
                    public void onSuccess(int statusCode, Header[] headers,
                                          byte[] responseBody) {
                        hideLoading();
                        if (responseBody != null) {
                            String result = new String(responseBody);
                            try {
                                // the response body is AES-encrypted
                                try {
                                    // If decryption throws, the error is printed and the
                                    // undecrypted text goes on to JSON parsing, where a parse
                                    // failure is caught below.
                                    result = AesUtil.decryptAes(result, "YOUR_AES_KEY_HERE");
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                LogUtil.log("result----" + result);

                                JSONObject jobj = new JSONObject(result);
                                String resultCode = jobj.getString("resultCode");
                                String message = jobj.getString("msg");
                                // Only result code "00" counts as success; any other code shows
                                // the server's msg and keeps the form open.
                                if ("00".equals(resultCode)) {
                                    showToast("\u4fee\u6539\u6210\u529f");
                                    // loginInfo holds the updated account. It is returned whole as
                                    // "model" and also field by field for callers that read single
                                    // extras.
                                    McerchAccountModel merchantAccountModel = JSON.parseObject(jobj.getString("loginInfo"), McerchAccountModel.class);
                                    Intent intent = new Intent();
                                    intent.putExtra("model", merchantAccountModel);
                                    intent.putExtra("role_name", merchantAccountModel.getRole_name());
                                    intent.putExtra("ids", merchantAccountModel.getIds());
                                    intent.putExtra("role", merchantAccountModel.getRole());
                                    intent.putExtra("username", merchantAccountModel.getUsername());
                                    intent.putExtra("phone", merchantAccountModel.getPhone());
                                    intent.putExtra("login_account", merchantAccountModel.getLogin_account());
                                    // Passes result code 0 with the updated account extras back to
                                    // the caller before closing.
                                    setResult(0, intent);
                                    finish();
                                } else {
                                    CommonUtil.showToastMessage(PermissionReviseActivity.this, message);
                                }
                            } catch (JSONException e) {

                                // A malformed response is only printed; the loading view is
                                // already hidden and the form stays open.
                                e.printStackTrace();

                            }
                        }

                    }

                });
    }

    /**
     * Fetches the merchant's roles into roleNames and roleNumMap and builds the wheel popup.
     * tvSubmit is made clickable here only after a non-empty list arrives.
     */
    private void loadRoles() {
        showLoading();
        MerchantApi.listMerchantRoles(PermissionReviseActivity.this, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                hideLoading();
                if (responseBody != null) {
                    String result = new String(responseBody);
                    try {
                        // the response body is AES-encrypted
                        try {
                            result = AesUtil.decryptAes(result, "YOUR_AES_KEY_HERE");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        LogUtil.log("result----" + result);

                        JSONObject jobj = new JSONObject(result);
                        String resultCode = jobj.getString("resultCode");
                        String message = jobj.getString("msg");
                        // A code other than "00" shows msg and closes the screen.
                        if ("00".equals(resultCode)) {
                            String roleList = jobj.getString("roleList");
                            // An empty roleList leaves both collections untouched and skips the
                            // popup and the clickable call.
                            if (!CommonUtil.isEmpty(roleList)) {
                                List<MerchantRoleModel> merchantRoleList = JSON.parseArray(roleList, MerchantRoleModel.class);
                                if (merchantRoleList != null && merchantRoleList.size() > 0) {
                                    // roleNames is replaced on each load, while roleNumMap keeps
                                    // earlier entries and only overwrites names that repeat.
                                    roleNames = new ArrayList<>();
                                    for (int i = 0; i < merchantRoleList.size(); i++) {
                                        MerchantRoleModel roleModel = merchantRoleList.get(i);
                                        roleNames.add(roleModel.getRole_name());
                                        roleNumMap.put(roleModel.getRole_name(), roleModel.getRole_num());
                                    }
                                    initRolePopup();
                                    tvSubmit.setClickable(true);
                                }
                            }

                        } else {
                            CommonUtil.showToastMessage(PermissionReviseActivity.this, message);
                            finish();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // After a failed request the role collections keep their previous state; on a
                // first load they stay empty, so a later submit stops at the role check.
                hideLoading();
                if (responseBody != null) {
                    String result = new String(responseBody);
                    LogUtil.log("result----" + result);
                }
            }
        });
    }

    /**
     * Builds a new picker from the current roleNames on every call. The chosen index options1
     * selects the name written to tvRole, which submitForm later maps to a number.
     */
    private void showRolePicker() {
        rolePicker = new OptionsPickerView(PermissionReviseActivity.this);
        rolePicker.setPicker(roleNames);
        rolePicker.setOnOptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                String roleName = roleNames.get(options1);
                tvRole.setText(roleName + "");
            }
        });
        rolePicker.show();
    }

    @OnClick({R.id.tvSubmit, R.id.tvRole})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tvSubmit:
                submitForm();
                break;
            case R.id.tvRole:
                // Hides the soft keyboard, which may still be open from the name or phone field,
                // before the picker opens.
                hideKeyboard(tvRole, PermissionReviseActivity.this);
                showRolePicker();
                break;
        }
    }

    /**
     * Asks the input method manager to hide any soft keyboard shown for the window that holds tv.
     */
    public static void hideKeyboard(TextView tv, Context context) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(tv.getWindowToken(), 0);
    }

    /**
     * Builds the wheel picker and its popup window from roleNames. The screen width and text
     * proportion are set on the wheel before its data.
     */
    public void initRolePopup() {
        View view = LayoutInflater.from(this).inflate(R.layout.layout_class_picker, null);
        wheelPicker = new WheelPicker(view);
        wheelPicker.setOnWheelChangedListener(this);
        WindowManager wm = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        wheelPicker.screenWidth = dm.widthPixels;
        wheelPicker.textProportion = (int) getResources().getDimension(R.dimen.wheel_text_proportion);
        wheelPicker.setData(roleNames);

        // The popup spans the full width and is a quarter of the screen height plus 100 px tall,
        // e.g. 1920 px high gives 480 + 100 = 580 px.
        popupWindow = new PopupWindow(view, WindowManager.LayoutParams.MATCH_PARENT, (dm.heightPixels / 4 + 100));
        popupWindow.setFocusable(true);
        // 0xb0000000 is black with alpha 0xb0 (176 of 255).
        ColorDrawable dw = new ColorDrawable(0xb0000000);
        popupWindow.setBackgroundDrawable(dw);
        popupWindow.setAnimationStyle(R.style.popwindow_anim_style);
    }


    @Override
    public void onRoleSelected(String classId, String className, String role) {
        tvRole.setText(className);
        String rold = roleNumMap.get(className) + "";
        LogUtil.error("role" + rold);

    }

    @Override
    protected boolean showBackButton() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_permission_recise;
    }

    @Override
    protected int getTitleRes() {
        return R.string.edit_revise;
    }

    @Override
    protected int getMenuResId() {
        return 0;
    }
}
