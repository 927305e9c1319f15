package com.soldevik.android.util;

import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.text.DecimalFormat;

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
        DecimalFormat df = new DecimalFormat("####.##");
        if (size < 1024 * 1024) {
            float d = (float) size / (float) 1024;
            return df.format(new Float(d).doubleValue()) + "KB";
        }
        float d = (float) size / (float) (1024 * 1024);
        return df.format(new Float(d).doubleValue()) + "MB";
    }

    public static String formatSizeRounded(int size) {
        DecimalFormat df = new DecimalFormat("####");
        if (size < 1024 * 1024) {
            float d = (float) size / (float) 1024;
            return df.format(new Float(d).doubleValue()) + "KB";
        }
        float d = (float) size / (float) (1024 * 1024);
        return df.format(new Float(d).doubleValue()) + "MB";
    }

    /**
     * 判断是否是双字节
     */
    public static boolean isDoubleByte(char charStr) {
        try {
            String str = String.valueOf(charStr);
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
            if (maxLength > 0 && maxLength < unicode.getBytes("GBK").length) {
                StringBuffer buffer = new StringBuffer();
                for (int characterlength = 0, charIndex = 0; characterlength < maxLength && charIndex < unicode.length(); charIndex++) {
                    char c = unicode.charAt(charIndex);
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

    public static String reverse2(String str) {
        if (str == null || "".equals(str))
            return str;
        else {
            StringBuffer buffer = new StringBuffer(str);
            String str1 = buffer.reverse().toString();
            str1 = str1.trim().replace("\n", "");
            System.out.println(str1);
            return str1;
        }
    }

}
