/*
 * Stand-in for the app's server: the in-memory state behind the stand-in backend (accounts,
 * experts, follows, notices, money, asks, calls, reservations, posts, uploads) and the seed data
 * made at start. Every answer of the stand-in is computed from this state.
 */
package standin.backend;

import com.google.gson.JsonArray;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

public final class Store {

    static final class User {
        long id; String phone, username, password, nickname, icon = "", title = "", summary = "", backcover = "", section = "";
        boolean pro; String upgrade = "none"; // none, applying, passed
        double price, askPrice, balance, pbalance, fbalance;
        int star = 0, srvNum, tpOutTime = 60; long created = System.currentTimeMillis();
        List<String> tags = new ArrayList<>(), thesis = new ArrayList<>(), cv = new ArrayList<>();
        JsonArray tumblr = new JsonArray();
        String fullname, idno, idphoto;
        Map<String, Object> getui = new LinkedHashMap<>();
        int fractionSum, fractionCount;
        double avgFraction() { return fractionCount == 0 ? 5.0 : (double) fractionSum / fractionCount; }
    }

    static final class Notice { int id; long uid; String type, title, contents, sta = "T", readed = "F", obId; long at; Map<String, Object> data; }
    static final class Entry { long uid; String ref1, types, createTime; double charge, credit, balance; }
    static final class Withdraw { String id, no, name, sta = "applying", time; long uid; double charge, balanceAfter; }
    static final class Coupon { int id; String code, content; double price; String start, end; List<Integer> pros = new ArrayList<>(); }
    static final class Ask { String id, group, content = "", sta = "N", accntTo = "", reject = "", cmmtSta = "f", cmmtContent = ""; long client, pro; double price, coupon; int fraction; long at, liveAt; String tipSta = "f"; }
    static final class Topic { String id, contents, phone, sta = "W", cbSta = "", unCbTime = "", appraised = "f", doneTime = ""; long client, pro; double price, cost, hppt; int duration; long at; boolean done, quick; int fraction; String cmmt = ""; }
    static final class Reserve {
        String id, content, sta = "unpaid", acceptTime = "", reject = "", clientPhone, proPhone, invite = "", cmmtSta = "f", cmmtContent = "";
        long client, pro; int duration, accntDuration; double price, subtotal, paid; List<String> times = new ArrayList<>(); long at; int fraction;
    }
    static final class Tip { long id; long client, pro; double price; String content, type = "ask", obId; boolean paid, readed; }
    static final class Post { String id; long uid; String content; long at; Set<Long> likes = new LinkedHashSet<>(); List<Map<String, Object>> cmmts = new ArrayList<>(); }
    static final class Cmmt { long id; long client, pro; String obId, type, content; float fraction; long at; }

    long seq = 10000;
    final Map<Long, User> users = new LinkedHashMap<>();
    final Map<String, String> smsCodes = new HashMap<>();
    final Set<String> verifiedPhones = new HashSet<>();
    final List<String> smsLog = new ArrayList<>();
    final Map<Long, Set<Long>> follows = new HashMap<>();
    final List<Notice> notices = new ArrayList<>();
    final List<Entry> ledger = new ArrayList<>();
    final List<Withdraw> withdraws = new ArrayList<>();
    final Map<String, Coupon> couponCodes = new LinkedHashMap<>();
    final Map<Long, List<Coupon>> userCoupons = new HashMap<>();
    final Set<String> usedCoupons = new HashSet<>();
    final Map<String, Ask> asks = new LinkedHashMap<>();
    final Map<String, Topic> topics = new LinkedHashMap<>();
    final Map<String, Reserve> reserves = new LinkedHashMap<>();
    final Map<Long, Tip> tips = new LinkedHashMap<>();
    final Map<String, Post> posts = new LinkedHashMap<>();
    final List<Cmmt> comments = new ArrayList<>();
    final Map<String, byte[]> files = new HashMap<>();
    final Map<String, String> uploadTokens = new HashMap<>();
    final List<String[]> navBars = new ArrayList<>();      // name, action
    final List<String[]> banners = new ArrayList<>();      // image key, target
    final List<String[]> topicsRec = new ArrayList<>();    // title, target, cover key
    final Map<String, String> dicts = new LinkedHashMap<>();
    final List<String> tagCatalog = new ArrayList<>();
    final Random random = new Random();

    Store() { seed(); }

    long nextId() { return ++seq; }

    static String now() { return fmt(System.currentTimeMillis()); }

    static String fmt(long ms) { return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(ms)); }

    static String money(double v) { return String.format("%.2f", v); }

    User user(long id) {
        User u = users.get(id);
        if (u == null) throw new StandinServer.Fail(404, "user_not_exist", "\u7528\u6237\u4e0d\u5b58\u5728");
        return u;
    }

    User byPhone(String phone) {
        for (User u : users.values()) if (phone != null && (phone.equals(u.phone) || phone.equals(u.username))) return u;
        return null;
    }

    List<Long> expertIds() {
        List<Long> ids = new ArrayList<>();
        for (User u : users.values()) if (u.pro) ids.add(u.id);
        return ids;
    }

    boolean follows(Long client, long pro) { return client != null && follows.getOrDefault(client, Set.of()).contains(pro); }

    int followers(long pro) {
        int n = 0;
        for (Set<Long> s : follows.values()) if (s.contains(pro)) n++;
        return n;
    }

    /** Moves money on the account and writes the statement line; short balance answers 403. */
    void move(User u, double amount, String types, String why) {
        if (amount < 0 && u.balance + amount < -1e-9)
            throw new StandinServer.Fail(403, "balance_not_enough", "\u4f59\u989d\u4e0d\u8db3").with("pro_price", money(-amount));
        u.balance += amount;
        Entry e = new Entry();
        e.uid = u.id; e.ref1 = why; e.types = types; e.createTime = now(); e.balance = u.balance;
        if (amount >= 0) e.credit = amount; else e.charge = -amount;
        ledger.add(e);
    }

    /** Pays an expert's income (pbalance) as the server does when a paid service is done. */
    void income(User pro, double amount, String why) {
        pro.pbalance += amount;
        Entry e = new Entry();
        e.uid = pro.id; e.ref1 = why; e.types = "income"; e.createTime = now(); e.credit = amount; e.balance = pro.balance;
        ledger.add(e);
    }

    Notice addNotice(long uid, String type, String title, String contents, String obId, Map<String, Object> data) {
        Notice n = new Notice();
        n.id = (int) nextId(); n.uid = uid; n.type = type; n.title = title; n.contents = contents; n.obId = obId; n.data = data; n.at = System.currentTimeMillis();
        notices.add(n);
        return n;
    }

    User newUser(String phone, String password, String nickname) {
        User u = new User();
        u.id = nextId(); u.phone = phone; u.username = phone; u.password = password; u.nickname = nickname;
        users.put(u.id, u);
        return u;
    }

    /** A small generated picture (a PNG of one colour) kept under key, as an upload would be. */
    String picture(String key) {
        String png = "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAIAAACQd1PeAAAADElEQVR4nGP4z8AAAAMBAQDJ/pLvAAAAAElFTkSuQmCC";
        byte[] b = Base64.getDecoder().decode(png);
        files.put(key, b);
        return key;
    }

    private void seed() {
        String[][] experts = {
            {"13900000001", "\u6797\u6668", "\u8d22\u52a1\u987e\u95ee", "\u4e13\u6ce8\u4f01\u4e1a\u8d22\u52a1\u4e0e\u7a0e\u52a1\u89c4\u5212\u5341\u4e8c\u5e74", "3", "20", "\u8d22\u52a1,\u7a0e\u52a1,\u521b\u4e1a"},
            {"13900000002", "\u5468\u654f", "\u5f8b\u5e08", "\u52b3\u52a8\u7ea0\u7eb7\u4e0e\u5408\u540c\u6cd5\u5f8b\u54a8\u8be2", "5", "30", "\u6cd5\u5f8b,\u5408\u540c,\u52b3\u52a8"},
            {"13900000003", "\u9648\u6d9b", "\u4ea7\u54c1\u603b\u76d1", "\u4e92\u8054\u7f51\u4ea7\u54c1\u8bbe\u8ba1\u4e0e\u589e\u957f", "2", "10", "\u4ea7\u54c1,\u4e92\u8054\u7f51,\u521b\u4e1a"},
            {"13900000004", "\u8d75\u96ea", "\u5fc3\u7406\u54a8\u8be2\u5e08", "\u60c5\u7eea\u7ba1\u7406\u4e0e\u804c\u573a\u538b\u529b\u758f\u5bfc", "4", "25", "\u5fc3\u7406,\u804c\u573a"},
        };
        int i = 0;
        for (String[] e : experts) {
            User u = newUser(e[0], "123456", e[1]);
            u.pro = true; u.upgrade = "passed"; u.title = e[2]; u.summary = e[3]; u.section = e[2];
            u.price = Double.parseDouble(e[4]); u.askPrice = Double.parseDouble(e[5]);
            u.tags.addAll(Arrays.asList(e[6].split(",")));
            u.thesis.add(e[3]);
            u.icon = "seed/expert" + (++i) + ".png"; picture(u.icon);
            u.backcover = picture("seed/cover" + i + ".png");
            u.star = 3 + i % 3; u.srvNum = 10 * i;
            u.fullname = e[1]; u.idno = "11010119800101000" + i; u.idphoto = u.icon;
            u.created -= i * 86400000L;
        }
        User client = newUser("13800000000", "123456", "\u5c0f\u738b");
        move(client, 100, "deposit", "\u5145\u503c");
        String[][] bars = {{"\u63a8\u8350", "recommend"}, {"\u6700\u65b0", "new"}, {"\u521b\u4e1a", "\u521b\u4e1a"}, {"\u6cd5\u5f8b", "\u6cd5\u5f8b"}};
        for (String[] b : bars) navBars.add(b);
        banners.add(new String[]{picture("seed/banner1.png"), "h5/simple.html#/appintro"});
        banners.add(new String[]{picture("seed/banner2.png"), "kaowo://expert?uid=" + expertIds().get(0)});
        topicsRec.add(new String[]{"\u521b\u4e1a\u5982\u4f55\u8d77\u6b65", "h5/simple.html#/topic/1", picture("seed/topic1.png")});
        topicsRec.add(new String[]{"\u52b3\u52a8\u5408\u540c\u987b\u77e5", "h5/simple.html#/topic/2", picture("seed/topic2.png")});
        tagCatalog.addAll(Arrays.asList("\u8d22\u52a1", "\u7a0e\u52a1", "\u521b\u4e1a", "\u6cd5\u5f8b", "\u5408\u540c", "\u52b3\u52a8", "\u4ea7\u54c1", "\u4e92\u8054\u7f51", "\u5fc3\u7406", "\u804c\u573a"));
        dicts.put("price_extend_desc", "\u7535\u8bdd\u54a8\u8be2\u6309\u5206\u949f\u8ba1\u8d39\uff0c\u56fe\u6587\u54a8\u8be2\u6309\u6b21\u8ba1\u8d39");
        dicts.put("wdw_max_tdesc", "\u6bcf\u6b21\u63d0\u73b0\u4e0d\u5c11\u4e8e10\u5143\uff0c\u4e09\u4e2a\u5de5\u4f5c\u65e5\u5185\u5230\u8d26");
        dicts.put("service_phone", "400-000-0000");
        addCoupon("WELCOME10", "\u65b0\u7528\u6237\u4f18\u60e0\u5238", 10);
        addCoupon("LAW5", "\u6cd5\u5f8b\u54a8\u8be2\u4f18\u60e0\u5238", 5).pros.add((int) (long) expertIds().get(1));
        Post p = new Post();
        p.id = String.valueOf(nextId()); p.uid = expertIds().get(0); p.at = System.currentTimeMillis() - 3600000;
        p.content = "\u5e74\u672b\u62a5\u7a0e\u5c0f\u63d0\u9192\uff1a\u53d1\u7968\u8bb0\u5f97\u6309\u6708\u6574\u7406\u3002";
        posts.put(p.id, p);
        Coupon start = addCoupon("START20", "\u521b\u4e1a\u54a8\u8be2\u4f18\u60e0\u5238", 20);
        start.pros.add((int) (long) expertIds().get(0)); start.pros.add((int) (long) expertIds().get(2));
    }

    /** The online service's account (the staff side of the service chats), made when first needed. */
    User serviceAccount() {
        User u = byPhone("10000");
        return u != null ? u : newUser("10000", Long.toHexString(random.nextLong()), "\u5728\u7ebf\u5ba2\u670d");
    }

    Coupon addCoupon(String code, String content, double price) {
        Coupon c = new Coupon();
        c.id = (int) nextId(); c.code = code; c.content = content; c.price = price;
        c.start = now(); c.end = fmt(System.currentTimeMillis() + 90L * 86400000L);
        couponCodes.put(code, c);
        return c;
    }
}
