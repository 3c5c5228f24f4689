/*
 * Checks the first-run tag screens, which keep the user's stage, direction and goals in the
 * sp_import SharedPreferences file. Each test seeds or reads those keys around one screen. The
 * stage grid writes tag_e, and the direction screen reads tag_e and writes the direction and goal
 * lists. Each screen then opens MainActivity or, when reached from elsewhere, finishes or returns
 * a result.
 */
package com.lanletro.course;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.blankj.utilcode.util.SPUtils;
import com.lanletro.classapp.presenter.ui.activity.MainActivity;
import com.lanletro.course.tag.TagDirectionActivity;
import com.lanletro.course.tag.TagEducationActivity;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** First-run tags: the school stage and the direction with study goals. */
public class TagTest extends CourseTest {
    @Test
    public void stageChoiceIsStoredAndOpensMain() {
        TagEducationActivity a = Robolectric.buildActivity(TagEducationActivity.class).setup().get();
        ViewGroup groups = a.findViewById(R.id.ll_education_tag);
        // The second group's grid holds 大二 as its second item.
        RecyclerView grid = groups.getChildAt(1).findViewById(R.id.recyclerView);
        grid.getChildAt(1).findViewById(R.id.tv_tag_name).performClick();
        assertEquals("大二", SPUtils.getInstance("sp_import").getString("tag_e"));
        assertEquals(MainActivity.class.getName(), nextStarted(a).getComponent().getClassName());
        // With fromPage set to userInfo, the same kind of choice only saves and then finishes.
        ActivityController<TagEducationActivity> again = Robolectric.buildActivity(TagEducationActivity.class,
                new Intent().putExtra("fromPage", "userInfo")).setup();
        RecyclerView grid2 = ((ViewGroup) again.get().findViewById(R.id.ll_education_tag)).getChildAt(0).findViewById(R.id.recyclerView);
        grid2.getChildAt(0).findViewById(R.id.tv_tag_name).performClick();
        assertEquals("高一", SPUtils.getInstance("sp_import").getString("tag_e"));
        assertTrue(again.get().isFinishing());
    }

    @Test
    public void directionAndGoalsAreStoredAndSentWhenLoggedIn() throws Exception {
        logIn();
        // The stored stage must appear in tv_curr_edu when the direction screen opens.
        SPUtils.getInstance("sp_import").put("tag_e", "高三");
        TagDirectionActivity a = Robolectric.buildActivity(TagDirectionActivity.class).setup().get();
        TextView abroad = a.findViewById(R.id.tv_abroad);
        waitUntil(() -> "出国留学".equals(abroad.getText().toString()));
        assertEquals("高三", ((TextView) a.findViewById(R.id.tv_curr_edu)).getText().toString());
        // ll_exam picks the domestic exam direction, and the second goal row is 留学申请.
        a.findViewById(R.id.ll_exam).performClick();
        RecyclerView goals = a.findViewById(R.id.rcy_goal);
        goals.getChildAt(1).findViewById(R.id.tv_tag_name).performClick();
        a.findViewById(R.id.btn_sure).performClick();
        assertTrue(SPUtils.getInstance("sp_import").getString("tag_selected_lists").contains("国内考试"));
        assertTrue(SPUtils.getInstance("sp_import").getString("tag_study_goal_selected_list").contains("留学申请"));
        assertEquals(MainActivity.class.getName(), nextStarted(a).getComponent().getClassName());
        // With a user logged in, the choice is also sent to the server: one study goal row with
        // target 2 and at least one phase row for student 1001.
        waitUntil(() -> count("studyGoal", "PK_STUDENT_ID=1001&PK_LEARNING_TARGET=2") == 1 && count("phaseAdd", "PK_STUDENT=1001") > 0);
    }

    @Test
    public void savedCareerDirectionIsReturnedWhenConfirmedUntouched() {
        // first=false together with a saved career direction makes the screen hand back its choice
        // as a result, in place of opening main.
        SPUtils.getInstance("sp_import").put("first", false);
        SPUtils.getInstance("sp_import").put("tag_selected_lists", "{\"id\":\"0\",\"name\":\"职业规划\"}");
        TagDirectionActivity a = Robolectric.buildActivity(TagDirectionActivity.class).setup().get();
        waitUntil(() -> "出国留学".equals(((TextView) a.findViewById(R.id.tv_abroad)).getText().toString()));
        a.findViewById(R.id.btn_sure).performClick();
        // Confirming without changing anything returns the saved direction in tag_selected_lists.
        assertTrue(shadowOf(a).getResultIntent().getStringExtra("tag_selected_lists").contains("职业规划"));
    }
}
