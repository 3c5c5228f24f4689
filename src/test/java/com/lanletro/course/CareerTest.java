/*
 * Walks the career plan screens against the test server: course and project detail, package lists,
 * project search, and the major and industry browsers. Screens are opened through route or through
 * direct Intents with extras such as majorId, courseType and ID. The test then waits for
 * RecyclerView rows and labels to be filled from the server's replies before clicking. Joining and
 * buying are checked on both sides: the label or started Intent on screen, and the order rows the
 * server holds, counted by STU_ID, SHOP_ID, ORDER_ID and IF_PAYED. courseType 1 leads to course
 * lists and 2 to project lists.
 */
package com.lanletro.course;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import com.google.android.material.tabs.TabLayout;
import com.lanletro.course.career_plan_choose_course.ChooseCourseActivity;
import com.lanletro.course.new_course_detail.NewCourseDetailActivity;
import com.lanletro.course.career_plan_course_all.CareerPlanCourseAllActivity;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanletro.baselibrary.utils.UserConfig;
import com.lanletro.course.career_plan_project.CareerPlanProjectActivity;
import com.lanletro.course.career_plan_course_all.CareerCourseActivity;
import com.lanletro.course.career_plan_course_detail.CareerPlanCourseDelActivity;
import com.lanletro.course.career_plan_project_detail.CareerPlanProjectDelActivity;
import com.lanletro.course.career_plan_select_project.SelectProjectActivity;
import com.lanletro.course.playurlvideo.PlayUrlVideoActivity;
import org.junit.Test;
import org.robolectric.Robolectric;

/** Career plan courses and projects: browse, detail, join free or buy. */
public class CareerTest extends CourseTest {
    /**
     * Opens careercourse/career_course with COURSEID as an int extra, because route calls putInt
     * for Integer values. Returns once loaded data has filled the price label.
     */
    private static CareerPlanCourseDelActivity course(int id) {
        Intent i = route("careercourse", "career_course", "COURSEID", id);
        CareerPlanCourseDelActivity a = Robolectric.buildActivity(CareerPlanCourseDelActivity.class, i).setup().get();
        waitUntil(() -> text(a, R.id.tvNowPrice).length() > 0);
        return a;
    }

    @Test
    public void freeCareerCourseTrialPlaysAndJoinOpensAll() throws Exception {
        logIn();
        CareerPlanCourseDelActivity a = course(201);
        // Course 201 is free, so the price shows the free label and the button shows the sign-up
        // label.
        assertEquals("免费", text(a, R.id.tvNowPrice));
        assertEquals("课程报名", text(a, R.id.tv_join));
        RecyclerView outline = a.findViewById(R.id.recyclerView);
        waitUntil(() -> outline.getChildCount() > 0);
        // The lessons sit in a RecyclerView nested inside the first outline row.
        RecyclerView lessons = outline.getChildAt(0).findViewById(R.id.live_recyclerView);
        // Before joining, the second lesson only raises a toast asking the user to enrol first,
        // while the first lesson plays at once in PlayUrlVideoActivity.
        lessons.getChildAt(1).findViewById(R.id.rl_layout).performClick();
        waitUntil(() -> "请先报名".equals(toast()));
        lessons.getChildAt(0).findViewById(R.id.rl_layout).performClick();
        Intent play = nextStarted(a);
        assertEquals(PlayUrlVideoActivity.class.getName(), play.getComponent().getClassName());
        assertEquals("https://cdn.example/job1.mp4", play.getStringExtra("URL"));
        // Joining a free course needs no order screen: the label switches in place and one order
        // row is created for student 1001 and shop 201.
        a.findViewById(R.id.tv_join).performClick();
        waitUntil(() -> "去学习".equals(text(a, R.id.tv_join)));
        assertEquals(1, count("order", "STU_ID=1001&SHOP_ID=201"));
        // A fresh detail screen reads the joined state back from the server.
        assertEquals("去学习", text(course(201), R.id.tv_join));
    }

    @Test
    public void paidCareerCourseGoesToOrder() throws Exception {
        logIn();
        CareerPlanCourseDelActivity a = course(202);
        // Course 202 costs 299, shown with two decimals and the currency sign.
        assertEquals("¥299.00", text(a, R.id.tvNowPrice));
        a.findViewById(R.id.tv_join).performClick();
        // Joining a paid course starts the order screen, with the course id as a String and the
        // new order id as an int; the server holds that order unpaid.
        Intent order = nextStarted(a);
        assertEquals("202", order.getStringExtra("key_main_id"));
        assertEquals(1, count("order", "ORDER_ID=" + order.getIntExtra("key_order_id", 0) + "&IF_PAYED=0"));
    }

    @Test
    public void freeProjectJoinsAndOpensLearning() throws Exception {
        logIn();
        // PROJECT_ID is a String here, so route uses putString.
        CareerPlanProjectDelActivity a = Robolectric.buildActivity(CareerPlanProjectDelActivity.class,
                route("course", "social_project_detail", "PROJECT_ID", "203")).setup().get();
        waitUntil(() -> "免费".equals(text(a, R.id.tvNowPrice)));
        assertEquals("课程报名", text(a, R.id.tv_join));
        a.findViewById(R.id.tv_join).performClick();
        // A free project joins at once and starts the learning screen, and the detail screen's own
        // label changes too.
        Intent learn = nextStarted(a);
        assertTrue(learn.getComponent().getClassName().endsWith("LearnCourseDetailActivity"));
        assertEquals("去学习", text(a, R.id.tv_join));
        // key_main_id must equal the ORDER_ID of the student's order row for project 203, read
        // from the first row of the server's list reply.
        assertEquals(learn.getStringExtra("key_main_id"), json("r=Exam/Com/Lists&tableId=order&STU_ID=1001&SHOP_ID=203")
                .getAsJsonObject().getAsJsonObject("data").getAsJsonArray("rows").get(0).getAsJsonObject().get("ORDER_ID").getAsString());
    }

    @Test
    public void specialPackagesOpenOneAtATimeAndTryNeedsLogIn() throws Exception {
        // The user is logged out, so the trial click below must first lead to login.
        UserConfig.instance.loginOut();
        CareerCourseActivity a = Robolectric.buildActivity(CareerCourseActivity.class, route("careercourse", "careerChooseCourse")).setup().get();
        RecyclerView list = a.findViewById(R.id.recyclerView);
        // Two packages load, and only the first starts expanded.
        waitUntil(() -> list.getChildCount() == 2);
        assertEquals(View.VISIBLE, list.getChildAt(0).findViewById(R.id.ll_rcv).getVisibility());
        assertEquals(View.GONE, list.getChildAt(1).findViewById(R.id.ll_rcv).getVisibility());
        // Tapping the second package's header expands it and collapses the first, so one package
        // is open at a time.
        list.getChildAt(1).findViewById(R.id.rl_top).performClick();
        waitUntil(() -> list.getChildAt(1).findViewById(R.id.ll_rcv).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, list.getChildAt(0).findViewById(R.id.ll_rcv).getVisibility());
        RecyclerView lessons = list.getChildAt(1).findViewById(R.id.recyclerView);
        // While logged out, the trial button starts a login screen.
        lessons.getChildAt(0).findViewById(R.id.tv_try_see).performClick();
        assertTrue(nextStarted(a).getComponent().getClassName().contains("Login"));
        // After logIn, the same row starts the Flutter video page with bookId 21 in its toJson
        // extra.
        logIn();
        lessons.getChildAt(0).findViewById(R.id.tv_try_see).performClick();
        Intent flutter = nextStarted(a);
        assertEquals("read_book_new_video_page", flutter.getStringExtra("router"));
        assertTrue(flutter.getStringExtra("toJson").contains("\"bookId\":\"21\""));
    }

    @Test
    public void projectsOfAClassifySearchAndOpenDetail() {
        // majorId 999 with sMajorId 0, an empty industryId and courseType 2 selects the project
        // list.
        Intent i = new Intent().putExtra("majorId", "999").putExtra("sMajorId", "0").putExtra("industryId", "").putExtra("courseType", "2");
        CareerPlanProjectActivity a = Robolectric.buildActivity(CareerPlanProjectActivity.class, i).setup().get();
        RecyclerView list = a.findViewById(R.id.recyclerView);
        waitUntil(() -> list.getChildCount() >= 2);
        EditText box = a.findViewById(R.id.et_search);
        box.setText("汽车");
        // onEditorAction with the search action fires the box's editor listener, as the keyboard
        // key would.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // Both the adapter data and the laid-out rows are checked, because the data can change
        // before the RecyclerView lays out the new row.
        waitUntil(() -> ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size() == 1 && list.getChildCount() >= 1);
        assertEquals("新能源汽车实践项目", text(list.getChildAt(0), R.id.tv_name));
        list.getChildAt(0).performClick();
        Intent detail = nextStarted(a);
        assertEquals(CareerPlanProjectDelActivity.class.getName(), detail.getComponent().getClassName());
        // The project id reaches the detail screen as the String extra PROJECTID.
        assertEquals("1", detail.getStringExtra("PROJECTID"));
    }

    @Test
    public void projectBrowserListsTheCheckedMajorsProjectGroups() {
        // For ID 999, three majors load into rg_first as radio buttons.
        SelectProjectActivity a = Robolectric.buildActivity(SelectProjectActivity.class, new Intent().putExtra("ID", "999")).setup().get();
        RadioGroup majors = a.findViewById(R.id.rg_first);
        waitUntil(() -> majors.getChildCount() == 3);
        ((RadioButton) majors.getChildAt(2)).setChecked(true);
        // Checking the third major reloads rc_project. Each lookup is guarded because the views
        // fill in only after the replies arrive, and the wait passes once there is one group
        // holding one project.
        waitUntil(() -> {
            RecyclerView groups = a.findViewById(R.id.rc_project);
            RecyclerView projects = groups == null || groups.getChildCount() != 1 ? null : groups.getChildAt(0).findViewById(R.id.rc_project_first);
            return projects != null && projects.getChildCount() == 1 && "互联网产品实践项目".equals(text(projects.getChildAt(0), R.id.tv_name));
        });
        // That single group's heading is read from the first row of rc_project.
        assertEquals("企业实践项目", text(((RecyclerView) a.findViewById(R.id.rc_project)).getChildAt(0), R.id.tv_project_name));
    }

    @Test
    public void jobCoursesByMajorAndIndustryLeadToCoursesAndProjects() {
        // The ID goes straight into the Intent here and through route in the last test; both
        // expect three majors and three industry tabs.
        ChooseCourseActivity a = Robolectric.buildActivity(ChooseCourseActivity.class, new Intent().putExtra("ID", "999")).setup().get();
        RadioGroup majors = a.findViewById(R.id.rg_first);
        TabLayout industries = a.findViewById(R.id.mChooseCourseTabLayout);
        waitUntil(() -> majors.getChildCount() == 3 && industries.getTabCount() == 3);
        assertEquals("精选", ((RadioButton) majors.getChildAt(0)).getText().toString());
        // The first fragment's page must list one course group in rcy_course before its header is
        // clicked.
        waitUntil(() -> a.getSupportFragmentManager().getFragments().size() > 0
                && ((RecyclerView) a.getSupportFragmentManager().getFragments().get(0).requireView().findViewById(R.id.rcy_course)).getChildCount() == 1);
        View page = a.getSupportFragmentManager().getFragments().get(0).requireView();
        ((RecyclerView) page.findViewById(R.id.rcy_course)).getChildAt(0).findViewById(R.id.rl_top).performClick();
        // A course group's header opens CareerPlanCourseAllActivity with courseType 1, and a
        // project group's header opens CareerPlanProjectActivity with courseType 2.
        Intent courses = nextStarted(a);
        assertEquals(CareerPlanCourseAllActivity.class.getName(), courses.getComponent().getClassName());
        assertEquals("1", courses.getStringExtra("courseType"));
        ((RecyclerView) page.findViewById(R.id.rcy_project)).getChildAt(0).findViewById(R.id.rl_top).performClick();
        Intent projects = nextStarted(a);
        assertEquals(CareerPlanProjectActivity.class.getName(), projects.getComponent().getClassName());
        assertEquals("2", projects.getStringExtra("courseType"));
    }

    @Test
    public void coursesOfATypeOpenCourseDetail() {
        // The same extras with courseType 1 list courses instead of projects.
        Intent i = new Intent().putExtra("majorId", "999").putExtra("sMajorId", "0").putExtra("industryId", "").putExtra("courseType", "1");
        CareerPlanCourseAllActivity a = Robolectric.buildActivity(CareerPlanCourseAllActivity.class, i).setup().get();
        RecyclerView list = a.findViewById(R.id.recyclerView);
        // Two courses must be loaded and laid out, and the second row's image set, before the
        // click.
        waitUntil(() -> ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size() == 2 && list.getChildCount() >= 2);
        waitUntil(() -> ((ImageView) list.getChildAt(1).findViewById(R.id.iv_img)).getDrawable() != null);
        list.getChildAt(1).performClick();
        Intent detail = nextStarted(a);
        assertEquals(NewCourseDetailActivity.class.getName(), detail.getComponent().getClassName());
        // A course row opens NewCourseDetailActivity with that row's course id, 202 for the second
        // row.
        assertEquals("202", detail.getStringExtra("courseId"));
    }

    @Test
    public void projectDetailRecommendsTheOtherProjects() {
        CareerPlanProjectDelActivity a = Robolectric.buildActivity(CareerPlanProjectDelActivity.class,
                route("course", "social_project_detail", "PROJECT_ID", "203")).setup().get();
        // With project 203 open, recycler_experience holds one row: project 2 at 299.
        RecyclerView list = a.findViewById(R.id.recycler_experience);
        waitUntil(() -> list.getChildCount() == 1);
        assertEquals("互联网产品实践项目", text(list.getChildAt(0), R.id.tv_course_title));
        assertEquals("¥299.00", text(list.getChildAt(0), R.id.tv_price));
        list.getChildAt(0).performClick();
        // A recommended row opens the project detail with PROJECTID 2.
        assertEquals("2", nextStarted(a).getStringExtra("PROJECTID"));
    }

    @Test
    public void chooseCourseListsOnlyTheCheckedMajorsProjects() {
        // Checking the third major narrows the industry tabs from three to two and leaves one
        // project row.
        ChooseCourseActivity a = Robolectric.buildActivity(ChooseCourseActivity.class, route("course", "chooseCourse", "ID", "999")).setup().get();
        RadioGroup majors = a.findViewById(R.id.rg_first);
        TabLayout industries = a.findViewById(R.id.mChooseCourseTabLayout);
        waitUntil(() -> majors.getChildCount() == 3 && industries.getTabCount() == 3);
        ((RadioButton) majors.getChildAt(2)).setChecked(true);
        waitUntil(() -> {
            RecyclerView groups = a.findViewById(R.id.rcy_project);
            RecyclerView rows = groups == null || groups.getChildCount() == 0 ? null : groups.getChildAt(0).findViewById(R.id.recyclerView);
            return industries.getTabCount() == 2 && rows != null && rows.getChildCount() == 1
                    && "互联网产品实践项目".equals(text(rows.getChildAt(0), R.id.tv_course_title));
        });
    }
}
