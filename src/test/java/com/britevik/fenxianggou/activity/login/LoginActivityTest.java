package com.britevik.fenxianggou.activity.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.britevik.fenxianggou.TestBackend;
import com.britevik.fenxianggou.utils.PrefsUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** J21: log in with phone and password. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    @Test
    public void loginStoresTheTokenAndClosesWithOk() {
        TestBackend.start();
        TestBackend.publicKey();
        LoginActivity_ a = Robolectric.buildActivity(LoginActivity_.class).setup().get();
        a.ed_phone.setText("13800000000");
        a.ed_pwd.setText("123456");
        a.btn_login.performClick();
        TestBackend.idle();
        assertTrue(a.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        assertFalse(PrefsUtil.getString(a, "token").isEmpty());
        assertEquals("13800000000", PrefsUtil.getString(a, "phone"));
    }
}
