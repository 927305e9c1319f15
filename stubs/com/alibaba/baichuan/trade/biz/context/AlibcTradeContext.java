// Stand-in for the Alibaba Baichuan trade context (AlibcTradeContext): the URL parameters of one
// trade page.
package com.alibaba.baichuan.trade.biz.context;

import java.util.HashMap;
import java.util.Map;

public class AlibcTradeContext {

    public Map<String, String> urlParam = new HashMap<>();
}
