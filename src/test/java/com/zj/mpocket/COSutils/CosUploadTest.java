/*
 * Exercises CosManager and PutObject under the app's test setup. Before each test, signIn writes
 * the COS settings into the user_info_gd_pu prefs, drops any client the manager holds, calls init,
 * and gives one PutObject a listener that only collects success and failure results. The tests
 * then upload a written file, upload a file that does not exist, and take apart getSign.
 */
package com.zj.mpocket.COSutils;

import android.content.Context;
import android.util.Base64;

import com.tencent.cos.model.COSRequest;
import com.tencent.cos.model.COSResult;
import com.tencent.cos.model.PutObjectResult;
import com.zj.mpocket.AppTest;
import com.zj.mpocket.utils.SharedPrefsUtil;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URI;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class CosUploadTest extends AppTest {
    /**
     * JUnit makes a new instance per test, so both lists start empty in each test.
     */
    private final List<COSResult> succeeded = new ArrayList<>();
    private final List<COSResult> failed = new ArrayList<>();
    private Context context;
    private CosManager cos;
    private PutObject put;

    @Before
    public void signIn() {
        context = RuntimeEnvironment.getApplication();
        // appId and the bucket name reappear in the expected resource path and in the sign,
        // secretId in the sign's terms, and secretKey as its HMAC key.
        String[][] prefs = {{"appId", "1250000000"}, {"cos_bucket_name", "merchant"}, {"secretId", "SECRET_ID"},
                {"secretKey", "SECRET_KEY"}, {"region", "gz"}};
        for (String[] pref : prefs) {
            SharedPrefsUtil.putString2(context, "user_info_gd_pu", 0, pref[0], pref[1]);
        }
        cos = CosManager.getInstance();
        // Set to null so that init is called on a manager holding no client from an earlier test.
        cos.client = null;
        cos.init(context);
        // As AnyangLoanDetailActivity does: one PutObject whose listener follows each upload.
        put = new PutObject();
        put.setListener(new UploadListener() {
            public void onProgress(long progress) {
            }

            public void onSuccess(COSRequest request, COSResult result) {
                succeeded.add(result);
            }

            public void onFailed(COSRequest request, COSResult result) {
                failed.add(result);
            }

            public void onCancel(COSRequest request, COSResult result) {
            }
        });
    }

    @Test
    public void aPictureIsStoredAndItsPathAnswered() throws Exception {
        byte[] picture = {(byte) 0xff, (byte) 0xd8, 1, 2, 3};
        File file = new File(context.getCacheDir(), "thumb_front.jpg");
        FileOutputStream out = new FileOutputStream(file);
        out.write(picture);
        out.close();

        put.putObjectForSamllFile(cos, "loan/20200503/front.jpg", file.getPath());

        // No settle() runs, so the callbacks must have fired by the time putObjectForSamllFile
        // returns.
        assertEquals(0, failed.size());
        PutObjectResult result = (PutObjectResult) succeeded.get(0);
        // The resource path is /appId/bucket/ followed by the key passed to the upload.
        assertEquals("/1250000000/merchant/loan/20200503/front.jpg", result.resource_path);
        // access_url is read as a file URI and must hold exactly the bytes written.
        assertArrayEquals(picture, Files.readAllBytes(new File(URI.create(result.access_url)).toPath()));
    }

    @Test
    public void aMissingPictureEndsInOnFailed() {
        put.putObjectForSamllFile(cos, "loan/20200503/back.jpg", new File(context.getCacheDir(), "none.jpg").getPath());

        assertEquals(0, succeeded.size());
        assertEquals(1, failed.size());
    }

    @Test
    public void theSignIsTheHmacOfItsTermsFollowedByTheTerms() throws Exception {
        byte[] sign = Base64.decode(cos.getSign(), Base64.NO_WRAP);
        // HmacSHA1 gives 20 bytes, so the sign is a 20-byte digest followed by the signed terms.
        byte[] terms = Arrays.copyOfRange(sign, 20, sign.length);
        Mac mac = Mac.getInstance("HmacSHA1");
        mac.init(new SecretKeySpec("SECRET_KEY".getBytes("UTF-8"), "HmacSHA1"));

        assertArrayEquals(mac.doFinal(terms), Arrays.copyOf(sign, 20));
        assertTrue(new String(terms, "UTF-8").startsWith("a=1250000000&b=merchant&k=SECRET_ID&e="));
    }
}
