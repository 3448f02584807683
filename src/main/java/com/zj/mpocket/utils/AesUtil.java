/*
 * Encrypts UTF-8 text with the class's fixed KEY and decrypts with a key the caller passes. Both
 * use AES/ECB/PKCS5Padding, with unwrapped Base64 around the cipher bytes. Each call creates a
 * fresh Cipher, so nothing is shared between calls.
 */
package com.zj.mpocket.utils;

import android.util.Base64;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES/ECB/PKCS5Padding with Base64 text. A key string is taken as its UTF-8 bytes, zero-padded or
 * cut to 16 bytes.
 */
public class AesUtil {
    private static final String KEY = "YOUR_AES_KEY";

    public static String encryptAes(String content) throws NoSuchPaddingException, NoSuchAlgorithmException,
            UnsupportedEncodingException, BadPaddingException, IllegalBlockSizeException, InvalidKeyException {
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, keySpec(KEY));
        // NO_WRAP leaves out line breaks, so the result is a single line.
        return Base64.encodeToString(cipher.doFinal(content.getBytes("UTF-8")), Base64.NO_WRAP);
    }

    public static String decryptAes(String content, String key) throws IOException, NoSuchPaddingException,
            NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, InvalidKeyException {
        byte[] encrypted;
        try {
            encrypted = Base64.decode(content, Base64.NO_WRAP);
        } catch (IllegalArgumentException e) {
            throw new IOException("not Base64 text", e);
        }
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, keySpec(key));
        // A wrong key or damaged ciphertext usually fails here with BadPaddingException.
        return new String(cipher.doFinal(encrypted), "UTF-8");
    }

    private static SecretKeySpec keySpec(String key) throws UnsupportedEncodingException {
        // Arrays.copyOf pads with zero bytes or cuts to 16, giving an AES-128 key: a 20-byte key
        // keeps its first 16 bytes, and a 10-byte key gets 6 zeros appended.
        return new SecretKeySpec(Arrays.copyOf(key.getBytes("UTF-8"), 16), "AES");
    }
}
