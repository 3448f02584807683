/*
 * Turns merchant-app actions into HTTP requests. Most static methods start from buildBaseParams
 * (version, reqtime, rancode), add session values read from the "user_info_gd_pu" preferences
 * (token, ids, merchant_id, payment, role) and the caller's arguments, add a "sign" computed by
 * buildSign over that sorted map, and pass the map to ApiHttpClient.get, post or put together with
 * the caller's response handler. Several methods sign the map but send a JSON body that repeats
 * its fields. The pay-order methods sign with buildSignWithKeys over a map that carries a
 * six-digit rancode. A few uploads send multipart RequestParams without a sign. Because the sign
 * covers whatever the map holds when it is computed, every signed field has to be put before the
 * sign is computed.
 */
package com.zj.mpocket;

import android.content.Context;
import com.alibaba.fastjson.JSON;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.zj.mpocket.model.ContentModel;
import com.zj.mpocket.model.HBModel;
import com.zj.mpocket.model.MerchantModel;
import com.zj.mpocket.model.SaleModel;
import com.zj.mpocket.utils.CommonUtil;
import com.zj.mpocket.utils.CryptoUtil;
import com.zj.mpocket.utils.DateUtil;
import com.zj.mpocket.utils.LogUtil;
import com.zj.mpocket.utils.SharedPrefsUtil;
import com.zj.mpocket.utils.StringUtil;
import cz.msebera.android.httpclient.entity.ByteArrayEntity;
import cz.msebera.android.httpclient.message.BasicHeader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.UnsupportedEncodingException;
import java.util.Iterator;
import java.util.List;
import java.util.Random;
import java.util.TreeMap;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds only static methods and no fields. Calls do not depend on one another except through the
 * stored preferences they read and the ApiHttpClient they all dispatch through.
 */
public class MerchantApi {
    // Signs the values in key order, followed by the app secret
    public static String buildSign(TreeMap<String, String> maps) {
        // Keys come out of a TreeMap key set in ascending String order, which is case-sensitive:
        // "Id" sorts before "accessToken", and "merchantId" sorts before "merinfo.addr". That
        // ordering, not the order of the put calls, decides the digest input, so callers may add
        // fields in any order.
        Iterator<String> iter = maps.keySet().iterator();
        StringBuffer sb = new StringBuffer("");
        while (iter.hasNext()) {
            String key = iter.next();
            // Only values are joined, with no separator: {accessToken:"t1", clientId:"c9",
            // rancode:"42"} becomes "t1c942". String.valueOf writes a null value as the four
            // letters "null", and an empty value adds nothing, so a key mapped to "" gives the
            // same digest as the key being absent.
            sb.append(String.valueOf(maps.get(key)));
        }
        // The secret is appended after all values and the map itself is not modified. A "sign"
        // entry already in the map would be folded into the input, so callers put "sign" only
        // after this returns.
        return CryptoUtil.digest(sb.append(AppConfig.SIGN_SECRET).toString());
    }

    // Signs "key=value&" pairs in key order, followed by "key=" and the sign key
    public static String buildSignWithKeys(TreeMap<String, String> maps) {
        // Uses the same ascending key order as buildSign, but keys are part of the input. For
        // {amount:"10", merchantNo:"88"} the digested text is "amount=10&merchantNo=88&key="
        // followed by SIGN_KEY.
        Iterator<String> iter = maps.keySet().iterator();
        StringBuffer sb = new StringBuffer("");
        while (iter.hasNext()) {
            String key = iter.next();
            // String concatenation writes a null value as "null", so a payment that is not stored
            // contributes "payment=null&". Unlike buildSign, an empty value still changes the
            // input, contributing "name=&".
            sb.append(key + "=" + maps.get(key) + "&");
        }
        return CryptoUtil.digest(sb.append("key=" + AppConfig.SIGN_KEY).toString());
    }

    /**
     * Returns a new TreeMap on each call, holding version, reqtime and rancode, the three fields
     * nearly every request signs. The caller owns the map and adds to it. The version code is
     * looked up through PocketApplication.getAppContext(), not through the context argument.
     */
    public static TreeMap<String, String> buildBaseParams(Context context) {
        TreeMap<String, String> map = new TreeMap<String, String>();
        Random random = new Random();
        map.put("version", CommonUtil.getVersionCode(PocketApplication.getAppContext()) + "");
        // reqtime is the current time in DateUtil.nowCompact's format. It records the moment the
        // map is built, which comes before any preference reads done after this call.
        map.put("reqtime", DateUtil.nowCompact());
        // nextInt(10000) yields 0 to 9999 with no zero padding, so 7 is sent as "7", not "0007".
        // The pay-order methods build their rancode with their own six-digit rule instead.
        map.put("rancode", random.nextInt(10000) + "");

        return map;
    }

    // 验证商户资料是否完整
    public static void checkMerchantInfo(Context context, String name, String clientId, String phone, String payType,
                                         AsyncHttpResponseHandler asyncHttpResponseHandler) {

        // Needs no session, because nothing is read from preferences. The argument named clientId
        // holds the identity card number and is sent as "identity_card", while the "clientId" key
        // carries AppConfig.CLIENT_ID. The phone goes out as "tellphone" and payType as "payment".
        TreeMap<String, String> map = buildBaseParams(context);
        map.put("clientId", AppConfig.CLIENT_ID);
        map.put("identity_card", clientId);
        map.put("name", name);
        map.put("tellphone", phone);
        map.put("payment", payType);
        map.put("sign", buildSign(map));
        ApiHttpClient.get(context, String.format(ApiHttpClient.API_URL, "jf/api/merchant/checkMerchantInfo"), map,
                asyncHttpResponseHandler);
    }

    /**
     * Reads the session triple (token, ids, merchant_id), passing null as the fallback argument.
     * When a key is absent, the map holds null, which buildSign signs as "null". The new image
     * reference is sent under the lowercase key "shopimage".
     */
    public static void updateShopImage(Context context, String shopImage, AsyncHttpResponseHandler httpHandler) {
        TreeMap<String, String> map = buildBaseParams(context);
        String accessToken = SharedPrefsUtil.getString2(context, "user_info_gd_pu", Context.MODE_PRIVATE, "token", null);
        String loginId = SharedPrefsUtil.getString2(context, "user_info_gd_pu", Context.MODE_PRIVATE, "ids", null);
        String merchantId = SharedPrefsUtil.getString2(context, "user_info_gd_pu", Context.MODE_PRIVATE, "merchant_id", null);

        map.put("accessToken", accessToken);
        map.put("clientId", AppConfig.CLIENT_ID);
        map.put("loginId", loginId);
        map.put("merchantId", merchantId);
        map.put("shopimage", shopImage);
        map.put("sign", buildSign(map));

        ApiHttpClient
                .post(context, String.format(ApiHttpClient.API_URL, "jf/api/merchant/updateShopImage"), map, httpHandler);

    }

    /**
     * Flattens the ContentModel list into one fastjson string under "contentsList", so the sign
     * covers that exact JSON text. Any change in how the list serializes changes the digest as
     * well.
     */
    public static void saveContents(Context context, List<ContentModel> contentModelList, AsyncHttpResponseHandler httpHandler) {
        TreeMap<String, String> map = buildBaseParams(context);
        String accessToken = SharedPrefsUtil.getString2(context, "user_info_gd_pu", Context.MODE_PRIVATE, "token", null);
        String loginId = SharedPrefsUtil.getString2(context, "user_info_gd_pu", Context.MODE_PRIVATE, "ids", null);
        String merchantId = SharedPrefsUtil.getString2(context, "user_info_gd_pu", Context.MODE_PRIVATE, "merchant_id", null);

        map.put("accessToken", accessToken);
        map.put("clientId", AppConfig.CLIENT_ID);
        map.put("loginId", loginId);
        map.put("merchantId", merchantId);
        // Serialization happens before signing, so the string that is signed is the same string
        // that is sent.
        map.put("contentsList", JSON.toJSONString(contentModelList));
        map.put("sign", buildSign(map));

        ApiHttpClient.post(context, String.format(ApiHttpClient.API_URL, "jf/api/contents/save"), map, httpHandler);
    }

    /**
     * Paged red-packet query for one branch. pagenum and pagesize are turned into decimal strings
     * because the map holds only strings. merchant_branch_id is put even when the caller passes
     * null, and is then signed as "null".
     */
    public static void listRedpacketsForMerchant(Context context, String merchantBranchId, int pagenum, int pagesize,
                                                 AsyncHttpResponseHandler httpHandler) {
        TreeMap<String, String> map = buildBaseParams(context);
        String accessToken = SharedPrefsUtil.getString2(context, "user_info_gd_pu", Context.MODE_PRIVATE, "token", null);
        String loginId = SharedPrefsUtil.getString2(context, "user_info_gd_pu", Context.MODE_PRIVATE, "ids", null);
        String merchantId = SharedPrefsUtil.getString2(context, "user_info_gd_pu", Context.MODE_PRIVATE, "merchant_id", null);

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

    /**
     * Income summary for one branch, sent as GET with the session triple and merchant_branch_id. A
     * null branch id stays in the map and is signed as "null".
     */
    public static void getMerchantIncomeInfo(Context context, String merchantBranchId, AsyncHttpResponseHandler httpHandler) {
        TreeMap<String, String> map = buildBaseParams(context);
        String accessToken = SharedPrefsUtil.getString2(context, "user_info_gd_pu", Context.MODE_PRIVATE, "token", null);
        String loginId = SharedPrefsUtil.getString2(context, "user_info_gd_pu", Context.MODE_PRIVATE, "ids", null);
        String merchantId = SharedPrefsUtil.getString2(context, "user_info_gd_pu", Context.MODE_PRIVATE, "merchant_id", null);

        map.put("accessToken", accessToken);
        map.put("clientId", AppConfig.CLIENT_ID);
        map.put("loginId", loginId);
        map.put("merchantId", merchantId);
        map.put("merchant_branch_id", merchantBranchId);
        map.put("sign", buildSign(map));

        ApiHttpClient.get(context, String.format(ApiHttpClient.API_URL, "jf/api/merchant/incomeInfo"), map, httpHandler);
    }

    /**
     * Lists stored content using only the session identity fields. It is sent as POST and uses the
     * same "jf/api/contents" path family that saveContents writes to.
     */
    public static void listContents(Context context, AsyncHttpResponseHandler httpHandler) {
        TreeMap<String, String> map = buildBaseParams(context);
        String accessToken = SharedPrefsUtil.getString2(context, "user_info_gd_pu", Context.MODE_PRIVATE, "token", null);
        String loginId = SharedPrefsUtil.getString2(context, "user_info_gd_pu", Context.MODE_PRIVATE, "ids", null);
        String merchantId = SharedPrefsUtil.getString2(context, "user_info_gd_pu", Context.MODE_PRIVATE, "merchant_id", null);

        map.put("accessToken", accessToken);
        map.put("clientId", AppConfig.CLIENT_ID);
        map.put("loginId", loginId);
        map.put("merchantId", merchantId);
        map.put("sign", buildSign(map));

        ApiHttpClient.post(context, String.format(ApiHttpClient.API_URL, "jf/api/contents/list"), map, httpHandler);
    }

    /**
     * Multipart upload to the URL stored under "upload_image_address" rather than to an
     * ApiHttpClient constant. Only version, reqtime, rancode and the file are sent; no client id
     * or sign is added.
     */
    public static void uploadImage(Context context, File file, AsyncHttpResponseHandler httpHandler) {
        try {
            String url = SharedPrefsUtil.getString2(context, "user_info_gd_pu", Context.MODE_PRIVATE, "upload_image_address", null);
            RequestParams params = new RequestParams();
            Random random = new Random();
            params.put("version", CommonUtil.getVersionCode(context) + "");
            params.put("reqtime", DateUtil.nowCompact());
            params.put("rancode", random.nextInt(10000) + "");
            // RequestParams.put(String, File) throws FileNotFoundException for a file that does
            // not exist. The catch below then only prints the trace, and the handler receives no
            // callback at all.
            params.put("imgFile", file);

            ApiHttpClient.postImage(context, url, params, httpHandler);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Multipart upload whose extra fields depend on type. "B02" and "B03" add the stored merchant
     * id, "A03" adds the stored login id as "userId", and any other type sends only imgFile,
     * clientId and type. type must not be null, because equals is called on it.
     */
    public static void uploadImageByType(Context context, File file, String type, AsyncHttpResponseHandler httpHandler) {
        try {
            String url = SharedPrefsUtil.getString2(context, "user_info_gd_pu", Context.MODE_PRIVATE, "upload_image_address", null);
            RequestParams params = new RequestParams();
            String merchantId = SharedPrefsUtil.getString2(context, "user_info_gd_pu", Context.MODE_PRIVATE, "merchant_id", null);
            String loginId = SharedPrefsUtil.getString2(context, "user_info_gd_pu", Context.MODE_PRIVATE, "ids", null);

            // The file is attached first. If it does not exist, put throws, so none of the later
            // fields are added and no request is made.
            params.put("imgFile", file);
            params.put("clientId", AppConfig.CLIENT_ID);
            params.put("type", type);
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

    /**
     * Pre-login lookup by contact name and bank card number. contacts, bank_num and payment are
     * signed together with the client id only; no stored value is read.
     */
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

    public static void registerMerchant(Context context, String name, String nikeName, String address, String province,
                                        String city, String area, String category1, float discountDiff, float discountScale,
                                        String mobile, String salesManMobile, String contact, float gis_baidu_x, float gis_baidu_y,
                                        String clientId, String bankType, String bankName, String bankNum, String position,
                                        String salesManName, String merchantType, String clientIdImg, String queryId,
                                        String busLicense, String bankCardImg, String bankAuthImg, String bankOutletsId,
                                        String ruleId, String imgIds, String payType, int accountType, String businessLicenseNum,
                                        String businessLicenseType, String bankOutletsFlag, String bankBranch, String bankCertificateImage,
                                        AsyncHttpResponseHandler asyncHttpResponseHandler) {
        // Registration needs no session, so no token or ids are read. Every merinfo.* value that
        // gets put is covered by the sign, while fields skipped by the checks below appear neither
        // in the map nor in the signed text.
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
        // The float arguments use -1 to mean "not given"; the int literal is widened to -1.0f for
        // the comparison. A given value is written by String.valueOf, so 9.5f becomes "9.5" and
        // 10f becomes "10.0".
        if (discountDiff != -1) {
            map.put("merinfo.discount", String.valueOf(discountDiff));
        }

        if (discountScale != -1) {
            map.put("merinfo.undiscount", String.valueOf(discountScale));
        }

        // A null salesManMobile leaves the key out. An empty string is still put, and it adds
        // nothing to the signed text.
        if (salesManMobile != null) {
            map.put("merinfo.customer_manager_phone", salesManMobile);
        }

        map.put("merinfo.tellphone", mobile);
        map.put("merinfo.contacts", contact);
        // Coordinates follow the same -1 rule as the discounts. Each axis is checked on its own,
        // so one axis can be sent without the other.
        if (gis_baidu_x != -1) {
            map.put("merinfo.baidu_x", String.valueOf(gis_baidu_x));
        }

        if (gis_baidu_y != -1) {
            map.put("merinfo.baidu_y", String.valueOf(gis_baidu_y));
        }

        // Several arguments land under keys unlike their own names: clientId is the identity card
        // number, bankName goes to merinfo.bank_acc, busLicense to merinfo.id_card_opposite_image
        // and queryId to merinfo.merchant_license. Callers must pass values in this positional
        // order.
        map.put("merinfo.identity_card", clientId);
        map.put("merinfo.bank_type", bankType);
        map.put("merinfo.bank_acc", bankName);
        map.put("merinfo.bank_num", bankNum);
        // position is stored under merinfo.wx_no when merchantType equals the single_merchant or
        // small_merchant string resource, and under merinfo.email for any other type. merchantType
        // must not be null whenever position is non-null, because equals is called on it.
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

        // clientIdImg and busLicense are put even when null, unlike the two bank images below,
        // which are dropped when null.
        map.put("merinfo.id_card_image", clientIdImg);
        map.put("merinfo.id_card_opposite_image", busLicense);

        if (bankCardImg != null) {
            map.put("merinfo.bank_image", bankCardImg);
        }

        if (bankAuthImg != null) {
            map.put("merinfo.aptitude_image", bankAuthImg);
        }

        map.put("merinfo.merchant_license", queryId);

        // bankOutletsFlag must not be null, because equals is called on it. "0" leaves the outlets
        // out, and any other value sends bankOutletsId, even a null one.
        if (!bankOutletsFlag.equals("0")) {
            map.put("merinfo.bank_outlets_ids", bankOutletsId);
        }

        map.put("merinfo.settle_way_ids", ruleId);
        map.put("imageurls", imgIds);
        map.put("payment", payType);
        // accountType uses -1 to mean "not given". Other values go out as decimal text, so 2
        // becomes "2".
        if (accountType != -1) {
            map.put("merinfo.account_type", accountType + "");
        }

        // The two business-licence fields are dropped only when null; an empty string is still
        // put.
        if (businessLicenseNum != null) {
            map.put("merinfo.business_license_num", businessLicenseNum);
        }
        if (businessLicenseType != null) {
            map.put("merinfo.business_license_type", businessLicenseType);
        }

        // bank_branch is sent only when StringUtil.isBlank reports it non-blank and the merchant
        // type is neither of the two resource types. This is the same split that routes position
        // to merinfo.email rather than merinfo.wx_no.
        if (!StringUtil.isBlank(bankBranch)
                && !merchantType.equals(context.getResources().getString(R.string.single_merchant))
                && !merchantType.equals(context.getResources().getString(R.string.small_merchant)))
            map.put("merinfo.bank_branch", bankBranch);

        // The certificate image uses StringUtil.isBlank, not a null check, so an empty string is
        // dropped here.
        if (!StringUtil.isBlank(bankCertificateImage)) {
            map.put("merinfo.bank_certificate_image", bankCertificateImage);
        }

        // The sign is computed after every optional key is settled. A field added after this point
        // would be sent outside the signature.
        map.put("sign", buildSign(map));
        ApiHttpClient
                .post(context, String.format(ApiHttpClient.API_URL, "jf/api/merchant/register"), map, asyncHttpResponseHandler);
    }

    public static void updateMerchantBasicInfo(Context context, String merchantType, String phone, String email,
                                               String idCardImage, String idCardOppositeImage, String bankCardImg, String bankAuthImg, String merchantLicense,
                                               AsyncHttpResponseHandler asyncHttpResponseHandler) {
        // The session is read before the map is built. The order does not matter, because
        // buildBaseParams reads no preferences.
        String accessToken = SharedPrefsUtil.getString2(context, "user_info_gd_pu", Context.MODE_PRIVATE, "token", null);
        String loginId = SharedPrefsUtil.getString2(context, "user_info_gd_pu", Context.MODE_PRIVATE, "ids", null);
        String merchantId = SharedPrefsUtil.getString2(context, "user_info_gd_pu", Context.MODE_PRIVATE, "merchant_id", null);

        // 计算签名
        TreeMap<String, String> map = buildBaseParams(context);
        // Unlike registerMerchant, every field is put without checks, so a null argument is signed
        // as "null" instead of being left out. The phone goes to merinfo.phone here, while
        // registration uses merinfo.tellphone.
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
        // Order detail for the merchant side. branchId is optional, the date key is always
        // present, and the sign follows its own rule below.
        TreeMap<String, String> map = buildBaseParams(context);
        String accessToken = SharedPrefsUtil.getString2(context, "user_info_gd_pu", Context.MODE_PRIVATE, "token", null);
        String loginId = SharedPrefsUtil.getString2(context, "user_info_gd_pu", Context.MODE_PRIVATE, "ids", null);
        String merchantId = SharedPrefsUtil.getString2(context, "user_info_gd_pu", Context.MODE_PRIVATE, "merchant_id", null);
        map.put("accessToken", accessToken);
        map.put("clientId", AppConfig.CLIENT_ID);
        map.put("loginId", loginId);
        map.put("merchantId", merchantId);
        map.put("orderId", orderId);
        // A null branchId leaves merchant_branch_id out of the request entirely.
        if (branchId != null) {
            map.put("merchant_branch_id", branchId);
        }

        // A null date becomes "", so the "date" key is always in the request.
        if (date != null) {
            map.put("date", date);
        } else {
            map.put("date", "");
        }

        // This endpoint signs only a fixed subset of the parameters
        String signStr = accessToken + AppConfig.CLIENT_ID + loginId + merchantId + orderId + AppConfig.SIGN_SECRET;
        // The digest input is these five values in a fixed order, not the sorted map: token "t",
        // client "c", login "1", merchant "2" and order "9" give "tc129" followed by SIGN_SECRET.
        // A null among them is concatenated as "null", and the base fields, branch and date play
        // no part.
        map.put("sign", CryptoUtil.digest(signStr));

        ApiHttpClient.post(context, String.format(ApiHttpClient.API_URL, "jf/api/order/getOrderDetailForMerch"), map,
                asyncHttpResponseHandler);
    }

    // 退款
    public static void returnPay(Context context, String orderId, AsyncHttpResponseHandler asyncHttpResponseHandler) {
        // Refund request identified only by orderId. No amount or password is sent, unlike
        // refundOrder, which goes to the pay service.
        String accessToken = SharedPrefsUtil.getString2(context, "user_info_gd_pu", Context.MODE_PRIVATE, "token", null);
        String loginId = SharedPrefsUtil.getString2(context, "user_info_gd_pu", Context.MODE_PRIVATE, "ids", null);
        String merchantId = SharedPrefsUtil.getString2(context, "user_info_gd_pu", Context.MODE_PRIVATE, "merchant_id", null);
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
        // Paged list of marketing activities for the stored merchant. Page values are put as
        // decimal strings and signed together with the session triple.
        TreeMap<String, String> map = buildBaseParams(context);
        String accessToken = SharedPrefsUtil.getString2(context, "user_info_gd_pu", Context.MODE_PRIVATE, "token", null);
        String loginId = SharedPrefsUtil.getString2(context, "user_info_gd_pu", Context.MODE_PRIVATE, "ids", null);
        String merchantId = SharedPrefsUtil.getString2(context, "user_info_gd_pu", Context.MODE_PRIVATE, "merchant_id", null);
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
        // Joins one activity by id. activityId is signed together with the session triple and sent
        // as POST.
        TreeMap<String, String> map = buildBaseParams(context);
        String accessToken = SharedPrefsUtil.getString2(context, "user_info_gd_pu", Context.MODE_PRIVATE, "token", null);
        String loginId = SharedPrefsUtil.getString2(context, "user_info_gd_pu", Context.MODE_PRIVATE, "ids", null);
        String merchantId = SharedPrefsUtil.getString2(context, "user_info_gd_pu", Context.MODE_PRIVATE, "merchant_id", null);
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
        // Fetches one activity's details using exactly the fields of joinMarketingActivity; only
        // the path differs.
        TreeMap<String, String> map = buildBaseParams(context);
        String accessToken = SharedPrefsUtil.getString2(context, "user_info_gd_pu", Context.MODE_PRIVATE, "token", null);
        String loginId = SharedPrefsUtil.getString2(context, "user_info_gd_pu", Context.MODE_PRIVATE, "ids", null);
        String merchantId = SharedPrefsUtil.getString2(context, "user_info_gd_pu", Context.MODE_PRIVATE, "merchant_id", null);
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
        // Paged platform activity list. The lower-case keys pagenum and pagesize match the other
        // paged jf/api calls in this class.
        TreeMap<String, String> map = buildBaseParams(context);
        String accessToken = SharedPrefsUtil.getString2(context, "user_info_gd_pu", Context.MODE_PRIVATE, "token", null);
        String loginId = SharedPrefsUtil.getString2(context, "user_info_gd_pu", Context.MODE_PRIVATE, "ids", null);
        String merchantId = SharedPrefsUtil.getString2(context, "user_info_gd_pu", Context.MODE_PRIVATE, "merchant_id", null);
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
        // Asks whether the merchant may apply to the given activities. activityIds is passed
        // through as one string under activity_ids, so joining several ids is up to the caller.
        TreeMap<String, String> map = buildBaseParams(context);
        String accessToken = SharedPrefsUtil.getString2(context, "user_info_gd_pu", Context.MODE_PRIVATE, "token", null);
        String loginId = SharedPrefsUtil.getString2(context, "user_info_gd_pu", Context.MODE_PRIVATE, "ids", null);
        String merchantId = SharedPrefsUtil.getString2(context, "user_info_gd_pu", Context.MODE_PRIVATE, "merchant_id", null);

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
        // Submits an application with an image URL and the same activity_ids string used by
        // checkActivityApply. Nothing in this method requires checkActivityApply to run first.
        TreeMap<String, String> map = buildBaseParams(context);
        String accessToken = SharedPrefsUtil.getString2(context, "user_info_gd_pu", Context.MODE_PRIVATE, "token", null);
        String loginId = SharedPrefsUtil.getString2(context, "user_info_gd_pu", Context.MODE_PRIVATE, "ids", null);
        String merchantId = SharedPrefsUtil.getString2(context, "user_info_gd_pu", Context.MODE_PRIVATE, "merchant_id", null);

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
        // Transaction list. merchant_branch_id, paychanel and payStatus are optional and omitted
        // when null. The date range and staff_loginId are always put, so a null among them is
        // signed as "null".
        String accessToken = SharedPrefsUtil.getString2(context, "user_info_gd_pu", Context.MODE_PRIVATE, "token", null);
        String loginId = SharedPrefsUtil.getString2(context, "user_info_gd_pu", Context.MODE_PRIVATE, "ids", null);
        String merchantId = SharedPrefsUtil.getString2(context, "user_info_gd_pu", Context.MODE_PRIVATE, "merchant_id", null);

        TreeMap<String, String> map = buildBaseParams(context);
        map.put("accessToken", accessToken);
        map.put("clientId", AppConfig.CLIENT_ID);
        map.put("loginId", loginId);
        map.put("merchantId", merchantId);
        if (merchantBranchId != null) {
            map.put("merchant_branch_id", merchantBranchId);
        }

        // Dates are sent exactly as the caller formatted them; nothing here parses or validates
        // them.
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

        map.put("staff_loginId", staffLoginId);
        map.put("sign", buildSign(map));
        // Sent as GET to "jf/api/order/list". getTodayRevenuesList builds the same filter set for
        // a different path.
        ApiHttpClient.get(context, String.format(ApiHttpClient.API_URL, "jf/api/order/list"), map, asyncHttpResponseHandler);
    }



	/**
	 * 订单列表
	 */
	public static void getTodayRevenuesList(Context context,String qrnum,String begin_order_date,String end_order_date, int pagenum, int pagesize, String paychanel,String loginid,String payStatus,String exmonthtmp, AsyncHttpResponseHandler handler) {
		// Uses the same filters as listOrders under other argument names: qrnum becomes
		// merchant_branch_id and loginid becomes staff_loginId. The request goes to
		// "jf/api/order/todayRevenuesList".
		String token = SharedPrefsUtil.getString2(context, "user_info_gd_pu", Context.MODE_PRIVATE, "token", null);
		String ids = SharedPrefsUtil.getString2(context, "user_info_gd_pu", Context.MODE_PRIVATE, "ids", null);
		int role =SharedPrefsUtil.getInt2(context, "user_info_gd_pu", Context.MODE_PRIVATE, "role", 0);
		String merchantid = SharedPrefsUtil.getString2(context, "user_info_gd_pu", Context.MODE_PRIVATE, "merchant_id", null);
		TreeMap<String, String> params=MerchantApi.buildBaseParams(context);
		params.put("accessToken", token);
		params.put("clientId", AppConfig.CLIENT_ID);
		params.put("loginId",ids);
		params.put("merchantId", merchantid);
		// The branch filter is omitted when null, matching listOrders.
		if(qrnum!=null){
			params.put("merchant_branch_id", qrnum);
		}
		params.put("begin_order_date", begin_order_date);
		params.put("end_order_date", end_order_date);
		params.put("pagenum", pagenum + "");
		params.put("pagesize", pagesize + "");
		if(paychanel!=null){
			params.put("paychanel", paychanel);
		}
		if(payStatus!=null){
			params.put("payStatus", payStatus);
		}
		// staff_loginId is put without a check, so a null is signed as "null".
		params.put("staff_loginId", loginid);

		params.put("sign", buildSign(params));
		ApiHttpClient.get(context,String.format(ApiHttpClient.API_URL, "jf/api/order/todayRevenuesList"), params, handler);
	}

	/**
	 * 商户对账维度信息
	 */
	public static void getMerchantSettleList(Context context, String merchantBranchId, int pagenum, int pagesize, AsyncHttpResponseHandler handler) {
		// Paged settlement rows for one branch. The branch id is put even when null.
		String token = SharedPrefsUtil.getString2(context, "user_info_gd_pu", Context.MODE_PRIVATE, "token", null);
		String ids = SharedPrefsUtil.getString2(context, "user_info_gd_pu", Context.MODE_PRIVATE, "ids", null);
		String merchantid = SharedPrefsUtil.getString2(context, "user_info_gd_pu", Context.MODE_PRIVATE, "merchant_id", null);
		TreeMap<String, String> params = MerchantApi.buildBaseParams(context);
		params.put("accessToken", token);
		params.put("clientId", AppConfig.CLIENT_ID);
		params.put("loginId",ids);
		params.put("merchantId", merchantid);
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
		// Cleared-amount totals for one settle_date, read from the merchantbranch endpoint family
		// with the session triple.
		String token = SharedPrefsUtil.getString2(context, "user_info_gd_pu", Context.MODE_PRIVATE, "token", null);
		String ids = SharedPrefsUtil.getString2(context, "user_info_gd_pu", Context.MODE_PRIVATE, "ids", null);
		String merchantid = SharedPrefsUtil.getString2(context, "user_info_gd_pu", Context.MODE_PRIVATE, "merchant_id", null);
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
		// Bank outlet search that needs no session: only the client id, bank name, location and
		// paging are signed. It targets POCKET_HOST rather than API_URL.
		TreeMap<String, String> params = MerchantApi.buildBaseParams(context);
		params.put("clientId", AppConfig.CLIENT_ID);
		params.put("bankName",bankName);
		params.put("province",province);
		params.put("city", city);
		params.put("pagenum", pagenum + "");
		params.put("pagesize", pagesize + "");
		params.put("sign", buildSign(params));
		ApiHttpClient.post(context,String.format(ApiHttpClient.POCKET_HOST, "jf/api/bankOutlet/bankQuery"), params, handler);
	}

	/**
	 * 查询结算方式
	 */
	public static void getSettleWays(Context context, String bankId, String bankFlag,String merchantIndustry,AsyncHttpResponseHandler handler) {
		// payment falls back to "" when not stored, so its key is always sent. merchantId is added
		// only when a non-blank value is stored, so the same call also works for an account that
		// has no stored merchant id.
		String payment = SharedPrefsUtil.getString2(context, "user_info_gd_pu", Context.MODE_PRIVATE, "payment", "");
		String merchantid = SharedPrefsUtil.getString2(context, "user_info_gd_pu", Context.MODE_PRIVATE, "merchant_id", null);
		TreeMap<String, String> params = MerchantApi.buildBaseParams(context);
		params.put("clientId", AppConfig.CLIENT_ID);
		params.put("bank_id", bankId);
		params.put("bank_flag",bankFlag);
		params.put("merchant_industry",merchantIndustry);
		params.put("payment",payment);
		if (!StringUtil.isBlank(merchantid)){
			params.put("merchantId",merchantid);
		}
		params.put("sign", buildSign(params));
		ApiHttpClient.post(context,String.format(ApiHttpClient.API_URL, "jf/api/settleWay/getSettleWays"), params, handler);
	}


	/**
	 * 查询结算方式（带折扣）
	 */
	public static void getSettleWaysWithDiscount(Context context, String bank_id, String bank_flag, String merchantIndustry, String payment, String undiscount, AsyncHttpResponseHandler handler) {
		// Caller-supplied variant of getSettleWays. payment comes from the argument instead of
		// preferences, undiscount is sent under "discount", no merchantId is added, and the
		// request is sent as GET rather than POST.
		TreeMap<String, String> params = MerchantApi.buildBaseParams(context);
		params.put("clientId", AppConfig.CLIENT_ID);
		params.put("bank_id", bank_id);
		params.put("bank_flag",bank_flag);
		params.put("merchant_industry",merchantIndustry);
		params.put("payment",payment);
		params.put("discount",undiscount);
		params.put("sign", buildSign(params));
		ApiHttpClient.get(context,String.format(ApiHttpClient.API_URL, "jf/api/settleWay/getSettleWays"), params, handler);
	}

	/**
	 * 查询结算方式（带登录令牌）
	 */
	public static void getSettleWaysForToken(Context context,String bank_id,String bank_flag, String merchantIndustry,String undiscount,AsyncHttpResponseHandler handler) {
		// Variant that adds the stored token but sends no payment and no merchantId. The discount
		// again comes from the undiscount argument.
		String token = SharedPrefsUtil.getString2(context, "user_info_gd_pu", Context.MODE_PRIVATE, "token", null);
		TreeMap<String, String> params = MerchantApi.buildBaseParams(context);
		params.put("clientId", AppConfig.CLIENT_ID);
		params.put("bank_id",bank_id);
		params.put("bank_flag",bank_flag);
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
		// Reads the merchant's current settlement way. The token is read inline inside the put
		// call instead of into a local variable.
		String ids = SharedPrefsUtil.getString2(context, "user_info_gd_pu", Context.MODE_PRIVATE, "ids", null);
		String merchantid = SharedPrefsUtil.getString2(context, "user_info_gd_pu", Context.MODE_PRIVATE, "merchant_id", null);
		TreeMap<String, String> params = MerchantApi.buildBaseParams(context);
		params.put("accessToken", SharedPrefsUtil.getString2(context, "user_info_gd_pu", Context.MODE_PRIVATE, "token", null));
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
		// Changes the settlement way. msgCode is sent as "verifyCode" and settleway_id as
		// "settleWayId", both signed with the session triple, and the request is sent as GET.
		String ids = SharedPrefsUtil.getString2(context, "user_info_gd_pu", Context.MODE_PRIVATE, "ids", null);
		String merchantid = SharedPrefsUtil.getString2(context, "user_info_gd_pu", Context.MODE_PRIVATE, "merchant_id", null);
		TreeMap<String, String> params = MerchantApi.buildBaseParams(context);
		params.put("accessToken", SharedPrefsUtil.getString2(context, "user_info_gd_pu", Context.MODE_PRIVATE, "token", null));
		params.put("clientId", AppConfig.CLIENT_ID);
		params.put("loginId", ids);
		params.put("merchantId",merchantid);
		params.put("settleWayId",settleway_id);
		params.put("verifyCode",msgCode);
		params.put("sign", buildSign(params));
		ApiHttpClient.get(context,String.format(ApiHttpClient.API_URL, "jf/api/merchantSettleCycleController/merUpdate"), params, handler);
	}

	/**
	 * 更改商家的结算方式（带折扣）
	 */
	public static void updateMerSettleCycleWithDiscount(Context context, String settleway_id, String msgCode, String settleways, AsyncHttpResponseHandler handler) {
		// Same request as updateMerSettleCycle plus a "discount" key filled from the settleways
		// argument.
		String ids = SharedPrefsUtil.getString2(context, "user_info_gd_pu", Context.MODE_PRIVATE, "ids", null);
		String merchantid = SharedPrefsUtil.getString2(context, "user_info_gd_pu", Context.MODE_PRIVATE, "merchant_id", null);
		TreeMap<String, String> params = MerchantApi.buildBaseParams(context);
		params.put("accessToken", SharedPrefsUtil.getString2(context, "user_info_gd_pu", Context.MODE_PRIVATE, "token", null));
		params.put("clientId", AppConfig.CLIENT_ID);
		params.put("loginId", ids);
		params.put("merchantId",merchantid);
		params.put("settleWayId",settleway_id);
		params.put("verifyCode",msgCode);
		params.put("discount",settleways);
		params.put("sign", buildSign(params));
		ApiHttpClient.get(context,String.format(ApiHttpClient.API_URL, "jf/api/merchantSettleCycleController/merUpdate"), params, handler);
	}

	/**
	 * 商户检测是否有结算信息
	 */
	public static void checkSettleWay(Context context, AsyncHttpResponseHandler handler) {
		// Asks whether any settlement information exists for the stored merchant. Only the session
		// triple and base fields are signed.
		String ids = SharedPrefsUtil.getString2(context, "user_info_gd_pu", Context.MODE_PRIVATE, "ids", null);
		String merchantid = SharedPrefsUtil.getString2(context, "user_info_gd_pu", Context.MODE_PRIVATE, "merchant_id", null);
		TreeMap<String, String> params = MerchantApi.buildBaseParams(context);
		params.put("accessToken", SharedPrefsUtil.getString2(context, "user_info_gd_pu", Context.MODE_PRIVATE, "token", null));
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
		// Rate and clearing information. The path sits directly under "jf/api", with no controller
		// segment.
		String ids = SharedPrefsUtil.getString2(context, "user_info_gd_pu", Context.MODE_PRIVATE, "ids", null);
		String merchantid = SharedPrefsUtil.getString2(context, "user_info_gd_pu", Context.MODE_PRIVATE, "merchant_id", null);
		TreeMap<String, String> params = MerchantApi.buildBaseParams(context);
		params.put("accessToken", SharedPrefsUtil.getString2(context, "user_info_gd_pu", Context.MODE_PRIVATE, "token", null));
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
		// The new nickname goes out under "nike_name", the same spelling registerMerchant uses
		// inside merinfo.
		String ids = SharedPrefsUtil.getString2(context, "user_info_gd_pu", Context.MODE_PRIVATE, "ids", null);
		String merchantid = SharedPrefsUtil.getString2(context, "user_info_gd_pu", Context.MODE_PRIVATE, "merchant_id", null);
		TreeMap<String, String> params = MerchantApi.buildBaseParams(context);
		params.put("accessToken", SharedPrefsUtil.getString2(context, "user_info_gd_pu", Context.MODE_PRIVATE, "token", null));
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
		// The float is turned into text by concatenation, so 8.5f sends "8.5" and 9f sends "9.0".
		// The sign covers that exact text.
		String token = SharedPrefsUtil.getString2(context, "user_info_gd_pu", Context.MODE_PRIVATE, "token", null);
		String ids = SharedPrefsUtil.getString2(context, "user_info_gd_pu", Context.MODE_PRIVATE, "ids", null);
		String merchantid = SharedPrefsUtil.getString2(context, "user_info_gd_pu", Context.MODE_PRIVATE, "merchant_id", null);
		TreeMap<String, String> params = MerchantApi.buildBaseParams(context);
		params.put("accessToken", token);
		params.put("clientId", AppConfig.CLIENT_ID);
		params.put("loginId",ids);
		params.put("merchantId", merchantid);
		params.put("undiscount",undiscount+"");
		params.put("sign", buildSign(params));
		ApiHttpClient.post(context,String.format(ApiHttpClient.API_URL, "jf/api/merchant/setUnDiscount"), params, handler);
	}

	/**
	 * 校验PayCode
	 */

	public static void checkPayCode(Context context,String paycode, AsyncHttpResponseHandler handler) {
		// Validates a payment code, sent under "pay_code" with the session triple as POST.
		String token = SharedPrefsUtil.getString2(context, "user_info_gd_pu", Context.MODE_PRIVATE, "token", null);
		String ids = SharedPrefsUtil.getString2(context, "user_info_gd_pu", Context.MODE_PRIVATE, "ids", null);
		String merchantid = SharedPrefsUtil.getString2(context, "user_info_gd_pu", Context.MODE_PRIVATE, "merchant_id", null);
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
		// Fetches manager details for the stored merchant using the session triple only.
		String token = SharedPrefsUtil.getString2(context, "user_info_gd_pu", Context.MODE_PRIVATE, "token", null);
		String ids = SharedPrefsUtil.getString2(context, "user_info_gd_pu", Context.MODE_PRIVATE, "ids", null);
		String merchantid = SharedPrefsUtil.getString2(context, "user_info_gd_pu", Context.MODE_PRIVATE, "merchant_id", null);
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
		// Unread-message check, sent as POST with the session triple only.
		String token = SharedPrefsUtil.getString2(context, "user_info_gd_pu", Context.MODE_PRIVATE, "token", null);
		String ids = SharedPrefsUtil.getString2(context, "user_info_gd_pu", Context.MODE_PRIVATE, "ids", null);
		String merchantid = SharedPrefsUtil.getString2(context, "user_info_gd_pu", Context.MODE_PRIVATE, "merchant_id", null);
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
		// Income list. qrnum is the optional branch id and is omitted when null.
		String token = SharedPrefsUtil.getString2(context, "user_info_gd_pu", Context.MODE_PRIVATE, "token", null);
		String ids = SharedPrefsUtil.getString2(context, "user_info_gd_pu", Context.MODE_PRIVATE, "ids", null);
		String merchantid = SharedPrefsUtil.getString2(context, "user_info_gd_pu", Context.MODE_PRIVATE, "merchant_id", null);
		TreeMap<String, String> params = MerchantApi.buildBaseParams(context);
		params.put("accessToken", token);
		params.put("clientId", AppConfig.CLIENT_ID);
		params.put("loginId",ids);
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
		// Income list with filters. loginId depends on the stored role: role 5 sends the stored
		// login id, other roles send staff_loginId when non-blank, and otherwise no loginId key is
		// added at all.
		String token = SharedPrefsUtil.getString2(context, "user_info_gd_pu", Context.MODE_PRIVATE, "token", null);
		String ids = SharedPrefsUtil.getString2(context, "user_info_gd_pu", Context.MODE_PRIVATE, "ids", null);
		String merchantid = SharedPrefsUtil.getString2(context, "user_info_gd_pu", Context.MODE_PRIVATE, "merchant_id", null);
		int role = SharedPrefsUtil.getInt2(context, "user_info_gd_pu", Context.MODE_PRIVATE, "role", 0);
		TreeMap<String, String> params = MerchantApi.buildBaseParams(context);
		params.put("accessToken", token);
		params.put("clientId", AppConfig.CLIENT_ID);
		if(role == 5) {
			params.put("loginId", ids);
		} else if(!StringUtil.isBlank(staff_loginId)){
			params.put("loginId", staff_loginId);
		}
		if(merchantBranchId!=null){
			params.put("merchant_branch_id", merchantBranchId);
		}
		// isBoss adds "1" only when true. False leaves the key out rather than sending "0".
		if(isBoss) {
			params.put("isBoss", "1");
		}
		params.put("merchantId", merchantid);
		params.put("pagenum", pagenum + "");
		params.put("pagesize", pagesize + "");
		// payWayCode, payStatus and both settle dates are always put, so a null filter is signed
		// as "null".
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
		// Unpaged income list over a settle-date range for the stored merchant, sent to the same
		// path as getMerIncomeList.
		String token = SharedPrefsUtil.getString2(context, "user_info_gd_pu", Context.MODE_PRIVATE, "token", null);
		String ids = SharedPrefsUtil.getString2(context, "user_info_gd_pu", Context.MODE_PRIVATE, "ids", null);
		String merchantid = SharedPrefsUtil.getString2(context, "user_info_gd_pu", Context.MODE_PRIVATE, "merchant_id", null);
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
		// Monthly income list. begin_settle_date is optional, but end_settle_date is always put.
		String token = SharedPrefsUtil.getString2(context, "user_info_gd_pu", Context.MODE_PRIVATE, "token", null);
		String ids = SharedPrefsUtil.getString2(context, "user_info_gd_pu", Context.MODE_PRIVATE, "ids", null);
		String merchantid = SharedPrefsUtil.getString2(context, "user_info_gd_pu", Context.MODE_PRIVATE, "merchant_id", null);
		TreeMap<String, String> params = MerchantApi.buildBaseParams(context);
		params.put("accessToken", token);
		params.put("clientId", AppConfig.CLIENT_ID);
		params.put("loginId",ids);
		params.put("merchantId", merchantid);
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
		// Changes the login password. Both values are digested with CryptoUtil and upper-cased
		// before entering the map, so neither the plain text nor the lower-case digest is signed
		// or sent.
		String token = SharedPrefsUtil.getString2(context, "user_info_gd_pu", Context.MODE_PRIVATE, "token", null);
		String ids = SharedPrefsUtil.getString2(context, "user_info_gd_pu", Context.MODE_PRIVATE, "ids", null);
		String merchantid = SharedPrefsUtil.getString2(context, "user_info_gd_pu", Context.MODE_PRIVATE, "merchant_id", null);
		TreeMap<String, String> params = MerchantApi.buildBaseParams(context);
		params.put("accessToken", token);
		params.put("clientId", AppConfig.CLIENT_ID);
		params.put("loginId",ids);
		params.put("merchantId", merchantid);
		params.put("newPwd",CryptoUtil.digest(newPwd).toUpperCase());
		params.put("oldPwd",CryptoUtil.digest(oldPwd).toUpperCase());
		params.put("sign", buildSign(params));
		ApiHttpClient.post(context,String.format(ApiHttpClient.API_URL, "jf/api/mcerchaccount/updatePwd"), params, handler);
	}

	/**
	 * 用户登录
	 */
	public static void login(Context context, String username, String password,String payment, AsyncHttpResponseHandler handler) {
		// Login has no session yet, so only the client id, the account, the digested password and
		// an optional payment are signed. payment is omitted when null.
		TreeMap<String, String> params = MerchantApi.buildBaseParams(context);
		params.put("clientId", AppConfig.CLIENT_ID);
		params.put("loginAccount", username);
		// The password digest is upper-cased, the same transform that updatePwd, settingPassword
		// and refundOrder apply.
		params.put("password", CryptoUtil.digest(password).toUpperCase());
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
		// Payment lookup sent to PAYMENT_URL. Both the login account and bank_type are optional
		// and are dropped when null.
		TreeMap<String, String> params = MerchantApi.buildBaseParams(context);
		params.put("clientId", AppConfig.CLIENT_ID);
		if(loginId!=null){
			params.put("merchant_login_account", loginId);
		}
		if(bank_type!=null){
			params.put("bank_type", bank_type);
		}
		params.put("sign", buildSign(params));
		ApiHttpClient.post(context,String.format(ApiHttpClient.PAYMENT_URL, "jf/api/bank/getPayment"), params, handler);
	}

	/**
	 * 获取商户拥有的渠道
	 */
	public static void getProclassList(Context context, AsyncHttpResponseHandler handler) {
		// Channel list for the stored login id. It is signed without a token and sent to
		// POCKET_HOST.
		String ids = SharedPrefsUtil.getString2(context, "user_info_gd_pu", Context.MODE_PRIVATE, "ids", null);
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
		// Version check sent as GET to MSP_URL. The (String) cast on null only selects the String
		// overload of getString2.
		String ids = SharedPrefsUtil.getString2(context, "user_info_gd_pu", Context.MODE_PRIVATE, "ids", null);
		String token = SharedPrefsUtil.getString2(context,"user_info_gd_pu", Context.MODE_PRIVATE,"token",(String)null);
		TreeMap<String,String> params = MerchantApi.buildBaseParams(context);
		params.put("accessToken", token);
		params.put("loginId",ids);
		params.put("clientId", AppConfig.CLIENT_ID);
		params.put("sign", buildSign(params));
		ApiHttpClient.get(context,String.format(ApiHttpClient.MSP_URL, "app/version"), params, handler);
	}

    /**
    * 商户账号、分店、结算与促销相关的接口请求
    */

	
	/**
	 * 查询商户各级账号
	 * @param ctx
	 * @param pagenum
	 * @param pagesize
	 * @param role 角色，-1 时不传
	 * @param handler
	 */
	public static void listMerchantAccounts(Context ctx, int pagenum, int pagesize, int role, AsyncHttpResponseHandler handler) {
		// role -1 means no role filter, and in that case no role key is sent. Other values go out
		// as decimal text.
		String token = SharedPrefsUtil.getString2(ctx, "user_info_gd_pu", Context.MODE_PRIVATE, "token", null);
		String loginId = SharedPrefsUtil.getString2(ctx, "user_info_gd_pu", Context.MODE_PRIVATE, "ids", null);
		String merchantId = SharedPrefsUtil.getString2(ctx, "user_info_gd_pu", Context.MODE_PRIVATE, "merchant_id", null);
		TreeMap<String, String> params = MerchantApi.buildBaseParams(ctx);
		params.put("accessToken", token);
		params.put("clientId", AppConfig.CLIENT_ID);
		params.put("loginId", loginId);
		params.put("merchantId", merchantId);
		params.put("pagenum", pagenum + "");
		params.put("pagesize", pagesize + "");
		if (role != -1)
			params.put("role", role + "");
		params.put("sign", MerchantApi.buildSign(params));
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
		// Creates a sub-account. role goes out as decimal text, and canRefund is sent only when
		// non-blank. The puts happen to follow alphabetical order, but the TreeMap sorts the keys
		// regardless.
		String token = SharedPrefsUtil.getString2(ctx, "user_info_gd_pu", Context.MODE_PRIVATE, "token", null);
		String loginId = SharedPrefsUtil.getString2(ctx, "user_info_gd_pu", Context.MODE_PRIVATE, "ids", null);
		String merchantId = SharedPrefsUtil.getString2(ctx, "user_info_gd_pu", Context.MODE_PRIVATE, "merchant_id", null);
		TreeMap<String, String> params = MerchantApi.buildBaseParams(ctx);
		params.put("accessToken", token);
		params.put("clientId", AppConfig.CLIENT_ID);
		params.put("email", email);
		params.put("loginId", loginId);
		params.put("merchantId", merchantId);
		params.put("phone", phone);
		params.put("role", role + "");
		params.put("username", username);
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
		// Edits the sub-account named by branchId. role is already a String here and is sent as
		// given, unlike the int in addBranchAccount.
		String token = SharedPrefsUtil.getString2(ctx, "user_info_gd_pu", Context.MODE_PRIVATE, "token", null);
		String loginId = SharedPrefsUtil.getString2(ctx, "user_info_gd_pu", Context.MODE_PRIVATE, "ids", null);
		String merchantId = SharedPrefsUtil.getString2(ctx, "user_info_gd_pu", Context.MODE_PRIVATE, "merchant_id", null);
		TreeMap<String, String> params = MerchantApi.buildBaseParams(ctx);
		params.put("accessToken", token);
		params.put("clientId", AppConfig.CLIENT_ID);
		params.put("branchId", branchId);
		params.put("loginId", loginId);
		params.put("merchantId", merchantId);
		params.put("phone", phone);
		params.put("role", role);
		params.put("username", username);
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
		// The map is built before the preferences are read, which is harmless because
		// buildBaseParams reads none of them. login_account_id names the account to delete, and
		// loginId names the caller.
		TreeMap<String, String> params = MerchantApi.buildBaseParams(ctx);
		String token = SharedPrefsUtil.getString2(ctx, "user_info_gd_pu", Context.MODE_PRIVATE, "token", null);
		String loginId = SharedPrefsUtil.getString2(ctx, "user_info_gd_pu", Context.MODE_PRIVATE, "ids", null);
		String merchantId = SharedPrefsUtil.getString2(ctx, "user_info_gd_pu", Context.MODE_PRIVATE, "merchant_id", null);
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
		// Resets the password of the account named by login_account_id. Same fields as
		// deleteMerchantAccount, different path.
		String token = SharedPrefsUtil.getString2(ctx, "user_info_gd_pu", Context.MODE_PRIVATE, "token", null);
		String loginId = SharedPrefsUtil.getString2(ctx, "user_info_gd_pu", Context.MODE_PRIVATE, "ids", null);
		String merchantId = SharedPrefsUtil.getString2(ctx, "user_info_gd_pu", Context.MODE_PRIVATE, "merchant_id", null);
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
		// Lists the roles available to the merchant, using the session triple only.
		String token = SharedPrefsUtil.getString2(ctx, "user_info_gd_pu", Context.MODE_PRIVATE, "token", null);
		String loginId = SharedPrefsUtil.getString2(ctx, "user_info_gd_pu", Context.MODE_PRIVATE, "ids", null);
		String merchantId = SharedPrefsUtil.getString2(ctx, "user_info_gd_pu", Context.MODE_PRIVATE, "merchant_id", null);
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
		// Search by keyword. bank_name, city and province are sent as empty strings, and since
		// buildSign joins values only, those entries leave the digest unchanged. No merchant id is
		// sent.
		String loginId = SharedPrefsUtil.getString2(ctx, "user_info_gd_pu", Context.MODE_PRIVATE, "ids", null);
		String token = SharedPrefsUtil.getString2(ctx, "user_info_gd_pu", Context.MODE_PRIVATE, "token", null);
		TreeMap<String, String> params = MerchantApi.buildBaseParams(ctx);
		params.put("accessToken", token);
		params.put("loginId", loginId);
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
		// Branch settlement list for one settle_date, paged.
		String token = SharedPrefsUtil.getString2(ctx, "user_info_gd_pu", Context.MODE_PRIVATE, "token", null);
		String loginId = SharedPrefsUtil.getString2(ctx, "user_info_gd_pu", Context.MODE_PRIVATE, "ids", null);
		String merchantId = SharedPrefsUtil.getString2(ctx, "user_info_gd_pu", Context.MODE_PRIVATE, "merchant_id", null);
		TreeMap<String, String> params = MerchantApi.buildBaseParams(ctx);
		params.put("accessToken", token);
		params.put("clientId", AppConfig.CLIENT_ID);
		params.put("loginId", loginId);
		params.put("merchantId", merchantId);
		params.put("pagenum", pagenum + "");
		params.put("pagesize", pagesize + "");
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
		// Same fields as listBranchSettlements plus a name filter, sent to the selectBranch path.
		String token = SharedPrefsUtil.getString2(ctx, "user_info_gd_pu", Context.MODE_PRIVATE, "token", null);
		String loginId = SharedPrefsUtil.getString2(ctx, "user_info_gd_pu", Context.MODE_PRIVATE, "ids", null);
		String merchantId = SharedPrefsUtil.getString2(ctx, "user_info_gd_pu", Context.MODE_PRIVATE, "merchant_id", null);
		TreeMap<String, String> params = MerchantApi.buildBaseParams(ctx);
		params.put("accessToken", token);
		params.put("clientId", AppConfig.CLIENT_ID);
		params.put("loginId", loginId);
		params.put("merchantId", merchantId);
		params.put("pagenum", pagenum + "");
		params.put("pagesize", pagesize + "");
		params.put("settle_date", settleDate);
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
		// Franchise relation list. status is omitted when null, while type is always sent as
		// decimal text.
		String token = SharedPrefsUtil.getString2(ctx, "user_info_gd_pu", Context.MODE_PRIVATE, "token", null);
		String loginId = SharedPrefsUtil.getString2(ctx, "user_info_gd_pu", Context.MODE_PRIVATE, "ids", null);
		String merchantId = SharedPrefsUtil.getString2(ctx, "user_info_gd_pu", Context.MODE_PRIVATE, "merchant_id", null);
		TreeMap<String, String> params = MerchantApi.buildBaseParams(ctx);
		params.put("accessToken", token);
		params.put("clientId", AppConfig.CLIENT_ID);
		params.put("loginId", loginId);
		params.put("merchantId", merchantId);
		params.put("pagenum", pagenum + "");
		params.put("pagesize", pagesize + "");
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
		// Removes relations by one ids string, sent as GET.
		String token = SharedPrefsUtil.getString2(ctx, "user_info_gd_pu", Context.MODE_PRIVATE, "token", null);
		String loginId = SharedPrefsUtil.getString2(ctx, "user_info_gd_pu", Context.MODE_PRIVATE, "ids", null);
		String merchantId = SharedPrefsUtil.getString2(ctx, "user_info_gd_pu", Context.MODE_PRIVATE, "merchant_id", null);
		TreeMap<String, String> params = MerchantApi.buildBaseParams(ctx);
		params.put("accessToken", token);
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
		// Sets a password without a session. The caller supplies the account and merchant ids, and
		// the verification code is signed together with the digested password and payment.
		TreeMap<String, String> params = MerchantApi.buildBaseParams(ctx);
		params.put("clientId", AppConfig.CLIENT_ID);
		params.put("loginAccountId", loginAccountId);
		params.put("merchantId", merchantId);
		params.put("password", CryptoUtil.digest(password).toUpperCase());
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
		// Same as settingPassword with merchant_login_account added. Both methods go to
		// "jf/api/mcerchaccount/settingPwd".
		TreeMap<String, String> params = MerchantApi.buildBaseParams(ctx);
		params.put("clientId", AppConfig.CLIENT_ID);
		params.put("loginAccountId", loginAccountId);
		params.put("merchantId", merchantId);
		params.put("password", CryptoUtil.digest(password).toUpperCase());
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
		// Approves or rejects relations. The int status is sent as decimal text.
		String token = SharedPrefsUtil.getString2(ctx, "user_info_gd_pu", Context.MODE_PRIVATE, "token", null);
		String loginId = SharedPrefsUtil.getString2(ctx, "user_info_gd_pu", Context.MODE_PRIVATE, "ids", null);
		String merchantId = SharedPrefsUtil.getString2(ctx, "user_info_gd_pu", Context.MODE_PRIVATE, "merchant_id", null);
		TreeMap<String, String> params = MerchantApi.buildBaseParams(ctx);
		params.put("accessToken", token);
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
		// Applies to join the head merchants given as one ids string under head_merchant_ids.
		String token = SharedPrefsUtil.getString2(ctx, "user_info_gd_pu", Context.MODE_PRIVATE, "token", null);
		String loginId = SharedPrefsUtil.getString2(ctx, "user_info_gd_pu", Context.MODE_PRIVATE, "ids", null);
		String merchantId = SharedPrefsUtil.getString2(ctx, "user_info_gd_pu", Context.MODE_PRIVATE, "merchant_id", null);
		TreeMap<String, String> params = MerchantApi.buildBaseParams(ctx);
		params.put("accessToken", token);
		params.put("clientId", AppConfig.CLIENT_ID);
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
		// Withdraws relation requests by ids. Same fields as deleteBranch, different path.
		String token = SharedPrefsUtil.getString2(ctx, "user_info_gd_pu", Context.MODE_PRIVATE, "token", null);
		String loginId = SharedPrefsUtil.getString2(ctx, "user_info_gd_pu", Context.MODE_PRIVATE, "ids", null);
		String merchantId = SharedPrefsUtil.getString2(ctx, "user_info_gd_pu", Context.MODE_PRIVATE, "merchant_id", null);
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
		// Reads head-merchant details for the given relationship ids.
		String token = SharedPrefsUtil.getString2(ctx, "user_info_gd_pu", Context.MODE_PRIVATE, "token", null);
		String loginId = SharedPrefsUtil.getString2(ctx, "user_info_gd_pu", Context.MODE_PRIVATE, "ids", null);
		String merchantId = SharedPrefsUtil.getString2(ctx, "user_info_gd_pu", Context.MODE_PRIVATE, "merchant_id", null);
		TreeMap<String, String> params = MerchantApi.buildBaseParams(ctx);
		params.put("accessToken", token);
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
		// Settlement application. exchangeAmt is sent exactly as given, so "10" and "10.00"
		// produce different signed text.
		String token = SharedPrefsUtil.getString2(ctx, "user_info_gd_pu", Context.MODE_PRIVATE, "token", null);
		String loginId = SharedPrefsUtil.getString2(ctx, "user_info_gd_pu", Context.MODE_PRIVATE, "ids", null);
		String merchantId = SharedPrefsUtil.getString2(ctx, "user_info_gd_pu", Context.MODE_PRIVATE, "merchant_id", null);
		TreeMap<String, String> params = MerchantApi.buildBaseParams(ctx);
		params.put("accessToken", token);
		params.put("clientId", AppConfig.CLIENT_ID);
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
		// Paged history of settlement applications.
		String token = SharedPrefsUtil.getString2(ctx, "user_info_gd_pu", Context.MODE_PRIVATE, "token", null);
		String loginId = SharedPrefsUtil.getString2(ctx, "user_info_gd_pu", Context.MODE_PRIVATE, "ids", null);
		String merchantId = SharedPrefsUtil.getString2(ctx, "user_info_gd_pu", Context.MODE_PRIVATE, "merchant_id", null);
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
		// Paged promotion list for the stored merchant.
		String token = SharedPrefsUtil.getString2(ctx, "user_info_gd_pu", Context.MODE_PRIVATE, "token", null);
		String loginId = SharedPrefsUtil.getString2(ctx, "user_info_gd_pu", Context.MODE_PRIVATE, "ids", null);
		String merchantId = SharedPrefsUtil.getString2(ctx, "user_info_gd_pu", Context.MODE_PRIVATE, "merchant_id", null);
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
		// Creates a promotion. The SaleModel list becomes one fastjson string under
		// explosionmnList, and every merchantExplosion.* field is put even when null.
		String token = SharedPrefsUtil.getString2(ctx, "user_info_gd_pu", Context.MODE_PRIVATE, "token", null);
		String loginId = SharedPrefsUtil.getString2(ctx, "user_info_gd_pu", Context.MODE_PRIVATE, "ids", null);
		String merchantId = SharedPrefsUtil.getString2(ctx, "user_info_gd_pu", Context.MODE_PRIVATE, "merchant_id", null);
		TreeMap<String, String> params = MerchantApi.buildBaseParams(ctx);
		params.put("accessToken", token);
		params.put("clientId", AppConfig.CLIENT_ID);
		params.put("explosionmnList", JSON.toJSONString(saleModels));
		params.put("loginId", loginId);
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
		// Promotion details for the given exp_ids. The token is read inline inside the put call.
		String merchantId = SharedPrefsUtil.getString2(ctx, "user_info_gd_pu", Context.MODE_PRIVATE, "merchant_id", null);
		String loginId = SharedPrefsUtil.getString2(ctx, "user_info_gd_pu", Context.MODE_PRIVATE, "ids", null);
		TreeMap<String, String> params = MerchantApi.buildBaseParams(ctx);
		params.put("accessToken", SharedPrefsUtil.getString2(ctx, "user_info_gd_pu", Context.MODE_PRIVATE, "token", null));
		params.put("loginId", loginId);
		params.put("clientId", AppConfig.CLIENT_ID);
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
		// Same request shape as addExplosion plus merchantExplosion.ids, which names the promotion
		// to change.
		String token = SharedPrefsUtil.getString2(ctx, "user_info_gd_pu", Context.MODE_PRIVATE, "token", null);
		String loginId = SharedPrefsUtil.getString2(ctx, "user_info_gd_pu", Context.MODE_PRIVATE, "ids", null);
		String merchantId = SharedPrefsUtil.getString2(ctx, "user_info_gd_pu", Context.MODE_PRIVATE, "merchant_id", null);
		TreeMap<String, String> params = MerchantApi.buildBaseParams(ctx);
		params.put("accessToken", token);
		params.put("clientId", AppConfig.CLIENT_ID);
		params.put("explosionmnList", JSON.toJSONString(saleModels));
		params.put("loginId", loginId);
		params.put("merchantExplosion.amt", amt);
		params.put("merchantExplosion.contents", contents);
		params.put("merchantExplosion.favorable_amt", favorable_amt);
		params.put("merchantExplosion.ids", ids);
		params.put("merchantExplosion.name", name);
		params.put("merchantExplosion.notice", notice);
		params.put("merchantExplosion.other_contents", other_contents);
		params.put("merchantExplosion.url", url);
		params.put("merchantId", merchantId);
		params.put("sign", MerchantApi.buildSign(params));
		ApiHttpClient.post(ctx, String.format(ApiHttpClient.API_URL, "jf/api/merchantExplosion/update"), params, handler);
	}

    /**
    * 商户API
    */

    
    /**
     * 按 exp_ids 删除爆品
     */
    public static void deleteExplosion(Context context, String exp_ids, AsyncHttpResponseHandler handler){
        // Deletes promotions by exp_ids, posted to the merchantExplosion delete path.
        String accessToken = SharedPrefsUtil.getString2(context, "user_info_gd_pu", Context.MODE_PRIVATE, "token", null);
        String loginId = SharedPrefsUtil.getString2(context, "user_info_gd_pu", Context.MODE_PRIVATE, "ids", null);
        String merchantId = SharedPrefsUtil.getString2(context, "user_info_gd_pu", Context.MODE_PRIVATE, "merchant_id", null);
        
        TreeMap<String, String> params = buildBaseParams(context);
        params.put("accessToken", accessToken);
        params.put("clientId", AppConfig.CLIENT_ID);
        params.put("exp_ids", exp_ids);
        params.put("loginId", loginId);
        params.put("merchantId", merchantId);
        
        // The sign is computed only after every field is in the map, so it covers exp_ids.
        String sign = buildSign(params);
        params.put("sign", sign);
        String url = ApiHttpClient.API_URL;
        url = String.format(url, "jf/api/merchantExplosion/delete");
        ApiHttpClient.post(context, url, params, handler);
    }
    
    /**
     * 商家登录前请求验证码
     */
    public static void requestVerifyCodeForMerchantLogin(Context context, String phone, String type, String merchantLoginAccount, String payment, AsyncHttpResponseHandler handler){
        // Code request before login. The map holds the caller's phone, type, login account and
        // payment, and no stored session values are put.
        String loginId = SharedPrefsUtil.getString2(context, "user_info_gd_pu", Context.MODE_PRIVATE, "ids", null);
        String accessToken = SharedPrefsUtil.getString2(context, "user_info_gd_pu", Context.MODE_PRIVATE, "token", null);
        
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
        // Code request for a logged-in merchant. The merchant id, payment (default "") and token
        // come from preferences; the caller gives phone and type.
        String merchantId = SharedPrefsUtil.getString2(context, "user_info_gd_pu", Context.MODE_PRIVATE, "merchant_id", null);
        String payment = SharedPrefsUtil.getString2(context, "user_info_gd_pu", Context.MODE_PRIVATE, "payment", "");
        String loginId = SharedPrefsUtil.getString2(context, "user_info_gd_pu", Context.MODE_PRIVATE, "ids", null);
        String accessToken = SharedPrefsUtil.getString2(context, "user_info_gd_pu", Context.MODE_PRIVATE, "token", null);
        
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
        // Like requestVerifyCode, but with the caller's payment and only the stored login id. No
        // token or merchant id is added.
        String loginId = SharedPrefsUtil.getString2(context, "user_info_gd_pu", Context.MODE_PRIVATE, "ids", null);
        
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
        // Sends a JSON body to TOOL_ADJUST, while the sign is built from the form-style map. The
        // JSON repeats that map's keys and values.
        String accessToken = SharedPrefsUtil.getString2(context, "user_info_gd_pu", Context.MODE_PRIVATE, "token", null);
        String merchantId = SharedPrefsUtil.getString2(context, "user_info_gd_pu", Context.MODE_PRIVATE, "merchant_id", null);
        String payment = SharedPrefsUtil.getString2(context, "user_info_gd_pu", Context.MODE_PRIVATE, "payment", "");
        String loginId = SharedPrefsUtil.getString2(context, "user_info_gd_pu", Context.MODE_PRIVATE, "ids", null);
        
        TreeMap<String, String> params = buildBaseParams(context);
        params.put("accessToken", accessToken);
        params.put("clientId", AppConfig.CLIENT_ID);
        params.put("merchantId", merchantId);
        // The same login id goes out twice, once as "loginid" and once as "merchantLoginId".
        params.put("loginid", loginId);
        params.put("merchantLoginId", loginId);
        params.put("current", ""+pageNum);
        params.put("size", ""+pageSize);
        
        String sign = buildSign(params);
        JSONObject map = new JSONObject();
        try {
            // version, reqtime and rancode are copied from params, so the body carries the same
            // values that were signed.
            map.put("version", params.get("version"));
            map.put("reqtime", params.get("reqtime"));
            map.put("rancode", params.get("rancode"));
            map.put("accessToken", accessToken);
            map.put("clientId", AppConfig.CLIENT_ID);
            map.put("merchantId", merchantId);
            map.put("loginid", loginId);
            map.put("merchantLoginId", loginId);
            map.put("current", ""+pageNum);
            map.put("size", ""+pageSize);
            map.put("sign", sign);
            
        } catch (JSONException e) {
            e.printStackTrace();
        }
        
        LogUtil.log("json"+map.toString());
        ByteArrayEntity entity = null;
        try {
            // UTF-8 is a charset every Java platform must support, so the catch is not expected to
            // run. If it did run, entity would stay null and be passed on as is.
            entity = new ByteArrayEntity(map.toString().getBytes("UTF-8"));
            entity.setContentType(new BasicHeader("Content-Type", "application/json"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        
        String url = ApiHttpClient.TOOL_ADJUST;
        url = String.format(url, "msp/message/listMessages");
        // The body is sent with an explicit "application/json" content type, matching the header
        // set on the entity.
        ApiHttpClient.post(context, url, entity, "application/json", handler);
    }
    
    /**
     * 获取商家二维码
     */
    public static void getMerchantQr(Context context, AsyncHttpResponseHandler handler){
        // Fetches the merchant QR code data. cosFlag is read from "cos_isopen" and sent only when
        // non-blank.
        String accessToken = SharedPrefsUtil.getString2(context, "user_info_gd_pu", Context.MODE_PRIVATE, "token", null);
        String loginId = SharedPrefsUtil.getString2(context, "user_info_gd_pu", Context.MODE_PRIVATE, "ids", null);
        String merchantId = SharedPrefsUtil.getString2(context, "user_info_gd_pu", Context.MODE_PRIVATE, "merchant_id", null);
        String cosFlag = SharedPrefsUtil.getString2(context, "user_info_gd_pu", Context.MODE_PRIVATE, "cos_isopen", null);
        
        TreeMap<String, String> params = buildBaseParams(context);
        params.put("accessToken", accessToken);
        params.put("clientId", AppConfig.CLIENT_ID);
        params.put("loginId", loginId);
        params.put("merchantId", merchantId);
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
        // Loan list. The stored "merchant_info" JSON is parsed into a MerchantModel to get its
        // bank_type, so that entry must hold a merchant object when this runs.
        String merchantInfo = SharedPrefsUtil.getString2(context, "user_info_gd_pu", Context.MODE_PRIVATE, "merchant_info", null);
        MerchantModel merchant = JSON.parseObject(merchantInfo, MerchantModel.class);
        String loginId = SharedPrefsUtil.getString2(context, "user_info_gd_pu", Context.MODE_PRIVATE, "ids", null);
        String merchantId = SharedPrefsUtil.getString2(context, "user_info_gd_pu", Context.MODE_PRIVATE, "merchant_id", null);
        
        
        TreeMap<String, String> params = buildBaseParams(context);
        params.put("accessToken", SharedPrefsUtil.getString2(context, "user_info_gd_pu", Context.MODE_PRIVATE, "token", null));
        params.put("loginId", loginId);
        params.put("clientId", AppConfig.CLIENT_ID);
        // loan_type is always the fixed value "2".
        params.put("loan_type", "2");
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
        // Checks whether the listed loans can be requested. The ids string goes out as "loanids".
        String token = SharedPrefsUtil.getString2(context, "user_info_gd_pu", Context.MODE_PRIVATE, "token", null);
        String merchantId = SharedPrefsUtil.getString2(context, "user_info_gd_pu", Context.MODE_PRIVATE, "merchant_id", null);
        String loginId = SharedPrefsUtil.getString2(context, "user_info_gd_pu", Context.MODE_PRIVATE, "ids", null);
        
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
        // Same check as checkLoanAvailable, with msg_type added as decimal text.
        String token = SharedPrefsUtil.getString2(context, "user_info_gd_pu", Context.MODE_PRIVATE, "token", null);
        String merchantId = SharedPrefsUtil.getString2(context, "user_info_gd_pu", Context.MODE_PRIVATE, "merchant_id", null);
        String loginId = SharedPrefsUtil.getString2(context, "user_info_gd_pu", Context.MODE_PRIVATE, "ids", null);
        
        TreeMap<String, String> params = buildBaseParams(context);
        params.put("loginId", loginId);
        params.put("clientId", AppConfig.CLIENT_ID);
        params.put("accessToken", token);
        params.put("merchantId", merchantId);
        params.put("loanids", loanIds);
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
        // Loan application sent as GET with all applicant fields. Loan ids go under "loanIds"
        // here, while the check methods use "loanids".
        String token = SharedPrefsUtil.getString2(context, "user_info_gd_pu", Context.MODE_PRIVATE, "token", null);
        String merchantId = SharedPrefsUtil.getString2(context, "user_info_gd_pu", Context.MODE_PRIVATE, "merchant_id", null);
        String loginId = SharedPrefsUtil.getString2(context, "user_info_gd_pu", Context.MODE_PRIVATE, "ids", null);
        
        TreeMap<String, String> params = buildBaseParams(context);
        params.put("loginId", loginId);
        params.put("clientId", AppConfig.CLIENT_ID);
        params.put("accessToken", token);
        params.put("merchantId", merchantId);
        params.put("loanIds", loanIds);
        params.put("merchantLoanRecord.user_name", userName);
        params.put("merchantLoanRecord.id_card", identityNo);
        params.put("merchantLoanRecord.phone", phone);
        params.put("merchantLoanRecord.sms_code", smsCode);
        params.put("merchantLoanRecord.address", address);
        params.put("merchantLoanRecord.loan_amt", loanAmount);
        params.put("merchantLoanRecord.limit_time", limitTime);
        params.put("merchantLoanRecord.loan_use", loanUse);
        // The three photo arguments are file names sent as text fields; this method attaches no
        // files.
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
        // Paged loan record list for the stored merchant.
        String token = SharedPrefsUtil.getString2(context, "user_info_gd_pu", Context.MODE_PRIVATE, "token", null);
        String merchantId = SharedPrefsUtil.getString2(context, "user_info_gd_pu", Context.MODE_PRIVATE, "merchant_id", null);
        String loginId = SharedPrefsUtil.getString2(context, "user_info_gd_pu", Context.MODE_PRIVATE, "ids", null);
        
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
        // Details of one loan record, keyed by "recordids".
        String token = SharedPrefsUtil.getString2(context, "user_info_gd_pu", Context.MODE_PRIVATE, "token", null);
        String merchantId = SharedPrefsUtil.getString2(context, "user_info_gd_pu", Context.MODE_PRIVATE, "merchant_id", null);
        String loginId = SharedPrefsUtil.getString2(context, "user_info_gd_pu", Context.MODE_PRIVATE, "ids", null);
        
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
        // Member package list, using the session triple only.
        String token = SharedPrefsUtil.getString2(context, "user_info_gd_pu", Context.MODE_PRIVATE, "token", null);
        String merchantId = SharedPrefsUtil.getString2(context, "user_info_gd_pu", Context.MODE_PRIVATE, "merchant_id", null);
        String loginId = SharedPrefsUtil.getString2(context, "user_info_gd_pu", Context.MODE_PRIVATE, "ids", null);
        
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
        // Membership status of the stored merchant.
        String token = SharedPrefsUtil.getString2(context, "user_info_gd_pu", Context.MODE_PRIVATE, "token", null);
        String merchantId = SharedPrefsUtil.getString2(context, "user_info_gd_pu", Context.MODE_PRIVATE, "merchant_id", null);
        String loginId = SharedPrefsUtil.getString2(context, "user_info_gd_pu", Context.MODE_PRIVATE, "ids", null);
        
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
        // Paged membership opening records.
        String token = SharedPrefsUtil.getString2(context, "user_info_gd_pu", Context.MODE_PRIVATE, "token", null);
        String merchantId = SharedPrefsUtil.getString2(context, "user_info_gd_pu", Context.MODE_PRIVATE, "merchant_id", null);
        String loginId = SharedPrefsUtil.getString2(context, "user_info_gd_pu", Context.MODE_PRIVATE, "ids", null);
        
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
        // Paged customer list. orderBy is sent as "orderby", and sorts is sent as given.
        String token = SharedPrefsUtil.getString2(context, "user_info_gd_pu", Context.MODE_PRIVATE, "token", null);
        String merchantId = SharedPrefsUtil.getString2(context, "user_info_gd_pu", Context.MODE_PRIVATE, "merchant_id", null);
        String loginId = SharedPrefsUtil.getString2(context, "user_info_gd_pu", Context.MODE_PRIVATE, "ids", null);
        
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
        // Red-packet activity list. activity_type and status are added only when non-blank.
        String token = SharedPrefsUtil.getString2(context, "user_info_gd_pu", Context.MODE_PRIVATE, "token", null);
        String merchantId = SharedPrefsUtil.getString2(context, "user_info_gd_pu", Context.MODE_PRIVATE, "merchant_id", null);
        String loginId = SharedPrefsUtil.getString2(context, "user_info_gd_pu", Context.MODE_PRIVATE, "ids", null);
        
        TreeMap<String, String> params = buildBaseParams(context);
        params.put("loginId", loginId);
        params.put("clientId", AppConfig.CLIENT_ID);
        params.put("accessToken", token);
        params.put("merchantId", merchantId);
        params.put("pagenum", pageNum+"");
        params.put("pagesize", pageSize+"");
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
        // Creates a red-packet activity from an HBModel. The type fields are turned into text by
        // concatenation and always sent, while most amount and time fields are added only when
        // non-blank.
        String token = SharedPrefsUtil.getString2(context, "user_info_gd_pu", Context.MODE_PRIVATE, "token", null);
        String merchantId = SharedPrefsUtil.getString2(context, "user_info_gd_pu", Context.MODE_PRIVATE, "merchant_id", null);
        String loginId = SharedPrefsUtil.getString2(context, "user_info_gd_pu", Context.MODE_PRIVATE, "ids", null);
        
        TreeMap<String, String> params = buildBaseParams(context);
        params.put("loginId", loginId);
        params.put("clientId", AppConfig.CLIENT_ID);
        params.put("accessToken", token);
        params.put("merchantId", merchantId);
        params.put("merchantPocketActivity.activity_type", hbModel.getActivity_type()+"");
        params.put("merchantPocketActivity.pocket_type", hbModel.getPocket_type()+"");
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
        // valid_day and use_condition are put without a blank check, so an empty value is still
        // sent.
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
        // Fetches red-packet schemes for a pocket amount and a merchant price, both passed as
        // strings.
        String token = SharedPrefsUtil.getString2(context, "user_info_gd_pu", Context.MODE_PRIVATE, "token", null);
        String merchantId = SharedPrefsUtil.getString2(context, "user_info_gd_pu", Context.MODE_PRIVATE, "merchant_id", null);
        String loginId = SharedPrefsUtil.getString2(context, "user_info_gd_pu", Context.MODE_PRIVATE, "ids", null);
        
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
        // Deletes several activities given as one ids string, sent as GET.
        String token = SharedPrefsUtil.getString2(context, "user_info_gd_pu", Context.MODE_PRIVATE, "token", null);
        String merchantId = SharedPrefsUtil.getString2(context, "user_info_gd_pu", Context.MODE_PRIVATE, "merchant_id", null);
        String loginId = SharedPrefsUtil.getString2(context, "user_info_gd_pu", Context.MODE_PRIVATE, "ids", null);
        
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
        ApiHttpClient.get(context, url, params, handler);
    }


    /**
     * Asks whether another red-packet activity may be added, using the session triple only.
     */
    public static void checkCanAddActivity(Context context,AsyncHttpResponseHandler res){
        String token = SharedPrefsUtil.getString2(context,"user_info_gd_pu", Context.MODE_PRIVATE,"token",null);
        String merchantId = SharedPrefsUtil.getString2(context,"user_info_gd_pu", Context.MODE_PRIVATE,"merchant_id",null);
        String loginId = SharedPrefsUtil.getString2(context,"user_info_gd_pu", Context.MODE_PRIVATE,"ids",null);

        TreeMap<String,String> tm = buildBaseParams(context);
        tm.put("loginId",loginId);
        tm.put("clientId", AppConfig.CLIENT_ID);
        tm.put("accessToken",token);
        tm.put("merchantId",merchantId);
        String sign = buildSign(tm);
        tm.put("sign",sign);
        ApiHttpClient.get(context, String.format(ApiHttpClient.API_URL, "jf/api/merchantPocketActivity/canAddActivity"),tm,res);
    }

    /**
     * Common question list, using the session triple only and sent as GET.
     */
    public static void loadQuestionList(Context context,AsyncHttpResponseHandler res){
        String merchantId = SharedPrefsUtil.getString2(context,"user_info_gd_pu", Context.MODE_PRIVATE,"merchant_id",null);
        String loginId = SharedPrefsUtil.getString2(context,"user_info_gd_pu", Context.MODE_PRIVATE,"ids",null);
        String token = SharedPrefsUtil.getString2(context,"user_info_gd_pu", Context.MODE_PRIVATE,"token",null);

        TreeMap<String,String> tm = buildBaseParams(context);
        tm.put("loginId",loginId);
        tm.put("clientId", AppConfig.CLIENT_ID);
        tm.put("accessToken",token);
        tm.put("merchantId",merchantId);
        String sign = buildSign(tm);
        tm.put("sign",sign);
        ApiHttpClient.get(context, String.format(ApiHttpClient.API_URL, "jf/api/commonQuestion/questionList"),tm,res);
    }

    public static void validateMerchantInfo(Context context,String appId,String bankAcc,String bankNum,String identityCard,
            String bankName,int accountType,String name,String nickName,String addr,String province,String city,
            String area,String merchantIndustry,String attribute,String contacts,String telephone,String email,
            String settleWayIds,String businessLicenseNum,String businessLicenseType,AsyncHttpResponseHandler res){
        // Merchant data check sent to MANAGE_URL without session fields. email is dropped when
        // blank, and account_type is sent as decimal text.
        TreeMap<String,String> tm = buildBaseParams(context);
        tm.put("clientId", AppConfig.CLIENT_ID);
        tm.put("appid",appId);
        tm.put("bank_acc",bankAcc);
        tm.put("bank_num",bankNum);
        tm.put("identity_card",identityCard);
        tm.put("bank_name",bankName);
        tm.put("account_type",""+accountType);
        tm.put("name",name);
        tm.put("nike_name",nickName);
        tm.put("addr",addr);
        tm.put("province",province);
        tm.put("city",city);
        tm.put("area",area);
        tm.put("merchant_industry",merchantIndustry);
        tm.put("attribute",attribute);
        tm.put("contacts",contacts);
        tm.put("tellphone",telephone);
        if(!StringUtil.isBlank(email)) tm.put("email",email);
        tm.put("settle_way_ids",settleWayIds);
        // Optional license fields are always sent, empty when missing
        if(!StringUtil.isBlank(businessLicenseNum)) {
            tm.put("business_license_num",businessLicenseNum);
        } else {
            tm.put("business_license_num","");
        }
        if(!StringUtil.isBlank(businessLicenseType)) {
            tm.put("business_license_type",businessLicenseType);
        } else {
            tm.put("business_license_type","");
        }
        String sign = buildSign(tm);
        tm.put("sign",sign);
        ApiHttpClient.post(context, String.format(ApiHttpClient.MANAGE_URL, "jf/api/bankcard/merchantMsgValidate"),tm,res);
    }

	/**
     * 菜品编辑列表
     */
    public static void queryDishesList(Context context,String keyword,AsyncHttpResponseHandler res){
        // Dish list on ORDER_URL. Only the client id, the stored merchant id and an optional
        // fuzzy_search keyword are signed; no token is sent.
        String merchantId = SharedPrefsUtil.getString2(context,"user_info_gd_pu", Context.MODE_PRIVATE,"merchant_id",null);
        SharedPrefsUtil.getString2(context,"user_info_gd_pu", Context.MODE_PRIVATE,"ids",null);
        SharedPrefsUtil.getString2(context,"user_info_gd_pu", Context.MODE_PRIVATE,"token",null);

        TreeMap<String,String> tm = buildBaseParams(context);
        tm.put("clientId", AppConfig.CLIENT_ID);
        tm.put("merchantId", merchantId);

        if(!StringUtil.isBlank(keyword)) tm.put("fuzzy_search",keyword);

        String sign = buildSign(tm);
        tm.put("sign",sign);
        ApiHttpClient.post(context, String.format(ApiHttpClient.ORDER_URL, "jf/api/dishesSystemDishes/dishesList"),tm,res);
    }

    /**
     * Deletes dishes by one ids string. The request carries no merchant id and no token.
     */
    public static void deleteDishes(Context context,String dishesIds,AsyncHttpResponseHandler res){
        SharedPrefsUtil.getString2(context,"user_info_gd_pu", Context.MODE_PRIVATE,"merchant_id",null);
        SharedPrefsUtil.getString2(context,"user_info_gd_pu", Context.MODE_PRIVATE,"ids",null);
        SharedPrefsUtil.getString2(context,"user_info_gd_pu", Context.MODE_PRIVATE,"token",null);

        TreeMap<String,String> tm = buildBaseParams(context);
        tm.put("clientId", AppConfig.CLIENT_ID);
        tm.put("dishes_ids", dishesIds);
        String sign = buildSign(tm);
        tm.put("sign",sign);
        ApiHttpClient.post(context, String.format(ApiHttpClient.ORDER_URL, "jf/api/dishesSystemDishes/dishesDel"),tm,res);
    }

    /**
     * Shelves dishes. dishes_info is passed through exactly as the caller built it.
     */
    public static void shelveDishes(Context context,String dishesInfo,AsyncHttpResponseHandler res){
        String merchantId = SharedPrefsUtil.getString2(context,"user_info_gd_pu", Context.MODE_PRIVATE,"merchant_id",null);
        SharedPrefsUtil.getString2(context,"user_info_gd_pu", Context.MODE_PRIVATE,"ids",null);
        SharedPrefsUtil.getString2(context,"user_info_gd_pu", Context.MODE_PRIVATE,"token",null);

        TreeMap<String,String> tm = buildBaseParams(context);
        tm.put("clientId", AppConfig.CLIENT_ID);

        tm.put("dishes_info", dishesInfo);
        tm.put("merchantId",merchantId);
        String sign = buildSign(tm);
        tm.put("sign",sign);
        ApiHttpClient.post(context, String.format(ApiHttpClient.ORDER_URL, "jf/api/dishesSystemDishes/dishesShelves"),tm,res);
    }

    /**
     * Lists shelved dishes for the stored merchant.
     */
    public static void listShelvedDishes(Context context,AsyncHttpResponseHandler res){
        String merchantId = SharedPrefsUtil.getString2(context,"user_info_gd_pu", Context.MODE_PRIVATE,"merchant_id",null);
        SharedPrefsUtil.getString2(context,"user_info_gd_pu", Context.MODE_PRIVATE,"ids",null);
        SharedPrefsUtil.getString2(context,"user_info_gd_pu", Context.MODE_PRIVATE,"token",null);

        TreeMap<String,String> tm = buildBaseParams(context);
        tm.put("clientId", AppConfig.CLIENT_ID);

        tm.put("merchantId",merchantId);
        String sign = buildSign(tm);
        tm.put("sign",sign);
        ApiHttpClient.post(context, String.format(ApiHttpClient.ORDER_URL, "jf/api/dishesSystemDishes/batchShelvesed"),tm,res);
    }

    /**
     * Detail of one dish by dishes_id. No merchant id is sent.
     */
    public static void loadDishesDetail(Context context,String dishesId,AsyncHttpResponseHandler res){
        SharedPrefsUtil.getString2(context,"user_info_gd_pu", Context.MODE_PRIVATE,"merchant_id",null);
        SharedPrefsUtil.getString2(context,"user_info_gd_pu", Context.MODE_PRIVATE,"ids",null);
        SharedPrefsUtil.getString2(context,"user_info_gd_pu", Context.MODE_PRIVATE,"token",null);

        TreeMap<String,String> tm = buildBaseParams(context);
        tm.put("clientId", AppConfig.CLIENT_ID);

        tm.put("dishes_id", dishesId);
        String sign = buildSign(tm);
        tm.put("sign",sign);
        ApiHttpClient.post(context, String.format(ApiHttpClient.ORDER_URL, "jf/api/dishesSystemDishes/dishesDetail"),tm,res);
    }

    /**
     * Saves a dish. Note the camel-case key "dishesInfo" here, against "dishes_info" in
     * shelveDishes.
     */
    public static void saveDishes(Context context,String dishesInfo,AsyncHttpResponseHandler res){
        String merchantId = SharedPrefsUtil.getString2(context,"user_info_gd_pu", Context.MODE_PRIVATE,"merchant_id",null);
        SharedPrefsUtil.getString2(context,"user_info_gd_pu", Context.MODE_PRIVATE,"ids",null);
        SharedPrefsUtil.getString2(context,"user_info_gd_pu", Context.MODE_PRIVATE,"token",null);

        TreeMap<String,String> tm = buildBaseParams(context);
        tm.put("clientId", AppConfig.CLIENT_ID);

        tm.put("dishesInfo",dishesInfo);
        tm.put("merchantId",merchantId);

        String sign = buildSign(tm);
        tm.put("sign",sign);
        ApiHttpClient.post(context, String.format(ApiHttpClient.ORDER_URL, "jf/api/dishesSystemDishes/dishesSave"),tm,res);
    }

    /**
     * Dish type list for the stored merchant.
     */
    public static void loadDishesTypes(Context context,AsyncHttpResponseHandler res){
        String merchantId = SharedPrefsUtil.getString2(context,"user_info_gd_pu", Context.MODE_PRIVATE,"merchant_id",null);
        SharedPrefsUtil.getString2(context,"user_info_gd_pu", Context.MODE_PRIVATE,"ids",null);
        SharedPrefsUtil.getString2(context,"user_info_gd_pu", Context.MODE_PRIVATE,"token",null);

        TreeMap<String,String> tm = buildBaseParams(context);
        tm.put("clientId", AppConfig.CLIENT_ID);
        tm.put("merchantId",merchantId);
        String sign = buildSign(tm);
        tm.put("sign",sign);
        ApiHttpClient.post(context, String.format(ApiHttpClient.ORDER_URL, "jf/api/dishesSystemDishes/typeList"),tm,res);
    }

    /**
     * Menu templates for a province.
     */
    public static void loadTemplate(Context context,String province,AsyncHttpResponseHandler res){
        String merchantId = SharedPrefsUtil.getString2(context,"user_info_gd_pu", Context.MODE_PRIVATE,"merchant_id",null);
        SharedPrefsUtil.getString2(context,"user_info_gd_pu", Context.MODE_PRIVATE,"ids",null);
        SharedPrefsUtil.getString2(context,"user_info_gd_pu", Context.MODE_PRIVATE,"token",null);

        TreeMap<String,String> tm = buildBaseParams(context);
        tm.put("clientId", AppConfig.CLIENT_ID);
        tm.put("merchantId",merchantId);
        tm.put("province",province);
        String sign = buildSign(tm);
        tm.put("sign",sign);
        ApiHttpClient.post(context, String.format(ApiHttpClient.ORDER_URL, "jf/api/dishesSystemDishes/getTemplate"),tm,res);
    }

    /**
     * Types of a template. The ids argument is sent under "ids".
     */
    public static void loadTemplateType(Context context,String ids,AsyncHttpResponseHandler res){
        String merchantId = SharedPrefsUtil.getString2(context,"user_info_gd_pu", Context.MODE_PRIVATE,"merchant_id",null);
        SharedPrefsUtil.getString2(context,"user_info_gd_pu", Context.MODE_PRIVATE,"ids",null);
        SharedPrefsUtil.getString2(context,"user_info_gd_pu", Context.MODE_PRIVATE,"token",null);

        TreeMap<String,String> tm = buildBaseParams(context);
        tm.put("clientId", AppConfig.CLIENT_ID);
        tm.put("merchantId",merchantId);
        tm.put("ids",ids);
        String sign = buildSign(tm);
        tm.put("sign",sign);
        ApiHttpClient.post(context, String.format(ApiHttpClient.ORDER_URL, "jf/api/dishesSystemDishes/getTemplateType"),tm,res);
    }

    /**
     * Dishes of a template. ""+typeIds writes a null argument as the text "null".
     */
    public static void loadTemplateDishes(Context context,String templateId,String typeIds,AsyncHttpResponseHandler res){
        String merchantId = SharedPrefsUtil.getString2(context,"user_info_gd_pu", Context.MODE_PRIVATE,"merchant_id",null);
        SharedPrefsUtil.getString2(context,"user_info_gd_pu", Context.MODE_PRIVATE,"ids",null);
        SharedPrefsUtil.getString2(context,"user_info_gd_pu", Context.MODE_PRIVATE,"token",null);

        TreeMap<String,String> tm = buildBaseParams(context);
        tm.put("clientId", AppConfig.CLIENT_ID);
        tm.put("merchantId",merchantId);
        tm.put("template_id", templateId);
        tm.put("type_ids",""+typeIds);
        String sign = buildSign(tm);
        tm.put("sign",sign);
        ApiHttpClient.post(context, String.format(ApiHttpClient.ORDER_URL, "jf/api/dishesSystemDishes/templateDishesList"),tm,res);
    }

    /**
     * Applies a template with the same fields as loadTemplateDishes; only the path differs.
     */
    public static void applyTemplate(Context context,String templateId,String typeIds,AsyncHttpResponseHandler res){
        String merchantId = SharedPrefsUtil.getString2(context,"user_info_gd_pu", Context.MODE_PRIVATE,"merchant_id",null);
        SharedPrefsUtil.getString2(context,"user_info_gd_pu", Context.MODE_PRIVATE,"ids",null);
        SharedPrefsUtil.getString2(context,"user_info_gd_pu", Context.MODE_PRIVATE,"token",null);

        TreeMap<String,String> tm = buildBaseParams(context);
        tm.put("clientId", AppConfig.CLIENT_ID);
        tm.put("merchantId",merchantId);
        tm.put("template_id", templateId);
        tm.put("type_ids",""+typeIds);
        String sign = buildSign(tm);
        tm.put("sign",sign);
        ApiHttpClient.post(context, String.format(ApiHttpClient.ORDER_URL, "jf/api/dishesSystemDishes/useTemplate"),tm,res);
    }

    /**
     * Adds a table batch. It is signed with the stored login id but no merchant id.
     */
    public static void addTable(Context context,String batch,AsyncHttpResponseHandler res){
        SharedPrefsUtil.getString2(context,"user_info_gd_pu", Context.MODE_PRIVATE,"merchant_id",null);
        String loginId = SharedPrefsUtil.getString2(context,"user_info_gd_pu", Context.MODE_PRIVATE,"ids",null);
        SharedPrefsUtil.getString2(context,"user_info_gd_pu", Context.MODE_PRIVATE,"token",null);

        TreeMap<String,String> tm = buildBaseParams(context);
        tm.put("clientId", AppConfig.CLIENT_ID);
        tm.put("loginId",loginId);
        tm.put("batch", batch);
        String sign = buildSign(tm);
        tm.put("sign",sign);
        ApiHttpClient.post(context, String.format(ApiHttpClient.ORDER_URL, "jf/api/dishesSystemTable/tableAdd"),tm,res);
    }

    /**
     * Paged table batch list. num and size are sent as pagenum and pagesize.
     */
    public static void loadTableBatches(Context context,int num,int size,AsyncHttpResponseHandler res){
        String merchantId = SharedPrefsUtil.getString2(context,"user_info_gd_pu", Context.MODE_PRIVATE,"merchant_id",null);
        String loginId = SharedPrefsUtil.getString2(context,"user_info_gd_pu", Context.MODE_PRIVATE,"ids",null);
        SharedPrefsUtil.getString2(context,"user_info_gd_pu", Context.MODE_PRIVATE,"token",null);

        TreeMap<String,String> tm = buildBaseParams(context);
        tm.put("clientId", AppConfig.CLIENT_ID);
        tm.put("merchantId",merchantId);
        tm.put("loginId",loginId);

        tm.put("pagenum", ""+num);

        tm.put("pagesize", ""+size);

        String sign = buildSign(tm);
        tm.put("sign",sign);
        ApiHttpClient.post(context, String.format(ApiHttpClient.ORDER_URL, "jf/api/dishesSystemTable/batchList"),tm,res);
    }

    /**
     * Paged tables of one batch, identified by batch_id.
     */
    public static void loadTablePage(Context context,String id,int num,int size,AsyncHttpResponseHandler res){
        SharedPrefsUtil.getString2(context,"user_info_gd_pu", Context.MODE_PRIVATE,"merchant_id",null);
        String loginId = SharedPrefsUtil.getString2(context,"user_info_gd_pu", Context.MODE_PRIVATE,"ids",null);
        SharedPrefsUtil.getString2(context,"user_info_gd_pu", Context.MODE_PRIVATE,"token",null);

        TreeMap<String,String> tm = buildBaseParams(context);
        tm.put("clientId", AppConfig.CLIENT_ID);
        tm.put("batch_id",id);
        tm.put("loginId",loginId);

        tm.put("pagenum", ""+num);

        tm.put("pagesize", ""+size);

        String sign = buildSign(tm);
        tm.put("sign",sign);
        ApiHttpClient.post(context, String.format(ApiHttpClient.ORDER_URL, "jf/api/dishesSystemTable/tableList"),tm,res);
    }

    /**
     * Requests the QR code for one table by table_id.
     */
    public static void downloadTableQrcode(Context context,String id,AsyncHttpResponseHandler res){
        SharedPrefsUtil.getString2(context,"user_info_gd_pu", Context.MODE_PRIVATE,"merchant_id",null);
        String loginId = SharedPrefsUtil.getString2(context,"user_info_gd_pu", Context.MODE_PRIVATE,"ids",null);
        SharedPrefsUtil.getString2(context,"user_info_gd_pu", Context.MODE_PRIVATE,"token",null);

        TreeMap<String,String> tm = buildBaseParams(context);
        tm.put("clientId",AppConfig.CLIENT_ID);
        tm.put("loginId",loginId);
        tm.put("table_id", id);

        String sign = buildSign(tm);
        tm.put("sign",sign);
        ApiHttpClient.post(context, String.format(ApiHttpClient.ORDER_URL, "jf/api/dishesSystemTable/tableQrcodeDownload"),tm,res);
    }

    /**
     * Batch update for the tables of one batch.
     */
    public static void batchUpdateTables(Context context,String batchId,AsyncHttpResponseHandler res){
        SharedPrefsUtil.getString2(context,"user_info_gd_pu", Context.MODE_PRIVATE,"merchant_id",null);
        String loginId = SharedPrefsUtil.getString2(context,"user_info_gd_pu", Context.MODE_PRIVATE,"ids",null);
        SharedPrefsUtil.getString2(context,"user_info_gd_pu", Context.MODE_PRIVATE,"token",null);

        TreeMap<String,String> tm = buildBaseParams(context);
        tm.put("clientId", AppConfig.CLIENT_ID);
        tm.put("batch_id",batchId);
        tm.put("loginId",loginId);

        String sign = buildSign(tm);
        tm.put("sign",sign);
        ApiHttpClient.post(context, String.format(ApiHttpClient.ORDER_URL, "jf/api/dishesSystemTable/tableBatchaUpdateDown"),tm,res);
    }

    /**
     * Three-argument overload; the seven-argument bindMachine further down posts to JSON_URL
     * instead. This one signs the form map and posts a JSON body repeating those fields to
     * TOOLS_URL.
     */
    public static void bindMachine(Context context,String sn,AsyncHttpResponseHandler res){
        String token = SharedPrefsUtil.getString2(context,"user_info_gd_pu", Context.MODE_PRIVATE,"token",null);
        String merchantId = SharedPrefsUtil.getString2(context,"user_info_gd_pu", Context.MODE_PRIVATE,"merchant_id",null);
        SharedPrefsUtil.getString2(context,"user_info_gd_pu", Context.MODE_PRIVATE,"payment","");
        String loginId = SharedPrefsUtil.getString2(context,"user_info_gd_pu", Context.MODE_PRIVATE,"ids",null);

        Random r = new Random();
        TreeMap<String,String> tm = buildBaseParams(context);
        tm.put("clientId",AppConfig.CLIENT_ID);
        tm.put("accessToken",token);
        tm.put("merchantNo",merchantId);
        tm.put("merchantLoginNo",loginId);
        tm.put("snNo",sn);
        String sign = buildSign(tm);

        // JSONObject.put with a null value removes that key, so absent stored values simply do not
        // appear in the body.
        JSONObject jobj = new JSONObject();
        try {
            jobj.put("version",""+ CommonUtil.getVersionCode(PocketApplication.getAppContext()));
            jobj.put("reqtime", DateUtil.nowCompact());
            jobj.put("rancode",""+r.nextInt(10000));
            jobj.put("clientId",AppConfig.CLIENT_ID);
            jobj.put("accessToken",token);
            jobj.put("snNo",sn);
            jobj.put("merchantNo", merchantId);
            jobj.put("merchantLoginNo",loginId);
            jobj.put("sign",sign);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        ByteArrayEntity be = null;
        try {
            be = new ByteArrayEntity(jobj.toString().getBytes("UTF-8"));
            be.setContentType(new BasicHeader("Content-Type", "application/json"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        // Posted as raw JSON with an explicit content type rather than as form fields.
        ApiHttpClient.post(context,String.format(ApiHttpClient.TOOLS_URL, "pay/machine/bindMachine"),be,"application/json",res);
    }

    /**
     * Same shape as the three-argument bindMachine, sent to the machineDel path.
     */
    public static void deleteMachine(Context context,String sn,AsyncHttpResponseHandler res){
        String token = SharedPrefsUtil.getString2(context,"user_info_gd_pu", Context.MODE_PRIVATE,"token",null);
        String merchantId = SharedPrefsUtil.getString2(context,"user_info_gd_pu", Context.MODE_PRIVATE,"merchant_id",null);
        SharedPrefsUtil.getString2(context,"user_info_gd_pu", Context.MODE_PRIVATE,"payment","");
        String loginId = SharedPrefsUtil.getString2(context,"user_info_gd_pu", Context.MODE_PRIVATE,"ids",null);

        Random r = new Random();
        TreeMap<String,String> tm = buildBaseParams(context);
        tm.put("clientId",AppConfig.CLIENT_ID);
        tm.put("accessToken",token);
        tm.put("merchantNo",merchantId);
        tm.put("merchantLoginNo",loginId);
        tm.put("snNo",sn);
        String sign = buildSign(tm);

        JSONObject jobj = new JSONObject();
        try {
            jobj.put("version",""+ CommonUtil.getVersionCode(PocketApplication.getAppContext()));
            jobj.put("reqtime", DateUtil.nowCompact());
            jobj.put("rancode",""+r.nextInt(10000));
            jobj.put("clientId",AppConfig.CLIENT_ID);
            jobj.put("accessToken",token);
            jobj.put("snNo",sn);
            jobj.put("merchantNo", merchantId);
            jobj.put("merchantLoginNo",loginId);
            jobj.put("sign",sign);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        ByteArrayEntity be = null;
        try {
            be = new ByteArrayEntity(jobj.toString().getBytes("UTF-8"));
            be.setContentType(new BasicHeader("Content-Type", "application/json"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        ApiHttpClient.post(context,String.format(ApiHttpClient.TOOLS_URL, "pay/machine/machineDel"),be,"application/json",res);
    }

    /**
     * Machine list filtered by a type name or serial number supplied by the caller.
     */
    public static void loadMachineList(Context context,String typeNameOrSn,AsyncHttpResponseHandler res){
        String token = SharedPrefsUtil.getString2(context,"user_info_gd_pu", Context.MODE_PRIVATE,"token",null);
        String merchantId = SharedPrefsUtil.getString2(context,"user_info_gd_pu", Context.MODE_PRIVATE,"merchant_id",null);
        SharedPrefsUtil.getString2(context,"user_info_gd_pu", Context.MODE_PRIVATE,"payment","");
        String loginId = SharedPrefsUtil.getString2(context,"user_info_gd_pu", Context.MODE_PRIVATE,"ids",null);

        Random r = new Random();
        TreeMap<String,String> tm = buildBaseParams(context);
        tm.put("clientId",AppConfig.CLIENT_ID);
        tm.put("accessToken",token);
        tm.put("merchantNo",merchantId);
        tm.put("merchantLoginNo",loginId);
        tm.put("typeName",typeNameOrSn);
        String sign = buildSign(tm);

        JSONObject jobj = new JSONObject();
        try {
            jobj.put("version",""+ CommonUtil.getVersionCode(PocketApplication.getAppContext()));
            jobj.put("reqtime", DateUtil.nowCompact());
            jobj.put("rancode",""+r.nextInt(10000));
            jobj.put("clientId",AppConfig.CLIENT_ID);
            jobj.put("accessToken",token);
            jobj.put("merchantNo", merchantId);
            jobj.put("merchantLoginNo",loginId);
            jobj.put("sign",sign);
            jobj.put("typeNameOrSnNo",typeNameOrSn);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        ByteArrayEntity be = null;
        try {
            be = new ByteArrayEntity(jobj.toString().getBytes("UTF-8"));
            be.setContentType(new BasicHeader("Content-Type", "application/json"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        ApiHttpClient.post(context,String.format(ApiHttpClient.TOOLS_URL, "pay/machine/machineList"),be,"application/json",res);
    }


	
	/**
     * 终端列表查询
	 *	       pagesize 每页条数
     *         pagenum 页码
	 */
    public static void queryMachineSignList(final Context context,int pagesize,int pagenum, AsyncHttpResponseHandler handler) {
        // Paged terminal sign list. payment defaults to "" and is both signed and sent in the
        // body.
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
        String sign = buildSign(params);
        JSONObject json=new JSONObject();
        try {
            json.put("version", ""+CommonUtil.getVersionCode(PocketApplication.getAppContext()));
            json.put("reqtime", DateUtil.nowCompact());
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
            e.printStackTrace();
        }
        
        ByteArrayEntity stringEntity = null;
        try {
			stringEntity=new ByteArrayEntity(json.toString().getBytes("UTF-8"));
			stringEntity.setContentType(new BasicHeader("Content-Type", "application/json"));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
        ApiHttpClient.post(context, String.format(ApiHttpClient.TOOLS_URL, "pay/machine/signList"), stringEntity, "application/json", handler);
    }
	/**
     * 终端详情
	 *	       snNo 终端号
	 */
    public static void queryMachineSignInfo(final Context context,String snNo,String ids, AsyncHttpResponseHandler handler) {
        // Terminal sign details by snNo and ids.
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
        params.put("ids", ids);
        params.put("snNo", snNo);
        params.put("payment", payment_one);
        String sign = buildSign(params);
        JSONObject json=new JSONObject();
        try {
            json.put("version", ""+CommonUtil.getVersionCode(PocketApplication.getAppContext()));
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
            e.printStackTrace();
        }
        
        ByteArrayEntity stringEntity = null;
        try {
			stringEntity=new ByteArrayEntity(json.toString().getBytes("UTF-8"));
			stringEntity.setContentType(new BasicHeader("Content-Type", "application/json"));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
        ApiHttpClient.post(context, String.format(ApiHttpClient.TOOLS_URL, "pay/machine/signInfo"), stringEntity, "application/json", handler);
    }
	/**
     * 终端签到
	 *	       snNo 终端号
	 */
    public static void signMachine(final Context context,String snNo, AsyncHttpResponseHandler handler) {
        // Terminal sign-in for one snNo.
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
            json.put("version", ""+CommonUtil.getVersionCode(PocketApplication.getAppContext()));
            json.put("reqtime", DateUtil.nowCompact());
            json.put("rancode", "" + r.nextInt(10000));
            json.put("clientId", AppConfig.CLIENT_ID);
            json.put("accessToken", token);
            json.put("merchantNo", merchantNo); 
            json.put("merchantLoginNo", merchantLoginNo); 
            json.put("snNo", snNo); 
            json.put("sign", sign); 
        } catch (JSONException e) {
            e.printStackTrace();
        }
        
        ByteArrayEntity stringEntity = null;
        try {
			stringEntity=new ByteArrayEntity(json.toString().getBytes("UTF-8"));
			stringEntity.setContentType(new BasicHeader("Content-Type", "application/json"));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
        ApiHttpClient.post(context, String.format(ApiHttpClient.TOOLS_URL, "pay/machine/sign"), stringEntity, "application/json", handler);
    }
	/**
     * 终端签出
	 *	       snNo 终端码
	 */
    public static void signOutMachine(final Context context,String snNo, AsyncHttpResponseHandler handler) {
        // Terminal sign-out, with the same fields as signMachine.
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
            json.put("version", ""+CommonUtil.getVersionCode(PocketApplication.getAppContext()));
            json.put("reqtime", DateUtil.nowCompact());
            json.put("rancode", "" + r.nextInt(10000));
            json.put("clientId", AppConfig.CLIENT_ID);
            json.put("accessToken", token);
            json.put("merchantNo", merchantNo); 
            json.put("merchantLoginNo", merchantLoginNo); 
            json.put("snNo", snNo); 
            json.put("sign", sign); 
        } catch (JSONException e) {
            e.printStackTrace();
        }
        
        ByteArrayEntity stringEntity = null;
        try {
			stringEntity=new ByteArrayEntity(json.toString().getBytes("UTF-8"));
			stringEntity.setContentType(new BasicHeader("Content-Type", "application/json"));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
        ApiHttpClient.post(context, String.format(ApiHttpClient.TOOLS_URL, "pay/machine/signOut"), stringEntity, "application/json", handler);
    }
	
	/**
     * 查询订单状态
	 *	       outChannelNo 交易流水
	 */
    public static void queryOrder(final Context context,String outChannelNo, JsonHttpResponseHandler handler) {
        // Order status query on PAY_NEW_URL. The map is built from scratch rather than through
        // buildBaseParams, adds systemCode, and is signed with buildSignWithKeys.
        final String token = SharedPrefsUtil.getString2(context, "user_info_gd_pu", Context.MODE_PRIVATE, "token", null);
        final String merchantNo = SharedPrefsUtil.getString2(context, "user_info_gd_pu", Context.MODE_PRIVATE, "merchant_id", null);
        // 固定参数
        final String version = "" + CommonUtil.getVersionCode(PocketApplication.getAppContext());
        // version and reqTime are captured once and reused in the JSON, so the body carries the
        // values that were signed.
        final String reqTime = DateUtil.nowCompact();
        // 生成6位随机数
        int rand = new Random().nextInt(999999);
        // nextInt(999999) gives 0 to 999998, and values under 100000 are shifted up by 100000, so
        // the result always has six digits: 42 becomes 100042, while 500000 stays as it is.
        final String ranCode = "" + (rand < 100000 ? rand + 100000 : rand);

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
            e.printStackTrace();
        }
        ByteArrayEntity stringEntity = null;
        try {
			stringEntity=new ByteArrayEntity(json.toString().getBytes("UTF-8"));
			stringEntity.setContentType(new BasicHeader("Content-Type", "application/json"));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
        // The handler is a JsonHttpResponseHandler, so the caller receives the response already
        // parsed as JSON.
        ApiHttpClient.post(context, String.format(ApiHttpClient.PAY_NEW_URL, "epay/order/orderQuery"), stringEntity, "application/json", handler);
    }
    
	/**
     * 统一下单
	 *	       payTypeCode 支付类型
	 *	       orderAmount 金额
	 */
    public static void createUnifiedOrder(final Context context,String payTypeCode,String orderAmount, JsonHttpResponseHandler handler) {
        // Unified order. amount and realAmount both carry orderAmount, and payment defaults to
        // null, which buildSignWithKeys writes as "payment=null". No access token is included.
        final String merchantLoginNo = SharedPrefsUtil.getString2(context, "user_info_gd_pu", Context.MODE_PRIVATE, "ids", null);
        final String merchantNo = SharedPrefsUtil.getString2(context, "user_info_gd_pu", Context.MODE_PRIVATE, "merchant_id", null);
        final String payment = SharedPrefsUtil.getString2(context, "user_info_gd_pu", Context.MODE_PRIVATE, "payment", null);

        // 固定参数
        final String version = "" + CommonUtil.getVersionCode(PocketApplication.getAppContext());
        final String reqTime = DateUtil.nowCompact();
        // 生成6位随机数
        int rand = new Random().nextInt(999999);
        // Same six-digit rancode rule as queryOrder, and the JSON reuses this value.
        final String ranCode = "" + (rand < 100000 ? rand + 100000 : rand);

        TreeMap<String, String> params = new TreeMap<String, String>();
        params.put("version", version);
        params.put("reqtime", reqTime);
        params.put("rancode", ranCode);
        params.put("systemCode", AppConfig.SYSTEM_CODE);
        params.put("terminalType", AppConfig.TERMINAL_TYPE);
        params.put("merchantLoginNo", merchantLoginNo);
        params.put("merchantNo", merchantNo);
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
			e.printStackTrace();
        }
        
        ByteArrayEntity stringEntity = null;
        try {
			stringEntity=new ByteArrayEntity(json.toString().getBytes("UTF-8"));
			stringEntity.setContentType(new BasicHeader("Content-Type", "application/json"));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
        ApiHttpClient.post(context, String.format(ApiHttpClient.PAY_NEW_URL, "epay/order/unifiedOrder"), stringEntity, "application/json", handler);
    }

    /**
     * 被扫下单
	 *	       orderAmount 金额
	 *	       authCode 付款码
	 */
    public static void createUnifiedOrderByAuthCode(final Context context,String orderAmount,String authCode, JsonHttpResponseHandler handler) {
        // Pays with the customer's code. Like createUnifiedOrder plus authCode and the stored
        // token, posted to the same unifiedOrder path.
        final String token = SharedPrefsUtil.getString2(context, "user_info_gd_pu", Context.MODE_PRIVATE, "token", null);
        final String merchantLoginNo = SharedPrefsUtil.getString2(context, "user_info_gd_pu", Context.MODE_PRIVATE, "ids", null);
        final String merchantNo = SharedPrefsUtil.getString2(context, "user_info_gd_pu", Context.MODE_PRIVATE, "merchant_id", null);
        final String payment = SharedPrefsUtil.getString2(context, "user_info_gd_pu", Context.MODE_PRIVATE, "payment", null);

        // 固定参数
        final String version = "" + CommonUtil.getVersionCode(PocketApplication.getAppContext());
        final String reqTime = DateUtil.nowCompact();
        // 生成6位随机数
        int rand = new Random().nextInt(999999);
        final String ranCode = "" + (rand < 100000 ? rand + 100000 : rand);

        TreeMap<String, String> params = new TreeMap<String, String>();
        params.put("version", version);
        params.put("reqtime", reqTime);
        params.put("rancode", ranCode);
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
			e.printStackTrace();
        }

        ByteArrayEntity stringEntity = null;
        try {
			stringEntity=new ByteArrayEntity(json.toString().getBytes("UTF-8"));
			stringEntity.setContentType(new BasicHeader("Content-Type", "application/json"));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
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
        // Refund through the pay service, sent with PUT. loginNo and loginId both carry the stored
        // login id, and orderTime comes from tradeTime.
        final String token = SharedPrefsUtil.getString2(context, "user_info_gd_pu", Context.MODE_PRIVATE, "token", null);
        final String merchantLoginNo = SharedPrefsUtil.getString2(context, "user_info_gd_pu", Context.MODE_PRIVATE, "ids", null);
        final String merchantNo = SharedPrefsUtil.getString2(context, "user_info_gd_pu", Context.MODE_PRIVATE, "merchant_id", null);
        final String payment = SharedPrefsUtil.getString2(context, "user_info_gd_pu", Context.MODE_PRIVATE, "payment", null);

        // 固定参数
        final String version = "" + CommonUtil.getVersionCode(PocketApplication.getAppContext());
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
        params.put("outChannelNo", outTradeNo);
        params.put("merchantNo", merchantNo);
        params.put("loginNo", merchantLoginNo);
        params.put("loginId", merchantLoginNo);
        params.put("refundAmount", refundAmount);
        // The password leaves this method only as CryptoUtil.digest's result, upper-cased. The
        // JSON line repeats that call, and both places must apply the same transform.
        params.put("password", CryptoUtil.digest(password).toUpperCase()); 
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
			json.put("password", CryptoUtil.digest(password).toUpperCase());
			json.put("orderTime", tradeTime);
			json.put("payment", payment);
            json.put("sign", sign); 
        } catch (JSONException e) {
			e.printStackTrace();
        }

        ByteArrayEntity stringEntity = null;
        try {
			stringEntity=new ByteArrayEntity(json.toString().getBytes("UTF-8"));
			stringEntity.setContentType(new BasicHeader("Content-Type", "application/json"));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
        // Uses PUT, unlike the other pay-order calls, which use POST.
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
        // Discount list for a bank and payment code. terminalType is the fixed text "ANDROID".
        final String token = SharedPrefsUtil.getString2(context, "user_info_gd_pu", Context.MODE_PRIVATE, "token", null);
        TreeMap<String, String> params = buildBaseParams(context);
        params.put("accessToken", token);
        params.put("clientId", AppConfig.CLIENT_ID);
        params.put("bankId", bankId);
        params.put("terminalType", "ANDROID");
        params.put("paymentCode", paymentCode);
        String sign = buildSign(params);
        params.put("sign", sign);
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
        // Suggestion list. The paging keys here are pageNumber and pageSize, unlike the pagenum
        // and pagesize used by the jf/api calls.
        final String accessToken = SharedPrefsUtil.getString2(context, "user_info_gd_pu", Context.MODE_PRIVATE, "token", null);
        final String loginid = SharedPrefsUtil.getString2(context, "user_info_gd_pu", Context.MODE_PRIVATE, "ids", null);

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
        // Submits a suggestion. Bank name, phone (stored under "loan_anyang_phone") and store name
        // default to "", and bankId and suggestionsId are added only when non-blank.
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
        map.put("telephone", telephone);
        map.put("bankName", bankName);
        map.put("loginid", loginid);
        map.put("loginName", loginName);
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
        // Uploads a suggestion image to a fixed path under API_URL. The file field is named
        // "file", and no sign is added.
        try {
            RequestParams ps = new RequestParams();
            Random r = new Random();
            ps.put("version", "" + CommonUtil.getVersionCode(context));
            ps.put("reqtime", DateUtil.nowCompact());
            ps.put("rancode", "" + r.nextInt(10000));
            ps.put("file", file);

            ApiHttpClient.postImage(context, String.format(ApiHttpClient.API_URL, "app/suggestion/upload"), ps, responseHandler);
        } catch (FileNotFoundException e) {
			e.printStackTrace();
        }
    }



    /**
     * Paged suggestion detail. suggestionsId is optional and omitted when blank.
     */
    public static void getSuggestions(Context c, int currentPageNo, int size, String suggestionsId, AsyncHttpResponseHandler handler) {
        String path = "app/suggestion/info";
        String token = SharedPrefsUtil.getString2(c, "user_info_gd_pu", Context.MODE_PRIVATE, "token", null);
        String loginId = SharedPrefsUtil.getString2(c, "user_info_gd_pu", Context.MODE_PRIVATE, "ids", null);
        TreeMap<String, String> par = buildBaseParams(c);
        par.put("accessToken", token);
        par.put("clientId", AppConfig.CLIENT_ID);
        par.put("loginid", loginId);
        par.put("pageNumber", currentPageNo + "");
        par.put("pageSize", size + "");
        if (!StringUtil.isBlank(suggestionsId)) {
            par.put("suggestionsId", suggestionsId);
        }
        String sign = buildSign(par);
        par.put("sign", sign);
        ApiHttpClient.post(c, String.format(ApiHttpClient.API_URL, path), par, handler);
    }

    /**
     * Merchant lookup on the RetrievePasswordGetMerchantList path. No session fields are sent,
     * payment is the fixed literal "400L7", limit is sent as pagenum, and merchantName is
     * optional.
     */
    public static void queryMerchantList(Context c, String idcard, String mobile, int limit, int size, String merchantName, AsyncHttpResponseHandler handler) {
        String path = "app/merchant/merchant/RetrievePasswordGetMerchantList";
        SharedPrefsUtil.getString2(c, "user_info_gd_pu", Context.MODE_PRIVATE, "token", null);
        SharedPrefsUtil.getString2(c, "user_info_gd_pu", Context.MODE_PRIVATE, "merchant_id", null);
        SharedPrefsUtil.getString2(c, "user_info_gd_pu", Context.MODE_PRIVATE, "ids", null);
        TreeMap<String, String> par = buildBaseParams(c);
        par.put("idCardNo", idcard);
        par.put("payment", "400L7");
        par.put("contactMobile", mobile);
        par.put("pagenum", limit + "");
        par.put("pagesize", size + "");
        if (!StringUtil.isBlank(merchantName)) {
            par.put("merchantName", merchantName);
        }
        String sign = buildSign(par);
        par.put("sign", sign);
        ApiHttpClient.get(c, String.format(ApiHttpClient.API_URL, path), par, handler);
    }

    /**
     * Paged special-rate list. The keys here are pageNum and numPerPage.
     */
    public static void listSpecialRates(Context c, int pageNum, int numPerPage, AsyncHttpResponseHandler handler) {
        String path = "jf/api/specialRate/list";
        String token = SharedPrefsUtil.getString2(c, "user_info_gd_pu", Context.MODE_PRIVATE, "token", null);
        String merchantId = SharedPrefsUtil.getString2(c, "user_info_gd_pu", Context.MODE_PRIVATE, "merchant_id", null);
        SharedPrefsUtil.getString2(c, "user_info_gd_pu", Context.MODE_PRIVATE, "ids", null);
        TreeMap<String, String> par = buildBaseParams(c);
        par.put("accessToken", token);
        par.put("clientId", AppConfig.CLIENT_ID);
        par.put("merchantId", merchantId);
        par.put("pageNum", pageNum + "");
        par.put("numPerPage", numPerPage + "");
        String sign = buildSign(par);
        par.put("sign", sign);
        // This endpoint and the other "jf/api/specialRate" calls go through the ESB address.
        ApiHttpClient.post(c, String.format(ApiHttpClient.ESB_MSP_URL, path), par, handler);
    }

    /**
     * Area codes under a parent. When areaParentId is "1", areaTypes "2" is added. areaParentId
     * must not be null, because equals is called on it.
     */
    public static void getAreaCodes(Context context, String areaParentId, AsyncHttpResponseHandler handler) {
        String token = SharedPrefsUtil.getString2(context, "user_info_gd_pu", Context.MODE_PRIVATE, "token", null);
        String path = "jf/api/getCodeAreas";
        TreeMap<String, String> par = buildBaseParams(context);
        par.put("accessToken", token);
        par.put("clientId", AppConfig.CLIENT_ID);
        par.put("areaParentId", areaParentId);
        if (areaParentId.equals("1")) {
            par.put("areaTypes", "2");
        }
        String sign = buildSign(par);
        par.put("sign", sign);
        ApiHttpClient.post(context, String.format(ApiHttpClient.ESB_MSP_URL, path), par, handler);
    }

    /**
     * Multipart upload of a special-rate image to the stored upload address, with fixed savepoint,
     * moduleType and fileUploadInter fields. No sign is added.
     */
    public static void uploadSpecialRateImage(Context context, File file, AsyncHttpResponseHandler handler) {
        try {
            String addresss = SharedPrefsUtil.getString2(context, "user_info_gd_pu", Context.MODE_PRIVATE, "upload_image_address", null);
            String token = SharedPrefsUtil.getString2(context, "user_info_gd_pu", Context.MODE_PRIVATE, "token", null);
            SharedPrefsUtil.getString2(context, "user_info_gd_pu", Context.MODE_PRIVATE, "merchant_id", null);
            String loginId = SharedPrefsUtil.getString2(context, "user_info_gd_pu", Context.MODE_PRIVATE, "ids", null);
            RequestParams params = new RequestParams();
            Random random = new Random();
            params.put("version", CommonUtil.getVersionCode(context) + "");
            params.put("reqtime", DateUtil.nowCompact());
            params.put("rancode", random.nextInt(10000) + "");
            params.put("clientId", AppConfig.CLIENT_ID);
            params.put("loginid", loginId);
            params.put("savepoint", "LOCAL");
            params.put("moduleType", "SPECIALRATE");
            params.put("fileUploadInter", "Y");
            params.put("accessToken", token);
            params.put("file", file);
            ApiHttpClient.postImage(context, addresss, params, handler);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Saves a special-rate application given as one JSON string under jsonSpRateApplicationVo.
     */
    public static void saveSpecialRateApplication(Context context, String applicationJson, AsyncHttpResponseHandler handler) {
        String path = "jf/api/specialRate/saveAppliacation";
        String sign;
        String token = SharedPrefsUtil.getString2(context, "user_info_gd_pu", Context.MODE_PRIVATE, "token", null);
        TreeMap<String, String> par = buildBaseParams(context);
        par.put("accessToken", token);
        par.put("clientId", AppConfig.CLIENT_ID);
        par.put("jsonSpRateApplicationVo", applicationJson);
        sign = buildSign(par);
        par.put("sign", sign);
        ApiHttpClient.post(context, String.format(ApiHttpClient.ESB_MSP_URL, path), par, handler);
    }

    /**
     * Reads one special-rate application through the ESB address, with the stored token.
     */
    public static void querySpRateApplication(Context context, String specialId, String applicationId, AsyncHttpResponseHandler handler) {
        String path = "jf/api/specialRate/querySpRateApplication";
        String sign;
        String token = SharedPrefsUtil.getString2(context, "user_info_gd_pu", Context.MODE_PRIVATE, "token", null);
        String jfmerchantnumber = SharedPrefsUtil.getString2(context, "user_info_gd_pu", Context.MODE_PRIVATE, "merchant_id", null);
        TreeMap<String, String> par = buildBaseParams(context);
        par.put("accessToken", token);
        par.put("clientId", AppConfig.CLIENT_ID);
        // The two lookup modes are mutually exclusive. A non-blank applicationId is sent as "Id" and
        // specialId is ignored. Otherwise specialId is sent together with the stored merchant id.
        if (!StringUtil.isBlank(applicationId)) {
            par.put("Id", applicationId);
        } else {
            par.put("specialId", specialId);
            par.put("merchantId", jfmerchantnumber);
        }
        sign = buildSign(par);
        par.put("sign", sign);
        ApiHttpClient.post(context, String.format(ApiHttpClient.ESB_MSP_URL, path), par, handler);
    }

    /**
     * Opens a special-rate save step for specialId and the stored merchant.
     */
    public static void goSaveSpecialRate(Context context, String specialId, AsyncHttpResponseHandler handler) {
        String path = "jf/api/specialRate/goSaveSpecialRate";
        String sign;
        String token = SharedPrefsUtil.getString2(context, "user_info_gd_pu", Context.MODE_PRIVATE, "token", null);
        String jfmerchantnumber = SharedPrefsUtil.getString2(context, "user_info_gd_pu", Context.MODE_PRIVATE, "merchant_id", null);
        TreeMap<String, String> par = buildBaseParams(context);
        par.put("accessToken", token);
        par.put("clientId", AppConfig.CLIENT_ID);
        par.put("merchantId", jfmerchantnumber);
        par.put("specialId", specialId);
        sign = buildSign(par);
        par.put("sign", sign);
        ApiHttpClient.post(context, String.format(ApiHttpClient.ESB_MSP_URL, path), par, handler);
    }

    /**
     * Refund detail for one refund order and its order time, sent through the ESB address.
     */
    public static void getRefundDetail(Context c, String refundOrderId, String orderTime, AsyncHttpResponseHandler handler) {
        String token = SharedPrefsUtil.getString2(c, "user_info_gd_pu", Context.MODE_PRIVATE, "token", null);
        String jfmerchantid = SharedPrefsUtil.getString2(c, "user_info_gd_pu", Context.MODE_PRIVATE, "merchant_id", null);
        TreeMap<String, String> par = buildBaseParams(c);
        par.put("accessToken", token);
        par.put("clientId", AppConfig.CLIENT_ID);
        par.put("merchantId", jfmerchantid);
        par.put("refundOrderId", refundOrderId);
        par.put("orderTime", orderTime);
        String sign = buildSign(par);
        par.put("sign", sign);
        ApiHttpClient.post(c, String.format(ApiHttpClient.ESB_MSP_URL, "jf/api/getRefundDetail"), par, handler);
    }

    /**
     * H5 page URL for a menu number. The stored payment is sent as "payment".
     */
    public static void getH5Url(Context c, String menuNum, AsyncHttpResponseHandler handler) {
        String token = SharedPrefsUtil.getString2(c, "user_info_gd_pu", Context.MODE_PRIVATE, "token", null);
        String merchantId = SharedPrefsUtil.getString2(c, "user_info_gd_pu", Context.MODE_PRIVATE, "merchant_id", null);
        String payName = SharedPrefsUtil.getString2(c, "user_info_gd_pu", Context.MODE_PRIVATE, "payment", "");
        TreeMap<String, String> par = buildBaseParams(c);
        par.put("accessToken", token);
        par.put("clientId", AppConfig.CLIENT_ID);
        par.put("merchantId", merchantId);
        par.put("payment", payName);
        par.put("menu_num", menuNum);
        String sign = buildSign(par);
        par.put("sign", sign);
        ApiHttpClient.post(c, String.format(ApiHttpClient.API_URL, "app/merchantAppH5urlConfig/getH5Url"), par, handler);
    }


    /**
     * Points login on YZ_URL with the stored session and the caller's mobile as contactMobile.
     */
    public static void accessLogin(Context c, String mobile, AsyncHttpResponseHandler handler) {
        String token = SharedPrefsUtil.getString2(c, "user_info_gd_pu", Context.MODE_PRIVATE, "token", null);
        String jfmerchantid = SharedPrefsUtil.getString2(c, "user_info_gd_pu", Context.MODE_PRIVATE, "merchant_id", null);
        SharedPrefsUtil.getString2(c, "user_info_gd_pu", Context.MODE_PRIVATE, "payment", "");
        String loginId = SharedPrefsUtil.getString2(c, "user_info_gd_pu", Context.MODE_PRIVATE, "ids", null);
        TreeMap<String, String> par = buildBaseParams(c);
        par.put("accessToken", token);
        par.put("clientId", AppConfig.CLIENT_ID);
        par.put("merchantId", jfmerchantid);
        par.put("loginid", loginId);
        par.put("contactMobile", mobile);
        String sign = buildSign(par);
        par.put("sign", sign);
        ApiHttpClient.post(c, String.format(ApiHttpClient.YZ_URL, "user/points/accessLogin"), par, handler);
    }

    /**
     * Ad configuration for a menu. The stored payment goes out as "paymentCode" here.
     */
    public static void getAdConfig(Context c, String menuId, AsyncHttpResponseHandler handler) {
        String token = SharedPrefsUtil.getString2(c, "user_info_gd_pu", Context.MODE_PRIVATE, "token", null);
        String merchantId = SharedPrefsUtil.getString2(c, "user_info_gd_pu", Context.MODE_PRIVATE, "merchant_id", null);
        String payName = SharedPrefsUtil.getString2(c, "user_info_gd_pu", Context.MODE_PRIVATE, "payment", "");
        String loginId = SharedPrefsUtil.getString2(c, "user_info_gd_pu", Context.MODE_PRIVATE, "ids", null);
        TreeMap<String, String> par = buildBaseParams(c);
        par.put("accessToken", token);
        par.put("clientId", AppConfig.CLIENT_ID);
        par.put("merchantId", merchantId);
        par.put("loginid", loginId);
        par.put("paymentCode", payName);
        par.put("menuId", menuId);
        String sign = buildSign(par);
        par.put("sign", sign);
        ApiHttpClient.post(c, String.format(ApiHttpClient.API_URL, "jf/api/adcontent/getAdConfig"), par, handler);
    }

    /**
     * Online state of a device by snNo, posted to TOOL_ADJUST.
     */
    public static void getDeviceOnlineState(Context c, String device, AsyncHttpResponseHandler handler) {
        String token = SharedPrefsUtil.getString2(c, "user_info_gd_pu", Context.MODE_PRIVATE, "token", null);
        String merchantId = SharedPrefsUtil.getString2(c, "user_info_gd_pu", Context.MODE_PRIVATE, "merchant_id", null);
        SharedPrefsUtil.getString2(c, "user_info_gd_pu", Context.MODE_PRIVATE, "payment", "");
        String loginId = SharedPrefsUtil.getString2(c, "user_info_gd_pu", Context.MODE_PRIVATE, "ids", null);
        TreeMap<String, String> par = buildBaseParams(c);
        par.put("accessToken", token);
        par.put("clientId", AppConfig.CLIENT_ID);
        par.put("merchantId", merchantId);
        par.put("loginid", loginId);
        par.put("snNo", device);
        String sign = buildSign(par);
        par.put("sign", sign);
        ApiHttpClient.post(c, String.format(ApiHttpClient.TOOL_ADJUST, "msp/deviceOnlineState"), par, handler);
    }

    /**
     * Sets the speaker volume. The merchant id is sent as "merchantNo" and the volume as "vol".
     */
    public static void changeVolume(Context c, String device, String volume, AsyncHttpResponseHandler handler) {
        String token = SharedPrefsUtil.getString2(c, "user_info_gd_pu", Context.MODE_PRIVATE, "token", null);
        String merchantId = SharedPrefsUtil.getString2(c, "user_info_gd_pu", Context.MODE_PRIVATE, "merchant_id", null);
        String payName = SharedPrefsUtil.getString2(c, "user_info_gd_pu", Context.MODE_PRIVATE, "payment", "");
        String loginId = SharedPrefsUtil.getString2(c, "user_info_gd_pu", Context.MODE_PRIVATE, "ids", null);
        TreeMap<String, String> par = buildBaseParams(c);
        par.put("accessToken", token);
        par.put("clientId", AppConfig.CLIENT_ID);
        par.put("merchantNo", merchantId);
        par.put("loginid", loginId);
        par.put("snNo", device);
        par.put("vol", volume);
        par.put("payment", payName);
        String sign = buildSign(par);
        par.put("sign", sign);
        ApiHttpClient.post(c, String.format(ApiHttpClient.TOOL_ADJUST, "msp/changeVol"), par, handler);
    }

    /**
     * storeId and merchantNo both carry the stored merchant id. Sent as GET to TOOL_ADJUST.
     */
    public static void getStoreChecker(Context c, AsyncHttpResponseHandler handler) {
        String token = SharedPrefsUtil.getString2(c, "user_info_gd_pu", Context.MODE_PRIVATE, "token", null);
        String merchantId = SharedPrefsUtil.getString2(c, "user_info_gd_pu", Context.MODE_PRIVATE, "merchant_id", null);
        SharedPrefsUtil.getString2(c, "user_info_gd_pu", Context.MODE_PRIVATE, "payment", "");
        String loginId = SharedPrefsUtil.getString2(c, "user_info_gd_pu", Context.MODE_PRIVATE, "ids", null);
        TreeMap<String, String> par = buildBaseParams(c);
        par.put("accessToken", token);
        par.put("clientId", AppConfig.CLIENT_ID);
        par.put("merchantNo", merchantId);
        par.put("loginid", loginId);
        par.put("storeId", merchantId);
        String sign = buildSign(par);
        par.put("sign", sign);
        ApiHttpClient.get(c, String.format(ApiHttpClient.TOOL_ADJUST, "notify/getStoreChecker"), par, handler);
    }

    /**
     * Same fields as getStoreChecker, sent to the storeAppointment path.
     */
    public static void getStoreAppointment(Context c, AsyncHttpResponseHandler handler) {
        String token = SharedPrefsUtil.getString2(c, "user_info_gd_pu", Context.MODE_PRIVATE, "token", null);
        String merchantId = SharedPrefsUtil.getString2(c, "user_info_gd_pu", Context.MODE_PRIVATE, "merchant_id", null);
        SharedPrefsUtil.getString2(c, "user_info_gd_pu", Context.MODE_PRIVATE, "payment", "");
        String loginId = SharedPrefsUtil.getString2(c, "user_info_gd_pu", Context.MODE_PRIVATE, "ids", null);
        TreeMap<String, String> par = buildBaseParams(c);
        par.put("accessToken", token);
        par.put("clientId", AppConfig.CLIENT_ID);
        par.put("merchantNo", merchantId);
        par.put("loginid", loginId);
        par.put("storeId", merchantId);
        String sign = buildSign(par);
        par.put("sign", sign);
        ApiHttpClient.get(c, String.format(ApiHttpClient.TOOL_ADJUST, "notify/storeAppointment"), par, handler);
    }

    /**
     * Play settings of one cloud speaker, paged by current and size.
     */
    public static void getPlaySettingList(Context c, String cloudSpeakerId, String roleName, int current, int size, AsyncHttpResponseHandler handler) {
        String token = SharedPrefsUtil.getString2(c, "user_info_gd_pu", Context.MODE_PRIVATE, "token", null);
        String merchantId = SharedPrefsUtil.getString2(c, "user_info_gd_pu", Context.MODE_PRIVATE, "merchant_id", null);
        SharedPrefsUtil.getString2(c, "user_info_gd_pu", Context.MODE_PRIVATE, "payment", "");
        String loginId = SharedPrefsUtil.getString2(c, "user_info_gd_pu", Context.MODE_PRIVATE, "ids", null);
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
            jsonObject.put("roleName", roleName);
            jsonObject.put("current", current + "");
            jsonObject.put("size", size + "");
            jsonObject.put("sign", sign);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Masks the token in the log: for token "abc", the text "accessToken":"abc" becomes
        // "accessToken":"***". JSONObject.quote applies the same escaping as toString, so the two
        // strings match exactly.
        LogUtil.log("json" + jsonObject.toString().replace("\"accessToken\":" + JSONObject.quote(token), "\"accessToken\":\"***\""));
        ByteArrayEntity byteArrayEntity = null;
        try {
            byteArrayEntity = new ByteArrayEntity(jsonObject.toString().getBytes("UTF-8"));
            byteArrayEntity.setContentType(new BasicHeader("Content-Type", "application/json"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        ApiHttpClient.post(c, String.format(ApiHttpClient.TOOL_ADJUST, "msp/cloudSpeakerSetting/playSettingList"), byteArrayEntity, "application/json", handler);
    }

    /**
     * Toggles play status for one merchant login on one speaker. The sign covers the form map, and
     * the JSON body repeats its fields.
     */
    public static void changePlayStatus(Context c, String merchantLoginId, String cloudSpeakerId, AsyncHttpResponseHandler handler) {
        String token = SharedPrefsUtil.getString2(c, "user_info_gd_pu", Context.MODE_PRIVATE, "token", null);
        String merchantId = SharedPrefsUtil.getString2(c, "user_info_gd_pu", Context.MODE_PRIVATE, "merchant_id", null);
        SharedPrefsUtil.getString2(c, "user_info_gd_pu", Context.MODE_PRIVATE, "payment", "");
        String loginId = SharedPrefsUtil.getString2(c, "user_info_gd_pu", Context.MODE_PRIVATE, "ids", null);
        Random random = new Random();
        TreeMap<String, String> par = buildBaseParams(c);
        par.put("accessToken", token);
        par.put("clientId", AppConfig.CLIENT_ID);
        par.put("merchantId", merchantId);
        par.put("loginid", loginId);
        par.put("merchantLoginId", merchantLoginId);
        par.put("cloudSpeakerId", cloudSpeakerId);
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
        ApiHttpClient.post(c, String.format(ApiHttpClient.TOOL_ADJUST, "msp/cloudSpeakerSetting/changePlayStatus"), byteArrayEntity, "application/json", handler);
    }

    /**
     * Account-removal information. The JSON body is passed to ApiHttpClient.get with a JSON
     * content type.
     */
    public static void getRemoveAccountInfo(Context c, AsyncHttpResponseHandler handler) {
        String token = SharedPrefsUtil.getString2(c, "user_info_gd_pu", Context.MODE_PRIVATE, "token", null);
        String merchantId = SharedPrefsUtil.getString2(c, "user_info_gd_pu", Context.MODE_PRIVATE, "merchant_id", null);
        String payName = SharedPrefsUtil.getString2(c, "user_info_gd_pu", Context.MODE_PRIVATE, "payment", "");
        String loginId = SharedPrefsUtil.getString2(c, "user_info_gd_pu", Context.MODE_PRIVATE, "ids", null);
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
        LogUtil.log("json" + jsonObject.toString().replace("\"accessToken\":" + JSONObject.quote(token), "\"accessToken\":\"***\""));
        ByteArrayEntity byteArrayEntity = null;
        try {
            byteArrayEntity = new ByteArrayEntity(jsonObject.toString().getBytes("UTF-8"));
            byteArrayEntity.setContentType(new BasicHeader("Content-Type", "application/json"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        ApiHttpClient.get(c, String.format(ApiHttpClient.TOOL_ADJUST, "jf/api/mcerchaccount/getRemoveAccountInfo"), byteArrayEntity, "application/json", handler);
    }



    //验证商户身份证
    public static void verifyMerchantByIdent(Context context, String idCardNo, AsyncHttpResponseHandler handler) {
        // Identity check by idCardNo, with the JSON body passed to ApiHttpClient.get on
        // TOOL_ADJUST.
        String token = SharedPrefsUtil.getString2(context, "user_info_gd_pu", Context.MODE_PRIVATE, "token", null);
        String clientId = AppConfig.CLIENT_ID;
        String merchantId = SharedPrefsUtil.getString2(context, "user_info_gd_pu", Context.MODE_PRIVATE, "merchant_id", null);
        String payment = SharedPrefsUtil.getString2(context, "user_info_gd_pu", Context.MODE_PRIVATE, "payment", "");
        String ids = SharedPrefsUtil.getString2(context, "user_info_gd_pu", Context.MODE_PRIVATE, "ids", null);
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
            json.put("version", "" + CommonUtil.getVersionCode(PocketApplication.getAppContext()));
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

        // Removes the merchant account using a phone verification code, posted as JSON to
        // TOOL_ADJUST.
        String token = SharedPrefsUtil.getString2(context, "user_info_gd_pu", Context.MODE_PRIVATE, "token", null);
        String clientId = AppConfig.CLIENT_ID;
        String merchantId = SharedPrefsUtil.getString2(context, "user_info_gd_pu", Context.MODE_PRIVATE, "merchant_id", null);
        String payment = SharedPrefsUtil.getString2(context, "user_info_gd_pu", Context.MODE_PRIVATE, "payment", "");
        String ids = SharedPrefsUtil.getString2(context, "user_info_gd_pu", Context.MODE_PRIVATE, "ids", null);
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
            json.put("version", "" + CommonUtil.getVersionCode(PocketApplication.getAppContext()));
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
        // Menu fetch on MENU. appTag "ynsk", equipmentCode "android" and softId "4" are fixed
        // literals, signed together with the stored role and bank id.
        String token = SharedPrefsUtil.getString2(context, "user_info_gd_pu", Context.MODE_PRIVATE, "token", null);
        String clientId = AppConfig.CLIENT_ID;
        String merchantId = SharedPrefsUtil.getString2(context, "user_info_gd_pu", Context.MODE_PRIVATE, "merchant_id", null);
        String payment = SharedPrefsUtil.getString2(context, "user_info_gd_pu", Context.MODE_PRIVATE, "payment", "");
        String ids = SharedPrefsUtil.getString2(context, "user_info_gd_pu", Context.MODE_PRIVATE, "ids", null);
        int role = SharedPrefsUtil.getInt2(context, "user_info_gd_pu", Context.MODE_PRIVATE, "role", 0);
        String oldBankId = SharedPrefsUtil.getString2(context, "user_info_gd_pu", Context.MODE_PRIVATE, "bank_id", "");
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
        // Replaces the client held by ApiHttpClient with a new AsyncHttpClient before the request.
        ApiHttpClient.setHttpClient(new AsyncHttpClient());
        String url = String.format(ApiHttpClient.MENU, "api/app/menu");
        ApiHttpClient.get(context, url, goodsparams, handler);
    }

    //获取广告列表
    public static void getAdverts(Context context, String codes, AsyncHttpResponseHandler handler) {

        // Advert list for the given codes, with the same fixed appTag and stored bank id as
        // getMenu.
        String token = SharedPrefsUtil.getString2(context, "user_info_gd_pu", Context.MODE_PRIVATE, "token", null);
        String clientId = AppConfig.CLIENT_ID;
        String merchantId = SharedPrefsUtil.getString2(context, "user_info_gd_pu", Context.MODE_PRIVATE, "merchant_id", null);
        String payment = SharedPrefsUtil.getString2(context, "user_info_gd_pu", Context.MODE_PRIVATE, "payment", "");
        String ids = SharedPrefsUtil.getString2(context, "user_info_gd_pu", Context.MODE_PRIVATE, "ids", null);
        int role = SharedPrefsUtil.getInt2(context, "user_info_gd_pu", Context.MODE_PRIVATE, "role", 0);
        String oldBankId = SharedPrefsUtil.getString2(context, "user_info_gd_pu", Context.MODE_PRIVATE, "bank_id", "");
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
        ApiHttpClient.setHttpClient(new AsyncHttpClient());

        String url = String.format(ApiHttpClient.MENU, "api/app/adverts");
        ApiHttpClient.get(context, url, goodsparams, handler);
    }

    /**
     * Onboarding login on TOOL_ADJUST. The stored role is sent as decimal text, defaulting to 0.
     */
    public static void comingLogin(Context context, AsyncHttpResponseHandler handler) {
        String loan_anyang_phone = SharedPrefsUtil.getString2(context, "user_info_gd_pu", Context.MODE_PRIVATE, "loan_anyang_phone", "");
        int role = SharedPrefsUtil.getInt2(context, "user_info_gd_pu", Context.MODE_PRIVATE, "role", 0);
        String token = SharedPrefsUtil.getString2(context, "user_info_gd_pu", Context.MODE_PRIVATE, "token", null);
        String clientId = AppConfig.CLIENT_ID;
        String merchantId = SharedPrefsUtil.getString2(context, "user_info_gd_pu", Context.MODE_PRIVATE, "merchant_id", null);
        String payment = SharedPrefsUtil.getString2(context, "user_info_gd_pu", Context.MODE_PRIVATE, "payment", "");
        String ids = SharedPrefsUtil.getString2(context, "user_info_gd_pu", Context.MODE_PRIVATE, "ids", null);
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
        // Same as comingLogin without loginId, sent to the merchantRegister path.
        int role = SharedPrefsUtil.getInt2(context, "user_info_gd_pu", Context.MODE_PRIVATE, "role", 0);
        String token = SharedPrefsUtil.getString2(context, "user_info_gd_pu", Context.MODE_PRIVATE, "token", null);
        String clientId = AppConfig.CLIENT_ID;
        String merchantId = SharedPrefsUtil.getString2(context, "user_info_gd_pu", Context.MODE_PRIVATE, "merchant_id", null);
        String payment = SharedPrefsUtil.getString2(context, "user_info_gd_pu", Context.MODE_PRIVATE, "payment", "");
        String ids = SharedPrefsUtil.getString2(context, "user_info_gd_pu", Context.MODE_PRIVATE, "ids", null);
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
        // Pending delivery orders on SMLL_SHIPPED, using the session triple.
        String loan_anyang_phone = SharedPrefsUtil.getString2(context, "user_info_gd_pu", Context.MODE_PRIVATE, "loan_anyang_phone", "");
        int role = SharedPrefsUtil.getInt2(context, "user_info_gd_pu", Context.MODE_PRIVATE, "role", 0);
        String token = SharedPrefsUtil.getString2(context, "user_info_gd_pu", Context.MODE_PRIVATE, "token", null);
        String clientId = AppConfig.CLIENT_ID;
        String merchantId = SharedPrefsUtil.getString2(context, "user_info_gd_pu", Context.MODE_PRIVATE, "merchant_id", null);
        String payment = SharedPrefsUtil.getString2(context, "user_info_gd_pu", Context.MODE_PRIVATE, "payment", "");
        String ids = SharedPrefsUtil.getString2(context, "user_info_gd_pu", Context.MODE_PRIVATE, "ids", null);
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
        // Changes the menu type. appId and menuType go into the path, so "12" and "2" give
        // "api/app/menu/12/type/2". The JSON body carries identity fields and fixed tags, has no
        // sign or token, and is sent with PUT.
        String oldToken = SharedPrefsUtil.getString2(activity, "user_info_gd_pu", Context.MODE_PRIVATE, "token", null);
        String oldClientId = AppConfig.CLIENT_ID;
        String oldMerchantId = SharedPrefsUtil.getString2(activity, "user_info_gd_pu", Context.MODE_PRIVATE, "merchant_id", null);
        String oldPayment = SharedPrefsUtil.getString2(activity, "user_info_gd_pu", Context.MODE_PRIVATE, "payment", "");
        String oldloginid = SharedPrefsUtil.getString2(activity, "user_info_gd_pu", Context.MODE_PRIVATE, "ids", null);
        int role = SharedPrefsUtil.getInt2(activity, "user_info_gd_pu", Context.MODE_PRIVATE, "role", 0);
        String oldBankId = SharedPrefsUtil.getString2(activity, "user_info_gd_pu", Context.MODE_PRIVATE, "bank_id", "");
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

        ApiHttpClient.setHttpClient(new AsyncHttpClient());
        ApiHttpClient.put(activity, String.format(ApiHttpClient.MENU, url), entity, "application/json", handler);
    }


    /**
     * Market menu. Same fixed tags as getMenu plus the stored payment, with the login id sent
     * under the key "loginId".
     */
    public static void getMarketMenu(Context activity, AsyncHttpResponseHandler handler) {
        String oldToken = SharedPrefsUtil.getString2(activity, "user_info_gd_pu", Context.MODE_PRIVATE, "token", null);
        String oldClientId = AppConfig.CLIENT_ID;
        String oldMerchantId = SharedPrefsUtil.getString2(activity, "user_info_gd_pu", Context.MODE_PRIVATE, "merchant_id", null);
        String oldPayment = SharedPrefsUtil.getString2(activity, "user_info_gd_pu", Context.MODE_PRIVATE, "payment", "");
        String oldloginid = SharedPrefsUtil.getString2(activity, "user_info_gd_pu", Context.MODE_PRIVATE, "ids", null);
        int role = SharedPrefsUtil.getInt2(activity, "user_info_gd_pu", Context.MODE_PRIVATE, "role", 0);
        String oldBankId = SharedPrefsUtil.getString2(activity, "user_info_gd_pu", Context.MODE_PRIVATE, "bank_id", "");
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
        ApiHttpClient.setHttpClient(new AsyncHttpClient());
        String url = String.format(ApiHttpClient.MENU, "api/app/marketMenu");
        ApiHttpClient.get(activity, url, goodsparams, handler);
    }


    /**
     * Fee rate for the stored merchant, using the session triple only, sent as GET to TOOL_ADJUST.
     */
    public static void getFeeRate(Context activity, AsyncHttpResponseHandler handler) {
        String oldToken = SharedPrefsUtil.getString2(activity, "user_info_gd_pu", Context.MODE_PRIVATE, "token", null);
        String oldClientId = AppConfig.CLIENT_ID;
        String oldMerchantId = SharedPrefsUtil.getString2(activity, "user_info_gd_pu", Context.MODE_PRIVATE, "merchant_id", null);
        String oldPayment = SharedPrefsUtil.getString2(activity, "user_info_gd_pu", Context.MODE_PRIVATE, "payment", "");
        String oldloginid = SharedPrefsUtil.getString2(activity, "user_info_gd_pu", Context.MODE_PRIVATE, "ids", null);
        int role = SharedPrefsUtil.getInt2(activity, "user_info_gd_pu", Context.MODE_PRIVATE, "role", 0);
        String oldBankId = SharedPrefsUtil.getString2(activity, "user_info_gd_pu", Context.MODE_PRIVATE, "bank_id", "");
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
        // Edits the merchant remark on an order. The JSON body repeats the signed fields,
        // including paySuccessTime.
        String oldToken = SharedPrefsUtil.getString2(activity, "user_info_gd_pu", Context.MODE_PRIVATE, "token", null);
        String oldClientId = AppConfig.CLIENT_ID;
        String oldMerchantId = SharedPrefsUtil.getString2(activity, "user_info_gd_pu", Context.MODE_PRIVATE, "merchant_id", null);
        String oldPayment = SharedPrefsUtil.getString2(activity, "user_info_gd_pu", Context.MODE_PRIVATE, "payment", "");
        String oldloginid = SharedPrefsUtil.getString2(activity, "user_info_gd_pu", Context.MODE_PRIVATE, "ids", null);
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
            json.put("version", "" + CommonUtil.getVersionCode(PocketApplication.getAppContext()));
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
        // Point balance. The URL is built directly on AppConfig.BASE_URL: payment "P1" and
        // merchant "88" give BASE_URL + "/msp/point/merchant/P1/88", and an empty payment gives
        // ".../merchant//88". Only the base fields are sent, with no sign.
        String loan_anyang_phone = SharedPrefsUtil.getString2(context, "user_info_gd_pu", Context.MODE_PRIVATE, "loan_anyang_phone", "");
        int role = SharedPrefsUtil.getInt2(context, "user_info_gd_pu", Context.MODE_PRIVATE, "role", 0);
        String old_user_id = SharedPrefsUtil.getString2(context, "user_info_gd_pu", Context.MODE_PRIVATE, "merchant_account", null);
        String token = SharedPrefsUtil.getString2(context, "user_info_gd_pu", Context.MODE_PRIVATE, "token", null);
        String merchantId = SharedPrefsUtil.getString2(context, "user_info_gd_pu", Context.MODE_PRIVATE, "merchant_id", null);
        String payment = SharedPrefsUtil.getString2(context, "user_info_gd_pu", Context.MODE_PRIVATE, "payment", "");
        String ids = SharedPrefsUtil.getString2(context, "user_info_gd_pu", Context.MODE_PRIVATE, "ids", null);
        Random random = new Random();
        TreeMap<String, String> goodsparams = buildBaseParams(context);
        String url = String.format("%s%s/%s/%s", AppConfig.BASE_URL, "/msp/point/merchant", payment, merchantId);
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

        // Seven-argument overload, selected by argument count, which adds the location fields and
        // posts to JSON_URL. The sign is stored in params, and the JSON body repeats the client
        // id, session and location fields together with that sign.
        String merchantNo = SharedPrefsUtil.getString2(context, "user_info_gd_pu", Context.MODE_PRIVATE, "merchant_id", null);
        String loginId = SharedPrefsUtil.getString2(context, "user_info_gd_pu", Context.MODE_PRIVATE, "ids", null);
        String token = SharedPrefsUtil.getString2(context, "user_info_gd_pu", Context.MODE_PRIVATE, "token", null);

        TreeMap<String, String> params = buildBaseParams(context);

        params.put("clientId", AppConfig.CLIENT_ID);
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
            json.put("clientId", AppConfig.CLIENT_ID);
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
        // "%s%s" simply joins JSON_URL and the path, so JSON_URL must end with whatever separator
        // the path needs.
        String url = String.format("%s%s", ApiHttpClient.JSON_URL, "pay/machine/bindMachine");
        LogUtil.log("绑定机具 请求接口：" + url);
        // Logs params, sign included, through the map's toString.
        LogUtil.log("绑定机具 请求参数：" + params);
        ApiHttpClient.post(context, url, entity, "application/json", handler);
    }
}
