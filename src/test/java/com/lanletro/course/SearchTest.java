/*
 * Exercises the search screen with the test server's data, for both logged-in and logged-out
 * users. Tests tap a hot word, type into et_search and fire the search IME action, or call
 * search() directly. Each test then waits for the results adapter and checks the rows, the history
 * tag row, and what a tapped row starts. History is kept on the server per user, so deletion is
 * checked both there and in the tag layout.
 */
package com.lanletro.course;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.lanletro.baselibrary.utils.UserConfig;
import com.lanletro.course.new_course_detail.NewCourseDetailActivity;
import com.lanletro.course.search.SearchActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** Course search (route course/search): hot words, the user's history, results opening the course detail. */
public class SearchTest extends CourseTest {
    /**
     * Builds a new search screen from an empty intent, so no route extras are set.
     */
    private SearchActivity open() {
        return Robolectric.buildActivity(SearchActivity.class, new Intent()).setup().get();
    }

    @Test
    public void hotWordSearchesStoresHistoryAndOpensDetail() throws Exception {
        logIn();
        SearchActivity a = open();
        ViewGroup hot = a.findViewById(R.id.hot_tag_layout);
        waitUntil(() -> hot.getChildCount() == 2);
        // Tapping the first of the two hot words fills the box with that word and runs the search.
        hot.getChildAt(0).performClick();
        RecyclerView list = a.findViewById(R.id.recyclerView);
        waitUntil(() -> list.getAdapter().getItemCount() >= 2 && list.getChildCount() > 0);
        assertEquals("雅思", ((EditText) a.findViewById(R.id.et_search)).getText().toString());
        // A positive width shows the row was measured and laid out, not only bound.
        assertTrue(list.getChildAt(0).findViewById(R.id.tv_course_title).getWidth() > 0);
        ViewGroup history = a.findViewById(R.id.history_tag_layout);
        waitUntil(() -> history.getChildCount() > 0 && "雅思".equals(((TextView) history.getChildAt(0)).getText().toString()));
        list.getChildAt(0).performClick();
        Intent next = nextStarted(a);
        assertEquals(NewCourseDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("101", next.getStringExtra("courseId"));
        // The detail intent names its origin, SearchActivity, in the source extra.
        assertEquals("SearchActivity", next.getStringExtra("source"));
    }

    @Test
    public void typedWordsEmptyResultAndHistoryDelete() throws Exception {
        logIn();
        SearchActivity a = open();
        EditText box = a.findViewById(R.id.et_search);
        // With the box empty no search runs, and only this toast appears.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitUntil(() -> "还没有输入搜索的内容哦".equals(toast()));
        box.setText("物理");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        ViewGroup history = a.findViewById(R.id.history_tag_layout);
        waitUntil(() -> history.getChildCount() > 0 && "物理".equals(((TextView) history.getChildAt(0)).getText().toString()));
        // 物理 matches nothing, yet it is still added to the history.
        assertTrue(((BaseQuickAdapter<?, ?>) ((RecyclerView) a.findViewById(R.id.recyclerView)).getAdapter()).getData().isEmpty());
        a.findViewById(R.id.iv_delete_history).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        d.findViewById(R.id.tv_confirm).performClick();
        // Confirming the dialog removes the user's history rows on the server, and the tag layout
        // is then emptied.
        waitUntil(() -> count("searchHistory", "USERID=1001") == 0);
        waitUntil(() -> history.getChildCount() == 0);
        assertTrue(!d.isShowing());
    }

    @Test
    public void freeResultJoinsFromListOnlyWhenLoggedIn() throws Exception {
        UserConfig.instance.loginOut();
        SearchActivity a = open();
        // search() is called directly, bypassing the edit box.
        a.search("公开课");
        RecyclerView list = a.findViewById(R.id.recyclerView);
        waitUntil(() -> list.getChildCount() > 0);
        list.getChildAt(0).findViewById(R.id.tv_free_join).performClick();
        assertTrue(nextStarted(a).getComponent().getClassName().contains("Login"));
        logIn();
        list.getChildAt(0).findViewById(R.id.tv_free_join).performClick();
        waitUntil(() -> "加入成功".equals(toast()));
        assertEquals(View.VISIBLE, list.getChildAt(0).findViewById(R.id.tv_already_buy).getVisibility());
        assertEquals(1, count("order", "STU_ID=1001&SHOP_ID=101"));
    }

    @Test
    public void resultsAndTheDetailsRecommendationsShowDateAndTeacher() {
        SearchActivity a = open();
        a.search("雅思冲刺");
        RecyclerView list = a.findViewById(R.id.recyclerView);
        waitUntil(() -> list.getChildCount() > 0);
        // tv_data shows the lesson count, one lesson for this course.
        assertEquals("共1课时", text(list.getChildAt(0), R.id.tv_data));
        assertEquals("王老师", text(list.getChildAt(0), R.id.tv_teacher_name));
        list.getChildAt(0).performClick();
        NewCourseDetailActivity d = Robolectric.buildActivity(NewCourseDetailActivity.class, nextStarted(a)).setup().get();
        RecyclerView recommended = d.findViewById(R.id.mRecommendView);
        waitUntil(() -> recommended.getChildCount() > 0);
        // The recommended rows on the detail screen fill the same teacher field, here with a
        // different teacher.
        assertEquals("李老师", text(recommended.getChildAt(0), R.id.tv_teacher_name));
    }
}
