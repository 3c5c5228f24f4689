/*
 * Feeds WeChat SDK callback objects straight into the two callback activities and checks what
 * follows. A pay response is re-posted on the default EventBus as a WxPayResultEvent, and the pay
 * screen finishes. A mini-program request's messageExt link is routed to a screen. The test itself
 * subscribes to EventBus to collect the posted results.
 */
package com.lanletro.classapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import com.blankj.utilcode.util.SPUtils;
import com.lanletro.baselibrary.bean.event.WxPayResultEvent;
import com.lanletro.classapp.presenter.ui.activity.MainActivity;
import com.lanletro.classapp.wxapi.WXEntryActivity;
import com.lanletro.classapp.wxapi.WXPayEntryActivity;
import com.lanletro.course.new_course_detail.NewCourseDetailActivity;
import com.tencent.mm.opensdk.modelmsg.ShowMessageFromWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelpay.PayResp;
import java.util.ArrayList;
import java.util.List;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.robolectric.Robolectric;

/** WeChat's callbacks: the pay result (WXPayEntryActivity) and mini-program links (WXEntryActivity), as the WeChat SDK hands them on. */
public class WeChatCallbackTest extends AppTest {
    /**
     * Filled by onPay while the test is registered on the bus.
     */
    private final List<WxPayResultEvent> results = new ArrayList<>();

    /**
     * EventBus calls this for each WxPayResultEvent posted while the test is registered.
     */
    @Subscribe
    public void onPay(WxPayResultEvent e) {
        results.add(e);
    }

    @Test
    public void payResultIsPostedAndScreenCloses() {
        WXPayEntryActivity a = Robolectric.buildActivity(WXPayEntryActivity.class).setup().get();
        PayResp cancelled = new PayResp();
        cancelled.errCode = PayResp.ErrCode.ERR_USER_CANCEL;
        // The test registers only around onResp, so results holds just what that call posts.
        // Unregistering before the asserts keeps a failed assert from leaving this test subscribed
        // to the shared default bus.
        EventBus.getDefault().register(this);
        a.onResp(cancelled);
        EventBus.getDefault().unregister(this);
        assertEquals(1, results.size());
        // The posted event keeps the response's errCode, here the user-cancel code.
        assertEquals(PayResp.ErrCode.ERR_USER_CANCEL, results.get(0).getErrCode());
        assertTrue(a.isFinishing());
    }

    @Test
    public void miniProgramLinksOpenPages() {
        WXEntryActivity a = Robolectric.buildActivity(WXEntryActivity.class).setup().get();
        // A bare home link with no host or path opens MainActivity.
        a.onReq(request("lanletro://home"));
        assertEquals(MainActivity.class.getName(), nextStarted(a).getComponent().getClassName());
        a.onReq(request("lanletro://home?host=course&path=NEWCOURSEDETAIL&courseId=12&sourceStudent=77"));
        Intent course = nextStarted(a);
        assertEquals(NewCourseDetailActivity.class.getName(), course.getComponent().getClassName());
        assertEquals("12", course.getStringExtra("courseId"));
        // The link's sourceStudent=77 is stored under SourceStudent in sp_normal. The next line
        // removes it so it does not carry into other tests.
        assertEquals("77", SPUtils.getInstance("sp_normal").getString("SourceStudent"));
        SPUtils.getInstance("sp_normal").remove("SourceStudent");
    }

    /**
     * Builds the request the SDK hands over, with the link carried in message.messageExt.
     */
    private static ShowMessageFromWX.Req request(String ext) {
        ShowMessageFromWX.Req req = new ShowMessageFromWX.Req();
        req.message = new WXMediaMessage();
        req.message.messageExt = ext;
        return req;
    }
}
