package com.zj.mpocket.fragment.home

import android.Manifest
import android.annotation.SuppressLint
import android.annotation.TargetApi
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.media.AudioManager
import android.os.Build
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Handler
import android.support.v4.content.ContextCompat
import android.support.v4.widget.NestedScrollView
import android.text.Html
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import cn.jpush.android.api.JPushInterface

import com.alibaba.fastjson.JSON
import com.bumptech.glide.Glide
import com.hyphenate.chat.ChatClient
import com.hyphenate.helpdesk.callback.Callback
import com.loopj.android.http.AsyncHttpResponseHandler
import com.nostra13.universalimageloader.core.assist.FailReason
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener
import com.scwang.smart.refresh.layout.util.SmartUtil
import com.zj.mpocket.AppConfig
import com.zj.mpocket.MerchantApi
import com.zj.mpocket.PocketApplication
import com.zj.mpocket.R
import com.zj.mpocket.activity.MerchantManageActivity
import com.zj.mpocket.activity.WebViewActivity
import com.zj.mpocket.activity.ZHLSWebViewActivity
import com.zj.mpocket.activity.income.IncomeListActivity
import com.zj.mpocket.activity.income.OrderDetailActivity
import com.zj.mpocket.activity.income.OrderListActivity
import com.zj.mpocket.activity.scanpay.ScanPayInputActivity
import com.zj.mpocket.adapter.MenuAdapter2
import com.zj.mpocket.base.BaseFragment
import com.zj.mpocket.model.AdvertisementModel
import com.zj.mpocket.model.Adverts
import com.zj.mpocket.model.BankInfo
import com.zj.mpocket.model.Menu
import com.zj.mpocket.model.MenuVos
import com.zj.mpocket.model.MerchantMenuModel
import com.zj.mpocket.model.MerchantModel
import com.zj.mpocket.model.UnShippedModel
import com.zj.mpocket.model.WxMiniProgramVo
import com.zj.mpocket.utils.AesUtil
import com.zj.mpocket.utils.CommonUtil
import com.zj.mpocket.utils.DateUtil
import com.zj.mpocket.utils.ImageLoadUtil
import com.zj.mpocket.utils.LogUtil
import com.zj.mpocket.utils.SharedPrefsUtil
import com.zj.mpocket.utils.ShareUtil
import com.zj.mpocket.utils.StatusBarUtil
import com.zj.mpocket.utils.StringUtil
import com.zj.mpocket.utils.UpdateChecker
import com.zj.mpocket.view.CommonDialog
import com.zj.mpocket.view.adpageview.ImagePagerAdapter

import cz.msebera.android.httpclient.Header

import java.text.DecimalFormat
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar

import kotlin.math.min

import kotlinx.android.synthetic.main.home_fragment_refresh.*

import org.json.JSONException
import org.json.JSONObject

class NewHomeFragment : BaseFragment(), View.OnClickListener, ImagePagerAdapter.PageClickListener {

    var headLineMiniProgram: WxMiniProgramVo? = null
    var headLineEnabled: Boolean = false
    var headLineTitle: String? = null
    private var permissionRequestCode: Int = 0
    private var url: String? = null
    private var shopImage: String? = null
    private var todaySettleAmount: String? = null
    private var yesterdaySettleAmount: String? = null
    private var screenWidth: Int = 0
    private var bannerHeight: Int = 0
    private var merchantManageActivity: MerchantManageActivity? = null
    private var scrollOffset: Int = 0
    private var menuList: List<Menu>? = null
    var income: String? = null
    private var orderUrl: String = ""
    private val tag = "HomeFragment"
    /**
     * 小程序信息
     */
    private var miniProgramVo: WxMiniProgramVo = WxMiniProgramVo()
    /**
     * 银行信息
     */
    private var bankInfo: BankInfo = BankInfo()
    /**
     * 商户信息
     */
    private var merchantModel: MerchantModel = MerchantModel()

    private var loadingDialog = UpdateChecker(activity, false)
    private var menuVos: List<MenuVos> = ArrayList()

    private var menuItems: List<Menu> = ArrayList()
    private val commonAdapter: MenuAdapter2? by lazy {
        if (activity != null) {
            MenuAdapter2(activity, menuVos, merchantManageActivity!!.session, menuItems)

        } else {
            null
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.home_fragment_refresh
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (arguments!!.getBoolean("isLogin", true)) {
            if (StringUtil.isBlank(SharedPrefsUtil.getString2(activity, "user_info_gd_pu", Context.MODE_PRIVATE, "login_service", null))) {
                //登录服务为空则重新登录
                merchantManageActivity!!.session.clearSession(activity)
            } else {
                loginWithSavedAccount()
            }
        } else {
            loadHomeData()
            val activity = activity!!
            if (ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE), permissionRequestCode)
            } else {
                showLoadingDelayed()
            }
        }
        refreshLayout.setOnRefreshListener { loadHomeData() }
        common_gridView.adapter = commonAdapter
        // 设置图片轮换控件的固定高度
        rtPageView.layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, bannerHeight)
        // 标题栏设置状态栏高度适配
        tool_bar.setNavigationOnClickListener(BackClickListener)
        StatusBarUtil.setPaddingSmart(activity, tool_bar)
        StatusBarUtil.setMargin(activity, view.findViewById<View>(R.id.header))
        scrollView.setOnScrollChangeListener(object : NestedScrollView.OnScrollChangeListener {
            private var lastScrollY: Int = 0
            private val threshold: Int = SmartUtil.dp2px(170f)
            private val toolbarColor: Int = ContextCompat.getColor(PocketApplication.getAppContext(), R.color.col_87C33) and 0x00FFFFFF

            override fun onScrollChange(v: NestedScrollView, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int) {
                var scrollY = scrollY
                if (lastScrollY < threshold) {
                    scrollY = min(threshold, scrollY)
                    scrollOffset = if (scrollY > threshold) threshold else scrollY
                    buttonBarLayout.alpha = 1f * scrollOffset / threshold
                }
                tool_bar.setBackgroundColor(255 shl 24 or toolbarColor)
                lastScrollY = scrollY

                if (1f * scrollOffset / threshold > 0.8) {
                    buttonBarLayout.visibility = View.VISIBLE
                    text_title_top.visibility = View.GONE
                } else {
                    if (1f * scrollOffset / threshold <= 0) {
                        //全透明
                        tool_bar.setBackgroundColor(255 * scrollOffset / threshold shl 24 or toolbarColor)
                        text_top_1.visibility = View.VISIBLE
                        text_title_top.visibility = View.GONE
                    } else {
                        buttonBarLayout.visibility = View.GONE
                        text_title_top.visibility = View.VISIBLE

                    }
                }
            }
        })

        buttonBarLayout.alpha = 0f
        tool_bar.setBackgroundColor(0)
        refreshMenuAdapter(ArrayList())
        val listener = this
        top_1.setOnClickListener(listener)
        top_2.setOnClickListener(listener)
        top_3.setOnClickListener(listener)
        income_lin_home.setOnClickListener(listener)
        make_collect.setOnClickListener(listener)
        merchant_income.setOnClickListener(listener)

        tvMarqueeOne.setOnClickListener(listener)
        iv_pwd_visibility.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                //切换账户金额的显示
                if (iv_pwd_visibility.isSelected) {
                    iv_pwd_visibility.isSelected = false
                    income_text.text = "*****"
                    SharedPrefsUtil.putString2(activity, "user_info_gd_pu", Context.MODE_PRIVATE, "is_show_money", "false")
                } else {
                    iv_pwd_visibility.isSelected = true
                    income_text.text = income
                    SharedPrefsUtil.putString2(activity, "user_info_gd_pu", Context.MODE_PRIVATE, "is_show_money", "true")
                }
            }
        })

        val mAudioManager = activity!!.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        val curVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC)
        val maxVolume = mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC)
        if (curVolume < 5) {
            CommonUtil.showToastMessage(activity, "音量过低,可能无法听到收款语音")
        }
    }

    override fun initViews(view: View?) {
        merchantManageActivity = activity as MerchantManageActivity
        val metrics = DisplayMetrics()
        activity!!.windowManager.defaultDisplay.getMetrics(metrics)
        //轮播图适配各种屏幕
        screenWidth = metrics.widthPixels
        //设计比例
        bannerHeight = 246 * screenWidth / 750
        registerReceivers()

        if (activity!!.intent.hasExtra("wxMiniProgramVo")) {
            miniProgramVo = activity!!.intent.getSerializableExtra("wxMiniProgramVo") as WxMiniProgramVo
            assert(miniProgramVo != null)
            url = activity!!.intent.getStringExtra("url")
            ShareUtil.launchMiniProgram(activity, miniProgramVo, url)
        }

        //第一次进入需要勾选是否同意隐私协议
        val flag = SharedPrefsUtil.getBoolean2(PocketApplication.getAppContext(), "user_info_gd_pu", Context.MODE_PRIVATE, "private_agree", false)
        if (!flag) {
            CommonDialog.createPrivateLinksDialog(activity, View.OnClickListener {
                CommonDialog.createPrivateTwoDialog(activity, View.OnClickListener {
                    activity!!.finish()
                }).show()
            }).show()
        }
    }

    /**
     * 自动登录获取支付信息 成功了以后 执行自动登录再请求所有接口
     */
    private fun loginWithSavedAccount() {
        val account = SharedPrefsUtil.getString2(activity, "user_info_gd_pu", Context.MODE_PRIVATE, "merchant_account", null)
        val pwd = SharedPrefsUtil.getString2(activity, "user_info_gd_pu", Context.MODE_PRIVATE, "merchant_pwd", null)

        MerchantApi.getPayment(activity, account, null, object : AsyncHttpResponseHandler() {
            override fun onSuccess(statusCode: Int, headers: Array<Header>?, responseBody: ByteArray?) {
                if (responseBody != null) {
                    try {
                        var result = String(responseBody)
                        try {
                            result = AesUtil.decryptAes(result, "YOUR_AES_KEY")
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }

                        LogUtil.log("getPaymentHome----", "response length " + result.length)
                        val jsonObject = JSONObject(result)
                        val resultCode = jsonObject.getString("resultCode")
                        if ("00" == resultCode) {
                            /*获取支付方名称*/
                            val payment = jsonObject.getString("payment")
                            SharedPrefsUtil.putString2(PocketApplication.getAppContext(), "user_info_gd_pu", Context.MODE_PRIVATE, "payment", payment)

                            /*图片上传接口*/
                            val upload_image_address = jsonObject.getString("uploadInterfaceUrl")
                            /*COS开关控制*/
                            val upload_switch = jsonObject.getString("upload_switch")
                            /*cos开关*/
                            SharedPrefsUtil.putString2(PocketApplication.getAppContext(), "user_info_gd_pu", Context.MODE_PRIVATE, "cos_isopen", upload_switch)

                            val bucket_name = jsonObject.getString("bucket_name_pri")
                            val secretKey = jsonObject.getString("secretKey")
                            val region = jsonObject.getString("region")
                            val secretId = jsonObject.getString("secretId")
                            val appId = jsonObject.getString("appId")

                            val cos_public_name = jsonObject.getString("bucket_name_pub")
                            val cos_PATH_PUB = jsonObject.getString("access_path_pub")  //公有读取路径
                            val loan_anyang_pic_path = jsonObject.getString("loan_pic_path")
                            val cos_path_pri = jsonObject.getString("access_path_pri") //私有读取路径

                            if (jsonObject.has("unionpayQrc")) {
                                val unionpayQrc = jsonObject.getString("unionpayQrc")
                                SharedPrefsUtil.putString2(PocketApplication.getAppContext(), "user_info_gd_pu", Context.MODE_PRIVATE, "unionpay", unionpayQrc)
                            }
                            if (jsonObject.has("dishes_pic_path")) {
                                val dishes_pic_path = jsonObject.getString("dishes_pic_path")
                                SharedPrefsUtil.putString2(PocketApplication.getAppContext(), "user_info_gd_pu", Context.MODE_PRIVATE, "cos_dishes_path", dishes_pic_path)
                            }
                            SharedPrefsUtil.putString2(PocketApplication.getAppContext(), "user_info_gd_pu", Context.MODE_PRIVATE, "cos_path_pri", cos_path_pri)
                            if (!cos_path_pri.startsWith("http://") && !cos_path_pri.startsWith("https://")) {
                                AppConfig.cosPrivatePath = "http://$cos_path_pri"
                            } else {
                                AppConfig.cosPrivatePath = cos_path_pri
                            }
                            LogUtil.error("loan_pic_path$loan_anyang_pic_path")
                            SharedPrefsUtil.putString2(PocketApplication.getAppContext(), "user_info_gd_pu", Context.MODE_PRIVATE, "loan_anyang_pic_path", loan_anyang_pic_path)
                            SharedPrefsUtil.putString2(PocketApplication.getAppContext(), "user_info_gd_pu", Context.MODE_PRIVATE, "cos_PATH_PUB", cos_PATH_PUB) //商城公有读取路径
                            if (!cos_PATH_PUB.startsWith("http://") && !cos_PATH_PUB.startsWith("https://")) {
                                AppConfig.cosPublicPath = "http://$cos_PATH_PUB"
                            } else {
                                AppConfig.cosPublicPath = cos_PATH_PUB
                            }
                            SharedPrefsUtil.putString2(PocketApplication.getAppContext(), "user_info_gd_pu", Context.MODE_PRIVATE, "cos_public_name", cos_public_name) //公有云桶名
                            SharedPrefsUtil.putString2(PocketApplication.getAppContext(), "user_info_gd_pu", Context.MODE_PRIVATE, "appId", appId)
                            SharedPrefsUtil.putString2(PocketApplication.getAppContext(), "user_info_gd_pu", Context.MODE_PRIVATE, "cos_bucket_name", bucket_name) //私有云桶名
                            SharedPrefsUtil.putString2(PocketApplication.getAppContext(), "user_info_gd_pu", Context.MODE_PRIVATE, "secretId", secretId)
                            SharedPrefsUtil.putString2(PocketApplication.getAppContext(), "user_info_gd_pu", Context.MODE_PRIVATE, "secretKey", secretKey)
                            SharedPrefsUtil.putString2(PocketApplication.getAppContext(), "user_info_gd_pu", Context.MODE_PRIVATE, "region", region)
                            SharedPrefsUtil.putString2(PocketApplication.getAppContext(), "user_info_gd_pu", Context.MODE_PRIVATE, "upload_image_address", upload_image_address)//图片上传接口

                            if (!StringUtil.isBlank(payment)) {
                                /*正在自动登录*/
                                MerchantApi.login(activity, account, pwd, payment, object : AsyncHttpResponseHandler() {
                                    override fun onSuccess(i: Int, headers: Array<Header>?, responseBody: ByteArray?) {
                                        if (responseBody != null) {
                                            try {
                                                var result = String(responseBody)
                                                try {
                                                    result = AesUtil.decryptAes(result, "YOUR_AES_KEY")
                                                } catch (e: Exception) {
                                                    e.printStackTrace()
                                                }

                                                LogUtil.log("reLogin----" + result.length)
                                                val jsonObject = JSONObject(result)
                                                val resultCode = jsonObject.getString("resultCode")
                                                if ("00" == resultCode) {
                                                    //登录成功
                                                    if (jsonObject.has("isComing")) {
                                                        val iscoming = jsonObject.getString("isComing")
                                                        SharedPrefsUtil.putString2(activity, "user_info_gd_pu", Context.MODE_PRIVATE, "iscoming", iscoming)
                                                    }
                                                    if (jsonObject.has("picture_download_domain")) {
                                                        AppConfig.pictureDownloadDomain = jsonObject.getString("picture_download_domain")
                                                    }
                                                    val accessToken = jsonObject.getString("accessToken")
                                                    val loginInfo = JSONObject(jsonObject.getString("loginInfo"))
                                                    val ids = loginInfo.getString("ids")
                                                    var merchantId = loginInfo.getString("merchant_id")
                                                    var loginId = loginInfo.getString("login_account")
                                                    val role = loginInfo.getInt("role")    // 账号角色

                                                    if (activity == null) {
                                                        return
                                                    }

                                                    SharedPrefsUtil.putString2(PocketApplication.getAppContext(), "user_info_gd_pu", Context.MODE_PRIVATE, "token", accessToken)
                                                    SharedPrefsUtil.putString2(PocketApplication.getAppContext(), "user_info_gd_pu", Context.MODE_PRIVATE, "ids", ids)
                                                    SharedPrefsUtil.putString2(PocketApplication.getAppContext(), "user_info_gd_pu", Context.MODE_PRIVATE, "merchant_id", merchantId)
                                                    SharedPrefsUtil.putString2(PocketApplication.getAppContext(), "user_info_gd_pu", Context.MODE_PRIVATE, "merchant_account", loginId)
                                                    SharedPrefsUtil.putString2(PocketApplication.getAppContext(), "user_info_gd_pu", Context.MODE_PRIVATE, "merchant_pwd", pwd)
                                                    SharedPrefsUtil.putInt2(PocketApplication.getAppContext(), "user_info_gd_pu", Context.MODE_PRIVATE, "role", role)

                                                    //进入首页读取商户信息
                                                    loadHomeData()
                                                    showLoadingDelayed()

                                                    //进入首页并且执行自动登录后进入 需要设置极光推送的账号别名
                                                    LogUtil.log("自动登录 极光推送设置别名:$ids")
                                                    JPushInterface.setAlias(activity!!.applicationContext, 0, ids)

                                                    SharedPrefsUtil.putBoolean2(PocketApplication.getAppContext(), "user_info_gd_pu", Context.MODE_PRIVATE, "xg_register_result", true)

                                                } else {
                                                    merchantManageActivity!!.session.clearSession(activity)
                                                }
                                            } catch (e: JSONException) {
                                                merchantManageActivity!!.session.clearSession(activity)
                                                e.printStackTrace()
                                            }

                                        }
                                    }

                                    override fun onFailure(statusCode: Int, headers: Array<Header>?, responseBody: ByteArray?, error: Throwable?) {
                                        merchantManageActivity!!.session.clearSession(activity)
                                    }
                                })
                            } else {
                                CommonUtil.showToastMessage(activity, "获取支付服务商失败")
                                merchantManageActivity!!.session.clearSession(activity)
                            }
                        } else {
                            CommonUtil.showToastMessage(activity, "获取支付服务商失败")
                            merchantManageActivity!!.session.clearSession(activity)
                        }
                    } catch (e: JSONException) {
                        merchantManageActivity!!.session.clearSession(activity)
                        e.printStackTrace()
                    }
                }
            }

            override fun onFailure(statusCode: Int, headers: Array<Header>?, responseBody: ByteArray?, error: Throwable?) {
                CommonUtil.showToastMessage(activity, "请求接口失败，获取支付服务商失败")
                merchantManageActivity!!.session.clearSession(activity)
            }
        })
    }

    private fun showLoadingDelayed() {
        loadingDialog = UpdateChecker(activity, false)
        Handler().postDelayed({ loadingDialog.checkUpdate() }, 2000)
    }

    private fun refreshMenuAdapter(metaMenu: List<Menu>) {
        var menuList: ArrayList<MenuVos> = ArrayList()
        val list = ArrayList<MenuVos>()
        for (i in metaMenu.indices) {
            if (metaMenu[i].getName() == getString(R.string.home_menu)) {
                menuList = metaMenu[i].getAppMenuVos() as ArrayList<MenuVos>
            }
            list.addAll(metaMenu[i].getAppMenuVos())
        }

        val menuVos = MenuVos()
        menuVos.setName("更多")
        menuVos.setType("2")
        menuVos.setUrl("M99")
        menuList.add(menuVos)
        commonAdapter!!.updateData(menuList, merchantManageActivity!!.session, metaMenu)

    }


    private fun registerReceivers() {
        val filter = IntentFilter()
        filter.addAction("action.umeng.push.transcation")//推送收款成功消息
        filter.addAction("action.umeng.push.branch")
        filter.addAction("action.umeng.push.app")
        filter.addAction("action.umeng.push.load")
        filter.addAction("action.notification_read")//通知消息已读
        filter.addAction("action.yesterday_amt_read")
        filter.addAction("action.umeng.push.rong")
        /*退出登录*/
        filter.addAction("action.login.out")
        filter.addAction("action.umeng.push.official")
        filter.addAction("action.umeng.push.change")
        filter.addAction("action.umeng.cal.result")
        filter.addAction("action.umeng.suggestion")
        filter.addAction("ref_manager_info")
        filter.addAction("home_little_red")
        filter.addAction("home_market_little_red")
        filter.addAction("home_refund")
        filter.addAction("get_unshipped")
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            activity!!.registerReceiver(pushReceiver, filter, Context.RECEIVER_NOT_EXPORTED)
        } else {
            activity!!.registerReceiver(pushReceiver, filter)
        }
    }

    private val pushReceiver = object : BroadcastReceiver() {

        @SuppressLint("SetTextI18n")
        override fun onReceive(context: Context, intent: Intent) {
            val action = intent.action
            if ("action.umeng.push.transcation" == action) {
                if (intent.hasExtra("msg_value")) {
                    val timeString = intent.getStringExtra("pay_success_time")
                    val type = intent.getStringExtra("pay_way_code")
                    val text = intent.getStringExtra("text")
                    if (intent.hasExtra("msg_value")) {
                        orderId = intent.getStringExtra("msg_value")
                    }
                    if (!StringUtil.isBlank(text)) {
                        val index = text.indexOf("￥")
                        val suffix = text.indexOf("元")

                        if (index > 0 && suffix > 0 && index < suffix) {
                            val money = text.substring(index + 1, suffix + 1)
                            var orderDetail = "收款$money"
                            var payType: String? = ""
                            if ("weixin" == type) {
                                payType = "微信"
                            }
                            if ("alipay" == type) {
                                payType = "支付宝"
                            }
                            if ("unionpay" == type) {
                                payType = "银联云闪付"
                            }
                            val time = DateUtil.convertToSeconds("HH:mm", timeString)
                            headLineEnabled = false
                            val content = "$time $payType$orderDetail"
                            tvMarqueeOne.text = content
                            countDownTimer.cancel()
                            countDownTimer.start()
                        }
                    }
                }

                loadUnreadCount()
                loadTodayIncome()
                loadUnshippedCount()

            } else if ("action.umeng.push.app" == action) {


                merchantManageActivity!!.updateUnreadBadge(merchantManageActivity!!.session.unreadCount + 1)
            } else if ("action.umeng.push.load" == action || "action.umeng.push.rong" == action || "action.umeng.push.branch" == action) {
                loadUnreadCount()

            } else if ("action.notification_read" == action) {
                loadUnreadCount()
            } else if ("action.yesterday_amt_read" == action) {
            } else if ("action.login.out" == action) {
                activity!!.finish()

            } else if ("action.umeng.push.official" == action) {
                merchantManageActivity!!.updateUnreadBadge(merchantManageActivity!!.session.unreadCount + 1)
            } else if ("action.umeng.push.change" == action) {
                merchantManageActivity!!.updateUnreadBadge(merchantManageActivity!!.session.unreadCount + 1)
            } else if ("action.umeng.cal.result" == action) {
                merchantManageActivity!!.updateUnreadBadge(merchantManageActivity!!.session.unreadCount + 1)
            } else if ("action.umeng.suggestion" == action) {
                merchantManageActivity!!.updateUnreadBadge(merchantManageActivity!!.session.unreadCount + 1)
            } else if ("ref_manager_info" == action) {
                loadHomeData()
            } else if ("home_little_red" == action) {
                loadMenus()
            } else if ("home_market_little_red" == action) {
                loadMarketingMenus()
            } else if ("home_refund" == action) {
                loadTodayIncome()
            } else if ("get_unshipped" == action) {
                loadUnshippedCount()
            }
        }
    }


    /**
     * 加载商户信息
     */
    private fun loadHomeData() {
        LogUtil.error("00000000没有")
        MerchantApi.getMerchantManagerInfo(activity, object : AsyncHttpResponseHandler() {
            @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
            override fun onSuccess(statusCode: Int, headers: Array<Header>?, responseBody: ByteArray?) {
                if (this@NewHomeFragment.view == null) {
                    return
                }
                refreshLayout.finishRefresh()
                if (responseBody != null) {
                    try {
                        var result = String(responseBody)
                        try {
                            result = AesUtil.decryptAes(result, "YOUR_AES_KEY")
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }

                        LogUtil.log("result----$result")
                        val jsonObject = JSONObject(result)
                        val resultCode = jsonObject.getString("resultCode")
                        val msg = jsonObject.getString("msg")
                        if ("00" == resultCode) {
                            val jpushID = SharedPrefsUtil.getString2(activity, "user_info_gd_pu", Context.MODE_PRIVATE, "ids", null)
                            //注册和登录
                            ChatClient.getInstance().register(jpushID, "123456", RegisterCallback)
                            ChatClient.getInstance().login(jpushID, "123456", LoginCallback)

                            var role = SharedPrefsUtil.getInt2(activity, "user_info_gd_pu", Context.MODE_PRIVATE, "role", -1)
                            when (role) {
                                1 -> {
                                    text_top_1.text = getString(R.string.kldq_title)
                                    text_title_top.text = getString(R.string.kldq_title)
                                }
                                2 -> {
                                    text_top_1.text = getString(R.string.kldq_dz)
                                    text_title_top.text = getString(R.string.kldq_dz)
                                }
                                4 -> {
                                    text_top_1.text = getString(R.string.kldq_dy)
                                    text_title_top.text = getString(R.string.kldq_dy)
                                }
                                5 -> {
                                    text_top_1.text = getString(R.string.kldq_syy)
                                    text_title_top.text = getString(R.string.kldq_syy)
                                }
                            }

                            LogUtil.log("result----1")
                            val df = DecimalFormat("0.00")
                            todaySettleAmount = jsonObject.getString("today_settle_amt")
                            yesterdaySettleAmount = jsonObject.getString("yesterday_settle_amt")
                            val unreadCount = jsonObject.getInt("not_read_msg_num")
                            if (activity == null) {
                                return
                            }
                            if (!StringUtil.isBlank(jsonObject.getString("loan_amt"))) {
                                try {
                                    val loan_amt = jsonObject.getString("loan_amt").toFloat()
                                    SharedPrefsUtil.putFloat2(activity, "user_info_gd_pu", Context.MODE_PRIVATE, "loan_amt", loan_amt)
                                } catch (e: NumberFormatException) {
                                    e.printStackTrace()
                                }
                            }

                            val merInfo = jsonObject.getString("merInfo") // 获取商户信息
                            merchantModel = JSON.parseObject(merInfo, MerchantModel::class.java) // 解析商户信息
                            SharedPrefsUtil.putString2(activity, "user_info_gd_pu", Context.MODE_PRIVATE, "user_store_name", merchantModel.getName()) // 商户名称
                            SharedPrefsUtil.putString2(activity, "user_info_gd_pu", Context.MODE_PRIVATE, "user_bank_name", merchantModel.getBank_type())
                            val idCard: String?
                            val storeName = merchantModel.getName() // 商户名称
                            idCard = if (jsonObject.has("idCard"))
                                jsonObject.getString("idCard") else null
                            val contacts = merchantModel.getContacts() // 联系人名字
                            val mobilePhone = merchantModel.getTellphone() // 获取手机号

                            val provinceName = merchantModel.getProvince() // 省
                            val cityName = merchantModel.getCity()
                            if (!StringUtil.isBlank(provinceName) && !StringUtil.isBlank(cityName)) {
                                val cityCode = "$provinceName$cityName"
                                SharedPrefsUtil.putString2(activity, "user_info_gd_pu", Context.MODE_PRIVATE, "loan_anyang_city", cityCode)
                            }
                            val address = merchantModel.getAddr() // 商户地址
                            SharedPrefsUtil.putString2(activity, "user_info_gd_pu", Context.MODE_PRIVATE, "loan_anyang_address", address)
                            SharedPrefsUtil.putString2(activity, "user_info_gd_pu", Context.MODE_PRIVATE, "loan_anyang_phone", mobilePhone)// 手机号

                            SharedPrefsUtil.putString2(activity, "user_info_gd_pu", Context.MODE_PRIVATE, "loan_anyang_name", storeName)// 商户名称
                            SharedPrefsUtil.putString2(activity, "user_info_gd_pu", Context.MODE_PRIVATE, "loan_anyang_idcard", idCard)// 身份证号
                            SharedPrefsUtil.putString2(activity, "user_info_gd_pu", Context.MODE_PRIVATE, "loan_anyang_really_name", contacts) // 真实姓名
                            SharedPrefsUtil.putString2(activity, "user_info_gd_pu", Context.MODE_PRIVATE, "merchant_info", merInfo)
                            SharedPrefsUtil.putString2(activity, "user_info_gd_pu", Context.MODE_PRIVATE, "merchant_industry", merchantModel.getMerchant_industry())
                            SharedPrefsUtil.putString2(activity, "user_info_gd_pu", Context.MODE_PRIVATE, "nike_name", merchantModel.getNike_name())

                            merchantManageActivity!!.session.setMerchant(merchantModel)
                            shopImage = merchantModel.getShopimage() // 商户头像

                            merchantManageActivity!!.refreshFragment(0)

                            val jsonArray = JSON.parseArray(jsonObject.getString("menuList"), MerchantMenuModel::class.java)
                            var permissons = ""
                            for (menu in jsonArray) {
                                permissons += menu.getMenu_num() + ";"
                                if (menu.getMenu_num() != null && "M41" == menu.getMenu_num()) {
                                    val menuId = menu.getId()
                                    SharedPrefsUtil.putString2(activity, "user_info_gd_pu", Context.MODE_PRIVATE, "menu_id", menuId)
                                }
                            }

                            permissons += "M00;"
                            permissons += "M-1;"
                            merchantManageActivity!!.session.setPermissions(permissons)

                            SharedPrefsUtil.putString2(activity, "user_info_gd_pu", Context.MODE_PRIVATE, "permission", permissons)

                            val bankInfoResult = jsonObject.getString("bankInfo")
                            bankInfo = JSON.parseObject(bankInfoResult, BankInfo::class.java)
                            SharedPrefsUtil.putString2(activity, "user_info_gd_pu", Context.MODE_PRIVATE, "bank_id", bankInfo.getIds())
                            LogUtil.error("is" + bankInfo.getIds())

                            SharedPrefsUtil.putString2(activity, "user_info_gd_pu", Context.MODE_PRIVATE, "bank_flag", bankInfo.getBank_flag())
                            SharedPrefsUtil.putString2(activity, "user_info_gd_pu", Context.MODE_PRIVATE, "bank_name", bankInfo.getName())
                            SharedPrefsUtil.putString2(activity, "user_info_gd_pu", Context.MODE_PRIVATE, "cal_way", merchantModel.getWx_settle_date())//计算结算方式

                            val width = CommonUtil.getScreenPortraitWidth(getContext()) * 17 / 100
                            bank_logo.layoutParams.height = width //通过比例调整大小
                            Glide.with(activity!!)
                                .load(AppConfig.pictureDownloadDomain + bankInfo.getLogo())
                                .error(R.drawable.bank_logo_seat)
                                .into(bank_logo)

                            val paymentName = jsonObject.getString("paymentName")
                            SharedPrefsUtil.putString2(activity, "user_info_gd_pu", Context.MODE_PRIVATE, "payment_name", paymentName)

                            loadTodayIncome()
                            loadUnshippedCount()
                            //刷新菜单 运营菜单
                            loadMenus()

                            //刷新营销菜单
                            loadMarketingMenus()
                            reloadAdvertisements()
                            loadUnreadCount()

                            LogUtil.log("result----" + AppConfig.pictureDownloadDomain + bankInfo.getLogo())
                        } else if ("88" == resultCode) {
                            merchantManageActivity!!.session.clearSession(activity)
                        } else {
                            CommonUtil.showToastMessage(activity, msg)
                        }
                    } catch (e: JSONException) {
                        e.printStackTrace()
                    }

                }
            }

            override fun onFailure(statusCode: Int, headers: Array<Header>?, responseBody: ByteArray?, error: Throwable?) {
                if (this@NewHomeFragment.view == null) {
                    return
                }
                refreshLayout.finishRefresh()
                if (responseBody != null) {
                    LogUtil.log("result----" + String(responseBody))
                }
            }
        })
    }

    /**
     * 加载今日收款信息
     */
    private fun loadTodayIncome() {

        val calendar = Calendar.getInstance()
        val tFormat = SimpleDateFormat("yyyyMMdd")
        val today = tFormat.format(calendar.time)
        val begin_time = today + "000000"
        val end_time = today + "235959"
        MerchantApi.getTodayRevenuesList(activity, "", begin_time, end_time, 1, 20, "", "", "", "", object : AsyncHttpResponseHandler() {
            override fun onSuccess(statusCode: Int, headers: Array<Header>?, responseBody: ByteArray?) {
                hideLoading()
                if (responseBody != null) {
                    var result = String(responseBody)
                    try {
                        result = AesUtil.decryptAes(result, "YOUR_AES_KEY")

                    } catch (e: Exception) {
                        e.printStackTrace()
                    }

                    LogUtil.log("OrderListGetOrderList", result)
                    try {
                        val jsonObject = JSONObject(result)
                        val resultCode = jsonObject.getString("resultCode")
                        if ("00" == resultCode.toString()) {
                            val amount = jsonObject.getString("real_income")
                            val count = jsonObject.getString("num")
                            income_text.text = StringUtil.formatTwoDecimals(amount)
                            income = StringUtil.formatTwoDecimals(amount) // 真实交易总金额
                            //金额是否显示
                            var is_show = SharedPrefsUtil.getString2(activity, "user_info_gd_pu", Context.MODE_PRIVATE, "is_show_money", "") //金额显示开启
                            if (is_show == null || "" == is_show) {
                                iv_pwd_visibility.isSelected = true
                                income_text.text = income
                            } else {
                                if ("true" == is_show) {
                                    iv_pwd_visibility.isSelected = true
                                    income_text.text = income
                                } else {
                                    iv_pwd_visibility.isSelected = false
                                    income_text.text = "*****"
                                }
                            }
                            count_text.text = "共交易" + count + "笔"
                        } else if (jsonObject.has("msg")) {
                            showToast(jsonObject.getString("msg"))
                        }
                    } catch (e: JSONException) {
                        e.printStackTrace()
                    }

                }
            }

            override fun onFailure(statusCode: Int, headers: Array<Header>?, responseBody: ByteArray?, error: Throwable?) {
                hideLoading()
                if (responseBody != null) {
                    val result = String(responseBody)
                    try {
                        val jsonObject = JSONObject(result)
                        if (jsonObject.has("msg")) {
                            showToast(jsonObject.getString("msg"))
                        }
                    } catch (e: JSONException) {
                        e.printStackTrace()
                    }

                }
            }
        })
    }

    var orderId: String = ""
    private fun loadUnshippedCount() {
        MerchantApi.getUnShippedOrders(activity, object : AsyncHttpResponseHandler() {
            override fun onSuccess(statusCode: Int, headers: Array<Header>?, responseBody: ByteArray?) {
                if (responseBody != null) {
                    var result = String(responseBody)
                    try {
                        result = AesUtil.decryptAes(result, "YOUR_AES_KEY")

                    } catch (e: Exception) {
                        e.printStackTrace()
                    }

                    LogUtil.error("getUnShipped~~~$result")
                    try {
                        val jsonObject = JSONObject(result)
                        val code = jsonObject.getString("code")
                        val msg = jsonObject.getString("message")
                        if ("00" == code) {
                            val unShipped = JSON.parseObject(jsonObject.getString("data"), UnShippedModel::class.java)
                            unshipped_text.text = unShipped.getUnShippedQuantity()
                            unshipped_text.text = Html.fromHtml(String.format(this@NewHomeFragment.getString(R.string.home_unshipped), CommonUtil.getHomeColor(unShipped.getUnShippedQuantity())))
                            orderUrl = unShipped.getUrl()
                            unshipped_text.setOnClickListener(object : View.OnClickListener {
                                override fun onClick(v: View?) {
                                    if (!StringUtil.isBlank(unShipped.getUrl())) {
                                        val flag = SharedPrefsUtil.getString2(activity, "user_info_gd_pu", Context.MODE_PRIVATE, "bank_id", "")

                                        val role = SharedPrefsUtil.getInt2(activity, "user_info_gd_pu", Context.MODE_PRIVATE, "role", -1) // 帐号角色
                                        val token = SharedPrefsUtil.getString2(activity, "user_info_gd_pu", Context.MODE_PRIVATE, "token", null)
                                        val phone = SharedPrefsUtil.getString2(activity, "user_info_gd_pu", Context.MODE_PRIVATE, "loan_anyang_phone", null)
                                        val merchantId = SharedPrefsUtil.getString2(activity, "user_info_gd_pu", Context.MODE_PRIVATE, "merchant_id", null)
                                        val loginId = SharedPrefsUtil.getString2(activity, "user_info_gd_pu", Context.MODE_PRIVATE, "ids", null)
                                        val payment = SharedPrefsUtil.getString2(activity, "user_info_gd_pu", Context.MODE_PRIVATE, "payment", "")
                                        val url: String = unShipped.getUrl() + "?merchantId=" + merchantId + "&loginId=" + loginId + "&tellphone=" + phone +
                                                "&accessToken=" + token + "&bankId=" + flag + "&payment=" + payment + "&source=" + "pending"
                                        startActivity(WebViewActivity.createIntent(activity, url, false, false))
                                    }
                                }
                            })

                        } else {
                            unshipped_text.setOnClickListener(object : View.OnClickListener {
                                override fun onClick(v: View?) {
                                    showToast("系统维护中")
                                }
                            })
                        }
                    } catch (e: JSONException) {
                        e.printStackTrace()
                    }

                }
            }

            override fun onFailure(statusCode: Int, headers: Array<Header>?, responseBody: ByteArray?, error: Throwable?) {

                unshipped_text.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        showToast("系统维护中")
                    }
                })
            }
        })
    }

    private fun reloadAdvertisements() {
        //重新加载头条滚动
        fetchAdvertisements()
    }

    private fun renderMarketingMenus(menuVos: List<MenuVos>) {
        marketing_layout.removeAllViews()
        val layoutInflater = LayoutInflater.from(activity)
        for (menuVo in menuVos) {
            val marketView = layoutInflater.inflate(R.layout.marketing_item_layout, null)
            val marketing_title = marketView.findViewById<View>(R.id.marketing_title) as TextView
            val marketing_content = marketView.findViewById<View>(R.id.marketing_content) as TextView
            val marketing_icon = marketView.findViewById<View>(R.id.marketing__icon) as ImageView
            val badger = marketView.findViewById<View>(R.id.badger) as View
            if ("red_point" == menuVo.getNewHere()) {
                badger.visibility = View.VISIBLE
            } else {
                badger.visibility = View.GONE
            }
            marketing_title.text = menuVo.getName()
            marketing_content.text = menuVo.getRemark()

            Glide.with(activity!!)
                .load(menuVo.getIconUri())
                .error(R.drawable.bank_logo_seat)
                .into(marketing_icon)

            marketView.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    if ("red_point" == menuVo.getNewHere()) {
                        //数据上报
                        reportMenuClick(menuVo)
                    }
                    if ("2" == menuVo.getType()) {
                        //具体营销模块处理
                        when (menuVo.getUrl()) {
                            "M125" -> {
                                val intent = Intent(activity, ZHLSWebViewActivity::class.java)
                                startActivity(intent)
                            }
                        }

                    } else if ("1" == menuVo.getType()) {
                        //H5
                        var payment = SharedPrefsUtil.getString2(activity, "user_info_gd_pu", Context.MODE_PRIVATE, "payment", "")
                        var flag = SharedPrefsUtil.getString2(activity, "user_info_gd_pu", Context.MODE_PRIVATE, "bank_id", "")
                        var role = SharedPrefsUtil.getInt2(activity, "user_info_gd_pu", Context.MODE_PRIVATE, "role", -1) // 帐号角色
                        var token = SharedPrefsUtil.getString2(activity, "user_info_gd_pu", Context.MODE_PRIVATE, "token", null)
                        var phone = SharedPrefsUtil.getString2(activity, "user_info_gd_pu", Context.MODE_PRIVATE, "loan_anyang_phone", null)
                        var merchantId = SharedPrefsUtil.getString2(activity, "user_info_gd_pu", Context.MODE_PRIVATE, "merchant_id", null)
                        var loginId = SharedPrefsUtil.getString2(activity, "user_info_gd_pu", Context.MODE_PRIVATE, "ids", null)
                        val url: String = menuVo.getUrl() + "?loginId=" + loginId + "&merchantId=" + merchantId + "&tellphone=" + phone +
                                "&accessToken=" + token + "&bankId=" + flag + "&payment=" + payment + "&merchantName=" + merchantModel.getName()
                        startActivity(WebViewActivity.createIntent(activity, url, false, false))

                    }
                }

            })
            marketing_layout.addView(marketView)
        }
    }

    //上报营销数据
    private fun reportMenuClick(menuVo: MenuVos) {
        var id = menuVo.getId()
        MerchantApi.updateMenuType(activity, id, "helper", object : AsyncHttpResponseHandler() {

            override fun onSuccess(statusCode: Int, headers: Array<Header>?, responseBody: ByteArray?) {
                if (responseBody != null) {
                    var result = String(responseBody)
                    try {
                        try {
                            result = AesUtil.decryptAes(result, "YOUR_AES_KEY")
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                        val jsonObject = JSONObject(result)
                        LogUtil.error("data~$result")
                        val code = jsonObject.getString("code")
                        if ("00" == code) {
                            activity!!.sendBroadcast(Intent("home_market_little_red"))
                        }
                    } catch (e: JSONException) {
                        e.printStackTrace()
                    }
                }
            }

            override fun onFailure(statusCode: Int, headers: Array<Header>?, responseBody: ByteArray?, error: Throwable) {
            }
        })
    }

    private var advertisements: MutableList<AdvertisementModel> = ArrayList()
    private fun fetchAdvertisements() {
        val positionCode = "app_start_page,app_home_page,app_head_line"
        MerchantApi.getAdverts(activity, positionCode, object : AsyncHttpResponseHandler() {
            override fun onSuccess(statusCode: Int, headers: Array<Header>?, responseBody: ByteArray?) {
                if (responseBody != null) {
                    var result = String(responseBody)
                    try {
                        try {
                            result = AesUtil.decryptAes(result, "YOUR_AES_KEY")
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }

                        LogUtil.log("getAdviertisementInfo----$result")
                        val jsonObject = JSONObject(result)
                        val resultCode = jsonObject.getString("code")
                        if ("00" == resultCode) {
                            headLineEnabled = true
                            val adverts = JSON.parseObject(jsonObject.getString("data"), Adverts::class.java)
                            if (adverts.getApp_start_page() != null && adverts.getApp_start_page().size > 0) {
                                val advert = adverts.getApp_start_page().get(0)
                                val start_img_url = advert.getImageUrl()
                                SharedPrefsUtil.putString2(activity, "user_info_gd_pu", Context.MODE_PRIVATE, "app_start21_url", advert.getUrl())
                                SharedPrefsUtil.putString2(activity, "user_info_gd_pu", Context.MODE_PRIVATE, "app_start_junp_type", advert.getUrlJumpType()) //跳转方式
                                //内容是小程序
                                if ("third_mini_program_wx" == advert.getUrlJumpType()) {
                                    val wxVo = advert.getWxMiniProgramVo()
                                    val appid = wxVo.getAppId()
                                    val originid = wxVo.getOriginId()
                                    SharedPrefsUtil.putString2(activity, "user_info_gd_pu", Context.MODE_PRIVATE, "app_start_junp_appid", appid)
                                    SharedPrefsUtil.putString2(activity, "user_info_gd_pu", Context.MODE_PRIVATE, "app_start_junp_originid", originid)
                                }
                                if (StringUtil.isBlank(start_img_url)) {
                                    SharedPrefsUtil.putString2(activity, "user_info_gd_pu", Context.MODE_PRIVATE, "app_start21", "") //应用启动图片
                                    SharedPrefsUtil.putString2(activity, "user_info_gd_pu", Context.MODE_PRIVATE, "app_start21_url", "")
                                    SharedPrefsUtil.putString2(activity, "user_info_gd_pu", Context.MODE_PRIVATE, "app_start_junp_type", "") //跳转方式
                                    SharedPrefsUtil.putString2(activity, "user_info_gd_pu", Context.MODE_PRIVATE, "app_start_junp_appid", "")
                                    SharedPrefsUtil.putString2(activity, "user_info_gd_pu", Context.MODE_PRIVATE, "app_start_junp_originid", "")
                                } else {//缓存至本地
                                    ImageLoadUtil.loadImage(start_img_url, object : ImageLoadingListener {
                                        override fun onLoadingStarted(imageUri: String?, view: View?) {

                                        }

                                        override fun onLoadingComplete(imageUri: String?, view: View?, loadedImage: Bitmap?) {
                                            if (!StringUtil.isBlank(imageUri)) {

                                                SharedPrefsUtil.putString2(activity, "user_info_gd_pu", Context.MODE_PRIVATE, "app_start21", imageUri) //应用启动图片

                                            }
                                        }

                                        override fun onLoadingCancelled(imageUri: String?, view: View?) {

                                        }

                                        override fun onLoadingFailed(imageUri: String?, view: View?, failReason: FailReason?) {
                                            LogUtil.error(">>>>>>>>>>>>Load StartPhoto Fail>>$imageUri")
                                        }
                                    })
                                }
                            } else {
                                SharedPrefsUtil.putString2(activity, "user_info_gd_pu", Context.MODE_PRIVATE, "app_start21", "") //应用启动图片
                                SharedPrefsUtil.putString2(activity, "user_info_gd_pu", Context.MODE_PRIVATE, "app_start21_url", "")
                                SharedPrefsUtil.putString2(activity, "user_info_gd_pu", Context.MODE_PRIVATE, "app_start_junp_type", "") //跳转方式
                                SharedPrefsUtil.putString2(activity, "user_info_gd_pu", Context.MODE_PRIVATE, "app_start_junp_appid", "")
                                SharedPrefsUtil.putString2(activity, "user_info_gd_pu", Context.MODE_PRIVATE, "app_start_junp_originid", "")
                            }
                            advertisements.clear()
                            bannerImageViews.clear()
                            advertisements = ArrayList()
                            //轮播图
                            if (adverts.getApp_home_page() != null && adverts.getApp_home_page().size > 0) {
                                for (advert in adverts.getApp_home_page()) {
                                    val bannerImageView = ImageView(context)
                                    bannerImageView.scaleType = ImageView.ScaleType.FIT_XY // 拉伸图片铺满控件
                                    Glide.with(activity!!)
                                        .load(advert.getImageUrl())
                                        .placeholder(R.drawable.icon_defall)
                                        .error(R.drawable.icon_defall)
                                        .into(bannerImageView)
                                    bannerImageViews.add(bannerImageView)
                                    advertisements.add(advert)
                                }
                            }
                            if (bannerImageViews.size > 0) {
                                rtPageView.visibility = View.VISIBLE
                                rtPageView.setData(bannerImageViews)
                                        .setInterval(3)
                                        .setOnPageClickListener(this@NewHomeFragment)
                                        .start()
                            } else {
                                rtPageView.visibility = View.GONE
                            }
                            //头条滚动
                            if (adverts.getApp_head_line() != null && adverts.getApp_head_line().size > 0) {
                                heart_include.visibility = View.VISIBLE

                                headLineTitle = adverts.getApp_head_line().get(0).getTitle()
                                tvMarqueeOne.text = adverts.getApp_head_line().get(0).getTitle()
                                headLineUrl = adverts.getApp_head_line().get(0).getUrl()
                                headLineJumpType = adverts.getApp_head_line().get(0).getUrlJumpType()
                                headLineMiniProgram = adverts.getApp_head_line().get(0).getWxMiniProgramVo()
                            } else {
                                tvMarqueeOne.text = "暂无收款订单通知"
                            }
                        } else if (jsonObject.has("message")) {
                            showToast(jsonObject.getString("message"))
                        }
                    } catch (e: JSONException) {
                        e.printStackTrace()
                    }

                }
            }

            override fun onFailure(statusCode: Int, headers: Array<Header>?, responseBody: ByteArray?, error: Throwable?) {
                if (responseBody != null) {
                    LogUtil.log("result----" + String(responseBody))
                }
            }
        })
    }

    //加载营销菜单
    private fun loadMarketingMenus() {
        MerchantApi.getMarketMenu(activity, object : AsyncHttpResponseHandler() {
            override fun onSuccess(statusCode: Int, headers: Array<Header>?, responseBody: ByteArray?) {
                if (responseBody != null) {
                    var result = String(responseBody)
                    try {
                        result = AesUtil.decryptAes(result, "YOUR_AES_KEY")
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }

                    LogUtil.error("markmenu~~~$result")
                    try {
                        val jsonObject = JSONObject(result)
                        val code = jsonObject.getString("code")
                        val msg = jsonObject.getString("message")
                        if ("00" == code) {
                            val marketingMenus = JSON.parseArray(jsonObject.getString("data"), MenuVos::class.java)
                            if (marketingMenus != null && marketingMenus.size > 0) {
                                marketing_lin.visibility = View.VISIBLE
                                renderMarketingMenus(marketingMenus)
                            } else {
                                marketing_lin.visibility = View.GONE
                            }
                        } else {
                            CommonUtil.showToastMessage(activity, msg)
                        }
                    } catch (e: JSONException) {
                        e.printStackTrace()
                    }
                }
            }

            override fun onFailure(statusCode: Int, headers: Array<Header>?, responseBody: ByteArray?, error: Throwable?) {
                if (responseBody != null) {
                    LogUtil.log("result----" + String(responseBody))
                }
            }
        })
    }

    //加载运营菜单
    private fun loadMenus() {
        MerchantApi.getMenu(activity, object : AsyncHttpResponseHandler() {
            override fun onSuccess(statusCode: Int, headers: Array<Header>?, responseBody: ByteArray?) {
                if (responseBody != null) {
                    var result = String(responseBody)
                    try {
                        result = AesUtil.decryptAes(result, "YOUR_AES_KEY")
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }

                    LogUtil.error("menu~~~$result")
                    try {
                        val jsonObject = JSONObject(result)
                        val code = jsonObject.getString("code")
                        val msg = jsonObject.getString("message")
                        if ("00" == code) {
                            menuList = JSON.parseArray(jsonObject.getString("data"), Menu::class.java)
                            val list = menuList
                            if (list != null) {
                                refreshMenuAdapter(list)
                            }
                        } else {
                            CommonUtil.showToastMessage(activity, msg)
                        }
                    } catch (e: JSONException) {
                        e.printStackTrace()
                    }
                }
            }

            override fun onFailure(statusCode: Int, headers: Array<Header>?, responseBody: ByteArray?, error: Throwable?) {
                if (responseBody != null) {
                    LogUtil.log("result----" + String(responseBody))
                }
            }
        })
    }

    // 获取未读消息数量
    private fun loadUnreadCount() {

        MerchantApi.notReadMsg(activity, object : AsyncHttpResponseHandler() {
            override fun onSuccess(statusCode: Int, headers: Array<Header>?, responseBody: ByteArray?) {
                if (responseBody != null) {
                    var result = String(responseBody)
                    try {
                        try {
                            result = AesUtil.decryptAes(result, "YOUR_AES_KEY")
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }


                        LogUtil.error("result11111$result")
                        val jsonObject = JSONObject(result)
                        val resultCode = jsonObject.getString("resultCode")
                        val msg = jsonObject.getString("msg")
                        if ("00" == resultCode) {
                            val unreadCount = jsonObject.getInt("not_read_msg_num")
                            merchantManageActivity!!.updateUnreadBadge(unreadCount)
                        } else {
                            CommonUtil.showToastMessage(activity, msg)
                        }
                    } catch (e: JSONException) {
                        e.printStackTrace()
                    }

                }
            }

            override fun onFailure(statusCode: Int, headers: Array<Header>?, responseBody: ByteArray?, error: Throwable) {
                if (responseBody != null) {
                    LogUtil.log("result----" + String(responseBody))
                }
            }
        })
    }

    private val bannerImageViews = ArrayList<ImageView>()
    override fun onPageClick(position: Int) {
        if (position < 0 || position >= advertisements.size)
            return
        val advertisementModel = advertisements.get(position)
        var merchantId = SharedPrefsUtil.getString2(activity, "user_info_gd_pu", Context.MODE_PRIVATE, "merchant_id", null)
        var loginId = SharedPrefsUtil.getString2(activity, "user_info_gd_pu", Context.MODE_PRIVATE, "ids", null)
        val phone = SharedPrefsUtil.getString2(activity, "user_info_gd_pu", Context.MODE_PRIVATE, "loan_anyang_phone", null)
        //小程序
        if (advertisementModel.getUrlJumpType() != null && "third_mini_program_wx" == advertisementModel.getUrlJumpType()) {
            val vo = advertisementModel.getWxMiniProgramVo()
            ShareUtil.launchMiniProgram(activity, vo, advertisementModel.getUrl())
        } else if (advertisementModel.getUrlJumpType() != null && "third_integral_mall" == advertisementModel.getUrlJumpType()) {
            //积分商城不跳转
        } else if (!StringUtil.isBlank(advertisementModel.getUrl())) {//普通H5
            startActivity(WebViewActivity.createIntent(context, advertisementModel.getUrl() + "?loginId=" + loginId + "&merchantId=" + merchantId +
                "&tellphone=" + phone, true, false))
        }
    }

    //头条滚动跳转
    private var headLineJumpType: String = ""
    //头条滚动
    private var headLineUrl: String = ""
    override fun onClick(v: View?) {
        when (v?.id) {
            com.zj.gdpu.mpocket.R.id.top_1, com.zj.gdpu.mpocket.R.id.make_collect -> openScanPay()
            com.zj.gdpu.mpocket.R.id.top_2, com.zj.gdpu.mpocket.R.id.income_lin_home -> openOrderList()
            com.zj.gdpu.mpocket.R.id.top_3, com.zj.gdpu.mpocket.R.id.merchant_income -> openIncomeList()
            com.zj.gdpu.mpocket.R.id.tvMarqueeOne -> if (headLineEnabled) {
                if (!StringUtil.isBlank(headLineJumpType) && "third_mini_program_wx" == headLineJumpType) {
                    ShareUtil.launchMiniProgram(activity, headLineMiniProgram, headLineUrl)
                } else if (!StringUtil.isBlank(headLineUrl)) {
                    var phone = SharedPrefsUtil.getString2(activity, "user_info_gd_pu", Context.MODE_PRIVATE, "loan_anyang_phone", null) // 手机号

                    var merchantId = SharedPrefsUtil.getString2(activity, "user_info_gd_pu", Context.MODE_PRIVATE, "merchant_id", null)
                    var loginId = SharedPrefsUtil.getString2(activity, "user_info_gd_pu", Context.MODE_PRIVATE, "ids", null)
                    startActivity(WebViewActivity.createIntent(activity, headLineUrl + "?loginId=" + loginId + "&merchantId=" + merchantId +
                        "&tellphone=" + phone, true, false))
                }
            } else {
                if ("" != orderId) {
                    val intentOrder = Intent(activity, OrderDetailActivity::class.java)
                    intentOrder.putExtra("orderId", orderId)
                    startActivity(intentOrder)
                }
            }
        }
    }

    private fun openIncomeList() {
        val intent = Intent(activity, IncomeListActivity::class.java)
        startActivity(intent)
    }

    private fun openScanPay() {
        val intent = Intent(activity, ScanPayInputActivity::class.java)
        startActivity(intent)
    }

    private fun openOrderList() {
        val calendar = Calendar.getInstance()
        val tFormat = SimpleDateFormat("yyyyMMdd")
        val today = tFormat.format(calendar.time)
        val intent = Intent(activity, OrderListActivity::class.java)
        intent.putExtra("date", today)
        intent.putExtra("today", "today")
        startActivity(intent)
    }

    private val countDownTimer = object : CountDownTimer((30 * 1000).toLong(), 1000) {
        override fun onFinish() {
            headLineEnabled = true
            if ("" == headLineTitle || headLineTitle == null) {
                if (tvMarqueeOne != null) {
                    tvMarqueeOne.text = "暂无收款订单通知"
                }
            } else {
                if (tvMarqueeOne != null) {
                    tvMarqueeOne.text = headLineTitle
                }
            }
        }

        override fun onTick(millisUntilFinished: Long) {

        }
    }


    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == 0 && requestCode == permissionRequestCode) {
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // 检查更新
                showLoadingDelayed()
            } else {
                // 提示用户
                showToast("可能影响推送或者语音的使用,请在手机权限设置中开启")
            }
        }

    }

    override fun onResume() {
        super.onResume()
    }

    override fun onPause() {
        super.onPause()

    }


    private object BackClickListener : View.OnClickListener {
        override fun onClick(v: View) {

        }
    }

    internal object RegisterCallback : Callback {

        override fun onSuccess() {
        }

        override fun onError(code: Int, error: String) {
        }

        override fun onProgress(progress: Int, status: String) {

        }
    }


    internal object LoginCallback : Callback {
        override fun onSuccess() {

        }

        override fun onError(code: Int, error: String) {

        }

        override fun onProgress(progress: Int, status: String) {

        }
    }


    override fun onDestroy() {
        loadingDialog.unbindDownload(activity)
        super.onDestroy()
        activity!!.unregisterReceiver(pushReceiver)
        PocketApplication.getRefWatcher(activity).watch(activity)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {


        fun newInstance(param: Boolean?): NewHomeFragment {
            val fragment = NewHomeFragment()
            val args = Bundle()
            args.putSerializable("isLogin", param)
            fragment.arguments = args
            return fragment
        }
    }
}
