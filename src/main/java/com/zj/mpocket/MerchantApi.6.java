package com.zj.mpocket;

import android.content.Context;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.zj.mpocket.utils.CommonUtil;
import com.zj.mpocket.utils.CryptoUtil;
import com.zj.mpocket.utils.DateUtil;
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
 * Static request builders for the terminal, order, refund, discount and suggestion calls. Each
 * reads the logged-in session from the "user_info_gd_pu" preferences, signs a TreeMap of the
 * fields, and posts either a JSON body or form params. Nothing is returned; results reach only the
 * handler passed in.
 */
public class MerchantApi {
	
	/**
     * 终端列表查询
	 *	       pagesize 每页条数
     *         pagenum 页码
	 */
    public static void queryMachineSignList(final Context context,int pagesize,int pagenum, AsyncHttpResponseHandler handler) {
        // pagesize and pagenum are sent as decimal strings, both in the signed map and in the
        // body, so 20 goes out as "20".
        final String token = SharedPrefsUtil.getString2(context, "user_info_gd_pu", Context.MODE_PRIVATE, "token", null);
        final String merchantNo = SharedPrefsUtil.getString2(context, "user_info_gd_pu", Context.MODE_PRIVATE, "merchant_id", null);
        final String payment = SharedPrefsUtil.getString2(context, "user_info_gd_pu", Context.MODE_PRIVATE, "payment", "");
        final String merchantLoginNo = SharedPrefsUtil.getString2(context, "user_info_gd_pu", Context.MODE_PRIVATE, "ids", null);
        // 固定参数
        final Random r = new Random();
        TreeMap<String, String> params = buildBaseParams(context);
        params.put("clientId", AppConfig.CLIENT_ID);
        params.put("accessToken", token);
        params.put("merchantNo", merchantNo);
        params.put("merchantLoginNo", merchantLoginNo);
        params.put("pagesize", pagesize+"");
        params.put("pagenum", pagenum+"");
        params.put("payment", payment);
        // In the body below, version, reqtime and rancode come from their own fresh calls. They
        // are not read back from params, so they are produced independently of whatever
        // buildBaseParams put in the signed map.
        String sign = buildSign(params);
        // Android's JSONObject.put drops the key when the value is null. A missing stored token,
        // merchant number or login number therefore stays in params as a null entry, which TreeMap
        // allows, but is left out of the body entirely.
        JSONObject json=new JSONObject();
        try {
            json.put("version", ""+CommonUtil.getVersionCode(PocketApplication.getInstance()));
            json.put("reqtime", DateUtil.nowCompact());
            // This rancode is 0 to 9999 with no padding, so it has one to four digits, unlike the
            // six-digit code built in the epay methods.
            json.put("rancode", "" + r.nextInt(10000));
            json.put("clientId", AppConfig.CLIENT_ID);
            json.put("accessToken", token);
            json.put("merchantNo", merchantNo); 
            json.put("merchantLoginNo", merchantLoginNo); 
            json.put("pagesize", pagesize+""); 
            json.put("pagenum", pagenum+""); 
            json.put("payment", payment); 
            json.put("sign", sign); 
        } catch (JSONException e) {
            // A JSONException is only logged. The request still goes out with whatever fields were
            // put before the failure.
            ThrowableExtension.printStackTrace(e);
        }
        
        ByteArrayEntity stringEntity = null;
        try {
			// Java requires every platform to support UTF-8, so getBytes("UTF-8") does not throw
			// in practice and stringEntity is not null when posted. The content type is given both
			// on the entity and in the post call.
			stringEntity=new ByteArrayEntity(json.toString().getBytes("UTF-8"));
			stringEntity.setContentType(new BasicHeader("Content-Type", "application/json"));
		} catch (UnsupportedEncodingException e) {
			ThrowableExtension.printStackTrace(e);
		}
        // String.format inserts the path into the base URL pattern, which must hold exactly one
        // %s.
        ApiHttpClient.post(context, String.format(ApiHttpClient.TOOLS_URL, "pay/machine/signList"), stringEntity, "application/json", handler);
    }
	/**
     * 终端详情
	 *	       snNo 终端号
	 */
    public static void queryMachineSignInfo(final Context context,String snNo,String ids, AsyncHttpResponseHandler handler) {
        final String token = SharedPrefsUtil.getString2(context, "user_info_gd_pu", Context.MODE_PRIVATE, "token", null);
        final String merchantNo = SharedPrefsUtil.getString2(context, "user_info_gd_pu", Context.MODE_PRIVATE, "merchant_id", null);
        final String payment_one = SharedPrefsUtil.getString2(context, "user_info_gd_pu", Context.MODE_PRIVATE, "payment", "");
        final String merchantLoginNo = SharedPrefsUtil.getString2(context, "user_info_gd_pu", Context.MODE_PRIVATE, "ids", null);
        // 固定参数
        final Random r = new Random();
        TreeMap<String, String> params = buildBaseParams(context);
        params.put("clientId", AppConfig.CLIENT_ID);
        params.put("accessToken", token);
        params.put("merchantNo", merchantNo);
        params.put("merchantLoginNo", merchantLoginNo);
        // ids here is the caller's argument, while merchantLoginNo comes from the stored "ids"
        // preference. Both are signed and sent under different keys.
        params.put("ids", ids);
        params.put("snNo", snNo);
        params.put("payment", payment_one);
        String sign = buildSign(params);
        JSONObject json=new JSONObject();
        try {
            json.put("version", ""+CommonUtil.getVersionCode(PocketApplication.getInstance()));
            json.put("reqtime", DateUtil.nowCompact());
            json.put("rancode", "" + r.nextInt(10000));
            json.put("clientId", AppConfig.CLIENT_ID);
            json.put("accessToken", token);
            json.put("merchantNo", merchantNo); 
            json.put("merchantLoginNo", merchantLoginNo); 
            json.put("ids", ids); 
            json.put("snNo", snNo); 
            json.put("payment", payment_one); 
            json.put("sign", sign); 
        } catch (JSONException e) {
            ThrowableExtension.printStackTrace(e);
        }
        
        ByteArrayEntity stringEntity = null;
        try {
			stringEntity=new ByteArrayEntity(json.toString().getBytes("UTF-8"));
			stringEntity.setContentType(new BasicHeader("Content-Type", "application/json"));
		} catch (UnsupportedEncodingException e) {
			ThrowableExtension.printStackTrace(e);
		}
        ApiHttpClient.post(context, String.format(ApiHttpClient.TOOLS_URL, "pay/machine/signInfo"), stringEntity, "application/json", handler);
    }
	/**
     * 终端签到
	 *	       snNo 终端号
	 */
    public static void signMachine(final Context context,String snNo, AsyncHttpResponseHandler handler) {
        final String token = SharedPrefsUtil.getString2(context, "user_info_gd_pu", Context.MODE_PRIVATE, "token", null);
        final String merchantNo = SharedPrefsUtil.getString2(context, "user_info_gd_pu", Context.MODE_PRIVATE, "merchant_id", null);
        SharedPrefsUtil.getString2(context, "user_info_gd_pu", Context.MODE_PRIVATE, "payment", "");
        final String merchantLoginNo = SharedPrefsUtil.getString2(context, "user_info_gd_pu", Context.MODE_PRIVATE, "ids", null);
        // 固定参数
        final Random r = new Random();
        TreeMap<String, String> params = buildBaseParams(context);
        params.put("clientId", AppConfig.CLIENT_ID);
        params.put("accessToken", token);
        params.put("merchantNo", merchantNo);
        params.put("merchantLoginNo", merchantLoginNo);
        // Sign-in and sign-out build identical fields and differ only in the path they post to.
        params.put("snNo", snNo);
        String sign = buildSign(params);
        JSONObject json=new JSONObject();
        try {
            json.put("version", ""+CommonUtil.getVersionCode(PocketApplication.getInstance()));
            json.put("reqtime", DateUtil.nowCompact());
            json.put("rancode", "" + r.nextInt(10000));
            json.put("clientId", AppConfig.CLIENT_ID);
            json.put("accessToken", token);
            json.put("merchantNo", merchantNo); 
            json.put("merchantLoginNo", merchantLoginNo); 
            json.put("snNo", snNo); 
            json.put("sign", sign); 
        } catch (JSONException e) {
            ThrowableExtension.printStackTrace(e);
        }
        
        ByteArrayEntity stringEntity = null;
        try {
			stringEntity=new ByteArrayEntity(json.toString().getBytes("UTF-8"));
			stringEntity.setContentType(new BasicHeader("Content-Type", "application/json"));
		} catch (UnsupportedEncodingException e) {
			ThrowableExtension.printStackTrace(e);
		}
        ApiHttpClient.post(context, String.format(ApiHttpClient.TOOLS_URL, "pay/machine/sign"), stringEntity, "application/json", handler);
    }
	/**
     * 终端签出
	 *	       snNo 终端码
	 */
    public static void signOutMachine(final Context context,String snNo, AsyncHttpResponseHandler handler) {
        final String token = SharedPrefsUtil.getString2(context, "user_info_gd_pu", Context.MODE_PRIVATE, "token", null);
        final String merchantNo = SharedPrefsUtil.getString2(context, "user_info_gd_pu", Context.MODE_PRIVATE, "merchant_id", null);
        SharedPrefsUtil.getString2(context, "user_info_gd_pu", Context.MODE_PRIVATE, "payment", "");
        final String merchantLoginNo = SharedPrefsUtil.getString2(context, "user_info_gd_pu", Context.MODE_PRIVATE, "ids", null);
        // 固定参数
        final Random r = new Random();
        TreeMap<String, String> params = buildBaseParams(context);
        params.put("clientId", AppConfig.CLIENT_ID);
        params.put("accessToken", token);
        params.put("merchantNo", merchantNo);
        params.put("merchantLoginNo", merchantLoginNo);
        params.put("snNo", snNo);
        String sign = buildSign(params);
        JSONObject json=new JSONObject();
        try {
            json.put("version", ""+CommonUtil.getVersionCode(PocketApplication.getInstance()));
            json.put("reqtime", DateUtil.nowCompact());
            json.put("rancode", "" + r.nextInt(10000));
            json.put("clientId", AppConfig.CLIENT_ID);
            json.put("accessToken", token);
            json.put("merchantNo", merchantNo); 
            json.put("merchantLoginNo", merchantLoginNo); 
            json.put("snNo", snNo); 
            json.put("sign", sign); 
        } catch (JSONException e) {
            ThrowableExtension.printStackTrace(e);
        }
        
        ByteArrayEntity stringEntity = null;
        try {
			stringEntity=new ByteArrayEntity(json.toString().getBytes("UTF-8"));
			stringEntity.setContentType(new BasicHeader("Content-Type", "application/json"));
		} catch (UnsupportedEncodingException e) {
			ThrowableExtension.printStackTrace(e);
		}
        ApiHttpClient.post(context, String.format(ApiHttpClient.TOOLS_URL, "pay/machine/signOut"), stringEntity, "application/json", handler);
    }
	
	/**
     * 查询订单状态
	 *	       outChannelNo 交易流水
	 */
    public static void queryOrder(final Context context,String outChannelNo, JsonHttpResponseHandler handler) {
        // The token and merchant number are read at call time, so a request made before login or
        // after logout carries no values for them.
        final String token = SharedPrefsUtil.getString2(context, "user_info_gd_pu", Context.MODE_PRIVATE, "token", null);
        final String merchantNo = SharedPrefsUtil.getString2(context, "user_info_gd_pu", Context.MODE_PRIVATE, "merchant_id", null);
        // 固定参数
        final String version = "" + CommonUtil.getVersionCode(PocketApplication.getInstance());
        final String reqTime = DateUtil.nowCompact();
        // 生成6位随机数
        int rand = new Random().nextInt(999999);
        // nextInt(999999) gives 0 to 999998. Values below 100000 are raised by 100000, so the code
        // always has six digits, from 100000 to 999998. For example, 4321 becomes 104321.
        final String ranCode = "" + (rand < 100000 ? rand + 100000 : rand);

        // params starts empty instead of from buildBaseParams, so the version, reqtime and rancode
        // that are signed are the exact strings sent in the body.
        TreeMap<String, String> params = new TreeMap<String, String>();

        params.put("version", version);
        params.put("reqtime", reqTime);
        params.put("rancode", ranCode);
        params.put("systemCode", AppConfig.SYSTEM_CODE);
        params.put("merchantNo", merchantNo);
        params.put("outChannelNo", outChannelNo);
        params.put("accessToken", token);
        // 计算签名
        String sign = buildSignWithKeys(params);
        JSONObject json=new JSONObject();
        try {
            json.put("systemCode", AppConfig.SYSTEM_CODE);
            json.put("version", version);
            json.put("accessToken", token);
            json.put("reqtime", reqTime);
            json.put("rancode", ranCode);
			json.put("merchantNo", merchantNo); 
			json.put("outChannelNo", outChannelNo); 
            json.put("sign", sign); 
        } catch (JSONException e) {
            ThrowableExtension.printStackTrace(e);
        }
        ByteArrayEntity stringEntity = null;
        try {
			stringEntity=new ByteArrayEntity(json.toString().getBytes("UTF-8"));
			stringEntity.setContentType(new BasicHeader("Content-Type", "application/json"));
		} catch (UnsupportedEncodingException e) {
			ThrowableExtension.printStackTrace(e);
		}
        ApiHttpClient.post(context, String.format(ApiHttpClient.PAY_NEW_URL, "epay/order/orderQuery"), stringEntity, "application/json", handler);
    }
    
	/**
     * 统一下单
	 *	       payTypeCode 支付类型
	 *	       orderAmount 金额
	 */
    public static void createUnifiedOrder(final Context context,String payTypeCode,String orderAmount, JsonHttpResponseHandler handler) {
        final String merchantLoginNo = SharedPrefsUtil.getString2(context, "user_info_gd_pu", Context.MODE_PRIVATE, "ids", null);
        final String merchantNo = SharedPrefsUtil.getString2(context, "user_info_gd_pu", Context.MODE_PRIVATE, "merchant_id", null);
        // payment defaults to null here, so when nothing is stored the key is missing from the
        // body. The terminal methods default it to "" instead, which keeps the key present.
        final String payment = SharedPrefsUtil.getString2(context, "user_info_gd_pu", Context.MODE_PRIVATE, "payment", null);

        // 固定参数
        final String version = "" + CommonUtil.getVersionCode(PocketApplication.getInstance());
        final String reqTime = DateUtil.nowCompact();
        // 生成6位随机数
        int rand = new Random().nextInt(999999);
        final String ranCode = "" + (rand < 100000 ? rand + 100000 : rand);

        TreeMap<String, String> params = new TreeMap<String, String>();
        params.put("version", version);
        params.put("reqtime", reqTime);
        params.put("rancode", ranCode);
        params.put("systemCode", AppConfig.SYSTEM_CODE);
        params.put("terminalType", AppConfig.TERMINAL_TYPE);
        params.put("merchantLoginNo", merchantLoginNo);
        params.put("merchantNo", merchantNo);
        // amount and realAmount both receive orderAmount exactly as passed in. Nothing here
        // parses, validates or rounds it.
        params.put("amount", orderAmount);
        params.put("payTypeCode", payTypeCode);
        params.put("realAmount", orderAmount);
        params.put("payment", payment);
        
        // 计算签名
        String sign = buildSignWithKeys(params);
        JSONObject json=new JSONObject();
        try {
            json.put("systemCode", AppConfig.SYSTEM_CODE);
            json.put("version", version);
            json.put("reqtime", reqTime);
            json.put("rancode", ranCode);
            json.put("terminalType", AppConfig.TERMINAL_TYPE);
			json.put("merchantLoginNo", merchantLoginNo); 
			json.put("merchantNo", merchantNo); 
			json.put("amount", orderAmount); 
			json.put("payTypeCode", payTypeCode); 
			json.put("realAmount", orderAmount); 
			json.put("payment", payment);
            json.put("sign", sign); 
        } catch (JSONException e) {
			ThrowableExtension.printStackTrace(e);
        }
        
        ByteArrayEntity stringEntity = null;
        try {
			stringEntity=new ByteArrayEntity(json.toString().getBytes("UTF-8"));
			stringEntity.setContentType(new BasicHeader("Content-Type", "application/json"));
		} catch (UnsupportedEncodingException e) {
			ThrowableExtension.printStackTrace(e);
		}
        ApiHttpClient.post(context, String.format(ApiHttpClient.PAY_NEW_URL, "epay/order/unifiedOrder"), stringEntity, "application/json", handler);
    }

    /**
     * 被扫下单
	 *	       orderAmount 金额
	 *	       authCode 付款码
	 */
    public static void createUnifiedOrderByAuthCode(final Context context,String orderAmount,String authCode, JsonHttpResponseHandler handler) {
        final String token = SharedPrefsUtil.getString2(context, "user_info_gd_pu", Context.MODE_PRIVATE, "token", null);
        final String merchantLoginNo = SharedPrefsUtil.getString2(context, "user_info_gd_pu", Context.MODE_PRIVATE, "ids", null);
        final String merchantNo = SharedPrefsUtil.getString2(context, "user_info_gd_pu", Context.MODE_PRIVATE, "merchant_id", null);
        final String payment = SharedPrefsUtil.getString2(context, "user_info_gd_pu", Context.MODE_PRIVATE, "payment", null);

        // 固定参数
        final String version = "" + CommonUtil.getVersionCode(PocketApplication.getInstance());
        final String reqTime = DateUtil.nowCompact();
        // 生成6位随机数
        int rand = new Random().nextInt(999999);
        final String ranCode = "" + (rand < 100000 ? rand + 100000 : rand);

        TreeMap<String, String> params = new TreeMap<String, String>();
        params.put("version", version);
        params.put("reqtime", reqTime);
        params.put("rancode", ranCode);
        // This posts to the same unifiedOrder path as createUnifiedOrder. Its fields differ by
        // accessToken and authCode.
        params.put("accessToken", token);
        params.put("systemCode", AppConfig.SYSTEM_CODE);
        params.put("terminalType", AppConfig.TERMINAL_TYPE);
        params.put("merchantLoginNo", merchantLoginNo);
        params.put("merchantNo", merchantNo);
        params.put("amount", orderAmount);
        params.put("realAmount", orderAmount);
        params.put("authCode", authCode);
        params.put("payment", payment);
        // 计算签名
        String sign = buildSignWithKeys(params);
        JSONObject json=new JSONObject();
        try {
            json.put("systemCode", AppConfig.SYSTEM_CODE);
            json.put("version", version);
            json.put("reqtime", reqTime);
            json.put("rancode", ranCode);
            json.put("accessToken", token);
            json.put("terminalType", AppConfig.TERMINAL_TYPE);
			json.put("merchantLoginNo", merchantLoginNo); 
			json.put("merchantNo", merchantNo); 
			json.put("amount", orderAmount);
			json.put("realAmount", orderAmount);
			json.put("authCode", authCode);
			json.put("payment", payment); 
            json.put("sign", sign); 
        } catch (JSONException e) {
			ThrowableExtension.printStackTrace(e);
        }

        ByteArrayEntity stringEntity = null;
        try {
			stringEntity=new ByteArrayEntity(json.toString().getBytes("UTF-8"));
			stringEntity.setContentType(new BasicHeader("Content-Type", "application/json"));
		} catch (UnsupportedEncodingException e) {
			ThrowableExtension.printStackTrace(e);
		}
        ApiHttpClient.post(context, String.format(ApiHttpClient.PAY_NEW_URL, "epay/order/unifiedOrder"), stringEntity, "application/json", handler);
    }
    
    

	/**
     * 退款
	 *	       refundAmount 退款金额
	 *	       outTradeNo 交易流水
	 *	       password 密码
	 *	       tradeTime 订单时间
	 */
    public static void refundOrder(final Context context,String refundAmount,String outTradeNo,String extOrderNo,String password,String tradeTime, AsyncHttpResponseHandler handler) {
        final String token = SharedPrefsUtil.getString2(context, "user_info_gd_pu", Context.MODE_PRIVATE, "token", null);
        final String merchantLoginNo = SharedPrefsUtil.getString2(context, "user_info_gd_pu", Context.MODE_PRIVATE, "ids", null);
        final String merchantNo = SharedPrefsUtil.getString2(context, "user_info_gd_pu", Context.MODE_PRIVATE, "merchant_id", null);
        final String payment = SharedPrefsUtil.getString2(context, "user_info_gd_pu", Context.MODE_PRIVATE, "payment", null);

        // 固定参数
        final String version = "" + CommonUtil.getVersionCode(PocketApplication.getInstance());
        final String reqTime = DateUtil.nowCompact();
        // 生成6位随机数
        int rand = new Random().nextInt(999999);
        final String ranCode = "" + (rand < 100000 ? rand + 100000 : rand);

        TreeMap<String, String> params = new TreeMap<String, String>();
        params.put("version", version);
        params.put("reqtime", reqTime);
        params.put("rancode", ranCode);
        params.put("accessToken", token);
        params.put("clientId", AppConfig.CLIENT_ID);
        params.put("systemCode", AppConfig.SYSTEM_CODE);
        // The caller's outTradeNo is sent under the key outChannelNo, the same key queryOrder
        // uses.
        params.put("outChannelNo", outTradeNo);
        params.put("merchantNo", merchantNo);
        // loginNo and loginId both carry the stored "ids" value, and both are signed and sent.
        params.put("loginNo", merchantLoginNo);
        params.put("loginId", merchantLoginNo);
        params.put("refundAmount", refundAmount);
        // The password leaves this method only as CryptoUtil.encrypt's result, upper-cased. The
        // JSON line repeats that call, and both places must apply the same transform.
        params.put("password", CryptoUtil.encrypt(password).toUpperCase()); 
        params.put("orderTime", tradeTime);
        params.put("payment", payment);
        // 计算签名
        String sign = buildSignWithKeys(params);
        JSONObject json=new JSONObject();
        try {
            json.put("systemCode", AppConfig.SYSTEM_CODE);
            json.put("version", version);
            json.put("reqtime", reqTime);
            json.put("rancode", ranCode);
            json.put("accessToken", token);
            json.put("clientId", AppConfig.CLIENT_ID);
			json.put("merchantNo", merchantNo); 
			json.put("loginId", merchantLoginNo);
			json.put("loginNo", merchantLoginNo);
			json.put("outChannelNo", outTradeNo);
			json.put("refundAmount", refundAmount);
			json.put("password", CryptoUtil.encrypt(password).toUpperCase());
			json.put("orderTime", tradeTime);
			json.put("payment", payment);
            json.put("sign", sign); 
        } catch (JSONException e) {
			ThrowableExtension.printStackTrace(e);
        }

        ByteArrayEntity stringEntity = null;
        try {
			stringEntity=new ByteArrayEntity(json.toString().getBytes("UTF-8"));
			stringEntity.setContentType(new BasicHeader("Content-Type", "application/json"));
		} catch (UnsupportedEncodingException e) {
			ThrowableExtension.printStackTrace(e);
		}
        // Refunds go out as PUT; every other request in this class is a POST.
        ApiHttpClient.put(context, String.format(ApiHttpClient.PAY_NEW_URL, "epay/order/refund"), stringEntity, "application/json", handler);
    }
    
    
   
    /**
     * 商户打折列表
     *
     * @param context
     * @param bankId
     * @param paymentCode
     * @param responseHandler
     */
    public static void getDiscountList(final Context context, String bankId, String paymentCode, AsyncHttpResponseHandler responseHandler) {
        final String token = SharedPrefsUtil.getString2(context, "user_info_gd_pu", Context.MODE_PRIVATE, "token", null);
        TreeMap<String, String> params = buildBaseParams(context);
        params.put("accessToken", token);
        params.put("clientId", AppConfig.CLIENT_ID);
        params.put("bankId", bankId);
        params.put("terminalType", "ANDROID");
        params.put("paymentCode", paymentCode);
        String sign = buildSign(params);
        // The sign is added only after buildSign has run, so it is not part of its own input. This
        // same map is then sent as the form body, so the signed values and the sent values are one
        // and the same.
        params.put("sign", sign);
        // terminalType is the literal "ANDROID" here, while the order methods use
        // AppConfig.TERMINAL_TYPE.
        ApiHttpClient.post(context, String.format(ApiHttpClient.API_URL, "merchantapi/merchant/discountlist"), params, responseHandler);
    }
    
    /**
     * 投诉建议列表
     *
     * @param context
     * @param pageNumber
     * @param pageSize
     * @param responseHandler
     */
    public static void getSuggestionList(Context context, int pageNumber, int pageSize, AsyncHttpResponseHandler responseHandler) {
        final String accessToken = SharedPrefsUtil.getString2(context, "user_info_gd_pu", Context.MODE_PRIVATE, "token", null);
        final String loginid = SharedPrefsUtil.getString2(context, "user_info_gd_pu", Context.MODE_PRIVATE, "ids", null);

        // loginid is lower-case here and in submitSuggestion. It is a different key from
        // merchantLoginNo and loginId, since TreeMap keys are case-sensitive.
        TreeMap<String, String> map = MerchantApi.buildBaseParams(context);
        map.put("accessToken", accessToken);
        map.put("clientId", AppConfig.CLIENT_ID);
        map.put("loginid", loginid);
        map.put("pageNumber", pageNumber + "");
        map.put("pageSize", pageSize + "");

        String sign = MerchantApi.buildSign(map);
        map.put("sign", sign);
        ApiHttpClient.post(context, String.format(ApiHttpClient.API_URL, "app/suggestion/list"), map, responseHandler);
    }
    /**
     * 投诉建议提交
     *
     * @param context
     * @param content 内容
     * @param title 标题
     * @param picturePath 图片路径
     * @param suggestionsId
     */
    public static void submitSuggestion(Context context, String content, String title, String picturePath, String suggestionsId, AsyncHttpResponseHandler responseHandler) {
        final String accessToken = SharedPrefsUtil.getString2(context, "user_info_gd_pu", Context.MODE_PRIVATE, "token", null);
        final String loginid = SharedPrefsUtil.getString2(context, "user_info_gd_pu", Context.MODE_PRIVATE, "ids", null);
        final String bankName = SharedPrefsUtil.getString2(context, "user_info_gd_pu", Context.MODE_PRIVATE, "bank_name", "");
        final String telephone = SharedPrefsUtil.getString2(context, "user_info_gd_pu", Context.MODE_PRIVATE, "loan_anyang_phone", "");
        final String bankId = SharedPrefsUtil.getString2(context, "user_info_gd_pu", Context.MODE_PRIVATE, "bank_id", "");
        final String loginName = SharedPrefsUtil.getString2(context, "user_info_gd_pu", Context.MODE_PRIVATE, "user_store_name", "");

        TreeMap<String, String> map = MerchantApi.buildBaseParams(context);
        map.put("accessToken", accessToken);
        map.put("clientId", AppConfig.CLIENT_ID);
        map.put("content", content);
        map.put("title", title);
        map.put("picturePath", picturePath);
        // telephone, bankName and loginName default to "" when not stored, so these keys are
        // always present, possibly empty.
        map.put("telephone", telephone);
        map.put("bankName", bankName);
        map.put("loginid", loginid);
        map.put("loginName", loginName);
        // bankId and suggestionsId are added only when non-blank, so a blank value is neither
        // signed nor sent. Every other field is put even when empty or null.
        if (!StringUtil.isBlank(bankId)) map.put("bankId", bankId);
        if (!StringUtil.isBlank(suggestionsId)) map.put("suggestionsId", suggestionsId);

        String sign = MerchantApi.buildSign(map);
        map.put("sign", sign);
        ApiHttpClient.post(context, String.format(ApiHttpClient.API_URL, "app/suggestion/sumbit"), map, responseHandler);
    }
    /**
     * 投诉建议图片上传
     *
     * @param context
     * @param file
     * @param responseHandler
     */
    public static void uploadSuggestionImage(Context context, File file, AsyncHttpResponseHandler responseHandler) {
        try {
            RequestParams ps = new RequestParams();
            Random r = new Random();
            // This upload carries no accessToken and no sign, only version, reqtime, rancode and
            // the file, sent as multipart through postImage.
            ps.put("version", "" + CommonUtil.getVersionCode(context));
            ps.put("reqtime", DateUtil.nowCompact());
            // This rancode is again 0 to 9999, unpadded.
            ps.put("rancode", "" + r.nextInt(10000));
            // RequestParams.put throws FileNotFoundException for a file that does not exist. The
            // catch then only logs, no request is made, and responseHandler gets no callback.
            ps.put("file", file);

            ApiHttpClient.postImage(context, String.format(ApiHttpClient.API_URL, "app/suggestion/upload"), ps, responseHandler);
        } catch (FileNotFoundException e) {
			ThrowableExtension.printStackTrace(e);
        }
    }
}
