/*
 * Covers the remaining course screens, each built through Robolectric from a route or a hand-made
 * intent and then driven by taps. Most data arrives after setup, so each test first waits on a
 * condition over adapters, tab counts or fragment lists, and only then asserts row texts and the
 * intent a tap starts. page() and rows() let those conditions be checked before fragments or lists
 * exist, turning missing pieces into null and 0 instead of throwing. The join tests clear the
 * login, expect the login screen on the first tap, log in, tap again, and then count the order row
 * left on the server.
 */
package com.lanletro.course;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.material.tabs.TabLayout;
import com.lanletro.course.career_plan_course.CareerPlanCourseActivity;
import com.lanletro.course.career_plan_course_detail.CareerPlanCourseDelActivity;
import com.lanletro.course.career_plan_project.CareerPlanProjectActivity;
import com.lanletro.course.career_plan_project_detail.CareerPlanProjectDelActivity;
import com.lanletro.course.career_plan_select_project.SelectProjectActivity;
import com.lanletro.course.course_meal.CourseMealDetailActivity;
import com.lanletro.course.course_single.CourseSingleActivity;
import com.lanletro.course.course_voice.ui.StudyAbroadVoiceActivity2;
import com.lanletro.course.course_voice.ui.StudyAbroadVoicePlayingActivity;
import com.lanletro.course.new_course_detail.NewCourseDetailActivity;
import com.lanletro.baselibrary.utils.UserConfig;
import com.lzx.starrysky.StarrySky;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** The rest of the course jobs: project picker, career courses of a phase, single course, package directory, recommended join, voice tabs. */
public class MoreCourseTest extends CourseTest {
    /**
     * Returns the view of the index-th fragment held by the activity's support manager, or null
     * while that fragment is absent or has no view yet.
     */
    private static View page(FragmentActivity a, int index) {
        java.util.List<Fragment> f = a.getSupportFragmentManager().getFragments();
        return f.size() > index && f.get(index).getView() != null ? f.get(index).getView() : null;
    }

    /**
     * Returns the number of laid-out children of the RecyclerView with this id under root, or 0
     * when root is null or holds no such list, so a wait condition stays false instead of failing.
     */
    private static int rows(View root, int id) {
        RecyclerView r = root == null ? null : root.findViewById(id);
        return r == null ? 0 : r.getChildCount();
    }

    @Test
    public void selectProjectListsTheMajorsProjectsAndOpensThem() {
        SelectProjectActivity a = Robolectric.buildActivity(SelectProjectActivity.class, route("careercourse", "careerProject", "ID", "1")).setup().get();
        // The wait needs three first-level radio buttons, one group row in the first page's
        // rc_project, and two project rows inside that group; page() is called again in each
        // clause so a fragment created late is still found.
        waitUntil(() -> ((RadioGroup) a.findViewById(R.id.rg_first)).getChildCount() == 3 && rows(page(a, 0), R.id.rc_project) == 1
                && rows(((RecyclerView) page(a, 0).findViewById(R.id.rc_project)).getChildAt(0), R.id.rc_project_first) == 2);
        View group = ((RecyclerView) page(a, 0).findViewById(R.id.rc_project)).getChildAt(0);
        RecyclerView projects = group.findViewById(R.id.rc_project_first);
        assertEquals("互联网产品实践项目", text(projects.getChildAt(1), R.id.tv_name));
        // The second project row opens its detail with PROJECTID "2", and the group's tv_more then
        // opens the project list with courseType "2".
        projects.getChildAt(1).performClick();
        Intent detail = nextStarted(a);
        assertEquals(CareerPlanProjectDelActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("2", detail.getStringExtra("PROJECTID"));
        group.findViewById(R.id.tv_more).performClick();
        Intent more = nextStarted(a);
        assertEquals(CareerPlanProjectActivity.class.getName(), more.getComponent().getClassName());
        assertEquals("2", more.getStringExtra("courseType"));
    }

    @Test
    public void careerCoursesOfAPhaseListByMajorAndTypeAndOpenDetail() {
        // The phase bean with id 999 is passed as the PHASETAGBEAN extra, and the screen reads it
        // in place of a route.
        Intent i = new Intent().putExtra("PHASETAGBEAN", new PhaseTagChildBean("999", "职业规划", "0", false, "0", null));
        CareerPlanCourseActivity a = Robolectric.buildActivity(CareerPlanCourseActivity.class, i).setup().get();
        TabLayout majors = a.findViewById(R.id.tab_first);
        // A one-slot array lets the lambda hand back the child fragment it found, because a local
        // variable cannot be assigned inside a lambda.
        Fragment[] list = new Fragment[1];
        // The list lives in a child fragment of the activity's first fragment, and the wait ends
        // only once that list shows both courses.
        waitUntil(() -> majors.getTabCount() == 3 && a.getSupportFragmentManager().getFragments().size() > 0
                && (list[0] = a.getSupportFragmentManager().getFragments().get(0).getChildFragmentManager().getFragments().stream().findFirst().orElse(null)) != null
                && rows(list[0].getView(), R.id.recyclerView) == 2);
        assertEquals("精选", majors.getTabAt(0).getText().toString());
        RecyclerView courses = list[0].requireView().findViewById(R.id.recyclerView);
        assertEquals("产品经理实战", text(courses.getChildAt(1), R.id.tv_course_title));
        // tv_look on the second row opens the new course detail with courseId "202".
        courses.getChildAt(1).findViewById(R.id.tv_look).performClick();
        Intent detail = nextStarted(a);
        assertEquals(NewCourseDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("202", detail.getStringExtra("courseId"));
    }

    @Test
    public void careerCoursesOfAPhaseComeBackWhenTheScreenIsRecreated() {
        Intent i = new Intent().putExtra("PHASETAGBEAN", new PhaseTagChildBean("999", "职业规划", "0", false, "0", null));
        ActivityController<CareerPlanCourseActivity> c = Robolectric.buildActivity(CareerPlanCourseActivity.class, i).setup();
        waitUntil(() -> c.get().getSupportFragmentManager().getFragments().size() > 0);
        c.recreate();
        waitUntil(() -> ((TabLayout) c.get().findViewById(R.id.tab_first)).getTabCount() == 3
                && c.get().getSupportFragmentManager().getFragments().size() > 0);
    }

    @Test
    public void singleCourseJoinsFreeOnceLoggedIn() throws Exception {
        UserConfig.instance.loginOut();
        // The id is passed here as an int extra, unlike the route-built screens.
        CourseSingleActivity a = Robolectric.buildActivity(CourseSingleActivity.class, new Intent().putExtra("id", 101)).setup().get();
        waitUntil(() -> "雅思入门公开课".equals(text(a.getWindow().getDecorView(), R.id.tv_course_title)));
        assertEquals("立即报名", text(a.getWindow().getDecorView(), R.id.tv_join));
        a.findViewById(R.id.tv_join).performClick();
        assertTrue(nextStarted(a).getComponent().getClassName().contains("Login"));
        logIn();
        a.findViewById(R.id.tv_join).performClick();
        waitUntil(() -> "报名成功".equals(toast()));
        assertEquals("去学习", text(a.getWindow().getDecorView(), R.id.tv_join));
        // Exactly one order for student 1001 and shop 101 shows the join was recorded once.
        assertEquals(1, count("order", "STU_ID=1001&SHOP_ID=101"));
    }

    @Test
    public void packageDirectoryListsChaptersOrShowsEmpty() {
        Intent i = new Intent().putExtra("id", 101).putExtra("title", "雅思入门公开课");
        CourseMealDetailActivity a = Robolectric.buildActivity(CourseMealDetailActivity.class, i).setup().get();
        RecyclerView list = a.findViewById(R.id.recyclerView);
        waitUntil(() -> list.getChildCount() == 1);
        assertEquals("第一章 听力", text(list.getChildAt(0), R.id.tv_item_course_title));
        // Id 103 has no chapters, so the empty view must become visible in place of list rows.
        CourseMealDetailActivity none = Robolectric.buildActivity(CourseMealDetailActivity.class, new Intent().putExtra("id", 103)).setup().get();
        waitUntil(() -> none.findViewById(R.id.emptyView).getVisibility() == View.VISIBLE);
    }

    @Test
    public void recommendedFreeCourseJoinsFromTheDetail() throws Exception {
        UserConfig.instance.loginOut();
        CareerPlanCourseDelActivity a = Robolectric.buildActivity(CareerPlanCourseDelActivity.class,
                route("careercourse", "career_course", "COURSEID", 202)).setup().get();
        RecyclerView list = a.findViewById(R.id.recycler_experience);
        waitUntil(() -> list.getChildCount() == 1);
        View row = list.getChildAt(0);
        assertEquals("机械设计岗位课", text(row, R.id.tv_course_title));
        row.findViewById(R.id.tv_free_join).performClick();
        assertTrue(nextStarted(a).getComponent().getClassName().contains("Login"));
        logIn();
        row.findViewById(R.id.tv_free_join).performClick();
        // The wait covers both the toast and the row switching to its already-bought mark.
        waitUntil(() -> "加入成功".equals(toast()) && list.getChildAt(0).findViewById(R.id.tv_already_buy).getVisibility() == View.VISIBLE);
        assertEquals(1, count("order", "STU_ID=1001&SHOP_ID=201"));
    }

    @Test
    public void voiceTabsListAllLessonsAndPlayTheTappedOne() {
        StudyAbroadVoiceActivity2 a = Robolectric.buildActivity(StudyAbroadVoiceActivity2.class, route("app", "StudyAbroadVoiceHome2")).setup().get();
        assertEquals(6, ((TabLayout) a.findViewById(R.id.tabLayout)).getTabCount());
        RecyclerView[] list = new RecyclerView[1];
        // The wait takes any fragment whose recyclerView adapter holds three items and has at
        // least three rows laid out; the cast assumes the list uses a BaseQuickAdapter.
        waitUntil(() -> a.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f.getView() != null
                && (list[0] = f.getView().findViewById(R.id.recyclerView)) != null && list[0].getAdapter() != null
                && ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) list[0].getAdapter()).getData().size() == 3 && list[0].getChildCount() >= 3));
        assertEquals("文书写作", text(list[0].getChildAt(1), R.id.abroad_voice_item_title));
        list[0].getChildAt(1).performClick();
        assertEquals(StudyAbroadVoicePlayingActivity.class.getName(), nextStarted(a).getComponent().getClassName());
        // Tapping the second lesson opens the playing screen and also sets song id "2" as now
        // playing in StarrySky.
        assertEquals("2", StarrySky.with().getNowPlayingSongInfo().getSongId());
    }
}
