/*
 * Checks that setting IF_VIP to 176 on user 1001 before login shows the main screen's VIP tab, and
 * that the tab's Flutter page can open native screens. The test sends flutterOpenNativePage calls
 * over the native method channel. It then checks the intent the host starts for each path.
 */
package com.lanletro.signed;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import com.blankj.utilcode.util.SPUtils;
import com.lanletro.classapp.presenter.ui.activity.MainActivity;
import com.lanletro.signed.examtraining.ExamTrainingActivity;
import com.lanletro.signed.socialhomework.CheckHomeworkActivity;
import com.lanletro.vip.ui.fragment.VipFlutterViewFragment;
import io.flutter.plugin.common.MethodChannel;
import org.junit.Test;
import org.robolectric.Robolectric;

/** The main screen's VIP tab: shown only to a VIP account (IF_VIP 176), and its page opens native screens. */
public class VipTest extends SignedAppTest {
    static MainActivity main() {
        // Turns off the policy and first-run flags in sp_import before the main screen is built;
        // GateTest builds its main screen through this method too.
        SPUtils.getInstance("sp_import").put("showPolicy", false);
        SPUtils.getInstance("sp_import").put("first", false);
        MainActivity m = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitUntil(() -> true);
        return m;
    }

    @Test
    public void vipAccountGetsVipTabThatOpensStudyPlanAndHomework() throws Exception {
        call("Exam/Com/Update", "448", "mainDataId", "1001", "IF_VIP", "176");
        logIn();
        MainActivity m = main();
        View tab = m.findViewById(com.lanletro.classapp.R.id.mNavVipSelector);
        assertEquals(View.VISIBLE, tab.getVisibility());
        tab.performClick();
        // The fragment in fl_container changes only after the tab click, so the test waits for the
        // VIP fragment to sit there.
        waitUntil(() -> m.getSupportFragmentManager().findFragmentById(com.lanletro.classapp.R.id.fl_container) instanceof VipFlutterViewFragment);
        VipFlutterViewFragment vip = (VipFlutterViewFragment) m.getSupportFragmentManager().findFragmentById(com.lanletro.classapp.R.id.fl_container);
        // Invoking from the test's end of the engine's channel acts as the Flutter page would.
        new MethodChannel(vip.getFlutterEngine().getDartExecutor(), "com.lanletro.flutter/native")
                .invokeMethod("flutterOpenNativePage", "lanletro://open?host=signed&path=exam_training");
        Intent next = nextStarted(m);
        assertEquals(ExamTrainingActivity.class.getName(), next.getComponent().getClassName());
        new MethodChannel(vip.getFlutterEngine().getDartExecutor(), "com.lanletro.flutter/native")
                .invokeMethod("flutterOpenNativePage", "lanletro://open?host=vip&path=check_homework&id=4001");
        Intent homework = nextStarted(m);
        assertEquals(CheckHomeworkActivity.class.getName(), homework.getComponent().getClassName());
        assertEquals("4001", homework.getStringExtra("id"));
    }
}
