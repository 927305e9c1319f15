// Stand-in for the Alibaba Baichuan trade page (AlibcPage): the URL of the page to open.
package com.alibaba.baichuan.android.trade.page;

public class AlibcPage {

    public final String url;

    public AlibcPage(String url) {
        this.url = url;
    }
}
