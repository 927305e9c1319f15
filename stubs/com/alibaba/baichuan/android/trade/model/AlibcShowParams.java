// Stand-in for the Alibaba Baichuan page show options (AlibcShowParams); the options are taken and
// not kept (the page always opens as an ACTION_VIEW intent).
package com.alibaba.baichuan.android.trade.model;

public class AlibcShowParams {

    public AlibcShowParams(OpenType openType, boolean clientFlag) {
    }
}
