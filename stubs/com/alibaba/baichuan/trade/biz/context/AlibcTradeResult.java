// Stand-in for the Alibaba Baichuan trade result (AlibcTradeResult), handed to
// AlibcTradeCallback.onTradeSuccess.
package com.alibaba.baichuan.trade.biz.context;

public class AlibcTradeResult {
}
