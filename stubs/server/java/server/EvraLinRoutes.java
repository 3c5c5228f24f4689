// The backend stand-in's learning centre and points mall endpoints beyond the generic table calls.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import java.text.SimpleDateFormat;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

final class EvraLinRoutes implements StubServer.Routes {
    private static final String POINT_SUMS = "18401", POINT_LOG = "18404", RULES = "18403", GIFTS = "18412", GIFT_DETAILS = "18551",
            ORDERS = "18552", ADDRESSES = "18848";
    private final Store store;

    EvraLinRoutes(Store store) {
        this.store = store;
    }

    @Override
    public JsonElement route(String name, Map<String, String> p) {
        switch (name) {
            // learning centre
            case "Exam/Course_Course/calendar": {
                JsonObject o = new JsonObject();
                o.add("teacher", Store.num(p.get("isTeacher"), 0) > 0 ? days("TEAID", p) : new JsonArray());
                o.add("student", days("STUID", p));
                return StubServer.ok(o);
            }
            case "Exam/StudyingAbroad/vipAbroadOneToOne": {
                Map<String, String> q = new HashMap<>(p);
                q.put("STUID", p.get("userId"));
                return StubServer.ok(store.page("vip1on1", q));
            }
            case "wxXcxSet_interfaceToAdd.do": {
                if (!"17412".equals(p.get("tableId"))) return null;
                JsonObject course = store.first("17412", "T_17412_0", p.get("mainId"));
                if (course == null) return JsonNull.INSTANCE;
                JsonObject o = new JsonObject();
                o.add("initUpdateData", Store.out(course));
                return o;
            }
            // points mall
            case "Exam/LiveTool/taskList": return "4".equals(p.get("device")) ? StubServer.ok(newTasks(p.get("userId"))) : null;
            case "Exam/LiveTool/ranking": return StubServer.ok(rank(p.get("userId")));
            case "SignIntegral_integral.do": {
                String[] v = String.valueOf(p.get("paramvalue")).split("_");
                synchronized (store) {
                    switch (String.valueOf(p.get("callname"))) {
                        case "quick_student_integral": return v.length < 2 ? null : sign(v[0], v[1]);
                        case "exe_insert_integral_gift_jk": return v.length < 3 ? null : createOrder(v[0], v[1], (int) Store.num(v[2], 0));
                        case "exe_student_integral_gift_jk": return v.length < 2 ? null : confirmOrder(v[0], v[1]);
                        default: return null;
                    }
                }
            }
            case "express_getExpressInfo.do": {
                JsonObject e = store.first("express", "EXPRESS_ID", p.get("expressId"));
                if (e != null) return Store.out(e);
                JsonObject o = new JsonObject();
                o.addProperty("code", 400);
                o.addProperty("msg", "no such express");
                return o;
            }
            default: return null;
        }
    }

    /** The user's calendar rows (by col) whose DAY lies within startTime..endTime. */
    private JsonArray days(String col, Map<String, String> p) {
        JsonArray a = new JsonArray();
        String from = String.valueOf(p.get("startTime")), to = String.valueOf(p.get("endTime"));
        for (JsonObject r : store.find("calendar", new HashMap<>())) {
            String day = String.valueOf(Store.value(r, "DAY"));
            if (String.valueOf(p.get("userId")).equals(Store.value(r, col)) && day.compareTo(from) >= 0 && day.compareTo(to) <= 0) a.add(Store.out(r));
        }
        return a;
    }

    /** The new-user tasks; STATUS 1 when the user has a row in the task's DONE_TABLE. */
    private JsonObject newTasks(String userId) {
        JsonArray rows = new JsonArray();
        for (JsonObject t : store.rows("newTask")) {
            JsonObject o = Store.out(t);
            boolean done = store.first(Store.value(t, "DONE_TABLE"), Store.value(t, "DONE_COL"), userId) != null;
            o.addProperty("STATUS", done ? 1 : 0);
            rows.add(o);
        }
        JsonObject o = new JsonObject();
        o.addProperty("total", rows.size());
        o.add("rows", rows);
        return o;
    }

    /** 1 + the number of users with more points; null when the user has no points row. */
    private JsonElement rank(String userId) {
        JsonObject me = store.first(POINT_SUMS, "STUID", userId);
        if (me == null) return JsonNull.INSTANCE;
        long mine = Store.num(Store.value(me, "POINTSUM"), 0), n = 1;
        for (JsonObject r : store.rows(POINT_SUMS)) if (Store.num(Store.value(r, "POINTSUM"), 0) > mine) n++;
        return new JsonPrimitive(n);
    }

    /** Daily sign-in: adds 1 point once a day, 2 when yesterday was signed too, as the app tells from this week's sign-ins (msg "1"); a second sign-in the same day is refused. */
    private JsonObject sign(String ruleId, String stuId) {
        String now = now(), yesterday = LocalDate.now().minusDays(1).toString();
        boolean sameWeek = LocalDate.now().getDayOfWeek() != DayOfWeek.MONDAY;
        int points = 1;
        for (JsonObject r : store.rows(POINT_LOG)) {
            if (!stuId.equals(Store.value(r, "STUID")) || !ruleId.equals(Store.value(r, "TYPEID"))) continue;
            if (String.valueOf(Store.value(r, "CREATDATE")).startsWith(now.substring(0, 10))) {
                return StubServer.envelope(200, "今日已签到", JsonNull.INSTANCE);
            }
            if (sameWeek && String.valueOf(Store.value(r, "CREATDATE")).startsWith(yesterday)) points = 2;
        }
        JsonObject rule = store.first(RULES, "TYPEID", ruleId);
        if (rule == null) return StubServer.envelope(400, "no such rule", JsonNull.INSTANCE);
        addPoints(stuId, points, Store.value(rule, "TYPYNAME"), ruleId);
        return StubServer.envelope(200, "1", JsonNull.INSTANCE);
    }

    /** A pending order (OFSTATE 1) when the gift has the stock and the user the points; msg is the order id. */
    private JsonObject createOrder(String giftId, String stuId, int count) {
        JsonObject gift = store.first(GIFT_DETAILS, "GIFTID", giftId);
        String refused = refusal(gift, stuId, count);
        if (refused != null) return StubServer.envelope(400, refused, JsonNull.INSTANCE);
        JsonObject listed = store.first(GIFTS, "GIFTID", giftId);
        Map<String, String> o = new HashMap<>();
        o.put("STUID", stuId);
        o.put("STUNAME", userName(stuId));
        o.put("NAME", Store.value(gift, "GIFTNAME"));
        o.put("GIFTID", giftId);
        o.put("DHDATE", now());
        o.put("DHSTATE", "1");
        o.put("XHJF", Store.value(gift, "XHJF"));
        o.put("SHADDRESS", "0");
        o.put("EXPRESS_ID", "0");
        o.put("BUYNUMBER", String.valueOf(count));
        o.put("PSWAY", "0");
        o.put("EXPRESS", "");
        o.put("OFSTATE", "1");
        o.put("SHIPPING_ADDRESS", "");
        o.put("GIFTPHOTO", listed == null ? "" : Store.value(listed, "FILEID"));
        JsonObject row = store.add(ORDERS, o);
        String id = Store.value(row, "OFID");
        Store.set(row, "DHNUMBER", String.format("DH%04d", Long.parseLong(id)));
        return StubServer.envelope(200, id, JsonNull.INSTANCE);
    }

    /** Confirms a pending order of the user: checks stock and points again, deducts both (logging the points), takes the chosen way and address. */
    private JsonObject confirmOrder(String orderId, String addressId) {
        JsonObject order = store.first(ORDERS, "OFID", orderId);
        if (order == null || !"1".equals(Store.value(order, "OFSTATE"))) return StubServer.envelope(400, "订单不可确认", JsonNull.INSTANCE);
        String stuId = Store.value(order, "STUID"), giftId = Store.value(order, "GIFTID");
        int count = (int) Store.num(Store.value(order, "BUYNUMBER"), 0);
        JsonObject gift = store.first(GIFT_DETAILS, "GIFTID", giftId);
        String refused = refusal(gift, stuId, count);
        if (refused != null) return StubServer.envelope(400, refused, JsonNull.INSTANCE);
        String way = String.valueOf(Store.value(order, "WAY"));
        JsonObject address = store.first(ADDRESSES, "SAID", addressId, "STUID", stuId);
        if ("2".equals(way) && address == null) return StubServer.envelope(400, "请先选择收货地址", JsonNull.INSTANCE);
        addPoints(stuId, -count * Store.num(Store.value(gift, "XHJF"), 0), "兑换" + Store.value(gift, "GIFTNAME") + "消耗", "0");
        for (JsonObject g : new JsonObject[]{gift, store.first(GIFTS, "GIFTID", giftId)}) {
            if (g != null) Store.set(g, "NUMBER", String.valueOf(Store.num(Store.value(g, "NUMBER"), 0) - count));
        }
        Store.set(order, "PSWAY", way);
        Store.set(order, "SHIPPING_ADDRESS", "2".equals(way) ? Store.value(address, "SHADDRESS") : "");
        Store.set(order, "OFSTATE", "2");
        Store.set(order, "DHSTATE", "2");
        return StubServer.envelope(200, orderId, JsonNull.INSTANCE);
    }

    /** Why count of the gift can't be had by the user, or null. */
    private String refusal(JsonObject gift, String stuId, int count) {
        if (gift == null || count < 1) return "礼品不存在";
        if (Store.num(Store.value(gift, "NUMBER"), 0) < count) return "数量不足";
        JsonObject sum = store.first(POINT_SUMS, "STUID", stuId);
        long have = sum == null ? 0 : Store.num(Store.value(sum, "POINTSUM"), 0);
        return have < count * Store.num(Store.value(gift, "XHJF"), 0) ? "积分不足" : null;
    }

    /** Adds the points to the user's sum and a row to the points log (ADDTYPE type, TYPEID typeId). */
    private void addPoints(String stuId, long points, String type, String typeId) {
        Map<String, String> log = new HashMap<>();
        log.put("STUID", stuId);
        log.put("STUNAME", userName(stuId));
        log.put("ADDNUM", String.valueOf(points));
        log.put("ADDTYPE", type);
        log.put("TYPEID", typeId);
        log.put("CREATDATE", now());
        log.put("ADDPAGE", "0");
        store.add(POINT_LOG, log);
        JsonObject sum = store.first(POINT_SUMS, "STUID", stuId);
        if (sum == null) {
            Map<String, String> row = new HashMap<>();
            row.put("STUID", stuId);
            row.put("STUNAME", userName(stuId));
            row.put("POINTSUM", "0");
            sum = store.add(POINT_SUMS, row);
        }
        long total = Store.num(Store.value(sum, "POINTSUM"), 0) + points;
        sum.addProperty("POINTSUM", total);
    }

    private String userName(String userId) {
        JsonObject u = store.first("448", "USERID", userId);
        return u == null ? "" : Store.value(u, "STU_NAME");
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }
}
