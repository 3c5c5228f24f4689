/*
 * Checks the weekly report screens of one-to-one stage 611 and class lesson 3101, which gather the
 * stored lessons, homework and test papers. One test reaches the stage report from the plan screen
 * after buying the plan. Another builds the report while the server address points at a stopped
 * server, to reach the retry view. A third marks homework graded before opening the report. The
 * app reads the server address from a system property.
 */
package com.lanletro.signed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;
import com.lanletro.signed.examtraining.ExamTrainingActivity;
import com.lanletro.signed.examtraining.classplan.weekly.detail.ClassWeeklyDetailActivity;
import com.lanletro.signed.examtraining.one2one.One2OnePlanFragment;
import com.lanletro.signed.examtraining.one2one.related.CourseRelatedFragment;
import com.lanletro.signed.examtraining.one2one.weekly.LearningWeeklyFragment;
import com.lanletro.signed.examtraining.one2one.weekly.detail.WeeklyDetailActivity;
import com.lanletro.baselibrary.utils.UserConfig;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import server.StubServer;

/** Weekly reports of a one-to-one stage (opened from the plan's 学习周报 list) and of class lessons, built from the stored lessons and homework. */
public class WeeklyTest extends SignedAppTest {
    @Test
    public void stageReportOpensFromThePlansWeeklyListWithLessonsWorkAndPcOnlyReport() throws Exception {
        logIn();
        // Without a bought plan the study-plan screen only gives the no-product toast, as GateTest
        // shows.
        buyPlan();
        ExamTrainingActivity a = Robolectric.buildActivity(ExamTrainingActivity.class).setup().get();
        waitUntil(() -> fragment(a, CourseRelatedFragment.class) != null); // the stage tabs are in place
        ((ViewPager2) fragment(a, One2OnePlanFragment.class).getView().findViewById(R.id.viewPager)).setCurrentItem(2, false);
        waitUntil(() -> fragment(a, LearningWeeklyFragment.class) != null);
        // Waits for exactly one report row, then takes that row's look button.
        View look = row(list(fragment(a, LearningWeeklyFragment.class), 1), 0).findViewById(R.id.txt_look);
        assertTrue(look.isShown());
        look.performClick();
        Intent open = nextStarted(a);
        assertEquals(WeeklyDetailActivity.class.getName(), open.getComponent().getClassName());
        WeeklyDetailActivity w = Robolectric.buildActivity(WeeklyDetailActivity.class, open).setup().get();
        TextView title = w.findViewById(R.id.txt_title);
        waitUntil(() -> "基础阶段学习周报".equals(title.getText().toString()));
        // The stage report lists two lessons and one homework, with a test score of 6.0.
        assertEquals(2, count(w.findViewById(R.id.recyclerView_classArr)));
        assertEquals(1, count(w.findViewById(R.id.recyclerView_classAssignmentsArr)));
        assertEquals("6.0", ((TextView) w.findViewById(R.id.txt_TEST_SCORE)).getText().toString());
        w.findViewById(R.id.txt_SCOR_REPORT).performClick();
        assertEquals("请登录PC端查看", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.txt_tips)).getText().toString());
    }

    @Test
    public void stageReportThatFailedToLoadLoadsOnRetry() throws Exception {
        UserConfig.instance.loginOut();
        // Starts a server and stops it at once, so its address refuses connections.
        StubServer down = StubServer.start();
        System.setProperty("classapp.baseUrl", down.baseUrl());
        down.stop();
        WeeklyDetailActivity w;
        try {
            w = Robolectric.buildActivity(WeeklyDetailActivity.class, new Intent().putExtra("JDID", "611")).setup().get();
            waitUntil(() -> w.findViewById(R.id.tv_retry) != null && w.findViewById(R.id.tv_retry).isShown());
        } finally {
            // Restored in finally so that a failure here does not leave later tests pointed at the
            // stopped server.
            System.setProperty("classapp.baseUrl", server.baseUrl());
        }
        // Retry loads again against the working server, and the status view hides once the title
        // is in.
        w.findViewById(R.id.tv_retry).performClick();
        waitUntil(() -> "基础阶段学习周报".equals(((TextView) w.findViewById(R.id.txt_title)).getText().toString()));
        assertTrue(!w.findViewById(R.id.status_view).isShown());
    }

    @Test
    public void classReportShowsLessonsAndTheirTestPapers() throws Exception {
        logIn();
        ClassWeeklyDetailActivity w = Robolectric.buildActivity(ClassWeeklyDetailActivity.class,
                new Intent().putExtra("JDID", "3101").putExtra("SCID", "3201")).setup().get();
        RecyclerView lessons = w.findViewById(R.id.recyclerView_classArr);
        waitUntil(() -> count(lessons) == 1);
        // In the class report the paper row's txt_PLAN_FINISH_DATE view carries the paper's name,
        // not a date.
        assertEquals("班课阅读测", ((TextView) row(w.findViewById(R.id.recyclerView_homeworkArr), 0).findViewById(R.id.txt_PLAN_FINISH_DATE)).getText().toString());
        // Sections with nothing to show are hidden.
        assertEquals(View.GONE, w.findViewById(R.id.shadow_testArr).getVisibility());
        assertEquals(View.GONE, w.findViewById(R.id.shadow_classAssignmentsArr).getVisibility());
    }

    @Test
    public void stageReportMarksGradedWorkAndOpensThePapersFile() throws Exception {
        logIn();
        call("Exam/Com/Update", "17677", "mainDataId", "1701", "HN_SATATE", "906", "FILEID", "101"); // handed in, then graded
        // Row 1701 is set to state 906 with file 101 before the report loads, so its homework row
        // shows as selected.
        WeeklyDetailActivity w = Robolectric.buildActivity(WeeklyDetailActivity.class, new Intent().putExtra("JDID", "611")).setup().get();
        RecyclerView work = w.findViewById(R.id.recyclerView_classAssignmentsArr);
        waitUntil(() -> count(work) == 1);
        assertTrue(row(work, 0).findViewById(R.id.img_selected).isSelected());
        View paper = row(w.findViewById(R.id.recyclerView_homeworkArr), 0);
        assertEquals("计划完成时间2026-12-01", text(paper, R.id.txt_PLAN_FINISH_DATE));
        // The look button opens the paper's file through a data Uri whose path ends with the
        // file's name.
        paper.findViewById(R.id.txt_look).performClick();
        assertTrue(nextStarted(w).getData().getPath().endsWith("/listening-test.pdf"));
    }
}
