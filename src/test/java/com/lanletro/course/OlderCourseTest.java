package com.lanletro.course;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;
import com.lanletro.course.course_series.CourseSeriesActivity;
import org.junit.Test;
import org.robolectric.Robolectric;

/** The older course screens reached by their routes: series (course/series_course). */
public class OlderCourseTest extends CourseTest {
    private static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static CourseSeriesActivity series() {
        CourseSeriesActivity a = Robolectric.buildActivity(CourseSeriesActivity.class, route("course", "series_course", "id", 104)).setup().get();
        waitUntil(() -> "雅思系列课".equals(text(a, R.id.tv_course_title)) && a.findViewById(R.id.tv_join).isEnabled());
        return a;
    }

    @Test
    public void freeSeriesJoinsOnceLoggedIn() throws Exception {
        logIn();
        CourseSeriesActivity a = series();
        assertEquals("免费", text(a, R.id.tvNowPrice));
        assertEquals("立即报名", text(a, R.id.tv_join));
        bindSession();
        a.findViewById(R.id.tv_join).performClick();
        waitUntil(() -> "报名成功".equals(toast()));
        assertEquals("去学习", text(a, R.id.tv_join));
        assertEquals("去学习", text(series(), R.id.tv_join));
    }
}
