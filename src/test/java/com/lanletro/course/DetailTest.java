/*
 * Opens course detail screens the way search results do, through CommonUtil.sendCourseDel from a
 * SearchActivity. It then checks the labels, the outline's lesson gate and the order rows on the
 * test server. A free course joins in place and opens its lessons. A paid course goes to the order
 * screen and keeps its lessons closed until its order is marked paid. Joining while logged out
 * leads to login and creates no order.
 */
package com.lanletro.course;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.lanletro.baselibrary.audio.VideoPipFlutterActivity;
import com.lanletro.baselibrary.utils.CommonUtil;
import com.lanletro.baselibrary.utils.UserConfig;
import com.lanletro.course.new_course_detail.NewCourseDetailActivity;
import com.lanletro.course.search.SearchActivity;
import org.junit.Test;
import org.robolectric.Robolectric;

/** Course detail (course/NEWCOURSEDETAIL through CommonUtil.sendCourseDel): join free, buy, lesson gate. */
public class DetailTest extends CourseTest {
    /**
     * Waits for tv_title to fill, because the course data arrives after setup and the tests read
     * labels straight away.
     */
    private NewCourseDetailActivity open(String courseId) {
        SearchActivity from = Robolectric.buildActivity(SearchActivity.class).setup().get();
        CommonUtil.INSTANCE.sendCourseDel(from, courseId, 0, "SearchActivity", "", "");
        Intent i = nextStarted(from);
        NewCourseDetailActivity a = Robolectric.buildActivity(NewCourseDetailActivity.class, i).setup().get();
        waitUntil(() -> ((TextView) a.findViewById(R.id.tv_title)).getText().length() > 0);
        return a;
    }

    private static RecyclerView lessons(NewCourseDetailActivity a) {
        return a.findViewById(R.id.mOutline);
    }

    @Test
    public void freeCourseJoinsAndOpensLessons() throws Exception {
        logIn();
        // Course 101 is free: it shows the sign-up label, and a lesson click is met with a toast
        // until the user joins.
        NewCourseDetailActivity a = open("101");
        assertEquals("雅思入门公开课", text(a, R.id.tv_title));
        assertEquals("免费报名", text(a, R.id.btnJoin));
        waitUntil(() -> lessons(a).getChildCount() > 0);
        Thread.sleep(1000);
        lessons(a).getChildAt(0).findViewById(R.id.view).performClick();
        waitUntil(() -> "请先报名课程".equals(toast()));
        // Joining marks the course as bought in tvTotalPrice and creates one order row for student
        // 1001.
        a.findViewById(R.id.btnJoin).performClick();
        waitUntil(() -> "去学习".equals(text(a, R.id.btnJoin)));
        assertEquals("已购买", text(a, R.id.tvTotalPrice));
        assertEquals(1, count("order", "STU_ID=1001&SHOP_ID=101"));
        // On a second screen opened after joining, the first lesson starts
        // VideoPipFlutterActivity.
        NewCourseDetailActivity joined = open("101");
        waitUntil(() -> lessons(joined).getChildCount() > 0);
        Thread.sleep(1000);
        lessons(joined).getChildAt(0).findViewById(R.id.view).performClick();
        assertEquals(VideoPipFlutterActivity.class.getName(), nextStarted(joined).getComponent().getClassName());
    }

    @Test
    public void paidCourseGoesToOrderAndStaysClosedUntilPaid() throws Exception {
        logIn();
        NewCourseDetailActivity a = open("102");
        assertEquals("课程报名", text(a, R.id.btnJoin));
        assertEquals("¥99.00", text(a, R.id.tvTotalPrice));
        waitUntil(() -> lessons(a).getChildCount() > 0);
        a.findViewById(R.id.btnJoin).performClick();
        Intent order = nextStarted(a);
        assertEquals("102", order.getStringExtra("key_main_id"));
        // The order screen carries the new order's id, which the server holds with IF_PAYED=0.
        int orderId = order.getIntExtra("key_order_id", 0);
        assertEquals(1, count("order", "ORDER_ID=" + orderId + "&STU_ID=1001&IF_PAYED=0"));
        // While the order is unpaid, the lessons stay closed.
        lessons(a).getChildAt(0).findViewById(R.id.view).performClick();
        waitUntil(() -> "请先报名课程".equals(toast()));
        // Marks the order paid directly on the server, so the reopened screen shows the learn
        // label.
        json("r=Exam/Com/Update&tableId=order&ORDER_ID=" + orderId + "&IF_PAYED=1");
        assertEquals("去学习", text(open("102"), R.id.btnJoin));
    }

    @Test
    public void joinNeedsLogIn() {
        UserConfig.instance.loginOut();
        // While logged out, the join button starts a login screen and no order is written for
        // course 103.
        NewCourseDetailActivity a = open("103");
        a.findViewById(R.id.btnJoin).performClick();
        assertTrue(nextStarted(a).getComponent().getClassName().contains("Login"));
        assertEquals(0, count("order", "SHOP_ID=103"));
    }
}
