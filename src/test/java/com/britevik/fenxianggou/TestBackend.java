package com.britevik.fenxianggou;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.TextView;

import com.britevik.fenxianggou.activity.MainActivity;
import com.britevik.fenxianggou.activity.MainActivity_;
import com.britevik.fenxianggou.activity.login.LoginActivity_;
import com.britevik.fenxianggou.api.APIManager;
import com.britevik.fenxianggou.fragment.MainFragment;
import com.britevik.fenxianggou.model.ProduceModel;
import com.britevik.fenxianggou.utils.PrefsUtil;
import com.britevik.fenxianggou.utils.md5.AESOperator;
import com.britevik.fenxianggou.utils.md5.MD5;

import com.yanzhenjie.nohttp.rest.AsyncRequestExecutor;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.net.ServerSocket;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import standin.ShopServer;

/**
 * The tests' one way to the stand-in back end: starts it in-process on a free port (once per class loader), points the
 * app at it through the proxy setting, and waits for the app's requests; opens screens and reads and taps what they show.
 */
public final class TestBackend {
    private static ShopServer server;

    private TestBackend() {
    }

    /** The running stand-in, back in its seeded state, with the app pointed at it and the app's preferences cleared. */
    public static synchronized ShopServer start() {
        try {
            if (server == null) server = new ShopServer(0);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        server.store.reset();
        try { // a fresh default EventBus: screens of earlier tests stay registered on the old one
            Field bus = EventBus.class.getDeclaredField("defaultInstance");
            bus.setAccessible(true);
            bus.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        String port = String.valueOf(server.port());
        for (String p : new String[]{"http", "https"}) {
            System.setProperty(p + ".proxyHost", "127.0.0.1");
            System.setProperty(p + ".proxyPort", port);
        }
        System.setProperty("javax.net.ssl.trustStore", new File(server.dir, "trust.p12").getAbsolutePath());
        System.setProperty("javax.net.ssl.trustStorePassword", "changeit");
        RuntimeEnvironment.getApplication().getSharedPreferences("fenxianggou", Context.MODE_PRIVATE).edit().clear().commit();
        return server;
    }

    /** Points the app at a closed port (true) or back at the stand-in (false): its requests then fail as on a dropped network. */
    public static void offline(boolean off) {
        String port = String.valueOf(server.port());
        if (off) {
            try (java.net.ServerSocket s = new ServerSocket(0)) {
                port = String.valueOf(s.getLocalPort());
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        System.setProperty("http.proxyPort", port);
        System.setProperty("https.proxyPort", port);
    }

    /** Runs the main looper until no request is outstanding (callbacks included). */
    public static void idle() {
        for (int i = 0; i < 3000; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (AsyncRequestExecutor.INSTANCE.pending() == 0) return;
            sleep(10);
        }
        fail("requests still outstanding after 30 s");
    }

    /** Idles the app (timers included) until done holds. */
    public static void await(BooleanSupplier done) {
        boolean ok = false;
        for (int i = 0; i < 600 && !(ok = done.getAsBoolean()); i++) {
            idle();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            sleep(30);
        }
        idle();
        assertTrue(ok);
    }

    private static void sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Fetches the public pair and stores it as MainFragment.getPublicToken does (the home tab's first showing). */
    public static void publicKey() {
        Context c = RuntimeEnvironment.getApplication();
        Reply r = new Reply();
        APIManager.getInstance().getKeyAndIv(c, r);
        idle();
        try {
            String key = MD5.getMD5(r.response.getString("Key")), iv = MD5.getMD5(r.response.getString("IV")).substring(8, 24);
            PrefsUtil.setString(c, "public_key", key);
            PrefsUtil.setString(c, "public_iv", iv);
            PrefsUtil.setString(c, "public_token", AESOperator.getInstance().encrypt(r.response.getString("Url"), iv, key));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Logs the seeded user 13800000000 in by typing into LoginActivity_ and tapping 登录; returns the stored token. */
    public static String login() {
        return login("13800000000", "123456");
    }

    public static String login(String phone, String pwd) {
        Context c = RuntimeEnvironment.getApplication();
        if (PrefsUtil.getString(c, "public_token").isEmpty()) publicKey();
        LoginActivity_ a = Robolectric.buildActivity(LoginActivity_.class).setup().get();
        ((EditText) a.findViewById(R.id.ed_phone)).setText(phone);
        ((EditText) a.findViewById(R.id.ed_pwd)).setText(pwd);
        a.findViewById(R.id.btn_login).performClick();
        idle();
        String token = PrefsUtil.getString(c, "token");
        if (token.isEmpty()) fail("login refused: " + ShadowToast.getTextOfLatestToast());
        return token;
    }

    /** Keeps the last reply of an APIManager call and its result code. */
    public static class Reply implements APIManager.APIManagerInterface.baseBlock {
        public JSONObject response;
        public int code;

        @Override
        public void Success(Context c, JSONObject r, int result) {
            response = r;
            code = result;
        }

        @Override
        public void Failure(Context c, JSONObject r, int result) {
            response = r;
            code = result;
        }
    }

    // ---- screens

    /** Opens a screen as Android would (in may be null) and waits for its requests. */
    public static <T extends Activity> T open(Class<T> type, Intent in) {
        T a = Robolectric.buildActivity(type, in).setup().get();
        idle();
        return a;
    }

    public static <T extends Activity> T open(Class<T> type) { return open(type, null); }

    /** The launcher with the home list loaded and laid out. */
    public static MainActivity launch() {
        MainActivity a = Robolectric.buildActivity(MainActivity_.class).setup().get();
        await(() -> !products(page(a, MainFragment.class)).isEmpty());
        layout(a);
        return a;
    }

    /** The intent of the screen the app started last, taken off the queue (null if none). */
    public static Intent started() { return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity(); }

    /** Opens the screen the app started last, as Android would. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T next() {
        Intent i = started();
        assertNotNull("no screen started", i);
        try {
            return open((Class<T>) Class.forName(i.getComponent().getClassName()), i);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The same, checking it is the screen expected. */
    public static <T extends Activity> T next(Class<T> type) {
        Intent i = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
        assertEquals(type.getName(), i == null ? null : i.getComponent().getClassName());
        return next();
    }

    /** The first fragment of type on the screen. */
    public static <F extends Fragment> F page(FragmentActivity a, Class<F> type) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) if (type.isInstance(f)) return type.cast(f);
        throw new AssertionError(type.getSimpleName());
    }

    /** The pager page of type the user sees. */
    public static <F extends Fragment> F shown(FragmentManager fm, Class<F> type) {
        for (Fragment f : fm.getFragments()) if (type.isInstance(f) && f.getUserVisibleHint() && f.isAdded() && f.getView() != null) return type.cast(f);
        throw new AssertionError("no " + type.getSimpleName() + " shown");
    }

    /** The view of the page the user sees, followed down through nested pagers. */
    public static View page(FragmentManager fm) {
        Fragment f = shown(fm, Fragment.class);
        for (Fragment c : f.getChildFragmentManager().getFragments()) if (c.getUserVisibleHint()) return page(f.getChildFragmentManager());
        return f.getView();
    }

    /** The view of tab page index of the screen's pager, after showing it. */
    public static View page(FragmentActivity a, int index) {
        ((ViewPager) a.findViewById(R.id.viewpager)).setCurrentItem(index);
        idle();
        return page(a.getSupportFragmentManager());
    }

    /** Lays the screen out at 480x800. */
    public static void layout(Activity a) { measure(a.getWindow().getDecorView(), 480, 800); }

    private static void measure(View v, int w, int h) {
        v.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, w, h);
    }

    /** The field name of o (of its class or a superclass). */
    @SuppressWarnings("unchecked")
    public static <T> T field(Object o, String name) {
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

    /** The goods a list screen holds. */
    public static List<ProduceModel> products(Object screen) { return field(screen, "produceModels"); }

    // ---- what a screen shows, and taps

    public static String text(Activity a, int id) { return ((TextView) a.findViewById(id)).getText().toString(); }

    /** The texts of the shown text views under v, in layout order. */
    public static List<String> texts(View v) {
        List<String> r = new ArrayList<>();
        if (!v.isShown()) return r;
        if (v instanceof TextView) r.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) r.addAll(texts(((ViewGroup) v).getChildAt(i)));
        return r;
    }

    /** The rows a list or grid shows (its own headers and footer left out), laid out on a tall screen so that all are there. */
    public static List<View> rows(ViewGroup list) {
        measure(list, 1080, 20000);
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View v = list.getChildAt(i);
            if (!(list instanceof RecyclerView) || ((RecyclerView) list).getChildViewHolder(v).getItemViewType() > Integer.MIN_VALUE + 1000) rows.add(v);
        }
        return rows;
    }

    /** The text of view id in each row. */
    public static List<String> texts(ViewGroup list, int id) {
        List<String> l = new ArrayList<>();
        for (View r : rows(list)) l.add(((TextView) r.findViewById(id)).getText().toString());
        return l;
    }

    public static View row(ViewGroup list, int i) { return rows(list).get(i); }

    /** The i-th product row of a list, scrolled into view. */
    public static View row(Activity a, RecyclerView rv, int i) {
        for (int p = 0; p < rv.getAdapter().getItemCount(); p++) {
            rv.scrollToPosition(p);
            layout(a);
            RecyclerView.ViewHolder h = rv.findViewHolderForAdapterPosition(p);
            if (h != null && h.itemView.findViewById(R.id.iv_trade) != null && i-- == 0) return h.itemView;
        }
        throw new AssertionError("no such row");
    }

    /** The list row (a child of a RecyclerView or ListView) under root that shows text. */
    public static View row(View root, String text) {
        View v = find(root, text);
        assertNotNull("no row shows " + text + " in " + texts(root), v);
        while (!(v.getParent() instanceof RecyclerView || v.getParent() instanceof AbsListView)) v = (View) v.getParent();
        return v;
    }

    private static View find(View v, String text) {
        if (v instanceof TextView && v.isShown() && ((TextView) v).getText().toString().equals(text)) return v;
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
            View f = find(((ViewGroup) v).getChildAt(i), text);
            if (f != null) return f;
        }
        return null;
    }

    /** Scrolls to the end of the list until it loads more or says no more. */
    public static void scrollToEnd(Activity a, RecyclerView rv) {
        for (int i = 0; i < 60; i++) {
            layout(a);
            rv.scrollBy(0, 300);
        }
        layout(a);
    }

    /**
     * A load-more on a dropped network, then the same once the network is back: each time the list is scrolled up a
     * little and down to its end again, as a user asks for the next page, and the lists' delayed load-more is waited out.
     */
    public static void loadMoreAfterAFailure(Activity a, RecyclerView rv) {
        for (boolean off : new boolean[]{true, false}) {
            offline(off);
            rv.scrollBy(0, -600);
            scrollToEnd(a, rv);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
            idle();
        }
    }

    /** A finger pulled down the list from its top: the pull-to-refresh gesture. */
    public static void pull(View v) {
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 100, 0));
        for (int y = 150; y <= 500; y += 50) v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 100, y, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 100, 500, 0));
    }

    public static void click(View v) {
        v.performClick();
        idle();
    }

    /** Taps the view of the dialog labelled text (the first that takes the tap); false if none did. */
    public static boolean click(Dialog d, String text) { return click(d.getWindow().getDecorView(), text); }

    private static boolean click(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return v.performClick();
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) if (click(((ViewGroup) v).getChildAt(i), text)) return true;
        return false;
    }

    /** Taps tab i of a tab strip (WechatTab). */
    public static void tab(View strip, int i) { click(((ViewGroup) ((ViewGroup) strip).getChildAt(0)).getChildAt(i)); }
}
