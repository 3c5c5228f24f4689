package com.lanletro.signed;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.material.tabs.TabLayout;
import com.lanletro.signed.examtraining.ExamTrainingActivity;
import com.lanletro.signed.examtraining.classplan.ClassPlanFragment;
import com.lanletro.signed.examtraining.classplan.related.ClassRelatedFragment;
import com.lanletro.signed.examtraining.one2one.related.CourseRelatedFragment;
import com.lanletro.signed.examtraining.one2one.related.leave.CourseLeaveActivity;
import com.lanletro.signed.examtraining.classplan.related.homework.ClassHomeworkActivity;
import org.junit.Test;
import org.robolectric.Robolectric;

/** The study-plan hub (route signed/exam_training): purchased product types, the one-to-one plan and the class plan. */
public class ExamTrainingTest extends SignedAppTest {
    private static RecyclerView list(androidx.fragment.app.Fragment f, int count) {
        waitUntil(() -> f.getView() != null);
        RecyclerView l = f.getView().findViewById(R.id.recyclerView);
        waitUntil(() -> count(l) == count);
        return l;
    }

    @Test
    public void purchasedPlanShowsStagesAndLessonsThatLeadToLeave() throws Exception {
        logIn();
        buyPlan();
        ExamTrainingActivity a = Robolectric.buildActivity(ExamTrainingActivity.class).setup().get();
        waitUntil(() -> "雅思一对一".equals(((TextView) a.findViewById(R.id.txt_type)).getText().toString()));
        assertEquals("课程进度10/40", ((TextView) a.findViewById(R.id.txt_courseProgress)).getText().toString());
        RecyclerView stages = a.findViewById(R.id.recyclerView);
        waitUntil(() -> count(stages) == 2);
        waitUntil(() -> fragment(a, CourseRelatedFragment.class) != null);
        RecyclerView lessons = list(fragment(a, CourseRelatedFragment.class), 2);
        row(lessons, 0).findViewById(R.id.group_title).performClick();
        row(lessons, 0).findViewById(R.id.txt_QJ).performClick();
        Intent leave = nextStarted(a);
        assertEquals(CourseLeaveActivity.class.getName(), leave.getComponent().getClassName());
        assertEquals("701", leave.getStringExtra("JDID"));
    }

    @Test
    public void classPlanTabShowsClassLessonsThatLeadToHomework() throws Exception {
        logIn();
        buyPlan();
        ExamTrainingActivity a = Robolectric.buildActivity(ExamTrainingActivity.class).setup().get();
        waitUntil(() -> a.getProductType() != null);
        TabLayout tabs = a.findViewById(R.id.tabLayout);
        tabs.getTabAt(1).select();
        waitUntil(() -> fragment(a, ClassPlanFragment.class) != null && fragment(a, ClassRelatedFragment.class) != null);
        assertEquals("授课目标：阅读7分", ((TextView) fragment(a, ClassPlanFragment.class).getView().findViewById(R.id.txt_JDMBFS)).getText().toString());
        RecyclerView lessons = list(fragment(a, ClassRelatedFragment.class), 1);
        row(lessons, 0).findViewById(R.id.txt_ZY).performClick();
        Intent hw = nextStarted(a);
        assertEquals(ClassHomeworkActivity.class.getName(), hw.getComponent().getClassName());
        assertEquals("3201", hw.getStringExtra("CSID"));
    }
}
