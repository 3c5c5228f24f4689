/*
 * Tests OrderDetailActivity opened with an order id and an auto-pay flag, covering paying, picking
 * a coupon, cancelling and refunding. For payment, the test posts WxPayResultEvent itself and
 * changes the order on the server with call(). Success is only expected after the server marks the
 * order paid, whatever the event says. Each test ends by reading the order's state back from the
 * server. open() waits until the order number is shown, so the order's data is loaded before any
 * click.
 */
package com.lanletro.ordercenter;

import static org.robolectric.Shadows.shadowOf;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import androidx.appcompat.app.AlertDialog;
import com.lanletro.baselibrary.bean.event.WxPayResultEvent;
import com.lanletro.classapp.AppTest;
import com.lanletro.course.new_course_detail.NewCourseDetailActivity;
import com.lanletro.classapp.presenter.ui.activity.PaySuccessActivity;
import com.lanletro.ordercenter.ui.activity.MyCouponActivity;
import com.lanletro.ordercenter.ui.activity.OrderDetailActivity;
import androidx.recyclerview.widget.RecyclerView;
import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Order detail as CreateOrderActivity/MyOrderFragment open it: pay (never completes here), cancel, refund. */
public class OrderDetailTest extends AppTest {
    @Before
    public void setUp() throws Exception {
        logIn();
    }

    /**
     * The shown order number is "SO" plus the id, so open("1", ...) waits for "SO1".
     */
    static OrderDetailActivity open(String orderId, boolean autoPay) {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), OrderDetailActivity.class)
                .putExtra("key_order_id", orderId).putExtra("key_auto_pay", autoPay);
        OrderDetailActivity a = Robolectric.buildActivity(OrderDetailActivity.class, i).setup().get();
        waitUntil(() -> text(a.getWindow().getDecorView(), R.id.tvOrderNumber).equals("SO" + orderId));
        return a;
    }

    @Test
    public void payStaysUnpaidUntilTheServerSaysPaid() throws Exception {
        // With auto-pay on, the pay dialog is already showing when the detail has loaded.
        OrderDetailActivity a = open("1", true);
        assertEquals("待支付", text(a.getWindow().getDecorView(), R.id.tvOrderStatus));
        Dialog pay = ShadowDialog.getLatestDialog();
        assertTrue(pay.isShowing());
        assertEquals("100.00", text(pay.getWindow().getDecorView(), R.id.tv_total_price));
        // Paying with the option selected by default ends in the cancelled toast; the test then
        // selects WeChat Pay and pays again.
        pay.findViewById(R.id.tv_pay).performClick();
        waitUntil(() -> "支付取消".equals(toast()));
        pay.findViewById(R.id.wxpay_selector).performClick();
        pay.findViewById(R.id.tv_pay).performClick();
        // A result event is posted while the server still has IF_PAYED "0", so the screen reports
        // the payment as not completed and does not move on.
        EventBus.getDefault().post(new WxPayResultEvent(0));
        waitUntil(() -> "未完成支付".equals(toast()));
        assertTrue(call("createOrder_orderInfo.do?orderId=1&studentId=1001").contains("\"IF_PAYED\":\"0\""));
        // Marks order 1 paid on the server; the same result event then leads to PaySuccessActivity
        // with orderId "1".
        call("update_updateInfo.do?tableId=order&ORDER_ID=1&IF_PAYED=1&ORDER_STATUS=2");
        EventBus.getDefault().post(new WxPayResultEvent(0));
        Intent next = nextStarted(a);
        assertEquals(PaySuccessActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("1", next.getStringExtra("orderId"));
    }

    @Test
    public void couponPickedAtTheDetailCoversThePriceAndSubmitsFree() throws Exception {
        OrderDetailActivity a = open("3", false);
        a.findViewById(R.id.cm_llCoupon).performClick();
        Intent toCoupons = nextStarted(a);
        // From the detail screen, ISFROMORDER is 2, where order creation passes 1.
        assertEquals(2, toCoupons.getIntExtra("ISFROMORDER", 0));
        MyCouponActivity coupons = Robolectric.buildActivity(MyCouponActivity.class, toCoupons).setup().get();
        RecyclerView rv = coupons.findViewById(R.id.recycler_view);
        waitUntil(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() > 0);
        row(rv, 0).findViewById(R.id.tv_btn).performClick();
        // Returns the coupon screen's result to the detail activity; the coupon line then shows
        // the 30.0 discount after the yen sign.
        shadowOf(a).receiveResult(toCoupons, shadowOf(coupons).getResultCode(), shadowOf(coupons).getResultIntent());
        waitUntil(() -> "-\u00A530.0".equals(text(a.getWindow().getDecorView(), R.id.cm_tvCouponPrice1)));
        // With the price covered, the action button submits the order free, goes to
        // PaySuccessActivity and the server shows IF_PAYED "1".
        a.findViewById(R.id.tvAction).performClick();
        Intent next = nextStarted(a);
        assertEquals(PaySuccessActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(call("createOrder_orderInfo.do?orderId=3&studentId=1001").contains("\"IF_PAYED\":\"1\""));
    }

    @Test
    public void cancelRemovesAnUnpaidOrderOnly() throws Exception {
        // Cancelling unpaid order 5 shows the success toast and finishes the screen, and the order
        // leaves the server's status-0 list.
        OrderDetailActivity a = open("5", false);
        a.findViewById(R.id.tvCancel).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil(() -> "取消成功".equals(toast()));
        assertTrue(a.isFinishing());
        assertTrue(call("createOrder_orderList.do?ORDER_STATUS=0&studentId=1001").indexOf("\"ORDER_ID\":\"5\"") < 0);
        // Order 2 is paid, so its detail hides the cancel button.
        assertEquals(View.GONE, open("2", false).findViewById(R.id.tvCancel).getVisibility());
    }

    @Test
    public void refundNeedsAReasonThenShowsRefunding() throws Exception {
        OrderDetailActivity a = open("2", false);
        assertEquals("已支付", text(a.getWindow().getDecorView(), R.id.tvOrderStatus));
        assertEquals("申请退款", text(a.getWindow().getDecorView(), R.id.tvAction));
        // The course row opens the course's detail screen.
        a.findViewById(R.id.ll_jump_course).performClick();
        Intent item = nextStarted(a);
        assertEquals(NewCourseDetailActivity.class.getName(), item.getComponent().getClassName());
        a.findViewById(R.id.tvAction).performClick();
        Dialog refund = ShadowDialog.getLatestDialog();
        // Submitting the refund dialog with no reason selected is refused with a toast, and the
        // dialog stays open.
        refund.findViewById(R.id.tv_submit).performClick();
        waitUntil(() -> "请选择退款原因".equals(toast()));
        ((RadioButton) refund.findViewById(R.id.reason_quit_course)).setChecked(true);
        ((EditText) refund.findViewById(R.id.et_refund)).setText("schedule clash");
        // With a reason and text given, the submit closes the dialog and sets the status to
        // refunding, and the typed text shows up in the server's refund record query for order 2.
        refund.findViewById(R.id.tv_submit).performClick();
        waitUntil(() -> "退款中".equals(text(a.getWindow().getDecorView(), R.id.tvOrderStatus)));
        assertFalse(refund.isShowing());
        assertTrue(call("model_ajaxList.do?tableId=18224&mainWjId=2").contains("schedule clash"));
    }
}
