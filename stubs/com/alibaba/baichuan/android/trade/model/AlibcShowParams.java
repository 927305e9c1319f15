// Stand-in for the Alibaba Baichuan page show options (AlibcShowParams).
package com.alibaba.baichuan.android.trade.model;

public class AlibcShowParams {

    public OpenType openType;

    public boolean clientFlag;

    public AlibcShowParams(OpenType openType, boolean clientFlag) {
        this.openType = openType;
        this.clientFlag = clientFlag;
    }
}
