package com.zj.mpocket;

/**
 * App-wide settings. Every server address comes from one setting: the system property
 * "mpocket.server" (for instance http://127.0.0.1:8089/), which points the app at the merchant
 * server. The ids and secrets below are placeholders that the real deployment replaces.
 */
public class AppConfig {
    public static final String BASE_URL = System.getProperty("mpocket.server", "http://127.0.0.1:8089/");
    public static final String IMAGE_BASE_URL = BASE_URL;
    public static final String QR_CODE_PREFIX = BASE_URL;

    public static final String CLIENT_ID = "CLIENT_ID";
    public static final String SIGN_SECRET = "SIGN_SECRET";
    public static final String SIGN_KEY = "SIGN_KEY";
    public static final String SYSTEM_CODE = "SYSTEM_CODE";
    public static final String TERMINAL_TYPE = "ANDROID";
    /** Handed to the external ordering app with the merchant's details. */
    public static final String key = "KEY";

    // Set from the server's answers after sign-in
    public static String pictureDownloadDomain = BASE_URL;
    public static String cosPublicPath;
    public static String cosPrivatePath;
    public static String accessPathPub;
    public static String accessPathPri;
}
