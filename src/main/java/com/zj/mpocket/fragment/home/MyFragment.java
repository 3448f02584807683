/*
 * Shows the merchant's profile header and points card, and sends taps on the settings rows to
 * other screens. loadPointInfo requests points from the server, decrypts and parses the reply, and
 * then calls showPointContent or hidePointContent and picks level images. The merchant session of
 * the host activity supplies the name, share ids and salesman phone, and shared preferences supply
 * the account and payment strings. onResume repeats the points load and refreshes the name,
 * account and unread-chat dot. onActivityResult copies returned strings back into the session
 * merchant.
 */
package com.zj.mpocket.fragment.home;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.support.v7.widget.CardView;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.hyphenate.chat.ChatClient;
import com.hyphenate.chat.Conversation;
import com.hyphenate.helpdesk.callback.Callback;
import com.hyphenate.helpdesk.easeui.util.IntentBuilder;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.zj.mpocket.MerchantApi;
import com.zj.mpocket.R;
import com.zj.mpocket.activity.AccountManagerActivity;
import com.zj.mpocket.activity.MerchantManageActivity;
import com.zj.mpocket.activity.ModifyPwdActivity;
import com.zj.mpocket.activity.NewSettingActivity;
import com.zj.mpocket.activity.QuestionsActivity;
import com.zj.mpocket.activity.WebViewActivity;
import com.zj.mpocket.activity.suggestion.SuggestionActivity;
import com.zj.mpocket.base.BaseFragment;
import com.zj.mpocket.model.Point;
import com.zj.mpocket.utils.AesUtil;
import com.zj.mpocket.utils.CommonUtil;
import com.zj.mpocket.utils.LogUtil;
import com.zj.mpocket.utils.SharedPrefsUtil;
import com.zj.mpocket.utils.ShareUtil;
import com.zj.mpocket.utils.StringUtil;
import com.zj.mpocket.view.ConfirmDialog;

import cz.msebera.android.httpclient.Header;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The "My" tab. It shows the merchant name, login account, member level and points, and routes the
 * settings rows. The host must be MerchantManageActivity, with session's merchant info loaded
 * before initViews runs.
 */
public class MyFragment extends BaseFragment {
    private final String tag = "MyFragment";
    @BindView(R.id.shop_name)
    TextView shopName;
    @BindView(R.id.loginAccount)
    TextView loginAccount;
    @BindView(R.id.iv_shop)
    ImageView ivShop;

    @BindView(R.id.level_img)
    ImageView levelImg;
    @BindView(R.id.totalPoint_text)
    TextView totalPoint_text;
    @BindView(R.id.point_text)
    TextView pointText;
    @BindView(R.id.point_rule_text)
    TextView point_rule_text;

    /**
     * Set in initViews by casting the host activity. Every lifecycle and click method below
     * dereferences it, so it must be assigned before them.
     */
    public MerchantManageActivity merchantActivity;


    @BindView(R.id.tvCustomServicePhone)
    TextView customServicePhone;

    @BindView(R.id.round_view)
    View round_view;

    @BindView(R.id.score_cardView)
    CardView score_cardView;


    @BindView(R.id.top_relativeLayout)
    RelativeLayout top_relativeLayout;


    @BindView(R.id.rlly_contact_jl)
    RelativeLayout jlRelative;

    @BindView(R.id.rlly_shop_integration)
    RelativeLayout rlly_shop_integration;

    @BindView(R.id.te_point)
    TextView te_point;

    @BindView(R.id.point_layout)
    LinearLayout point_layout;

    int counter = 0;


    public static MyFragment newInstance() {
        return new MyFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_my;
    }

    /**
     * originalHeight and heightTimes hold the first measured header height and its block count.
     * Zero means not yet captured, so later showPointContent calls grow from the first height
     * rather than from an already grown one.
     */
    private int originalHeight;
    private int heightTimes;
    /**
     * Built as payment + "_" + payment_name and appended after '#' to the card-info page address.
     */
    String bankName;

    @Override
    protected void initViews(View view) {
        merchantActivity = (MerchantManageActivity) getActivity();

        // Sizes the header image to the full screen width at a 750:450 ratio. For example, a width
        // of 1080 gives 1080*450/750 = 648. Multiplying before dividing keeps integer precision.
        int width = CommonUtil.getScreenWidth(getActivity());
        int height = width * 450 / 750;
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, height);
        ivShop.setLayoutParams(params);
        // String concatenation turns a missing payment_name into the text "null", so payment "x"
        // with no name gives "x_null".
        bankName = SharedPrefsUtil.getString2((Context) getActivity(), "user_info_gd_pu", Context.MODE_PRIVATE, "payment_name", null);
        bankName = SharedPrefsUtil.getString2(getActivity(), "user_info_gd_pu", Context.MODE_PRIVATE, "payment", "") + "_" + bankName;
        bankName = StringUtil.toUtf8(bankName);

        LogUtil.log("bankname" + bankName);

        // The salesman row is hidden when either the salesman info or its mobile is null. The
        // rlly_contact_jl click reads that mobile.
        if (merchantActivity.session.getMerchant().getSalesManInfo() == null) {
            jlRelative.setVisibility(View.GONE);
        } else if (merchantActivity.session.getMerchant().getSalesManInfo().getMobile() == null) {
            jlRelative.setVisibility(View.GONE);
        }

        // The request is asynchronous, so the views keep their layout state until a callback
        // arrives. onResume issues it again.
        loadPointInfo();

    }


    private void loadPointInfo() {

        // loopj delivers callbacks to the looper of the thread that created the handler. Here that
        // is the main thread, so the callbacks can change views directly.
        MerchantApi.getMerchantPoints(getActivity(), new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {

                // A success with no body changes nothing, and the header and card keep their
                // previous state.
                if (bytes != null) {

                    if (bytes != null) {
                        try {

                            // If decryption throws, the raw text is parsed instead. A body that is
                            // not JSON then reaches the JSONException branch and hides the card.
                            String body = new String(bytes);
                            try {
                                body = AesUtil.decryptAes(body, "AES_KEY_PLACEHOLDER");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            LogUtil.log("yore 商户积分 新接口 result:" + body);
                            JSONObject jsonObject = new JSONObject(body);
                            // getString throws when "code" is absent, which also ends in
                            // hidePointContent.
                            String code = jsonObject.getString("code");
                            LogUtil.log("777!");


                            if (code.equals("00")) {

                                LogUtil.log("yore 商户积分 新接口 code == 00 ");

                                // A null Point shows the regular image, the regular badge and 0
                                // points without calling showPointContent, so the card's
                                // visibility stays as it was.
                                Point point = JSON.parseObject(jsonObject.getString("data"), Point.class);

                                if (point == null) {
                                    LogUtil.log("!!!!");

                                    ivShop.setImageResource(R.drawable.general_member_bg);

                                    levelImg.setBackground(getResources().getDrawable(R.drawable.yore_member_regular));
                                    pointText.setText("0");

                                } else {

                                    // Must run before the switch below, because showPointContent
                                    // resets the badge to regular and the matching case then
                                    // overrides it.
                                    showPointContent();


                                    pointText.setText(point.getCurrentPoint());
                                    totalPoint_text.setText(point.getTotalPoint());


                                    String levelName = point.getLevelName();

                                    // A null or unlisted name keeps the regular badge and the
                                    // current ivShop image.
                                    switch (levelName == null ? "" : levelName) {

                                        // Each listed level name sets both the header image and
                                        // the matching badge drawable.
                                        case "普通会员":

                                            ivShop.setImageResource(R.drawable.general_member_bg);
                                            levelImg.setBackground(MyFragment.this.getResources().getDrawable(R.drawable.yore_member_regular));


                                            break;

                                        case "白银会员":

                                            ivShop.setImageResource(R.drawable.silver_member);
                                            levelImg.setBackground(MyFragment.this.getResources().getDrawable(R.drawable.yore_member_silver));

                                            break;

                                        case "黄金会员":

                                            ivShop.setImageResource(R.drawable.gold_member_bg);
                                            levelImg.setBackground(MyFragment.this.getResources().getDrawable(R.drawable.yore_member_golden));

                                            break;

                                        case "钻石会员":

                                            ivShop.setImageResource(R.drawable.diamond_member_bg);
                                            levelImg.setBackground(MyFragment.this.getResources().getDrawable(R.drawable.yore_member_diomand));


                                            break;

                                    }


                                }


                            } else {

                                LogUtil.log("yore 商户积分 新接口 code != 00 ");

                                // Any code other than "00" hides the card and the point layout.
                                hidePointContent();

                                jsonObject.has("message");

                            }
                        } catch (JSONException ex) {

                            LogUtil.log("yore 商户积分 新接口 解析出错 ");

                            hidePointContent();

                            ex.printStackTrace();
                        }


                    }

                }

            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {

                // Network or HTTP failures also hide the points content.
                LogUtil.log("yore 商户积分 新接口 请求失败 ");

                hidePointContent();

            }
        });

    }


    /**
     * Grows the header by 30px for each started 210px block of its first measured height, and
     * shows the card. For example, a height of 500 gives 500/210 = 2 with remainder 80, so 3
     * blocks and a new height of 500 + 90 = 590. A zero measurement leaves both saved values at
     * zero, so they are captured on a later call.
     */
    public void showPointContent() {

        ViewGroup.LayoutParams top_relativeLayout_params = top_relativeLayout.getLayoutParams();

        int height = top_relativeLayout.getMeasuredHeight();

        // number of started 210px blocks in the header's measured height
        int times = height / 210;
        double yue = height % 210;


        System.out.println("yore 商户积分 yue : " + yue);


        // A partial block counts as a whole one, so any nonzero remainder adds a block.
        if (yue != 0) {

            times += 1;

        }


        if (originalHeight == 0) {

            originalHeight = height;
        }

        if (heightTimes == 0) {

            heightTimes = times;

        }

        System.out.println("yore 商户积分 top_relativeLayout_originalHeight : " + originalHeight);

        System.out.println("yore 商户积分 top_relativeLayout_times : " + heightTimes);


        // grow the header by 30px per block to make room for the points card
        top_relativeLayout_params.height = originalHeight + (30 * heightTimes);


        top_relativeLayout.setLayoutParams(top_relativeLayout_params);


        score_cardView.setVisibility(View.VISIBLE);


        DisplayMetrics dm = getResources().getDisplayMetrics();
        System.out.println("heigth2 : " + dm.heightPixels);
        System.out.println("width2 : " + dm.widthPixels);

        ViewGroup.LayoutParams point_layout_params = point_layout.getLayoutParams();


        // The point layout takes the screen width minus a fixed 372px, so a 1080px screen gives
        // 708.
        point_layout_params.width = dm.widthPixels - 372;
        point_layout.setLayoutParams(point_layout_params);
        point_layout.setVisibility(View.VISIBLE);


        // Callers that know the level set the badge after this call.
        levelImg.setBackground(MyFragment.this.getResources().getDrawable(R.drawable.yore_member_regular));

        //点击规则
        point_rule_text.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线

        // Each call replaces the previous listener on the rules text, so repeated calls do not
        // stack handlers.
        point_rule_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                LogUtil.log("会员规则 点击");

                openPointsRules();
            }
        });


    }


    /**
     * Hides the points card and point layout. The header height that takes effect is its current
     * measured height, so any growth applied by showPointContent stays in place.
     */
    public void hidePointContent() {

        ViewGroup.LayoutParams top_relativeLayout_params = top_relativeLayout.getLayoutParams();


        int height = top_relativeLayout.getMeasuredHeight();


        int times = height / 210;


        System.out.println("yore 商户积分 hidePointContent height : " + height);

        System.out.println("yore 商户积分 hidePointContent times : " + times);


        top_relativeLayout_params.height = 210 * times;

        top_relativeLayout_params.height = height;


        top_relativeLayout.setLayoutParams(top_relativeLayout_params);


        score_cardView.setVisibility(View.GONE);

        point_layout.setVisibility(View.GONE);


    }


    /*进入 积分规则 界面*/
    public void openPointsRules() {

        String pointsRulesUrl = "https://www.wallet-service.example/app-h5/agreement/pointsRules.html?appType=ynjk";
        LogUtil.log("跳转到 积分规则 H5页面 网址：" + pointsRulesUrl);
        // The rules page opens in the in-app WebViewActivity.
        startActivity(WebViewActivity.createIntent(getActivity(), pointsRulesUrl, true, false));

    }

    @Override
    public void onResume() {

        // The header image is reset before the asynchronous reload, so the level image appears
        // only when loadPointInfo succeeds with a known level.
        super.onResume();

        // Each resume resets the header image to the default. The level background comes from
        // loadPointInfo, which is called again here so that it is reapplied.
        ivShop.setImageResource(R.drawable.icon_my_bg);
        loadPointInfo();
        shopName.setText(merchantActivity.session.getMerchant().getName());

        // Mode 0 equals Context.MODE_PRIVATE, the same file mode that initViews uses.
        loginAccount.setText("账号:" + SharedPrefsUtil.getString2((Context) getActivity(), "user_info_gd_pu",
                0, "merchant_account", null));

        // The dot shows when the customer-service conversation has any unread messages.
        Conversation conversationBaidu = ChatClient.getInstance().chatManager().getConversation("KEFU_IM_SERVICE_ID");
        if (conversationBaidu.unreadMessagesCount() > 0) {
            round_view.setVisibility(View.VISIBLE);
        } else {
            round_view.setVisibility(View.GONE);
        }

    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        // Runs on both show and hide. Unlike initViews, it checks only for missing salesman info
        // and not for a missing mobile.
        if (merchantActivity.session.getMerchant().getSalesManInfo() == null) {
            jlRelative.setVisibility(View.GONE);
        }
        Conversation conversationBaidu = ChatClient.getInstance().chatManager().getConversation("KEFU_IM_SERVICE_ID");
        if (conversationBaidu.unreadMessagesCount() > 0) {
            round_view.setVisibility(View.VISIBLE);
        } else {
            round_view.setVisibility(View.GONE);
        }

    }

    /**
     * The binding routes clicks on every listed id here, and the switch picks the action by view
     * id.
     */
    @OnClick({R.id.ivShare, R.id.rlly_shop_sign_info, R.id.rlly_modify_pwd, R.id.rlly_setting, R.id.rlly_common_question,
            R.id.rlly_suggestion, R.id.rlly_pravicy_policy, R.id.rlly_about_us, R.id.rlly_contact_service,
            R.id.rlly_contact_jl, R.id.rlly_shop_integration, R.id.rlly_privacy_policy})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ivShare:
                // The merchant ids from the session go to the share dialog.
                String ids = merchantActivity.session.getMerchant().getIds();
                ShareUtil.showShareDialog(getActivity(), null, false, ids);
                break;

            case R.id.rlly_shop_sign_info:
                //绑卡信息
                String binkUrl = "https://h5.bank-partner.example/WxO2O/merchant/deal_ynjk/list.html#" + bankName;
                startActivity(WebViewActivity.createIntent(getActivity(), binkUrl, true, false));
                LogUtil.log("urlhttp://www.wallet-service.example/WxO2O/merchant/deal/list.html#" + bankName);
                break;
            case R.id.rlly_modify_pwd:
                startActivity(new Intent(getActivity(), ModifyPwdActivity.class));
                break;
            case R.id.rlly_common_question:
                startActivity(new Intent(getActivity(), QuestionsActivity.class));
                break;
            case R.id.rlly_suggestion:
                startActivity(new Intent(getActivity(), SuggestionActivity.class));
                break;
            case R.id.rlly_pravicy_policy:
                //隐私协议
                startActivity(WebViewActivity.createIntent(getActivity(), "https://h5.bank-partner.example/WxO2O/merchant/deal_ynjk/ynjk_private.html", true, false));
                break;
            case R.id.rlly_about_us:
                startActivity(WebViewActivity.createIntent(getActivity(), "http://www.wallet-service.example/WxO2O/merchant/faq/about_us.html", true, false));
                break;
            case R.id.rlly_contact_service:
                // Used only when the chat client has not logged in before. A successful login
                // opens the same chat screen as the logged-in branch.
                Callback callback = new Callback() {
                    @Override
                    public void onSuccess() {
                        Intent intent = new IntentBuilder(getActivity())
                                .setServiceIMNumber("KEFU_IM_SERVICE_ID")
                                .setShowUserNick(true)
                                .setTitleName("联系客服")
                                .build();
                        startActivity(intent);
                    }

                    @Override
                    public void onError(int i, String s) {
                        //获取UI控制权
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Confirming opens the dialer with the number filled in.
                                // ACTION_DIAL does not place the call itself.
                                ConfirmDialog.showConfirm(getActivity(), "确定", "取消","在线客服联系失败，请拨打客服电话：4001234567", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        Intent intent = new Intent(Intent.ACTION_DIAL);
                                        Uri data = Uri.parse("tel:" + "4001234567");
                                        intent.setData(data);
                                        startActivity(intent);
                                    }
                                }).show();
                            }
                        });
                    }
                    @Override
                    public void onProgress(int i, String s) { }
                };
                // An earlier chat login is reused. Otherwise the stored "ids" preference is the
                // login name, and the callback opens the chat on success.
                if (ChatClient.getInstance().isLoggedInBefore()) {
                    LogUtil.log("loginid3");
                    Intent intent = new IntentBuilder(getActivity())
                            .setServiceIMNumber("KEFU_IM_SERVICE_ID")
                            .setShowUserNick(true)
                            .setTitleName("联系客服")
                            .build();
                    startActivity(intent);
                } else {
                    String mids = SharedPrefsUtil.getString2((Context) getActivity(), "user_info_gd_pu",
                            0, "ids", null);
                    LogUtil.log("loginid" + mids);
                    //执行自动登录
                    ChatClient.getInstance().login(mids, "CHAT_PASSWORD_PLACEHOLDER", callback);
                }

                break;

            case R.id.rlly_contact_jl:
                //联系市场经理

                startActivity(new Intent(getActivity(), AccountManagerActivity.class)
                        .putExtra("phone", merchantActivity.session.getMerchant().getSalesManInfo().getMobile()));
                break;
            case R.id.rlly_setting:
                startActivity(new Intent(getActivity(), NewSettingActivity.class));
                LogUtil.log("系统设置 点击");
                break;
            case R.id.rlly_privacy_policy://隐私政策
                startActivity(WebViewActivity.createIntent(getActivity(), "http://www.wallet-service.example/WxO2O/merchant/deal/deal_private.html", true, false));
                LogUtil.log("隐私政策 点击");
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request codes 1, 3 and 4 each copy one string extra into the session merchant, but only
        // when the result is RESULT_OK. Code 4 also resets the header image.
        if (requestCode == 1) {
            if (resultCode == Activity.RESULT_OK) {
                merchantActivity.session.getMerchant().setUndiscount(data.getStringExtra("undiscount"));
            }
        }

        if(requestCode==4){
            if(resultCode== Activity.RESULT_OK)
            {
                merchantActivity.session.getMerchant().setShopimage(data.getStringExtra("shopimage"));
                ivShop.setImageResource(R.drawable.icon_my_bg);
            }

        }

        if(requestCode==3){
            if(resultCode== Activity.RESULT_OK)
            {
                merchantActivity.session.getMerchant().setContents(data.getStringExtra("contents"));
            }

        }
        // super runs after the local handling, so it sees the session already updated.
        super.onActivityResult(requestCode, resultCode, data);
    }

}
