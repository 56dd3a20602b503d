/*
 * Tests the referral tabs of PromotionActivity_ and adding a member from MyPromotionActivity_
 * through AddMyPromotionActivity_, against ShopServer with member "1" logged in. The add button is
 * gated on the level stored in prefs under Global.LEVEL, and the server repeats that check using
 * the stored user's Level. The list controller kept in the field is destroyed after each test so
 * the list stops receiving GoBack events.
 */
package com.britevik.fenxianggou.activity.mine;

import static com.britevik.fenxianggou.TestBackend.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;

import com.britevik.fenxianggou.R;
import com.britevik.fenxianggou.TestBackend;
import com.britevik.fenxianggou.event.GoBack;
import com.britevik.fenxianggou.utils.Global;
import com.britevik.fenxianggou.utils.PrefsUtil;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import standin.ShopServer;

/** J42–J43: my referrals by tab, and adding a promoted member from MyPromotionActivity (opened by an intent). */
@RunWith(RobolectricTestRunner.class)
public class PromotionTest {
    private ShopServer server;
    /**
     * Set only by open(). It stays null in tests that never open the list, and close() skips
     * those.
     */
    private ActivityController<MyPromotionActivity_> list;

    @Before
    public void logIn() {
        server = TestBackend.start();
        TestBackend.login();
    }

    @Test
    public void eachTabListsItsReferrals() {
        PromotionActivity_ a = TestBackend.open(PromotionActivity_.class);
        // The first tab shows direct referrals and the second indirect ones, and each name must
        // appear on one tab only.
        List<String> direct = texts(page(a.getSupportFragmentManager()));
        assertTrue(direct.toString(), direct.containsAll(List.of("李四", "2018-03-02 09:30:00")));
        assertFalse(direct.contains("王五"));
        tab(a.findViewById(R.id.tabs), 1);
        List<String> indirect = texts(page(a.getSupportFragmentManager()));
        assertTrue(indirect.toString(), indirect.contains("王五"));
        assertFalse(indirect.contains("李四"));
    }

    @Test
    public void aLevelOneMemberAddsAMemberWhoJoinsTheList() {
        PrefsUtil.setString(RuntimeEnvironment.getApplication(), Global.LEVEL, "1"); // as the mine tab stores it
        MyPromotionActivity_ list = open();
        list.findViewById(R.id.btn_right).performClick();
        AddMyPromotionActivity_ add = next(AddMyPromotionActivity_.class);
        // Values follow fill's ids: name, mobile, login account, password, and the two zhifubao
        // fields.
        fill(add, "赵六", "13900000009", "zhaoliu", "secret1", "zl@example.com", "赵六");
        add.findViewById(R.id.btn_save).performClick();
        TestBackend.idle();
        assertEquals("会员添加成功", ShadowToast.getTextOfLatestToast());
        assertTrue(add.isFinishing());
        // Once the add screen finishes, the list shows the new member with a count of "0", and the
        // server records member "1" as its Recommender.
        assertTrue(texts(list.getWindow().getDecorView()).containsAll(List.of("赵六", "13900000009", "0")));
        assertEquals("1", server.store.find("users", "Mobile", "13900000009").get("Recommender").getAsString());
        // Posting GoBack(30) while the network is down makes the list fetch again. The failed
        // fetch must leave it with no rows.
        offline(true);
        EventBus.getDefault().post(new GoBack(30));
        TestBackend.idle();
        offline(false);
        assertTrue(rows(list.findViewById(R.id.rv_home)).isEmpty());
    }

    @Test
    public void onlyLevelOneMayAdd() {
        // With level "0" in prefs, the button shows a toast and starts no activity.
        PrefsUtil.setString(RuntimeEnvironment.getApplication(), Global.LEVEL, "0");
        open().findViewById(R.id.btn_right).performClick();
        assertEquals("暂时无权限添加会员", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        // the stand-in holds the same gate for a member whose level has dropped since
        server.store.find("users", "ID", "1").addProperty("Level", "0");
        AddMyPromotionActivity_ add = Robolectric.buildActivity(AddMyPromotionActivity_.class).setup().get();
        fill(add, "赵六", "13900000009", "zhaoliu", "secret1", "zl@example.com", "赵六");
        add.findViewById(R.id.btn_save).performClick();
        TestBackend.idle();
        assertEquals("暂时无权限添加会员", ShadowToast.getTextOfLatestToast());
        assertFalse(add.isFinishing());
    }

    @Test
    public void theAddFormChecksEachFieldInTurnThenTheMobile() {
        AddMyPromotionActivity_ add = Robolectric.buildActivity(AddMyPromotionActivity_.class).setup().get();
        String[] values = {"赵六", "13900000009", "zhaoliu", "secret1", "zl@example.com", "赵六"};
        String[] toasts = {"姓名不能为空", "电话不能为空", "登录账号不能为空", "登录密码不能为空", "支付宝账号不能为空", "支付宝名称不能为空"};
        for (int i = 0; i < 6; i++) {
            String[] v = values.clone();
            // For field i, that field and every later one become a single space, so the fields
            // before it are valid and the toast must name field i. For example, i = 2 keeps name
            // and mobile and blanks the rest, so the login-account message is expected. Spaces
            // counting as empty shows that the input is trimmed.
            for (int j = i; j < 6; j++) v[j] = j == i ? " " : v[j];
            fill(add, v);
            add.findViewById(R.id.btn_save).performClick();
            assertEquals(toasts[i], ShadowToast.getTextOfLatestToast());
        }
        // A mobile number already in the store must be refused by the server once every local
        // check passes.
        values[1] = "13800000001";
        fill(add, values);
        add.findViewById(R.id.btn_save).performClick();
        TestBackend.idle();
        assertEquals("该手机号已注册", ShadowToast.getTextOfLatestToast());
        assertFalse(add.isFinishing());
    }

    private MyPromotionActivity_ open() {
        // setup() followed by idle() lets the list's first fetch finish before the activity is
        // returned.
        list = Robolectric.buildActivity(MyPromotionActivity_.class).setup();
        TestBackend.idle();
        return list.get();
    }

    /** Ends the list's subscription to GoBack, as leaving the screen does. */
    @After
    public void close() {
        if (list != null) list.destroy();
    }

    private static void fill(AddMyPromotionActivity_ a, String... v) {
        // The ids follow the order in which the form's checks run, and v must hold at least six
        // values.
        int[] ids = {R.id.ed_nick_name, R.id.ed_mobile, R.id.ed_user_name, R.id.ed_pwd, R.id.ed_zhifubao, R.id.ed_zhifubao_name};
        for (int i = 0; i < 6; i++) ((EditText) a.findViewById(ids[i])).setText(v[i]);
    }
}
