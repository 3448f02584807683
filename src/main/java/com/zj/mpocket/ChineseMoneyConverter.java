/*
 * Converts a decimal amount string into spoken Chinese capital numerals. It first rounds the
 * amount to whole cents, then splits them into yuan, jiao and fen. The yuan part goes through
 * integerPart, which reads the digits from the left and adds the place and group units. convert
 * then adds the jiao and fen words and the 零 or 整 joiners.
 */
package com.zj.mpocket;

import java.math.BigDecimal;

/**
 * Writes an amount of money in Chinese capital numerals, as the payment voice reads it:
 * "12.50" gives 壹拾贰元伍角, "12" gives 壹拾贰元整, "12.05" gives 壹拾贰元零伍分 and "0.05" gives 伍分.
 */
public class ChineseMoneyConverter {
    private static final String[] DIGITS = {"零", "壹", "贰", "叁", "肆", "伍", "陆", "柒", "捌", "玖"};
    private static final String[] UNITS = {"", "拾", "佰", "仟"};
    private static final String[] GROUPS = {"", "万", "亿", "万亿"};

    public static String convert(String money) {
        // Rounds half up to whole cents: "1.005" becomes 100.5 and then 101 cents, read as 壹元零壹分.
        // Text that is not a number makes BigDecimal throw NumberFormatException.
        long cents = new BigDecimal(money.trim()).movePointRight(2).setScale(0, BigDecimal.ROUND_HALF_UP).longValue();
        long yuan = cents / 100;
        int jiao = (int) (cents / 10 % 10);
        int fen = (int) (cents % 10);
        StringBuilder out = new StringBuilder();
        if (yuan > 0) {
            out.append(integerPart(yuan)).append("元");
            if (jiao == 0 && fen == 0) {
                return out.append("整").toString();
            }
            if (jiao == 0) {
                out.append("零");
            }
        } else if (jiao == 0 && fen == 0) {
            return "零元整";
        }
        // With no yuan the result starts directly at jiao or fen: "0.50" gives 50 cents, so jiao
        // is 5 and the result is 伍角.
        if (jiao > 0) {
            out.append(DIGITS[jiao]).append("角");
        }
        if (fen > 0) {
            out.append(DIGITS[fen]).append("分");
        }
        return out.toString();
    }

    /**
     * 1010 gives 壹仟零壹拾, 10010 gives 壹万零壹拾: one 零 for each run of zeros inside the number.
     */
    private static String integerPart(long number) {
        String digits = String.valueOf(number);
        StringBuilder out = new StringBuilder();
        boolean zero = false;
        boolean groupHasDigit = false;
        for (int i = 0; i < digits.length(); i++) {
            int digit = digits.charAt(i) - '0';
            int power = digits.length() - 1 - i;
            if (digit == 0) {
                zero = true;
            } else {
                // A run of zeros gives a single 零, and only when a non-zero digit follows it, so
                // the trailing zeros of 1000 add no 零.
                if (zero) {
                    out.append("零");
                }
                zero = false;
                groupHasDigit = true;
                out.append(DIGITS[digit]).append(UNITS[power % 4]);
            }
            // A group unit is written only at a group boundary and only if that group had a
            // non-zero digit. For 100000000, 亿 is written at power 8, while the all-zero 万 group
            // at power 4 adds nothing.
            if (power % 4 == 0 && power > 0 && groupHasDigit) {
                out.append(GROUPS[power / 4]);
                groupHasDigit = false;
            }
        }
        return out.toString();
    }
}
