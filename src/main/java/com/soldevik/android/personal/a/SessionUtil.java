/*
 * Serialises selected Session fields to JSON and encrypts that text with TripleDesUtil into a
 * token string. The JSON step is private, so encodeSession is the only entry point.
 */
package com.soldevik.android.personal.a;

import com.ali.auth.third.core.model.Session;
import com.soldevik.android.util.TripleDesUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class SessionUtil {

    @org.jetbrains.annotations.NotNull
    private static JSONObject sessionToJson(Session session) {
        // In org.json, a null value passed to put removes the key, so null session fields are
        // simply left out.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("nick", session.nick);
            jsonObject.put("openId", session.openId);
            jsonObject.put("userid", session.userid);
            jsonObject.put("avatarUrl", session.avatarUrl);
            jsonObject.put("openSid", session.openSid);
            jsonObject.put("ssoToken", session.ssoToken);
            jsonObject.put("topAuthCode", session.topAuthCode);
            jsonObject.put("topExpireTime", session.topExpireTime);
            jsonObject.put("topAccessToken", session.topAccessToken);
        } catch (JSONException e) {
            // On a JSON error the exception is only printed, and the partly filled object is still
            // returned.
            e.printStackTrace();
        }
        return jsonObject;
    }

    public static String encodeSession(Session session) {
        // Any whitespace in the encrypted text, such as line breaks in the output, is stripped so
        // the token is one unbroken string.
        return (TripleDesUtil.encrypt("REPLACE_WITH_24_BYTE_KEY", sessionToJson(session).toString())).replaceAll("\\s", "");

    }
}
