package com.britevik.fenxianggou.activity.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.britevik.fenxianggou.TestBackend;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** What a user sees and taps on the screens of the order, promotion, message and help jobs. */
final class Views {
    private Views() {
    }

    /** The texts of the shown text views under v, in layout order. */
    static List<String> texts(View v) {
        List<String> r = new ArrayList<>();
        if (!v.isShown()) return r;
        if (v instanceof TextView) r.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) r.addAll(texts(((ViewGroup) v).getChildAt(i)));
        return r;
    }

    /** The list row (a child of a RecyclerView or ListView) under root that shows text. */
    static View row(View root, String text) {
        View v = find(root, text);
        assertNotNull("no row shows " + text + " in " + texts(root), v);
        while (!(v.getParent() instanceof android.support.v7.widget.RecyclerView || v.getParent() instanceof android.widget.AbsListView)) v = (View) v.getParent();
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

    /** Taps tab i of a tab strip (WechatTab). */
    static void tab(View strip, int i) {
        ((ViewGroup) ((ViewGroup) strip).getChildAt(0)).getChildAt(i).performClick();
        TestBackend.idle();
    }

    /** The view of the pager page the user sees. */
    static View shown(FragmentManager fm) {
        for (Fragment f : fm.getFragments()) if (f.getUserVisibleHint() && f.getView() != null) return f.getView();
        throw new AssertionError("no page shown");
    }

    /** The view of the page the user sees, followed down through nested pagers. */
    static View page(FragmentManager fm) {
        for (Fragment f : fm.getFragments()) {
            if (!f.getUserVisibleHint() || f.getView() == null) continue;
            for (Fragment c : f.getChildFragmentManager().getFragments()) if (c.getUserVisibleHint()) return page(f.getChildFragmentManager());
            return f.getView();
        }
        throw new AssertionError("no page shown");
    }

    /** Opens the screen the app just started, checking it is the one expected, and waits for its requests. */
    static <T extends Activity> T next(Class<T> type) {
        Intent i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("no screen started", i);
        assertEquals(type.getName(), i.getComponent().getClassName());
        T a = Robolectric.buildActivity(type, i).setup().get();
        TestBackend.idle();
        return a;
    }
}
