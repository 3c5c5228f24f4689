/*
 * Drives LoginActivity under Robolectric, opened from the intent resolved for route login/main,
 * through each way in: an SMS code, a password and the WeChat icon, plus the agreement checkbox
 * and the register and forgot-password links. Each test builds a fresh activity with open(), acts
 * on its views with the inherited helpers and then waits for the activity to finish or for a
 * toast. It then checks UserConfig, the "sp_login" preferences and logins(). Successful tests
 * expect exactly one login; the refusal test expects the screen still open and zero logins.
 */
package com.lanletro.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import com.blankj.utilcode.util.SPUtils;
import com.lanletro.baselibrary.utils.UserConfig;
import com.lanletro.login.ui.LoginActivity;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** Log-in (route login/main): by SMS code, by password, by WeChat; the agreement box. */
public class LoginTest extends LoginFlow {
    /**
     * Asserts that the route resolves to LoginActivity before building it, so a routing change
     * fails here rather than showing up as a wrong screen; setup() takes the activity through
     * create, start and resume.
     */
    private LoginActivity open() {
        Intent i = route("login", "main");
        assertEquals(LoginActivity.class.getName(), i.getComponent().getClassName());
        return Robolectric.buildActivity(LoginActivity.class, i).setup().get();
    }

    @Test
    public void smsCodeLogsIn() {
        LoginActivity a = open();
        // The code typed back is whatever sendCode returns for this phone, so the test never
        // depends on a fixed code value.
        String code = sendCode(a, R.id.btn_code, "13800000001");
        type(a, R.id.et_code, code);
        click(a, R.id.cb_checkbox);
        click(a, R.id.btn_login);
        // The login answer arrives asynchronously, so the test polls until the activity finishes
        // instead of asserting straight after the click.
        waitUntil(a::isFinishing);
        assertTrue(UserConfig.instance.isLogin());
        assertEquals("1001", UserConfig.instance.getUserId());
        assertTrue(SPUtils.getInstance("sp_login").getBoolean("login"));
        assertEquals(1, logins());
    }

    @Test
    public void passwordLogsIn() {
        LoginActivity a = open();
        click(a, R.id.rb_password);
        assertTrue(visible(a, R.id.ll_password));
        type(a, R.id.et_username, "13800000001");
        type(a, R.id.et_password, "abc123");
        click(a, R.id.cb_checkbox);
        click(a, R.id.btn_login);
        waitUntil(a::isFinishing);
        assertEquals("13800000001", UserConfig.instance.getUserPhone());
        assertEquals(1, logins());
    }

    @Test
    public void refusedWithoutAgreementOrWithWrongCodeOrPassword() {
        LoginActivity a = open();
        String code = sendCode(a, R.id.btn_code, "13800000001");
        type(a, R.id.et_code, code);
        // The checkbox is still unticked here, so the click is refused locally and the toast can
        // be read at once, without waiting.
        click(a, R.id.btn_login);
        assertEquals("请先阅读并同意协议", toast());
        ShadowToast.reset(); // the same words as the last toast
        // The WeChat icon is gated by the same agreement checkbox as the login button.
        click(a, R.id.icon_weixin);
        assertEquals("请先阅读并同意协议", toast());
        click(a, R.id.cb_checkbox);
        // The wrong code is picked to differ from the real one: "111111" if the sent code is
        // "000000", otherwise "000000".
        type(a, R.id.et_code, code.equals("000000") ? "111111" : "000000");
        click(a, R.id.btn_login);
        // The code is checked by a server answer, so this waits for the toast instead of reading
        // it at once.
        waitForToast("请输入正确的验证码");
        click(a, R.id.rb_password);
        type(a, R.id.et_username, "13800000001");
        type(a, R.id.et_password, "wrong1");
        click(a, R.id.btn_login);
        waitForToast("账号或密码错误");
        assertFalse(a.isFinishing());
        assertFalse(UserConfig.instance.isLogin());
        assertEquals(0, logins());
    }

    @Test
    public void weChatSignInFailsAtTheStandIn() {
        LoginActivity a = open();
        click(a, R.id.cb_checkbox);
        // With the agreement ticked, the tap gets past the checkbox gate and the test expects this
        // toast with no login and the screen left open.
        click(a, R.id.icon_weixin);
        assertEquals("微信App 未安装", toast());
        assertFalse(a.isFinishing());
        assertFalse(UserConfig.instance.isLogin());
    }

    @Test
    public void linksOpenRegisterAndForgetPassword() {
        LoginActivity a = open();
        click(a, R.id.tv_register);
        assertEquals(com.lanletro.login.ui.RegisterActivity.class.getName(), nextStarted(a).getComponent().getClassName());
        click(a, R.id.tv_forget_password);
        assertEquals(com.lanletro.login.ui.ForgetPasswordActivity.class.getName(), nextStarted(a).getComponent().getClassName());
        // After both links have started their activities, the log-in screen is finishing.
        assertTrue(a.isFinishing());
    }
}
