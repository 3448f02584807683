package com.zj.mpocket;

import android.content.Context;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.zj.mpocket.utils.CommonUtil;
import com.zj.mpocket.utils.DateUtil;
import com.zj.mpocket.utils.LogUtil;
import com.zj.mpocket.utils.SharedPrefsUtil;
import com.zj.mpocket.utils.StringUtil;

import cz.msebera.android.httpclient.entity.ByteArrayEntity;
import cz.msebera.android.httpclient.message.BasicHeader;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.UnsupportedEncodingException;
import java.util.Random;
import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Static request builders for the merchant endpoints. Most of them read the session values (token,
 * merchant_id, ids, payment) from the "user_info_gd_pu" preferences, collect parameters in a
 * TreeMap, sign them and send them. A value missing from the preferences goes into the map as
 * null, since TreeMap accepts null values under non-null keys.
 */
public class MerchantApi {

    /**
     * suggestionsId is optional. When it is blank it is left out of both the sign input and the
     * request, so the server sees no such key at all.
     */
    public static void getSuggestions(Context c, int currentPageNo, int size, String suggestionsId, AsyncHttpResponseHandler handler) {
        String path = "app/suggestion/info";
        String token = SharedPrefsUtil.getString2(c, "user_info_gd_pu", 0, "token", (String) null);
        String loginId = SharedPrefsUtil.getString2(c, "user_info_gd_pu", 0, "ids", (String) null);
        TreeMap<String, String> par = buildBaseParams(c);
        par.put("accessToken", token);
        par.put("clientId", AppConfig.CLIENT_ID);
        par.put("loginid", loginId);
        par.put("pageNumber", currentPageNo + "");
        par.put("pageSize", size + "");
        if (!StringUtil.isBlank(suggestionsId)) {
            par.put("suggestionsId", suggestionsId);
        }
        // The sign must be computed after every other parameter is in the map. Anything put
        // afterwards is not covered by the sign, and "sign" itself is never part of its own input.
        String sign = buildSign(par);
        par.put("sign", sign);
        // The path is substituted into the %s of the base URL, e.g. API_URL with
        // "app/suggestion/info".
        ApiHttpClient.post(c, String.format(ApiHttpClient.API_URL, new Object[]{path}), par, handler);
    }

    /**
     * This request carries no accessToken or loginid, only the identity fields given by the
     * caller. It is sent with get, so the signed parameters travel in the query string.
     */
    public static void queryMerchantList(Context c, String idcard, String mobile, int limit, int size, String merchantName, AsyncHttpResponseHandler handler) {
        String path = "app/merchant/merchant/RetrievePasswordGetMerchantList";
        SharedPrefsUtil.getString2(c, "user_info_gd_pu", 0, "token", (String) null);
        SharedPrefsUtil.getString2(c, "user_info_gd_pu", 0, "merchant_id", (String) null);
        SharedPrefsUtil.getString2(c, "user_info_gd_pu", 0, "ids", (String) null);
        TreeMap<String, String> par = buildBaseParams(c);
        par.put("idCardNo", idcard);
        par.put("payment", "400L7");
        par.put("contactMobile", mobile);
        // These page keys are lowercase here ("pagenum", "pagesize") while other endpoints use
        // camel case. The key text is part of what gets signed, so it must match what this
        // endpoint expects.
        par.put("pagenum", limit + "");
        par.put("pagesize", size + "");
        // merchantName is optional. A blank name is neither signed nor sent.
        if (!StringUtil.isBlank(merchantName)) {
            par.put("merchantName", merchantName);
        }
        String sign = buildSign(par);
        par.put("sign", sign);
        ApiHttpClient.get(c, String.format(ApiHttpClient.API_URL, new Object[]{path}), par, handler);
    }

    public static void listSpecialRates(Context c, int pageNum, int numPerPage, AsyncHttpResponseHandler handler) {
        String path = "jf/api/specialRate/list";
        String token = SharedPrefsUtil.getString2(c, "user_info_gd_pu", 0, "token", (String) null);
        String merchantId = SharedPrefsUtil.getString2(c, "user_info_gd_pu", 0, "merchant_id", (String) null);
        SharedPrefsUtil.getString2(c, "user_info_gd_pu", 0, "ids", (String) null);
        TreeMap<String, String> par = buildBaseParams(c);
        par.put("accessToken", token);
        par.put("clientId", AppConfig.CLIENT_ID);
        par.put("merchantId", merchantId);
        par.put("pageNum", pageNum + "");
        par.put("numPerPage", numPerPage + "");
        String sign = buildSign(par);
        par.put("sign", sign);
        // This endpoint and the other "jf/api/specialRate" calls use a fixed host instead of one
        // of the ApiHttpClient base URLs.
        ApiHttpClient.post(c, String.format("https://www.paygateway.example/esb/%s", new Object[]{path}), par, handler);
    }

    public static void getAreaCodes(Context context, String areaParentId, AsyncHttpResponseHandler handler) {
        String token = SharedPrefsUtil.getString2(context, "user_info_gd_pu", 0, "token", (String) null);
        String path = "jf/api/getCodeAreas";
        TreeMap<String, String> par = buildBaseParams(context);
        par.put("accessToken", token);
        par.put("clientId", AppConfig.CLIENT_ID);
        par.put("areaParentId", areaParentId);
        // areaTypes "2" is added only when the parent id is exactly "1". A null areaParentId
        // throws NullPointerException here, before anything is sent.
        if (areaParentId.equals("1")) {
            par.put("areaTypes", "2");
        }
        String sign = buildSign(par);
        par.put("sign", sign);
        ApiHttpClient.post(context, String.format("https://www.paygateway.example/esb/%s", new Object[]{path}), par, handler);
    }

    /**
     * This upload is not signed and does not go through buildBaseParams. It posts multipart form
     * data to the address stored under "upload_image_address".
     */
    public static void uploadImage2(Context context, File file, AsyncHttpResponseHandler handler) {
        try {
            String addresss = SharedPrefsUtil.getString2(context, "user_info_gd_pu", 0, "upload_image_address", (String) null);
            String token = SharedPrefsUtil.getString2(context, "user_info_gd_pu", 0, "token", (String) null);
            SharedPrefsUtil.getString2(context, "user_info_gd_pu", 0, "merchant_id", (String) null);
            String loginId = SharedPrefsUtil.getString2(context, "user_info_gd_pu", 0, "ids", (String) null);
            RequestParams params = new RequestParams();
            Random random = new Random();
            params.put("version", CommonUtil.getVersionCode(context) + "");
            params.put("reqtime", DateUtil.nowCompact());
            // rancode is a random integer from 0 to 9999 inclusive.
            params.put("rancode", random.nextInt(10000) + "");
            params.put("clientId", AppConfig.CLIENT_ID);
            params.put("loginid", loginId);
            params.put("savepoint", "LOCAL");
            params.put("moduleType", "SPECIALRATE");
            params.put("fileUploadInter", "Y");
            params.put("accessToken", token);
            // RequestParams.put(String, File) throws FileNotFoundException when the file cannot be
            // opened. In that case the exception is only printed and no request is sent.
            params.put("file", file);
            ApiHttpClient.postImage(context, addresss, params, handler);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * str is passed through unchanged as the value of jsonSpRateApplicationVo, so the caller must
     * supply it already serialized.
     */
    public static void saveSpecialRateApplication(Context context, String str, AsyncHttpResponseHandler handler) {
        String path = "jf/api/specialRate/saveAppliacation";
        String sign;
        String token = SharedPrefsUtil.getString2(context, "user_info_gd_pu", 0, "token", (String) null);
        TreeMap<String, String> par = buildBaseParams(context);
        par.put("accessToken", token);
        par.put("clientId", AppConfig.CLIENT_ID);
        par.put("jsonSpRateApplicationVo", str);
        sign = buildSign(par);
        par.put("sign", sign);
        ApiHttpClient.post(context, String.format("https://www.paygateway.example/esb/%s", new Object[]{path}), par, handler);
    }

    public static void querySpRateApplication(Context context, String str, String str2, AsyncHttpResponseHandler handler) {
        String path = "jf/api/specialRate/querySpRateApplication";
        String sign;
        String token = SharedPrefsUtil.getString2(context, "user_info_gd_pu", 0, "token", (String) null);
        String jfmerchantnumber = SharedPrefsUtil.getString2(context, "user_info_gd_pu", 0, "merchant_id", (String) null);
        TreeMap<String, String> par = buildBaseParams(context);
        par.put("accessToken", token);
        par.put("clientId", AppConfig.CLIENT_ID);
        // The two lookup modes are mutually exclusive. A non-blank str2 is sent as "Id" and str is
        // ignored. Otherwise str is sent as specialId together with the stored merchant id.
        if (!StringUtil.isBlank(str2)) {
            par.put("Id", str2);
        } else {
            par.put("specialId", str);
            par.put("merchantId", jfmerchantnumber);
        }
        sign = buildSign(par);
        par.put("sign", sign);
        ApiHttpClient.post(context, String.format("https://www.paygateway.example/esb/%s", new Object[]{path}), par, handler);
    }

    public static void goSaveSpecialRate(Context context, String specialId, AsyncHttpResponseHandler handler) {
        String path = "jf/api/specialRate/goSaveSpecialRate";
        String sign;
        String token = SharedPrefsUtil.getString2(context, "user_info_gd_pu", 0, "token", (String) null);
        String jfmerchantnumber = SharedPrefsUtil.getString2(context, "user_info_gd_pu", 0, "merchant_id", (String) null);
        TreeMap<String, String> par = buildBaseParams(context);
        par.put("accessToken", token);
        par.put("clientId", AppConfig.CLIENT_ID);
        par.put("merchantId", jfmerchantnumber);
        par.put("specialId", specialId);
        sign = buildSign(par);
        par.put("sign", sign);
        ApiHttpClient.post(context, String.format("https://www.paygateway.example/esb/%s", new Object[]{path}), par, handler);
    }

    public static void getRefundDetail(Context c, String refundOrderId, String orderTime, AsyncHttpResponseHandler handler) {
        String token = SharedPrefsUtil.getString2(c, "user_info_gd_pu", 0, "token", (String) null);
        String jfmerchantid = SharedPrefsUtil.getString2(c, "user_info_gd_pu", 0, "merchant_id", (String) null);
        TreeMap<String, String> par = buildBaseParams(c);
        par.put("accessToken", token);
        par.put("clientId", AppConfig.CLIENT_ID);
        par.put("merchantId", jfmerchantid);
        par.put("refundOrderId", refundOrderId);
        par.put("orderTime", orderTime);
        String sign = buildSign(par);
        par.put("sign", sign);
        // The path is substituted into ESB_MSP_URL, not API_URL.
        ApiHttpClient.post(c, String.format(ApiHttpClient.ESB_MSP_URL, new Object[]{"jf/api/getRefundDetail"}), par, handler);
    }

    public static void getH5Url(Context c, String menuNum, AsyncHttpResponseHandler handler) {
        String token = SharedPrefsUtil.getString2(c, "user_info_gd_pu", 0, "token", (String) null);
        String merchantId = SharedPrefsUtil.getString2(c, "user_info_gd_pu", 0, "merchant_id", (String) null);
        // payment defaults to "" rather than null, so this key is always present with a string
        // value.
        String payName = SharedPrefsUtil.getString2(c, "user_info_gd_pu", 0, "payment", "");
        TreeMap<String, String> par = buildBaseParams(c);
        par.put("accessToken", token);
        par.put("clientId", AppConfig.CLIENT_ID);
        par.put("merchantId", merchantId);
        par.put("payment", payName);
        par.put("menu_num", menuNum);
        String sign = buildSign(par);
        par.put("sign", sign);
        ApiHttpClient.post(c, String.format(ApiHttpClient.API_URL, new Object[]{"app/merchantAppH5urlConfig/getH5Url"}), par, handler);
    }


    public static void accessLogin(Context c, String mobile, AsyncHttpResponseHandler handler) {
        String token = SharedPrefsUtil.getString2(c, "user_info_gd_pu", 0, "token", (String) null);
        String jfmerchantid = SharedPrefsUtil.getString2(c, "user_info_gd_pu", 0, "merchant_id", (String) null);
        SharedPrefsUtil.getString2(c, "user_info_gd_pu", 0, "payment", "");
        String loginId = SharedPrefsUtil.getString2(c, "user_info_gd_pu", 0, "ids", (String) null);
        TreeMap<String, String> par = buildBaseParams(c);
        par.put("accessToken", token);
        par.put("clientId", AppConfig.CLIENT_ID);
        par.put("merchantId", jfmerchantid);
        par.put("loginid", loginId);
        par.put("contactMobile", mobile);
        String sign = buildSign(par);
        par.put("sign", sign);
        // The path is substituted into YZ_URL.
        ApiHttpClient.post(c, String.format(ApiHttpClient.YZ_URL, new Object[]{"user/points/accessLogin"}), par, handler);
    }

    public static void getAdConfig(Context c, String menuId, AsyncHttpResponseHandler handler) {
        String token = SharedPrefsUtil.getString2(c, "user_info_gd_pu", 0, "token", (String) null);
        String merchantId = SharedPrefsUtil.getString2(c, "user_info_gd_pu", 0, "merchant_id", (String) null);
        String payName = SharedPrefsUtil.getString2(c, "user_info_gd_pu", 0, "payment", "");
        String loginId = SharedPrefsUtil.getString2(c, "user_info_gd_pu", 0, "ids", (String) null);
        TreeMap<String, String> par = buildBaseParams(c);
        par.put("accessToken", token);
        par.put("clientId", AppConfig.CLIENT_ID);
        par.put("merchantId", merchantId);
        par.put("loginid", loginId);
        // The stored payment value is sent under the key "paymentCode" here, not "payment".
        par.put("paymentCode", payName);
        par.put("menuId", menuId);
        String sign = buildSign(par);
        par.put("sign", sign);
        ApiHttpClient.post(c, String.format(ApiHttpClient.API_URL, new Object[]{"jf/api/adcontent/getAdConfig"}), par, handler);
    }

    public static void getDeviceOnlineState(Context c, String device, AsyncHttpResponseHandler handler) {
        String token = SharedPrefsUtil.getString2(c, "user_info_gd_pu", 0, "token", (String) null);
        String merchantId = SharedPrefsUtil.getString2(c, "user_info_gd_pu", 0, "merchant_id", (String) null);
        SharedPrefsUtil.getString2(c, "user_info_gd_pu", 0, "payment", "");
        String loginId = SharedPrefsUtil.getString2(c, "user_info_gd_pu", 0, "ids", (String) null);
        TreeMap<String, String> par = buildBaseParams(c);
        par.put("accessToken", token);
        par.put("clientId", AppConfig.CLIENT_ID);
        par.put("merchantId", merchantId);
        par.put("loginid", loginId);
        par.put("snNo", device);
        String sign = buildSign(par);
        par.put("sign", sign);
        // This call and the device, speaker and store calls below all use the TOOL_ADJUST base
        // URL.
        ApiHttpClient.post(c, String.format(ApiHttpClient.TOOL_ADJUST, new Object[]{"msp/deviceOnlineState"}), par, handler);
    }

    public static void changeVolume(Context c, String device, String volume, AsyncHttpResponseHandler handler) {
        String token = SharedPrefsUtil.getString2(c, "user_info_gd_pu", 0, "token", (String) null);
        String merchantId = SharedPrefsUtil.getString2(c, "user_info_gd_pu", 0, "merchant_id", (String) null);
        String payName = SharedPrefsUtil.getString2(c, "user_info_gd_pu", 0, "payment", "");
        String loginId = SharedPrefsUtil.getString2(c, "user_info_gd_pu", 0, "ids", (String) null);
        TreeMap<String, String> par = buildBaseParams(c);
        par.put("accessToken", token);
        par.put("clientId", AppConfig.CLIENT_ID);
        // This endpoint takes the merchant id under "merchantNo", not "merchantId".
        par.put("merchantNo", merchantId);
        par.put("loginid", loginId);
        par.put("snNo", device);
        par.put("vol", volume);
        par.put("payment", payName);
        String sign = buildSign(par);
        par.put("sign", sign);
        ApiHttpClient.post(c, String.format(ApiHttpClient.TOOL_ADJUST, new Object[]{"msp/changeVol"}), par, handler);
    }

    public static void getStoreChecker(Context c, AsyncHttpResponseHandler handler) {
        String token = SharedPrefsUtil.getString2(c, "user_info_gd_pu", 0, "token", (String) null);
        String merchantId = SharedPrefsUtil.getString2(c, "user_info_gd_pu", 0, "merchant_id", (String) null);
        SharedPrefsUtil.getString2(c, "user_info_gd_pu", 0, "payment", "");
        String loginId = SharedPrefsUtil.getString2(c, "user_info_gd_pu", 0, "ids", (String) null);
        TreeMap<String, String> par = buildBaseParams(c);
        par.put("accessToken", token);
        par.put("clientId", AppConfig.CLIENT_ID);
        par.put("merchantNo", merchantId);
        par.put("loginid", loginId);
        // storeId is filled with the same stored merchant id as merchantNo.
        par.put("storeId", merchantId);
        String sign = buildSign(par);
        par.put("sign", sign);
        // Sent with get, so the signed parameters go in the query string.
        ApiHttpClient.get(c, String.format(ApiHttpClient.TOOL_ADJUST, new Object[]{"notify/getStoreChecker"}), par, handler);
    }

    public static void getStoreAppointment(Context c, AsyncHttpResponseHandler handler) {
        String token = SharedPrefsUtil.getString2(c, "user_info_gd_pu", 0, "token", (String) null);
        String merchantId = SharedPrefsUtil.getString2(c, "user_info_gd_pu", 0, "merchant_id", (String) null);
        SharedPrefsUtil.getString2(c, "user_info_gd_pu", 0, "payment", "");
        String loginId = SharedPrefsUtil.getString2(c, "user_info_gd_pu", 0, "ids", (String) null);
        TreeMap<String, String> par = buildBaseParams(c);
        par.put("accessToken", token);
        par.put("clientId", AppConfig.CLIENT_ID);
        par.put("merchantNo", merchantId);
        par.put("loginid", loginId);
        par.put("storeId", merchantId);
        String sign = buildSign(par);
        par.put("sign", sign);
        ApiHttpClient.get(c, String.format(ApiHttpClient.TOOL_ADJUST, new Object[]{"notify/storeAppointment"}), par, handler);
    }

    public static void getPlaySettingList(Context c, String cloudSpeakerId, String roleName, int current, int size, AsyncHttpResponseHandler handler) {
        String token = SharedPrefsUtil.getString2(c, "user_info_gd_pu", 0, "token", (String) null);
        String merchantId = SharedPrefsUtil.getString2(c, "user_info_gd_pu", 0, "merchant_id", (String) null);
        SharedPrefsUtil.getString2(c, "user_info_gd_pu", 0, "payment", "");
        String loginId = SharedPrefsUtil.getString2(c, "user_info_gd_pu", 0, "ids", (String) null);
        // The Random here supplies the rancode of the JSON body, not of par.
        Random random = new Random();
        TreeMap<String, String> par = buildBaseParams(c);
        par.put("accessToken", token);
        par.put("clientId", AppConfig.CLIENT_ID);
        par.put("merchantId", merchantId);
        par.put("loginid", loginId);
        par.put("cloudSpeakerId", cloudSpeakerId);
        par.put("roleName", roleName);
        par.put("current", current + "");
        par.put("size", size + "");
        // The sign is computed over the form parameters, but the request itself is sent as a JSON body.
        String sign = buildSign(par);
        // The body repeats the signed fields by hand. A field added to par must also be added
        // here, and with the same value, or the body and the sign no longer describe the same
        // data. version, reqtime and rancode are generated afresh for the body, independently of
        // whatever par holds.
        JSONObject jsonObject = new JSONObject();
        try {
            // version is read through the application context, not through c.
            jsonObject.put("version", CommonUtil.getVersionCode(PocketApplication.getAppContext()) + "");
            jsonObject.put("reqtime", DateUtil.nowCompact());
            jsonObject.put("rancode", random.nextInt(10000) + "");
            // With org.json, putting a null value removes the key. A missing token therefore
            // leaves accessToken out of the body entirely.
            jsonObject.put("accessToken", token);
            jsonObject.put("clientId", AppConfig.CLIENT_ID);
            jsonObject.put("merchantId", merchantId);
            jsonObject.put("loginid", loginId);
            jsonObject.put("cloudSpeakerId", cloudSpeakerId);
            jsonObject.put("roleName", roleName);
            jsonObject.put("current", current + "");
            jsonObject.put("size", size + "");
            jsonObject.put("sign", sign);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The token is masked in the log by replacing the exact serialized "accessToken" pair.
        // This works only because the token was put as a plain string, which serializes to the
        // same quoted form that JSONObject.quote produces.
        LogUtil.log("json" + jsonObject.toString().replace("\"accessToken\":" + JSONObject.quote(token), "\"accessToken\":\"***\""));
        ByteArrayEntity byteArrayEntity = null;
        try {
            // UTF-8 is a charset every Java platform must support, so this never throws in
            // practice and the entity is not left null.
            byteArrayEntity = new ByteArrayEntity(jsonObject.toString().getBytes("UTF-8"));
            byteArrayEntity.setContentType(new BasicHeader("Content-Type", "application/json"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // The body is posted as raw JSON with an explicit application/json content type, not as
        // form parameters.
        ApiHttpClient.post(c, String.format(ApiHttpClient.TOOL_ADJUST, new Object[]{"msp/cloudSpeakerSetting/playSettingList"}), byteArrayEntity, "application/json", handler);
    }

    /**
     * merchantLoginId is the caller's value and is sent alongside the loginid read from
     * preferences, not instead of it.
     */
    public static void changePlayStatus(Context c, String merchantLoginId, String cloudSpeakerId, AsyncHttpResponseHandler handler) {
        String token = SharedPrefsUtil.getString2(c, "user_info_gd_pu", 0, "token", (String) null);
        String merchantId = SharedPrefsUtil.getString2(c, "user_info_gd_pu", 0, "merchant_id", (String) null);
        SharedPrefsUtil.getString2(c, "user_info_gd_pu", 0, "payment", "");
        String loginId = SharedPrefsUtil.getString2(c, "user_info_gd_pu", 0, "ids", (String) null);
        Random random = new Random();
        TreeMap<String, String> par = buildBaseParams(c);
        par.put("accessToken", token);
        par.put("clientId", AppConfig.CLIENT_ID);
        par.put("merchantId", merchantId);
        par.put("loginid", loginId);
        par.put("merchantLoginId", merchantLoginId);
        par.put("cloudSpeakerId", cloudSpeakerId);
        // The same sign-then-rebuild pattern as getPlaySettingList. The body must keep the signed
        // keys and values in step with par.
        String sign = buildSign(par);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("version", CommonUtil.getVersionCode(PocketApplication.getAppContext()) + "");
            jsonObject.put("reqtime", DateUtil.nowCompact());
            jsonObject.put("rancode", random.nextInt(10000) + "");
            jsonObject.put("accessToken", token);
            jsonObject.put("clientId", AppConfig.CLIENT_ID);
            jsonObject.put("merchantId", merchantId);
            jsonObject.put("loginid", loginId);
            jsonObject.put("cloudSpeakerId", cloudSpeakerId);
            jsonObject.put("merchantLoginId", merchantLoginId);
            jsonObject.put("sign", sign);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        LogUtil.log("json" + jsonObject.toString().replace("\"accessToken\":" + JSONObject.quote(token), "\"accessToken\":\"***\""));
        ByteArrayEntity byteArrayEntity = null;
        try {
            byteArrayEntity = new ByteArrayEntity(jsonObject.toString().getBytes("UTF-8"));
            byteArrayEntity.setContentType(new BasicHeader("Content-Type", "application/json"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        ApiHttpClient.post(c, String.format(ApiHttpClient.TOOL_ADJUST, new Object[]{"msp/cloudSpeakerSetting/changePlayStatus"}), byteArrayEntity, "application/json", handler);
    }

    public static void getRemoveAccountInfo(Context c, AsyncHttpResponseHandler handler) {
        String token = SharedPrefsUtil.getString2(c, "user_info_gd_pu", 0, "token", (String) null);
        String merchantId = SharedPrefsUtil.getString2(c, "user_info_gd_pu", 0, "merchant_id", (String) null);
        // payment defaults to "", so it is never null in either par or the JSON body.
        String payName = SharedPrefsUtil.getString2(c, "user_info_gd_pu", 0, "payment", "");
        String loginId = SharedPrefsUtil.getString2(c, "user_info_gd_pu", 0, "ids", (String) null);
        Random random = new Random();
        TreeMap<String, String> par = buildBaseParams(c);
        par.put("accessToken", token);
        par.put("clientId", AppConfig.CLIENT_ID);
        par.put("merchantId", merchantId);
        par.put("loginid", loginId);
        par.put("payment", payName);
        String sign = buildSign(par);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("version", CommonUtil.getVersionCode(PocketApplication.getAppContext()) + "");
            jsonObject.put("reqtime", DateUtil.nowCompact());
            jsonObject.put("rancode", random.nextInt(10000) + "");
            jsonObject.put("accessToken", token);
            jsonObject.put("clientId", AppConfig.CLIENT_ID);
            jsonObject.put("merchantId", merchantId);
            jsonObject.put("loginid", loginId);
            jsonObject.put("payment", payName);
            jsonObject.put("sign", sign);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The token is masked in the log the same way as in getPlaySettingList.
        LogUtil.log("json" + jsonObject.toString().replace("\"accessToken\":" + JSONObject.quote(token), "\"accessToken\":\"***\""));
        ByteArrayEntity byteArrayEntity = null;
        try {
            byteArrayEntity = new ByteArrayEntity(jsonObject.toString().getBytes("UTF-8"));
            byteArrayEntity.setContentType(new BasicHeader("Content-Type", "application/json"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // A JSON body is passed to a get call here, while the other JSON requests use post.
        ApiHttpClient.get(c, String.format(ApiHttpClient.TOOL_ADJUST, new Object[]{"jf/api/mcerchaccount/getRemoveAccountInfo"}), byteArrayEntity, "application/json", handler);
    }
}
