/*
 * Tests the order and coupon lists, each held in ViewPager tabs. tab() selects a tab and waits
 * until that tab's list holds the number of rows the server answers with. The order test follows
 * an unpaid order into its detail, cancels it, and checks that the rows already loaded in the
 * "all" and "unpaid" tabs each lose one. The coupon test copies a code to the clipboard and reads
 * the button text for the unused and expired states.
 */
package com.lanletro.ordercenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.widget.TextView;
import androidx.appcompat.app.AlertDialog;
import org.robolectric.shadows.ShadowDialog;
import android.view.View;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanletro.classapp.AppTest;
import com.lanletro.ordercenter.ui.activity.MyCouponActivity;
import com.lanletro.ordercenter.ui.activity.MyOrderActivity;
import com.lanletro.ordercenter.ui.activity.OrderDetailActivity;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** My orders (orderCenter/myOrder) in status tabs and my coupons (orderCenter/myCoupon) from the Me tab. */
public class MyOrderTest extends AppTest {
    @Before
    public void setUp() throws Exception {
        logIn();
    }

    /** The list of the tab now shown, once the server's rows (or the empty state) arrived. */
    static RecyclerView tab(androidx.fragment.app.FragmentActivity a, int pagerId, int index, int rows) {
        // Selects the tab, waits until its fragment has a view, and then waits until the
        // BaseQuickAdapter's data holds exactly the given number of rows, so a test can also wait
        // for an empty tab with 0.
        ViewPager vp = a.findViewById(pagerId);
        vp.setCurrentItem(index);
        Fragment f = ((FragmentStatePagerAdapter) vp.getAdapter()).getItem(index);
        waitUntil(() -> f.getView() != null);
        RecyclerView rv = f.getView().findViewById(R.id.recycler_view);
        waitUntil(() -> rv.getAdapter() != null && ((BaseQuickAdapter<?, ?>) rv.getAdapter()).getData().size() == rows);
        return rv;
    }

    @Test
    public void ordersAreListedByStatusAndOpenTheirDetail() {
        MyOrderActivity a = Robolectric.buildActivity(MyOrderActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MyOrderActivity.class)).setup().get();
        // The "all" tab holds 5 orders, and the unpaid tab holds 4.
        RecyclerView all = tab(a, R.id.order_view_pager, 0, 5);
        assertEquals("SO1", text(row(all, 0), R.id.tv_order_number));
        RecyclerView unpaid = tab(a, R.id.order_view_pager, 1, 4);
        // The action button on the first unpaid row opens the detail for order "1" with auto-pay
        // on.
        row(unpaid, 0).findViewById(R.id.tv_order_action).performClick();
        Intent pay = nextStarted(a);
        assertEquals(OrderDetailActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals("1", pay.getStringExtra("key_order_id"));
        assertTrue(pay.getBooleanExtra("key_auto_pay", false));
        // The fourth unpaid row opens order SO5; cancelling it is confirmed through the dialog's
        // positive button.
        row(unpaid, 3).findViewById(R.id.tv_order_detail).performClick();
        OrderDetailActivity detail = Robolectric.buildActivity(OrderDetailActivity.class, nextStarted(a)).setup().get();
        waitUntil(() -> "SO5".equals(text(detail.getWindow().getDecorView(), R.id.tvOrderNumber)));
        detail.findViewById(R.id.tvCancel).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil(detail::isFinishing);
        // The cancel updates the lists already loaded: unpaid goes from 4 to 3 and all from 5 to
        // 4, without the test reopening either tab.
        assertEquals(3, ((BaseQuickAdapter<?, ?>) unpaid.getAdapter()).getData().size());
        assertEquals(4, ((BaseQuickAdapter<?, ?>) all.getAdapter()).getData().size());
        assertEquals("SO2", text(row(tab(a, R.id.order_view_pager, 2, 1), 0), R.id.tv_order_number));
    }

    @Test
    public void selectedTabTitleIsNotWhiteOnTheWhiteStrip() {
        MyOrderActivity a = Robolectric.buildActivity(MyOrderActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MyOrderActivity.class)).setup().get();
        // Finds the tab title view by its text; it must be selected and drawn in a colour other
        // than white.
        TextView selected = (TextView) withText(a.findViewById(R.id.order_tab_layout), "全部");
        assertTrue(selected.isSelected());
        assertNotEquals(Color.WHITE, selected.getCurrentTextColor());
    }

    @Test
    public void couponsAreListedByStateAndTheTappedCodeIsCopied() {
        MyCouponActivity a = Robolectric.buildActivity(MyCouponActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MyCouponActivity.class)).setup().get();
        // On the "all" coupon tab, the second row's copy button puts its code "YH30" on the
        // clipboard.
        RecyclerView all = tab(a, R.id.vp_coupon, 0, 4);
        View second = row(all, 1);
        assertEquals("YH30", text(second, R.id.tv_youhuima));
        second.findViewById(R.id.tv_copy).performClick();
        ClipboardManager cm = (ClipboardManager) a.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("YH30", String.valueOf(cm.getPrimaryClip().getItemAt(0).getText()));
        RecyclerView unused = tab(a, R.id.vp_coupon, 1, 2);
        assertEquals("立即使用", text(row(unused, 1), R.id.tv_btn));
        // Tab 3 holds the one expired coupon, whose button shows the expired text instead of the
        // use text.
        RecyclerView expired = tab(a, R.id.vp_coupon, 3, 1);
        assertEquals("YH05", text(row(expired, 0), R.id.tv_youhuima));
        assertEquals("已过期", text(row(expired, 0), R.id.tv_btn));
    }
}
