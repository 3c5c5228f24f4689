/*
 * Tests recommending a student from a screen opened with ISSTU true. pickFirst() opens the country
 * or grade picker the screen starts, chooses its first row and hands the result back. The test
 * checks the empty-name toast, and a phone number the server already knows, which raises an alert
 * and clears the field. It then checks the missing-country toast, picks a country and a grade, and
 * submits. Finally it reads the saved marketStudent row back.
 */
package com.lanletro.usercenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import androidx.recyclerview.widget.RecyclerView;
import com.lanletro.classapp.AppTest;
import com.lanletro.usercenter.ui.activity.CountryActivity;
import com.lanletro.usercenter.ui.activity.GradeActivity;
import com.lanletro.usercenter.ui.activity.RecommendStuActivity;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** Recommending a student (userCenter/recommendStudent with ISSTU, from the Me tab): checks, pickers, saving. */
public class RecommendTest extends AppTest {
    /** Opens a picker the page starts, taps its first row and hands its result back. */
    static void pickFirst(RecommendStuActivity a, View field, Class<?> picker) {
        field.performClick();
        Intent open = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(picker.getName(), open.getComponent().getClassName());
        // The unchecked cast lets buildActivity accept the picker class passed in as Class<?>.
        android.app.Activity p = (android.app.Activity) Robolectric.buildActivity((Class<android.app.Activity>) picker, open).setup().get();
        row((RecyclerView) p.findViewById(R.id.rcy_country), 0).findViewById(R.id.tv_name).performClick();
        // Some pickers finish when a row is tapped; the others need their top-right confirm
        // button. Either way the result is read afterwards.
        if (!p.isFinishing()) p.findViewById(R.id.fl_main_right_rl).performClick();
        shadowOf(a).receiveResult(open, shadowOf(p).getResultCode(), shadowOf(p).getResultIntent());
    }

    @Test
    public void studentIsCheckedPickedAndSaved() throws Exception {
        logIn();
        Intent i = new Intent(RuntimeEnvironment.getApplication(), RecommendStuActivity.class).putExtra("ISSTU", true);
        RecommendStuActivity a = Robolectric.buildActivity(RecommendStuActivity.class, i).setup().get();
        waitUntil(() -> a.findViewById(R.id.tv_submit) != null);
        a.findViewById(R.id.tv_submit).performClick();
        waitUntil(() -> "学员姓名不能为空".equals(toast()));
        ((EditText) a.findViewById(R.id.et_stu_name)).setText("Wang Fang");
        EditText phone = a.findViewById(R.id.et_stu_phone);
        phone.setText("13900000009");
        // Calling the listener with hasFocus false imitates leaving the field, which is when the
        // number is checked against the server.
        phone.getOnFocusChangeListener().onFocusChange(phone, false);
        waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        assertEquals("该学员已被推荐", String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage()));
        // A number that was already recommended is cleared from the field.
        assertEquals("", phone.getText().toString());
        phone.setText("13700000001");
        a.findViewById(R.id.tv_submit).performClick();
        waitUntil(() -> "请选择申请国家".equals(toast()));
        // The country field is tapped until the picker's COUNTRY extra holds "美国", so the picker
        // opened next already has its list.
        waitUntil(() -> {
            a.findViewById(R.id.tv_guojia).performClick();
            return shadowOf(a).getNextStartedActivityForResult().intent.getStringExtra("COUNTRY").contains("美国");
        });
        pickFirst(a, a.findViewById(R.id.tv_guojia), CountryActivity.class);
        // The first country row is "美国", and the field shows it after the result returns.
        assertEquals("美国", text(a.getWindow().getDecorView(), R.id.tv_guojia));
        pickFirst(a, a.findViewById(R.id.tv_xueli), GradeActivity.class);
        assertEquals("高中", text(a.getWindow().getDecorView(), R.id.tv_xueli));
        a.findViewById(R.id.tv_submit).performClick();
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.tv_text) != null);
        Dialog done = ShadowDialog.getLatestDialog();
        assertEquals("录入成功！您推荐的学员稍后会有老师跟踪", text(done.getWindow().getDecorView(), R.id.tv_text));
        done.findViewById(R.id.tv_cancel).performClick();
        assertTrue(a.isFinishing());
        String saved = call("model_ajaxList.do?tableId=marketStudent&STU_PHONE=13700000001");
        // The saved row must carry PRODUCT_TYPE "1", EDUCATION "1" for the first grade row, and
        // PK_STU_ID "1001" of the logged-in user.
        assertTrue(saved, saved.contains("\"PRODUCT_TYPE\":\"1\"") && saved.contains("\"EDUCATION\":\"1\"") && saved.contains("\"PK_STU_ID\":\"1001\""));
    }
}
