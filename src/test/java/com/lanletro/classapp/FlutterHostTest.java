package com.lanletro.classapp;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import com.lanletro.baselibrary.flutter.FlutterCacheManager;
import com.lanletro.baselibrary.utils.UserConfig;
import com.lanletro.classapp.presenter.ui.activity.BLwkWebViewActivity;
import com.lanletro.classapp.presenter.ui.activity.FlutterViewActivity;
import com.lanletro.login.ui.LoginActivity;
import com.lanletro.ordercenter.ui.activity.CreateOrderActivity;
import com.xiaojinzi.component.impl.Router;
import io.flutter.embedding.engine.FlutterEngineCache;
import io.flutter.plugin.common.MethodChannel;
import java.util.HashMap;
import java.util.Map;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

/** The Flutter page host (route app/flutter): a call on its native channel runs the native handler. */
public class FlutterHostTest extends AppTest {
    private FlutterViewActivity host;

    @Before
    public void openHost() {
        UserConfig.instance.loginOut();
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        Router.with(from).host("app").path("flutter").putString("router", "course_page").putString("toJson", "{}").forward();
        Intent i = nextStarted(from);
        assertEquals(FlutterViewActivity.class.getName(), i.getComponent().getClassName());
        host = Robolectric.buildActivity(FlutterViewActivity.class, i).setup().get();
    }

    private void call(String method, Object arguments) {
        new MethodChannel(FlutterEngineCache.getInstance().get("course_page").getDartExecutor(), FlutterCacheManager.CHANNEL_NATIVE)
                .invokeMethod(method, arguments);
    }

    @Test
    public void openNativePageCallOpensWebPage() {
        call("flutterOpenNativePage", "lanletro://home?host=app&path=blwkwebview&htmlUrl=https%3A%2F%2Fh5.example%2Fp%3Fa%3D1");
        Intent page = nextStarted(host);
        assertEquals(BLwkWebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("https://h5.example/p?a=1&stuId=&courseId=0", page.getStringExtra("url"));
    }

    @Test
    public void orderCallsOpenOrderOrLogIn() {
        Map<String, Object> order = new HashMap<>();
        order.put("courseId", "12");
        order.put("orderid", 34);
        call("createOrderWithId", order);
        Intent create = nextStarted(host);
        assertEquals(CreateOrderActivity.class.getName(), create.getComponent().getClassName());
        assertEquals("12", create.getStringExtra("key_main_id"));
        assertEquals(34, create.getIntExtra("key_order_id", 0));
        Map<String, Object> book = new HashMap<>();
        book.put("id", "7");
        book.put("price", "￥9.9");
        call("buyBook", book);
        assertEquals(LoginActivity.class.getName(), nextStarted(host).getComponent().getClassName());
    }

    @Test
    public void orientationCallTurnsScreen() {
        call("setOrientationLandscape", null);
        waitUntil(() -> host.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        call("setOrientationReverse", null);
        waitUntil(() -> host.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
    }
}
