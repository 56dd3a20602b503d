package com.britevik.fenxianggou.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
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

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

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
    private ShopServer server;

    @Before
    public void setUp() {
        server = TestBackend.start();
    }

    // ---- helpers shared with the catalogue tests

    static void layout(Activity a) {
        View d = a.getWindow().getDecorView();
        d.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        d.layout(0, 0, 480, 800);
    }

    /** Idles the app (timers included) until done holds. */
    static void await(BooleanSupplier done) {
        boolean ok = false;
        for (int i = 0; i < 600 && !(ok = done.getAsBoolean()); i++) {
            TestBackend.idle();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            sleep(30);
        }
        assertTrue(ok);
    }

    static void sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
    }

    @SuppressWarnings("unchecked")
    static <T> T field(Object o, String name) {
        try {
            for (Class<?> c = o.getClass(); c != null; c = c.getSuperclass()) {
                for (Field f : c.getDeclaredFields()) {
                    if (f.getName().equals(name)) {
                        f.setAccessible(true);
                        return (T) f.get(o);
                    }
                }
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        throw new IllegalArgumentException(name);
    }

    /** The i-th product row of a list, scrolled into view. */
    static View row(Activity a, RecyclerView rv, int i) {
        for (int p = 0; p < rv.getAdapter().getItemCount(); p++) {
            rv.scrollToPosition(p);
            layout(a);
            RecyclerView.ViewHolder h = rv.findViewHolderForAdapterPosition(p);
            if (h != null && h.itemView.findViewById(R.id.iv_trade) != null && i-- == 0) return h.itemView;
        }
        throw new AssertionError("no such row");
    }

    /** Scrolls to the end of the list until it loads more or says no more. */
    static void scrollToEnd(Activity a, LRecyclerView rv) {
        layout(a);
        rv.scrollToPosition(rv.getAdapter().getItemCount() - 1);
        layout(a);
        rv.scrollBy(0, 50);
        layout(a);
    }

    static String footer(LRecyclerView rv) {
        View f = rv.getLayoutManager().findViewByPosition(rv.getAdapter().getItemCount() - 1);
        return f == null || f.getVisibility() != View.VISIBLE ? "" : ((TextView) ((ViewGroup) f).getChildAt(1)).getText().toString();
    }

    static List<ProduceModel> products(Object screen) { return field(screen, "produceModels"); }

    static Intent next(Activity a) { return shadowOf(a.getApplication()).getNextStartedActivity(); }

    static <F extends Fragment> F page(Activity a, Class<F> type) {
        for (Fragment f : ((android.support.v4.app.FragmentActivity) a).getSupportFragmentManager().getFragments()) if (type.isInstance(f)) return type.cast(f);
        throw new AssertionError(type.getSimpleName());
    }

    static MainActivity launch() {
        MainActivity a = Robolectric.buildActivity(MainActivity_.class).setup().get();
        await(() -> !products(page(a, MainFragment.class)).isEmpty());
        layout(a);
        return a;
    }

    static int tab(Activity a) { return ((ViewPager) a.findViewById(R.id.viewPager)).getCurrentItem(); }

    private void version(String ver, String url, int forced) {
        JsonObject v = server.store.db.getAsJsonObject("version");
        v.addProperty("ver", ver);
        v.addProperty("url", url);
        v.addProperty("isForced", forced);
    }

    /** The latest "版本更新" dialog (the loading dialog may have shown after it). */
    private static AlertDialog updateDialog() {
        AlertDialog d = null;
        for (Dialog x : ShadowDialog.getShownDialogs()) if (x instanceof AlertDialog && "版本更新".contentEquals(shadowOf((AlertDialog) x).getTitle())) d = (AlertDialog) x;
        return d;
    }

    private static Button button(AlertDialog d, int which) { return d.getButton(which); }

    // ---- J01

    @Test
    public void unforcedUpdateCanBeSkippedOrOpensThePageLink() {
        version("1.0.1", "http://www.shop.example/page/download.html", 0);
        MainActivity a = launch();
        AlertDialog d = updateDialog();
        assertTrue(d.isShowing());
        button(d, DialogInterface.BUTTON_NEGATIVE).performClick();
        assertFalse(d.isShowing());

        Robolectric.buildActivity(MainActivity_.class).setup();
        TestBackend.idle();
        d = updateDialog();
        button(d, DialogInterface.BUTTON_POSITIVE).performClick();
        assertFalse(d.isShowing());
        Intent i = next(a);
        assertEquals(Intent.ACTION_VIEW, i.getAction());
        assertEquals("http://www.shop.example/page/download.html", i.getDataString());
    }

    @Test
    public void forcedUpdateCannotBeSkippedAndInstallsTheDownloadedApk() {
        version("2.0", "http://www.shop.example/download/fenxianggou.apk", 1);
        MainActivity a = launch();
        AlertDialog d = updateDialog();
        button(d, DialogInterface.BUTTON_NEGATIVE).performClick();
        assertTrue(d.isShowing());
        assertEquals("此版本为必须更新", ShadowToast.getTextOfLatestToast());
        button(d, DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(d.isShowing());
        Intent[] install = new Intent[1];
        await(() -> (install[0] = next(a)) != null);
        assertEquals("application/vnd.android.package-archive", install[0].getType());
        assertEquals("stand-in app package", new String(readAll(install[0].getData().getPath())));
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
        assertNull(updateDialog());
        a.findViewById(R.id.rb_category).performClick();
        assertEquals(1, tab(a));
        a.findViewById(R.id.rb_point).performClick();
        Dialog gate = ShadowDialog.getLatestDialog();
        assertTrue(gate.isShowing());
        clickText(gate.getWindow().getDecorView(), "确定");
        Intent login = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(LoginActivity_.class.getName(), login.getComponent().getClassName());
        shadowOf(a).receiveResult(login, Activity.RESULT_OK, null);
        assertEquals(3, tab(a));

        a.findViewById(R.id.rb_mine).performClick();
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        assertEquals(0, tab(a));
        a.findViewById(R.id.rb_mine).performClick();
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "取消");
        assertEquals(0, tab(a));
        assertNull(shadowOf(a).getNextStartedActivityForResult());
    }

    @SuppressWarnings("removal")
    @Test
    public void secondBackPressExits() {
        MainActivity a = launch();
        a.onBackPressed();
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());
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
        assertTrue(a.isFinishing());
    }

    static void clickText(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            root.performClick();
            return;
        }
        if (root instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) clickText(((ViewGroup) root).getChildAt(i), text);
    }
}
