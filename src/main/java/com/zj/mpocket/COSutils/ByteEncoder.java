/*
 * Turns bytes into a single line of Base64 without line breaks.
 */
package com.zj.mpocket.COSutils;

import android.util.Base64;

/*
 * COS 签名的 Base64 编码
 * */

public class ByteEncoder
{
	public static String encode(byte[] data)
	{
		return Base64.encodeToString(data, Base64.NO_WRAP);
	}
}
