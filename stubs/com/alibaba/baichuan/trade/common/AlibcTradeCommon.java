// Stand-in for the Alibaba Baichuan common state (AlibcTradeCommon): the application context,
// set by AlibcTradeSDK.asyncInit.
package com.alibaba.baichuan.trade.common;

import android.content.Context;

public class AlibcTradeCommon {

    public static Context context;
}
