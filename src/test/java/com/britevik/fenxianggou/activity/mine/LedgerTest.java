/*
 * Checks a logged-in user's points and rebate screens: balances, history rows, the record screen a
 * row opens, the paged details screen with its pull to refresh, and withdrawal with its limits.
 * Screens started by a click are taken with next. pullShows adds a copied row to the server's
 * store and waits for a pulled page to show it. Withdrawal tests compare the screen with the
 * Balance field of user 1 in the store.
 */
package com.britevik.fenxianggou.activity.mine;

import static com.britevik.fenxianggou.TestBackend.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.EditText;

import com.britevik.fenxianggou.R;
import com.britevik.fenxianggou.TestBackend;
import com.britevik.fenxianggou.activity.mall.ClearActivity;
import com.britevik.fenxianggou.activity.mall.ClearActivity_;
import com.google.gson.JsonObject;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.ShopServer;

/** Points and rebates with their histories and records (J33-J36), and withdrawals (J37) with their limits. */
@RunWith(RobolectricTestRunner.class)
public class LedgerTest {
    private ShopServer server;

    @Before
    public void setUp() {
        server = TestBackend.start();
        TestBackend.login();
    }

    @Test
    public void pointsBalanceHistoryByTypeAndOneRecord() {
        IntegralActivity a = open(IntegralActivity_.class);
        assertEquals("1200", text(a, R.id.tv_current_integral));
        assertEquals("50", text(a, R.id.tv_not_account));
        // Tapping a history row, found by its text, opens that record with its order number and
        // amount.
        click(row(a.findViewById(R.id.rv_home), "兑换商品"));
        assertTrue(texts(next().getWindow().getDecorView()).containsAll(Arrays.asList("订单号:", "JF20180110001", "积分兑换", "1200")));

        a.findViewById(R.id.btn_right).performClick();
        FragmentActivity details = next();
        // Page 2 of the details screen lists spending only: the -100 row appears, the +1100 one
        // does not.
        View spending = page(details, 2);
        assertTrue(texts(spending).contains("-100"));
        assertFalse(texts(spending).contains("+1100"));
        click(row(spending, "兑换商品"));
        assertTrue(texts(next().getWindow().getDecorView()).contains("JF20180110001"));
        pullShows(details, spending, "points", "3", "Score", "-30");
    }

    /** Books a copy of row id of list with key set to value, pulls the page's list and waits for the new row. */
    private void pullShows(FragmentActivity a, View page, String list, String id, String key, String value) {
        // deepCopy leaves the stored original unchanged while the copy takes the new value.
        JsonObject r = server.store.find(list, "ID", id).deepCopy();
        r.addProperty(key, value);
        server.store.add(list, r);
        // The screen is laid out, the page's list is pulled, and await polls until the new value
        // shows.
        layout(a);
        pull(page.findViewById(R.id.rv_home));
        await(() -> texts(page).contains(value));
    }

    @Test
    public void aPointsOrderFromCheckoutIsDebitedFromThePoints() {
        // Checkout of item 4 at one unit debits 105 points: 1200 - 105 = 1095.
        ClearActivity checkout = open(ClearActivity_.class, new Intent().putExtra("mall_id", "4"));
        checkout.findViewById(R.id.tv_submit).performClick();
        TestBackend.idle();
        IntegralActivity a = open(IntegralActivity_.class);
        assertEquals("1095", text(a, R.id.tv_current_integral));
        // The history gains a row for that redemption with the negated amount.
        assertTrue(texts(row(a.findViewById(R.id.rv_home), "兑换帆布袋")).contains("-105"));
    }

    @Test
    public void rebatesHistoryByTypeAndOneRecordOfEach() {
        AccountSettingActivity a = open(AccountSettingActivity_.class);
        assertEquals("168.50", text(a, R.id.tv_current_integral));
        assertEquals("12.00", text(a, R.id.tv_not_account));
        click(row(a.findViewById(R.id.rv_home), "下级订单返利"));
        assertTrue(texts(next().getWindow().getDecorView()).containsAll(Arrays.asList("订单号:", "TB20180108003", "推广返利", "+28.50")));

        a.findViewById(R.id.btn_right).performClick();
        FragmentActivity details = next();
        // Page 1 includes income such as +12.00. Page 2 lists withdrawals only, so +150.00 is
        // absent.
        assertTrue(texts(page(details, 1)).contains("+12.00"));
        View withdrawals = page(details, 2);
        assertFalse(texts(withdrawals).contains("+150.00"));
        // A withdrawal record shows its payment serial number and amount.
        click(row(withdrawals, "-10.00"));
        assertTrue(texts(next().getWindow().getDecorView()).containsAll(Arrays.asList("支付流水号:", "TX201801150001", "-10.00")));
        pullShows(details, withdrawals, "money", "3", "Amount", "-20.00");
    }

    @Test
    public void withdrawToAlipayThenTheDetailsCloseBothScreens() {
        AccountSettingActivity account = open(AccountSettingActivity_.class);
        account.findViewById(R.id.btn_tixian).performClick();
        WithdrawalActivity w = next();
        // The full balance of 168.50 shows as available, next to the account it pays to.
        assertEquals("可提现金额 ￥168.50", text(w, R.id.tv_money));
        assertEquals("支付宝账号:13800000000", text(w, R.id.tv_account));
        ((EditText) w.findViewById(R.id.ed_money)).setText("100");
        w.findViewById(R.id.btn_save).performClick();
        TestBackend.idle();
        // A withdrawal of 100 opens the details screen and is taken from the balance: 168.50 - 100
        // = 68.50.
        WithdrawalDetailsActivity d = next();
        assertEquals("100", text(d, R.id.tv_money));
        assertEquals("68.50", server.store.find("users", "ID", "1").get("Balance").getAsString());
        // This button closes both the withdrawal screen and the account screen beneath it.
        d.findViewById(R.id.btn_save).performClick();
        assertTrue(w.isFinishing() && account.isFinishing());

        AccountSettingActivity again = open(AccountSettingActivity_.class);
        assertEquals("68.50", text(again, R.id.tv_current_integral));
        assertTrue(texts(again.findViewById(R.id.rv_home)).contains("-100.00"));
    }

    @Test
    public void withdrawalChecksEmptyUnderTheLeastOverTheMostAndOverTheBalance() {
        WithdrawalActivity w = open(WithdrawalActivity_.class);
        // Each case pairs an amount with its toast: empty; 9.99, below the least; 5000.01, above
        // the most; 200, over the 168.50 balance; and ".", which counts as empty.
        String[][] cases = {{"", "金额不能为空"}, {"9.99", "输入金额不能低于最低提现金额"}, {"5000.01", "输入金额不能高于最高提现金额"},
                {"200", "可提现余额不足"}, {".", "金额不能为空"}};
        for (String[] c : cases) {
            ((EditText) w.findViewById(R.id.ed_money)).setText(c[0]);
            w.findViewById(R.id.btn_save).performClick();
            TestBackend.idle();
            assertEquals(c[1], ShadowToast.getTextOfLatestToast());
            assertNull(shadowOf(w).getNextStartedActivity());
        }
        // No refused amount changes the stored balance.
        assertEquals("168.50", server.store.find("users", "ID", "1").get("Balance").getAsString());
        // Opened while offline, the screen loads no data. Going back online before submitting
        // shows that 100 is still not sent and the balance is unchanged.
        offline(true);
        WithdrawalActivity unloaded = open(WithdrawalActivity_.class);
        offline(false);
        ((EditText) unloaded.findViewById(R.id.ed_money)).setText("100");
        unloaded.findViewById(R.id.btn_save).performClick();
        TestBackend.idle();
        assertNull(shadowOf(unloaded).getNextStartedActivity());
        assertEquals("168.50", server.store.find("users", "ID", "1").get("Balance").getAsString());
    }

}
