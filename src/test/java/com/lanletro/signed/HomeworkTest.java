/*
 * Drives the homework screens of a one-to-one plan (APID 701) and of a class (SCID 3101, CSID
 * 3201) against the server, following each from its list through the upload screen to what is
 * stored. An upload goes through the system file picker: the test registers bytes for a content
 * Uri, hands the picker result back, then waits for the listing. A submit with no file is refused
 * with a toast, while one with a file finishes the upload screen and marks the list row selected.
 * Grading screens are checked for score, pass text and the uploaded file list.
 */
package com.lanletro.signed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.lanletro.signed.examtraining.classplan.related.homework.ClassHomeworkActivity;
import com.lanletro.signed.examtraining.classplan.related.homework.correct.ClassCorrectActivity;
import com.lanletro.signed.examtraining.one2one.related.homework.CourseHomeworkActivity;
import com.lanletro.signed.examtraining.one2one.related.homework.correct.CourseCorrectActivity;
import com.lanletro.signed.examtraining.one2one.related.homework.download.CourseDownloadActivity;
import com.lanletro.signed.examtraining.one2one.related.homework.fragment.enclosure.EnclosureWorkFragment;
import com.lanletro.signed.examtraining.one2one.related.homework.upload.CourseUploadActivity;
import java.io.ByteArrayInputStream;
import androidx.viewpager2.widget.ViewPager2;
import com.lanletro.signed.examtraining.one2one.related.homework.fragment.testpaper.TestPaperWorkFragment;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** One-to-one and class homework: the list, exercise files, upload then submit, and the grading. */
public class HomeworkTest extends SignedAppTest {
    /**
     * Waits for at least one row before returning the list, so row lookups after it never meet an
     * empty adapter.
     */
    private static RecyclerView listOf(Activity a, int id) {
        RecyclerView list = a.findViewById(id);
        waitUntil(() -> count(list) > 0);
        return list;
    }

    /** Picks a file in the system picker the screen opened, then waits for the upload to be listed. */
    private static void uploadFile(CourseUploadActivity up, String name) {
        up.findViewById(R.id.txt_upload).performClick();
        // The click must have started an ACTION_GET_CONTENT intent, and that same intent is handed
        // back in receiveResult so the screen can match the result to its request.
        Intent pick = nextStarted(up);
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        Uri uri = Uri.parse("content://picker/" + name);
        // Registers bytes for the Uri before the result arrives, so that reading the picked Uri
        // through the content resolver finds content.
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).registerInputStream(uri, new ByteArrayInputStream("answers".getBytes()));
        shadowOf(up).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(uri));
        // Called here only for its wait: it returns once the uploaded file shows as a row.
        listOf(up, R.id.recyclerView);
    }

    @Test
    public void oneToOneHomeworkTestPaperIsPcOnlyAndUploadThenSubmit() throws Exception {
        logIn();
        CourseHomeworkActivity hw = Robolectric.buildActivity(CourseHomeworkActivity.class, new Intent().putExtra("APID", "701")).setup().get();
        // The wait covers both the fragment being attached and its view being created, since
        // either can lag behind the activity setup.
        waitUntil(() -> fragment(hw, EnclosureWorkFragment.class) != null && fragment(hw, EnclosureWorkFragment.class).getView() != null);
        RecyclerView works = fragment(hw, EnclosureWorkFragment.class).getView().findViewById(R.id.recyclerView);
        waitUntil(() -> count(works) == 1);
        ((ViewPager2) hw.findViewById(R.id.viewPager)).setCurrentItem(1, false);
        waitUntil(() -> fragment(hw, TestPaperWorkFragment.class) != null && fragment(hw, TestPaperWorkFragment.class).getView() != null);
        RecyclerView papers = fragment(hw, TestPaperWorkFragment.class).getView().findViewById(R.id.recyclerView);
        waitUntil(() -> count(papers) == 1);
        row(papers, 0).findViewById(R.id.txt_look).performClick();
        // Test papers open only on PC, so the click shows a dialog with that tip instead of
        // starting a screen.
        assertEquals("请登录PC端查看", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.txt_tips)).getText().toString());
        assertEquals(View.VISIBLE, row(works, 0).findViewById(R.id.txt_upload).getVisibility());
        row(works, 0).findViewById(R.id.txt_upload).performClick();
        Intent next = nextStarted(hw);
        // The upload screen is keyed by the homework row's id, 1701, not by the plan's APID 701.
        assertEquals("1701", next.getStringExtra("JDID"));
        CourseUploadActivity up = Robolectric.buildActivity(CourseUploadActivity.class, next).setup().get();
        // Saving before any file is picked must fail with the no-attachment toast.
        up.findViewById(R.id.txt_save).performClick();
        waitUntil(() -> "您还没有上传任何附件".equals(toast()));
        uploadFile(up, "answers.pdf");
        up.findViewById(R.id.txt_save).performClick();
        waitUntil(up::isFinishing);
        waitUntil(() -> "保存成功".equals(toast()));
        // After the upload screen finishes, the list row turns selected and its upload button goes
        // away.
        waitUntil(() -> row(works, 0).findViewById(R.id.img_selected).isSelected());
        assertEquals(View.GONE, row(works, 0).findViewById(R.id.txt_upload).getVisibility());
        // Reads row HNID 1701 of table 17677 straight from the server to prove a FILEID was
        // written.
        String stored = call("Exam/Com/Lists", "17677", "HNID", "1701");
        assertTrue(stored, stored.contains("\"FILEID\":\""));
    }

    @Test
    public void oneToOneExerciseFilesAndGrading() throws Exception {
        logIn();
        CourseDownloadActivity dl = Robolectric.buildActivity(CourseDownloadActivity.class, new Intent().putExtra("JDID", "1701")).setup().get();
        waitUntil(() -> "剑桥真题第一套".equals(((TextView) dl.findViewById(R.id.txt_HNCONTENT)).getText().toString()));
        CourseCorrectActivity pg = Robolectric.buildActivity(CourseCorrectActivity.class,
                new Intent().putExtra("JDID", "1701").putExtra("SCID", true)).setup().get();
        // Here SCID is a boolean extra set to true; grading of row 1701 shows a score of 85 and
        // one uploaded file.
        waitUntil(() -> "85".equals(((TextView) pg.findViewById(R.id.txt_SCORE)).getText().toString()));
        assertEquals("达标", ((TextView) pg.findViewById(R.id.txt_IFDB)).getText().toString());
        assertEquals(1, count(listOf(pg, R.id.recyclerView_uploaded)));
    }

    @Test
    public void classHomeworkUploadThenSubmitAndGrading() throws Exception {
        logIn();
        ClassHomeworkActivity hw = Robolectric.buildActivity(ClassHomeworkActivity.class,
                new Intent().putExtra("SCID", "3101").putExtra("CSID", "3201")).setup().get();
        RecyclerView works = listOf(hw, R.id.recyclerView);
        // Grading opens from the class row's txt_pg button, and the started intent is fed into the
        // grading screen unchanged.
        row(works, 0).findViewById(R.id.txt_pg).performClick();
        Intent pg = nextStarted(hw);
        ClassCorrectActivity correct = Robolectric.buildActivity(ClassCorrectActivity.class, pg).setup().get();
        waitUntil(() -> "90".equals(((TextView) correct.findViewById(R.id.txt_SCORE)).getText().toString()));
        assertEquals("达标", ((TextView) correct.findViewById(R.id.txt_IFDB)).getText().toString());
        row(works, 0).findViewById(R.id.txt_upload).performClick();
        // Class homework reuses the one-to-one upload screen.
        CourseUploadActivity up = Robolectric.buildActivity(CourseUploadActivity.class, nextStarted(hw)).setup().get();
        uploadFile(up, "essay.docx");
        up.findViewById(R.id.txt_save).performClick();
        waitUntil(up::isFinishing);
        waitUntil(() -> row(works, 0).findViewById(R.id.img_selected).isSelected());
    }
}
