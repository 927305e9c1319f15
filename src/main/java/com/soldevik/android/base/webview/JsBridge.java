/*
 * Entry points that let native code fire page script events, with or without an argument.
 */
package com.soldevik.android.base.webview;

public interface JsBridge {

    public void execJs(String event);

    public void execJsWithArg(String event, String arg);
}
