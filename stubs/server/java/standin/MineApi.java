// Shop stand-in endpoints: the member's points and money ledgers, withdrawals to Alipay, the agent application.
package standin;

import static standin.ShopServer.Tok.*;
import static standin.Call.need;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.Locale;

/**
 * Ledgers "points" and "money": rows {ID, UserID, Type, TypeVal, Description, TradeCode, UpdateTime, State ("1" booked,
 * "0" pending)} with Score/CurrentScore (points) or Amount/CurrentBalance/ishow (money; ishow 1 = withdrawal). The
 * user's current totals are "Score" and "Balance"; book() is the one way to change them.
 */
final class MineApi {
    private MineApi() {
    }

    static void register(ShopServer s) {
        s.route("Home/point/mypoint", PRIVATE, c -> summary(c, "points"));
        s.route("Home/point/points", PRIVATE, c -> c.ok("ok", rows(c, "points", c.num("type", 1))));
        s.route("Home/point/pointdetail", PRIVATE, c -> c.ok("ok", row(c, "points", false)));
        s.route("Home/Money/mymoney", PRIVATE, c -> summary(c, "money"));
        s.route("Home/Money/index", PRIVATE, c -> c.ok("ok", rows(c, "money", c.num("type", 1))));
        s.route("Home/Money/detail", PRIVATE, c -> c.ok("ok", row(c, "money", c.num("type", 0) == 1)));
        s.route("Goods/New/Withdraw", PRIVATE, c -> {
            JsonObject u = c.user(), w = c.store.db.getAsJsonObject("withdraw").deepCopy();
            w.add("ID", u.get("ID"));
            w.addProperty("Balance", fmt("money", total(u, "money"), false));
            w.addProperty("PayNum", Store.s(u, "PayNum"));
            w.addProperty("PayName", Store.s(u, "PayName"));
            return c.ok("ok", w);
        });
        s.route("Goods/New/WithdrawCreat", PRIVATE, c -> {
            JsonObject u = c.user(), w = c.store.db.getAsJsonObject("withdraw");
            double price = c.dbl("price", 0);
            need(price > 0, "请输入提现金额");
            need(price >= Double.parseDouble(Store.s(w, "LowestWithdraw")), "提现金额不能低于最低提现金额");
            need(price <= Double.parseDouble(Store.s(w, "HighestWithdraw")), "提现金额不能高于最高提现金额");
            String pay = Store.s(u, "PayNum");
            need(pay != null && !pay.trim().isEmpty(), "请先填写支付宝账号");
            need(price <= total(u, "money") + 1e-9, "可提现余额不足");
            JsonObject r = book(c.store, "money", u, -price, "3", "审核中", "提现到支付宝（手续费" + Store.s(w, "FeeWithdraw") + "元）", c.store.serial("TX", "money"));
            r.addProperty("ishow", 1);
            return c.ok("提现申请已提交");
        });
        s.route("center/recommend/ApplyAgent", PRIVATE, c -> {
            JsonObject u = c.user();
            String num = c.str("paynum"), name = c.str("payname"), state = Store.s(u, "AuditStateVal");
            need(num != null && !num.trim().isEmpty(), "支付宝账号不能为空");
            need(name != null && !name.trim().isEmpty(), "姓名不能为空");
            need("0".equals(state) || "2".equals(state), "1".equals(state) ? "您已是代理" : "申请已提交，请等待审核");
            u.addProperty("PayNum", num.trim());
            u.addProperty("PayName", name.trim());
            u.addProperty("AuditStateVal", "4");
            u.addProperty("AuditState", "代理申请已提交，请耐心等待审核");
            return c.ok("申请提交成功");
        });
    }

    /**
     * Books a change of the user's points (list "points") or money (list "money"): the user's total moves by delta and a
     * ledger row records it. Returns the row.
     */
    static JsonObject book(Store st, String list, JsonObject user, double delta, String type, String typeVal, String desc, String tradeCode) {
        boolean pts = list.equals("points");
        double now = total(user, list) + delta;
        user.addProperty(pts ? "Score" : "Balance", fmt(list, now, false));
        JsonObject r = new JsonObject();
        r.add("UserID", user.get("ID"));
        r.addProperty("Type", type);
        r.addProperty("TypeVal", typeVal);
        r.addProperty("Description", desc);
        r.addProperty("TradeCode", tradeCode == null ? "" : tradeCode);
        r.addProperty(pts ? "Score" : "Amount", fmt(list, delta, true));
        r.addProperty(pts ? "CurrentScore" : "CurrentBalance", fmt(list, now, false));
        if (!pts) r.addProperty("ishow", 0);
        r.addProperty("State", "1");
        r.addProperty("UpdateTime", Store.now());
        return st.add(list, r);
    }

    static double total(JsonObject user, String list) {
        String v = Store.s(user, list.equals("points") ? "Score" : "Balance");
        return v == null || v.isEmpty() ? 0 : Double.parseDouble(v);
    }

    static String fmt(String list, double v, boolean signed) {
        String s = list.equals("points") ? Long.toString(Math.round(v)) : String.format(Locale.US, "%.2f", v);
        return signed && v > 0 ? "+" + s : s;
    }

    static double value(JsonObject r, String list) { return Double.parseDouble(Store.s(r, list.equals("points") ? "Score" : "Amount")); }

    /** P7 and M1: pending total, current total and the booked rows, newest first. */
    static JsonObject summary(Call c, String list) {
        JsonObject u = c.user(), d = new JsonObject();
        JsonArray booked = new JsonArray();
        double pending = 0;
        for (JsonObject r : c.mine(list)) {
            if ("0".equals(Store.s(r, "State"))) pending += value(r, list);
            else booked.add(r);
        }
        d.addProperty("arrivepoint", fmt(list, pending, false));
        d.addProperty("curpoint", fmt(list, total(u, list), false));
        d.add("points", booked);
        return c.ok("ok", d);
    }

    /** P8 (type 1 all, 2 income, 3 spending) and M2 (type 1 booked rebates, 2 pending, 3 withdrawals). */
    static JsonArray rows(Call c, String list, int type) {
        need(type >= 1 && type <= 3, "类型错误");
        JsonArray a = new JsonArray();
        for (JsonObject r : c.mine(list)) {
            boolean pending = "0".equals(Store.s(r, "State")), out = r.has("ishow") && r.get("ishow").getAsInt() == 1;
            boolean take = list.equals("points") ? type == 1 || (type == 2) == (value(r, list) > 0)
                    : type == 1 ? !pending && !out : type == 2 ? pending : out;
            if (take) a.add(r);
        }
        return a;
    }

    /** P9 and M3: one of the user's rows by "id"; withdrawals only when asked for them. */
    static JsonObject row(Call c, String list, boolean withdrawal) {
        JsonObject r = c.own(list, c.str("id"), "记录不存在");
        need(!withdrawal || r.get("ishow").getAsInt() == 1, "记录不存在");
        return r;
    }
}
