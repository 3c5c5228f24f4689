/*
 * Drives the app's start under Robolectric and checks where each path lands, reading the Intent
 * each screen starts through nextStarted. The preference files sp_import and sp_normal carry state
 * between screens. The showPolicy and first flags choose between the privacy dialog, the first-run
 * tag screen and MainActivity, and a deep link's Flutter address is written to sp_normal. One test
 * reaches into the HTTP client that RetrofitFactory builds so it can capture a real signed
 * request. Each test sets the flags it needs before setup() builds SplashActivity.
 */
package com.lanletro.classapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.View;
import com.blankj.utilcode.util.SPUtils;
import com.lanletro.baselibrary.http.RetrofitFactory;
import com.lanletro.baselibrary.utils.UserConfig;
import java.lang.reflect.Field;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import retrofit2.Retrofit;
import com.lanletro.classapp.presenter.ui.activity.MainActivity;
import com.lanletro.boutique_class.BoutiqueCourseActivity;
import com.lanletro.classapp.presenter.ui.activity.SplashActivity;
import com.lanletro.course.new_course_detail.NewCourseDetailActivity;
import com.lanletro.course.main_fragment.HomeFlutterFragment;
import com.lanletro.course.tag.TagEducationActivity;
import com.lanletro.usercenter.ui.fragment.MeNewFragment;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The start: the Application, the launcher's privacy dialog, then the first-run or the main screen. */
public class StartTest extends AppTest {
    /** The app's requests carry sign: the md5 of their query and form values in key order. */
    @Test
    public void requestsAreSignedWithTheirParameters() throws Exception {
        // The expected digest below is built from the query and form values alone, with the user
        // logged out first.
        UserConfig.instance.loginOut();
        // RetrofitFactory keeps its Retrofit in a field named retrofit, and setAccessible lets the
        // test read it whatever its access modifier.
        Field retrofit = RetrofitFactory.class.getDeclaredField("retrofit");
        retrofit.setAccessible(true);
        // A one-slot array lets the lambda below store the captured request, because a lambda
        // cannot assign to a local variable.
        Request[] sent = new Request[1];
        // newBuilder keeps the app client's settings and interceptors. The interceptor added here
        // runs after them, so sent[0] is the request as the app's own interceptors left it, with
        // sign included.
        OkHttpClient client = ((OkHttpClient) ((Retrofit) retrofit.get(RetrofitFactory.instance)).callFactory()).newBuilder()
                .addInterceptor(chain -> chain.proceed(sent[0] = chain.request())).build();
        // Posts limit=2, with r and tableId in the query, to the test server. close() releases the
        // response, since only the outgoing request is checked.
        client.newCall(new Request.Builder().url(server.baseUrl() + "?r=Exam/Com/Lists&tableId=voice")
                .post(new FormBody.Builder().add("limit", "2").build()).build()).execute().close();
        // Taking the values in key order (limit, r, tableId) gives 2 + Exam/Com/Lists + voice,
        // which is the string hashed here.
        byte[] md5 = MessageDigest.getInstance("MD5").digest("2Exam/Com/Listsvoice".getBytes(StandardCharsets.UTF_8));
        // BigInteger with signum 1 reads the digest as unsigned, and %032x pads back any leading
        // zeros, so the hex has the full 32 characters of an md5.
        assertEquals(String.format("%032x", new BigInteger(1, md5)), sent[0].url().queryParameter("sign"));
    }

    @Test
    public void firstRunShowsPrivacyDialogThenTagScreen() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // After setup() has run create, start and resume, the privacy dialog is the latest dialog
        // shown.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Agreeing must both close the dialog and move on to the next screen; the asserts below
        // check each.
        dialog.findViewById(R.id.agree).performClick();
        assertTrue(!dialog.isShowing());
        Intent next = nextStarted(splash);
        assertEquals(TagEducationActivity.class.getName(), next.getComponent().getClassName());
        // With true as the default, this fails unless agreeing wrote showPolicy as false.
        assertTrue(!SPUtils.getInstance("sp_import").getBoolean("showPolicy", true));
    }

    @Test
    public void laterRunGoesToMainScreenWithItsTabs() {
        // Setting both flags to false marks the agreement given and the first run done, which
        // sends the splash to MainActivity instead of the tag screen.
        SPUtils.getInstance("sp_import").put("showPolicy", false);
        SPUtils.getInstance("sp_import").put("first", false);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // A volume key is left to the system rather than taken by the splash screen.
        assertFalse(splash.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP)));
        Intent next = nextStarted(splash);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());

        // MainActivity is built from the very Intent the splash started, extras included.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        waitUntil(() -> true);
        // The home tab's fragment sits in fl_container from the start.
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.fl_container) instanceof HomeFlutterFragment);
        assertEquals(View.VISIBLE, main.findViewById(R.id.mNavLearnSelector).getVisibility());
        // After the Me tab is clicked, MeNewFragment is looked for among all added fragments and
        // must also be visible.
        main.findViewById(R.id.mNavMeSelector).performClick();
        waitUntil(() -> true);
        assertTrue(main.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof MeNewFragment && f.isVisible()));
    }

    @Test
    public void deepLinkStoresFlutterAddressAndOpensMain() {
        // Only the privacy flag is cleared, so the link is handled with no dialog in the way.
        SPUtils.getInstance("sp_import").put("showPolicy", false);
        // address and port are joined as address:port, giving localhost:9000 here.
        Intent link = new Intent(Intent.ACTION_VIEW,
                Uri.parse("classapp://open?host=app&path=catchFlutterData&address=localhost&port=9000&isopen=1"));
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, link).setup().get();
        Intent next = nextStarted(splash);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // The address reaches MainActivity as an extra and is also kept in sp_normal.
        assertEquals("localhost:9000", next.getStringExtra("flutter_address"));
        assertEquals("localhost:9000", SPUtils.getInstance("sp_normal").getString("flutter_address"));
    }

    @Test
    public void appLinkReachesSplashThatOpensItsScreen() {
        SPUtils.getInstance("sp_import").put("showPolicy", false);
        // CATEGORY_BROWSABLE makes this the kind of Intent a browser sends, so the resolution
        // below exercises the manifest's link filter.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("lanletro://home?host=boutique&path=classList&courseId=3"))
                .addCategory(Intent.CATEGORY_BROWSABLE);
        // The package manager resolves the link to SplashActivity, which shows that the manifest
        // routes such links to the splash.
        assertEquals(SplashActivity.class.getName(),
                RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(link, 0).activityInfo.name);
        Intent next = nextStarted(Robolectric.buildActivity(SplashActivity.class, link).setup().get());
        // The splash turns host=boutique with path=classList into BoutiqueCourseActivity and
        // passes courseId on as the String 3.
        assertEquals(BoutiqueCourseActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("3", next.getStringExtra("courseId"));
    }

    @Test
    public void courseLinkWithoutFromlinkOpensCourseDetail() {
        SPUtils.getInstance("sp_import").put("showPolicy", false);
        // The course link carries only host, path and courseId; the detail screen gets courseId as
        // the String 12.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("lanletro://home?host=course&path=NEWCOURSEDETAIL&courseId=12"));
        Intent next = nextStarted(Robolectric.buildActivity(SplashActivity.class, link).setup().get());
        assertEquals(NewCourseDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("12", next.getStringExtra("courseId"));
    }
}
