// Stand-in for the Alibaba Baichuan JS-bridge result (AlibcJsResult), what a plugin answers a
// bridge call with; its codes are taken and not kept.
package com.alibaba.baichuan.trade.common.webview.jsbridge;

public class AlibcJsResult {

    public AlibcJsResult() {
    }

    public AlibcJsResult(String code) {
    }

    public void setResultCode(String resultCode) {
    }
}
