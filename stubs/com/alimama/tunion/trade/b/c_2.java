// Stand-in for the Alimama tunion (taoke) SDK's cookie interface, which the project's CookieAdapter
// implements.
package com.alimama.tunion.trade.b;

public interface c_2 {

    String getCookie(String url);

    void setCookie(String url, String cookie);
}
