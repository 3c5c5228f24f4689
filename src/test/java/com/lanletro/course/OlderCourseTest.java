package com.lanletro.course;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.lanletro.course.course_detail.CourseDetailActivity;
import com.lanletro.course.course_meal.CourseMealActivity;
import com.lanletro.course.course_series.CourseSeriesActivity;
import org.junit.Test;
import org.robolectric.Robolectric;

/** The older course screens reached by their routes: series (course/series_course), package (course/meal_course). */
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

    private static CourseMealActivity meal() {
        CourseMealActivity a = Robolectric.buildActivity(CourseMealActivity.class, route("course", "meal_course", "id", 105)).setup().get();
        RecyclerView list = a.findViewById(R.id.recyclerView);
        waitUntil(() -> list.getChildCount() == 2 && text(a, R.id.tvNowPrice).length() > 0);
        return a;
    }

    @Test
    public void packageListsCoursesIsBoughtThenOpensLearning() throws Exception {
        logIn();
        CourseMealActivity a = meal();
        assertEquals("¥1999.0", text(a, R.id.tvNowPrice));
        assertEquals("立即报名", text(a, R.id.tv_join));
        ((RecyclerView) a.findViewById(R.id.recyclerView)).getChildAt(1).performClick();
        Intent course = nextStarted(a);
        assertEquals(CourseDetailActivity.class.getName(), course.getComponent().getClassName());
        assertEquals("雅思冲刺班", course.getStringExtra("title"));
        bindSession();
        a.findViewById(R.id.tv_join).performClick();
        int orderId = nextStarted(a).getIntExtra("key_order_id", 0);
        call("r=Exam/Com/Update&tableId=order&ORDER_ID=" + orderId + "&IF_PAYED=1");
        CourseMealActivity bought = meal();
        assertEquals("去学习", text(bought, R.id.tv_join));
        bindSession();
        bought.findViewById(R.id.tv_join).performClick();
        assertEquals(String.valueOf(orderId), nextStarted(bought).getStringExtra("key_class_id"));
    }
}
