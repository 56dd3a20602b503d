// Stand-in for Baichuan trade's AlibcTaokeParams (com.alibaba.baichuan): affiliate parameters (the app passes none).
package com.alibaba.baichuan.android.trade.model;

public class AlibcTaokeParams {
}
