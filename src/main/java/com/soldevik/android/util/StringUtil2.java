package com.soldevik.android.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StringUtil2 {

    public static String escapeString(String value) {
        if (value == null)
            return null;
        return value.replace("\"", "\\\"").replace("'", "\\'").replace("\n",
                "\\n").replace("\r", "\\r");
    }

    public static int getByteLength(String str) {

        int i, n;
        for (i = n = 0; i < str.length(); i++) {
            int var = str.codePointAt(i);
            if (var >= 0 && var <= 255) {
                n += 1;
            } else {
                n += 2;
            }
        }
        return n;
    }

    public static int getWeightedLength(String str, int chineseCharacterWeight) {

        int i, n;
        for (i = n = 0; i < str.length(); i++) {
            int var = str.codePointAt(i);
            if (var >= 0 && var <= 255) {
                n += 1;
            } else {
                n += chineseCharacterWeight;
            }
        }
        return n;
    }

    public static String decodeUnicodeEscapes(String unicodeStr) {
        String pattern = "(\\\\u(\\p{XDigit}{4}))";
        Pattern p = Pattern.compile(pattern);
        Matcher m = p.matcher(unicodeStr);

        while (m.find()) {
            int ch = Integer.parseInt(m.group(2), 16);
            unicodeStr = unicodeStr.replace(m.group(1), "" + (char) ch);
        }

        return unicodeStr;
    }

    public static boolean isAlphanumericChinese(String str) {
        String regex = "^[\\u4e00-\\u9fa5\\dA-Za-z]+$";
        Pattern p = Pattern.compile(regex);
        Matcher m = p.matcher(str);
        return m.matches();
    }

    public static boolean isDigits(String str) {
        String regex = "[0-9]*";
        Pattern p = Pattern.compile(regex);
        Matcher m = p.matcher(str);
        return m.matches();
    }

    public static String formatTimestamp(long timestamp) {

        Date date = new Date(timestamp);

        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        return format.format(date);
    }

    public static String formatTimestampString(String timestamp) {
        return formatTimestamp(Long.parseLong(timestamp));
    }

    public static boolean isValidEmail(String s) {
        boolean flag = false;
        try {
            String s1 = "^[a-z0-9A-Z]+([-|\\.|_]*[a-z0-9A-Z]*)++@([a-z0-9A-Z]+(-[a-z0-9A-Z]+)?\\.)+[a-zA-Z]{2,}$";
            Pattern pattern = Pattern.compile(s1);
            Matcher matcher = pattern.matcher(s);
            flag = matcher.matches();
        } catch (Exception exception) {
            flag = false;
        }
        return flag;
    }

    /**
     * 在给定一串html中提取http地址
     *
     * @param longUrl
     * @return
     */
    public static String extractHttpUrl(String longUrl) {
        if (longUrl == null) {
            return null;
        }
        String shortUrl = null;
        try {
            if (longUrl.contains("\"http")) {
                int index = longUrl.indexOf("\"http");
                shortUrl = longUrl.substring(index + 1);
                index = shortUrl.indexOf("\"");
                shortUrl = shortUrl.substring(0, index);
            }
        } catch (Exception e) {
            shortUrl = null;
        }
        return shortUrl;
    }
}
