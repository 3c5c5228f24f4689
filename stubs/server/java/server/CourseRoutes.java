// The backend stand-in's course endpoints beyond the generic table calls.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class CourseRoutes implements StubServer.Routes {
    /** The course table (tableId 18073) and the orders shared with UserCenterRoutes. */
    private static final String COURSES = "18073", ORDERS = "order";
    private final Store store;

    CourseRoutes(Store store) {
        this.store = store;
    }

    @Override
    public JsonElement route(String name, Map<String, String> p) {
        switch (name) {
            // search
            case "course_hotSearchList.do": return StubServer.array(store.rows("hotSearch"));
            case "course_searchHistorySelect.do": return history(p.get("userId"));
            case "course_searchHistoryDelete.do": return new JsonPrimitive(deleteHistory(p.get("userId"), p.get("id")));
            case "course_searchCourse.do": return search(p.get("userId"), String.valueOf(p.get("searchName")), (int) Store.num(p.get("page"), 1), (int) Store.num(p.get("limit"), 10));
            // course detail (joining is createOrder_newOrder.do in UserCenterRoutes)
            case "course_courseInfo.do": return courseInfo(p.get("courseId"), p.get("userId"));
            case "update_dicrectTrigger.do": return COURSES.equals(p.get("tableId")) ? join(p.get("dataIds"), user(p)) : null;
            // career plan courses (PRODUCT_TYPE 6 in the course table)
            case "Exam/Practice/practiceCourseInfo": return practiceCourse(p.get("courseId"), p.get("userId"));
            case "Exam/Practice/recommendedCourse": return StubServer.ok(list(p.get("courseId") == null ? otherProjects(p) : practiceCourses(p.get("courseId"), user(p))));
            case "Exam/Product_Package/specialList": return StubServer.ok(specials());
            // voice lessons
            case "Exam/ProductKnowledgeList/Knowledge": case "Exam/ProductKnowledgeList/getKnowledge":
                return StubServer.ok(voices(p.get("studentId"), (int) Store.num(p.get("page"), 1), (int) Store.num(p.get("perpage"), 10)));
            case "Exam/ProductKnowledgeList/categoryIntroduce": return StubServer.ok(voiceCategory(p.get("userId")));
            case "Exam/ProductKnowledgeList/detailsPage": return voiceDetail(p.get("id"), p.get("studentId"));
            case "Exam/ProductKnowledgeList/recommend": return StubServer.ok(StubServer.array(store.find("voiceRecommend", single("knowledgeId", p.get("id")))));
            case "Exam/ProductKnowledgeList/giveThumbs": return thumbs(p.get("knowledgeId"), p.get("studentId"), "2".equals(p.get("ZD_IF_CANCEL")));
            case "Exam/PracticeProject/getProjectInfo": return StubServer.ok(list(project(p.get("projectId"), p.get("product_id"), p.get("urserId"))));
            case "Exam/Practice/labelList": {
                JsonObject o = new JsonObject(), d = new JsonObject();
                o.add("major", StubServer.array(store.rows("practiceMajor")));
                o.add("industry", StubServer.array(store.find("practiceIndustry", single("MAJOR_ID", p.get("sMajorId")))));
                o.add("courseType", StubServer.array(store.rows("practiceCourseType")));
                d.addProperty("total", 1);
                d.add("rows", o);
                return StubServer.ok(d);
            }
            case "Exam/Practice/practiceCourseList": {
                JsonArray rows = new JsonArray();
                String industry = p.get("industryId");
                for (JsonElement e : practiceCourses("", p.get("userId"))) {
                    JsonObject c = e.getAsJsonObject();
                    if (String.valueOf(p.get("courseType")).equals(Store.value(c, "S_C_C_ID")) && (industry == null || industry.isEmpty() || "0".equals(industry) || industry.equals(Store.value(c, "industry_id")))) rows.add(c);
                }
                return StubServer.ok(list(rows));
            }
            case "Exam/PracticeProject/getProByIndustryBaseId": return StubServer.ok(list(projectGroups(p)));
            case "Exam/Practice/practiceList": return StubServer.ok(practiceList(p.get("industryId"), p.get("sMajorId"), p.get("userId")));
            case "Exam/PracticeProject/getProByClassifyMajorId": case "Exam/PracticeProject/searchProject":
                return StubServer.ok(projects(p, (int) Store.num(p.get("page"), 1), (int) Store.num(p.get("perpage"), 10)));
            // older course screens: series, package, single, social practice
            case "Exam/Course/LxCourse": {
                JsonObject c = store.first(COURSES, "COURSEID", p.get("mainId"));
                if (c == null) return StubServer.envelope(400, "no such course", JsonNull.INSTANCE);
                JsonObject o = Store.out(c);
                o.add("COURSE_IMG", c.get("COVER_PHOTO"));
                o.add("SOURCE_PRICE", c.get("OLD_PRICE"));
                return StubServer.ok(o);
            }
            case "Exam/Course/directory": case "Exam/Course/classDirectory": return StubServer.ok(directory(p.get("mainId")));
            case "Exam/Course/practiceInfo": {
                JsonObject c = store.first(COURSES, "COURSEID", p.get("mainId"));
                if (c == null) return StubServer.envelope(400, "no such course", JsonNull.INSTANCE);
                JsonObject o = Store.out(c), d = new JsonObject();
                o.add("ASPECT_PICTURE", c.get("COVER_PHOTO"));
                d.addProperty("total", 1);
                d.add("rows", o);
                return StubServer.ok(d);
            }
            case "Exam/Course/catalogue": {
                return StubServer.ok(catalogue(p.get("mainId"), p.get("userId")));
            }
            default: return null;
        }
    }

    private JsonArray history(String userId) {
        List<JsonObject> mine = new ArrayList<>();
        for (JsonObject r : store.rows("searchHistory")) if (String.valueOf(userId).equals(Store.value(r, "USERID"))) mine.add(0, r);
        return StubServer.array(mine);
    }

    /** Deletes one history row of the user (id), or all of them; returns the count. */
    private int deleteHistory(String userId, String id) {
        int before = store.rows("searchHistory").size();
        store.rows("searchHistory").removeIf(r -> String.valueOf(userId).equals(Store.value(r, "USERID"))
                && (id == null || id.equals(Store.value(r, "S_R_ID"))));
        return before - store.rows("searchHistory").size();
    }

    /** Courses whose name contains the words, paged; the search is added to the user's history. */
    private JsonArray search(String userId, String words, int page, int limit) {
        if (userId != null && !userId.isEmpty() && !words.trim().isEmpty()) {
            Map<String, String> row = new LinkedHashMap<>();
            row.put("USERID", userId);
            row.put("SR_CONTENT", words);
            store.add("searchHistory", row);
        }
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject c : store.rows(COURSES)) if (String.valueOf(Store.value(c, "PRODUCT_NAME")).contains(words.trim())) found.add(c);
        JsonArray a = new JsonArray();
        for (int i = (page - 1) * limit; i < Math.min(found.size(), page * limit); i++) {
            JsonObject o = Store.out(found.get(i));
            o.add("NAME", o.get("PRODUCT_NAME"));
            o.add("SOURCE_PRICE", o.get("OLD_PRICE"));
            o.add("BUY_NUM", o.get("BUY_NUMBER"));
            o.add("CLASS_TIME", o.get("SHOW_1"));
            o.add("USER_NAME", o.get("TEACHER_NAME"));
            o.addProperty("IF_BUY", bought(Store.value(o, "COURSEID"), userId) ? 1 : 0);
            a.add(o);
        }
        return a;
    }

    /** Bought: the user has a paid order of the course, or any order of it when it is free. */
    private boolean bought(String courseId, String userId) {
        JsonObject c = store.first(COURSES, "COURSEID", courseId);
        boolean free = c != null && Double.parseDouble(String.valueOf(Store.value(c, "NOW_PRICE"))) == 0;
        for (JsonObject o : store.rows(ORDERS)) {
            if (String.valueOf(courseId).equals(Store.value(o, "SHOP_ID")) && String.valueOf(userId).equals(Store.value(o, "STU_ID"))
                    && (free || "1".equals(Store.value(o, "IF_PAYED")))) return true;
        }
        return false;
    }

    /** CourseDelDataBean: the course, whether the user bought it, its chapters with their lessons and the other courses. */
    private JsonElement courseInfo(String courseId, String userId) {
        JsonObject c = store.first(COURSES, "COURSEID", courseId);
        if (c == null) return StubServer.envelope(400, "no such course", JsonNull.INSTANCE);
        JsonObject o = new JsonObject();
        JsonObject info = Store.out(c);
        info.add("COURSE_ID", c.get("COURSEID"));
        o.add("info", info);
        o.addProperty("ifBuy", bought(courseId, userId));
        o.addProperty("forms", Store.value(c, "FORMS"));
        o.add("type", c.get("PRODUCT_TYPE"));
        JsonArray catalogue = new JsonArray();
        for (JsonObject ch : store.rows("courseChapter")) {
            if (!courseId.equals(Store.value(ch, "COURSEID"))) continue;
            JsonObject chapter = Store.out(ch);
            JsonArray lessons = new JsonArray();
            for (JsonObject l : store.rows("courseLesson")) if (Store.value(ch, "S_C_ID").equals(Store.value(l, "PARENT_ID"))) lessons.add(Store.out(l));
            chapter.add("courseCatalogue", lessons);
            catalogue.add(chapter);
        }
        o.add("catalogue", catalogue);
        JsonArray recommended = new JsonArray();
        for (JsonObject r : store.rows(COURSES)) {
            if (courseId.equals(Store.value(r, "COURSEID"))) continue;
            JsonObject x = Store.out(r);
            x.addProperty("IF_BUY", bought(Store.value(r, "COURSEID"), userId) ? 1 : 0);
            x.add("SHOW_2", r.get("TEACHER_NAME"));
            recommended.add(x);
        }
        o.add("courseRecommended", recommended);
        o.add("note", JsonNull.INSTANCE);
        o.addProperty("lastWatch", 0);
        return o;
    }

    /** The logged-in user of the request: the user row holding its JSESSIONID. */
    private String user(Map<String, String> p) {
        JsonObject u = p.get("JSESSIONID") == null ? null : store.first("448", "sessionID", p.get("JSESSIONID"));
        return u == null ? null : Store.value(u, "USERID");
    }

    /** OrderIdBean: the user's order of the course (a new unpaid one unless one exists, as for a joined course); a free course is joined by it. */
    private JsonElement join(String courseId, String userId) {
        JsonObject c = store.first(COURSES, "COURSEID", courseId), o = new JsonObject();
        JsonObject order = store.first(ORDERS, "SHOP_ID", courseId, "STU_ID", userId);
        if (userId == null || c == null) {
            o.addProperty("ID", 0);
            o.addProperty("message", userId == null ? "请先登录" : "课程不存在");
            return o;
        }
        if (order == null) {
            Map<String, String> row = new LinkedHashMap<>();
            row.put("ORDER_STATUS", "1");
            row.put("STU_ID", userId);
            row.put("SHOP_ID", courseId);
            row.put("SHOP_NAME", Store.value(c, "PRODUCT_NAME"));
            row.put("NOW_PRICE", Store.value(c, "NOW_PRICE"));
            row.put("TOTAL_PRICE", Store.value(c, "NOW_PRICE"));
            row.put("COUPON_MONEY", "0");
            row.put("IF_PAYED", "0");
            row.put("typeid", Store.value(c, "typeid"));
            order = store.add(ORDERS, row);
            Store.set(order, "ORDER_NUM", "SO" + Store.value(order, "ORDER_ID"));
        }
        o.addProperty("ID", Store.num(Store.value(order, "ORDER_ID"), 0));
        o.addProperty("message", "");
        return o;
    }

    /** {total, rows}: the rows as one page. */
    private static JsonObject list(JsonArray rows) {
        JsonObject o = new JsonObject();
        o.addProperty("total", rows.size());
        o.add("rows", rows);
        return o;
    }

    /** The career plan courses other than courseId, with IF_BUY for the user. */
    private JsonArray practiceCourses(String courseId, String userId) {
        JsonArray a = new JsonArray();
        for (JsonObject c : store.rows(COURSES)) {
            if (!"6".equals(Store.value(c, "PRODUCT_TYPE")) || String.valueOf(courseId).equals(Store.value(c, "COURSEID"))) continue;
            JsonObject x = Store.out(c);
            x.addProperty("IF_BUY", bought(Store.value(c, "COURSEID"), userId) ? 1 : 0);
            a.add(x);
        }
        return a;
    }

    /** SPCourseDetailModel: the course with IF_BUY, and its catalogue (ARR: the lessons). */
    private JsonElement practiceCourse(String courseId, String userId) {
        JsonObject c = store.first(COURSES, "COURSEID", courseId);
        JsonArray rows = new JsonArray();
        if (c != null) {
            JsonObject intro = Store.out(c), d = new JsonObject();
            intro.addProperty("IF_BUY", bought(courseId, userId) ? 1 : 0);
            JsonArray introduce = new JsonArray(), catalogue = new JsonArray();
            introduce.add(intro);
            for (JsonObject ch : store.rows("courseChapter")) {
                if (!courseId.equals(Store.value(ch, "COURSEID"))) continue;
                JsonObject x = Store.out(ch);
                JsonArray arr = new JsonArray();
                for (JsonObject l : store.rows("courseLesson")) if (Store.value(ch, "S_C_ID").equals(Store.value(l, "PARENT_ID"))) arr.add(Store.out(l));
                x.add("ARR", arr);
                catalogue.add(x);
            }
            d.add("introduce", introduce);
            d.add("catalogue", catalogue);
            rows.add(d);
        }
        return StubServer.ok(list(rows));
    }

    /** CourseVoiceListData: every category (first "全部", id 0) with a page of its lessons, and the student's last heard lesson. */
    private JsonObject voices(String studentId, int page, int perpage) {
        JsonArray types = new JsonArray();
        JsonObject all = new JsonObject();
        all.addProperty("COURSE_TYPE_ID", "0");
        all.addProperty("COURSE_TYPE_NAME", "全部");
        types.add(voiceType(all, page, perpage));
        for (JsonObject t : store.rows("voiceType")) types.add(voiceType(Store.out(t), page, perpage));
        JsonObject o = new JsonObject();
        o.addProperty("updatedNumber", String.valueOf(store.rows("voice").size()));
        JsonArray last = new JsonArray();
        for (JsonObject r : store.rows("voiceRecord")) {
            JsonObject v = String.valueOf(studentId).equals(Store.value(r, "studentId")) ? store.first("voice", "ID", Store.value(r, "knowledgeId")) : null;
            if (v != null) { last = new JsonArray(); last.add(Store.out(v)); }
        }
        o.add("lastViewRecord", last);
        o.add("courseType", types);
        return o;
    }

    private JsonObject voiceType(JsonObject type, int page, int perpage) {
        String id = Store.value(type, "COURSE_TYPE_ID");
        List<JsonObject> in = new ArrayList<>();
        for (JsonObject v : store.rows("voice")) if ("0".equals(id) || id.equals(Store.value(v, "COURSE_TYPE_ID"))) in.add(v);
        JsonArray items = new JsonArray();
        for (int i = (page - 1) * perpage; i < Math.min(in.size(), page * perpage); i++) items.add(Store.out(in.get(i)));
        type.addProperty("SUM", String.valueOf(in.size()));
        type.add("knowledgeData", items);
        return type;
    }

    private int likes(String knowledgeId) {
        int n = 0;
        for (JsonObject t : store.rows("voiceThumb")) if (String.valueOf(knowledgeId).equals(Store.value(t, "knowledgeId"))) n++;
        return n;
    }

    /** CourseVoiceListDetailListData: the lesson with its text, likes and whether the student liked it (ZD_IS_UPVOTE 2). */
    private JsonElement voiceDetail(String id, String studentId) {
        JsonObject v = store.first("voice", "ID", id);
        if (v == null) return StubServer.envelope(400, "no such lesson", JsonNull.INSTANCE);
        JsonObject d = Store.out(v), text = new JsonObject(), o = new JsonObject();
        d.addProperty("NUMBER_UPVOTE", likes(id));
        d.addProperty("ZD_IS_UPVOTE", store.first("voiceThumb", "knowledgeId", id, "studentId", studentId) != null ? "2" : "1");
        text.addProperty("id", id);
        text.add("content", v.get("TEXT"));
        JsonArray content = new JsonArray(), intro = new JsonArray();
        content.add(text);
        d.add("CONTENT", content);
        intro.add(d);
        o.add("introduce", intro);
        o.add("recommend", StubServer.array(store.find("voiceRecommend", single("knowledgeId", id))));
        return StubServer.ok(o);
    }

    /** Likes (like) or unlikes the lesson for the student; status 1 when that changed something, with the new total. */
    private JsonElement thumbs(String knowledgeId, String studentId, boolean like) {
        if (store.first("voice", "ID", knowledgeId) == null || studentId == null) return StubServer.envelope(400, "no such lesson", JsonNull.INSTANCE);
        JsonObject mine = store.first("voiceThumb", "knowledgeId", knowledgeId, "studentId", studentId);
        boolean changed = like ? mine == null : mine != null;
        if (changed && like) {
            Map<String, String> row = new LinkedHashMap<>();
            row.put("knowledgeId", knowledgeId);
            row.put("studentId", studentId);
            store.add("voiceThumb", row);
        } else if (changed) store.rows("voiceThumb").remove(mine);
        JsonObject o = new JsonObject();
        o.addProperty("status", changed ? "1" : "0");
        o.addProperty("knowledgeGiveThumbsTotal", String.valueOf(likes(knowledgeId)));
        return StubServer.ok(o);
    }

    /** CourseList of a package's courses (the courses whose PACKAGE_ID is mainId), with ifBuy of mainId for the user. */
    private JsonObject catalogue(String mainId, String userId) {
        JsonArray rows = new JsonArray();
        for (JsonObject c : store.rows(COURSES)) {
            if (!String.valueOf(mainId).equals(Store.value(c, "PACKAGE_ID"))) continue;
            JsonObject x = Store.out(c);
            x.add("NAME", c.get("PRODUCT_NAME"));
            x.add("SOURCE_PRICE", c.get("OLD_PRICE"));
            rows.add(x);
        }
        JsonObject o = list(rows);
        o.addProperty("listType", 0);
        o.addProperty("ifBuy", bought(mainId, userId));
        return o;
    }

    /** ProjectDetailModel rows: the project (by S_P_ID, or by its course as product_id) with its course's price and IF_BUY. */
    private JsonArray project(String projectId, String productId, String userId) {
        JsonObject pr = projectId != null ? store.first("project", "S_P_ID", projectId) : store.first("project", "COURSEID", productId);
        JsonObject c = pr == null ? null : store.first(COURSES, "COURSEID", Store.value(pr, "COURSEID"));
        JsonArray a = new JsonArray();
        if (c == null) return a;
        JsonObject o = Store.out(pr);
        o.add("OLD_PRICE", c.get("OLD_PRICE"));
        o.add("NOW_PRICE", c.get("NOW_PRICE"));
        o.addProperty("IF_BUY", bought(Store.value(c, "COURSEID"), userId) ? 1 : 0);
        a.add(o);
        return a;
    }

    /** ProjectDetailModel rows of the projects other than the one asked (by projectId, or by its course as product_id). */
    private JsonArray otherProjects(Map<String, String> p) {
        JsonArray a = new JsonArray();
        for (JsonObject pr : store.rows("project")) {
            if (!Store.value(pr, "S_P_ID").equals(p.get("projectId")) && !Store.value(pr, "COURSEID").equals(p.get("product_id"))) a.addAll(project(Store.value(pr, "S_P_ID"), null, p.get("urserId")));
        }
        return a;
    }

    /** CourseList of the course's chapters (CHILD: their lessons). */
    private JsonObject directory(String courseId) {
        JsonArray rows = new JsonArray();
        for (JsonObject ch : store.rows("courseChapter")) {
            if (!String.valueOf(courseId).equals(Store.value(ch, "COURSEID"))) continue;
            JsonObject x = Store.out(ch);
            JsonArray child = new JsonArray();
            for (JsonObject l : store.rows("courseLesson")) if (Store.value(ch, "S_C_ID").equals(Store.value(l, "PARENT_ID"))) child.add(Store.out(l));
            x.add("CHILD", child);
            rows.add(x);
        }
        JsonObject o = list(rows);
        o.addProperty("listType", 0);
        o.addProperty("ifBuy", false);
        return o;
    }

    /** CourseVoiceCategoryIntroduceData: the voice column (its text, teacher, price, course) and its images; ifBuy of the first (the one the app shows) for the user. */
    private JsonObject voiceCategory(String userId) {
        JsonArray intro = new JsonArray();
        int buy = 0;
        for (JsonObject c : store.rows("voiceCategory")) {
            JsonObject x = Store.out(c), text = new JsonObject();
            JsonArray explain = new JsonArray();
            text.add("content", c.get("EXPLAIN"));
            explain.add(text);
            x.add("EXPLAIN_CONTENT", explain);
            intro.add(x);
            if (intro.size() == 1) buy = bought(Store.value(c, "COURSEID"), userId) ? 1 : 0;
        }
        JsonObject o = new JsonObject();
        o.addProperty("updatedNumber", String.valueOf(store.rows("voice").size()));
        o.add("categoryIntroduce", intro);
        o.add("categoryImage", StubServer.array(store.rows("voiceImage")));
        o.add("recommend", new JsonArray());
        o.addProperty("ifBuy", buy);
        return o;
    }

    /** SPCareerCourseModel: the special packages, each with its lessons (child). */
    private JsonObject specials() {
        JsonArray list = new JsonArray();
        for (JsonObject pk : store.rows("specialPackage")) {
            JsonObject x = Store.out(pk);
            JsonArray child = new JsonArray();
            for (JsonObject k : store.rows("specialKnowledge")) if (Store.value(pk, "package_id").equals(Store.value(k, "PARENT_ID"))) child.add(Store.out(k));
            x.add("child", child);
            list.add(x);
        }
        JsonObject o = new JsonObject();
        o.addProperty("backgroundImage", "");
        o.add("specialList", list);
        return o;
    }

    /** A page of the projects matching the given major radio (major_children_id), industry and classify ids (the ones sent, "0" for all) and name words; major_id carries the app's phase id, which projects don't hold. */
    private JsonObject projects(Map<String, String> p, int page, int perpage) {
        List<JsonObject> found = new ArrayList<>();
        outer:
        for (JsonObject pr : store.rows("project")) {
            for (String col : new String[]{"major_children_id", "industry_id", "classify_id"}) {
                String want = p.get(col);
                if (want != null && !want.isEmpty() && !"0".equals(want) && !want.equals(Store.value(pr, col))) continue outer;
            }
            if (p.get("projectName") != null && !String.valueOf(Store.value(pr, "PROJECT_NAME")).contains(p.get("projectName"))) continue;
            found.add(pr);
        }
        JsonArray rows = new JsonArray();
        for (int i = (page - 1) * perpage; i < Math.min(found.size(), page * perpage); i++) rows.add(Store.out(found.get(i)));
        JsonObject o = list(rows);
        o.addProperty("total", found.size());
        return o;
    }

    /** ProjectListModel rows: the projects of the major radio and industry (all for "0"), one group per classify, named by its projectClassify row. */
    private JsonArray projectGroups(Map<String, String> p) {
        Map<String, JsonObject> groups = new LinkedHashMap<>();
        for (JsonElement e : projects(p, 1, Integer.MAX_VALUE).getAsJsonArray("rows")) {
            JsonObject g = groups.computeIfAbsent(Store.value(e.getAsJsonObject(), "classify_id"), id -> {
                JsonObject o = new JsonObject(), classify = store.first("projectClassify", "classify_id", id);
                o.addProperty("id", id);
                o.addProperty("name", classify == null ? "" : Store.value(classify, "classify_name"));
                o.add("datas", new JsonArray());
                return o;
            });
            g.getAsJsonArray("datas").add(e);
        }
        JsonArray a = new JsonArray();
        groups.values().forEach(a::add);
        return a;
    }

    private static Map<String, String> single(String col, String val) {
        Map<String, String> m = new LinkedHashMap<>();
        m.put(col, val);
        return m;
    }

    /** SPChooseCourseAndProjectModel: the career courses by course type and the projects by classify, of the industry (all when none); the projects of the major radio too. */
    private JsonObject practiceList(String industryId, String majorId, String userId) {
        boolean all = industryId == null || industryId.isEmpty() || "0".equals(industryId);
        Map<String, String> of = single("industry_id", industryId);
        of.put("major_children_id", majorId);
        JsonArray course = new JsonArray(), roject = projectGroups(of);
        for (JsonObject t : store.rows("practiceCourseType")) {
            JsonObject g = Store.out(t);
            JsonArray datas = new JsonArray();
            for (JsonElement e : practiceCourses("", userId)) {
                JsonObject c = e.getAsJsonObject();
                if (Store.value(t, "S_C_C_ID").equals(Store.value(c, "S_C_C_ID")) && (all || industryId.equals(Store.value(c, "industry_id")))) datas.add(c);
            }
            g.add("datas", datas);
            course.add(g);
        }
        JsonObject o = new JsonObject();
        o.add("roject", roject);
        o.add("course", course);
        o.addProperty("recommendPictures", "");
        return o;
    }
}
