// Shop stand-in endpoints: the points mall ("pointGoods"), item details and redeeming an item into a points order.
package standin;

import static standin.ShopServer.Tok.*;
import static standin.Call.need;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

/**
 * Items {ID, Name, Pic, MainPic, MultiPic, Point, Freight, GoodsNumber (stock), Times (per-person limit), Orders (sold),
 * Des, Content}. Redeeming takes the user's points ("Score", booked in the "points" ledger) and makes a row in
 * "pointOrders" {ID, UserID, ProID, OrderNo, TranceState "0", Name, MainPic, Price, Num, Freight, Total,
 * Remark, CreateTime, Truename, Mobile, Address}.
 */
final class MallApi {
    private MallApi() {
    }

    static void register(ShopServer s) {
        s.route("Home/point/index", PRIVATE, MallApi::index);
        s.route("Home/point/details", PRIVATE, c -> c.ok("ok", item(c, c.str("id"))));
        s.route("home/point/creat", PRIVATE, MallApi::creat);
    }

    static JsonObject item(Call c, String id) {
        JsonObject g = c.store.find("pointGoods", "ID", id);
        need(g != null, "商品不存在");
        return g;
    }

    static int n(JsonObject o, String k) { return (int) Math.round(o.get(k).getAsDouble()); }

    /** Points range min..max, keyword "title"; order 1 as listed, 2 most redeemed, 3 newest, 4/5 points high/low, 6 affordable now. */
    static JsonObject index(Call c) {
        double min = c.dbl("min", 0), max = c.dbl("max", Double.MAX_VALUE), score = MineApi.total(c.user(), "points");
        String k = Objects.toString(c.str("title"), "").trim().toLowerCase(Locale.ROOT);
        int order = c.num("order", 1);
        List<JsonObject> l = new ArrayList<>();
        for (JsonElement e : c.store.list("pointGoods")) {
            JsonObject g = e.getAsJsonObject();
            double p = g.get("Point").getAsDouble();
            if (p < min || p > max || !Store.s(g, "Name").toLowerCase(Locale.ROOT).contains(k)) continue;
            if (order == 6 && (n(g, "GoodsNumber") < 1 || p + n(g, "Freight") > score)) continue;
            l.add(g);
        }
        Comparator<JsonObject> by = order == 2 ? Comparator.comparingInt(g -> -n(g, "Orders"))
                : order == 3 ? Comparator.comparingInt(g -> -n(g, "ID"))
                : order == 4 ? Comparator.comparingDouble(g -> -g.get("Point").getAsDouble())
                : order == 5 ? Comparator.comparingDouble(g -> g.get("Point").getAsDouble()) : null;
        if (by != null) l.sort(by);
        return c.okPage(l);
    }

    static JsonObject creat(Call c) {
        c.dyn();
        JsonObject u = c.user(), g = item(c, c.str("ProID")), a = c.own("addresses", c.str("Address"), "请选择一个收货地址");
        int num = c.num("Num", 0), stock = n(g, "GoodsNumber"), had = 0;
        need(num >= 1, "数量不能少于1");
        need(stock >= num, stock < 1 ? "该商品已兑完" : "库存不足，剩余" + stock + "件");
        for (JsonObject o : c.mine("pointOrders")) if (Store.s(g, "ID").equals(Store.s(o, "ProID"))) had += n(o, "Num");
        need(had + num <= n(g, "Times"), "每人限兑" + n(g, "Times") + "次");
        double price = g.get("Point").getAsDouble(), total = n(g, "Freight") + num * price;
        need(total <= MineApi.total(u, "points"), "积分不足");
        String no = c.store.serial("JF", "pointOrders");
        MineApi.book(c.store, "points", u, -total, "2", "积分兑换", "兑换" + Store.s(g, "Name"), no);
        g.addProperty("GoodsNumber", stock - num);
        g.addProperty("Orders", n(g, "Orders") + num);
        JsonObject o = new JsonObject();
        o.add("UserID", u.get("ID"));
        o.add("ProID", g.get("ID"));
        o.addProperty("OrderNo", no);
        o.addProperty("TranceState", "0");
        for (String k : new String[]{"Name", "MainPic", "Freight"}) o.add(k, g.get(k));
        o.addProperty("Price", MineApi.fmt("points", price, false));
        o.addProperty("Num", num);
        o.addProperty("Total", MineApi.fmt("points", total, false));
        o.addProperty("Remark", Objects.toString(c.str("Remark"), ""));
        o.addProperty("CreateTime", Store.now());
        o.add("Truename", a.get("FullName"));
        o.add("Mobile", a.get("Mobile"));
        o.addProperty("Address", AddressApi.area(c.store, a) + Store.s(a, "Address"));
        c.store.add("pointOrders", o);
        return c.ok("兑换成功");
    }
}
