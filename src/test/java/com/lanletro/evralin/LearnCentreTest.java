/*
 * Checks the native side of the learning tab: calls arriving on the Flutter method channel, the
 * month schedule and the one-to-one course list. learnTab opens MainActivity with both first-run
 * flags off, selects the learning tab and waits for the Flutter fragment; fromFlutter then sends
 * calls on the channel of the cached studycenterhome engine as if Dart had sent them, and each
 * test reads which activity the handler started. Before each test the user is logged in and the
 * last click time is reset.
 */
package com.lanletro.evralin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;
import androidx.recyclerview.widget.RecyclerView;
import com.blankj.utilcode.util.SPUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanletro.baselibrary.live.PlayActivity;
import com.lanletro.baselibrary.utils.FastClickUtils;
import com.lanletro.classapp.AppTest;
import com.lanletro.classapp.presenter.ui.activity.MainActivity;
import com.lanletro.evralin.ui.activity.ClassCourseListActivity;
import com.lanletro.evralin.ui.activity.MonthCalendarTaskActivity;
import com.lanletro.evralin.ui.activity.More1on1Activity;
import com.lanletro.evralin.ui.fragment.EvraLinFlutterFragment;
import io.flutter.embedding.engine.FlutterEngineCache;
import io.flutter.plugin.common.MethodChannel;
import java.util.HashMap;
import java.util.Map;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** The learning tab's Flutter bridge, the month schedule and the one-to-one list. */
public class LearnCentreTest extends AppTest {
    @Before
    public void logInFirst() throws Exception {
        logIn();
        // The last-click time is static and outlives a single test, so resetting it keeps the
        // first click of this test from being taken as a repeat.
        ReflectionHelpers.setStaticField(FastClickUtils.class, "sLastClickTime", 0L);
    }

    private MainActivity learnTab() {
        // Both flags are stored as false before MainActivity is built, so it starts as on a repeat
        // launch.
        SPUtils.getInstance("sp_import").put("showPolicy", false);
        SPUtils.getInstance("sp_import").put("first", false);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.mNavLearnSelector).performClick();
        // Tests call fromFlutter only after this wait, once the Flutter fragment is attached.
        waitUntil(() -> main.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof EvraLinFlutterFragment));
        return main;
    }

    private static void fromFlutter(String method, Object arguments) {
        // Fetches the engine cached under studycenterhome, which must already exist, and invokes
        // method on com.lanletro.flutter/native with no result callback.
        new MethodChannel(FlutterEngineCache.getInstance().get("studycenterhome").getDartExecutor(), "com.lanletro.flutter/native")
                .invokeMethod(method, arguments);
    }

    @Test
    public void learnTabOpensNativeSchedule() {
        MainActivity main = learnTab();
        // The blAllScheduleVC path on host evraLin must open the month schedule.
        fromFlutter("flutterOpenNativePage", "classapp://open?host=evraLin&path=blAllScheduleVC");
        assertEquals(MonthCalendarTaskActivity.class.getName(), nextStarted(main).getComponent().getClassName());
    }

    @Test
    public void learnTabPlaysVideo() {
        MainActivity main = learnTab();
        Map<String, Object> mode = new HashMap<>();
        mode.put("id", 31);
        mode.put("MP4_URL", "https://media.example/lesson31.mp4");
        HashMap<String, Object> args = new HashMap<>();
        // The handler receives modeJson as a nested map holding the video id and MP4 URL.
        args.put("modeJson", new HashMap<>(mode));
        fromFlutter("sendMessageToAVPlayer", args);
        assertTrue(nextStarted(main).getComponent().getClassName().endsWith("VideoPipFlutterActivity"));
    }

    @Test
    public void learnTabLogInAndTencentLiveWithoutX5() {
        MainActivity main = learnTab();
        fromFlutter("flutterOpenNativePage", "classapp://open?host=app&path=tcicLive&tcicRoomId=8801");
        // The tcicLive link must start no activity here; the always-true wait gives waitUntil its
        // turn before that check.
        waitUntil(() -> true);
        assertNull(shadowOf(main).getNextStartedActivity());
        fromFlutter("login", null);
        assertTrue(nextStarted(main).getComponent().getClassName().contains("Login"));
    }

    private MonthCalendarTaskActivity schedule() {
        // The selectedDate extra picks the day the screen opens on, and that day's task list must
        // hold two entries.
        Intent intent = new Intent().putExtra("selectedDate", "2024-05-06");
        intent.setClassName("com.lanletro.classapp", MonthCalendarTaskActivity.class.getName());
        MonthCalendarTaskActivity month = Robolectric.buildActivity(MonthCalendarTaskActivity.class, intent).setup().get();
        RecyclerView rv = month.findViewById(R.id.rv_calendar_task);
        waitUntil(() -> rv.getAdapter().getItemCount() == 2);
        return month;
    }

    @Test
    public void monthScheduleShowsDayAndPlaysReplay() {
        MonthCalendarTaskActivity month = schedule();
        assertEquals("2024年5月6日", ((TextView) month.findViewById(R.id.tv_select_date)).getText().toString());
        // Row 0 is a replay and opens PlayActivity with its hkUrl.
        row(month.findViewById(R.id.rv_calendar_task), 0).performClick();
        Intent play = nextStarted(month);
        assertEquals(PlayActivity.class.getName(), play.getComponent().getClassName());
        assertEquals("https://live.example/webcast/site/vod/play-5a1b2c3d", play.getStringExtra("hkUrl"));
        month.findViewById(R.id.iv_main_back).performClick();
        assertTrue(month.isFinishing());
    }

    @Test
    public void monthScheduleOpensExamPage() {
        MonthCalendarTaskActivity month = schedule();
        // Row 1 is an exam: it opens a web page whose URL carries the student-exam and exam ids,
        // titled with the task's name.
        row(month.findViewById(R.id.rv_calendar_task), 1).performClick();
        Intent web = nextStarted(month);
        assertTrue(web.getStringExtra("url").contains("stuexamid=12&examid=77"));
        assertEquals("Unit 3 test", web.getStringExtra("title"));
    }

    @Test
    public void vipListShowsOwnLessonsAndPlaysReplay() {
        Intent intent = new Intent();
        intent.setClassName("com.lanletro.classapp", More1on1Activity.class.getName());
        More1on1Activity vip = Robolectric.buildActivity(More1on1Activity.class, intent).setup().get();
        RecyclerView rv = vip.findViewById(R.id.rvClassCourse);
        waitUntil(() -> rv.getAdapter().getItemCount() >= 2);
        View first = row(rv, 0);
        assertEquals("1-on-1 Writing", ((TextView) first.findViewById(R.id.tv_course_title)).getText().toString());
        // The playback button inside the row, not the row itself, opens the replay.
        first.findViewById(R.id.btnPlayback).performClick();
        Intent play = nextStarted(vip);
        assertEquals("https://live.example/webcast/site/vod/play-9e8f7a6b", play.getStringExtra("hkUrl"));
    }

    @Test
    public void learnTabClassCourseListShowsOnlyCourses() {
        MainActivity main = learnTab();
        // The learnMall path on host evraLin must open ClassCourseListActivity.
        fromFlutter("flutterOpenNativePage", "classapp://open?host=evraLin&path=learnMall");
        ClassCourseListActivity list = Robolectric.buildActivity(ClassCourseListActivity.class, nextStarted(main)).setup().get();
        RecyclerView rv = list.findViewById(R.id.rvClassCourse);
        waitUntil(() -> !((BaseQuickAdapter<?, ?>) rv.getAdapter()).getData().isEmpty());
        row(rv, 0);
        assertEquals(3, ((BaseQuickAdapter<?, ?>) rv.getAdapter()).getData().size());
        // withText must find no view reading Lily, so the three items are courses with no rank
        // entries mixed in.
        assertNull(withText(rv, "Lily"));
    }
}
