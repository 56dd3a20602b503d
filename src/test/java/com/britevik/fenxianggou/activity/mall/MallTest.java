/*
 * Exercises the points mall from the main screen's points tab, through an item's page and
 * checkout, to the success screen and the filtered results screen, for a logged-in user. Grid
 * tests click sort tabs and compare item names in row order. Checkout tests read the subtotal,
 * then check what a submit wrote to the users, pointGoods, pointOrders and points lists. Each
 * refused case checks the toast, that no screen was started, and that pointOrders still holds its
 * three starting orders.
 */
package com.britevik.fenxianggou.activity.mall;

import static com.britevik.fenxianggou.TestBackend.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.britevik.fenxianggou.R;
import com.britevik.fenxianggou.TestBackend;
import com.britevik.fenxianggou.activity.MainActivity;
import com.britevik.fenxianggou.activity.MainActivity_;
import com.britevik.fenxianggou.activity.cassify.IntegralResultActivity_;
import com.britevik.fenxianggou.activity.mine.OrderActivity_;
import com.britevik.fenxianggou.fragment.IntegralFragment;
import com.google.gson.JsonObject;

import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.ShopServer;
import standin.Store;

/** J16–J19 and J51: the points mall, an item, redeeming it at checkout, the success screen, the filter results. */
@RunWith(RobolectricTestRunner.class)
public class MallTest {
    private ShopServer server;

    @Before
    public void setUp() {
        server = TestBackend.start();
        TestBackend.login();
    }

    @Test
    public void pointsTabSortsByItsTabsAndOpensAnItem() {
        MainActivity a = open(MainActivity_.class);
        // A sort tab is clicked before any idle, so the first load is still pending when the
        // second request goes out.
        a.findViewById(R.id.rb_point).performClick();
        ((View) field(page(a, IntegralFragment.class), "ll_zonghe")).performClick(); // before the first load answers
        TestBackend.idle();
        // After both answers arrive, the progress dialog must be closed.
        assertFalse(((Dialog) field(a, "mProgressDialog")).isShowing());
        ViewGroup grid = page(a, IntegralFragment.class).getView().findViewById(R.id.rv_home);
        assertEquals(Arrays.asList("保温杯", "雨伞", "蓝牙耳机", "帆布袋", "充电宝"), texts(grid, R.id.tv_name));
        assertEquals("500积分", ((TextView) row(grid, 0).findViewById(R.id.tv_price)).getText().toString());
        tab(grid, R.id.ll_xiaoliang);
        assertEquals(Arrays.asList("雨伞", "充电宝", "保温杯", "蓝牙耳机", "帆布袋"), texts(grid, R.id.tv_name));
        tab(grid, R.id.ll_daoshoujia);
        assertEquals(Arrays.asList("蓝牙耳机", "充电宝", "保温杯", "雨伞", "帆布袋"), texts(grid, R.id.tv_name));
        // A second click on the same price tab gives the previous order reversed.
        tab(grid, R.id.ll_daoshoujia);
        assertEquals(Arrays.asList("帆布袋", "雨伞", "保温杯", "充电宝", "蓝牙耳机"), texts(grid, R.id.tv_name));
        // The newest tab lists only two of the five items.
        tab(grid, R.id.ll_zuixin);
        assertEquals(Arrays.asList("保温杯", "帆布袋"), texts(grid, R.id.tv_name));
        row(grid, 1).performClick();
        // Row 1 of that two-item list opens the item with id 4.
        assertEquals("4", shadowOf(a).getNextStartedActivity().getStringExtra("mall_id"));
    }

    @Test
    public void detailsShowTheItemAndLeadToCheckout() {
        MallDetailsActivity a = open(MallDetailsActivity_.class, new Intent().putExtra("mall_id", "1"));
        assertEquals("保温杯", text(a, R.id.tv_name));
        assertEquals("500积分", text(a, R.id.tv_jifen));
        assertEquals("剩余库存20", text(a, R.id.tv_kucun));
        assertEquals("每人限兑3次", text(a, R.id.tv_num));
        // Redeeming from the details page goes to checkout with the same mall_id.
        a.findViewById(R.id.duihan).performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(ClearActivity_.class.getName(), next.getComponent().getClassName());
        assertEquals("1", next.getStringExtra("mall_id"));
    }

    @Test
    public void checkoutRedeemsToTheDefaultAddressAndTakesThePoints() {
        // Item 4 at quantity one shows 105; one more unit raises it to 205, so each unit adds 100
        // to the subtotal.
        ClearActivity a = checkout("4");
        assertEquals("张三", text(a, R.id.tv_name));
        assertEquals("文三路1号", text(a, R.id.tv_address));
        assertEquals("积分105", text(a, R.id.tv_subprice));
        a.findViewById(R.id.jia).performClick();
        assertEquals("积分205", text(a, R.id.tv_subprice));
        ((EditText) a.findViewById(R.id.et_desc)).setText(" 请放门口 ");
        // The remark is typed with spaces around it, and the stored Remark has them trimmed.
        a.findViewById(R.id.tv_submit).performClick();
        TestBackend.idle();
        assertEquals(ExchangeSuccessActivity_.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertTrue(a.isFinishing());
        // Worked numbers: 1200 points less the 205 total leaves 995; stock falls by the two units
        // to 48; the item's order count rises by one to 7.
        JsonObject user = server.store.find("users", "ID", "1"), item = server.store.find("pointGoods", "ID", "4");
        assertEquals("995", Store.s(user, "Score"));
        assertEquals("48", Store.s(item, "GoodsNumber"));
        assertEquals("7", Store.s(item, "Orders"));
        // The order's Address joins the default address's region text with its street. The points
        // row is found by the order's OrderNo and holds the negated total.
        JsonObject order = server.store.find("pointOrders", "ProID", "4");
        assertEquals("2", Store.s(order, "Num"));
        assertEquals("205", Store.s(order, "Total"));
        assertEquals("0", Store.s(order, "TranceState"));
        assertEquals("请放门口", Store.s(order, "Remark"));
        assertEquals("浙江省杭州市西湖区文三路1号", Store.s(order, "Address"));
        assertEquals("-205", Store.s(server.store.find("points", "TradeCode", Store.s(order, "OrderNo")), "Score"));
    }

    @Test
    public void quantityStaysWithinOneAndTheStock() {
        // Item 3 caps at 5: five plus clicks from 1 stop at 5 with a toast and show 15010. Five
        // minus clicks then stop at 1.
        ClearActivity a = checkout("3");
        for (int i = 0; i < 5; i++) a.findViewById(R.id.jia).performClick();
        assertEquals("数量不能超过5", ShadowToast.getTextOfLatestToast());
        assertEquals("5", text(a, R.id.tv_cur_num));
        assertEquals("积分15010", text(a, R.id.tv_subprice));
        for (int i = 0; i < 5; i++) a.findViewById(R.id.jian).performClick();
        assertEquals("数量不能少于1", ShadowToast.getTextOfLatestToast());
        assertEquals("1", text(a, R.id.tv_cur_num));
    }

    @Test
    public void checkoutWithoutAnAddressIsStopped() {
        // Clearing the address list before checkout opens leaves it with no address to fill in.
        server.store.list("addresses").asList().clear();
        ClearActivity a = checkout("1");
        assertEquals("请选择一个收货地址", text(a, R.id.tv_address));
        a.findViewById(R.id.tv_submit).performClick();
        TestBackend.idle();
        assertEquals("请选择一个收货地址", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(a).getNextStartedActivity());
        assertEquals(3, server.store.list("pointOrders").size());
    }

    @Test
    public void tooFewPointsStockGoneAndTheLimitAreRefused() {
        // With 1200 points, item 3 is refused for too few points, item 2 because it is sold out,
        // and item 1 at quantity two by its per-person limit.
        refused(checkout("3"), "积分不足");
        refused(checkout("2"), "该商品已兑完");
        ClearActivity a = checkout("1");
        a.findViewById(R.id.jia).performClick();
        refused(a, "每人限兑3次");
        assertEquals(3, server.store.list("pointOrders").size());
        // None of the refusals takes any points.
        assertEquals("1200", Store.s(server.store.find("users", "ID", "1"), "Score"));
    }

    @Test
    public void afterRedeemingGoHomeOrToTheOrders() {
        // The main screen is moved to the points tab first, so going home can be seen to switch it
        // back to page 0.
        MainActivity main = Robolectric.buildActivity(MainActivity_.class).setup().get();
        main.findViewById(R.id.rb_point).performClick();
        TestBackend.idle();
        ExchangeSuccessActivity a = Robolectric.buildActivity(ExchangeSuccessActivity_.class).setup().get();
        a.findViewById(R.id.tv_go_home).performClick();
        assertTrue(a.isFinishing());
        assertEquals(0, ((android.support.v4.view.ViewPager) main.findViewById(R.id.viewPager)).getCurrentItem());
        a = Robolectric.buildActivity(ExchangeSuccessActivity_.class).setup().get();
        a.findViewById(R.id.tv_go_order).performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(OrderActivity_.class.getName(), next.getComponent().getClassName());
        // The orders screen is started with num 1.
        assertEquals(1, next.getIntExtra("num", 0));
        assertTrue(a.isFinishing());
    }

    @Test
    public void filterResultsInAPointsRangeByItsTabs() {
        Intent in = new Intent().putExtra("order", 1).putExtra("lowPrice", "100").putExtra("hignPrice", "600");
        Activity a = open(IntegralResultActivity_.class, in);
        ViewGroup grid = a.findViewById(R.id.rv_home);
        assertEquals("筛选结果", text(a, R.id.tv_title));
        assertEquals(Arrays.asList("保温杯", "雨伞", "帆布袋"), texts(grid, R.id.tv_name));
        tab(a.getWindow().getDecorView(), R.id.ll_daoshoujia);
        assertEquals(Arrays.asList("保温杯", "雨伞", "帆布袋"), texts(grid, R.id.tv_name));
        tab(a.getWindow().getDecorView(), R.id.ll_daoshoujia);
        assertEquals(Arrays.asList("帆布袋", "雨伞", "保温杯"), texts(grid, R.id.tv_name));
        tab(a.getWindow().getDecorView(), R.id.ll_zuixin);
        assertEquals(Arrays.asList("保温杯", "帆布袋"), texts(grid, R.id.tv_name));
        Activity low = open(IntegralResultActivity_.class, new Intent(in).putExtra("order", 5));
        assertEquals(Arrays.asList("帆布袋", "雨伞", "保温杯"), texts(low.findViewById(R.id.rv_home), R.id.tv_name));

        // Twenty deep copies of item 1 raise the in-range count to 23. The test waits until the
        // screen's list field holds all 23 after loadMoreAfterAFailure.
        for (int i = 0; i < 20; i++) server.store.add("pointGoods", server.store.find("pointGoods", "ID", "1").deepCopy());
        Activity more = open(IntegralResultActivity_.class, in);
        RecyclerView rv = more.findViewById(R.id.rv_home);
        List<?> shown = field(more, "mallProduceModels");
        loadMoreAfterAFailure(more, rv);
        await(() -> shown.size() == 23);
    }

    @Test
    public void anItemThatDidNotLoadIsNeitherCountedNorRedeemed() {
        // Id 99 is not in the store, so the page has no item; quantity clicks and submit must then
        // do nothing.
        ClearActivity a = checkout("99");
        a.findViewById(R.id.jia).performClick();
        a.findViewById(R.id.jian).performClick();
        a.findViewById(R.id.tv_submit).performClick();
        TestBackend.idle();
        assertNull(shadowOf(a).getNextStartedActivity());
        assertEquals(3, server.store.list("pointOrders").size());
    }

    /**
     * Opens checkout for one item id with the extra the details page sends.
     */
    private ClearActivity checkout(String id) {
        return open(ClearActivity_.class, new Intent().putExtra("mall_id", id));
    }

    /**
     * Submits, idles so the server's answer arrives, then expects the given toast and no next
     * screen.
     */
    private static void refused(ClearActivity a, String msg) {
        a.findViewById(R.id.tv_submit).performClick();
        TestBackend.idle();
        assertEquals(msg, ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    /**
     * A ViewGroup root goes through rows before the tab is clicked. Idling afterwards lets the
     * reordered list arrive before the caller reads it.
     */
    private static void tab(android.view.View root, int id) {
        if (root instanceof ViewGroup) rows((ViewGroup) root);
        root.findViewById(id).performClick();
        TestBackend.idle();
    }
}
