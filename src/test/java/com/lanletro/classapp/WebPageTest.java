/*
 * Opens the app's web screens the way the app does, through Router routes or a link tapped in the
 * login screen. For each page it checks the title bar text, the last loaded url and the JavaScript
 * bridge. The helpers read the AgentWeb WebView through Robolectric shadows: getLastLoadedUrl for
 * what loadUrl received, and getJavascriptInterface("app") for the object exposed to page script
 * under the name app. Bridge methods are called directly, as page script would call them. Each
 * started Intent is read with nextStarted to see where a bridge call leads.
 */
package com.lanletro.classapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;
import com.lanletro.classapp.presenter.ui.activity.BLwkWebViewActivity;
import com.lanletro.classapp.presenter.ui.activity.BaseAgentWebActivity;
import com.lanletro.classapp.presenter.ui.activity.EasyWebActivity;
import com.lanletro.classapp.presenter.ui.activity.FlutterViewActivity;
import com.lanletro.classapp.presenter.ui.activity.PreviewPictureActivity;
import com.lanletro.classapp.presenter.ui.activity.TBSReaderActivity;
import com.lanletro.classapp.presenter.ui.activity.VIPWebActivity;
import com.lanletro.classapp.presenter.ui.activity.YearBillWebActivity;
import com.lanletro.login.ui.LoginActivity;
import com.tencent.smtt.sdk.TbsReaderView;
import com.xiaojinzi.component.impl.Router;
import org.junit.Test;
import org.robolectric.Robolectric;

/** The web pages (app/webview, app/blwkwebview, app/VIPWebView, app/billYearWebView): title and url shown, the "app" bridge. */
public class WebPageTest extends AppTest {
    /**
     * Checks that the Intent targets the expected class before building it, so a route to the
     * wrong screen fails here rather than as a cast or lookup error later.
     */
    private static <T extends BaseAgentWebActivity> T open(Class<T> page, Intent i) {
        assertEquals(page.getName(), i.getComponent().getClassName());
        return Robolectric.buildActivity(page, i).setup().get();
    }

    private static String title(Activity a) {
        // The title is the tv_main_title view inside the title_bar include.
        return ((TextView) a.findViewById(R.id.title_bar).findViewById(R.id.tv_main_title)).getText().toString();
    }

    private static String loaded(BaseAgentWebActivity a) {
        // Reads the url handed to the page's WebView through loadUrl.
        return shadowOf(a.mAgentWeb.getWebView()).getLastLoadedUrl();
    }

    private static Object bridge(BaseAgentWebActivity a) {
        // Returns the object the page registered under the JavaScript name app.
        return shadowOf(a.mAgentWeb.getWebView()).getJavascriptInterface("app");
    }

    @Test
    public void agreementLinkOpensWebPage() {
        // The agreement text holds clickable spans; clicking the one at index 1, the second span,
        // starts EasyWebActivity.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        TextView argument = login.findViewById(com.lanletro.login.R.id.tv_user_argument);
        ((Spanned) argument.getText()).getSpans(0, argument.length(), ClickableSpan.class)[1].onClick(argument);
        EasyWebActivity page = open(EasyWebActivity.class, nextStarted(login));
        assertEquals("隐私政策", title(page));
        assertEquals("https://www.company.example/protocal/", loaded(page));
    }

    @Test
    public void vipPageLoadsAndItsBridgeOpensPages() {
        // The route is forwarded from a plain Activity so that the started Intent can be read from
        // it.
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        // The title and url extras are shown in VIPWebActivity's title bar and loaded unchanged,
        // query string included.
        Router.with(from).host("app").path("VIPWebView").putString("title", "VIP").putString("url", "https://h5.example/vip?x=1").forward();
        VIPWebActivity page = open(VIPWebActivity.class, nextStarted(from));
        assertEquals("VIP", title(page));
        assertEquals("https://h5.example/vip?x=1", loaded(page));
        VIPWebActivity.JsInteration app = (VIPWebActivity.JsInteration) bridge(page);
        // A signed/vipClassHomeWork link passes SCID and CSID through as String extras.
        app.jsCallBackJumpWithUrl("lanletro://home?host=signed&path=vipClassHomeWork&SCID=5&CSID=7");
        Intent homework = nextStarted(page);
        assertEquals("5", homework.getStringExtra("SCID"));
        assertEquals("7", homework.getStringExtra("CSID"));
        // openCourseReplay starts FlutterViewActivity with its router extra set to the video page
        // name.
        app.openCourseReplay("回放", "42");
        Intent replay = nextStarted(page);
        assertEquals(FlutterViewActivity.class.getName(), replay.getComponent().getClassName());
        assertEquals("read_book_new_video_page", replay.getStringExtra("router"));
        // Calling back() from page script finishes the web screen.
        app.back();
        assertTrue(page.isFinishing());
    }

    @Test
    public void blwkBridgeDownloadsPdfAndOpensItThroughFileProvider() {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        Router.with(from).host("app").path("blwkwebview").putString("url", "https://h5.example/c").forward();
        BLwkWebViewActivity page = open(BLwkWebViewActivity.class, nextStarted(from));
        ((BLwkWebViewActivity.JsInteration) bridge(page)).previewFile("http://media-bucket.learn-storage.example/f/plan.pdf");
        // For a pdf link, the result is an ACTION_VIEW Intent whose content Uri uses the app's
        // FileProvider authority, and the downloaded file keeps its plan.pdf name.
        Intent view = nextStarted(page);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("com.lanletro.classapp.utilcode.fileprovider", view.getData().getAuthority());
        assertTrue(view.getData().getPath().endsWith("/plan.pdf"));
    }

    @Test
    public void documentReaderShowsTheFileInItsReaderView() {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        // The TBSReaderAty route resolves to TBSReaderActivity, which puts a TbsReaderView as the
        // first child of rl_tbsView.
        Router.with(from).host("app").path("TBSReaderAty").putString("url", "https://files.example/f/plan.pdf").forward();
        Intent i = nextStarted(from);
        assertEquals(TBSReaderActivity.class.getName(), i.getComponent().getClassName());
        TBSReaderActivity reader = Robolectric.buildActivity(TBSReaderActivity.class, i).setup().get();
        assertTrue(((ViewGroup) reader.findViewById(R.id.rl_tbsView)).getChildAt(0) instanceof TbsReaderView);
    }

    @Test
    public void blwkBridgeOpensPictureAndOfficeFile() {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        Router.with(from).host("app").path("blwkwebview").putString("title", "课程").putString("url", "https://h5.example/c").forward();
        BLwkWebViewActivity page = open(BLwkWebViewActivity.class, nextStarted(from));
        assertEquals("课程", title(page));
        assertEquals("https://h5.example/c", loaded(page));
        BLwkWebViewActivity.JsInteration app = (BLwkWebViewActivity.JsInteration) bridge(page);
        app.jsCallBackJumpWithUrl("lanletro://home?host=signed&path=vipClassHomeWork&SCID=5&CSID=7");
        assertEquals("5", nextStarted(page).getStringExtra("SCID"));
        // An image link opens PreviewPictureActivity with the original url as its extra; building
        // that screen checks that it sets up from this Intent.
        app.previewFile("https://files.example/p/map.png");
        Intent picture = nextStarted(page);
        assertEquals(PreviewPictureActivity.class.getName(), picture.getComponent().getClassName());
        assertEquals("https://files.example/p/map.png", picture.getStringExtra("url"));
        Robolectric.buildActivity(PreviewPictureActivity.class, picture).setup();
        // A docx link opens YearBillWebActivity on an online document viewer address, with the
        // file url appended unencoded as src. That screen places nothing in fl_main_right and
        // registers its own bridge as app.
        app.previewFile("http://media-bucket.learn-storage.example/f/plan.docx");
        YearBillWebActivity viewer = open(YearBillWebActivity.class, nextStarted(page));
        assertEquals("https://view.officeapps.live.com/op/view.aspx?src=http://media-bucket.learn-storage.example/f/plan.docx", loaded(viewer));
        assertEquals(0, ((ViewGroup) viewer.findViewById(R.id.fl_main_right)).getChildCount());
        assertTrue(bridge(viewer) instanceof YearBillWebActivity.JsInteration);
    }
}
