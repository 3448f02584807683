/*
 * Null-tolerant string helpers: blank checks, defaulting conversions to numbers or fixed text,
 * format and regex validation, decimal-exact arithmetic and currency display. isBlank is the
 * shared gate many methods call first; it treats null, "", the literal text "null" and strings of
 * only spaces, tabs, carriage returns and line feeds as blank. Parsing helpers catch failures and
 * fall back to a default such as 0, "0.00" or false instead of throwing, so a bad input and a real
 * zero often look the same to callers.
 */
package com.zj.mpocket.utils;

import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 字符串相关的工具方法
 */
public class StringUtil {

    public static boolean isBlank(String str) {
        if (str == null || "".equals(str) || "null".equals(str))
            return true;
        for (int i = 0; i < str.length(); i++) {
            char c = str.charAt(i);
            // Only these four characters count as whitespace; a string of a non-breaking space or
            // form feed is not blank.
            if (c != ' ' && c != '\t' && c != '\r' && c != '\n') {
                return false;
            }
        }
        return true;
    }

    /**
     * 判断是否zero
     */
    public static boolean isZero(String str) {
        // Blank input counts as zero; otherwise any text parsing to 0 or -0, such as "0.00", is
        // zero, and unparsable text is not.
        if (isBlank(str) || str.equals("0")) {
            return true;
        } else {
            try {
                Double number = Double.valueOf(Double.parseDouble(str));
                if (number == 0) {
                    return true;
                }
            } catch (Exception e) {
                return false;
            }
            return false;
        }
    }

    /**
     * 判断是否小于val
     */
    public static boolean isLessThanValue(String str, double val) {
        // Blank and exactly "0" return true without looking at val, so isLessThanValue("0", -1) is
        // true; other text is compared numerically, and unparsable text gives false.
        if (isBlank(str) || str.equals("0")) {
            return true;
        } else {
            try {
                double number = Double.parseDouble(str);
                if (number < val) {
                    return true;
                }
            } catch (Exception e) {
                return false;
            }
            return false;
        }
    }

    public static String emptyIfBlank(String str) {
        return isBlank(str) ? "" : str;
    }

    /**
     * Unlike emptyIfBlank, whitespace-only strings pass through unchanged; only null and the text
     * "null" become "".
     */
    public static String nullToEmpty(String str) {
        return str == null || "null".equals(str) ? "" : str;
    }

    public static String nullToZero(String str) {
        return str == null || "null".equals(str) ? "0" : str;
    }

    /**
     * Any text Integer.parseInt rejects, such as "12.5" or a value beyond int range, yields 0 just
     * like blank input.
     */
    public static int parseIntOrZero(String str) {
        if (isBlank(str))
            return 0;

        int result = 0;
        try {
            result = Integer.parseInt(str);
        } catch (Exception e) {
        }
        return result;
    }

    /**
     * Going through Double.toString keeps the shortest decimal form of each double, so 0.3 minus
     * 0.1 gives 0.2 rather than the binary result 0.19999999999999998.
     */
    public static double subtractExact(double d1, double d2) {
        BigDecimal b1 = new BigDecimal(Double.toString(d1));
        BigDecimal b2 = new BigDecimal(Double.toString(d2));
        return b1.subtract(b2).doubleValue();
    }

    /**
     * Always two decimals in the default locale: "3" gives "3.00", "3.14159" gives "3.14", and
     * blank or unparsable text gives "0.00".
     */
    public static String formatTwoDecimals(String str) {
        if (isBlank(str))
            return "0.00";

        double result = 0;
        try {
            result = Double.parseDouble(str);
            return String.format("%.2f", result);
        } catch (Exception e) {
        }
        return "0.00";
    }

    /**
     * Returns 0 for blank or unparsable text; Double.parseDouble also accepts forms such as "1e3",
     * giving 1000.0.
     */
    public static double parseDoubleOrZero(String str) {
        if (isBlank(str))
            return 0;

        double result = 0;
        try {
            result = Double.parseDouble(str);
        } catch (Exception e) {
        }
        return result;
    }

    public static String formatDouble(Double d) {
        if (d == null)
            return "0.00";
        try {
            return String.format("%.2f", d);
        } catch (Exception e) {
        }
        return "0.00";
    }


    public static boolean isPhoneNumber(String str) {
        boolean result = false;
        try {
            // Exactly 11 ASCII digits starting with 1; null makes matcher throw, which is caught,
            // so null gives false.
            String regExp = "^(1[0-9]{10})$";
            Pattern p = Pattern.compile(regExp);
            Matcher m = p.matcher(str);
            result = m.matches();
        } catch (Exception e) {
        }
        return result;
    }


    /**
     * 验证金额是否合法
     */
    public static boolean isMoneyAmount(String str) {
        boolean result = false;
        try {
            // Integer part is 0 or 1 to 10 digits without a leading zero, with an optional one- or
            // two-digit fraction: "0.5" and "12.34" pass, while "01", "12." and "1.234" fail; null
            // is caught and gives false.
            String regExp = "^(0|[1-9][0-9]{0,9})(\\.[0-9]{1,2})?$";
            Pattern p = Pattern.compile(regExp);
            Matcher m = p.matcher(str);
            result = m.matches();
        } catch (Exception e) {
        }
        return result;
    }

    /**
     * 将20160830083800作为输入，转换为如下格式
     * 年 2016
     * 月08
     * 日30
     * 时08
     * 分38
     * 秒00
     */
    public static final String formatTimeStamp(String timeStampString) {
        String year = "0000";
        String month = "00";
        String date = "00";
        String hour = "00";
        String min = "00";
        String second = "00";

        // Any input that isn't exactly 14 characters yields "0000-00-00  00:00:00"; digits aren't
        // checked, and the output has two spaces between date and time.
        if (timeStampString != null
                && timeStampString.length() == 14) {
            year = timeStampString.substring(0, 4);
            month = timeStampString.substring(4, 6);
            date = timeStampString.substring(6, 8);
            hour = timeStampString.substring(8, 10);
            min = timeStampString.substring(10, 12);
            second = timeStampString.substring(12, 14);
        }

        StringBuffer sb = new StringBuffer();
        sb.append(year).append("-").append(month).append("-").append(date)
                .append("  ").append(hour).append(":").append(min).append(":")
                .append(second);
        return sb.toString();
    }

    /**
     * Returns null, not an empty array, for blank input, so callers must check; String.split drops
     * trailing empty pieces, so "a,,b," gives a, an empty string and b.
     */
    public static String[] splitComma(String str) {
        if (isBlank(str)) {
            return null;
        }
        return str.split(",");
    }

    /**
     * replaceAll with the reluctant 0+? matches a dot and a single zero each time, so "3.00"
     * becomes "3.0" and "3.50" is unchanged.
     */
    public static String trimTrailingZeros(String num) {
        /**
         * 删除小数点后紧跟的一个0
         */
        num = num.replaceAll("[.]0+?", ".");

        return num;
    }

    /**
     * Strict less-than; blank input or a parse failure, which is logged through LogUtil, returns
     * false.
     */
    public static boolean isNumberLessThan(String left, String right) {
        if (isBlank(left) || isBlank(right)) {
            return false;
        }
        double numberRight = 0;
        double numberLeft = 0;
        try {
            numberLeft = Double.parseDouble(left);
            numberRight = Double.parseDouble(right);
        } catch (Exception e) {
            LogUtil.error(e.toString());
            return false;
        }
        return !(numberLeft >= numberRight);
    }

    /**
     * Less-or-equal, but blank on either side returns true while a parse failure returns false,
     * the reverse of isNumberLessThan's blank handling.
     */
    public static boolean isNumberLessOrEqual(String left, String right) {
        if (isBlank(left) || isBlank(right)) {
            return true;
        }
        double d1 = 0;
        double d2 = 0;
        try {
            d1 = Double.parseDouble(left);
            d2 = Double.parseDouble(right);
        } catch (Exception e) {
            return false;
        }
        return !(d1 > d2);
    }


    /**
     * 判断是否为合法的URL
     *
     * @return 是 返回 true, 否则返回 false
     */
    public static boolean isUrl(String str) {
        if (str != null) {
            String URL_REGEX = "^([hH][tT]{2}[pP]://|[hH][tT]{2}[pP][sS]://)(([A-Za-z0-9-~]+).)+([A-Za-z0-9-~\\/])+$";
            return Pattern.compile(URL_REGEX).matcher(str).matches();
        } else {
            return false;
        }
    }



    //########################    高精度运算     ###########################//

    /**
     * 提供精确乘法运算
     */
    public static double multiplyExact(double d1, double d2) {
        // Same Double.toString route as subtractExact, so 0.1 times 3 gives 0.3 instead of
        // 0.30000000000000004.
        BigDecimal b1 = new BigDecimal(Double.toString(d1));
        BigDecimal b2 = new BigDecimal(Double.toString(d2));
        return b1.multiply(b2).doubleValue();
    }



    //#########################  文本内容编码转换  ##########################//

    /**
     * 转换编码
     */
    private static String toCharset(String source, String newCharset)
            throws UnsupportedEncodingException {
        // getBytes encodes with the platform default charset and the bytes are then decoded as
        // newCharset, so the text comes back unchanged only when the two charsets agree.
        if (source != null) {
            byte[] bs = source.getBytes();
            return new String(bs, newCharset);
        }
        return source;
    }

    /**
     * 内容编码转换utf-8
     */
    public static String toUtf8(String source) {
        // UTF-8 is a charset every Java platform must support, so this catch does not fire in
        // practice; null input stays null.
        try {
            source = toCharset(source, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return source;
    }

    public static String formatYuan(String source) {
        if (isBlank(source)) {
            return "";
        }

        // A minus sign is moved in front of the symbol: "-12.5" splits into "" and "12.5" and
        // returns "-￥12.5", while "100" returns "￥100".
        if (source.contains("-")) {
            String[] value = source.split("-");
            String v = "￥" + value[1];
            return "-" + v;
        } else {
            return "￥" + source;
        }
    }
}
