/*
 * Opens WebActivity four ways: from the about row in Settings, from the agreement button in
 * Register, by type 2, and with a banner URL and title. The first three load HTML handed over as
 * data, and are checked by their title and a phrase in the body. The banner loads its URL
 * directly, and a link tapped inside it must be loaded by the same WebView.
 */
package com.britevik.fenxianggou.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.britevik.fenxianggou.R;
import com.britevik.fenxianggou.TestBackend;
import com.britevik.fenxianggou.activity.login.RegisterActivity_;
import com.britevik.fenxianggou.activity.mine.SettingActivity_;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

/** J48: the about page from Settings, the agreement from Register, the intro, and a banner's link. */
@RunWith(RobolectricTestRunner.class)
public class WebActivityTest {
    @Test
    public void pagesFromTheStandInAndALinkStayInTheWebView() {
        TestBackend.start();
        // The page requests need the public token stored.
        TestBackend.publicKey();
        SettingActivity_ s = Robolectric.buildActivity(SettingActivity_.class).setup().get();
        s.findViewById(R.id.rl_us).performClick();
        // The click only queues the intent; assertPage opens it and waits for the page request.
        assertPage(shadowOf(s).getNextStartedActivity(), "关于我们", "领券购物");
        RegisterActivity_ r = Robolectric.buildActivity(RegisterActivity_.class).setup().get();
        r.findViewById(R.id.reg_btn).performClick();
        assertPage(shadowOf(r).getNextStartedActivity(), "返利用户协议", "注册即表示同意");
        // Type 2 has no screen that starts it here, so its intent is built directly.
        assertPage(WebActivity_.intent(RuntimeEnvironment.getApplication()).type(2).get(), "新手指南", "下单购买");

        Intent banner = WebActivity_.intent(RuntimeEnvironment.getApplication()).url("http://www.shop.example/act/1.html").title_name("活动").get();
        WebActivity w = Robolectric.buildActivity(WebActivity_.class, banner).setup().get();
        ShadowWebView web = shadowOf(w.webView);
        assertEquals("活动", w.tv_title.getText().toString());
        assertEquals("http://www.shop.example/act/1.html", web.getLastLoadedUrl());
        // shouldOverrideUrlLoading returns true and the last loaded URL becomes the link, so the
        // client loads the link itself instead of leaving it to another app.
        assertTrue(web.getWebViewClient().shouldOverrideUrlLoading(w.webView, "http://www.shop.example/act/2.html"));
        assertEquals("http://www.shop.example/act/2.html", web.getLastLoadedUrl());
    }

    /**
     * Opens the intent, waits for its requests, then checks the title bar and the HTML passed to
     * loadDataWithBaseURL.
     */
    private void assertPage(Intent i, String title, String text) {
        WebActivity w = TestBackend.open(WebActivity_.class, i);
        assertEquals(title, w.tv_title.getText().toString());
        assertTrue(shadowOf(w.webView).getLastLoadDataWithBaseURL().data.contains(text));
    }
}
