/*
 * Runs the first page of a merchant registration form. It saves each field to the
 * "user_info_gd_pu" preferences as the user types or picks, then validates the form before asking
 * the server to check the merchant data. initView restores saved values, attaches text watchers
 * and three bottom pickers, and registers a receiver that closes the screen when
 * "action.finish.register.activity" is broadcast. Store classification, bank, city, billing and
 * the second step return through onActivityResult under request codes 6, 7, 5, 8 and 9. Choosing a
 * bank calls fetchPaymentInfo, which sets the payment value that both the billing screen and
 * submitForm require. The store-attribute choice switches the contact field between email and
 * WeChat number, and emailOptional records which mode is active for validation.
 */
package com.zj.mpocket.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lljjcoder.citypickerview.widget.CityPicker;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.zj.mpocket.MerchantApi;
import com.zj.mpocket.R;
import com.zj.mpocket.base.BaseActivity;
import com.zj.mpocket.utils.AesUtil;
import com.zj.mpocket.utils.CommonUtil;
import com.zj.mpocket.utils.LogUtil;
import com.zj.mpocket.utils.SharedPrefsUtil;
import com.zj.mpocket.utils.StringUtil;
import com.zj.mpocket.view.wheel.DiscountPicker;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class NewRegisterActivity extends BaseActivity {
    @BindView(R.id.etStoreName)
    EditText storeName;

    @BindView(R.id.etSimpleName)
    EditText simpleName;

    @BindView(R.id.tvProvinceCity)
    TextView provinceCity;

    @BindView(R.id.etAddress)
    EditText address;

    @BindView(R.id.tvStoreClassification)
    TextView storeClassification;

    @BindView(R.id.tvStoreAttr)
    TextView storeAttr;

    @BindView(R.id.etRealName)
    EditText realName;

    @BindView(R.id.etPhone)
    EditText phone;

    @BindView(R.id.etIdCard)
    EditText idCard;

    @BindView(R.id.etEmail)
    EditText email;

    /**
     * The text of this label also records which mode the contact field is in. The store-attribute
     * listener compares it with R.string.email or R.string.weixin_number to decide whether a
     * switch animation must run, so changing the label text elsewhere changes that decision.
     */
    @BindView(R.id.t10)
    TextView emailOrWeixin;

    @BindView(R.id.etContactName)
    EditText contactName;

    @BindView(R.id.etBankNum)
    EditText bankNum;

    @BindView(R.id.tvBankName)
    TextView bankName;

    @BindView(R.id.tvCalWay)
    TextView calWay;

    @BindView(R.id.etSaleMan)
    EditText saleMan;

    @BindView(R.id.etSalePhone)
    EditText etSalePhone;


    /**
     * Root layout used as the anchor when the store-attribute, account-type and license-type
     * pickers are shown at the bottom of the screen.
     */
    @BindView(R.id.ll_whole)
    LinearLayout wholeView;

    @BindView(R.id.iv_loc)
    ImageView loc;

    /**
     * Its text is checked by submitForm, saved under "account_type", and compared with
     * account_type_3 when the store attribute changes. A forced account_type_3 is cleared again
     * when an individual attribute is chosen.
     */
    @BindView(R.id.tvAccountType)
    TextView tvAccoutType;

    @BindView(R.id.etBusinessLicense)
    EditText etBusinessLicense;

    @BindView(R.id.tvLicenseType)
    TextView licenseType;

    @BindView(R.id.etBankBranch)
    EditText etBankBranch;


    /**
     * Row holding the email or WeChat field. It is collapsed and expanded with scale animations
     * whenever the field changes mode.
     */
    @BindView(R.id.rl_email)
    RelativeLayout rlEmail;

    /**
     * Bank-branch row. Its visibility is checked before animating, so it is only hidden when
     * visible and only shown when GONE. submitForm requires the branch only in email mode, which
     * is the mode in which this row is shown.
     */
    @BindView(R.id.rl_bank_branch)
    RelativeLayout rlBankBranch;

    /**
     * Divider under the bank-branch row. Every visibility change on rlBankBranch is mirrored here
     * so the two stay in step.
     */
    @BindView(R.id.line_bank_branch)
    View lineBankBranch;

    /**
     * Kept as a field so onDestroy can unregister the sensor listener that initView registers.
     */
    private SensorManager sensorManager;
    private Sensor accelerometer, magnetometer;

    /**
     * These defaults seed the city picker, which only opens while all three are non-null. They are
     * also sent to the bank screen and to validateMerchantInfo. They are replaced by the city
     * picker or by a request-code-5 result.
     */
    String province = "广东省";
    String city = "广州市";
    String district = "天河区";
    /**
     * Set from the bank screen result. Cleared whenever the city changes. The billing screen opens
     * only when this and isCooperative are both non-null.
     */
    String bankId;
    //商户经营行业编号
    String merchantIndustryCode;
    //计费模板id
    String calWayId;
    /**
     * Taken from the "aptitudeFile" extra of the classification result, or restored from
     * preferences. It is persisted at submit and forwarded to NextRegisterActivity.
     */
    String aptitudeTip;

    /**
     * Filled from the request-code-5 result, where a missing extra gives 0.
     */
    double latitude;
    double longitude;

    //证件照文件路径
    String idCardFile1Path;
    String idCardFile2Path;
    /**
     * These image paths are set only when NextRegisterActivity returns under request code 9, and
     * they are sent back with the next successful submit. Returning to this page and submitting
     * again therefore carries the images already chosen into step two.
     */
    String bankImgFilePath;
    String busiLicenseFilePath;
    String cateLicenseFilePath;
    String storeFilePath;
    String bankPermitsPath;
    /**
     * Cooperative flag returned with the chosen bank. It is passed to the billing screen and step
     * two, and cleared together with bankId when the city changes.
     */
    String isCooperative;
    //收款途径
    String payment;
    //账户类型
    int accountTypeIndex = -1;
    //营业执照类型编号
    String licenseTypeCode;
    //折扣率
    String discount = "1";

    /**
     * Set only by the account-type picker. Restoring the saved account type in loadSavedInfo sets
     * the view text and accountTypeIndex, but not this field.
     */
    String accountTypeName;

    //为 true 时填写微信号而非邮箱
    boolean emailOptional = true;

    /**
     * A single-column picker over R.array.merchant_property. Indexes 0 and 1 select WeChat mode;
     * any other index selects email mode.
     */
    DiscountPicker storeAttrPicker;
    DiscountPicker accountTypePicker;

    /**
     * Index 0 of the license list clears the choice. Indexes 1 to 4 map to license codes "01" to
     * "04".
     */
    DiscountPicker licenseTypePicker;

    @Override
    protected boolean showBackButton() {
        return true;
    }

    @Override
    protected int getTitleRes() {
        return R.string.register;
    }

    @Override
    protected int getMenuResId() {
        return 0;
    }

    /**
     * Lets another screen close this one by broadcasting "action.finish.register.activity". It is
     * registered in initView and unregistered in onDestroy.
     */
    BroadcastReceiver finishReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            finish();
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_register_new;
    }

    @Override
    protected void initView() {
        // The same listener is registered for both sensors because the orientation calculation
        // needs the latest reading from each.
        sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        magnetometer = sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD);
        sensorManager.registerListener(sensorListener, accelerometer, SensorManager.SENSOR_DELAY_NORMAL);
        sensorManager.registerListener(sensorListener, magnetometer, SensorManager.SENSOR_DELAY_NORMAL);


        // Listeners are attached only after loadSavedInfo. The setText calls that restore saved
        // values therefore do not fire the watchers and write the same values straight back.
        initPickers();
        //获取之前填写过的信息
        loadSavedInfo();
        //用于保存每次填写的信息
        bindInputListeners();

        // Pairs with the unconditional unregisterReceiver in onDestroy, so initView must always
        // reach this point before the activity is destroyed.
        IntentFilter filter = new IntentFilter();
        filter.addAction("action.finish.register.activity");
        registerReceiver(finishReceiver, filter);

    }

    /**
     * Every key is read with a null default, and a view is only overwritten when a value exists,
     * so a first run keeps the layout defaults. An empty string saved by a watcher is non-null and
     * restores as empty text. Text-only choices are turned back into state by comparing them with
     * string resources: store attribute into the email mode, account type into an index, license
     * type into a code.
     */
    private void loadSavedInfo() {
        // 门店全称
        String store_name = SharedPrefsUtil.getString2(this, "user_info_gd_pu", Context.MODE_PRIVATE, "store_name", null);
        if (store_name != null) {
            storeName.setText(store_name);
        }

        //门店简称
        String simple_name = SharedPrefsUtil.getString2(this, "user_info_gd_pu", Context.MODE_PRIVATE, "simple_name", null);
        if (simple_name != null) {
            simpleName.setText(simple_name);
        }

        // 真实姓名
        String real_name = SharedPrefsUtil.getString2(this, "user_info_gd_pu", Context.MODE_PRIVATE, "real_name", null);
        if (real_name != null) {
            realName.setText(real_name);
        }

        String my_phone = SharedPrefsUtil.getString2(this, "user_info_gd_pu", Context.MODE_PRIVATE, "phone", null);
        if (my_phone != null) {
            phone.setText(my_phone);
        }
        // 身份证
        String id_card = SharedPrefsUtil.getString2(this, "user_info_gd_pu", Context.MODE_PRIVATE, "id_card", null);
        if (id_card != null) {
            idCard.setText(id_card);
        }

        String cont_name = SharedPrefsUtil.getString2(this, "user_info_gd_pu", Context.MODE_PRIVATE, "contact_name", null);
        if (cont_name != null) {
            contactName.setText(cont_name);
        }

        String bank_num = SharedPrefsUtil.getString2(this, "user_info_gd_pu", Context.MODE_PRIVATE, "bank_num", null);
        if (bank_num != null) {
            bankNum.setText(bank_num);
        }


        String sale_man = SharedPrefsUtil.getString2(this, "user_info_gd_pu", Context.MODE_PRIVATE, "sale_man", null);
        if (sale_man != null) {
            saleMan.setText(sale_man);
        }

        // Restores the contact-field mode together with the attribute. If the saved text equals
        // single_merchant or small_merchant, the field becomes a plain-text WeChat field. Any
        // other attribute restores the email label and shows the bank-branch row. With no saved
        // attribute, emailOptional keeps its initial true.
        String store_attr = SharedPrefsUtil.getString2(this, "user_info_gd_pu", Context.MODE_PRIVATE, "store_attr", null);
        if (store_attr != null) {
            storeAttr.setText(store_attr);
            if (store_attr.equals(getResources().getString(R.string.single_merchant)) || store_attr.equals(getResources().getString(R.string.small_merchant))) {
                emailOrWeixin.setText(getResources().getString(R.string.weixin_number));
                email.setHint(getResources().getString(R.string.input_weixin_num));
                email.setInputType(InputType.TYPE_CLASS_TEXT);
                emailOptional = true;
            } else {
                emailOrWeixin.setText(getResources().getString(R.string.email));
                emailOptional = false;
                rlBankBranch.setVisibility(View.VISIBLE);
                lineBankBranch.setVisibility(View.VISIBLE);
            }
        }

        // Read after the mode above has been set, so the restored text lands in a field that
        // already has the right label, hint and input type.
        String my_email = SharedPrefsUtil.getString2(this, "user_info_gd_pu", Context.MODE_PRIVATE, "email", null);
        if (my_email != null) {
            email.setText(my_email);
        }

        String category = SharedPrefsUtil.getString2(this, "user_info_gd_pu", Context.MODE_PRIVATE, "category", null);
        if (category != null) {
            storeClassification.setText(category);
        }

        // Stored under "merchant_industry_register", not "merchant_industry". It is written only
        // when a classification is picked and at submit, so the same key must be used here.
        String merchant_industry = SharedPrefsUtil.getString2(this, "user_info_gd_pu", Context.MODE_PRIVATE, "merchant_industry_register", null);
        if (merchant_industry != null) {
            merchantIndustryCode = merchant_industry;
        }

        String apt_tip = SharedPrefsUtil.getString2(this, "user_info_gd_pu", Context.MODE_PRIVATE, "aptitudeTip", null);
        if (apt_tip != null) {
            aptitudeTip = apt_tip;
        }

        // Maps the saved text back to the index sent to the server: account_type_1 gives 0,
        // account_type_2 gives 1 and account_type_3 gives 2. Text matching none of them leaves
        // accountTypeIndex at -1.
        String account_type = SharedPrefsUtil.getString2(this, "user_info_gd_pu", Context.MODE_PRIVATE, "account_type", null);
        if (account_type != null) {
            tvAccoutType.setText(account_type);
            if (account_type.equals(getResources().getString(R.string.account_type_1))) {
                accountTypeIndex = 0;
            } else if (account_type.equals(getResources().getString(R.string.account_type_2))) {
                accountTypeIndex = 1;
            } else if (account_type.equals(getResources().getString(R.string.account_type_3))) {
                accountTypeIndex = 2;
            }
        }

        String license_num = SharedPrefsUtil.getString2(this, "user_info_gd_pu", Context.MODE_PRIVATE, "license_num", null);
        if (license_num != null) {
            etBusinessLicense.setText(license_num);
        }

        // For example, saved text equal to business_license_type_3 restores licenseTypeCode "03".
        // Unmatched text leaves the code null while the view still shows the text.
        String license_type = SharedPrefsUtil.getString2(this, "user_info_gd_pu", Context.MODE_PRIVATE, "license_type", null);
        if (license_type != null) {
            licenseType.setText(license_type);
            if (license_type.equals(getResources().getString(R.string.business_license_type_1))) {
                licenseTypeCode = "01";
            } else if (license_type.equals(getResources().getString(R.string.business_license_type_2))) {
                licenseTypeCode = "02";
            } else if (license_type.equals(getResources().getString(R.string.business_license_type_3))) {
                licenseTypeCode = "03";
            } else if (license_type.equals(getResources().getString(R.string.business_license_type_4))) {
                licenseTypeCode = "04";
            }
        }

        String branch = SharedPrefsUtil.getString2(this, "user_info_gd_pu", Context.MODE_PRIVATE, "bank_branch", null);
        if (branch != null) {
            etBankBranch.setText(branch);
        }
        // The key "SALE_MAN_phone" must match the one written by the etSalePhone watcher, or the
        // number will not be restored.
        String salePhone = SharedPrefsUtil.getString2(this, "user_info_gd_pu", Context.MODE_PRIVATE, "SALE_MAN_phone", null);
        if (salePhone != null) {
            etSalePhone.setText(salePhone);
        }
    }

    /**
     * Each watcher saves the whole current text in onTextChanged on every keystroke, so the
     * preferences always hold the latest draft even if the user leaves without submitting.
     * Clearing a field saves an empty string rather than removing the key. The address field has
     * no watcher here. Picker-backed values are saved by their own listeners and by
     * onActivityResult instead.
     */
    private void bindInputListeners() {
        storeName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                String storeNameText = charSequence.toString();
                SharedPrefsUtil.putString2(NewRegisterActivity.this, "user_info_gd_pu", Context.MODE_PRIVATE, "store_name", storeNameText);
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        simpleName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                String simpleNameText = charSequence.toString();
                SharedPrefsUtil.putString2(NewRegisterActivity.this, "user_info_gd_pu", Context.MODE_PRIVATE, "simple_name", simpleNameText);

            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        realName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                String realNameText = charSequence.toString();
                SharedPrefsUtil.putString2(NewRegisterActivity.this, "user_info_gd_pu", Context.MODE_PRIVATE, "real_name", realNameText);

            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        phone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                String phoneText = charSequence.toString();
                SharedPrefsUtil.putString2(NewRegisterActivity.this, "user_info_gd_pu", Context.MODE_PRIVATE, "phone", phoneText);

            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        idCard.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                String cardText = charSequence.toString();
                SharedPrefsUtil.putString2(NewRegisterActivity.this, "user_info_gd_pu", Context.MODE_PRIVATE, "id_card", cardText);

            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        email.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                String emailText = charSequence.toString();
                SharedPrefsUtil.putString2(NewRegisterActivity.this, "user_info_gd_pu", Context.MODE_PRIVATE, "email", emailText);

            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        contactName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                String nameText = charSequence.toString();
                SharedPrefsUtil.putString2(NewRegisterActivity.this, "user_info_gd_pu", Context.MODE_PRIVATE, "contact_name", nameText);

            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        bankNum.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                String bankNumText = charSequence.toString();
                SharedPrefsUtil.putString2(NewRegisterActivity.this, "user_info_gd_pu", Context.MODE_PRIVATE, "bank_num", bankNumText);

            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        saleMan.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                String saleManText = charSequence.toString();
                SharedPrefsUtil.putString2(NewRegisterActivity.this, "user_info_gd_pu", Context.MODE_PRIVATE, "sale_man", saleManText);

            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        etBusinessLicense.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                String etNum = charSequence.toString();
                SharedPrefsUtil.putString2(NewRegisterActivity.this, "user_info_gd_pu", Context.MODE_PRIVATE, "license_num", etNum);
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        etBankBranch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                String branch = charSequence.toString();
                SharedPrefsUtil.putString2(NewRegisterActivity.this, "user_info_gd_pu", Context.MODE_PRIVATE, "bank_branch", branch);
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        etSalePhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                String salePhoneText = charSequence.toString();
                SharedPrefsUtil.putString2(NewRegisterActivity.this, "user_info_gd_pu", Context.MODE_PRIVATE, "SALE_MAN_phone", salePhoneText);

            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

    }

    /**
     * Builds three DiscountPicker pop-ups from string arrays. Only firstSelectIndex is used, since
     * each list has one column. The index is used both to read the list and to choose behaviour,
     * so the array orders matter.
     */
    private void initPickers() {
        storeAttrPicker = new DiscountPicker(this);
        String[] merchantPropertyArray = getResources().getStringArray(R.array.merchant_property);
        final ArrayList<String> attrs = new ArrayList<>();
        for (String str : merchantPropertyArray) {
            attrs.add(str);
        }
        storeAttrPicker.setData(attrs);
        storeAttrPicker.setOnSelectListener(new DiscountPicker.OnDiscountSelectListener() {
            @Override
            public void onSelect(final int firstSelectIndex, int secondSelectIndex, int thirdSelectIndex) {
                storeAttr.setText(attrs.get(firstSelectIndex));
                SharedPrefsUtil.putString2(NewRegisterActivity.this, "user_info_gd_pu", Context.MODE_PRIVATE, "store_attr", attrs.get(firstSelectIndex));
                // Indexes 0 and 1 are the individual kinds and switch to WeChat mode. In that mode
                // an account type that was forced to account_type_3 is cleared, in the view and in
                // preferences, so the user must pick again from the account-type picker.
                if (firstSelectIndex == 0 || firstSelectIndex == 1) {
                    emailOptional = true;
                    if (tvAccoutType.getText().toString().equals(getResources().getString(R.string.account_type_3))) {
                        tvAccoutType.setText("");
                        SharedPrefsUtil.putString2(NewRegisterActivity.this, "user_info_gd_pu", Context.MODE_PRIVATE, "account_type", null);
                    }
                    // Scales the row's height from 1 to 0 over 500 ms. fillAfter keeps the row
                    // collapsed until onAnimationEnd sets it to GONE.
                    final ScaleAnimation animation = new ScaleAnimation(1, 1, 1, 0);

                    animation.setFillAfter(true);
                    animation.setDuration(500);

                    animation.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            rlBankBranch.setVisibility(View.GONE);
                            lineBankBranch.setVisibility(View.GONE);
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {

                        }

                    });
                    // Only animates when the row is showing, so choosing a second individual kind
                    // after the first does not replay the collapse.
                    if (rlBankBranch.getVisibility() == View.VISIBLE) {
                        rlBankBranch.startAnimation(animation);
                    }

                    // Runs only when the field is currently in email mode. The row collapses, and
                    // when that finishes the label and hint switch to WeChat, the text is cleared
                    // and the row grows back with animation1, which scales from 0 to 1. Clearing
                    // the text fires the email watcher, which saves an empty "email".
                    if (emailOrWeixin.getText().equals(getResources().getText(R.string.email))) {

                        final ScaleAnimation hideAnimation = new ScaleAnimation(1, 1, 1, 0);

                        hideAnimation.setFillAfter(true);
                        hideAnimation.setDuration(500);

                        rlEmail.startAnimation(hideAnimation);

                        final ScaleAnimation animation1 = new ScaleAnimation(1, 1, 0, 1);
                        animation1.setFillAfter(true);
                        animation1.setDuration(500);


                        hideAnimation.setAnimationListener(new Animation.AnimationListener() {
                            @Override
                            public void onAnimationStart(Animation animation) {

                            }

                            @Override
                            public void onAnimationEnd(Animation animation) {
                                emailOrWeixin.setText(getResources().getString(R.string.weixin_number));
                                email.setHint(getResources().getString(R.string.input_weixin_num));
                                email.setText("");
                                rlEmail.startAnimation(animation1);
                            }

                            @Override
                            public void onAnimationRepeat(Animation animation) {

                            }

                        });
                    }

                } else {
                    // Any other attribute switches to email mode. The account type is fixed to
                    // account_type_3 (index 2) and saved, and the tvAccountType click handler will
                    // not open the account picker while emailOptional is false.
                    emailOptional = false;
                    tvAccoutType.setText(getResources().getString(R.string.account_type_3));
                    accountTypeIndex = 2;
                    SharedPrefsUtil.putString2(NewRegisterActivity.this, "user_info_gd_pu", Context.MODE_PRIVATE, "account_type", getResources().getString(R.string.account_type_3));
                    ScaleAnimation animation = new ScaleAnimation(1, 1, 0, 1);
                    animation.setFillAfter(true);
                    animation.setDuration(500);

                    animation.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            lineBankBranch.setVisibility(View.VISIBLE);
                            rlBankBranch.setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {

                        }

                    });
                    // Expands the branch row only when it is GONE. The VISIBLE state is set in
                    // onAnimationEnd, after the scale from 0 to 1 finishes.
                    if (rlBankBranch.getVisibility() == View.GONE) {
                        rlBankBranch.startAnimation(animation);
                    }

                    // The reverse of the WeChat switch: it runs only in WeChat mode and relabels
                    // the field as email with the email hint, again clearing the text after the
                    // collapse.
                    if (emailOrWeixin.getText().equals(getResources().getText(R.string.weixin_number))) {

                        final ScaleAnimation hideAnimation = new ScaleAnimation(1, 1, 1, 0);

                        hideAnimation.setFillAfter(true);
                        hideAnimation.setDuration(500);

                        rlEmail.startAnimation(hideAnimation);

                        final ScaleAnimation animation1 = new ScaleAnimation(1, 1, 0, 1);
                        animation1.setFillAfter(true);
                        animation1.setDuration(500);


                        hideAnimation.setAnimationListener(new Animation.AnimationListener() {
                            @Override
                            public void onAnimationStart(Animation animation) {

                            }

                            @Override
                            public void onAnimationEnd(Animation animation) {
                                emailOrWeixin.setText(getResources().getString(R.string.email));
                                email.setHint(getResources().getString(R.string.email_hint));
                                email.setText("");
                                rlEmail.startAnimation(animation1);
                            }

                            @Override
                            public void onAnimationRepeat(Animation animation) {

                            }

                        });

                    }
                }

            }
        });

        // The picked position is stored directly as accountTypeIndex. The order of
        // R.array.account_type_list must therefore match the account_type_1, 2 and 3 mapping used
        // in loadSavedInfo.
        accountTypePicker = new DiscountPicker(this);
        String[] accountTypes = getResources().getStringArray(R.array.account_type_list);
        final ArrayList<String> accountTypeList = new ArrayList<>();
        for (String str : accountTypes) {
            accountTypeList.add(str);
        }
        accountTypePicker.setData(accountTypeList);
        accountTypePicker.setOnSelectListener(new DiscountPicker.OnDiscountSelectListener() {
            @Override
            public void onSelect(int firstSelectIndex, int secondSelectIndex, int thirdSelectIndex) {
                accountTypeName = accountTypeList.get(firstSelectIndex);
                tvAccoutType.setText(accountTypeName);
                accountTypeIndex = firstSelectIndex;
                SharedPrefsUtil.putString2(NewRegisterActivity.this, "user_info_gd_pu", Context.MODE_PRIVATE, "account_type", accountTypeList.get(firstSelectIndex));
            }
        });

        // Index 0 acts as a "none" entry: it clears the text and the code and saves null under
        // "license_type". Any other index saves the text and sets the code, so index 3, for
        // example, gives "03". An index above 4 would save the text but leave the previous code.
        licenseTypePicker = new DiscountPicker(this);

        String[] licenseList = getResources().getStringArray(R.array.license_type_list);
        final ArrayList<String> licenses = new ArrayList<>();
        for (String str : licenseList) {
            licenses.add(str);
        }
        licenseTypePicker.setData(licenses);
        licenseTypePicker.setOnSelectListener(new DiscountPicker.OnDiscountSelectListener() {
            @Override
            public void onSelect(int firstSelectIndex, int secondSelectIndex, int thirdSelectIndex) {
                if (firstSelectIndex == 0) {
                    licenseType.setText("");
                    licenseTypeCode = null;
                    SharedPrefsUtil.putString2(NewRegisterActivity.this, "user_info_gd_pu", Context.MODE_PRIVATE, "license_type", null);
                } else {
                    licenseType.setText(licenses.get(firstSelectIndex));
                    SharedPrefsUtil.putString2(NewRegisterActivity.this, "user_info_gd_pu", Context.MODE_PRIVATE, "license_type", licenses.get(firstSelectIndex));
                    if (firstSelectIndex == 1) {
                        licenseTypeCode = "01";
                    } else if (firstSelectIndex == 2) {
                        licenseTypeCode = "02";
                    } else if (firstSelectIndex == 3) {
                        licenseTypeCode = "03";
                    } else if (firstSelectIndex == 4) {
                        licenseTypeCode = "04";
                    }
                }

            }
        });
    }

    /**
     * Request codes used for the screens launched here are 6 for classification, 7 for bank and 8
     * for billing. onActivityResult matches on these numbers, so they must stay in step with it.
     */
    @OnClick({R.id.next, R.id.iv_loc, R.id.tvProvinceCity, R.id.tvStoreClassification, R.id.tvStoreAttr, R.id.tvBankName, R.id.tvCalWay, R.id.tvAccountType,
            R.id.tvLicenseType})
    public void onBtnClick(View view) {
        switch (view.getId()) {
            case R.id.next:
                submitForm();
                break;
            case R.id.tvBankName:
                // The bank screen receives the current province and city. This is why a city
                // change clears bankId and the bank name elsewhere in this class.
                startActivityForResult(new Intent(NewRegisterActivity.this, BankActivity.class)
                        .putExtra("province", province)
                        .putExtra("city", city), 7);
                break;
            case R.id.tvLicenseType:
                licenseTypePicker.showAtLocation(wholeView,
                        Gravity.BOTTOM, 0, 0);
                break;
            case R.id.tvProvinceCity:
                showCityPicker();
                break;
            case R.id.tvStoreClassification:
                startActivityForResult(new Intent(NewRegisterActivity.this, StoreClassificationActivity.class), 6);
                break;
            case R.id.tvStoreAttr:
                storeAttrPicker.showAtLocation(wholeView,
                        Gravity.BOTTOM, 0, 0);
                break;
            // Opens only in WeChat mode. In email mode the account type stays at account_type_3,
            // set by the store-attribute listener.
            case R.id.tvAccountType:
                if (emailOptional) {
                    accountTypePicker.showAtLocation(wholeView,
                            Gravity.BOTTOM, 0, 0);
                }
                break;
            // Checks prerequisites in order: a classification code, then a bank with its
            // cooperative flag, then a payment value. payment is null between choosing a bank and
            // a successful fetchPaymentInfo, which is why that case asks the user to pick the bank
            // again rather than to pick one.
            case R.id.tvCalWay:
                if (merchantIndustryCode != null) {
                    if (bankId != null && isCooperative != null) {
                        if (payment != null) {
                            Intent intent = new Intent(NewRegisterActivity.this, CalculateWayActivity.class);
                            intent.putExtra("bankId", bankId);
                            intent.putExtra("isCooperative", isCooperative);
                            intent.putExtra("merchant_industry", merchantIndustryCode);
                            intent.putExtra("payment", payment);
                            startActivityForResult(intent, 8);
                        } else {
                            CommonUtil.showToastMessageDiss(NewRegisterActivity.this, "请您再次选择开户银行");
                        }

                    } else {
                        CommonUtil.showToastMessageDiss(NewRegisterActivity.this, "请您先选择开户银行");
                    }
                } else {
                    CommonUtil.showToastMessageDiss(NewRegisterActivity.this, "请您先选择门店分类");
                }
                break;
        }
    }


    /**
     * Validates the fields in a fixed order and stops at the first failure with a toast. Each
     * value that passes is saved to preferences before the next check, so a later failure still
     * keeps the earlier corrected values. Only after every check does it show the loading view and
     * call validateMerchantInfo. A "00" reply opens NextRegisterActivity under request code 9.
     */
    private void submitForm() {
        // 门店全称
        final String store_name = storeName.getText().toString().trim();
        // 门店简称
        String simple_name = simpleName.getText().toString().trim();
        // 门店所在城市
        String provinceCityStr = provinceCity.getText().toString().trim();
        // 街道地址
        String addressStr = address.getText().toString().trim();
        // 门店类型
        String storeClassificationStr = storeClassification.getText().toString().trim();
        // 门店性质
        String storeAttrStr = storeAttr.getText().toString().trim();
        // 真实姓名
        String realNameStr = realName.getText().toString().trim();
        //手机号码
        String phoneStr = phone.getText().toString().trim();
        //身份证号
        final String idCardStr = idCard.getText().toString().trim();
        //邮箱或微信号
        String emailStr = email.getText().toString().trim();
        //收款户名
        String contactNameStr = contactName.getText().toString().trim();
        //收款账号
        String bankNumStr = bankNum.getText().toString().trim();
        //开户银行
        String bankNameStr = bankName.getText().toString().trim();
        //计费方式
        String calWayStr = calWay.getText().toString().trim();
        //客户经理名字
        String saleManStr = saleMan.getText().toString().trim();
        //客户经理手机号
        String salePhone = etSalePhone.getText().toString().trim();

        String acountType = tvAccoutType.getText().toString().trim();

        String licenseNum = etBusinessLicense.getText().toString().trim();

        String licenseTypeStr = licenseType.getText().toString().trim();

        String bankBranchStr = etBankBranch.getText().toString().trim();


        // Blank here, and in the checks below, is decided by StringUtil.isBlank on text already
        // trimmed above.
        if (StringUtil.isBlank(store_name)) {
            CommonUtil.showToastMessageDiss(this, "门店全称未填写");
            return;
        }
        SharedPrefsUtil.putString2(NewRegisterActivity.this, "user_info_gd_pu", Context.MODE_PRIVATE, "store_name", store_name);

        if (StringUtil.isBlank(simple_name)) {
            CommonUtil.showToastMessageDiss(this, "门店简称未填写");
            return;
        }
        SharedPrefsUtil.putString2(NewRegisterActivity.this, "user_info_gd_pu", Context.MODE_PRIVATE, "simple_name", simple_name);
        // Counts Java chars of the trimmed text. For example, a three-character name is rejected
        // and a four-character name passes.
        if (simple_name.length() < 4) {
            CommonUtil.showToastMessageDiss(this, "门店简称不能少于4个字");
            return;
        }
        // License number and license type must be given together or not at all. A number without a
        // type asks for the type, a type without a number asks for the number, and both blank
        // passes without saving either.
        if (!StringUtil.isBlank(licenseNum)) {
            SharedPrefsUtil.putString2(NewRegisterActivity.this, "user_info_gd_pu", Context.MODE_PRIVATE, "license_num", licenseNum);
            if (StringUtil.isBlank(licenseTypeStr)) {
                CommonUtil.showToastMessageDiss(this, "请选择营业执照类型");
                return;
            }
        }

        if (!StringUtil.isBlank(licenseTypeStr)) {
            SharedPrefsUtil.putString2(NewRegisterActivity.this, "user_info_gd_pu", Context.MODE_PRIVATE, "license_type", licenseTypeStr);
            if (StringUtil.isBlank(licenseNum)) {
                CommonUtil.showToastMessageDiss(this, "请输入营业执照号");
                return;
            }
        }

        // The province-and-city and address values are checked but not saved here. The province,
        // city and district fields, not this label text, are what get sent to the server.
        if (StringUtil.isBlank(provinceCityStr)) {
            CommonUtil.showToastMessageDiss(this, "所在省市未填写");
            return;
        }
        if (StringUtil.isBlank(addressStr)) {
            CommonUtil.showToastMessageDiss(this, "街道地址未填写");
            return;
        }
        if (StringUtil.isBlank(storeClassificationStr)) {
            CommonUtil.showToastMessageDiss(this, "门店分类未填写");
            return;
        }
        SharedPrefsUtil.putString2(NewRegisterActivity.this, "user_info_gd_pu", Context.MODE_PRIVATE, "category", storeClassificationStr);

        if (StringUtil.isBlank(storeAttrStr)) {
            CommonUtil.showToastMessageDiss(this, "门店属性未填写");
            return;
        }
        SharedPrefsUtil.putString2(NewRegisterActivity.this, "user_info_gd_pu", Context.MODE_PRIVATE, "store_attr", storeAttrStr);
        if (StringUtil.isBlank(realNameStr)) {
            CommonUtil.showToastMessageDiss(this, "真实姓名未填写");
            return;
        }
        SharedPrefsUtil.putString2(NewRegisterActivity.this, "user_info_gd_pu", Context.MODE_PRIVATE, "real_name", realNameStr);
        if (StringUtil.isBlank(phoneStr)) {
            CommonUtil.showToastMessageDiss(this, "手机号码未填写");
            return;
        } else if (!StringUtil.isPhoneNumber(phoneStr)) {
            CommonUtil.showToastMessageDiss(this, "手机号码填写错误");
            return;
        }
        SharedPrefsUtil.putString2(NewRegisterActivity.this, "user_info_gd_pu", Context.MODE_PRIVATE, "phone", phoneStr);
        if (StringUtil.isBlank(idCardStr)) {
            CommonUtil.showToastMessageDiss(this, "身份证号未填写");
            return;
        } else if (!CommonUtil.checkIdCard(idCardStr)) {
            CommonUtil.showToastMessageDiss(this, "身份证号格式不正确");
            return;
        }
        SharedPrefsUtil.putString2(NewRegisterActivity.this, "user_info_gd_pu", Context.MODE_PRIVATE, "id_card", idCardStr);
        //邮箱有填写才判断格式
        if (StringUtil.isBlank(emailStr)) {
            if (emailOptional) {
                CommonUtil.showToastMessageDiss(this, "微信号未填写");
                return;
            }
        } else {
            SharedPrefsUtil.putString2(NewRegisterActivity.this, "user_info_gd_pu", Context.MODE_PRIVATE, "email", emailStr);
            if (!emailOptional) {
                if (!CommonUtil.checkEmail(emailStr)) {
                    CommonUtil.showToastMessageDiss(this, "邮箱格式不正确");
                    return;
                }
            }
        }
        if (StringUtil.isBlank(contactNameStr)) {
            CommonUtil.showToastMessageDiss(this, "收款户名未填写");
            return;
        }
        SharedPrefsUtil.putString2(NewRegisterActivity.this, "user_info_gd_pu", Context.MODE_PRIVATE, "contact_name", contactNameStr);
        if (StringUtil.isBlank(bankNumStr)) {
            CommonUtil.showToastMessageDiss(this, "收款账号未填写");
            return;
        } else if (!CommonUtil.checkBankNum(bankNumStr)) {
            CommonUtil.showToastMessageDiss(this, "收款账号格式不正确");
            return;
        }
        SharedPrefsUtil.putString2(NewRegisterActivity.this, "user_info_gd_pu", Context.MODE_PRIVATE, "bank_num", bankNumStr);
        if (StringUtil.isBlank(acountType)) {
            CommonUtil.showToastMessageDiss(this, "账户类型未填写");
            return;
        }
        SharedPrefsUtil.putString2(NewRegisterActivity.this, "user_info_gd_pu", Context.MODE_PRIVATE, "account_type", acountType);
        if (StringUtil.isBlank(bankNameStr)) {
            CommonUtil.showToastMessageDiss(this, "开户银行未填写");
            return;
        }

        // The branch is required only in email mode, matching the mode in which its row is
        // visible.
        if (StringUtil.isBlank(bankBranchStr)) {
            if (!emailOptional) {
                CommonUtil.showToastMessageDiss(this, "开户支行未填写");
                return;
            }
        } else {
            SharedPrefsUtil.putString2(NewRegisterActivity.this, "user_info_gd_pu", Context.MODE_PRIVATE, "bank_branch", bankBranchStr);
        }
        if (StringUtil.isBlank(calWayStr)) {
            CommonUtil.showToastMessageDiss(this, "店铺折扣未填写");
            return;
        }

        // Persists the classification details only now, together with the rest of the draft. A
        // null value would otherwise overwrite a saved one.
        if (aptitudeTip != null) {
            SharedPrefsUtil.putString2(NewRegisterActivity.this, "user_info_gd_pu", Context.MODE_PRIVATE, "aptitudeTip", aptitudeTip);
        }
        if (merchantIndustryCode != null) {
            SharedPrefsUtil.putString2(NewRegisterActivity.this, "user_info_gd_pu", Context.MODE_PRIVATE, "merchant_industry_register", merchantIndustryCode);
        }

        // Both the account manager's name and a valid phone number are required. The name and
        // phone are not saved here; their watchers already save them.
        if (StringUtil.isBlank(saleManStr)) {
            CommonUtil.showToastMessageDiss(this, "客户经理未填写");
            return;
        } else if (StringUtil.isBlank(salePhone)) {
            CommonUtil.showToastMessageDiss(this, "客户经理手机号未填写");
            return;
        } else if (!StringUtil.isPhoneNumber(salePhone)) {
            CommonUtil.showToastMessageDiss(this, "客户经理手机号未填写正确");
            return;
        }
        // Checked last. It catches a bank chosen while fetchPaymentInfo failed or has not yet
        // returned.
        if (payment == null) {
            CommonUtil.showToastMessageDiss(this, "请再次选择银行");
            return;
        }

        // The loading view shown here is hidden by both response callbacks.
        showLoading();
        // Copies used by the response handler, which runs after this method has returned.
        final String storeAttrStrFinal = storeAttrStr;
        final String storeClassificationStrFinal = storeClassificationStr;
        final String realNameStrFinal = realNameStr;
        final String phoneStrFinal = phoneStr;
        final String idCardStrFinal = idCardStr;
        final String emailStrFinal = emailStr;
        final String contactNameStrFinal = contactNameStr;
        final String bankNumStrFinal = bankNumStr;
        final String bankNameStrFinal = bankNameStr;
        final String calWayStrFinal = calWayStr;
        final String saleManStrFinal = saleManStr;
        final String salePhoneFinal = salePhone;
        final String licenseNumFinal = licenseNum;
        final String bankBranchFinal = bankBranchStr;

        // The device IMEI from CommonUtil is sent with the form data, together with the current
        // province, city, district, industry code, billing id and license code from the fields.
        MerchantApi.validateMerchantInfo(this, CommonUtil.getIMEI(this), contactNameStrFinal, bankNumStrFinal,
                idCardStrFinal, bankNameStrFinal, accountTypeIndex, store_name, simple_name, addressStr, province,
                city, district, merchantIndustryCode, storeAttrStr, contactNameStr, phoneStr, emailStr, calWayId,
                licenseNumFinal, licenseTypeCode, new AsyncHttpResponseHandler() {
                    @Override
                    public void onSuccess(int i, Header[] headers, byte[] bytes) {
                        // The loading view is hidden before anything else, so it closes even when
                        // the body is null and nothing more is done.
                        hideLoading();
                        if (bytes != null) {
                            String json = new String(bytes);

                            // If decryption throws, json keeps the raw response text and is still
                            // parsed below. A reply that was not encrypted is therefore handled
                            // the same way.
                            try {
                                String resultStr = AesUtil.decryptAes(json, "AES_KEY_PLACEHOLDER");
                                json = resultStr;
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            LogUtil.log("checkNum----" + json);
                            try {
                                JSONObject jsonObject = new JSONObject(json);
                                final String resultCode = jsonObject.getString("resultCode");
                                // Only "00" moves on to step two. Every collected value, the image
                                // paths and the current discount are forwarded under request code
                                // 9, so a later return can hand the image paths back.
                                if ("00".equals(resultCode)) {
                                    startActivityForResult(new Intent(NewRegisterActivity.this, NextRegisterActivity.class)
                                            .putExtra("storeName", store_name)
                                            .putExtra("simpleName", simple_name)
                                            .putExtra("province", province)
                                            .putExtra("city", city)
                                            .putExtra("district", district)
                                            .putExtra("address", addressStr)
                                            .putExtra("storeClassification", storeClassificationStrFinal)
                                            .putExtra("storeAttr", storeAttrStrFinal)
                                            .putExtra("realName", realNameStrFinal)
                                            .putExtra("phone", phoneStrFinal)
                                            .putExtra("idCard", idCardStrFinal)
                                            .putExtra("email", emailStrFinal)
                                            .putExtra("bankNum", bankNumStrFinal)
                                            .putExtra("bankName", bankNameStrFinal)
                                            .putExtra("calWay", calWayStrFinal)
                                            .putExtra("saleMan", saleManStrFinal)
                                            .putExtra("saleManPhone", salePhoneFinal)
                                            .putExtra("contactName", contactNameStrFinal)
                                            .putExtra("bankId", bankId)
                                            .putExtra("merchant_industry", merchantIndustryCode)
                                            .putExtra("calWayId", calWayId)
                                            .putExtra("aptitudeTip", aptitudeTip)
                                            .putExtra("idCardFile1Path", idCardFile1Path)
                                            .putExtra("idCardFile2Path", idCardFile2Path)
                                            .putExtra("bankImgFilePath", bankImgFilePath)
                                            .putExtra("busiLicenseFilePath", busiLicenseFilePath)
                                            .putExtra("cateLicenseFilePath", cateLicenseFilePath)
                                            .putExtra("storeFilePath", storeFilePath)
                                            .putExtra("payment", payment)
                                            .putExtra("accountType", accountTypeIndex)
                                            .putExtra("licenseNum", licenseNumFinal)
                                            .putExtra("licenseType", licenseTypeCode)
                                            .putExtra("isCooperative", isCooperative)
                                            .putExtra("bankBranch", bankBranchFinal)
                                            .putExtra("bankPermitsPath", bankPermitsPath)
                                            .putExtra("discount", discount), 9);
                                } else if (jsonObject.has("msg")) {
                                    // The server message is shown when present; otherwise the raw
                                    // result code is shown.
                                    String msg = jsonObject.getString("msg");
                                    showToast(msg);
                                } else {
                                    showToast("返回的响应码" + resultCode);
                                }
                            } catch (JSONException e) {
                                // This also covers a reply without "resultCode", since getString
                                // throws JSONException for a missing key.
                                e.printStackTrace();
                                showToast("数据解析失败");
                            }
                        }
                    }

                    @Override
                    public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                        // A failure with no body closes the loading view and shows nothing else.
                        hideLoading();
                        if (bytes != null) {
                            showToast(new String(bytes));
                        }
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK results are handled; a cancelled screen leaves every field as it was.
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {

            // 选择门店类型
            if (requestCode == 6) {
                String str = data.getStringExtra("category");
                storeClassification.setText(str);
                String industryCode = data.getStringExtra("merchant_industry");
                // The billing choice depends on the industry. It is cleared when the new code
                // differs from the old one, or when there was no old code. For example, old "A"
                // with new "A" keeps the billing choice, while old null always clears it.
                if (merchantIndustryCode != null) {
                    if (!merchantIndustryCode.equals(industryCode)) {
                        calWay.setText("");
                        calWayId = null;
                    }
                } else {
                    calWay.setText("");
                    calWayId = null;
                }
                merchantIndustryCode = industryCode;
                aptitudeTip = data.getStringExtra("aptitudeFile");

                SharedPrefsUtil.putString2(NewRegisterActivity.this, "user_info_gd_pu", Context.MODE_PRIVATE, "category", str);
                SharedPrefsUtil.putString2(NewRegisterActivity.this, "user_info_gd_pu", Context.MODE_PRIVATE, "merchant_industry_register", merchantIndustryCode);
                SharedPrefsUtil.putString2(NewRegisterActivity.this, "user_info_gd_pu", Context.MODE_PRIVATE, "aptitudeTip", aptitudeTip);

            }
            // 选择银行
            else if (requestCode == 7) {
                String name = data.getStringExtra("bankName");
                bankName.setText(name);
                bankId = data.getStringExtra("bankId");
                isCooperative = data.getStringExtra("isCooperative");
                // payment is reset and billing cleared before the fetch. Until fetchPaymentInfo
                // succeeds, the billing screen and submitForm both refuse to continue.
                payment = null;
                calWay.setText("");
                fetchPaymentInfo();
            }
            // 选择城市
            else if (requestCode == 5) {

                if (data != null) {
                    provinceCity.setText(data.getStringExtra("province_city"));
                    String temp = data.getStringExtra("city");
                    // A different city invalidates the bank and billing choices, since the bank
                    // screen is opened with the province and city. The first result always
                    // compares against the default city, because city starts non-null.
                    if (city != null && !city.equals(temp)) {
                        bankName.setText("");
                        bankId = null;
                        isCooperative = null;
                        calWay.setText("");
                        calWayId = null;
                    }
                    city = temp;
                    province = data.getStringExtra("province");
                    address.setText(data.getStringExtra("address"));
                    district = data.getStringExtra("district");
                    latitude = data.getDoubleExtra("latitude", 0);
                    // The extra is read as "lontitude", so the sending screen must use that exact
                    // key.
                    longitude = data.getDoubleExtra("lontitude", 0);
                }
            }
            // 计费方式
            else if (requestCode == 8) {
                String temp5 = data.getStringExtra("calWay");
                String temp6 = data.getStringExtra("discountTxt");
                // Shown as the discount text, a comma, then the billing name. For example, "9折"
                // and "标准" display as "9折,标准".
                calWay.setText(temp6 + "," + temp5);
                calWayId = data.getStringExtra("calWayId");
                discount = data.getStringExtra("discount");
            } else if (requestCode == 9) {
                // Image paths chosen on the second step come back here and are sent again on the
                // next submit.
                if (data != null) {
                    idCardFile1Path = data.getStringExtra("idCardFile1Path");
                    idCardFile2Path = data.getStringExtra("idCardFile2Path");
                    bankImgFilePath = data.getStringExtra("bankImgFilePath");
                    busiLicenseFilePath = data.getStringExtra("busiLicenseFilePath");
                    cateLicenseFilePath = data.getStringExtra("cateLicenseFilePath");
                    storeFilePath = data.getStringExtra("storeFilePath");
                    bankPermitsPath = data.getStringExtra("bankPermitsPath");
                }

            }
        }
    }

    /**
     * The picker opens only while province, city and district are all non-null, and it is preset
     * to the current selection. If a city result left any of them null, tapping the field does
     * nothing.
     */
    private void showCityPicker() {
        if (province != null && city != null && district != null) {
            CityPicker cityPicker = new CityPicker.Builder(this)
                    .textSize(14)
                    .title("")
                    .titleBackgroundColor("#FFFFFF")
                    .confirmTextColor("#1376e5")
                    .cancelTextColor("#1376e5")
                    .province(province)
                    .city(city)
                    .district(district)
                    .textColor(Color.parseColor("#000000"))
                    .provinceCyclic(true)
                    .cityCyclic(false)
                    .districtCyclic(false)
                    .visibleItemsCount(7)
                    .itemPadding(10)
                    .onlyShowProvinceAndCity(false)
                    .build();
            cityPicker.show();
            cityPicker.setOnCityItemClickListener(new CityPicker.OnCityItemClickListener() {
                @Override
                public void onSelected(String... strings) {
                    // strings holds province, city and area in that order. Each is trimmed before
                    // being stored in the fields.
                    String province = strings[0];
                    String city = strings[1];
                    String area = strings[2];
                    provinceCity.setText(province.trim() + city.trim() + area.trim());
                    // Changing to a different city clears the bank and billing choices, as the
                    // request-code-5 branch does.
                    if (NewRegisterActivity.this.city != null && !NewRegisterActivity.this.city.equals(city)) {
                        calWay.setText("");
                        calWayId = null;
                        bankId = null;
                        bankName.setText("");
                        isCooperative = null;
                    }

                    NewRegisterActivity.this.province = province.trim();
                    NewRegisterActivity.this.city = city.trim();
                    NewRegisterActivity.this.district = area.trim();

                    // The street address is cleared because it belonged to the previous area.
                    address.setText("");
                    NewRegisterActivity.this.province = province.trim();

                }

                @Override
                public void onCancel() {

                }
            });
        }

    }

    /**
     * Requests the payment provider for the bank name currently shown. On "00" it sets payment and
     * saves the upload settings returned with it under the keys below. payment is assigned before
     * the other keys are read, so a reply missing a later key still sets payment while the
     * JSONException skips the preferences writes.
     */
    private void fetchPaymentInfo() {
        showLoading();
        MerchantApi.getPayment(this, null, bankName.getText().toString(),
                new AsyncHttpResponseHandler() {
                    @Override
                    public void onSuccess(int i, Header[] headers, byte[] bytes) {
                        hideLoading();
                        if (bytes != null) {


                            try {
                                String json = new String(bytes);
                                try {
                                    String resultStr = AesUtil.decryptAes(json, "AES_KEY_PLACEHOLDER");
                                    json = resultStr;
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                // If decryption fails, the raw text is parsed, just as in
                                // submitForm.
                                JSONObject jsonObject = new JSONObject(json);
                                final String resultCode = jsonObject.getString("resultCode");
                                // 响应中含有密钥，只记录结果码
                                LogUtil.log("getPaymentNext----" + resultCode);
                                if ("00".equals(resultCode)) {
                                    payment = jsonObject.getString("payment");
                                    String uploadaddress = jsonObject.getString("uploadInterfaceUrl");
                                    String upload_isopen = jsonObject.getString("upload_switch");
                                    String cosBucket = jsonObject.getString("bucket_name_pri");
                                    String secretKey = jsonObject.getString("secretKey");
                                    String region = jsonObject.getString("region");
                                    String secretId = jsonObject.getString("secretId");
                                    String appId = jsonObject.getString("appId");
                                    String regisitPicPath = jsonObject.getString("regisit_pic_path");
                                    String cosBucketPublic = jsonObject.getString("bucket_name_pub");
                                    SharedPrefsUtil.putString2(NewRegisterActivity.this, "user_info_gd_pu", Context.MODE_PRIVATE, "cos_public_name"
                                            , cosBucketPublic);
                                    LogUtil.error("bucket_name_pub" + cosBucketPublic);

                                    SharedPrefsUtil.putString2(NewRegisterActivity.this, "user_info_gd_pu", Context.MODE_PRIVATE, "upload_image_address", uploadaddress);
                                    SharedPrefsUtil.putString2(NewRegisterActivity.this, "user_info_gd_pu", Context.MODE_PRIVATE, "cos_isopen", upload_isopen);
                                    SharedPrefsUtil.putString2(NewRegisterActivity.this, "user_info_gd_pu", Context.MODE_PRIVATE, "appId", appId);
                                    SharedPrefsUtil.putString2(NewRegisterActivity.this, "user_info_gd_pu", Context.MODE_PRIVATE, "cos_bucket_name", cosBucket);
                                    SharedPrefsUtil.putString2(NewRegisterActivity.this, "user_info_gd_pu", Context.MODE_PRIVATE, "secretId", secretId);
                                    SharedPrefsUtil.putString2(NewRegisterActivity.this, "user_info_gd_pu", Context.MODE_PRIVATE, "secretKey", secretKey);
                                    SharedPrefsUtil.putString2(NewRegisterActivity.this, "user_info_gd_pu", Context.MODE_PRIVATE, "region", region);
                                    SharedPrefsUtil.putString2(NewRegisterActivity.this, "user_info_gd_pu", Context.MODE_PRIVATE, "regisit_pic_path", regisitPicPath);


                                } else {
                                    // A non-"00" reply leaves payment null, so the billing screen
                                    // and submit stay blocked until another bank is chosen.
                                    CommonUtil.showToastMessage(NewRegisterActivity.this, "获取支付服务商失败");
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                    }

                    @Override
                    public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                        hideLoading();
                        // On failure payment also stays null, and the toast is shown regardless of
                        // the response body.
                        CommonUtil.showToastMessage(NewRegisterActivity.this, "获取支付服务商失败");
                    }
                });
    }

    /**
     * Caches the latest reading of each sensor. On every event it rebuilds the rotation matrix
     * from both readings and takes values[0], the azimuth in radians, converted to degrees in the
     * range -180 to 180. For example, an azimuth of π/2 gives 90. Until the second sensor reports,
     * its cached array is still the initial zero-filled one.
     */
    private SensorEventListener sensorListener = new SensorEventListener() {
        public void onAccuracyChanged(Sensor sensor, int accuracy) {
        }

        public void onSensorChanged(SensorEvent event) {
            if (event.sensor.getType() == Sensor.TYPE_MAGNETIC_FIELD) {
                magnetometerValues = event.values;
            }
            if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
                accelerometerValues = event.values;
            }
            float[] values = new float[3];
            // Inside this method, R names this local matrix and hides the generated resource
            // class, so resource ids cannot be written as R.something here.
            float[] R = new float[9];
            SensorManager.getRotationMatrix(R, null, accelerometerValues, magnetometerValues);
            SensorManager.getOrientation(R, values);
            azimuthDegrees = (float) Math.toDegrees(values[0]);
        }
    };

    /**
     * Declared after the listener but still initialised when the activity is constructed, before
     * initView can register the listener and any event arrives.
     */
    private float[] accelerometerValues = new float[3];
    private float[] magnetometerValues = new float[3];
    /**
     * Holds 60 until the first sensor event replaces it.
     */
    private float azimuthDegrees = 60;

    /**
     * unregisterListener with only the listener removes it from both sensors. The receiver is
     * unregistered without a check because initView always registers it.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (sensorManager != null) {
            sensorManager.unregisterListener(sensorListener);
        }
        unregisterReceiver(finishReceiver);

    }
}
