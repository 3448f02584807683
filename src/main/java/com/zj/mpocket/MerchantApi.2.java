package com.zj.mpocket;

import android.content.Context;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.zj.mpocket.utils.CryptoUtil;
import com.zj.mpocket.utils.SharedPrefsUtil;
import com.zj.mpocket.utils.StringUtil;
import java.util.TreeMap;

/**
 * Each call follows the same steps. It builds the common parameters, adds the session fields and
 * the call-specific fields, signs the map, then sends it with the given handler. Results arrive
 * only through that handler, so every method returns void.
 */
public class MerchantApi {

	/**
	 * 订单列表
	 */
	public static void getTodayRevenuesList(Context context,String qrnum,String begin_order_date,String end_order_date, int pagenum, int pagesize, String paychanel,String loginid,String payStatus,String exmonthtmp, AsyncHttpResponseHandler handler) {
		// These calls read user_info_gd_pu with no check. If a key is missing, the value is null
		// and the request is still signed and sent.
		String token = SharedPrefsUtil.getString2(context, "user_info_gd_pu", 0, "token", (String) null);
		String ids = SharedPrefsUtil.getString2(context, "user_info_gd_pu", 0, "ids", (String) null);
		int role =SharedPrefsUtil.getInt2(context, "user_info_gd_pu", 0, "role", 0);
		String merchantid = SharedPrefsUtil.getString2(context, "user_info_gd_pu", 0, "merchant_id", (String) null);
		TreeMap<String, String> params=MerchantApi.buildBaseParams(context);
		params.put("accessToken", token);
		params.put("clientId", AppConfig.CLIENT_ID);
		params.put("loginId",ids);
		params.put("merchantId", merchantid);
		// The branch id is included only when given. A null qrnum means the query is not narrowed
		// to one branch.
		if(qrnum!=null){
			params.put("merchant_branch_id", qrnum);
		}
		params.put("begin_order_date", begin_order_date+"000000");
		// The begin date gets "000000" appended and the end date gets "999999", so a date string D
		// becomes D000000 to D999999. Neither date may be null, since concatenation would send the
		// literal text "null000000".
		params.put("end_order_date", end_order_date+"999999");
		// Page number and size are sent as plain decimal strings, so page 1 with size 20 becomes
		// "1" and "20".
		params.put("pagenum", pagenum + "");
		params.put("pagesize", pagesize + "");
		// The pay channel and status filters are omitted when null, so a null value widens the
		// query instead of sending an empty filter.
		if(paychanel!=null){
			params.put("paychanel", paychanel);
		}
		if(payStatus!=null){
			params.put("payStatus", payStatus);
		}
		params.put("staff_loginId", loginid);

		// The sign is computed from the map as it stands here, so every field must be put before
		// this line; a field added after it would be sent but not covered by the sign. The TreeMap
		// keeps keys in natural order, so the order of the put calls above never changes the sign.
		params.put("sign", buildSign(params));
		ApiHttpClient.get(context,String.format(ApiHttpClient.API_URL, "jf/api/order/todayRevenuesList"), params, handler);
	}

	/**
	 * 商户对账维度信息
	 */
	public static void getMerchantSettleList(Context context, String merchantBranchId, int pagenum, int pagesize, AsyncHttpResponseHandler handler) {
		String token = SharedPrefsUtil.getString2(context, "user_info_gd_pu", 0, "token", (String) null);
		String ids = SharedPrefsUtil.getString2(context, "user_info_gd_pu", 0, "ids", (String) null);
		String merchantid = SharedPrefsUtil.getString2(context, "user_info_gd_pu", 0, "merchant_id", (String) null);
		TreeMap<String, String> params = MerchantApi.buildBaseParams(context);
		params.put("accessToken", token);
		params.put("clientId", AppConfig.CLIENT_ID);
		params.put("loginId",ids);
		params.put("merchantId", merchantid);
		// Unlike the other list calls, the branch id here is put even when null.
		params.put("merchant_branch_id",merchantBranchId);
		params.put("pagenum", pagenum + "");
		params.put("pagesize", pagesize + "");
		params.put("sign", buildSign(params));
		ApiHttpClient.get(context,String.format(ApiHttpClient.API_URL, "jf/api/merchant/getMerchantSettleList"), params, handler);
	}

	/**
	 * 商户清分金额汇总
	 */
	public static void getSumSettleList(Context context, String settleDate, AsyncHttpResponseHandler handler) {
		String token = SharedPrefsUtil.getString2(context, "user_info_gd_pu", 0, "token", (String) null);
		String ids = SharedPrefsUtil.getString2(context, "user_info_gd_pu", 0, "ids", (String) null);
		String merchantid = SharedPrefsUtil.getString2(context, "user_info_gd_pu", 0, "merchant_id", (String) null);
		TreeMap<String, String> params = MerchantApi.buildBaseParams(context);
		params.put("accessToken", token);
		params.put("clientId", AppConfig.CLIENT_ID);
		params.put("loginId",ids);
		params.put("merchantId", merchantid);
		params.put("settle_date",settleDate);
		params.put("sign", buildSign(params));
		ApiHttpClient.get(context,String.format(ApiHttpClient.API_URL, "jf/api/merchantbranch/sumSettleList"), params, handler);
	}

	/**
	 * 绑定银行卡 查询网点
	 */
	public static void queryBankOutlets(Context context, String bankName, String province, String city, int pagenum, int pagesize, AsyncHttpResponseHandler handler) {
		// No token, loginId or merchantId is added here. This lookup relies only on clientId and
		// the sign.
		TreeMap<String, String> params = MerchantApi.buildBaseParams(context);
		params.put("clientId", AppConfig.CLIENT_ID);
		params.put("bankName",bankName);
		params.put("province",province);
		params.put("city", city);
		params.put("pagenum", pagenum + "");
		params.put("pagesize", pagesize + "");
		params.put("sign", buildSign(params));
		// The URL is built from POCKET_HOST, not API_URL, so this request goes to a different base
		// address than most calls here.
		ApiHttpClient.post(context,String.format(ApiHttpClient.POCKET_HOST, "jf/api/bankOutlet/bankQuery"), params, handler);
	}

	/**
	 * 查询结算方式
	 */
	public static void getSettleWays(Context context, String bankId, String bankFlag,String merchantIndustry,AsyncHttpResponseHandler handler) {
		// The default here is "", not null, so the payment key is always present in the map. It
		// may be empty.
		String payment = SharedPrefsUtil.getString2(context, "user_info_gd_pu", 0, "payment", "");
		String merchantid = SharedPrefsUtil.getString2(context, "user_info_gd_pu", 0, "merchant_id", (String) null);
		TreeMap<String, String> params = MerchantApi.buildBaseParams(context);
		params.put("clientId", AppConfig.CLIENT_ID);
		params.put("bank_id", bankId);
		params.put("bank_flag",bankFlag);
		params.put("merchant_industry",merchantIndustry);
		params.put("payment",payment);
		// The merchantId is added only when the stored value is not blank. That lets this query
		// run before a merchant id has been saved.
		if (!StringUtil.isBlank(merchantid)){
			params.put("merchantId",merchantid);
		}
		params.put("sign", buildSign(params));
		// The same getSettleWays path is reached by POST here and by GET in the two variants
		// below.
		ApiHttpClient.post(context,String.format(ApiHttpClient.API_URL, "jf/api/settleWay/getSettleWays"), params, handler);
	}


	/**
	 * 查询结算方式（带折扣）
	 */
	public static void getSettleWaysWithDiscount(Context context, String bank_id, String bank_flag, String merchantIndustry, String payment, String undiscount, AsyncHttpResponseHandler handler) {
		TreeMap<String, String> params = MerchantApi.buildBaseParams(context);
		params.put("clientId", AppConfig.CLIENT_ID);
		params.put("bank_id", bank_id);
		params.put("bank_flag",bank_flag);
		params.put("merchant_industry",merchantIndustry);
		params.put("payment",payment);
		// The undiscount argument is sent under the key "discount".
		params.put("discount",undiscount);
		params.put("sign", buildSign(params));
		ApiHttpClient.get(context,String.format(ApiHttpClient.API_URL, "jf/api/settleWay/getSettleWays"), params, handler);
	}

	/**
	 * 查询结算方式（带登录令牌）
	 */
	public static void getSettleWaysForToken(Context context,String bank_id,String bank_flag, String merchantIndustry,String undiscount,AsyncHttpResponseHandler handler) {
		String token = SharedPrefsUtil.getString2(context, "user_info_gd_pu", 0, "token", (String) null);
		TreeMap<String, String> params = MerchantApi.buildBaseParams(context);
		params.put("clientId", AppConfig.CLIENT_ID);
		params.put("bank_id",bank_id);
		params.put("bank_flag",bank_flag);
		// This variant adds the token but not loginId or merchantId, and it sends no payment
		// field.
		params.put("accessToken", token);
		params.put("merchant_industry",merchantIndustry);
		params.put("discount",undiscount);
		params.put("sign", buildSign(params));
		ApiHttpClient.get(context,String.format(ApiHttpClient.API_URL, "jf/api/settleWay/getSettleWays"), params, handler);
	}

	/**
	 * 查询商家的结算方式
	 */
	public static void getMerSettleWay(Context context, AsyncHttpResponseHandler handler) {
		String ids = SharedPrefsUtil.getString2(context, "user_info_gd_pu", 0, "ids", (String) null);
		String merchantid = SharedPrefsUtil.getString2(context, "user_info_gd_pu", 0, "merchant_id", (String) null);
		TreeMap<String, String> params = MerchantApi.buildBaseParams(context);
		// The token is read straight into the map, the same value the other methods hold in a
		// local variable.
		params.put("accessToken", SharedPrefsUtil.getString2(context, "user_info_gd_pu", 0, "token", (String) null));
		params.put("clientId", AppConfig.CLIENT_ID);
		params.put("loginId", ids);
		params.put("merchantId",merchantid);
		params.put("sign", buildSign(params));
		ApiHttpClient.get(context,String.format(ApiHttpClient.API_URL, "jf/api/settleWay/getMerSettleWay"), params, handler);
	}

	/**
	 * 更改商家的结算方式
	 */
	public static void updateMerSettleCycle(Context context, String settleway_id, String msgCode, AsyncHttpResponseHandler handler) {
		String ids = SharedPrefsUtil.getString2(context, "user_info_gd_pu", 0, "ids", (String) null);
		String merchantid = SharedPrefsUtil.getString2(context, "user_info_gd_pu", 0, "merchant_id", (String) null);
		TreeMap<String, String> params = MerchantApi.buildBaseParams(context);
		params.put("accessToken", SharedPrefsUtil.getString2(context, "user_info_gd_pu", 0, "token", (String) null));
		params.put("clientId", AppConfig.CLIENT_ID);
		params.put("loginId", ids);
		params.put("merchantId",merchantid);
		params.put("settleWayId",settleway_id);
		// msgCode is sent as verifyCode next to the new settle way id.
		params.put("verifyCode",msgCode);
		params.put("sign", buildSign(params));
		ApiHttpClient.get(context,String.format(ApiHttpClient.API_URL, "jf/api/merchantSettleCycleController/merUpdate"), params, handler);
	}

	/**
	 * 更改商家的结算方式（带折扣）
	 */
	public static void updateMerSettleCycleWithDiscount(Context context, String settleway_id, String msgCode, String settleways, AsyncHttpResponseHandler handler) {
		String ids = SharedPrefsUtil.getString2(context, "user_info_gd_pu", 0, "ids", (String) null);
		String merchantid = SharedPrefsUtil.getString2(context, "user_info_gd_pu", 0, "merchant_id", (String) null);
		TreeMap<String, String> params = MerchantApi.buildBaseParams(context);
		params.put("accessToken", SharedPrefsUtil.getString2(context, "user_info_gd_pu", 0, "token", (String) null));
		params.put("clientId", AppConfig.CLIENT_ID);
		params.put("loginId", ids);
		params.put("merchantId",merchantid);
		params.put("settleWayId",settleway_id);
		params.put("verifyCode",msgCode);
		// The settleways argument is sent under the key "discount". Apart from that, this matches
		// updateMerSettleCycle.
		params.put("discount",settleways);
		params.put("sign", buildSign(params));
		ApiHttpClient.get(context,String.format(ApiHttpClient.API_URL, "jf/api/merchantSettleCycleController/merUpdate"), params, handler);
	}

	/**
	 * 商户检测是否有结算信息
	 */
	public static void checkSettleWay(Context context, AsyncHttpResponseHandler handler) {
		String ids = SharedPrefsUtil.getString2(context, "user_info_gd_pu", 0, "ids", (String) null);
		String merchantid = SharedPrefsUtil.getString2(context, "user_info_gd_pu", 0, "merchant_id", (String) null);
		TreeMap<String, String> params = MerchantApi.buildBaseParams(context);
		params.put("accessToken", SharedPrefsUtil.getString2(context, "user_info_gd_pu", 0, "token", (String) null));
		params.put("clientId", AppConfig.CLIENT_ID);
		params.put("loginId", ids);
		params.put("merchantId",merchantid);
		params.put("sign", buildSign(params));
		ApiHttpClient.get(context,String.format(ApiHttpClient.API_URL, "jf/api/merchantSettleCycleController/checkSettleWay"), params, handler);
	}

	/**
	 * 商户费率与清分信息
	 */
	public static void getMerchantLiquidationAndRate(Context context, AsyncHttpResponseHandler handler) {
		String ids = SharedPrefsUtil.getString2(context, "user_info_gd_pu", 0, "ids", (String) null);
		String merchantid = SharedPrefsUtil.getString2(context, "user_info_gd_pu", 0, "merchant_id", (String) null);
		TreeMap<String, String> params = MerchantApi.buildBaseParams(context);
		params.put("accessToken", SharedPrefsUtil.getString2(context, "user_info_gd_pu", 0, "token", (String) null));
		params.put("clientId", AppConfig.CLIENT_ID);
		params.put("loginId", ids);
		params.put("merchantId",merchantid);
		params.put("sign", buildSign(params));
		ApiHttpClient.get(context,String.format(ApiHttpClient.API_URL, "jf/api/getMerchantLiquidationAndRate"), params, handler);
	}

	/**
	 * 修改商家昵称
	 */
	public static void updateNikeName(Context context, String nikename, AsyncHttpResponseHandler handler) {
		String ids = SharedPrefsUtil.getString2(context, "user_info_gd_pu", 0, "ids", (String) null);
		String merchantid = SharedPrefsUtil.getString2(context, "user_info_gd_pu", 0, "merchant_id", (String) null);
		TreeMap<String, String> params = MerchantApi.buildBaseParams(context);
		params.put("accessToken", SharedPrefsUtil.getString2(context, "user_info_gd_pu", 0, "token", (String) null));
		params.put("clientId", AppConfig.CLIENT_ID);
		params.put("loginId", ids);
		params.put("merchantId",merchantid);
		params.put("nike_name",nikename);
		params.put("sign", buildSign(params));
		ApiHttpClient.get(context,String.format(ApiHttpClient.API_URL, "jf/api/merchant/updateNikeName"), params, handler);
	}

	/**
	 * 商家修改折扣值
	 */
	public static void setUnDiscount(Context context,float undiscount,AsyncHttpResponseHandler handler) {
		String token = SharedPrefsUtil.getString2(context, "user_info_gd_pu", 0, "token", (String) null);
		String ids = SharedPrefsUtil.getString2(context, "user_info_gd_pu", 0, "ids", (String) null);
		String merchantid = SharedPrefsUtil.getString2(context, "user_info_gd_pu", 0, "merchant_id", (String) null);
		TreeMap<String, String> params = MerchantApi.buildBaseParams(context);
		params.put("accessToken", token);
		params.put("clientId", AppConfig.CLIENT_ID);
		params.put("loginId",ids);
		params.put("merchantId", merchantid);
		// A float becomes text through Float.toString, so 9.5f is sent as "9.5" and 9f as "9.0".
		// Very small values switch to exponent form, so 0.0001f is sent as "1.0E-4".
		params.put("undiscount",undiscount+"");
		params.put("sign", buildSign(params));
		ApiHttpClient.post(context,String.format(ApiHttpClient.API_URL, "jf/api/merchant/setUnDiscount"), params, handler);
	}

	/**
	 * 校验PayCode
	 */

	public static void checkPayCode(Context context,String paycode, AsyncHttpResponseHandler handler) {
		String token = SharedPrefsUtil.getString2(context, "user_info_gd_pu", 0, "token", (String) null);
		String ids = SharedPrefsUtil.getString2(context, "user_info_gd_pu", 0, "ids", (String) null);
		String merchantid = SharedPrefsUtil.getString2(context, "user_info_gd_pu", 0, "merchant_id", (String) null);
		TreeMap<String, String> params = MerchantApi.buildBaseParams(context);
		params.put("accessToken", token);
		params.put("clientId", AppConfig.CLIENT_ID);
		params.put("loginId",ids);
		params.put("merchantId", merchantid);
		params.put("pay_code",paycode);
		params.put("sign", buildSign(params));
		ApiHttpClient.post(context,String.format(ApiHttpClient.API_URL, "jf/api/order/checkpaycode"), params, handler);
	}

	/**
	 * 获取商家管理员信息
	 */
	public static void getMerchantManagerInfo(Context context, AsyncHttpResponseHandler handler) {
		String token = SharedPrefsUtil.getString2(context, "user_info_gd_pu", 0, "token", (String) null);
		String ids = SharedPrefsUtil.getString2(context, "user_info_gd_pu", 0, "ids", (String) null);
		String merchantid = SharedPrefsUtil.getString2(context, "user_info_gd_pu", 0, "merchant_id", (String) null);
		TreeMap<String, String> params = MerchantApi.buildBaseParams(context);
		params.put("accessToken", token);
		params.put("clientId", AppConfig.CLIENT_ID);
		params.put("loginId",ids);
		params.put("merchantId", merchantid);
		params.put("sign", buildSign(params));
		ApiHttpClient.get(context,String.format(ApiHttpClient.API_URL, "jf/api/merchant/getMerchantManagerInfo"), params, handler);
	}

	/**
	 * 商家是否有未读消息
	 */

	public static void notReadMsg(Context context, AsyncHttpResponseHandler handler) {
		String token = SharedPrefsUtil.getString2(context, "user_info_gd_pu", 0, "token", (String) null);
		String ids = SharedPrefsUtil.getString2(context, "user_info_gd_pu", 0, "ids", (String) null);
		String merchantid = SharedPrefsUtil.getString2(context, "user_info_gd_pu", 0, "merchant_id", (String) null);
		TreeMap<String, String> params = MerchantApi.buildBaseParams(context);
		params.put("accessToken", token);
		params.put("clientId", AppConfig.CLIENT_ID);
		params.put("loginId",ids);
		params.put("merchantId", merchantid);
		params.put("sign", buildSign(params));
		ApiHttpClient.post(context,String.format(ApiHttpClient.API_URL, "jf/api/merchant/notReadMsg"), params, handler);
	}

	/**
	 * 商家收益
	 */
	public static void getMerIncomeList(Context context,String qrnum, int pagenum, int pagesize, AsyncHttpResponseHandler handler) {
		String token = SharedPrefsUtil.getString2(context, "user_info_gd_pu", 0, "token", (String) null);
		String ids = SharedPrefsUtil.getString2(context, "user_info_gd_pu", 0, "ids", (String) null);
		String merchantid = SharedPrefsUtil.getString2(context, "user_info_gd_pu", 0, "merchant_id", (String) null);
		TreeMap<String, String> params = MerchantApi.buildBaseParams(context);
		params.put("accessToken", token);
		params.put("clientId", AppConfig.CLIENT_ID);
		params.put("loginId",ids);
		// A null qrnum leaves out merchant_branch_id, so the income list is not narrowed to one
		// branch.
		if(qrnum!=null){
			params.put("merchant_branch_id", qrnum);
		}
		params.put("merchantId", merchantid);
		params.put("pagenum", pagenum + "");
		params.put("pagesize", pagesize + "");
		params.put("sign", buildSign(params));
		ApiHttpClient.get(context,String.format(ApiHttpClient.API_URL, "jf/api/merchant/getMerIncomeList"), params, handler);
	}

	/**
	 * 商家收益
	 */
	public static void getMerIncomeListFiltered(Context context,String merchantBranchId, int pagenum, int pagesize,String payWay,String payStatus,String begin_settle_date,String end_settle_date,String staff_loginId,boolean isBoss, AsyncHttpResponseHandler handler) {
		String token = SharedPrefsUtil.getString2(context, "user_info_gd_pu", 0, "token", (String) null);
		String ids = SharedPrefsUtil.getString2(context, "user_info_gd_pu", 0, "ids", (String) null);
		String merchantid = SharedPrefsUtil.getString2(context, "user_info_gd_pu", 0, "merchant_id", (String) null);
		int role = SharedPrefsUtil.getInt2(context, "user_info_gd_pu", 0, "role", 0);
		TreeMap<String, String> params = MerchantApi.buildBaseParams(context);
		params.put("accessToken", token);
		params.put("clientId", AppConfig.CLIENT_ID);
		// With role 5 the stored ids go out as loginId. For any other role, a non-blank
		// staff_loginId takes that slot instead. If it is blank, no loginId key is sent at all.
		if(role == 5) {
			params.put("loginId", ids);
		} else if(!StringUtil.isBlank(staff_loginId)){
			params.put("loginId", staff_loginId);
		}
		if(merchantBranchId!=null){
			params.put("merchant_branch_id", merchantBranchId);
		}
		// The isBoss key is present only when the flag is true. When it is false the key is
		// omitted, not sent as "0".
		if(isBoss) {
			params.put("isBoss", "1");
		}
		params.put("merchantId", merchantid);
		params.put("pagenum", pagenum + "");
		params.put("pagesize", pagesize + "");
		// These four filters are put without a null check, so a null argument is stored as a null
		// value in the map. TreeMap accepts null values, but not null keys.
		params.put("payWayCode", payWay);
		params.put("payStatus", payStatus);
		params.put("begin_settle_date",begin_settle_date);
		params.put("end_settle_date",end_settle_date);
		params.put("sign", buildSign(params));
		ApiHttpClient.get(context,String.format(ApiHttpClient.API_URL, "jf/api/merchant/getMerIncomeList"), params, handler);
	}
	/**
	 * 商家收益
	 */
	public static void getMerIncomeListBySettleDate(Context context,String begin_settle_date,String end_settle_date, AsyncHttpResponseHandler handler) {
		String token = SharedPrefsUtil.getString2(context, "user_info_gd_pu", 0, "token", (String) null);
		String ids = SharedPrefsUtil.getString2(context, "user_info_gd_pu", 0, "ids", (String) null);
		String merchantid = SharedPrefsUtil.getString2(context, "user_info_gd_pu", 0, "merchant_id", (String) null);
		TreeMap<String, String> params = MerchantApi.buildBaseParams(context);
		params.put("accessToken", token);
		params.put("clientId", AppConfig.CLIENT_ID);
		params.put("loginId",ids);
		params.put("merchantId", merchantid);
		params.put("begin_settle_date",begin_settle_date);
		params.put("end_settle_date",end_settle_date);
		params.put("sign", buildSign(params));
		ApiHttpClient.get(context,String.format(ApiHttpClient.API_URL, "jf/api/merchant/getMerIncomeList"), params, handler);
	}

	/**
	 * 商家收益
	 */
	public static void getMerIncomeListByMonth(Context context,String begin_settle_date,String end_settle_date, int pagenum,
											   int pagesize, AsyncHttpResponseHandler handler) {
		String token = SharedPrefsUtil.getString2(context, "user_info_gd_pu", 0, "token", (String) null);
		String ids = SharedPrefsUtil.getString2(context, "user_info_gd_pu", 0, "ids", (String) null);
		String merchantid = SharedPrefsUtil.getString2(context, "user_info_gd_pu", 0, "merchant_id", (String) null);
		TreeMap<String, String> params = MerchantApi.buildBaseParams(context);
		params.put("accessToken", token);
		params.put("clientId", AppConfig.CLIENT_ID);
		params.put("loginId",ids);
		params.put("merchantId", merchantid);
		// The begin date is optional, but the end date is always put, even when null.
		if(begin_settle_date!=null){
			params.put("begin_settle_date",begin_settle_date);
		}
		params.put("end_settle_date",end_settle_date);
		params.put("pagenum", pagenum + "");
		params.put("pagesize", pagesize + "");
		params.put("sign", buildSign(params));
		ApiHttpClient.get(context,String.format(ApiHttpClient.API_URL, "jf/api/merchant/getMerIncomeListByMonth"), params, handler);
	}

	/**
	 * 修改商家后台登录密码
	 */
	public static void updatePwd(Context context,String oldPwd, String newPwd, AsyncHttpResponseHandler handler) {
		String token = SharedPrefsUtil.getString2(context, "user_info_gd_pu", 0, "token", (String) null);
		String ids = SharedPrefsUtil.getString2(context, "user_info_gd_pu", 0, "ids", (String) null);
		String merchantid = SharedPrefsUtil.getString2(context, "user_info_gd_pu", 0, "merchant_id", (String) null);
		TreeMap<String, String> params = MerchantApi.buildBaseParams(context);
		params.put("accessToken", token);
		params.put("clientId", AppConfig.CLIENT_ID);
		params.put("loginId",ids);
		params.put("merchantId", merchantid);
		// Only the uppercased digest of each password goes into the map, never the plain text. A
		// null password would reach CryptoUtil.digest unchecked.
		params.put("newPwd",CryptoUtil.digest(newPwd).toUpperCase());
		params.put("oldPwd",CryptoUtil.digest(oldPwd).toUpperCase());
		params.put("sign", buildSign(params));
		ApiHttpClient.post(context,String.format(ApiHttpClient.API_URL, "jf/api/mcerchaccount/updatePwd"), params, handler);
	}

	/**
	 * 用户登录
	 */
	public static void login(Context context, String username, String password,String payment, AsyncHttpResponseHandler handler) {
		// Login sends no token or loginId, since it runs before any session values are stored.
		TreeMap<String, String> params = MerchantApi.buildBaseParams(context);
		params.put("clientId", AppConfig.CLIENT_ID);
		params.put("loginAccount", username);
		// The plain password is replaced by its uppercased digest before signing, the same way
		// updatePwd handles it.
		params.put("password", CryptoUtil.digest(password).toUpperCase());
		// The payment field is sent only when given.
		if(payment!=null){
			params.put("payment", payment);
		}
		params.put("sign", buildSign(params));
		ApiHttpClient.post(context,String.format(ApiHttpClient.API_URL, "jf/api/mcerchaccount/login"), params, handler);
	}

	/**
	 * 获取Payment
	 */
	public static void getPayment(Context context, String loginId,String bank_type,AsyncHttpResponseHandler handler) {
		TreeMap<String, String> params = MerchantApi.buildBaseParams(context);
		params.put("clientId", AppConfig.CLIENT_ID);
		// Both lookup keys are optional. A call with both null sends only clientId and the sign.
		if(loginId!=null){
			params.put("merchant_login_account", loginId);
		}
		if(bank_type!=null){
			params.put("bank_type", bank_type);
		}
		params.put("sign", buildSign(params));
		// This call is built from PAYMENT_URL rather than API_URL.
		ApiHttpClient.post(context,String.format(ApiHttpClient.PAYMENT_URL, "jf/api/bank/getPayment"), params, handler);
	}

	/**
	 * 获取商户拥有的渠道
	 */
	public static void getProclassList(Context context, AsyncHttpResponseHandler handler) {
		// Only loginId is added here, with no token or merchantId. The request goes to
		// POCKET_HOST.
		String ids = SharedPrefsUtil.getString2(context, "user_info_gd_pu", 0, "ids", (String) null);
		TreeMap<String, String> params = MerchantApi.buildBaseParams(context);
		params.put("loginId",ids);
		params.put("clientId", AppConfig.CLIENT_ID);
		params.put("sign", buildSign(params));
		ApiHttpClient.post(context,String.format(ApiHttpClient.POCKET_HOST, "jf/api/proclass/list"), params, handler);
	}

	/**
	 * 获取商户app版本
	 */
	public static void getAppVersion(Context context, AsyncHttpResponseHandler handler) {
		String ids = SharedPrefsUtil.getString2(context, "user_info_gd_pu", 0, "ids", (String) null);
		String token = SharedPrefsUtil.getString2(context,"user_info_gd_pu",0,"token",(String)null);
		TreeMap<String,String> params = MerchantApi.buildBaseParams(context);
		params.put("accessToken", token);
		params.put("loginId",ids);
		params.put("clientId", AppConfig.CLIENT_ID);
		params.put("sign", buildSign(params));
		// The version check uses MSP_URL, yet it is signed the same way as the other calls.
		ApiHttpClient.get(context,String.format(ApiHttpClient.MSP_URL, "app/version"), params, handler);
	}


}
