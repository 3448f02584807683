/*
 * Routes every HTTP call of the app through one shared loopj AsyncHttpClient. The URL constants
 * are format patterns on the configured server base. Each get, post, put or postImage overload
 * hands its arguments to the shared client, first wrapping a plain map in RequestParams where
 * needed. Responses arrive on the given handler. cancelAll stops the requests that were started
 * with the same Context, so callers must pass the Context they later want to cancel by.
 */
package com.zj.mpocket;

import android.content.Context;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.util.Map;

import cz.msebera.android.httpclient.HttpEntity;

/**
 * Sends the app's requests through one loopj AsyncHttpClient. Each URL pattern takes the path of
 * the call with String.format.
 */
public class ApiHttpClient {
    /**
     * BASE_URL plus a %s slot: String.format(API_URL, "a/b") gives the base followed by "a/b".
     */
    public static final String API_URL = AppConfig.BASE_URL + "%s";
    /**
     * Each pattern from here through PROCESS_H5_URL is the same string as API_URL, so all of them
     * reach the one server base.
     */
    public static final String PAYMENT_URL = API_URL;
    public static final String MSP_URL = API_URL;
    public static final String ESB_MSP_URL = API_URL;
    public static final String MANAGE_URL = API_URL;
    public static final String ORDER_URL = API_URL;
    public static final String TOOLS_URL = API_URL;
    public static final String TOOL_ADJUST = API_URL;
    public static final String PAY_NEW_URL = API_URL;
    public static final String POCKET_HOST = API_URL;
    public static final String MENU = API_URL;
    public static final String YZ_URL = API_URL;
    public static final String SMLL_SHIPPED = API_URL;
    public static final String HTML_HOST = API_URL;
    public static final String PROCESS_H5_URL = API_URL;
    /**
     * These two are the bare base with no %s. String.format ignores extra arguments, so a path
     * must be appended to them rather than formatted in.
     */
    public static final String JSON_URL = AppConfig.BASE_URL;
    public static final String RESELLER_IMG_HEAD = AppConfig.BASE_URL;

    /**
     * Static and shared by every call. setHttpClient swaps it only for calls made afterwards;
     * requests already sent stay on the old client.
     */
    private static AsyncHttpClient client = new AsyncHttpClient();

    public static void setHttpClient(AsyncHttpClient httpClient) {
        client = httpClient;
    }

    /**
     * Copies the map into RequestParams and defers to the RequestParams overload, so both paths
     * send the same parameters.
     */
    public static void get(Context context, String url, Map<String, String> params, AsyncHttpResponseHandler handler) {
        get(context, url, new RequestParams(params), handler);
    }

    public static void get(Context context, String url, RequestParams params, AsyncHttpResponseHandler handler) {
        client.get(context, url, params, handler);
    }

    /**
     * A GET that carries a body entity of the given content type.
     */
    public static void get(Context context, String url, HttpEntity entity, String contentType, AsyncHttpResponseHandler handler) {
        client.get(context, url, entity, contentType, handler);
    }

    public static void post(Context context, String url, Map<String, String> params, AsyncHttpResponseHandler handler) {
        post(context, url, new RequestParams(params), handler);
    }

    public static void post(Context context, String url, RequestParams params, AsyncHttpResponseHandler handler) {
        client.post(context, url, params, handler);
    }

    public static void post(Context context, String url, HttpEntity entity, String contentType, AsyncHttpResponseHandler handler) {
        client.post(context, url, entity, contentType, handler);
    }

    public static void put(Context context, String url, HttpEntity entity, String contentType, AsyncHttpResponseHandler handler) {
        client.put(context, url, entity, contentType, handler);
    }

    /**
     * A multipart post: the params hold the file to upload.
     */
    public static void postImage(Context context, String url, RequestParams params, AsyncHttpResponseHandler handler) {
        client.post(context, url, params, handler);
    }

    /**
     * The true flag lets loopj interrupt requests that are already running, not only those still
     * queued.
     */
    public static void cancelAll(Context context) {
        client.cancelRequests(context, true);
    }
}
