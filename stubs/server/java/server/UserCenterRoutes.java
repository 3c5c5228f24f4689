// The backend stand-in's user centre and order endpoints beyond the generic table calls.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Answers the order, coupon, payment-status, account-binding, exam-subject, evaluation and
 * recommendation calls by reading and editing rows of the shared Store, holding the Store's
 * monitor for the whole call. A name it does not know gives null, so StubServer tries the next
 * area. Orders start unpaid with status 1, copied from an orderProduct row. order() is the lookup
 * the order calls go through: it checks the owner when a user id is given, and moves a status 2 or
 * 5 order to 3 once a row in 18224 names it. A coupon lowers the order's total, not below 0, and
 * is marked used; freeOrder completes only an order whose total is then 0 or less. Evaluations
 * move from type 3 to 5, or to 4 when a chosen score is flagged negative, and each adds an
 * evaluateDetail row.
 */
final class UserCenterRoutes implements StubServer.Routes {
    private static final String ORDERS = "order", COUPONS = "18438", REFUNDS = "18224", USERS = "448";
    private final Store store;

    UserCenterRoutes(Store store) {
        this.store = store;
    }

    @Override
    public JsonElement route(String name, Map<String, String> p) {
        synchronized (store) {
            switch (name) {
                // orders
                case "createOrder_newOrder.do": return newOrder(p.get("courseId"), p.get("userId"));
                case "createOrder_orderInfo.do": {
                    JsonObject o = order(p.get("orderId"), p.get("studentId"));
                    return o == null ? StubServer.envelope(404, "no such order", JsonNull.INSTANCE) : Store.out(o);
                }
                case "createOrder_orderList.do": return orders(p);
                case "createOrder_cancelOrder.do": {
                    JsonObject o = order(p.get("id"), p.get("userId"));
                    return new JsonPrimitive(o != null && "1".equals(Store.value(o, "ORDER_STATUS")) && store.rows(ORDERS).remove(o) ? "1" : "0");
                }
                case "createOrder_useCoupons.do": return new JsonPrimitive(useCoupon(order(p.get("orderId"), p.get("userId")), p.get("code"), p.get("userId")));
                case "SignIntegral_integral.do": return "exe_add_ecshop_pay".equals(p.get("callname")) ? freeOrder(p.get("paramvalue")) : null;
                case "user_myCoupon.do": return coupons(p.get("userId"), (int) Store.num(p.get("type"), 0), p.get("courseId"));
                // payment: prepay answers are issued, but nothing here ever pays an order
                case "wx_wechatAppPay.do": return wxPrePay(order(p.get("orderSn"), null), p.get("totalFee"));
                case "wx_wechatSearchOrder.do": return new JsonPrimitive(paid(order(p.get("orderSn"), null)) ? 1 : 0);
                case "wx_toAliPay.do": {
                    JsonObject o = order(p.get("orderId"), null);
                    return o == null || !"1".equals(Store.value(o, "ORDER_STATUS")) ? ali(400, "订单不可支付", "")
                            : ali(200, "success", "app_id=stand-in&out_trade_no=" + Store.value(o, "ORDER_NUM") + "&total_amount=" + Store.value(o, "TOTAL_PRICE"));
                }
                case "wx_getAliPayOrderStatus.do": return ali(200, "success", paid(order(p.get("orderId"), null)) ? "支付成功" : "未支付");
                // user centre
                case "stuLogin_updateWeiOpenId.do": return code(setOpenId(store.first(USERS, "USERID", p.get("userId")), p.get("openId")));
                case "stuLogin_upBinding.do": return code(setOpenId(store.first(USERS, "STU_TEL", p.get("phone")), p.get("openId")));
                case "stuLogin_setUser.do": return pcLogin(p.get("qrcode"), p.get("userId"));
                case "Exam/LiveTool/examSubjectselect": return StubServer.ok(subjects(p.get("userId")));
                case "Exam/LiveTool/examSubjectInsert": return saveSubject(p, null);
                case "Exam/LiveTool/examSubjectUpdate": return saveSubject(p, p.get("id"));
                case "evaluateNew_evaluateListTotal.do": return StubServer.ok(evaluateTotals(p.get("userId")));
                case "evaluateNew_evaluateList.do": {
                    Map<String, String> q = new HashMap<>(p);
                    q.put("STU_ID", p.get("userId"));
                    q.put("TYPE", p.get("type"));
                    return store.page("evaluate", q).get("rows");
                }
                case "evaluateNew_evaluatePageContent.do": return evaluateForm(p.get("stuEvaluateId"));
                case "evaluateNew_addOrUpdateEvaluate.do": return code(evaluate(JsonParser.parseString(p.get("dataInfo")).getAsJsonObject()));
                case "evaluateNew_evaluationDetails.do": return StubServer.array(store.find("evaluateDetail", idOf(p, "MYEVALUATE_ID")));
                case "evaluateNew_evaluateSolution.do": return StubServer.array(store.find("evaluateSolution", idOf(p, "MYEVALUATE_ID")));
                case "Exam/LiveTool/studentSelect": {
                    JsonObject rows = new JsonObject();
                    rows.addProperty("rows", store.find("marketStudent", idOf(p, "STU_PHONE")).size());
                    return StubServer.envelope(200, rows.get("rows").getAsInt() == 1 ? "该学员已被推荐" : "", rows);
                }
                case "Exam/LiveTool/marketStudentShow": {
                    JsonObject o = new JsonObject();
                    o.add("PRODUCT_TYPE", StubServer.array(store.rows("marketProductType")));
                    o.add("ZD_APPLY_EDUCATION", StubServer.array(store.rows("education")));
                    return StubServer.ok(o);
                }
                case "Exam/LiveTool/marketStudentSave": case "Exam/LiveTool/marketStudentParentSave": return recommend(p);
                default: return null;
            }
        }
    }

    private static Map<String, String> idOf(Map<String, String> p, String column) {
        Map<String, String> q = new HashMap<>();
        q.put(column, p.containsKey("id") ? p.get("id") : p.get(column));
        return q;
    }

    private JsonObject order(String orderId, String userId) {
        JsonObject o = store.first(ORDERS, "ORDER_ID", String.valueOf(orderId));
        if (o == null || userId != null && !userId.equals(Store.value(o, "STU_ID"))) return null;
        // a paid order with a refund request (add_addInfo.do in 18224) is being refunded
        String s = Store.value(o, "ORDER_STATUS");
        if (("2".equals(s) || "5".equals(s)) && store.first(REFUNDS, "mainWjId", orderId) != null) Store.set(o, "ORDER_STATUS", "3");
        return o;
    }

    private static boolean paid(JsonObject o) {
        return o != null && "1".equals(Store.value(o, "IF_PAYED"));
    }

    private JsonElement newOrder(String courseId, String userId) {
        JsonObject product = store.first("orderProduct", "SHOP_ID", String.valueOf(courseId));
        if (product == null || store.first(USERS, "USERID", String.valueOf(userId)) == null) return new JsonArray();
        Map<String, String> row = new HashMap<>();
        row.put("ORDER_STATUS", "1");
        row.put("STU_ID", userId);
        row.put("CREATE_DATE", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        row.put("COUPON_MONEY", "0");
        row.put("IF_PAYED", "0");
        for (String c : new String[]{"SHOP_ID", "SHOP_NAME", "NOW_PRICE", "typeid"}) row.put(c, Store.value(product, c));
        row.put("TOTAL_PRICE", row.get("NOW_PRICE"));
        JsonObject o = store.add(ORDERS, row);
        Store.set(o, "ORDER_NUM", "SO" + Store.value(o, "ORDER_ID"));
        JsonObject answer = new JsonObject();
        answer.addProperty("ECSHOP_ORDER_NUM", Store.value(o, "ORDER_NUM"));
        answer.addProperty("S_O_ID", Store.num(Store.value(o, "ORDER_ID"), 0));
        JsonArray a = new JsonArray();
        a.add(answer);
        return a;
    }

    /** {total, rows}: the student's orders in a status (0: all), paged by limit/page. */
    private JsonObject orders(Map<String, String> p) {
        String status = p.get("ORDER_STATUS");
        List<JsonObject> mine = new ArrayList<>();
        for (JsonObject o : new ArrayList<>(store.rows(ORDERS))) {
            if (order(Store.value(o, "ORDER_ID"), p.get("studentId")) == null) continue;
            if (status == null || "0".equals(status) || status.equals(Store.value(o, "ORDER_STATUS"))) mine.add(o);
        }
        int limit = (int) Store.num(p.get("limit"), 10), from = (int) Math.max(0, Store.num(p.get("page"), 1) - 1) * limit;
        JsonObject res = new JsonObject();
        res.addProperty("total", mine.size());
        res.add("rows", StubServer.array(mine.subList(Math.min(from, mine.size()), Math.min(from + limit, mine.size()))));
        return res;
    }

    /** Applies the user's unused coupon to the unpaid order when it fits the order's item: 1, else 0. */
    private int useCoupon(JsonObject o, String code, String userId) {
        JsonObject c = store.first(COUPONS, "YH_NUM", String.valueOf(code));
        if (o == null || c == null || !"1".equals(Store.value(o, "ORDER_STATUS")) || couponType(c) != 1
                || !String.valueOf(userId).equals(Store.value(c, "USER_ID"))) return 0;
        String spid = Store.value(c, "SPID");
        if (!"0".equals(spid) && !spid.equals(Store.value(o, "SHOP_ID"))) return 0;
        double money = Double.parseDouble(Store.value(c, "YH_MONEY")), now = Double.parseDouble(Store.value(o, "NOW_PRICE"));
        Store.set(o, "COUPON_MONEY", String.valueOf(money));
        Store.set(o, "TOTAL_PRICE", String.valueOf(Math.max(0, now - money)));
        Store.set(c, "DIC_G_IF_USE_STU", "是");
        return 1;
    }

    /** Completes an unpaid order whose price is 0 (msg "1"); a priced order is refused (msg "0"). */
    private JsonElement freeOrder(String paramvalue) {
        String[] v = String.valueOf(paramvalue).split("_");
        JsonObject o = v.length < 2 ? null : order(v[1], null);
        boolean free = o != null && "1".equals(Store.value(o, "ORDER_STATUS")) && Double.parseDouble(Store.value(o, "TOTAL_PRICE")) <= 0;
        if (free) {
            Store.set(o, "ORDER_STATUS", "2");
            Store.set(o, "IF_PAYED", "1");
        }
        return StubServer.envelope(200, free ? "1" : "0", JsonNull.INSTANCE);
    }

    /** 1 unused, 2 used, 3 expired. */
    private static int couponType(JsonObject c) {
        if ("是".equals(Store.value(c, "DIC_G_IF_USE_STU"))) return 2;
        String end = Store.value(c, "CC_END_DATE");
        return end != null && end.compareTo(new SimpleDateFormat("yyyy-MM-dd").format(new Date())) < 0 ? 3 : 1;
    }

    /** The user's coupons of a type (0: all); with courseId only those for that item or for any item. */
    private JsonArray coupons(String userId, int type, String courseId) {
        JsonArray a = new JsonArray();
        for (JsonObject c : store.rows(COUPONS)) {
            String spid = Store.value(c, "SPID");
            if (!String.valueOf(userId).equals(Store.value(c, "USER_ID")) || type != 0 && type != couponType(c)
                    || courseId != null && !"0".equals(spid) && !spid.equals(courseId)) continue;
            JsonObject o = new JsonObject();
            o.addProperty("C_C_ID", Store.num(Store.value(c, "YH_ID"), 0));
            o.addProperty("CC_NUM", Store.value(c, "YH_NUM"));
            o.addProperty("PRODUCT_NAME", Store.value(c, "PRODUCT_NAME"));
            o.addProperty("CC_MONEY", Store.value(c, "YH_MONEY"));
            o.addProperty("IF_USE", couponType(c) == 2 ? 1 : 2);
            o.addProperty("COUNSE_ID", Store.num(spid, 0));
            o.addProperty("CC_END_DATE", Store.value(c, "CC_END_DATE"));
            o.addProperty("TYPE", couponType(c));
            o.addProperty("TZTYPE", Store.num(Store.value(c, "TZTYPE"), 0));
            a.add(o);
        }
        return a;
    }

    private JsonElement wxPrePay(JsonObject o, String totalFee) {
        if (o == null || !"1".equals(Store.value(o, "ORDER_STATUS"))
                || Math.abs(Double.parseDouble(Store.value(o, "TOTAL_PRICE")) - Double.parseDouble(String.valueOf(totalFee))) > 0.001) {
            return StubServer.envelope(400, "订单不可支付", JsonNull.INSTANCE);
        }
        JsonObject w = new JsonObject();
        w.addProperty("appid", "WECHAT_APP_ID");
        w.addProperty("noncestr", Long.toHexString(System.nanoTime()));
        w.addProperty("packageValue", "Sign=WXPay");
        w.addProperty("partnerid", "stand-in");
        w.addProperty("prepayid", "wx" + Store.value(o, "ORDER_NUM"));
        w.addProperty("sign", "");
        w.addProperty("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        return w;
    }

    private static JsonObject ali(int code, String msg, String data) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("msg", msg);
        o.addProperty("data", data);
        return o;
    }

    private static JsonObject code(int code) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        return o;
    }

    /** Sets the user's WeChat openId (empty: unbinds): 1 when the user exists, else 0. */
    private static int setOpenId(JsonObject user, String openId) {
        if (user == null) return 0;
        if (openId == null || openId.isEmpty()) user.remove("OPENID");
        else Store.set(user, "OPENID", openId);
        return 1;
    }

    /** Confirms a PC log-in: the scanned code must be a waiting one (pcLogin), once. */
    private JsonObject pcLogin(String qrcode, String userId) {
        JsonObject q = store.first("pcLogin", "QRCODE", String.valueOf(qrcode), "STATE", "0");
        JsonObject o = new JsonObject();
        boolean ok = q != null && store.first(USERS, "USERID", String.valueOf(userId)) != null;
        if (ok) {
            Store.set(q, "STATE", "1");
            Store.set(q, "USERID", userId);
        }
        o.addProperty("msg", ok ? "登录成功" : "二维码已失效");
        o.addProperty("error", ok ? 0 : 1);
        return o;
    }

    private JsonObject subjects(String userId) {
        JsonObject o = new JsonObject();
        JsonArray mine = new JsonArray();
        for (JsonObject s : store.rows("examSubject")) {
            if (!String.valueOf(userId).equals(Store.value(s, "studentID"))) continue;
            JsonObject r = Store.out(s);
            JsonObject t = store.first("subjectType", "subjectTypeID", Store.value(s, "subjectTypeID"));
            r.addProperty("subjectName", t == null ? "" : Store.value(t, "subjectName"));
            mine.add(r);
        }
        o.add("userExamSubjects", mine);
        o.add("examSubjectType", StubServer.array(store.rows("subjectType")));
        return o;
    }

    /** Adds the user's exam subject and date (one per user) or updates the row id; a known subject is required. */
    private JsonObject saveSubject(Map<String, String> p, String id) {
        boolean known = store.first("subjectType", "subjectTypeID", String.valueOf(p.get("subjectTypeID"))) != null;
        JsonObject row = id == null ? null : store.first("examSubject", "id", id, "studentID", String.valueOf(p.get("userId")));
        if (!known || (id == null ? store.first("examSubject", "studentID", String.valueOf(p.get("userId"))) != null : row == null)) {
            return StubServer.envelope(400, "保存失败", JsonNull.INSTANCE);
        }
        Map<String, String> v = new HashMap<>();
        v.put("studentID", p.get("userId"));
        v.put("subjectTypeID", p.get("subjectTypeID"));
        v.put("examTime", p.get("examTime"));
        if (row == null) {
            store.add("examSubject", v);
            JsonObject state = new JsonObject();
            state.addProperty("state", 1);
            return StubServer.ok(state);
        }
        for (Map.Entry<String, String> e : v.entrySet()) Store.set(row, e.getKey(), e.getValue());
        return StubServer.ok(new JsonPrimitive(1));
    }

    private JsonObject evaluateTotals(String userId) {
        JsonObject o = new JsonObject();
        String[][] tabs = {{"3", "未评价"}, {"5", "好评"}, {"4", "差评"}};
        for (String[] t : tabs) {
            Map<String, String> q = new HashMap<>();
            q.put("STU_ID", userId);
            q.put("TYPE", t[0]);
            JsonObject e = new JsonObject();
            e.addProperty("typeName", t[1]);
            e.addProperty("type", Integer.parseInt(t[0]));
            e.addProperty("total", store.find("evaluate", q).size());
            o.add(t[0], e);
        }
        return o;
    }

    /** The rating form of an evaluation still to be given; none once given. */
    private JsonArray evaluateForm(String id) {
        JsonObject e = store.first("evaluate", "MYEVALUATE_ID", String.valueOf(id), "TYPE", "3");
        JsonArray form = StubServer.array(e == null ? new ArrayList<>() : store.rows("evaluateCategory"));
        for (JsonElement c : form) c.getAsJsonObject().addProperty("stuEvaluateId", id);
        return form;
    }

    /** Gives a pending evaluation its scores: good (5), or bad (4) when a chosen score is a negative one; 1, else 0. */
    private int evaluate(JsonObject info) {
        String id = info.get("stuEvaluateId").getAsString();
        JsonObject e = store.first("evaluate", "MYEVALUATE_ID", id, "TYPE", "3");
        if (e == null || info.getAsJsonArray("classifyData").size() == 0) return 0;
        boolean bad = false;
        for (JsonElement d : info.getAsJsonArray("classifyData")) {
            String score = d.getAsJsonObject().get("E_S_ID").getAsString();
            for (JsonObject c : store.rows("evaluateCategory")) {
                for (JsonElement k : c.getAsJsonArray("kindValuelist")) {
                    if (score.equals(Store.value(k.getAsJsonObject(), "E_S_ID"))) bad |= "是".equals(Store.value(k.getAsJsonObject(), "ifNegative"));
                }
            }
        }
        Store.set(e, "TYPE", bad ? "4" : "5");
        Store.set(e, "PJ_TIME", new SimpleDateFormat("yyyy-MM-dd").format(new Date()));
        Map<String, String> detail = new HashMap<>();
        detail.put("MYEVALUATE_ID", id);
        detail.put("SUGGEST", info.get("stuSuggest").getAsString());
        detail.put("CREATE_DATE", Store.value(e, "PJ_TIME"));
        store.add("evaluateDetail", detail);
        return 1;
    }

    /** Stores a recommended student or family member; a phone already known is refused. */
    private JsonObject recommend(Map<String, String> p) {
        Map<String, String> q = new HashMap<>();
        q.put("STU_PHONE", p.get("STU_PHONE"));
        if (p.get("STU_PHONE") == null || !store.find("marketStudent", q).isEmpty()) return StubServer.envelope(400, "该学员已存在", new JsonObject());
        JsonObject row = store.add("marketStudent", new HashMap<>(p));
        JsonObject ins = new JsonObject();
        ins.addProperty("PK_STU_ID", Store.num(Store.value(row, "ID"), 0));
        ins.addProperty("STU_NAME", p.get("STU_NAME"));
        ins.addProperty("STU_PHONE", p.get("STU_PHONE"));
        JsonObject o = new JsonObject();
        o.add("INSERT_STUDENT", ins);
        return StubServer.envelope(200, "", o);
    }
}
