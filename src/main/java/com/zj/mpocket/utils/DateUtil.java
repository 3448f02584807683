/*
 * Converts between the app's date-string layouts (compact yyyyMMddHHmmss, dashed yyyy-MM-dd forms,
 * dotted and Chinese displays), builds month and day boundaries, and counts day differences, all
 * as static helpers that read the clock, default time zone and locale at call time. Most
 * converters share one flow: reject blank or "null" input via StringUtil.isBlank, parse with a
 * fixed source layout, reformat with the target layout, and return "" on a ParseException. Every
 * method builds its own SimpleDateFormat or Calendar, so no formatter state is shared between
 * calls or threads. Month arguments are one-based in monthLastDay and monthFirstDay but go
 * straight into the zero-based Calendar.MONTH in dayStartCompact, dayEndCompact and monthDays.
 */
package com.zj.mpocket.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;

/**
 * 时间相关的工具方法
 */
public class DateUtil {

    /**
     * Formats the current instant to minute precision in the default time zone; seconds are
     * dropped, not rounded.
     */
    public static String nowMinute() {
        Date date = new Date();
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        return format.format(date);
    }

    /**
     * Input must start with yyyy-MM-dd. parse(String) stops at the first character the pattern
     * doesn't cover, so a trailing time part is ignored, while a failed parse prints the trace and
     * yields "". For example, pattern "yyyy.MM.dd" turns dashed day text into the same day with
     * dots.
     */
    public static String formatDateWithPattern(String pattern, String dateString) {
        if (StringUtil.isBlank(dateString) || StringUtil.isBlank(pattern)) {
            return "";
        }

        SimpleDateFormat sdf = new SimpleDateFormat(pattern);
        Date date = null;
        try {
            // Parsing is lenient, so an out-of-range field such as month 13 rolls into the next
            // year instead of failing; the same holds for every parse in this class.
            date = new SimpleDateFormat("yyyy-MM-dd").parse(dateString);
            dateString = sdf.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
            return "";
        }

        return dateString;
    }

    /**
     * 得到当前时间的毫秒数
     */
    public static String currentMillis() {
        // Milliseconds since the Unix epoch as decimal text, which is independent of time zone.
        return String.valueOf(System.currentTimeMillis());
    }

    /**
     * 得到当前时间的yyyyMMddHHmmss
     */
    public static String nowCompact() {
        // format(Object) accepts the long from currentTimeMillis as an epoch-millis Number, so no
        // Date is needed; output is 14 digits in the default time zone.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
        return sdf.format(System.currentTimeMillis());
    }

    /**
     * Same approach as nowCompact with the 8-digit day layout; getCurrentDate delegates here.
     */
    public static String todayCompact() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
        return sdf.format(System.currentTimeMillis());
    }

    // 得到上个月的第一天
    public static String lastMonthFirstDay() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
        Calendar calendar = Calendar.getInstance();

        // Subtracting the month first lets Calendar clamp the day into the shorter month (the 31st
        // becomes that month's last day), and setting day 1 afterwards lands on the first of the
        // previous month, including the move from January back into December of the prior year.
        calendar.add(Calendar.MONTH, -1);
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        return sdf.format(calendar.getTime());
    }

    // 获得指定月的最后一天
    public static String monthLastDay(int year, int month) {
        // month is one-based here and shifted to Calendar's zero-based MONTH; the time of day
        // stays at the current clock time but is not part of the output.
        Calendar cal = Calendar.getInstance();

        // 设置年份
        cal.set(Calendar.YEAR, year);
        // 设置月份
        cal.set(Calendar.MONTH, month - 1);
        // 获取某月最大天数
        cal.set(Calendar.DAY_OF_MONTH, 1);
        // Day 1 is set before reading the maximum because Calendar recomputes lazily: if today
        // were the 31st and the target month February, the pending fields would roll into March
        // and report 31. With day 1, February of a leap year reports 29.
        int lastDay = cal.getActualMaximum(Calendar.DATE);
        // 设置日历中月份的最大天数
        cal.set(Calendar.DAY_OF_MONTH, lastDay);

        // 格式化日期
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
        String lastDayOfMonth = sdf.format(cal.getTime());
        return lastDayOfMonth;
    }

    /**
     * 某月的第一天
     */
    public static String monthFirstDay(int year, int month) {
        // Same one-based month handling as monthLastDay.
        Calendar cal = Calendar.getInstance();

        // 设置年份
        cal.set(Calendar.YEAR, year);
        // 设置月份
        cal.set(Calendar.MONTH, month - 1);
        // getMinimum(DATE) is the calendar's fixed lower bound, 1 for the Gregorian calendar.
        // Because all fields are set before getTime recomputes, the current day of month is
        // overwritten and never overflows the target month.
        int firstDay = cal.getMinimum(Calendar.DATE);
        cal.set(Calendar.DAY_OF_MONTH, firstDay);
        // 格式化日期
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
        String firstDayOfMonth = sdf.format(cal.getTime());
        return firstDayOfMonth;
    }

    /**
     * 几天前的时间
     */
    public static String daysAgo(int days) {
        // days counts backwards from today; a negative value gives a future day, and month and
        // year boundaries are handled by Calendar.add. Only the yyyyMMdd day is returned.
        Calendar date = new GregorianCalendar();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
        sdf.format(date.getTime());
        date.add(Calendar.DATE, -days);
        return sdf.format(date.getTime());
    }

    /**
     * 几个月前的时间
     */
    public static String monthsAgo(int months) {
        // Calendar.add clamps the day into the target month, but only yyyyMM is printed, so the
        // day never affects the result; months = 1 in January yields December of the previous
        // year.
        Calendar date = new GregorianCalendar();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMM");
        sdf.format(date.getTime());
        date.add(Calendar.MONTH, -months);
        return sdf.format(date.getTime());
    }

    /**
     * 根据pattern转换时间格式
     */
    public static String convertFromCompact(String pattern, String dateString) {
        // Source must be the 14-digit compact layout; any pattern SimpleDateFormat accepts may be
        // the target.
        if (StringUtil.isBlank(dateString) || StringUtil.isBlank(pattern)) {
            return "";
        }

        SimpleDateFormat sdf = new SimpleDateFormat(pattern);
        Date date = null;
        try {
            date = new SimpleDateFormat("yyyyMMddHHmmss").parse(dateString);
            dateString = sdf.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
            return "";
        }

        return dateString;
    }

    /**
     * 将yyyy-MM-dd HH:mm格式的时间按pattern转换，
     * 如2016-06-21 17:15转为2016.06.21 17:15
     */
    public static String convertToMinutes(String pattern, String dateString) {
        if (StringUtil.isBlank(dateString) || StringUtil.isBlank(pattern)) {
            return "";
        }

        SimpleDateFormat sdf = new SimpleDateFormat(pattern);
        Date date = null;
        try {
            // Only the leading yyyy-MM-dd HH:mm is consumed; a seconds suffix is left unparsed, so
            // full yyyy-MM-dd HH:mm:ss text is accepted too.
            date = new SimpleDateFormat("yyyy-MM-dd HH:mm").parse(dateString);
            dateString = sdf.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
            return "";
        }

        return dateString;
    }

    /**
     * Source must contain seconds; text with only hours and minutes fails to parse and gives "".
     */
    public static String convertToSeconds(String pattern, String dateString) {
        if (StringUtil.isBlank(dateString) || StringUtil.isBlank(pattern)) {
            return "";
        }

        SimpleDateFormat sdf = new SimpleDateFormat(pattern);
        Date date = null;
        try {
            date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(dateString);
            dateString = sdf.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
            return "";
        }

        return dateString;
    }

    /**
     * Parses the same 14-digit compact layout as convertFromCompact, so both give the same result
     * for the same arguments.
     */
    public static String convertFromDashed(String pattern, String dateString) {
        if (StringUtil.isBlank(dateString) || StringUtil.isBlank(pattern)) {
            return "";
        }

        SimpleDateFormat sdf = new SimpleDateFormat(pattern);
        Date date = null;
        try {
            date = new SimpleDateFormat("yyyyMMddHHmmss").parse(dateString);
            dateString = sdf.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
            return "";
        }

        return dateString;
    }

    /**
     * 将毫秒转换为yyyyMMddHHmmss
     */
    public static String formatMillis(long time) {
        // Formats in the default time zone, so the same millis give different digits on devices
        // set to different zones; parseCompactToMillis reverses it in the same zone.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
        return sdf.format(time);
    }

    /**
     * Returns 0 both for blank input and for a failed parse, which callers cannot tell apart from
     * the epoch itself.
     */
    public static long parseCompactToMillis(String currentTime) {
        if (StringUtil.isBlank(currentTime)) {
            return 0;
        }

        long currentMillis = 0;
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
            Date currentDate = sdf.parse(currentTime);
            currentMillis = currentDate.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return currentMillis;
    }

    /**
     * Returns the compact time shifted by whole days as epoch millis, or 0 for blank input or a
     * ParseException. Only ParseException is caught, so a days value Integer.parseInt rejects,
     * such as "1.5", throws NumberFormatException to the caller. Calendar.add keeps the wall-clock
     * time across month ends.
     */
    public static long addDaysToCompact(String currentTime, String days) {
        if (StringUtil.isBlank(currentTime) || StringUtil.isBlank(days)) {
            return 0;
        }

        long millis = 0;
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
            Date currentDate = sdf.parse(currentTime);

            Calendar cal = Calendar.getInstance();
            cal.setTime(currentDate);
            cal.add(Calendar.DATE, Integer.parseInt(days));
            millis = cal.getTimeInMillis();
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return millis;
    }

    /**
     * 下一天中午12点
     */
    public static String nextDayNoon(String currentTime) {
        if (StringUtil.isBlank(currentTime)) {
            return "";
        }

        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
            Date currentDate = sdf.parse(currentTime);

            Calendar cal = Calendar.getInstance();
            cal.setTime(currentDate);
            // Adding the day before forcing 12:00:00 means any time on the input day, even
            // 23:59:59, maps to noon of the following day.
            cal.add(Calendar.DATE, 1);
            // 24小时制
            cal.set(Calendar.HOUR_OF_DAY, 12);
            cal.set(Calendar.MINUTE, 0);
            cal.set(Calendar.SECOND, 0);
            // The result is written as compact text and passed through convertFromCompact, which
            // reparses it into yyyy.MM.dd HH:mm, so the returned text always ends in 12:00.
            String nextLastDay = sdf.format(cal.getTime());

            return convertFromCompact("yyyy.MM.dd HH:mm", nextLastDay);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return "";
    }

    /**
     * Compact 14-digit input becomes yyyy-MM-dd HH:mm:ss; blank or unparsable input gives "".
     */
    public static String toDashedDateTime(String dateString) {
        if (StringUtil.isBlank(dateString)) {
            return "";
        }

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = null;
        try {
            date = new SimpleDateFormat("yyyyMMddHHmmss").parse(dateString);
            dateString = sdf.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
            return "";
        }

        return dateString;
    }

    /**
     * Keeps only the date part of the compact input, written as yyyy年MM月dd日 with the Chinese year,
     * month and day characters.
     */
    public static String toChineseDate(String dateString) {
        if (StringUtil.isBlank(dateString)) {
            return "";
        }

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日");
        Date date = null;
        try {
            date = new SimpleDateFormat("yyyyMMddHHmmss").parse(dateString);
            dateString = sdf.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
            return "";
        }

        return dateString;
    }

    /**
     * 相对本月偏移若干个月的时间
     *
     * @param addMonth 0表示本月，其他以正负数表示
     */
    public static String monthOffsetDotted(int addMonth) {
        // Shifting keeps today's day number, clamped into the target month, so from the 31st an
        // offset into a 30-day month gives the 30th.
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.MONTH, addMonth);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd");
        return sdf.format(calendar.getTime());
    }

    /**
     * month goes straight into the zero-based Calendar.MONTH, so 0 means January here, unlike
     * monthLastDay. Milliseconds keep their current value but are not printed, and lenient fields
     * roll over, so day 32 becomes a day of the next month.
     */
    public static String dayStartCompact(int year, int month, int day) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
        Calendar cal = Calendar.getInstance(Locale.CHINESE);
        cal.set(Calendar.YEAR, year);
        cal.set(Calendar.MONTH, month);
        cal.set(Calendar.DAY_OF_MONTH, day);
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        return sdf.format(cal.getTime());
    }

    /**
     * Same zero-based month rule as dayStartCompact; with 23:59:59 as the last printable second,
     * the two methods bound a whole day in compact form.
     */
    public static String dayEndCompact(int year, int month, int day) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
        Calendar cal = Calendar.getInstance(Locale.CHINESE);
        cal.set(Calendar.YEAR, year);
        cal.set(Calendar.MONTH, month);
        cal.set(Calendar.DAY_OF_MONTH, day);
        cal.set(Calendar.HOUR_OF_DAY, 23);
        cal.set(Calendar.MINUTE, 59);
        cal.set(Calendar.SECOND, 59);
        return sdf.format(cal.getTime());
    }

    /**
     * 得到当前时间的yyyy-MM-dd HH:mm:ss
     */
    public static String nowSeconds() {
        Date date = new Date();
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return format.format(date);
    }

    public static String today() {
        Date date = new Date();
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(date);
    }

    public static String formatDay(Date date) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        return sdf.format(date);
    }

    public static String formatHourMinute(Date date) {
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
        return sdf.format(date);
    }

    /**
     * 距离天数
     */
    public static String daysSinceCompact(String compact) {
        // Elapsed whole days from the compact time to now, truncated toward zero by long division:
        // 50 hours ago gives 2, and 10 hours in the future gives 0.
        long diff;
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");

        try {
            Date inputDate = sdf.parse(compact);
            Date nowDate = new Date();

            diff = (nowDate.getTime() - inputDate.getTime()) / (24 * 60 * 60 * 1000);
            // Exactly one elapsed whole day (24 to under 48 hours ago) is returned as "-1" instead
            // of "1". Any exception, including null or unparsable input, returns "".
            if (diff == 1 && inputDate.getTime() < nowDate.getTime()) {
                return "-1";
            }

        } catch (Exception e) {
            return "";
        }

        return diff + "";
    }

    /**
     * 距离天数+1
     */
    public static String daysUntilCompact(String compact) {
        long diff;
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");

        try {
            Date inputDate = sdf.parse(compact);
            Date nowDate = new Date();

            // Truncates toward zero before adding 1: 36 hours ahead gives 1, returned as "2"; 10
            // hours ahead or 10 hours past both give 0, returned as "1"; 30 hours past gives -1,
            // returned as "0".
            diff = (inputDate.getTime() - nowDate.getTime()) / (24 * 60 * 60 * 1000);

        } catch (Exception e) {
            return "";
        }

        return diff + 1 + "";
    }


    /**
     * Midnight at the start of the given yyyy-MM-dd day in the default time zone, as epoch millis;
     * a ParseException leaves 0.
     */
    public static long parseDayMillis(String date) {
        long timeStamp = 0;
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        try {
            Date d = sdf.parse(date);
            timeStamp = d.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return timeStamp;
    }

    public static int daysBetween(Date startDay, Date endDay) {
        // Whole days by truncated division of the millisecond gap, so 47 hours counts as 1; a
        // negative result means endDay is earlier.
        int days = (int) ((endDay.getTime() - startDay.getTime()) / (1000 * 60 * 60 * 24));
        return days;
    }

    /**
     * 指定月份的天数
     */
    public static int monthDays(int year, int month) {
        // Setting day 1 before year and month keeps a current day such as the 31st from rolling
        // the month over when getActualMaximum recomputes. month is zero-based, so monthDays(y, 1)
        // gives February's 28 or 29.
        Calendar c = Calendar.getInstance();
        c.set(Calendar.DAY_OF_MONTH, 1);
        c.set(Calendar.YEAR, year);
        c.set(Calendar.MONTH, month);
        int maxDate = c.getActualMaximum(Calendar.DAY_OF_MONTH);
        return maxDate;
    }

    public static String toMinutesDashed(String dateString) {
        if (StringUtil.isBlank(dateString)) {
            return "";
        }

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        Date date = null;
        try {
            date = new SimpleDateFormat("yyyyMMddHHmmss").parse(dateString);
            dateString = sdf.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
            return "";
        }

        return dateString;
    }


    public static String getCurrentYear() {
        return new SimpleDateFormat("yyyy").format(new Date());
    }

    public static String getCurrentMonth() {
        // Two-digit, zero-padded, one-based month, so January is "01".
        return new SimpleDateFormat("MM").format(new Date());
    }

    /**
     * 得到当前日期的yyyyMMdd
     */
    public static String getCurrentDate() {
        return todayCompact();
    }

    /**
     * 得到当前时间的HHmmssSSS
     */
    public static String getCurrentTime() {
        return new SimpleDateFormat("HHmmssSSS").format(new Date());
    }
}
