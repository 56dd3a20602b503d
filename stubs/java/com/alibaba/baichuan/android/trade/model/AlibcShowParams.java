// Stand-in for Baichuan trade's AlibcShowParams (com.alibaba.baichuan): every page opens as a web page here.
package com.alibaba.baichuan.android.trade.model;

public class AlibcShowParams {
    public void setOpenType(OpenType openType) {
    }
}
