/*
 * Robolectric tests of gift browsing and redemption in the points mall, each run after a login.
 * They trace the flow from the points screen to the category list and gift detail, then through
 * redeeming to confirm, success and order detail. Each next screen is built from the Intent its
 * predecessor started. The redeem test checks the lasting effects: fewer points, less stock, a new
 * history entry and the order's address and total. A further test covers the three reasons a
 * redeem is refused: no consent, too few points and no stock.
 */
package com.lanletro.pointsmall;

import static com.lanletro.pointsmall.PointsHomeTest.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.lanletro.classapp.AppTest;
import com.lanletro.pointsmall.ui.activity.PLGiftDetailActivity;
import com.lanletro.pointsmall.ui.activity.PLGiftListActivity;
import com.lanletro.pointsmall.ui.activity.PLGiftListHomeActivity;
import com.lanletro.pointsmall.ui.activity.PLOrderConfirmActivity;
import com.lanletro.pointsmall.ui.activity.PLOrderDetailActivity;
import com.lanletro.pointsmall.ui.activity.PLOrderSuccessActivity;
import com.lanletro.pointsmall.ui.activity.PLPointDetailListActivity;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** Gift categories, list and detail; redeem, confirm, success and the order's detail. */
public class GiftTest extends AppTest {
    @Before
    public void logInFirst() throws Exception {
        logIn();
    }

    /**
     * Clicks the button with the given label in the dialog shown last, so it must run right after
     * the click that opens that dialog.
     */
    private static void confirmDialog(String button) {
        Dialog d = ShadowDialog.getLatestDialog();
        withText(d.getWindow().getDecorView(), button).performClick();
    }

    /**
     * Opens the detail screen for a gift id and returns only once the gift name has text. This way
     * the checks on points, stock and the button's state see loaded data.
     */
    private PLGiftDetailActivity gift(int id) {
        PLGiftDetailActivity gift = open(PLGiftDetailActivity.class, new Intent().putExtra("giftId", id));
        waitUntil(() -> text(gift, R.id.tvPLGiftName).length() > 0);
        return gift;
    }

    @Test
    public void browseGiftsByCategory() {
        PLPointDetailListActivity points = open(PLPointDetailListActivity.class, new Intent());
        points.findViewById(R.id.tvPLToConvert).performClick();
        PLGiftListHomeActivity mall = Robolectric.buildActivity(PLGiftListHomeActivity.class, nextStarted(points)).setup().get();
        RecyclerView gifts = mall.findViewById(R.id.rvPLGiftList);
        // The mall shows three gifts across two category tabs. Tab 0 carries category id 1, whose
        // list holds two gifts, the second being gift 12.
        waitUntil(() -> gifts.getAdapter().getItemCount() == 3);
        RecyclerView categories = mall.findViewById(R.id.rvPLGiftCategoryTab);
        assertEquals(2, categories.getAdapter().getItemCount());
        row(categories, 0).performClick();
        Intent listIntent = nextStarted(mall);
        assertEquals(1, listIntent.getIntExtra("giftCategoryId", -1));
        PLGiftListActivity list = Robolectric.buildActivity(PLGiftListActivity.class, listIntent).setup().get();
        RecyclerView rv = list.findViewById(R.id.rvPLGiftList);
        waitUntil(() -> rv.getAdapter().getItemCount() == 2);
        row(rv, 1).performClick();
        Intent detail = nextStarted(list);
        assertEquals(PLGiftDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(12, detail.getIntExtra("giftId", -1));
    }

    @Test
    public void redeemDeductsPointsAndStock() {
        PLGiftDetailActivity gift = gift(11);
        assertEquals("可用积分500", text(gift, R.id.tvPLMyPoint));
        // The notes must be ticked before ordering; without this tick, the create-order click only
        // shows a toast, as redeemNeedsConsentPointsAndStock checks.
        gift.findViewById(R.id.ivPLGiftWarningToggle).performClick();
        gift.findViewById(R.id.tvPLGiftCreateOrder).performClick();
        confirmDialog("确定");
        Intent confirmIntent = nextStarted(gift);
        assertEquals(PLOrderConfirmActivity.class.getName(), confirmIntent.getComponent().getClassName());
        PLOrderConfirmActivity confirm = Robolectric.buildActivity(PLOrderConfirmActivity.class, confirmIntent).setup().get();
        waitUntil(() -> "马上兑换".equals(text(confirm, R.id.tvPLConfirmOrder)));
        // The demo account's default address fills the form, with the name and phone joined by two
        // spaces.
        assertEquals("Demo  13800000001", text(confirm, R.id.tvPLAddressNamePhone));
        confirm.findViewById(R.id.tvPLConfirmOrder).performClick();
        // The delivery way is required. Confirming without one only shows a prompt toast and does
        // not open the exchange dialog.
        waitUntil(() -> "请先选择配送方式".equals(toast()));
        confirm.findViewById(R.id.tvPLOrderWay).performClick();
        // The way is picked from a list in a dialog, and row 1 is the express option (快递).
        row(ShadowDialog.getLatestDialog().findViewById(R.id.rv_item), 1).performClick();
        assertEquals("快递", text(confirm, R.id.tvPLOrderWay));
        confirm.findViewById(R.id.tvPLConfirmOrder).performClick();
        confirmDialog("兑换");
        Intent success = nextStarted(confirm);
        assertEquals(PLOrderSuccessActivity.class.getName(), success.getComponent().getClassName());
        // Reopening gift 11 shows what the redeem took: 500 points minus the 200-point total gives
        // 300, and the stock label now reads four left.
        PLGiftDetailActivity again = gift(11);
        assertEquals("可用积分300", text(again, R.id.tvPLMyPoint));
        assertEquals("剩余4份", text(again, R.id.tvPLGiftNumber));
        PLOrderSuccessActivity done = Robolectric.buildActivity(PLOrderSuccessActivity.class, success).setup().get();
        done.findViewById(R.id.tvPLToOrderDetail).performClick();
        PLOrderDetailActivity order = Robolectric.buildActivity(PLOrderDetailActivity.class, nextStarted(done)).setup().get();
        // The order detail loads the default address and the order's total of 200 points.
        waitUntil(() -> "1 River Road".equals(text(order, R.id.tvPLOrderUserAddress)));
        assertEquals("合计：200积分", text(order, R.id.tvPLOrderGiftPointTotal));
        RecyclerView points = open(PLPointDetailListActivity.class, new Intent()).findViewById(R.id.rvPLMyPointList);
        // The points history now holds three entries, and the last of them is the -200 spend.
        waitUntil(() -> points.getAdapter().getItemCount() == 3);
        assertEquals("-200", ((TextView) row(points, 2).findViewById(R.id.tvPLMyPointNum)).getText().toString());
    }

    @Test
    public void redeemNeedsConsentPointsAndStock() {
        PLGiftDetailActivity gift = gift(11);
        gift.findViewById(R.id.tvPLGiftCreateOrder).performClick();
        // Without the ticked notes, the order click stops at a toast and starts nothing.
        waitUntil(() -> "请先勾选注意事项！".equals(toast()));
        gift.findViewById(R.id.tvPLGiftWarningShow).performClick();
        // The notes link opens a dialog that holds the exchange rule text.
        waitUntil(() -> ShadowDialog.getLatestDialog().findViewById(R.id.tvPLGiftConvertRule) != null);
        assertEquals("积分兑换后不退不换", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tvPLGiftConvertRule)).getText().toString());
        PLGiftDetailActivity pen = gift(12);
        // Gift 12 costs more than the 500 points held, so its button shows a points-short label
        // and is disabled.
        assertEquals("积分不足", text(pen, R.id.tvPLGiftCreateOrder));
        assertFalse(pen.findViewById(R.id.tvPLGiftCreateOrder).isEnabled());
        PLGiftDetailActivity book = gift(13);
        // Gift 13 is out of stock, so its button shows a quantity-short label and is disabled.
        assertEquals("数量不足", text(book, R.id.tvPLGiftCreateOrder));
        assertTrue(!book.findViewById(R.id.tvPLGiftCreateOrder).isEnabled());
    }
}
