package com.britevik.fenxianggou;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.widget.EditText;

import com.britevik.fenxianggou.activity.login.LoginActivity_;
import com.britevik.fenxianggou.api.APIManager;
import com.britevik.fenxianggou.utils.PrefsUtil;
import com.britevik.fenxianggou.utils.md5.AESOperator;
import com.britevik.fenxianggou.utils.md5.MD5;

import com.yanzhenjie.nohttp.rest.AsyncRequestExecutor;

import java.io.File;
import java.lang.reflect.Field;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import standin.ShopServer;

/**
 * The tests' one way to the stand-in back end: starts it in-process on a free port (once per class loader), points the
 * app at it through the proxy setting, and waits for the app's requests.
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

    /** Runs the main looper until no request is outstanding (callbacks included). */
    public static void idle() {
        for (int i = 0; i < 3000; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (AsyncRequestExecutor.INSTANCE.pending() == 0) return;
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        fail("requests still outstanding after 30 s");
    }

    /** Fetches the public pair and stores it as MainFragment.getPublicToken does (the home tab's first showing). */
    public static void publicKey() {
        Context c = RuntimeEnvironment.getApplication();
        JSONObject[] r = new JSONObject[1];
        APIManager.getInstance().getKeyAndIv(c, new APIManager.APIManagerInterface.baseBlock() {
            @Override
            public void Success(Context context, JSONObject response, int result) {
                r[0] = response;
            }

            @Override
            public void Failure(Context context, JSONObject response, int result) {
            }
        });
        idle();
        try {
            String key = MD5.getMD5(r[0].getString("Key")), iv = MD5.getMD5(r[0].getString("IV")).substring(8, 24);
            PrefsUtil.setString(c, "public_key", key);
            PrefsUtil.setString(c, "public_iv", iv);
            PrefsUtil.setString(c, "public_token", AESOperator.getInstance().encrypt(r[0].getString("Url"), iv, key));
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
}
