// Stand-in for Baichuan trade's AlibcPage (com.alibaba.baichuan): a page given by its link.
package com.alibaba.baichuan.android.trade.page;

public class AlibcPage extends AlibcBasePage {
    public AlibcPage(String url) {
        super(url);
    }
}
