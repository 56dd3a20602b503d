/*
 * Tests the mine tab inside MainActivity_ against ShopServer: the account header, reloading after
 * pause and resume, the screen each row opens, routing after an expired session, the agent row in
 * each audit state, and the apply and audit screens. setUp starts the server, logs in and keeps
 * the store's record for user "1". Tests change that JsonObject in place and then call reload() so
 * the tab fetches it again. showMine() must run before any use of main or mine.
 */
package com.britevik.fenxianggou.activity.mine;

import static com.britevik.fenxianggou.TestBackend.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.britevik.fenxianggou.R;
import com.britevik.fenxianggou.TestBackend;
import com.britevik.fenxianggou.activity.MainActivity_;
import com.britevik.fenxianggou.fragment.MineFragment;
import com.britevik.fenxianggou.utils.Global;
import com.britevik.fenxianggou.utils.PrefsUtil;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import standin.ShopServer;

/** The mine tab (J28) with its rows, the expired login and the audit states' routes; the agent application (J31, J32). */
@RunWith(RobolectricTestRunner.class)
public class MineTest {
    private ShopServer server;
    private JsonObject user;
    /**
     * Kept so that reload() can pause and resume the same MainActivity_; it is set only by
     * showMine().
     */
    private ActivityController<MainActivity_> main;
    /**
     * The MineFragment's root view, taken afresh on each showMine().
     */
    private View mine;

    @Before
    public void setUp() {
        server = TestBackend.start();
        TestBackend.login();
        // The logged-in member's record: the app sees any property set on it at its next fetch.
        user = server.store.find("users", "ID", "1");
    }

    @Test
    public void mineTabShowsTheAccountReloadsOnReturnAndItsRowsOpenTheirScreens() {
        showMine();
        assertEquals("演示用户", ((TextView) mine.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("13800000000", ((TextView) mine.findViewById(R.id.tv_phone)).getText().toString());
        assertEquals(View.VISIBLE, mine.findViewById(R.id.ll_huiyuan).getVisibility());
        // The tab also writes the member level to prefs under Global.LEVEL, where other screens
        // read it.
        assertEquals("1", PrefsUtil.getString(main.get(), Global.LEVEL));
        user.addProperty("NickName", "新昵称");
        reload();
        assertEquals("新昵称", ((TextView) mine.findViewById(R.id.tv_name)).getText().toString());

        // rows and screens are parallel arrays, so rows[i] must start screens[i]. The avatar and
        // info rows both lead to the profile screen, and the share row leads to ShareActivity,
        // which has no generated subclass.
        int[] rows = {R.id.iv_head, R.id.rl_xinxi, R.id.rl_order, R.id.rl_jifen, R.id.rl_tuiguang, R.id.rl_fanliba, R.id.rl_share,
                R.id.rl_bangzhuzhongxin, R.id.rl_shezhi};
        Class<?>[] screens = {EssentialInformationActivity_.class, EssentialInformationActivity_.class, OrderActivity_.class,
                IntegralActivity_.class, PromotionActivity_.class, AccountSettingActivity_.class, ShareActivity.class,
                HelpCenterActivity_.class, SettingActivity_.class};
        for (int i = 0; i < rows.length; i++) {
            mine.findViewById(rows[i]).performClick();
            // getNextStartedActivity removes the intent it returns, so each pass of the loop sees
            // only the intent from its own click.
            assertEquals(screens[i].getName(), shadowOf(main.get()).getNextStartedActivity().getComponent().getClassName());
        }
        // the points screen's button leads to the points tab, the rebates screen's to the home tab
        int[][] back = {{R.id.rl_jifen, 3}, {R.id.rl_fanliba, 0}};
        for (int[] b : back) {
            mine.findViewById(b[0]).performClick();
            Activity a = next();
            a.findViewById(R.id.btn_qiandao).performClick();
            TestBackend.idle();
            assertTrue(a.isFinishing());
            // The tab group is reached through rb_home's parent RadioGroup, and the child at b[1]
            // must be the checked one.
            assertTrue(((RadioButton) ((RadioGroup) main.get().findViewById(R.id.rb_home).getParent()).getChildAt(b[1])).isChecked());
        }
    }

    @Test
    public void anExpiredLoginSendsTheRowsToLoginUntilLoggedInAgain() {
        showMine();
        // Clearing the server's sessions makes the app's saved login stale, and the reload lets
        // the tab notice it.
        server.store.sessions.clear();
        reload();
        mine.findViewById(R.id.rl_jifen).performClick();
        ShadowActivity.IntentForResult login = shadowOf(main.get()).getNextStartedActivityForResult();
        // Instead of the points screen, the row starts LoginActivity_ for a result with request
        // code 601.
        assertEquals(601, login.requestCode);
        assertEquals(com.britevik.fenxianggou.activity.login.LoginActivity_.class.getName(), login.intent.getComponent().getClassName());

        // After a new login the same row starts IntegralActivity_ directly, without a reload.
        TestBackend.login();
        mine.findViewById(R.id.rl_jifen).performClick();
        assertEquals(IntegralActivity_.class.getName(), shadowOf(main.get()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theAuditStatesRouteTheAgentRow() {
        // MemberType "0" is the case in which the agent row (ll_daili) is visible for the states
        // below.
        user.addProperty("MemberType", "0");
        showMine();
        // Each pair holds the AuditStateVal to set and the "name" extra expected. State "0" leads
        // to ApplyActivity_ with no name. States 2, 3 and 4 lead to AuditActivity_ named after the
        // state, with AuditState passed as "title".
        String[][] states = {{"0", null}, {"2", "审核失败"}, {"3", "审核中"}, {"4", "申请已提交"}};
        for (String[] s : states) {
            user.addProperty("AuditStateVal", s[0]);
            user.addProperty("AuditState", "说明" + s[0]);
            reload();
            assertEquals(View.VISIBLE, mine.findViewById(R.id.ll_daili).getVisibility());
            mine.findViewById(R.id.rl_daili).performClick();
            Intent i = shadowOf(main.get()).getNextStartedActivity();
            assertEquals((s[1] == null ? ApplyActivity_.class : AuditActivity_.class).getName(), i.getComponent().getClassName());
            assertEquals(s[1], i.getStringExtra("name"));
            if (s[1] != null) assertEquals("说明" + s[0], i.getStringExtra("title"));
        }
        // State "1" hides the agent row, and a click on it starts no activity.
        user.addProperty("AuditStateVal", "1");
        reload();
        assertEquals(View.GONE, mine.findViewById(R.id.ll_daili).getVisibility());
        mine.findViewById(R.id.rl_daili).performClick();
        assertNull(shadowOf(main.get()).getNextStartedActivity());
    }

    @Test
    public void applyToBecomeAnAgentAfterTheFormChecks() {
        user.addProperty("AuditStateVal", "0");
        ApplyActivity a = open(ApplyActivity_.class);
        // Each step fills both fields, saves and waits for the toast. The name is checked first,
        // and the account holding only a space fails as empty, so input is trimmed. The third step
        // succeeds.
        String[][] steps = {{"", "", "姓名不能为空"}, {"李四", " ", "支付宝账号不能为空"}, {"李四", "lisi@example.com", "申请提交成功"}};
        for (String[] s : steps) {
            ((EditText) a.findViewById(R.id.tv_nick)).setText(s[0]);
            ((EditText) a.findViewById(R.id.tv_account)).setText(s[1]);
            a.findViewById(R.id.btn_save).performClick();
            TestBackend.idle();
            assertEquals(s[2], ShadowToast.getTextOfLatestToast());
        }
        // The successful save finishes the screen and writes AuditStateVal "4" and PayNum into the
        // user record.
        assertTrue(a.isFinishing());
        assertEquals("4", user.get("AuditStateVal").getAsString());
        assertEquals("lisi@example.com", user.get("PayNum").getAsString());

        // With the state now "4", the server refuses a second application with a toast and the
        // screen stays open.
        ApplyActivity again = open(ApplyActivity_.class);
        ((EditText) again.findViewById(R.id.tv_nick)).setText("李四");
        ((EditText) again.findViewById(R.id.tv_account)).setText("lisi@example.com");
        again.findViewById(R.id.btn_save).performClick();
        TestBackend.idle();
        assertEquals("申请已提交，请等待审核", ShadowToast.getTextOfLatestToast());
        assertFalse(again.isFinishing());
    }

    @Test
    public void theApplicationStatusOffersReapplyingOnlyAfterAFailure() {
        // AuditActivity shows the "name" and "title" extras. Only the failed state keeps btn_apply
        // visible, and that button starts ApplyActivity_ and finishes the screen.
        AuditActivity failed = audit("审核失败");
        assertEquals("审核失败", text(failed, R.id.tv_title));
        assertEquals("资料不符", text(failed, R.id.tv_content));
        failed.findViewById(R.id.btn_apply).performClick();
        assertEquals(ApplyActivity_.class.getName(), shadowOf(failed).getNextStartedActivity().getComponent().getClassName());
        assertTrue(failed.isFinishing());

        AuditActivity pending = audit("审核中");
        assertEquals(View.GONE, pending.findViewById(R.id.btn_apply).getVisibility());
        pending.findViewById(R.id.btn_save).performClick();
        assertTrue(pending.isFinishing());
    }

    /**
     * Builds AuditActivity_ from its generated intent with the given name and a fixed title, and
     * runs it through setup() to the resumed state.
     */
    private static AuditActivity audit(String name) {
        Intent i = AuditActivity_.intent(RuntimeEnvironment.getApplication()).name(name).title("资料不符").get();
        return Robolectric.buildActivity(AuditActivity_.class, i).setup().get();
    }

    /**
     * The tab is reached by clicking rb_mine. The idle() calls let the main screen's loads and the
     * tab's member fetch finish before the fragment's view is read.
     */
    private void showMine() {
        main = Robolectric.buildActivity(MainActivity_.class).setup();
        TestBackend.idle();
        main.get().findViewById(R.id.rb_mine).performClick();
        TestBackend.idle();
        mine = page(main.get(), MineFragment.class).getView();
    }

    /** Leaves the app and comes back to it: the tab reloads the member info. */
    private void reload() {
        main.pause().resume();
        TestBackend.idle();
    }
}
