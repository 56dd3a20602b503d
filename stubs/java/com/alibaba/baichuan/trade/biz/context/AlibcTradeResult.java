// Stand-in for Baichuan trade's AlibcTradeResult (com.alibaba.baichuan).
package com.alibaba.baichuan.trade.biz.context;

public class AlibcTradeResult {
    public AlibcPayResult payResult = new AlibcPayResult();
}
