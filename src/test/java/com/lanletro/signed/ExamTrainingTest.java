/*
 * Robolectric tests of the study-plan hub after a plan has been bought, each starting with logIn
 * and then buyPlan. The hub is built without extras, loads the product type and its stages, and
 * shows the stage's lessons in nested fragments. Within those fragments, the tests switch tabs and
 * pagers and then click rows that start detail, leave, homework and weekly screens. They also
 * check that a type with no stages hides the previous plan and is not affected by taps on the
 * stage row beneath it.
 */
package com.lanletro.signed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.material.tabs.TabLayout;
import com.lanletro.signed.examtraining.ExamTrainingActivity;
import com.lanletro.signed.examtraining.classplan.ClassPlanFragment;
import com.lanletro.signed.examtraining.classplan.related.ClassRelatedFragment;
import com.lanletro.signed.examtraining.one2one.related.CourseRelatedFragment;
import com.lanletro.signed.examtraining.one2one.related.leave.CourseLeaveActivity;
import com.lanletro.signed.examtraining.classplan.related.homework.ClassHomeworkActivity;
import androidx.viewpager2.widget.ViewPager2;
import com.lanletro.signed.examtraining.one2one.One2OnePlanFragment;
import com.lanletro.signed.examtraining.one2one.mock.MockExaminationFragment;
import com.lanletro.signed.examtraining.one2one.progress.ClassProgressFragment;
import com.lanletro.signed.examtraining.one2one.progress.detail.ClassProgressDetailActivity;
import com.lanletro.signed.examtraining.classplan.weekly.ClassLearningWeeklyFragment;
import com.lanletro.signed.examtraining.classplan.weekly.detail.ClassWeeklyDetailActivity;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** The study-plan hub (route signed/exam_training): purchased product types, the one-to-one plan and the class plan. */
public class ExamTrainingTest extends SignedAppTest {
    @Test
    public void purchasedPlanShowsStagesAndLessonsThatLeadToLeave() throws Exception {
        logIn();
        buyPlan();
        ExamTrainingActivity a = Robolectric.buildActivity(ExamTrainingActivity.class).setup().get();
        waitUntil(() -> "雅思一对一".equals(((TextView) a.findViewById(R.id.txt_type)).getText().toString()));
        // The progress label shows 10 of 40 hours used.
        assertEquals("课程进度10/40", ((TextView) a.findViewById(R.id.txt_courseProgress)).getText().toString());
        RecyclerView stages = a.findViewById(R.id.recyclerView);
        waitUntil(() -> count(stages) == 2);
        waitUntil(() -> fragment(a, CourseRelatedFragment.class) != null);
        RecyclerView lessons = list(fragment(a, CourseRelatedFragment.class), 2);
        // The group title is clicked before the leave button on the same row. The leave Intent
        // then carries lesson id 701 as JDID.
        row(lessons, 0).findViewById(R.id.group_title).performClick();
        row(lessons, 0).findViewById(R.id.txt_QJ).performClick();
        Intent leave = nextStarted(a);
        assertEquals(CourseLeaveActivity.class.getName(), leave.getComponent().getClassName());
        assertEquals("701", leave.getStringExtra("JDID"));
    }

    @Test
    public void stageWithoutLessonsShowsEmptyList() throws Exception {
        logIn();
        buyPlan();
        ExamTrainingActivity a = Robolectric.buildActivity(ExamTrainingActivity.class).setup().get();
        RecyclerView stages = a.findViewById(R.id.recyclerView);
        waitUntil(() -> count(stages) == 2);
        // Picking stage row 1 brings in a lesson tab for stage 602, which has no lessons, so its
        // empty-calendar image is shown.
        row(stages, 1).performClick();
        One2OnePlanFragment plan = fragment(a, One2OnePlanFragment.class);
        waitUntil(() -> plan.getChildFragmentManager().getFragments().stream().anyMatch(f -> f instanceof CourseRelatedFragment
                && "602".equals(f.getArguments().getString("SCID")) && f.getView() != null
                && f.getView().findViewById(R.id.iv_calendar_no_task).getVisibility() == View.VISIBLE));
        // Row 1's stage name reads (强化).
        assertEquals("(强化)", ((TextView) row(stages, 1).findViewById(R.id.txt_name)).getText().toString());
    }

    @Test
    public void typeWithoutStagesCoversThePreviousTypesPlan() throws Exception {
        logIn();
        buyPlan();
        // Adds a second product type, 托福一对一, with 20 hours and none used. The test then expects it
        // to show no stages.
        call("Exam/Com/Add", "470", "mainId", "1001", "NAME", "托福一对一", "SPID", "502", "SHOUR", "20", "USEHOURE", "0");
        ExamTrainingActivity a = Robolectric.buildActivity(ExamTrainingActivity.class).setup().get();
        waitUntil(() -> count(a.findViewById(R.id.recyclerView)) == 2);
        a.findViewById(R.id.txt_type).performClick();
        RecyclerView types = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.recyclerView);
        // The newly added type is the last row in the type popup.
        row(types, count(types) - 1).performClick();
        // Child 1 of the plan fragment's root view is the status view checked below.
        View status = ((ViewGroup) fragment(a, One2OnePlanFragment.class).getView()).getChildAt(1); // over the plan, not a stage tab's
        waitUntil(() -> withText(status, "暂无数据") != null && withText(status, "暂无数据").isShown());
        // A fully opaque colour background, with an alpha of 255, keeps the previous type's plan
        // from showing through.
        assertTrue(status.getBackground() instanceof ColorDrawable && ((ColorDrawable) status.getBackground()).getAlpha() == 255);
        RecyclerView stages = a.findViewById(R.id.recyclerView); // a tap on the page over the second stage doesn't pick it
        int[] at = new int[2];
        stages.findViewHolderForAdapterPosition(1).itemView.getLocationInWindow(at);
        // A down and then an up event, 5 px inside stage row 1's window position, are sent through
        // the activity so they reach whichever view lies on top there.
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) a.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, at[0] + 5, at[1] + 5, 0));
        // Idling the main looper runs any posted click handling before selection is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(row(stages, 1).isSelected());
    }

    @Test
    public void stageTabsLeadToProgressItsFileAndMockExams() throws Exception {
        logIn();
        buyPlan();
        ExamTrainingActivity a = Robolectric.buildActivity(ExamTrainingActivity.class).setup().get();
        waitUntil(() -> fragment(a, CourseRelatedFragment.class) != null);
        ViewPager2 tabs = fragment(a, One2OnePlanFragment.class).getView().findViewById(R.id.viewPager);
        // The progress tab is page 1 and the mock exams are page 3. Passing false switches pages
        // without a smooth scroll.
        tabs.setCurrentItem(1, false);
        waitUntil(() -> fragment(a, ClassProgressFragment.class) != null);
        View stage = row(list(fragment(a, ClassProgressFragment.class), 1), 0);
        stage.findViewById(R.id.content).performClick();
        Intent progress = nextStarted(a);
        assertEquals(ClassProgressDetailActivity.class.getName(), progress.getComponent().getClassName());
        // Tapping a progress row starts its detail screen with stage id 611 as JDID.
        assertEquals("611", progress.getStringExtra("JDID"));
        stage.findViewById(R.id.txt_DOWNLOAD).performClick(); // the stage's file is fetched, then opened
        // The Intent that opens the fetched file has a data path ending in the stage's file name.
        assertTrue(nextStarted(a).getData().getPath().endsWith("/plan.pdf"));
        tabs.setCurrentItem(3, false);
        waitUntil(() -> fragment(a, MockExaminationFragment.class) != null);
        row(list(fragment(a, MockExaminationFragment.class), 1), 0).findViewById(R.id.txt_do_exam).performClick();
        // The exam button opens a dialog whose title is 做卷子.
        assertEquals("做卷子", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.txt_title)).getText().toString());
    }

    @Test
    public void classPlanTabShowsClassLessonsThatLeadToHomework() throws Exception {
        logIn();
        buyPlan();
        ExamTrainingActivity a = Robolectric.buildActivity(ExamTrainingActivity.class).setup().get();
        // The product type must be loaded before the tabs are switched.
        waitUntil(() -> a.getProductType() != null);
        TabLayout tabs = a.findViewById(R.id.tabLayout);
        // Tab 1 of the hub is the class plan.
        tabs.getTabAt(1).select();
        waitUntil(() -> fragment(a, ClassPlanFragment.class) != null && fragment(a, ClassRelatedFragment.class) != null);
        assertEquals("授课目标：阅读7分", ((TextView) fragment(a, ClassPlanFragment.class).getView().findViewById(R.id.txt_JDMBFS)).getText().toString());
        RecyclerView lessons = list(fragment(a, ClassRelatedFragment.class), 1);
        row(lessons, 0).findViewById(R.id.txt_ZY).performClick();
        Intent hw = nextStarted(a);
        assertEquals(ClassHomeworkActivity.class.getName(), hw.getComponent().getClassName());
        // A class lesson's homework button starts the homework screen with class id 3201 as CSID.
        assertEquals("3201", hw.getStringExtra("CSID"));
        ((ViewPager2) fragment(a, ClassPlanFragment.class).getView().findViewById(R.id.viewPager)).setCurrentItem(1, false);
        waitUntil(() -> fragment(a, ClassLearningWeeklyFragment.class) != null);
        // Page 1 of the class plan's pager is the weekly list, and its first row's view button
        // opens the weekly detail for 3201.
        row(list(fragment(a, ClassLearningWeeklyFragment.class), 1), 0).findViewById(R.id.txt_look).performClick();
        Intent weekly = nextStarted(a);
        assertEquals(ClassWeeklyDetailActivity.class.getName(), weekly.getComponent().getClassName());
        assertEquals("3201", weekly.getStringExtra("SCID"));
    }
}
