// Shop stand-in endpoints: Taobao order numbers reported or recovered, and product clicks.
package standin;

import static standin.ShopServer.Tok.*;
import static standin.Call.need;

import com.google.gson.JsonObject;

final class OrderApi {
    private OrderApi() {
    }

    static void register(ShopServer s) {
        s.route("home/order/click", PRIVATE, c -> {
            need(c.store.find("products", "ID", c.str("gid")) != null, "商品不存在");
            JsonObject o = new JsonObject();
            o.add("UserID", c.user().get("ID"));
            o.addProperty("gid", c.num("gid", 0));
            o.addProperty("Time", Store.now());
            c.store.add("clicks", o);
            return c.ok("ok");
        });
        s.route("home/order/creat", PRIVATE, c -> {
            String all = c.str("Ordernumber");
            need(all != null && all.matches("\\s*\\d+(\\s*,\\s*\\d+)*\\s*"), "请输入正确的淘宝订单号");
            for (String no : all.split(",")) {
                JsonObject o = c.store.find("taobaoOrders", "Ordernumber", no.trim());
                need(o == null || Store.s(o, "UserID").equals(Store.s(c.user(), "ID")), "该订单已被其他账号绑定");
            }
            for (String no : all.split(",")) {
                if (c.store.find("taobaoOrders", "Ordernumber", no.trim()) != null) continue;
                JsonObject o = new JsonObject();
                o.add("UserID", c.user().get("ID"));
                o.addProperty("Ordernumber", no.trim());
                o.addProperty("Ishow", 0);
                o.addProperty("CreateTime", Store.now());
                c.store.add("taobaoOrders", o);
            }
            return c.ok("订单已提交");
        });
    }
}
