package com.soldevik.android.util;

import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 简单的字符串工具类
 */
public class StringUtil {

    /**
     * 判断字符串是否非空
     *
     * @param cs 带判断的字符串
     * @return true-非空，false-空
     */
    public static boolean isNotEmpty(String cs) {
        return !isEmpty(cs);
    }

    /**
     * <p>Checks if a String is empty ("") or null.</p>
     * <pre>
     * StringUtils.isEmpty(null)      = true
     * StringUtils.isEmpty("")        = true
     * StringUtils.isEmpty(" ")       = false
     * StringUtils.isEmpty("bob")     = false
     * StringUtils.isEmpty("  bob  ") = false
     * </pre>
     *
     * @param str the String to check, may be null
     * @return <code>true</code> if the String is empty or null
     */
    public static boolean isEmpty(final String str) {
        // Delegates to TextUtils.isEmpty, so a string of spaces counts as non-empty. Use isBlank
        // to treat whitespace as empty.
        return TextUtils.isEmpty(str);
    }

    /**
     * <p>Checks if a CharSequence is whitespace, empty ("") or null.</p>
     * <p>
     * <pre>
     * StringUtils.isBlank(null)      = true
     * StringUtils.isBlank("")        = true
     * StringUtils.isBlank(" ")       = true
     * StringUtils.isBlank("bob")     = false
     * StringUtils.isBlank("  bob  ") = false
     * </pre>
     *
     * @param cs the CharSequence to check, may be null
     * @return {@code true} if the CharSequence is null, empty or whitespace
     */
    public static boolean isBlank(final CharSequence cs) {
        int strLen;
        if (cs == null || (strLen = cs.length()) == 0) {
            return true;
        }
        for (int i = 0; i < strLen; i++) {
            if (!Character.isWhitespace(cs.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * <p>Checks if a CharSequence is not empty (""), not null and not whitespace only.</p>
     * <p>
     * <pre>
     * StringUtils.isNotBlank(null)      = false
     * StringUtils.isNotBlank("")        = false
     * StringUtils.isNotBlank(" ")       = false
     * StringUtils.isNotBlank("bob")     = true
     * StringUtils.isNotBlank("  bob  ") = true
     * </pre>
     *
     * @return {@code true} if the CharSequence is
     * not empty and not null and not whitespace
     */
    public static boolean isNotBlank(final CharSequence cs) {
        return !isBlank(cs);
    }

    /**
     * 格式化文件大小
     */
    public static String formatSize(int size) {
        // Below 1,048,576 bytes the size is shown in KB with up to two decimals, otherwise in MB.
        // For example, 1536 gives "1.5KB" and 3,145,728 gives "3MB".
        DecimalFormat df = new DecimalFormat("####.##");
        if (size < 1024 * 1024) {
            float d = (float) size / 1024;
            return df.format(d) + "KB";
        }
        float d = (float) size / (1024 * 1024);
        return df.format(d) + "MB";
    }

    public static String formatSizeRounded(int size) {
        // Same thresholds with no decimals. DecimalFormat rounds half-even by default, so 1536
        // bytes (1.5 KB) gives "2KB" and 2560 bytes (2.5 KB) also gives "2KB".
        DecimalFormat df = new DecimalFormat("####");
        if (size < 1024 * 1024) {
            float d = (float) size / 1024;
            return df.format(d) + "KB";
        }
        float d = (float) size / (1024 * 1024);
        return df.format(d) + "MB";
    }

    /**
     * 判断是否是双字节
     */
    public static boolean isDoubleByte(char charStr) {
        try {
            String str = String.valueOf(charStr);
            // A char counts as double-byte when its GBK encoding takes more than one byte: ASCII
            // gives 1 byte, common CJK characters give 2. If GBK is unavailable the result is
            // false.
            byte[] bytes = str.getBytes("GBK");
            if (bytes.length > 1) {
                return true;
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 按长度截取
     * <p>
     * <p>单字节占一个长度，双字节占2个长度</p>
     *
     * @param str       需要截取的字符串
     * @param maxLength 最大长度
     * @return 截取后
     */
    public static String truncateGbk(String str, int maxLength) {
        if (str == null || "".equals(str))
            return str;
        String unicode = str;
        try {
            // Truncates only when maxLength is positive and below the full GBK byte length.
            // Otherwise the string comes back unchanged, including for maxLength 0 or below.
            if (maxLength > 0 && maxLength < unicode.getBytes("GBK").length) {
                StringBuffer buffer = new StringBuffer();
                for (int characterlength = 0, charIndex = 0; characterlength < maxLength && charIndex < unicode.length(); charIndex++) {
                    char c = unicode.charAt(charIndex);
                    // Stops before a character that would overflow, so a two-byte character is
                    // never split. For example, "ab中文" with maxLength 3 keeps a and b (length 2),
                    // then 中 would need 4 and ends the loop, giving "ab".
                    if (characterlength + (isDoubleByte(c) ? 2 : 1) > maxLength)
                        break;
                    buffer.append(c);
                    if (isDoubleByte(c)) {
                        characterlength += 2;
                    } else {
                        characterlength += 1;
                    }
                }
                return buffer.toString();
            } else
                return unicode;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return unicode;
    }

    public static String reverse(String str) {
        if (str == null || "".equals(str))
            return str;
        else {
            StringBuffer buffer = new StringBuffer(str);
            String str1 = buffer.reverse().toString();
            // After reversing, surrounding whitespace is trimmed and every newline is removed, so
            // the result can be shorter than the input.
            str1 = str1.trim().replace("\n", "");
            System.out.println(str1);
            return str1;
        }
    }

    public static String escapeString(String value) {
        if (value == null)
            return null;
        // Puts a backslash before each double or single quote and turns newline and carriage
        // return into the two-character sequences \n and \r. For example, a line ending in "x"
        // becomes \"x\"\n in the output text.
        return value.replace("\"", "\\\"").replace("'", "\\'").replace("\n",
                "\\n").replace("\r", "\\r");
    }

    public static int getByteLength(String str) {

        // Code points 0 to 255 count as 1 and all others as 2. The loop steps by char, so a
        // surrogate pair is visited twice: once as the full code point and once as its low
        // surrogate, adding 4 in total. A null string throws NullPointerException.
        int i, n;
        for (i = n = 0; i < str.length(); i++) {
            int codePoint = str.codePointAt(i);
            if (codePoint >= 0 && codePoint <= 255) {
                n += 1;
            } else {
                n += 2;
            }
        }
        return n;
    }

    /**
     * Same walk as getByteLength but with a caller-chosen weight for characters above 255; a
     * weight of 2 reproduces getByteLength.
     */
    public static int getWeightedLength(String str, int chineseCharacterWeight) {

        int i, n;
        for (i = n = 0; i < str.length(); i++) {
            int codePoint = str.codePointAt(i);
            if (codePoint >= 0 && codePoint <= 255) {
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
        // The whole string must be CJK ideographs in U+4E00 to U+9FA5, ASCII digits or ASCII
        // letters. An empty string fails because of "+".
        String regex = "^[\\u4e00-\\u9fa5\\dA-Za-z]+$";
        Pattern p = Pattern.compile(regex);
        Matcher m = p.matcher(str);
        return m.matches();
    }

    public static boolean isDigits(String str) {
        // "*" lets an empty string match, so "" returns true.
        String regex = "[0-9]*";
        Pattern p = Pattern.compile(regex);
        Matcher m = p.matcher(str);
        return m.matches();
    }

    public static String formatTimestamp(long timestamp) {

        Date date = new Date(timestamp);

        // Formats milliseconds since the epoch in the device's default time zone.
        // formatTimestampString throws NumberFormatException for non-numeric text.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        return format.format(date);
    }

    public static String formatTimestampString(String timestamp) {
        return formatTimestamp(Long.parseLong(timestamp));
    }

    public static boolean isValidEmail(String email) {
        boolean flag = false;
        try {
            // Any exception from matching, such as a null email, yields false instead of
            // propagating.
            String regex = "^[a-z0-9A-Z]+([-|\\.|_]*[a-z0-9A-Z]*)++@([a-z0-9A-Z]+(-[a-z0-9A-Z]+)?\\.)+[a-zA-Z]{2,}$";
            Pattern pattern = Pattern.compile(regex);
            Matcher matcher = pattern.matcher(email);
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
