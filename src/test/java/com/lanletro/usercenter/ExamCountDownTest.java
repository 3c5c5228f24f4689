/*
 * Checks the exam countdown screen, which stores one exam subject and one exam date for the
 * logged-in user. open() builds the screen, and pick() taps a field and confirms its dialog with
 * whatever item is preselected. The first test walks the toasts for a missing subject and then a
 * missing date, and expects the first save to create one row. A second screen then saves again,
 * which must update that row. The second test shows that a subject name stored in sp_import
 * decides which item the dialog preselects.
 */
package com.lanletro.usercenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import com.blankj.utilcode.util.SPUtils;
import com.lanletro.classapp.AppTest;
import com.lanletro.usercenter.ui.activity.ExamCountDownActivity;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Exam countdown (userCenter/examCountdown): a subject and a date are required; the first save adds, later ones update. */
public class ExamCountDownTest extends AppTest {
    static ExamCountDownActivity open() {
        return Robolectric.buildActivity(ExamCountDownActivity.class, new Intent(RuntimeEnvironment.getApplication(), ExamCountDownActivity.class)).setup().get();
    }

    static void pick(ExamCountDownActivity a, int item) {
        a.findViewById(item).performClick();
        // The wheel is never moved, so confirming keeps the dialog's current selection.
        ShadowDialog.getLatestDialog().findViewById(R.id.btnSure).performClick();
    }

    @Test
    public void subjectAndDateAreSavedThenUpdated() throws Exception {
        logIn();
        ExamCountDownActivity a = open();
        // Picks wait until the subject list has been stored under sp_import "subject_list".
        waitUntil(() -> SPUtils.getInstance("sp_import").getString("subject_list").contains("IELTS"));
        a.findViewById(R.id.fl_main_right_rl).performClick();
        waitUntil(() -> "请选择考试的科目".equals(toast()));
        pick(a, R.id.testSubjects);
        a.findViewById(R.id.fl_main_right_rl).performClick();
        waitUntil(() -> "请选择考试的时间".equals(toast()));
        pick(a, R.id.examDate);
        a.findViewById(R.id.fl_main_right_rl).performClick();
        waitUntil(() -> "保存成功".equals(toast()));
        assertTrue(a.isFinishing());
        String saved = call("model_ajaxList.do?tableId=examSubject&studentID=1001");
        // The whole response is the assertion message, so a failure shows what the server held.
        assertTrue(saved, saved.contains("\"total\":1") && saved.contains("\"subjectTypeID\":\"1\""));

        // The cached list is removed so the wait on the second screen proves a fresh load;
        // otherwise the old value would pass at once.
        SPUtils.getInstance("sp_import").remove("subject_list");
        ExamCountDownActivity again = open();
        waitUntil(() -> SPUtils.getInstance("sp_import").getString("subject_list").contains("IELTS"));
        pick(again, R.id.examDate);
        again.findViewById(R.id.fl_main_right_rl).performClick();
        waitUntil(() -> "修改成功".equals(toast()));
        // The total is still 1 after the second save, so it updated the existing row and did not
        // add another.
        assertTrue(call("model_ajaxList.do?tableId=examSubject&studentID=1001").contains("\"total\":1"));
    }

    @Test
    public void confirmingTheShownSubjectKeepsIt() throws Exception {
        logIn();
        SPUtils.getInstance("sp_import").put("subject", "TOEFL");
        ExamCountDownActivity a = open();
        waitUntil(() -> SPUtils.getInstance("sp_import").getString("subject_list").contains("TOEFL"));
        pick(a, R.id.testSubjects);
        // With "TOEFL" stored beforehand, confirming without a change yields subject_id 2, so the
        // preselection follows the saved name.
        assertEquals(2, SPUtils.getInstance("sp_import").getInt("subject_id"));
    }
}
