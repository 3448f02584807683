package com.zj.mpocket;

import android.content.Context;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.zj.mpocket.utils.CommonUtil;
import com.zj.mpocket.utils.DateUtil;
import com.zj.mpocket.utils.SharedPrefsUtil;
import com.zj.mpocket.utils.StringUtil;

import cz.msebera.android.httpclient.entity.ByteArrayEntity;
import cz.msebera.android.httpclient.message.BasicHeader;
import java.io.UnsupportedEncodingException;
import java.util.Random;
import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;

/*
 * Request builders for activity, question, merchant, dish, table, template and
 * machine endpoints. Each builder gathers stored session values, adds its own
 * fields, signs the map and sends it.
 */
public class MerchantApi {

    /**
     * Asks whether an activity may be added. This builder and loadQuestionList send accessToken
     * and use get on API_URL; the dish and table builders never add accessToken.
     */
    public static void checkCanAddActivity(Context context,AsyncHttpResponseHandler res){
        String token = SharedPrefsUtil.getValue(context,"user_info_gd_pu",0,"token",(String) null);
        String merchantId = SharedPrefsUtil.getValue(context,"user_info_gd_pu",0,"merchant_id",(String) null);
        String loginId = SharedPrefsUtil.getValue(context,"user_info_gd_pu",0,"ids",(String) null);

        // Stored session values default to null when absent, and TreeMap accepts null values, so
        // the map still builds with a missing session. TreeMap keeps keys in natural string order
        // whatever order they are put.
        TreeMap<String,String> tm = buildBaseParams(context);
        tm.put("loginId",loginId);
        tm.put("clientId", AppConfig.CLIENT_ID);
        tm.put("accessToken",token);
        tm.put("merchantId",merchantId);
        // The sign is computed only after every field is in tm, and before sign itself is added.
        // Any field put after this line is not reflected in the returned sign string.
        String sign = buildSign(tm);
        tm.put("sign",sign);
        ApiHttpClient.get(context, String.format(ApiHttpClient.API_URL, "jf/api/merchantPocketActivity/canAddActivity"),tm,res);
    }

    /**
     * Loads the common question list with the same session fields as checkCanAddActivity.
     */
    public static void loadQuestionList(Context context,AsyncHttpResponseHandler res){
        String merchantId = SharedPrefsUtil.getValue(context,"user_info_gd_pu",0,"merchant_id",(String) null);
        String loginId = SharedPrefsUtil.getValue(context,"user_info_gd_pu",0,"ids",(String) null);
        String token = SharedPrefsUtil.getValue(context,"user_info_gd_pu",0,"token",(String) null);

        TreeMap<String,String> tm = buildBaseParams(context);
        tm.put("loginId",loginId);
        tm.put("clientId", AppConfig.CLIENT_ID);
        tm.put("accessToken",token);
        tm.put("merchantId",merchantId);
        String sign = buildSign(tm);
        tm.put("sign",sign);
        ApiHttpClient.get(context, String.format(ApiHttpClient.API_URL, "jf/api/commonQuestion/questionList"),tm,res);
    }

    /**
     * Sends merchant and bank details to MANAGE_URL. No stored session value is read here;
     * everything beyond the base params comes from the arguments.
     */
    public static void validateMerchantInfo(Context context,String appId,String bankAcc,String bankNum,String identityCard,
            String bankName,int accountType,String name,String nickName,String addr,String province,String city,
            String area,String merchantIndustry,String attribute,String contacts,String telephone,String email,
            String settleWayIds,String businessLicenseNum,String businessLicenseType,AsyncHttpResponseHandler res){
        TreeMap<String,String> tm = buildBaseParams(context);
        tm.put("clientId", AppConfig.CLIENT_ID);
        tm.put("appid",appId);
        tm.put("bank_acc",bankAcc);
        tm.put("bank_num",bankNum);
        tm.put("identity_card",identityCard);
        tm.put("bank_name",bankName);
        // accountType is sent as its decimal text, so 2 becomes "2".
        tm.put("account_type",""+accountType);
        tm.put("name",name);
        // Keys such as nike_name and tellphone are sent exactly as spelled and are part of the
        // signed content. Renaming one changes both the request and the sign.
        tm.put("nike_name",nickName);
        tm.put("addr",addr);
        tm.put("province",province);
        tm.put("city",city);
        tm.put("area",area);
        tm.put("merchant_industry",merchantIndustry);
        tm.put("attribute",attribute);
        tm.put("contacts",contacts);
        tm.put("tellphone",telephone);
        // A blank email leaves the key out entirely, so it is neither sent nor signed. The license
        // fields below differ: they are always present.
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
        String merchantId = SharedPrefsUtil.getValue(context,"user_info_gd_pu",0,"merchant_id",(String) null);
        SharedPrefsUtil.getValue(context,"user_info_gd_pu",0,"ids",(String) null);
        SharedPrefsUtil.getValue(context,"user_info_gd_pu",0,"token",(String) null);

        TreeMap<String,String> tm = buildBaseParams(context);
        tm.put("clientId", AppConfig.CLIENT_ID);
        tm.put("merchantId", merchantId);

        // A blank keyword omits fuzzy_search, so the request carries no filter key at all.
        if(!StringUtil.isBlank(keyword)) tm.put("fuzzy_search",keyword);

        String sign = buildSign(tm);
        tm.put("sign",sign);
        ApiHttpClient.post(context, String.format(ApiHttpClient.ORDER_URL, "jf/api/dishesSystemDishes/dishesList"),tm,res);
    }

    /**
     * Besides the base params, only clientId and dishes_ids are sent. No merchantId is added.
     */
    public static void deleteDishes(Context context,String dishesIds,AsyncHttpResponseHandler res){
        SharedPrefsUtil.getValue(context,"user_info_gd_pu",0,"merchant_id",(String) null);
        SharedPrefsUtil.getValue(context,"user_info_gd_pu",0,"ids",(String) null);
        SharedPrefsUtil.getValue(context,"user_info_gd_pu",0,"token",(String) null);

        TreeMap<String,String> tm = buildBaseParams(context);
        tm.put("clientId", AppConfig.CLIENT_ID);
        tm.put("dishes_ids", dishesIds);
        String sign = buildSign(tm);
        tm.put("sign",sign);
        ApiHttpClient.post(context, String.format(ApiHttpClient.ORDER_URL, "jf/api/dishesSystemDishes/dishesDel"),tm,res);
    }

    /**
     * Shelves dishes for the stored merchant. dishesInfo is passed through as given.
     */
    public static void shelveDishes(Context context,String dishesInfo,AsyncHttpResponseHandler res){
        String merchantId = SharedPrefsUtil.getValue(context,"user_info_gd_pu",0,"merchant_id",(String) null);
        SharedPrefsUtil.getValue(context,"user_info_gd_pu",0,"ids",(String) null);
        SharedPrefsUtil.getValue(context,"user_info_gd_pu",0,"token",(String) null);

        TreeMap<String,String> tm = buildBaseParams(context);
        tm.put("clientId", AppConfig.CLIENT_ID);

        tm.put("dishes_info", dishesInfo);
        tm.put("merchantId",merchantId);
        String sign = buildSign(tm);
        tm.put("sign",sign);
        ApiHttpClient.post(context, String.format(ApiHttpClient.ORDER_URL, "jf/api/dishesSystemDishes/dishesShelves"),tm,res);
    }

    public static void listShelvedDishes(Context context,AsyncHttpResponseHandler res){
        String merchantId = SharedPrefsUtil.getValue(context,"user_info_gd_pu",0,"merchant_id",(String) null);
        SharedPrefsUtil.getValue(context,"user_info_gd_pu",0,"ids",(String) null);
        SharedPrefsUtil.getValue(context,"user_info_gd_pu",0,"token",(String) null);

        TreeMap<String,String> tm = buildBaseParams(context);
        tm.put("clientId", AppConfig.CLIENT_ID);

        tm.put("merchantId",merchantId);
        String sign = buildSign(tm);
        tm.put("sign",sign);
        ApiHttpClient.post(context, String.format(ApiHttpClient.ORDER_URL, "jf/api/dishesSystemDishes/batchShelvesed"),tm,res);
    }

    /**
     * Loads one dish by id. No merchantId is added.
     */
    public static void loadDishesDetail(Context context,String dishesId,AsyncHttpResponseHandler res){
        SharedPrefsUtil.getValue(context,"user_info_gd_pu",0,"merchant_id",(String) null);
        SharedPrefsUtil.getValue(context,"user_info_gd_pu",0,"ids",(String) null);
        SharedPrefsUtil.getValue(context,"user_info_gd_pu",0,"token",(String) null);

        TreeMap<String,String> tm = buildBaseParams(context);
        tm.put("clientId", AppConfig.CLIENT_ID);

        tm.put("dishes_id", dishesId);
        String sign = buildSign(tm);
        tm.put("sign",sign);
        ApiHttpClient.post(context, String.format(ApiHttpClient.ORDER_URL, "jf/api/dishesSystemDishes/dishesDetail"),tm,res);
    }

    /**
     * The key here is dishesInfo, while shelveDishes uses dishes_info.
     */
    public static void saveDishes(Context context,String dishesInfo,AsyncHttpResponseHandler res){
        String merchantId = SharedPrefsUtil.getValue(context,"user_info_gd_pu",0,"merchant_id",(String) null);
        SharedPrefsUtil.getValue(context,"user_info_gd_pu",0,"ids",(String) null);
        SharedPrefsUtil.getValue(context,"user_info_gd_pu",0,"token",(String) null);

        TreeMap<String,String> tm = buildBaseParams(context);
        tm.put("clientId", AppConfig.CLIENT_ID);

        tm.put("dishesInfo",dishesInfo);
        tm.put("merchantId",merchantId);

        String sign = buildSign(tm);
        tm.put("sign",sign);
        ApiHttpClient.post(context, String.format(ApiHttpClient.ORDER_URL, "jf/api/dishesSystemDishes/dishesSave"),tm,res);
    }

    public static void loadDishesTypes(Context context,AsyncHttpResponseHandler res){
        String merchantId = SharedPrefsUtil.getValue(context,"user_info_gd_pu",0,"merchant_id",(String) null);
        SharedPrefsUtil.getValue(context,"user_info_gd_pu",0,"ids",(String) null);
        SharedPrefsUtil.getValue(context,"user_info_gd_pu",0,"token",(String) null);

        TreeMap<String,String> tm = buildBaseParams(context);
        tm.put("clientId", AppConfig.CLIENT_ID);
        tm.put("merchantId",merchantId);
        String sign = buildSign(tm);
        tm.put("sign",sign);
        ApiHttpClient.post(context, String.format(ApiHttpClient.ORDER_URL, "jf/api/dishesSystemDishes/typeList"),tm,res);
    }

    /**
     * Loads templates for a province. A null province is stored in the map as null, not as text.
     */
    public static void loadTemplate(Context context,String province,AsyncHttpResponseHandler res){
        String merchantId = SharedPrefsUtil.getValue(context,"user_info_gd_pu",0,"merchant_id",(String) null);
        SharedPrefsUtil.getValue(context,"user_info_gd_pu",0,"ids",(String) null);
        SharedPrefsUtil.getValue(context,"user_info_gd_pu",0,"token",(String) null);

        TreeMap<String,String> tm = buildBaseParams(context);
        tm.put("clientId", AppConfig.CLIENT_ID);
        tm.put("merchantId",merchantId);
        tm.put("province",province);
        String sign = buildSign(tm);
        tm.put("sign",sign);
        ApiHttpClient.post(context, String.format(ApiHttpClient.ORDER_URL, "jf/api/dishesSystemDishes/getTemplate"),tm,res);
    }

    public static void loadTemplateType(Context context,String ids,AsyncHttpResponseHandler res){
        String merchantId = SharedPrefsUtil.getValue(context,"user_info_gd_pu",0,"merchant_id",(String) null);
        SharedPrefsUtil.getValue(context,"user_info_gd_pu",0,"ids",(String) null);
        SharedPrefsUtil.getValue(context,"user_info_gd_pu",0,"token",(String) null);

        TreeMap<String,String> tm = buildBaseParams(context);
        tm.put("clientId", AppConfig.CLIENT_ID);
        tm.put("merchantId",merchantId);
        tm.put("ids",ids);
        String sign = buildSign(tm);
        tm.put("sign",sign);
        ApiHttpClient.post(context, String.format(ApiHttpClient.ORDER_URL, "jf/api/dishesSystemDishes/getTemplateType"),tm,res);
    }

    public static void loadTemplateDishes(Context context,String templateId,String typeIds,AsyncHttpResponseHandler res){
        String merchantId = SharedPrefsUtil.getValue(context,"user_info_gd_pu",0,"merchant_id",(String) null);
        SharedPrefsUtil.getValue(context,"user_info_gd_pu",0,"ids",(String) null);
        SharedPrefsUtil.getValue(context,"user_info_gd_pu",0,"token",(String) null);

        TreeMap<String,String> tm = buildBaseParams(context);
        tm.put("clientId", AppConfig.CLIENT_ID);
        tm.put("merchantId",merchantId);
        tm.put("template_id", templateId);
        // ""+typeIds turns a null argument into the text "null", so it is sent rather than
        // omitted.
        tm.put("type_ids",""+typeIds);
        String sign = buildSign(tm);
        tm.put("sign",sign);
        ApiHttpClient.post(context, String.format(ApiHttpClient.ORDER_URL, "jf/api/dishesSystemDishes/templateDishesList"),tm,res);
    }

    /**
     * Sends the same fields as loadTemplateDishes, but to the useTemplate path.
     */
    public static void applyTemplate(Context context,String templateId,String typeIds,AsyncHttpResponseHandler res){
        String merchantId = SharedPrefsUtil.getValue(context,"user_info_gd_pu",0,"merchant_id",(String) null);
        SharedPrefsUtil.getValue(context,"user_info_gd_pu",0,"ids",(String) null);
        SharedPrefsUtil.getValue(context,"user_info_gd_pu",0,"token",(String) null);

        TreeMap<String,String> tm = buildBaseParams(context);
        tm.put("clientId", AppConfig.CLIENT_ID);
        tm.put("merchantId",merchantId);
        tm.put("template_id", templateId);
        // The same null-to-"null" conversion applies here as in loadTemplateDishes.
        tm.put("type_ids",""+typeIds);
        String sign = buildSign(tm);
        tm.put("sign",sign);
        ApiHttpClient.post(context, String.format(ApiHttpClient.ORDER_URL, "jf/api/dishesSystemDishes/useTemplate"),tm,res);
    }

    /**
     * The merchant is identified only through loginId; merchantId is not added.
     */
    public static void addTable(Context context,String batch,AsyncHttpResponseHandler res){
        SharedPrefsUtil.getValue(context,"user_info_gd_pu",0,"merchant_id",(String) null);
        String loginId = SharedPrefsUtil.getValue(context,"user_info_gd_pu",0,"ids",(String) null);
        SharedPrefsUtil.getValue(context,"user_info_gd_pu",0,"token",(String) null);

        TreeMap<String,String> tm = buildBaseParams(context);
        tm.put("clientId", AppConfig.CLIENT_ID);
        tm.put("loginId",loginId);
        tm.put("batch", batch);
        String sign = buildSign(tm);
        tm.put("sign",sign);
        ApiHttpClient.post(context, String.format(ApiHttpClient.ORDER_URL, "jf/api/dishesSystemTable/tableAdd"),tm,res);
    }

    public static void loadTableBatches(Context context,int num,int size,AsyncHttpResponseHandler res){
        String merchantId = SharedPrefsUtil.getValue(context,"user_info_gd_pu",0,"merchant_id",(String) null);
        String loginId = SharedPrefsUtil.getValue(context,"user_info_gd_pu",0,"ids",(String) null);
        SharedPrefsUtil.getValue(context,"user_info_gd_pu",0,"token",(String) null);

        TreeMap<String,String> tm = buildBaseParams(context);
        tm.put("clientId", AppConfig.CLIENT_ID);
        tm.put("merchantId",merchantId);
        tm.put("loginId",loginId);

        // num and size are sent as decimal text with no range check here. Zero or negative values
        // reach the server as written.
        tm.put("pagenum", ""+num);

        tm.put("pagesize", ""+size);

        String sign = buildSign(tm);
        tm.put("sign",sign);
        ApiHttpClient.post(context, String.format(ApiHttpClient.ORDER_URL, "jf/api/dishesSystemTable/batchList"),tm,res);
    }

    /**
     * Pages the tables of one batch. Paging follows the same rules as loadTableBatches.
     */
    public static void loadTablePage(Context context,String id,int num,int size,AsyncHttpResponseHandler res){
        SharedPrefsUtil.getValue(context,"user_info_gd_pu",0,"merchant_id",(String) null);
        String loginId = SharedPrefsUtil.getValue(context,"user_info_gd_pu",0,"ids",(String) null);
        SharedPrefsUtil.getValue(context,"user_info_gd_pu",0,"token",(String) null);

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
     * Requests the QR code for one table, identified by table_id plus loginId.
     */
    public static void downloadTableQrcode(Context context,String id,AsyncHttpResponseHandler res){
        SharedPrefsUtil.getValue(context,"user_info_gd_pu",0,"merchant_id",(String) null);
        String loginId = SharedPrefsUtil.getValue(context,"user_info_gd_pu",0,"ids",(String) null);
        SharedPrefsUtil.getValue(context,"user_info_gd_pu",0,"token",(String) null);

        TreeMap<String,String> tm = buildBaseParams(context);
        tm.put("clientId",AppConfig.CLIENT_ID);
        tm.put("loginId",loginId);
        tm.put("table_id", id);

        String sign = buildSign(tm);
        tm.put("sign",sign);
        ApiHttpClient.post(context, String.format(ApiHttpClient.ORDER_URL, "jf/api/dishesSystemTable/tableQrcodeDownload"),tm,res);
    }

    /**
     * Targets a whole batch by batch_id. No table ids are sent.
     */
    public static void batchUpdateTables(Context context,String batchId,AsyncHttpResponseHandler res){
        SharedPrefsUtil.getValue(context,"user_info_gd_pu",0,"merchant_id",(String) null);
        String loginId = SharedPrefsUtil.getValue(context,"user_info_gd_pu",0,"ids",(String) null);
        SharedPrefsUtil.getValue(context,"user_info_gd_pu",0,"token",(String) null);

        TreeMap<String,String> tm = buildBaseParams(context);
        tm.put("clientId", AppConfig.CLIENT_ID);
        tm.put("batch_id",batchId);
        tm.put("loginId",loginId);

        String sign = buildSign(tm);
        tm.put("sign",sign);
        ApiHttpClient.post(context, String.format(ApiHttpClient.ORDER_URL, "jf/api/dishesSystemTable/tableBatchaUpdateDown"),tm,res);
    }

    /**
     * Binds a machine by serial number. The merchant goes as merchantNo and the login as
     * merchantLoginNo, not as merchantId or loginId.
     */
    public static void bindMachine(Context context,String sn,AsyncHttpResponseHandler res){
        String token = SharedPrefsUtil.getValue(context,"user_info_gd_pu",0,"token",(String) null);
        String merchantId = SharedPrefsUtil.getValue(context,"user_info_gd_pu",0,"merchant_id",(String) null);
        SharedPrefsUtil.getValue(context,"user_info_gd_pu",0,"payment","");
        String loginId = SharedPrefsUtil.getValue(context,"user_info_gd_pu",0,"ids",(String) null);

        Random r = new Random();
        TreeMap<String,String> tm = buildBaseParams(context);
        tm.put("clientId",AppConfig.CLIENT_ID);
        tm.put("accessToken",token);
        tm.put("merchantNo",merchantId);
        tm.put("merchantLoginNo",loginId);
        tm.put("snNo",sn);
        // The sign is fixed from tm at this point. The JSON body below is built as a separate set
        // of fields, and the sign travels inside the body, not in tm.
        String sign = buildSign(tm);

        // On Android, putting a null value into a JSONObject removes the key. A missing token,
        // merchant id or login id therefore drops that field from the body instead of sending
        // null.
        JSONObject jobj = new JSONObject();
        try {
            // The version, reqtime and rancode fields are produced afresh for the body. They are
            // not read back from the map that was signed.
            jobj.put("version",""+ CommonUtil.getVersionCode(PocketApplication.getAppContext()));
            jobj.put("reqtime", DateUtil.nowCompact());
            // nextInt(10000) yields 0 to 9999 and is sent unpadded. For example, 42 becomes "42",
            // so the field is one to four digits long.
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
            // Every Java platform must support UTF-8, so this catch is not expected to run. If it
            // did, be would stay null and would still be passed to post.
            be = new ByteArrayEntity(jobj.toString().getBytes("UTF-8"));
            be.setContentType(new BasicHeader("Content-Type", "application/json"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        // The machine builders send raw JSON to TOOLS_URL, while the other builders pass the map
        // as request parameters.
        ApiHttpClient.post(context,String.format(ApiHttpClient.TOOLS_URL, "pay/machine/bindMachine"),be,"application/json",res);
    }

    /**
     * Deletes a machine. The fields match bindMachine; only the path differs.
     */
    public static void deleteMachine(Context context,String sn,AsyncHttpResponseHandler res){
        String token = SharedPrefsUtil.getValue(context,"user_info_gd_pu",0,"token",(String) null);
        String merchantId = SharedPrefsUtil.getValue(context,"user_info_gd_pu",0,"merchant_id",(String) null);
        SharedPrefsUtil.getValue(context,"user_info_gd_pu",0,"payment","");
        String loginId = SharedPrefsUtil.getValue(context,"user_info_gd_pu",0,"ids",(String) null);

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
     * Lists machines filtered by a type name or serial number. A null filter is kept in the signed
     * map as null but dropped from the JSON body.
     */
    public static void loadMachineList(Context context,String typeNameOrSn,AsyncHttpResponseHandler res){
        String token = SharedPrefsUtil.getValue(context,"user_info_gd_pu",0,"token",(String) null);
        String merchantId = SharedPrefsUtil.getValue(context,"user_info_gd_pu",0,"merchant_id",(String) null);
        SharedPrefsUtil.getValue(context,"user_info_gd_pu",0,"payment","");
        String loginId = SharedPrefsUtil.getValue(context,"user_info_gd_pu",0,"ids",(String) null);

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
            // The body carries the search text under typeNameOrSnNo, while the signed map holds
            // the same value under typeName.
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

}
