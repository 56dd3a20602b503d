/*
 * Tests OrderActivity_ and the detail, tracking and recovery screens it leads to, against
 * ShopServer with the member logged in before each test. orders(num) opens the screen on a
 * top-level page: 0 for Taobao orders, 1 for points orders. Rows are found by their order-number
 * text, and assertions read the texts of the shown page fragment or of the next started activity.
 * Every test runs on a tall h1200dp screen.
 */
package com.britevik.fenxianggou.activity.mine;

import static com.britevik.fenxianggou.TestBackend.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;

import com.britevik.fenxianggou.R;
import com.britevik.fenxianggou.TestBackend;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import standin.ShopServer;

/** J38–J41: Taobao and points orders by tab, their details, a shipment and recovering an order, from the orders screen. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp")
public class OrdersTest {
    private ShopServer server;

    @Before
    public void logIn() {
        server = TestBackend.start();
        TestBackend.login();
    }

    /**
     * num reaches the screen through the generated intent builder's num extra and picks the
     * starting page.
     */
    private OrderActivity_ orders(int num) {
        return open(OrderActivity_.class, OrderActivity_.intent(RuntimeEnvironment.getApplication()).num(num).get());
    }

    @Test
    public void taobaoOrderListOpensAnOrdersDetails() {
        OrderActivity_ a = orders(0);
        // Taobao rows use a full-width colon after the label and points rows an ASCII one, so the
        // row text has to match exactly.
        row(page(a.getSupportFragmentManager()), "订单编号：120345678901234568").performClick();
        List<String> shown = texts(next(TaoBaoOrderDetailsActivity_.class).getWindow().getDecorView());
        assertTrue(shown.toString(), shown.containsAll(List.of("订单详情", "数码专营店", "蓝牙耳机", "120345678901234568", "5.20", "149.00")));
    }

    @Test
    public void pointsOrderListOpensAnOrdersDetails() {
        OrderActivity_ a = orders(1);
        row(page(a.getSupportFragmentManager()), "订单编号:JF201805020930001").performClick();
        List<String> shown = texts(next(OrderDetailsActivity_.class).getWindow().getDecorView());
        assertTrue(shown.toString(), shown.containsAll(List.of("已发货", "张三", "13800000000", "浙江省杭州市西湖区文三路1号", "510积分", "工作日送货", "保温杯", "x1", "10")));
    }

    @Test
    public void aShippedPointsOrderShowsItsTrackingNewestFirst() {
        OrderActivity_ a = orders(1);
        // The tracking link inside the row, not the row itself, opens
        // LogisticsInformationActivity_.
        row(page(a.getSupportFragmentManager()), "订单编号:JF201805020930001").findViewById(R.id.tv_wuliu).performClick();
        List<String> shown = texts(next(LogisticsInformationActivity_.class).getWindow().getDecorView());
        assertTrue(shown.toString(), shown.containsAll(List.of("物流信息", "顺丰速运", "运单编号：SF1029384756", "官方电话：95338")));
        // Tracking events must be listed newest first, so the delivery step comes before the
        // pickup step.
        assertTrue(shown.indexOf("派送员正在派送") < shown.indexOf("顺丰速运已收取快件"));
    }

    @Test
    public void eachTabShowsTheOrdersOfItsState() {
        OrderActivity_ a = orders(0);
        List<String> all = texts(page(a.getSupportFragmentManager()));
        // The first tab shows all three of this member's orders. The store's fourth number belongs
        // to another member and must not appear.
        assertTrue(all.containsAll(List.of("订单编号：120345678901234567", "订单编号：120345678901234568", "订单编号：120345678901234569")));
        assertFalse("another member's order", all.contains("订单编号：120345678901234570"));
        // only[t] is the one order expected on inner tab t; index 0 stays unused because tab 0,
        // which shows all orders, was checked above. For example, at t = 2 only the order ending
        // 568 may be shown.
        String[] only = {null, "120345678901234567", "120345678901234568", "120345678901234569"};
        for (int t = 1; t < 4; t++) {
            tab(a.findViewById(R.id.tabs), t);
            List<String> shown = texts(page(a.getSupportFragmentManager()));
            for (int o = 1; o < 4; o++) assertEquals(t + ": " + shown, o == t, shown.contains("订单编号：" + only[o]));
        }

        // Switching the outer tab to points brings in a fragment with its own inner tabs, which is
        // looked up as the shown fragment.
        tab(a.findViewById(R.id.tab), 1);
        String[] nos = {null, "JF201805061200003", "JF201805020930001", "JF201804200815002"};
        for (int t = 1; t < 4; t++) {
            tab(shown(a.getSupportFragmentManager(), Fragment.class).getView().findViewById(R.id.tabs), t);
            List<String> shown = texts(page(a.getSupportFragmentManager()));
            for (int o = 1; o < 4; o++) assertEquals(t + ": " + shown, o == t, shown.contains("订单编号:" + nos[o]));
        }
    }

    @Test
    public void aPageThatFailedToLoadComesWithTheNextLoadMore() {
        // Twenty copies of one Taobao order and of one points order push past a page of 20. That
        // gives 3 + 20 = 23 on the all-orders tab, 1 + 20 = 21 on tab 3, where the copied order's
        // state falls, and 3 + 20 = 23 for points.
        for (int i = 0; i < 20; i++) {
            server.store.add("taobaoOrders", server.store.find("taobaoOrders", "ID", "3").deepCopy());
            server.store.add("pointOrders", server.store.find("pointOrders", "ID", "1").deepCopy());
        }
        OrderActivity_ a = orders(0);
        moreAfterAFailure(a, 23);
        tab(a.findViewById(R.id.tabs), 3);
        moreAfterAFailure(a, 21);
        tab(a.findViewById(R.id.tab), 1);
        moreAfterAFailure(a, 23);
    }

    /** Scrolls the shown list of 20 to its end while the network is down, then again once it is back. */
    private static void moreAfterAFailure(OrderActivity_ a, int all) {
        // The first page must hold exactly 20 rows. The load-more made while offline fails, and
        // the count must still reach all once the network is back, so no page is lost.
        RecyclerView rv = page(a.getSupportFragmentManager()).findViewById(R.id.rv_home);
        assertEquals(20, rows(rv).size());
        loadMoreAfterAFailure(a, rv);
        await(() -> rows(rv).size() == all);
    }

    @Test
    public void aRecoveredOrderNumberWaitsInTheToTrackTab() {
        // The recovery link opens BackOrdersActivity_. The number is typed with spaces around it,
        // so the save must trim it before the server stores it.
        orders(0).findViewById(R.id.tv_zhaohui).performClick();
        BackOrdersActivity_ b = next(BackOrdersActivity_.class);
        b.ed_order.setText(" 120345678909999999 ");
        b.findViewById(R.id.btn_save).performClick();
        TestBackend.idle();
        assertEquals("订单已提交", ShadowToast.getTextOfLatestToast());
        assertTrue(b.isFinishing());
        // A freshly opened orders screen must show the recovered number on tab 3.
        OrderActivity_ a = orders(0);
        tab(a.findViewById(R.id.tabs), 3);
        assertTrue(texts(page(a.getSupportFragmentManager())).contains("订单编号：120345678909999999"));
    }

    @Test
    public void theRecoveryFormNeedsANumberAndRefusesAnotherMembersOrder() {
        BackOrdersActivity_ b = Robolectric.buildActivity(BackOrdersActivity_.class).setup().get();
        // An empty field is refused locally with a toast. A number that belongs to another member
        // is refused after the server call: the screen stays open and keeps the text.
        b.findViewById(R.id.btn_save).performClick();
        assertEquals("淘宝订单号不能为空", ShadowToast.getTextOfLatestToast());
        b.ed_order.setText("120345678901234570");
        b.findViewById(R.id.btn_save).performClick();
        TestBackend.idle();
        assertFalse(b.isFinishing());
        assertEquals("120345678901234570", b.ed_order.getText().toString());
    }
}
