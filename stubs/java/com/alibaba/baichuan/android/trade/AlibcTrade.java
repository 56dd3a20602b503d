// Stand-in for Baichuan trade's AlibcTrade (com.alibaba.baichuan): opens the page's link; never reports a purchase.
package com.alibaba.baichuan.android.trade;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.alibaba.baichuan.android.trade.callback.AlibcTradeCallback;
import com.alibaba.baichuan.android.trade.model.AlibcShowParams;
import com.alibaba.baichuan.android.trade.model.AlibcTaokeParams;
import com.alibaba.baichuan.android.trade.page.AlibcBasePage;

import java.util.Map;

public final class AlibcTrade {
    private AlibcTrade() {
    }

    /**
     * Ignores showParams, taokeParams and exParams, which Baichuan uses to choose how the page
     * opens and to attach affiliate data.
     */
    public static void show(Activity activity, AlibcBasePage page, AlibcShowParams showParams,
                            AlibcTaokeParams taokeParams, Map<String, String> exParams, AlibcTradeCallback callback) {
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(page.getUrl())));
        } catch (RuntimeException e) {
            callback.onFailure(-1, String.valueOf(e.getMessage()));
        }
    }
}
