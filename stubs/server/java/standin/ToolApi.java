// Shop stand-in endpoints: public keys, login challenge, verification codes, version, areas, upload.
package standin;

import static standin.ShopServer.Tok.*;

import com.google.gson.JsonObject;

import java.util.Locale;

final class ToolApi {
    private ToolApi() {
    }

    static void register(ShopServer s) {
        s.route("core/tool/get_info", RANDOM, c -> {
            JsonObject r = c.ok("ok");
            for (String k : new String[]{"Key", "IV", "Url"}) r.addProperty(k, c.store.cfg(k));
            return r;
        });
        s.route("core/tool/timestamp", PUBLIC, c -> c.ok("ok", c.store.stamp()));
        s.route("core/tool/getcode", PUBLIC, c -> {
            String m = c.str("Mobile");
            int type = c.num("type", 0);
            Call.need(m != null && m.matches("1\\d{10}"), "请输入正确的手机号");
            Call.need(type == 1 || type == 2, "验证码类型错误");
            boolean known = c.store.find("users", "Mobile", m) != null;
            Call.need(type != 2 || !known, "该手机号已注册");
            Call.need(type != 1 || known, "该手机号未注册");
            c.store.newCode(m, type);
            return c.ok("验证码已发送");
        });
        s.route("home/home/version", PUBLIC, c -> c.ok("ok", c.store.db.get("version")));
        s.files.put("/download/fenxianggou.apk", "stand-in app package".getBytes());
        s.route("center/area/index", PUBLIC, c -> c.ok("ok", c.store.list("areas")));
        s.route("upload/upload/index", PRIVATE, c -> {
            Call.need(!c.files.isEmpty(), "请选择文件");
            Call.Part p = c.files.get(0);
            String f = p.filename == null ? "" : p.filename.toLowerCase(Locale.ROOT);
            String ext = f.matches(".*\\.(png|jpe?g|gif|webp)") ? f.substring(f.lastIndexOf('.')) : p.type != null && p.type.endsWith("png") ? ".png" : ".jpg";
            JsonObject r = c.ok("上传成功");
            r.addProperty("path", c.server.putFile(Store.s(c.user(), "ID") + ext, p.data));
            return r;
        });
    }
}
