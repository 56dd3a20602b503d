/*
 * Exercises the category tab, the filter form and its results, the coupon tab, the specials
 * screen, the topic screen and the old category grid under Robolectric against TestBackend's
 * server. TestBackend's static helpers reach the pages, fragments and product lists, and await
 * polls until a list reaches the expected size. Tests compare product IDs in list order, then edit
 * server.store, adding copies or setting a coupon field, and revisit a page or page further to see
 * the list follow. settle idles after each test so no request is left pending.
 */
package com.britevik.fenxianggou.fragment;

import static com.britevik.fenxianggou.TestBackend.*;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.britevik.fenxianggou.R;
import com.britevik.fenxianggou.TestBackend;
import com.britevik.fenxianggou.activity.MainActivity;
import com.britevik.fenxianggou.activity.SearchActivity_;
import com.britevik.fenxianggou.activity.cassify.JiuActivity_;
import com.britevik.fenxianggou.activity.cassify.MainGvActivity_;
import com.britevik.fenxianggou.activity.cassify.ScreeningActivity_;
import com.britevik.fenxianggou.activity.cassify.ScreeningResultActivity_;
import com.britevik.fenxianggou.activity.cassify.TeDingActivity_;
import com.britevik.fenxianggou.activity.login.LoginActivity_;
import com.britevik.fenxianggou.fragment.classify.GoodsFragment;
import com.britevik.fenxianggou.fragment.classify.JiuFragment;
import com.britevik.fenxianggou.fragment.classify.MainGvFragment;
import com.britevik.fenxianggou.fragment.classify.TeDingFragment;
import com.britevik.fenxianggou.fragment.coupon.CouponGoodsFragment;
import com.britevik.fenxianggou.model.ProduceModel;
import com.github.jdsjlzx.recyclerview.LRecyclerView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import standin.ShopServer;

/** J07–J11 and J52: goods by category, filter, coupon goods, 9.9 specials, a featured topic, the old category grid. */
@RunWith(RobolectricTestRunner.class)
public class CatalogJobsTest {
    /**
     * Returned by TestBackend.start; tests change its store to shape what later requests return.
     */
    private ShopServer server;

    @Before
    public void setUp() {
        server = TestBackend.start();
    }

    @After
    public void settle() {
        // Draining queued work after each test keeps a late callback from landing in the next
        // test.
        TestBackend.idle();
    }

    /**
     * Turns a screen's product list into IDs in list order, so the assertions check order as well
     * as membership.
     */
    private static List<Integer> ids(Object screen) {
        List<Integer> l = new ArrayList<>();
        for (ProduceModel p : products(screen)) l.add(p.getID());
        return l;
    }

    /**
     * Reads the page count from the adapter of the viewpager found under root.
     */
    private static int pageCount(Activity a, View root) { return ((ViewPager) root.findViewById(R.id.viewpager)).getAdapter().getCount(); }

    /** Leaves the first category page for the second and comes back to it. */
    private static void revisit(ViewPager pager) {
        // The tests rely on this return to page 0 reloading the page's list, so store changes made
        // in between show up.
        pager.setCurrentItem(1);
        TestBackend.idle();
        pager.setCurrentItem(0);
    }

    /**
     * Reads the host's popupWindow field and clicks the grid entry at position, passing the
     * position as the id too.
     */
    private static void more(Object host, int position) {
        PopupWindow p = field(host, "popupWindow");
        GridView g = p.getContentView().findViewById(R.id.gv);
        g.performItemClick(null, position, position);
    }

    @Test
    public void categoryTabListsItsGoodsAndSubCategoryAndMoreNarrowIt() {
        MainActivity a = launch();
        a.findViewById(R.id.rb_category).performClick();
        TestBackend.idle();
        ClassifyFragment c = page(a, ClassifyFragment.class);
        // Four category pages; the first lists 8 products, with IDs in the order given.
        assertEquals(4, pageCount(a, c.getView()));
        GoodsFragment g = shown(c.getChildFragmentManager(), GoodsFragment.class);
        await(() -> products(g).size() == 8);
        assertEquals(Arrays.asList(1, 2, 3, 4, 15, 20, 22, 26), ids(g));

        // Laying out first gives the sub-category strip child views to click; its first entry
        // narrows the 8 goods to 4.
        layout(a);
        RecyclerView strip = c.getView().findViewById(R.id.rv_hot);
        assertEquals(2, strip.getAdapter().getItemCount());
        strip.getChildAt(0).performClick();
        await(() -> products(g).size() == 4);
        assertEquals(Arrays.asList(1, 2, 15, 22), ids(g));

        row(a, (RecyclerView) g.getView().findViewById(R.id.rv_list), 0).performClick();
        // While logged out, tapping a product opens LoginActivity_ instead of the product.
        assertEquals(LoginActivity_.class.getName(), started().getComponent().getClassName());

        assertEquals(View.VISIBLE, c.getView().findViewById(R.id.ll_more).getVisibility());
        c.getView().findViewById(R.id.ll_more).performClick();
        // The third entry of the more popup switches to a page whose GoodsFragment has class id 3
        // and lists 7 products.
        more(c, 2);
        TestBackend.idle();
        GoodsFragment digital = shown(c.getChildFragmentManager(), GoodsFragment.class);
        await(() -> products(digital).size() == 7);
        assertEquals(3, digital.getClassid());
    }

    @Test
    public void filterFormOpensTheResultsFilteredAndSortedAsAsked() {
        MainActivity a = launch();
        a.findViewById(R.id.rb_category).performClick();
        TestBackend.idle();
        page(a, ClassifyFragment.class).getView().findViewById(R.id.tv_screnning).performClick();
        Intent i = started();
        assertEquals(ScreeningActivity_.class.getName(), i.getComponent().getClassName());
        Activity form = open(ScreeningActivity_.class, i);
        // Laying out gives the tag flow and the category grid child views to click.
        layout(form);
        ((EditText) form.findViewById(R.id.ed_name)).setText("T恤");
        ((EditText) form.findViewById(R.id.ed_d_price)).setText("20");
        ((EditText) form.findViewById(R.id.ed_g_price)).setText("50");
        com.zhy.view.flowlayout.TagFlowLayout tags = form.findViewById(R.id.id_flowlayout);
        // The text is asserted before the click, so the price-ascending sort is tied to tag
        // position 3.
        assertEquals("到手价从低到高", ((TextView) tags.getChildAt(3)).getText().toString());
        tags.getChildAt(3).performClick();
        GridView grid = form.findViewById(R.id.gv_classify);
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        form.findViewById(R.id.btn_ok).performClick();

        Activity result = open(ScreeningResultActivity_.class, started());
        assertEquals("筛选结果", ((TextView) result.findViewById(R.id.tv_title)).getText().toString());
        // The four matches for the name, price range and first category, in ascending price order
        // as the chosen tag asks.
        assertEquals(Arrays.asList(4, 3, 20, 26), ids(result));
        assertEquals(View.GONE, result.findViewById(R.id.blankLayout).getVisibility());

        result.findViewById(R.id.ll_xiaoliang).performClick();
        TestBackend.idle();
        // The sales tab reorders the same four results.
        assertEquals(Arrays.asList(26, 4, 20, 3), ids(result));
        ((EditText) form.findViewById(R.id.ed_name)).setText("没有这种商品");
        // The form is still alive, so it is resubmitted with a name that matches nothing; the new
        // result screen is empty and shows its blank layout.
        form.findViewById(R.id.btn_ok).performClick();
        Activity none = open(ScreeningResultActivity_.class, started());
        assertEquals(0, products(none).size());
        assertEquals(View.VISIBLE, none.findViewById(R.id.blankLayout).getVisibility());
    }

    @Test
    public void couponTabListsOnlyCouponGoodsAndReloadsOnReturn() {
        MainActivity a = launch();
        a.findViewById(R.id.rb_coupon).performClick();
        TestBackend.idle();
        CouponFragment c = page(a, CouponFragment.class);
        assertEquals("优惠券", ((TextView) c.getView().findViewById(R.id.tv_title)).getText().toString());
        CouponGoodsFragment g = shown(c.getChildFragmentManager(), CouponGoodsFragment.class);
        await(() -> products(g).size() == 6);
        // Six goods, each with the coupon flag "1".
        assertEquals(Arrays.asList(1, 2, 3, 15, 22, 26), ids(g));
        for (ProduceModel p : products(g)) assertEquals("1", p.getIshui());

        // Setting quan on product 4 makes it a coupon product, so revisiting the page gives 7.
        server.store.find("products", "ID", "4").addProperty("quan", "3");
        ViewPager pager = c.getView().findViewById(R.id.viewpager);
        revisit(pager);
        await(() -> products(g).size() == 7);

        // Twenty copies of product 4 make 27 coupon goods: the first page stops at 20, and
        // scrolling to the end loads the other 7.
        for (int i = 0; i < 20; i++) server.store.add("products", server.store.find("products", "ID", "4").deepCopy());
        revisit(pager);
        await(() -> products(g).size() == 20);
        scrollToEnd(a, field(g, "rv_list"));
        await(() -> products(g).size() == 27);
        revisit(pager);
        TestBackend.idle();
        // The revisit replaces the list rather than appending to it: 20 items with 20 distinct
        // IDs, so each copy has its own ID.
        assertEquals(20, new HashSet<>(ids(g)).size());
        assertEquals(20, products(g).size());

        LRecyclerView list = field(g, "rv_list");
        // After a failed load-more, the next load-more brings the remaining 7.
        loadMoreAfterAFailure(a, list);
        await(() -> products(g).size() == 27);
    }

    @Test
    public void specialsShowOnePagePerModuleWithItsGoods() {
        Intent i = JiuActivity_.intent(org.robolectric.RuntimeEnvironment.getApplication()).name("9块9").get();
        FragmentActivity a = open(JiuActivity_.class, i);
        assertEquals("9块9", ((TextView) a.findViewById(R.id.tv_title)).getText().toString());
        // The ll row is hidden on the specials screen but visible on the topic screen.
        assertEquals(View.GONE, a.findViewById(R.id.ll).getVisibility());
        ViewPager pager = a.findViewById(R.id.viewpager);
        // Two modules give two pages, and each JiuFragment lists only its module's goods.
        assertEquals(2, pager.getAdapter().getCount());
        JiuFragment first = shown(a.getSupportFragmentManager(), JiuFragment.class);
        await(() -> products(first).size() == 1);
        assertEquals(Arrays.asList(9), ids(first));
        pager.setCurrentItem(1);
        // After the page switch, shown returns the fragment now on screen.
        JiuFragment snacks = shown(a.getSupportFragmentManager(), JiuFragment.class);
        await(() -> products(snacks).size() == 4);
        assertEquals(Arrays.asList(13, 14, 21, 25), ids(snacks));
    }

    @Test
    public void topicShowsATabPerChildClassWithItsGoods() {
        // typeid 3 and the name go in as extras, and the name becomes the title.
        Intent i = TeDingActivity_.intent(org.robolectric.RuntimeEnvironment.getApplication()).typeid(3).name("数码特惠").get();
        FragmentActivity a = open(TeDingActivity_.class, i);
        assertEquals("数码特惠", ((TextView) a.findViewById(R.id.tv_title)).getText().toString());
        assertEquals(View.VISIBLE, a.findViewById(R.id.ll).getVisibility());
        ViewPager pager = a.findViewById(R.id.viewpager);
        assertEquals(2, pager.getAdapter().getCount());
        TeDingFragment phones = shown(a.getSupportFragmentManager(), TeDingFragment.class);
        await(() -> products(phones).size() == 4);
        assertEquals(Arrays.asList(8, 9, 19, 24), ids(phones));

        // a product without its coupon flag opens the plain product page
        TestBackend.login();
        // With its coupon flag cleared and the user logged in, the first row opens a plain
        // ACTION_VIEW page.
        products(phones).get(0).setIshui(null);
        LRecyclerView list = field(phones, "rv_list");
        row(a, list, 0).performClick();
        assertEquals(Intent.ACTION_VIEW, started().getAction());

        // a failed load-more page comes on the next load-more
        for (int k = 0; k < 20; k++) server.store.add("products", server.store.find("products", "ID", "8").deepCopy());
        ((View) field(phones, "ll_zonghe")).performClick();
        // Twenty copies of product 8 and a tap on the default sort tab give a first page of 20;
        // after the failed and retried load-more the list holds 24.
        await(() -> products(phones).size() == 20);
        loadMoreAfterAFailure(a, list);
        assertEquals(24, products(phones).size());
    }

    @Test
    public void oldCategoryGridOpensByIntentWithTabsGridAndSearch() {
        Intent i = MainGvActivity_.intent(org.robolectric.RuntimeEnvironment.getApplication()).title_name("分类商品").get();
        // Built through a controller so the test can pause, stop and destroy it later.
        ActivityController<MainGvActivity_> screen = Robolectric.buildActivity(MainGvActivity_.class, i).setup();
        TestBackend.idle();
        FragmentActivity a = screen.get();
        assertEquals("分类商品", ((TextView) a.findViewById(R.id.tv_title)).getText().toString());
        ViewPager pager = a.findViewById(R.id.viewpager);
        assertEquals(4, pager.getAdapter().getCount());
        MainGvFragment women = shown(a.getSupportFragmentManager(), MainGvFragment.class);
        await(() -> products(women).size() == 8);
        LRecyclerView grid = women.getView().findViewById(R.id.rv_list);
        // The old grid shows two columns.
        assertEquals(2, ((android.support.v7.widget.GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        a.findViewById(R.id.btn_right).performClick();
        Intent search = started();
        assertEquals(SearchActivity_.class.getName(), search.getComponent().getClassName());
        // The search button opens SearchActivity_ with status 0.
        assertEquals(0, search.getIntExtra("status", -1));

        // a failed load-more page comes on the next load-more
        for (int k = 0; k < 20; k++) server.store.add("products", server.store.find("products", "ID", "1").deepCopy());
        // With 20 copies of product 1, the first page holds 20, and after the failed and retried
        // load-more the list holds 28.
        women.getView().findViewById(R.id.ll_zonghe).performClick();
        await(() -> products(women).size() == 20);
        loadMoreAfterAFailure(a, grid);
        assertEquals(28, products(women).size());

        // the screen is left with a sort request out and a refresh waiting
        women.getView().findViewById(R.id.ll_xiaoliang).performClick();
        // A sales-sort request is left outstanding and a pull-to-refresh is started, then the
        // screen is destroyed and the looper runs 2 seconds ahead, so the late callbacks run after
        // destroy.
        grid.scrollToPosition(0);
        layout(a);
        pull(grid);
        screen.pause().stop().destroy();
        TestBackend.idle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        // opened for a class, the grid shows that class's page
        FragmentActivity chosen = open(MainGvActivity_.class, MainGvActivity_.intent(org.robolectric.RuntimeEnvironment.getApplication()).classId(3).get());
        // Opened with classId 3, the pager starts on index 2.
        assertEquals(2, ((ViewPager) chosen.findViewById(R.id.viewpager)).getCurrentItem());
    }
}
