/*
 * Tests the Me tab of the main screen. main() stores false for the "showPolicy" and "first" flags
 * in sp_import, then builds MainActivity. meTab() taps the Me button, waits for a MeNewFragment
 * with a view, and waits for its section list to reach an exact count. Logged in, the header shows
 * the name and notice, grid taps open the order, evaluation, profile and scan screens, and the
 * order tap is written to the server's operate log. Logged out, the header hides notice and scan
 * and leads to log-in, and the settings tile opens settings once a log-in returns its result.
 */
package com.lanletro.usercenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.blankj.utilcode.util.SPUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanletro.baselibrary.activity.QRCodeScanActivity;
import com.lanletro.baselibrary.utils.UserConfig;
import com.lanletro.classapp.AppTest;
import com.lanletro.classapp.presenter.ui.activity.MainActivity;
import com.lanletro.login.ui.LoginActivity;
import com.lanletro.ordercenter.ui.activity.MyOrderActivity;
import com.lanletro.usercenter.ui.activity.SettingActivity;
import com.lanletro.usercenter.ui.activity.UserInfoActivity;
import com.lanletro.usercenter.ui.evaluate.EvaluateListActivity;
import com.lanletro.usercenter.ui.fragment.MeNewFragment;
import org.junit.Test;
import org.robolectric.Robolectric;

/** The main screen's Me tab: sections sent by the server for this user, and where their taps lead. */
public class MeTabTest extends AppTest {
    static RecyclerView meTab(MainActivity main, int sections) {
        main.findViewById(com.lanletro.classapp.R.id.mNavMeSelector).performClick();
        // The fragment has to be found again below because waitUntil only waits and hands back
        // nothing.
        waitUntil(() -> main.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof MeNewFragment && f.getView() != null));
        // The fragment's root view is cast straight to RecyclerView, so the section list is the
        // fragment's whole layout.
        RecyclerView rv = (RecyclerView) main.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof MeNewFragment).findFirst().get().getView();
        // The count must match exactly; all three tests pass 3, with the header at row 0 and the
        // tile grid at row 2.
        waitUntil(() -> ((BaseQuickAdapter<?, ?>) rv.getAdapter()).getData().size() == sections);
        return rv;
    }

    static MainActivity main() {
        // Both flags are stored before buildActivity, so they are already in place when
        // MainActivity is created.
        SPUtils.getInstance("sp_import").put("showPolicy", false);
        SPUtils.getInstance("sp_import").put("first", false);
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @Test
    public void loggedInSectionsOpenTheirScreensAndLogTheTap() throws Exception {
        logIn();
        MainActivity main = main();
        RecyclerView rv = meTab(main, 3);
        View head = row(rv, 0);
        assertEquals("demo", text(head, R.id.tvName));
        assertEquals(View.VISIBLE, head.findViewById(R.id.rl_notice).getVisibility());
        RecyclerView grid = row(rv, 2).findViewById(R.id.recyclerView);
        assertEquals("我的订单", text(row(grid, 0), R.id.tv_name));
        row(grid, 0).performClick();
        assertEquals(MyOrderActivity.class.getName(), nextStarted(main).getComponent().getClassName());
        // The log is written asynchronously, so the query is retried until the total starts with a
        // digit from 1 to 9, meaning at least one row (for example 1 or 12). URLEncoder.encode
        // declares a checked exception, which is rethrown as AssertionError so the lambda
        // compiles.
        waitUntil(() -> {
            try {
                return call("model_ajaxList.do?tableId=operateLog&BROWSE_NAME=" + java.net.URLEncoder.encode("我的订单", "UTF-8") + "&PK_BUTTON_TO_JUMP=21&userId=1001").matches(".*\"total\":[1-9].*");
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
        // Grid index 3 opens the evaluation list; index 2 is the settings tile used in the last
        // test.
        row(grid, 3).performClick();
        assertEquals(EvaluateListActivity.class.getName(), nextStarted(main).getComponent().getClassName());
        head.findViewById(R.id.ll_head).performClick();
        assertEquals(UserInfoActivity.class.getName(), nextStarted(main).getComponent().getClassName());
        head.findViewById(R.id.rl_scan).performClick();
        assertEquals(QRCodeScanActivity.class.getName(), nextStarted(main).getComponent().getClassName());
    }

    @Test
    public void loggedOutHeaderHidesNoticeAndScanAndLeadsToLogIn() {
        UserConfig.instance.loginOut();
        MainActivity main = main();
        View head = row(meTab(main, 3), 0);
        assertEquals("未登录", text(head, R.id.tvName));
        assertEquals(View.GONE, head.findViewById(R.id.rl_notice).getVisibility());
        assertEquals(View.GONE, head.findViewById(R.id.rl_scan).getVisibility());
        head.findViewById(R.id.ll_head).performClick();
        Intent next = nextStarted(main);
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void loggedOutSettingsOpenAfterLogIn() {
        UserConfig.instance.loginOut();
        MainActivity main = main();
        RecyclerView grid = row(meTab(main, 3), 2).findViewById(R.id.recyclerView);
        // Logged out, the settings tile starts the log-in screen instead of settings.
        row(grid, 2).performClick();
        Intent toLogin = nextStarted(main);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, toLogin).setup().get();
        // The password mode is chosen before the phone number and password are filled in.
        login.findViewById(R.id.rb_password).performClick();
        ((TextView) login.findViewById(R.id.et_username)).setText("13800000001");
        ((TextView) login.findViewById(R.id.et_password)).setText("abc123");
        login.findViewById(R.id.cb_checkbox).performClick();
        login.findViewById(R.id.btn_login).performClick();
        waitUntil(login::isFinishing);
        // The log-in screen's result code and intent are delivered to the main screen against the
        // original request intent, after which settings is the next screen started.
        shadowOf(main).receiveResult(toLogin, shadowOf(login).getResultCode(), shadowOf(login).getResultIntent());
        assertEquals(SettingActivity.class.getName(), nextStarted(main).getComponent().getClassName());
    }
}
