// Shop stand-in endpoints: login, registration, password reset and change, member info and profile.
package standin;

import static standin.ShopServer.Tok.*;
import static standin.Call.need;
import static standin.Crypto.md5;

import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

final class AccountApi {
    static final String[] GENDERS = {"保密", "男", "女"};

    private AccountApi() {
    }

    static void register(ShopServer s) {
        s.route("center/member/login", PUBLIC, AccountApi::login);
        s.route("center/member/reg", PUBLIC, AccountApi::reg);
        s.route("center/member/forget", PUBLIC, c -> {
            c.dyn();
            JsonObject u = c.store.find("users", "Mobile", c.str("Mobile"));
            need(u != null, "该手机号未注册");
            need(c.store.takeCode(c.str("Mobile"), 1, c.str("Code")), "验证码错误或已过期");
            setPwd(u, c.str("pwd"));
            c.store.logout(u);
            return c.ok("密码已重置");
        });
        s.route("center/member/change_psd", PRIVATE, c -> {
            c.dyn();
            String nw = c.str("confpsd");
            need(md5(String.valueOf(c.str("oldpsd"))).equals(Store.s(c.user(), "Pwd")), "原密码错误");
            need(nw != null && nw.trim().equals(String.valueOf(c.str("newpsd")).trim()), "两次输入的密码不一致");
            setPwd(c.user(), nw);
            c.store.logout(c.user());
            return c.ok("密码修改成功，请重新登录");
        });
        s.route("center/member/info", PRIVATE, c -> {
            JsonObject u = c.user().deepCopy();
            u.remove("Pwd");
            return c.okEnc("ok", u);
        });
        s.route("center/member/modify", PRIVATE, c -> {
            c.dyn();
            JsonObject u = c.user();
            String name = c.str("UserName");
            JsonObject other = c.store.find("users", "UserName", name);
            need(other == null || other == u, "该用户名已被使用");
            for (String k : new String[]{"UserName", "NickName", "HeadImg", "TrueName", "BorthDate"}) if (c.str(k) != null) u.addProperty(k, c.str(k));
            int sex = c.num("Sex", -1);
            if (sex >= 0 && sex < 3) {
                u.addProperty("Sex", sex);
                u.addProperty("Gender", GENDERS[sex]);
            }
            return c.ok("修改成功");
        });
    }

    static JsonObject login(Call c) {
        c.dyn();
        String name = c.str("username"), ticks = c.str("ticks"), pwd = c.str("pwd");
        int id = c.num("ticksid", -1);
        need(c.store.takeStamp(id, ticks), "登录已过期，请重试");
        JsonObject u = byName(c.store, name);
        String sent;
        try {
            sent = new String(Base64.getMimeDecoder().decode(String.valueOf(pwd)), StandardCharsets.US_ASCII);
        } catch (IllegalArgumentException e) {
            sent = "";
        }
        need(u != null && md5(Store.s(u, "Pwd") + ticks).equals(sent), "账号或密码错误");
        String key = "XB" + md5(md5(md5(name)).substring(2, 32) + ticks).substring(2, 32);
        String iv = "XB" + md5(Store.s(u, "Pwd") + id).substring(2, 16);
        return c.ok("登录成功", new JsonPrimitive(Crypto.enc(c.store.login(u, key, iv), iv, key)));
    }

    static JsonObject reg(Call c) {
        c.dyn();
        String m = c.str("Mobile"), pwd = c.str("pwd"), share = c.str("sharecode");
        need(m != null && m.matches("1\\d{10}"), "请输入正确的手机号");
        need(pwd != null && pwd.length() >= 6, "密码至少6位");
        need(byName(c.store, m) == null, "该手机号已注册");
        JsonObject parent = share == null || share.isEmpty() ? null : c.store.find("users", "Code", share);
        need(share == null || share.isEmpty() || parent != null, "邀请码无效");
        need(c.store.takeCode(m, 2, c.str("Code")), "验证码错误或已过期");
        JsonObject u = new JsonObject();
        u.addProperty("Mobile", m);
        u.addProperty("UserName", m);
        u.addProperty("NickName", m.substring(0, 3) + "****" + m.substring(7));
        u.addProperty("Recommender", parent == null ? 0 : parent.get("ID").getAsInt());
        addUser(c.store, u, pwd);
        return c.ok("注册成功");
    }

    /** The member whose Mobile or UserName is name, or null. */
    static JsonObject byName(Store st, String name) {
        JsonObject u = st.find("users", "Mobile", name);
        return u != null ? u : st.find("users", "UserName", name);
    }

    /** Adds a member as a new account starts (the keys u lacks), with its own share code. */
    static void addUser(Store st, JsonObject u, String pwd) {
        for (String k : new String[]{"TrueName", "BorthDate", "HeadImg", "AuditState", "PayNum", "PayName"}) if (!u.has(k)) u.addProperty(k, "");
        u.addProperty("Sex", 0);
        u.addProperty("Gender", GENDERS[0]);
        u.addProperty("Level", "0");
        u.addProperty("MemberType", "0");
        u.addProperty("AuditStateVal", "0");
        u.addProperty("RegTime", Store.now());
        setPwd(st.add("users", u), pwd);
        u.addProperty("Code", Integer.toString(100000 + u.get("ID").getAsInt() * 7919 % 900000, 36).toUpperCase());
    }

    static void setPwd(JsonObject u, String pwd) {
        need(pwd != null && pwd.length() >= 6, "密码至少6位");
        u.addProperty("Pwd", md5(pwd));
    }
}
