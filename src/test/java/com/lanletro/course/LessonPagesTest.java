/*
 * Drives three lesson screens through Robolectric: the exam web page opened from a course/question
 * route, the URL video player reached by downloading an .mp4 address, and the Flutter-hosted
 * big-coffee page. Each test builds its activity with setup(), reaches into its views or private
 * fields, and then checks the intent the screen starts or that the screen finishes. The exam test
 * uses the ShadowWebView to fire the page's file chooser and to call the JavaScript interface the
 * page would call. The Flutter test sends messages to the activity's own engine over the named
 * MethodChannel.
 */
package com.lanletro.course;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import com.lanletro.course.flutter_activity.BigCoffeeCourseActivity;
import com.lanletro.course.new_course_detail.NewCourseDetailActivity;
import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.plugin.common.MethodChannel;
import java.lang.reflect.Field;
import com.lanletro.baselibrary.utils.DownloadFileUtil;
import com.lanletro.course.playurlvideo.PlayUrlVideoActivity;
import com.lanletro.course.question_bank.QuestionActivity;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowWebView;

/** Exam web page (course/question) with its file chooser, a video URL played by course/VIDEOPLAY, the big-coffee Flutter page (app/bigCoffeeClass). */
public class LessonPagesTest extends CourseTest {
    /**
     * Loads exam.html from the test server into the WebView that the activity places first in
     * llContainer. It then plays traffic in both directions: a file request from the page must
     * start ACTION_GET_CONTENT for a result, and the page's cancel call must close the screen.
     */
    @Test
    public void examPageLoadsOpensFileChooserAndClosesFromPage() throws Exception {
        Intent i = route("course", "question", "url", server.baseUrl() + "exam.html", "TITLE", "模考");
        ActivityController<QuestionActivity> c = Robolectric.buildActivity(QuestionActivity.class, i).setup();
        WebView web = (WebView) ((LinearLayout) c.get().findViewById(R.id.llContainer)).getChildAt(0);
        ShadowWebView shadow = shadowOf(web);
        assertEquals(server.baseUrl() + "exam.html", shadow.getLastLoadedUrl());
        // The callback never gets a result; the test only checks that the chrome client accepts
        // the request by returning true and that it starts the picker.
        ValueCallback<Uri[]> callback = uris -> { };
        Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
        assertTrue(shadow.getWebChromeClient().onShowFileChooser(web, callback, new Params(pick)));
        Intent asked = shadowOf(c.get()).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, asked.getAction());
        // The interface is fetched by the name it was registered under and invoked by reflection,
        // the way the page's script would call exam.cancel(); the test waits for finishing because
        // it may happen in a later step.
        Object exam = shadow.getJavascriptInterface("exam");
        exam.getClass().getMethod("cancel").invoke(exam);
        waitUntil(() -> c.get().isFinishing());
    }

    /**
     * Passing an .mp4 address to download opens the URL player, and with both trailing arguments
     * null the player shows the fixed default title asserted below.
     */
    @Test
    public void videoFileOpensPlayerWithItsUrl() {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        DownloadFileUtil.INSTANCE.download(from, "https://cdn.example/lesson1.mp4", null, null);
        // The intent the plain activity started is fed directly into a new PlayUrlVideoActivity,
        // so the URL reaches the player exactly as download put it.
        Intent i = nextStarted(from);
        PlayUrlVideoActivity a = Robolectric.buildActivity(PlayUrlVideoActivity.class, i).setup().get();
        StandardGSYVideoPlayer player = a.findViewById(R.id.video_player);
        assertEquals("未命名", player.getTitleTextView().getText().toString());
        // Only the suffix is checked, so anything ahead of the file name may differ from the
        // address that was passed in.
        assertTrue(a.getUrl().endsWith("lesson1.mp4"));
    }

    @Test
    public void bigCoffeePageOpensCourseAndGoesBack() throws Exception {
        // The Flutter view must be the single child of frameLayout once setup completes.
        BigCoffeeCourseActivity a = Robolectric.buildActivity(BigCoffeeCourseActivity.class, route("app", "bigCoffeeClass")).setup().get();
        assertEquals(1, ((ViewGroup) a.findViewById(R.id.frameLayout)).getChildCount());
        // The engine is a private field, read by reflection so the test can post messages on its
        // DartExecutor as if they came from the Dart side.
        Field f = BigCoffeeCourseActivity.class.getDeclaredField("flutterEngine");
        f.setAccessible(true);
        MethodChannel channel = new MethodChannel(((FlutterEngine) f.get(a)).getDartExecutor(), "com.lanletro.flutter/native");
        // The argument is a full app deep link: its host and path pick the new course detail
        // screen, and its courseId query value, 101, becomes the courseId extra.
        channel.invokeMethod("flutterOpenNativePage", "lanletro://home?host=course&path=NEWCOURSEDETAIL&courseId=101&stuComoId=0");
        Intent course = nextStarted(a);
        assertEquals(NewCourseDetailActivity.class.getName(), course.getComponent().getClassName());
        assertEquals("101", course.getStringExtra("courseId"));
        // backAction carries no argument and must finish the host screen.
        channel.invokeMethod("backAction", null);
        waitUntil(a::isFinishing);
    }

    /**
     * Minimal FileChooserParams for a single image open; createIntent returns the given intent
     * unchanged, so the test controls which action the chooser launches.
     */
    private static final class Params extends WebChromeClient.FileChooserParams {
        private final Intent intent;

        Params(Intent intent) {
            this.intent = intent;
        }

        @Override public int getMode() { return MODE_OPEN; }
        @Override public String[] getAcceptTypes() { return new String[]{"image/*"}; }
        @Override public boolean isCaptureEnabled() { return false; }
        @Override public CharSequence getTitle() { return null; }
        @Override public String getFilenameHint() { return null; }
        @Override public Intent createIntent() { return intent; }
    }
}
