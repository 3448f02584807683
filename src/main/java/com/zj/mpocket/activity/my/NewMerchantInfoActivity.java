package com.zj.mpocket.activity.my;

import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zj.mpocket.R;
import com.zj.mpocket.activity.ChangePhoneActivity;
import com.zj.mpocket.base.BaseActivity;
import com.zj.mpocket.model.MerchantModel;
import com.zj.mpocket.utils.CommonUtil;

/**
 * Read-only merchant profile screen filled from the "merInfo" extra; the only action is opening
 * ChangePhoneActivity.
 */
public class NewMerchantInfoActivity extends BaseActivity {
    @BindView(R.id.real_name)
    TextView realName;
    @BindView(com.zj.gdpu.mpocket.R.id.phone_number)
    TextView phone;
    @BindView(R.id.id_card)
    TextView idCard;
    @BindView(R.id.email)
    TextView email;
    @BindView(R.id.contact_name)
    TextView contactName;
    @BindView(R.id.account)
    TextView account;
    @BindView(R.id.bank_name)
    TextView bankName;
    @BindView(R.id.t4)
    TextView emailOrWeixin;
    @BindView(R.id.rl_bank_branch)
    RelativeLayout rlBankBranch;
    @BindView(R.id.bank_branch)
    TextView bankBranch;
    MerchantModel merchant;
    String attribute;

    @Override
    protected void initData() {
        // Assumes the "merInfo" extra is always present; without it merchant is null and the next
        // line throws.
        merchant = (MerchantModel) getIntent().getSerializableExtra("merInfo");
        realName.setText(CommonUtil.isEmpty(merchant.getContacts()) ? "" : merchant.getContacts());
        String tellphone = merchant.getTellphone();
        // Masks the middle four of the first run of 11 digits, e.g. "13812345678" becomes
        // "138****5678"; a shorter number is shown unmasked.
        phone.setText(CommonUtil.isEmpty(tellphone) ? "" : tellphone.replaceAll("(\\d{3})\\d{4}(\\d{4})","$1****$2"));
        String identity_card = merchant.getIdentity_card();
        idCard.setText(CommonUtil.isEmpty(identity_card) ? "" : identity_card);
        contactName.setText(CommonUtil.isEmpty(merchant.getBank_acc()) ? "" : merchant.getBank_acc());
        String bank_num = merchant.getBank_num();
        account.setText(CommonUtil.isEmpty(bank_num) ? "" : bank_num);
        bankName.setText(CommonUtil.isEmpty(merchant.getBank_type()) ? "" : merchant.getBank_type());
        attribute = merchant.getAttribute();
        // With no attribute, the label, email and bank branch row keep their layout defaults.
        if (!CommonUtil.isEmpty(attribute)){
            // Compared with a string resource, so the attribute must match that resource text
            // exactly for the current locale.
            if (attribute.equals(getResources().getString(R.string.single_merchant))){//单商户显示微信号
                emailOrWeixin.setText(getResources().getString(R.string.weixin_number));
                email.setText(CommonUtil.isEmpty(merchant.getWx_no()) ? "" : merchant.getWx_no());
            }else {
                email.setText(CommonUtil.isEmpty(merchant.getEmail()) ? "" : merchant.getEmail());
                // Only non-single merchants get the bank branch row made visible here.
                rlBankBranch.setVisibility(View.VISIBLE);
                bankBranch.setText(CommonUtil.isEmpty(merchant.getBank_branch()) ? "" : merchant.getBank_branch());
            }
        }
    }

    @OnClick(R.id.tv_change_phone)
    public void toChangePhoneActivity(){
        startActivity(new Intent(NewMerchantInfoActivity.this,ChangePhoneActivity.class).putExtra("phone", merchant.getTellphone()));
    }

    @Override
    protected boolean shouldShowBack() {
        return true;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_merchant_info_new;
    }

    @Override
    protected int getTitleResId() {
        return R.string.merchant_info;
    }

    @Override
    protected int getMenuResId() {
        return 0;
    }

}
