// The backend stand-in's marketing, boutique course and campaign endpoints beyond the generic table calls, and the seeds'
// placeholder pictures.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import javax.imageio.ImageIO;

final class MarketRoutes implements StubServer.Routes {
    private static final String[] MESSAGE_TYPES = {"personal", "remind", "serve", "system"};
    private final Store store;

    MarketRoutes(Store store) {
        this.store = store;
    }

    @Override
    public JsonElement route(String name, Map<String, String> p) {
        switch (name) {
            // marketing: posters, share texts, tasks, invitations
            case "Exam/Marketing/poster": return StubServer.ok(store.page("marketPoster", p));
            case "Exam/Marketing/qrCode": return qrCode(p.get("userId"), p.get("port"));
            // the seeds' pictures (posters, course cards...)
            case "picture": return picture(p.get("id"), (int) Store.num(p.get("w"), 300), (int) Store.num(p.get("h"), 300));
            case "Exam/LiveTool/shareSkills": return StubServer.ok(column(store.rows("shareSkills"), "TEXT"));
            case "Exam/LiveTool/taskList": return StubServer.ok(tasks(p.get("userId")));
            case "Exam/Marketing/invitedToRecord": return StubServer.ok(invited(p.get("userId"), p.get("type"), p.get("port")));
            case "Exam/Marketing/givingCourses": {
                List<JsonObject> gifts = new ArrayList<>();
                for (JsonObject g : store.rows("marketGift")) if (same(g, "userId", p.get("userId"))) gifts.add(g);
                JsonObject o = new JsonObject();
                o.addProperty("total", gifts.size());
                o.add("rows", StubServer.array(gifts));
                return StubServer.ok(o);
            }
            case "Exam/User_MarketStudent/shareRecord": {
                Map<String, String> row = new HashMap<>(p);
                row.put("DATE", LocalDate.now().toString());
                return StubServer.ok(store.add("shareRecord", row).get("ID"));
            }
            // boutique courses
            case "Exam/Course/excellentCourseColumn": return StubServer.ok(StubServer.array(store.rows("boutiqueColumn")));
            case "Exam/Course/classicalCourseInfo": return courseInfo(p.get("userId"), p.get("courseId"));
            case "Exam/Course/recommendedCourse": return StubServer.ok(recommended(p.get("userId"), p.get("courseId")));
            case "Exam/Course/CourseType": {
                JsonObject c = store.first("boutiqueCourse", "COURSEID", p.get("mainId"));
                return c == null ? StubServer.envelope(400, "no such course", JsonNull.INSTANCE) : StubServer.ok(c.get("PRODUCT_TYPE"));
            }
            case "user_teacherCourse.do": return teacher(p.get("userId"), p.get("teacherId"));
            case "Exam/Course/courseliveDescription": return StubServer.ok(lesson(p.get("catalogId"), p.get("userId")));
            case "Exam/ProductKnowledgeList/updateViewRecord": return viewRecord(p);
            // campaigns and messages
            case "Exam/User_MarketStudent/eventPoster": return StubServer.ok(store.page("eventPoster", p).get("rows"));
            case "Exam/User_MarketStudent/activityCenter": return StubServer.ok(store.page("activityCenter", p).get("rows"));
            case "message_messageList.do": return messages(p.get("userId"), p.get("type"));
            case "message_checkInformation.do": return read(p);
            default: return null;
        }
    }

    /** A QR code PNG of the user's invitation link for the poster's port; status 400 for an unknown user. */
    private JsonElement qrCode(String userId, String port) {
        if (store.first("448", "USERID", userId) == null) return StubServer.envelope(400, "no such user", JsonNull.INSTANCE);
        BitMatrix m;
        try {
            m = new QRCodeWriter().encode("geek/appRegister?userId=" + userId + "&port=" + port, BarcodeFormat.QR_CODE, 200, 200);
        } catch (WriterException e) {
            throw new IllegalStateException(e);
        }
        BufferedImage img = new BufferedImage(m.getWidth(), m.getHeight(), BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < m.getWidth(); x++) for (int y = 0; y < m.getHeight(); y++) img.setRGB(x, y, m.get(x, y) ? 0 : 0xFFFFFF);
        return png(img);
    }

    /** A plain w x h placeholder PNG in a colour taken from id, so that each row's picture differs. */
    private static JsonElement picture(String id, int w, int h) {
        int[] pixels = new int[w * h];
        Arrays.fill(pixels, Color.HSBtoRGB((float) (Math.floorMod(String.valueOf(id).hashCode(), 1000) * 0.618034 % 1), 0.45f, 0.9f));
        BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        img.setRGB(0, 0, w, h, pixels, 0, w);
        return png(img);
    }

    /** The image as a PNG data URI, which the server sends as the PNG's bytes. */
    private static JsonElement png(BufferedImage img) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(img, "png", out);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return new JsonPrimitive("data:image/png;base64," + Base64.getEncoder().encodeToString(out.toByteArray()));
    }

    /** The daily tasks in popup order; STATUS "1" when done today: shared, a friend registered, a friend bought, then logged tasks. */
    private JsonObject tasks(String userId) {
        String today = LocalDate.now().toString();
        boolean[] done = new boolean[5];
        for (JsonObject r : store.rows("shareRecord")) done[0] |= same(r, "userId", userId) && today.equals(Store.value(r, "DATE"));
        for (JsonObject r : store.rows("marketInvited")) {
            if (!same(r, "REFERRER_ID", userId) || !String.valueOf(Store.value(r, "CREATE_DATE")).startsWith(today)) continue;
            done[1] |= "1".equals(Store.value(r, "IF_RECOMMEND"));
            done[2] |= "1".equals(Store.value(r, "APPAY_STATE"));
        }
        for (JsonObject r : store.rows("marketTaskLog")) {
            int t = (int) Store.num(Store.value(r, "TASK"), 0);
            if (t >= 1 && t <= 5 && same(r, "userId", userId) && today.equals(Store.value(r, "DATE"))) done[t - 1] = true;
        }
        JsonArray rows = new JsonArray();
        for (boolean d : done) {
            JsonObject o = new JsonObject();
            o.addProperty("STATUS", d ? "1" : "0");
            rows.add(o);
        }
        JsonObject o = new JsonObject();
        o.addProperty("total", rows.size());
        o.add("rows", rows);
        return o;
    }

    /** Friends the user invited through the port's posters: type 1 the registered ones, type 2 those who bought. */
    private JsonObject invited(String userId, String type, String port) {
        List<JsonObject> registered = new ArrayList<>(), bought = new ArrayList<>();
        for (JsonObject r : store.rows("marketInvited")) {
            if (!same(r, "REFERRER_ID", userId) || !same(r, "port", port)) continue;
            if ("1".equals(Store.value(r, "IF_RECOMMEND"))) registered.add(r);
            if ("1".equals(Store.value(r, "APPAY_STATE"))) bought.add(r);
        }
        JsonObject o = new JsonObject();
        o.addProperty("registerStu", registered.size());
        o.addProperty("buyClass", bought.size());
        o.add("list", StubServer.array("2".equals(type) ? bought : registered));
        return o;
    }

    /** A course's introduction (bought state, buyers, lessons learnt) and its chapters with their lessons. */
    private JsonElement courseInfo(String userId, String courseId) {
        JsonObject c = store.first("boutiqueCourse", "COURSEID", courseId);
        if (c == null) return StubServer.envelope(400, "no such course", JsonNull.INSTANCE);
        JsonObject intro = course(c, userId);
        int buyers = 0, lessons = 0, learnt = 0;
        for (JsonObject b : store.rows("boutiqueBuy")) buyers += same(b, "COURSEID", courseId) && "1".equals(Store.value(b, "PAY_STATE")) ? 1 : 0;
        JsonArray catalogue = new JsonArray();
        for (JsonObject ch : store.rows("boutiqueCatalogue")) {
            if (!same(ch, "COURSEID", courseId)) continue;
            JsonObject o = Store.out(ch);
            JsonArray arr = new JsonArray();
            for (JsonObject l : store.rows("boutiqueLesson")) {
                if (!same(l, "PARENT_ID", Store.value(ch, "ID"))) continue;
                arr.add(Store.out(l));
                lessons++;
                learnt += store.first("boutiqueViewRecord", "studentId", userId, "LESSON_ID", Store.value(l, "ID"), "ZD_IS_OVER", "1") != null ? 1 : 0;
            }
            o.add("ARR", arr);
            catalogue.add(o);
        }
        intro.addProperty("BUY_NUMBER", String.valueOf(buyers));
        intro.addProperty("countHour", lessons);
        intro.addProperty("learnHour", learnt);
        JsonArray introduce = new JsonArray();
        introduce.add(intro);
        JsonObject detail = new JsonObject();
        detail.add("introduce", introduce);
        detail.add("catalogue", catalogue);
        JsonArray rows = new JsonArray();
        rows.add(detail);
        JsonObject o = new JsonObject();
        o.add("rows", rows);
        return StubServer.ok(o);
    }

    /** The course row with IF_BUY "1" when the user has a paid purchase of it. */
    private JsonObject course(JsonObject c, String userId) {
        JsonObject o = Store.out(c);
        o.addProperty("IF_BUY", store.first("boutiqueBuy", "userId", userId, "COURSEID", Store.value(c, "COURSEID"), "PAY_STATE", "1") != null ? "1" : "0");
        return o;
    }

    private JsonArray recommended(String userId, String courseId) {
        JsonArray a = new JsonArray();
        for (JsonObject c : store.rows("boutiqueCourse")) if (!same(c, "COURSEID", courseId)) a.add(course(c, userId));
        return a;
    }

    /** RecommendTeacherCourseBean, unwrapped: the teacher and the courses they teach. */
    private JsonObject teacher(String userId, String teacherId) {
        JsonObject t = store.first("boutiqueTeacher", "ID", teacherId);
        JsonArray courses = new JsonArray();
        for (JsonObject c : store.rows("boutiqueCourse")) if (same(c, "TEACHER_ID", teacherId)) courses.add(course(c, userId));
        JsonObject o = new JsonObject();
        o.add("teacherInfo", t == null ? JsonNull.INSTANCE : Store.out(t));
        o.add("recommendedLesson", courses);
        return o;
    }

    /** The lesson's description with the user's like and the number of likes; empty for an unknown lesson. */
    private JsonArray lesson(String lessonId, String userId) {
        JsonArray a = new JsonArray();
        JsonObject l = store.first("boutiqueLesson", "ID", lessonId);
        if (l == null) return a;
        int likes = 0;
        for (JsonObject r : store.rows("boutiqueViewRecord")) likes += same(r, "LESSON_ID", lessonId) && "1".equals(Store.value(r, "ZD_IS_UPVOTE")) ? 1 : 0;
        JsonObject mine = store.first("boutiqueViewRecord", "studentId", userId, "LESSON_ID", lessonId);
        JsonObject d = new JsonObject();
        d.addProperty("id", lessonId);
        d.addProperty("content", Store.value(l, "DESCRIPTION"));
        JsonArray desc = new JsonArray();
        desc.add(d);
        JsonObject o = new JsonObject();
        o.addProperty("TEXT_CONTENT", Store.value(l, "DESCRIPTION"));
        o.addProperty("KL_NAME", Store.value(l, "TITLE"));
        o.addProperty("ZD_IS_UPVOTE", mine == null || Store.value(mine, "ZD_IS_UPVOTE") == null ? "2" : Store.value(mine, "ZD_IS_UPVOTE"));
        o.addProperty("NUMBER_UPVOTE", String.valueOf(likes));
        o.add("LIVE_DESCRIPTION", desc);
        a.add(o);
        return a;
    }

    /** Sets like / progress / finish on the student's record of the lesson, creating it; a finish counts as today's task 5. */
    private JsonElement viewRecord(Map<String, String> p) {
        String student = p.get("studentId"), lesson = p.get("id");
        if (store.first("boutiqueLesson", "ID", lesson) == null) return StubServer.envelope(400, "no such lesson", JsonNull.INSTANCE);
        JsonObject r;
        synchronized (store) {
            r = store.first("boutiqueViewRecord", "studentId", student, "LESSON_ID", lesson);
            if (r == null) r = store.add("boutiqueViewRecord", only("studentId", student, "LESSON_ID", lesson));
            for (String c : new String[]{"ZD_IS_UPVOTE", "COURSEID", "USE_TIME", "ZD_IS_OVER"}) if (p.get(c) != null) Store.set(r, c, p.get(c));
        }
        if ("1".equals(p.get("ZD_IS_OVER"))) store.add("marketTaskLog", only("userId", student, "TASK", "5", "DATE", LocalDate.now().toString()));
        return StubServer.ok(r.get("ID"));
    }

    /** One type's messages (a list), or, with no type, MessageCenterData: each type's newest first and ifSee 1 when all are read. */
    private JsonElement messages(String userId, String type) {
        List<JsonObject> mine = new ArrayList<>();
        for (JsonObject m : store.rows("message")) if (same(m, "userId", userId)) mine.add(0, m);
        if (type != null) {
            List<JsonObject> of = new ArrayList<>();
            for (JsonObject m : mine) if (same(m, "type", type)) of.add(m);
            return StubServer.array(of);
        }
        JsonObject o = new JsonObject();
        for (int t = 0; t < MESSAGE_TYPES.length; t++) {
            List<JsonObject> of = new ArrayList<>();
            int seen = 1;
            for (JsonObject m : mine) {
                if (!same(m, "type", String.valueOf(t + 1))) continue;
                of.add(m);
                if (!"1".equals(Store.value(m, "ifSee"))) seen = 0;
            }
            JsonObject ifSee = new JsonObject();
            ifSee.addProperty("ifSee", seen);
            JsonObject d = new JsonObject();
            d.add("data", StubServer.array(of));
            d.add("ifSee", ifSee);
            o.add(MESSAGE_TYPES[t], d);
        }
        return o;
    }

    /** Marks read the user's message id (or activityId), or all of them; answers how many were marked. */
    private JsonElement read(Map<String, String> p) {
        String id = Store.first(p, "id", "activityId");
        int n = 0;
        for (JsonObject m : store.rows("message")) {
            if (!same(m, "userId", p.get("userId")) || (id != null && !same(m, "id", id))) continue;
            Store.set(m, "ifSee", "1");
            n++;
        }
        return new JsonPrimitive(n);
    }

    private static boolean same(JsonObject row, String col, String v) {
        return v != null && v.equals(Store.value(row, col));
    }

    private static JsonArray column(List<JsonObject> rows, String col) {
        JsonArray a = new JsonArray();
        for (JsonObject r : rows) a.add(Store.value(r, col));
        return a;
    }

    private static Map<String, String> only(String... kv) {
        Map<String, String> m = new HashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put(kv[i], kv[i + 1]);
        return m;
    }
}
