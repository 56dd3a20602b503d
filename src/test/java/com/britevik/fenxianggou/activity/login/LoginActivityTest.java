/*
 * Tests the login screen against the reset ShopServer: a login that succeeds, the checks on empty
 * fields, Taobao sign-in, which fails, and the phone-binding form. setUp clears the preferences,
 * stores the public key and builds a fresh LoginActivity_ whose views the tests reach directly.
 * Whether a login happened is read from the token stored in the preferences.
 */
package com.britevik.fenxianggou.activity.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.TextView;

import com.britevik.fenxianggou.R;
import com.britevik.fenxianggou.TestBackend;
import com.britevik.fenxianggou.activity.mine.SettingActivity_;
import com.britevik.fenxianggou.utils.PrefsUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** J21 log in, J22 Taobao sign-in (the stand-in refuses), J27 bind a phone, and the login form's checks. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    private LoginActivity_ a;

    @Before
    public void setUp() {
        TestBackend.start();
        TestBackend.publicKey();
        a = Robolectric.buildActivity(LoginActivity_.class).setup().get();
    }

    @Test
    public void loginStoresTheTokenAndClosesWithOk() {
        a.ed_phone.setText("13800000000");
        a.ed_pwd.setText("123456");
        a.btn_login.performClick();
        TestBackend.idle();
        // A successful login closes the screen with RESULT_OK and stores both the token and the
        // phone number.
        assertTrue(a.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        assertFalse(PrefsUtil.getString(a, "token").isEmpty());
        assertEquals("13800000000", PrefsUtil.getString(a, "phone"));
    }

    @Test
    public void emptyPhoneOrPasswordIsRefusedBeforeAnyRequest() {
        // The phone is checked before the password, and neither check sends a request, so the
        // token is still empty after idling.
        a.btn_login.performClick();
        assertEquals("请输入手机号码", ShadowToast.getTextOfLatestToast());
        a.ed_phone.setText("13800000000");
        a.btn_login.performClick();
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
        TestBackend.idle();
        assertFalse(a.isFinishing());
        assertTrue(PrefsUtil.getString(a, "token").isEmpty());
    }

    @Test
    public void taobaoSignInFailsOnTheLoginScreenAndInSettings() {
        // Taobao sign-in fails at once with a toast whose text ends in a space, and stores no
        // token.
        a.img_tao.performClick();
        assertEquals("登录失败 ", ShadowToast.getTextOfLatestToast());
        assertTrue(PrefsUtil.getString(a, "token").isEmpty());

        SettingActivity_ s = Robolectric.buildActivity(SettingActivity_.class).setup().get();
        // The toast is cleared so that one left over from the login screen cannot pass for a toast
        // from Settings.
        ShadowToast.reset();
        s.findViewById(R.id.rl_shouquan).performClick();
        assertNull(ShadowToast.getLatestToast());
        assertEquals("淘宝账号未授权", ((TextView) s.findViewById(R.id.tv_denglu)).getText().toString());
        assertEquals("未授权", ((TextView) s.findViewById(R.id.tv_shouquan)).getText().toString());
    }

    @Test
    public void bindingPhoneOnlyChecksForAnEmptyNumber() {
        BindingPhoneActivity_ b = Robolectric.buildActivity(BindingPhoneActivity_.class).setup().get();
        // The empty number is the only check; once a number is typed, the save gives no toast and
        // the screen stays open.
        b.btn_save.performClick();
        assertEquals("请输入手机号码", ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        b.editText.setText("13800000000");
        b.btn_save.performClick();
        TestBackend.idle();
        assertNull(ShadowToast.getLatestToast());
        assertFalse(b.isFinishing());
    }
}
