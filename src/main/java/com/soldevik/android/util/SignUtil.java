/*
 * Builds request signatures by hashing SIGN_SALT followed by the current Unix time in seconds. The
 * hash and its timestamp come out as appended parameters, a query string, or fields in a JSON
 * object or Map. Each method reads the clock once, so the sign and timestamp from one call match.
 * generateUserToken instead hashes USER_SALT, then hashes that result with the time in
 * milliseconds.
 */
package com.soldevik.android.util;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @ClassName: SignUtil
 * @Description: 验证工具类，生成验证字符串
 *
 */
public class SignUtil {

    private static final String USER_SALT = "YOUR_USER_SALT";
    private static final String SIGN_SALT = "YOUR_SIGN_SALT";

    /**
     * @return
     * @Method: buildSignParams
     * @Description: 生成带参数形式的验证字符串
     *
     */
    public static String buildSignParams() {
        // Integer division drops the milliseconds; for example, 12,345 ms becomes 12.
        long timestamp = System.currentTimeMillis() / 1000;
        // The hash input is the salt followed by the decimal seconds, for example SIGN_SALT +
        // "12". The leading "&" lets the result be added to an existing query.
        String sign = "&sign=" + HashUtil.hash(SIGN_SALT + timestamp);
        String ts = "&timestamp=" + timestamp;
        return sign + ts;
    }

    /**
     * @return
     * @Method: buildSignQuery
     * @Description: 生成Query形式的验证字符串
     *
     */
    public static String buildSignQuery() {
        long timestamp = System.currentTimeMillis() / 1000;
        // The leading "?" starts a new query string.
        String sign = "?sign=" + HashUtil.hash(SIGN_SALT + timestamp);
        String ts = "&timestamp=" + timestamp;
        return sign + ts;
    }

    /**
     * @param json
     * @return
     * @Method: addSignToJson
     * @Description: 把验证字段添加到JSON对象中
     *
     */
    public static JSONObject addSignToJson(JSONObject json) {
        // Null gives a new object; otherwise the caller's object is changed and returned, and any
        // existing "sign" or "timestamp" is overwritten.
        JSONObject rs = json != null ? json : new JSONObject();
        long timestamp = System.currentTimeMillis() / 1000;
        String sign = HashUtil.hash(SIGN_SALT + timestamp);
        try {
            rs.put("sign", sign);
            // The timestamp is stored as a string, not a number.
            rs.put("timestamp", timestamp + "");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return rs;
    }

    /**
     * @param map
     * @return
     * @Method: addSignToMap
     * @Description: 把验证字段添加到Map中
     *
     */
    public static Map addSignToMap(Map map) {
        // Changes and returns the given map, or a new HashMap if it is null; existing keys are
        // replaced.
        Map rs = map != null ? map : new HashMap();
        long timestamp = System.currentTimeMillis() / 1000;
        String sign = HashUtil.hash(SIGN_SALT + timestamp);
        rs.put("sign", sign);
        rs.put("timestamp", timestamp + "");

        return rs;
    }

    /**
     * @return
     * @Method: generateUserToken
     * @Description: 生成用户认证签名
     *
     */
    public static String generateUserToken() {
        String token = "";
        try {
            long timestamp = System.currentTimeMillis();
            // The salt is hashed once, then that hash plus the millisecond time is hashed again.
            // Any exception yields an empty token.
            String salt = HashUtil.hash(USER_SALT);
            token = HashUtil.hash(salt + timestamp);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return token;
    }

    /**
     * @return
     * @Method: generateSign
     * @Description: 生成签名token
     *
     */
    public static String generateSign() {
        long time = System.currentTimeMillis() / 1000;
        // Only the hash is returned, so a caller that needs the matching timestamp must read the
        // clock again.
        String token = HashUtil.hash(SIGN_SALT + time);
        return token;
    }
}
