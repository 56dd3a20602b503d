package com.britevik.fenxianggou.activity.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;

import com.britevik.fenxianggou.R;
import com.britevik.fenxianggou.TestBackend;
import com.britevik.fenxianggou.event.GoBack;
import com.britevik.fenxianggou.model.UserModel;

import java.io.File;
import java.io.FileOutputStream;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** J26 log out, J49 clear the cache, J50 the version, from Settings. */
@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {
    private int posted;

    @Before
    public void setUp() {
        TestBackend.start();
    }

    @Subscribe
    public void onEvent(GoBack e) {
        posted = e.getStatus();
    }

    @Test
    public void logOutRemovesTheTokenAndTellsTheMineTab() {
        TestBackend.login();
        SettingActivity_ s = Robolectric.buildActivity(SettingActivity_.class).setup().get();
        EventBus.getDefault().register(this);
        s.rl_quit.performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        d.findViewById(R.id.btn_cancel).performClick();
        assertTrue(UserModel.isLogin(s));
        s.rl_quit.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        EventBus.getDefault().unregister(this);
        assertFalse(UserModel.isLogin(s));
        assertEquals(40, posted);
        assertTrue(s.isFinishing());
    }

    @Test
    public void clearTheCacheAndSeeTheVersion() throws Exception {
        File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), "pic.tmp");
        try (FileOutputStream out = new FileOutputStream(f)) {
            out.write(new byte[3000]);
        }
        SettingActivity_ s = Robolectric.buildActivity(SettingActivity_.class).setup().get();
        assertEquals("1.0.0", s.tv_version.getText().toString());
        assertEquals("3k", s.tv_cache.getText().toString());
        s.rl_cache.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        assertFalse(f.exists());
        assertEquals("0k", s.tv_cache.getText().toString());
        s.rl_cache.performClick();
        assertEquals("已经清除干净啦！", ShadowToast.getTextOfLatestToast());
    }
}
