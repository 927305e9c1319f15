// Stand-in for the Alibaba Baichuan JS-bridge result (AlibcJsResult): the code a plugin answers
// a bridge call with.
package com.alibaba.baichuan.trade.common.webview.jsbridge;

public class AlibcJsResult {

    public String code;

    public String resultCode;

    public AlibcJsResult() {
    }

    public AlibcJsResult(String code) {
        this.code = code;
    }

    public void setResultCode(String resultCode) {
        this.resultCode = resultCode;
    }
}
