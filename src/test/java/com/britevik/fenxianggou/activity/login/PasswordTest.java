/*
 * Covers resetting a forgotten password by SMS code and changing it from Settings. Each screen is
 * opened from the intent the one before it started, and the forms' checks are stepped through in
 * the order the screens apply them. The reset code to type is read back from the server's store
 * with store.code, and each success is confirmed by logging in with the new password through
 * TestBackend.login. setUp resets the store and preferences and stores the public key.
 */
package com.britevik.fenxianggou.activity.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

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

import standin.ShopServer;

/** J24 reset a forgotten password by SMS code, J25 change it from Settings, and both forms' checks. */
@RunWith(RobolectricTestRunner.class)
public class PasswordTest {
    /**
     * The seeded user's number, the same one TestBackend.login uses by default.
     */
    static final String PHONE = "13800000000";
    private ShopServer server;

    @Before
    public void setUp() {
        server = TestBackend.start();
        TestBackend.publicKey();
    }

    @Test
    public void resetByCodeInTwoStepsThenLogInWithTheNewPassword() {
        ForgetPasswordActivity_ f = openForget();
        f.ed_phone.setText(PHONE);
        f.sendCode.performClick();
        TestBackend.idle();
        // Once a code has been sent, the send button is disabled.
        assertFalse(f.sendCode.isEnabled());
        // The code just issued for this phone is taken from the store, as the user would read it
        // from the SMS.
        f.ed_code.setText(server.store.code(PHONE, 1));
        ForgetPasswordNextActivity_ n = next(f);
        n.ed_pwd.setText("newpwd1");
        n.ed_z_pwd.setText("newpwd1");
        n.btn_ok.performClick();
        TestBackend.idle();
        assertEquals("重置密码成功，请登录", ShadowToast.getTextOfLatestToast());
        // A successful reset finishes both the second step and the first, so neither is left on
        // the back stack.
        assertTrue(n.isFinishing());
        assertTrue(f.isFinishing());
        // The new password logs in and returns a non-empty token.
        assertFalse(TestBackend.login(PHONE, "newpwd1").isEmpty());
    }

    @Test
    public void resetChecksThenACodeNeverIssued() {
        ForgetPasswordActivity_ f = openForget();
        // An empty phone blocks both next and send-code; an empty code then blocks next without
        // starting the second step.
        f.btn_next.performClick();
        assertEquals("手机号码不能为空!", ShadowToast.getTextOfLatestToast());
        f.sendCode.performClick();
        assertEquals("手机号码不能为空!", ShadowToast.getTextOfLatestToast());
        f.ed_phone.setText(PHONE);
        f.btn_next.performClick();
        assertEquals("验证码不能为空!", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(f).getNextStartedActivity());
        // This code was never issued, so every local check passes and only the server can refuse
        // it in the last step.
        f.ed_code.setText("000000");
        ForgetPasswordNextActivity_ n = next(f);
        // Each row gives password, confirmation and the expected toast: 12345 has five characters,
        // below the 6 to 16 range, and the last row passes every local check, so the server's code
        // refusal is what shows.
        String[][] steps = {{"", "", "密码不能为空"}, {"newpwd1", "", "密码不能为空"}, {"12345", "12345", "请输入正确的6-16位字符数字或字母密码"},
                {"newpwd1", "newpwd2", "两次输入的密码不一致"}, {"newpwd1", "newpwd1", "验证码错误或已过期"}};
        for (String[] s : steps) {
            n.ed_pwd.setText(s[0]);
            n.ed_z_pwd.setText(s[1]);
            n.btn_ok.performClick();
            TestBackend.idle();
            assertEquals(s[2], ShadowToast.getTextOfLatestToast());
        }
        assertFalse(n.isFinishing());
        assertFalse(f.isFinishing());
    }

    @Test
    public void changeFromSettingsThenTheOldPasswordIsRefusedAndTheNewOneLogsIn() {
        // The change screen needs a logged-in user, so the seeded user logs in first.
        TestBackend.login();
        SettingActivity_ s = Robolectric.buildActivity(SettingActivity_.class).setup().get();
        s.findViewById(R.id.rl_reset_pwd).performClick();
        ResetPasswordActivity_ r = Robolectric.buildActivity(ResetPasswordActivity_.class, shadowOf(s).getNextStartedActivity()).setup().get();
        r.ed_y_pwd.setText("123456");
        r.ed_pwd.setText("abc1234");
        r.ed_r_pwd.setText("abc1234");
        r.btn_ok.performClick();
        TestBackend.idle();
        // A successful change clears the token, finishes both the change screen and Settings, and
        // starts LoginActivity_ with the phone already filled in.
        assertEquals("修改密码成功请重新登录！", ShadowToast.getTextOfLatestToast());
        assertTrue(PrefsUtil.getString(r, "token").isEmpty());
        assertTrue(r.isFinishing());
        assertTrue(s.isFinishing());

        Intent i = shadowOf(r).getNextStartedActivity();
        assertEquals(LoginActivity_.class.getName(), i.getComponent().getClassName());
        LoginActivity_ l = Robolectric.buildActivity(LoginActivity_.class, i).setup().get();
        assertEquals(PHONE, l.ed_phone.getText().toString());
        l.ed_pwd.setText("123456");
        l.btn_login.performClick();
        TestBackend.idle();
        // The old password is now refused and the login screen stays open.
        assertEquals("账号或密码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(l.isFinishing());
        l.ed_pwd.setText("abc1234");
        l.btn_login.performClick();
        TestBackend.idle();
        assertTrue(l.isFinishing());
        assertFalse(PrefsUtil.getString(l, "token").isEmpty());
    }

    @Test
    public void changeChecksThenAWrongOldPassword() {
        String token = TestBackend.login();
        ResetPasswordActivity_ r = Robolectric.buildActivity(ResetPasswordActivity_.class).setup().get();
        String len = "密码长度在6-20位以字母为开头字符数字组合";
        // Rows are old, new and confirm password with the expected toast: 12345 and abc12 have
        // five characters, the 21-character confirmation is above the 6 to 20 range, and the last
        // row passes every local check, so it reaches the server, which refuses the wrong old
        // password.
        String[][] steps = {{"", "", "", "原密码不能为空"}, {"12345", "", "", len}, {"123456", "", "", "新密码不能为空"},
                {"123456", "abc1234", "", "确认密码不能为空"}, {"123456", "abc12", "abc12", len},
                {"123456", "abc1234", "abc123456789012345678", len}, {"123456", "abc1234", "abc1235", "密码和确认密码不一致"},
                {"654321", "abc1234", "abc1234", "原密码错误"}};
        for (String[] s : steps) {
            r.ed_y_pwd.setText(s[0]);
            r.ed_pwd.setText(s[1]);
            r.ed_r_pwd.setText(s[2]);
            r.btn_ok.performClick();
            TestBackend.idle();
            assertEquals(s[3], ShadowToast.getTextOfLatestToast());
        }
        assertFalse(r.isFinishing());
        // None of the refused attempts changes the stored token.
        assertEquals(token, PrefsUtil.getString(r, "token"));
    }

    /**
     * Reaches the reset form the way a user would, through the forgot-password link on a fresh
     * login screen.
     */
    private ForgetPasswordActivity_ openForget() {
        LoginActivity_ l = Robolectric.buildActivity(LoginActivity_.class).setup().get();
        l.tv_forget_pwd.performClick();
        return Robolectric.buildActivity(ForgetPasswordActivity_.class, shadowOf(l).getNextStartedActivity()).setup().get();
    }

    /**
     * Taps next and opens whatever the first step started; the tests rely on that being the second
     * step.
     */
    private ForgetPasswordNextActivity_ next(ForgetPasswordActivity_ f) {
        f.btn_next.performClick();
        return Robolectric.buildActivity(ForgetPasswordNextActivity_.class, shadowOf(f).getNextStartedActivity()).setup().get();
    }
}
