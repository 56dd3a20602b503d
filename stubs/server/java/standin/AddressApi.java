// Shop stand-in endpoints: each user's delivery addresses ("addresses"), one of them the default.
package standin;

import static standin.ShopServer.Tok.*;
import static standin.Call.need;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Comparator;
import java.util.List;

/** Rows {ID, UserID, FullName, Mobile, Address, PostCode, IsDefault "1"/"0", ProvinceID, CityID, CountyID}. */
final class AddressApi {
    private AddressApi() {
    }

    static void register(ShopServer s) {
        // default first, then newest; "isdef" 1: the default only
        s.route("Home/address/index", PRIVATE, c -> {
            JsonArray a = new JsonArray();
            List<JsonObject> l = c.mine("addresses");
            l.sort(Comparator.comparing(r -> !def(r)));
            for (JsonObject r : l) if (def(r) || c.num("isdef", 0) != 1) a.add(r);
            return c.okEnc("ok", a);
        });
        s.route("Home/address/details", PRIVATE, c -> c.okEnc("ok", c.own("addresses", c.str("id"), "地址不存在")));
        s.route("Home/address/save", PRIVATE, c -> {
            c.dyn();
            for (String k : new String[]{"FullName", "Mobile", "Address"}) need(c.str(k) != null && !c.str(k).trim().isEmpty(), "请填写完整的收货信息");
            JsonObject p = find(c.store.list("areas"), c.str("ProID")), t = find(p == null ? null : p.getAsJsonArray("cities"), c.str("CityID"));
            need(find(t == null ? null : t.getAsJsonArray("counties"), c.str("DisID")) != null, "请选择省市区");
            boolean add = "0".equals(c.str("id"));
            JsonObject r = add ? new JsonObject() : c.own("addresses", c.str("id"), "地址不存在");
            for (String k : new String[]{"FullName", "Mobile", "Address", "PostCode"}) r.addProperty(k, c.str(k) == null ? "" : c.str(k).trim());
            r.addProperty("ProvinceID", c.num("ProID", 0));
            r.addProperty("CityID", c.num("CityID", 0));
            r.addProperty("CountyID", c.num("DisID", 0));
            if (add) {
                r.add("UserID", c.user().get("ID"));
                r.addProperty("IsDefault", c.mine("addresses").isEmpty() ? "1" : "0");
                c.store.add("addresses", r);
            }
            return c.ok("保存成功");
        });
        s.route("Home/address/delete", PRIVATE, c -> {
            c.store.list("addresses").remove(c.own("addresses", c.str("id"), "地址不存在"));
            return c.ok("删除成功");
        });
        s.route("Home/address/isdefault", PRIVATE, c -> {
            JsonObject r = c.own("addresses", c.str("id"), "地址不存在");
            for (JsonObject o : c.mine("addresses")) o.addProperty("IsDefault", o == r ? "1" : "0");
            return c.ok("设置成功");
        });
    }

    static boolean def(JsonObject r) { return "1".equals(Store.s(r, "IsDefault")); }

    static JsonObject find(JsonArray l, String id) {
        if (l != null) for (JsonElement e : l) if (Store.s(e.getAsJsonObject(), "areaId").equals(id)) return e.getAsJsonObject();
        return null;
    }

    /** Province, city and county names of an address. */
    static String area(Store st, JsonObject a) {
        StringBuilder b = new StringBuilder();
        JsonArray l = st.list("areas");
        for (String[] k : new String[][]{{"ProvinceID", "cities"}, {"CityID", "counties"}, {"CountyID", null}}) {
            JsonObject o = find(l, Store.s(a, k[0]));
            if (o == null) break;
            b.append(Store.s(o, "areaName"));
            if (k[1] != null) l = o.getAsJsonArray(k[1]);
        }
        return b.toString();
    }
}
