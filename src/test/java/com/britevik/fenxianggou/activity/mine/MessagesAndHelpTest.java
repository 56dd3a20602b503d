/*
 * Robolectric tests for the message categories, the help center and the loading-animation screen.
 * The message and help tests start a local ShopServer through TestBackend, and the message tests
 * also log in before the activity is built. The assertions read the texts in the view tree, or the
 * activity that a click starts.
 */
package com.britevik.fenxianggou.activity.mine;

import static com.britevik.fenxianggou.TestBackend.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.webkit.WebView;

import com.britevik.fenxianggou.R;
import com.britevik.fenxianggou.TestBackend;
import com.britevik.fenxianggou.activity.AnimActivity_;
import com.britevik.fenxianggou.activity.main.MyNewActivity_;
import com.britevik.fenxianggou.activity.main.MyNewDetailsActivity_;
import com.google.gson.JsonObject;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.ShopServer;

/** J46: messages by category; J47: help-center articles; J53: the loading-animation screen (opened by an intent). */
@RunWith(RobolectricTestRunner.class)
public class MessagesAndHelpTest {
    @Test
    public void aCategoryShowsItsLatestMessageAndOpensItsMessages() {
        TestBackend.start();
        TestBackend.login();
        // MyNewActivity_ lists one row per category with its newest message, so the check looks
        // for the category titles together with one message and its time.
        MyNewActivity_ a = open(MyNewActivity_.class);
        List<String> shown = texts(a.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.containsAll(List.of("我的消息", "系统通知", "您的代理申请已审核通过", "2018-05-03 10:00:00", "订单消息", "活动消息")));
        // Clicking a category row must start MyNewDetailsActivity_ for that category. The last
        // assertion checks that the list holds only the logged-in member's messages, because the
        // store also has a message for another member.
        row(a.getWindow().getDecorView(), "订单消息").performClick();
        List<String> messages = texts(next(MyNewDetailsActivity_.class).getWindow().getDecorView());
        assertTrue(messages.toString(), messages.containsAll(List.of("您兑换的保温杯已发货", "2018-05-02 18:05:00")));
        assertFalse("another member's message", messages.contains("您兑换的收纳箱已发货"));
    }

    @Test
    public void anEmptyCategorySaysSo() {
        TestBackend.start();
        TestBackend.login();
        // The details screen is built from the generated intent builder with type(3) instead of
        // through a click, so it opens on a category with no messages. idle() lets the load finish
        // before the blank layout is checked.
        MyNewDetailsActivity_ a = Robolectric.buildActivity(MyNewDetailsActivity_.class,
                MyNewDetailsActivity_.intent(RuntimeEnvironment.getApplication()).type(3).get()).setup().get();
        TestBackend.idle();
        assertTrue(texts(a.findViewById(R.id.blankLayout)).contains("暂无此类消息哦!"));
    }

    @Test
    public void aHelpArticleOpensFromTheListAndAPullReloadsIt() {
        ShopServer server = TestBackend.start();
        HelpCenterActivity_ a = open(HelpCenterActivity_.class);
        assertTrue(texts(a.getWindow().getDecorView()).containsAll(List.of("帮助中心", "如何获得返利？", "积分如何兑换商品？")));
        // The article is added to server.store only after the list has loaded. It can appear only
        // if the pull sends a new request to the server.
        JsonObject added = new JsonObject();
        added.addProperty("Title", "如何提现？");
        server.store.add("helpArticles", added);
        layout(a);
        pull(a.findViewById(R.id.rv_home));
        // The pull reloads asynchronously, so the test waits until the added title is on screen
        // before it goes on.
        await(() -> texts(a.getWindow().getDecorView()).contains("如何提现？"));
        row(a.getWindow().getDecorView(), "订单为什么显示待追踪？").performClick();
        HelpDetailsActivity_ d = next(HelpDetailsActivity_.class);
        assertTrue(texts(d.getWindow().getDecorView()).containsAll(List.of("订单为什么显示待追踪？", "2018-03-05 10:00:00")));
        // The article body goes to the WebView through loadDataWithBaseURL, so it is read from the
        // shadow's last loaded data and not from the view tree.
        assertTrue(shadowOf((WebView) d.findViewById(R.id.webView)).getLastLoadDataWithBaseURL().data.contains("找回订单"));
    }

    @Test
    public void theButtonShowsAndHidesTheIndicator() {
        // AnimActivity_ needs neither the server nor a login. Its indicator starts hidden, and
        // each button click flips its visibility.
        AnimActivity_ a = Robolectric.buildActivity(AnimActivity_.class).setup().get();
        View avi = a.findViewById(R.id.avi), btn = a.findViewById(R.id.btn);
        assertEquals(View.GONE, avi.getVisibility());
        btn.performClick();
        assertEquals(View.VISIBLE, avi.getVisibility());
        btn.performClick();
        assertEquals(View.GONE, avi.getVisibility());
    }
}
