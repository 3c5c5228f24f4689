/*
 * Tests CreateOrderActivity opened with a main id and an order id. It checks the two agreement
 * checkboxes, coupon picking through MyCouponActivity, and where submitting leads. A priced order
 * goes to OrderDetailActivity to pay, and a coupon that covers the price completes the order free
 * at PaySuccessActivity. After each submit, the order's state is read back with call() from the
 * server. The static helpers are shared with other order tests in this package.
 */
package com.lanletro.ordercenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.CheckBox;
import androidx.recyclerview.widget.RecyclerView;
import com.lanletro.classapp.AppTest;
import com.lanletro.classapp.presenter.ui.activity.PaySuccessActivity;
import com.lanletro.ordercenter.ui.activity.CreateOrderActivity;
import com.lanletro.ordercenter.ui.activity.MyCouponActivity;
import com.lanletro.ordercenter.ui.activity.OrderDetailActivity;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Confirming an order (orderCenter/createOrder, as the course screens route it): paid path, coupon, free path. */
public class CreateOrderTest extends AppTest {
    @Before
    public void setUp() throws Exception {
        logIn();
    }

    /**
     * The order id is put as an int extra; waiting for a non-empty original price shows the order
     * info has arrived before a test acts.
     */
    static CreateOrderActivity open(String mainId, int orderId) {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), CreateOrderActivity.class)
                .putExtra("key_main_id", mainId).putExtra("key_order_id", orderId);
        CreateOrderActivity a = Robolectric.buildActivity(CreateOrderActivity.class, i).setup().get();
        waitUntil(() -> text(a.getWindow().getDecorView(), R.id.tvSourcePrice).length() > 0);
        return a;
    }

    /**
     * Ticks both agreement boxes before submitting, since each unticked box refuses the submit
     * with its own toast.
     */
    static void agreeAndSubmit(CreateOrderActivity a) {
        ((CheckBox) a.findViewById(R.id.checkbox)).setChecked(true);
        ((CheckBox) a.findViewById(R.id.checkbox2)).setChecked(true);
        a.findViewById(R.id.tvCommitOrder).performClick();
    }

    /** Picks a coupon row from the coupon screen the order opens and hands its result back. */
    static void pickCoupon(CreateOrderActivity a, int position) {
        a.findViewById(R.id.llCoupon).performClick();
        Intent toCoupons = nextStarted(a);
        // ISFROMORDER is 1 when the coupon screen is opened from order creation; the order detail
        // screen passes 2.
        assertEquals(1, toCoupons.getIntExtra("ISFROMORDER", 0));
        MyCouponActivity coupons = Robolectric.buildActivity(MyCouponActivity.class, toCoupons).setup().get();
        RecyclerView rv = coupons.findViewById(R.id.recycler_view);
        // Waits until the list holds more rows than the index, so row(rv, position) exists.
        waitUntil(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() > position);
        row(rv, position).findViewById(R.id.tv_btn).performClick();
        assertTrue(coupons.isFinishing());
        // Feeds the coupon screen's result code and intent back into the order activity as its
        // activity result, which a real finish would otherwise deliver.
        shadowOf(a).receiveResult(toCoupons, shadowOf(coupons).getResultCode(), shadowOf(coupons).getResultIntent());
    }

    @Test
    public void paidOrderNeedsBothAgreementsThenOpensDetailToPay() throws Exception {
        CreateOrderActivity a = open("501", 1);
        assertEquals("IELTS Writing Course", text(a.getWindow().getDecorView(), R.id.tvOrderTitle));
        assertEquals("100.00", text(a.getWindow().getDecorView(), R.id.tvSourcePrice));
        // With no box ticked, the first toast names the first agreement; once it is ticked, the
        // second toast names the second.
        a.findViewById(R.id.tvCommitOrder).performClick();
        waitUntil(() -> "请勾选在线用户服务协议".equals(toast()));
        ((CheckBox) a.findViewById(R.id.checkbox)).setChecked(true);
        a.findViewById(R.id.tvCommitOrder).performClick();
        waitUntil(() -> "请勾选用户合同".equals(toast()));
        agreeAndSubmit(a);
        Intent next = nextStarted(a);
        assertEquals(OrderDetailActivity.class.getName(), next.getComponent().getClassName());
        // The order id was given as the int 1, but the detail screen receives it as the string
        // "1", with auto-pay on.
        assertEquals("1", next.getStringExtra("key_order_id"));
        assertTrue(next.getBooleanExtra("key_auto_pay", false));
        // A priced order stays at ORDER_STATUS "1" after submit, because paying happens on the
        // detail screen.
        assertTrue(call("createOrder_orderInfo.do?orderId=1&studentId=1001").contains("\"ORDER_STATUS\":\"1\""));
    }

    @Test
    public void couponCoveringThePriceSubmitsTheOrderFree() throws Exception {
        // Order 3 with the first coupon: its 30.0 discount covers the price, so submit goes
        // straight to PaySuccessActivity and the server shows status "2" and a total of "0.0".
        CreateOrderActivity a = open("502", 3);
        pickCoupon(a, 0);
        waitUntil(() -> text(a.getWindow().getDecorView(), R.id.tvCouponPrice).equals("-¥30.0"));
        agreeAndSubmit(a);
        Intent next = nextStarted(a);
        assertEquals(PaySuccessActivity.class.getName(), next.getComponent().getClassName());
        String order = call("createOrder_orderInfo.do?orderId=3&studentId=1001");
        assertTrue(order, order.contains("\"ORDER_STATUS\":\"2\"") && order.contains("\"TOTAL_PRICE\":\"0.0\""));
    }

    @Test
    public void usedCouponIsRefusedAndPricedOrderIsNotCompletedFree() throws Exception {
        // The second coupon row is refused with the toast below, so the order keeps its price and
        // submit goes to the detail screen with status still "1".
        CreateOrderActivity a = open("502", 4);
        pickCoupon(a, 1);
        waitUntil(() -> "该优惠码已被占用".equals(toast()));
        agreeAndSubmit(a);
        assertEquals(OrderDetailActivity.class.getName(), nextStarted(a).getComponent().getClassName());
        assertTrue(call("createOrder_orderInfo.do?orderId=4&studentId=1001").contains("\"ORDER_STATUS\":\"1\""));
    }
}
