// Shop stand-in endpoints: the member's message categories and messages (to everyone or to the member), help articles.
package standin;

import static standin.ShopServer.Tok.*;
import static standin.Call.need;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

final class MessageApi {
    private MessageApi() {
    }

    static void register(ShopServer s) {
        s.route("Message/Message/Type", PRIVATE, c -> {
            JsonArray a = new JsonArray();
            for (JsonElement e : c.store.list("messageTypes")) {
                JsonObject t = e.getAsJsonObject(), r = new JsonObject();
                List<JsonObject> msgs = messages(c, t.get("ID").getAsInt());
                r.add("id", t.get("ID"));
                r.add("Name", t.get("Name"));
                r.add("Pic", t.get("Pic"));
                r.addProperty("SendMess", msgs.isEmpty() ? "" : Store.s(msgs.get(0), "SendMess"));
                r.addProperty("SendTime", msgs.isEmpty() ? "" : Store.s(msgs.get(0), "SendTime"));
                a.add(r);
            }
            return c.ok("ok", a);
        });
        s.route("Message/Message/index", PRIVATE, c -> {
            JsonArray all = new JsonArray();
            for (JsonObject m : messages(c, c.num("type", 0))) {
                JsonObject r = new JsonObject();
                r.add("id", m.get("ID"));
                for (String k : new String[]{"SendMess", "SendTime"}) r.add(k, m.get(k));
                all.add(r);
            }
            JsonObject d = new JsonObject();
            d.add("msg", c.page(all.asList()));
            return c.okEnc("ok", d);
        });
        s.route("Index/Index/Newslist", PUBLIC, c -> {
            JsonArray a = new JsonArray();
            for (JsonElement e : c.store.list("helpArticles")) {
                JsonObject r = new JsonObject();
                r.add("ID", e.getAsJsonObject().get("ID"));
                r.add("Title", e.getAsJsonObject().get("Title"));
                a.add(r);
            }
            return c.ok("ok", a);
        });
        s.route("Index/Index/NewsDetail", PUBLIC, c -> {
            JsonObject o = c.store.find("helpArticles", "ID", c.str("id"));
            need(o != null, "文章不存在");
            return c.ok("ok", o);
        });
    }

    /** The messages of one category sent to everyone (UserID 0) or to the caller, newest first. */
    static List<JsonObject> messages(Call c, int type) {
        List<JsonObject> r = new ArrayList<>();
        int me = c.user().get("ID").getAsInt();
        for (JsonElement e : c.store.list("messages")) {
            JsonObject m = e.getAsJsonObject();
            int to = m.get("UserID").getAsInt();
            if (m.get("TypeID").getAsInt() == type && (to == 0 || to == me)) r.add(m);
        }
        r.sort((a, b) -> Store.s(b, "SendTime").compareTo(Store.s(a, "SendTime")));
        return r;
    }
}
