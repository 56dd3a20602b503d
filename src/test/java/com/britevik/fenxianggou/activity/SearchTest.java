/*
 * Drives the search screens against the seeded ShopServer: keyword search with its coupon/all
 * toggle, paging after a failed load-more, hot and recent words, points-goods search, and clearing
 * the history. Each test starts from a reset store and cleared preferences, with the public key
 * stored in setUp. Some tests add copies of a seeded row to the store before searching, so that a
 * result needs a load-more. The two private helpers type a word and tap search, and read the
 * recent-words grid through its adapter.
 */
package com.britevik.fenxianggou.activity;

import static com.britevik.fenxianggou.TestBackend.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.britevik.fenxianggou.R;
import com.britevik.fenxianggou.TestBackend;
import com.britevik.fenxianggou.activity.mall.ClearActivity_;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.ShopServer;

/** J12–J15: keyword search over the catalogue, hot and recent words, points-item search, clearing the history. */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {
    /**
     * Kept from start so that tests can add rows to its store before a screen asks for them.
     */
    private ShopServer server;

    @Before
    public void setUp() {
        server = TestBackend.start();
        // The search screens are opened without the home tab, so the public key, IV and token it
        // would store are stored here.
        TestBackend.publicKey();
    }

    @Test
    public void searchAllFindsCouponGoodsThenTheWholeCatalogue() {
        SearchAllActivity a = Robolectric.buildActivity(SearchAllActivity.class).setup().get();
        ViewGroup list = a.findViewById(R.id.rv_search);
        search(a, "耳机");
        assertEquals(Arrays.asList("蓝牙耳机 降噪", "头戴式耳机", "运动耳机"), texts(list, R.id.tv_name));
        // Opening the type menu and picking all runs the search again over the whole catalogue;
        // this adds one match (有线耳机) that the default coupon list lacks.
        a.findViewById(R.id.tv_search_type).performClick();
        a.findViewById(R.id.tv_search_all).performClick();
        TestBackend.idle();
        assertEquals(Arrays.asList("蓝牙耳机 降噪", "有线耳机", "头戴式耳机", "运动耳机"), texts(list, R.id.tv_name));
        assertEquals("￥199", ((TextView) row(list, 0).findViewById(R.id.tv_real_price)).getText().toString());
        a.findViewById(R.id.tv_search_type).performClick();
        // Switching back to coupon goods makes the first row show its rebate view.
        a.findViewById(R.id.tv_search_coupon).performClick();
        TestBackend.idle();
        assertEquals(View.VISIBLE, row(list, 0).findViewById(R.id.tv_rebate).getVisibility());

        // A word with no match gives a toast and the empty-result view, and leaves no rows.
        search(a, "钢琴");
        assertEquals("未搜索到相关商品", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, a.findViewById(R.id.tv_no_result).getVisibility());
        assertTrue(rows(list).isEmpty());
    }

    @Test
    public void aLoadMoreThatFailedIsAskedForAgain() {
        // Twenty copies of product 8 are added to the three coupon earphone matches, so the full
        // result is 3 + 20 = 23 and needs a load-more.
        for (int i = 0; i < 20; i++) server.store.add("products", server.store.find("products", "ID", "8").deepCopy());
        SearchAllActivity a = Robolectric.buildActivity(SearchAllActivity.class).setup().get();
        search(a, "耳机");
        RecyclerView list = a.findViewById(R.id.rv_search);
        // The first load-more goes to a closed port and fails; the second runs online and must
        // fetch the rest.
        loadMoreAfterAFailure(a, list);
        // The list field counts the items the screen holds, not the rows laid out.
        await(() -> TestBackend.<List<?>>field(a, "list").size() == 23);
    }

    @Test
    public void anEmptyKeywordIsNotSearched() {
        SearchAllActivity a = Robolectric.buildActivity(SearchAllActivity.class).setup().get();
        // The empty keyword is refused with a toast before any request, so the list stays empty.
        search(a, "");
        assertEquals("关键字不能为空", ShadowToast.getTextOfLatestToast());
        assertTrue(rows(a.findViewById(R.id.rv_search)).isEmpty());
    }

    @Test
    public void aHotWordOpensItsGoodsAndTypedWordsBecomeRecent() {
        // Logging in first lets the words typed later be recorded for the seeded user.
        TestBackend.login();
        SearchActivity a = open(SearchActivity_.class);
        AdapterView<?> hot = a.findViewById(R.id.gv_list);
        assertEquals("耳机", hot.getItemAtPosition(0));
        // Tapping a hot word starts the product search screen rather than searching in place; its
        // intent is taken off the queue and opened by hand.
        hot.performItemClick(null, 0, 0);
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(SearchProduceActivity_.class.getName(), next.getComponent().getClassName());
        // The copies are added before the screen opens, so its first query already sees more than
        // one page.
        for (int i = 0; i < 20; i++) server.store.add("products", server.store.find("products", "ID", "8").deepCopy());
        SearchProduceActivity p = open(SearchProduceActivity_.class, next);
        assertEquals("耳机", ((EditText) p.findViewById(R.id.edit_search)).getText().toString());
        scrollToEnd(p, p.findViewById(R.id.rv_home));
        // 24 is the four catalogue earphones plus the 20 copies.
        await(() -> products(p).size() == 24);
        // The word is typed one step at a time with an idle after each; only the results for the
        // last word are checked.
        for (String typed : new String[]{"充", "充电", "充电宝"}) {
            ((EditText) p.findViewById(R.id.edit_search)).setText(typed);
            TestBackend.idle();
        }
        assertEquals(Arrays.asList("充电宝 10000毫安", "迷你充电宝", "无线充电宝"), texts(p.findViewById(R.id.rv_home), R.id.tv_name));
        p.onBackPressed();
        TestBackend.idle();
        // The new word 充电宝 comes before the two seeded words, and 耳机, though searched again,
        // appears once.
        assertEquals(Arrays.asList("充电宝", "耳机", "连衣裙"), recent(a));
    }

    @Test
    public void pointsSearchGoesStraightToCheckout() {
        TestBackend.login();
        // Status 1 puts the search screen in points mode, where tapping the search box starts
        // IntegralSearchProduceActivity.
        SearchActivity a = open(SearchActivity_.class, new Intent().putExtra("status", 1));
        a.findViewById(R.id.edit_search).performClick();
        IntegralSearchProduceActivity p = Robolectric.buildActivity(IntegralSearchProduceActivity_.class, shadowOf(a).getNextStartedActivity()).setup().get();
        for (int i = 0; i < 20; i++) server.store.add("pointGoods", server.store.find("pointGoods", "ID", "1").deepCopy());
        ((EditText) p.findViewById(R.id.edit_search)).setText("保温杯");
        TestBackend.idle();
        ViewGroup grid = p.findViewById(R.id.rv_home);
        scrollToEnd(p, (RecyclerView) grid);
        // 21 is the one points good matching 保温杯 plus its 20 copies.
        await(() -> TestBackend.<List<?>>field(p, "mallProduceModels").size() == 21);
        ((EditText) p.findViewById(R.id.edit_search)).setText("耳机");
        TestBackend.idle();
        assertEquals(Arrays.asList("蓝牙耳机"), texts(grid, R.id.tv_name));
        // A points result goes straight to checkout, with the item's id (3) passed as mall_id.
        row(grid, 0).performClick();
        Intent next = shadowOf(p).getNextStartedActivity();
        assertEquals(ClearActivity_.class.getName(), next.getComponent().getClassName());
        assertEquals("3", next.getStringExtra("mall_id"));

        // The product search screen with status 1 and an empty name also searches the points
        // goods, giving the same single result.
        SearchProduceActivity g = open(SearchProduceActivity_.class, SearchProduceActivity_.intent(p).name("").status(1).get());
        ((EditText) g.findViewById(R.id.edit_search)).setText("耳机");
        TestBackend.idle();
        assertEquals(Arrays.asList("蓝牙耳机"), texts(g.findViewById(R.id.rv_home), R.id.tv_name));
    }

    @Test
    public void clearingEmptiesTheListOfThisUserOnly() {
        // A search record of user 2 is added, so the final count shows that clearing removes only
        // the logged-in user's records.
        JsonObject other = new JsonObject();
        other.addProperty("UserID", 2);
        other.addProperty("Title", "雨伞");
        server.store.add("searches", other);
        TestBackend.login();
        SearchActivity a = open(SearchActivity_.class);
        // Only the seeded user's two words are listed; user 2's word is not.
        assertEquals(Arrays.asList("耳机", "连衣裙"), recent(a));
        TextView no = a.findViewById(R.id.tv_no);
        assertEquals("清空搜索记录", no.getText().toString());
        no.performClick();
        TestBackend.idle();
        assertEquals(new ArrayList<String>(), recent(a));
        assertEquals("无搜索记录", no.getText().toString());
        assertEquals(1, server.store.list("searches").size());
    }

    @Test
    public void withoutLoginNothingIsRecordedOrShown() {
        SearchActivity a = open(SearchActivity_.class);
        assertEquals("无搜索记录", ((TextView) a.findViewById(R.id.tv_no)).getText().toString());
        SearchProduceActivity p = Robolectric.buildActivity(SearchProduceActivity_.class).setup().get();
        ((EditText) p.findViewById(R.id.edit_search)).setText("耳机");
        TestBackend.idle();
        p.onBackPressed();
        TestBackend.idle();
        // The store still holds just the two seeded records, so a search typed without login
        // records nothing.
        assertEquals(2, server.store.list("searches").size());
    }

    private static void search(Activity a, String word) {
        ((EditText) a.findViewById(R.id.et_search_key)).setText(word);
        a.findViewById(R.id.tv_search).performClick();
        TestBackend.idle();
    }

    private static List<String> recent(Activity a) {
        AdapterView<?> g = a.findViewById(R.id.gv_no_list);
        List<String> l = new ArrayList<>();
        for (int i = 0; i < g.getCount(); i++) l.add((String) g.getItemAtPosition(i));
        return l;
    }
}
