// Shop stand-in endpoints: the member's Taobao rebate orders by tab, points orders by tab and their shipment.
package standin;

import static standin.ShopServer.Tok.*;
import static standin.Call.need;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

final class OrderListApi {
    /** Taobao tabs 已付款 and 已结算 by their OrderStatus; tab 3 (待追踪) is the orders not yet tracked. */
    static final String[] TAOBAO_TABS = {null, "已付款", "已结算"};

    private OrderListApi() {
    }

    static void register(ShopServer s) {
        s.route("home/order/index", PRIVATE, c -> {
            int type = c.num("type", 0);
            JsonArray all = new JsonArray();
            for (JsonObject o : c.mine("taobaoOrders")) {
                boolean tracked = o.get("Ishow").getAsInt() != 0;
                if (type == 0 || type == 3 && !tracked || type > 0 && type < 3 && tracked && TAOBAO_TABS[type].equals(Store.s(o, "OrderStatus"))) all.add(o);
            }
            return c.ok("ok", c.page(all.asList()));
        });
        s.route("home/order/details", PRIVATE, c -> c.okEnc("ok", c.own("taobaoOrders", c.str("id"), "订单不存在")));
        s.route("home/point/order", PRIVATE, c -> {
            int type = c.num("type", 0);
            JsonArray all = new JsonArray();
            for (JsonObject o : c.mine("pointOrders"))
                if (type == 0 || String.valueOf(type - 1).equals(Store.s(o, "TranceState"))) all.add(shown(o));
            return c.okEnc("ok", c.page(all.asList()));
        });
        s.route("home/point/orderdetails", PRIVATE, c -> c.okEnc("ok", shown(c.own("pointOrders", c.str("id"), "订单不存在"))));
        s.route("home/point/express", PRIVATE, c -> {
            JsonObject o = c.own("pointOrders", c.str("id"), "订单不存在");
            need(o.has("Express"), "该订单暂无物流信息");
            JsonObject e = o.getAsJsonObject("Express").deepCopy();
            e.add("ID", o.get("ID"));
            e.add("TranceState", o.get("TranceState"));
            return c.ok("ok", e);
        });
    }

    /** A points order as the lists show it: Logistics 1 once it has a shipment. */
    static JsonObject shown(JsonObject o) {
        JsonObject r = o.deepCopy();
        r.remove("Express");
        r.addProperty("Logistics", o.has("Express") ? 1 : 0);
        return r;
    }
}
