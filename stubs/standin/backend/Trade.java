/*
 * Stand-in for the app's server: the REST routes that move money or run a consultation (wallet,
 * coupons, IM asks and tips, phone calls and their room events, reservations, orders, comments),
 * the Qiniu form upload and the h5 pages. Balance payments ("kaowo") are made here; Alipay
 * ("zhifubao") payments are never marked paid by this backend.
 */
package standin.backend;

import com.google.gson.JsonElement;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import standin.backend.StandinServer.Fail;
import standin.backend.StandinServer.Raw;
import standin.backend.StandinServer.Req;
import standin.backend.Store.Ask;
import standin.backend.Store.Reserve;
import standin.backend.Store.Topic;
import standin.backend.Store.User;

import static standin.backend.Api.bad;
import static standin.backend.Api.m;
import static standin.backend.Api.ok;
import static standin.backend.Api.page;
import static standin.backend.Api.self;
import static standin.backend.Api.url;
import static standin.backend.Store.money;

final class Trade {

    /** The platform's share of a paid consultation. */
    static final double HPPT = 0.2;
    static final long ASK_LIVE_SECONDS = 30 * 60;
    static final Set<String> OPEN_RESERVE = Set.of("applying", "accept", "working");
    static final Map<String, String> RESERVE_DESC = Map.ofEntries(Map.entry("unpaid", "\u5f85\u652f\u4ed8"),
            Map.entry("applying", "\u5f85\u63a5\u53d7"), Map.entry("reject", "\u5df2\u62d2\u7edd"), Map.entry("c_cancel", "\u5df2\u53d6\u6d88"),
            Map.entry("accept", "\u9884\u7ea6\u6210\u529f\u5f85\u901a\u8bdd"), Map.entry("p_revocation", "\u4e13\u5bb6\u6bc1\u7ea6"),
            Map.entry("c_revocation", "\u7528\u6237\u6bc1\u7ea6"), Map.entry("auto_cancel", "\u81ea\u52a8\u53d6\u6d88"),
            Map.entry("done", "\u5f85\u8bc4\u4ef7"), Map.entry("cmmted", "\u5df2\u5b8c\u6210"), Map.entry("failed", "\u5931\u8d25"),
            Map.entry("working", "\u8fdb\u884c\u4e2d"));
    static final Map<String, String> ASK_DESC = Map.of("N", "\u5f85\u63d0\u95ee", "W", "\u5f85\u56de\u590d", "L", "\u54a8\u8be2\u4e2d",
            "H", "\u5df2\u7ed3\u675f", "A", "\u5df2\u7ed3\u675f", "J", "\u5df2\u62d2\u7edd");

    static Map<String, Object> balance(User u) {
        return m("balance", money(u.balance), "fbalance", money(u.fbalance), "ybalance", money(u.pbalance),
                "hbalance", money(u.balance), "pbalance", money(u.pbalance));
    }

    /** What a pay screen shows: the balance and Alipay choices for a subtotal. */
    static Map<String, Object> payInfo(User client, User pro, String what, double subtotal, String duration) {
        boolean enough = client.balance + 1e-9 >= subtotal;
        List<Map<String, Object>> desc = List.of(
                m("icon", "", "title", "\u4f59\u989d\u652f\u4ed8", "content", "\u53ef\u7528\u4f59\u989d" + money(client.balance), "paycata", "kaowo", "chosen", enough),
                m("icon", "", "title", "\u652f\u4ed8\u5b9d", "content", "\u652f\u4ed8\u5b9d\u5b89\u5168\u652f\u4ed8", "paycata", "zhifubao", "chosen", !enough));
        double rest = Math.max(0, subtotal - client.balance);
        return ok("paydesc", desc, "subtotal", money(subtotal), "pro_price", money(pro.askPrice),
                "payurl", m("zhifubao", Api.base + "/pay/alipay/notify?u_id=" + client.id),
                "paytitle", m("icon", url(pro.icon), "duration", duration, "title", pro.nickname, "content", what, "subtotal", money(subtotal), "price", money(subtotal)),
                "paycatas", m("zhifubao", List.of(m("_descript", what, "total_fee", money(enough ? subtotal : rest), "subject", what, "body", pro.nickname + " " + what))),
                "client_balance", money(client.balance));
    }

    static Map<String, Object> coupon(Store st, Store.Coupon c) {
        boolean used = st.usedCoupons.contains(c.code);
        String now = Store.now(), sta = used ? "charged" : now.compareTo(c.start) < 0 ? "unstart" : now.compareTo(c.end) > 0 ? "overdue" : "normal";
        return m("sta_des2", sta, "content", c.content, "charge_sta", used ? "T" : "F",
                "couponPrice", money(c.price), "endTime", c.end, "startTime", c.start,
                "scope_pro", c.pros.isEmpty() ? "all" : "nexus", "sta_des", used ? "\u5df2\u4f7f\u7528" : "\u53ef\u4f7f\u7528",
                "nx_cid", c.id, "pro", c.pros);
    }

    static List<Store.Coupon> usableCoupons(Store st, long client, long pro) {
        List<Store.Coupon> l = new ArrayList<>();
        for (Store.Coupon c : st.userCoupons.getOrDefault(client, new ArrayList<>()))
            if (!st.usedCoupons.contains(c.code) && (c.pros.isEmpty() || c.pros.contains((int) pro))) l.add(c);
        return l;
    }

    static Ask ask(Store st, String id) {
        Ask a = st.asks.get(id);
        // the chat screen asks for the detail by its group id
        if (a == null) for (Ask x : st.asks.values()) if (x.group.equals(id)) a = x;
        if (a == null) throw new Fail(404, "ask_not_exist", "\u54a8\u8be2\u4e0d\u5b58\u5728");
        if ("L".equals(a.sta) && System.currentTimeMillis() - a.liveAt > ASK_LIVE_SECONDS * 1000) closeAsk(st, a, "A", "P");
        return a;
    }

    /** Ends an ask: paid ones pay the expert, free or rejected ones refund the client. */
    static void closeAsk(Store st, Ask a, String sta, String accntTo) {
        a.sta = sta; a.accntTo = accntTo;
        double paid = Math.max(0, a.price - a.coupon);
        if ("P".equals(accntTo)) {
            st.income(st.user(a.pro), paid * (1 - HPPT), "\u56fe\u6587\u54a8\u8be2\u6536\u5165");
            st.user(a.pro).srvNum++;
        } else if (paid > 0) st.move(st.user(a.client), paid, "refund", "\u56fe\u6587\u54a8\u8be2\u9000\u6b3e");
    }

    static Topic topic(Store st, String id) {
        Topic t = st.topics.get(id);
        if (t == null) throw new Fail(404, "topic_not_exist", "\u54a8\u8be2\u4e0d\u5b58\u5728");
        return t;
    }

    static Map<String, Object> topicMap(Store st, Topic t) {
        return m("client_phone", t.phone, "pro_u_id", t.pro, "client_u_id", t.client, "pro_price", t.price, "create_time", Store.fmt(t.at),
                "tp_fraction", t.fraction, "tp_contents", t.contents, "tp_cb", t.cbSta.isEmpty() ? "F" : "T", "tp_done", Api.tf(t.done),
                "sta", t.sta, "tp_appraised", t.appraised, "tp_id", t.id, "uncb_sta", t.cbSta, "uncb_time", t.unCbTime, "tp_done_time", t.doneTime,
                "client_icon", url(st.user(t.client).icon), "pro_icon", url(st.user(t.pro).icon), "vd_time", t.unCbTime);
    }

    static Map<String, Object> roomArgs(Topic t, String noContents) {
        return m("tp_id", t.id, "pro_u_id", t.pro, "client_u_id", t.client, "no_contents", noContents);
    }

    static Reserve reserve(Store st, String id) {
        Reserve rs = st.reserves.get(id);
        if (rs == null) throw new Fail(404, "reserve_not_exist", "\u9884\u7ea6\u4e0d\u5b58\u5728");
        return rs;
    }

    static Map<String, Object> reserveMap(Store st, Reserve rs) {
        User c = st.user(rs.client), p = st.user(rs.pro);
        double fin = rs.accntDuration == 0 ? rs.subtotal : Math.min(rs.subtotal, Math.ceil(rs.accntDuration / 60.0) * rs.price);
        return m("info_img", "", "info_des", reserveInfo(p), "m_id", rs.id, "rs_invite", rs.invite, "accnt_duration", rs.accntDuration,
                "apply_duration", rs.duration, "pro_income", money(fin * (1 - HPPT)), "hppt", String.valueOf(HPPT), "brokerage", money(fin * HPPT),
                "client_u_id", rs.client, "client_nickname", c.nickname, "client_icon", url(c.icon), "pro_phone", rs.proPhone,
                "pro_u_id", rs.pro, "pro_price", money(rs.price), "fraction", rs.fraction, "final_subtotal", money(fin), "rs_sta", rs.sta,
                "bz_sta", rs.sta, "bz_sta_des", RESERVE_DESC.get(rs.sta), "cmmt_sta", rs.cmmtSta, "cmmt_content", rs.cmmtContent,
                "content", rs.content, "pro_nickname", p.nickname, "pro_icon", url(p.icon), "client_phone", rs.clientPhone,
                "rs_reject_content", rs.reject, "rs_subtotal", money(rs.subtotal), "subtotal", money(rs.subtotal),
                "is_cancel", "applying".equals(rs.sta), "rs_apply_times", rs.times, "rs_id", rs.id,
                "rs_accept_time", rs.acceptTime.length() > 16 ? rs.acceptTime.substring(0, 16) : rs.acceptTime,
                "rs_accept_time_full", rs.acceptTime, "createdAt", Store.fmt(rs.at));
    }

    static Map<String, Object> reserveInfo(User pro) {
        return m("info1", "\u4e13\u5bb6\u5c06\u572824\u5c0f\u65f6\u5185\u786e\u8ba4\u9884\u7ea6\u65f6\u95f4",
                "info2", "\u8bf7\u63cf\u8ff0\u60a8\u7684\u95ee\u9898\uff0c\u4fbf\u4e8e" + pro.nickname + "\u63d0\u524d\u51c6\u5907",
                "info3", "\u901a\u8bdd\u6309\u5b9e\u9645\u65f6\u957f\u7ed3\u7b97\uff0c\u591a\u4ed8\u90e8\u5206\u9000\u56de\u4f59\u989d",
                "info4", "\u8bf7\u8f93\u5165\u60a8\u7684\u95ee\u9898", "info5", pro.nickname + " " + money(pro.price) + "\u5143/\u5206\u949f");
    }

    /** Refunds what a reservation took from the balance. */
    static void refund(Store st, Reserve rs, String why) {
        if (rs.paid > 0) st.move(st.user(rs.client), rs.paid, "refund", why);
        rs.paid = 0;
    }

    static long parseTime(String t) {
        for (String f : new String[]{"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm"})
            try { return new SimpleDateFormat(f).parse(t).getTime(); } catch (Exception ignored) { }
        throw bad("time_invalid", "\u65f6\u95f4\u683c\u5f0f\u4e0d\u6b63\u786e");
    }

    /** Times still open: in the future and not taken by an accepted reservation of the user (as expert or client). */
    static List<String> freeTimes(Store st, long uid, List<String> times) {
        List<String> free = new ArrayList<>();
        for (String t : times) {
            long at = parseTime(t);
            boolean taken = at < System.currentTimeMillis();
            for (Reserve rs : st.reserves.values())
                if ((rs.pro == uid || rs.client == uid) && ("accept".equals(rs.sta) || "working".equals(rs.sta)) && !rs.acceptTime.isEmpty()
                        && Math.abs(parseTime(rs.acceptTime) - at) < rs.duration * 60000L) taken = true;
            if (!taken) free.add(t);
        }
        return free;
    }

    static Map<String, Object> order(Store st, String type, String id, long client, long pro, long at, Map<String, Object> data) {
        User c = st.user(client), p = st.user(pro);
        return m("type", type, "data", data, "pro_u_id", pro, "client_u_id", client, "id", Long.parseLong(id), "sta", data.get("sta"),
                "ob_id", id, "client_icon", url(c.icon), "pro_icon", url(p.icon), "client_nickname", c.nickname, "pro_nickname", p.nickname,
                "create_time", Store.fmt(at));
    }

    static Map<String, Object> comment(Store st, Req r) {
        User me = r.me();
        String type = r.s("type", ""), id = r.s("ob_id");
        float fraction = (float) r.d("fraction");
        if (fraction < 1 || fraction > 5) throw bad("fraction_invalid", "\u8bf7\u9009\u62e9\u8bc4\u5206");
        long pro;
        if ("reserve".equals(type)) {
            Reserve rs = reserve(st, id);
            if (rs.client != me.id || !"done".equals(rs.sta)) throw bad("comment_not_allowed", "\u5f53\u524d\u72b6\u6001\u4e0d\u80fd\u8bc4\u4ef7");
            rs.sta = "cmmted"; rs.cmmtSta = "t"; rs.cmmtContent = r.s("content", ""); rs.fraction = (int) fraction; pro = rs.pro;
        } else if ("ask".equals(type)) {
            Ask a = ask(st, id);
            if (a.client != me.id || !"HA".contains(a.sta)) throw bad("comment_not_allowed", "\u5f53\u524d\u72b6\u6001\u4e0d\u80fd\u8bc4\u4ef7");
            a.cmmtSta = "t"; a.cmmtContent = r.s("content", ""); a.fraction = (int) fraction; pro = a.pro;
        } else {
            Topic t = topic(st, id);
            if (t.client != me.id || !t.done) throw bad("comment_not_allowed", "\u5f53\u524d\u72b6\u6001\u4e0d\u80fd\u8bc4\u4ef7");
            t.appraised = "t"; t.cmmt = r.s("content", ""); t.fraction = (int) fraction; pro = t.pro;
        }
        Store.Cmmt c = new Store.Cmmt();
        c.id = st.nextId(); c.client = me.id; c.pro = pro; c.obId = id; c.type = type; c.content = r.s("content", ""); c.fraction = fraction; c.at = System.currentTimeMillis();
        st.comments.add(c);
        User p = st.user(pro);
        p.fractionSum += (int) fraction; p.fractionCount++;
        return ok();
    }

    static void endCall(StandinServer s, String id, int seconds) {
        Store st = s.store;
        if (st.reserves.containsKey(id)) {
            Reserve rs = reserve(st, id);
            if (!"working".equals(rs.sta)) throw bad("state_invalid", "\u9884\u7ea6\u672a\u5728\u901a\u8bdd\u4e2d");
            rs.accntDuration = seconds;
            double fin = Math.min(rs.subtotal, Math.ceil(seconds / 60.0) * rs.price);
            if (rs.paid > fin) st.move(st.user(rs.client), rs.paid - fin, "refund", "\u9884\u7ea6\u901a\u8bdd\u7ed3\u7b97\u9000\u6b3e");
            rs.paid = fin;
            st.income(st.user(rs.pro), fin * (1 - HPPT), "\u9884\u7ea6\u901a\u8bdd\u6536\u5165");
            st.user(rs.pro).srvNum++;
            rs.sta = "done";
            st.addNotice(rs.client, "reserve", "\u9884\u7ea6\u901a\u8bdd\u5df2\u5b8c\u6210", "\u8bf7\u4e3a\u672c\u6b21\u901a\u8bdd\u8bc4\u4ef7", rs.id, null);
            return;
        }
        Topic t = topic(st, id);
        if (!"Y".equals(t.sta)) throw bad("state_invalid", "\u901a\u8bdd\u672a\u63a5\u901a");
        User c = st.user(t.client);
        t.duration = seconds;
        t.cost = Math.min(c.balance, Math.ceil(seconds / 60.0) * t.price);
        t.hppt = HPPT;
        if (t.cost > 0) st.move(c, -t.cost, "call", "\u7535\u8bdd\u54a8\u8be2 " + st.user(t.pro).nickname);
        st.income(st.user(t.pro), t.cost * (1 - HPPT), "\u7535\u8bdd\u54a8\u8be2\u6536\u5165");
        st.user(t.pro).srvNum++;
        t.done = true; t.sta = "D"; t.doneTime = Store.now();
        s.room.emit(t.id, "tp_done", roomArgs(t, null));
    }

    static void failCall(StandinServer s, String id, String event) {
        if (s.store.reserves.containsKey(id)) {
            Reserve rs = reserve(s.store, id);
            rs.sta = "failed";
            refund(s.store, rs, "\u9884\u7ea6\u901a\u8bdd\u5931\u8d25\u9000\u6b3e");
            return;
        }
        Topic t = topic(s.store, id);
        t.sta = "F";
        s.room.emit(t.id, event, roomArgs(t, null));
    }

    static void register(StandinServer s) {
        Store st = s.store;

        // wallet
        s.route("GET", "/v1/vi/{uid}", r -> ok("data", m("vi", balance(self(r, "uid")))));
        s.route("GET", "/v1/pay/catas", r -> {
            List<Map<String, Object>> l = new ArrayList<>();
            for (int amt : new int[]{50, 100, 200, 500})
                l.add(m("subject", "\u5145\u503c" + amt + "\u5143", "body", "\u8d26\u6237\u5145\u503c", "total_fee", money(amt), "_descript", amt + "\u5143"));
            return ok("paycatas", m("zhifubao", l, "kaowo", List.of(), "weiqianbao", List.of(), "wangyin", List.of()),
                    "payurl", m("zhifubao", s.baseUrl() + "/pay/alipay/notify?u_id=" + r.meOrNull(), "weiqianbao", ""));
        });
        // Alipay's notice of a paid trade (the payment stand-in hands it on): the money reaches the account in the notify URL
        s.route("POST", "/pay/alipay/notify", r -> {
            Map<String, String> form = StandinServer.parseQuery(new String(r.body, StandardCharsets.UTF_8));
            User u = st.users.get(r.l("u_id"));
            if (u == null || !"TRADE_SUCCESS".equals(form.get("trade_status"))) throw bad("notify_refused", "\u65e0\u6548\u7684\u901a\u77e5");
            st.move(u, Double.parseDouble(form.get("total_fee")), "deposit", "\u652f\u4ed8\u5b9d\u5145\u503c");
            return new Raw(200, "text/plain", "success".getBytes(StandardCharsets.UTF_8));
        });
        s.route("GET", "/v1/pay/label", r -> ok("label", st.dicts.getOrDefault("pay_label", "")));
        s.route("GET", "/v1/pay/vip/accnts/{uid}/{cp}/{ps}", r -> {
            long uid = self(r, "uid").id;
            List<Map<String, Object>> l = new ArrayList<>();
            for (int i = st.ledger.size() - 1; i >= 0; i--) {
                Store.Entry e = st.ledger.get(i);
                if (e.uid == uid) l.add(m("ref1", e.ref1, "balance", money(e.balance), "types", e.charge > 0 ? "charge" : "credit", "charge", money(e.charge),
                        "credit", money(e.credit), "create_time", e.createTime));
            }
            return ok("totals", l.size(), "data", page(l, r.i("cp"), r.i("ps")));
        });
        s.route("GET", "/v1/pay/dpshis/{uid}/{cp}/{ps}", r -> {
            long uid = self(r, "uid").id;
            List<Map<String, Object>> l = new ArrayList<>();
            for (int i = st.ledger.size() - 1; i >= 0; i--) {
                Store.Entry e = st.ledger.get(i);
                if (e.uid == uid && "deposit".equals(e.types)) l.add(m("ref1", e.ref1, "ref2", "", "ref3", "", "credit", e.credit,
                        "hBalance", money(e.balance), "log_date", e.createTime, "userfulbalance", e.balance, "log_id", String.valueOf(i), "vip_id", String.valueOf(uid), "va_id", ""));
            }
            return ok("totals", l.size(), "dpshis", m("list", page(l, r.i("cp"), r.i("ps")), "totals", l.size()));
        });
        s.route("GET", "/v1/pay/wdw_create", r -> {
            User u = r.me();
            Store.Withdraw last = null;
            for (Store.Withdraw w : st.withdraws) if (w.uid == u.id) last = w;
            return ok("data", m("withdrawals_no", last == null ? u.phone : last.no, "withdrawals_name", last == null ? u.fullname : last.name,
                    "withdrawals_type", "zhifubao", "wdwlower", 10.0, "ybalance", u.pbalance));
        });
        s.route("POST", "/v1/pay/wdw_create", r -> {
            User u = self(r, "u_id");
            double amt = r.d("charge");
            if (r.s("withdrawals_no", "").isEmpty() || r.s("withdrawals_name", "").isEmpty()) throw bad("account_empty", "\u8bf7\u586b\u5199\u63d0\u73b0\u8d26\u6237");
            if (amt < 10) throw bad("charge_too_low", "\u6bcf\u6b21\u63d0\u73b0\u4e0d\u5c11\u4e8e10\u5143");
            if (amt > u.pbalance + 1e-9) throw new Fail(403, "balance_not_enough", "\u53ef\u63d0\u73b0\u4f59\u989d\u4e0d\u8db3");
            u.pbalance -= amt; u.fbalance += amt;
            Store.Withdraw w = new Store.Withdraw();
            w.id = String.valueOf(st.nextId()); w.uid = u.id; w.no = r.s("withdrawals_no"); w.name = r.s("withdrawals_name");
            w.charge = amt; w.time = Store.now(); w.balanceAfter = u.pbalance;
            st.withdraws.add(w);
            Store.Entry e = new Store.Entry();
            e.uid = u.id; e.ref1 = "\u63d0\u73b0"; e.types = "withdraw"; e.createTime = w.time; e.charge = amt; e.balance = u.balance;
            st.ledger.add(e);
            return ok("data", balance(u));
        });
        s.route("GET", "/v1/pay/wdwhis/{cp}/{ps}", r -> {
            User u = r.me();
            List<Map<String, Object>> l = new ArrayList<>();
            for (int i = st.withdraws.size() - 1; i >= 0; i--) {
                Store.Withdraw w = st.withdraws.get(i);
                if (w.uid == u.id) l.add(m("dbt_id", w.id, "create_time", w.time, "charge", money(w.charge), "dbt_sta", w.sta, "ref3", "",
                        "dbt_time", "", "vip_id", String.valueOf(u.id), "balance", money(w.balanceAfter), "ybalance", money(w.balanceAfter), "dbt_no", w.no, "ref1", w.name));
            }
            return ok("totals", l.size(), "wdwhis", m("list", page(l, r.i("cp"), r.i("ps")), "totals", l.size()));
        });
        s.route("POST", "/v1/pay/trade_no", r -> { self(r, "u_id"); return ok("trade_no", "T" + st.nextId(), "pay_status", "unpaid"); });

        // coupons
        s.route("GET", "/v1/coupon/list/{u_id}/{cp}/{ps}", r -> {
            List<Map<String, Object>> l = new ArrayList<>();
            for (Store.Coupon c : st.userCoupons.getOrDefault(self(r, "u_id").id, new ArrayList<>())) l.add(coupon(st, c));
            return ok("totals", l.size(), "data", m("list", page(l, r.i("cp"), r.i("ps"))));
        });
        s.route("POST", "/v1/coupon/recipient", r -> {
            User u = self(r, "client_u_id");
            Store.Coupon c = st.couponCodes.get(r.s("code_name", "").trim().toUpperCase());
            if (c == null) throw new Fail(404, "coupon_not_exist", "\u4f18\u60e0\u7801\u4e0d\u5b58\u5728");
            List<Store.Coupon> mine = st.userCoupons.computeIfAbsent(u.id, k -> new ArrayList<>());
            if (mine.contains(c)) throw new Fail(409, "coupon_received", "\u5df2\u9886\u53d6\u8fc7\u8be5\u4f18\u60e0\u5238");
            mine.add(c);
            return ok("re", coupon(st, c));
        });
        s.route("GET", "/v1/pay/coupon/{client_uid}/{pro_uid}", r -> {
            List<Map<String, Object>> l = new ArrayList<>();
            for (Store.Coupon c : usableCoupons(st, self(r, "client_uid").id, r.l("pro_uid")))
                l.add(m("nx_cid", String.valueOf(c.id), "nx_create", c.start, "coupon_price", money(c.price), "scope_str", c.content,
                        "date_str", c.start.substring(0, 10) + "~" + c.end.substring(0, 10), "scope_pro", c.pros.isEmpty() ? "all" : "pro",
                        "start_time", c.start, "end_time", c.end));
            return ok("data", l);
        });
        s.route("GET", "/v1/coupon/pro/{coupon_id}/{cp}/{ps}", r -> {
            Store.Coupon coupon = null;
            for (Store.Coupon c : st.couponCodes.values()) if (c.id == r.l("coupon_id")) coupon = c;
            if (coupon == null) throw new Fail(404, "coupon_not_exist", "\u4f18\u60e0\u5238\u4e0d\u5b58\u5728");
            List<User> l = Api.pros(st);
            final Store.Coupon cp = coupon;
            l.removeIf(u -> !cp.pros.isEmpty() && !cp.pros.contains((int) u.id));
            return ok("totals", l.size(), "data", m("list", Api.experts(st, page(l, r.i("cp"), r.i("ps")), r.meOrNull())));
        });

        // IM asks and tips
        s.route("GET", "/v1/pay/ready/askpay2/{c_id}/{p_id}", r -> {
            User c = self(r, "c_id"), p = st.user(r.l("p_id"));
            for (Ask a : st.asks.values()) {
                if (a.client != c.id || a.pro != p.id) continue;
                ask(st, a.id);
                if ("N".equals(a.sta)) return ok("pay_status", "needcontent", "ma_id", a.id, "hx_group_id", a.group);
                if ("W".equals(a.sta) || "L".equals(a.sta)) return ok("pay_status", "chatgroup", "ma_id", a.id, "hx_group_id", a.group);
            }
            Map<String, Object> pay = payInfo(c, p, "\u56fe\u6587\u54a8\u8be2", p.askPrice, "");
            pay.put("pay_status", "askpay");
            return pay;
        });
        s.route("POST", "/v1/free_ask", r -> {
            User c = self(r, "client_u_id");
            if (r.l("pro_u_id") == 0) { // no expert named: the client's chat with the online service, open or new
                User staff = st.serviceAccount();
                for (Ask a0 : new ArrayList<>(st.asks.values()))
                    if (a0.client == c.id && a0.pro == staff.id && "L".equals(ask(st, a0.id).sta)) return ok("pay_status", "chatgroup", "ma_id", a0.id, "hx_group_id", a0.group);
                Ask a = newAsk(st, c, staff, 0, 0);
                a.sta = "L"; a.liveAt = System.currentTimeMillis(); a.content = staff.nickname;
                return ok("pay_status", "chatgroup", "ma_id", a.id, "hx_group_id", a.group);
            }
            User p = st.user(r.l("pro_u_id"));
            Ask a = newAsk(st, c, p, 0, 0);
            return ok("pay_status", "needcontent", "ma_id", a.id, "hx_group_id", a.group, "subtotal", money(0), "client_balance", money(c.balance));
        });
        s.route("POST", "/v1/pay/ask/create", r -> {
            User c = self(r, "client_u_id"), p = st.user(r.l("pro_u_id"));
            if (!p.pro) throw bad("not_pro", "\u5bf9\u65b9\u4e0d\u662f\u4e13\u5bb6");
            Store.Coupon coupon = null;
            if (!r.s("client_coupon_id", "").isEmpty()) {
                for (Store.Coupon x : usableCoupons(st, c.id, p.id)) if (String.valueOf(x.id).equals(r.s("client_coupon_id"))) coupon = x;
                if (coupon == null) throw bad("coupon_invalid", "\u4f18\u60e0\u5238\u4e0d\u53ef\u7528");
            }
            double off = coupon == null ? 0 : Math.min(coupon.price, p.askPrice);
            if (p.askPrice - off > 0) st.move(c, -(p.askPrice - off), "ask", "\u56fe\u6587\u54a8\u8be2 " + p.nickname);
            if (coupon != null) st.usedCoupons.add(coupon.code);
            Ask a = newAsk(st, c, p, p.askPrice, off);
            return ok("ma_id", a.id, "hx_group_id", a.group, "pay_status", "needcontent");
        });
        s.route("POST", "/v1/ask/content", r -> {
            User me = r.me();
            Ask a = ask(st, r.s("ma_id"));
            if (a.client != me.id) throw new Fail(403, "forbidden", "\u65e0\u6743\u64cd\u4f5c");
            if (r.s("ma_content", "").trim().isEmpty()) throw bad("content_empty", "\u8bf7\u8f93\u5165\u95ee\u9898");
            if (!"N".equals(a.sta)) throw bad("state_invalid", "\u95ee\u9898\u5df2\u63d0\u4ea4");
            a.content = r.s("ma_content"); a.sta = "W";
            st.addNotice(a.pro, "ask", "\u65b0\u7684\u56fe\u6587\u54a8\u8be2", a.content, a.id,
                    m("hx_group_id", a.group, "nickname", me.nickname, "icon", url(me.icon), "other_u_id", me.id));
            return ok("ma_id", a.id, "hx_group_id", a.group, "pay_status", "chatgroup");
        });
        s.route("GET", "/v1/ask/{ma_id}", r -> {
            Ask a = ask(st, r.s("ma_id"));
            User c = st.user(a.client), p = st.user(a.pro);
            long left = "L".equals(a.sta) ? Math.max(0, ASK_LIVE_SECONDS - (System.currentTimeMillis() - a.liveAt) / 1000) : ASK_LIVE_SECONDS;
            return ok("re", m("pro_nickname", p.nickname, "client_nickname", c.nickname, "client_u_id", a.client, "pro_u_id", a.pro,
                    "client_icon", url(c.icon), "pro_icon", url(p.icon), "live_duration", left, "coupon_price", money(a.coupon),
                    "hx_group_id", a.group, "ma_content", a.content, "pro_price", money(a.price), "ma_fraction", a.fraction,
                    "cmmt_sta", a.cmmtSta, "cmmt_content", a.cmmtContent, "sta", a.sta, "bz_sta", a.sta, "bz_sta_des", ASK_DESC.get(a.sta),
                    "tip_sta", a.tipSta, "isClientReject", "W".equals(a.sta), "ma_id", a.id, "reject_content", a.reject,
                    "accnt_to", a.accntTo, "hppt", HPPT, "subtotal", money(Math.max(0, a.price - a.coupon))));
        });
        s.route("PUT", "/v1/ask", r -> {
            User me = r.me();
            Ask a = ask(st, r.s("ma_id"));
            String to = r.s("bz_sta", "");
            if (me.id != a.pro && me.id != a.client) throw new Fail(403, "forbidden", "\u65e0\u6743\u64cd\u4f5c");
            if (r.s("reject_content") != null) a.reject = r.s("reject_content");
            if ("L".equals(to) && "W".equals(a.sta) && me.id == a.pro) { a.sta = "L"; a.liveAt = System.currentTimeMillis(); }
            else if ("J".equals(to) && "W".equals(a.sta) && me.id == a.pro) closeAsk(st, a, "J", "C");
            else if ("H".equals(to) && "LW".contains(a.sta)) closeAsk(st, a, "H", "C".equals(r.s("accnt_to")) ? "C" : "P");
            else if (!to.equals(a.sta)) throw bad("state_invalid", "\u5f53\u524d\u72b6\u6001\u4e0d\u80fd\u64cd\u4f5c");
            return ok();
        });
        s.route("GET", "/v1/pay/ready/tippay/{c_id}/{p_id}/{tip_id}", r -> {
            User c = self(r, "c_id");
            Store.Tip t = st.tips.get(r.l("tip_id"));
            if (t == null || t.client != c.id) throw new Fail(404, "tip_not_exist", "\u6253\u8d4f\u4e0d\u5b58\u5728");
            return payInfo(c, st.user(t.pro), "\u6253\u8d4f", t.price, "");
        });
        s.route("POST", "/v1/pay/tip", r -> {
            User c = r.me();
            Store.Tip t = st.tips.get(r.l("tip_id"));
            if (t == null || t.client != c.id) throw new Fail(404, "tip_not_exist", "\u6253\u8d4f\u4e0d\u5b58\u5728");
            if (t.paid) throw new Fail(409, "tip_paid", "\u5df2\u6253\u8d4f");
            st.move(c, -t.price, "tip", "\u6253\u8d4f " + st.user(t.pro).nickname);
            st.income(st.user(t.pro), t.price, "\u6536\u5230\u6253\u8d4f");
            t.paid = true;
            Ask a = st.asks.get(t.obId);
            if (a != null) a.tipSta = "t";
            return ok("tip_id", t.id, "tip_nx_type", t.type, "tip_content", t.content, "hx_group_id", a == null ? null : a.group);
        });
        s.route("GET", "/v1/tip/{tip_id}", r -> {
            Store.Tip t = st.tips.get(r.l("tip_id"));
            if (t == null) throw new Fail(404, "tip_not_exist", "\u6253\u8d4f\u4e0d\u5b58\u5728");
            return ok("tip", tipMap(st, t));
        });
        s.route("GET", "/v1/tip/{type}/{uId}/{cp}/{ps}", r -> {
            long uid = self(r, "uId").id;
            List<Map<String, Object>> l = new ArrayList<>();
            for (Store.Tip t : st.tips.values())
                if (t.paid && ("client".equals(r.s("type")) ? t.client == uid : t.pro == uid)) l.add(tipMap(st, t));
            return ok("totals", l.size(), "list", page(l, r.i("cp"), r.i("ps")));
        });
        s.route("PUT", "/v1/tip/readed", r -> {
            User me = r.me();
            Store.Tip t = st.tips.get(r.l("tip_id"));
            if (t != null && t.pro == me.id) t.readed = true;
            return ok();
        });

        // calls
        s.route("POST", "/v1/vi/check", r -> {
            User c = self(r, "client_u_id"), p = st.user(r.l("pro_u_id"));
            int mins = p.price <= 0 ? 999 : (int) Math.floor(c.balance / p.price);
            String msg = mins <= 1 ? "\u4f59\u989d\u4e0d\u8db3\uff0c\u8bf7\u5148\u5145\u503c" : "\u5f53\u524d\u4f59\u989d\u53ef\u901a\u8bdd" + mins + "\u5206\u949f";
            return ok("balance", c.balance, "mins", mins, "msg", msg, "pro_price", p.price);
        });
        s.route("POST", "/v1/topic", r -> {
            User c = self(r, "client_u_id"), p = st.user(r.l("pro_u_id"));
            if (Math.abs(r.d("pro_price") - p.price) > 1e-6)
                throw new Fail(409, "price_changed", "\u4e13\u5bb6\u4ef7\u683c\u5df2\u53d8\u4e3a" + money(p.price) + "\u5143/\u5206\u949f").with("pro_price", money(p.price));
            if (c.balance < p.price) throw new Fail(403, "balance_not_enough", "\u4f59\u989d\u4e0d\u8db3\u4e00\u5206\u949f\uff0c\u8bf7\u5148\u5145\u503c").with("pro_price", money(p.price));
            Topic t = new Topic();
            t.id = String.valueOf(st.nextId()); t.client = c.id; t.pro = p.id; t.contents = r.s("tp_contents", "");
            t.phone = r.s("client_phone", c.phone); t.price = p.price; t.at = System.currentTimeMillis();
            st.topics.put(t.id, t);
            st.addNotice(p.id, "newtopic", "\u65b0\u7684\u7535\u8bdd\u54a8\u8be2", t.contents, t.id,
                    m("nickname", c.nickname, "icon", url(c.icon), "other_u_id", c.id));
            return ok("tp_id", t.id, "schema", "");
        });
        s.route("PUT", "/v1/topic", r -> {
            User me = r.me();
            Topic t = topic(st, r.s("tp_id"));
            String sta = r.s("sta", "");
            if (me.id == t.pro && "W".equals(t.sta) && ("Y".equals(sta) || "N".equals(sta))) {
                t.sta = sta;
                s.room.emit(t.id, "Y".equals(sta) ? "tp_ok" : "tp_no", roomArgs(t, r.s("no_contents")));
            } else if (me.id == t.client && "W".equals(t.sta)) {
                t.sta = "C";
                s.room.emit(t.id, "tp_cancel", roomArgs(t, r.s("no_contents")));
            } else throw bad("state_invalid", "\u5f53\u524d\u72b6\u6001\u4e0d\u80fd\u64cd\u4f5c");
            return ok();
        });
        s.route("DELETE", "/v1/topic", r -> {
            User me = r.me();
            Topic t = topic(st, r.s("tp_id"));
            if (me.id != t.client) throw new Fail(403, "forbidden", "\u65e0\u6743\u64cd\u4f5c");
            if ("W".equals(t.sta)) { t.sta = "C"; s.room.emit(t.id, "tp_cancel", roomArgs(t, null)); }
            return ok();
        });
        s.route("GET", "/v1/topic/{tp_id}", r -> ok("topic", topicMap(st, topic(st, r.s("tp_id")))));
        s.route("GET", "/v1/tpdone/{tp_id}", r -> {
            Topic t = topic(st, r.s("tp_id"));
            User me = r.me();
            return ok("tpre", m("duration", t.duration, "subtotal", money(t.cost)), "vi", m("hbalance", money(me.balance), "pbalance", money(me.pbalance)),
                    "hppt", String.valueOf(t.hppt), "m_id", t.id);
        });
        s.route("GET", "/v1/topic/uncomment/{uid}", r -> {
            int n = 0;
            for (Topic t : st.topics.values()) if (t.client == r.l("uid") && t.done && !"t".equals(t.appraised)) n++;
            return ok("re", n);
        });
        s.route("GET", "/v1/topic/cb/{tp_id}", r -> {
            Topic t = topic(st, r.s("tp_id"));
            return ok("re", m("prepay", money(t.price * 10)));
        });
        s.route("POST", "/v1/topic/cb/auth", r -> {
            User c = self(r, "client_u_id");
            Topic t = topic(st, r.s("tp_id"));
            if (t.client != c.id) throw new Fail(403, "forbidden", "\u65e0\u6743\u64cd\u4f5c");
            if (c.balance < t.price) throw new Fail(403, "balance_not_enough", "\u4f59\u989d\u4e0d\u8db3\uff0c\u8bf7\u5148\u5145\u503c");
            t.cbSta = "T"; t.unCbTime = Store.now(); t.quick = "T".equals(r.s("quick_sta"));
            st.addNotice(t.pro, "newtopic", "\u56de\u62e8\u6388\u6743", c.nickname + "\u6388\u6743\u60a8\u56de\u62e8", t.id,
                    m("nickname", c.nickname, "icon", url(c.icon), "other_u_id", c.id));
            return ok();
        });
        s.route("POST", "/v1/topic/cb/send", r -> {
            User me = r.me();
            Topic t = topic(st, r.s("tp_id"));
            if (t.pro != me.id || !"T".equals(t.cbSta) || t.done) throw bad("state_invalid", "\u5f53\u524d\u72b6\u6001\u4e0d\u80fd\u56de\u62e8");
            t.sta = "Y";
            s.room.emit(t.id, "tp_ok", roomArgs(t, null));
            return ok("schema", "");
        });
        s.route("POST", "/v1/topic/ckgtuitime", r -> {
            long now = System.currentTimeMillis(), created = r.s("create_time") == null ? now : parseTime(r.s("create_time"));
            int out = r.meOrNull() == null ? 60 : st.user(r.meOrNull()).tpOutTime;
            long left = out - (now - created) / 1000; // negative once the time is out
            return ok("nowServerTime", Store.fmt(now), "thatEndTime", Store.fmt(created + out * 1000L), "gotCreateTime", Store.fmt(created),
                    "tp_outedtime", String.valueOf(out), "overplus", left);
        });

        // reservations
        s.route("GET", "/v1/reserve/ready/{c_uid}/{p_uid}", r -> {
            User p = st.user(r.l("p_uid"));
            Map<String, Object> info = reserveInfo(p);
            Map<String, Object> data = m("info0", null, "price", money(p.price), "minduration", 10, "maxduration", 120, "defduration", 30,
                    "maxcontent", 500, "mincontent", 10, "nowtime", Store.now(), "smallunit", 10, "placeholder", info.get("info4"));
            data.putAll(info);
            return ok("data", data);
        });
        s.route("POST", "/v1/reserve/check", r -> {
            return ok("reserve_times", freeTimes(st, self(r, "client_u_id").id, Api.strings(r.j("reserve_times"))));
        });
        s.route("GET", "/v1/pay/ready/reserve/{c_uid}/{pro_uid}", r -> {
            User c = self(r, "c_uid"), p = st.user(r.l("pro_uid"));
            int duration = Math.max(1, r.i("duration"));
            Map<String, Object> pay = payInfo(c, p, "\u7535\u8bdd\u9884\u7ea6", p.price * duration, String.valueOf(duration));
            pay.put("pro_price", money(p.price));
            pay.put("info_des", reserveInfo(p));
            pay.put("info_img", "");
            return pay;
        });
        s.route("POST", "/v1/reserve/create", r -> {
            User c = self(r, "client_u_id"), p = st.user(r.l("pro_u_id"));
            List<String> times = Api.strings(r.j("reserve_times"));
            if (times.isEmpty()) throw bad("times_empty", "\u8bf7\u9009\u62e9\u9884\u7ea6\u65f6\u95f4");
            if (freeTimes(st, p.id, times).isEmpty()) throw bad("times_taken", "\u6240\u9009\u65f6\u95f4\u5df2\u4e0d\u53ef\u7ea6");
            if (r.i("duration") <= 0) throw bad("duration_invalid", "\u8bf7\u9009\u62e9\u901a\u8bdd\u65f6\u957f");
            Reserve rs = new Reserve();
            rs.id = String.valueOf(st.nextId()); rs.client = c.id; rs.pro = p.id; rs.content = r.s("content", ""); rs.duration = r.i("duration");
            rs.price = p.price; rs.subtotal = p.price * rs.duration; rs.times = times; rs.at = System.currentTimeMillis();
            rs.clientPhone = c.phone; rs.proPhone = p.phone;
            st.reserves.put(rs.id, rs);
            return ok("data", m("rs_id", rs.id));
        });
        s.route("POST", "/v1/pay/reserve", r -> {
            User c = r.me();
            Reserve rs = reserve(st, r.s("rs_id"));
            if (rs.client != c.id) throw new Fail(403, "forbidden", "\u65e0\u6743\u64cd\u4f5c");
            if (!"unpaid".equals(rs.sta)) throw new Fail(409, "reserve_paid", "\u8be5\u9884\u7ea6\u5df2\u652f\u4ed8");
            double kaowo = 0;
            JsonElement detail = r.j("detail");
            if (detail != null && detail.isJsonArray()) for (JsonElement d : detail.getAsJsonArray())
                if ("kaowo".equals(d.getAsJsonObject().get("types").getAsString())) kaowo += d.getAsJsonObject().get("price").getAsDouble();
            if (kaowo + 1e-9 < rs.subtotal) throw new Fail(402, "trade_unpaid", "\u652f\u4ed8\u672a\u5b8c\u6210");
            st.move(c, -rs.subtotal, "reserve", "\u7535\u8bdd\u9884\u7ea6 " + st.user(rs.pro).nickname);
            rs.paid = rs.subtotal; rs.sta = "applying";
            st.addNotice(rs.pro, "reserve", "\u65b0\u7684\u7535\u8bdd\u9884\u7ea6", rs.content, rs.id, m("nickname", c.nickname, "icon", url(c.icon), "other_u_id", c.id));
            return ok();
        });
        s.route("GET", "/v1/reserve/{id}", r -> {
            User me = r.me();
            Reserve rs = reserve(st, r.s("id"));
            if (me.id != rs.client && me.id != rs.pro) throw new Fail(403, "forbidden", "\u65e0\u6743\u67e5\u770b");
            return ok("data", reserveMap(st, rs));
        });
        s.route("PUT", "/v1/reserve/edit", r -> {
            User me = r.me();
            Reserve rs = reserve(st, r.s("rs_id"));
            String to = r.s("rs_sta", ""), from = rs.sta;
            boolean pro = me.id == rs.pro, client = me.id == rs.client;
            if ("accept".equals(to) && pro && "applying".equals(from)) {
                String at = r.s("rs_accept_time", "");
                boolean listed = false;
                for (String t : rs.times) if (parseTime(t) == parseTime(at)) listed = true;
                if (!listed || freeTimes(st, rs.pro, List.of(at)).isEmpty()) throw bad("time_invalid", "\u8bf7\u9009\u62e9\u5ba2\u6237\u6240\u9009\u7684\u53ef\u7ea6\u65f6\u95f4");
                rs.acceptTime = Store.fmt(parseTime(at));
            } else if ("reject".equals(to) && pro && "applying".equals(from)) {
                rs.reject = r.s("reject_content", "");
                refund(st, rs, "\u9884\u7ea6\u88ab\u62d2\u7edd\u9000\u6b3e");
            } else if ("c_cancel".equals(to) && client && "applying".equals(from)) {
                refund(st, rs, "\u53d6\u6d88\u9884\u7ea6\u9000\u6b3e");
            } else if (("p_revocation".equals(to) && pro || "c_revocation".equals(to) && client) && "accept".equals(from)) {
                rs.reject = r.s("reject_content", "");
                refund(st, rs, "\u9884\u7ea6\u6bc1\u7ea6\u9000\u6b3e");
            } else throw bad("state_invalid", "\u5f53\u524d\u72b6\u6001\u4e0d\u80fd\u64cd\u4f5c");
            rs.sta = to;
            st.addNotice(pro ? rs.client : rs.pro, "reserve", "\u9884\u7ea6" + RESERVE_DESC.get(to), rs.content, rs.id, null);
            return ok();
        });
        s.route("POST", "/v1/reserve/invite", r -> {
            User me = r.me();
            Reserve rs = reserve(st, r.s("rs_id"));
            if (me.id != rs.pro || !Set.of("c_cancel", "auto_cancel").contains(rs.sta)) throw bad("state_invalid", "\u5f53\u524d\u72b6\u6001\u4e0d\u80fd\u9080\u8bf7");
            rs.invite = r.s("content", "");
            st.addNotice(rs.client, "reserve", "\u4e13\u5bb6\u9080\u8bf7\u60a8\u91cd\u65b0\u9009\u62e9\u65f6\u95f4", rs.invite, rs.id, null);
            return ok();
        });
        s.route("POST", "/v1/reserve/call", r -> {
            User me = r.me();
            Reserve rs = reserve(st, r.s("rs_id"));
            if (me.id != rs.pro && me.id != rs.client) throw new Fail(403, "forbidden", "\u65e0\u6743\u64cd\u4f5c");
            if (!"accept".equals(rs.sta) && !"working".equals(rs.sta)) throw bad("state_invalid", "\u9884\u7ea6\u672a\u5230\u901a\u8bdd\u72b6\u6001");
            rs.sta = "working";
            return ok();
        });
        s.route("PUT", "/v1/reserve/phone", r -> {
            User me = r.me();
            Reserve rs = reserve(st, r.s("rs_id"));
            if (!r.s("phone", "").matches("\\d{11}")) throw bad("phone_invalid", "\u624b\u673a\u53f7\u7801\u4e0d\u6b63\u786e");
            if (me.id == rs.client) rs.clientPhone = r.s("phone");
            else if (me.id == rs.pro) rs.proPhone = r.s("phone");
            else throw new Fail(403, "forbidden", "\u65e0\u6743\u64cd\u4f5c");
            return ok();
        });

        // orders
        s.route("GET", "/v1/nxmst/{type}/{uid}/{cp}/{ps}", r -> {
            long uid = self(r, "uid").id;
            boolean asPro = "pro".equals(r.s("type"));
            List<Object[]> all = new ArrayList<>();
            for (Ask a0 : new ArrayList<>(st.asks.values())) {
                Ask a = ask(st, a0.id);
                if ((asPro ? a.pro : a.client) != uid) continue;
                double paid = Math.max(0, a.price - a.coupon);
                all.add(new Object[]{a.at, order(st, "ask", a.id, a.client, a.pro, a.at, m("subtotal", money(paid), "content", a.content,
                        "hppt", String.valueOf(HPPT), "brokerage", paid * HPPT, "fraction", a.fraction, "pro_income", paid * (1 - HPPT),
                        "bz_sta", a.sta, "bz_sta_des", ASK_DESC.get(a.sta), "cmmt_sta", a.cmmtSta, "cmmt_content", a.cmmtContent,
                        "coupon_price", money(a.coupon), "m_id", a.id, "pro_price", money(a.price), "hx_group_id", a.group, "sta", a.sta, "duration", 0))});
            }
            for (Topic t : st.topics.values()) {
                if ((asPro ? t.pro : t.client) != uid) continue;
                String bz = t.done ? "d" : "W".equals(t.sta) ? "w" : "Y".equals(t.sta) ? "l" : "a";
                all.add(new Object[]{t.at, order(st, "ads", t.id, t.client, t.pro, t.at, m("subtotal", money(t.cost), "content", t.contents,
                        "hppt", String.valueOf(HPPT), "brokerage", t.cost * HPPT, "fraction", t.fraction, "pro_income", t.cost * (1 - HPPT),
                        "bz_sta", bz, "bz_sta_des", t.done ? "\u5df2\u5b8c\u6210" : "\u672a\u5b8c\u6210", "cmmt_sta", t.appraised, "cmmt_content", t.cmmt,
                        "coupon_price", money(0), "m_id", t.id, "pro_price", money(t.price), "hx_group_id", null, "sta", t.sta, "duration", t.duration))});
            }
            for (Reserve rs : st.reserves.values()) {
                if ((asPro ? rs.pro : rs.client) != uid || "unpaid".equals(rs.sta)) continue;
                Map<String, Object> d = reserveMap(st, rs);
                all.add(new Object[]{rs.at, order(st, "reserve", rs.id, rs.client, rs.pro, rs.at, m("subtotal", d.get("final_subtotal"),
                        "content", rs.content, "hppt", String.valueOf(HPPT), "brokerage", rs.subtotal * HPPT, "fraction", rs.fraction,
                        "pro_income", rs.subtotal * (1 - HPPT), "bz_sta", rs.sta, "bz_sta_des", RESERVE_DESC.get(rs.sta), "cmmt_sta", rs.cmmtSta,
                        "cmmt_content", rs.cmmtContent, "coupon_price", money(0), "m_id", rs.id, "pro_price", money(rs.price), "hx_group_id", null,
                        "sta", rs.sta, "duration", rs.duration))});
            }
            all.sort(Comparator.comparingLong((Object[] o) -> -(Long) o[0]));
            List<Object> l = new ArrayList<>();
            for (Object[] o : all) l.add(o[1]);
            return ok("totals", l.size(), "list", page(l, r.i("cp"), r.i("ps")));
        });

        // uploads
        s.route("GET", "/v1/file/token", r -> {
            String key = r.s("file_type", "file") + "/" + r.l("u_id") + "_" + st.nextId() + ".jpg";
            String policy = StandinServer.GSON.toJson(m("scope", "standin:" + key, "deadline", System.currentTimeMillis() / 1000 + 3600));
            // The middle part of this token is a random hex number, and the upload is accepted
            // only because the token was stored in uploadTokens. Qiniu works differently: its
            // upload tokens carry an HMAC-SHA1 signature of the encoded put policy, made with the
            // secret key, and Qiniu checks that signature.
            String token = "standin:" + Long.toHexString(st.random.nextLong()) + ":"
                    + Base64.getUrlEncoder().encodeToString(policy.getBytes(StandardCharsets.UTF_8));
            st.uploadTokens.put(token, key);
            return ok("token", token, "key", key);
        });
    }

    static Ask newAsk(Store st, User c, User p, double price, double coupon) {
        Ask a = new Ask();
        a.id = String.valueOf(st.nextId()); a.group = "g" + a.id; a.client = c.id; a.pro = p.id; a.price = price; a.coupon = coupon;
        a.at = System.currentTimeMillis();
        st.asks.put(a.id, a);
        return a;
    }

    static Map<String, Object> tipMap(Store st, Store.Tip t) {
        int got = 0;
        for (Store.Tip x : st.tips.values()) if (x.pro == t.pro && x.paid) got++;
        return m("got_num", got, "client_u_id", t.client, "for_num", 1, "tip_price", t.price, "pro_u_id", t.pro, "tip_content", t.content,
                "tip_nx_type", t.type, "tip_id", t.id);
    }

    /** The Qiniu form upload (multipart token, key, file): keeps the picture and serves it back at /<key>. */
    static Raw qiniuUpload(StandinServer s, String contentType, byte[] body) {
        Map<String, byte[]> parts = multipart(contentType, body);
        String token = parts.containsKey("token") ? new String(parts.get("token"), StandardCharsets.UTF_8) : null;
        String key = parts.containsKey("key") ? new String(parts.get("key"), StandardCharsets.UTF_8) : null;
        String issued;
        synchronized (s.store) { issued = token == null ? null : s.store.uploadTokens.get(token); }
        Raw raw;
        if (issued == null || (key != null && !key.equals(issued)) || !parts.containsKey("file")) {
            raw = new Raw(401, "application/json", "{\"error\":\"bad token\"}".getBytes(StandardCharsets.UTF_8));
        } else {
            byte[] file = parts.get("file");
            synchronized (s.store) { s.store.files.put(issued, file); }
            // In this stub the returned hash is Java's array hash code in hex, masked to 32 bits.
            // Qiniu's form upload instead returns the file's etag, which is computed from SHA-1
            // digests of the content.
            String hash = Long.toHexString(java.util.Arrays.hashCode(file) & 0xffffffffL);
            raw = new Raw(200, "application/json", StandinServer.GSON.toJson(m("key", issued, "hash", hash)).getBytes(StandardCharsets.UTF_8));
        }
        raw.headers.put("X-Reqid", "standin" + System.nanoTime());
        return raw;
    }

    static Map<String, byte[]> multipart(String contentType, byte[] body) {
        Map<String, byte[]> parts = new HashMap<>();
        String ct = contentType == null ? "" : contentType;
        int bi = ct.indexOf("boundary=");
        if (bi < 0) return parts;
        String boundary = ct.substring(bi + 9).replace("\"", "").split(";")[0].trim();
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break;
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            int next = indexOf(body, delim, start);
            if (headEnd < 0 || next < 0) break;
            String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
            int ni = head.indexOf("name=\"");
            if (ni >= 0) {
                String name = head.substring(ni + 6, head.indexOf('"', ni + 6));
                int end = next - 2;
                parts.put(name, java.util.Arrays.copyOfRange(body, headEnd + 4, Math.max(headEnd + 4, end)));
            }
            pos = next;
        }
        return parts;
    }

    static int indexOf(byte[] a, byte[] b, int from) {
        outer:
        for (int i = from; i <= a.length - b.length; i++) {
            for (int j = 0; j < b.length; j++) if (a[i + j] != b[j]) continue outer;
            return i;
        }
        return -1;
    }

    /**
     * The h5 pages (share, simple, static, retina). Their routes are in the URL fragment, which
     * only the page sees, so the page reads it and asks this backend's API; the reward page
     * makes a tip and hands it to the app by a kaowo link.
     */
    static Object h5Page(StandinServer s, Req r) {
        if (r.path.equals("/h5/tip")) {
            Store.Tip t = new Store.Tip();
            synchronized (s.store) {
                User c = s.store.user(r.l("c")), p = s.store.user(r.l("p"));
                t.id = s.store.nextId(); t.client = c.id; t.pro = p.id; t.price = Math.max(0.01, r.d("price"));
                t.obId = r.s("ob"); t.type = r.s("type", "ask"); t.content = c.nickname + "\u6253\u8d4f\u4e86" + money(t.price) + "\u5143";
                s.store.tips.put(t.id, t);
            }
            Raw raw = new Raw(302, "text/plain", new byte[0]);
            raw.headers.put("Location", "kaowo://tip/" + t.id);
            return raw;
        }
        String page = "<!DOCTYPE html><html><head><meta charset='utf-8'><meta name='viewport' content='width=device-width'>"
                + "<title>" + r.path.substring(4) + "</title></head><body><div id='c'></div><script>\n"
                + "var h=location.hash.replace(/^#\\//,'').split('?')[0].split('/'),c=document.getElementById('c');\n"
                + "function show(t){c.innerHTML=t;}\n"
                + "if((h[0]=='minenew'||h[0]=='mine')&&h[1]){fetch('/v1/user_info2/'+h[1]).then(function(x){return x.json();}).then(function(j){var u=j.user_info;"
                + "show('<h2>'+u.nickname+'</h2><p>'+(u.ui_title||'')+'</p><p>'+(u.ui_summary||'')+'</p><p>'+(u.tags||[]).join(' ')+'</p>');});}\n"
                + "else if(h[0]=='reward-money'){var a=[2,5,10,20],o='';for(var i=0;i<a.length;i++)o+='<p><a href=\"/h5/tip?c='+h[1]+'&p='+h[2]+'&type='+(h[3]||'ask')+'&ob='+(h[4]||'')+'&price='+a[i]+'\">'+a[i]+'</a></p>';show(o);}\n"
                + "else{show('<p>'+h.join('/')+'</p>');}\n</script></body></html>";
        return new Raw(200, "text/html; charset=utf-8", page.getBytes(StandardCharsets.UTF_8));
    }
}
