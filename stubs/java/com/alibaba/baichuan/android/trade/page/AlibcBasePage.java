// Stand-in for Baichuan trade's AlibcBasePage (com.alibaba.baichuan): a page known by its web address.
package com.alibaba.baichuan.android.trade.page;

public abstract class AlibcBasePage {
    private final String url;

    AlibcBasePage(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
}
