/*
 * Tests the points-for-sharing screens under a 400dp by 2000dp screen configuration: the poster
 * banner and its menu, composing and sharing a poster, the share text copied to the clipboard, the
 * points dialog after a successful share, and the invitation records with their gift list. Screens
 * that hold their content in a fragment are reached through page(). Server answers arrive
 * asynchronously, so each check waits for what the answer fills in, such as an adapter, tab titles
 * or a drawable. Most tests log in first; the last one logs out and expects empty records.
 */
package com.lanletro.marketfission;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import com.google.android.material.tabs.TabLayout;
import com.lanletro.baselibrary.bean.event.ShareEvent;
import com.lanletro.classapp.AppTest;
import com.lanletro.course.new_course_detail.NewCourseDetailActivity;
import com.lanletro.marketfission.ui.MarketActivityRuleActivity;
import com.lanletro.marketfission.ui.MarketDoTaskGetPointActivity;
import com.lanletro.marketfission.ui.MarketDoTheTaskActivity;
import com.lanletro.marketfission.ui.MarketInvitationListActivity;
import com.lanletro.marketfission.ui.MarketInvitationRecordActivity;
import com.lanletro.marketfission.ui.MarketDoTheTaskFragment;
import com.lanletro.marketfission.ui.MarketInvitationRecordFragment;
import com.lanletro.marketfission.ui.MarketShareClassActivity;
import com.lanletro.marketfission.widgets.util.BitmapTemp;
import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Sharing posters for points: poster tabs, sharing, daily tasks, invitation records and the rule pages. */
@org.robolectric.annotation.Config(qualifiers = "w400dp-h2000dp")
public class MarketTest extends AppTest {
    /**
     * Returns the view of the first fragment of the given type in the activity's support fragment
     * manager, or null if there is none; requireView throws if that fragment has no view yet.
     */
    private static View page(androidx.fragment.app.FragmentActivity a, Class<?> type) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) if (type.isInstance(f)) return f.requireView();
        return null;
    }

    @Test
    public void posterTabsShowTheServersPostersAndMenuOpensRecordsAndRules() throws Exception {
        logIn();
        MarketDoTheTaskActivity a = Robolectric.buildActivity(MarketDoTheTaskActivity.class).setup().get();
        // The ViewPager is the first child of banner_scroll; its adapter is only set once the
        // posters have arrived, hence the wait.
        ViewPager banner = (ViewPager) ((android.view.ViewGroup) page(a, MarketDoTheTaskFragment.class).findViewById(R.id.banner_scroll)).getChildAt(0);
        waitUntil(() -> banner.getAdapter() != null);
        assertEquals(2, banner.getAdapter().getCount());
        // The right-hand button opens a popup whose content is a ListView: item 0 opens the
        // invitation records and item 1 opens the rules.
        a.findViewById(R.id.fl_main_right_rl).performClick();
        ListView menu = (ListView) latestPopup().getContentView();
        menu.performItemClick(menu, 0, 0);
        assertEquals(MarketInvitationRecordActivity.class.getName(), nextStarted(a).getComponent().getClassName());
        // The menu is opened again and its content view read afresh before the second item is
        // clicked.
        a.findViewById(R.id.fl_main_right_rl).performClick();
        menu = (ListView) latestPopup().getContentView();
        menu.performItemClick(menu, 1, 1);
        android.content.Intent rules = nextStarted(a);
        assertEquals(MarketActivityRuleActivity.class.getName(), rules.getComponent().getClassName());
        // The rules page is built from the started intent and must stay open.
        assertFalse(Robolectric.buildActivity(MarketActivityRuleActivity.class, rules).setup().get().isFinishing());
    }

    @Test
    public void thePosterIsComposedWithItsQrCodeAndShared() throws Exception {
        logIn();
        MarketDoTheTaskActivity a = Robolectric.buildActivity(MarketDoTheTaskActivity.class).setup().get();
        View page = page(a, MarketDoTheTaskFragment.class);
        ViewPager banner = (ViewPager) ((android.view.ViewGroup) page.findViewById(R.id.banner_scroll)).getChildAt(0);
        // Each banner page composes its own poster on its own answer; a person taps share once the page shown has its poster.
        waitUntil(() -> {
            for (int i = 0; i < banner.getChildCount(); i++) {
                ImageView p = (ImageView) banner.getChildAt(i);
                // The page on screen is the child whose left edge equals the pager's scroll
                // offset. Requiring a nonzero width makes sure layout has run, because before
                // layout every offset is zero and any child would match.
                if (banner.getWidth() > 0 && p.getLeft() == banner.getScrollX() && p.getDrawable() != null) return true;
            }
            return false;
        });
        page.findViewById(R.id.share_poster).performClick();
        android.content.Intent next = nextStarted(a);
        assertEquals(MarketShareClassActivity.class.getName(), next.getComponent().getClassName());
        // The composed poster reaches the share screen through BitmapTemp; the test expects it to
        // be 450 pixels high.
        assertEquals(450, BitmapTemp.INSTANCE.getBitmap().getHeight());
        MarketShareClassActivity s = Robolectric.buildActivity(MarketShareClassActivity.class, next).setup().get();
        s.findViewById(R.id.share_2_wechat_group).performClick();
        waitUntil(() -> toasted("分享失败"));
    }

    @Test
    public void sharingThePosterRecordsItAndASuccessfulShareOffersPoints() throws Exception {
        logIn();
        // Puts a 60x90 bitmap in BitmapTemp directly, so the share screen opens without composing
        // a poster.
        BitmapTemp.INSTANCE.setBimap(Bitmap.createBitmap(60, 90, Bitmap.Config.ARGB_8888));
        ActivityController<MarketShareClassActivity> c = Robolectric.buildActivity(MarketShareClassActivity.class).setup();
        MarketShareClassActivity a = c.get();
        a.findViewById(R.id.share_2_wechat_group).performClick();
        waitUntil(() -> toasted("分享失败"));
        // Sharing to the circle opens a popup with share text; fresh_word is tapped repeatedly
        // until the text shown starts with the expected prefix.
        a.findViewById(R.id.share_2_wechat_circle).performClick();
        View pop = latestPopup().getContentView();
        TextView words = pop.findViewById(R.id.word_content);
        waitUntil(() -> {
            pop.findViewById(R.id.fresh_word).performClick();
            return words.getText().toString().startsWith("名师");
        });
        pop.findViewById(R.id.one_key_share).performClick();
        waitUntil(() -> toasted("复制成功\n去朋友圈粘贴分享"));
        ClipboardManager clip = (ClipboardManager) a.getSystemService(Context.CLIPBOARD_SERVICE);
        // The clipboard must hold exactly the text shown in the popup.
        assertEquals(words.getText().toString(), clip.getPrimaryClip().getItemAt(0).getText().toString());
        // No points dialog may appear before a share has been reported successful.
        assertFalse(ShadowDialog.getLatestDialog() instanceof com.lanletro.marketfission.widgets.GetPointDialog);
        // ShareEvent(1) reports a successful share; the points dialog only shows after the
        // activity is paused and resumed again.
        EventBus.getDefault().post(new ShareEvent(1));
        c.pause().resume();
        Dialog points = ShadowDialog.getLatestDialog();
        assertTrue(points.isShowing());
        points.findViewById(R.id.get_point_image).performClick();
        assertEquals(MarketDoTaskGetPointActivity.class.getName(), nextStarted(a).getComponent().getClassName());
    }

    @Test
    public void invitationRecordsSplitRegisteredAndBoughtAndOpenTheGiftList() throws Exception {
        logIn();
        MarketInvitationRecordActivity a = Robolectric.buildActivity(MarketInvitationRecordActivity.class).setup().get();
        View page = page(a, MarketInvitationRecordFragment.class);
        TabLayout tabs = page.findViewById(R.id.tab_tablayout);
        RecyclerView list = page.findViewById(R.id.rcy_invitation);
        // Waits for both tab titles and the bought-course total: 2 on the registered tab, 1 on the
        // bought tab and total_class "1".
        waitUntil(() -> "1\n已购课".equals(String.valueOf(tabs.getTabAt(1).getText())) && "1".contentEquals(((TextView) page.findViewById(R.id.total_class)).getText())
                && "2\n已注册".equals(String.valueOf(tabs.getTabAt(0).getText())));
        // The list follows the selected tab: 2 rows for registered and 1 row once the bought tab
        // is selected.
        assertEquals(2, list.getAdapter().getItemCount());
        tabs.getTabAt(1).select();
        assertEquals(1, list.getAdapter().getItemCount());
        page.findViewById(R.id.to_log).performClick();
        assertEquals(MarketInvitationListActivity.class.getName(), nextStarted(a).getComponent().getClassName());
        // The gift list is built on its own, not from the started intent, and is expected to show
        // one row.
        MarketInvitationListActivity gifts = Robolectric.buildActivity(MarketInvitationListActivity.class).setup().get();
        RecyclerView rows = gifts.findViewById(R.id.rcy_invitation);
        waitUntil(() -> rows.getAdapter() != null && rows.getChildCount() == 1);
        assertEquals("雅思写作提分课", ((TextView) rows.getChildAt(0).findViewById(R.id.invi_title)).getText().toString());
        rows.getChildAt(0).findViewById(R.id.invi_to_study).performClick();
        Intent course = nextStarted(gifts);
        assertEquals(NewCourseDetailActivity.class.getName(), course.getComponent().getClassName());
        // The row's study button opens course detail with the gift's course id "301" passed as a
        // string extra.
        assertEquals("301", course.getStringExtra("courseId"));
    }

    @Test
    public void giftListOpensOnlyWithGiftsAndRecordsAreEmptyWhenLoggedOut() {
        // Logged out, the records page shows its empty layout with a total of "0".
        com.lanletro.baselibrary.utils.UserConfig.instance.loginOut();
        MarketInvitationRecordActivity a = Robolectric.buildActivity(MarketInvitationRecordActivity.class).setup().get();
        View page = page(a, MarketInvitationRecordFragment.class);
        waitUntil(() -> page.findViewById(R.id.empty_layout).getVisibility() == View.VISIBLE);
        assertEquals("0", ((TextView) page.findViewById(R.id.total_class)).getText().toString());
        page.findViewById(R.id.to_log).performClick();
        // Runs any posted work on the main looper first, so a start that was only queued would be
        // caught before asserting that nothing started.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertNull(shadowOf(a).getNextStartedActivity());
    }
}
