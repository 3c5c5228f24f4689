/*
 * Drives the account-binding screen against the server, opening it each time through open(), which
 * builds the activity and runs it through setup(). One test stores an OPENID on user 1001, logs in
 * and unbinds through the confirm dialog, then checks the label, the toast and the stored row. The
 * other taps the bind row while logged out and then while logged in, expecting the log-in prompt
 * first and the app-not-installed toast second.
 */
package com.lanletro.usercenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Dialog;
import android.content.Intent;
import com.lanletro.baselibrary.utils.UserConfig;
import com.lanletro.classapp.AppTest;
import com.lanletro.usercenter.ui.activity.BindThirdActivity;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** WeChat binding (BindThirdActivity from Settings): unbinding goes to the server; binding needs WeChat's sign-in, which the stand-in refuses. */
public class BindThirdTest extends AppTest {
    static BindThirdActivity open() {
        return Robolectric.buildActivity(BindThirdActivity.class, new Intent(RuntimeEnvironment.getApplication(), BindThirdActivity.class)).setup().get();
    }

    @Test
    public void boundUserUnbindsOnTheServer() throws Exception {
        // The OPENID is written before logIn and open(), so the screen starts with the "已绑定" label
        // the next assertion expects.
        call("update_updateInfo.do?tableId=448&USERID=1001&OPENID=wx-openid-1");
        logIn();
        BindThirdActivity a = open();
        assertEquals("已绑定", text(a.getWindow().getDecorView(), R.id.tv_bind));
        a.findViewById(R.id.rlBindWX).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.tv_confirm).performClick();
        waitUntil(() -> "解绑成功!".equals(toast()));
        assertEquals("未绑定", text(a.getWindow().getDecorView(), R.id.tv_bind));
        // The OPENID key is absent from the read-back row, so unbinding changed the server record,
        // not just the label.
        assertFalse(call("model_ajaxList.do?tableId=448&USERID=1001").contains("OPENID"));
    }

    @Test
    public void bindingNeedsALoggedInUserAndWeChat() throws Exception {
        // The same activity is tapped again after logIn, so the log-in check runs on each tap
        // rather than once when the screen opens.
        UserConfig.instance.loginOut();
        BindThirdActivity a = open();
        a.findViewById(R.id.rlBindWX).performClick();
        waitUntil(() -> "请先登录".equals(toast()));
        logIn();
        a.findViewById(R.id.rlBindWX).performClick();
        waitUntil(() -> "微信App 未安装".equals(toast()));
        // A refused sign-in leaves the label at "未绑定".
        assertEquals("未绑定", text(a.getWindow().getDecorView(), R.id.tv_bind));
    }
}
