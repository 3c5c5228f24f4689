/*
 * Each test opens FlutterViewActivity through the Router, with route app/flutter and page
 * course_page, while logged out. It then plays Dart's side by invoking methods on the native
 * channel of the engine cached under course_page. The checks cover what the native handler does in
 * response: an activity started with certain extras, a dialog shown, a service and notification
 * started, a toast shown or an orientation requested. Tests that need the user's data call logIn
 * first, and the After method logs out again.
 */
package com.lanletro.classapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import com.lanletro.baselibrary.flutter.FlutterCacheManager;
import com.lanletro.baselibrary.utils.UserConfig;
import com.lanletro.classapp.presenter.ui.activity.BLwkWebViewActivity;
import com.lanletro.classapp.presenter.ui.activity.CommenWebActivity;
import com.lanletro.classapp.presenter.ui.activity.EasyWebActivity;
import com.lanletro.classapp.presenter.ui.activity.FlutterViewActivity;
import com.lanletro.classapp.service.MusicService;
import com.lanletro.classapp.sharepage.WXSharePageActivity;
import com.lanletro.login.ui.LoginActivity;
import com.lanletro.ordercenter.ui.activity.CreateOrderActivity;
import com.xiaojinzi.component.impl.Router;
import io.flutter.embedding.engine.FlutterEngineCache;
import io.flutter.plugin.common.MethodChannel;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import server.StubServer;

/** The Flutter page host (route app/flutter): a call on its native channel runs the native handler. */
public class FlutterHostTest extends AppTest {
    /**
     * Built in openHost; call reaches it through the engine cached under the same name as the
     * router extra.
     */
    private FlutterViewActivity host;

    @Before
    public void openHost() {
        // Logging out first means AppTest's lifecycle callback does not wait for a silent log-in
        // when the host starts, and each test chooses whether to log in.
        UserConfig.instance.loginOut();
        // A bare Activity serves only as the Router's starting context; nextStarted reads back the
        // intent it started.
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        Router.with(from).host("app").path("flutter").putString("router", "course_page").putString("toJson", "{}").forward();
        Intent i = nextStarted(from);
        assertEquals(FlutterViewActivity.class.getName(), i.getComponent().getClassName());
        host = Robolectric.buildActivity(FlutterViewActivity.class, i).setup().get();
    }

    @After
    public void logOut() {
        UserConfig.instance.loginOut();
    }

    private void call(String method, Object arguments) {
        // invokeMethod is sent without a result callback, so tests observe only the handler's side
        // effects.
        new MethodChannel(FlutterEngineCache.getInstance().get("course_page").getDartExecutor(), FlutterCacheManager.CHANNEL_NATIVE)
                .invokeMethod(method, arguments);
    }

    @Test
    public void openNativePageCallOpensWebPage() throws Exception {
        logIn();
        call("flutterOpenNativePage", "lanletro://home?host=app&path=blwkwebview&htmlUrl=https%3A%2F%2Fh5.example%2Fp%3Fa%3D1");
        Intent page = nextStarted(host);
        assertEquals(BLwkWebViewActivity.class.getName(), page.getComponent().getClassName());
        // The handler appends stuId and courseId with & after the existing a=1; 1001 is the
        // logged-in demo user's id.
        assertEquals("https://h5.example/p?a=1&stuId=1001&courseId=0", page.getStringExtra("url"));
    }

    @Test
    public void openNativePageCallWithARouterHandsEveryPairToTheFlutterPage() {
        // fromHome has no value, and the test runs without logging in.
        call("flutterOpenNativePage", "lanletro://home?host=app&path=flutter&router=wish_page&fromHome&id=7");
        Intent page = nextStarted(host);
        assertEquals(FlutterViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("wish_page", page.getStringExtra("router"));
        // A key without a value reaches the Flutter page as an empty string inside toJson.
        assertTrue(page.getStringExtra("toJson").contains("\"fromHome\":\"\""));
    }

    @Test
    public void commenWebViewCallOpensTitledPage() {
        Map<String, Object> args = new HashMap<>();
        args.put("title", "报告");
        args.put("htmlUrl", "https://h5.example/report");
        call("openCommenWebView", args);
        Intent i = nextStarted(host);
        assertEquals(CommenWebActivity.class.getName(), i.getComponent().getClassName());
        CommenWebActivity page = Robolectric.buildActivity(CommenWebActivity.class, i).setup().get();
        assertEquals("报告", ((TextView) page.findViewById(R.id.tv_main_title)).getText().toString());
        // The web page loads the passed htmlUrl unchanged.
        assertEquals("https://h5.example/report", shadowOf(page.mAgentWeb.getWebView()).getLastLoadedUrl());
    }

    @Test
    public void orderCallsOpenOrderOrLogIn() throws Exception {
        Map<String, Object> order = new HashMap<>();
        order.put("courseId", "12");
        order.put("orderid", 34);
        // courseId goes in as a String and orderid as an Integer; they come out as the key_main_id
        // string and the key_order_id int extras.
        call("createOrderWithId", order);
        Intent create = nextStarted(host);
        assertEquals(CreateOrderActivity.class.getName(), create.getComponent().getClassName());
        assertEquals("12", create.getStringExtra("key_main_id"));
        assertEquals(34, create.getIntExtra("key_order_id", 0));
        Map<String, Object> book = new HashMap<>();
        book.put("id", "7");
        book.put("price", "￥9.9");
        // Still logged out from openHost, so buyBook opens LoginActivity instead of an order.
        call("buyBook", book);
        assertEquals(LoginActivity.class.getName(), nextStarted(host).getComponent().getClassName());
        // After logging in the same call opens the order screen; buyBook is given no order id, so
        // the positive key_order_id must come from the handler itself.
        logIn();
        book.put("id", "501");
        call("buyBook", book);
        Intent bought = nextStarted(host);
        assertEquals(CreateOrderActivity.class.getName(), bought.getComponent().getClassName());
        assertEquals("501", bought.getStringExtra("key_main_id"));
        assertTrue(bought.getIntExtra("key_order_id", 0) > 0);
    }

    @Test
    public void shareCallShowsShareSheetThatCopiesLink() {
        Map<String, Object> args = new HashMap<>();
        args.put("title", "课程");
        args.put("bookId", "9");
        args.put("jumpURL", "https://h5.example/c?id=9");
        // This call shows a share sheet as a dialog instead of starting an activity.
        call("courseDetailShare", args);
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet.isShowing());
        sheet.findViewById(R.id.ll_share_copyLink).performClick();
        ClipboardManager clip = (ClipboardManager) host.getSystemService(Context.CLIPBOARD_SERVICE);
        // Copy-link appends from=copylink to jumpURL with &, because jumpURL already has a query.
        assertEquals("https://h5.example/c?id=9&from=copylink", clip.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void shareSheetOpensPosterPageThatSavesPosterAndCloses() {
        Map<String, Object> args = new HashMap<>();
        args.put("bookId", "9");
        args.put("BG_img", "");
        args.put("jumpURL", "https://h5.example/c?id=9");
        call("courseDetailShare", args);
        // The poster item of the sheet starts a page that is given jumpURL as the QR content.
        ShadowDialog.getLatestDialog().findViewById(R.id.ll_share_proReport).performClick();
        Intent i = nextStarted(host);
        assertEquals(WXSharePageActivity.class.getName(), i.getComponent().getClassName());
        assertEquals("https://h5.example/c?id=9", i.getStringExtra("qrContentUrl"));
        WXSharePageActivity page = Robolectric.buildActivity(WXSharePageActivity.class, i).setup().get();
        // A condition that is already true runs the main looper for one 100 ms step, letting work
        // queued by the page's setup finish before the tap.
        waitUntil(() -> true);
        page.findViewById(R.id.baocuntupian).performClick();
        // Saving the poster finishes the page.
        assertTrue(page.isFinishing());
    }

    @Test
    public void notificationCallStartsAudioNotification() {
        // POST_NOTIFICATIONS is a runtime permission from API 33 on, so it is granted first.
        shadowOf(host.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        Map<String, Object> args = new HashMap<>();
        args.put("title", "听力一");
        call("showNotification", args);
        // The call only starts MusicService; Robolectric records the intent without running the
        // service, so the test builds it from that intent.
        Intent start = shadowOf(host).getNextStartedService();
        assertEquals(MusicService.class.getName(), start.getComponent().getClassName());
        // startCommand with flags 0 and start id 1 runs onStartCommand, which posts the
        // notification.
        Robolectric.buildService(MusicService.class, start).create().startCommand(0, 1);
        NotificationManager nm = (NotificationManager) host.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(1, shadowOf(nm).getAllNotifications().size());
    }

    @Test
    public void notificationButtonsReachTheFlutterPage() {
        List<String> dart = new ArrayList<>();
        // A handler on the Flutter-bound channel of the same engine captures what native code
        // sends toward Dart, as method:arguments.
        new MethodChannel(FlutterEngineCache.getInstance().get("course_page").getDartExecutor(), FlutterCacheManager.CHANNEL_FLUTTER)
                .setMethodCallHandler((c, result) -> dart.add(c.method + ":" + c.arguments));
        shadowOf(host.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        Map<String, Object> args = new HashMap<>();
        args.put("title", "听力一");
        call("showNotification", args);
        Robolectric.buildService(MusicService.class, shadowOf(host).getNextStartedService()).create().startCommand(0, 1);
        NotificationManager nm = (NotificationManager) host.getSystemService(Context.NOTIFICATION_SERVICE);
        // Applying the notification's RemoteViews inflates real views, so its buttons can be
        // clicked.
        View buttons = shadowOf(nm).getAllNotifications().get(0).contentView.apply(host.getApplication(), new FrameLayout(host.getApplication()));
        buttons.findViewById(R.id.ll_stopImageView).performClick();
        buttons.findViewById(R.id.ll_nextImageView).performClick();
        waitUntil(() -> dart.size() == 2);
        // The stop button carries the title given to showNotification, while next's arguments
        // print as nothing.
        assertEquals("[stop:听力一, next:]", dart.toString());
        // sent to the app's package: from API 26 on, broadcasts without one don't reach receivers of the manifest
        assertTrue(shadowOf(host.getApplication()).getBroadcastIntents().stream().allMatch(b -> host.getPackageName().equals(b.getPackage())));
    }

    @Test
    public void h5PageCallOpensUsersPage() throws Exception {
        // Logged in because the page URL is built from the user's data.
        logIn();
        Map<String, Object> args = new HashMap<>();
        args.put("type", 2);
        args.put("title", "规划先行");
        call("loadDataFromNet", args);
        Intent page = nextStarted(host);
        assertEquals(EasyWebActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("规划先行", page.getStringExtra("title"));
        assertEquals("https://h5.example/vip/plan?userId=1001&app=oXcx-demo-1001&isNeedLogin=true", page.getStringExtra("url"));
    }

    @Test
    public void failedRequestShowsItsMessage() throws Exception {
        // Starting and stopping a server yields an address nothing listens on, so the app's
        // request fails to connect.
        StubServer down = StubServer.start();
        String unreachable = down.baseUrl();
        down.stop();
        System.setProperty("classapp.baseUrl", unreachable);
        try {
            call("openCourseFlow", null);
            // The toast shows the failure's own message, which contains "Failed to connect".
            waitUntil(() -> toast() != null && toast().contains("Failed to connect"));
        } finally {
            System.setProperty("classapp.baseUrl", server.baseUrl());
        }
    }

    @Test
    public void orientationCallTurnsScreen() {
        // The requested orientation may only change after a main-looper pass, hence waitUntil.
        call("setOrientationLandscape", null);
        waitUntil(() -> host.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        call("setOrientationReverse", null);
        waitUntil(() -> host.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
    }
}
