/*
 * Drives the voice-lesson screens under Robolectric: the lesson list, the player, the text page
 * and the column introduction. Most player tests start from playSecond, which registers audio
 * lengths with ShadowMediaPlayer, opens the list through a router Intent, taps the second row and
 * returns the Intent that tap launched, so the player is built from exactly what the list sent.
 * Playback state is read back through the StarrySky singleton, and many checks poll with waitUntil
 * because lists, recommendations and playback all arrive after setup returns.
 */
package com.lanletro.course;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.lanletro.course.course_voice.ui.StudyAbroadVoiceActivity;
import com.lanletro.course.course_voice.ui.StudyAbroadVoicePlayingActivity;
import com.lanletro.course.course_voice.ui.StudyAbroadVoicePlayingTextActivity;
import com.lanletro.course.course_voice.ui.StudyAbroadVoicePlayingintroDuceActivity;
import com.lanletro.baselibrary.utils.musicUtils.MusicConstant;
import com.lanletro.classapp.presenter.ui.activity.MainActivity;
import com.lanletro.course.career_plan_project_detail.CareerPlanProjectDelActivity;
import com.lzx.starrysky.StarrySky;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import java.lang.reflect.Field;
import com.lanletro.baselibrary.utils.UserConfig;
import com.lanletro.baselibrary.widgets.floatingview.FloatingView;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/** Voice lessons (app/StudyAbroadVoiceHome, app/studyvoice, app/StudyAbroadVoiceWord, app/StudyAbroadVoiceInfo): the list, the player, the text, the column. */
public class VoiceTest extends CourseTest {
    /** Opens the list (its lessons' audio playable here) and taps the second lesson; returns the player's Intent. */
    private static Intent playSecond() {
        // Registers a 300,000 ms duration with no preparation delay for voice1 to voice3, so the
        // shadow media player has info for each lesson URL and playback of the tapped lesson can
        // start.
        for (int i = 1; i <= 3; i++) ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("http://static.example/voice" + i + ".mp3"), new ShadowMediaPlayer.MediaInfo(300_000, 0));
        StudyAbroadVoiceActivity a = Robolectric.buildActivity(StudyAbroadVoiceActivity.class, route("app", "StudyAbroadVoiceHome")).setup().get();
        RecyclerView list = a.findViewById(R.id.recyclerView);
        // The list fills after a load, so the test polls until all three lesson rows are laid out
        // before reading row 1.
        waitUntil(() -> list.getChildCount() == 3);
        // Checks that the row about to be tapped is the expected lesson, so a reordered list fails
        // here rather than later in the player.
        assertEquals("文书写作", ((TextView) list.getChildAt(1).findViewById(R.id.abroad_voice_item_title)).getText().toString());
        list.getChildAt(1).performClick();
        // nextStarted returns the Intent the click launched; callers hand it unchanged to
        // buildActivity for the player.
        return nextStarted(a);
    }

    @Test
    public void listPlaysTappedLessonAndOpensPlayer() {
        Intent next = playSecond();
        assertEquals(StudyAbroadVoicePlayingActivity.class.getName(), next.getComponent().getClassName());
        // The now-playing id must be 2 for the second row, the same value the text page later gets
        // as itemIndex.
        assertEquals("2", StarrySky.with().getNowPlayingSongInfo().getSongId());
    }

    @Test
    public void categoryChosenFromPopupListsItsLessons() {
        StudyAbroadVoiceActivity a = Robolectric.buildActivity(StudyAbroadVoiceActivity.class, route("app", "StudyAbroadVoiceHome")).setup().get();
        RecyclerView list = a.findViewById(R.id.recyclerView);
        waitUntil(() -> list.getChildCount() == 3);
        // ll_layout opens the category popup, which is then fetched from the application shadow
        // rather than from the activity.
        a.findViewById(R.id.ll_layout).performClick();
        PopupWindow tags = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        RecyclerView tagList = tags.getContentView().findViewById(R.id.recyclerView);
        waitUntil(() -> tagList.getChildCount() == 3);
        // Taps the third category: the list must shrink to its single lesson, the header tag must
        // take the category name and the popup must close.
        tagList.getChildAt(2).performClick();
        waitUntil(() -> list.getChildCount() == 1);
        assertEquals("租房指南", ((TextView) list.getChildAt(0).findViewById(R.id.abroad_voice_item_title)).getText().toString());
        assertEquals("海外生活", ((TextView) a.findViewById(R.id.tv_tag)).getText().toString());
        assertTrue(!tags.isShowing());
    }

    @Test
    public void playerShowsLessonSetsSpeedAndOpensText() throws Exception {
        // The player is built from the Intent playSecond captured, so it opens on the second
        // lesson.
        StudyAbroadVoicePlayingActivity p = Robolectric.buildActivity(StudyAbroadVoicePlayingActivity.class, playSecond()).setup().get();
        assertEquals("文书写作", ((TextView) p.findViewById(R.id.playing_title)).getText().toString());
        waitUntil(() -> StarrySky.with().isPlaying());
        p.findViewById(R.id.acc_play_control).performClick();
        // The speed popup is held in a private field with no view id to find it by, so reflection
        // reads it; renaming mAcceleratePlayPopWindow breaks this test.
        Field f = StudyAbroadVoicePlayingActivity.class.getDeclaredField("mAcceleratePlayPopWindow");
        f.setAccessible(true);
        PopupWindow speed = (PopupWindow) f.get(p);
        assertTrue(speed.isShowing());
        ((RadioButton) speed.getContentView().findViewById(R.id.acc_play_rb_4)).setChecked(true);
        // Checking the fourth radio button alone must set StarrySky's speed to 1.5 and dismiss the
        // popup, with no further click.
        assertEquals(1.5f, StarrySky.with().getPlaybackSpeed(), 0.001f);
        assertTrue(!speed.isShowing());
        p.findViewById(R.id.read_text_control).performClick();
        // The text page is told which lesson to show by the itemIndex extra, passed as a String.
        assertEquals("2", nextStarted(p).getStringExtra("itemIndex"));
    }

    @Test
    public void sharingALessonWithoutAPictureClosesTheLoadingDialog() throws Exception {
        // Sharing needs a logged-in user, so the log-in happens before the player opens.
        logIn();
        StudyAbroadVoicePlayingActivity p = Robolectric.buildActivity(StudyAbroadVoicePlayingActivity.class, playSecond()).setup().get();
        waitUntil(() -> StarrySky.with().isPlaying());
        p.findViewById(R.id.stu_voice_share).performClick();
        // ShadowDialog keeps the most recently shown dialog, here the loading dialog the share
        // click opens.
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        // The dialog must close on its own once sharing a lesson without a picture finishes; if it
        // stays open the wait times out.
        waitUntil(() -> !loading.isShowing());
    }

    @Test
    public void playerShowsTheLessonsTwoRecommendations() {
        StudyAbroadVoicePlayingActivity p = Robolectric.buildActivity(StudyAbroadVoicePlayingActivity.class, playSecond()).setup().get();
        // The second tile gets its click listener only once recommendations arrive, so waiting on
        // it means both tiles are bound.
        waitUntil(() -> p.findViewById(R.id.img_change_2).hasOnClickListeners());
        assertTrue(p.findViewById(R.id.img_change_2).isShown());
        p.findViewById(R.id.img_change_1).performClick();
        // The first recommendation is a course: its Intent carries courseId 103.
        assertEquals("103", nextStarted(p).getStringExtra("courseId"));
        p.findViewById(R.id.img_change_2).performClick();
        Intent project = nextStarted(p);
        // The second recommendation is a project and opens CareerPlanProjectDelActivity with
        // PROJECT_ID 203, so the two tiles lead to different screens.
        assertEquals(CareerPlanProjectDelActivity.class.getName(), project.getComponent().getClassName());
        assertEquals("203", project.getStringExtra("PROJECT_ID"));
    }

    @Test
    public void skippedToLessonOpensItsTextAndRecommendations() {
        StudyAbroadVoicePlayingActivity p = Robolectric.buildActivity(StudyAbroadVoicePlayingActivity.class, playSecond()).setup().get();
        View recommended = p.findViewById(R.id.img_change_1);
        // Waits for both playback and the first tile's listener, so the listener captured next
        // belongs to lesson 2.
        waitUntil(() -> StarrySky.with().isPlaying() && recommended.hasOnClickListeners());
        // Keeps the current listener object so a later wait can tell when the tiles are rebound
        // for the new lesson.
        View.OnClickListener played = shadowOf(recommended).getOnClickListener();
        // Clicking previous_btn must switch the title to 租房指南 and the text page's itemIndex to 3.
        p.findViewById(R.id.previous_btn).performClick();
        waitUntil(() -> "租房指南".equals(text(p, R.id.playing_title)));
        p.findViewById(R.id.read_text_control).performClick();
        assertEquals("3", nextStarted(p).getStringExtra("itemIndex"));
        // Compares by identity: the wait ends only when a new listener has replaced the one from
        // lesson 2, after which the first tile opens course 104 instead of 103.
        waitUntil(() -> shadowOf(recommended).getOnClickListener() != played);
        recommended.performClick();
        assertEquals("104", nextStarted(p).getStringExtra("courseId"));
    }

    @Test
    public void mainScreenLoadsTheVoiceHeader() throws Exception {
        logIn();
        // Clears the cached header so the wait below can only pass once MainActivity has loaded it
        // again.
        MusicConstant.voiceTitleData = null;
        Robolectric.buildActivity(MainActivity.class).setup();
        waitUntil(() -> MusicConstant.voiceTitleData != null);
        // The list is opened only after the header is cached, and must then show the title 留学声.
        StudyAbroadVoiceActivity a = Robolectric.buildActivity(StudyAbroadVoiceActivity.class, route("app", "StudyAbroadVoiceHome")).setup().get();
        assertEquals("留学声", text(a, R.id.title_title));
        a.findViewById(R.id.to_introduce).performClick();
        assertEquals(StudyAbroadVoicePlayingintroDuceActivity.class.getName(), nextStarted(a).getComponent().getClassName());
    }

    @Test
    public void sharingFromTheTextShowsThePosterPopupThatSavesIt() throws Exception {
        logIn();
        StudyAbroadVoicePlayingActivity p = Robolectric.buildActivity(StudyAbroadVoicePlayingActivity.class, playSecond()).setup().get();
        waitUntil(() -> StarrySky.with().isPlaying());
        // The skip button is found as the sibling just before play_pause in the same parent;
        // reordering that row changes which button is tapped.
        ViewGroup row = (ViewGroup) p.findViewById(R.id.play_pause).getParent();
        row.getChildAt(row.indexOfChild(p.findViewById(R.id.play_pause)) - 1).performClick();
        // Song id 1 is the lesson before the second one, so the skip has taken effect.
        waitUntil(() -> "1".equals(StarrySky.with().getNowPlayingSongInfo().getSongId()));
        // The text page is opened directly on itemIndex 1, the lesson now playing.
        StudyAbroadVoicePlayingTextActivity t = Robolectric.buildActivity(StudyAbroadVoicePlayingTextActivity.class,
                route("app", "StudyAbroadVoiceWord", "itemIndex", "1")).setup().get();
        // The share button has no listener yet when setup returns, so the test waits for one
        // before clicking.
        waitUntil(() -> t.findViewById(R.id.stu_voice_share).hasOnClickListeners());
        t.findViewById(R.id.stu_voice_share).performClick();
        // latestPopup() is read again on each poll because the poster popup appears some time
        // after the click.
        waitUntil(() -> latestPopup() != null && latestPopup().isShowing());
        // Tapping baocuntupian on the poster must close the popup.
        latestPopup().getContentView().findViewById(R.id.baocuntupian).performClick();
        assertTrue(!latestPopup().isShowing());
    }

    @Test
    public void textShowsLessonAndLikeNeedsLogIn() throws Exception {
        // Starts logged out so the first like tap has to go to a log-in screen.
        UserConfig.instance.loginOut();
        StudyAbroadVoicePlayingTextActivity t = Robolectric.buildActivity(StudyAbroadVoicePlayingTextActivity.class,
                route("app", "StudyAbroadVoiceWord", "itemIndex", "2")).setup().get();
        TextView likes = t.findViewById(R.id.dianzan_num);
        // The like count for lesson 2 loads asynchronously and starts at 1.
        waitUntil(() -> "1".equals(likes.getText().toString()));
        assertEquals("文书写作", ((TextView) t.findViewById(R.id.playing_title)).getText().toString());
        t.findViewById(R.id.dianzan_rl).performClick();
        // Logged out, the like opens a screen whose class name contains Login and sends no like,
        // as the single count below shows.
        assertTrue(nextStarted(t).getComponent().getClassName().contains("Login"));
        logIn();
        t.findViewById(R.id.dianzan_rl).performClick();
        waitUntil(() -> "2".equals(likes.getText().toString()));
        // Exactly one voiceThumb for knowledgeId 2 and studentId 1001 may be counted: none from
        // the logged-out tap, one from the logged-in tap.
        assertEquals(1, count("voiceThumb", "knowledgeId=2&studentId=1001"));
    }

    @Test
    public void columnIntroduceBuysColumnOnceLoggedIn() throws Exception {
        // Starts logged out so joining first has to route to log-in.
        UserConfig.instance.loginOut();
        StudyAbroadVoicePlayingintroDuceActivity a = Robolectric.buildActivity(StudyAbroadVoicePlayingintroDuceActivity.class,
                route("app", "StudyAbroadVoiceInfo")).setup().get();
        // The column title arrives after setup, so the test waits for it before using the join
        // button.
        waitUntil(() -> "留学声".equals(((TextView) a.findViewById(R.id.title_introduce)).getText().toString()));
        a.findViewById(R.id.btnJoin).performClick();
        assertTrue(nextStarted(a).getComponent().getClassName().contains("Login"));
        logIn();
        a.findViewById(R.id.btnJoin).performClick();
        Intent order = nextStarted(a);
        // The order screen gets the column's id 106 as key_main_id.
        assertEquals("106", order.getStringExtra("key_main_id"));
        // The order id is read from the Intent, 0 if absent, and must match one unpaid order for
        // student 1001, so joining creates the order before the order screen opens.
        assertEquals(1, count("order", "ORDER_ID=" + order.getIntExtra("key_order_id", 0) + "&STU_ID=1001&IF_PAYED=0"));
    }

    @Test
    public void textScreenShowsTheLessonsRecommendations() {
        StudyAbroadVoicePlayingTextActivity t = Robolectric.buildActivity(StudyAbroadVoicePlayingTextActivity.class,
                route("app", "StudyAbroadVoiceWord", "itemIndex", "2")).setup().get();
        // Waits for the second tile to be bound before clicking the first, as on the player.
        waitUntil(() -> t.findViewById(R.id.img_change_2).hasOnClickListeners());
        t.findViewById(R.id.img_change_1).performClick();
        // The text page for lesson 2 shows the same first recommendation as the player, course
        // 103.
        assertEquals("103", nextStarted(t).getStringExtra("courseId"));
    }

    /**
     * Native graphics mode gives the tiles real bitmap pixels to compare.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void recommendationTilesShowTheirOwnPictures() {
        StudyAbroadVoicePlayingActivity p = Robolectric.buildActivity(StudyAbroadVoicePlayingActivity.class, playSecond()).setup().get();
        int[] tiles = {R.id.img_change_1, R.id.img_change_2}, colour = new int[2];
        // Polls until the top-left pixels of the two tiles differ; a tile without a BitmapDrawable
        // counts as 0, so the wait cannot pass while both are still empty or both start with the
        // same pixel.
        waitUntil(() -> {
            for (int i = 0; i < 2; i++) {
                Object d = ((ImageView) p.findViewById(tiles[i])).getDrawable();
                colour[i] = d instanceof BitmapDrawable ? ((BitmapDrawable) d).getBitmap().getPixel(0, 0) : 0;
            }
            return colour[0] != colour[1];
        });
    }

    @Test
    public void leftSkipButtonPlaysThePreviousLesson() {
        StudyAbroadVoicePlayingActivity p = Robolectric.buildActivity(StudyAbroadVoicePlayingActivity.class, playSecond()).setup().get();
        waitUntil(() -> StarrySky.with().isPlaying());
        ViewGroup row = (ViewGroup) p.findViewById(R.id.play_pause).getParent();
        // Same sibling lookup as above: the view just before play_pause is the left skip button,
        // and it must bring up 如何选校.
        row.getChildAt(row.indexOfChild(p.findViewById(R.id.play_pause)) - 1).performClick();
        waitUntil(() -> "如何选校".equals(text(p, R.id.playing_title)));
    }

    @Test
    public void leavingThePlayerShowsTheBarWithTheLessonOnTheNextScreen() {
        // Keeps the controller rather than just the activity, so the player can be paused when the
        // next screen opens.
        ActivityController<StudyAbroadVoicePlayingActivity> player = Robolectric.buildActivity(StudyAbroadVoicePlayingActivity.class, playSecond()).setup();
        waitUntil(() -> StarrySky.with().isPlaying());
        player.get().findViewById(R.id.to_all_course_rl).performClick();
        Intent next = nextStarted(player.get());
        // The pause matches the player leaving the foreground; the bar must then sit in the list's
        // content view, be shown and carry the lesson title.
        player.pause();
        StudyAbroadVoiceActivity list = Robolectric.buildActivity(StudyAbroadVoiceActivity.class, next).setup().get();
        View bar = FloatingView.get().getView();
        assertEquals(list.findViewById(android.R.id.content), bar.getParent());
        assertTrue(bar.isShown());
        assertEquals("文书写作", text(bar, R.id.tv_play_title));
    }
}
