/*
 * Exercises the leave and reschedule request screens for one-to-one lesson 701. It checks that
 * each required field is enforced by a toast, in order, and then that the submitted request lands
 * in table 17381. Half-day and time-slot choices are made in popup lists, which are found through
 * the latest popup window.
 */
package com.lanletro.signed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.lanletro.signed.examtraining.one2one.related.adjustment.CourseAdjustmentActivity;
import com.lanletro.signed.examtraining.one2one.related.leave.CourseLeaveActivity;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Asking for leave and for a new time for a one-to-one lesson (APID 701). */
public class LeaveAdjustTest extends SignedAppTest {
    private static Intent lesson(Class<?> screen) {
        // Both screens read the lesson from the JDID extra, set here to 701.
        return new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("JDID", "701");
    }

    private static void pick(String name) {
        // Uses whichever popup opened last and clicks every row whose name matches; if no row
        // matches, nothing is clicked.
        PopupWindow w = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        RecyclerView list = w.getContentView().findViewById(R.id.recyclerView);
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            if (name.equals(((TextView) row(list, i).findViewById(R.id.txt_name)).getText().toString())) row(list, i).performClick();
        }
    }

    @Test
    public void leaveNeedsReasonThenIsStored() throws Exception {
        logIn();
        CourseLeaveActivity a = Robolectric.buildActivity(CourseLeaveActivity.class, lesson(CourseLeaveActivity.class)).setup().get();
        TextView tips = a.findViewById(R.id.txt_MONTHQJNUM);
        // The wait keys on the tip's tag, then the test checks the text giving leave used and
        // leave left this month.
        waitUntil(() -> tips.getTag() != null);
        assertEquals("提示：本月已请假1次，剩余1次", tips.getText().toString());
        // Saving with an empty reason must give the reason-required toast.
        a.findViewById(R.id.txt_save).performClick();
        waitUntil(() -> "请假原因不能为空".equals(toast()));
        ((EditText) a.findViewById(R.id.edt_reason)).setText("生病");
        a.findViewById(R.id.txt_save).performClick();
        waitUntil(a::isFinishing);
        waitUntil(() -> "提交成功".equals(toast()));
        assertTrue(call("Exam/Com/Lists", "17381", "APID", "701").contains("\"REASON\":\"生病\""));
    }

    @Test
    public void rescheduleChecksEachFieldThenIsStored() throws Exception {
        logIn();
        CourseAdjustmentActivity a = Robolectric.buildActivity(CourseAdjustmentActivity.class, lesson(CourseAdjustmentActivity.class)).setup().get();
        a.findViewById(R.id.txt_save).performClick();
        waitUntil(() -> "调课原因不能为空".equals(toast()));
        ((EditText) a.findViewById(R.id.edt_reason)).setText("出差");
        // Each save after a field is filled reports the next missing field: reason, then date,
        // then half-day before time slot.
        a.findViewById(R.id.txt_save).performClick();
        waitUntil(() -> "申请调课日期不能为空".equals(toast()));
        a.findViewById(R.id.txt_TKDATE).performClick();
        DatePickerDialog d = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months are zero-based, so 11 is stored as month 12.
        d.updateDate(2026, 11, 28);
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        a.findViewById(R.id.txt_SQTKTIMEID).performClick();
        // The time-slot field needs the half-day chosen first; until then a click only gives a
        // toast.
        waitUntil(() -> "请先选择上下午".equals(toast()));
        a.findViewById(R.id.txt_SQSXW).performClick();
        pick("下午");
        PopupWindow sxw = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // Repeats the click on the slot field until the latest popup is no longer the half-day
        // one, so the slot list has opened before pick runs.
        waitUntil(() -> a.findViewById(R.id.txt_SQTKTIMEID).performClick() && shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != sxw);
        pick("14:00-15:00");
        a.findViewById(R.id.txt_save).performClick();
        waitUntil(a::isFinishing);
        String stored = call("Exam/Com/Lists", "17381", "APID", "701");
        // The afternoon choice is stored as SQSXW 2 and the chosen slot as SQTKTIMEID 21.
        assertTrue(stored, stored.contains("\"TKDATE\":\"2026-12-28\"") && stored.contains("\"SQSXW\":\"2\"") && stored.contains("\"SQTKTIMEID\":\"21\""));
    }
}
