/*
 * Checks the live class schedule screen against class rows inserted through the test server.
 * schedule() writes one class with formatted, URL-encoded times and a fixed room URL. The test
 * then opens the livePage route, waits for the list, and walks the join button through the
 * logged-out, not-yet-started and running states. Login state is cleared first so that the first
 * tap lands on the login screen.
 */
package com.lanletro.course;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.lanletro.baselibrary.live.PlayActivity;
import com.lanletro.course.live_course.LiveCourseActivity;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.Date;
import com.lanletro.baselibrary.utils.UserConfig;
import org.junit.Test;
import org.robolectric.Robolectric;

/** Live schedule (course/livePage): the week's open classes, today's listed; join a running one. */
public class LiveTest extends CourseTest {
    /**
     * Inserts one class row in which COURSE_TIME and START_TIME hold the same encoded start. Times
     * are formatted in the default time zone to the second, and the space in the pattern is
     * encoded so it survives as a query value. Every row shares STR_URL, which the join intent is
     * checked against.
     */
    private static void schedule(String name, long startMs, long endMs) throws Exception {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String start = URLEncoder.encode(f.format(new Date(startMs)), "UTF-8"), end = URLEncoder.encode(f.format(new Date(endMs)), "UTF-8");
        json("r=Exam/Com/Add&tableId=18056&COURSE_NAME=" + URLEncoder.encode(name, "UTF-8") + "&COURSE_TIME=" + start + "&START_TIME=" + start
                + "&END_TIME=" + end + "&LIVE_TIME=20:00&TEACHER=Li&STR_URL=https://live.example/room1&CLIENT_TOKEN=t1&SDKID=s1&BACK_TOKEN=&WEB_LIVE_TOKEN=&DIC_G_PORT=1&IF_END=0&LMF_ID=1");
    }

    @Test
    public void todaysClassesJoinRunningOneWaitForLaterOne() throws Exception {
        UserConfig.instance.loginOut();
        // The screen lists the day's classes only: one running since the day began, one starting in its last second.
        LocalDate day = LocalDate.now();
        // today is local midnight and tomorrow is the next local midnight, so tomorrow - 1000 is
        // 23:59:59 of the same day.
        long now = System.currentTimeMillis(), today = day.atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli(),
                tomorrow = day.plusDays(1).atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli();
        // The class started at midnight and ends 3,000,000 ms (50 minutes) after now, so it is
        // running.
        schedule("雅思直播课", today, now + 3_000_000);
        // The class starts one second before midnight, still today, so it is listed but not yet
        // started.
        schedule("托福直播课", tomorrow - 1000, tomorrow + 3_600_000);
        LiveCourseActivity a = Robolectric.buildActivity(LiveCourseActivity.class, route("course", "livePage")).setup().get();
        RecyclerView list = a.findViewById(R.id.recyclerView);
        waitUntil(() -> list.getChildCount() == 2);
        // The running class is child 0, so the list puts it ahead of the later one.
        assertEquals("雅思直播课", ((TextView) list.getChildAt(0).findViewById(R.id.tv_course_title)).getText().toString());
        list.getChildAt(0).findViewById(R.id.tvJoin).performClick();
        assertTrue(nextStarted(a).getComponent().getClassName().contains("Login"));
        logIn();
        list.getChildAt(1).findViewById(R.id.tvJoin).performClick();
        // The later class answers with this toast and starts nothing.
        waitUntil(() -> "还未到开课时间".equals(toast()));
        list.getChildAt(0).findViewById(R.id.tvJoin).performClick();
        Intent live = nextStarted(a);
        assertEquals(PlayActivity.class.getName(), live.getComponent().getClassName());
        // The running class hands its stored room URL to the player as strUrl.
        assertEquals("https://live.example/room1", live.getStringExtra("strUrl"));
    }
}
