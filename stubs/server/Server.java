/*
 * Stand-in for the poster app's backend, which can't be had here: the /api/v4 server (topics,
 * store, search, designs, login, user, payment pages), the online-config service (/open/<key>),
 * the feedback service (/Views/api.ashx/add), the video-link parser (/get), the visit counter
 * (/count.do) and the web editor page (/h5/editor.html), all served from one base URL. The
 * catalogue comes from catalog.json (system property poster.catalog, default
 * stubs/server/catalog.json); the placeholder images and the video beside it are served under
 * /img/ and /video/, the privacy page (privacy.html) under /file/. Users, designs, orders,
 * feedback and counts are kept in memory.
 * Billing is a stand-in: every order stays unpaid and no user becomes VIP unless a test calls
 * markPaid or setVip; no HTTP route does.
 * Run: java -cp <classes>:gson-2.10.1.jar server.Server <port>   Tests: Server.start(0) ... stop().
 */
package server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class Server {

    /** A user as the app's UserBean reads it; the field names are the JSON keys. */
    static final class User {
        int id, is_vip, status = 1;
        String code, nickname, avater, wx_unionid, token;
        long vip_etime;
        JsonObject viptype;
        boolean is_guest;
        transient String login;
    }

    /** A design made from a template for one user (design/mydesign). */
    static final class Design {
        int id, templateId, userId;
        long createTime;
    }

    /** An H5 payment order; paid only through markPaid. */
    static final class Order {
        String id;
        int userId, vipId, payType;
        boolean paid;
    }

    private static final Pattern LINK = Pattern.compile("https?://[^\\s\"'<>]+");

    private final Gson gson = new Gson();
    private final Path dir;
    private final JsonObject cat;
    private final int pageSize;
    private final HttpServer http;
    private final List<User> users = new ArrayList<>();
    private final List<Design> designs = new ArrayList<>();
    private final Map<String, Order> orders = new HashMap<>();
    private final List<Map<String, String>> feedback = new ArrayList<>();
    private final Map<String, Integer> counts = new HashMap<>();
    private int nextDesignId = 1;

    private Server(int port) throws IOException {
        Path file = Paths.get(System.getProperty("poster.catalog", "stubs/server/catalog.json"));
        dir = file.toAbsolutePath().getParent();
        cat = JsonParser.parseString(new String(Files.readAllBytes(file), StandardCharsets.UTF_8)).getAsJsonObject();
        pageSize = cat.get("page_size").getAsInt();
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::handle);
    }

    /** Starts a server on 127.0.0.1 (port 0 picks a free one). */
    public static Server start(int port) throws IOException {
        Server server = new Server(port);
        server.http.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        Server server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("poster backend stand-in on " + server.baseUrl());
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + port();
    }

    public void stop() {
        http.stop(0);
    }

    // ---- test-only controls (no HTTP route reaches these) ----

    /** Marks an order paid and gives its user the ordered VIP type. */
    public synchronized void markPaid(String orderId) {
        Order order = orders.get(orderId);
        if (order == null) throw new IllegalArgumentException("no order " + orderId);
        order.paid = true;
        setVip(order.userId, order.vipId);
    }

    /** Makes a user VIP (is_vip 2) of the given vip type id from catalog.json. */
    public synchronized void setVip(int userId, int vipId) {
        User user = users.stream().filter(u -> u.id == userId).findFirst()
                .orElseThrow(() -> new IllegalArgumentException("no user " + userId));
        JsonObject type = vipType(vipId);
        if (type == null) throw new IllegalArgumentException("no vip type " + vipId);
        user.is_vip = 2;
        user.viptype = type.deepCopy();
        user.viptype.remove("price");
        int months = type.get("month").getAsInt();
        long now = System.currentTimeMillis() / 1000;
        user.vip_etime = months == 0 ? 4102444800L : now + months * 31L * 86400;
    }

    public synchronized int count(String sc) {
        return counts.getOrDefault(sc, 0);
    }

    public synchronized List<Map<String, String>> feedback() {
        return new ArrayList<>(feedback);
    }

    // ---- HTTP ----

    private synchronized void handle(HttpExchange ex) throws IOException {
        try {
            Map<String, String> p = params(ex);
            String path = ex.getRequestURI().getPath();
            String host = ex.getRequestHeaders().getFirst("Host");
            String base = "http://" + (host != null ? host : "127.0.0.1:" + port());
            if (path.startsWith("/img/") || path.startsWith("/video/") || path.startsWith("/file/")) {
                Path f = dir.resolve(Paths.get(path).getFileName().toString());
                if (Files.isRegularFile(f)) {
                    send(ex, 200, path.endsWith(".mp4") ? "video/mp4" : path.endsWith(".html") ? "text/html; charset=utf-8" : "image/png", Files.readAllBytes(f));
                } else {
                    send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
                }
                return;
            }
            if (path.equals("/api/v4/pay/h5_pay")) {
                html(ex, payPage(p));
                return;
            }
            if (path.equals("/h5/editor.html")) {
                html(ex, editorPage(p, base));
                return;
            }
            JsonElement answer = route(path, p);
            if (answer == null) {
                send(ex, 404, "application/json", "{\"code\":404,\"msg\":\"no such path\"}".getBytes(StandardCharsets.UTF_8));
                return;
            }
            send(ex, 200, "application/json; charset=utf-8", gson.toJson(absolute(answer, base)).getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private JsonElement route(String path, Map<String, String> p) {
        if (path.startsWith("/open/")) {
            return cat.getAsJsonObject("open").get(path.substring("/open/".length()));
        }
        switch (path) {
            case "/api/v4/topic/index_topic": return indexTopic();
            case "/api/v4/topic/get_topic": return getTopic(num(p, "t_id"), num(p, "page"));
            case "/api/v4/store/cate_all": return cateAll();
            case "/api/v4/store/cateinfo": return cateInfo(num(p, "c_id"));
            case "/api/v4/store/cate_detail": return cateDetail(p);
            case "/api/v4/search/searchdata": return search(p);
            case "/api/v4/search/recommend": return recommend();
            case "/api/v4/store/createTemplate": return createTemplate(p);
            case "/api/v4/design/mydesign": return myDesign(p);
            case "/api/v4/design/deleteFinal": return deleteFinal(p);
            case "/api/v4/login/wxopenid": return wxLogin(p);
            case "/api/v4/login/android_qq": return qqLogin(p);
            case "/api/v4/login/guest": return ok(gson.toJsonTree(newUser(null, "游客", "", true)));
            case "/api/v4/user/info": return userInfo(p);
            case "/api/v4/pay/queryH5Pay": return queryPay(p);
            case "/count.do": return countVisit(p);
            case "/Views/api.ashx/add": return addFeedback(p);
            case "/get": return parseLink(p);
            default: return null;
        }
    }

    // ---- catalogue ----

    private JsonElement indexTopic() {
        List<JsonObject> topics = list(cat.getAsJsonArray("topics"));
        topics.sort(Comparator.comparingInt(t -> t.get("sort").getAsInt()));
        JsonArray out = new JsonArray();
        for (JsonObject t : topics) {
            JsonArray items = new JsonArray();
            for (JsonObject tpl : topicTemplates(t)) {
                items.add(obj("tid", tpl.get("id"), "thumb", tpl.get("image"), "w_size", tpl.get("width"),
                        "h_size", tpl.get("height"), "t_title", tpl.get("title")));
            }
            out.add(obj("id", t.get("id"), "title", t.get("title"), "templateList", items));
        }
        return ok(out);
    }

    /** A topic lists its own templates; a category id (the home shortcuts) lists that category's. */
    private JsonElement getTopic(int id, int page) {
        JsonObject topic = find(cat.getAsJsonArray("topics"), id);
        JsonObject cate = find(cat.getAsJsonArray("categories"), id);
        List<JsonObject> tpls = topic != null ? topicTemplates(topic) : cate != null ? inCategory(id) : new ArrayList<>();
        String title = topic != null ? str(topic, "title") : cate != null ? str(cate, "name") : "";
        List<JsonObject> items = new ArrayList<>();
        for (int i = 0; i < tpls.size(); i++) {
            JsonObject tpl = tpls.get(i);
            items.add(obj("id", tpl.get("id"), "template_id", tpl.get("id"), "tid", id, "thumb", tpl.get("image"),
                    "title", tpl.get("title"), "topic_title", title, "is_index", topic != null ? 1 : 0, "list_sort", i + 1,
                    "w_size", tpl.get("width"), "h_size", tpl.get("height")));
        }
        JsonObject data = page(items, page);
        data.addProperty("topic_title", title);
        return topic == null && cate == null ? reply(0, "no such topic", data) : ok(data);
    }

    private JsonElement cateAll() {
        JsonArray out = new JsonArray();
        for (JsonObject top : children(0)) {
            JsonArray subs = new JsonArray();
            for (JsonObject c : children(top.get("id").getAsInt())) {
                subs.add(obj("id", c.get("id"), "category_name", c.get("name"), "app_thumb", c.get("thumb"), "bg_thumb", c.get("thumb")));
            }
            out.add(obj("id", top.get("id"), "category_name", top.get("name"), "cen_category", subs));
        }
        return ok(out);
    }

    /** The category, its top category, and the top category's sub-categories (the title strip). */
    private JsonElement cateInfo(int cid) {
        JsonArray subs = new JsonArray();
        JsonObject c = find(cat.getAsJsonArray("categories"), cid);
        if (c == null) return reply(0, "no such category", obj("c_id", cid, "data", subs));
        int pid = c.get("pid").getAsInt();
        JsonObject top = pid == 0 ? c : find(cat.getAsJsonArray("categories"), pid);
        for (JsonObject s : children(top.get("id").getAsInt())) {
            subs.add(obj("id", s.get("id"), "category_name", s.get("name"), "pid", s.get("pid")));
        }
        return ok(obj("c_id", cid, "cate_title", c.get("name"), "top_cid", top.get("id"), "top_title", top.get("name"), "data", subs));
    }

    private JsonElement cateDetail(Map<String, String> p) {
        int cid = num(p, "c_id");
        List<JsonObject> tpls = match(cid == 0 ? list(cat.getAsJsonArray("templates")) : inCategory(cid), p);
        List<JsonObject> items = new ArrayList<>();
        for (JsonObject t : tpls) items.add(templateView(t));
        return ok(page(items, num(p, "page")));
    }

    private JsonElement search(Map<String, String> p) {
        List<JsonObject> tpls = match(list(cat.getAsJsonArray("templates")), p);
        JsonObject paged = page(new ArrayList<>(tpls), num(p, "page"));
        JsonArray items = new JsonArray();
        for (JsonElement t : paged.getAsJsonArray("data")) items.add(templateView(t.getAsJsonObject()));
        return ok(obj("total", tpls.size(), "limit", pageSize, "data", items));
    }

    private JsonElement recommend() {
        JsonArray out = new JsonArray();
        int id = 1;
        for (JsonElement k : cat.getAsJsonArray("hot_keywords")) out.add(obj("id", id++, "keywords", k));
        return ok(out);
    }

    /** Keyword match in titles, then order: 1 hottest first, 2 newest first, else catalogue order. */
    private List<JsonObject> match(List<JsonObject> tpls, Map<String, String> p) {
        String kw = p.getOrDefault("keywords", "").trim().toLowerCase();
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject t : tpls) if (str(t, "title").toLowerCase().contains(kw)) out.add(t);
        int order = num(p, "order");
        if (order == 1) out.sort(Comparator.comparingInt((JsonObject t) -> t.get("hot").getAsInt()).reversed());
        if (order == 2) out.sort(Comparator.comparing((JsonObject t) -> str(t, "date")).reversed());
        return out;
    }

    private JsonObject templateView(JsonObject t) {
        int w = t.get("width").getAsInt(), h = t.get("height").getAsInt();
        JsonObject c = find(cat.getAsJsonArray("categories"), t.get("category").getAsInt());
        return obj("id", t.get("id"), "title", t.get("title"), "thumb", t.get("image"), "cover_image", t.get("image"),
                "w_size", w, "h_size", h, "is_long", h > 2 * w ? 1 : 0, "c_id", t.get("category"),
                "category_name", c == null ? "" : str(c, "name"), "use_num", t.get("hot"));
    }

    // ---- designs ----

    private JsonElement createTemplate(Map<String, String> p) {
        User user = byToken(p.get("token"));
        if (user == null) return reply(0, "token invalid", null);
        JsonObject tpl = find(cat.getAsJsonArray("templates"), num(p, "t_id"));
        if (tpl == null) return reply(0, "no such template", null);
        Design d = new Design();
        d.id = nextDesignId++;
        d.templateId = tpl.get("id").getAsInt();
        d.userId = user.id;
        d.createTime = System.currentTimeMillis() / 1000;
        designs.add(d);
        return ok(obj("template_id", d.id));
    }

    private JsonElement myDesign(Map<String, String> p) {
        User user = byToken(p.get("token"));
        if (user == null) return reply(0, "token invalid", page(new ArrayList<>(), 1));
        List<JsonObject> items = new ArrayList<>();
        for (int i = designs.size() - 1; i >= 0; i--) {
            Design d = designs.get(i);
            if (d.userId != user.id) continue;
            JsonObject o = templateView(find(cat.getAsJsonArray("templates"), d.templateId));
            o.addProperty("id", d.id);
            o.addProperty("t_id", d.templateId);
            o.addProperty("create_time", d.createTime);
            items.add(o);
        }
        return ok(page(items, num(p, "page")));
    }

    private JsonElement deleteFinal(Map<String, String> p) {
        User user = byToken(p.get("token"));
        if (user == null) return reply(0, "token invalid", null);
        int id = num(p, "t_id");
        boolean removed = designs.removeIf(d -> d.id == id && d.userId == user.id);
        return removed ? ok(null) : reply(0, "no such design", null);
    }

    // ---- users ----

    private User newUser(String login, String nickname, String avater, boolean guest) {
        User u = new User();
        u.id = users.isEmpty() ? 10001 : users.get(users.size() - 1).id + 1;
        u.code = "P" + u.id;
        u.nickname = nickname.isEmpty() ? "用户" + u.id : (guest ? nickname + u.id : nickname);
        u.avater = avater.isEmpty() ? "/img/gray.png" : avater;
        u.wx_unionid = login != null && login.startsWith("wx_") ? login.substring(3) : "";
        u.token = UUID.randomUUID().toString().replace("-", "");
        u.is_guest = guest;
        u.login = login;
        users.add(u);
        return u;
    }

    private User byLogin(String login) {
        for (User u : users) if (login.equals(u.login)) return u;
        return null;
    }

    private User byToken(String token) {
        if (token != null) for (User u : users) if (token.equals(u.token)) return u;
        return null;
    }

    /** The WeChat code stands for the account: the same code signs in the same user. */
    private JsonElement wxLogin(Map<String, String> p) {
        String code = p.getOrDefault("code", "");
        if (code.isEmpty()) return reply(0, "code missing", null);
        User u = byLogin("wx_" + code);
        return ok(gson.toJsonTree(u != null ? u : newUser("wx_" + code, "", "", false)));
    }

    private JsonElement qqLogin(Map<String, String> p) {
        String openid = p.getOrDefault("openid", "");
        if (openid.isEmpty()) return reply(0, "openid missing", null);
        User u = byLogin("qq_" + openid);
        if (u == null) u = newUser("qq_" + openid, p.getOrDefault("nickname", ""), p.getOrDefault("avater", ""), false);
        if (!p.getOrDefault("nickname", "").isEmpty()) u.nickname = p.get("nickname");
        if (!p.getOrDefault("avater", "").isEmpty()) u.avater = p.get("avater");
        return ok(gson.toJsonTree(u));
    }

    private JsonElement userInfo(Map<String, String> p) {
        User u = byToken(p.get("token"));
        return u == null ? reply(0, "token invalid", null) : ok(gson.toJsonTree(u));
    }

    // ---- billing stand-in ----

    private JsonObject vipType(int id) {
        return find(cat.getAsJsonArray("vip_types"), id);
    }

    private String payPage(Map<String, String> p) {
        User u = byToken(p.get("token"));
        JsonObject type = vipType(num(p, "vip_id"));
        String orderId = p.getOrDefault("outTradeNo", "");
        if (u == null || type == null || orderId.isEmpty()) {
            return "<html><body><h3>订单无效</h3><p>登录已失效或参数有误</p></body></html>";
        }
        Order o = orders.get(orderId);
        if (o == null) {
            o = new Order();
            o.id = orderId;
            o.userId = u.id;
            o.vipId = type.get("id").getAsInt();
            o.payType = num(p, "pay_type");
            orders.put(orderId, o);
        }
        return "<html><head><meta charset=\"utf-8\"><title>支付</title></head><body><h3>" + str(type, "title")
                + "</h3><p>订单号：" + orderId + "</p><p>金额：" + type.get("price").getAsString() + " 元</p><p>支付方式："
                + (o.payType == 1 ? "微信" : "支付宝") + "</p><p>状态：" + (o.paid ? "已支付" : "待支付") + "</p></body></html>";
    }

    private JsonElement queryPay(Map<String, String> p) {
        User u = byToken(p.get("token"));
        if (u == null) return reply(0, "token invalid", null);
        Order o = orders.get(p.getOrDefault("outTradeNo", ""));
        if (o == null || o.userId != u.id) return reply(0, "no such order", null);
        return o.paid ? ok(null) : reply(0, "UNPAID", null);
    }

    // ---- other services ----

    private String editorPage(Map<String, String> p, String base) {
        User u = byToken(p.get("token"));
        int id = num(p, "template_id");
        Design d = designs.stream().filter(x -> x.id == id).findFirst().orElse(null);
        if (u == null || d == null || d.userId != u.id) {
            return "<html><body><h3>设计不存在或登录已失效</h3></body></html>";
        }
        JsonObject tpl = find(cat.getAsJsonArray("templates"), d.templateId);
        String image = base + str(tpl, "image");
        // The app hands the page its bridge as window.android (WebEditActivity, ImageDownloader).
        return "<html><head><meta charset=\"utf-8\"><title>编辑</title></head><body><h3>" + str(tpl, "title")
                + "</h3><img src=\"" + image + "\" width=\"180\"><p>"
                + "<button onclick=\"android.getPic_iOS('" + image + "')\">保存</button> "
                + "<button onclick=\"android.appPay_iOS('')\">开通会员</button> "
                + "<button onclick=\"android.jumpToLogin_iOS('')\">登录</button></p></body></html>";
    }

    private JsonElement countVisit(Map<String, String> p) {
        String sc = p.getOrDefault("sc", "");
        counts.merge(sc, 1, Integer::sum);
        return ok(obj("count", counts.get(sc)));
    }

    private JsonElement addFeedback(Map<String, String> p) {
        if (p.getOrDefault("context", "").trim().isEmpty()) return reply(0, "context missing", null);
        feedback.add(new LinkedHashMap<>(p));
        return ok(obj("id", feedback.size()));
    }

    /** Finds the share link in the pasted text; status "101" with the served video, else an error status. */
    private JsonElement parseLink(Map<String, String> p) {
        Matcher m = LINK.matcher(p.getOrDefault("url", ""));
        JsonElement hit = m.find() ? cat.getAsJsonObject("share_links").get(m.group().replaceAll("/+$", "")) : null;
        return hit == null ? obj("status", "104", "msg", "unsupported link") : obj("status", "101", "msg", "ok", "data", hit);
    }

    // ---- helpers ----

    private List<JsonObject> topicTemplates(JsonObject topic) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement id : topic.getAsJsonArray("templates")) {
            JsonObject t = find(cat.getAsJsonArray("templates"), id.getAsInt());
            if (t != null) out.add(t);
        }
        return out;
    }

    private List<JsonObject> inCategory(int cid) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject t : list(cat.getAsJsonArray("templates"))) {
            int c = t.get("category").getAsInt();
            JsonObject cate = find(cat.getAsJsonArray("categories"), c);
            if (c == cid || (cate != null && cate.get("pid").getAsInt() == cid)) out.add(t);
        }
        return out;
    }

    private List<JsonObject> children(int pid) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject c : list(cat.getAsJsonArray("categories"))) if (c.get("pid").getAsInt() == pid) out.add(c);
        return out;
    }

    private JsonObject page(List<JsonObject> items, int page) {
        int current = Math.max(page, 1);
        JsonArray data = new JsonArray();
        for (int i = (current - 1) * pageSize; i < Math.min(items.size(), current * pageSize); i++) data.add(items.get(i));
        return obj("current_page", current, "last_page", Math.max(1, (items.size() + pageSize - 1) / pageSize),
                "per_page", pageSize, "total", items.size(), "data", data);
    }

    /** A JSON object from key, value pairs. */
    private JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) o.add((String) kv[i], gson.toJsonTree(kv[i + 1]));
        return o;
    }

    private static JsonObject find(JsonArray arr, int id) {
        for (JsonElement e : arr) if (e.getAsJsonObject().get("id").getAsInt() == id) return e.getAsJsonObject();
        return null;
    }

    private static List<JsonObject> list(JsonArray arr) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : arr) out.add(e.getAsJsonObject());
        return out;
    }

    private static String str(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }

    private static int num(Map<String, String> p, String key) {
        try {
            return Integer.parseInt(p.getOrDefault(key, "0").trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static JsonObject ok(JsonElement data) {
        return reply(1, "ok", data);
    }

    /** The answer the app reads: code 1 for success, 0 for a failure, with a message and data. */
    private static JsonObject reply(int code, String msg, JsonElement data) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("msg", msg);
        if (data != null) o.add("data", data);
        return o;
    }

    /** Catalogue paths (/img/..., /video/...) become URLs on the base the request came in on. */
    private static JsonElement absolute(JsonElement e, String base) {
        if (e.isJsonObject()) {
            JsonObject o = new JsonObject();
            for (Map.Entry<String, JsonElement> en : e.getAsJsonObject().entrySet()) o.add(en.getKey(), absolute(en.getValue(), base));
            return o;
        }
        if (e.isJsonArray()) {
            JsonArray a = new JsonArray();
            for (JsonElement x : e.getAsJsonArray()) a.add(absolute(x, base));
            return a;
        }
        if (e.isJsonPrimitive() && e.getAsJsonPrimitive().isString()) {
            String s = e.getAsString();
            if (s.startsWith("/img/") || s.startsWith("/video/")) return new JsonPrimitive(base + s);
        }
        return e;
    }

    private static Map<String, String> params(HttpExchange ex) throws IOException {
        Map<String, String> p = new LinkedHashMap<>();
        parseForm(ex.getRequestURI().getRawQuery(), p);
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        byte[] body = ex.getRequestBody().readAllBytes();
        if (body.length > 0 && (type == null || type.startsWith("application/x-www-form-urlencoded"))) {
            parseForm(new String(body, StandardCharsets.UTF_8), p);
        }
        return p;
    }

    private static void parseForm(String raw, Map<String, String> p) {
        if (raw == null || raw.isEmpty()) return;
        for (String pair : raw.split("&")) {
            int i = pair.indexOf('=');
            String k = URLDecoder.decode(i < 0 ? pair : pair.substring(0, i), StandardCharsets.UTF_8);
            p.put(k, i < 0 ? "" : URLDecoder.decode(pair.substring(i + 1), StandardCharsets.UTF_8));
        }
    }

    private static void html(HttpExchange ex, String page) throws IOException {
        send(ex, 200, "text/html; charset=utf-8", page.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }
}
