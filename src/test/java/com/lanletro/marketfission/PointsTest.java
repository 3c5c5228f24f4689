/*
 * Logs in and checks the points page: the points log dialog, the task popup before and after a
 * share, and the rules dialog. A share is tried through the share popup; the test expects its
 * failure toast, then waits for the outstanding answers so the share's record has reached the
 * server before the task popup is opened again.
 */
package com.lanletro.marketfission;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.lanletro.classapp.AppTest;
import com.lanletro.marketfission.ui.MarketDoTaskGetPointActivity;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Earning points: the user's points log, today's tasks (sharing marks the first done) and the rules. */
public class PointsTest extends AppTest {
    @Test
    public void pointsPageShowsTheUsersLogAndTodaysTasks() throws Exception {
        logIn();
        MarketDoTaskGetPointActivity a = Robolectric.buildActivity(MarketDoTaskGetPointActivity.class).setup().get();
        // The gifts button only gets its listener once the page's data has arrived.
        waitUntil(() -> a.findViewById(R.id.my_gifts).hasOnClickListeners());
        a.findViewById(R.id.my_gifts).performClick();
        RecyclerView log = ShadowDialog.getLatestDialog().findViewById(R.id.mRecyclerview);
        assertEquals(2, log.getAdapter().getItemCount());
        a.findViewById(R.id.do_task_get_point_btn).performClick();
        waitUntil(() -> latestPopup() != null && latestPopup().isShowing());
        // Before any share today, the first task's done mark is hidden.
        assertEquals(View.GONE, latestPopup().getContentView().findViewById(R.id.newbie_task_1_image).getVisibility());
        latestPopup().dismiss();
        a.findViewById(R.id.fl_main_right_rl).performClick();
        PopupWindow share = latestPopup();
        // The share option is tapped again on each poll until the failure toast appears.
        waitUntil(() -> {
            share.getContentView().findViewById(R.id.weixinghaoyou).performClick();
            return toasted("分享失败");
        });
        waitForAnswers(); // the share's record, sent whatever the share's outcome
        a.findViewById(R.id.do_task_get_point_btn).performClick();
        // A new popup, not the share one, must show the first task as done once the share has been
        // recorded.
        waitUntil(() -> latestPopup() != share && latestPopup().getContentView().findViewById(R.id.newbie_task_1_image).getVisibility() == View.VISIBLE);
        a.findViewById(R.id.activity_rules).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

}
