// Shop stand-in endpoints: the member's referrals (direct and indirect), adding a referred member, share posters.
package standin;

import static standin.ShopServer.Tok.*;
import static standin.Call.need;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.*;

final class PromotionApi {
    private PromotionApi() {
    }

    static void register(ShopServer s) {
        s.route("center/recommend/index", PRIVATE, c -> {
            // type 1: members the caller referred; type 2: members those referred
            List<JsonObject> rows = List.of(c.user());
            for (int level = 0; level < c.num("type", 1); level++) rows = referredBy(c, rows);
            rows = new ArrayList<>(rows);
            rows.sort(Comparator.comparing((JsonObject u) -> Store.s(u, "RegTime")).reversed());
            JsonArray a = new JsonArray();
            for (JsonObject u : rows) {
                JsonObject r = new JsonObject();
                for (String k : new String[]{"NickName", "Mobile", "Level", "RegTime", "HeadImg"}) r.add(k, u.get(k));
                a.add(r);
            }
            return c.ok("ok", a);
        });
        s.route("center/recommend/add", PRIVATE, c -> {
            c.dyn();
            need("1".equals(Store.s(c.user(), "Level")), "暂时无权限添加会员");
            String m = c.str("mobile"), name = c.str("username"), pwd = c.str("psw");
            need(m != null && m.matches("1\\d{10}"), "请输入正确的手机号");
            need(AccountApi.byName(c.store, m) == null, "该手机号已注册");
            need(AccountApi.byName(c.store, name) == null, "该登录账号已被使用");
            need(pwd != null && pwd.length() >= 6, "密码至少6位");
            JsonObject u = new JsonObject();
            u.addProperty("Mobile", m);
            u.addProperty("UserName", name);
            u.addProperty("NickName", c.str("nickname"));
            u.addProperty("PayNum", c.str("paynum"));
            u.addProperty("PayName", c.str("payname"));
            u.add("Recommender", c.user().get("ID"));
            AccountApi.addUser(c.store, u, pwd);
            return c.ok("会员添加成功");
        });
        s.route("center/member/pitch", PRIVATE, c -> {
            JsonObject d = new JsonObject();
            d.addProperty("url", "http://www.shop.example/invite/" + Store.s(c.user(), "Code"));
            d.add("pic", c.store.list("posters"));
            return c.ok("ok", d);
        });
    }

    static List<JsonObject> referredBy(Call c, List<JsonObject> up) {
        Set<Integer> ids = new HashSet<>();
        for (JsonObject u : up) ids.add(u.get("ID").getAsInt());
        List<JsonObject> r = new ArrayList<>();
        for (JsonElement e : c.store.list("users")) if (ids.contains(e.getAsJsonObject().get("Recommender").getAsInt())) r.add(e.getAsJsonObject());
        return r;
    }
}
