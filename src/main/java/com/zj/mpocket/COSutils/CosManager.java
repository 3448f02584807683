/*
 * Holds one shared object-storage client and its settings, loaded once from shared preferences,
 * and builds request signatures from them. Callers take getInstance, call init with a Context,
 * then read client, bucket or a signature. A signature is the HMAC-SHA1 of a plain parameter
 * string keyed by secretKey, with the plain string's bytes appended, then passed through
 * ByteEncoder.encode. Until init has run, client is null and every loaded field is null.
 */
package com.zj.mpocket.COSutils;

import android.content.Context;

import com.tencent.cos.COSClient;
import com.tencent.cos.COSConfig;
import com.zj.mpocket.utils.LogUtil;
import com.zj.mpocket.utils.SharedPrefsUtil;

import java.util.Random;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class CosManager
{
	private static CosManager instance;
	/**
	 * A zero-length array is used only as the monitor for getInstance, so every call to
	 * getInstance synchronizes on it.
	 */
	private static byte[] LOCK = new byte[0];  // 特殊的对象锁
	public COSClient client;
	private String appId;
	public String bucket;
	public String publicBucket;
	public String secretId;
	public String secretKey;
	private COSConfig config = new COSConfig();;
	public String region;

	private CosManager(){}

	public static CosManager getInstance(){
		synchronized (LOCK) //同步块。
		{
			if(instance == null){
				instance = new CosManager();
			}
			return instance;
		}
	}

	/**
	 * Values are read only while client is null, so calls after the first one change nothing even
	 * if the preferences have changed. A missing key yields the null default. Locking on this
	 * stops two threads from building two clients.
	 */
	public void init(final Context context)
	{
		synchronized (this)
		{
			if(client == null)
			{
				appId = SharedPrefsUtil.getString2(context, "user_info_gd_pu", Context.MODE_PRIVATE, "appId", null);
				bucket = SharedPrefsUtil.getString2(context, "user_info_gd_pu", Context.MODE_PRIVATE, "cos_bucket_name", null);
				LogUtil.error("bucket"+bucket);
				publicBucket = SharedPrefsUtil.getString2(context, "user_info_gd_pu", Context.MODE_PRIVATE, "cos_public_name", null);
				LogUtil.error("bucketPublic"+publicBucket);
				secretId = SharedPrefsUtil.getString2(context, "user_info_gd_pu", Context.MODE_PRIVATE, "secretId", null);
				secretKey= SharedPrefsUtil.getString2(context, "user_info_gd_pu", Context.MODE_PRIVATE, "secretKey", null);
				region = SharedPrefsUtil.getString2(context, "user_info_gd_pu", Context.MODE_PRIVATE, "region", null);
	    	    // The endpoint must be set before the client is built, because config is handed to
	    	    // the COSClient constructor.
	    	    config.setEndPoint(region); 
				client = new COSClient(context, appId, config, null);
			}
		}
	}
	
	/**
	 * Returns null when signing throws. For example, if init never ran, secretKey is null,
	 * hmacSha1 fails on key.getBytes, and the catch sets null.
	 */
	public String getSign()
	{
		String signData = "";

		try
		{
			String original = buildSignString();
	        // HmacSHA1 签名
	        byte[] binarySignBytes= hmacSha1(secretKey, original);
	        // The buffer is the 20-byte HMAC-SHA1 digest followed by the UTF-8 bytes of the
	        // parameter string, so its length is 20 plus the string's byte length.
	        byte[] Sign = new byte[binarySignBytes.length + original.getBytes("UTF-8").length];

	        System.arraycopy(binarySignBytes, 0, Sign, 0, binarySignBytes.length);
	        System.arraycopy(original.getBytes("UTF-8"), 0, Sign,  binarySignBytes.length, original.getBytes("UTF-8").length);

	        signData = ByteEncoder.encode(Sign);
		} catch (Exception e)
		{
			e.printStackTrace();
			signData = null;
		}

         return signData;
	}
	 public String getPublicSign()
		{
			String signData = "";

			try
			{
				String original = buildPublicSignString();
		        // HmacSHA1 签名
		        byte[] binarySignBytes= hmacSha1(secretKey, original);
		        byte[] Sign = new byte[binarySignBytes.length + original.getBytes("UTF-8").length];

		        System.arraycopy(binarySignBytes, 0, Sign, 0, binarySignBytes.length);
		        System.arraycopy(original.getBytes("UTF-8"), 0, Sign,  binarySignBytes.length, original.getBytes("UTF-8").length);

		        signData = ByteEncoder.encode(Sign);
			} catch (Exception e)
			{
				e.printStackTrace();
				signData = null;
			}

	         return signData;
		}





	private String  buildSignString(){
	        // Expiry e is t plus 2592000 seconds. For example, t=1000 gives e=2593000. The time is
	        // read twice, so e and t can straddle a second boundary.
	        return String.format("a=%s&b=%s&k=%s&e=%s&t=%s&r=%s&f=",
	               	 appId, bucket,secretId ,
	                String.valueOf(currentTimeSeconds() + 30 * 24 * 3600), // 该签名在 30 天内有效
	                String.valueOf(currentTimeSeconds()),
	                randomNonce());
	    }
	/**
	 * Same layout as buildSignString, but it names publicBucket and expires 60 seconds after t.
	 */
	private String  buildPublicSignString(){
		return String.format("a=%s&b=%s&k=%s&e=%s&t=%s&r=%s&f=",
				appId, publicBucket,secretId ,
				String.valueOf(currentTimeSeconds() + 60 ), // 该签名在 60 s内有效
				String.valueOf(currentTimeSeconds()),
				randomNonce());
	}
	
 	private long currentTimeSeconds()
 	{
		try
		{
			return System.currentTimeMillis() / 1000L;
		} catch (Exception e)
		{
			 e.printStackTrace();
		}
		return -1;
	}
    /**
     * The first digit is 1 to 8, followed by n = 5 to 7 digits of 0 to 8 each. For example,
     * nextInt(3)=0 gives n=5 and a 6-digit nonce.
     */
    private String randomNonce() {
        String val = "";
        val += String.valueOf(new Random().nextInt(8) + 1); // 首位不为0
        int n = new Random().nextInt(3) + 5;
        for(int i = 0; i < n; ++i) {
            val += String.valueOf(new Random().nextInt(9)); // 0~8
        }
        return val;
    } 
	private byte[] hmacSha1(String key, String srcData)
			throws Exception {
		// The key and the data are both UTF-8 encoded, and doFinal returns the 20-byte SHA-1 MAC.
		byte[] byte_key = key.getBytes("UTF-8");
		SecretKeySpec signingKey = new SecretKeySpec(byte_key, "HmacSHA1");

		Mac mac = Mac.getInstance("HmacSHA1");
		mac.init(signingKey);
		byte[] byte_srcData = srcData.getBytes("UTF-8");
		return mac.doFinal(byte_srcData);
	}
	
}
