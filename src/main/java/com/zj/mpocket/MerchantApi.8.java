package com.zj.mpocket;

import android.content.Context;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.zj.mpocket.utils.CommonUtil;
import com.zj.mpocket.utils.DateUtil;
import com.zj.mpocket.utils.LogUtil;
import com.zj.mpocket.utils.SharedPrefsUtil;

import cz.msebera.android.httpclient.entity.ByteArrayEntity;
import cz.msebera.android.httpclient.message.BasicHeader;
import java.io.UnsupportedEncodingException;
import java.util.Random;
import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;

// Request builders for merchant account, menu, order and machine endpoints.
public class MerchantApi {


    //验证商户身份证
    public static void verifyMerchantByIdent(Context context, String idCardNo, AsyncHttpResponseHandler handler) {
        String token = SharedPrefsUtil.getString2(context, "user_info_gd_pu", 0, "token", (String) null);
        String clientId = AppConfig.clientId;
        String merchantId = SharedPrefsUtil.getString2(context, "user_info_gd_pu", 0, "merchant_id", (String) null);
        String payment = SharedPrefsUtil.getString2(context, "user_info_gd_pu", 0, "payment", "");
        String ids = SharedPrefsUtil.getString2(context, "user_info_gd_pu", 0, "ids", (String) null);
        Random random = new Random();
        TreeMap<String, String> goodsparams = buildBaseParams(context);
        goodsparams.put("accessToken", token);
        goodsparams.put("clientId", clientId);
        goodsparams.put("merchantId", merchantId);
        goodsparams.put("idCardNo", idCardNo);
        goodsparams.put("payment", payment);
        String sign = buildSign(goodsparams);
        JSONObject json = new JSONObject();
        try {
            json.put("version", "" + CommonUtil.getVersionCode(PocketApplication.getInstance()));
            json.put("reqtime", DateUtil.nowCompact());
            json.put("rancode", "" + random.nextInt(10000));
            json.put("accessToken", token);
            json.put("clientId", clientId);
            json.put("merchantId", merchantId);
            json.put("idCardNo", idCardNo);
            json.put("payment", payment);
            json.put("sign", sign);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        LogUtil.log("json" + json.toString());

        ByteArrayEntity entity = null;
        try {
            entity = new ByteArrayEntity(json.toString().getBytes("UTF-8"));
            entity.setContentType(new BasicHeader("Content-Type", "application/json"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        String url = String.format(ApiHttpClient.TOOL_ADJUST, "jf/api/mcerchaccount/verifyMerchantByIdent");
        ApiHttpClient.get(context, url, entity, "application/json", handler);
    }

    //验证手机验证码来删除商户账户
    public static void removeAccount(Context context, String phone, String verifyCode, AsyncHttpResponseHandler handler) {

        String token = SharedPrefsUtil.getString2(context, "user_info_gd_pu", 0, "token", (String) null);
        String clientId = AppConfig.clientId;
        String merchantId = SharedPrefsUtil.getString2(context, "user_info_gd_pu", 0, "merchant_id", (String) null);
        String payment = SharedPrefsUtil.getString2(context, "user_info_gd_pu", 0, "payment", "");
        String ids = SharedPrefsUtil.getString2(context, "user_info_gd_pu", 0, "ids", (String) null);
        Random random = new Random();
        TreeMap<String, String> goodsparams = buildBaseParams(context);
        goodsparams.put("accessToken", token);
        goodsparams.put("clientId", clientId);
        goodsparams.put("merchantId", merchantId);
        goodsparams.put("phone", phone);
        goodsparams.put("verifyCode", verifyCode);
        goodsparams.put("payment", payment);
        String sign = buildSign(goodsparams);
        JSONObject json = new JSONObject();
        try {
            json.put("version", "" + CommonUtil.getVersionCode(PocketApplication.getInstance()));
            json.put("reqtime", DateUtil.nowCompact());
            json.put("rancode", "" + random.nextInt(10000));
            json.put("accessToken", token);
            json.put("clientId", clientId);
            json.put("merchantId", merchantId);
            json.put("phone", phone);
            json.put("verifyCode", verifyCode);
            json.put("payment", payment);
            json.put("sign", sign);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        LogUtil.log("json" + json.toString());

        ByteArrayEntity entity = null;
        try {
            entity = new ByteArrayEntity(json.toString().getBytes("UTF-8"));
            entity.setContentType(new BasicHeader("Content-Type", "application/json"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        String url = String.format(ApiHttpClient.TOOL_ADJUST, "jf/api/mcerchaccount/removeAccount");
        ApiHttpClient.post(context, url, entity, "application/json", handler);
    }

    //获取菜单
    public static void getMenu(Context context, AsyncHttpResponseHandler handler) {
        String token = SharedPrefsUtil.getString2(context, "user_info_gd_pu", 0, "token", (String) null);
        String clientId = AppConfig.clientId;
        String merchantId = SharedPrefsUtil.getString2(context, "user_info_gd_pu", 0, "merchant_id", (String) null);
        String payment = SharedPrefsUtil.getString2(context, "user_info_gd_pu", 0, "payment", "");
        String ids = SharedPrefsUtil.getString2(context, "user_info_gd_pu", 0, "ids", (String) null);
        int role = SharedPrefsUtil.getInt2(context, "user_info_gd_pu", 0, "role", 0);
        String oldBankId = SharedPrefsUtil.getString2(context, "user_info_gd_pu", 0, "bank_id", "");
        TreeMap<String, String> goodsparams = buildBaseParams(context);
        goodsparams.put("accessToken", token);
        goodsparams.put("clientId", clientId);
        goodsparams.put("merchantId", merchantId);
        goodsparams.put("loginid", ids);
        goodsparams.put("bankId", oldBankId);
        goodsparams.put("appTag", "ynsk");
        goodsparams.put("equipmentCode", "android");
        goodsparams.put("roleId", role + "");
        goodsparams.put("softId", "4");
        String sign = buildSign(goodsparams);
        goodsparams.put("sign", sign);
        ApiHttpClientNoSSL.setHttpClient(new AsyncHttpClient());
        String url = String.format(ApiHttpClient.MENU, "api/app/menu");
        ApiHttpClientNoSSL.get(context, url, goodsparams, handler);
    }

    //获取广告列表
    public static void getAdverts(Context context, String codes, AsyncHttpResponseHandler handler) {

        String token = SharedPrefsUtil.getString2(context, "user_info_gd_pu", 0, "token", (String) null);
        String clientId = AppConfig.clientId;
        String merchantId = SharedPrefsUtil.getString2(context, "user_info_gd_pu", 0, "merchant_id", (String) null);
        String payment = SharedPrefsUtil.getString2(context, "user_info_gd_pu", 0, "payment", "");
        String ids = SharedPrefsUtil.getString2(context, "user_info_gd_pu", 0, "ids", (String) null);
        int role = SharedPrefsUtil.getInt2(context, "user_info_gd_pu", 0, "role", 0);
        String oldBankId = SharedPrefsUtil.getString2(context, "user_info_gd_pu", 0, "bank_id", "");
        TreeMap<String, String> goodsparams = buildBaseParams(context);
        goodsparams.put("accessToken", token);
        goodsparams.put("clientId", clientId);
        goodsparams.put("merchantId", merchantId);
        goodsparams.put("loginid", ids);
        goodsparams.put("bankId", oldBankId);
        goodsparams.put("appTag", "ynsk");
        goodsparams.put("codes", codes);
        String sign = buildSign(goodsparams);
        goodsparams.put("sign", sign);
        ApiHttpClientNoSSL.setHttpClient(new AsyncHttpClient());

        String url = String.format(ApiHttpClient.MENU, "api/app/adverts");
        ApiHttpClientNoSSL.get(context, url, goodsparams, handler);
    }

    public static void comingLogin(Context context, AsyncHttpResponseHandler handler) {
        String loan_anyang_phone = SharedPrefsUtil.getString2(context, "user_info_gd_pu", 0, "loan_anyang_phone", "");
        int role = SharedPrefsUtil.getInt2(context, "user_info_gd_pu", 0, "role", 0);
        String token = SharedPrefsUtil.getString2(context, "user_info_gd_pu", 0, "token", (String) null);
        String clientId = AppConfig.clientId;
        String merchantId = SharedPrefsUtil.getString2(context, "user_info_gd_pu", 0, "merchant_id", (String) null);
        String payment = SharedPrefsUtil.getString2(context, "user_info_gd_pu", 0, "payment", "");
        String ids = SharedPrefsUtil.getString2(context, "user_info_gd_pu", 0, "ids", (String) null);
        Random random = new Random();
        TreeMap<String, String> goodsparams = buildBaseParams(context);
        goodsparams.put("accessToken", token);
        goodsparams.put("clientId", clientId);
        goodsparams.put("merchantId", merchantId);
        goodsparams.put("loginId", ids);
        goodsparams.put("role", role + "");
        String sign = buildSign(goodsparams);
        goodsparams.put("sign", sign);
        String url = String.format(ApiHttpClient.TOOL_ADJUST, "pay/merchant/coming/comingLogin");
        ApiHttpClient.get(context, url, goodsparams, handler);
    }

    //入网注册
    public static void merchantRegister(Context context, AsyncHttpResponseHandler handler) {
        int role = SharedPrefsUtil.getInt2(context, "user_info_gd_pu", 0, "role", 0);
        String token = SharedPrefsUtil.getString2(context, "user_info_gd_pu", 0, "token", (String) null);
        String clientId = AppConfig.clientId;
        String merchantId = SharedPrefsUtil.getString2(context, "user_info_gd_pu", 0, "merchant_id", (String) null);
        String payment = SharedPrefsUtil.getString2(context, "user_info_gd_pu", 0, "payment", "");
        String ids = SharedPrefsUtil.getString2(context, "user_info_gd_pu", 0, "ids", (String) null);
        Random random = new Random();
        TreeMap<String, String> goodsparams = buildBaseParams(context);
        goodsparams.put("accessToken", token);
        goodsparams.put("clientId", clientId);
        goodsparams.put("merchantId", merchantId);
        goodsparams.put("role", role + "");
        String sign = buildSign(goodsparams);
        goodsparams.put("sign", sign);
        String url = String.format(ApiHttpClient.TOOL_ADJUST, "pay/merchant/coming/merchantRegister");
        ApiHttpClient.get(context, url, goodsparams, handler);
    }

    //订单配送查询待配送单列表
    public static void getUnShippedOrders(Context context, AsyncHttpResponseHandler handler) {
        String loan_anyang_phone = SharedPrefsUtil.getString2(context, "user_info_gd_pu", 0, "loan_anyang_phone", "");
        int role = SharedPrefsUtil.getInt2(context, "user_info_gd_pu", 0, "role", 0);
        String token = SharedPrefsUtil.getString2(context, "user_info_gd_pu", 0, "token", (String) null);
        String clientId = AppConfig.clientId;
        String merchantId = SharedPrefsUtil.getString2(context, "user_info_gd_pu", 0, "merchant_id", (String) null);
        String payment = SharedPrefsUtil.getString2(context, "user_info_gd_pu", 0, "payment", "");
        String ids = SharedPrefsUtil.getString2(context, "user_info_gd_pu", 0, "ids", (String) null);
        Random random = new Random();
        TreeMap<String, String> goodsparams = buildBaseParams(context);
        goodsparams.put("accessToken", token);
        goodsparams.put("clientId", clientId);
        goodsparams.put("merchantId", merchantId);
        goodsparams.put("loginId", ids);
        String sign = buildSign(goodsparams);
        goodsparams.put("sign", sign);
        String url = String.format(ApiHttpClient.SMLL_SHIPPED, "orderInfo/unShipped");
        ApiHttpClient.get(context, url, goodsparams, handler);
    }


    /*
     * 修改商户菜单类型
     * @param activity
     * @param appId
     * @param menuType
     * @param handler
     * */
    public static void updateMenuType(Context activity, String appId, String menuType, AsyncHttpResponseHandler handler) {
        String oldToken = SharedPrefsUtil.getString2(activity, "user_info_gd_pu", 0, "token", (String) null);
        String oldClientId = AppConfig.clientId;
        String oldMerchantId = SharedPrefsUtil.getString2(activity, "user_info_gd_pu", 0, "merchant_id", (String) null);
        String oldPayment = SharedPrefsUtil.getString2(activity, "user_info_gd_pu", 0, "payment", "");
        String oldloginid = SharedPrefsUtil.getString2(activity, "user_info_gd_pu", 0, "ids", (String) null);
        int role = SharedPrefsUtil.getInt2(activity, "user_info_gd_pu", 0, "role", 0);
        String oldBankId = SharedPrefsUtil.getString2(activity, "user_info_gd_pu", 0, "bank_id", "");
        String url = "api/app/menu/" + appId + "/type/" + menuType;
        JSONObject json = new JSONObject();
        try {

            json.put("clientId", oldClientId);
            json.put("merchantId", oldMerchantId);
            json.put("loginId", oldloginid);
            json.put("bankId", oldBankId);
            json.put("payment", oldPayment);
            json.put("appTag", "ynsk");
            json.put("equipmentCode", "android");
            json.put("roleId", role + "");
            json.put("softId", "4");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        LogUtil.log("json" + json.toString());
        ByteArrayEntity entity = null;
        try {
            entity = new ByteArrayEntity(json.toString().getBytes("UTF-8"));
            entity.setContentType(new BasicHeader("Content-Type", "application/json"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        ApiHttpClientNoSSL.setHttpClient(new AsyncHttpClient());
        ApiHttpClientNoSSL.put(activity, String.format(ApiHttpClient.MENU, url), entity, "application/json", handler);
    }


    public static void getMarketMenu(Context activity, AsyncHttpResponseHandler handler) {
        String oldToken = SharedPrefsUtil.getString2(activity, "user_info_gd_pu", 0, "token", (String) null);
        String oldClientId = AppConfig.clientId;
        String oldMerchantId = SharedPrefsUtil.getString2(activity, "user_info_gd_pu", 0, "merchant_id", (String) null);
        String oldPayment = SharedPrefsUtil.getString2(activity, "user_info_gd_pu", 0, "payment", "");
        String oldloginid = SharedPrefsUtil.getString2(activity, "user_info_gd_pu", 0, "ids", (String) null);
        int role = SharedPrefsUtil.getInt2(activity, "user_info_gd_pu", 0, "role", 0);
        String oldBankId = SharedPrefsUtil.getString2(activity, "user_info_gd_pu", 0, "bank_id", "");
        TreeMap<String, String> goodsparams = buildBaseParams(activity);
        goodsparams.put("accessToken", oldToken);
        goodsparams.put("clientId", oldClientId);
        goodsparams.put("merchantId", oldMerchantId);
        goodsparams.put("loginId", oldloginid);
        goodsparams.put("payment", oldPayment);
        goodsparams.put("bankId", oldBankId);
        goodsparams.put("appTag", "ynsk");
        goodsparams.put("equipmentCode", "android");
        goodsparams.put("roleId", role + "");
        goodsparams.put("softId", "4");
        String sign = buildSign(goodsparams);
        goodsparams.put("sign", sign);
        ApiHttpClientNoSSL.setHttpClient(new AsyncHttpClient());
        String url = String.format(ApiHttpClient.MENU, "api/app/marketMenu");
        ApiHttpClientNoSSL.get(activity, url, goodsparams, handler);
    }


    public static void getFeeRate(Context activity, AsyncHttpResponseHandler handler) {
        String oldToken = SharedPrefsUtil.getString2(activity, "user_info_gd_pu", 0, "token", (String) null);
        String oldClientId = AppConfig.clientId;
        String oldMerchantId = SharedPrefsUtil.getString2(activity, "user_info_gd_pu", 0, "merchant_id", (String) null);
        String oldPayment = SharedPrefsUtil.getString2(activity, "user_info_gd_pu", 0, "payment", "");
        String oldloginid = SharedPrefsUtil.getString2(activity, "user_info_gd_pu", 0, "ids", (String) null);
        int role = SharedPrefsUtil.getInt2(activity, "user_info_gd_pu", 0, "role", 0);
        String oldBankId = SharedPrefsUtil.getString2(activity, "user_info_gd_pu", 0, "bank_id", "");
        TreeMap<String, String> goodsparams = buildBaseParams(activity);
        goodsparams.put("accessToken", oldToken);
        goodsparams.put("clientId", oldClientId);
        goodsparams.put("merchantId", oldMerchantId);
        goodsparams.put("loginId", oldloginid);
        String sign = buildSign(goodsparams);
        goodsparams.put("sign", sign);
        ApiHttpClient.get(activity, String.format(ApiHttpClient.TOOL_ADJUST, "jf/api/getGdrcuFeeRate"), goodsparams, handler);
    }


    /*
     *
     *修改商户备注
     **/
    public static void changeMerchantRemark(Context activity, String merchantRemark, String orderId, String paySuccessTime, AsyncHttpResponseHandler handler) {
        String oldToken = SharedPrefsUtil.getString2(activity, "user_info_gd_pu", 0, "token", (String) null);
        String oldClientId = AppConfig.clientId;
        String oldMerchantId = SharedPrefsUtil.getString2(activity, "user_info_gd_pu", 0, "merchant_id", (String) null);
        String oldPayment = SharedPrefsUtil.getString2(activity, "user_info_gd_pu", 0, "payment", "");
        String oldloginid = SharedPrefsUtil.getString2(activity, "user_info_gd_pu", 0, "ids", (String) null);
        Random random = new Random();
        TreeMap<String, String> goodsparams = buildBaseParams(activity);
        goodsparams.put("accessToken", oldToken);
        goodsparams.put("clientId", oldClientId);
        goodsparams.put("merchantId", oldMerchantId);
        goodsparams.put("loginid", oldloginid);
        goodsparams.put("payment", oldPayment);
        goodsparams.put("merchantRemark", merchantRemark);
        goodsparams.put("orderId", orderId);
        goodsparams.put("paySuccessTime", paySuccessTime);
        String sign = buildSign(goodsparams);
        JSONObject json = new JSONObject();
        try {
            json.put("version", "" + CommonUtil.getVersionCode(PocketApplication.getInstance()));
            json.put("reqtime", DateUtil.nowCompact());
            json.put("rancode", "" + random.nextInt(10000));
            json.put("accessToken", oldToken);
            json.put("clientId", oldClientId);
            json.put("merchantId", oldMerchantId);
            json.put("loginid", oldloginid);
            json.put("payment", oldPayment);
            json.put("merchantRemark", merchantRemark);
            json.put("orderId", orderId);
            json.put("paySuccessTime", paySuccessTime);
            json.put("sign", sign);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        LogUtil.log("json" + json.toString());

        ByteArrayEntity entity = null;
        try {
            entity = new ByteArrayEntity(json.toString().getBytes("UTF-8"));
            entity.setContentType(new BasicHeader("Content-Type", "application/json"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        ApiHttpClient.post(activity, String.format(ApiHttpClient.TOOL_ADJUST, "jf/api/merchant/trade/merchantRemark/change"), entity, "application/json", handler);
    }

    /*
     * 获取商户积分信息
     * */

    public static void getMerchantPoints(Context context, AsyncHttpResponseHandler handler) {
        String loan_anyang_phone = SharedPrefsUtil.getString2(context, "user_info_gd_pu", 0, "loan_anyang_phone", "");
        int role = SharedPrefsUtil.getInt2(context, "user_info_gd_pu", 0, "role", 0);
        String old_user_id = SharedPrefsUtil.getString2(context, "user_info_gd_pu", 0, "merchant_account", (String) null);
        String token = SharedPrefsUtil.getString2(context, "user_info_gd_pu", 0, "token", (String) null);
        String merchantId = SharedPrefsUtil.getString2(context, "user_info_gd_pu", 0, "merchant_id", (String) null);
        String payment = SharedPrefsUtil.getString2(context, "user_info_gd_pu", 0, "payment", "");
        String ids = SharedPrefsUtil.getString2(context, "user_info_gd_pu", 0, "ids", (String) null);
        Random random = new Random();
        TreeMap<String, String> goodsparams = buildBaseParams(context);
        String url = String.format("%s%s/%s/%s", "http://www.merchant-points.example", "/msp/point/merchant", payment, merchantId);
        ApiHttpClient.get(context, url, goodsparams, handler);
    }


    /**
     * @param context
     * @param snNo     机具sn号
     * @param handler
     * @Title:bindMachine
     * @Description: 绑定商户号和机具sn号
     * @return void
     */
    public static void bindMachine(Context context, String snNo, String pro, String city, String district, String detailedAddress, AsyncHttpResponseHandler handler) {

        String merchantNo = SharedPrefsUtil.getString2(context, "user_info_gd_pu", 0, "merchant_id", (String) null);
        String loginId = SharedPrefsUtil.getString2(context, "user_info_gd_pu", 0, "ids", (String) null);
        String token = SharedPrefsUtil.getString2(context, "user_info_gd_pu", 0, "token", (String) null);

        TreeMap<String, String> params = buildBaseParams(context);

        params.put("clientId", AppConfig.clientId);
        params.put("merchantNo", merchantNo);
        params.put("snNo", snNo);
        params.put("accessToken", token);
        params.put("merchantLoginNo", loginId);
        params.put("provinceName", pro);
        params.put("cityName", city);
        params.put("areaName", district);
        params.put("address", detailedAddress);
        String sign = buildSign(params);
        params.put("sign", sign);

        JSONObject json = new JSONObject();
        try {
            json.put("clientId", AppConfig.clientId);
            json.put("merchantNo", merchantNo);
            json.put("snNo", snNo);
            json.put("accessToken", token);
            json.put("merchantLoginNo", loginId);
            json.put("provinceName", pro);
            json.put("cityName", city);
            json.put("areaName", district);
            json.put("address", detailedAddress);
            json.put("sign", sign);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        LogUtil.log("json" + json.toString());
        ByteArrayEntity entity = null;
        try {
            entity = new ByteArrayEntity(json.toString().getBytes("UTF-8"));
            entity.setContentType(new BasicHeader("Content-Type", "application/json"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        String url = String.format("%s%s", ApiHttpClient.JSON_URL, "pay/machine/bindMachine");
        LogUtil.log("绑定机具 请求接口：" + url);
        LogUtil.log("绑定机具 请求参数：" + params);
        ApiHttpClient.post(context, url, entity, "application/json", handler);
    }

}
