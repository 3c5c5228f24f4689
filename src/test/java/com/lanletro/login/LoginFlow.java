package com.lanletro.login;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;
import android.widget.TextView;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lanletro.baselibrary.bean.event.LoginEvent;
import com.lanletro.baselibrary.utils.UserConfig;
import com.lanletro.classapp.AppTest;
import com.xiaojinzi.component.impl.Router;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** What the log-in tests share: routing to a screen, typing, the code the stand-in sent, LoginEvents. */
public abstract class LoginFlow extends AppTest {
    protected final List<LoginEvent> events = new ArrayList<>();

    @Before
    public void listen() {
        UserConfig.instance.loginOut();
        EventBus.getDefault().register(this);
    }

    @After
    public void unlisten() {
        EventBus.getDefault().unregister(this);
        UserConfig.instance.loginOut();
    }

    @Subscribe
    public void onLogin(LoginEvent e) {
        events.add(e);
    }

    /** How many log-ins (LoginEvent status 0) were posted. */
    protected long logins() {
        return events.stream().filter(LoginEvent::isLogin).count();
    }

    /** The Intent the router builds for host/path. */
    protected static Intent route(String host, String path) {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        Router.with(from).host(host).path(path).forward();
        return nextStarted(from);
    }

    protected static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    protected static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** Clicks the send-code button and returns the code the stand-in sent to phone, once the screen has its id. */
    protected static String sendCode(Activity a, int button, String phone) {
        server.codes().remove(phone);
        type(a, com.lanletro.login.R.id.et_phone, phone);
        click(a, button);
        waitForToast("发送成功");
        return server.codes().get(phone);
    }

    protected static void waitForToast(String text) {
        waitUntil(() -> text.equals(toast()));
    }

    /** Posts a form to the stand-in and returns its JSON answer. */
    protected static JsonObject post(String name, String form) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + name).openConnection();
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write(form.getBytes(StandardCharsets.UTF_8));
        }
        return JsonParser.parseReader(new InputStreamReader(c.getInputStream(), StandardCharsets.UTF_8)).getAsJsonObject();
    }

    /** Whether the stand-in accepts this phone and password. */
    protected static boolean passwordWorks(String phone, String password) throws Exception {
        return post("stuLogin_login.do", "loginName=" + phone + "&password=" + password).get("error").getAsInt() == 0;
    }

    protected static boolean visible(Activity a, int id) {
        return a.findViewById(id).getVisibility() == View.VISIBLE;
    }
}
