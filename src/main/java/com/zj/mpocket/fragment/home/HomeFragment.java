package com.zj.mpocket.fragment.home;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.zj.gdpu.mpocket.R;
import com.zj.mpocket.AppConfig;
import com.zj.mpocket.PocketApplication;
import com.zj.mpocket.MerchantApi;
import com.zj.mpocket.activity.LimitActivity;
import com.zj.mpocket.activity.MerchantManageActivity;
import com.zj.mpocket.activity.WebViewActivity;
import com.zj.mpocket.activity.income.OrderListActivity;
import com.zj.mpocket.activity.scanpay.ScanPayInputActivity;
import com.zj.mpocket.adapter.MenuAdapter2;
import com.zj.mpocket.base.BaseFragment;
import com.zj.mpocket.model.AdvertisementModel;
import com.zj.mpocket.model.Adverts;
import com.zj.mpocket.model.BankInfo;
import com.zj.mpocket.model.Menu;
import com.zj.mpocket.model.MenuVos;
import com.zj.mpocket.model.MerchantMenuModel;
import com.zj.mpocket.model.MerchantModel;
import com.zj.mpocket.model.TzModel;
import com.zj.mpocket.model.WxMiniProgramVo;
import com.zj.mpocket.utils.CommonUtil;
import com.zj.mpocket.utils.ImageLoadUtil;
import com.zj.mpocket.utils.LogUtil;
import com.zj.mpocket.utils.AesUtil;
import com.zj.mpocket.utils.SharedPrefsUtil;
import com.zj.mpocket.utils.ShareUtil;
import com.zj.mpocket.utils.StringUtil;
import com.zj.mpocket.utils.UpdateChecker;
import com.zj.mpocket.view.CommonDialog;
import com.zj.mpocket.view.CustomGridView;
import com.zj.mpocket.view.MarqueeTextView;
import com.zj.mpocket.view.ViewPagerForScrollView;
import com.zj.mpocket.view.adpageview.RecycleTimePageView;
import com.zj.mpocket.view.adpageview.ImagePagerAdapter;
import com.zj.mpocket.view.indicator.PageIndicatorView;
import com.zj.mpocket.view.indicator.animation.AnimationType;
import com.zj.mpocket.view.swiperefreshlayout.SwipyRefreshLayout;
import com.zj.mpocket.view.swiperefreshlayout.SwipyRefreshLayoutDirection;
import com.zj.mpocket.view.swiperefreshlayout.VerticalSwipeRefreshLayout;

import cz.msebera.android.httpclient.Header;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class HomeFragment extends BaseFragment implements
        ImagePagerAdapter.PageClickListener, SwipyRefreshLayout.OnRefreshListener {
    @BindView(R.id.common_gridView)
    CustomGridView commonGridView;
    String isBind, shopImage;
    MenuAdapter2 commonGridAdapter;
    List<MenuVos> homeMenus;
    UpdateChecker progressHelper;
    MerchantManageActivity activity;
    @BindView(com.zj.mpocket.R.id.lin_headlin)
    LinearLayout headLin;
    @BindView(com.zj.mpocket.R.id.indicator)
    PageIndicatorView indicator;
    @BindView(com.zj.mpocket.R.id.iv_home_activity_office)
    ImageView ivActivityOfiice;
    @BindView(com.zj.mpocket.R.id.iv_home_activity_sale)
    ImageView ivActivitySale;
    @BindView(com.zj.mpocket.R.id.ivLoan)
    ImageView ivLoan;
    int screenWidth;
    @BindView(com.zj.mpocket.R.id.lly_summary)
    RelativeLayout llySummary;
    int pageViewHeight;
    @BindView(com.zj.mpocket.R.id.tv_market)
    TextView market;
    @BindView(com.zj.mpocket.R.id.tv_market_instruction)
    TextView marketInstruction;
    BankInfo bankInfo;
    List<MenuVos> allMenuVos;
    @BindView(com.zj.mpocket.R.id.tv_office)
    TextView office;
    @BindView(com.zj.mpocket.R.id.tv_office_instruction)
    TextView officeInstuction;
    List<Menu> menuList;
    MerchantModel merchantModel;
    WxMiniProgramVo headLineMiniProgram;
    @BindView(com.zj.mpocket.R.id.rlLoading)
    RelativeLayout rlLoading;
    @BindView(R.id.rtPageView)
    RecycleTimePageView rtPageView;
    List homePageViews;
    @BindView(com.zj.mpocket.R.id.summaryViewPager)
    ViewPagerForScrollView summaryViewPager;
    @BindView(com.zj.mpocket.R.id.swiperefreshlayout)
    VerticalSwipeRefreshLayout swiperefreshlayout;
    @BindView(com.zj.mpocket.R.id.today_badge)
    TextView tbadge;
    @BindView(R.id.tvMarqueeOne)
    MarqueeTextView tvMarqueeOne;
    private String permissionString;
    List<AdvertisementModel> homeAdverts = new ArrayList<>();
    String todaySettleAmt, yesterdaySettleAmt;
    int refreshState = 0;
    private final String TAG = "HomeFragment";
    private static String headLineUrlJumpType = "", headLineUrl = "";
    private static int permissionRequestCode;

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    protected int getLayoutId() {
        return com.zj.mpocket.R.layout.fragment_home;
    }

    @Override
    protected void initView(View view) {
        if (CommonUtil.isRooted()) {
            CommonUtil.showToastMessageLong(getActivity(), "您的设备已经Root,继续使用将承担被攻击风险");
        }
        DisplayMetrics metrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
        screenWidth = metrics.widthPixels;
        pageViewHeight = screenWidth * 246 / 750;
        rtPageView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, pageViewHeight));
        swiperefreshlayout.setColorSchemeResources(android.R.color.holo_orange_light);
        swiperefreshlayout.setDirection(SwipyRefreshLayoutDirection.TOP);
        swiperefreshlayout.setOnRefreshListener(this);
        activity = (MerchantManageActivity) getActivity();
        commonGridAdapter = new MenuAdapter2(getActivity(), new ArrayList<MenuVos>(), activity.session, new ArrayList<MenuVos>());
        commonGridView.setAdapter(commonGridAdapter);
        summaryViewPager.setClipToPadding(false);
        summaryViewPager.setPageMargin(CommonUtil.dip2px(getContext(), 12));
        indicator.setRadius(3);
        indicator.setPadding(5);
        indicator.setAnimationType(AnimationType.THIN_WORM);
        indicator.setInteractiveAnimation(true);
        indicator.setSelectedColor(getResources().getColor(com.zj.mpocket.R.color.orange_FF9934));
        indicator.setUnselectedColor(Color.GRAY);
        registerPushReceiver();
        if (getArguments().getBoolean("isLogin", true)) {
            String loginService = SharedPrefsUtil.getString2(getActivity(), "user_info_gd_pu", Context.MODE_PRIVATE, "login_service", null);
            if (StringUtil.isBlank(loginService)) {
                activity.session.goLogin(getActivity());
            } else {
                autoLogin();
            }
        } else {
            loadMerchantInfo();
            if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                String[] permissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
                requestPermissions(permissions, permissionRequestCode);
            } else {
                showLoadingDialog();
            }
        }
        if (!Boolean.valueOf(SharedPrefsUtil.getBoolean2(PocketApplication.getAppContext(), "user_info_gd_pu", Context.MODE_PRIVATE, "private_agree", false))) {
            CommonDialog.createPrivacyDialog(getActivity(), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CommonDialog.createPrivateTwoDialog(getActivity(), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            getActivity().finish();
                        }
                    }).show();
                }
            }).show();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 0) {
            if (requestCode == permissionRequestCode) {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    showLoadingDialog();
                } else {
                    showToast("可能影响推送或者语音的使用,请在手机权限设置种开启");
                }
            }
        }
    }

    private void handleMenus(List<Menu> menus) {
        homeMenus = new ArrayList<>();
        allMenuVos = new ArrayList<>();
        for (Menu menu : menus) {
            if (menu.getName().equals(getString(com.zj.mpocket.R.string.home_menu))) {
                homeMenus = menu.getAppMenuVos();
            }
            allMenuVos.addAll(menu.getAppMenuVos());
        }
        MenuVos menuVos = new MenuVos();
        if (menus.size() > 0) {
            menuVos.setName("更多");
            menuVos.setType("2");
            menuVos.setUrl("M99");
            homeMenus.add(menuVos);
        }
        ivActivitySale.setSelected(true);
        ivActivityOfiice.setSelected(true);
        if (ivActivitySale.isSelected()) {
            market.setTextColor(getActivity().getResources().getColor(com.zj.mpocket.R.color.gray6));
            marketInstruction.setTextColor(getActivity().getResources().getColor(com.zj.mpocket.R.color.gray6));
        } else {
            market.setTextColor(getActivity().getResources().getColor(com.zj.mpocket.R.color.month_income_trade_num_col));
            marketInstruction.setTextColor(getActivity().getResources().getColor(com.zj.mpocket.R.color.month_income_trade_num_col));
        }
        if (ivActivityOfiice.isSelected()) {
            office.setTextColor(getActivity().getResources().getColor(com.zj.mpocket.R.color.gray6));
            officeInstuction.setTextColor(getActivity().getResources().getColor(com.zj.mpocket.R.color.gray6));
        } else {
            office.setTextColor(getActivity().getResources().getColor(com.zj.mpocket.R.color.month_income_trade_num_col));
            officeInstuction.setTextColor(getActivity().getResources().getColor(com.zj.mpocket.R.color.month_income_trade_num_col));
        }
        commonGridAdapter.updateData(homeMenus, activity.session, menus);
    }

    private void loadMenus() {
        MerchantApi.getMenu(getActivity(), new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                try {
                    onLoadFinished();
                    if (responseBody != null) {
                        String result = new String(responseBody);
                        try {
                            result = AesUtil.decryptAes(result, "YOUR_AES_KEY");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        LogUtil.error("menu~~~" + result);
                        JSONObject object = new JSONObject(result);
                        String resultCode = object.getString("code");
                        String msg = object.getString("message");
                        if ("00".equals(resultCode)) {
                            menuList = JSON.parseArray(object.getString("data"), Menu.class);
                            handleMenus(menuList);
                        } else {
                            CommonUtil.showToastMessage(getActivity(), msg);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    CommonUtil.showToastMessage(getActivity(), "获取菜单失败");
                }
                rlLoading.setVisibility(View.GONE);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                onLoadFinished();
                if (responseBody != null) {
                    LogUtil.log("result----" + new String(responseBody));
                }
            }
        });
    }

    private void showLoadingDialog() {
        progressHelper = new UpdateChecker(getActivity(),
                false);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                progressHelper.checkUpdate();
            }
        }, 2000);

    }

    private void registerPushReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("action.umeng.push.transcation");
        intentFilter.addAction("action.umeng.push.branch");
        intentFilter.addAction("action.umeng.push.app");
        intentFilter.addAction("action.umeng.push.load");
        intentFilter.addAction("action.notification_read");
        intentFilter.addAction("action.yesterday_amt_read");
        intentFilter.addAction("action.umeng.push.rong");
        intentFilter.addAction("action.login.out");
        intentFilter.addAction("action.umeng.push.official");
        intentFilter.addAction("action.umeng.push.change");
        intentFilter.addAction("action.umeng.cal.result");
        intentFilter.addAction("action.umeng.suggestion");
        intentFilter.addAction("ref_manager_info");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            getActivity().registerReceiver(pushReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            getActivity().registerReceiver(pushReceiver, intentFilter);
        }
    }

    private void requestIntegralMall(String url) {
        MerchantApi.accessLogin(getActivity(), activity.session.getMerchant().getTellphone(), new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                loadRefund();
                if (responseBody != null) {
                    try {
                        String result = new String(responseBody);
                        JSONObject object = new JSONObject(result);
                        LogUtil.error("data~" + result);
                        if ("00".equals(object.getString("resultCode"))) {
                            String data = object.getString("data");
                            if (!TextUtils.isEmpty(data)) {
                                TzModel model = JSON.parseObject(data, TzModel.class);
                            } else {
                                if (object.has("msg"))
                                    showToast(object.getString("msg"));
                            }
                        } else {
                            if (object.has("msg"))
                                showToast(object.getString("msg"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                loadRefund();
            }
        });
    }

    private BroadcastReceiver pushReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("action.umeng.push.transcation".equals(intent.getAction())) {
                tbadge.setVisibility(View.VISIBLE);
            } else if ("action.umeng.push.app".equals(intent.getAction())) {
                activity.updateUnreadBadge(activity.session.getUnreadCount() + 1);
            } else if ("action.umeng.push.load".equals(intent.getAction())
                    || "action.umeng.push.rong".equals(intent.getAction())
                    || "action.umeng.push.branch".equals(intent.getAction())) {
                loadUnreadMessageCount();
            } else if ("action.notification_read".equals(intent.getAction())) {
                loadUnreadMessageCount();
            } else if ("action.yesterday_amt_read".equals(intent.getAction())) {
                tbadge.setVisibility(View.GONE);
            } else if ("action.login.out".equals(intent.getAction())) {
                getActivity().finish();
            } else if ("action.umeng.push.official".equals(intent.getAction())) {
                activity.updateUnreadBadge(activity.session.getUnreadCount() + 1);
            } else if ("action.umeng.push.change".equals(intent.getAction())) {
                activity.updateUnreadBadge(activity.session.getUnreadCount() + 1);
            } else if ("action.umeng.cal.result".equals(intent.getAction())) {
                activity.updateUnreadBadge(activity.session.getUnreadCount() + 1);
            } else if ("action.umeng.suggestion".equals(intent.getAction())) {
                activity.updateUnreadBadge(activity.session.getUnreadCount() + 1);
            } else if ("ref_manager_info".equals(intent.getAction())) {
                loadMerchantInfo();
            }
        }
    };

    @Override
    public void onDestroy() {
        if (progressHelper != null) {
            progressHelper.unbindDownload(getActivity());
        }
        super.onDestroy();
        getActivity().unregisterReceiver(pushReceiver);
        PocketApplication.getRefWatcher(getActivity()).watch(getActivity());
    }

    @OnClick({com.zj.mpocket.R.id.lin_fragment_scan, com.zj.mpocket.R.id.lin_fragment_today_income, com.zj.mpocket.R.id.lin_fragment_small_money, com.zj.mpocket.R.id.ivLoan, com.zj.mpocket.R.id.today_badge, com.zj.mpocket.R.id.swit_day, R.id.tvMarqueeOne})
    public void onClick(View v) {
        switch (v.getId()) {
            case com.zj.mpocket.R.id.ivLoan:
                if (bankInfo != null && bankInfo.getBankLogoJumpUrl() != null && !StringUtil.isBlank(bankInfo.getBankLogoJumpUrl())) {
                    startActivity(WebViewActivity.createIntent(getActivity(), bankInfo.getBankLogoJumpUrl(), true, false));
                }
                break;
            case com.zj.mpocket.R.id.lin_fragment_today_income:
                if (activity.session.hasPermission(getActivity(), "M01")) {
                    Calendar calendar = Calendar.getInstance();
                    String toyDay = new SimpleDateFormat("yyyyMMdd").format(calendar.getTime());
                    Intent intent = new Intent(getActivity(), OrderListActivity.class);
                    intent.putExtra("date", toyDay);
                    intent.putExtra("today", "today");
                    startActivity(intent);
                }
                break;
            case com.zj.mpocket.R.id.lin_fragment_small_money:
                if (activity.session.hasPermission(getActivity(), "M39")) {
                    Intent intent = new Intent(getActivity(), LimitActivity.class);
                    startActivity(intent);
                }
                break;
            case com.zj.mpocket.R.id.lin_fragment_scan:
                startActivity(new Intent(getActivity(), ScanPayInputActivity.class));
                break;
            case R.id.tvMarqueeOne:
                if (!StringUtil.isBlank(headLineUrl)) {
                    String phone = SharedPrefsUtil.getString2(getActivity(), "user_info_gd_pu", Context.MODE_PRIVATE, "loan_anyang_phone", null);
                    String merchantId = SharedPrefsUtil.getString2(getActivity(), "user_info_gd_pu", Context.MODE_PRIVATE, "merchant_id", null);
                    String loginService = SharedPrefsUtil.getString2(getActivity(), "user_info_gd_pu", Context.MODE_PRIVATE, "ids", null);
                    startActivity(WebViewActivity.createIntent(getActivity(), headLineUrl + "?loginId=" + loginService + "&merchantId=" + merchantId + "&tellphone=" + phone, true, false));
                }
                break;
            default:
                break;
        }
    }

    private void autoLogin() {
        String account = SharedPrefsUtil.getString2(getActivity(), "user_info_gd_pu", Context.MODE_PRIVATE, "merchant_account", null);
        final String pwd = SharedPrefsUtil.getString2(getActivity(), "user_info_gd_pu", Context.MODE_PRIVATE, "merchant_pwd", null);
        showLoading();
        MerchantApi.getPayment(getActivity(), account, null, new AsyncHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                if (responseBody != null) {
                    try {
                        String result = new String(responseBody);
                        try {
                            result = AesUtil.decryptAes(result, "YOUR_AES_KEY");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        LogUtil.log("getPaymentHome----");
                        JSONObject object = new JSONObject(result);
                        if ("00".equals(object.getString("resultCode"))) {
                            String paymentName = object.getString("payment");
                            getActivity();
                            SharedPrefsUtil.putString2(PocketApplication.getAppContext(), "user_info_gd_pu", Context.MODE_PRIVATE, "payment", paymentName);
                            String uploadInterfaceUrl = object.getString("uploadInterfaceUrl");
                            String cos_isOpen = object.getString("upload_switch");
                            SharedPrefsUtil.putString2(getActivity(), "user_info_gd_pu", Context.MODE_PRIVATE, "cos_isopen", cos_isOpen);
                            String bucketName = object.getString("bucket_name_pri");
                            String secretKey = object.getString("secretKey");
                            String region = object.getString("region");
                            String secretId = object.getString("secretId");
                            String appId = object.getString("appId");
                            String bucketPubName = object.getString("bucket_name_pub");
                            String accessPathPub = object.getString("access_path_pub");
                            String loanPicDownloadPath = object.getString("loan_pic_path");
                            String access_Path_Pri = object.getString("access_path_pri");
                            if (object.has("unionpayQrc")) {
                                String unionpayPicDownloadPath = object.getString("unionpayQrc");
                                SharedPrefsUtil.putString2(getActivity(), "user_info_gd_pu", Context.MODE_PRIVATE, "unionpay", unionpayPicDownloadPath);
                            }
                            if (object.has("dishes_pic_path")) {
                                String dishesPicDownloadPath = object.getString("dishes_pic_path");
                                SharedPrefsUtil.putString2(getActivity(), "user_info_gd_pu", Context.MODE_PRIVATE, "cos_dishes_path", dishesPicDownloadPath);
                            }
                            SharedPrefsUtil.putString2(getActivity(), "user_info_gd_pu", Context.MODE_PRIVATE, "cos_path_pri", access_Path_Pri);
                            if (access_Path_Pri.startsWith("http://") || access_Path_Pri.startsWith("https://")) {
                                AppConfig.accessPathPri = access_Path_Pri;
                            } else {
                                AppConfig.accessPathPri = "http://" + access_Path_Pri;
                            }
                            LogUtil.error("loan_pic_path" + loanPicDownloadPath);
                            SharedPrefsUtil.putString2(getActivity(), "user_info_gd_pu", Context.MODE_PRIVATE, "loan_anyang_pic_path", loanPicDownloadPath);
                            SharedPrefsUtil.putString2(getActivity(), "user_info_gd_pu", Context.MODE_PRIVATE, "cos_PATH_PUB", accessPathPub);
                            if (accessPathPub.startsWith("http://") || accessPathPub.startsWith("https://")) {
                                AppConfig.accessPathPub = accessPathPub;
                            } else {
                                AppConfig.accessPathPub = "http://" + accessPathPub;
                            }
                            SharedPrefsUtil.putString2(getActivity(), "user_info_gd_pu", Context.MODE_PRIVATE, "cos_public_name", bucketPubName);
                            SharedPrefsUtil.putString2(getActivity(), "user_info_gd_pu", Context.MODE_PRIVATE, "appId", appId);
                            SharedPrefsUtil.putString2(getActivity(), "user_info_gd_pu", Context.MODE_PRIVATE, "cos_bucket_name", bucketName);
                            SharedPrefsUtil.putString2(getActivity(), "user_info_gd_pu", Context.MODE_PRIVATE, "secretId", secretId);
                            SharedPrefsUtil.putString2(getActivity(), "user_info_gd_pu", Context.MODE_PRIVATE, "secretKey", secretKey);
                            SharedPrefsUtil.putString2(getActivity(), "user_info_gd_pu", Context.MODE_PRIVATE, "region", region);
                            SharedPrefsUtil.putString2(getActivity(), "user_info_gd_pu", Context.MODE_PRIVATE, "upload_image_address", uploadInterfaceUrl);
                            if (!StringUtil.isBlank(paymentName)) {
                                MerchantApi.login(getActivity(), account, pwd, paymentName, new AsyncHttpResponseHandler() {
                                    @Override
                                    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                                        try {
                                            loadRefund();
                                            if (responseBody != null) {
                                                String result = new String(responseBody);
                                                try {
                                                    result = AesUtil.decryptAes(result, "YOUR_AES_KEY");
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }
                                                LogUtil.log("reLogin----");
                                                JSONObject object = new JSONObject(result);
                                                if ("00".equals(object.getString("resultCode"))) {
                                                    if (object.has("picture_download_domain")) {
                                                        String pictureDomain = object.getString("picture_download_domain");
                                                        AppConfig.pictureDownloadDomain = pictureDomain;
                                                    }
                                                    String accessToken = object.getString("accessToken");
                                                    JSONObject loginInfo = new JSONObject(object.getString("loginInfo"));
                                                    String ids = loginInfo.getString("ids");
                                                    String merchantId = loginInfo.getString("merchant_id");
                                                    String loginAccount = loginInfo.getString("login_account");
                                                    int role = loginInfo.getInt("role");
                                                    if (getActivity() == null) {
                                                        return;
                                                    }
                                                    SharedPrefsUtil.putString2(getActivity(), "user_info_gd_pu", Context.MODE_PRIVATE, "token", accessToken);
                                                    SharedPrefsUtil.putString2(getActivity(), "user_info_gd_pu", Context.MODE_PRIVATE, "ids", ids);
                                                    SharedPrefsUtil.putString2(getActivity(), "user_info_gd_pu", Context.MODE_PRIVATE, "merchant_id", merchantId);
                                                    SharedPrefsUtil.putString2(getActivity(), "user_info_gd_pu", Context.MODE_PRIVATE, "merchant_account", loginAccount);
                                                    SharedPrefsUtil.putString2(getActivity(), "user_info_gd_pu", Context.MODE_PRIVATE, "merchant_pwd", pwd);
                                                    SharedPrefsUtil.putInt2(getActivity(), "user_info_gd_pu", Context.MODE_PRIVATE, "role", role);
                                                    loadMerchantInfo();
                                                    showLoadingDialog();
                                                    LogUtil.log("自动登录 极光推送设置别名:" + ids);
                                                    JPushInterface.setAlias(getActivity().getApplicationContext(), 0, ids);
                                                    SharedPrefsUtil.putBoolean2(getActivity(), "user_info_gd_pu", Context.MODE_PRIVATE, "xg_register_result", true);
                                                } else {
                                                    activity.session.goLogin(getActivity());
                                                }
                                            }
                                        } catch (JSONException e) {
                                            activity.session.goLogin(getActivity());
                                            e.printStackTrace();
                                        }
                                    }

                                    @Override
                                    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable
                                            error) {
                                        loadRefund();
                                        activity.session.goLogin(getActivity());
                                    }
                                });
                            } else {
                                loadRefund();
                                CommonUtil.showToastMessage(getActivity(), "获取支付服务商失败");
                                activity.session.goLogin(getActivity());
                            }
                        } else {
                            loadRefund();
                            CommonUtil.showToastMessage(getActivity(), "获取支付服务商失败");
                            activity.session.goLogin(getActivity());
                        }
                    } catch (JSONException e) {
                        loadRefund();
                        e.printStackTrace();
                        activity.session.goLogin(getActivity());
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                loadRefund();
                CommonUtil.showToastMessage(getActivity(), "请求接口失败，获取支付服务商失败");
                activity.session.goLogin(getActivity());
            }
        });
    }

    private void loadUnreadMessageCount() {

        MerchantApi.notReadMsg(getActivity(), new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                try {
                    onLoadFinished();
                    if (responseBody != null) {
                        String result = new String(responseBody);
                        try {
                            result = AesUtil.decryptAes(result, "YOUR_AES_KEY");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        LogUtil.error("result11111" + result);
                        JSONObject object = new JSONObject(result);
                        String resultCode = object.getString("resultCode");
                        String msg = object.getString("msg");
                        if ("00".equals(resultCode)) {
                            int notReadMsg = object.getInt("not_read_msg_num");
                            activity.updateUnreadBadge(notReadMsg);
                        } else {
                            CommonUtil.showToastMessage(getActivity(), msg);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                rlLoading.setVisibility(View.GONE);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                onLoadFinished();
                if (responseBody != null) {
                    LogUtil.log("result----" + new String(responseBody));
                }
            }
        });
    }

    private void loadMerchantInfo() {
        LogUtil.error("00000000没有");
        MerchantApi.getMerchantManagerInfo(getActivity(), new AsyncHttpResponseHandler() {

            @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                try {
                    onLoadFinished();
                    if (responseBody != null) {
                        String result = new String(responseBody);
                        try {
                            result = AesUtil.decryptAes(result, "YOUR_AES_KEY");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        LogUtil.log("result----" + result);
                        JSONObject object = new JSONObject(result);
                        String resultCode = object.getString("resultCode");
                        String msg = object.getString("msg");
                        if ("00".equals(resultCode)) {
                            LogUtil.log("result----1");
                            DecimalFormat decimalFormat = new DecimalFormat("0.00");
                            todaySettleAmt = object.getString("today_settle_amt");
                            yesterdaySettleAmt = object.getString("yesterday_settle_amt");
                            if (object.has("isBind")) {
                                isBind = object.getString("isBind");
                            }
                            if (getActivity() == null) {
                                return;
                            }
                            if (!StringUtil.isBlank(object.getString("loan_amt"))) {
                                try {
                                    float loanAmt = Float.parseFloat(object.getString("loan_amt"));
                                    SharedPrefsUtil.putFloat2(getActivity(), "user_info_gd_pu", Context.MODE_PRIVATE, "loan_amt", loanAmt);
                                } catch (NumberFormatException e) {
                                    e.printStackTrace();
                                }
                            }
                            String merInfo = object.getString("merInfo");
                            merchantModel = JSON.parseObject(merInfo, MerchantModel.class);
                            SharedPrefsUtil.putString2(getActivity(), "user_info_gd_pu", Context.MODE_PRIVATE, "user_store_name", merchantModel.getName());
                            SharedPrefsUtil.putString2(getActivity(), "user_info_gd_pu", Context.MODE_PRIVATE, "user_bank_name", merchantModel.getBank_type());
                            String sName = merchantModel.getName();
                            String sIDCard = null;
                            if (object.has("idCard")) {
                                sIDCard = object.getString("idCard");
                            }
                            String sRealName = merchantModel.getContacts();
                            String sPhone = merchantModel.getTellphone();
                            String sProvince = merchantModel.getProvince();
                            String sCity = merchantModel.getCity();
                            if (!StringUtil.isBlank(sProvince) && !StringUtil.isBlank(sCity)) {
                                sProvince = sProvince + sCity;
                                SharedPrefsUtil.putString2(getActivity(), "user_info_gd_pu", Context.MODE_PRIVATE, "loan_anyang_city", sProvince);
                            }
                            String sAddress = merchantModel.getAddr();
                            SharedPrefsUtil.putString2(getActivity(), "user_info_gd_pu", Context.MODE_PRIVATE, "loan_anyang_address", sAddress);
                            SharedPrefsUtil.putString2(getActivity(), "user_info_gd_pu", Context.MODE_PRIVATE, "loan_anyang_phone", sPhone);
                            SharedPrefsUtil.putString2(getActivity(), "user_info_gd_pu", Context.MODE_PRIVATE, "loan_anyang_name", sName);
                            SharedPrefsUtil.putString2(getActivity(), "user_info_gd_pu", Context.MODE_PRIVATE, "loan_anyang_idcard", sIDCard);
                            SharedPrefsUtil.putString2(getActivity(), "user_info_gd_pu", Context.MODE_PRIVATE, "loan_anyang_really_name", sRealName);
                            SharedPrefsUtil.putString2(getActivity(), "user_info_gd_pu", Context.MODE_PRIVATE, "merchant_info", merInfo);
                            SharedPrefsUtil.putString2(getActivity(), "user_info_gd_pu", Context.MODE_PRIVATE, "merchant_industry", merchantModel.getMerchant_industry());
                            SharedPrefsUtil.putString2(getActivity(), "user_info_gd_pu", Context.MODE_PRIVATE, "nike_name", merchantModel.getNike_name());
                            activity.session.setMerchant(merchantModel);
                            shopImage = merchantModel.getShopimage();
                            activity.refreshFragment(0);
                            List<MerchantMenuModel> menuModels = JSON.parseArray(object.getString("menuList"), MerchantMenuModel.class);
                            String permission = "";
                            for (MerchantMenuModel m : menuModels) {
                                permission += m.getMenu_num() + ";";
                                if (m.getMenu_num() != null && m.getMenu_num().equals("M41")) {
                                    String menuId = m.getId();
                                    SharedPrefsUtil.putString2(getActivity(), "user_info_gd_pu", Context.MODE_PRIVATE, "menu_id", menuId);
                                }
                            }
                            // Menu codes every merchant gets in addition to the server list
                            permission += "M00" + ";";
                            permission += "M-1" + ";";
                            permissionString = permission;
                            activity.session.setPermission(permissionString);
                            SharedPrefsUtil.putString2(getActivity(), "user_info_gd_pu", Context.MODE_PRIVATE, "permission", permission);
                            String bankInfoModel = object.getString("bankInfo");
                            bankInfo = JSON.parseObject(bankInfoModel, BankInfo.class);
                            if (bankInfo != null) {
                                SharedPrefsUtil.putString2(getActivity(), "user_info_gd_pu", Context.MODE_PRIVATE, "bank_id", bankInfo.getIds());
                                LogUtil.error("is" + bankInfo.getIds());
                                SharedPrefsUtil.putString2(getActivity(), "user_info_gd_pu", Context.MODE_PRIVATE, "bank_flag", bankInfo.getBank_flag());
                                SharedPrefsUtil.putString2(getActivity(), "user_info_gd_pu", Context.MODE_PRIVATE, "bank_name", bankInfo.getName());
                            }
                            SharedPrefsUtil.putString2(getActivity(), "user_info_gd_pu", Context.MODE_PRIVATE, "cal_way", merchantModel.getWx_settle_date());
                            String paymentName = object.getString("paymentName");
                            SharedPrefsUtil.putString2(getActivity(), "user_info_gd_pu", Context.MODE_PRIVATE, "payment_name", paymentName);
                            loadMenus();
                            showBankLogo();
                            loadUnreadMessageCount();
                            LogUtil.log("result----" + AppConfig.pictureDownloadDomain + (bankInfo != null ? bankInfo.getLogo() : null));
                        } else if ("88".equals(resultCode)) {
                            activity.session.goLogin(getActivity());
                        } else {
                            CommonUtil.showToastMessage(getActivity(), msg);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                rlLoading.setVisibility(View.GONE);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                onLoadFinished();
                if (responseBody != null) {
                    LogUtil.log("result----" + new String(responseBody));
                }
            }
        });
    }

    private void showBankLogo() {
        loadAdvertisements();
        if (bankInfo != null) {
            if (!StringUtil.isBlank(bankInfo.getLogo())) {
                ivLoan.getLayoutParams().height = CommonUtil.getScreenPortraitWidth(getContext()) * 17 / 100;
                ivLoan.setVisibility(View.VISIBLE);
                ImageLoadUtil.loadImage(ivLoan, AppConfig.pictureDownloadDomain + bankInfo.getLogo(), com.zj.mpocket.R.drawable.bank_logo_seat);
            } else {
                ivLoan.getLayoutParams().height = CommonUtil.getScreenPortraitWidth(getContext()) * 17 / 100;
                ivLoan.setVisibility(View.VISIBLE);
                ivLoan.setImageResource(com.zj.mpocket.R.drawable.bank_logo_seat);
            }
        } else {
            ivLoan.getLayoutParams().height = CommonUtil.getScreenPortraitWidth(getContext()) * 17 / 100;
            ivLoan.setVisibility(View.VISIBLE);
            ivLoan.setImageResource(com.zj.mpocket.R.drawable.bank_logo_seat);
        }
    }

    private void loadAdvertisements() {
        MerchantApi.getAdverts(getActivity(), "app_start_page,app_home_page,app_head_line", new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                if (responseBody != null) {
                    try {
                        String result = new String(responseBody);
                        try {
                            result = AesUtil.decryptAes(result, "YOUR_AES_KEY");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        LogUtil.log("getAdviertisementInfo----" + result);
                        JSONObject object = new JSONObject(result);
                        if ("00".equals(object.getString("code"))) {
                            Adverts adverts = JSON.parseObject(object.getString("data"), Adverts.class);
                            if (adverts.getApp_start_page() != null && adverts.getApp_start_page().size() > 0) {
                                String picPath = adverts.getApp_start_page().get(0).getImageUrl();
                                SharedPrefsUtil.putString2(getActivity(), "user_info_gd_pu", Context.MODE_PRIVATE, "app_start21_url", adverts.getApp_start_page().get(0).getUrl());
                                SharedPrefsUtil.putString2(getActivity(), "user_info_gd_pu", Context.MODE_PRIVATE, "app_start_junp_type", adverts.getApp_start_page().get(0).getUrlJumpType());
                                if ("third_mini_program_wx".equals(adverts.getApp_start_page().get(0).getUrlJumpType())) {
                                    WxMiniProgramVo wxMiniProgramVo = adverts.getApp_start_page().get(0).getWxMiniProgramVo();
                                    String appId = wxMiniProgramVo.getAppId();
                                    String originId = wxMiniProgramVo.getOriginId();
                                    SharedPrefsUtil.putString2(getActivity(), "user_info_gd_pu", Context.MODE_PRIVATE, "app_start_junp_appid", appId);
                                    SharedPrefsUtil.putString2(getActivity(), "user_info_gd_pu", Context.MODE_PRIVATE, "app_start_junp_originid", originId);
                                }
                                if (StringUtil.isBlank(picPath)) {
                                    SharedPrefsUtil.putString2(getActivity(), "user_info_gd_pu", Context.MODE_PRIVATE, "app_start21", "");
                                    SharedPrefsUtil.putString2(getActivity(), "user_info_gd_pu", Context.MODE_PRIVATE, "app_start21_url", "");
                                    SharedPrefsUtil.putString2(getActivity(), "user_info_gd_pu", Context.MODE_PRIVATE, "app_start_junp_type", "");
                                    SharedPrefsUtil.putString2(getActivity(), "user_info_gd_pu", Context.MODE_PRIVATE, "app_start_junp_appid", "");
                                    SharedPrefsUtil.putString2(getActivity(), "user_info_gd_pu", Context.MODE_PRIVATE, "app_start_junp_originid", "");
                                } else {
                                    ImageLoadUtil.loadImage(picPath, new ImageLoadingListener() {
                                        @Override
                                        public void onLoadingFailed(String s, View view, FailReason failReason) {
                                            LogUtil.error(">>>>>>>>>>>>Load StartPhoto Fail>>" + s);
                                        }

                                        @Override
                                        public void onLoadingStarted(String s, View view) {

                                        }

                                        @Override
                                        public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                                            if (!StringUtil.isBlank(s)) {
                                                SharedPrefsUtil.putString2(getActivity(), "user_info_gd_pu", Context.MODE_PRIVATE, "app_start21", s);
                                            }
                                        }

                                        @Override
                                        public void onLoadingCancelled(String s, View view) {

                                        }
                                    });
                                }
                            } else {
                                SharedPrefsUtil.putString2(getActivity(), "user_info_gd_pu", Context.MODE_PRIVATE, "app_start21", "");
                                SharedPrefsUtil.putString2(getActivity(), "user_info_gd_pu", Context.MODE_PRIVATE, "app_start21_url", "");
                                SharedPrefsUtil.putString2(getActivity(), "user_info_gd_pu", Context.MODE_PRIVATE, "app_start_junp_type", "");
                                SharedPrefsUtil.putString2(getActivity(), "user_info_gd_pu", Context.MODE_PRIVATE, "app_start_junp_appid", "");
                                SharedPrefsUtil.putString2(getActivity(), "user_info_gd_pu", Context.MODE_PRIVATE, "app_start_junp_originid", "");
                            }
                            homePageViews = new ArrayList<>();
                            homeAdverts = new ArrayList<>();
                            if (adverts.getApp_home_page() != null) {
                                if (adverts.getApp_home_page().size() > 0) {
                                    for (AdvertisementModel am : adverts.getApp_home_page()) {
                                        ImageView iv = new ImageView(getContext());
                                        iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
                                        ImageLoadUtil.loadImage(iv, am.getImageUrl(), com.zj.mpocket.R.drawable.icon_defall);
                                        homePageViews.add(iv);
                                        homeAdverts.add(am);
                                    }
                                }
                            }
                            if (homePageViews != null && homePageViews.size() > 0) {
                                rtPageView.setVisibility(View.VISIBLE);
                                rtPageView.setData(homePageViews).setInterval(3).setOnPageClickListener(HomeFragment.this).start();
                            } else {
                                rtPageView.setVisibility(View.GONE);
                            }
                            if (adverts.getApp_head_line() != null && adverts.getApp_head_line().size() > 0) {
                                headLin.setVisibility(View.VISIBLE);
                                tvMarqueeOne.setText(adverts.getApp_head_line().get(0).getTitle());
                                headLineUrl = adverts.getApp_head_line().get(0).getUrl();
                                headLineUrlJumpType = adverts.getApp_head_line().get(0).getUrlJumpType();
                                headLineMiniProgram = adverts.getApp_head_line().get(0).getWxMiniProgramVo();
                            } else {
                                headLin.setVisibility(View.GONE);
                            }
                        } else {
                            if (object.has("message"))
                                showToast(object.getString("message"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                if (responseBody != null) {
                    LogUtil.log("result----" + new String(responseBody));
                }
            }
        });
    }

    @Override
    public void onPageClick(int position) {
        if (position >= 0 && position < homeAdverts.size()) {
            AdvertisementModel am = homeAdverts.get(position);
            String merchantId = SharedPrefsUtil.getString2(getActivity(), "user_info_gd_pu", Context.MODE_PRIVATE, "merchant_id", null);
            String loginService = SharedPrefsUtil.getString2(getActivity(), "user_info_gd_pu", Context.MODE_PRIVATE, "ids", null);
            String phone = SharedPrefsUtil.getString2(getActivity(), "user_info_gd_pu", Context.MODE_PRIVATE, "loan_anyang_phone", null);
            if (am.getUrlJumpType() != null && am.getUrlJumpType().equals("third_mini_program_wx")) {
                ShareUtil.launchMiniProgram(getActivity(), am.getWxMiniProgramVo(), am.getUrl());
            } else if (am.getUrlJumpType() != null && am.getUrlJumpType().equals("third_integral_mall")) {
                requestIntegralMall(am.getUrl());
            } else if (!StringUtil.isBlank(am.getUrl())) {
                startActivity(WebViewActivity.createIntent(getContext(), am.getUrl() + "?loginId=" + loginService + "&merchantId=" + merchantId + "&tellphone=" + phone, true, false));
            }
        }
    }

    @Override
    public void onRefresh() {
        if (refreshState != 1) {
            showRefreshing();
            refreshState = 1;
            loadMerchantInfo();
        }
    }

    public void onLoadFinished() {
        hideRefreshing();
        refreshState = 0;
    }

    private void showRefreshing() {
        if (swiperefreshlayout != null) {
            swiperefreshlayout.setRefreshing(true);
            swiperefreshlayout.setEnabled(false);
        }
    }

    private void hideRefreshing() {
        if (swiperefreshlayout != null) {
            swiperefreshlayout.setRefreshing(false);
            swiperefreshlayout.setEnabled(true);
        }
    }
}
