// Shop stand-in endpoints: hot words, each user's search history, keyword search over the catalogue ("products").
package standin;

import static standin.ShopServer.Tok.*;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Locale;
import java.util.Objects;

final class SearchApi {
    private SearchApi() {
    }

    static void register(ShopServer s) {
        s.route("Home/search/hot", PUBLIC, c -> c.ok("ok", c.store.list("hotWords")));
        // history rows {ID, UserID, Title}, newest last; without a session: nothing kept, an empty list read
        s.route("Home/search/index", PUBLIC, c -> {
            JsonArray a = new JsonArray();
            if (c.session != null) for (JsonObject r : c.mine("searches")) if (a.size() < c.num("num", 10)) a.add(r.get("Title"));
            return c.ok("ok", a);
        });
        s.route("Home/search/add", PUBLIC, c -> {
            String t = Objects.toString(c.str("title"), "").trim();
            if (c.session == null || t.isEmpty()) return c.ok("ok");
            for (JsonObject r : c.mine("searches")) if (t.equals(Store.s(r, "Title"))) c.store.list("searches").remove(r);
            JsonObject r = new JsonObject();
            r.add("UserID", c.user().get("ID"));
            r.addProperty("Title", t);
            c.store.add("searches", r);
            return c.ok("ok");
        });
        s.route("Home/search/emptied", PRIVATE, c -> {
            c.store.list("searches").asList().removeAll(c.mine("searches"));
            return c.ok("搜索记录已清空");
        });
        s.route("Goods/Goods/SearchHui", PUBLIC, c -> search(c, true));
        s.route("Goods/Goods/Search", PUBLIC, c -> search(c, false));
    }

    /** Products whose title holds the keyword: with a coupon only ("搜券"), or all of them shown as plain items ("搜全网"). */
    static JsonObject search(Call c, boolean coupon) {
        String k = Objects.toString(c.str("keyword"), "").trim().toLowerCase(Locale.ROOT);
        Call.need(!k.isEmpty(), "关键字不能为空");
        JsonArray all = new JsonArray();
        for (JsonElement e : c.store.list("products")) {
            JsonObject p = CatalogApi.produce(e.getAsJsonObject());
            if (!Store.s(p, "title").toLowerCase(Locale.ROOT).contains(k) || coupon && !"1".equals(Store.s(p, "Ishui"))) continue;
            if (!coupon) p.remove("Ishui");
            all.add(p);
        }
        Call.need(all.size() > 0 || c.num("page", 1) > 1, "未搜索到相关商品");
        return c.ok("ok", c.page(all.asList()));
    }
}
