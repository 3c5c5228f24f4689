/*
 * Opens the older course screens by route and checks their price text, the join button's label,
 * and what joining leaves behind. series() and meal() each build a fresh activity and wait until
 * its data is shown, so a test can reopen a screen after a change and see the server state. Every
 * test except the rotation test logs in first, so joining never detours through the login screen
 * here.
 */
package com.lanletro.course;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;
import com.lanletro.course.course_detail.CourseDetailActivity;
import com.lanletro.course.course_meal.CourseMealActivity;
import com.lanletro.course.social_practice.CourseSocialPracticeActivity;
import com.lanletro.course.course_series.CourseSeriesActivity;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** The older course screens reached by their routes: series (course/series_course), package (course/meal_course), detail with directory (course/normal_course), social practice (course/social_practice). */
public class OlderCourseTest extends CourseTest {
    /**
     * Builds the series screen for id 104 and waits for its title and for tv_join to become
     * enabled, so callers tap only once the join state is known.
     */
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
        a.findViewById(R.id.tv_join).performClick();
        waitUntil(() -> "报名成功".equals(toast()));
        assertEquals("去学习", text(a, R.id.tv_join));
        // A second, fresh series screen also shows 去学习, which shows the join is stored and not
        // just reflected in the first screen.
        assertEquals("去学习", text(series(), R.id.tv_join));
    }

    @Test
    public void seriesComesBackAfterRotation() {
        ActivityController<CourseSeriesActivity> c = Robolectric.buildActivity(CourseSeriesActivity.class, route("course", "series_course", "id", 104)).setup();
        waitUntil(() -> "雅思系列课".equals(text(c.get(), R.id.tv_course_title)));
        // Recreating the activity must load the title again.
        c.recreate();
        waitUntil(() -> "雅思系列课".equals(text(c.get(), R.id.tv_course_title)));
    }

    /**
     * Waits for at least two course rows and a non-empty price, both of which load after setup.
     */
    private static CourseMealActivity meal() {
        CourseMealActivity a = Robolectric.buildActivity(CourseMealActivity.class, route("course", "meal_course", "id", 105)).setup().get();
        RecyclerView list = a.findViewById(R.id.recyclerView);
        waitUntil(() -> list.getChildCount() >= 2 && text(a, R.id.tvNowPrice).length() > 0);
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
        // Joining a paid package starts an order screen that carries key_order_id as an int; 0
        // would mean the extra was missing.
        a.findViewById(R.id.tv_join).performClick();
        int orderId = nextStarted(a).getIntExtra("key_order_id", 0);
        // Marking that order paid with a direct server update makes the next meal() screen treat
        // the package as bought.
        json("r=Exam/Com/Update&tableId=order&ORDER_ID=" + orderId + "&IF_PAYED=1");
        CourseMealActivity bought = meal();
        assertEquals("去学习", text(bought, R.id.tv_join));
        bought.findViewById(R.id.tv_join).performClick();
        // Once the package is bought, the join button passes the same order id on again, this time
        // as the string extra key_class_id.
        assertEquals(String.valueOf(orderId), nextStarted(bought).getStringExtra("key_class_id"));
    }

    @Test
    public void olderDetailShowsDirectoryAndJoinsFree() throws Exception {
        logIn();
        CourseDetailActivity a = Robolectric.buildActivity(CourseDetailActivity.class, route("course", "normal_course", "id", 101)).setup().get();
        waitUntil(() -> "雅思入门公开课".equals(text(a, R.id.tv_course_title)) && "立即报名".equals(text(a, R.id.tv_join)));
        assertEquals("免费", text(a, R.id.tvNowPrice));
        ((ViewPager2) a.findViewById(R.id.mCourseVP2)).setCurrentItem(1, false);
        waitUntil(() -> a.getSupportFragmentManager().getFragments().size() > 1
                && ((RecyclerView) a.getSupportFragmentManager().getFragments().get(1).requireView().findViewById(R.id.recyclerView)).getChildCount() == 1);
        a.findViewById(R.id.tv_join).performClick();
        // A free join here goes straight to the learning screen, and the label changes to 去学习.
        assertTrue(nextStarted(a).getComponent().getClassName().endsWith("LearnCourseDetailActivity"));
        assertEquals("去学习", text(a, R.id.tv_join));
        assertEquals(1, count("order", "STU_ID=1001&SHOP_ID=101"));
    }

    @Test
    public void socialPracticeCourseJoinsFree() throws Exception {
        logIn();
        CourseSocialPracticeActivity a = Robolectric.buildActivity(CourseSocialPracticeActivity.class,
                route("course", "social_practice", "id", 201, "type", 0)).setup().get();
        waitUntil(() -> "机械设计岗位课".equals(text(a, R.id.tv_course_title)) && "课程报名".equals(text(a, R.id.tv_join)));
        assertEquals("免费", text(a, R.id.tvNowPrice));
        a.findViewById(R.id.tv_join).performClick();
        waitUntil(() -> "报名成功".equals(toast()));
        assertEquals("去学习", text(a, R.id.tv_join));
        assertEquals(1, count("order", "STU_ID=1001&SHOP_ID=201"));
    }
}
