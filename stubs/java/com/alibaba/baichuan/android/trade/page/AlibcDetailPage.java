// Stand-in for Baichuan trade's AlibcDetailPage (com.alibaba.baichuan): an item's page by its item id.
package com.alibaba.baichuan.android.trade.page;

public class AlibcDetailPage extends AlibcBasePage {
    public AlibcDetailPage(String itemId) {
        super("https://item.taobao.com/item.htm?id=" + itemId);
    }
}
