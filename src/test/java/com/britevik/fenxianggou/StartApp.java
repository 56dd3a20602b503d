/*
 * Runs the launcher activity under Robolectric with native graphics, lets pending work settle,
 * renders the window's decor view to a PNG and prints the visible texts. TestBackend.start is
 * called before the activity is built, and TestBackend.idle right after setup.
 */
package com.britevik.fenxianggou;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.britevik.fenxianggou.activity.MainActivity_;

import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** The README's start: the launcher under Robolectric against the stand-in back end; saves target/start.png, prints the texts shown. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    @Test
    public void start() throws Exception {
        TestBackend.start();
        View root = Robolectric.buildActivity(MainActivity_.class).setup().get().getWindow().getDecorView();
        TestBackend.idle();
        // Twenty rounds each advance the main looper by 100 ms (2 s of looper time) and sleep 50
        // ms of real time (about 1 s), so results from other threads can post back to the main
        // thread.
        for (int i = 0; i < 20; i++) { // pictures load on Glide's own threads
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
        // The bitmap takes the decor view's size as laid out by setup.
        Bitmap picture = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(picture));
        // The path is relative to the working directory, and the target folder must already exist
        // or FileOutputStream throws.
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        print(root);
    }

    private static void print(View view) {
        // A view that is not VISIBLE, or has no on-screen area, ends the walk for its whole
        // subtree.
        if (view.getVisibility() != View.VISIBLE || !view.getGlobalVisibleRect(new Rect())) return;
        // Any TextView subclass counts, including buttons and edit fields, and empty text is
        // skipped.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) System.out.println(((TextView) view).getText());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i));
        }
    }
}
