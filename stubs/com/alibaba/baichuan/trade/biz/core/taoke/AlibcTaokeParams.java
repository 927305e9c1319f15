// Stand-in for the Alibaba Baichuan taoke (affiliate) parameters (AlibcTaokeParams): the ids a
// trade page is opened with.
package com.alibaba.baichuan.trade.biz.core.taoke;

import java.util.Map;

public class AlibcTaokeParams {

    public String pid;
    public String adzoneid;
    public Map<String, String> extraParams;

    public AlibcTaokeParams(String pid, String unionId, String subPid) {
        this.pid = pid;
    }
}
