/*
 * Robolectric tests for the boutique course screens, run on a tall 400x2000 dp screen so that
 * lists lay out all their rows. Each test builds real activities, uses waitUntil from AppTest to
 * wait for the server's answers to reach the views, and checks view text, started intents and what
 * the server recorded (count, json). Log-in state is set per test with logIn() or loginOut(). Some
 * tests pass the intent one screen started into the next activity they build, to follow a user's
 * path.
 */
package com.lanletro.boutique_class;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.VideoView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import com.lanletro.boutique_class.ui.activity.BoutiqueCourseDetailActivity;
import com.lanletro.boutique_class.ui.activity.PlayDetailActivity;
import com.lanletro.boutique_class.ui.activity.TeacherInfoActivity;
import com.lanletro.boutique_class.ui.service.AudioService;
import com.lanletro.classapp.AppTest;
import com.lanletro.ordercenter.ui.activity.CreateOrderActivity;
import java.util.HashMap;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

/** Boutique courses: columns, course detail with unlocking, playing a lesson, the teacher's profile. */
@org.robolectric.annotation.Config(qualifiers = "w400dp-h2000dp")
public class BoutiqueTest extends AppTest {
    /**
     * Builds the extras PlayDetailActivity reads. productId is always "11", and callers pass empty
     * media URLs when they only need the lesson's data.
     */
    private static Intent lesson(String id, String mp4, String mp3) {
        return new Intent().putExtra("catalogueId", id).putExtra("productId", "11").putExtra("mp4Url", mp4)
                .putExtra("mp3Url", mp3).putExtra("title", "如何选校").putExtra("sharePic", "");
    }

    @Test
    public void columnsShowEachCoursesLessonsAndTryingOneOpensThePlayer() throws Exception {
        // The test starts logged out so that the first share tap can be checked to lead to a login
        // screen.
        com.lanletro.baselibrary.utils.UserConfig.instance.loginOut();
        BoutiqueCourseActivity a = Robolectric.buildActivity(BoutiqueCourseActivity.class, new Intent().putExtra("courseId", "12")).setup().get();
        ViewPager pager = a.findViewById(R.id.viewPager);
        waitUntil(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == 2);
        // The pager holds two columns and opens on index 1, which shows the column whose fragment
        // has courseId 12.
        assertEquals(1, pager.getCurrentItem());
        Fragment uk = null;
        // The fragment is picked by its courseId argument because the pager keeps fragments for
        // both columns. If none matches, uk stays null and the next line fails the test.
        for (Fragment f : a.getSupportFragmentManager().getFragments()) if (f instanceof com.lanletro.boutique_class.ui.fragment.CourseNewFragment && f.requireArguments().getInt("courseId") == 12) uk = f;
        View page = uk.requireView();
        waitUntil(() -> "英国留学通识课".equals(text(page, R.id.tvName)));
        RecyclerView chapters = page.findViewById(R.id.recyclerView);
        // Each chapter row holds its own nested lessons list. The test waits for one chapter with
        // one lesson.
        waitUntil(() -> chapters.getChildCount() == 1 && ((RecyclerView) chapters.getChildAt(0).findViewById(R.id.recyclerView)).getChildCount() == 1);
        RecyclerView recommended = page.findViewById(R.id.rvRecommend); // an answer of its own
        // The recommended list is filled by a separate request, so the test waits for it
        // separately before clicking.
        waitUntil(() -> recommended.getAdapter().getItemCount() == 2);
        ((RecyclerView) chapters.getChildAt(0).findViewById(R.id.recyclerView)).getChildAt(0).findViewById(R.id.tv_try_see).performClick();
        Intent play = nextStarted(a);
        assertEquals(PlayDetailActivity.class.getName(), play.getComponent().getClassName());
        // The lesson and course ids come from column 12, not from the fixed productId used in
        // lesson().
        assertEquals("1211", play.getStringExtra("catalogueId"));
        assertEquals("12", play.getStringExtra("productId"));
        a.findViewById(R.id.fl_main_right_rl).performClick();
        // The share button in the title bar, tapped while logged out, starts a login screen
        // instead of sharing.
        assertTrue(nextStarted(a).getComponent().getClassName().contains("Login"));
        logIn();
        a.findViewById(R.id.fl_main_right_rl).performClick();
        // After logging in, the same tap logs a share visit. Exactly one operateLog request must
        // carry the user id and the URL-encoded browse name.
        waitUntil(() -> count("operateLog", "userId=1001&BROWSE_NAME=" + java.net.URLEncoder.encode("通识课-分享", java.nio.charset.StandardCharsets.UTF_8)) == 1);
    }

    @Test
    public void courseDetailUnlocksThroughAnOrderAndLessonsOpenOnlyWhenBoughtOrFree() throws Exception {
        logIn();
        ActivityController<BoutiqueCourseDetailActivity> c = Robolectric.buildActivity(BoutiqueCourseDetailActivity.class,
                new Intent().putExtra("courseId", "11")).setup();
        BoutiqueCourseDetailActivity a = c.get();
        RecyclerView chapters = a.findViewById(R.id.recyclerView);
        // The locked course shows the unlock label and a price of ¥99.
        waitUntil(() -> "解锁全部".equals(text(a, R.id.btnJoin)) && chapters.getChildCount() == 1);
        assertEquals("¥99", text(a, R.id.tvTotalPrice));
        RecyclerView lessons = chapters.getChildAt(0).findViewById(R.id.recyclerView);
        waitUntil(() -> lessons.getChildCount() == 2);
        lessons.getChildAt(1).performClick();
        // A paid lesson in a locked course only shows a toast and opens nothing.
        waitUntil(() -> toasted("请先报名"));
        lessons.getChildAt(0).performClick();
        // The free first lesson opens the player even before buying.
        assertEquals("1111", nextStarted(a).getStringExtra("catalogueId"));
        a.findViewById(R.id.btnJoin).performClick();
        Intent order = nextStarted(a);
        assertEquals(CreateOrderActivity.class.getName(), order.getComponent().getClassName());
        // The order screen receives the course id under key_main_id.
        assertEquals("11", order.getStringExtra("key_main_id"));
        waitForAnswers(); // the details asked for at the start (initView, first onResume), so none lands after the paid one
        // Marks the purchase as paid directly on the server, standing in for finishing the order.
        call("?r=Exam/Com/Update&tableId=boutiqueBuy&mainDataId=1&PAY_STATE=1");
        // Pausing and resuming makes the detail screen reload, since it requests again in
        // onResume.
        c.pause().resume();
        waitUntil(() -> "已解锁".equals(text(a, R.id.btnJoin)));
        // The list may still be rebuilding, so each attempt clicks the second lesson again.
        // getNextStartedActivity consumes each started intent until one for lesson 1112 appears.
        waitUntil(() -> {
            RecyclerView l = ((ViewGroup) a.findViewById(R.id.recyclerView)).getChildAt(0).findViewById(R.id.recyclerView);
            if (l.getChildCount() < 2) return false;
            l.getChildAt(1).performClick();
            Intent next = shadowOf(a).getNextStartedActivity();
            return next != null && "1112".equals(next.getStringExtra("catalogueId"));
        });
    }

    @Test
    public void lessonShowsItsDescriptionAndKeepsLikesAndFinishes() throws Exception {
        logIn();
        ActivityController<PlayDetailActivity> c = Robolectric.buildActivity(PlayDetailActivity.class,
                lesson("1111", "https://video.example/1111.mp4", "https://audio.example/1111.mp3")).setup();
        PlayDetailActivity a = c.get();
        // The lesson loads its description and a like count of 0 from the server.
        waitUntil(() -> text(a, R.id.tvDetail).contains("选校的三个原则") && text(a, R.id.tvLikeNum).startsWith("0人"));
        a.findViewById(R.id.llLike).performClick();
        // The like count updates at once on tap, before anything reaches the server.
        assertTrue(text(a, R.id.tvLikeNum).startsWith("1人"));
        ViewGroup player = a.findViewById(R.id.detail_player);
        waitUntil(() -> player.findViewById(R.id.playAudio).hasOnClickListeners());
        // The player's first child is taken as its VideoView, and its completion listener is fired
        // to simulate the video ending.
        shadowOf((VideoView) player.getChildAt(0)).getOnCompletionListener().onCompletion(null);
        // Leaving the lesson must store both the like and the finished mark. The view record is
        // read back from the server for user 1001 and lesson 1111.
        a.onBackPressed();
        waitUntil(() -> {
            String record = json("r=Exam/Com/Lists&tableId=boutiqueViewRecord&studentId=1001&LESSON_ID=1111").toString();
            return record.contains("\"ZD_IS_UPVOTE\":\"1\"") && record.contains("\"ZD_IS_OVER\":\"1\"");
        });
        c.destroy();
        // Reopening with empty media URLs still shows the stored like count of 1.
        PlayDetailActivity again = Robolectric.buildActivity(PlayDetailActivity.class, lesson("1111", "", "")).setup().get();
        waitUntil(() -> text(again, R.id.tvLikeNum).startsWith("1人"));
        BoutiqueCourseDetailActivity course = Robolectric.buildActivity(BoutiqueCourseDetailActivity.class,
                new Intent().putExtra("courseId", "11")).setup().get();
        waitUntil(() -> !"".equals(text(course, R.id.tvJoinNum)));
        // With lesson 1111 finished, the course's progress shows 1 of its 2 lessons.
        assertEquals("1/2", text(course, R.id.tvCourseNum));
    }

    @Test
    public void audioPlaysThroughTheBoundServiceAndAnUnreadableVideoStillCloses() throws Exception {
        String mp3 = "https://audio.example/1111.mp3", mp4 = "https://video.example/broken.mp4";
        // The audio is given a 90,000 ms duration, which is 1:30, so the total time text ends in
        // ":30". The second argument, 0, means no preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(mp3), new ShadowMediaPlayer.MediaInfo(90_000, 0));
        // Reading the video's metadata throws, to check that the screen still opens and closes.
        ShadowMediaMetadataRetriever.addException(DataSource.toDataSource(mp4, new HashMap<>()), new IllegalArgumentException("unreadable"));
        AudioService service = Robolectric.buildService(AudioService.class).create().get();
        // Binding to AudioService returns this instance's binder, so the activity is expected to
        // end up with exactly this service.
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(RuntimeEnvironment.getApplication(), AudioService.class), service.onBind(null));
        ActivityController<PlayDetailActivity> c = Robolectric.buildActivity(PlayDetailActivity.class, lesson("1111", mp4, mp3)).setup();
        PlayDetailActivity a = c.get();
        waitUntil(() -> a.findViewById(R.id.playAudio).hasOnClickListeners());
        a.findViewById(R.id.playAudio).performClick();
        // Idling the main looper runs the work the tap posted, before the visibility check.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, a.findViewById(R.id.rlAudio).getVisibility());
        a.findViewById(R.id.playOrPause).performClick();
        waitUntil(() -> text(a, R.id.tvTotalTime).endsWith(":30") && a.getAudioService().isPlaying());
        assertSame(service, a.getAudioService());
        a.onBackPressed();
        c.destroy();
        // Destroying the activity must unbind its one service connection.
        assertEquals(1, shadowOf(RuntimeEnvironment.getApplication()).getUnboundServiceConnections().size());
    }

    @Test
    public void teacherProfileShowsTagsAndCoursesThatOpenTheirDetail() throws Exception {
        TeacherInfoActivity a = Robolectric.buildActivity(TeacherInfoActivity.class, new Intent().putExtra("teacherId", "71")).setup().get();
        waitUntil(() -> "田中".equals(text(a, R.id.tvTeacherName)));
        // Teacher 71 has two tags and two courses. The first course opens the detail of course 11.
        assertEquals(2, ((ViewGroup) a.findViewById(R.id.tagLayout)).getChildCount());
        RecyclerView courses = a.findViewById(R.id.rvRecommend);
        waitUntil(() -> courses.getChildCount() == 2);
        courses.getChildAt(0).performClick();
        Intent detail = nextStarted(a);
        assertEquals(BoutiqueCourseDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("11", detail.getStringExtra("courseId"));
    }

    @Test
    public void unknownCourseShowsTheErrorViewAndUnknownTeacherNoCourses() {
        BoutiqueCourseDetailActivity a = Robolectric.buildActivity(BoutiqueCourseDetailActivity.class, new Intent().putExtra("courseId", "99")).setup().get();
        // An unknown course id shows the error view.
        waitUntil(() -> a.findViewById(R.id.errorView).getVisibility() == View.VISIBLE);
        TeacherInfoActivity t = Robolectric.buildActivity(TeacherInfoActivity.class, new Intent().putExtra("teacherId", "99")).setup().get();
        waitUntil(() -> t.findViewById(R.id.llRecommend).getVisibility() == View.GONE);
        // An unknown teacher hides the recommended section and leaves the name empty.
        assertEquals("", text(t, R.id.tvTeacherName));
    }
}
