// Stand-in for Baichuan trade's OpenType (com.alibaba.baichuan).
package com.alibaba.baichuan.android.trade.model;

public enum OpenType {
    H5
}
