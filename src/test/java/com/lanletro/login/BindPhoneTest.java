/*
 * Checks that BindPhoneNumActivity, opened with a WeChat openId, rejects a wrong code, then with
 * the code that was sent logs the user in once and makes that openId accepted for log-in.
 */
package com.lanletro.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import com.lanletro.baselibrary.utils.UserConfig;
import com.lanletro.login.ui.BindPhoneNumActivity;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Bind a phone after WeChat log-in: the screen LoginActivity.go2Bind opens with the WeChat openId. */
public class BindPhoneTest extends LoginFlow {
    @Test
    public void codeBindsOpenIdAndLogsIn() throws Exception {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), BindPhoneNumActivity.class).putExtra("openId", "wx-open-1");
        BindPhoneNumActivity a = Robolectric.buildActivity(BindPhoneNumActivity.class, i).setup().get();
        String code = sendCode(a, R.id.btn_code, "13800000001");
        // Types a code sure to differ from the sent one: 000000, or 111111 when 000000 was the
        // sent code.
        type(a, R.id.et_code, code.equals("000000") ? "111111" : "000000");
        click(a, R.id.btn_bind);
        waitForToast("验证码错误");
        assertFalse(UserConfig.instance.isLogin());
        type(a, R.id.et_code, code);
        click(a, R.id.btn_bind);
        waitUntil(a::isFinishing);
        assertEquals("1001", UserConfig.instance.getUserId());
        assertEquals(1, logins());
        // Logging in by openId alone must now return error 0, showing the bind stored it.
        assertEquals(0, post("stuLogin_login.do", "openId=wx-open-1").get("error").getAsInt());
    }
}
