/*
 * Calls APIManager directly against TestBackend's server. One test sends a code, then registers
 * with the code read back from server.store. logIn then fetches a timestamp challenge, derives and
 * stores the iv and key, and calls user_login. The token in the login reply is decrypted with that
 * same iv and key and stored, and member_MemberInfo depends on it. Replies land either in the
 * Reply block or, through the object callback, in model, so every call is followed by
 * TestBackend.idle before its result is read.
 */
package com.britevik.fenxianggou.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Context;

import com.britevik.fenxianggou.TestBackend;
import com.britevik.fenxianggou.model.TimeStampModel;
import com.britevik.fenxianggou.model.UserModel;
import com.britevik.fenxianggou.utils.PrefsUtil;
import com.britevik.fenxianggou.utils.md5.AESOperator;
import com.britevik.fenxianggou.utils.md5.MD5;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import standin.ShopServer;

/** Registration, login and the member info through APIManager against the stand-in back end. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final APIManager api = APIManager.getInstance();
    private ShopServer server;
    /**
     * Holds the code and the reply for the calls that take a block callback.
     */
    private final TestBackend.Reply block = new TestBackend.Reply();
    /**
     * The last payload passed to object's Success: a TimeStampModel after getTimeStamp, a
     * UserModel after member_MemberInfo.
     */
    private Object model;

    /**
     * Success keeps the model, and Failure puts the raw reply into block.response so it can be
     * read the same way as the block calls.
     */
    private final APIManager.APIManagerInterface.common_object<Object> object = new APIManager.APIManagerInterface.common_object<Object>() {
        @Override
        public void Success(Context c, Object m) {
            model = m;
        }

        @Override
        public void Failure(Context c, JSONObject r) {
            block.response = r;
        }
    };

    @Before
    public void setUp() {
        server = TestBackend.start();
        TestBackend.publicKey();
    }

    @Test
    public void registerThenLogInThenReadTheMemberInfo() throws Exception {
        // 2 is the code type; the same 2 is passed to server.store.code to read back the code that
        // was sent.
        api.tool_SendCodeWith(context, 2, "13912345678", block);
        TestBackend.idle();
        assertEquals(1, block.code);
        api.user_register(context, "13912345678", "secret1", server.store.code("13912345678", 2), "", block);
        TestBackend.idle();
        assertEquals(1, block.code);

        logIn("13912345678", "secret1");
        assertEquals(1, block.code);
        // The login reply's data is encrypted with the iv and key that logIn stored; decrypting it
        // gives the token the member call needs.
        PrefsUtil.setString(context, "token", AESOperator.getInstance().decrypt(block.response.getString("data"),
                PrefsUtil.getString(context, "iv"), PrefsUtil.getString(context, "key")));
        // The raw cast lets the Object-typed callback go where the member call expects its own
        // callback type; Success then receives a UserModel.
        api.member_MemberInfo(context, (APIManager.APIManagerInterface.common_object) object);
        TestBackend.idle();
        UserModel user = (UserModel) model;
        assertNotNull(user);
        assertEquals("13912345678", user.getMobile());
        assertEquals("保密", user.getGender());
        assertEquals("0", user.getMemberType());
    }

    @Test
    public void aWrongPasswordIsRefused() throws Exception {
        logIn("13800000000", "1234567");
        // Wrong credentials give code 0 and the error toast.
        assertEquals(0, block.code);
        assertEquals("账号或密码错误", ShadowToast.getTextOfLatestToast());
    }

    /** The challenge, then the session pair as LoginActivity.login derives and stores it, then the login call. */
    private void logIn(String phone, String pwd) {
        // The challenge arrives through object, so after idling, model holds a TimeStampModel.
        api.getTimeStamp(context, object);
        TestBackend.idle();
        TimeStampModel ts = (TimeStampModel) model;
        // Three MD5 passes over the phone number, characters 2 to 31 of that digest joined with
        // the challenge value, hashed again, characters 2 to 31 kept and "XB" put in front: 2 + 30
        // = 32 characters, provided getMD5 returns at least 32 characters (otherwise substring
        // throws).
        String key = "XB" + MD5.getMD5(MD5.getMD5(MD5.getMD5(phone)).substring(2, 32) + ts.getVal()).substring(2, 32);
        // The iv follows the same pattern with the password and the challenge ID but keeps
        // characters 2 to 15: 2 + 14 = 16 characters.
        PrefsUtil.setString(context, "iv", "XB" + MD5.getMD5(MD5.getMD5(pwd) + ts.getID()).substring(2, 16));
        PrefsUtil.setString(context, "key", key);
        // The iv and key must be stored before this call, because the caller decrypts the reply
        // with them.
        api.user_login(context, ts, phone, pwd, block);
        TestBackend.idle();
    }
}
