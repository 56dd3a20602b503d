// The shop stand-in's state, in memory: collections seeded from seed.json, sessions, login challenges, verification codes.
package standin;

import com.google.gson.*;

import java.io.*;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.*;

public final class Store {
    static final long TTL = 10 * 60 * 1000;
    final File seed;
    final SecureRandom rnd = new SecureRandom();
    /** The collections by name ("users", "areas", ...) and the seed's objects ("config", "version", ...). */
    public JsonObject db;
    public final Map<String, Session> sessions = new HashMap<>();
    final Map<Integer, Object[]> stamps = new HashMap<>();
    final Map<String, Object[]> codes = new HashMap<>();
    int stampSeq;

    Store(File seed) {
        this.seed = seed;
        reset();
    }

    /** Back to the seeded state. */
    public synchronized void reset() {
        try (Reader r = new InputStreamReader(new FileInputStream(seed), StandardCharsets.UTF_8)) {
            db = JsonParser.parseReader(r).getAsJsonObject();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        sessions.clear();
        stamps.clear();
        codes.clear();
    }

    public JsonArray list(String name) {
        if (!db.has(name)) db.add(name, new JsonArray());
        return db.getAsJsonArray(name);
    }

    public JsonObject find(String list, String key, String value) {
        for (JsonElement e : list(list)) if (value != null && value.equals(s(e.getAsJsonObject(), key))) return e.getAsJsonObject();
        return null;
    }

    /** Adds o to the list under the next numeric "ID". */
    public JsonObject add(String list, JsonObject o) {
        int id = 0;
        for (JsonElement e : list(list)) id = Math.max(id, e.getAsJsonObject().get("ID").getAsInt());
        o.addProperty("ID", id + 1);
        list(list).add(o);
        return o;
    }

    public static String s(JsonObject o, String k) {
        JsonElement e = o.get(k);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    /** The time now as the shop writes it. */
    public static String now() { return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()); }

    /** A new number for a row of list: prefix, the time to the second, the row's place. */
    public String serial(String prefix, String list) { return prefix + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + (list(list).size() + 1); }

    public String cfg(String k) { return s(db.getAsJsonObject("config"), k); }

    public String publicKey() { return Crypto.md5(cfg("Key")); }

    public String publicIv() { return Crypto.md5(cfg("IV")).substring(8, 24); }

    /** A login challenge {"ID", "Val"}. */
    public JsonObject stamp() {
        JsonObject o = new JsonObject();
        o.addProperty("ID", ++stampSeq);
        o.addProperty("Val", Long.toString(System.currentTimeMillis() * 1000 + rnd.nextInt(1000)));
        stamps.put(stampSeq, new Object[]{s(o, "Val"), System.currentTimeMillis()});
        return o;
    }

    /** True once for a challenge issued within TTL. */
    public boolean takeStamp(int id, String val) {
        Object[] v = stamps.get(id);
        if (v == null || !v[0].equals(val) || System.currentTimeMillis() - (Long) v[1] > TTL) return false;
        stamps.remove(id);
        return true;
    }

    public String newCode(String mobile, int type) {
        String c = String.format("%06d", rnd.nextInt(1000000));
        codes.put(mobile + "/" + type, new Object[]{c, System.currentTimeMillis()});
        ShopServer.log("verification code for " + mobile + " (type " + type + "): " + c);
        return c;
    }

    /** The live code issued for mobile and type, or null. */
    public synchronized String code(String mobile, int type) {
        Object[] v = codes.get(mobile + "/" + type);
        return v == null || System.currentTimeMillis() - (Long) v[1] > TTL ? null : (String) v[0];
    }

    public boolean takeCode(String mobile, int type, String code) {
        if (code == null || !code.equals(code(mobile, type))) return false;
        codes.remove(mobile + "/" + type);
        return true;
    }

    public String login(JsonObject user, String key, String iv) {
        byte[] b = new byte[16];
        rnd.nextBytes(b);
        String token = Crypto.md5(Base64.getEncoder().encodeToString(b));
        sessions.put(token, new Session(user, key, iv));
        return token;
    }

    public void logout(JsonObject user) { sessions.values().removeIf(s -> s.user == user); }

    /** A logged-in token: its user and the AES pair derived at login. */
    public static final class Session {
        public final JsonObject user;
        public final String key, iv;

        Session(JsonObject user, String key, String iv) {
            this.user = user;
            this.key = key;
            this.iv = iv;
        }
    }
}
