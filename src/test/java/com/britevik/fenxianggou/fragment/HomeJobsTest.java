/*
 * Covers the main screen under Robolectric against TestBackend's server. It checks the update
 * dialog driven by the version record in server.store, the login gate on the points and mine tabs,
 * the double back press that exits, the home feed with its refresh, paging and sort tabs, the
 * menu, banner and ad shortcuts, and opening a product. The helpers read the footer text, the
 * current tab and the latest update dialog; menu and banner return to the home tab, scroll to the
 * top and lay out before clicking. settle idles after each test.
 */
package com.britevik.fenxianggou.fragment;

import static com.britevik.fenxianggou.TestBackend.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.britevik.fenxianggou.R;
import com.britevik.fenxianggou.TestBackend;
import com.britevik.fenxianggou.activity.MainActivity;
import com.britevik.fenxianggou.activity.MainActivity_;
import com.britevik.fenxianggou.activity.WebActivity_;
import com.britevik.fenxianggou.activity.cassify.JiuActivity_;
import com.britevik.fenxianggou.activity.cassify.TeDingActivity_;
import com.britevik.fenxianggou.activity.login.LoginActivity_;
import com.britevik.fenxianggou.activity.mine.IntegralActivity_;
import com.britevik.fenxianggou.activity.mine.OrderActivity_;
import com.britevik.fenxianggou.model.ProduceModel;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.google.gson.JsonObject;

import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.ShopServer;

/** J01–J06: start and update check, tabs, exit, home feed, shortcuts, opening a product. */
@RunWith(RobolectricTestRunner.class)
public class HomeJobsTest {
    /**
     * Returned by TestBackend.start; tests edit its version record and read its click and order
     * lists.
     */
    private ShopServer server;

    @Before
    public void setUp() {
        server = TestBackend.start();
    }

    /** No request may outlive its test: its callbacks would go to the next test's looper. */
    @After
    public void settle() {
        TestBackend.idle();
    }

    /**
     * The footer is the adapter's last position: it reads "" when that view is not laid out or not
     * visible, otherwise the text of its second child.
     */
    static String footer(LRecyclerView rv) {
        View f = rv.getLayoutManager().findViewByPosition(rv.getAdapter().getItemCount() - 1);
        return f == null || f.getVisibility() != View.VISIBLE ? "" : ((TextView) ((ViewGroup) f).getChildAt(1)).getText().toString();
    }

    /**
     * Tab indices used here: 1 category, 2 coupon, 3 points, 4 mine.
     */
    static int tab(Activity a) { return ((ViewPager) a.findViewById(R.id.viewPager)).getCurrentItem(); }

    private void version(String ver, String url, int forced) {
        // Edits the version record the update check reads, so it must run before launch.
        JsonObject v = server.store.db.getAsJsonObject("version");
        v.addProperty("ver", ver);
        v.addProperty("url", url);
        v.addProperty("isForced", forced);
    }

    /** The latest "版本更新" dialog (the loading dialog may have shown after it). */
    private static AlertDialog updateDialog() {
        // Scanning every shown dialog and keeping the last match finds the update dialog even when
        // another dialog appeared after it; the result is null if none was shown.
        AlertDialog d = null;
        for (Dialog x : ShadowDialog.getShownDialogs()) if (x instanceof AlertDialog && "版本更新".contentEquals(shadowOf((AlertDialog) x).getTitle())) d = (AlertDialog) x;
        return d;
    }

    private static Button button(AlertDialog d, int which) { return d.getButton(which); }

    // ---- J01

    @Test
    public void unforcedUpdateCanBeSkippedOrOpensThePageLink() {
        // A newer version with isForced 0 gives a dialog that the negative button dismisses.
        version("1.0.1", "http://www.shop.example/page/download.html", 0);
        MainActivity a = launch();
        AlertDialog d = updateDialog();
        assertTrue(d.isShowing());
        button(d, DialogInterface.BUTTON_NEGATIVE).performClick();
        assertFalse(d.isShowing());

        // A second launch shows the dialog again, and its positive button opens the download link
        // as ACTION_VIEW.
        Robolectric.buildActivity(MainActivity_.class).setup();
        TestBackend.idle();
        d = updateDialog();
        button(d, DialogInterface.BUTTON_POSITIVE).performClick();
        assertFalse(d.isShowing());
        Intent i = started();
        assertEquals(Intent.ACTION_VIEW, i.getAction());
        assertEquals("http://www.shop.example/page/download.html", i.getDataString());
    }

    @Test
    public void forcedUpdateCannotBeSkippedAndInstallsTheDownloadedApk() {
        // With isForced 1, the negative button only toasts and the dialog stays; the positive
        // button starts a download whose install intent arrives later, so await polls started().
        version("2.0", "http://www.shop.example/download/fenxianggou.apk", 1);
        MainActivity a = launch();
        AlertDialog d = updateDialog();
        button(d, DialogInterface.BUTTON_NEGATIVE).performClick();
        assertTrue(d.isShowing());
        assertEquals("此版本为必须更新", ShadowToast.getTextOfLatestToast());
        button(d, DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(d.isShowing());
        Intent[] install = new Intent[1];
        await(() -> (install[0] = started()) != null);
        assertEquals("application/vnd.android.package-archive", install[0].getType());
        // The installed file is read back from the intent's path and compared with the content the
        // server serves.
        assertEquals("stand-in app package", new String(readAll(install[0].getData().getPath())));
    }

    @Test
    public void aFailedUpdateDownloadSaysSoAndKeepsTheForcedDialog() {
        version("2.0", "http://www.shop.example/download/missing.apk", 1);
        launch();
        AlertDialog d = updateDialog();
        button(d, DialogInterface.BUTTON_POSITIVE).performClick();
        // The latest dialog after the positive click is the download progress dialog.
        Dialog progress = ShadowDialog.getLatestDialog();
        await(() -> "下载更新失败".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(progress.isShowing());
        assertTrue(d.isShowing());
    }

    private static byte[] readAll(String path) {
        try {
            return java.nio.file.Files.readAllBytes(java.nio.file.Paths.get(path));
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }

    // ---- J02, J03

    @Test
    public void pointsAndMineTabsAskForLoginFirstAndOpenAfterIt() {
        MainActivity a = launch();
        // With the version record unchanged, no update dialog appears.
        assertNull(updateDialog());
        a.findViewById(R.id.rb_category).performClick();
        assertEquals(1, tab(a));
        a.findViewById(R.id.rb_point).performClick();
        // The points tab shows a gate while logged out, and confirming it starts login for a
        // result.
        Dialog gate = ShadowDialog.getLatestDialog();
        assertTrue(gate.isShowing());
        click(gate, "确定");
        Intent login = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(LoginActivity_.class.getName(), login.getComponent().getClassName());
        // RESULT_OK from login switches to the points tab.
        shadowOf(a).receiveResult(login, Activity.RESULT_OK, null);
        assertEquals(3, tab(a));

        a.findViewById(R.id.rb_mine).performClick();
        click(ShadowDialog.getLatestDialog(), "确定");
        // A cancelled login, or cancelling the gate, keeps the current tab, and cancelling the
        // gate starts nothing.
        shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        assertEquals(3, tab(a));
        a.findViewById(R.id.rb_mine).performClick();
        click(ShadowDialog.getLatestDialog(), "取消");
        assertEquals(3, tab(a));
        assertNull(shadowOf(a).getNextStartedActivityForResult());

        a.findViewById(R.id.rb_mine).performClick();
        click(ShadowDialog.getLatestDialog(), "确定");
        login = shadowOf(a).getNextStartedActivityForResult().intent;
        // Logging in before the OK result lets the mine page open OrderActivity_ from its order
        // row.
        TestBackend.login();
        shadowOf(a).receiveResult(login, Activity.RESULT_OK, null);
        page(a, 4).findViewById(R.id.rl_order).performClick();
        assertEquals(OrderActivity_.class.getName(), started().getComponent().getClassName());
    }

    @SuppressWarnings("removal")
    @Test
    public void secondBackPressExits() {
        MainActivity a = launch();
        // The first back press only shows a toast.
        a.onBackPressed();
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());
        // The second press calls System.exit. A SecurityManager whose checkExit throws turns that
        // call into an exception carrying the status, checkPermission is emptied so everything
        // else still runs, and the old manager comes back in finally.
        SecurityManager old = System.getSecurityManager();
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(java.security.Permission p) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            a.onBackPressed();
            fail("no exit");
        } catch (SecurityException e) {
            assertEquals("exit 0", e.getMessage());
        } finally {
            System.setSecurityManager(old);
        }
        // finish has run before the exit call was stopped.
        assertTrue(a.isFinishing());
    }

    // ---- J04, J05, J06

    @Test
    public void homeFeedShowsBannerMenuAdAndListAndRefreshReloadsIt() {
        MainActivity a = launch();
        MainFragment f = page(a, MainFragment.class);
        // The banner has 3 pages and the menu 7 entries; the first feed page holds 20 of a total
        // of 24 products.
        assertEquals(3, ((ViewPager) f.bannerView.getChildAt(0)).getAdapter().getCount());
        assertEquals(7, f.gv.getAdapter().getCount());
        assertTrue(f.iv_adv.hasOnClickListeners());
        assertEquals(20, products(f).size());
        assertEquals(24, f.TOTAL_COUNTER);
        assertEquals("连衣裙 碎花雪纺", ((TextView) row(a, f.rv_home, 0).findViewById(R.id.tv_name)).getText().toString());

        // Renaming product 1 on the server and pulling to refresh puts the new title at the top of
        // the list.
        server.store.find("products", "ID", "1").addProperty("title", "连衣裙 新款");
        f.rv_home.scrollToPosition(0);
        layout(a);
        pull(f.rv_home);
        await(() -> products(f).get(0).getTitle().equals("连衣裙 新款"));
        assertEquals(3, ((ViewPager) f.bannerView.getChildAt(0)).getAdapter().getCount());

        // a refresh whose ad request fails leaves the ad image, and a tap on it does nothing
        offline(true);
        // A refresh while offline empties the ad list, and with the list empty, tapping the ad
        // starts nothing.
        f.rv_home.scrollToPosition(0);
        layout(a);
        pull(f.rv_home);
        await(() -> ((List<?>) field(f, "bannerModelsOne")).isEmpty());
        offline(false);
        f.iv_adv.performClick();
        assertNull(started());
    }

    @Test
    public void homeListFirstPageReplacesLaterPagesAppendAndStopsAtTheTotal() {
        MainActivity a = launch();
        MainFragment f = page(a, MainFragment.class);
        List<ProduceModel> list = products(f);
        // While offline the load-more fails, the footer goes away and the list stays at 20.
        offline(true);
        scrollToEnd(a, f.rv_home);
        await(() -> { // the failed page ends the load-more
            layout(a);
            return footer(f.rv_home).isEmpty();
        });
        assertEquals(20, list.size());
        offline(false);
        // Scrolling up 600 and back to the end triggers another load-more, which now brings the
        // last 4: IDs 1 to 24 in order.
        f.rv_home.scrollBy(0, -600);
        scrollToEnd(a, f.rv_home);
        await(() -> list.size() == 24);
        for (int i = 0; i < 24; i++) assertEquals(i + 1, list.get(i).getID());
        assertEquals(View.VISIBLE, f.img_top.getVisibility());
        // At the total no further page is loaded, and the footer shows the all-loaded text.
        scrollToEnd(a, f.rv_home);
        assertEquals(24, list.size());
        assertEquals("已加载完全部商品", footer(f.rv_home));
        // A sort tab replaces the list with its own first page of 20.
        f.ll_xiaoliang.performClick();
        await(() -> list.size() == 20);

        f.mRecyclerView.setVisibility(View.VISIBLE); // the category row is hidden in the app; shown to tap it
        // The first category entry narrows the list to the same 8 goods as the first category
        // page.
        rows(f.mRecyclerView).get(0).performClick();
        await(() -> list.size() == 8);
        for (ProduceModel p : list) assertTrue(Arrays.asList(1, 2, 3, 4, 15, 20, 22, 26).contains(p.getID()));
    }

    @Test
    public void sortTabsOrderBySalesNewestAndPriceBothWays() {
        MainActivity a = launch();
        MainFragment f = page(a, MainFragment.class);
        List<ProduceModel> list = products(f);
        // Tab order: sales, newest, price tapped twice, then default; each check compares
        // neighbours by volume descending, AddTime descending, price descending, price ascending,
        // then ID ascending.
        View[] tabs = {f.ll_xiaoliang, f.ll_zuixin, f.ll_daoshoujia, f.ll_daoshoujia, f.ll_zonghe};
        for (int t = 0; t < tabs.length; t++) {
            tabs[t].performClick();
            TestBackend.idle();
            assertEquals(20, list.size());
            for (int i = 1; i < list.size(); i++) {
                ProduceModel x = list.get(i - 1), y = list.get(i);
                // AddTime is read from the server record with the row's ID and compared as
                // strings.
                String before = server.store.find("products", "ID", "" + x.getID()).get("AddTime").getAsString();
                String after = server.store.find("products", "ID", "" + y.getID()).get("AddTime").getAsString();
                double px = Double.parseDouble(x.getYouhui()), py = Double.parseDouble(y.getYouhui());
                boolean ok = t == 0 ? Integer.parseInt(x.getVolume()) >= Integer.parseInt(y.getVolume())
                        : t == 1 ? before.compareTo(after) >= 0 : t == 2 ? px >= py : t == 3 ? px <= py : x.getID() < y.getID();
                assertTrue("tab " + t + " at " + i, ok);
            }
        }
    }

    @Test
    public void menuBannerAndAdShortcutsRouteByClassAndType() {
        MainActivity a = launch();
        MainFragment f = page(a, MainFragment.class);
        ClassifyFragment classify = page(a, ClassifyFragment.class);
        // Menu entries 0 to 6 lead to: the category tab at class 1, the topic screen (typeid 3),
        // the specials screen, the coupon tab with other id "1", a web page of type 1, orders, and
        // points.
        menu(a, f, 0);
        assertEquals(1, tab(a));
        assertEquals(1, classify.getID());
        menu(a, f, 1);
        Intent i = started();
        assertEquals(TeDingActivity_.class.getName(), i.getComponent().getClassName());
        assertEquals(3, i.getIntExtra("typeid", 0));
        assertEquals("数码特惠", i.getStringExtra("name"));
        menu(a, f, 2);
        assertEquals(JiuActivity_.class.getName(), started().getComponent().getClassName());
        menu(a, f, 3);
        assertEquals(2, tab(a));
        assertEquals("1", page(a, CouponFragment.class).getOther_id());
        menu(a, f, 4);
        i = started();
        assertEquals(WebActivity_.class.getName(), i.getComponent().getClassName());
        assertEquals(1, i.getIntExtra("type", 0));
        menu(a, f, 5);
        assertEquals(OrderActivity_.class.getName(), started().getComponent().getClassName());
        menu(a, f, 6);
        assertEquals(IntegralActivity_.class.getName(), started().getComponent().getClassName());

        // Banner pages lead to: a web page with its url and title, the category tab at class 3,
        // and the specials screen.
        banner(a, f, 0);
        i = started();
        assertEquals(WebActivity_.class.getName(), i.getComponent().getClassName());
        assertEquals("http://www.shop.example/page/spring.html", i.getStringExtra("url"));
        assertEquals("春季上新", i.getStringExtra("title_name"));
        banner(a, f, 1);
        assertEquals(1, tab(a));
        assertEquals(3, classify.getID());
        banner(a, f, 2);
        assertEquals(JiuActivity_.class.getName(), started().getComponent().getClassName());
        a.findViewById(R.id.rb_home).performClick();
        // The ad switches to the coupon tab without starting any activity.
        f.iv_adv.performClick();
        assertEquals(2, tab(a));
        assertNull(started());
    }

    private static void menu(MainActivity a, MainFragment f, int i) {
        a.findViewById(R.id.rb_home).performClick();
        f.rv_home.scrollToPosition(0);
        // Laying out after scrolling to the top gives the menu grid child views to click.
        layout(a);
        f.gv.performItemClick(f.gv.getChildAt(i), i, i);
    }

    private static void banner(MainActivity a, MainFragment f, int p) {
        a.findViewById(R.id.rb_home).performClick();
        f.rv_home.scrollToPosition(0);
        ViewPager pager = (ViewPager) f.bannerView.getChildAt(0);
        pager.setCurrentItem(p, false);
        layout(a);
        // The visible banner page is the child whose left edge matches the pager's scroll
        // position, and only that child is clicked.
        for (int i = 0; i < pager.getChildCount(); i++) if (pager.getChildAt(i).getLeft() == pager.getScrollX()) pager.getChildAt(i).performClick();
    }

    @Test
    public void aProductOpensOnlyAfterLoginAndTheClickIsRecorded() {
        MainActivity a = launch();
        MainFragment f = page(a, MainFragment.class);
        int orders = server.store.list("taobaoOrders").size();
        // While logged out, a product tap opens login and records no click.
        row(a, f.rv_home, 0).performClick();
        assertEquals(LoginActivity_.class.getName(), started().getComponent().getClassName());
        TestBackend.idle();
        assertEquals(0, server.store.list("clicks").size());

        TestBackend.login();
        // Clearing the earlier intents makes started() return the product page.
        shadowOf(a.getApplication()).clearNextStartedActivities();
        row(a, f.rv_home, 0).performClick();
        Intent i = started();
        assertEquals(Intent.ACTION_VIEW, i.getAction());
        assertEquals("http://www.shop.example/coupon/560007.html", i.getDataString());
        row(a, f.rv_home, 3).performClick();
        assertEquals("https://item.taobao.com/item.htm?id=560028", started().getDataString());
        TestBackend.idle();
        // Each logged-in tap records one click carrying the product's gid (1, then 4) and adds no
        // order.
        assertEquals(2, server.store.list("clicks").size());
        assertEquals(1, server.store.list("clicks").get(0).getAsJsonObject().get("gid").getAsInt());
        assertEquals(4, server.store.list("clicks").get(1).getAsJsonObject().get("gid").getAsInt());
        assertEquals(orders, server.store.list("taobaoOrders").size());
    }
}
