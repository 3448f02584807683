/*
 * Collects a red-packet amount, a minimum spend and a validity period for a member notification,
 * checks them against limits from a PocketSetting, and opens a preview. The caller starts it
 * through createIntent, which supplies the member count and the PocketSetting; initData reads both
 * and builds the HBModel that checkInput fills in. A passing check sends the model to
 * CreatePreviewActivity. When that screen returns RESULT_OK, this screen returns RESULT_OK to its
 * own caller and closes.
 */
package com.zj.mpocket.activity.membership;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zj.mpocket.R;
import com.zj.mpocket.base.Base2Activity;
import com.zj.mpocket.model.HBModel;
import com.zj.mpocket.model.PocketSetting;
import com.zj.mpocket.utils.CommonUtil;
import com.zj.mpocket.utils.StringUtil;
import com.zj.mpocket.view.EditTextMoneyView;
import com.zj.mpocket.view.EditTextNumberView;

import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * 创建通知数据
 */

public class CreateNotificationActivity extends Base2Activity {

    @BindView(R.id.et_member_redpacket)// 单个红包金额
    EditTextMoneyView etMemberRedpacket;

    @BindView(R.id.et_pay_money)// 使用条件
    EditTextMoneyView etPayMoney;

    @BindView(R.id.et_surplus_day)
    EditTextNumberView tvSurplusDay;

    @BindView(R.id.tv_notification_total_member)
    TextView tvNotificationTotalMember;

    @BindView(R.id.tv_tip2)
    TextView tvTip2;

    @BindView(R.id.btn_submit_preview)
    TextView MSubmitPreview;

    @BindView(R.id.rl_hintKbTwo)
    RelativeLayout rl_hintKbTwo;

    PocketSetting pocketSetting;
    HBModel hbModel;

    /**
     * These extra keys must match the ones initData reads; pocketSetting is passed as an extra and
     * read back as Serializable.
     */
    public static Intent createIntent(Context context, String member_num, PocketSetting pocketSetting) {
        Intent intent = new Intent(context, CreateNotificationActivity.class);
        intent.putExtra("memberNum", member_num);
        intent.putExtra("pocketSetting", pocketSetting);
        return intent;
    }

    @Override
    protected boolean hasBackButton() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_redpacket_setting;
    }

    @Override
    protected int getTitleResId() {
        return R.string.redpacket_setting;
    }

    @Override
    protected int getRightIconResId() {
        return 0;
    }

    @Override
    protected void initData() {
        findViewById(R.id.rlly_bg).setBackgroundColor(getResources().getColor(R.color.ui_base_gray));
        findViewById(R.id.iv_bg).setBackgroundResource(R.drawable.member_hb_bg_new);

        // Without a PocketSetting the limits used by checkInput are unknown, so the screen closes
        // before any field that depends on it is set up.
        pocketSetting =  (PocketSetting)getIntent().getSerializableExtra("pocketSetting");
        if(pocketSetting==null){
            showToast("获取设置失败");
            finish();
            return;
        }
        // Wraps the preview-button string in orange HTML from CommonUtil, inserts it into the
        // Setting_Detlia format, and renders the result with Html.fromHtml.
        tvTip2.setText(Html.fromHtml(String.format(getString(R.string.Setting_Detlia), CommonUtil.getOrangeStringByHTML(getString(R.string.Setting_Submit_Preview)))));
        hbModel = new HBModel();
        // Activity type 6 is fixed for every model this screen creates.
        hbModel.setActivity_type(6);
        String memberNUm = getIntent().getStringExtra("memberNum");
        hbModel.setNotify_member_num(memberNUm);
        hbModel.setPocketSetting(pocketSetting);
        tvNotificationTotalMember.setText(String.format(getString(R.string.setting_notification_people), memberNUm));
        // The hint shows the same maximum amount that checkInput enforces.
        etMemberRedpacket.setHint(String.format(getString(R.string.member_hb_single_amt_hit), pocketSetting.getFix_max_amount()));

    }

    @OnClick({R.id.rl_hintKbTwo, R.id.btn_submit_preview})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_hintKbTwo:
                // Tapping the background area closes the soft keyboard.
                hideKeyboard();
                break;
            case R.id.btn_submit_preview:
                submitPreview();
                break;
        }
    }

    private void submitPreview() {
        if (checkInput(true)) {
            Intent intent = new Intent(this, CreatePreviewActivity.class);
            intent.putExtra("packetModel", hbModel);
            // Request code 1 is the code onActivityResult checks.
            startActivityForResult(intent, 1);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other result, including the user backing out of the preview, keeps this screen open
        // for editing.
        if(requestCode == 1 && resultCode == RESULT_OK){
            setResult(RESULT_OK);
            finish();
        }
    }

    /**
     * Checks run in a fixed order and stop at the first failure. Each value is copied into hbModel
     * as soon as its own checks pass, so a failed call can leave earlier fields updated. isChecked
     * only decides whether the failure is shown as a toast; the return value is the same either
     * way.
     */
    private boolean checkInput(boolean isChecked) {
        String et_member_redpacket = etMemberRedpacket.getText().toString().trim();
        if (StringUtil.isLessThanValue(et_member_redpacket, 0.01)) {
            if (isChecked) {
                showToast("单个红包金额不能为空且不能为0");
            }
            return false;
        }
        // Upper bound on the amount comes from the PocketSetting supplied by the caller.
        if (!StringUtil.isNumberLessOrEqual(et_member_redpacket, pocketSetting.getFix_max_amount())) {
            if (isChecked) {
                showToast("输入单个红包金额不得大于" + pocketSetting.getFix_max_amount());
            }
            return false;
        }

        hbModel.setRegular_amount(et_member_redpacket);

        String et_pay_money = etPayMoney.getText().toString().trim();
        if (StringUtil.isLessThanValue(et_pay_money, 0.01)) {
            if (isChecked) {
                showToast("使用条件不能为空且不能为0");
            }
            return false;
        }
        // The amount must come out below the minimum spend by StringUtil.isNumberLessThan, so a
        // spend equal to the amount is rejected.
        if (!StringUtil.isNumberLessThan(et_member_redpacket, et_pay_money)) {
            if (isChecked) {
                showToast("使用条件必须大于单个红包金额即:" + et_member_redpacket + "元");
            }
            return false;
        }

        hbModel.setUse_condition(et_pay_money);

        String valid_day = tvSurplusDay.getText().toString().trim();
        if (TextUtils.isEmpty(valid_day)) {
            if (isChecked) {
                showToast("请输入红包有效期");
            }
            return false;
        }
        // Validity must exceed 0 and not exceed the setting's maximum days, so with a maximum of
        // 30, the values 0 and 31 fail and 30 passes.
        if (!StringUtil.isNumberLessThan("0", valid_day)) {
            if (isChecked) {
                showToast("红包有效期必须大于0");
            }
            return false;
        }

        if (!StringUtil.isNumberLessOrEqual(valid_day, pocketSetting.getPocket_max_valid_days())) {
            if (isChecked) {
                showToast("红包有效时间不得大于" + pocketSetting.getPocket_max_valid_days());
            }
            return false;
        }

        hbModel.setValid_day(valid_day);
        // Begin time is written only when every check has passed.
        hbModel.setBegin_time(getDefaultBeginTime());

        return true;
    }

    /**
     * 默认开始时间为当天12点整
     */
    private String getDefaultBeginTime() {
        // Only hour, minute and second are set; leftover milliseconds don't matter because the
        // format has no millisecond field, so a call at any time of day yields today's date
        // followed by 120000.
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.HOUR_OF_DAY, 12);
        cal.set(Calendar.MINUTE, 00);
        cal.set(Calendar.SECOND, 00);
        return new SimpleDateFormat("yyyyMMddHHmmss").format(cal.getTime());
    }
}
