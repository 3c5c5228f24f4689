package com.lanletro.course;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.lanletro.classapp.AppTest;

/** The course tests' base: calls the stand-in directly (to read back what a screen stored, or to mark an order paid). */
abstract class CourseTest extends AppTest {
    static JsonElement json(String query) {
        try {
            return JsonParser.parseString(call("?" + query));
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** Forwards the route as a caller does, from a plain screen, with String/Integer extras as key, value pairs; returns the Intent it started. */
    static android.content.Intent route(String host, String path, Object... extras) {
        android.app.Activity from = org.robolectric.Robolectric.buildActivity(android.app.Activity.class).setup().get();
        com.xiaojinzi.component.impl.RouterRequest r = com.xiaojinzi.component.impl.Router.with(from).host(host).path(path);
        for (int i = 0; i < extras.length; i += 2) {
            if (extras[i + 1] instanceof Integer) r.putInt((String) extras[i], (Integer) extras[i + 1]);
            else r.putString((String) extras[i], (String) extras[i + 1]);
        }
        r.forward();
        return nextStarted(from);
    }


    /** The rows of a stand-in table matching the query, e.g. rows("studyGoal", "PK_STUDENT_ID=1001"). */
    static int count(String table, String filter) {
        return json("r=Exam/Com/Lists&tableId=" + table + "&" + filter).getAsJsonObject().getAsJsonObject("data").get("total").getAsInt();
    }
}
