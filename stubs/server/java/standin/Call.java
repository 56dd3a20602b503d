// One request to the shop stand-in: its parameters (JSON body, form, multipart, query), token, session and reply envelope.
package standin;

import com.google.gson.*;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.*;
import java.util.regex.*;

public final class Call {
    public final ShopServer server;
    public final Store store;
    public final ShopServer.Tok tok;
    /** All parameters; dyn() adds the decrypted "dynamic" ones. */
    public final JsonObject in = new JsonObject();
    public final List<Part> files = new ArrayList<>();
    public final Map<String, String> headers;
    public String token;
    public Store.Session session;

    Call(ShopServer server, ShopServer.Tok tok, ShopServer.Req r, String query) {
        this.server = server;
        this.store = server.store;
        this.tok = tok;
        this.headers = r.headers;
        if (query != null) form(query);
        String type = r.headers.getOrDefault("content-type", "").toLowerCase(Locale.ROOT);
        String body = new String(r.body, StandardCharsets.ISO_8859_1);
        if (type.startsWith("multipart/")) multipart(body, r.headers.get("content-type"));
        else if (body.trim().startsWith("{")) {
            JsonObject o = JsonParser.parseString(new String(r.body, StandardCharsets.UTF_8)).getAsJsonObject();
            o.entrySet().forEach(e -> in.add(e.getKey(), e.getValue()));
        } else if (type.contains("x-www-form-urlencoded")) form(body);
    }

    /** Finds the session of the token sent (any route); false when a private route has none. */
    boolean auth() {
        token = str("token");
        if (token == null || token.isEmpty()) token = headers.get("token");
        session = token == null ? null : store.sessions.get(token);
        return session != null || tok != ShopServer.Tok.PRIVATE;
    }

    /** Decrypts the "dynamic" parameter (public pair, or the session pair on private routes) into the parameters. */
    public Call dyn() {
        String d = str("dynamic");
        need(d != null, "缺少参数");
        boolean priv = tok == ShopServer.Tok.PRIVATE;
        JsonObject o;
        try {
            o = JsonParser.parseString(Crypto.dec(d, priv ? session.iv : store.publicIv(), priv ? session.key : store.publicKey())).getAsJsonObject();
        } catch (Exception e) {
            throw new Fail(0, "参数解密失败");
        }
        o.entrySet().forEach(e -> in.add(e.getKey(), e.getValue()));
        return this;
    }

    /** A parameter as text (key matched exactly, else without regard to case); null when absent. */
    public String str(String k) {
        JsonElement e = in.get(k);
        if (e == null) for (Map.Entry<String, JsonElement> x : in.entrySet()) if (x.getKey().equalsIgnoreCase(k)) e = x.getValue();
        return e == null || e.isJsonNull() ? null : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    public double dbl(String k, double def) {
        try {
            return Double.parseDouble(str(k).trim());
        } catch (RuntimeException e) {
            return def;
        }
    }

    public int num(String k, int def) { return (int) dbl(k, def); }

    public JsonObject user() { return session.user; }

    /** The session user's rows of a list, newest first. */
    public List<JsonObject> mine(String list) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonElement e : store.list(list)) if (Store.s(user(), "ID").equals(Store.s(e.getAsJsonObject(), "UserID"))) l.add(0, e.getAsJsonObject());
        return l;
    }

    /** The session user's row of a list with that ID; refused with the missing message otherwise. */
    public JsonObject own(String list, String id, String missing) {
        for (JsonObject r : mine(list)) if (Store.s(r, "ID").equals(id)) return r;
        throw new Fail(0, missing);
    }

    public static void need(boolean ok, String msg) { if (!ok) throw new Fail(0, msg); }

    public static JsonObject reply(int result, String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("result", result);
        o.addProperty("message", msg);
        o.addProperty("Message", msg);
        return o;
    }

    public JsonObject ok(String msg) { return reply(1, msg); }

    public JsonObject ok(String msg, JsonElement data) {
        JsonObject o = reply(1, msg);
        o.add("data", data);
        return o;
    }

    /** Success with "data" = AES of the JSON text under this session's pair. */
    public JsonObject okEnc(String msg, JsonElement data) { return ok(msg, new JsonPrimitive(enc(data.toString()))); }

    public String enc(String plain) { return Crypto.enc(plain, session.iv, session.key); }

    /** Page "page" (1-based) of "row" (or "rows", default 20) items, as the list screens ask. */
    public JsonArray page(List<? extends JsonElement> all) {
        int row = Math.max(1, num("row", num("rows", 20))), from = (Math.max(1, num("page", 1)) - 1) * row;
        JsonArray a = new JsonArray();
        for (int i = from; i < Math.min(all.size(), from + row); i++) a.add(all.get(i));
        return a;
    }

    /** Success with the page asked for and "count", the number of all matches. */
    public JsonObject okPage(List<? extends JsonElement> all) {
        JsonObject r = ok("ok", page(all));
        r.addProperty("count", all.size());
        return r;
    }

    void form(String s) {
        for (String kv : s.split("&")) {
            int i = kv.indexOf('=');
            if (i > 0) in.addProperty(URLDecoder.decode(kv.substring(0, i), StandardCharsets.UTF_8), URLDecoder.decode(kv.substring(i + 1), StandardCharsets.UTF_8));
        }
    }

    void multipart(String body, String type) {
        Matcher b = Pattern.compile("boundary=\"?([^\";]+)").matcher(type);
        if (!b.find()) return;
        for (String p : body.split(Pattern.quote("--" + b.group(1)))) {
            int h = p.indexOf("\r\n\r\n");
            if (h < 0) continue;
            String head = p.substring(0, h), data = p.substring(h + 4).replaceFirst("\r\n$", "");
            Matcher n = Pattern.compile("[; ]name=\"([^\"]*)\"").matcher(head), f = Pattern.compile("filename=\"([^\"]*)\"").matcher(head);
            Matcher t = Pattern.compile("(?i)content-type:\\s*(\\S+)").matcher(head);
            if (!n.find()) continue;
            byte[] bytes = data.getBytes(StandardCharsets.ISO_8859_1);
            if (f.find()) files.add(new Part(f.group(1), t.find() ? t.group(1) : null, bytes));
            else in.addProperty(n.group(1), new String(bytes, StandardCharsets.UTF_8));
        }
    }

    public static final class Part {
        public final String filename, type;
        public final byte[] data;

        Part(String filename, String type, byte[] data) {
            this.filename = filename;
            this.type = type;
            this.data = data;
        }
    }

    /** Thrown by a handler: answered as {"result": result, "message": message}. */
    public static final class Fail extends RuntimeException {
        final int result;

        public Fail(int result, String msg) {
            super(msg, null, false, false);
            this.result = result;
        }
    }
}
