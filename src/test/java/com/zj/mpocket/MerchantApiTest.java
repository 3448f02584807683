/*
 * Checks how merchant requests are signed and that real calls reach the local server in signed
 * form. Two tests pin down the two signing schemes by recomputing the expected MD5 from a
 * hand-built string. Two more make a call through MerchantApi, call settle(), and then read the
 * recorded request from the shared server fixture.
 */
package com.zj.mpocket;

import android.content.Context;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.zj.mpocket.utils.SharedPrefsUtil;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.TreeMap;

import cz.msebera.android.httpclient.Header;
import stub.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

public class MerchantApiTest extends AppTest {

    /**
     * Formats the digest as exactly 32 lowercase hex digits; BigInteger with signum 1 keeps the
     * value non-negative, and %032x restores the leading zeros a digest starting with a zero byte
     * would otherwise lose.
     */
    private static String md5(String text) throws Exception {
        byte[] d = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
        return String.format("%032x", new BigInteger(1, d));
    }

    @Test
    public void buildSignJoinsTheValuesInKeyOrderThenTheSecret() throws Exception {
        TreeMap<String, String> map = new TreeMap<String, String>();
        map.put("b", "2");
        map.put("a", "1");
        // TreeMap orders keys by String.compareTo, so uppercase "B" sorts before "a": the values
        // join as 3, 1, 2, and the null value is written out as the text "null".
        map.put("B", "3");
        map.put("c", null);
        assertEquals(md5("312null" + AppConfig.SIGN_SECRET), MerchantApi.buildSign(map));
    }

    @Test
    public void buildSignWithKeysJoinsPairsThenTheKey() throws Exception {
        // This scheme joins key=value pairs in key order with '&' and then appends key= and the
        // sign key: here "a=1&b=2&key=" plus the key.
        TreeMap<String, String> map = new TreeMap<String, String>();
        map.put("b", "2");
        map.put("a", "1");
        assertEquals(md5("a=1&b=2&key=" + AppConfig.SIGN_KEY), MerchantApi.buildSignWithKeys(map));
    }

    /**
     * A handler that does nothing, for tests that only look at the outgoing request and not at the
     * response.
     */
    private static final AsyncHttpResponseHandler IGNORE = new AsyncHttpResponseHandler() {
        @Override
        public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        }
    };

    @Test
    public void loginReachesTheServerSigned() throws Exception {
        MerchantApi.login(RuntimeEnvironment.getApplication(), "shop01", "secret", null, IGNORE);
        settle();

        StandInServer.Request request = server.last("jf/api/mcerchaccount/login");
        assertNotNull(request);
        assertEquals("POST", request.method);
        assertEquals("shop01", request.params.get("loginAccount"));
        // The password is not sent as typed; it goes out as the uppercase hex MD5 of the plain
        // text.
        assertEquals(md5("secret").toUpperCase(), request.params.get("password"));
        // The sign covers every other parameter, so it is taken out before the rest is signed
        // again and the two values are compared.
        TreeMap<String, String> signed = new TreeMap<String, String>(request.params);
        String sign = signed.remove("sign");
        assertEquals(MerchantApi.buildSign(signed), sign);
    }

    @Test
    public void listingOrdersKeepsTheStoredRole() {
        Context context = RuntimeEnvironment.getApplication();
        // Role 5 is stored first, so the check after the call proves that listing orders with role
        // "5" leaves the stored value as it was.
        SharedPrefsUtil.putInt2(context, "user_info_gd_pu", 0, "role", 5);
        MerchantApi.listOrders(context, null, "20261201", "20261216", 1, 10, null, null, null, "5", IGNORE);
        settle();

        assertNotNull(server.last("jf/api/order/list"));
        assertEquals(5, SharedPrefsUtil.getInt2(context, "user_info_gd_pu", 0, "role", 0));
    }
}
