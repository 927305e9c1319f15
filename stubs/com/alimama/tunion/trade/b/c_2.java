// Stand-in for the Alimama tunion (taoke) SDK's cookie interface, under the obfuscated name its
// implementer, the project's CookieAdapter, writes (b.c_2).
package com.alimama.tunion.trade.b;

public interface c_2 {

    String getCookie(String url);

    void setCookie(String url, String cookie);
}
