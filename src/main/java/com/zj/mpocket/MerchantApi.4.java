package com.zj.mpocket;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.zj.mpocket.model.HBModel;
import com.zj.mpocket.model.MerchantModel;
import com.zj.mpocket.utils.CommonUtil;
import com.zj.mpocket.utils.DateUtil;
import com.zj.mpocket.utils.LogUtil;
import com.zj.mpocket.utils.SharedPrefsUtil;
import com.zj.mpocket.utils.StringUtil;

import cz.msebera.android.httpclient.entity.ByteArrayEntity;
import cz.msebera.android.httpclient.message.BasicHeader;
import java.io.UnsupportedEncodingException;
import java.util.Random;
import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 商户API
 */
public class MerchantApi {
    
    /**
     * 按 exp_ids 删除爆品
     */
    public static void deleteExplosion(Context context, String exp_ids, AsyncHttpResponseHandler handler){
        // exp_ids is sent exactly as given. No check is made here for an empty or null value.
        String accessToken = SharedPrefsUtil.getString(context, "user_info_gd_pu", 0, "token", null);
        String loginId = SharedPrefsUtil.getString(context, "user_info_gd_pu", 0, "ids", null);
        String merchantId = SharedPrefsUtil.getString(context, "user_info_gd_pu", 0, "merchant_id", null);
        
        // params is a TreeMap, so its keys iterate in ascending, case-sensitive order no matter
        // what order the puts below use.
        TreeMap<String, String> params = buildBaseParams(context);
        params.put("accessToken", accessToken);
        params.put("clientId", AppConfig.CLIENT_ID);
        params.put("exp_ids", exp_ids);
        params.put("loginId", loginId);
        params.put("merchantId", merchantId);
        
        // The sign is computed from params before "sign" itself is added, so it never covers its
        // own value. Any field meant to be signed has to be put above this line, and anything put
        // after it goes out unsigned.
        String sign = buildSign(params);
        params.put("sign", sign);
        String url = ApiHttpClient.API_URL;
        // API_URL is used as a format string, and the endpoint path is its single argument.
        url = String.format(url, "jf/api/merchantExplosion/delete");
        ApiHttpClient.post(context, url, params, handler);
    }
    
    /**
     * 商家登录前请求验证码
     */
    public static void requestVerifyCodeForMerchantLogin(Context context, String phone, String type, String merchantLoginAccount, String payment, AsyncHttpResponseHandler handler){
        String loginId = SharedPrefsUtil.getString(context, "user_info_gd_pu", 0, "ids", null);
        String accessToken = SharedPrefsUtil.getString(context, "user_info_gd_pu", 0, "token", null);
        
        // No stored merchant or session values are sent. The account and payment come from the
        // caller.
        TreeMap<String, String> params = buildBaseParams(context);
        params.put("clientId", AppConfig.CLIENT_ID);
        params.put("phone", phone);
        params.put("type", type);
        params.put("merchant_login_account", merchantLoginAccount);
        params.put("payment", payment);
        
        String sign = buildSign(params);
        params.put("sign", sign);
        String url = ApiHttpClient.API_URL;
        url = String.format(url, "jf/api/verifycode/getCode");
        ApiHttpClient.get(context, url, params, handler);
    }
    
    /**
     * 请求验证码
     */
    public static void requestVerifyCode(Context context, String phone, String type, AsyncHttpResponseHandler handler){
        String merchantId = SharedPrefsUtil.getString(context, "user_info_gd_pu", 0, "merchant_id", null);
        // payment defaults to "" when nothing is stored, while the other stored values here
        // default to null.
        String payment = SharedPrefsUtil.getString(context, "user_info_gd_pu", 0, "payment", "");
        String loginId = SharedPrefsUtil.getString(context, "user_info_gd_pu", 0, "ids", null);
        String accessToken = SharedPrefsUtil.getString(context, "user_info_gd_pu", 0, "token", null);
        
        TreeMap<String, String> params = buildBaseParams(context);
        params.put("loginId", loginId);
        params.put("clientId", AppConfig.CLIENT_ID);
        params.put("phone", phone);
        params.put("merchantId", merchantId);
        params.put("type", type);
        params.put("payment", payment);
        params.put("accessToken", accessToken);
        
        String sign = buildSign(params);
        params.put("sign", sign);
        String url = ApiHttpClient.API_URL;
        url = String.format(url, "jf/api/verifycode/getCode");
        ApiHttpClient.get(context, url, params, handler);
    }
    
    /**
     * 带支付密码的请求验证码
     */
    public static void requestVerifyCodeWithPayment(Context context, String phone, String type, String payment, AsyncHttpResponseHandler handler){
        // Same getCode endpoint as requestVerifyCode, but payment comes from the caller and no
        // token or merchantId is sent.
        String loginId = SharedPrefsUtil.getString(context, "user_info_gd_pu", 0, "ids", null);
        
        TreeMap<String, String> params = buildBaseParams(context);
        params.put("loginId", loginId);
        params.put("clientId", AppConfig.CLIENT_ID);
        params.put("phone", phone);
        params.put("type", type);
        params.put("payment", payment);
        
        String sign = buildSign(params);
        params.put("sign", sign);
        String url = ApiHttpClient.API_URL;
        url = String.format(url, "jf/api/verifycode/getCode");
        ApiHttpClient.get(context, url, params, handler);
    }
    
    /**
     * 获取消息列表
     */
    public static void listMessages(Context context, int pageNum, int pageSize, AsyncHttpResponseHandler handler){
        String accessToken = SharedPrefsUtil.getString(context, "user_info_gd_pu", 0, "token", null);
        String merchantId = SharedPrefsUtil.getString(context, "user_info_gd_pu", 0, "merchant_id", null);
        String payment = SharedPrefsUtil.getString(context, "user_info_gd_pu", 0, "payment", "");
        String loginId = SharedPrefsUtil.getString(context, "user_info_gd_pu", 0, "ids", null);
        
        Random randomGenerator = new Random();
        // nextInt(10000) yields 0 to 9999 and is sent without padding, so a draw of 42 goes out as
        // "42". A new Random is made on every call.
        int ranCode = randomGenerator.nextInt(10000);
        
        TreeMap<String, String> params = buildBaseParams(context);
        params.put("accessToken", accessToken);
        params.put("clientId", AppConfig.CLIENT_ID);
        params.put("merchantId", merchantId);
        // Lower-case "loginid" is a different key from the "loginId" used by the other calls,
        // because TreeMap compares keys case-sensitively. merchantLoginId carries the same loginId
        // value.
        params.put("loginid", loginId);
        params.put("merchantLoginId", loginId);
        // This endpoint pages with "current" and "size", while the jf/api list calls use "pagenum"
        // and "pagesize".
        params.put("current", ""+pageNum);
        params.put("size", ""+pageSize);
        
        // Only params is signed. The JSON body below is a separate object, so signed and sent
        // values match only because map repeats each key by hand. Adding a key to one and not the
        // other puts them out of step.
        String sign = buildSign(params);
        JSONObject map = new JSONObject();
        try {
            // version, reqtime and rancode are generated here, not copied from params, so the body
            // carries its own values for them.
            map.put("version", ""+CommonUtil.getVersionCode(PocketApplication.getInstance()));
            map.put("reqtime", DateUtil.nowCompact());
            map.put("rancode", ""+ranCode);
            map.put("accessToken", accessToken);
            map.put("clientId", AppConfig.CLIENT_ID);
            map.put("merchantId", merchantId);
            map.put("loginid", loginId);
            map.put("merchantLoginId", loginId);
            map.put("current", ""+pageNum);
            map.put("size", ""+pageSize);
            map.put("sign", sign);
            
        } catch (JSONException e) {
            // On a JSONException, map keeps whatever keys were put before the failure and is still
            // serialised and sent below.
            e.printStackTrace();
        }
        
        LogUtil.log("json"+map.toString());
        ByteArrayEntity entity = null;
        // Every Java platform must support UTF-8, so the catch below is not reached in practice.
        try {
            entity = new ByteArrayEntity(map.toString().getBytes("UTF-8"));
            entity.setContentType(new BasicHeader("Content-Type", "application/json"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        
        // This is the only call here that posts a JSON body, to TOOL_ADJUST. The others send form
        // or query parameters to API_URL.
        String url = ApiHttpClient.TOOL_ADJUST;
        url = String.format(url, "msp/message/listMessages");
        ApiHttpClient.post(context, url, entity, "application/json", handler);
    }
    
    /**
     * 获取商家二维码
     */
    public static void getMerchantQr(Context context, AsyncHttpResponseHandler handler){
        String accessToken = SharedPrefsUtil.getString(context, "user_info_gd_pu", 0, "token", null);
        String loginId = SharedPrefsUtil.getString(context, "user_info_gd_pu", 0, "ids", null);
        String merchantId = SharedPrefsUtil.getString(context, "user_info_gd_pu", 0, "merchant_id", null);
        String cosFlag = SharedPrefsUtil.getString(context, "user_info_gd_pu", 0, "cos_isopen", null);
        
        TreeMap<String, String> params = buildBaseParams(context);
        params.put("accessToken", accessToken);
        params.put("clientId", AppConfig.CLIENT_ID);
        params.put("loginId", loginId);
        params.put("merchantId", merchantId);
        // cosFlag is added only when a non-blank value is stored. An unset flag leaves the key out
        // of both the request and the sign input, rather than sending it empty.
        if(!StringUtil.isBlank(cosFlag)){
            params.put("cosFlag", cosFlag);
        }
        
        String sign = buildSign(params);
        params.put("sign", sign);
        
        String url = ApiHttpClient.API_URL;
        url = String.format(url, "jf/api/merchant/getQR");
        ApiHttpClient.post(context, url, params, handler);
    }
    
    /**
     * 贷款列表
     */
    public static void listLoans(Context context, int pageNum, int pageSize, AsyncHttpResponseHandler handler){
        String merchantInfo = SharedPrefsUtil.getString(context, "user_info_gd_pu", 0, "merchant_info", null);
        // Expects merchant_info to hold a stored merchant JSON. merchant is dereferenced below
        // with no null check.
        MerchantModel merchant = JSON.parseObject(merchantInfo, MerchantModel.class);
        String loginId = SharedPrefsUtil.getString(context, "user_info_gd_pu", 0, "ids", null);
        String merchantId = SharedPrefsUtil.getString(context, "user_info_gd_pu", 0, "merchant_id", null);
        
        
        TreeMap<String, String> params = buildBaseParams(context);
        params.put("accessToken", SharedPrefsUtil.getString(context, "user_info_gd_pu", 0, "token", null));
        params.put("loginId", loginId);
        params.put("clientId", AppConfig.CLIENT_ID);
        // loan_type is fixed at "2" for this listing.
        params.put("loan_type", "2");
        // bank_type comes from the stored merchant JSON, not from its own stored key.
        params.put("bank_type", merchant.getBank_type());
        params.put("pagenum", ""+pageNum);
        params.put("pagesize", ""+pageSize);
        params.put("merchantId", merchantId);
        
        String sign = buildSign(params);
        params.put("sign", sign);
        String url = ApiHttpClient.API_URL;
        url = String.format(url, "jf/api/loan/list");
        ApiHttpClient.get(context, url, params, handler);
    }
    
    /**
     * 检查贷款可用状态
     */
    public static void checkLoanAvailable(Context context, String loanIds, AsyncHttpResponseHandler handler){
        String token = SharedPrefsUtil.getString(context, "user_info_gd_pu", 0, "token", null);
        String merchantId = SharedPrefsUtil.getString(context, "user_info_gd_pu", 0, "merchant_id", null);
        String loginId = SharedPrefsUtil.getString(context, "user_info_gd_pu", 0, "ids", null);
        
        TreeMap<String, String> params = buildBaseParams(context);
        params.put("loginId", loginId);
        params.put("clientId", AppConfig.CLIENT_ID);
        params.put("accessToken", token);
        params.put("merchantId", merchantId);
        params.put("loanids", loanIds);
        
        String sign = buildSign(params);
        params.put("sign", sign);
        String url = ApiHttpClient.API_URL;
        url = String.format(url, "jf/api/userloan/merIsCanLoan");
        ApiHttpClient.get(context, url, params, handler);
    }
    
    /**
     * 检查贷款可用状态
     */
    public static void checkLoanEligibility(Context context, String loanIds, int msgType, AsyncHttpResponseHandler handler){
        String token = SharedPrefsUtil.getString(context, "user_info_gd_pu", 0, "token", null);
        String merchantId = SharedPrefsUtil.getString(context, "user_info_gd_pu", 0, "merchant_id", null);
        String loginId = SharedPrefsUtil.getString(context, "user_info_gd_pu", 0, "ids", null);
        
        TreeMap<String, String> params = buildBaseParams(context);
        params.put("loginId", loginId);
        params.put("clientId", AppConfig.CLIENT_ID);
        params.put("accessToken", token);
        params.put("merchantId", merchantId);
        params.put("loanids", loanIds);
        // Same endpoint as checkLoanAvailable. The only difference is msg_type, sent as its
        // decimal text.
        params.put("msg_type", msgType+"");
        
        String sign = buildSign(params);
        params.put("sign", sign);
        String url = ApiHttpClient.API_URL;
        url = String.format(url, "jf/api/userloan/merIsCanLoan");
        ApiHttpClient.get(context, url, params, handler);
    }
    
    /**
     * 申请贷款
     */
    public static void applyLoan(Context context, String loanIds, String userName, String identityNo, 
            String phone, String smsCode, String address, String loanAmount, String limitTime, String loanUse, 
            String identityPhotoFilename, String identityBackPhotoFilename, 
            String merchantLicencePhotoFilename, AsyncHttpResponseHandler handler){
        String token = SharedPrefsUtil.getString(context, "user_info_gd_pu", 0, "token", null);
        String merchantId = SharedPrefsUtil.getString(context, "user_info_gd_pu", 0, "merchant_id", null);
        String loginId = SharedPrefsUtil.getString(context, "user_info_gd_pu", 0, "ids", null);
        
        TreeMap<String, String> params = buildBaseParams(context);
        params.put("loginId", loginId);
        params.put("clientId", AppConfig.CLIENT_ID);
        params.put("accessToken", token);
        params.put("merchantId", merchantId);
        // The key here is camel-case "loanIds", while the eligibility checks send "loanids". Keys
        // are case-sensitive, so the two are distinct.
        params.put("loanIds", loanIds);
        // All merchantLoanRecord fields are put as given. A null or empty argument is not filtered
        // here.
        params.put("merchantLoanRecord.user_name", userName);
        params.put("merchantLoanRecord.id_card", identityNo);
        params.put("merchantLoanRecord.phone", phone);
        params.put("merchantLoanRecord.sms_code", smsCode);
        params.put("merchantLoanRecord.address", address);
        params.put("merchantLoanRecord.loan_amt", loanAmount);
        params.put("merchantLoanRecord.limit_time", limitTime);
        params.put("merchantLoanRecord.loan_use", loanUse);
        params.put("merchantLoanRecord.id_card_face_name", identityPhotoFilename);
        params.put("merchantLoanRecord.id_card_opposite_name", identityBackPhotoFilename);
        params.put("merchantLoanRecord.buss_license_photo_name", merchantLicencePhotoFilename);
        
        String sign = buildSign(params);
        params.put("sign", sign);
        String url = ApiHttpClient.API_URL;
        url = String.format(url, "jf/api/merchantloan/applyLoan");
        ApiHttpClient.get(context, url, params, handler);
    }
    
    /**
     * 贷款记录列表
     */
    public static void listLoanRecords(Context context, int pageNum, int pageSize, AsyncHttpResponseHandler handler){
        String token = SharedPrefsUtil.getString(context, "user_info_gd_pu", 0, "token", null);
        String merchantId = SharedPrefsUtil.getString(context, "user_info_gd_pu", 0, "merchant_id", null);
        String loginId = SharedPrefsUtil.getString(context, "user_info_gd_pu", 0, "ids", null);
        
        TreeMap<String, String> params = buildBaseParams(context);
        params.put("loginId", loginId);
        params.put("clientId", AppConfig.CLIENT_ID);
        params.put("accessToken", token);
        params.put("merchantId", merchantId);
        params.put("pagenum", ""+pageNum);
        params.put("pagesize", ""+pageSize);
        
        String sign = buildSign(params);
        params.put("sign", sign);
        String url = ApiHttpClient.API_URL;
        url = String.format(url, "jf/api/loanrecord/merList");
        ApiHttpClient.get(context, url, params, handler);
    }
    
    /**
     * 查看贷款记录
     */
    public static void showLoanRecord(Context context, String recordIds, AsyncHttpResponseHandler handler){
        String token = SharedPrefsUtil.getString(context, "user_info_gd_pu", 0, "token", null);
        String merchantId = SharedPrefsUtil.getString(context, "user_info_gd_pu", 0, "merchant_id", null);
        String loginId = SharedPrefsUtil.getString(context, "user_info_gd_pu", 0, "ids", null);
        
        TreeMap<String, String> params = buildBaseParams(context);
        params.put("loginId", loginId);
        params.put("clientId", AppConfig.CLIENT_ID);
        params.put("accessToken", token);
        params.put("merchantId", merchantId);
        params.put("recordids", recordIds);
        
        String sign = buildSign(params);
        params.put("sign", sign);
        String url = ApiHttpClient.API_URL;
        url = String.format(url, "jf/api/loanrecord/merShow");
        ApiHttpClient.get(context, url, params, handler);
    }
    
    /**
     * 商户开通会员包的列表
     */
    public static void listMemberPackages(Context context, AsyncHttpResponseHandler handler){
        String token = SharedPrefsUtil.getString(context, "user_info_gd_pu", 0, "token", null);
        String merchantId = SharedPrefsUtil.getString(context, "user_info_gd_pu", 0, "merchant_id", null);
        String loginId = SharedPrefsUtil.getString(context, "user_info_gd_pu", 0, "ids", null);
        
        TreeMap<String, String> params = buildBaseParams(context);
        params.put("loginId", loginId);
        params.put("clientId", AppConfig.CLIENT_ID);
        params.put("accessToken", token);
        params.put("merchantId", merchantId);
        
        String sign = buildSign(params);
        params.put("sign", sign);
        String url = ApiHttpClient.API_URL;
        url = String.format(url, "jf/api/merchantMemberPackage/list");
        ApiHttpClient.get(context, url, params, handler);
    }
    
    /**
     * 获取商家会员信息
     */
    public static void getMerchantOpenInfo(Context context, AsyncHttpResponseHandler handler){
        String token = SharedPrefsUtil.getString(context, "user_info_gd_pu", 0, "token", null);
        String merchantId = SharedPrefsUtil.getString(context, "user_info_gd_pu", 0, "merchant_id", null);
        String loginId = SharedPrefsUtil.getString(context, "user_info_gd_pu", 0, "ids", null);
        
        TreeMap<String, String> params = buildBaseParams(context);
        params.put("loginId", loginId);
        params.put("clientId", AppConfig.CLIENT_ID);
        params.put("accessToken", token);
        params.put("merchantId", merchantId);
        
        String sign = buildSign(params);
        params.put("sign", sign);
        String url = ApiHttpClient.API_URL;
        url = String.format(url, "jf/api/merchantOpen/info");
        ApiHttpClient.get(context, url, params, handler);
    }
    
    /**
     * 商户/分店会员开通记录
     */
    public static void listMerchantOpenRecords(Context context, int pageNum, int pageSize, AsyncHttpResponseHandler handler){
        String token = SharedPrefsUtil.getString(context, "user_info_gd_pu", 0, "token", null);
        String merchantId = SharedPrefsUtil.getString(context, "user_info_gd_pu", 0, "merchant_id", null);
        String loginId = SharedPrefsUtil.getString(context, "user_info_gd_pu", 0, "ids", null);
        
        TreeMap<String, String> params = buildBaseParams(context);
        params.put("loginId", loginId);
        params.put("clientId", AppConfig.CLIENT_ID);
        params.put("accessToken", token);
        params.put("merchantId", merchantId);
        params.put("pagenum", pageNum+"");
        params.put("pagesize", pageSize+"");
        
        String sign = buildSign(params);
        params.put("sign", sign);
        String url = ApiHttpClient.API_URL;
        url = String.format(url, "jf/api/merchantOpenRecord/list");
        ApiHttpClient.get(context, url, params, handler);
    }
    
    /**
     * 获取商家用户列表
     */
    public static void listMerchantUsers(Context context, String orderBy, String sorts, int pageNum, int pageSize, AsyncHttpResponseHandler handler){
        String token = SharedPrefsUtil.getString(context, "user_info_gd_pu", 0, "token", null);
        String merchantId = SharedPrefsUtil.getString(context, "user_info_gd_pu", 0, "merchant_id", null);
        String loginId = SharedPrefsUtil.getString(context, "user_info_gd_pu", 0, "ids", null);
        
        TreeMap<String, String> params = buildBaseParams(context);
        params.put("loginId", loginId);
        params.put("clientId", AppConfig.CLIENT_ID);
        params.put("accessToken", token);
        params.put("merchantId", merchantId);
        params.put("pagenum", pageNum+"");
        params.put("pagesize", pageSize+"");
        params.put("orderby", orderBy);
        params.put("sorts", sorts);
        
        String sign = buildSign(params);
        params.put("sign", sign);
        String url = ApiHttpClient.API_URL;
        url = String.format(url, "jf/api/merchantUser/list");
        ApiHttpClient.get(context, url, params, handler);
    }
    
    /**
     * 分页查询商家红包活动列表
     */
    public static void listPocketActivities(Context context, String activity_type, String status, int pageNum, int pageSize, AsyncHttpResponseHandler handler){
        String token = SharedPrefsUtil.getString(context, "user_info_gd_pu", 0, "token", null);
        String merchantId = SharedPrefsUtil.getString(context, "user_info_gd_pu", 0, "merchant_id", null);
        String loginId = SharedPrefsUtil.getString(context, "user_info_gd_pu", 0, "ids", null);
        
        TreeMap<String, String> params = buildBaseParams(context);
        params.put("loginId", loginId);
        params.put("clientId", AppConfig.CLIENT_ID);
        params.put("accessToken", token);
        params.put("merchantId", merchantId);
        params.put("pagenum", pageNum+"");
        params.put("pagesize", pageSize+"");
        // Blank filters are left out instead of being sent empty, so they also drop out of the
        // sign input.
        if(!StringUtil.isBlank(activity_type)){
            params.put("activity_type", activity_type);
        }
        if(!StringUtil.isBlank(status)){
            params.put("status", status);
        }
        
        String sign = buildSign(params);
        params.put("sign", sign);
        String url = ApiHttpClient.API_URL;
        url = String.format(url, "jf/api/merchantPocketActivity/list");
        ApiHttpClient.get(context, url, params, handler);
    }
    
    /**
     * 新增商家红包活动
     */
    public static void addPocketActivity(Context context, HBModel hbModel, AsyncHttpResponseHandler handler){
        String token = SharedPrefsUtil.getString(context, "user_info_gd_pu", 0, "token", null);
        String merchantId = SharedPrefsUtil.getString(context, "user_info_gd_pu", 0, "merchant_id", null);
        String loginId = SharedPrefsUtil.getString(context, "user_info_gd_pu", 0, "ids", null);
        
        TreeMap<String, String> params = buildBaseParams(context);
        params.put("loginId", loginId);
        params.put("clientId", AppConfig.CLIENT_ID);
        params.put("accessToken", token);
        params.put("merchantId", merchantId);
        params.put("merchantPocketActivity.activity_type", hbModel.getActivity_type()+"");
        params.put("merchantPocketActivity.pocket_type", hbModel.getPocket_type()+"");
        // Optional fields are put only when non-blank. activity_type, pocket_type and
        // effective_type are always sent, turned into text by concatenation.
        if(!StringUtil.isBlank(hbModel.getAcitvity_name())){
            params.put("merchantPocketActivity.acitvity_name", hbModel.getAcitvity_name());
        }
        if(!StringUtil.isBlank(hbModel.getBegin_time())){
            params.put("merchantPocketActivity.begin_time", hbModel.getBegin_time());
        }
        if(!StringUtil.isBlank(hbModel.getEnd_time())){
            params.put("merchantPocketActivity.end_time", hbModel.getEnd_time());
        }
        if(!StringUtil.isBlank(hbModel.getPocket_num())){
            params.put("merchantPocketActivity.pocket_num", hbModel.getPocket_num());
        }
        if(!StringUtil.isBlank(hbModel.getRegular_amount())){
            params.put("merchantPocketActivity.regular_amount", hbModel.getRegular_amount());
        }
        if(!StringUtil.isBlank(hbModel.getTotal_budget())){
            params.put("merchantPocketActivity.total_budget", hbModel.getTotal_budget());
        }
        if(!StringUtil.isBlank(hbModel.getMin_amount())){
            params.put("merchantPocketActivity.min_amount", hbModel.getMin_amount());
        }
        if(!StringUtil.isBlank(hbModel.getMax_amount())){
            params.put("merchantPocketActivity.max_amount", hbModel.getMax_amount());
        }
        params.put("merchantPocketActivity.effective_type", hbModel.getEffective_type()+"");
        // valid_day and use_condition are put even when blank, unlike the optional fields above.
        params.put("merchantPocketActivity.valid_day", hbModel.getValid_day());
        params.put("merchantPocketActivity.use_condition", hbModel.getUse_condition());
        if(!StringUtil.isBlank(hbModel.getReceive_condition())){
            params.put("merchantPocketActivity.receive_condition", hbModel.getReceive_condition());
        }
        
        String sign = buildSign(params);
        params.put("sign", sign);
        String url = ApiHttpClient.API_URL;
        url = String.format(url, "jf/api/merchantPocketActivity/add");
        ApiHttpClient.post(context, url, params, handler);
    }
    
    /**
     * 根据红包金额和商家价格获取红包方案列表
     */
    public static void listPocketCases(Context context, String pocket_amount, String merchant_price, AsyncHttpResponseHandler handler){
        String token = SharedPrefsUtil.getString(context, "user_info_gd_pu", 0, "token", null);
        String merchantId = SharedPrefsUtil.getString(context, "user_info_gd_pu", 0, "merchant_id", null);
        String loginId = SharedPrefsUtil.getString(context, "user_info_gd_pu", 0, "ids", null);
        
        TreeMap<String, String> params = buildBaseParams(context);
        params.put("loginId", loginId);
        params.put("clientId", AppConfig.CLIENT_ID);
        params.put("accessToken", token);
        params.put("merchantId", merchantId);
        params.put("pocket_amount", pocket_amount);
        params.put("merchant_price", merchant_price);
        
        String sign = buildSign(params);
        params.put("sign", sign);
        String url = ApiHttpClient.API_URL;
        url = String.format(url, "jf/api/merchantPocketCase/list");
        ApiHttpClient.get(context, url, params, handler);
    }
    
    /**
     * 批量删除红包活动
     */
    public static void deletePocketActivity(Context context, String activityIds, AsyncHttpResponseHandler handler){
        String token = SharedPrefsUtil.getString(context, "user_info_gd_pu", 0, "token", null);
        String merchantId = SharedPrefsUtil.getString(context, "user_info_gd_pu", 0, "merchant_id", null);
        String loginId = SharedPrefsUtil.getString(context, "user_info_gd_pu", 0, "ids", null);
        
        TreeMap<String, String> params = buildBaseParams(context);
        params.put("loginId", loginId);
        params.put("clientId", AppConfig.CLIENT_ID);
        params.put("accessToken", token);
        params.put("merchantId", merchantId);
        params.put("activity_ids", activityIds);
        
        String sign = buildSign(params);
        params.put("sign", sign);
        String url = ApiHttpClient.API_URL;
        url = String.format(url, "jf/api/merchantPocketActivity/delete");
        // This delete goes out with get, while deleteExplosion uses post.
        ApiHttpClient.get(context, url, params, handler);
    }
}
