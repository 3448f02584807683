/*
 * Backs a list of menu tiles: each MenuVos row shows an icon and a name, and a tap is dispatched
 * by the item's type. Type "2" codes go to navigateByCode, which either opens a local screen
 * directly or first calls the server (rate list, store appointment, H5 address lookup). Type "3"
 * runs the access-login request, and type "1" opens the item's URL in a web view with login fields
 * from shared preferences appended. Most network helpers share one flow: show a wait dialog, hide
 * it in both callbacks, decrypt and parse the body as JSON, then start a screen or toast the
 * server's msg.
 */
package com.zj.mpocket.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.zj.mpocket.ApiHttpClient;
import com.zj.mpocket.MerchantApi;
import com.zj.mpocket.R;
import com.zj.mpocket.activity.GHCalculateProductActivity;
import com.zj.mpocket.activity.JToolsManagerActivity;
import com.zj.mpocket.activity.MarketActivity;
import com.zj.mpocket.activity.MoreActivity;
import com.zj.mpocket.activity.OfficialActivityActivity;
import com.zj.mpocket.activity.OnlineCardActivity;
import com.zj.mpocket.activity.OrderInfoActivity;
import com.zj.mpocket.activity.QRcodeActivity;
import com.zj.mpocket.activity.RateApplyActivity;
import com.zj.mpocket.activity.SignInActivity;
import com.zj.mpocket.activity.WebViewActivity;
import com.zj.mpocket.activity.branch.StoreManagementActivity;
import com.zj.mpocket.activity.income.IncomeListActivity;
import com.zj.mpocket.activity.income.MerchantIncomeActivity;
import com.zj.mpocket.activity.loan.LoanListActivity;
import com.zj.mpocket.activity.membership.MemberManageActivity;
import com.zj.mpocket.activity.my.NewStoreInfoActivity;
import com.zj.mpocket.activity.permission.PermissionActivityNew;
import com.zj.mpocket.activity.redpacket.MemberHBMainActivity;
import com.zj.mpocket.merchant.SessionManager;
import com.zj.mpocket.model.HtmlModel;
import com.zj.mpocket.model.Menu;
import com.zj.mpocket.model.MenuVos;
import com.zj.mpocket.model.RateList;
import com.zj.mpocket.model.TzModel;
import com.zj.mpocket.utils.AesUtil;
import com.zj.mpocket.utils.CommonUtil;
import com.zj.mpocket.utils.ImageLoadUtil;
import com.zj.mpocket.utils.LogUtil;
import com.zj.mpocket.utils.SharedPrefsUtil;
import com.zj.mpocket.utils.StringUtil;

import cz.msebera.android.httpclient.Header;

import java.io.Serializable;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MenuAdapter2 extends BaseAdapter {

    /**
     * Also used for every wait dialog, where it is cast to Activity, so the adapter must be built
     * with an Activity or those casts throw ClassCastException.
     */
    Context context;
    List<MenuVos> menus;
    private LayoutInflater inflater;
    /**
     * Full menu list, passed on only when the "M99" more tile opens MoreActivity.
     */
    List<Menu> menuList;
    /**
     * Supplies the merchant's name, phone and sales-manager data at click time, and is itself
     * passed to MoreActivity.
     */
    SessionManager session;


    public MenuAdapter2(Context context, List<MenuVos> data, SessionManager session,List<Menu> menuList) {
        this.context = context;
        this.menus = data;
        this.session = session;
        this.menuList = menuList;

        inflater = LayoutInflater.from(context);
    }

    /**
     * Swaps the references without copying them, then notifies so the AdapterView calls getCount
     * and getView again with the new rows.
     */
    public void updateData(List<MenuVos> data, SessionManager session, List<Menu> menuList) {
        this.menus = data;
        this.session = session;
        this.menuList = menuList;
        notifyDataSetChanged();
    }
    @Override
    public int getCount() {
        // A null list counts as empty, so getView is never asked for a row.
        return menus == null ? 0 : menus.size();
    }

    @Override
    public Object getItem(int position) {
        return getMenu(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public MenuVos getMenu(int position) {
        return menus.get(position);
    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        View view;
        MenuViewHolder holder;
        // A new row is inflated only when no recycled view is offered; its child views are looked
        // up once and cached in a holder stored as the view's tag.
        if (convertView == null) {
            holder = new MenuViewHolder();

            // Inflated without a parent, so the root layout params from the XML are not applied.
            view = inflater.inflate(R.layout.layout_task_item, null);
            holder.iconView = view.findViewById(R.id.imageView);
            holder.badgeView = view.findViewById(R.id.badge);
            holder.titleView = view.findViewById(R.id.textView);
            holder.moreIconView = view.findViewById(R.id.imageView2);

            view.setTag(holder);
        } else {
            view = convertView;
            holder = (MenuViewHolder) view.getTag();
        }

        final MenuVos menu = menus.get(position);

        if (menu != null) {
            // Every branch below sets the visibility of the views it uses, because a recycled row
            // keeps the state of the item it showed before.
            holder.iconView.setVisibility(View.VISIBLE);

            //适配更多板块
            if (menu.getType().equals("2")&&menu.getUrl().equals("M99")) {
                // A type "2" item with code "M99" is the more tile: it shows a fixed drawable in
                // its own image view and hides the normal icon and the badge.
                holder.moreIconView.setVisibility(View.VISIBLE);
                holder.iconView.setVisibility(View.GONE);
                holder.badgeView.setVisibility(View.GONE);
                ImageLoadUtil.loadImageNoMemory(holder.moreIconView, "", R.drawable.icon_manage_more);

            } else {
                holder.moreIconView.setVisibility(View.GONE);
                holder.iconView.setVisibility(View.VISIBLE);

                // Other items hide the more-tile view and load their icon from the item's URI,
                // with 0 as the placeholder resource.
                ImageLoadUtil.loadImageNoMemory(holder.iconView, menu.getIconUriNew(), 0);
            }

            holder.titleView.setText(menu.getName());

        } else {
            holder.iconView.setVisibility(View.GONE);
        }

        // A new listener is attached on every getView. It captures this row's menu, so a recycled
        // view always dispatches for the item it now shows.
        view.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                assert menu != null;
                // Only types "1", "2" and "3" are handled; a tap on any other type does nothing.
                switch (menu.getType()) {

                    case "2":
                        navigateByCode(menu.getUrl());
                        break;
                    case "3":
                        requestTzInfo(menu.getUrl());
                        break;
                    case "1":

                        // All four values come from the same preferences file. A missing key
                        // yields null, which string concatenation appends as the text null.
                        String accessToken = SharedPrefsUtil.getString2(context, "user_info_gd_pu", Context.MODE_PRIVATE, "token", null);
                        String password = SharedPrefsUtil.getString2(context, "user_info_gd_pu", Context.MODE_PRIVATE, "loan_anyang_phone", null);
                        String merchantId = SharedPrefsUtil.getString2(context, "user_info_gd_pu", Context.MODE_PRIVATE, "merchant_id", null);
                        String useId = SharedPrefsUtil.getString2(context, "user_info_gd_pu", Context.MODE_PRIVATE, "ids", null);
                        // The values are appended to the item's URL without encoding, so any & or
                        // # inside them splits or ends the query.
                        context.startActivity(WebViewActivity.createIntent(context, menu.getUrl()
                                + "?loginId=" + useId
                                + "&merchantId=" + merchantId
                                + "&tellphone=" + password
                                + "&accessToken=" + accessToken, true, false));

                        break;
                }

            }
        });

        return view;
    }

    /**
     * Logs in with the merchant's phone number through MerchantApi.accessLogin. Unlike the other
     * helpers, it parses the body without decrypting it first.
     */
    private void requestTzInfo(final String url) {
        CommonUtil.showWaitDialog((Activity) context, "");
        MerchantApi.accessLogin(context, session.getMerchant().getTellphone(), new AsyncHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                CommonUtil.hideWaitDialog();

                if (responseBody != null) {
                    try {
                        String result = new String(responseBody);

                        JSONObject json = new JSONObject(result);

                        LogUtil.error("data~" + result);

                        // When resultCode is "00" and data is non-empty, data is parsed into a
                        // TzModel. When data is empty, or the code is anything else, the server's
                        // msg is toasted if it has one.
                        if ("00".equals(json.getString("resultCode"))) {
                            String data = json.getString("data");

                            if (!TextUtils.isEmpty(data)) {
                                TzModel model = JSON.parseObject(data, TzModel.class);
                            } else if (json.has("msg")) {
                                CommonUtil.showToastMessage(context, json.getString("msg"));
                            }
                        } else if (json.has("msg")) {
                            CommonUtil.showToastMessage(context, json.getString("msg"));
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                        CommonUtil.showToastMessage(context, "请求失败,请稍后重试");
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                CommonUtil.hideWaitDialog();
            }
        });
    }

    /**
     * Maps a menu code to a screen. Most codes start an activity straight away; M112, M115, M117
     * and M118 first make a server call, and any unknown code shows a toast asking the user to
     * upgrade.
     */
    private void navigateByCode(String url) {
        Intent intent = null;
        switch (url) {
            case "M100":   //收款记录
                context.startActivity(new Intent(context, IncomeListActivity.class));
                break;
            case "M101":   //账户明细
                context.startActivity(new Intent(context, MerchantIncomeActivity.class));
                break;
            case "M102":   // 会员管理
                context.startActivity(new Intent(context, MemberManageActivity.class));
                break;
            case "M103":  // 红包管理
                context.startActivity(new Intent(context, MemberHBMainActivity.class));
                break;
            case "M104": //门店管理
                context.startActivity(new Intent(context, StoreManagementActivity.class));
                break;

            case "M105": //权限管理

                context.startActivity(new Intent(context, PermissionActivityNew.class));
                break;
            case "M106": //扫码工具

                // The role is read from shared preferences, with -1 as the default. Role 5 opens
                // SignInActivity; any other value, including a missing role, opens
                // JToolsManagerActivity.
                int role = SharedPrefsUtil.getInt2(context, "user_info_gd_pu", Context.MODE_PRIVATE, "role", -1);

                if (role == 5) {
                    context.startActivity(new Intent(context, SignInActivity.class));

                } else {
                    context.startActivity(new Intent(context, JToolsManagerActivity.class));

                }

                break;
            case "M109":
                context.startActivity(new Intent(context, GHCalculateProductActivity.class));
                break;
            case "M110":  //快贷市场
                context.startActivity(new Intent(context, MarketActivity.class));
                break;

            case "M107": //个人中心-门店信息
                intent = new Intent(context, NewStoreInfoActivity.class);
                // The screen receives the session's merchant object as an extra, so it must be
                // Serializable or Parcelable for putExtra to accept it.
                intent.putExtra("merInfo", session.getMerchant());

                context.startActivity(intent);
                break;
            case "M108": //个人中心-我的二维码
                intent = new Intent(context, QRcodeActivity.class);
                intent.putExtra("name", session.getMerchant().getName());

                context.startActivity(intent);
                break;

            case "M116": //订单管理
                context.startActivity(new Intent(context, OrderInfoActivity.class).putExtra("model", session.getMerchant()));
                break;

            case "M112": //费率申请
                openRateList();
                break;

            case "M114":
                String bankId = SharedPrefsUtil.getString2(context, "user_info_gd_pu", Context.MODE_PRIVATE, "bank_id", null);
                String merchantNo = SharedPrefsUtil.getString2(context, "user_info_gd_pu", Context.MODE_PRIVATE, "merchant_account", null);
                // Only the store name and the manager name pass through encodeParam; the merchant
                // number, manager phone and bank id are appended as stored.
                String url3 = "https://market.merchant-portal.example/rcmdh5/?storeName="
                        + encodeParam(session.getMerchant().getName())
                        + "&merchantId=" + merchantNo
                        + "&managerName=" + encodeParam(session.getMerchant().getSalesManInfo().getSalesManName())
                        + "&managerPhone=" + session.getMerchant().getSalesManInfo().getMobile()
                        + "&bankId=" + bankId;
                context.startActivity(WebViewActivity.createIntent(context, url3, true, false));

                break;
            case "M115": //预约
                openBookPage();
                break;
            case "M113": //进件认证
                String payment = SharedPrefsUtil.getString2(context, "user_info_gd_pu", Context.MODE_PRIVATE, "payment", "");
                String merchantId = SharedPrefsUtil.getString2(context, "user_info_gd_pu", Context.MODE_PRIVATE, "merchant_id", null);
                // The relative path, with payment defaulting to an empty string, is put into the
                // PROCESS_H5_URL format string, so that template needs exactly one %s.
                String api = "webapps/app/function/certification/index.html?payment=" + payment + "&merchantNo=" + merchantId;
                String url7 = String.format(ApiHttpClient.PROCESS_H5_URL, api);
                context.startActivity(WebViewActivity.createIntent(context, url7, true, false, 1));
                break;

            case "M117": //贷款营销
                // The menu code is translated to a different server code for the H5 address
                // lookup: M117 asks for M35 and M118 asks for M36.
                requestH5Page("M35");
                break;
            case "M118": //在线开卡
                requestH5Page("M36");
                break;

            case "M99":
                // The cast to Serializable is only checked at run time, so menuList has to be a
                // serializable List implementation such as ArrayList.
                context.startActivity(new Intent(context, MoreActivity.class)
                        .putExtra("mPresenter", session)
                        .putExtra("menu", (Serializable) menuList));
                break;
            case "M111":  //官方活动
                context.startActivity(new Intent(context, OfficialActivityActivity.class));
                break;

            default:
                CommonUtil.showToastMessage(context, "请升级到最新版本来使用此功能");
                break;
        }
    }

    /**
     * Asks the server for an H5 address by code and picks the screen from the reply. A blank
     * address falls back to a local screen for M36 (online card page) and M35 (loan list); any
     * other case opens the returned address in a web view.
     */
    private void requestH5Page(final String url) {
        CommonUtil.showWaitDialog((Activity) context, "");
        MerchantApi.getH5Url(context, url, new AsyncHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                CommonUtil.hideWaitDialog();

                if (responseBody != null) {
                    try {
                        String result = new String(responseBody);

                        try {
                            // If decryption throws, the exception is swallowed and the raw body is
                            // parsed as JSON instead.
                            result = AesUtil.decryptAes(result, "YOUR_AES_KEY_HERE");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        JSONObject json = new JSONObject(result);

                        LogUtil.error("data~" + result);


                        // The config object is read without checking resultCode, so a reply
                        // without merchantAppH5urlConfig raises a JSONException and shows the
                        // failure toast.
                        HtmlModel model = JSON.parseObject(json.getString("merchantAppH5urlConfig"), HtmlModel.class);

                        if (StringUtil.isBlank(model.getH5Url()) && url.equals("M36")) {
                            String accessToken = SharedPrefsUtil.getString2(context, "user_info_gd_pu", Context.MODE_PRIVATE, "token", null);
                            String useId = SharedPrefsUtil.getString2(context, "user_info_gd_pu", Context.MODE_PRIVATE, "ids", null);
                            String merchantId = SharedPrefsUtil.getString2(context, "user_info_gd_pu", Context.MODE_PRIVATE, "merchant_id", null);
                            // The card page path, with its query built from preference values, is
                            // put into the HTML_HOST format string and opened with a fixed title.
                            context.startActivity(OnlineCardActivity.createIntent(context, String.format(ApiHttpClient.HTML_HOST, "cardManage/index.html"
                                    + "?merchantId=" + merchantId
                                    + "&=" + useId
                                    + "&accessToken=" + accessToken), "在线开卡"));
                        } else if (StringUtil.isBlank(model.getH5Url()) && url.equals("M35")) {
                            context.startActivity(new Intent(context, LoanListActivity.class));

                        } else if (!StringUtil.isBlank(model.getH5Url()) && url.equals("M40")) {
                            requestTzInfo(model.getH5Url());
                        } else {
                            // This branch also covers a blank address for any code other than M35
                            // and M36, so the web view can get an empty URL.
                            context.startActivity(WebViewActivity.createIntent(context, model.getH5Url(), true, false));
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                        CommonUtil.showToastMessage(context, "请求失败,请稍后重试");
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                CommonUtil.hideWaitDialog();
            }
        });
    }

    /**
     * Looks up the store's appointment. On a "00" result, a non-blank data value opens the detail
     * page for that id, and a blank one opens the apply list for the store; both pages get the
     * merchant id from preferences.
     */
    private void openBookPage() {
        CommonUtil.showWaitDialog((Activity) context, "");
        MerchantApi.getStoreAppointment(context, new AsyncHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                CommonUtil.hideWaitDialog();

                if (responseBody != null) {
                    try {
                        String result = new String(responseBody);
                        try {
                            result = AesUtil.decryptAes(result, "YOUR_AES_KEY_HERE");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        LogUtil.log("result~~"+result);
                        JSONObject res = new JSONObject(result);
                        if (res.getString("resultCode").equals("00")) {
                            String merchantId = SharedPrefsUtil.getString2(context, "user_info_gd_pu", Context.MODE_PRIVATE, "merchant_id", null);

                            String data = res.getString("data");
                            // StringUtil.isBlank is assumed to cover only whitespace or empty
                            // text, so the null check is kept separately. The literal text null,
                            // which JSONObject.getString returns for a JSON null, is treated as a
                            // real id here.
                            if (data != null && !StringUtil.isBlank(data)) {
                                String storeUrl = "https://www.merchant-portal.example/quasi/webapps/app/activity/book/book_detail.html?id=" + data + "&storeId=" + merchantId;
                                context.startActivity(WebViewActivity.createIntent(context, storeUrl, true, false));


                            } else {
                                String storeUrl = "https://www.merchant-portal.example/quasi/webapps/app/activity/book/apply_list.html?storeId=" + merchantId;
                                context.startActivity(WebViewActivity.createIntent(context, storeUrl, true, false));
                            }

                        } else if (res.has("msg")) {
                            CommonUtil.showToastMessage(context, res.getString("msg"));
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                        CommonUtil.showToastMessage(context, "请求失败,请稍后重试");
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                CommonUtil.hideWaitDialog();
                CommonUtil.showToastMessage(context, "请求失败,请稍后重试");

            }
        });
    }

    /**
     * Loads the special-rate list and opens RateApplyActivity only when it has entries; an empty
     * list gets a toast that the service is not yet enabled.
     */
    private void openRateList() {

        CommonUtil.showWaitDialog((Activity) context, "");
        MerchantApi.listSpecialRates(context, 1, 20, new AsyncHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                CommonUtil.hideWaitDialog();

                if (null != responseBody) {

                    String result = new String(responseBody);

                    try {
                        result = AesUtil.decryptAes(result, "YOUR_AES_KEY_HERE");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    LogUtil.log("getRateList----" + result);

                    // A missing spRatePaymentVos field makes getString throw, which ends in the
                    // generic failure toast rather than the not-enabled toast.
                    try {
                        JSONObject json = new JSONObject(result);

                        if ("00".equals(json.getString("resultCode"))) {

                            List<RateList> rateLists = JSON.parseArray(json.getString("spRatePaymentVos"), RateList.class);

                            if (rateLists.size() > 0) {
                                // The parsed list goes into the intent through a Serializable
                                // cast, so it must be a serializable List implementation.
                                context.startActivity(new Intent(context, RateApplyActivity.class).putExtra("list", (Serializable) rateLists));
                            } else {
                                CommonUtil.showToastMessage(context, "该服务尚未开通");
                            }
                        } else if (json.has("msg")) {
                            CommonUtil.showToastMessage(context, json.getString("msg"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        CommonUtil.showToastMessage(context, "请求失败,请稍后重试");
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                CommonUtil.hideWaitDialog();
                CommonUtil.showToastMessage(context, "请求失败，请稍后重试");
            }
        });
    }

    /**
     * Escapes only the five characters that would break this query string. % is replaced first, so
     * the escapes added later are not escaped again: "A&B 50%" becomes "A%26B%2050%25". A null
     * value becomes the text null.
     */
    private static String encodeParam(String value) {
        return String.valueOf(value).replace("%", "%25").replace("&", "%26").replace("#", "%23")
                .replace("+", "%2B").replace(" ", "%20");
    }

    /**
     * Caches a row's child views in the view's tag so that recycled rows skip the findViewById
     * calls. moreIconView is shown only for the more tile.
     */
    static class MenuViewHolder {
        ImageView iconView;
        ImageView badgeView;
        TextView titleView;

        ImageView moreIconView;
    }
}
