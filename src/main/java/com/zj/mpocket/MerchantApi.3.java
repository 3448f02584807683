package com.zj.mpocket;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.zj.mpocket.model.SaleModel;
import com.zj.mpocket.utils.CryptoUtil;
import com.zj.mpocket.utils.SharedPrefsUtil;
import com.zj.mpocket.utils.StringUtil;
import java.util.List;
import java.util.TreeMap;

/**
 * 商户账号、分店、结算与促销相关的接口请求
 */
public class MerchantApi {
	
	/**
	 * 查询商户各级账号
	 * @param ctx
	 * @param pagenum
	 * @param pagesize
	 * @param role 角色，-1 时不传
	 * @param handler
	 */
	public static void listMerchantAccounts(Context ctx, int pagenum, int pagesize, int role, AsyncHttpResponseHandler handler) {
		// Each request reads the session token, login id and merchant id from the
		// "user_info_gd_pu" preferences with null as the fallback. A missing entry goes into the
		// map as a null value rather than being skipped; TreeMap accepts null values.
		String token = SharedPrefsUtil.getStringValue(ctx, "user_info_gd_pu", 0, "token", (String) null);
		String loginId = SharedPrefsUtil.getStringValue(ctx, "user_info_gd_pu", 0, "ids", (String) null);
		String merchantId = SharedPrefsUtil.getStringValue(ctx, "user_info_gd_pu", 0, "merchant_id", (String) null);
		// params is a TreeMap, so keys are held in String.compareTo order whatever order they are
		// put in. For example, "merchantExplosion.url" sorts before "merchantId" because '.'
		// (0x2E) is below 'I' (0x49).
		TreeMap<String, String> params = MerchantApi.buildBaseParams(ctx);
		params.put("accessToken", token);
		params.put("clientId", AppConfig.CLIENT_ID);
		params.put("loginId", loginId);
		params.put("merchantId", merchantId);
		// pagenum and pagesize are sent as decimal text with no range check here. For example,
		// page 2 of 20 goes out as "2" and "20", and 0 or negative values pass through unchanged.
		params.put("pagenum", pagenum + "");
		params.put("pagesize", pagesize + "");
		// Passing -1 means no role filter: the key is left out of both the request and the
		// signature input.
		if (role != -1)
			params.put("role", role + "");
		// The sign is computed over the map as it stands at this call, so every parameter must be
		// put before this line. Anything added afterwards is sent but left out of the signature
		// input.
		params.put("sign", MerchantApi.buildSign(params));
		// The relative path is formatted into ApiHttpClient.API_URL, and the handler receives the
		// response asynchronously.
		ApiHttpClient.get(ctx, String.format(ApiHttpClient.API_URL, "jf/api/mcerchaccount/list"), params, handler);
	}
	
	/**
	 * 添加分店账号
	 * @param ctx
	 * @param username 用户名
	 * @param phone 手机号
	 * @param email 邮箱
	 * @param role 角色
	 * @param canRefund 退款限制，为空时不传
	 * @param handler
	 */
	public static void addBranchAccount(Context ctx, String username, String phone, String email, int role, String canRefund,
			AsyncHttpResponseHandler handler) {
		String token = SharedPrefsUtil.getStringValue(ctx, "user_info_gd_pu", 0, "token", (String) null);
		String loginId = SharedPrefsUtil.getStringValue(ctx, "user_info_gd_pu", 0, "ids", (String) null);
		String merchantId = SharedPrefsUtil.getStringValue(ctx, "user_info_gd_pu", 0, "merchant_id", (String) null);
		TreeMap<String, String> params = MerchantApi.buildBaseParams(ctx);
		params.put("accessToken", token);
		params.put("clientId", AppConfig.CLIENT_ID);
		params.put("email", email);
		params.put("loginId", loginId);
		params.put("merchantId", merchantId);
		params.put("phone", phone);
		// role is an int here but a String in editBranchAccount. Both go out as text; for example,
		// 3 becomes "3".
		params.put("role", role + "");
		params.put("username", username);
		// A blank canRefund leaves the key out instead of sending an empty value, so it is also
		// absent from the signed set.
		if (!StringUtil.isBlank(canRefund))
			params.put("canRefund", canRefund);
		params.put("sign", MerchantApi.buildSign(params));
		ApiHttpClient.post(ctx, String.format(ApiHttpClient.API_URL, "jf/api/mcerchaccount/addBranch"), params, handler);
	}
	
	/**
	 * 修改分店账号信息
	 * @param ctx
	 * @param branchId 分店账号ID
	 * @param username 用户名
	 * @param phone 手机号
	 * @param role 角色
	 * @param canRefund 退款限制，为空时不传
	 * @param handler
	 */
	public static void editBranchAccount(Context ctx, String branchId, String username, String phone, String role, String canRefund,
			AsyncHttpResponseHandler handler) {
		String token = SharedPrefsUtil.getStringValue(ctx, "user_info_gd_pu", 0, "token", (String) null);
		String loginId = SharedPrefsUtil.getStringValue(ctx, "user_info_gd_pu", 0, "ids", (String) null);
		String merchantId = SharedPrefsUtil.getStringValue(ctx, "user_info_gd_pu", 0, "merchant_id", (String) null);
		TreeMap<String, String> params = MerchantApi.buildBaseParams(ctx);
		params.put("accessToken", token);
		params.put("clientId", AppConfig.CLIENT_ID);
		params.put("branchId", branchId);
		params.put("loginId", loginId);
		params.put("merchantId", merchantId);
		params.put("phone", phone);
		// role is taken as a String and put unchanged, so its exact text is what gets signed.
		params.put("role", role);
		params.put("username", username);
		// Same rule as in addBranchAccount: a blank canRefund is not sent and not signed.
		if (!StringUtil.isBlank(canRefund))
			params.put("canRefund", canRefund);
		params.put("sign", MerchantApi.buildSign(params));
		ApiHttpClient.post(ctx, String.format(ApiHttpClient.API_URL, "jf/api/mcerchaccount/editBranch"), params, handler);
	}
	
	/**
	 * 删除分店账号
	 * @param ctx
	 * @param loginAccountId 登录账号ID
	 * @param handler
	 */
	public static void deleteMerchantAccount(Context ctx, String loginAccountId, AsyncHttpResponseHandler handler) {
		// Here the map is built before the preference reads. The order makes no difference, since
		// only what is in the map when the sign is computed counts.
		TreeMap<String, String> params = MerchantApi.buildBaseParams(ctx);
		String token = SharedPrefsUtil.getStringValue(ctx, "user_info_gd_pu", 0, "token", (String) null);
		String loginId = SharedPrefsUtil.getStringValue(ctx, "user_info_gd_pu", 0, "ids", (String) null);
		String merchantId = SharedPrefsUtil.getStringValue(ctx, "user_info_gd_pu", 0, "merchant_id", (String) null);
		params.put("accessToken", token);
		params.put("clientId", AppConfig.CLIENT_ID);
		params.put("loginId", loginId);
		params.put("login_account_id", loginAccountId);
		params.put("merchantId", merchantId);
		params.put("sign", MerchantApi.buildSign(params));
		ApiHttpClient.post(ctx, String.format(ApiHttpClient.API_URL, "jf/api/mcerchaccount/delete"), params, handler);
	}
	
	/**
	 * 重置分店账号密码
	 * @param ctx
	 * @param loginAccountId 登录账号ID
	 * @param handler
	 */
	public static void resetMerchantAccountPwd(Context ctx, String loginAccountId, AsyncHttpResponseHandler handler) {
		String token = SharedPrefsUtil.getStringValue(ctx, "user_info_gd_pu", 0, "token", (String) null);
		String loginId = SharedPrefsUtil.getStringValue(ctx, "user_info_gd_pu", 0, "ids", (String) null);
		String merchantId = SharedPrefsUtil.getStringValue(ctx, "user_info_gd_pu", 0, "merchant_id", (String) null);
		TreeMap<String, String> params = MerchantApi.buildBaseParams(ctx);
		params.put("accessToken", token);
		params.put("clientId", AppConfig.CLIENT_ID);
		params.put("loginId", loginId);
		params.put("login_account_id", loginAccountId);
		params.put("merchantId", merchantId);
		params.put("sign", MerchantApi.buildSign(params));
		ApiHttpClient.post(ctx, String.format(ApiHttpClient.API_URL, "jf/api/mcerchaccount/resetPwd"), params, handler);
	}
	
	/**
	 * 查询商户账号角色
	 * @param ctx
	 * @param handler
	 */
	public static void listMerchantRoles(Context ctx, AsyncHttpResponseHandler handler) {
		String token = SharedPrefsUtil.getStringValue(ctx, "user_info_gd_pu", 0, "token", (String) null);
		String loginId = SharedPrefsUtil.getStringValue(ctx, "user_info_gd_pu", 0, "ids", (String) null);
		String merchantId = SharedPrefsUtil.getStringValue(ctx, "user_info_gd_pu", 0, "merchant_id", (String) null);
		TreeMap<String, String> params = MerchantApi.buildBaseParams(ctx);
		params.put("accessToken", token);
		params.put("clientId", AppConfig.CLIENT_ID);
		params.put("loginId", loginId);
		params.put("merchantId", merchantId);
		params.put("sign", MerchantApi.buildSign(params));
		ApiHttpClient.post(ctx, String.format(ApiHttpClient.API_URL, "jf/api/merchantrole/list"), params, handler);
	}
	
	/**
	 * 条件查找商户
	 * @param ctx
	 * @param pagenum
	 * @param pagesize
	 * @param key 查询关键字
	 * @param handler
	 */
	public static void searchMerchant(Context ctx, int pagenum, int pagesize, String key, AsyncHttpResponseHandler handler) {
		// This search sends no merchantId; only the login id and token identify the caller.
		String loginId = SharedPrefsUtil.getStringValue(ctx, "user_info_gd_pu", 0, "ids", (String) null);
		String token = SharedPrefsUtil.getStringValue(ctx, "user_info_gd_pu", 0, "token", (String) null);
		TreeMap<String, String> params = MerchantApi.buildBaseParams(ctx);
		params.put("accessToken", token);
		params.put("loginId", loginId);
		// bank_name, city and province are always sent as empty strings, and as present keys they
		// take part in the signature.
		params.put("bank_name", "");
		params.put("city", "");
		params.put("clientId", AppConfig.CLIENT_ID);
		params.put("key", key);
		params.put("pagenum", pagenum + "");
		params.put("pagesize", pagesize + "");
		params.put("province", "");
		params.put("sign", MerchantApi.buildSign(params));
		ApiHttpClient.get(ctx, String.format(ApiHttpClient.API_URL, "jf/api/merchant/searchMerchant"), params, handler);
	}
	
	/**
	 * 查询分店结算列表
	 * @param ctx
	 * @param pagenum
	 * @param pagesize
	 * @param settleDate 结算日期
	 * @param handler
	 */
	public static void listBranchSettlements(Context ctx, int pagenum, int pagesize, String settleDate, AsyncHttpResponseHandler handler) {
		String token = SharedPrefsUtil.getStringValue(ctx, "user_info_gd_pu", 0, "token", (String) null);
		String loginId = SharedPrefsUtil.getStringValue(ctx, "user_info_gd_pu", 0, "ids", (String) null);
		String merchantId = SharedPrefsUtil.getStringValue(ctx, "user_info_gd_pu", 0, "merchant_id", (String) null);
		TreeMap<String, String> params = MerchantApi.buildBaseParams(ctx);
		params.put("accessToken", token);
		params.put("clientId", AppConfig.CLIENT_ID);
		params.put("loginId", loginId);
		params.put("merchantId", merchantId);
		params.put("pagenum", pagenum + "");
		params.put("pagesize", pagesize + "");
		// settle_date is always put, even when the caller passes null, unlike the optional keys in
		// other methods.
		params.put("settle_date", settleDate);
		params.put("sign", MerchantApi.buildSign(params));
		ApiHttpClient.get(ctx, String.format(ApiHttpClient.API_URL, "jf/api/merchantbranch/settleList"), params, handler);
	}
	
	/**
	 * 按名称查询分店
	 * @param ctx
	 * @param pagenum
	 * @param pagesize
	 * @param settleDate 结算日期
	 * @param name 分店名称
	 * @param handler
	 */
	public static void selectBranch(Context ctx, int pagenum, int pagesize, String settleDate, String name, AsyncHttpResponseHandler handler) {
		String token = SharedPrefsUtil.getStringValue(ctx, "user_info_gd_pu", 0, "token", (String) null);
		String loginId = SharedPrefsUtil.getStringValue(ctx, "user_info_gd_pu", 0, "ids", (String) null);
		String merchantId = SharedPrefsUtil.getStringValue(ctx, "user_info_gd_pu", 0, "merchant_id", (String) null);
		TreeMap<String, String> params = MerchantApi.buildBaseParams(ctx);
		params.put("accessToken", token);
		params.put("clientId", AppConfig.CLIENT_ID);
		params.put("loginId", loginId);
		params.put("merchantId", merchantId);
		params.put("pagenum", pagenum + "");
		params.put("pagesize", pagesize + "");
		params.put("settle_date", settleDate);
		// Same parameters as listBranchSettlements plus name, sent to a different path.
		params.put("name", name);
		params.put("sign", MerchantApi.buildSign(params));
		ApiHttpClient.get(ctx, String.format(ApiHttpClient.API_URL, "jf/api/merchantbranch/selectBranch"), params, handler);
	}
	
	/**
	 * 查询加盟关系列表
	 * @param ctx
	 * @param status 状态，为 null 时不传
	 * @param type 类型
	 * @param pagenum
	 * @param pagesize
	 * @param handler
	 */
	public static void listBranches(Context ctx, String status, int type, int pagenum, int pagesize, AsyncHttpResponseHandler handler) {
		String token = SharedPrefsUtil.getStringValue(ctx, "user_info_gd_pu", 0, "token", (String) null);
		String loginId = SharedPrefsUtil.getStringValue(ctx, "user_info_gd_pu", 0, "ids", (String) null);
		String merchantId = SharedPrefsUtil.getStringValue(ctx, "user_info_gd_pu", 0, "merchant_id", (String) null);
		TreeMap<String, String> params = MerchantApi.buildBaseParams(ctx);
		params.put("accessToken", token);
		params.put("clientId", AppConfig.CLIENT_ID);
		params.put("loginId", loginId);
		params.put("merchantId", merchantId);
		params.put("pagenum", pagenum + "");
		params.put("pagesize", pagesize + "");
		// Only null leaves status out; an empty string is still sent and signed.
		if (status != null)
			params.put("status", status);
		params.put("type", type + "");
		params.put("sign", MerchantApi.buildSign(params));
		ApiHttpClient.get(ctx, String.format(ApiHttpClient.API_URL, "jf/api/merchantbranch/list"), params, handler);
	}
	
	/**
	 * 删除加盟关系
	 * @param ctx
	 * @param branchIds 商户加盟关系IDS
	 * @param handler
	 */
	public static void deleteBranch(Context ctx, String branchIds, AsyncHttpResponseHandler handler) {
		String token = SharedPrefsUtil.getStringValue(ctx, "user_info_gd_pu", 0, "token", (String) null);
		String loginId = SharedPrefsUtil.getStringValue(ctx, "user_info_gd_pu", 0, "ids", (String) null);
		String merchantId = SharedPrefsUtil.getStringValue(ctx, "user_info_gd_pu", 0, "merchant_id", (String) null);
		TreeMap<String, String> params = MerchantApi.buildBaseParams(ctx);
		params.put("accessToken", token);
		// branch_ids carries the caller's single string of ids as given; no splitting or joining
		// is done here.
		params.put("branch_ids", branchIds);
		params.put("clientId", AppConfig.CLIENT_ID);
		params.put("loginId", loginId);
		params.put("merchantId", merchantId);
		params.put("sign", MerchantApi.buildSign(params));
		ApiHttpClient.get(ctx, String.format(ApiHttpClient.API_URL, "jf/api/merchantbranch/delete"), params, handler);
	}
	
	/**
	 * 设置密码
	 * @param ctx
	 * @param loginAccountId 登录账号ID
	 * @param merchantId 商户ID
	 * @param password 密码，加密后以大写发送
	 * @param verifyCode 验证码
	 * @param payment
	 * @param handler
	 */
	public static void settingPassword(Context ctx, String loginAccountId, String merchantId, String password, String verifyCode, String payment,
			AsyncHttpResponseHandler handler) {
		// No accessToken or loginId is read here. merchantId comes from the caller instead of the
		// stored session, so this request does not depend on a logged-in state.
		TreeMap<String, String> params = MerchantApi.buildBaseParams(ctx);
		params.put("clientId", AppConfig.CLIENT_ID);
		params.put("loginAccountId", loginAccountId);
		params.put("merchantId", merchantId);
		// The hash is uppercased before signing, so the sent value and the signed value are the
		// same uppercase string. Changing the case here changes the sign.
		params.put("password", CryptoUtil.hash(password).toUpperCase());
		params.put("verifyCode", verifyCode);
		params.put("payment", payment);
		params.put("sign", MerchantApi.buildSign(params));
		ApiHttpClient.get(ctx, String.format(ApiHttpClient.API_URL, "jf/api/mcerchaccount/settingPwd"), params, handler);
	}
	
	/**
	 * 设置密码，附带商户登录账号
	 * @param ctx
	 * @param loginAccountId 登录账号ID
	 * @param merchantId 商户ID
	 * @param password 密码，加密后以大写发送
	 * @param verifyCode 验证码
	 * @param merchantLoginAccount 商户登录账号
	 * @param payment
	 * @param handler
	 */
	public static void settingPasswordForAccount(Context ctx, String loginAccountId, String merchantId, String password, String verifyCode,
			String merchantLoginAccount, String payment, AsyncHttpResponseHandler handler) {
		TreeMap<String, String> params = MerchantApi.buildBaseParams(ctx);
		params.put("clientId", AppConfig.CLIENT_ID);
		params.put("loginAccountId", loginAccountId);
		params.put("merchantId", merchantId);
		// Same as settingPassword with merchant_login_account added; both calls go to the
		// settingPwd path.
		params.put("password", CryptoUtil.hash(password).toUpperCase());
		params.put("verifyCode", verifyCode);
		params.put("merchant_login_account", merchantLoginAccount);
		params.put("payment", payment);
		params.put("sign", MerchantApi.buildSign(params));
		ApiHttpClient.get(ctx, String.format(ApiHttpClient.API_URL, "jf/api/mcerchaccount/settingPwd"), params, handler);
	}
	
	/**
	 * 审核加盟请求
	 * @param ctx
	 * @param branchIds 商户加盟关系IDS
	 * @param status 审核状态
	 * @param handler
	 */
	public static void reviewBranch(Context ctx, String branchIds, int status, AsyncHttpResponseHandler handler) {
		String token = SharedPrefsUtil.getStringValue(ctx, "user_info_gd_pu", 0, "token", (String) null);
		String loginId = SharedPrefsUtil.getStringValue(ctx, "user_info_gd_pu", 0, "ids", (String) null);
		String merchantId = SharedPrefsUtil.getStringValue(ctx, "user_info_gd_pu", 0, "merchant_id", (String) null);
		TreeMap<String, String> params = MerchantApi.buildBaseParams(ctx);
		params.put("accessToken", token);
		// The status int is sent as decimal text beside the branch_ids string it applies to.
		params.put("branch_ids", branchIds);
		params.put("clientId", AppConfig.CLIENT_ID);
		params.put("loginId", loginId);
		params.put("merchantId", merchantId);
		params.put("status", status + "");
		params.put("sign", MerchantApi.buildSign(params));
		ApiHttpClient.get(ctx, String.format(ApiHttpClient.API_URL, "jf/api/merchantbranch/review"), params, handler);
	}
	
	/**
	 * 申请加盟请求
	 * @param ctx
	 * @param headMerchantIds 加盟商IDS
	 * @param handler
	 */
	public static void applyBranch(Context ctx, String headMerchantIds, AsyncHttpResponseHandler handler) {
		String token = SharedPrefsUtil.getStringValue(ctx, "user_info_gd_pu", 0, "token", (String) null);
		String loginId = SharedPrefsUtil.getStringValue(ctx, "user_info_gd_pu", 0, "ids", (String) null);
		String merchantId = SharedPrefsUtil.getStringValue(ctx, "user_info_gd_pu", 0, "merchant_id", (String) null);
		TreeMap<String, String> params = MerchantApi.buildBaseParams(ctx);
		params.put("accessToken", token);
		params.put("clientId", AppConfig.CLIENT_ID);
		// head_merchant_ids is one caller-supplied string, passed through unchanged.
		params.put("head_merchant_ids", headMerchantIds);
		params.put("loginId", loginId);
		params.put("merchantId", merchantId);
		params.put("sign", MerchantApi.buildSign(params));
		ApiHttpClient.get(ctx, String.format(ApiHttpClient.API_URL, "jf/api/merchantbranch/apply"), params, handler);
	}
	
	/**
	 * 取消加盟请求
	 * @param ctx
	 * @param branchIds 商户加盟关系IDS
	 * @param handler
	 */
	public static void cancelBranch(Context ctx, String branchIds, AsyncHttpResponseHandler handler) {
		String token = SharedPrefsUtil.getStringValue(ctx, "user_info_gd_pu", 0, "token", (String) null);
		String loginId = SharedPrefsUtil.getStringValue(ctx, "user_info_gd_pu", 0, "ids", (String) null);
		String merchantId = SharedPrefsUtil.getStringValue(ctx, "user_info_gd_pu", 0, "merchant_id", (String) null);
		TreeMap<String, String> params = MerchantApi.buildBaseParams(ctx);
		params.put("accessToken", token);
		params.put("branch_ids", branchIds);
		params.put("clientId", AppConfig.CLIENT_ID);
		params.put("loginId", loginId);
		params.put("merchantId", merchantId);
		params.put("sign", MerchantApi.buildSign(params));
		ApiHttpClient.get(ctx, String.format(ApiHttpClient.API_URL, "jf/api/merchantbranch/cancle"), params, handler);
	}
	
	/**
	 * 查询加盟商信息
	 * @param ctx
	 * @param relationshipIds 商户加盟关系IDS
	 * @param handler
	 */
	public static void getBranchInfo(Context ctx, String relationshipIds, AsyncHttpResponseHandler handler) {
		String token = SharedPrefsUtil.getStringValue(ctx, "user_info_gd_pu", 0, "token", (String) null);
		String loginId = SharedPrefsUtil.getStringValue(ctx, "user_info_gd_pu", 0, "ids", (String) null);
		String merchantId = SharedPrefsUtil.getStringValue(ctx, "user_info_gd_pu", 0, "merchant_id", (String) null);
		TreeMap<String, String> params = MerchantApi.buildBaseParams(ctx);
		params.put("accessToken", token);
		// relationship_ids is passed through as given, in the same way as branch_ids in the other
		// branch calls.
		params.put("relationship_ids", relationshipIds);
		params.put("clientId", AppConfig.CLIENT_ID);
		params.put("loginId", loginId);
		params.put("merchantId", merchantId);
		params.put("sign", MerchantApi.buildSign(params));
		ApiHttpClient.get(ctx, String.format(ApiHttpClient.API_URL, "jf/api/merchantbranch/getBranchInfo"), params, handler);
	}
	
	/**
	 * 申请结算
	 * @param ctx
	 * @param exchangeAmt 申请结算金额
	 * @param handler
	 */
	public static void applyExchange(Context ctx, String exchangeAmt, AsyncHttpResponseHandler handler) {
		String token = SharedPrefsUtil.getStringValue(ctx, "user_info_gd_pu", 0, "token", (String) null);
		String loginId = SharedPrefsUtil.getStringValue(ctx, "user_info_gd_pu", 0, "ids", (String) null);
		String merchantId = SharedPrefsUtil.getStringValue(ctx, "user_info_gd_pu", 0, "merchant_id", (String) null);
		TreeMap<String, String> params = MerchantApi.buildBaseParams(ctx);
		params.put("accessToken", token);
		params.put("clientId", AppConfig.CLIENT_ID);
		// The amount is the caller's string, unparsed, so its exact formatting (for example "10"
		// against "10.00") is what gets signed and sent.
		params.put("exchangeamt", exchangeAmt);
		params.put("loginId", loginId);
		params.put("merchantId", merchantId);
		params.put("sign", MerchantApi.buildSign(params));
		ApiHttpClient.post(ctx, String.format(ApiHttpClient.API_URL, "jf/api/exchange/apply"), params, handler);
	}
	
	/**
	 * 申请结算记录查询
	 * @param ctx
	 * @param pagenum
	 * @param pagesize
	 * @param handler
	 */
	public static void listExchanges(Context ctx, int pagenum, int pagesize, AsyncHttpResponseHandler handler) {
		String token = SharedPrefsUtil.getStringValue(ctx, "user_info_gd_pu", 0, "token", (String) null);
		String loginId = SharedPrefsUtil.getStringValue(ctx, "user_info_gd_pu", 0, "ids", (String) null);
		String merchantId = SharedPrefsUtil.getStringValue(ctx, "user_info_gd_pu", 0, "merchant_id", (String) null);
		TreeMap<String, String> params = MerchantApi.buildBaseParams(ctx);
		params.put("accessToken", token);
		params.put("clientId", AppConfig.CLIENT_ID);
		params.put("loginId", loginId);
		params.put("merchantId", merchantId);
		params.put("pagenum", pagenum + "");
		params.put("pagesize", pagesize + "");
		params.put("sign", MerchantApi.buildSign(params));
		ApiHttpClient.get(ctx, String.format(ApiHttpClient.API_URL, "jf/api/exchange/list"), params, handler);
	}
	
	//促销管理
	/**
	 * 查询促销活动
	 * @param ctx
	 * @param pagenum
	 * @param pagesize
	 * @param handler
	 */
	public static void listExplosions(Context ctx, int pagenum, int pagesize, AsyncHttpResponseHandler handler) {
		String token = SharedPrefsUtil.getStringValue(ctx, "user_info_gd_pu", 0, "token", (String) null);
		String loginId = SharedPrefsUtil.getStringValue(ctx, "user_info_gd_pu", 0, "ids", (String) null);
		String merchantId = SharedPrefsUtil.getStringValue(ctx, "user_info_gd_pu", 0, "merchant_id", (String) null);
		TreeMap<String, String> params = MerchantApi.buildBaseParams(ctx);
		params.put("accessToken", token);
		params.put("clientId", AppConfig.CLIENT_ID);
		params.put("loginId", loginId);
		params.put("merchantId", merchantId);
		params.put("pagenum", pagenum + "");
		params.put("pagesize", pagesize + "");
		params.put("sign", MerchantApi.buildSign(params));
		ApiHttpClient.get(ctx, String.format(ApiHttpClient.API_URL, "jf/api/merchantExplosion/list"), params, handler);
	}
	
	/**
	 * 添加促销信息
	 * @param ctx
	 * @param name 促销标题
	 * @param contents 内容
	 * @param amt 原价
	 * @param favorable_amt 优惠价
	 * @param other_contents 其它内容
	 * @param notice 使用说明
	 * @param url 图片地址
	 * @param saleModels 以 JSON 形式发送
	 * @param handler
	 */
	public static void addExplosion(Context ctx, String name, String contents, String amt, String favorable_amt, String other_contents, String notice, String url, List<SaleModel> saleModels, AsyncHttpResponseHandler handler) {
		String token = SharedPrefsUtil.getStringValue(ctx, "user_info_gd_pu", 0, "token", (String) null);
		String loginId = SharedPrefsUtil.getStringValue(ctx, "user_info_gd_pu", 0, "ids", (String) null);
		String merchantId = SharedPrefsUtil.getStringValue(ctx, "user_info_gd_pu", 0, "merchant_id", (String) null);
		TreeMap<String, String> params = MerchantApi.buildBaseParams(ctx);
		params.put("accessToken", token);
		params.put("clientId", AppConfig.CLIENT_ID);
		// saleModels is serialized with fastjson into one string parameter and signed as that
		// string. An empty list is sent as "[]".
		params.put("explosionmnList", JSON.toJSONString(saleModels));
		params.put("loginId", loginId);
		// The "merchantExplosion." prefix is part of the key names sent as they stand. In key
		// order these entries come before "merchantId".
		params.put("merchantExplosion.amt", amt);
		params.put("merchantExplosion.contents", contents);
		params.put("merchantExplosion.favorable_amt", favorable_amt);
		params.put("merchantExplosion.name", name);
		params.put("merchantExplosion.notice", notice);
		params.put("merchantExplosion.other_contents", other_contents);
		params.put("merchantExplosion.url", url);
		params.put("merchantId", merchantId);
		params.put("sign", MerchantApi.buildSign(params));
		ApiHttpClient.post(ctx, String.format(ApiHttpClient.API_URL, "jf/api/merchantExplosion/add"), params, handler);
	}
	
	/**
	 * 查询促销信息详细
	 * @param ctx
	 * @param exIds ids
	 * @param handler
	 */
	public static void getExplosionDetail(Context ctx, String exIds, AsyncHttpResponseHandler handler) {
		String merchantId = SharedPrefsUtil.getStringValue(ctx, "user_info_gd_pu", 0, "merchant_id", (String) null);
		String loginId = SharedPrefsUtil.getStringValue(ctx, "user_info_gd_pu", 0, "ids", (String) null);
		TreeMap<String, String> params = MerchantApi.buildBaseParams(ctx);
		// The token is read inline here, but it still lands under accessToken before the sign is
		// computed.
		params.put("accessToken", SharedPrefsUtil.getStringValue(ctx, "user_info_gd_pu", 0, "token", (String) null));
		params.put("loginId", loginId);
		params.put("clientId", AppConfig.CLIENT_ID);
		// exp_ids is passed through as given, in the same way as the id strings in the branch
		// calls.
		params.put("exp_ids", exIds);
		params.put("merchantId", merchantId);
		params.put("sign", MerchantApi.buildSign(params));
		ApiHttpClient.post(ctx, String.format(ApiHttpClient.API_URL, "jf/api/merchantExplosion/getDetail"), params, handler);
	}
	
	/**
	 * 修改促销信息
	 * @param ctx
	 * @param ids id
	 * @param name 促销标题
	 * @param contents 内容
	 * @param amt 原价
	 * @param favorable_amt 优惠价
	 * @param other_contents 其它内容
	 * @param notice 使用说明
	 * @param url 图片地址
	 * @param saleModels 以 JSON 形式发送
	 * @param handler
	 */
	public static void updateExplosion(Context ctx, String ids , String name, String contents, String amt, String favorable_amt, String other_contents, String notice, String url, List<SaleModel> saleModels, AsyncHttpResponseHandler handler) {
		String token = SharedPrefsUtil.getStringValue(ctx, "user_info_gd_pu", 0, "token", (String) null);
		String loginId = SharedPrefsUtil.getStringValue(ctx, "user_info_gd_pu", 0, "ids", (String) null);
		String merchantId = SharedPrefsUtil.getStringValue(ctx, "user_info_gd_pu", 0, "merchant_id", (String) null);
		TreeMap<String, String> params = MerchantApi.buildBaseParams(ctx);
		params.put("accessToken", token);
		params.put("clientId", AppConfig.CLIENT_ID);
		params.put("explosionmnList", JSON.toJSONString(saleModels));
		params.put("loginId", loginId);
		params.put("merchantExplosion.amt", amt);
		params.put("merchantExplosion.contents", contents);
		params.put("merchantExplosion.favorable_amt", favorable_amt);
		// Same parameters as addExplosion, plus merchantExplosion.ids to name the record being
		// updated.
		params.put("merchantExplosion.ids", ids);
		params.put("merchantExplosion.name", name);
		params.put("merchantExplosion.notice", notice);
		params.put("merchantExplosion.other_contents", other_contents);
		params.put("merchantExplosion.url", url);
		params.put("merchantId", merchantId);
		params.put("sign", MerchantApi.buildSign(params));
		ApiHttpClient.post(ctx, String.format(ApiHttpClient.API_URL, "jf/api/merchantExplosion/update"), params, handler);
	}

}
