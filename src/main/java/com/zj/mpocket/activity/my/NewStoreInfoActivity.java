/*
 * Shows a merchant's store details in read-only views and lets the user edit and save only the
 * store short name, which is stored in the "user_info_gd_pu" preferences file under "nike_name".
 * The merchant comes from the "merInfo" intent extra, and initView fills every view from it. The
 * save header button appears only while the short-name field has focus. Saving sends the name
 * through MerchantApi.updateNikeName, decrypts and parses the JSON reply, and on code "00" updates
 * the model, the preferences and the field. showLicenseValidity then formats the license and
 * ID-card validity dates, marks "未填写" or "已过期" in red, and opens a notice panel when either date
 * is missing or expired.
 */
package com.zj.mpocket.activity.my;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.zj.mpocket.R;
import com.zj.mpocket.base.BaseActivity;
import com.zj.mpocket.MerchantApi;
import com.zj.mpocket.model.MerchantModel;
import com.zj.mpocket.utils.CommonUtil;
import com.zj.mpocket.utils.LogUtil;
import com.zj.mpocket.utils.AesUtil;
import com.zj.mpocket.utils.SharedPrefsUtil;
import com.zj.mpocket.utils.StringUtil;

import cz.msebera.android.httpclient.Header;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

//门店信息 编辑门店简称页面
public class NewStoreInfoActivity extends BaseActivity {

    /**
     * Row that is made visible only for merchants whose attribute is not the individual-merchant
     * string; it stays in its layout state otherwise.
     */
    @BindView(R.id.rl_bank_branch)
    RelativeLayout rlBankBranch;
    /**
     * Label of the email row; initView swaps it to the WeChat-number label for individual
     * merchants, so the same row shows either the email or the WeChat number.
     */
    @BindView(R.id.t10) TextView emailOrWeixin;
    /**
     * Its text is replaced with R.string.shop_fws only when the stored "payment" preference equals
     * "40021".
     */
    @BindView(R.id.t13) TextView t13;
    @BindView(R.id.store_attribute) TextView storeAttr;
    @BindView(R.id.store_classification) TextView storeClassification;
    @BindView(R.id.address_detail) TextView address;
    @BindView(R.id.province_city) TextView provinceCity;
    @BindView(R.id.bank_branch) TextView bankBranch;
    @BindView(R.id.account) TextView account;
    @BindView(R.id.bank_name) TextView bankName;
    @BindView(R.id.contact_name) TextView contactName;
    @BindView(R.id.id_card) TextView idCard;
    @BindView(com.zj.gdpu.mpocket.R.id.phone_number) TextView phone;
    @BindView(R.id.real_name) TextView realName;
    @BindView(R.id.email) TextView email;
    @BindView(R.id.storeName) TextView storeName;
    @BindView(R.id.storeSimpleName) EditText storeSimpleName;
    /**
     * Hidden while the short-name field has focus and shown again when focus leaves, always
     * opposite to headerRight.
     */
    @BindView(R.id.i1) ImageView paint;

    /**
     * Stays GONE unless the merchant has a non-blank Alipay sub-merchant number.
     */
    @BindView(R.id.yore_alipay_merchant_number_layout) RelativeLayout yore_alipay_merchant_number_layout;
    @BindView(R.id.yore_alipay_merchant_number_content) TextView yore_alipay_merchant_number_content;

    @BindView(R.id.yore_certificate_type) RelativeLayout yore_certificate_type;
    @BindView(R.id.yore_certificate_type_content) TextView yore_certificate_type_content;
    @BindView(R.id.yore_certificate_number) RelativeLayout yore_certificate_number;
    @BindView(R.id.yore_certificate_number_content) TextView yore_certificate_number_content;
    @BindView(R.id.yore_certificate_validity) RelativeLayout yore_certificate_validity;
    @BindView(R.id.yore_certificate_validity_content) TextView yore_certificate_validity_content;
    @BindView(R.id.yore_identity_card_validity) RelativeLayout yore_identity_card_validity;
    @BindView(R.id.yore_identity_card_validity_content) TextView yore_identity_card_validity_content;



    /**
     * Notice panel shown at the end of showLicenseValidity when either validity text holds "未填写"
     * or "已过期"; the OK text view in setNoticeOkListener hides it.
     */
    @BindView(R.id.yore_certificate_notice_whole_relativelayout) RelativeLayout yore_certificate_notice_whole_relativelayout;
    @BindView(R.id.yore_certificate_notice_ok_textview) TextView yore_certificate_notice_ok_textview;


    /**
     * Stays GONE unless the merchant has a non-blank WeChat sub-merchant number.
     */
    @BindView(R.id.wx_rel) RelativeLayout wx_rel;
    @BindView(R.id.wx_sub_mchid) TextView wx_sub_mchid;
    /**
     * Save button in the header; it is hidden at start and shown only while storeSimpleName has
     * focus, so a save can only begin during editing.
     */
    View headerRight;

    /**
     * Set once in initView from the intent extra and read by showLicenseValidity, so initView must
     * run first; a successful save updates its short name.
     */
    MerchantModel merchant;
    @Override
    protected boolean showBackButton() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_strore_info_new;
    }

    @Override
    protected int getTitleRes() {
        return R.string.store_info;
    }

    @Override
    protected int getMenuResId() {
        return 0;
    }

    /**
     * Merchant attribute, compared with R.string.single_merchant to choose between the WeChat
     * layout and the email-plus-bank-branch layout.
     */
    String attribute;
    /**
     * Short name read from preferences when the page opens; the save handler reads the preference
     * again instead of using this copy.
     */
    String nikeName;
    @Override
    protected void initView() {
        LogUtil.log("来到 店铺信息 页");
        // The save text is set on the header button, which is hidden right after so that it only
        // appears during editing.
        setRightText(R.string.save);
        headerRight = findViewById(R.id.header_right);
        headerRight.setVisibility(View.GONE);
        String payment = SharedPrefsUtil.getString2(this, "user_info_gd_pu", Context.MODE_PRIVATE, "payment", null);
        if("40021".equals(payment)){
            t13.setText(R.string.shop_fws);
        }
        // The extra must be present, because the very next lines dereference merchant without a
        // null check.
        merchant = (MerchantModel) getIntent().getSerializableExtra("merInfo");
        nikeName = SharedPrefsUtil.getString2(this, "user_info_gd_pu", Context.MODE_PRIVATE, "nike_name", null);
        storeName.setText(StringUtil.isBlank(merchant.getName()) ? "" : merchant.getName());
        storeSimpleName.setText(StringUtil.isBlank(nikeName) ? "" : nikeName);
        // Puts the cursor at the end of the loaded name; the trimmed length is never larger than
        // the full text, so the selection index stays in range.
        String toString = storeSimpleName.getText().toString().trim();
        storeSimpleName.setSelection(toString.length());
        String pro = merchant.getProvince();
        String city = merchant.getCity();
        // Province and city are joined with no separator, and only when both are non-blank;
        // otherwise the view keeps its layout text.
        if(!StringUtil.isBlank(pro) && !StringUtil.isBlank(city)){
            provinceCity.setText(pro+city);
        }
        address.setText(StringUtil.isBlank(merchant.getAddr()) ? "" : merchant.getAddr());
        storeClassification.setText(StringUtil.isBlank(merchant.getIndustry_name()) ? "" : merchant.getIndustry_name());
        storeAttr.setText(StringUtil.isBlank(merchant.getAttribute()) ? "" : merchant.getAttribute());

        // Focus drives the edit mode: gaining focus hides the edit icon and shows the save button,
        // and losing focus reverses both. The successful save calls clearFocus, which leaves edit
        // mode through this listener.
        storeSimpleName.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(hasFocus){
                    paint.setVisibility(View.GONE);
                    headerRight.setVisibility(View.VISIBLE);
                } else {
                    paint.setVisibility(View.VISIBLE);
                    headerRight.setVisibility(View.GONE);
                }
            }
        });

        storeSimpleName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each change is passed through CommonUtil.stringFilter. When it removes
                // something, setText calls this listener again; on that pass the text already
                // equals its filtered form, so the loop stops after one round and the cursor goes
                // to the end.
                String string = s.toString();
                String s1 = CommonUtil.stringFilter(string);
                if(!string.equals(s1)){
                    storeSimpleName.setText(s1);
                    storeSimpleName.setSelection(s1.length());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        headerRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The trimmed field text is compared with the value stored in preferences at click
                // time, which the last successful save keeps current.
                final String nikeNameNow = storeSimpleName.getText().toString().trim();
                String nikeNameNew = SharedPrefsUtil.getString2(NewStoreInfoActivity.this, "user_info_gd_pu", Context.MODE_PRIVATE, "nike_name", null);

                LogUtil.log("nikeName~~" + nikeNameNow);
                // Three outcomes: a blank name shows "门店简称不能为空", a name equal to the stored one
                // shows "简称修改前后不能一致", and any other name is sent to the server.
                if(!StringUtil.isBlank(nikeNameNow)){
                    if(!nikeNameNow.equals(nikeNameNew)){
                        // The loading indicator is hidden again in both onSuccess and onFailure.
                        showLoading();
                        MerchantApi.updateNikeName(NewStoreInfoActivity.this, nikeNameNow, new AsyncHttpResponseHandler() {

                            @Override
                            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                                hideLoading();
                                // A null body ends the handler with no message; only the loading
                                // indicator is removed.
                                if (bytes != null) {
                                    String resultStr = new String(bytes);
                                    try {
                                        // If decryption throws, resultStr keeps the raw response
                                        // text and the JSON parse below is tried on it; a
                                        // JSONException there is only printed.
                                        resultStr = AesUtil.decryptAes(resultStr, "AES_KEY_PLACEHOLDER");
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    LogUtil.log("changeNikeName----", resultStr);
                                    //如果修改成功，然后更改一下本地的缓存
                                    try {
                                        JSONObject jsonObject = new JSONObject(resultStr);
                                        String resultCode = jsonObject.getString("resultCode");
                                        // Only "00" counts as success. The focus is cleared first
                                        // so that the save button is hidden, then the server's
                                        // "nike_name" goes into the model, while preferences get
                                        // the locally typed text nikeNameNow.
                                        if ("00".equals(resultCode)) {
                                            storeSimpleName.clearFocus();
                                            CommonUtil.showToastMessage(NewStoreInfoActivity.this, "门店简称修改成功");
                                            merchant.setNike_name(jsonObject.getString("nike_name"));
                                            SharedPrefsUtil.putString2(NewStoreInfoActivity.this, "user_info_gd_pu", Context.MODE_PRIVATE, "nike_name", nikeNameNow);
                                            // The field shows the name the server returned, which
                                            // the text watcher filters again.
                                            storeSimpleName.setText(merchant.getNike_name());
                                        } else {
                                            // When the code is not "00", the server's "msg" is
                                            // shown if it is present, or a generic failure toast
                                            // otherwise.
                                            if(jsonObject.has("msg")){
                                                String errInfo = jsonObject.getString("msg");
                                                CommonUtil.showToastMessage(NewStoreInfoActivity.this, errInfo);
                                            } else {
                                                CommonUtil.showToastMessage(NewStoreInfoActivity.this, "修改简称未成功");
                                            }
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }

                            @Override
                            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                                hideLoading();
                                // A failure body is parsed as plain JSON with no decryption; with
                                // a null body no message is shown.
                                if (bytes != null) {
                                    String resultStr = new String(bytes);
                                    try {
                                        JSONObject jsonObject = new JSONObject(resultStr);
                                        if(jsonObject.has("msg")){
                                            String errInfo = jsonObject.getString("msg");
                                            CommonUtil.showToastMessage(NewStoreInfoActivity.this, errInfo);
                                        } else {
                                            CommonUtil.showToastMessage(NewStoreInfoActivity.this, "修改简称未成功");
                                        }

                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        });
                    } else {
                        showToast("简称修改前后不能一致");
                    }
                } else {
                    CommonUtil.showToastMessage(NewStoreInfoActivity.this, "门店简称不能为空");
                }
            }
        });
        realName.setText(CommonUtil.isEmpty(merchant.getContacts()) ? "" : merchant.getContacts());
        String tellphone = merchant.getTellphone();
        // Masks the middle four digits of each 11-digit run, for example "12345678901" becomes
        // "123****8901"; text without such a run is shown unchanged.
        phone.setText(CommonUtil.isEmpty(tellphone) ? "" : tellphone.replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2"));
        String identity_card = merchant.getIdentity_card();
        idCard.setText(CommonUtil.isEmpty(identity_card) ? "" : identity_card);
        contactName.setText(CommonUtil.isEmpty(merchant.getBank_acc()) ? "" : merchant.getBank_acc());
        String bank_num = merchant.getBank_num();
        account.setText(CommonUtil.isEmpty(bank_num) ? "" : bank_num);
        bankName.setText(CommonUtil.isEmpty(merchant.getBank_type()) ? "" : merchant.getBank_type());
        attribute = merchant.getAttribute();
        if(!CommonUtil.isEmpty(attribute)){
            // Attribute equal to the individual-merchant string shows the WeChat number in the
            // email row; any other non-empty attribute shows the email and makes the bank branch
            // row visible. An empty attribute leaves both rows as laid out.
            if(attribute.equals(getResources().getString(R.string.single_merchant))){//个体商户
                emailOrWeixin.setText(getResources().getString(R.string.weixin_number));
                email.setText(CommonUtil.isEmpty(merchant.getWx_no()) ? "" : merchant.getWx_no());
            } else {
                email.setText(CommonUtil.isEmpty(merchant.getEmail()) ? "" : merchant.getEmail());
                rlBankBranch.setVisibility(View.VISIBLE);
                bankBranch.setText(CommonUtil.isEmpty(merchant.getBank_branch()) ? "" : merchant.getBank_branch());
            }
        }
        //判断 微信子商户号 是否展示
        if(merchant.getWx_sub_mchid() == null || StringUtil.isBlank(merchant.getWx_sub_mchid())){
            // Null or blank sub-merchant number hides the whole row, so the copy listener below
            // can only be reached when a value is shown.
            wx_rel.setVisibility(View.GONE);
        } else {
            wx_rel.setVisibility(View.VISIBLE);
            wx_sub_mchid.setText(merchant.getWx_sub_mchid());
        }
        //判断 支付宝子商户号 是否展示
        if(merchant.getAli_sub_mchid() == null || StringUtil.isBlank(merchant.getAli_sub_mchid())){
            // Same rule as the WeChat row: the Alipay row is shown only for a non-blank value.
            yore_alipay_merchant_number_layout.setVisibility(View.GONE);
        } else {
            yore_alipay_merchant_number_layout.setVisibility(View.VISIBLE);
            yore_alipay_merchant_number_content.setText(merchant.getAli_sub_mchid());
        }
        //微信子商户号 点击复制
        wx_sub_mchid.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Copies the displayed text as a plain-text clip with a null label to the system
                // clipboard, then confirms with a toast.
                LogUtil.log("微信子商户号 点击内容：" + wx_sub_mchid.getText().toString());
                ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clipData = ClipData.newPlainText(null, wx_sub_mchid.getText().toString());
                cm.setPrimaryClip(clipData);
                showToast("复制成功");
            }
        });

        //支付宝子商户号 点击复制
        yore_alipay_merchant_number_content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same clipboard copy as the WeChat number, using the Alipay text.
                LogUtil.log("支付宝子商户号 点击内容：" + yore_alipay_merchant_number_content.getText().toString());
                ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clipData = ClipData.newPlainText(null, yore_alipay_merchant_number_content.getText().toString());
                cm.setPrimaryClip(clipData);
                showToast("复制成功");
            }
        });



        //执照有效期
        showLicenseValidity();

    }


    /**
     * Fills the license type, license number, license validity and ID-card validity rows, marks
     * each missing or expired state in red, and opens the notice panel if any such state is shown.
     * License data comes from merchant, while ID-card dates come from preferences.
     */
    private void showLicenseValidity() {
        //执照 证件类型

        String businessLicenseTypeName = "";
        // Maps the four known license type codes to display names; any other code, or null, leaves
        // the type row empty.
        if("NATIONAL_LEGAL".equals(merchant.getBusinessLicenseType())){
            businessLicenseTypeName = "营业执照";
        }
        if("INST_RGST_CTF".equals(merchant.getBusinessLicenseType())){
            businessLicenseTypeName = "事业单位法人证书";
        }
        if("NATIONAL_LEGAL_MERGE".equals(merchant.getBusinessLicenseType())){
            businessLicenseTypeName = "营业执照（多证合一）";
        }
        if("XM_MERCHANT_CTF".equals(merchant.getBusinessLicenseType())){
            businessLicenseTypeName = "小微商户证件";
        }
        yore_certificate_type_content.setText(businessLicenseTypeName);
        //证照号码
        yore_certificate_number_content.setText(merchant.getBusinessLicenseNo());
        //执照有效期
        final String certificateDateContent;
        final String isExpiredStateString;
        final CharSequence nowSpannableString;
        // Both dates must be non-empty strings of epoch milliseconds; Long.valueOf throws
        // NumberFormatException on anything else.
        if(merchant.getRegistDate() != null && merchant.getRegistDate().length() > 0 && merchant.getExpireDate() != null && merchant.getExpireDate().length() > 0){
            Long registDate = Long.valueOf(merchant.getRegistDate());
            String registDateString = formatTimestamp(registDate);
            LogUtil.log("执照有效期 执照开始时间 ：registDate:" + registDate);
            LogUtil.log("执照有效期 执照开始时间 ：registDateString:" + registDateString);


            Long expireDate = Long.valueOf(merchant.getExpireDate());
            String expireDateString = formatTimestamp(expireDate);
            LogUtil.log("执照有效期 执照有效时间：expireDate:" + expireDate);
            LogUtil.log("执照有效期 执照有效时间 ：expireDateString:" + expireDateString);

            LogUtil.log("执照有效期 执照是否过期：isExpired:" + merchant.getIsExpired());
            // Expiry is decided on the raw timestamp, not the formatted date, so a license
            // expiring at any moment up to and including now counts as expired.
            long nowTimeStamp = System.currentTimeMillis();
            LogUtil.log("执照有效期 当前时间戳：currentTimestamp:" + nowTimeStamp);
            if(registDateString.length() == 0 ||
                    expireDateString.length() == 0){
                LogUtil.log("执照有效期 未填写");
                isExpiredStateString = "未填写";
                certificateDateContent = "未填写";
                nowSpannableString = "未填写";
            } else {
                // Expired text ends with "（已过期）" and uses that as the highlight target; for a
                // non-expired license the target is "", so highlightSpan returns null and plain
                // text is shown.
                if(expireDate <= nowTimeStamp){
                    LogUtil.log("执照有效期 已过期");
                    isExpiredStateString = "（已过期）";
                    certificateDateContent = registDateString + "至" + expireDateString +"（已过期）";
                    nowSpannableString = certificateDateContent;
                } else {
                    LogUtil.log("执照有效期 未过期");
                    certificateDateContent = registDateString + "至" + expireDateString;
                    isExpiredStateString = "";
                    nowSpannableString = certificateDateContent;
                }
            }
            LogUtil.log("jade 添加红色感叹号 执照有效期 状态 isExpiredStateString:" + isExpiredStateString);
            LogUtil.log("jade 添加红色感叹号 执照有效期 UI显示内容 certificateDateContent:" + certificateDateContent);
            // Example: "2020-01-01至2025-01-01（已过期）" with target "（已过期）" gives start 21 and end 26,
            // so only the suffix turns red.
            SpannableStringBuilder certificateDateContentBuilder = highlightSpan(certificateDateContent, isExpiredStateString, Color.RED);
            yore_certificate_validity_content.setText(certificateDateContentBuilder != null ? certificateDateContentBuilder : nowSpannableString);
        } else {
            //直接显示未填写
            LogUtil.log("执照有效期 字段为null 直接显示未填写");
            // Missing dates use "未填写" as both text and target, so the whole text is coloured red.
            isExpiredStateString = "未填写";
            certificateDateContent = "未填写";
            nowSpannableString = "未填写";
            SpannableStringBuilder certificateDateContentBuilder = highlightSpan(certificateDateContent, isExpiredStateString, Color.RED);
            yore_certificate_validity_content.setText(certificateDateContentBuilder != null ? certificateDateContentBuilder : nowSpannableString);
        }


        //个人身份证有效期
        final String isIDCardExpiredStateString;
        final String IDCardDateContent;
        // ID-card dates are read from preferences as millisecond strings; when either is null or
        // empty, this row is left untouched.
        String idCardRegisterDate = SharedPrefsUtil.getString2(this, "user_info_gd_pu", Context.MODE_PRIVATE, "registerDate", null);
        String idCardDeadline = SharedPrefsUtil.getString2(this, "user_info_gd_pu", Context.MODE_PRIVATE, "deadline", null);
        if(idCardRegisterDate != null && idCardRegisterDate.length() > 0 &&
                idCardDeadline != null && idCardDeadline.length() > 0 ){

            String idCardRegisterDateString = formatTimestamp(Long.valueOf(idCardRegisterDate));
            LogUtil.log("身份证有效期 身份证开始时间：registerDateString:" + idCardRegisterDate);
            LogUtil.log("身份证有效期 身份证开始时间：registerDateYMDString:" + idCardRegisterDateString);

            String idCardDeadlineString =  formatTimestamp(Long.valueOf(idCardDeadline));
            // The deadline string is parsed a second time to get the number that is compared with
            // the current time below.
            Long idCardDeadLong = Long.valueOf(idCardDeadline);
            LogUtil.log("身份证有效期 身份证结束时间;deadlineLong:" + idCardDeadLong);
            LogUtil.log("身份证有效期 身份证结束时间;deadlineString:" + idCardDeadline);
            LogUtil.log("身份证有效期 身份证结束时间;deadlineYMDString:" + idCardDeadlineString);
            LogUtil.log("执照有效期 身份证是否过期：idCardExpired:"+SharedPrefsUtil.getBoolean2(this, "user_info_gd_pu", Context.MODE_PRIVATE, "idCardExpired", false));

            long nowTimeStamp = System.currentTimeMillis();

            if(idCardRegisterDateString.length() == 0 ||
                    idCardDeadlineString.length() == 0){
                LogUtil.log("身份证有效期 未填写");
                isIDCardExpiredStateString = "未填写";
                IDCardDateContent = "未填写";
            } else {

                // The same boundary as the license: a deadline equal to now already counts as
                // expired.
                if(idCardDeadLong <= nowTimeStamp){
                    LogUtil.log("身份证有效期 已过期");
                    isIDCardExpiredStateString = "（已过期）";
                    IDCardDateContent = idCardRegisterDateString + "至" + idCardDeadlineString +"（已过期）";
                } else {
                    LogUtil.log("身份证有效期 未过期");
                    isIDCardExpiredStateString = "";
                    IDCardDateContent = idCardRegisterDateString + "至" + idCardDeadlineString;
                }
            }
            LogUtil.log("jade 添加红色感叹号 身份证有效期 状态 isIDCardExpiredStateString:" + isIDCardExpiredStateString);
            LogUtil.log("jade 添加红色感叹号 身份证有效期 UI显示内容 IDCardDateContent:" + IDCardDateContent);
            SpannableStringBuilder IDCardDateContentBuilder = highlightSpan(IDCardDateContent, isIDCardExpiredStateString, Color.RED);
            yore_identity_card_validity_content.setText(IDCardDateContentBuilder != null ? IDCardDateContentBuilder : IDCardDateContent);
        }

        // The OK listener is attached before the panel can be shown, so the panel can always be
        // closed.
        setNoticeOkListener();
        // The check reads the text now shown in both rows, so it also covers an ID-card row that
        // kept its earlier text because the preferences were missing.
        if(yore_certificate_validity_content.getText().toString().contains("未填写") ||
                yore_certificate_validity_content.getText().toString().contains("已过期") ||
                yore_identity_card_validity_content.getText().toString().contains("未填写") ||
                yore_identity_card_validity_content.getText().toString().contains("已过期") ){
            LogUtil.log("//jade 添加红色感叹号 弹窗提示 显示弹窗");
            yore_certificate_notice_whole_relativelayout.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Formats epoch milliseconds as year-month-day with the device's default time zone and locale,
     * so a timestamp near midnight UTC can show a different day on different devices.
     */
    public String formatTimestamp(long timeStamp) {
        LogUtil.log("jade 添加红色感叹号 根据时间戳获取 年月日 timeStamp:" + timeStamp);
        Date date = new Date(timeStamp);
        // 设置日期格式为 "年-月-日"
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        String dateString = dateFormat.format(date);
        LogUtil.log("jade 添加红色感叹号 根据时间戳获取 年月日 dateString:" + dateString);
        // 返回格式化后的日期字符串
        return dateString;
    }

    //给 text 中第一次出现的 targetText 添加ForegroundColorSpan
    private SpannableStringBuilder highlightSpan(String text,String targetText,int color) {
        // Returns null when either argument is blank or the target is absent; callers then fall
        // back to the plain string. Only the first occurrence is coloured, with
        // exclusive-exclusive bounds so that text added at either edge is not coloured.
        if(StringUtil.isBlank(text) || StringUtil.isBlank(targetText)){
            return null;
        }
        if(text.contains(targetText)){
            int start = text.indexOf(targetText);
            int end = start + targetText.length();

            SpannableStringBuilder spanBuilder = new SpannableStringBuilder(text);
            spanBuilder.setSpan(new ForegroundColorSpan(color), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            return spanBuilder;
        } else {
            return null;
        }

    }

    //关闭提示弹窗
    private void setNoticeOkListener(){
        // Hides the notice panel; nothing else changes and the validity rows keep their red marks.
        yore_certificate_notice_ok_textview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                yore_certificate_notice_whole_relativelayout.setVisibility(View.GONE);
            }
        });
    }



    /**
     * A tap on the short-name field makes it focusable in touch mode and requests focus, which
     * through the focus listener shows the save button and hides the edit icon.
     */
    @OnClick({R.id.storeSimpleName})
    public void onClick(View view){
        switch (view.getId()){
            case R.id.storeSimpleName:
                storeSimpleName.setFocusable(true);
                storeSimpleName.setFocusableInTouchMode(true);
                storeSimpleName.requestFocus();
                storeSimpleName.findFocus();
                break;
        }
    }
}
