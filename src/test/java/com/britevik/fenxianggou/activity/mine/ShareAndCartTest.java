/*
 * Tests two mine-tab flows under Robolectric. The first covers the share screen's poster pages,
 * sending a poster to the system chooser after it is saved to the picture store, the success
 * toast, and the empty pager shown once the server session is gone. The second checks that the
 * cart entry opens a web page without adding an order. logIn runs before each test: it starts
 * TestBackend, keeps the returned ShopServer so tests can read and edit server.store directly, and
 * logs in.
 */
package com.britevik.fenxianggou.activity.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import com.britevik.fenxianggou.R;
import com.britevik.fenxianggou.TestBackend;
import com.britevik.fenxianggou.activity.MainActivity_;

import java.io.ByteArrayOutputStream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import standin.ShopServer;

/** J44: share an invitation poster; J45: open the Taobao cart from the mine tab. */
@RunWith(RobolectricTestRunner.class)
public class ShareAndCartTest {
    /**
     * Returned by TestBackend.start; the tests read its order list and clear its sessions through
     * it.
     */
    private ShopServer server;

    @Before
    public void logIn() {
        server = TestBackend.start();
        TestBackend.login();
    }

    @Test
    public void aPosterGoesToTheShareChooserAndTheOutcomeIsShown() {
        // Granting storage access up front lets the share path write the poster without asking for
        // permission.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // the device's picture store: the first picture saved gets this address
        Uri saved = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "1");
        ByteArrayOutputStream picture = new ByteArrayOutputStream();
        // Registering an output stream for that uri captures whatever the app writes when it saves
        // the picture, so the byte count can be checked afterwards.
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).registerOutputStream(saved, picture);
        ShareActivity a = TestBackend.open(ShareActivity.class);
        ViewPager pager = a.findViewById(R.id.vp_share);
        // Two pages; the second page's arguments carry the poster background and QR code addresses
        // taken from the server.
        assertEquals(2, pager.getAdapter().getCount());
        Fragment poster = ((FragmentPagerAdapter) pager.getAdapter()).getItem(1);
        assertEquals("http://www.shop.example/pic/poster2.jpg", poster.getArguments().getString("share_bg_url"));
        assertEquals("http://www.shop.example/invite/DEMO01", poster.getArguments().getString("qr_code_url"));
        a.findViewById(R.id.rl_share_wx).performClick();
        TestBackend.idle();
        // The chooser is started for a result, so its outcome is fed back with receiveResult
        // below.
        Intent chooser = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // The shared stream must be the uri the picture was saved under.
        assertEquals(saved, send.getParcelableExtra(Intent.EXTRA_STREAM));
        assertTrue(picture.size() > 0);
        // RESULT_OK from the chooser produces the success toast.
        shadowOf(a).receiveResult(chooser, Activity.RESULT_OK, null);
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
        server.store.sessions.clear(); // the login has expired
        ShareActivity expired = TestBackend.open(ShareActivity.class);
        // Without a session, the share data request fails, so the newly opened screen leaves its
        // pager with no adapter.
        assertNull(((ViewPager) expired.findViewById(R.id.vp_share)).getAdapter());
    }

    @Test
    public void theCartOpensItsPageAndNoPurchaseIsReported() {
        // The order count is taken before and after the tap, which shows that opening the cart
        // records no purchase.
        int orders = server.store.list("taobaoOrders").size();
        MainActivity_ a = TestBackend.open(MainActivity_.class);
        a.findViewById(R.id.rb_mine).performClick();
        TestBackend.idle();
        a.findViewById(R.id.rlShopCar).performClick();
        TestBackend.idle();
        Intent page = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        // The cart opens as a plain ACTION_VIEW of a web page, not as a screen inside the app.
        assertEquals("https://h5.m.taobao.com/mlapp/cart.html", page.getDataString());
        assertEquals(orders, server.store.list("taobaoOrders").size());
    }
}
