/*
 * Robolectric tests of the homework screen in its two forms: study-abroad homework, chosen by an
 * id alone, and social-practice homework, which also gets a socialPracticeId. Each test logs in
 * and opens the screen, then reads its handed-in list. The tests go on to one of three flows:
 * downloading an attachment, uploading a picked file and saving it, or deleting handed-in work.
 * The upload and delete results are checked by reading the stored records back through call.
 */
package com.lanletro.signed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.lanletro.signed.socialhomework.CheckHomeworkActivity;
import com.lanletro.signed.socialhomework.file.FileListActivity;
import com.lanletro.signed.utils.SignDownloadActivity;
import java.io.ByteArrayInputStream;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Study-abroad and social-practice homework (route signed/check_homework), its attachments and their download. */
public class CheckHomeworkTest extends SignedAppTest {
    /**
     * Passes both ids as extras. A null socialPracticeId gives the study-abroad homework, and a
     * value gives the social-practice one.
     */
    private static CheckHomeworkActivity open(String id, String socialPracticeId) {
        return Robolectric.buildActivity(CheckHomeworkActivity.class,
                new Intent().putExtra("id", id).putExtra("socialPracticeId", socialPracticeId)).setup().get();
    }

    /**
     * Returns the handed-in list once it has at least one row, so later steps act on loaded data.
     */
    private static RecyclerView handedIn(Activity a) {
        RecyclerView list = a.findViewById(R.id.recyclerView);
        waitUntil(() -> count(list) > 0);
        return list;
    }

    @Test
    public void abroadHomeworkAttachmentDownloadsFromServerOrFails() throws Exception {
        logIn();
        CheckHomeworkActivity hw = open("4001", null);
        handedIn(hw);
        assertEquals("请按模板完成个人陈述", ((TextView) hw.findViewById(R.id.hw_description)).getText().toString());
        hw.findViewById(R.id.tv_download).performClick();
        Intent files = nextStarted(hw);
        // The attachments travel as a JSON array string of storage paths.
        assertEquals("[\"abroad/outline.zip\"]", files.getStringExtra("file"));
        FileListActivity list = Robolectric.buildActivity(FileListActivity.class, files).setup().get();
        row(list.findViewById(R.id.rvFile), 0).performClick();
        SignDownloadActivity dl = Robolectric.buildActivity(SignDownloadActivity.class, nextStarted(list)).setup().get();
        assertEquals("outline.zip", ((TextView) dl.findViewById(R.id.title_fileName)).getText().toString());
        waitUntil(() -> "文件下载完成".equals(((TextView) dl.findViewById(R.id.txt_downloadStatus)).getText().toString()));
        // A direct URL under JDID to an absent file ends in the download-failed status.
        SignDownloadActivity missing = Robolectric.buildActivity(SignDownloadActivity.class,
                new Intent().putExtra("JDID", "http://media-bucket.learn-storage.example/abroad/missing.zip")).setup().get();
        waitUntil(() -> "下载文件失败".equals(((TextView) missing.findViewById(R.id.txt_downloadStatus)).getText().toString()));
    }

    @Test
    public void abroadHomeworkUploadThenSave() throws Exception {
        logIn();
        CheckHomeworkActivity hw = open("4001", null);
        handedIn(hw);
        hw.findViewById(R.id.tv_upload).performClick();
        Intent pick = nextStarted(hw);
        Uri uri = Uri.parse("content://picker/statement.docx");
        // Registers content for the picked Uri, then hands the picker's result back to the screen,
        // as the system picker would.
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).registerInputStream(uri, new ByteArrayInputStream("ps".getBytes()));
        shadowOf(hw).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(uri));
        RecyclerView list = hw.findViewById(R.id.recyclerView);
        // The picked file's name appears in the first row, showing the upload has been added.
        waitUntil(() -> ((TextView) row(list, 0).findViewById(R.id.txt_PGID)).getText().toString().contains("statement.docx"));
        hw.findViewById(R.id.tv_save).performClick();
        waitUntil(hw::isFinishing);
        String stored = call("Exam/Com/Lists", "18023", "SAAFID", "4101");
        // Record 4101 read back must hold the asserted HN_SATATE value and no empty FILEID; the
        // whole record is the failure message.
        assertTrue(stored, stored.contains("\"HN_SATATE\":\"905\"") && !stored.contains("\"FILEID\":\"\""));
    }

    @Test
    public void socialPracticeShowsOwnWorkAndDeletesIt() throws Exception {
        logIn();
        CheckHomeworkActivity hw = open("4301", "4302");
        RecyclerView list = handedIn(hw);
        assertEquals("做了志愿者", ((TextView) hw.findViewById(R.id.etFinishContent)).getText().toString());
        row(list, 0).findViewById(R.id.txt_delete).performClick();
        waitUntil(() -> "删除成功!".equals(toast()));
        // After the delete, the practice's record list no longer contains 4401.
        assertFalse(call("Exam/Com/Lists", "18818", "mainId", "4302").contains("4401"));
        hw.findViewById(R.id.tv_save).performClick();
        // With nothing left to hand in, saving only toasts a prompt to choose an attachment.
        waitUntil(() -> "请选择要上传的附件!".equals(toast()));
    }
}
