package com.zj.mpocket;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.zj.mpocket.model.ContentModel;
import com.zj.mpocket.utils.CommonUtil;
import com.zj.mpocket.utils.CryptoUtil;
import com.zj.mpocket.utils.DateUtil;
import com.zj.mpocket.utils.SharedPrefsUtil;
import com.zj.mpocket.utils.StringUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.Iterator;
import java.util.List;
import java.util.Random;
import java.util.TreeMap;

/**
 * Builds and sends the signed merchant API requests. Each request map is a TreeMap, so the
 * signature is computed over the keys in natural String order, and "sign" is always put last so it
 * is never part of its own input.
 */
public class MerchantApi {
    // Signs the values in key order, followed by the app secret
    public static String buildSign(TreeMap<String, String> maps) {
        // TreeMap orders keys by UTF-16 code unit: uppercase sorts before lowercase and '.' before
        // letters. For example "merchantId" comes before "merinfo.name" because 'c' < 'i'.
        Iterator<String> iter = maps.keySet().iterator();
        StringBuffer sb = new StringBuffer("");
        while (iter.hasNext()) {
            String key = (String) iter.next();
            // Values are joined with no separator, so {a=1, b=23} and {a=12, b=3} give the same
            // string "123" before the secret is added. String.valueOf turns a null value into the
            // literal "null", so a missing preference is signed as "null".
            sb.append(String.valueOf(maps.get(key)));
        }
        return CryptoUtil.digest(sb.append(AppConfig.SIGN_SECRET).toString());
    }

    // Signs "key=value&" pairs in key order, followed by "key=" and the sign key
    public static String buildSignWithKeys(TreeMap<String, String> maps) {
        Iterator<String> iter = maps.keySet().iterator();
        StringBuffer sb = new StringBuffer("");
        while (iter.hasNext()) {
            String key = (String) iter.next();
            // Gives "a=1&b=2&" for {a=1, b=2}. The digest input then becomes "a=1&b=2&key=" plus
            // the sign key. A null value is concatenated as "null".
            sb.append(key + "=" + maps.get(key) + "&");
        }
        return CryptoUtil.digest(sb.append("key=" + AppConfig.SIGN_KEY).toString());
    }

    /**
     * Returns a fresh sorted map holding only version, reqtime and rancode. Callers add their own
     * fields and put "sign" last. rancode is in the range 0 to 9999, so it is not unique per
     * request.
     */
    public static TreeMap<String, String> buildBaseParams(Context context) {
        TreeMap<String, String> map = new TreeMap<String, String>();
        Random random = new Random();
        // The version code is read from the application context, not from the context passed in.
        map.put("version", CommonUtil.getVersionCode(PocketApplication.getAppContext()) + "");
        map.put("reqtime", DateUtil.nowCompact());
        map.put("rancode", random.nextInt(10000) + "");

        return map;
    }

    // 验证商户资料是否完整
    public static void checkMerchantInfo(Context context, String name, String clientId, String phone, String payType,
                                         AsyncHttpResponseHandler asyncHttpResponseHandler) {

        // The identity_card field takes the clientId argument, not AppConfig.CLIENT_ID. The
        // request goes out as a GET with the signature among the query parameters.
        TreeMap<String, String> map = buildBaseParams(context);
        map.put("clientId", AppConfig.CLIENT_ID);
        map.put("identity_card", clientId);
        map.put("name", name);
        map.put("tellphone", phone);
        map.put("payment", payType);
        // Any field put after this line would be sent but not covered by the signature.
        map.put("sign", buildSign(map));
        ApiHttpClient.get(context, String.format(ApiHttpClient.API_URL, "jf/api/merchant/checkMerchantInfo"), map,
                asyncHttpResponseHandler);
    }

    /**
     * Reads the session token, login id and merchant id from the "user_info_gd_pu" preferences. If
     * the user is not logged in these are null, and they are signed as "null".
     */
    public static void updateShopImage(Context context, String shopImage, AsyncHttpResponseHandler httpHandler) {
        TreeMap<String, String> map = buildBaseParams(context);
        String accessToken = SharedPrefsUtil.getString2(context, "user_info_gd_pu", 0, "token", null);
        String loginId = SharedPrefsUtil.getString2(context, "user_info_gd_pu", 0, "ids", null);
        String merchantId = SharedPrefsUtil.getString2(context, "user_info_gd_pu", 0, "merchant_id", null);

        map.put("accessToken", accessToken);
        map.put("clientId", AppConfig.CLIENT_ID);
        map.put("loginId", loginId);
        map.put("merchantId", merchantId);
        map.put("shopimage", shopImage);
        map.put("sign", buildSign(map));

        ApiHttpClient
                .post(context, String.format(ApiHttpClient.API_URL, "jf/api/merchant/updateShopImage"), map, httpHandler);

    }

    public static void saveContents(Context context, List<ContentModel> contentModelList, AsyncHttpResponseHandler httpHandler) {
        TreeMap<String, String> map = buildBaseParams(context);
        String accessToken = SharedPrefsUtil.getString2(context, "user_info_gd_pu", 0, "token", null);
        String loginId = SharedPrefsUtil.getString2(context, "user_info_gd_pu", 0, "ids", null);
        String merchantId = SharedPrefsUtil.getString2(context, "user_info_gd_pu", 0, "merchant_id", null);

        map.put("accessToken", accessToken);
        map.put("clientId", AppConfig.CLIENT_ID);
        map.put("loginId", loginId);
        map.put("merchantId", merchantId);
        // The exact JSON text is both signed and sent. Serialising the list a second time for the
        // request could give text that no longer matches the signature.
        map.put("contentsList", JSON.toJSONString(contentModelList));
        map.put("sign", buildSign(map));

        ApiHttpClient.post(context, String.format(ApiHttpClient.API_URL, "jf/api/contents/save"), map, httpHandler);
    }

    /**
     * pagenum and pagesize are sent as their decimal strings and are included in the signature.
     */
    public static void listRedpacketsForMerchant(Context context, String merchantBranchId, int pagenum, int pagesize,
                                                 AsyncHttpResponseHandler httpHandler) {
        TreeMap<String, String> map = buildBaseParams(context);
        String accessToken = SharedPrefsUtil.getString2(context, "user_info_gd_pu", 0, "token", null);
        String loginId = SharedPrefsUtil.getString2(context, "user_info_gd_pu", 0, "ids", null);
        String merchantId = SharedPrefsUtil.getString2(context, "user_info_gd_pu", 0, "merchant_id", null);

        map.put("accessToken", accessToken);
        map.put("clientId", AppConfig.CLIENT_ID);
        map.put("loginId", loginId);
        map.put("merchantId", merchantId);
        map.put("merchant_branch_id", merchantBranchId);
        map.put("pagenum", pagenum + "");
        map.put("pagesize", pagesize + "");
        map.put("sign", buildSign(map));

        ApiHttpClient.get(context, String.format(ApiHttpClient.API_URL, "jf/api/fundrecords/listRedpacketsForMerchant"),
                map, httpHandler);
    }

    public static void getMerchantIncomeInfo(Context context, String merchantBranchId, AsyncHttpResponseHandler httpHandler) {
        TreeMap<String, String> map = buildBaseParams(context);
        String accessToken = SharedPrefsUtil.getString2(context, "user_info_gd_pu", 0, "token", null);
        String loginId = SharedPrefsUtil.getString2(context, "user_info_gd_pu", 0, "ids", null);
        String merchantId = SharedPrefsUtil.getString2(context, "user_info_gd_pu", 0, "merchant_id", null);

        map.put("accessToken", accessToken);
        map.put("clientId", AppConfig.CLIENT_ID);
        map.put("loginId", loginId);
        map.put("merchantId", merchantId);
        map.put("merchant_branch_id", merchantBranchId);
        map.put("sign", buildSign(map));

        ApiHttpClient.get(context, String.format(ApiHttpClient.API_URL, "jf/api/merchant/incomeInfo"), map, httpHandler);
    }

    public static void listContents(Context context, AsyncHttpResponseHandler httpHandler) {
        TreeMap<String, String> map = buildBaseParams(context);
        String accessToken = SharedPrefsUtil.getString2(context, "user_info_gd_pu", 0, "token", null);
        String loginId = SharedPrefsUtil.getString2(context, "user_info_gd_pu", 0, "ids", null);
        String merchantId = SharedPrefsUtil.getString2(context, "user_info_gd_pu", 0, "merchant_id", null);

        map.put("accessToken", accessToken);
        map.put("clientId", AppConfig.CLIENT_ID);
        map.put("loginId", loginId);
        map.put("merchantId", merchantId);
        map.put("sign", buildSign(map));

        ApiHttpClient.post(context, String.format(ApiHttpClient.API_URL, "jf/api/contents/list"), map, httpHandler);
    }

    /**
     * The upload URL comes from preferences rather than API_URL. This request carries no clientId
     * and no signature.
     */
    public static void uploadImage(Context context, File file, AsyncHttpResponseHandler httpHandler) {
        try {
            String url = SharedPrefsUtil.getString2(context, "user_info_gd_pu", 0, "upload_image_address", null);
            RequestParams params = new RequestParams();
            Random random = new Random();
            params.put("version", CommonUtil.getVersionCode(context) + "");
            params.put("reqtime", DateUtil.nowCompact());
            params.put("rancode", random.nextInt(10000) + "");
            // RequestParams.put(String, File) throws FileNotFoundException if the file does not
            // exist. In that case the exception is only printed and the handler is never called.
            params.put("imgFile", file);

            ApiHttpClient.postImage(context, url, params, httpHandler);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * type must be non-null, because it is compared with equals below. As in uploadImage, a
     * missing file is only logged and the handler gets no callback.
     */
    public static void uploadImageByType(Context context, File file, String type, AsyncHttpResponseHandler httpHandler) {
        try {
            String url = SharedPrefsUtil.getString2(context, "user_info_gd_pu", 0, "upload_image_address", null);
            RequestParams params = new RequestParams();
            String merchantId = SharedPrefsUtil.getString2(context, "user_info_gd_pu", 0, "merchant_id", null);
            String loginId = SharedPrefsUtil.getString2(context, "user_info_gd_pu", 0, "ids", null);

            params.put("imgFile", file);
            params.put("clientId", AppConfig.CLIENT_ID);
            params.put("type", type);
            // merchantId is attached only for types B02 and B03, and userId only for A03. Any
            // other type sends just the file, clientId and type.
            if (type.equals("B02") || type.equals("B03")) {
                params.put("merchantId", merchantId);
            }

            if (type.equals("A03")) {
                params.put("userId", loginId);
            }

            ApiHttpClient.postImage(context, url, params, httpHandler);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
    }

    public static void judgeMerchantByContacts(Context context, String contacts, String bankNum, String payType,
                                               AsyncHttpResponseHandler asyncHttpResponseHandler) {

        TreeMap<String, String> map = buildBaseParams(context);
        map.put("clientId", AppConfig.CLIENT_ID);
        map.put("contacts", contacts);
        map.put("bank_num", bankNum);
        map.put("payment", payType);
        map.put("sign", buildSign(map));

        ApiHttpClient.post(context, String.format(ApiHttpClient.API_URL, "jf/api/merchant/judgeByContacts"), map,
                asyncHttpResponseHandler);
    }

    /**
     * The float and int arguments use -1 to mean "omit this field". merchantType and
     * bankOutletsFlag must be non-null, because equals is called on them.
     */
    public static void registerMerchant(Context context, String name, String nikeName, String address, String province,
                                        String city, String area, String category1, float discountDiff, float discountScale,
                                        String mobile, String salesManMobile, String contact, float gis_baidu_x, float gis_baidu_y,
                                        String clientId, String bankType, String bankName, String bankNum, String position,
                                        String salesManName, String merchantType, String clientIdImg, String queryId,
                                        String busLicense, String bankCardImg, String bankAuthImg, String bankOutletsId,
                                        String ruleId, String imgIds, String payType, int accountType, String businessLicenseNum,
                                        String businessLicenseType, String bankOutletsFlag, String bankBranch, String bankCertificateImage,
                                        AsyncHttpResponseHandler asyncHttpResponseHandler) {
        TreeMap<String, String> map = buildBaseParams(context);
        map.put("clientId", AppConfig.CLIENT_ID);
        map.put("merinfo.name", name);
        map.put("merinfo.nike_name", nikeName);
        map.put("merinfo.addr", address);
        map.put("merinfo.province", province);
        map.put("merinfo.city", city);
        map.put("merinfo.area", area);
        map.put("merinfo.merchant_industry", category1);
        map.put("merinfo.attribute", merchantType);
        // This is an exact float comparison, so only a value of exactly -1 is left out. A value
        // such as -1.0001 is still sent.
        if (discountDiff != -1) {
            map.put("merinfo.discount", String.valueOf(discountDiff));
        }

        if (discountScale != -1) {
            map.put("merinfo.undiscount", String.valueOf(discountScale));
        }

        if (salesManMobile != null) {
            map.put("merinfo.customer_manager_phone", salesManMobile);
        }

        map.put("merinfo.tellphone", mobile);
        map.put("merinfo.contacts", contact);
        if (gis_baidu_x != -1) {
            map.put("merinfo.baidu_x", String.valueOf(gis_baidu_x));
        }

        if (gis_baidu_y != -1) {
            map.put("merinfo.baidu_y", String.valueOf(gis_baidu_y));
        }

        map.put("merinfo.identity_card", clientId);
        map.put("merinfo.bank_type", bankType);
        map.put("merinfo.bank_acc", bankName);
        map.put("merinfo.bank_num", bankNum);
        // position is stored as wx_no for single and small merchants and as email for all other
        // types. The match is against the localised string resources, so merchantType must use the
        // same text.
        if (position != null) {
            if (merchantType.equals(context.getResources().getString(R.string.single_merchant))
                    || merchantType.equals(context.getResources().getString(R.string.small_merchant))) {
                map.put("merinfo.wx_no", position);
            } else {

                map.put("merinfo.email", position);
            }

        }

        if (salesManName != null) {
            map.put("merinfo.salesman", salesManName);
        }

        map.put("merinfo.id_card_image", clientIdImg);
        map.put("merinfo.id_card_opposite_image", busLicense);

        if (bankCardImg != null) {
            map.put("merinfo.bank_image", bankCardImg);
        }

        if (bankAuthImg != null) {
            map.put("merinfo.aptitude_image", bankAuthImg);
        }

        map.put("merinfo.merchant_license", queryId);

        // Any flag other than "0" sends bank_outlets_ids, even when bankOutletsId is null.
        if (!bankOutletsFlag.equals("0")) {
            map.put("merinfo.bank_outlets_ids", bankOutletsId);
        }

        map.put("merinfo.settle_way_ids", ruleId);
        map.put("imageurls", imgIds);
        map.put("payment", payType);
        if (accountType != -1) {
            map.put("merinfo.account_type", accountType + "");
        }

        if (businessLicenseNum != null) {
            map.put("merinfo.business_license_num", businessLicenseNum);
        }
        if (businessLicenseType != null) {
            map.put("merinfo.business_license_type", businessLicenseType);
        }

        // bank_branch is sent only when it is non-blank and the merchant is neither a single nor a
        // small merchant.
        if (!StringUtil.isBlank(bankBranch)
                && !merchantType.equals(context.getResources().getString(R.string.single_merchant))
                && !merchantType.equals(context.getResources().getString(R.string.small_merchant)))
            map.put("merinfo.bank_branch", bankBranch);

        if (!StringUtil.isBlank(bankCertificateImage)) {
            map.put("merinfo.bank_certificate_image", bankCertificateImage);
        }

        // Every optional field skipped above is also absent from the signature, so the signed set
        // always matches the sent set.
        map.put("sign", buildSign(map));
        ApiHttpClient
                .post(context, String.format(ApiHttpClient.API_URL, "jf/api/merchant/register"), map, asyncHttpResponseHandler);
    }

    /**
     * Unlike registerMerchant, every field here is put unconditionally. Null arguments are sent
     * and signed as "null".
     */
    public static void updateMerchantBasicInfo(Context context, String merchantType, String phone, String email,
                                               String idCardImage, String idCardOppositeImage, String bankCardImg, String bankAuthImg, String merchantLicense,
                                               AsyncHttpResponseHandler asyncHttpResponseHandler) {
        String accessToken = SharedPrefsUtil.getString2(context, "user_info_gd_pu", 0, "token", null);
        String loginId = SharedPrefsUtil.getString2(context, "user_info_gd_pu", 0, "ids", null);
        String merchantId = SharedPrefsUtil.getString2(context, "user_info_gd_pu", 0, "merchant_id", null);

        // 计算签名
        TreeMap<String, String> map = buildBaseParams(context);
        map.put("accessToken", accessToken);
        map.put("clientId", AppConfig.CLIENT_ID);
        map.put("loginId", loginId);
        map.put("merchantId", merchantId);
        map.put("merinfo.attribute", merchantType);
        map.put("merinfo.phone", phone);
        map.put("merinfo.email", email);
        map.put("merinfo.id_card_image", idCardImage);
        map.put("merinfo.id_card_opposite_image", idCardOppositeImage);
        map.put("merinfo.bank_image", bankCardImg);
        map.put("merinfo.aptitude_image", bankAuthImg);
        map.put("merinfo.merchant_license", merchantLicense);
        map.put("sign", buildSign(map));
        ApiHttpClient
                .post(context, String.format(ApiHttpClient.API_URL, "jf/api/merchant/updateInfo"), map, asyncHttpResponseHandler);
    }

    public static void getOrderDetailForMerchant(Context context, String orderId, String branchId, String date,
                                                 AsyncHttpResponseHandler asyncHttpResponseHandler) {
        TreeMap<String, String> map = buildBaseParams(context);
        String accessToken = SharedPrefsUtil.getString2(context, "user_info_gd_pu", 0, "token", null);
        String loginId = SharedPrefsUtil.getString2(context, "user_info_gd_pu", 0, "ids", null);
        String merchantId = SharedPrefsUtil.getString2(context, "user_info_gd_pu", 0, "merchant_id", null);
        map.put("accessToken", accessToken);
        map.put("clientId", AppConfig.CLIENT_ID);
        map.put("loginId", loginId);
        map.put("merchantId", merchantId);
        map.put("orderId", orderId);
        if (branchId != null) {
            map.put("merchant_branch_id", branchId);
        }

        // A null date is sent as an empty string, so the "date" key is always present.
        if (date != null) {
            map.put("date", date);
        } else {
            map.put("date", "");
        }

        // This endpoint signs only a fixed subset of the parameters
        String signStr = accessToken + AppConfig.CLIENT_ID + loginId + merchantId + orderId + AppConfig.SIGN_SECRET;
        // The digest input is built in this fixed order, not in key order. merchant_branch_id,
        // date, version, reqtime and rancode are sent but not covered by the signature. Null
        // session values appear as "null" in the concatenation.
        map.put("sign", CryptoUtil.digest(signStr));

        ApiHttpClient.post(context, String.format(ApiHttpClient.API_URL, "jf/api/order/getOrderDetailForMerch"), map,
                asyncHttpResponseHandler);
    }

    // 退款
    public static void returnPay(Context context, String orderId, AsyncHttpResponseHandler asyncHttpResponseHandler) {
        String accessToken = SharedPrefsUtil.getString2(context, "user_info_gd_pu", 0, "token", null);
        String loginId = SharedPrefsUtil.getString2(context, "user_info_gd_pu", 0, "ids", null);
        String merchantId = SharedPrefsUtil.getString2(context, "user_info_gd_pu", 0, "merchant_id", null);
        TreeMap<String, String> map = buildBaseParams(context);
        map.put("accessToken", accessToken);
        map.put("clientId", AppConfig.CLIENT_ID);
        map.put("loginId", loginId);
        map.put("merchantId", merchantId);
        map.put("orderId", orderId);
        map.put("sign", buildSign(map));
        ApiHttpClient
                .post(context, String.format(ApiHttpClient.API_URL, "jf/api/merchant/retunPay"), map, asyncHttpResponseHandler);
    }

    // 获取市场活动列表
    public static void listNodeMarketingActivities(Context context, int pageNum, int pageSize,
                                                   AsyncHttpResponseHandler asyncHttpResponseHandler) {
        TreeMap<String, String> map = buildBaseParams(context);
        String accessToken = SharedPrefsUtil.getString2(context, "user_info_gd_pu", 0, "token", null);
        String loginId = SharedPrefsUtil.getString2(context, "user_info_gd_pu", 0, "ids", null);
        String merchantId = SharedPrefsUtil.getString2(context, "user_info_gd_pu", 0, "merchant_id", null);
        map.put("accessToken", accessToken);
        map.put("clientId", AppConfig.CLIENT_ID);
        map.put("loginId", loginId);
        map.put("merchantId", merchantId);
        map.put("pagenum", pageNum + "");
        map.put("pagesize", pageSize + "");
        map.put("sign", buildSign(map));
        ApiHttpClient
                .post(context, String.format(ApiHttpClient.API_URL, "jf/api/nodeMarketingActivity/listByMerchant"), map,
                        asyncHttpResponseHandler);
    }

    // 参与市场活动
    public static void joinMarketingActivity(Context context, String activityId, AsyncHttpResponseHandler asyncHttpResponseHandler) {
        TreeMap<String, String> map = buildBaseParams(context);
        String accessToken = SharedPrefsUtil.getString2(context, "user_info_gd_pu", 0, "token", null);
        String loginId = SharedPrefsUtil.getString2(context, "user_info_gd_pu", 0, "ids", null);
        String merchantId = SharedPrefsUtil.getString2(context, "user_info_gd_pu", 0, "merchant_id", null);
        map.put("accessToken", accessToken);
        map.put("clientId", AppConfig.CLIENT_ID);
        map.put("loginId", loginId);
        map.put("merchantId", merchantId);
        map.put("activityId", activityId);
        map.put("sign", buildSign(map));
        ApiHttpClient
                .post(context, String.format(ApiHttpClient.API_URL, "jf/api/nodeMarketingActivity/join"), map, asyncHttpResponseHandler);
    }

    // 根据市场活动id拿到详细信息
    public static void getMarketingActivityInfo(Context context, String activityId,
                                                AsyncHttpResponseHandler asyncHttpResponseHandler) {
        TreeMap<String, String> map = buildBaseParams(context);
        String accessToken = SharedPrefsUtil.getString2(context, "user_info_gd_pu", 0, "token", null);
        String loginId = SharedPrefsUtil.getString2(context, "user_info_gd_pu", 0, "ids", null);
        String merchantId = SharedPrefsUtil.getString2(context, "user_info_gd_pu", 0, "merchant_id", null);
        map.put("accessToken", accessToken);
        map.put("clientId", AppConfig.CLIENT_ID);
        map.put("loginId", loginId);
        map.put("merchantId", merchantId);
        map.put("activityId", activityId);
        map.put("sign", buildSign(map));
        ApiHttpClient
                .post(context, String.format(ApiHttpClient.API_URL, "jf/api/nodeMarketingActivity/info"), map, asyncHttpResponseHandler);
    }

    // 平台活动列表
    public static void listOfficialActivities(Context context, int pageNum, int pageSize,
                                              AsyncHttpResponseHandler asyncHttpResponseHandler) {
        TreeMap<String, String> map = buildBaseParams(context);
        String accessToken = SharedPrefsUtil.getString2(context, "user_info_gd_pu", 0, "token", null);
        String loginId = SharedPrefsUtil.getString2(context, "user_info_gd_pu", 0, "ids", null);
        String merchantId = SharedPrefsUtil.getString2(context, "user_info_gd_pu", 0, "merchant_id", null);
        map.put("accessToken", accessToken);
        map.put("clientId", AppConfig.CLIENT_ID);
        map.put("loginId", loginId);
        map.put("merchantId", merchantId);
        map.put("pagenum", pageNum + "");
        map.put("pagesize", pageSize + "");
        map.put("sign", buildSign(map));
        ApiHttpClient
                .post(context, String.format(ApiHttpClient.API_URL, "jf/api/officialActivity/list"), map, asyncHttpResponseHandler);
    }

    // 检查是否可以报名平台活动
    public static void checkActivityApply(Context context, String activityIds, AsyncHttpResponseHandler httpHandler) {
        TreeMap<String, String> map = buildBaseParams(context);
        String accessToken = SharedPrefsUtil.getString2(context, "user_info_gd_pu", 0, "token", null);
        String loginId = SharedPrefsUtil.getString2(context, "user_info_gd_pu", 0, "ids", null);
        String merchantId = SharedPrefsUtil.getString2(context, "user_info_gd_pu", 0, "merchant_id", null);

        map.put("accessToken", accessToken);
        map.put("clientId", AppConfig.CLIENT_ID);
        map.put("loginId", loginId);
        map.put("merchantId", merchantId);
        map.put("activity_ids", activityIds);
        map.put("sign", buildSign(map));

        ApiHttpClient
                .post(context, String.format(ApiHttpClient.API_URL, "jf/api/activityApply/applyCheck"), map, httpHandler);
    }

    // 报名平台活动
    public static void applyActivity(Context context, String imgUrl, String activityIds, AsyncHttpResponseHandler httpHandler) {
        TreeMap<String, String> map = buildBaseParams(context);
        String accessToken = SharedPrefsUtil.getString2(context, "user_info_gd_pu", 0, "token", null);
        String loginId = SharedPrefsUtil.getString2(context, "user_info_gd_pu", 0, "ids", null);
        String merchantId = SharedPrefsUtil.getString2(context, "user_info_gd_pu", 0, "merchant_id", null);

        map.put("accessToken", accessToken);
        map.put("clientId", AppConfig.CLIENT_ID);
        map.put("loginId", loginId);
        map.put("merchantId", merchantId);
        map.put("img_url", imgUrl);
        map.put("activity_ids", activityIds);
        map.put("sign", buildSign(map));

        ApiHttpClient.post(context, String.format(ApiHttpClient.API_URL, "jf/api/activityApply/apply"), map, httpHandler);
    }


    // 获取交易流水
    public static void listOrders(Context context, String merchantBranchId, String beginDate, String endDate,
                                  int pagenum, int pagesize, String payChanel, String staffLoginId, String payStatus,
                                  String role, AsyncHttpResponseHandler asyncHttpResponseHandler) {
        String accessToken = SharedPrefsUtil.getString2(context, "user_info_gd_pu", 0, "token", null);
        String loginId = SharedPrefsUtil.getString2(context, "user_info_gd_pu", 0, "ids", null);
        String merchantId = SharedPrefsUtil.getString2(context, "user_info_gd_pu", 0, "merchant_id", null);
        // Every call stores role 0 in the user preferences before the request is built.
        SharedPrefsUtil.putInt2(context, "user_info_gd_pu", 0, "role", 0);

        TreeMap<String, String> map = buildBaseParams(context);
        map.put("accessToken", accessToken);
        map.put("clientId", AppConfig.CLIENT_ID);
        map.put("loginId", loginId);
        map.put("merchantId", merchantId);
        if (merchantBranchId != null) {
            map.put("merchant_branch_id", merchantBranchId);
        }

        map.put("begin_order_date", beginDate);
        map.put("end_order_date", endDate);
        map.put("pagenum", pagenum + "");
        map.put("pagesize", pagesize + "");

        if (payChanel != null) {
            map.put("paychanel", payChanel);
        }

        if (payStatus != null) {
            map.put("payStatus", payStatus);
        }

        // staff_loginId is always put, even when null. In that case it is signed as "null".
        map.put("staff_loginId", staffLoginId);
        map.put("sign", buildSign(map));
        ApiHttpClient.get(context, String.format(ApiHttpClient.API_URL, "jf/api/order/list"), map, asyncHttpResponseHandler);
    }


}
