/*
 * Robolectric tests of the points home screen and the screens it leads to, each run after a login.
 * They cover a daily sign-in and its single-use rule, the new and daily task lists, the rules
 * screen, the ranking and the share poster. They also cover opening an exchange record through to
 * its logistics steps. The static open helper sets the app component on an Intent and builds the
 * activity, and the other points-mall test classes import it. The home helper returns only after
 * the task data has loaded.
 */
package com.lanletro.pointsmall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanletro.baselibrary.commenopen.CommenOpenUtil;
import com.lanletro.baselibrary.utils.CommonUtil;
import com.lanletro.classapp.AppTest;
import com.lanletro.classapp.sharepage.WXSharePageActivity;
import com.lanletro.pointsmall.data.MyPointItemData;
import com.lanletro.pointsmall.ui.activity.PLHomeActivity;
import com.lanletro.pointsmall.ui.activity.PLOrderDetailActivity;
import com.lanletro.pointsmall.ui.activity.PLPointDetailListActivity;
import com.lanletro.pointsmall.ui.activity.PLPointRankListActivity;
import com.lanletro.pointsmall.ui.activity.PLPointRuleActivity;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** Points home: daily sign-in, tasks, rules, ranking; points history and exchange records. */
public class PointsHomeTest extends AppTest {
    @Before
    public void logInFirst() throws Exception {
        logIn();
    }

    /**
     * Sets the Intent's component to the app package and the given activity class, then builds the
     * activity and runs it through setup. The caller's Intent is changed in place.
     */
    public static <T extends Activity> T open(Class<T> type, Intent intent) {
        intent.setClassName("com.lanletro.classapp", type.getName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * Two rows in the new-task list mark the home data as loaded, so the checks after this see
     * server values.
     */
    private PLHomeActivity home() {
        PLHomeActivity home = open(PLHomeActivity.class, new Intent());
        waitUntil(() -> ((RecyclerView) home.findViewById(R.id.rvPLHomeNewTask)).getAdapter().getItemCount() == 2);
        return home;
    }

    @Test
    public void signInAddsPointsOnceADay() {
        PLHomeActivity home = home();
        // Starting state: 500 points, no sign-in days and an active sign-in button.
        assertEquals("500", text(home, R.id.tvPLHomeMyPoint));
        assertEquals("0天", text(home, R.id.tvPLHomeSignDay));
        assertEquals("签到", text(home, R.id.tvPLHomeSign));
        // One sign-in adds a single point. The points go from 500 to 501, the day count goes from
        // 0 to 1, and a dialog reports the point gained.
        home.findViewById(R.id.tvPLHomeSign).performClick();
        waitUntil(() -> "1天".equals(text(home, R.id.tvPLHomeSignDay)));
        assertEquals("501", text(home, R.id.tvPLHomeMyPoint));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("获得1个积分", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tvPLHomeDialogPoint)).getText().toString());
        assertEquals("已签到", text(home, R.id.tvPLHomeSign));
        assertFalse(home.findViewById(R.id.tvPLHomeSign).isEnabled());
        // performClick runs the click listener even on a disabled view, so this repeat sign-in
        // reaches its refusal path, which toasts a failure.
        home.findViewById(R.id.tvPLHomeSign).performClick();
        waitUntil(() -> "签到失败，请稍后重试".equals(toast()));
        PLPointDetailListActivity history = open(PLPointDetailListActivity.class, new Intent());
        waitUntil(() -> "501".equals(text(history, R.id.tvPLMyPoint)));
        RecyclerView points = history.findViewById(R.id.rvPLMyPointList);
        // Searches the adapter's data items, not the row views, for a daily sign-in entry, so the
        // entry is found wherever it sits in the list.
        waitUntil(() -> ((BaseQuickAdapter<?, ?>) points.getAdapter()).getData().stream()
                .anyMatch(p -> "每日签到".equals(((MyPointItemData) p).getADDTYPE())));
        // The home count is still 501, so the refused second sign-in added nothing.
        assertEquals("501", text(home, R.id.tvPLHomeMyPoint));
    }

    @Test
    public void tasksRulesAndRanking() {
        PLHomeActivity home = home();
        RecyclerView tasks = home.findViewById(R.id.rvPLHomeNewTask);
        assertEquals("设置学习阶段及兴趣标签", ((TextView) row(tasks, 0).findViewById(R.id.tvPLHomeNewTaskName)).getText().toString());
        assertEquals(5, ((RecyclerView) home.findViewById(R.id.rvPLHomeDailyTask)).getAdapter().getItemCount());
        row(tasks, 0).performClick();
        // Tapping the first new task starts a screen whose Intent carries fromPage pointsMallHome.
        assertEquals("pointsMallHome", nextStarted(home).getStringExtra("fromPage"));
        home.findViewById(R.id.tvPLHomeToRule).performClick();
        Intent rules = nextStarted(home);
        assertEquals(PLPointRuleActivity.class.getName(), rules.getComponent().getClassName());
        PLPointRuleActivity rule = Robolectric.buildActivity(PLPointRuleActivity.class, rules).setup().get();
        // The rules screen loads the sign-in remark and one share rule. It has two new-task rules
        // and no public-course rules.
        waitUntil(() -> "每日签到得1积分，连续签到得2积分".equals(text(rule, R.id.tvPLGetSignRemark)));
        waitUntil(() -> ((RecyclerView) rule.findViewById(R.id.rvPLRuleShare)).getAdapter().getItemCount() == 1);
        assertEquals(2, ((RecyclerView) rule.findViewById(R.id.rvPLRuleNewTask)).getAdapter().getItemCount());
        assertEquals(0, ((RecyclerView) rule.findViewById(R.id.rvPLRulePublicCourse)).getAdapter().getItemCount());
        home.findViewById(R.id.tvPLHomeToRankList).performClick();
        PLPointRankListActivity rank = Robolectric.buildActivity(PLPointRankListActivity.class, nextStarted(home)).setup().get();
        // Lily heads the ranking, and the current user's rank is 2.
        waitUntil(() -> "Lily".equals(text(rank, R.id.tvPLFirstName)));
        assertEquals("2", text(rank, R.id.tvPLMyRankNum));
    }

    @Test
    public void shareTaskShowsInvitationPosterHoldingTheWholeQrCode() {
        PLHomeActivity home = home();
        // Row 2 of the daily tasks is the share task, and its action starts the share page,
        // passing the QR content in qrContentUrl.
        row(home.findViewById(R.id.rvPLHomeDailyTask), 2).findViewById(R.id.tvPLHomeDailyTaskAction).performClick();
        Intent i = nextStarted(home);
        assertEquals(WXSharePageActivity.class.getName(), i.getComponent().getClassName());
        WXSharePageActivity page = Robolectric.buildActivity(WXSharePageActivity.class, i).setup().get();
        Bitmap poster = ((BitmapDrawable) ((ImageView) page.findViewById(R.id.iv_img)).getDrawable()).getBitmap();
        // Rebuilds the QR bitmap from the same content and checks that the poster is larger by at
        // least 10dp in each dimension. For example, at a density of 3, 10dp is 30 px, so a 300 px
        // QR needs a poster of at least 330 px.
        Bitmap qr = CommenOpenUtil.INSTANCE.createQcode(page, i.getStringExtra("qrContentUrl"), 0);
        int margin = CommonUtil.INSTANCE.dp2px(10f);
        assertTrue(poster.getWidth() >= qr.getWidth() + margin && poster.getHeight() >= qr.getHeight() + margin);
    }

    @Test
    public void exchangeRecordsOpenOrderWithLogistics() {
        // index 1 opens the history screen on its exchange-records list.
        PLPointDetailListActivity history = open(PLPointDetailListActivity.class, new Intent().putExtra("index", 1));
        RecyclerView records = history.findViewById(R.id.rvPLMyRecordList);
        waitUntil(() -> records != null && records.getAdapter().getItemCount() >= 1);
        row(records, 0).performClick();
        Intent detailIntent = nextStarted(history);
        assertEquals(PLOrderDetailActivity.class.getName(), detailIntent.getComponent().getClassName());
        PLOrderDetailActivity detail = Robolectric.buildActivity(PLOrderDetailActivity.class, detailIntent).setup().get();
        // The order detail shows the express number, the order number and the name and phone once
        // its data has loaded.
        waitUntil(() -> "物流单号 SF100200300".equals(text(detail, R.id.tvPLOrderExpressNo)));
        assertEquals("兑换单号：DH0001", text(detail, R.id.tvPLOrderId));
        waitUntil(() -> "Demo  13800000001".equals(text(detail, R.id.tvPLOrderUserNamePhone)));
        // Tapping the express block opens a dialog with two logistics steps and a signed-for
        // status.
        detail.findViewById(R.id.clPLOrderExpressLayout).performClick();
        waitUntil(() -> ShadowDialog.getLatestDialog().findViewById(R.id.rvPLExList) != null);
        RecyclerView steps = ShadowDialog.getLatestDialog().findViewById(R.id.rvPLExList);
        assertEquals(2, steps.getAdapter().getItemCount());
        assertEquals("已签收", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tvPLExStatus)).getText().toString());
    }
}
