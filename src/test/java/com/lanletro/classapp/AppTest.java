package com.lanletro.classapp;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;
import com.blankj.utilcode.util.SPUtils;
import androidx.recyclerview.widget.RecyclerView;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.lanletro.baselibrary.bean.event.LoginEvent;
import com.lanletro.baselibrary.bean.user.LoginData;
import com.lanletro.baselibrary.http.RetrofitFactory;
import com.lanletro.baselibrary.utils.UserConfig;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import retrofit2.Retrofit;
import server.StubServer;

/** What the job tests share: the backend stand-in, the demo user's log-in, and waiting for answers on the main looper. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected static StubServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = StubServer.start();
        System.setProperty("classapp.baseUrl", server.baseUrl());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /**
     * utilcode's SPUtils and EventBus's default bus outlive a test: each test starts without the last one's settings,
     * log-in or event subscribers (screens left open would answer its events).
     */
    @Before
    public void clearStores() throws Exception {
        for (String name : new String[]{"sp_login", "sp_normal", "sp_import"}) SPUtils.getInstance(name).clear(true);
        SPUtils.getInstance().clear(true);
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
        silentLogIns = new Semaphore(0);
        EventBus.getDefault().register(new SilentLogInStored());
        RuntimeEnvironment.getApplication().registerActivityLifecycleCallbacks(new SilentLogInWait());
    }

    /** Released each time CommenOpenUtil has stored a silent log-in's answer, which it then posts as LoginEvent with status 2. */
    private static Semaphore silentLogIns;

    public static class SilentLogInStored {
        @Subscribe
        public void onEvent(LoginEvent e) {
            if (e.getStatus() == 2) silentLogIns.release();
        }
    }

    /**
     * BaseApplication sends a silent log-in (CommenOpenUtil.getlientLogin) when a screen starts while no other is started and
     * the user is logged in. Its answer, on OkHttp's thread, stores a new session that replaces the old one here and on the
     * stand-in. Such a start waits for that answer, as a person's next tap does, so no later step races it: a log-out undone,
     * a request sent with the replaced session, an edited field overwritten, or the next test logged in.
     */
    private static final class SilentLogInWait implements Application.ActivityLifecycleCallbacks {
        private int started;

        @Override
        public void onActivityStarted(Activity activity) {
            if (started++ > 0 || !UserConfig.instance.isLogin()) return;
            try {
                assertTrue("silent log-in not answered", silentLogIns.tryAcquire(10, TimeUnit.SECONDS));
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }

        @Override
        public void onActivityStopped(Activity activity) {
            started--;
        }

        @Override public void onActivityCreated(Activity activity, Bundle state) {}
        @Override public void onActivityResumed(Activity activity) {}
        @Override public void onActivityPaused(Activity activity) {}
        @Override public void onActivitySaveInstanceState(Activity activity, Bundle state) {}
        @Override public void onActivityDestroyed(Activity activity) {}
    }

    /** Logs in as the seed's demo user (13800000001 / abc123) and stores the answer and the login flag as LoginActivity does. */
    protected static void logIn() throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + "stuLogin_login.do").openConnection();
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write("loginName=13800000001&password=abc123".getBytes(StandardCharsets.UTF_8));
        }
        LoginData data = new Gson().fromJson(new InputStreamReader(c.getInputStream(), StandardCharsets.UTF_8), LoginData.class);
        UserConfig.instance.saveLoginInfo(data.getLoginInfo(), null);
        SPUtils.getInstance("sp_login").put("login", true);
    }

    /** Calls the stand-in as test code (to read back what a screen stored, or to mark an order paid); returns the body. */
    protected static String call(String pathAndQuery) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + pathAndQuery).openConnection();
        c.setRequestMethod("POST");
        try (InputStream in = c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** Runs the main looper, 100 ms of its clock at a time, until the condition holds (network answers arrive from other threads); fails after 10 s. */
    protected static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            if (condition.getAsBoolean()) return;
            assertTrue("timed out waiting", System.currentTimeMillis() < end);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Waits until the app's API client (RetrofitFactory's) has no request in flight, then lets their answers reach the screens. */
    protected static void waitForAnswers() throws Exception {
        Field retrofit = RetrofitFactory.class.getDeclaredField("retrofit");
        retrofit.setAccessible(true);
        Dispatcher calls = ((OkHttpClient) ((Retrofit) retrofit.get(RetrofitFactory.instance)).callFactory()).dispatcher();
        waitUntil(() -> calls.runningCallsCount() == 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The text of the TextView with the given id under root. */
    protected static String text(View root, int id) {
        return String.valueOf(((TextView) root.findViewById(id)).getText());
    }

    protected static String text(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    /** The first TextView under v that shows the text, or null. */
    protected static View withText(View v, String text) {
        if (v instanceof TextView && text.equals(String.valueOf(((TextView) v).getText()))) return v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = withText(((ViewGroup) v).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    /** The latest toast's text (ToastUtils shows it in a view of its own). */
    protected static String toast() {
        Toast t = ShadowToast.getLatestToast();
        String shown = t == null || t.getView() == null ? null : firstText(t.getView());
        return shown != null ? shown : ShadowToast.getTextOfLatestToast();
    }

    /** Whether any toast so far showed the text. */
    protected static boolean toasted(String text) {
        for (Toast t : shadowOf(RuntimeEnvironment.getApplication()).getShownToasts()) if (t.getView() != null && text.equals(firstText(t.getView()))) return true;
        return false;
    }

    private static String firstText(View v) {
        if (v instanceof TextView) return String.valueOf(((TextView) v).getText());
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            String s = firstText(((ViewGroup) v).getChildAt(i));
            if (s != null) return s;
        }
        return null;
    }

    /** The shown row at position of a list (laid out first), or null. */
    protected static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 6000);
        RecyclerView.ViewHolder h = list.findViewHolderForAdapterPosition(position);
        return h == null ? null : h.itemView;
    }

    /** The list with the given id once it shows that many rows. */
    protected static RecyclerView loaded(Activity a, int id, int rows) {
        RecyclerView list = a.findViewById(id);
        waitUntil(() -> list.getChildCount() == rows);
        return list;
    }

    /** The latest popup window shown. */
    protected static PopupWindow latestPopup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /** The stand-in's answer to a query, parsed. */
    protected static JsonElement json(String query) {
        try {
            return JsonParser.parseString(call("?" + query));
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** The number of a stand-in table's rows matching the filter, e.g. count("studyGoal", "PK_STUDENT_ID=1001"). */
    protected static int count(String table, String filter) {
        return json("r=Exam/Com/Lists&tableId=" + table + "&" + filter).getAsJsonObject().getAsJsonObject("data").get("total").getAsInt();
    }

    /** The next activity that the given one started, waiting for it. */
    protected static Intent nextStarted(Activity activity) {
        Intent[] next = new Intent[1];
        waitUntil(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return next[0];
    }
}
