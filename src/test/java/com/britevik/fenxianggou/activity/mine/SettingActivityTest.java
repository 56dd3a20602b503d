/*
 * Drives the settings screen under Robolectric. One test logs in, walks from the main screen's
 * mine tab into SettingActivity_, cancels and then confirms the quit dialog, and checks the
 * session and the main tabs. The other test seeds the app's cache directory with a file, then
 * checks the version label, the cache size label, clearing the cache and what a second clear
 * shows. setUp calls TestBackend.start before each test.
 */
package com.britevik.fenxianggou.activity.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.view.ViewPager;
import android.widget.RadioButton;

import com.britevik.fenxianggou.R;
import com.britevik.fenxianggou.TestBackend;
import com.britevik.fenxianggou.activity.MainActivity_;
import com.britevik.fenxianggou.model.UserModel;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** J26 log out from the mine tab, J49 clear the cache, J50 the version, from Settings. */
@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {
    @Before
    public void setUp() {
        TestBackend.start();
    }

    @Test
    public void logOutFromTheMineTabRemovesTheTokenAndShowsHome() {
        TestBackend.login();
        MainActivity_ main = TestBackend.open(MainActivity_.class);
        main.findViewById(R.id.rb_mine).performClick();
        TestBackend.idle();
        ViewPager pager = main.findViewById(R.id.viewPager);
        // Page index 4 of the main pager is the mine page.
        assertEquals(4, pager.getCurrentItem());
        main.findViewById(R.id.rl_shezhi).performClick();
        // The settings tap only records an intent on main's shadow, so SettingActivity_ is built
        // from that intent by hand; main stays alive underneath, which lets the test check its
        // tabs after logout.
        SettingActivity_ s = Robolectric.buildActivity(SettingActivity_.class, shadowOf(main).getNextStartedActivity()).setup().get();
        s.rl_quit.performClick();
        // Cancelling must leave the login in place; only the ok button of the second dialog ends
        // the session.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_cancel).performClick();
        assertTrue(UserModel.isLogin(s));
        s.rl_quit.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        // Idling lets the work queued by the confirm run before the token, finish and tab checks.
        TestBackend.idle();
        assertFalse(UserModel.isLogin(s));
        assertTrue(s.isFinishing());
        // Logging out returns main to page 0 with the home button checked.
        assertEquals(0, pager.getCurrentItem());
        assertTrue(((RadioButton) main.findViewById(R.id.rb_home)).isChecked());
    }

    @Test
    public void clearTheCacheAndSeeTheVersion() throws Exception {
        File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), "pic.tmp");
        try (FileOutputStream out = new FileOutputStream(f)) {
            // 3000 bytes in one file are expected to read as "3k" on the cache label.
            out.write(new byte[3000]);
        }
        SettingActivity_ s = Robolectric.buildActivity(SettingActivity_.class).setup().get();
        assertEquals("1.0.0", s.tv_version.getText().toString());
        assertEquals("3k", s.tv_cache.getText().toString());
        s.rl_cache.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        // Confirming the dialog deletes the file, and the label drops to "0k".
        assertFalse(f.exists());
        assertEquals("0k", s.tv_cache.getText().toString());
        // With the cache already empty, the same row shows the already-cleared toast.
        s.rl_cache.performClick();
        assertEquals("已经清除干净啦！", ShadowToast.getTextOfLatestToast());
    }
}
