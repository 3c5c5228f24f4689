package com.lanletro.classapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.ImageView;
import com.google.gson.JsonParser;
import com.lanletro.baselibrary.bean.event.PaySuccessEvent;
import com.lanletro.baselibrary.utils.UserConfig;
import com.lanletro.classapp.presenter.ui.activity.PaySuccessActivity;
import com.lanletro.ordercenter.ui.activity.OrderDetailActivity;
import com.xiaojinzi.component.impl.Router;
import java.util.ArrayList;
import java.util.List;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** The payment result page (route app/PAYSUCCESSATY, as the pay dialog opens it): the class QR of a paid order, its order. */
public class PaySuccessTest extends AppTest {
    /**
     * Filled only while the test is registered on EventBus.
     */
    private final List<PaySuccessEvent> done = new ArrayList<>();

    @Subscribe
    public void onDone(PaySuccessEvent e) {
        done.add(e);
    }

    @After
    public void logOut() {
        UserConfig.instance.loginOut();
    }

    private static PaySuccessActivity open(String orderId) {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        Router.with(from).host("app").path("PAYSUCCESSATY").putString("orderId", orderId).forward();
        PaySuccessActivity page = Robolectric.buildActivity(PaySuccessActivity.class, nextStarted(from)).setup().get();
        // The latest dialog right after setup is taken as the page's loading dialog; once it
        // closes, the order's answer has arrived.
        Dialog loading = ShadowDialog.getLatestDialog();
        waitUntil(() -> !loading.isShowing());
        return page;
    }

    @Test
    public void paidOrderShowsClassQrAndOpensOrder() throws Exception {
        logIn();
        // newOrder answers with a JSON array whose first element's S_O_ID is the new order's id.
        String id = JsonParser.parseString(call("createOrder_newOrder.do?courseId=501&userId=1001")).getAsJsonArray()
                .get(0).getAsJsonObject().get("S_O_ID").getAsString();
        assertNull(((ImageView) open(id).findViewById(R.id.iv_code)).getDrawable());
        call("update_updateInfo.do?tableId=order&mainDataId=" + id + "&IF_PAYED=1");
        PaySuccessActivity page = open(id);
        waitUntil(() -> ((ImageView) page.findViewById(R.id.iv_code)).getDrawable() != null);
        page.findViewById(R.id.tv_order_select).performClick();
        Intent order = nextStarted(page);
        assertEquals(OrderDetailActivity.class.getName(), order.getComponent().getClassName());
        assertEquals(id, order.getStringExtra("key_order_id"));
        // Registered only around this tap, so done holds just the events the top-right button
        // posts.
        EventBus.getDefault().register(this);
        page.findViewById(R.id.fl_main_right_rl).performClick();
        EventBus.getDefault().unregister(this);
        assertTrue(page.isFinishing());
        assertEquals(1, done.size());
        assertEquals(id, done.get(0).getOrderId());
    }
}
