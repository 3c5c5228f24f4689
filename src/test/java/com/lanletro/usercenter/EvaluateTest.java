/*
 * Exercises the evaluation list screen, whose view pager has one tab per evaluation state with a
 * count in each title, and the screens its rows open. tab() moves the pager to a page, waits for
 * that page's fragment view, waits for its list to hold at least the wanted number of rows, then
 * returns the list; list() builds a fresh list screen. The first test rates the single pending
 * item and reloads the list to see the good tab's count. The second opens a given evaluation's
 * detail from the good tab and a solution from the third tab. setUp logs in before each test.
 */
package com.lanletro.usercenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanletro.baselibrary.evaluate.EvaluateActivity;
import com.lanletro.classapp.AppTest;
import com.lanletro.usercenter.ui.evaluate.EvaluateListActivity;
import com.lanletro.usercenter.ui.evaluate.select.EvaluateSelectActivity;
import com.lanletro.usercenter.ui.evaluate.solution.EvaluateSolutionActivity;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** My evaluations (evaluateCenter/myEvaluate from the Me tab): tabs by state, giving one, reading one and its solution. */
public class EvaluateTest extends AppTest {
    @Before
    public void setUp() throws Exception {
        logIn();
    }

    static RecyclerView tab(FragmentActivity a, int index, int rows) {
        ViewPager vp = a.findViewById(R.id.evaluate_view_pager);
        // The pager's adapter is awaited because it is still null right after setup() returns.
        waitUntil(() -> vp.getAdapter() != null);
        vp.setCurrentItem(index);
        // The fragment is fetched from the adapter by position, and its view is awaited because
        // the page is built only after setCurrentItem takes effect.
        Fragment f = ((FragmentStatePagerAdapter) vp.getAdapter()).getItem(index);
        waitUntil(() -> f.getView() != null);
        RecyclerView rv = f.getView().findViewById(R.id.recycler_view);
        // rows is a lower bound: tab(a, 1, 1) passes with one row or with five. The count comes
        // from the BaseQuickAdapter's data list, not from laid-out children.
        waitUntil(() -> rv.getAdapter() != null && ((BaseQuickAdapter<?, ?>) rv.getAdapter()).getData().size() >= rows);
        return rv;
    }

    static EvaluateListActivity list() {
        return Robolectric.buildActivity(EvaluateListActivity.class, new Intent(RuntimeEnvironment.getApplication(), EvaluateListActivity.class)).setup().get();
    }

    @Test
    public void pendingEvaluationIsRatedAndBecomesGood() throws Exception {
        EvaluateListActivity a = list();
        RecyclerView pending = tab(a, 0, 1);
        // The title carries the tab's count in parentheses, so "未评价(1)" means exactly one pending
        // evaluation on tab 0.
        assertEquals("未评价(1)", String.valueOf(((ViewPager) a.findViewById(R.id.evaluate_view_pager)).getAdapter().getPageTitle(0)));
        View item = row(pending, 0);
        assertEquals("Essay planning", text(item, R.id.tv_title));
        item.findViewById(R.id.btn_evaluate).performClick();
        Intent next = nextStarted(a);
        assertEquals(EvaluateActivity.class.getName(), next.getComponent().getClassName());
        EvaluateActivity e = Robolectric.buildActivity(EvaluateActivity.class, next).setup().get();
        RecyclerView form = e.findViewById(R.id.recyclerView);
        waitUntil(() -> form.getAdapter().getItemCount() == 1);
        assertTrue(form.isShown());
        // Submitting before any star is chosen must stop at the "请选择评价星级！" toast.
        e.findViewById(R.id.tv_evaluate).performClick();
        waitUntil(() -> "请选择评价星级！".equals(toast()));
        View stars = row(form, 0).findViewById(R.id.evaluate_rating_bar);
        // The touch lands at x = 10000, far past the bar's right end, aiming at the top rating.
        // Any rating is enough to pass the star check on the next submit.
        stars.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 10000f, 1f, 0));
        e.findViewById(R.id.tv_evaluate).performClick();
        waitUntil(() -> "提交成功".equals(toast()));
        // The TYPE=5 query for MYEVALUATE_ID 1 must find exactly one row after the submit.
        assertTrue(call("model_ajaxList.do?tableId=evaluate&MYEVALUATE_ID=1&TYPE=5").contains("\"total\":1"));
        // A new list screen is built so its counts are loaded after the submit; the good tab at
        // index 1 must now read two.
        ViewPager again = list().findViewById(R.id.evaluate_view_pager);
        waitUntil(() -> again.getAdapter() != null);
        assertEquals("好评(2)", String.valueOf(again.getAdapter().getPageTitle(1)));
    }

    @Test
    public void givenEvaluationsShowTheirDetailAndSolution() {
        EvaluateListActivity a = list();
        RecyclerView good = tab(a, 1, 1);
        // The last row is taken by data size minus one, so with two rows the tap goes to index 1.
        row(good, ((BaseQuickAdapter<?, ?>) good.getAdapter()).getData().size() - 1).findViewById(R.id.btn_sel).performClick();
        Intent detail = nextStarted(a);
        assertEquals(EvaluateSelectActivity.class.getName(), detail.getComponent().getClassName());
        EvaluateSelectActivity s = Robolectric.buildActivity(EvaluateSelectActivity.class, detail).setup().get();
        // The suggestion text loads asynchronously, so the test waits for it instead of reading it
        // at once.
        waitUntil(() -> "Very clear".equals(text(s.getWindow().getDecorView(), R.id.tv_suggest)));
        // On the third tab (index 2), the same btn_evaluate id that rates a pending item opens the
        // solution screen instead.
        row(tab(a, 2, 1), 0).findViewById(R.id.btn_evaluate).performClick();
        Intent solution = nextStarted(a);
        assertEquals(EvaluateSolutionActivity.class.getName(), solution.getComponent().getClassName());
        EvaluateSolutionActivity o = Robolectric.buildActivity(EvaluateSolutionActivity.class, solution).setup().get();
        waitUntil(() -> "More practice on part 2".equals(text(o.getWindow().getDecorView(), R.id.tv_solution)));
    }
}
