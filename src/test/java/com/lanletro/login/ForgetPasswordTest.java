/*
 * Walks forget-password from the log-in screen: the code sent to the phone is typed back with a
 * new password, after which the user is logged in and only the new password is accepted.
 */
package com.lanletro.login;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.lanletro.baselibrary.utils.UserConfig;
import com.lanletro.login.ui.ForgetPasswordActivity;
import com.lanletro.login.ui.LoginActivity;
import org.junit.Test;
import org.robolectric.Robolectric;

/** Forget password, opened from the log-in screen: the code sent is the code checked, then the new password is stored. */
public class ForgetPasswordTest extends LoginFlow {
    @Test
    public void forgetPasswordSetsNewPasswordAndLogsIn() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, route("login", "main")).setup().get();
        click(login, R.id.tv_forget_password);
        ForgetPasswordActivity a = Robolectric.buildActivity(ForgetPasswordActivity.class, nextStarted(login)).setup().get();
        // sendCode returns the code issued for this phone, which goes straight into the code
        // field.
        type(a, R.id.et_code, sendCode(a, R.id.tv_code, "13800000001"));
        type(a, R.id.et_password, "new1234");
        click(a, R.id.btnModifyPass);
        waitForToast("找回密码成功，已登录");
        assertTrue(a.isFinishing());
        assertTrue(UserConfig.instance.isLogin());
        assertTrue(passwordWorks("13800000001", "new1234"));
        // The password abc123 must now be refused, so the change replaced it rather than adding a
        // second one.
        assertFalse(passwordWorks("13800000001", "abc123"));
    }

}
