// The backend stand-in's study-plan, VIP and discover endpoints beyond the generic table calls.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class SignedRoutes implements StubServer.Routes {
    private final Store store;

    SignedRoutes(Store store) {
        this.store = store;
    }

    @Override
    public JsonElement route(String name, Map<String, String> p) {
        switch (name) {
            case "OmFileUploadServlet": return upload(p);
            case "Exam/LiveTool/classWeekly": return StubServer.ok(weekly(p.get("phaseId")));
            case "Exam/LiveTool/weeklyClassReportsList": return StubServer.ok(classWeeks(p.get("stuClassId")));
            case "Exam/LiveTool/weeklyClassReports": return StubServer.ok(classWeekly(p.get("courseIds"), p.get("userId")));
            default: {
                JsonObject file = store.first("uploadFile", "NAME", name);
                return file == null ? null : Store.out(file);
            }
        }
    }

    /** Stores each sent file; answers "path:id:name" per file, comma separated. */
    private JsonElement upload(Map<String, String> p) {
        StringBuilder out = new StringBuilder();
        for (Map.Entry<String, String> e : p.entrySet()) {
            if (Store.CONTROL.contains(e.getKey()) || e.getValue().isEmpty()) continue;
            Map<String, String> row = new LinkedHashMap<>();
            row.put("NAME", e.getValue());
            JsonObject f = store.add("uploadFile", row);
            String id = Store.value(f, "FILEID");
            Store.set(f, "PATH", "upload/" + id + "/" + e.getValue());
            out.append(Store.value(f, "PATH")).append(':').append(id).append(':').append(e.getValue()).append(',');
        }
        return new JsonPrimitive(out.toString());
    }

    /** A stage's report: its lessons (taken and all), their homework and tests (the screen's labels, file address and date), and its assessment reports. */
    private JsonObject weekly(String phaseId) {
        JsonObject stage = store.first("17858", "JDID", phaseId);
        JsonObject o = new JsonObject();
        if (stage == null) return o;
        o.addProperty("title", Store.value(stage, "NAME") + "学习周报");
        JsonArray lessons = new JsonArray(), work = new JsonArray(), tests = new JsonArray();
        int taken = 0, all = 0;
        for (JsonObject l : store.find("9547", only("TPSID", Store.value(stage, "mainId")))) {
            all++;
            if (Arrays.asList("323", "936").contains(Store.value(l, "PXSTATE"))) taken++;
            lessons.add(lesson(Store.value(l, "CNAME"), Store.value(l, "SCORE"), Store.value(l, "APID")));
            for (JsonObject h : store.find("17677", only("mainId", Store.value(l, "APID")))) {
                String state = Store.value(h, "HNSTATE");
                work.add(assignment("905".equals(state) ? "已完成" : "906".equals(state) ? "已批改" : "未完成", Store.value(h, "PDATE"), path(Store.value(h, "FILEID"))));
            }
            for (JsonObject t : store.find("17975", only("mainId", Store.value(l, "APID")))) {
                tests.add(assignment("1".equals(Store.value(t, "ZD_IF_DO")) ? "已完成" : "未完成", Store.value(l, "DATE"), path(Store.value(t, "FILEID"))));
            }
        }
        o.addProperty("totalClassTime", all);
        o.addProperty("learninClass", taken);
        o.add("classArr", lessons);
        o.add("classAssignmentsArr", work);
        o.add("homeworkArr", tests);
        o.add("reportArr", StubServer.array(store.find("weeklyReport", only("JDID", phaseId))));
        return o;
    }

    /** One entry per week that has lessons of the class: its Monday, Sunday and the lesson ids. */
    private JsonArray classWeeks(String scid) {
        Map<LocalDate, StringBuilder> weeks = new LinkedHashMap<>();
        for (JsonObject l : store.find("17422", only("mainId", scid))) {
            LocalDate monday = LocalDate.parse(Store.value(l, "CDATE")).with(DayOfWeek.MONDAY);
            StringBuilder ids = weeks.computeIfAbsent(monday, k -> new StringBuilder());
            ids.append(ids.length() == 0 ? "" : ",").append(Store.value(l, "CSID"));
        }
        JsonArray a = new JsonArray();
        for (Map.Entry<LocalDate, StringBuilder> w : weeks.entrySet()) {
            JsonObject o = new JsonObject();
            o.addProperty("startDate", w.getKey().toString());
            o.addProperty("endDate", w.getKey().plusDays(6).toString());
            o.addProperty("courseId", w.getValue().toString());
            a.add(o);
        }
        return a;
    }

    /** The report of the given class lessons: attendance, handed-in work and the user's test papers (试卷). */
    private JsonObject classWeekly(String courseIds, String userId) {
        List<String> ids = Arrays.asList(String.valueOf(courseIds).split(","));
        JsonArray lessons = new JsonArray(), handed = new JsonArray(), tests = new JsonArray();
        int taken = 0, all = 0;
        for (JsonObject l : store.rows("17422")) {
            String csid = Store.value(l, "CSID");
            if (!ids.contains(csid)) continue;
            all++;
            if (Arrays.asList("922", "2343").contains(Store.value(l, "KQSTATE"))) taken++;
            lessons.add(lesson(Store.value(l, "NAME"), Store.value(l, "SCORE"), csid));
            for (JsonObject h : store.find("17736", only("CSID", csid))) {
                if (Store.value(h, "FILEID") == null) continue;
                JsonObject b = new JsonObject();
                b.addProperty("BU_DATE", Store.value(h, "SUBMIT_DATE"));
                b.addProperty("URL", path(Store.value(h, "FILEID")));
                b.addProperty("F_MONGOID", Store.value(h, "FILEID"));
                handed.add(b);
            }
            for (JsonObject t : store.find("17975", only("mainId", csid, "STUID", userId))) {
                tests.add(title(Store.value(t, "EPNAME"), Store.value(t, "ZD_IF_DO")));
            }
        }
        JsonObject o = new JsonObject();
        o.addProperty("title", "班级学习周报");
        o.addProperty("totalClassTime", all);
        o.addProperty("learninClass", taken);
        o.add("classArr", lessons);
        o.add("classAssignmentsArr", handed);
        o.add("homeworkArr", tests);
        return o;
    }

    private static JsonObject lesson(String name, String score, String id) {
        JsonObject c = new JsonObject();
        c.addProperty("COURSE_NAME", name);
        c.addProperty("SCORE", Store.num(score, 0));
        c.addProperty("APP_ID", id);
        c.addProperty("C_S_ID", id);
        return c;
    }

    private static JsonObject assignment(String state, String date, String file) {
        JsonObject a = new JsonObject();
        a.addProperty("WORK_STATE", state);
        a.addProperty("PLAN_FINISH_DATE", date);
        a.addProperty("ASSIGNHOMEWORK", file);
        return a;
    }

    /** The stored address of the first of the comma separated file ids, or null. */
    private String path(String fileIds) {
        JsonObject f = fileIds == null ? null : store.first("uploadFile", "FILEID", fileIds.split(",")[0]);
        return f == null ? null : Store.value(f, "PATH");
    }

    private static JsonObject title(String title, String done) {
        JsonObject t = new JsonObject();
        t.addProperty("TITLE", title);
        t.addProperty("ZD_IF_DO", done);
        return t;
    }

    private static Map<String, String> only(String... kv) {
        Map<String, String> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put(kv[i], kv[i + 1]);
        return m;
    }
}
