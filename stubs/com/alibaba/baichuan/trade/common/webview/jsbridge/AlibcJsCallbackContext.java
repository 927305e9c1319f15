// Stand-in for the Alibaba Baichuan JS-bridge callback (AlibcJsCallbackContext): the bridge that
// calls a plugin supplies how a success or error result goes back to the page.
package com.alibaba.baichuan.trade.common.webview.jsbridge;

public abstract class AlibcJsCallbackContext {

    public abstract void success(AlibcJsResult result);

    public abstract void error(AlibcJsResult result);
}
