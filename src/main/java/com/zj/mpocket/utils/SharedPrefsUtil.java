/*
 * Reads and writes values in Android SharedPreferences, encrypting strings through AesUtil.
 * saveMap and getMap store a whole ordered map as one encrypted JSON string in the user_info_gd_pu
 * file. getString2 and putString2 encrypt and decrypt single strings in any named file, while the
 * boolean, int and float methods handle plain values with no encryption. Every write uses apply,
 * so a change is visible in memory at once and reaches disk in the background. Encryption,
 * decryption and JSON errors are printed or swallowed rather than thrown, so callers get empty or
 * undecrypted values instead of exceptions.
 */
package com.zj.mpocket.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SharedPrefsUtil {
    /**
     * The map is flattened into a single JSON object inside a one-element array. For example,
     * {a=1, b=2} becomes [{"a":"1","b":"2"}], which is then encrypted and stored under key.
     */
    public static void saveMap(Context context, String key, LinkedHashMap<String, String> map) {
        JSONArray array = new JSONArray();
        Iterator<Map.Entry<String, String>> it = map.entrySet().iterator();
        JSONObject jsonObject = new JSONObject();
        while (it.hasNext()) {
            Map.Entry<String, String> entry = it.next();
            try {
                // An entry the JSON object rejects throws here and is skipped silently, while the
                // remaining entries are still saved.
                jsonObject.put(entry.getKey(), entry.getValue());
            } catch (JSONException e) {

            }

        }
        array.put(jsonObject);
        SharedPreferences mySharedPreferences = context.getSharedPreferences("user_info_gd_pu", Context.MODE_PRIVATE);
        String encrytString = "";
        try {
            // An empty map still serialises to "[{}]", so it is encrypted and stored like any
            // other.
            if (array.toString() != null && !StringUtil.isBlank(array.toString())) {
                encrytString = AesUtil.encryptAes(array.toString());
            }
        } catch (NoSuchPaddingException | NoSuchAlgorithmException | UnsupportedEncodingException | BadPaddingException |
                IllegalBlockSizeException | InvalidKeyException e) {
            e.printStackTrace();
        }
        // If encryption threw, encrytString is still "", and that empty string overwrites any
        // previous value under key.
        mySharedPreferences.edit().putString(key, encrytString).apply();
    }

    public static LinkedHashMap<String, String> getMap(Context context, String key) {
        LinkedHashMap<String, String> customFields = new LinkedHashMap<>();
        SharedPreferences sharedPreferences = context.getSharedPreferences("user_info_gd_pu", Context.MODE_PRIVATE);
        // A missing key reads as "". That skips decryption, then fails JSON parsing, which yields
        // an empty map.
        String nameMap = sharedPreferences.getString(key, "");
        try {
            if (nameMap != null) {
                if (!StringUtil.isBlank(nameMap)) {
                    // Reading relies on this two-argument call reversing the one-argument
                    // encryptAes that saveMap uses.
                    nameMap = AesUtil.decryptAes(nameMap, "YOUR_AES_KEY");

                }
            }
        } catch (IOException | NoSuchPaddingException | NoSuchAlgorithmException |
                BadPaddingException | IllegalBlockSizeException | InvalidKeyException e) {
            // After a decryption failure, nameMap still holds the stored text, and the parse below
            // runs on it unchanged.
            e.printStackTrace();
        }
        try {
            // A JSON error stops the loops but keeps the entries already added, so a partly read
            // map can be returned. A name repeated in a later object overwrites the earlier value.
            JSONArray array = new JSONArray(nameMap);
            for (int i = 0; i < array.length(); i++) {
                JSONObject object = array.getJSONObject(i);
                JSONArray customFieldJSONArray = object.names();
                if (customFieldJSONArray != null) {
                    for (int j = 0; j < customFieldJSONArray.length(); j++) {
                        String cardFieldName = customFieldJSONArray.getString(j);
                        String cardFieldDefaultValue = object.getString(cardFieldName);
                        customFields.put(cardFieldName, cardFieldDefaultValue);
                    }
                }
            }
        } catch (JSONException e) {

        }
        // The decoded map, values included, is written to the log.
        LogUtil.log("~~~" + customFields.toString());
        return customFields;
    }

    /**
     * 获取保存的数据
     *
     * @param context       上下文
     * @param SHARED_PREFS  要获取数据的文件名称
     * @param PREFS_PRIVATE 文件的私有级别
     * @param SaveString    保存的标识
     * @param defaultString 默认值
     * @return 返回默认值或者从配置文件获取的值
     */
    public static String getString2(Context context, String SHARED_PREFS, int PREFS_PRIVATE,
                                    String SaveString, String defaultString) {
        SharedPreferences mySharedPreferences = context.getSharedPreferences(SHARED_PREFS,
                PREFS_PRIVATE);

        // defaultString is used only when the key is absent. It then goes through the same
        // decryption as a stored value, so a non-blank default is decrypted too, while null or
        // blank values skip decryption.
        String str = mySharedPreferences.getString(SaveString, defaultString);
        try {
            if (str != null) {
                if (!StringUtil.isBlank(str)) {
                    str = AesUtil.decryptAes(str, "YOUR_AES_KEY");
                }
            }
        } catch (IOException | NoSuchPaddingException | NoSuchAlgorithmException |
                BadPaddingException | IllegalBlockSizeException | InvalidKeyException e) {
            // On a decryption failure the stored text is returned undecrypted.
            e.printStackTrace();
        }
        return str;
    }

    /**
     * 保存String值
     *
     * @param context       上下文
     * @param SHARED_PREFS  保存到文件的名称
     * @param PREFS_PRIVATE 保存的级别
     * @param SaveString    保存的字段名
     * @param saveValue     保存的数据
     */
    public static void putString2(Context context, String SHARED_PREFS, int PREFS_PRIVATE,
                                  String SaveString, String saveValue) {
        SharedPreferences mySharedPreferences = context.getSharedPreferences(SHARED_PREFS,
                PREFS_PRIVATE);
        String encrytString = "";
        try {
            // A null or blank value is stored as "", so a later getString2 returns "" rather than
            // its default.
            if (saveValue != null && !StringUtil.isBlank(saveValue)) {
                encrytString = AesUtil.encryptAes(saveValue);
            }
        } catch (NoSuchPaddingException | NoSuchAlgorithmException | UnsupportedEncodingException |
                BadPaddingException | IllegalBlockSizeException | InvalidKeyException e) {
            e.printStackTrace();
        }
        // When encryption throws, "" replaces whatever was stored under this key.
        mySharedPreferences.edit().putString(SaveString, encrytString).apply();
    }

    public static boolean getBoolean2(Context context, String SHARED_PREFS, int PREFS_PRIVATE,
                                      String SaveString, boolean Default) {
        SharedPreferences mySharedPreferences = context.getSharedPreferences(SHARED_PREFS,
                PREFS_PRIVATE);

        // Booleans, ints and floats are written unencrypted by the put methods, so they are read
        // back directly here.
        boolean flag = mySharedPreferences.getBoolean(SaveString, Default);
        return flag;
    }

    public static void putBoolean2(Context context, String SHARED_PREFS, int PREFS_PRIVATE,
                                   String SaveString, boolean saveValue) {
        SharedPreferences mySharedPreferences = context.getSharedPreferences(SHARED_PREFS,
                PREFS_PRIVATE);
//实例化SharedPreferences.Editor对象
        mySharedPreferences.edit().putBoolean(SaveString, saveValue).apply();
    }

    public static void putInt2(Context context, String SHARED_PREFS, int PREFS_PRIVATE,
                               String SaveString, int saveValue) {
        SharedPreferences mySharedPreferences = context.getSharedPreferences(SHARED_PREFS,
                PREFS_PRIVATE);
//实例化SharedPreferences.Editor对象
        mySharedPreferences.edit().putInt(SaveString, saveValue).apply();
    }

    /**
     * saveValue is a boxed Float, so a null value throws NullPointerException when unboxed for
     * putFloat.
     */
    public static void putFloat2(Context context, String SHARED_PREFS, int PREFS_PRIVATE,
                                 String SaveString, Float saveValue) {
        SharedPreferences mySharedPreferences = context.getSharedPreferences(SHARED_PREFS,
                PREFS_PRIVATE);
//实例化SharedPreferences.Editor对象
        mySharedPreferences.edit().putFloat(SaveString, saveValue).apply();
    }
    /**
     * 读取已保存的Int值
     */
    public static int getInt2(Context context, String SHARED_PREFS, int PREFS_PRIVATE,
                              String SaveString, int Default) {
        SharedPreferences mySharedPreferences = context.getSharedPreferences(SHARED_PREFS,
                PREFS_PRIVATE);
        int flag = mySharedPreferences.getInt(SaveString, Default);
        return flag;
    }

    public static void clear(Context context, String SHARED_PREFS, int PREFS_PRIVATE) {
        SharedPreferences mySharedPreferences = context.getSharedPreferences(SHARED_PREFS,
                PREFS_PRIVATE);
//实例化SharedPreferences.Editor对象
        SharedPreferences.Editor editor = mySharedPreferences.edit();
        // clear drops every key in the named file. Passing user_info_gd_pu also erases the data
        // the string and map methods keep there.
        editor.clear();
        editor.apply();
    }

    /*
     * 清除指定项
     */
    public static void remove(Context context, String SHARED_PREFS, String SaveString,
                              int PREFS_PRIVATE) {
        // Unlike the other methods, remove takes the key before the mode argument, so callers must
        // keep this order.
        SharedPreferences mySharedPreferences = context.getSharedPreferences(SHARED_PREFS,
                PREFS_PRIVATE);
//实例化SharedPreferences.Editor对象
        SharedPreferences.Editor editor = mySharedPreferences.edit();

        // Removing a key that is absent leaves the file's contents unchanged.
        editor.remove(SaveString);
//提交当前数据
        editor.apply();
    }
}
