/*
 * Robolectric tests for the campaign screens on a tall 400x2000 dp screen: the activity centre
 * with its poster and exhibition pages, and the message centre. Tests follow a user's path by
 * building each next activity from the intent the previous screen started. They use AppTest
 * helpers to wait for lists filled from the server, read view text and catch started intents.
 * Log-in state is set per test, and one test checks that the read marks set in one message centre
 * are still there when it is opened again.
 */
package com.lanletro.campaign;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;
import com.lanletro.campaign.exhibition_detail.ExhibitionBrowsingActivity;
import com.lanletro.campaign.message.MessageCenterActivity;
import com.lanletro.campaign.more_poster.MoreEventPosterActivity;
import com.lanletro.campaign.poster_browsing.PosterBrowsingActivity;
import com.lanletro.classapp.AppTest;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** Campaigns: the activity centre with its posters and exhibitions, and the message centre with read marks. */
@org.robolectric.annotation.Config(qualifiers = "w400dp-h2000dp")
public class CampaignTest extends AppTest {
    @Test
    public void activityCentreOpensPostersAndExhibitions() {
        CampaignCenterActivity a = Robolectric.buildActivity(CampaignCenterActivity.class).setup().get();
        // The centre is expected to show five rows. Later lines use row 1 for posters, row 0 for
        // "more", row 3 for an open exhibition and row 4 for an expired one.
        RecyclerView list = loaded(a, R.id.recyclerView, 5);
        list.getChildAt(1).findViewById(R.id.ivPoster2).performClick();
        Intent browse = nextStarted(a);
        assertEquals(PosterBrowsingActivity.class.getName(), browse.getComponent().getClassName());
        // The second poster in the second row opens the poster browser at index 1.
        assertEquals(1, browse.getIntExtra(PosterBrowsingActivity.INTENT_INDEX, -1));
        list.getChildAt(0).findViewById(R.id.tvActionPosterMore).performClick();
        Intent more = nextStarted(a);
        assertEquals(MoreEventPosterActivity.class.getName(), more.getComponent().getClassName());
        assertEquals("已过期", text(list.getChildAt(4), R.id.tvSeeNow));
        // The expired exhibition's button shows the expired label and is disabled.
        assertFalse(list.getChildAt(4).findViewById(R.id.tvSeeNow).isEnabled());
        list.getChildAt(3).findViewById(R.id.tvSeeNow).performClick();
        Intent expo = nextStarted(a);
        // The exhibition page receives its picture URL from the test server, with width 750 and
        // height 1000.
        assertEquals(server.baseUrl() + "picture?id=expo-1-detail&w=750&h=1000", expo.getStringExtra(ExhibitionBrowsingActivity.INTENT_URL));
        // The intent the centre started is reused to build the next screen.
        MoreEventPosterActivity grid = Robolectric.buildActivity(MoreEventPosterActivity.class, more).setup().get();
        loaded(grid, R.id.recyclerView, 4).getChildAt(3).performClick();
        Intent last = nextStarted(grid);
        assertEquals(3, last.getIntExtra(PosterBrowsingActivity.INTENT_INDEX, -1));
        PosterBrowsingActivity posters = Robolectric.buildActivity(PosterBrowsingActivity.class, last).setup().get();
        ViewPager2 pager = posters.findViewById(R.id.viewPager);
        assertEquals(4, pager.getAdapter().getItemCount());
        // Tapping the fourth poster in the grid opens a browser holding all four posters,
        // positioned at index 3.
        assertEquals(3, pager.getCurrentItem());
        ExhibitionBrowsingActivity detail = Robolectric.buildActivity(ExhibitionBrowsingActivity.class, expo).setup().get();
        ((com.lanletro.baselibrary.widgets.TitleBar) detail.findViewById(R.id.titleBar)).getRightView().performClick();
        // The title bar's right button on the exhibition page opens a dialog.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void messageCentreMarksAllReadAndAsksForNotifications() throws Exception {
        logIn();
        MessageCenterActivity a = Robolectric.buildActivity(MessageCenterActivity.class).setup().get();
        // Opening the message centre shows a dialog asking about notifications. Its OK button
        // leads to the permission request.
        Dialog ask = ShadowDialog.getLatestDialog();
        ask.findViewById(R.id.btnOk).performClick();
        // The permission request is posted, so the looper is idled before the requested
        // permissions are read.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertArrayEquals(new String[]{Manifest.permission.POST_NOTIFICATIONS}, shadowOf(a).getLastRequestedPermission().requestedPermissions);
        RecyclerView list = loaded(a, R.id.recyclerView, 4);
        assertEquals("资料已更新", text(list.getChildAt(0), R.id.tv_content));
        assertEquals("日语入门 今晚20:00上课", text(list.getChildAt(1), R.id.tv_content));
        assertEquals(View.VISIBLE, list.getChildAt(1).findViewById(R.id.iv_visible).getVisibility());
        // Row 0 holds an update message, and row 1 a class reminder marked unread. Row 2 has no
        // messages and shows the empty placeholder.
        assertEquals("暂无信息", text(list.getChildAt(2), R.id.tv_content));
        a.findViewById(R.id.fl_main_right_rl).performClick();
        // The title bar's right button marks everything read, so the unread marks on rows 1 and 3
        // must disappear.
        waitUntil(() -> list.getChildCount() == 4 && list.getChildAt(3).findViewById(R.id.iv_visible).getVisibility() != View.VISIBLE
                && list.getChildAt(1).findViewById(R.id.iv_visible).getVisibility() != View.VISIBLE);
        MessageCenterActivity again = Robolectric.buildActivity(MessageCenterActivity.class).setup().get();
        RecyclerView fresh = loaded(again, R.id.recyclerView, 4);
        // A new message centre loads the read state back from the server, so row 3 stays without a
        // mark.
        assertTrue(fresh.getChildAt(3).findViewById(R.id.iv_visible).getVisibility() != View.VISIBLE);
    }

    @Test
    public void loggedOutMessageCentreShowsNoMessages() {
        com.lanletro.baselibrary.utils.UserConfig.instance.loginOut();
        RecyclerView list = loaded(Robolectric.buildActivity(MessageCenterActivity.class).setup().get(), R.id.recyclerView, 4);
        // While logged out, rows 1 to 3 all show the empty placeholder.
        for (int i = 1; i < 4; i++) assertEquals("暂无信息", text(list.getChildAt(i), R.id.tv_content));
    }

    @Test
    public void meTabBellOpensTheMessageCentre() throws Exception {
        logIn();
        com.blankj.utilcode.util.SPUtils.getInstance("sp_import").put("showPolicy", false);
        // Both flags in the sp_import store are preset to false before MainActivity is built.
        com.blankj.utilcode.util.SPUtils.getInstance("sp_import").put("first", false);
        org.robolectric.android.controller.ActivityController<com.lanletro.classapp.presenter.ui.activity.MainActivity> c =
                Robolectric.buildActivity(com.lanletro.classapp.presenter.ui.activity.MainActivity.class).setup();
        com.lanletro.classapp.presenter.ui.activity.MainActivity main = c.get();
        main.findViewById(com.lanletro.classapp.R.id.mNavMeSelector).performClick();
        // A one-element array lets the lambda store the bell view it finds for use after the wait.
        View[] bell = new View[1];
        // The bell exists only after the Me tab has been selected and its layout has loaded, so
        // the test waits for it to appear and become visible.
        waitUntil(() -> (bell[0] = main.findViewById(R.id.rl_notice)) != null && bell[0].getVisibility() == View.VISIBLE);
        bell[0].performClick();
        assertEquals(MessageCenterActivity.class.getName(), nextStarted(main).getComponent().getClassName());
        // Takes MainActivity through pause, stop and destroy so it does not outlive the test.
        c.pause().stop().destroy();
    }
}
