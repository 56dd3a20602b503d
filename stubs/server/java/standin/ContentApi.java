// Shop stand-in endpoints: the content pages (about us, intro, user agreement).
package standin;

import com.google.gson.JsonObject;

final class ContentApi {
    private ContentApi() {
    }

    static void register(ShopServer s) {
        for (String name : new String[]{"about", "intro", "reguser"}) {
            s.route("Index/Index/" + name, ShopServer.Tok.PUBLIC, c -> {
                JsonObject p = c.store.find("pages", "Name", name);
                Call.need(p != null, "页面不存在");
                JsonObject d = new JsonObject();
                d.add("Title", p.get("Title"));
                d.add("Contents", p.get("Contents"));
                return c.ok("ok", d);
            });
        }
    }
}
