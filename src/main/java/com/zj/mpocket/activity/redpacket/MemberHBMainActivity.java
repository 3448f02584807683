/*
 * Runs a two-tab screen of pocket lists and decides whether the next button may start creating a
 * pocket, based on the merchant's membership state. On start it loads membership info and, on
 * success, chains a check of which pocket types may be added. Each response is AES-decrypted,
 * parsed as JSON and accepted only when its resultCode is "00". refreshStatus turns the membership
 * status and remaining days into the tip text, the apply label and the next button's selected
 * state, where selected means creation is blocked. Activity results trigger a fresh permission
 * check and are also passed on to the tab fragments.
 */
package com.zj.mpocket.activity.redpacket;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.zj.mpocket.MerchantApi;
import com.zj.mpocket.R;
import com.zj.mpocket.activity.my.service.MemberOpenActivity;
import com.zj.mpocket.adapter.FragmentTabAdapter;
import com.zj.mpocket.base.Base2Activity;
import com.zj.mpocket.fragment.memberhb.MemberHBedFragment;
import com.zj.mpocket.fragment.memberhb.MemberHBingFragment;
import com.zj.mpocket.model.MemberMessageModel;
import com.zj.mpocket.model.PocketSetting;
import com.zj.mpocket.utils.AesUtil;
import com.zj.mpocket.utils.CommonUtil;
import com.zj.mpocket.utils.DateUtil;
import com.zj.mpocket.utils.LogUtil;
import com.zj.mpocket.utils.StringUtil;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 描述:会员红包主页
 */

public class MemberHBMainActivity extends Base2Activity {
    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    @BindView(R.id.viewpager)
    ViewPager viewpager;
    @BindView(R.id.rlly_try_tip)
    RelativeLayout rllyTryTip;
    @BindView(R.id.tv_try_tip)
    TextView tvTryTip;
    @BindView(R.id.btn_next)
    TextView btnNext;
    @BindView(R.id.tv_apply)
    TextView tvApply;

    FragmentTabAdapter pagerAdapter;
    String[] tabTitles = {"进行中", "已结束"};
    /**
     * Tab fragments in the same order as tabTitles; the list is also used to forward activity
     * results.
     */
    List<Fragment> fragments;

    /**
     * Set by loadMemberInfo; loadPocketSetting later writes the permission codes into
     * pocketSetting.
     */
    MemberMessageModel memberInfo;
    PocketSetting pocketSetting;

    @Override
    protected void initData() {
        findViewById(R.id.rlly_bg).setBackgroundColor(getResources().getColor(R.color.ui_base_gray));
        findViewById(R.id.iv_bg).setBackgroundResource(R.drawable.member_hb_bg_new);

        findViewById(R.id.header_right).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The help page opens only after the settings have loaded, so taps made before
                // that do nothing.
                if (pocketSetting != null) {
                    startActivity(HBInstructionActivity.newIntent(MemberHBMainActivity.this,
                            String.format("http://www.merchant.example/%s", "WxO2O/merchant/instruction/instruction.html")));
                }
            }
        });

        fragments = new ArrayList<>();
        // The order of adds decides which tab title each fragment sits under.
        fragments.add(MemberHBingFragment.newInstance("0"));
        fragments.add(MemberHBedFragment.newInstance("1"));
        pagerAdapter = new FragmentTabAdapter(getSupportFragmentManager(), fragments, tabTitles);
        // Converts 12dp to pixels for the gap between pages.
        viewpager.setPageMargin(CommonUtil.dip2px(this, 12.0F));
        viewpager.setAdapter(pagerAdapter);
        tabLayout.setupWithViewPager(viewpager);

        // Starts in the blocked state until refreshStatus decides from the loaded permissions.
        btnNext.setSelected(true);
        loadMemberInfo();//加载会员信息
    }

    /**
     * 加载会员信息
     */
    private void loadMemberInfo() {
        showLoading();
        MerchantApi.getMerchantOpenInfo(this, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                hideLoading();
                if (bytes != null) {
                    String result = new String(bytes);
                    try {
                        // If decryption throws, result keeps the raw text and the JSON parse below
                        // runs on that text instead.
                        result = AesUtil.decryptAes(result, "AES_KEY_PLACEHOLDER");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    LogUtil.log("getMemberOpenInfo" + result);
                    JSONObject obj;
                    try {
                        obj = new JSONObject(result);
                        String resultCode = obj.getString("resultCode");
                        if ("00".equals(resultCode)) {
                            memberInfo = JSON.parseObject(obj.getString("dataInfo"), MemberMessageModel.class);
                            // trail_days_left sits beside dataInfo in the response, not inside it,
                            // so it is copied into the model by hand.
                            memberInfo.setTrail_days_left(obj.getString("trail_days_left"));
                            pocketSetting = JSON.parseObject(obj.getString("pocketSetting"), PocketSetting.class);
                            // Chained here so the permission check runs only after both models
                            // have been set from this response.
                            loadPocketSetting();
                        } else {
                            showToast(obj.getString("msg"));
                        }
                    } catch (JSONException e) {
                        // A missing key or malformed JSON is only logged, and the screen keeps its
                        // earlier state.
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                hideLoading();
                showToast("getMemberOpenInfo:获取网络数据失败");
            }
        });
    }

    /**
     * 能否添加口袋
     */
    private void loadPocketSetting() {
        MerchantApi.checkCanAddActivity(this, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                // Hides the indicator that onActivityResult shows before calling this; on the
                // first load it was already hidden.
                hideLoading();
                if (bytes != null) {
                    String result = new String(bytes);
                    try {
                        result = AesUtil.decryptAes(result, "AES_KEY_PLACEHOLDER");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    JSONObject obj;
                    try {
                        obj = new JSONObject(result);
                        String resultCode = obj.getString("resultCode");
                        String msg = obj.getString("msg");
                        if ("00".equals(resultCode)) {
                            // Codes are stored only when settings exist; otherwise refreshStatus
                            // is not called and the button stays as it was.
                            if (pocketSetting != null) {
                                pocketSetting.setCanAddReturnPocketCode(obj.getString("canAddReturnPocketCode"));
                                pocketSetting.setCanAddSharePocketCode(obj.getString("canAddSharePocketCode"));
                                pocketSetting.setCanAddNoticePocketCode(obj.getString("canAddNoticePocketCode"));
                                refreshStatus();
                            }
                        } else {
                            showToast(msg);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                // A failed check only logs the body, with no toast, and the button keeps its
                // current state.
                hideLoading();
                if (bytes != null) {
                    LogUtil.log(new String(bytes));
                }
            }
        });

    }

    /**
     * Needs both models, or it only shows a toast. A status other than "0", "1" or "2" changes
     * nothing.
     */
    private void refreshStatus() {
        if (memberInfo == null || pocketSetting == null) {
            showToast("获取会员开通信息失败");
            return;
        }
        switch (memberInfo.getStatus()) {
            case "0":// 还未支付过,会员是在体验期内
                // End of the trial in millis: trial start plus the trial length from the settings.
                long maxHB = DateUtil.addDaysToCompact(memberInfo.getTrial_time(), pocketSetting.getTrial_day());
                int days_left = StringUtil.parseIntOrZero(memberInfo.getTrail_days_left());
                // For example, a days value of 3 shows the trial tip with 3 and re-evaluates the
                // button, 0 shows the ended text, and a negative value changes neither.
                if (days_left == 0) {
                        tvTryTip.setText(getString(R.string.you_member_open_time_end));
                } else if (days_left > 0) {
                    tvTryTip.setText(String.format(getString(R.string.member_open_try), days_left));
                    btnNext.setSelected(!canAddPocket());
                }
                // The trial end is stored as the pocket limit time, and the create screen reads it
                // from pocketSetting.
                pocketSetting.setHb_max_time(DateUtil.formatMillis(maxHB));
                break;
            case "1":// 已经支付过设置了口袋有效期时间
                btnNext.setSelected(!canAddPocket());
                try {
                    // For example, "5" shows 5 days with the renewal label, "0" shows "0", "-2"
                    // blocks the button and shows the ended text, and "10" leaves the tip and
                    // label unchanged.
                    String days = DateUtil.daysUntilCompact(
                            memberInfo.getEnd_time());
                    int daysNumber = Integer.parseInt(days);
                    if (daysNumber < 0) {
                        btnNext.setSelected(true);
                        tvTryTip.setText(getString(R.string.you_member_open_time_end));
                    } else if (daysNumber == 0) {
                        tvTryTip.setText(String.format(getString(R.string.member_open_time), "0"));
                        tvApply.setText(getString(R.string.member_open_goon));
                    } else if (daysNumber < 7) {
                        tvTryTip.setText(String.format(getString(R.string.member_open_time), days));
                        tvApply.setText(getString(R.string.member_open_goon));
                    }
                    // Skipped when parsing fails, because the catch below swallows the error and
                    // leaves hb_max_time unchanged.
                    pocketSetting.setHb_max_time(memberInfo.getEnd_time());
                } catch (Exception e) {
                }
                break;
            case "2":// 会员过期了
                // The button's selected state is left as earlier code set it.
                tvTryTip.setText(getString(R.string.you_member_open_time_end));
                break;
        }
    }

    /**
     * 是否可添加口袋
     */
    public boolean canAddPocket() {
        // 是否有权限添加红包口袋	00有权限添加
        return "00".equals(pocketSetting.getCanAddSharePocketCode()) || "00".equals(pocketSetting.getCanAddReturnPocketCode());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Blocks the button and blanks the codes while the check reloads, so a tap in the meantime
        // refetches permissions instead of reaching handleNextAction.
        if (resultCode == Activity.RESULT_OK) {
            btnNext.setSelected(true);
            if (pocketSetting != null) {
                pocketSetting.setCanAddReturnPocketCode("");
                pocketSetting.setCanAddSharePocketCode("");
            }
            showLoading();
            loadPocketSetting();
        }
        // Each fragment receives every result, whatever its code, because both screens here are
        // started with request code 1.
        for (Fragment fragment : fragments) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @OnClick({R.id.btn_next, R.id.tv_apply})
    public void onClick(View view) {
        switch (view.getId()) {
            default:
                break;
            case R.id.btn_next: {
                // Reloads whatever has not arrived yet: membership first, then permissions; only
                // when both are present does the tap act.
                if (memberInfo == null) {
                    loadMemberInfo();
                } else if (StringUtil.isBlank(pocketSetting.getCanAddReturnPocketCode())
                        && StringUtil.isBlank(pocketSetting.getCanAddSharePocketCode())) {
                    loadPocketSetting();
                } else {
                    handleNextAction();
                }
            }
            break;
            // 马上开通，继续开通
            case R.id.tv_apply: {
                // Its result comes back through onActivityResult, which then re-checks the
                // permissions.
                startActivityForResult(new Intent(this, MemberOpenActivity.class), 1);
            }
            break;
        }
    }

    /**
     * Statuses "0" and "1" open the type chooser only while the button is unselected. A selected
     * button shows a toast when neither share nor return pockets may be added; otherwise, as after
     * an ended period, the tap does nothing.
     */
    private void handleNextAction() {
        switch (memberInfo.getStatus()) {
            case "0":// 还未支付过,会员是在体验期内
            case "1":// 已经支付过设置了口袋有效期时间
                if (!btnNext.isSelected()) {
                    // Passes pocketSetting with the limit time that refreshStatus stored.
                    startActivityForResult(HBCreateTypeActivity.createIntent(this, pocketSetting), 1);
                } else {
                    if(!canAddPocket()){
                        showToast(getString(R.string.member_hb_can_not_add));
                    }
                }
                break;
            case "2":// 会员过期了
                break;
        }
    }

    @Override
    protected boolean hasBackButton() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_member_hb;
    }

    @Override
    protected int getTitleResId() {
        return R.string.memberhb;
    }

    @Override
    protected int getRightIconResId() {
        return R.drawable.icon_hb_help;
    }

}
