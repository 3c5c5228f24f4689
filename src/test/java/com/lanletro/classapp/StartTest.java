package com.lanletro.classapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import com.blankj.utilcode.util.SPUtils;
import com.lanletro.classapp.presenter.ui.activity.MainActivity;
import com.lanletro.classapp.presenter.ui.activity.SplashActivity;
import com.lanletro.course.main_fragment.HomeFlutterFragment;
import com.lanletro.course.tag.TagEducationActivity;
import java.time.Duration;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import server.StubServer;

/** The start: the Application, the launcher's privacy dialog, then the first-run or the main screen. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    static StubServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = StubServer.start();
        System.setProperty("classapp.baseUrl", server.baseUrl());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    static Intent nextStarted(android.app.Activity activity) {
        ShadowLooper.idleMainLooper(3, java.util.concurrent.TimeUnit.SECONDS);
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void firstRunShowsPrivacyDialogThenTagScreen() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.agree).performClick();
        assertTrue(!dialog.isShowing());
        Intent next = nextStarted(splash);
        assertEquals(TagEducationActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(!SPUtils.getInstance("sp_import").getBoolean("showPolicy", true));
    }

    @Test
    public void laterRunGoesToMainScreenWithItsTabs() {
        SPUtils.getInstance("sp_import").put("showPolicy", false);
        SPUtils.getInstance("sp_import").put("first", false);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent next = nextStarted(splash);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());

        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        ShadowLooper.idleMainLooper();
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.fl_container) instanceof HomeFlutterFragment);
        assertEquals(View.VISIBLE, main.findViewById(R.id.mNavLearnSelector).getVisibility());
        main.findViewById(R.id.mNavMeSelector).performClick();
        ShadowLooper.idleMainLooper();
        assertNotNull(main.getSupportFragmentManager().getFragments());
    }

    @Test
    public void deepLinkStoresFlutterAddressAndOpensMain() {
        SPUtils.getInstance("sp_import").put("showPolicy", false);
        Intent link = new Intent(Intent.ACTION_VIEW,
                Uri.parse("classapp://open?host=app&path=catchFlutterData&address=localhost&port=9000&isopen=1"));
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, link).setup().get();
        Intent next = nextStarted(splash);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("localhost:9000", next.getStringExtra("flutter_address"));
        assertEquals("localhost:9000", SPUtils.getInstance("sp_normal").getString("flutter_address"));
    }
}
