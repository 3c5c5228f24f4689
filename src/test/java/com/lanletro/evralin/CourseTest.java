/*
 * Checks the course screens under Robolectric: course detail with its lesson tabs, rating, sharing
 * and service entry, the class course list, the coin mall and the leaderboards. Every test logs in
 * first through logInFirst, and most open course 5501 through detail, which returns only after the
 * title has loaded, so later assertions read loaded data. Screens reached by a click are built
 * from the Intent nextStarted captured, which also lets the tests check the extras the caller
 * passed. Waits poll because lists and fragments fill asynchronously.
 */
package com.lanletro.evralin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import com.lanletro.baselibrary.live.PlayActivity;
import com.lanletro.classapp.AppTest;
import com.lanletro.evralin.bean.TotalRank;
import com.lanletro.evralin.ui.activity.ClassCourseListActivity;
import com.lanletro.evralin.ui.activity.CoinRankActivity;
import com.lanletro.evralin.ui.activity.CourseMallActivity;
import com.lanletro.evralin.ui.activity.LearnCourseDetailActivity;
import com.lanletro.evralin.ui.activity.LearnRankActivity;
import com.lanletro.multiplestatusview.MultipleStatusView;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

/** Course detail with its lessons, rating, share and service; class course list; coin mall; leaderboards. */
public class CourseTest extends AppTest {
    /**
     * Runs before each test, so every screen here sees a logged-in user.
     */
    @Before
    public void logInFirst() throws Exception {
        logIn();
    }

    /**
     * Opens LearnCourseDetailActivity for mainId and returns it only after the title reads IELTS
     * Premium; an id with any other title makes this wait time out.
     */
    private LearnCourseDetailActivity detail(String mainId) {
        Intent intent = new Intent().putExtra("key_main_id", mainId);
        // Gives the Intent an explicit component in the app package, as a launched Intent would
        // have.
        intent.setClassName("com.lanletro.classapp", LearnCourseDetailActivity.class.getName());
        LearnCourseDetailActivity d = Robolectric.buildActivity(LearnCourseDetailActivity.class, intent).setup().get();
        waitUntil(() -> "IELTS Premium".equals(text(d, R.id.tv_course_title)));
        return d;
    }

    @Test
    public void courseDetailShowsLessonsAndPlaysOne() {
        LearnCourseDetailActivity d = detail("5501");
        assertEquals("120", text(d, R.id.tv_coin_num));
        // The not-learned tab badge must read 2 once lessons load.
        waitUntil(() -> "2".equals(((TextView) d.findViewById(R.id.tab_not_learn).findViewById(R.id.tv_badge)).getText().toString()));
        RecyclerView lessons = d.findViewById(R.id.rv_lesson);
        // row() reads by adapter position, so the adapter must hold enough items for rows 1 and 2
        // before they are read.
        waitUntil(() -> lessons.getAdapter().getItemCount() >= 4);
        assertEquals("Lesson 1 Speaking basics", ((TextView) row(lessons, 1).findViewById(R.id.tv_lesson_title)).getText().toString());
        // Row 2 is a task row for lesson 1, and tapping it plays that lesson's replay.
        View live = row(lessons, 2);
        assertEquals("Lesson 1 Speaking basics", ((TextView) live.findViewById(R.id.tv_task_title)).getText().toString());
        live.performClick();
        Intent play = nextStarted(d);
        assertEquals(PlayActivity.class.getName(), play.getComponent().getClassName());
        // The replay URL reaches PlayActivity in the hkUrl extra.
        assertEquals("https://live.example/webcast/site/vod/play-1l1", play.getStringExtra("hkUrl"));
    }

    @Test
    public void learnedTabCountsAndListsOnlyLearnedLessons() {
        LearnCourseDetailActivity d = detail("5501");
        // Learned badge 1 and not-learned badge 2 split the same course's lessons.
        waitUntil(() -> "1".equals(((TextView) d.findViewById(R.id.tab_learned).findViewById(R.id.tv_badge)).getText().toString()));
        assertEquals("2", ((TextView) d.findViewById(R.id.tab_not_learn).findViewById(R.id.tv_badge)).getText().toString());
        d.findViewById(R.id.tab_learned).performClick();
        // The learned tab's fragment is picked out by its key_page_id argument 25237, since both
        // tabs' fragments share one manager.
        Fragment learned = d.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f.getArguments() != null && "25237".equals(f.getArguments().getString("key_page_id"))).findFirst().get();
        // requireView throws before the view exists, so getView is checked first in each poll; the
        // learned list must reach 3 items.
        waitUntil(() -> learned.getView() != null && ((RecyclerView) learned.requireView().findViewById(R.id.rv_lesson)).getAdapter().getItemCount() == 3);
        RecyclerView lessons = learned.requireView().findViewById(R.id.rv_lesson);
        assertEquals("Lesson 2 Listening review", ((TextView) row(lessons, 1).findViewById(R.id.tv_lesson_title)).getText().toString());
    }

    @Test
    public void courseDetailRatesSharesAndOpensService() {
        LearnCourseDetailActivity d = detail("5501");
        // The right-hand menu is a dialog, and each later choice is clicked on that same dialog
        // object.
        d.findViewById(R.id.fl_main_right_rl).performClick();
        Dialog menu = ShadowDialog.getLatestDialog();
        menu.findViewById(R.id.ll_choice_evaluate).performClick();
        Dialog rate = ShadowDialog.getLatestDialog();
        rate.findViewById(R.id.tv_evaluate).performClick();
        // An empty rating is refused with a toast, so the text is filled in and the button pressed
        // again.
        waitUntil(() -> "评价内容不能为空".equals(toast()));
        ((EditText) rate.findViewById(R.id.et_evaluate)).setText("Clear lessons");
        rate.findViewById(R.id.tv_evaluate).performClick();
        waitUntil(() -> "课程评价成功".equals(toast()));
        menu.findViewById(R.id.ll_choice_share).performClick();
        // Sharing shows a new dialog, so the latest dialog must no longer be the rating one.
        assertNotSame(rate, ShadowDialog.getLatestDialog());
        menu.findViewById(R.id.ll_choice_kuaifu).performClick();
        // The customer-service entry opens a page given by a url extra.
        assertTrue(nextStarted(d).hasExtra("url"));
        d.findViewById(R.id.iv_service).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void classCourseListOpensCourse() {
        // Class 8801's list holds course 5501, the course the first row opens.
        Intent intent = new Intent().putExtra("key_class_id", "8801");
        intent.setClassName("com.lanletro.classapp", ClassCourseListActivity.class.getName());
        ClassCourseListActivity list = Robolectric.buildActivity(ClassCourseListActivity.class, intent).setup().get();
        RecyclerView rv = list.findViewById(R.id.rvClassCourse);
        waitUntil(() -> rv.getAdapter().getItemCount() >= 2);
        View first = row(rv, 0);
        // Progress is shown as done over total.
        assertEquals("5/12", ((TextView) first.findViewById(R.id.tv_progress)).getText().toString());
        first.performClick();
        Intent next = nextStarted(list);
        assertEquals(LearnCourseDetailActivity.class.getName(), next.getComponent().getClassName());
        // The row opens the detail with its course id in key_main_id, the same extra detail()
        // sets.
        assertEquals("5501", next.getStringExtra("key_main_id"));
    }

    @Test
    public void coinMallFromCourseShowsGoodsRulesAndRank() {
        LearnCourseDetailActivity d = detail("5501");
        d.findViewById(R.id.tv_course_mall).performClick();
        Intent mallIntent = nextStarted(d);
        // The mall is built from the Intent the detail sent and must show the same 120 coins and
        // course title.
        CourseMallActivity mall = Robolectric.buildActivity(CourseMallActivity.class, mallIntent).setup().get();
        waitUntil(() -> "120".equals(text(mall, R.id.tvCoinNum)));
        assertEquals("所属课程：IELTS Premium", text(mall, R.id.tvCourseName));
        assertEquals(2, ((RecyclerView) mall.findViewById(R.id.rvCoinGoods)).getAdapter().getItemCount());
        RecyclerView rules = mall.findViewById(R.id.rvCoinRule);
        waitUntil(() -> rules.getAdapter().getItemCount() == 1);
        ((ViewPager) mall.findViewById(R.id.vpCoin)).setCurrentItem(1);
        // The detail list exists only after switching to page 1, so each poll first checks that
        // rvCoinDetail is there.
        waitUntil(() -> mall.findViewById(R.id.rvCoinDetail) != null && ((RecyclerView) mall.findViewById(R.id.rvCoinDetail)).getAdapter().getItemCount() >= 1);
        assertEquals("Lesson finished", ((TextView) row(mall.findViewById(R.id.rvCoinDetail), 0).findViewById(R.id.tv_reward_name)).getText().toString());
        mall.findViewById(R.id.llIconRank).performClick();
        assertEquals(CoinRankActivity.class.getName(), nextStarted(mall).getComponent().getClassName());
    }

    @Test
    public void leaderboardsListCourseRanks() {
        LearnCourseDetailActivity d = detail("5501");
        d.findViewById(R.id.ll_learn_rank).performClick();
        Intent rankIntent = nextStarted(d);
        assertEquals(LearnRankActivity.class.getName(), rankIntent.getComponent().getClassName());
        LearnRankActivity rank = Robolectric.buildActivity(LearnRankActivity.class, rankIntent).setup().get();
        RecyclerView rv = rank.findViewById(R.id.rankRecyclerView);
        waitUntil(() -> rv.getAdapter().getItemCount() == 1);
        assertEquals("Tom", ((TextView) row(rv, 0).findViewById(R.id.tv_user_name)).getText().toString());
        ((ViewPager) rank.findViewById(R.id.learnRankViewPager)).setCurrentItem(2);
        // The total board's fragment is told apart by a TotalRank parcelable under rank_date_type.
        Fragment total = rank.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f.getArguments() != null && f.getArguments().getParcelable("rank_date_type") instanceof TotalRank).findFirst().get();
        // The total board lists 2 users where the first board listed 1, and its top name differs.
        waitUntil(() -> total.getView() != null && ((RecyclerView) total.requireView().findViewById(R.id.rankRecyclerView)).getAdapter().getItemCount() == 2);
        assertEquals("Lily", ((TextView) row(total.requireView().findViewById(R.id.rankRecyclerView), 0).findViewById(R.id.tv_user_name)).getText().toString());
    }

    @Test
    public void unknownCourseShowsErrorAndEmptyClassShowsEmpty() {
        Intent intent = new Intent().putExtra("key_main_id", "999");
        intent.setClassName("com.lanletro.classapp", LearnCourseDetailActivity.class.getName());
        LearnCourseDetailActivity d = Robolectric.buildActivity(LearnCourseDetailActivity.class, intent).setup().get();
        // An unknown course id must leave the status view in STATUS_ERROR; both field names are
        // read reflectively, so renaming either breaks this wait.
        waitUntil(() -> (int) ReflectionHelpers.getField(ReflectionHelpers.getField(d, "mLoadStatusView"), "mCurrStatus") == MultipleStatusView.STATUS_ERROR);
        Intent empty = new Intent().putExtra("key_class_id", "7777");
        empty.setClassName("com.lanletro.classapp", ClassCourseListActivity.class.getName());
        ClassCourseListActivity list = Robolectric.buildActivity(ClassCourseListActivity.class, empty).setup().get();
        // Class 7777 has no courses, so its status view must show STATUS_EMPTY rather than an
        // error.
        waitUntil(() -> (int) ReflectionHelpers.getField(list.findViewById(R.id.status_view), "mCurrStatus") == MultipleStatusView.STATUS_EMPTY);
    }
}
