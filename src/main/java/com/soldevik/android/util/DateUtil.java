/*
 * Converts between epoch milliseconds, or seconds given as decimal strings, and text in several
 * fixed patterns. Each call builds its own SimpleDateFormat in the default locale and time zone,
 * except splitDateParts, which fixes the locale to English. The two parse methods fall back to the
 * current time instead of throwing, so a bad input looks the same as "now". The minute and hour
 * formatters trim the full "yyyy-MM-dd HH:mm:ss" string from formatDateTime.
 */
package com.soldevik.android.util;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * @ClassName: DateUtil
 * @Description: 日期处理类
 *
 */
public class DateUtil {

    /**
     * 中文日期yyyy年M月d日 转换为毫秒
     *
     * @param date
     * @return
     */
    public static long parseChineseDate(String date) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy年M月d日");
        Date mydate;
        try {
            mydate = simpleDateFormat.parse(date);
            return mydate.getTime();
        } catch(ParseException e) {
            e.printStackTrace();
            // Only ParseException is caught here. Unparseable text yields the current time, not an
            // error.
            return System.currentTimeMillis();
        }
    }

    /**
     * 根据毫秒返回年月日分割字符串
     *
     * @param time
     * @return
     */
    public static String[] splitDateParts(long time) {
        // Returns three parts: the four-digit year, the English month abbreviation followed by a
        // literal dot (such as "Jan."), and the two-digit day. The English locale keeps the month
        // names the same whatever the device language is.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy--MMM.--dd", Locale.ENGLISH);
        return sdf.format(new Date(time)).split("--");
    }

    /**
     * 格式化时间
     *
     * @param time
     * @return
     */
    public static String formatDateTime(long time) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return sdf.format(new Date(time));
    }

    /**
     * 格式化时间到分钟
     *
     * @param time
     * @return
     */
    public static String formatDateMinute(long time) {
        String timeStr = formatDateTime(time);
        // Cutting at the last ":" drops the seconds, so "yyyy-MM-dd HH:mm:ss" becomes "yyyy-MM-dd
        // HH:mm".
        return timeStr.substring(0, timeStr.lastIndexOf(":"));
    }

    /**
     * 格式化时间到时
     *
     * @param time
     * @return
     */
    public static String formatDateHour(long time) {
        String timeStr = formatDateTime(time);
        // The first cut removes ":ss" and the second removes ":mm", leaving "yyyy-MM-dd HH".
        timeStr = timeStr.substring(0, timeStr.lastIndexOf(":"));
        return timeStr.substring(0, timeStr.lastIndexOf(":"));
    }

    /**
     * 格式化短时间
     *
     * @param timeStamp
     * @return
     */
    public static String formatShortTimestamp(String timeStamp) {
        // The input is seconds as a decimal string. Long.valueOf throws NumberFormatException for
        // null or non-numeric text, and nothing here catches it. The value is multiplied by 1000
        // to get milliseconds.
        long t = Long.valueOf(timeStamp);
        // Two-digit year and no seconds, for example "yy-MM-dd HH:mm".
        SimpleDateFormat format = new SimpleDateFormat("yy-MM-dd HH:mm");
        return format.format(new Date(t * 1000L));
    }

    /**
     * 格式化秒数时间
     *
     * @param timeStamp
     * @return
     */
    public static String formatSecondsDate(String timeStamp) {
        long t = Long.valueOf(timeStamp);
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(new Date(t * 1000L));
    }

    /**
     * 格式化时间
     *
     * @param timeStamp
     * @return
     */
    public static String formatDate(long timeStamp) {
        SimpleDateFormat ft = new SimpleDateFormat("yyyy-MM-dd");
        Date date = new Date(timeStamp);
        return ft.format(date);
    }

    /**
     * 日期格式化
     *
     * @param time
     * @return
     */
    public static String formatDay(long time) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        // DateFormat.format(Object) accepts a Number and reads it as epoch milliseconds, so the
        // output matches formatDate.
        return sdf.format(time);
    }

    /**
     * 转换日期到毫秒，注意格式是yyyy-MM-dd HH:mm:ss
     *
     * @param strDate
     * @return
     */
    public static long parseDateTime(String strDate) {
        // The current time is the default. It is kept when strDate is null or empty, or when
        // parsing throws.
        long millis = System.currentTimeMillis();
        try {
            if (!TextUtils.isEmpty(strDate)) {
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                Date date = sdf.parse(strDate);
                millis = date.getTime();
            }
        } catch(Exception e) {
        }
        return millis;
    }
}
