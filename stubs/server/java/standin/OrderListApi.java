// Shop stand-in endpoints: the member's Taobao rebate orders by tab, points orders by tab and their shipment.
package standin;

import static standin.ShopServer.Tok.*;
import static standin.Call.need;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

final class OrderListApi {
    /** Taobao tabs 已付款 and 已结算 by their OrderStatus; tab 3 (待追踪) is the orders not yet tracked. */
    static final String[] TAOBAO_TABS = {null, "已付款", "已结算"};

    private OrderListApi() {
    }

    static void register(ShopServer s) {
        s.route("home/order/index", PRIVATE, c -> {
            int type = c.num("type", 0);
            JsonArray all = new JsonArray();
            for (JsonObject o : mine(c, "taobaoOrders")) {
                boolean tracked = o.get("Ishow").getAsInt() != 0;
                if (type == 0 || type == 3 && !tracked || type > 0 && type < 3 && tracked && TAOBAO_TABS[type].equals(Store.s(o, "OrderStatus"))) all.add(o);
            }
            return c.ok("ok", c.page(all.asList()));
        });
        s.route("home/order/details", PRIVATE, c -> c.okEnc("ok", own(c, "taobaoOrders", "订单不存在")));
        s.route("home/point/order", PRIVATE, c -> {
            int type = c.num("type", 0);
            JsonArray all = new JsonArray();
            for (JsonObject o : mine(c, "pointOrders"))
                if (type == 0 || String.valueOf(type - 1).equals(Store.s(o, "TranceState"))) all.add(shown(o));
            return c.okEnc("ok", c.page(all.asList()));
        });
        s.route("home/point/orderdetails", PRIVATE, c -> c.okEnc("ok", shown(own(c, "pointOrders", "订单不存在"))));
        s.route("home/point/express", PRIVATE, c -> {
            JsonObject o = own(c, "pointOrders", "订单不存在");
            need(o.has("Express"), "该订单暂无物流信息");
            JsonObject e = o.getAsJsonObject("Express").deepCopy();
            e.add("ID", o.get("ID"));
            e.add("TranceState", o.get("TranceState"));
            return c.ok("ok", e);
        });
    }

    /** The member's rows of a list, newest first. */
    static List<JsonObject> mine(Call c, String list) {
        List<JsonObject> r = new ArrayList<>();
        for (JsonElement e : c.store.list(list)) if (ofUser(c, e.getAsJsonObject())) r.add(e.getAsJsonObject());
        r.sort((a, b) -> b.get("ID").getAsInt() - a.get("ID").getAsInt());
        return r;
    }

    static boolean ofUser(Call c, JsonObject o) { return o.get("UserID").getAsInt() == c.user().get("ID").getAsInt(); }

    /** The member's own row of the list with the "id" asked for. */
    static JsonObject own(Call c, String list, String missing) {
        JsonObject o = c.store.find(list, "ID", c.str("id"));
        need(o != null && ofUser(c, o), missing);
        return o;
    }

    /** A points order as the lists show it: Logistics 1 once it has a shipment. */
    static JsonObject shown(JsonObject o) {
        JsonObject r = o.deepCopy();
        r.remove("Express");
        r.addProperty("Logistics", o.has("Express") ? 1 : 0);
        return r;
    }
}
