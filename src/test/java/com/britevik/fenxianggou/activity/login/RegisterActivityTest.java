/*
 * Drives the sign-up screen the way a user reaches it: setUp opens the login screen, clicks its
 * no-account link and builds the register screen from the intent that click started. One test
 * requests a code, reads it back from the server's store and registers with it. One walks the
 * form's checks in the order they fire. One submits a code the server never issued. Each test
 * checks the outcome both on screen and in the server's users list.
 */
package com.britevik.fenxianggou.activity.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.britevik.fenxianggou.TestBackend;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.ShopServer;

/** J23 register from the login screen's link, the form's checks in order, and a code the stand-in did not issue. */
@RunWith(RobolectricTestRunner.class)
public class RegisterActivityTest {
    static final String PHONE = "13912345678";
    /**
     * Started fresh for each test; its store is where issued codes are read and new users are
     * looked up.
     */
    private ShopServer server;
    private RegisterActivity_ r;

    @Before
    public void setUp() {
        server = TestBackend.start();
        TestBackend.publicKey();
        LoginActivity_ login = Robolectric.buildActivity(LoginActivity_.class).setup().get();
        login.tv_no_account.performClick();
        // The intent the link click started, so the register screen gets whatever extras the login
        // screen puts into it.
        Intent next = shadowOf(login).getNextStartedActivity();
        r = Robolectric.buildActivity(RegisterActivity_.class, next).setup().get();
    }

    @Test
    public void sendCodeThenRegister() {
        assertEquals("立即注册", r.btn_reg.getText().toString());
        r.ed_phone.setText(PHONE);
        r.sendCode.performClick();
        TestBackend.idle();
        // Once the code request is answered, the send button is disabled.
        assertFalse(r.sendCode.isEnabled());
        // The code is read from the server's store for this phone rather than typed, so the test
        // does not depend on its value.
        r.ed_code.setText(server.store.code(PHONE, 2));
        r.ed_pwd.setText("secret1");
        r.checkBox.setChecked(true);
        r.btn_reg.performClick();
        TestBackend.idle();
        assertEquals("注册成功，请登录", ShadowToast.getTextOfLatestToast());
        assertTrue(r.isFinishing());
        assertNotNull(server.store.find("users", "Mobile", PHONE));
    }

    @Test
    public void eachCheckShowsItsToastAndSendsNothing() {
        // With no phone typed, asking for a code is refused at once with a toast.
        r.sendCode.performClick();
        assertEquals("请输入手机号码", ShadowToast.getTextOfLatestToast());
        // Each row holds phone, code, password and the expected toast. Each row fills one more
        // field than the last, so each shows the next check. Passwords of 5 and 17 characters both
        // fail, so the length must be 6 to 16. The last row fills every field but leaves the
        // agreement box unchecked.
        String[][] steps = {
                {"", "", "", "手机号码不能为空!"},
                {PHONE, "", "", "验证码不能为空!"},
                {PHONE, "123456", "", "密码不能为空"},
                {PHONE, "123456", "12345", "密码长度在6-16位字符"},
                {PHONE, "123456", "12345678901234567", "密码长度在6-16位字符"},
                {PHONE, "123456", "secret1", "请同意返利用户协议"}};
        for (String[] s : steps) {
            r.ed_phone.setText(s[0]);
            r.ed_code.setText(s[1]);
            r.ed_pwd.setText(s[2]);
            r.btn_reg.performClick();
            assertEquals(s[3], ShadowToast.getTextOfLatestToast());
        }
        // Idling only after all the clicks shows that none of them left a request behind: the send
        // button is still enabled and no user row exists.
        TestBackend.idle();
        assertTrue(r.sendCode.isEnabled());
        assertNull(server.store.find("users", "Mobile", PHONE));
    }

    @Test
    public void aCodeTheStandInDidNotIssueIsRefused() {
        r.ed_phone.setText(PHONE);
        r.ed_code.setText("000000");
        r.ed_pwd.setText("secret1");
        r.checkBox.setChecked(true);
        r.btn_reg.performClick();
        TestBackend.idle();
        assertEquals("验证码错误或已过期", ShadowToast.getTextOfLatestToast());
        // A refused code keeps the register screen open.
        assertFalse(r.isFinishing());
        assertNull(server.store.find("users", "Mobile", PHONE));
    }
}
