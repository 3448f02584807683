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
import android.widget.LinearLayout;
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
import com.zj.mpocket.model.MerchantRoleModel;
import com.zj.mpocket.utils.AesUtil;
import com.zj.mpocket.utils.CommonUtil;
import com.zj.mpocket.utils.LogUtil;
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
 * Comments:添加权限
 */
public class PermissionAddActivity extends BaseActivity implements WheelPicker.OnWheelChangedListener {
    /**
     * Add-account screen: the role is picked from a server-loaded list, the name and phone are
     * typed in, and the refund checkbox sets refundFlag before submit.
     */
    @BindView(R.id.tvRole)
    TextView tvRole;
    @BindView(R.id.tvName)
    EditText tvName;
    @BindView(R.id.tvPhone)
    EditText tvPhone;
    @BindView(R.id.tvSubmit)
    TextView tvSubmit;
    /**
     * Its checked state is mirrored into refundFlag by the listener set in initView.
     */
    @BindView(R.id.checkbox_toggle)
    CheckBox checkRefund;

    OptionsPickerView optionsPicker;
    /**
     * Maps role name to role number and is filled by loadRoles. A repeated role name overwrites
     * its earlier entry, so the last role with that name wins.
     */
    Map<String, Integer> roleNumMap = new HashMap<>();

    PopupWindow popupWindow;
    WheelPicker wheelPicker;
    /**
     * Stays null until roles load with resultCode "00" and a non-empty list; onClick checks this
     * before opening the picker.
     */
    ArrayList<String> roleNames;
    /**
     * "A" when the checkbox is checked and "I" otherwise. It is sent to addBranchAccount and
     * passed on as canRefund.
     */
    String refundFlag = "I";//可否退款

    /**
     * Set only in submit, as the string form of the picked role's number.
     */
    public String roleNum;

    @Override
    protected boolean showHeader() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_permission_add;
    }

    @Override
    protected int getTitleRes() {
        return R.string.permission_manage_add;
    }

    @Override
    protected int getRightRes() {
        return 0;
    }

    @Override
    protected void initView() {
        setRightText(R.string.help);
        setRightTextColor(getResources().getColor(R.color.col_666666));
        findViewById(R.id.header_right).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(WebViewActivity.createIntent(PermissionAddActivity.this,
                                "https://portal.example/WxO2O/merchant/deal/role.html", true, false));
            }
        });
        // Roles load asynchronously, so tapping tvRole does nothing until roleNames is filled.
        loadRoles();

        // The listener fires only on a change, so refundFlag keeps "I" until the box is toggled,
        // whatever the layout's initial checked state.
        checkRefund.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    refundFlag = "A";
                } else {
                    refundFlag = "I";
                }
            }
        });
    }

    @OnClick({R.id.tvSubmit, R.id.tvRole})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tvSubmit:
                submit();
                break;
            case R.id.tvRole:
                // The keyboard is closed first so one opened by the name or phone field does not
                // stay over the picker.
                hideKeyboard(tvRole, this);
                // If roles have not loaded or the list is empty, the tap is ignored.
                if (roleNames != null && roleNames.size() > 0) {
                    showOptionsPicker();
                }
                break;
        }
    }

    /**
     * Any view attached to the window supplies a usable token; flag 0 requests no special hide
     * behaviour.
     */
    public static void hideKeyboard(TextView tv, Context context) {
        ((InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE))
                .hideSoftInputFromWindow(tv.getWindowToken(), 0);
    }

    private void showOptionsPicker() {
        // A new picker is built on each tap, so it always shows the current roleNames.
        optionsPicker = new OptionsPickerView(this);
        optionsPicker.setPicker(roleNames);
        optionsPicker.setOnOptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {

            @Override
            public void onOptionsSelect(int options1, int options2, int options3) {
                // options1 indexes roleNames, and the other indexes are unused for a single-level
                // list. The text set here is the key submit looks up in roleNumMap.
                tvRole.setText("" + roleNames.get(options1));
            }
        });
        optionsPicker.show();
    }

    /**
     * Builds the wheel picker and its popup window. It needs roleNames to be filled, which is why
     * loadRoles calls it only after the list is built.
     */
    public void showRolePopup() {
        //创建布局解释器
        View wheelLayout = LayoutInflater.from(this).inflate(R.layout.layout_class_picker, null);
        wheelPicker = new WheelPicker(wheelLayout);
        wheelPicker.setOnWheelChangedListener(this);

        DisplayMetrics dm = new DisplayMetrics();
        WindowManager manager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        manager.getDefaultDisplay().getMetrics(dm);
        wheelPicker.screenWidth = dm.widthPixels;
        wheelPicker.textProportion = (int) getResources().getDimension(R.dimen.wheel_text_proportion);
        wheelPicker.setData(roleNames);
        // The popup spans the full width and is a quarter of the screen height plus 100 px tall; a
        // 1920 px tall screen gives 480 + 100 = 580 px.
        popupWindow = new PopupWindow(wheelLayout, LinearLayout.LayoutParams.MATCH_PARENT, dm.heightPixels / 4 + 100);
        popupWindow.setFocusable(true);//使其聚集
        // ARGB colour: alpha 0xb0 (176 of 255, about 69%) over black.
        ColorDrawable dw = new ColorDrawable(0xb0000000);
        popupWindow.setBackgroundDrawable(dw);
        popupWindow.setAnimationStyle(R.style.popwindow_anim_style);
    }

    private void loadRoles() {
        // Every callback path below calls hideLoading before anything else.
        showLoading();
        MerchantApi.listMerchantRoles(PermissionAddActivity.this, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                hideLoading();
                if (responseBody != null) {
                    try {
                        String result = new String(responseBody);
                        try {
                            // If decryption throws, result keeps the raw body and is parsed as is.
                            result = AesUtil.decryptAes(result, "AES_KEY_16_BYTES");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        LogUtil.log("result----" + result);
                        JSONObject jsonObject = new JSONObject(result);
                        // getString throws JSONException when a key is missing. It is caught
                        // below, and the roles then stay unloaded.
                        final String resultCode = jsonObject.getString("resultCode");
                        String msg = jsonObject.getString("msg");
                        // Only "00" counts as success. Any other code shows the server message and
                        // closes the screen, since no account can be added without roles.
                        if ("00".equals(resultCode)) {
                            // roleList arrives as a JSON string and is parsed by fastjson into
                            // role models.
                            String loginInfo = jsonObject.getString("roleList");
                            if (!CommonUtil.isEmpty(loginInfo)) {
                                List<MerchantRoleModel> mlist = JSON.parseArray(loginInfo, MerchantRoleModel.class);
                                if (mlist != null && mlist.size() > 0) {

                                    // roleNames is replaced each time, but roleNumMap is only
                                    // added to.
                                    roleNames = new ArrayList<>();
                                    for (int i = 0; i < mlist.size(); i++) {
                                        MerchantRoleModel mro = mlist.get(i);
                                        roleNames.add(mro.getRole_name());
                                        roleNumMap.put(mro.getRole_name(), mro.getRole_num());
                                    }
                                    showRolePopup();
                                    LogUtil.error("dadad"+roleNum+"000");
                                    // Submit is made clickable only after a non-empty role list
                                    // has loaded.
                                    tvSubmit.setClickable(true);
                                }
                            }
                        } else {
                            CommonUtil.showToastMessage(PermissionAddActivity.this, msg);
                            finish();
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                hideLoading();
                // A failed request only logs the body; roles stay unloaded and the role picker
                // stays inert.
                if (responseBody != null) {
                    String result = new String(responseBody);
                    LogUtil.log("result----" + result);
                }
            }
        });
    }

    /**
     * The wheel reports three levels, and only the middle value is shown as the role.
     */
    @Override
    public void onRoleSelected(String first, String second, String last) {
        tvRole.setText(second);
    }

    /**
     * Validates the form, maps the picked role name to its number, and creates the account.
     */
    private void submit() {
        // username holds the picked role name from tvRole, and role holds the typed name from
        // tvName. The latter is what is sent to addBranchAccount.
        String username = tvRole.getText().toString();
        String role = tvName.getText().toString();
        String phone = tvPhone.getText().toString();
        //如果有空白项
        if (CommonUtil.isEmpty(username) || CommonUtil.isEmpty(role) || CommonUtil.isEmpty(phone)) {
            showToast("请填写完整资料");
            return;
        }

        // Only the length is checked: any 11 characters pass, including non-digits.
        if (phone.length() != 11) {
            showToast("手机号码填写错误");
            return;
        }
        // Text that matches no loaded role name returns silently, with no toast.
        if (roleNumMap.get(username) == null)
            return;
        // A role number of 3 becomes "3".
        roleNum = "" + String.valueOf(roleNumMap.get(username));
        showLoading();
        MerchantApi.addBranchAccount(this, role, phone, ""
                , roleNumMap.get(username), refundFlag, new AsyncHttpResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, byte[] response) {
                        try {
                            // The spinner is cleared before parsing, so it goes away even if the
                            // JSON is malformed.
                            hideLoading();
                            if (response != null) {
                                String result = new String(response);
                                try {
                                    result = AesUtil.decryptAes(result, "AES_KEY_16_BYTES");
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                JSONObject jsonObject = new JSONObject(result);
                                final String resultCode = jsonObject.getString("resultCode");
                                // the response carries login credentials, so only the code is logged
                                LogUtil.log("reqAddBranch---resultCode----" + resultCode);
                                String msg = jsonObject.getString("msg");
                                if ("00".equals(resultCode)) {
                                    // loginInfo is itself a JSON string and is parsed separately.
                                    String loginInfo = jsonObject.getString("loginInfo");
                                    JSONObject cjson = new JSONObject(loginInfo);
                                    Intent intent = new Intent(PermissionAddActivity.this, PermissionSuccessActivity.class);
                                    intent.putExtra("ids", cjson.getString("ids"));
                                    intent.putExtra("username", cjson.getString("username"));
                                    intent.putExtra("login_account", cjson.getString("login_account"));
                                    intent.putExtra("login_password", cjson.getString("login_password"));
                                    intent.putExtra("role_name", username);
                                    intent.putExtra("role", roleNum);
                                    intent.putExtra("phone", phone);
                                    // Type 1 marks the add-account flow; the reset-password flow
                                    // in PermissionDetailActivity sends 0.
                                    intent.putExtra("type", 1);
                                    intent.putExtra("canRefund", refundFlag);
                                    startActivity(intent);
                                    // The same intent is returned as the result, so the caller
                                    // receives the new account's data before this screen finishes.
                                    setResult(RESULT_OK, intent);
                                    finish();
                                } else {
                                    CommonUtil.showToastMessage(PermissionAddActivity.this, msg);
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable e) {
                        // On failure the form is left as it was, so the user can submit again.
                        hideLoading();
                        if (errorResponse != null) {
                            String result = new String(errorResponse);
                            LogUtil.log("result----" + result);
                        }
                    }
                });
    }

}
