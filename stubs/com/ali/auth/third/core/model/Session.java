// Stand-in for the Alibaba (Taobao) account SDK's session (com.ali.auth Session): the signed-in
// Taobao user's fields that the project reads.
package com.ali.auth.third.core.model;

public class Session {

    public String nick;
    public String openId;
    public String userid;
    public String avatarUrl;
    public String openSid;
    public String ssoToken;
    public String topAuthCode;
    public String topExpireTime;
    public String topAccessToken;
}
