/*
 * Opens each lesson screen of the one-to-one and class plans with the ids a caller would pass. It
 * waits for the screen's list to fill from the server, then checks what a row shows and where its
 * buttons lead. Follow-on screens are either built from the intent the click started or checked
 * through that intent's component and extras. The calendar test first adds a task set for today,
 * so the day's list has one entry.
 */
package com.lanletro.signed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.lanletro.baselibrary.evaluate.EvaluateActivity;
import com.lanletro.signed.allcourse.AllCourseActivity;
import com.lanletro.signed.examtraining.classplan.related.playback.ClassPlaybackActivity;
import com.lanletro.signed.examtraining.classplan.related.playback.message.ClassTeacherMessageActivity;
import com.lanletro.signed.examtraining.classplan.related.testpaper.ClassTestPaperWorkActivity;
import com.lanletro.signed.examtraining.one2one.progress.detail.ClassProgressDetailActivity;
import com.lanletro.signed.examtraining.one2one.related.courseware.CoursewareActivity;
import com.lanletro.signed.examtraining.one2one.related.leave.CourseLeaveActivity;
import com.lanletro.signed.examtraining.one2one.related.playback.PlaybackActivity;
import com.lanletro.signed.examtraining.one2one.related.playback.message.TeacherMessageActivity;
import com.lanletro.signed.utils.SignPreviewPictureActivity;
import java.time.LocalDate;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** Lesson screens of the plans: replays and teacher remarks, courseware, test papers and the task calendar. */
public class PlanScreensTest extends SignedAppTest {
    /**
     * Waits for the exact row count rather than any rows, so a list that loads more or fewer rows
     * never passes.
     */
    private static RecyclerView rows(android.app.Activity a, int id, int count) {
        RecyclerView list = a.findViewById(id);
        waitUntil(() -> count(list) == count);
        return list;
    }

    @Test
    public void oneToOneReplayLeadsToTeacherRemarks() throws Exception {
        logIn();
        PlaybackActivity p = Robolectric.buildActivity(PlaybackActivity.class,
                new Intent().putExtra("JDID", "701").putExtra("SCID", "601")).setup().get();
        RecyclerView list = rows(p, R.id.recyclerView, 1);
        assertEquals("听力第一课", ((TextView) row(list, 0).findViewById(R.id.txt_CNAME)).getText().toString());
        // The teacher-remark screen is built from the intent the row click started, which carries
        // the lesson on to it.
        row(list, 0).findViewById(R.id.linear_teacher_message).performClick();
        TeacherMessageActivity m = Robolectric.buildActivity(TeacherMessageActivity.class, nextStarted(p)).setup().get();
        waitUntil(() -> "精听训练与错题讲解".equals(text(m, R.id.txt_SKCONTENT)));
        assertEquals("听写进步明显", text(m, R.id.txt_PINGYU));
    }

    @Test
    public void classReplayLeadsToEvaluationAndTeacherRemarks() throws Exception {
        logIn();
        ClassPlaybackActivity p = Robolectric.buildActivity(ClassPlaybackActivity.class,
                new Intent().putExtra("JDID", "3101").putExtra("SCID", "3201")).setup().get();
        RecyclerView list = rows(p, R.id.recyclerView, 1);
        // A class replay row not yet rated shows the rate label; its click opens the shared
        // evaluation screen with SDKID 902.
        assertEquals("去评价", ((TextView) row(list, 0).findViewById(R.id.txt_evaluate)).getText().toString());
        row(list, 0).findViewById(R.id.linear_evaluate).performClick();
        Intent evaluate = nextStarted(p);
        assertEquals(EvaluateActivity.class.getName(), evaluate.getComponent().getClassName());
        assertEquals("902", evaluate.getStringExtra(EvaluateActivity.SDKID));
        row(list, 0).findViewById(R.id.linear_teacher_message).performClick();
        ClassTeacherMessageActivity m = Robolectric.buildActivity(ClassTeacherMessageActivity.class, nextStarted(p)).setup().get();
        // The class remark screen also shows the lesson's test score, 28.
        waitUntil(() -> "28".equals(text(m, R.id.txt_KSSCORE)));
        assertEquals("积极", text(m, R.id.txt_PINGYU));
    }

    @Test
    public void progressDetailListsDailyPlanWithItsGrading() throws Exception {
        logIn();
        ClassProgressDetailActivity d = Robolectric.buildActivity(ClassProgressDetailActivity.class, new Intent().putExtra("JDID", "611")).setup().get();
        RecyclerView list = rows(d, R.id.recyclerView, 1);
        assertEquals("精听三篇", ((TextView) row(list, 0).findViewById(R.id.txt_CONTENT)).getText().toString());
        // The look button opens grading for homework row 1702, with SCID passed as a true boolean.
        row(list, 0).findViewById(R.id.txt_look).performClick();
        Intent pg = nextStarted(d);
        assertEquals("1702", pg.getStringExtra("JDID"));
        assertTrue(pg.getBooleanExtra("SCID", false));
    }

    @Test
    public void coursewareOpensItsFile() throws Exception {
        logIn();
        CoursewareActivity c = Robolectric.buildActivity(CoursewareActivity.class, new Intent().putExtra("APID", "701")).setup().get();
        RecyclerView list = rows(c, R.id.recyclerView, 2);
        assertEquals("听力第一课", ((TextView) row(list, 0).findViewById(R.id.txt_CNAME)).getText().toString());
        // The second courseware row is a picture; its click opens the preview screen, which takes
        // the file address through the JDID extra.
        row(list, 1).performClick();
        Intent preview = nextStarted(c);
        assertEquals(SignPreviewPictureActivity.class.getName(), preview.getComponent().getClassName());
        assertEquals("http://media-bucket.learn-storage.example/ware/701.png", preview.getStringExtra("JDID"));
        // The built preview screen must actually show its image view.
        assertTrue(Robolectric.buildActivity(SignPreviewPictureActivity.class, preview).setup().get().findViewById(R.id.imageView).isShown());
    }

    @Test
    public void classTestPaperIsPcOnly() throws Exception {
        logIn();
        ClassTestPaperWorkActivity t = Robolectric.buildActivity(ClassTestPaperWorkActivity.class, new Intent().putExtra("JDID", "3201")).setup().get();
        RecyclerView list = rows(t, R.id.recyclerView, 1);
        // Class test papers, like one-to-one ones, only give a PC-only tip dialog.
        row(list, 0).findViewById(R.id.txt_look).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        assertEquals("查看试卷", ((TextView) d.findViewById(R.id.txt_title)).getText().toString());
        assertEquals("请登录PC端查看", ((TextView) d.findViewById(R.id.txt_tips)).getText().toString());
    }

    @Test
    public void calendarListsTodaysTasksWithTheirActions() throws Exception {
        logIn();
        // The task is set for the device's current day, so the calendar, which opens on today,
        // lists it.
        String today = LocalDate.now().toString();
        // Adds to table 18513 a 19:00-20:00 task for user 1001, tied to lesson 701, with the leave
        // and reschedule flags set to 1.
        call("Exam/Com/Add", "18513", "mainId", "1001", "NAME", "写作课", "START_DATE", today + " 19:00", "END_TIME", today + " 20:00",
                "S_E_P_ID", "5", "SEPTYPE", "1", "ZD_IF_DO", "2", "EPTYPE", "0", "QJ", "1", "TK", "1", "APID", "701");
        AllCourseActivity a = Robolectric.buildActivity(AllCourseActivity.class).setup().get();
        RecyclerView list = rows(a, R.id.recyclerView, 1);
        assertEquals("当天共有1个任务", text(a, R.id.txt_taskCount));
        assertEquals("19:00-20:00", ((TextView) row(list, 0).findViewById(R.id.txt_time)).getText().toString());
        // The exam button opens a dialog rather than a screen.
        row(list, 0).findViewById(R.id.txt_exam).performClick();
        assertEquals("做卷子", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.txt_title)).getText().toString());
        // The leave button opens the leave screen with the task's APID 701 passed as JDID.
        row(list, 0).findViewById(R.id.txt_QJ).performClick();
        Intent leave = nextStarted(a);
        assertEquals(CourseLeaveActivity.class.getName(), leave.getComponent().getClassName());
        assertEquals("701", leave.getStringExtra("JDID"));
    }
}
