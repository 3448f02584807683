/*
 * Static helpers shared by screens: toasts, one app-wide waiting dialog, app version and screen
 * metrics, keyboard and permission calls, money and file-size text, HTML color spans, and checks
 * for e-mail, bank card and ID numbers. The static wait dialog is the only state kept between
 * calls, and showWaitDialog replaces any dialog still open.
 */
package com.zj.mpocket.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.zj.mpocket.activity.MerchantManageActivity;
import com.zj.mpocket.view.WaitDialog;

import java.io.File;
import java.math.BigDecimal;
import java.text.DecimalFormat;

public class CommonUtil {
    /**
     * At most one wait dialog is tracked, and it holds its activity until hideWaitDialog clears
     * it.
     */
    private static WaitDialog waitDialog;

    public static void showToastMessage(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    public static void showToastMessageLong(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
    }

    /**
     * A short toast that is cancelled after one second.
     */
    public static void showToastMessageDiss(Context context, String msg) {
        final Toast toast = Toast.makeText(context, msg, Toast.LENGTH_SHORT);
        toast.show();
        // new Handler() attaches to the calling thread's Looper, so this must run on a thread that
        // has one, such as the main thread.
        new android.os.Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                toast.cancel();
            }
        }, 1000);
    }

    public static void showToastMessageCenter(Context context, String msg) {
        Toast toast = Toast.makeText(context, msg, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    public static void showWaitDialog(Activity activity, String msg) {
        // Closes any earlier dialog first; otherwise it would stay on screen with nothing left
        // pointing to it.
        hideWaitDialog();
        waitDialog = DialogHelper.createWaitDialog(activity, msg);
        waitDialog.show();
    }

    public static void hideWaitDialog() {
        if (waitDialog != null && waitDialog.isShowing()) {
            waitDialog.dismiss();
        }
        waitDialog = null;
    }

    public static boolean isEmpty(String str) {
        // Blank text and the exact word "null" count as empty: "  " and "null" give true, but
        // "NULL" and " null " give false.
        return str == null || str.trim().length() == 0 || "null".equals(str);
    }

    public static void gotoMainActivity(Activity activity) {
        Intent intent = new Intent(activity, MerchantManageActivity.class);
        // If the main screen is already in the task, the activities above it are finished and the
        // existing instance receives onNewIntent instead of being recreated.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        activity.startActivity(intent);
    }

    /**
     * Signed in while a session token is stored.
     */
    public static boolean isLogin(Context context) {
        // A missing token reads as the empty default, so it counts as signed out.
        return !StringUtil.isBlank(SharedPrefsUtil.getString2(context, "user_info_gd_pu", Context.MODE_PRIVATE, "token", ""));
    }

    public static int getVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    public static String getVersionName(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static int dip2px(Context context, float dpValue) {
        // Adding 0.5 before the cast rounds non-negative results to the nearest pixel: 11 dp at
        // density 1.5 is 16.5, which becomes 17.
        return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // Returns 0 when the platform has no dimension of that name.
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    public static int getScreenWidth(Context context) {
        DisplayMetrics dm = new DisplayMetrics();
        ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(dm);
        return dm.widthPixels;
    }

    /**
     * The shorter side of the screen: the width when the device is held upright.
     */
    public static int getScreenPortraitWidth(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return Math.min(dm.widthPixels, dm.heightPixels);
    }

    public static void hideSoftKeybord(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (activity.getCurrentFocus() != null) {
            imm.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), 0);
        }
    }

    public static void showSoftKeybord(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // This toggles, so calling it while the keyboard is already shown hides it.
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
    }

    /**
     * True when the camera may be used; otherwise asks for it with the given request code.
     */
    public static boolean isCameraPermission(Activity activity, int requestCode) {
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        // Returns false at once; the answer arrives later in the activity's
        // onRequestPermissionsResult with this request code.
        ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.CAMERA}, requestCode);
        return false;
    }

    /**
     * True when external storage may be written; otherwise asks for it (request code 1).
     */
    public static boolean isStoragePermission(Context context) {
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        // With a context that is not an Activity no request can be made, and only false is
        // returned.
        if (context instanceof Activity) {
            ActivityCompat.requestPermissions((Activity) context, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
        }
        return false;
    }

    public static boolean isRooted() {
        // Looks for an su binary in each of these folders.
        for (String dir : new String[]{"/system/bin/", "/system/xbin/", "/sbin/", "/system/sd/xbin/"}) {
            if (new File(dir + "su").exists()) {
                return true;
            }
        }
        return false;
    }

    public static String getIMEI(Context context) {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String id = tm.getDeviceId();
            // No ID and a missing phone permission both give "".
            return id == null ? "" : id;
        } catch (SecurityException e) {
            return "";
        }
    }

    public static String getDouble2format(double value) {
        // DecimalFormat uses the default locale's decimal separator and HALF_EVEN rounding: 3
        // gives "3.00" and 0.5 gives "0.50".
        return new DecimalFormat("0.00").format(value);
    }

    public static String getDouble2format(String value) {
        return getDouble2format(StringUtil.parseDoubleOrZero(value));
    }

    /**
     * The first of a comma-separated list of URLs.
     */
    public static String getFirstUrl(String urls) {
        if (StringUtil.isBlank(urls)) {
            return "";
        }
        // "a,b" gives "a", text without a comma comes back whole, and ",b" gives "" because split
        // keeps a leading empty field.
        return urls.split(",")[0];
    }

    public static String getOrangeStringByHTML(String text) {
        return "<font color='#eb8c24'>" + text + "</font>";
    }

    public static String getHomeColor(String text) {
        return "<font color='#f34f4f'>" + text + "</font>";
    }

    /**
     * Orange while the campaign runs (status 0), grey otherwise.
     */
    public static String changeColorByHTML(int status, String text) {
        return "<font color='" + (status == 0 ? "#eb8c24" : "#999999") + "'>" + text + "</font>";
    }

    /**
     * yyyyMMddHHmmss as yyyy-MM-dd HH:mm:ss; other text is returned as it is.
     */
    public static String timeFormat14(String time) {
        // "20200503091500" gives "2020-05-03 09:15:00"; null and text of any other length come
        // back unchanged.
        if (time == null || time.length() != 14) {
            return time;
        }
        return time.substring(0, 4) + "-" + time.substring(4, 6) + "-" + time.substring(6, 8) + " "
                + time.substring(8, 10) + ":" + time.substring(10, 12) + ":" + time.substring(12, 14);
    }

    /**
     * Keeps Chinese characters, letters and digits only.
     */
    public static String stringFilter(String str) {
        // Keeps U+4E00 to U+9FA5 and ASCII letters and digits, so spaces, punctuation and
        // full-width digits are dropped: "a b,1中" gives "ab1中". A null argument throws.
        return str.replaceAll("[^a-zA-Z0-9\\u4E00-\\u9FA5]", "");
    }

    /**
     * How many random red packets a budget gives at the average of the two bounds, at most maxCount.
     */
    public static int getRedPocketNum(double budget, double min, double max, int maxCount) {
        // The cast truncates: budget 99 with bounds 1 and 3 averages 2, giving 49.5 and so 49. A
        // positive budget with both bounds 0 divides to infinity, which casts to Integer.MAX_VALUE
        // and is then capped to maxCount.
        int num = (int) (budget / ((min + max) / 2));
        return Math.min(num, maxCount);
    }

    public static long getFileSizes(File file) {
        if (!file.exists()) {
            return 0;
        }
        // Directories are summed recursively over their contents, and a folder whose listing fails
        // adds nothing.
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        File[] files = file.listFiles();
        if (files != null) {
            for (File f : files) {
                size += getFileSizes(f);
            }
        }
        return size;
    }

    /**
     * Bytes as megabytes with the given number of decimals.
     */
    public static String formetFileSize(long size, int scale) {
        // 1024 * 1024 fits in an int; for example, 1572864 bytes with scale 1 gives "1.5".
        return new BigDecimal(size).divide(new BigDecimal(1024 * 1024), scale, BigDecimal.ROUND_HALF_UP).toPlainString();
    }

    public static void deleteFile(File file) {
        // Contents go first because delete() fails on a non-empty directory; each delete result is
        // ignored.
        if (file.isDirectory()) {
            File[] files = file.listFiles();
            if (files != null) {
                for (File f : files) {
                    deleteFile(f);
                }
            }
        }
        file.delete();
    }

    public static boolean checkEmail(String email) {
        return email != null && email.matches("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");
    }

    /**
     * A bank card number: 12 to 19 digits whose last digit is the Luhn check digit.
     */
    public static boolean checkBankNum(String num) {
        if (num == null || !num.matches("\\d{12,19}")) {
            return false;
        }
        int sum = 0;
        // n counts positions from the rightmost digit; each odd position is doubled and reduced by
        // 9 when over 9. For 4111111111111111, the 4 and seven ones are doubled (8 + 14), the
        // other eight ones add 8, and the total of 30 gives true.
        for (int i = num.length() - 1, n = 0; i >= 0; i--, n++) {
            int d = num.charAt(i) - '0';
            if (n % 2 == 1) {
                d *= 2;
                if (d > 9) {
                    d -= 9;
                }
            }
            sum += d;
        }
        return sum % 10 == 0;
    }

    /**
     * An 18-digit resident ID number with its check character (GB 11643).
     */
    public static boolean checkIdCard(String id) {
        if (id == null || !id.matches("\\d{17}[\\dXx]")) {
            return false;
        }
        // The weighted sum mod 11 picks the expected last character from checks: remainder 0
        // expects 1 and remainder 2 expects X. A lower-case x also passes through toUpperCase.
        int[] weights = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        String checks = "10X98765432";
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (id.charAt(i) - '0') * weights[i];
        }
        return Character.toUpperCase(id.charAt(17)) == checks.charAt(sum % 11);
    }
}
