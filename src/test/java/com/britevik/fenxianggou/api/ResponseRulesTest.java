/*
 * Pushes APIManager calls into edge cases against TestBackend and checks how each reply is turned
 * into a result code. A reply with no result field gives -11 and a toast of its Message. A token
 * the server never issued gives -1, which clears the token, posts one login event and shows a
 * toast. A refused connection gives -10 with no reply. Undecryptable or failed replies still reach
 * Failure. The test registers itself on the default EventBus so onLogin can count login events,
 * and tearDown unregisters it so the bus does not keep delivering to a finished test.
 */
package com.britevik.fenxianggou.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.britevik.fenxianggou.TestBackend;
import com.britevik.fenxianggou.event.UserEvent;
import com.britevik.fenxianggou.model.MyNewsModel;
import com.britevik.fenxianggou.model.UserModel;
import com.britevik.fenxianggou.utils.PrefsUtil;

import java.net.ServerSocket;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** MyJsonResponseYM's rules as APIManager's calls meet them against the stand-in back end. */
@RunWith(RobolectricTestRunner.class)
public class ResponseRulesTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final TestBackend.Reply block = new TestBackend.Reply();
    /**
     * Incremented by onLogin for each UserEvent.loginEvent posted while the test runs.
     */
    private int loginEvents;

    @Before
    public void setUp() {
        TestBackend.start();
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onLogin(UserEvent.loginEvent event) {
        loginEvents++;
    }

    @Test
    public void aReplyWithoutResultShowsItsMessageAndGivesMinus11() {
        // the stand-in has no logout endpoint (nothing in the app calls it) and answers {"Message": ...}
        APIManager.getInstance().member_layout(context, block);
        // The reply has no result field, so the block gets -11 and the toast shows the reply's
        // Message text.
        TestBackend.idle();
        assertEquals(-11, block.code);
        assertEquals(block.response.optString("Message"), ShadowToast.getTextOfLatestToast());
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("No HTTP resource"));
    }

    @Test
    public void minusOneClearsTheTokenAndPostsTheLoginEvent() {
        // The server answers a token it never issued with result -1.
        PrefsUtil.setString(context, "token", "a-token-the-server-never-issued");
        APIManager.getInstance().member_MemberInfo(context, new APIManager.APIManagerInterface.common_object<UserModel>() {
            @Override
            public void Success(Context c, UserModel model) {
                block.code = 1;
            }

            @Override
            public void Failure(Context c, JSONObject r) {
                // Failure copies the reply's result field, so block.code reads -1 here.
                block.code = r.optInt("result");
            }
        });
        TestBackend.idle();
        assertEquals(-1, block.code);
        // The -1 path empties the stored token and posts exactly one login event.
        assertEquals("", PrefsUtil.getString(context, "token"));
        assertEquals(1, loginEvents);
        assertEquals("请重新登录...", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aTransportFailureGivesMinus10() throws Exception {
        int closed;
        // Opening a socket on port 0 gets a free port from the system; once the try block closes
        // it, nothing listens there.
        try (ServerSocket s = new ServerSocket(0)) {
            closed = s.getLocalPort();
        }
        // The test expects requests to go through http.proxyPort: pointed at the closed port, the
        // call fails before any reply arrives, which gives -10 and a null response.
        System.setProperty("http.proxyPort", String.valueOf(closed));
        APIManager.getInstance().getKeyAndIv(context, block);
        TestBackend.idle();
        assertEquals(-10, block.code);
        assertNull(block.response);
        // A transport failure leaves the stored token as it was, empty here.
        assertEquals("", PrefsUtil.getString(context, "token"));
    }

    @Test
    public void anUnreadableOrFailedReplyStillReachesFailure() {
        TestBackend.login();
        PrefsUtil.setString(context, "key", "0123456789abcdef0123456789abcdef"); // a stale session key: the data can't be decrypted
        // A one-element array lets both anonymous callbacks add to a shared count.
        int[] failures = new int[1];
        APIManager.APIManagerInterface.common_list<MyNewsModel> list = new APIManager.APIManagerInterface.common_list<MyNewsModel>() {
            @Override
            public void Success(Context c, List<MyNewsModel> l) {
            }

            @Override
            public void Failure(Context c, JSONObject r) {
                failures[0]++;
            }
        };
        APIManager.getInstance().member_MemberInfo(context, new APIManager.APIManagerInterface.common_object<UserModel>() {
            @Override
            public void Success(Context c, UserModel model) {
            }

            @Override
            public void Failure(Context c, JSONObject r) {
                failures[0]++;
            }
        });
        APIManager.getInstance().address_index(context, list);
        TestBackend.idle();
        // Both calls fail on the stale key, and each reaches Failure once.
        assertEquals(2, failures[0]);
        TestBackend.offline(true);
        // With TestBackend offline, a third call also ends in Failure, bringing the count to 3.
        APIManager.getInstance().Message_Type(context, list);
        TestBackend.idle();
        assertEquals(3, failures[0]);
    }
}
