// Stand-in for the app's API server: a local HTTP server answering the app's calls from an in-memory Store.
package server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

/**
 * Runs a JDK HttpServer on a free loopback port, on a cached thread pool, that answers the app's
 * requests from one in-memory Store. The Store is seeded at start from seed.json and then from one
 * seed-<area>.json per area, with picture addresses rewritten to this server's base URL. For each
 * request, the query, form or multipart fields are merged into one map, and the endpoint name is
 * the r parameter or else the last path segment. route answers the generic table, start-up, tag,
 * log-in and payment calls itself, and hands any other name to each area's Routes in insertion
 * order; the first non-null answer wins. No answer becomes a 404 envelope, and a thrown
 * RuntimeException becomes a 500 one. Verification codes and registerIds are kept per phone and
 * checked by codeOk before a code log-in or a password change; each log-in writes a fresh
 * sessionID onto the user row.
 */
public final class StubServer {
    private static final String USERS = "448";
    private final Gson gson = new Gson();
    private final SecureRandom random = new SecureRandom();
    private final Map<String, String> codes = new ConcurrentHashMap<>();
    private final Map<String, Integer> registerIds = new ConcurrentHashMap<>();
    private final AtomicInteger nextRegisterId = new AtomicInteger(1000);
    private final ExecutorService pool = Executors.newCachedThreadPool();
    private final HttpServer http;

    /** One area's endpoints: an answer, or null when the name isn't the area's. */
    interface Routes {
        JsonElement route(String name, Map<String, String> p);
    }

    private final Store store = new Store();
    /** Each area's endpoints and seed rows (seed-<area>.json beside seed.json). */
    private final Map<String, Routes> areas = new LinkedHashMap<>();

    private StubServer() throws IOException {
        areas.put("usercenter", new UserCenterRoutes(store));
        areas.put("course", new CourseRoutes(store));
        areas.put("signed", new SignedRoutes(store));
        areas.put("evralin", new EvraLinRoutes(store));
        areas.put("market", new MarketRoutes(store));
        areas.put("classapp", new ClassAppRoutes(store));
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        seed("/seed.json");
        for (String area : areas.keySet()) seed("/seed-" + area + ".json");
        http.createContext("/", this::handle);
        http.setExecutor(pool);
        http.start();
    }

    /** Loads a seed file; its addresses at http://stand-in/ (the seeds' pictures) are this server's. */
    private void seed(String resource) throws IOException {
        try (InputStream in = StubServer.class.getResourceAsStream(resource)) {
            if (in == null) return;
            String text = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8)).lines().collect(Collectors.joining("\n"));
            store.load(JsonParser.parseString(text.replace("http://stand-in/", baseUrl())).getAsJsonObject());
        }
    }

    /** Starts a server on 127.0.0.1 at a free port. */
    public static StubServer start() throws IOException {
        return new StubServer();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    /** The last verification code sent to each phone. */
    public Map<String, String> codes() {
        return codes;
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        Map<String, String> p = params(ex);
        String name = p.containsKey("r") ? p.get("r") : path.substring(path.lastIndexOf('/') + 1);
        JsonElement res;
        int status = 200;
        try {
            res = route(name, p);
        } catch (RuntimeException e) {
            e.printStackTrace();
            res = envelope(500, String.valueOf(e), JsonNull.INSTANCE);
            status = 500;
        }
        if (res == null) {
            System.out.println("[StubServer] no endpoint " + name);
            res = envelope(404, "no endpoint " + name, JsonNull.INSTANCE);
            status = 404;
        }
        // the upload servlet answers plain text
        boolean text = name.endsWith("Servlet") && res.isJsonPrimitive();
        // an image answer (a PNG data URI) goes out as the image's bytes
        boolean png = res.isJsonPrimitive() && res.getAsString().startsWith("data:image/png;base64,");
        byte[] body = png ? java.util.Base64.getDecoder().decode(res.getAsString().substring(22)) : (text ? res.getAsString() : gson.toJson(res)).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", png ? "image/png" : "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, body.length);
        ex.getResponseBody().write(body);
        ex.close();
    }

    private JsonElement route(String name, Map<String, String> p) {
        String t = p.get("tableId");
        switch (name) {
            // generic table operations: wrapped in {status,msg,data} for ?r=, bare for the older *.do
            case "Exam/Com/Lists": return ok(store.page(t, p));
            case "model_ajaxList.do": case "treeDialog_wxxcxAjaxList.do": return store.page(t, p);
            case "Exam/Com/Add": return ok(id(t, store.add(t, p)));
            case "add_addInfo.do": return id(t, store.add(t, p));
            case "Exam/Com/Update": return store.update(t, p) > 0 ? ok(new JsonPrimitive(updatedId(t, p))) : envelope(400, "no such row", JsonNull.INSTANCE);
            case "update_updateInfo.do": return new JsonPrimitive(store.update(t, p) > 0 ? updatedId(t, p) : "0");
            case "Exam/Com/Delete": return ok(new JsonPrimitive(store.delete(t, p)));
            case "delete_delete.do": return new JsonPrimitive(store.delete(t, p));
            case "Exam/Com/Other": {
                JsonElement inner = p.get("url") == null ? null : route(p.get("url"), p);
                return inner == null ? null : ok(inner);
            }
            // start of the app
            case "Exam/Settings_AppVersion/startPage": return ok(startPage());
            case "appSeting_lastVersion.do": return lastVersion(p.get("device"), p.get("version"));
            case "user_operateLogAdd.do": return ok(id("operateLog", store.add("operateLog", p)));
            case "stuLogin_userPermission.do": return ok(mePermission(p.get("userId")));
            case "message_totalMsg.do": return new JsonPrimitive(store.find("message", p).stream().filter(m -> !"1".equals(Store.value(m, "ifSee"))).count());
            // tags
            case "Exam/Label_LabelList/phaseNewMerge": return ok(tags(p.get("userId")));
            case "Exam/Label_LabelList/phaseAdd":
                return ok(new JsonPrimitive(store.replace("phaseAdd", "PK_STUDENT", p.get("userId"), jsonArray(p.get("labelChildArray")))));
            case "Exam/Label_LabelList/addStudyGoalNew":
                return ok(new JsonPrimitive(store.replace("studyGoal", "PK_STUDENT_ID", p.get("userId"), jsonArray(p.get("ids")))));
            // log-in
            case "login_registerPhoneMsg.do": return new JsonPrimitive(sendCode(p.get("telPhone")));
            case "login_toCheckRegister.do": return new JsonPrimitive(codeOk(p.get("loginName"), p.get("registerId"), p.get("sjNum")) ? 1 : 0);
            case "stuLogin_login.do": return login(p);
            case "stuLogin_changePassword.do": return changePassword(p);
            case "Exam/User/Register": return register(p.get("stuPhone"), p.get("password"));
            // payment result page
            case "createOrder_getQrCode.do": return payQrCode(p.get("soId"));
            default:
                for (Routes area : areas.values()) {
                    JsonElement res = area.route(name, p);
                    if (res != null) return res;
                }
                return null;
        }
    }

    static JsonObject ok(JsonElement data) {
        return envelope(200, "success", data);
    }

    static JsonObject envelope(int status, String msg, JsonElement data) {
        JsonObject o = new JsonObject();
        o.addProperty("status", status);
        o.addProperty("msg", msg);
        o.add("data", data);
        return o;
    }

    private JsonElement id(String table, JsonObject row) {
        return row.get(store.key(table));
    }

    private String updatedId(String table, Map<String, String> p) {
        return p.containsKey("mainDataId") ? p.get("mainDataId") : p.get(store.key(table));
    }

    static JsonArray array(Iterable<JsonObject> rows) {
        JsonArray a = new JsonArray();
        for (JsonObject r : rows) a.add(Store.out(r));
        return a;
    }

    private static JsonArray jsonArray(String s) {
        return s == null || s.isEmpty() ? new JsonArray() : JsonParser.parseString(s).getAsJsonArray();
    }

    private JsonObject startPage() {
        JsonObject o = new JsonObject();
        JsonObject pic = store.first("18538", "DIC_IS_SHOW", "176");
        o.add("IMAGE_URL", pic == null ? JsonNull.INSTANCE : pic.get("IMAGE_URL"));
        o.add("PRIVACYPOLICY", array(store.rows("privacyPolicy")));
        return o;
    }

    /** The Me tab's sections; the header (TAB_TYPE 8) gets the user's avatar and name as its button. */
    private JsonArray mePermission(String userId) {
        JsonArray tabs = array(store.rows("mePermission"));
        JsonObject u = store.first(USERS, "USERID", userId);
        for (JsonElement t : tabs) {
            if (u == null || !"8".equals(Store.value(t.getAsJsonObject(), "TAB_TYPE"))) continue;
            JsonObject b = new JsonObject();
            b.addProperty("IMAGE", Store.value(u, "STU_HEAD"));
            b.addProperty("BUTTON_NAME", Store.value(u, "STU_NAME"));
            b.add("JUMP_ARRAY", new JsonArray());
            JsonArray a = new JsonArray();
            a.add(b);
            t.getAsJsonObject().add("BUTTON_ARRAY", a);
        }
        return tabs;
    }

    /** status 1 with the newest row for the device when it is newer than the caller's version, else status 0. */
    private JsonObject lastVersion(String device, String version) {
        JsonObject best = null;
        for (JsonObject r : store.rows("appVersion")) {
            if (String.valueOf(device).equals(Store.value(r, "terminal_type_new"))
                    && (best == null || compareVersions(Store.value(r, "version"), Store.value(best, "version")) > 0)) best = r;
        }
        JsonObject o = new JsonObject();
        o.addProperty("status", best != null && compareVersions(Store.value(best, "version"), version) > 0 ? 1 : 0);
        o.add("appLastVersion", best == null ? JsonNull.INSTANCE : Store.out(best));
        o.addProperty("switch", false);
        o.addProperty("bill", "");
        return o;
    }

    static int compareVersions(String a, String b) {
        String[] x = String.valueOf(a).replaceAll("[^0-9.]", "").split("\\."), y = String.valueOf(b).replaceAll("[^0-9.]", "").split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            long d = Store.num(i < x.length ? x[i] : "", 0) - Store.num(i < y.length ? y[i] : "", 0);
            if (d != 0) return d > 0 ? 1 : -1;
        }
        return 0;
    }

    /** The tag trees; is_select marks the tags and goals saved for userId. */
    private JsonObject tags(String userId) {
        Set<String> types = new HashSet<>(), goals = new HashSet<>();
        for (JsonObject r : store.rows("phaseAdd")) if (String.valueOf(userId).equals(Store.value(r, "PK_STUDENT"))) types.add(Store.value(r, "PK_PRODUCT_TYPE"));
        for (JsonObject r : store.rows("studyGoal")) if (String.valueOf(userId).equals(Store.value(r, "PK_STUDENT_ID"))) goals.add(Store.value(r, "PK_LEARNING_TARGET"));
        JsonObject o = new JsonObject();
        o.add("product_type_list", tree("productType", "0", types));
        o.add("practice_list", tree("practice", "0", types));
        JsonArray learning = new JsonArray();
        for (JsonObject r : store.rows("learningTarget")) {
            JsonObject g = Store.out(r);
            g.addProperty("is_select", goals.contains(Store.value(r, "L_T_ID")));
            learning.add(g);
        }
        o.add("learning_list", learning);
        return o;
    }

    private JsonArray tree(String table, String pid, Set<String> selected) {
        JsonArray a = new JsonArray();
        for (JsonObject r : store.rows(table)) {
            if (!pid.equals(Store.value(r, "pid"))) continue;
            JsonObject n = Store.out(r);
            n.addProperty("is_select", selected.contains(Store.value(r, "id")));
            JsonArray child = tree(table, Store.value(r, "id"), selected);
            if (child.size() > 0) n.add("child", child);
            a.add(n);
        }
        return a;
    }

    /** Stores a new 6-digit code for the phone (shown only in the log and codes()); returns its registerId. */
    private int sendCode(String phone) {
        String code = String.format("%06d", random.nextInt(1000000));
        int id = nextRegisterId.incrementAndGet();
        codes.put(String.valueOf(phone), code);
        registerIds.put(String.valueOf(phone), id);
        System.out.println("[StubServer] code " + code + " for " + phone + " (registerId " + id + ")");
        return id;
    }

    private boolean codeOk(String phone, String registerId, String code) {
        return code != null && code.equals(codes.get(String.valueOf(phone)))
                && String.valueOf(registerIds.get(String.valueOf(phone))).equals(registerId);
    }

    /** LoginData: by gzhOpenId+phone (silent), phone+password, phone+code (binding openId if sent), or a bound openId. */
    private JsonObject login(Map<String, String> p) {
        String phone = Store.first(p, "loginName", "phone");
        JsonObject user;
        if (p.containsKey("gzhOpenId")) user = store.first(USERS, "USERID", p.get("gzhOpenId"), "STU_TEL", phone);
        else if (p.containsKey("password")) user = store.first(USERS, "STU_TEL", phone, "PASSWORD", p.get("password"));
        else if (p.containsKey("sjNum")) {
            if (!codeOk(phone, p.get("registerId"), p.get("sjNum"))) return loginFailed(1, "验证码错误");
            user = store.first(USERS, "STU_TEL", phone);
            if (user == null) return loginFailed(1, "该手机号未注册");
            if (p.get("openId") != null) Store.set(user, "OPENID", p.get("openId"));
        } else if (p.containsKey("openId")) {
            user = store.first(USERS, "OPENID", p.get("openId"));
            if (user == null) return loginFailed(2, "未绑定手机号");
        } else user = null;
        return user == null ? loginFailed(1, "账号或密码错误") : loginData(user, p.get("proId"));
    }

    private static JsonObject loginFailed(int error, String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("error", error);
        o.addProperty("errorMsg", msg);
        return o;
    }

    private JsonObject loginData(JsonObject u, String proId) {
        String session = UUID.randomUUID().toString().replace("-", "");
        Store.set(u, "sessionID", session);
        JsonObject i = new JsonObject();
        i.addProperty("LOGIN_USER_PRO_INFO", "");
        i.addProperty("USERID", Store.value(u, "USERID"));
        i.addProperty("USER_PHONE", Store.value(u, "STU_TEL"));
        i.addProperty("login_starTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        i.addProperty("sessionID", session);
        i.addProperty("sessionId", session);
        for (String c : new String[]{"DIC_GENDER", "STU_ACTUAL_NAME", "STU_HEAD", "STU_LOGIN_NAME", "IF_VIP"}) i.addProperty(c, Store.value(u, c));
        i.addProperty("USERNAME", Store.value(u, "STU_NAME"));
        i.addProperty("IF_BINDING", Store.value(u, "OPENID") == null ? 0 : 1);
        for (String c : new String[]{"patriarchPhone", "patriarchHead", "patriarchName", "VirtualAccountId", "CID"}) i.addProperty(c, "");
        i.addProperty("login_proId", proId == null ? "" : proId);
        i.addProperty("isTeacher", 0);
        i.addProperty("teacherNumber", 0);
        JsonObject o = loginFailed(0, "");
        o.add("loginInfo", i);
        return o;
    }

    private JsonObject changePassword(Map<String, String> p) {
        JsonObject o = new JsonObject();
        JsonObject user = store.first(USERS, "STU_TEL", p.get("phone"));
        boolean ok = user != null && codeOk(p.get("phone"), p.get("registerId"), p.get("code"));
        if (ok) Store.set(user, "PASSWORD", p.get("password"));
        o.addProperty("code", ok ? 1 : 0);
        o.addProperty("msg", ok ? "修改成功" : user == null ? "用户不存在" : "验证码错误");
        return o;
    }

    /** Response<LoginData>: creates the user, or status 400 when the phone is taken. */
    private JsonObject register(String phone, String password) {
        if (phone == null || phone.isEmpty()) return envelope(400, "手机号为空", JsonNull.INSTANCE);
        if (store.first(USERS, "STU_TEL", phone) != null) return envelope(400, "该手机号已注册", JsonNull.INSTANCE);
        Map<String, String> row = new LinkedHashMap<>();
        row.put("STU_TEL", phone);
        row.put("PASSWORD", password);
        row.put("STU_NAME", phone);
        row.put("STU_LOGIN_NAME", phone);
        row.put("STU_ACTUAL_NAME", "");
        row.put("STU_HEAD", "");
        row.put("DIC_GENDER", "");
        row.put("IF_VIP", "0");
        return ok(loginData(store.add(USERS, row), null));
    }

    /** QrCodeBean of a paid order: its course's class QR (table courseQrCode) and the buyer's name; nulls while unpaid. */
    private JsonObject payQrCode(String orderId) {
        JsonObject o = store.first("order", "ORDER_ID", String.valueOf(orderId)), q = null, u = null;
        if (o != null && "1".equals(Store.value(o, "IF_PAYED"))) {
            q = store.first("courseQrCode", "SHOP_ID", Store.value(o, "SHOP_ID"));
            u = store.first(USERS, "USERID", Store.value(o, "STU_ID"));
        }
        JsonObject a = new JsonObject();
        a.addProperty("qrCode", q == null ? null : Store.value(q, "QR_CODE"));
        a.addProperty("userName", u == null ? null : Store.value(u, "STU_NAME"));
        return a;
    }

    /** Query string, url-encoded form body and multipart fields (a file part gives its file name), in one map. */
    private static Map<String, String> params(HttpExchange ex) throws IOException {
        Map<String, String> p = new LinkedHashMap<>();
        decode(ex.getRequestURI().getRawQuery(), p);
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        byte[] b = new byte[8192];
        for (int n; (n = ex.getRequestBody().read(b)) > 0; ) buf.write(b, 0, n);
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        if (type.startsWith("multipart/")) {
            String body = new String(buf.toByteArray(), StandardCharsets.ISO_8859_1);
            for (String part : body.split(Pattern.quote("--" + type.replaceAll(".*boundary=\"?([^\";]+)\"?.*", "$1")))) {
                int end = part.indexOf("\r\n\r\n");
                if (end < 0 || !part.contains("name=\"")) continue;
                String head = part.substring(0, end), value = part.substring(end + 4).replaceAll("\r\n$", "");
                String field = head.replaceAll("(?s).*?\\bname=\"([^\"]*)\".*", "$1");
                p.put(field, head.contains("filename=\"") ? head.replaceAll("(?s).*filename=\"([^\"]*)\".*", "$1")
                        : new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            }
        } else {
            decode(new String(buf.toByteArray(), StandardCharsets.UTF_8), p);
        }
        return p;
    }

    private static void decode(String s, Map<String, String> p) throws IOException {
        if (s == null || s.isEmpty()) return;
        for (String pair : s.split("&")) {
            int eq = pair.indexOf('=');
            if (pair.isEmpty()) continue;
            p.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8"), eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
    }
}
