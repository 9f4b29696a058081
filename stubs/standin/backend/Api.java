/*
 * Stand-in for the app's server: the REST routes of accounts, home, experts, notices, the expert
 * application, comments and posts (paths, methods and parameters as the app's Retrofit
 * interfaces declare them; answers in the JSON shapes its beans read). Money, asks, calls,
 * reservations, orders, uploads and pages are in Trade.
 */
package standin.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;

import standin.backend.StandinServer.Fail;
import standin.backend.StandinServer.Req;
import standin.backend.Store.User;

final class Api {

    static String base;

    static Map<String, Object> m(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i + 1 < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    static Map<String, Object> ok(Object... kv) {
        Map<String, Object> m = m("status", 200, "msg", "ok");
        m.putAll(m(kv));
        return m;
    }

    /** Page cp (from 0) of size ps; ps of 0 gives the whole list. */
    static <T> List<T> page(List<T> l, int cp, int ps) {
        if (ps <= 0) return l;
        int from = Math.max(cp, 0) * ps;
        return from >= l.size() ? new ArrayList<T>() : new ArrayList<>(l.subList(from, Math.min(l.size(), from + ps)));
    }

    static String url(String key) {
        return key == null || key.isEmpty() || key.contains("://") ? key : base + "/" + key;
    }

    static Fail bad(String err, String msg) { return new Fail(400, err, msg); }

    static String tf(boolean b) { return b ? "T" : "F"; }

    static String isPro(User u) { return u.pro ? "t" : "applying".equals(u.upgrade) ? "d" : "f"; }

    /** The session user, who must be the user the request names. */
    static User self(Req r, String idKey) {
        User me = r.me();
        long id = r.l(idKey);
        if (id != 0 && id != me.id) throw new Fail(403, "forbidden", "\u65e0\u6743\u64cd\u4f5c");
        return me;
    }

    static Map<String, Object> expert(Store st, User u, Long viewer) {
        return m("u_id", u.id, "nickname", u.nickname, "ui_icon", url(u.icon), "ui_title", u.title, "ui_summary", u.summary,
                "price", Store.money(u.price), "star", u.star, "srv_num", u.srvNum, "u_ated_number", st.followers(u.id),
                "backcover", url(u.backcover), "tags", u.tags, "descript", u.summary, "des2", u.section,
                "title_page", url(u.backcover), "nxated", tf(st.follows(viewer, u.id)));
    }

    static List<Map<String, Object>> experts(Store st, List<User> us, Long viewer) {
        List<Map<String, Object>> l = new ArrayList<>();
        for (User u : us) l.add(expert(st, u, viewer));
        return l;
    }

    static List<User> pros(Store st) {
        List<User> l = new ArrayList<>();
        for (User u : st.users.values()) if (u.pro) l.add(u);
        return l;
    }

    static Map<String, Object> loginInfo(User u) {
        return ok("u_id", u.id, "username", u.username, "nickname", u.nickname, "phone", u.phone, "ui_icon", url(u.icon),
                "ispro", isPro(u), "isclient", "T", "tp_outtime", u.tpOutTime);
    }

    static Map<String, Object> summary(Store st, User u, Long viewer) {
        int calls = 0, secs = 0;
        for (Store.Topic t : st.topics.values()) if (t.pro == u.id && t.done) { calls++; secs += t.duration; }
        String rsId = null;
        boolean asking = false;
        for (Store.Reserve rs : st.reserves.values())
            if (viewer != null && rs.client == viewer && rs.pro == u.id && Trade.OPEN_RESERVE.contains(rs.sta)) rsId = rs.id;
        for (Store.Ask a : st.asks.values())
            if (viewer != null && a.client == viewer && a.pro == u.id && "NWLP".contains(a.sta)) asking = true;
        List<Map<String, Object>> thesis = new ArrayList<>();
        for (int i = 0; i < u.thesis.size(); i++) thesis.add(m("u_id", u.id, "ti_id", i + 1, "srv_num", 0, "ti_content", u.thesis.get(i)));
        return m("u_id", u.id, "ui_icon", url(u.icon), "ui_title", u.title, "price", Store.money(u.price),
                "average_fraction", u.avgFraction(), "fraction", (int) Math.round(u.avgFraction()), "u_ated_number", st.followers(u.id),
                "nxated", st.follows(viewer, u.id), "is_ask", asking, "is_reserve", rsId != null, "al_price", Store.money(u.askPrice),
                "rich_summary", u.summary, "section", u.section, "tp_length", secs / 60, "tp_counts", calls, "ispro", isPro(u),
                "nickname", u.nickname, "ui_summary", u.summary, "backcover", url(u.backcover), "h_id", u.id, "star", u.star,
                "avg_coin", String.format("%.1f", u.avgFraction()), "rs_id", rsId, "srv_num", u.srvNum, "ui_rcm_des", u.title,
                "thesis", thesis, "tags", u.tags, "tip_spinfo", donateSet(st, u));
    }

    static Map<String, Object> donateSet(Store st, User pro) {
        List<String> icons = new ArrayList<>();
        int n = 0;
        for (Store.Tip t : st.tips.values()) if (t.pro == pro.id && t.paid) { n++; icons.add(url(st.user(t.client).icon)); }
        return ok("got_num", n, "picons", icons, "cicons", new ArrayList<>());
    }

    static Map<String, Object> notice(Store.Notice n) {
        return m("id", n.id, "title", n.title, "flag", 0, "type", n.type, "u_id", n.uid, "contents", n.contents, "sta", n.sta,
                "readed", n.readed, "data", n.data == null ? m() : n.data, "createdAt", Store.fmt(n.at), "ob_id", n.obId);
    }

    static Map<String, Object> post(Store st, Store.Post p, Long viewer) {
        User u = st.user(p.uid);
        return m("u_id", p.uid, "cmmt_count", p.cmmts.size(), "po_content", p.content, "createdAt", Store.fmt(p.at), "icon", url(u.icon),
                "iliked", viewer != null && p.likes.contains(viewer), "like_count", p.likes.size(), "nickname", u.nickname,
                "po_id", p.id, "nxated", st.follows(viewer, p.uid), "sq", 0);
    }

    static Map<String, Object> posts(Store st, List<Store.Post> l, Req r, User owner) {
        l.sort(Comparator.comparingLong((Store.Post p) -> -p.at));
        List<Map<String, Object>> out = new ArrayList<>();
        for (Store.Post p : page(l, r.i("cp"), r.i("ps"))) out.add(post(st, p, r.meOrNull()));
        return ok("polist", m("list", out, "totals", l.size(), "icon", owner == null ? null : url(owner.icon),
                "nickname", owner == null ? null : owner.nickname));
    }

    static Store.Post postOf(Store st, String id) {
        Store.Post p = st.posts.get(id);
        if (p == null) throw new Fail(404, "post_not_exist", "\u52a8\u6001\u4e0d\u5b58\u5728");
        return p;
    }

    static Map<String, Object> applyInfo(User u) {
        String idname = tf(u.fullname != null && u.idno != null && u.idphoto != null).equals("T") ? "true" : "false";
        String icon = u.icon.isEmpty() ? "false" : "true", summary = u.summary.length() >= 5 ? "true" : "false";
        String thesis = u.thesis.stream().allMatch(String::isBlank) ? "false" : "true", tags = u.tags.isEmpty() ? "false" : "true", cv = u.cv.isEmpty() ? "false" : "true";
        String need = "\u8bf7\u5b8c\u5584";
        Map<String, Object> warn = m("idname", "true".equals(idname) ? "" : need + "\u5b9e\u540d\u8ba4\u8bc1", "icon", "true".equals(icon) ? "" : need + "\u5934\u50cf",
                "summary", "true".equals(summary) ? "" : need + "\u4e2a\u4eba\u7b80\u4ecb", "tags", "true".equals(tags) ? "" : need + "\u6807\u7b7e",
                "thesis", "true".equals(thesis) ? "" : need + "\u54a8\u8be2\u8bdd\u9898", "cv", "true".equals(cv) ? "" : need + "\u8d44\u8d28\u8bc1\u660e");
        String progress = u.pro ? "passed" : u.upgrade;
        String title = u.pro ? "\u5df2\u6210\u4e3a\u4e13\u5bb6" : "applying".equals(u.upgrade) ? "\u7533\u8bf7\u5ba1\u6838\u4e2d" : "\u7533\u8bf7\u6210\u4e3a\u4e13\u5bb6";
        return ok("icon", url(u.icon), "up", m("title_des", title, "ug_des", "applying".equals(u.upgrade) ? "\u8d44\u6599\u5ba1\u6838\u4e2d\uff0c\u8bf7\u8010\u5fc3\u7b49\u5f85" : "",
                "ug_warning", warn, "up_progress", progress),
                "check", m("idname", idname, "icon", icon, "summary", summary, "thesis", thesis, "tags", tags, "cv", cv));
    }

    static List<String> strings(JsonElement e) {
        List<String> l = new ArrayList<>();
        if (e != null && e.isJsonArray()) for (JsonElement x : e.getAsJsonArray()) l.add(x.getAsString());
        return l;
    }

    static Map<String, Object> sms(Store st, String phone, boolean reset) {
        if (phone == null || !phone.matches("\\d{11}")) throw bad("phone_invalid", "\u624b\u673a\u53f7\u7801\u4e0d\u6b63\u786e");
        if (reset && st.byPhone(phone) == null) throw new Fail(404, "user_not_exist", "\u8be5\u624b\u673a\u53f7\u672a\u6ce8\u518c");
        String code = String.format("%06d", st.random.nextInt(1000000));
        st.smsCodes.put(phone, code);
        st.smsLog.add(phone + " " + code);
        return ok();
    }

    static void register(StandinServer s) {
        Store st = s.store;
        s.route("POST", "/v1/ckphone", r -> {
            if (st.byPhone(r.s("phone")) != null) throw new Fail(409, "phone_number_already_exist", "\u8be5\u624b\u673a\u53f7\u5df2\u6ce8\u518c\uff0c\u8bf7\u76f4\u63a5\u767b\u5f55");
            return ok();
        });
        s.route("POST", "/v1/smsapi", r -> sms(st, r.s("phone"), false));
        s.route("POST", "/v1/fgpw/smsapi", r -> sms(st, r.s("phone"), true));
        s.route("POST", "/v1/ckvcode", r -> {
            String code = st.smsCodes.get(r.s("phone"));
            if (code == null || !code.equals(r.s("vcode"))) throw bad("vcode_error", "\u9a8c\u8bc1\u7801\u9519\u8bef");
            st.verifiedPhones.add(r.s("phone"));
            return ok();
        });
        s.route("POST", "/v1/user/signup", r -> {
            String phone = r.s("phone");
            if (st.byPhone(phone) != null) throw new Fail(409, "phone_number_already_exist", "\u8be5\u624b\u673a\u53f7\u5df2\u6ce8\u518c\uff0c\u8bf7\u76f4\u63a5\u767b\u5f55");
            String code = st.smsCodes.get(phone);
            if (code == null || !code.equals(r.s("vcode"))) throw bad("vcode_error", "\u9a8c\u8bc1\u7801\u9519\u8bef");
            if (r.s("password", "").length() < 6) throw bad("password_short", "\u5bc6\u7801\u81f3\u5c11\u516d\u4f4d");
            User u = st.newUser(phone, r.s("password"), r.s("nickname", phone));
            st.smsCodes.remove(phone);
            return ok("u_id", u.id);
        });
        s.route("POST", "/v1/user/login", r -> {
            User u = st.byPhone(r.s("username"));
            if (u == null) throw new Fail(404, "user_not_exist", "\u8d26\u53f7\u4e0d\u5b58\u5728");
            if (!u.password.equals(r.s("password"))) throw new Fail(403, "password-incorrect", "\u5bc6\u7801\u9519\u8bef");
            if (r.s("sys") != null) u.getui.put("sv_sys", r.s("sys"));
            r.login(u.id);
            return loginInfo(u);
        });
        s.route("POST", "/v1/fgpw/ckphone", r -> {
            User u = st.byPhone(r.s("phone"));
            if (u == null) throw new Fail(404, "user_not_exist", "\u8be5\u624b\u673a\u53f7\u672a\u6ce8\u518c");
            return loginInfo(u);
        });
        s.route("PUT", "/v1/fgpw/password", r -> {
            User u = st.user(r.l("u_id"));
            if (!st.verifiedPhones.remove(u.phone)) throw new Fail(403, "vcode_unchecked", "\u8bf7\u5148\u9a8c\u8bc1\u624b\u673a\u53f7");
            if (r.s("password", "").length() < 6) throw bad("password_short", "\u5bc6\u7801\u81f3\u5c11\u516d\u4f4d");
            u.password = r.s("password");
            s.endSessions(u.id);
            return ok();
        });
        s.route("GET", "/v1/user_info/{id}", r -> ok("user_info", summary(st, st.user(r.l("id")), r.meOrNull())));
        s.route("GET", "/v1/user_info2/{id}", r -> ok("user_info", summary(st, st.user(r.l("id")), r.meOrNull())));
        s.route("GET", "/v1/user", r -> {
            User u = r.me();
            int unread = 0;
            for (Store.Tip t : st.tips.values()) if (t.pro == u.id && t.paid && !t.readed) unread++;
            return ok("myinfo", m("u_id", u.id, "nickname", u.nickname, "username", u.username, "icon", url(u.icon), "phone", u.phone,
                    "ispro", isPro(u), "tip_unread", unread, "balance", Store.money(u.balance), "pbalance", Store.money(u.pbalance),
                    "price", Store.money(u.price), "rating", u.avgFraction()));
        });
        s.route("PUT", "/v1/user_info", r -> {
            User u = self(r, "id");
            if (r.s("summary") != null) u.summary = r.s("summary");
            if (r.s("icon") != null) u.icon = r.s("icon");
            return ok();
        });
        s.route("PUT", "/v1/user/nickname", r -> {
            User u = self(r, "id");
            if (r.s("nickname", "").trim().isEmpty()) throw bad("nickname_empty", "\u6635\u79f0\u4e0d\u80fd\u4e3a\u7a7a");
            u.nickname = r.s("nickname").trim();
            return ok();
        });
        s.route("PUT", "/v1/user/username", r -> {
            User u = r.me(), other = st.byPhone(r.s("username"));
            if (other != null && other != u) throw new Fail(409, "username_exist", "\u8be5\u8d26\u53f7\u5df2\u88ab\u4f7f\u7528");
            u.username = r.s("username");
            return ok();
        });
        s.route("PUT", "/v1/user/password", r -> {
            User u = self(r, "id");
            if (!u.password.equals(r.s("old_password"))) throw new Fail(403, "password-incorrect", "\u539f\u5bc6\u7801\u9519\u8bef");
            if (r.s("new_password", "").length() < 6) throw bad("password_short", "\u5bc6\u7801\u81f3\u5c11\u516d\u4f4d");
            u.password = r.s("new_password");
            return ok();
        });
        s.route("PUT", "/v1/user/info", r -> {
            User u = self(r, "u_id");
            if (r.s("ui_title") != null) u.title = r.s("ui_title");
            if (r.s("summary") != null) u.summary = r.s("summary");
            if (r.s("backcover") != null) u.backcover = r.s("backcover");
            return ok();
        });
        s.route("GET", "/v1/user/tumblr/{u_id}", r -> ok("tumblr", st.user(r.l("u_id")).tumblr));
        s.route("PUT", "/v1/user/tumblr/json", r -> {
            User u = self(r, "u_id");
            JsonElement t = r.j("tumblr");
            u.tumblr = t != null && t.isJsonArray() ? t.getAsJsonArray() : new JsonArray();
            return ok();
        });
        s.route("GET", "/v1/user/idname/{u_id}", r -> { User u = st.user(r.l("u_id")); return ok("fullname", u.fullname, "idno", u.idno, "idphoto", url(u.idphoto)); });
        s.route("PUT", "/v1/user/person", r -> {
            User u = self(r, "u_id");
            if (r.s("idno", "").length() != 18 && r.s("idno", "").length() != 15) throw bad("idno_invalid", "\u8eab\u4efd\u8bc1\u53f7\u7801\u4e0d\u6b63\u786e");
            u.fullname = r.s("fullname"); u.idno = r.s("idno"); u.idphoto = r.s("idphoto");
            return ok();
        });
        s.route("GET", "/v1/user/curriculum_vitae/{u_id}", r -> ok("curriculum_vitae", st.user(r.l("u_id")).cv));
        s.route("PUT", "/v1/user/curriculum_vitae", r -> { self(r, "u_id").cv = strings(r.j("curriculum_vitae")); return ok(); });
        s.route("GET", "/v1/user/thesis/{u_id}", r -> ok("data", summary(st, st.user(r.l("u_id")), null).get("thesis")));
        s.route("PUT", "/v1/user/thesis", r -> { self(r, "u_id").thesis = strings(r.j("thesis_ary")); return ok(); });
        H getui = r -> {
            User u = self(r, "u_id");
            u.getui.put("sv_sys", r.s("sys"));
            if (r.s("getui_id") != null) u.getui.put("getui_id", r.s("getui_id"));
            if (r.s("sta") != null) u.getui.put("sta", r.s("sta"));
            u.getui.put("sv_version", r.s("version"));
            if (r.j("section") != null && r.j("section").isJsonObject()) u.getui.put("nosound_section", r.j("section"));
            return ok();
        };
        s.route("POST", "/v1/user/getui", getui);
        s.route("GET", "/v1/topic/ntopt/{uid}", r -> {
            User u = st.user(r.l("uid"));
            Map<String, Object> re = m("sv_id", u.id, "u_id", u.id, "sta", "T", "istype", "getui", "nosound_section", m("start", "22:00", "end", "08:00"));
            re.putAll(u.getui);
            return ok("re", re);
        });

        // home
        s.route("GET", "/v1/main/navbar/{uid}", r -> {
            List<Map<String, Object>> l = new ArrayList<>();
            for (String[] b : st.navBars) l.add(m("name", b[0], "action", b[1]));
            return ok("data", l);
        });
        s.route("GET", "/v1/main/navlist/{action}/{uid}/{cp}/{ps}", r -> {
            String action = r.s("action");
            List<User> l = pros(st);
            if ("new".equals(action)) l.sort(Comparator.comparingLong((User u) -> -u.created));
            else if ("recommend".equals(action)) l.sort(Comparator.comparingInt((User u) -> -st.followers(u.id)).thenComparingInt(u -> -u.srvNum));
            else l.removeIf(u -> !u.tags.contains(action));
            List<Map<String, Object>> items = new ArrayList<>();
            if (r.i("cp") == 0 && "recommend".equals(action)) {
                List<Map<String, Object>> bs = new ArrayList<>();
                for (String[] b : st.banners) bs.add(m("icon", url(b[0]), "full_icon", url(b[0]), "target", url(b[1])));
                items.add(m("types", "banner", "data", bs));
            }
            for (User u : page(l, r.i("cp"), r.i("ps")))
                items.add(m("types", "pro", "data", List.of(m("u_id", u.id, "pro_des", u.summary, "srv_num", u.srvNum, "nickname", u.nickname,
                        "icon", url(u.icon), "full_icon", url(u.backcover), "ui_title", u.title, "target", "kaowo://expert?uid=" + u.id))));
            return ok("totals", l.size(), "data", items);
        });
        s.route("GET", "/v1/files/slider/{width}", r -> {
            List<Map<String, Object>> l = new ArrayList<>();
            for (String[] b : st.banners) {
                boolean web = !b[1].startsWith("kaowo");
                l.add(m("cata", web ? "h5" : "kaowo", "event", web ? "url" : "link", "url", url(b[0]) + "?w=" + r.i("width"), "data", m("target", url(b[1]))));
            }
            return ok("imgs", l);
        });
        s.route("GET", "/v1/nxrcmdt/pros/{uid}/{pagesize}", r -> {
            List<User> l = pros(st);
            l.removeIf(u -> u.id == r.l("uid") || st.follows(r.l("uid"), u.id));
            l.sort(Comparator.comparingInt((User u) -> -st.followers(u.id)));
            List<Map<String, Object>> out = experts(st, page(l, 0, r.i("pagesize")), r.l("uid"));
            return ok("totals", l.size(), "pros", m("list", out, "totals", l.size()));
        });
        s.route("GET", "/v1/recommend/topics", r -> {
            List<Map<String, Object>> l = new ArrayList<>();
            int i = 0;
            for (String[] t : st.topicsRec) { i++; l.add(m("id", i, "title", t[0], "order", i, "target_url", url(t[1]), "cover_img", url(t[2]))); }
            return ok("topics", l);
        });
        s.route("GET", "/v1/main/pro", r -> {
            List<User> l = pros(st);
            l.sort(Comparator.comparingInt((User u) -> -st.followers(u.id)).thenComparingInt(u -> -u.srvNum));
            User u = l.get(0);
            return ok("data", m("list_index", 0, "src_img", url(u.backcover), "crop_img", url(u.icon), "img_w", 1, "img_h", 1, "x_point", 0,
                    "is_show", "T", "pro_u_id", u.id, "nickname", u.nickname, "ui_title", u.title, "copywriter_cmmt", List.of(u.summary)));
        });
        s.route("GET", "/v1/flash", r -> {
            long now = System.currentTimeMillis() / 1000;
            User u = pros(st).get(0);
            return ok("re", m("fsDuration", 3, "fsBeginDate", now - 86400, "fsEndDate", now + 7 * 86400, "fsPic", url(u.backcover),
                    "fsType", 1, "fsUid", u.id, "fsUrl", "kaowo://expert?uid=" + u.id));
        });
        s.route("GET", "/v1/swenans", r -> ok("re", st.dicts));
        s.route("GET", "/v1/mainnt/{uid}", r -> {
            long uid = r.l("uid");
            int msg = 0, reserves = 0, mine = 0;
            for (Store.Notice n : st.notices) if (n.uid == uid && "T".equals(n.sta) && "F".equals(n.readed)) msg++;
            for (Store.Reserve rs : st.reserves.values()) if (rs.pro == uid && "applying".equals(rs.sta)) reserves++;
            for (Store.Tip t : st.tips.values()) if (t.pro == uid && t.paid && !t.readed) mine++;
            return ok("data", m("home", 0, "msg", msg, "mine2", mine + reserves, "braintrust", 0, "unreceived_num", reserves));
        });
        s.route("GET", "/v1/tags/list/{count}", r -> {
            List<Map<String, Object>> l = new ArrayList<>();
            for (String t : page(st.tagCatalog, 0, r.i("count"))) l.add(m("name", t, "data", m("icon", "", "target", "kaowo://search?keywords=" + t)));
            return ok("tags", l, "search", "\u641c\u7d22\u4e13\u5bb6\u3001\u6807\u7b7e");
        });
        H personalTags = r -> {
            List<Map<String, Object>> l = new ArrayList<>();
            for (String t : st.tagCatalog) l.add(m("name", t, "data", m("icon", "", "target", "")));
            return ok("userTag", st.user(r.l("u_id")).tags, "tags", l);
        };
        s.route("GET", "/v1/nxrcmdt/select_tag/{u_id}", personalTags);
        s.route("GET", "/v1/tags/{u_id}", personalTags);
        s.route("PUT", "/v1/tags", r -> {
            User u = self(r, "id");
            String raw = r.s("tags", "[]");
            List<String> tags = raw.trim().startsWith("[") ? strings(com.google.gson.JsonParser.parseString(raw)) : List.of(raw.split("[+,]"));
            if (tags.size() > 6) throw bad("tags_too_many", "\u6700\u591a\u516d\u4e2a\u6807\u7b7e");
            u.tags = new ArrayList<>(new LinkedHashSet<>(tags));
            u.tags.removeIf(String::isBlank);
            for (String t : u.tags) if (!st.tagCatalog.contains(t)) st.tagCatalog.add(t);
            return ok();
        });

        // experts
        s.route("POST", "/v1/search", r -> {
            String kw = r.s("keywords", "").trim();
            List<User> l = pros(st);
            l.removeIf(u -> !kw.isEmpty() && !(u.nickname.contains(kw) || u.title.contains(kw) || u.summary.contains(kw) || u.tags.contains(kw)));
            Comparator<User> c = "srv_num".equals(r.s("order")) ? Comparator.comparingInt((User u) -> u.srvNum)
                    : Comparator.comparingInt((User u) -> st.followers(u.id) * 10 + u.srvNum + u.star);
            l.sort("asc".equals(r.s("sc")) ? c : c.reversed());
            List<Map<String, Object>> out = experts(st, page(l, r.i("cp"), r.i("ps")), r.meOrNull());
            return ok("totals", l.size(), "pros", m("list", out, "totals", l.size()));
        });
        s.route("POST", "/v1/pro/nxat", r -> {
            User me = self(r, "client_u_id"), pro = st.user(r.l("pro_u_id"));
            if (pro.id == me.id) throw bad("follow_self", "\u4e0d\u80fd\u5173\u6ce8\u81ea\u5df1");
            st.follows.computeIfAbsent(me.id, k -> new LinkedHashSet<>()).add(pro.id);
            return ok("u_ated_number", st.followers(pro.id));
        });
        s.route("DELETE", "/v1/pro/nxat", r -> {
            User me = self(r, "client_u_id");
            st.follows.getOrDefault(me.id, new LinkedHashSet<>()).remove(r.l("pro_u_id"));
            return ok("u_ated_number", st.followers(r.l("pro_u_id")));
        });
        s.route("GET", "/v1/pro/nxat/{uid}/{cp}/{ps}", r -> {
            List<User> l = new ArrayList<>();
            for (Long id : st.follows.getOrDefault(r.l("uid"), new LinkedHashSet<>())) l.add(st.user(id));
            return ok("totals", l.size(), "pros", m("list", experts(st, page(l, r.i("cp"), r.i("ps")), r.l("uid")), "totals", l.size()));
        });
        s.route("GET", "/v1/pro/nxall/{uid}", r -> {
            long uid = r.l("uid");
            List<User> fl = new ArrayList<>(), rec = pros(st);
            for (Long id : st.follows.getOrDefault(uid, new LinkedHashSet<>())) fl.add(st.user(id));
            rec.removeIf(u -> u.id == uid || st.follows(uid, u.id));
            return ok("totals", fl.size(), "pros", m("list", experts(st, fl, uid), "rec_list", experts(st, rec, uid)));
        });
        s.route("GET", "/v1/tip/pro/{pro_id}/spinfo", r -> donateSet(st, st.user(r.l("pro_id"))));

        // notices
        s.route("GET", "/v1/notice/{uId}/{cp}/{ps}", r -> {
            long uid = self(r, "uId").id;
            List<Store.Notice> l = new ArrayList<>();
            int unread = 0;
            for (int i = st.notices.size() - 1; i >= 0; i--) {
                Store.Notice n = st.notices.get(i);
                if (n.uid != uid || !"T".equals(n.sta)) continue;
                l.add(n);
                if ("F".equals(n.readed)) unread++;
            }
            List<Map<String, Object>> out = new ArrayList<>();
            for (Store.Notice n : page(l, r.i("cp"), r.i("ps"))) out.add(notice(n));
            return ok("totals", l.size(), "list", out, "unread", unread);
        });
        s.route("PUT", "/v1/notice/read", r -> {
            User me = r.me();
            for (Store.Notice n : st.notices) if (n.uid == me.id && n.id == r.l("id")) n.readed = r.s("readed", "T");
            return ok();
        });
        s.route("PUT", "/v1/notice/clear", r -> {
            User me = r.me();
            for (Store.Notice n : st.notices)
                if (n.uid == me.id && (r.l("id") == 0 ? r.s("type") == null || r.s("type").equals(n.type) : n.id == r.l("id"))) n.sta = r.s("sta", "F");
            return ok();
        });

        // the expert application
        s.route("GET", "/v1/upgrade_info/{u_id}", r -> applyInfo(st.user(r.l("u_id"))));
        s.route("POST", "/v1/upgrade/new", r -> {
            User u = self(r, "u_id");
            if (u.pro) throw new Fail(409, "already_pro", "\u8be5\u7528\u6237\u5df2\u4e3a\u4e13\u5bb6\u8eab\u4efd");
            if (((Map<?, ?>) applyInfo(u).get("check")).containsValue("false")) throw bad("apply_incomplete", "\u8bf7\u5148\u5b8c\u5584\u7533\u8bf7\u8d44\u6599");
            u.upgrade = "applying";
            st.addNotice(u.id, "system", "\u4e13\u5bb6\u7533\u8bf7", "\u60a8\u7684\u4e13\u5bb6\u7533\u8bf7\u5df2\u63d0\u4ea4\uff0c\u8bf7\u7b49\u5f85\u5ba1\u6838", null, null);
            return ok();
        });
        H price = r -> {
            User u = r.me();
            if (!u.pro) throw new Fail(403, "not_pro", "\u4ec5\u4e13\u5bb6\u53ef\u8bbe\u7f6e\u4ef7\u683c");
            if (r.s("u_price") != null) u.price = Math.max(0, r.d("u_price"));
            if (r.s("al_price") != null) u.askPrice = Math.max(0, r.d("al_price"));
            return ok("result", Store.money(u.price), "al_price", Store.money(u.askPrice));
        };
        s.route("PUT", "/v1/pro_price", price);

        // comments
        s.route("GET", "/v1/comments/{p_uid}/{cp}/{ps}", r -> {
            List<Store.Cmmt> l = new ArrayList<>();
            for (int i = st.comments.size() - 1; i >= 0; i--) if (st.comments.get(i).pro == r.l("p_uid")) l.add(st.comments.get(i));
            List<Map<String, Object>> out = new ArrayList<>();
            for (Store.Cmmt c : page(l, r.i("cp"), r.i("ps"))) {
                User cl = st.user(c.client);
                out.add(m("c_id", c.id, "client_u_id", c.client, "client_name", cl.nickname, "ui_icon", url(cl.icon), "c_contents", c.content,
                        "c_createtime", Store.fmt(c.at), "pro_u_id", c.pro, "m_fraction", c.fraction, "tp_id", c.obId, "plus_number", 0, "sta", "T"));
            }
            return ok("datas", m("list", out, "totals", l.size()));
        });
        s.route("POST", "/v1/cmmt", r -> Trade.comment(st, r));

        // posts
        s.route("GET", "/v1/social/po/all/{cp}/{ps}", r -> posts(st, new ArrayList<>(st.posts.values()), r, null));
        s.route("GET", "/v1/social/po/nxat/{cp}/{ps}", r -> {
            User me = r.me();
            List<Store.Post> l = new ArrayList<>(st.posts.values());
            l.removeIf(p -> p.uid != me.id && !st.follows(me.id, p.uid));
            return posts(st, l, r, null);
        });
        s.route("GET", "/v1/social/po/mine/{cp}/{ps}", r -> {
            User me = r.me();
            List<Store.Post> l = new ArrayList<>(st.posts.values());
            l.removeIf(p -> p.uid != me.id);
            return posts(st, l, r, me);
        });
        s.route("GET", "/v1/social/po/list/{uid}/{cp}/{ps}", r -> {
            User u = st.user(r.l("uid"));
            List<Store.Post> l = new ArrayList<>(st.posts.values());
            l.removeIf(p -> p.uid != u.id);
            return posts(st, l, r, u);
        });
        s.route("GET", "/v1/social/po/one/{poId}/{cp}/{ps}", r -> {
            Store.Post p = postOf(st, r.s("poId"));
            List<Map<String, Object>> l = new ArrayList<>();
            if ("message".equals(r.s("pe"))) {
                for (Long uid : p.likes) { User u = st.user(uid); l.add(m("u_id", uid, "nickname", u.nickname, "ob_id", p.id, "ob_type", "like")); }
            } else {
                l.addAll(p.cmmts);
            }
            List<Map<String, Object>> pg = page(l, r.i("cp"), r.i("ps"));
            return ok("totals", l.size(), "po", post(st, p, r.meOrNull()), "cmmts", m("list", pg, "totals", l.size()));
        });
        s.route("POST", "/v1/social/po", r -> {
            User me = self(r, "u_id");
            if (r.s("content", "").trim().isEmpty()) throw bad("content_empty", "\u5185\u5bb9\u4e0d\u80fd\u4e3a\u7a7a");
            Store.Post p = new Store.Post();
            p.id = String.valueOf(st.nextId()); p.uid = me.id; p.content = r.s("content"); p.at = System.currentTimeMillis();
            st.posts.put(p.id, p);
            return ok("po", post(st, p, me.id));
        });
        s.route("DELETE", "/v1/social/po", r -> {
            User me = r.me();
            Store.Post p = postOf(st, r.s("id"));
            if (p.uid != me.id) throw new Fail(403, "forbidden", "\u53ea\u80fd\u5220\u9664\u81ea\u5df1\u7684\u52a8\u6001");
            st.posts.remove(p.id);
            return ok();
        });
        s.route("POST", "/v1/social/like", r -> {
            User me = self(r, "u_id");
            Store.Post p = postOf(st, r.s("id"));
            p.likes.add(me.id);
            return ok("like_count", p.likes.size());
        });
        s.route("DELETE", "/v1/social/like", r -> {
            User me = self(r, "u_id");
            Store.Post p = postOf(st, r.s("id"));
            p.likes.remove(me.id);
            return ok("like_count", p.likes.size());
        });
        s.route("POST", "/v1/social/cmmt", r -> {
            User me = self(r, "u_id");
            Store.Post p = postOf(st, r.s("ob_id"));
            if (r.s("content", "").trim().isEmpty()) throw bad("content_empty", "\u8bc4\u8bba\u4e0d\u80fd\u4e3a\u7a7a");
            long reply = r.s("reply_u_id") == null ? -1 : r.l("reply_u_id");
            Map<String, Object> c = m("cmmt_id", String.valueOf(st.nextId()), "u_id", me.id, "nickname", me.nickname, "cmmt_content", r.s("content"),
                    "createdAt", Store.now(), "ob_id", p.id, "ob_type", "po", "sq", p.cmmts.size() + 1, "reply_u_id", reply,
                    "reply_to_nickname", reply > 0 && st.users.containsKey(reply) ? st.user(reply).nickname : null);
            p.cmmts.add(c);
            if (p.uid != me.id) st.addNotice(p.uid, "social", "\u52a8\u6001\u8bc4\u8bba", me.nickname + ": " + r.s("content"), p.id, null);
            return ok("cmmt_id", c.get("cmmt_id"));
        });
        s.route("DELETE", "/v1/social/cmmt", r -> {
            User me = r.me();
            Store.Post p = postOf(st, r.s("po_id"));
            boolean gone = p.cmmts.removeIf(c -> String.valueOf(c.get("cmmt_id")).equals(r.s("id"))
                    && (((Long) c.get("u_id")) == me.id || p.uid == me.id));
            if (!gone) throw new Fail(404, "cmmt_not_exist", "\u8bc4\u8bba\u4e0d\u5b58\u5728");
            return ok();
        });

        Trade.register(s);
    }

    interface H extends StandinServer.H { }

    static Object h5Page(StandinServer s, Req r) { return Trade.h5Page(s, r); }

    static void endCall(StandinServer s, String id, int seconds) { synchronized (s.store) { Trade.endCall(s, id, seconds); } }

    static void failCall(StandinServer s, String id, String event) { synchronized (s.store) { Trade.failCall(s, id, event); } }
}
