// Stand-in for Baichuan trade's AlibcMyOrdersPage (com.alibaba.baichuan): the order list page.
package com.alibaba.baichuan.android.trade.page;

public class AlibcMyOrdersPage extends AlibcBasePage {
    public AlibcMyOrdersPage(int status, boolean allOrder) {
        super("https://h5.m.taobao.com/mlapp/olist.html");
    }
}
