// Shop stand-in endpoints: the catalogue (categories, modules, menus, ads) and the product list, filtered, sorted and paged.
package standin;

import static standin.ShopServer.Tok.*;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

final class CatalogApi {
    private CatalogApi() {
    }

    static void register(ShopServer s) {
        s.route("Goods/New/listsads", PUBLIC, c -> c.ok("ok", where(c.store.list("ads"), "aid", "1")));
        s.route("Goods/New/findads", PUBLIC, c -> c.ok("ok", where(c.store.list("ads"), "aid", String.valueOf(c.num("aid", 0)))));
        s.route("Home/home/plate", PUBLIC, c -> c.ok("ok", c.store.list("menus")));
        s.route("Goods/New/Topclass", PUBLIC, c -> c.ok("ok", c.store.list("menus")));
        s.route("Goods/Goods/classes", PUBLIC, c -> c.ok("ok", children(c.store, 0)));
        s.route("Goods/New/classes", PUBLIC, c -> c.ok("ok", children(c.store, 0)));
        s.route("Goods/New/ModuleClasses", PUBLIC, c -> c.ok("ok", where(c.store.list("modules"), "Zone", "2")));
        s.route("Goods/New/ChildrencClasses", PUBLIC, c -> c.ok("ok", children(c.store, c.num("id", -1))));
        s.route("Goods/New/index", PUBLIC, CatalogApi::index);
    }

    static JsonArray where(JsonArray all, String key, String value) {
        JsonArray a = new JsonArray();
        for (JsonElement e : all) if (value.equals(Store.s(e.getAsJsonObject(), key))) a.add(e);
        return a;
    }

    /** The categories under parent, each with its own children as "Children" (ID, Name, Icon). */
    static JsonArray children(Store st, int parent) {
        JsonArray a = new JsonArray();
        for (JsonElement e : where(st.list("classes"), "Parent", String.valueOf(parent))) {
            JsonObject o = e.getAsJsonObject().deepCopy();
            JsonArray kids = new JsonArray();
            for (JsonElement k : where(st.list("classes"), "Parent", Store.s(o, "ID"))) {
                JsonObject x = new JsonObject();
                for (String f : new String[]{"ID", "Name", "Icon"}) x.add(f, k.getAsJsonObject().get(f));
                kids.add(x);
            }
            o.add("Children", kids);
            a.add(o);
        }
        return a;
    }

    /**
     * G9: classid (category, its parent, or a module), other ("1" coupon goods, "2" the 9.9 zone), name, low..hign (price paid),
     * order (0 by ID, 1 sales, 2 newest, 3 price high to low, 4 low to high: the filter result screen turns its labels' 3 into 4), page.
     */
    static JsonObject index(Call c) {
        String cls = c.str("classid"), other = c.str("other"), name = c.str("name");
        double low = c.dbl("low", -1), high = c.dbl("hign", -1);
        List<JsonObject> hits = new ArrayList<>();
        for (JsonElement e : c.store.list("products")) {
            JsonObject p = e.getAsJsonObject(), v = produce(p);
            double paid = paid(v);
            if (cls != null && !cls.isEmpty() && !cls.equals("0") && !in(c.store, p, cls)) continue;
            if ("1".equals(other) && !"1".equals(Store.s(v, "Ishui"))) continue;
            if ("2".equals(other) && !inZone(c.store, p, "2")) continue;
            if (name != null && !name.isEmpty() && !Store.s(p, "title").toLowerCase(Locale.ROOT).contains(name.toLowerCase(Locale.ROOT))) continue;
            if (low >= 0 && paid < low || high >= 0 && paid > high) continue;
            hits.add(v);
        }
        Comparator<JsonObject> by;
        switch (c.num("order", 0)) {
            case 1: by = Comparator.comparingInt((JsonObject v) -> v.get("volume").getAsInt()).reversed(); break;
            case 2: by = Comparator.comparing((JsonObject v) -> Store.s(find(c.store, v), "AddTime")).reversed(); break;
            case 3: by = Comparator.comparingDouble(CatalogApi::paid).reversed(); break;
            case 4: by = Comparator.comparingDouble(CatalogApi::paid); break;
            default: by = Comparator.comparingInt(v -> v.get("ID").getAsInt());
        }
        hits.sort(by);
        return c.okPage(hits);
    }

    static JsonObject find(Store st, JsonObject v) { return st.find("products", "ID", Store.s(v, "ID")); }

    static boolean in(Store st, JsonObject p, String cls) {
        JsonObject k = st.find("classes", "ID", Store.s(p, "classid"));
        return cls.equals(Store.s(p, "classid")) || k != null && cls.equals(Store.s(k, "Parent")) || modules(p).contains(cls);
    }

    static boolean inZone(Store st, JsonObject p, String zone) {
        for (String m : modules(p)) if (st.find("modules", "ID", m) != null && zone.equals(Store.s(st.find("modules", "ID", m), "Zone"))) return true;
        return false;
    }

    static List<String> modules(JsonObject p) {
        List<String> l = new ArrayList<>();
        if (p.has("modules")) for (JsonElement m : p.getAsJsonArray("modules")) l.add(m.getAsString());
        return l;
    }

    /** The price paid: after the coupon when there is one. */
    static double paid(JsonObject v) { return Double.parseDouble(Store.s(v, "Youhui")); }

    /** A product row as the app's ProduceModel (Java field names), its links, coupon and rebate worked out from the row. */
    static JsonObject produce(JsonObject p) {
        String iid = Store.s(p, "num_iid"), host = "http://www.shop.example/";
        BigDecimal price = new BigDecimal(Store.s(p, "zk_final_price")), quan = new BigDecimal(p.has("quan") ? Store.s(p, "quan") : "0");
        BigDecimal paid = price.subtract(quan), rate = new BigDecimal(Store.s(p, "tk_rate"));
        boolean hui = quan.signum() > 0;
        JsonObject o = new JsonObject();
        o.add("ID", p.get("ID"));
        o.addProperty("num_iid", iid);
        o.addProperty("title", Store.s(p, "title"));
        o.addProperty("pict_url", host + "pic/item" + iid + ".jpg");
        o.addProperty("reserve_price", Store.s(p, "reserve_price"));
        o.addProperty("zk_final_price", price.toPlainString());
        o.addProperty("zk_final_price_wap", price.toPlainString());
        o.addProperty("item_url", host + "item/" + iid + ".html");
        o.addProperty("click_url", host + "click/" + iid + ".html");
        o.addProperty("coupon_click_url", hui ? host + "coupon/" + iid + ".html" : "");
        o.addProperty("tk_rate", rate.toPlainString());
        o.add("volume", p.get("volume"));
        o.addProperty("Ishui", hui ? "1" : "0");
        o.addProperty("quan", hui ? quan.toPlainString() : "");
        o.addProperty("coupon_info", hui ? "满" + price.setScale(0, BigDecimal.ROUND_DOWN) + "元减" + quan.toPlainString() + "元" : "");
        o.addProperty("Youhui", paid.toPlainString());
        String fan = paid.multiply(rate).movePointLeft(2).setScale(2, BigDecimal.ROUND_DOWN).toPlainString();
        o.addProperty("jifen", fan);
        o.addProperty("fan", fan);
        o.addProperty("seller_id", Store.s(p, "seller_id"));
        return o;
    }
}
