/*
 * Tests RegisterActivity as it is reached from the log-in screen. A new phone registers, is logged
 * in, and its password then works. For an already registered phone, the test walks through each
 * local rule before the server refuses the phone. fill() sends a code, types it and the password,
 * and returns the code so a test can put it back after trying a wrong one.
 */
package com.lanletro.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import com.lanletro.baselibrary.utils.UserConfig;
import com.lanletro.login.ui.LoginActivity;
import com.lanletro.login.ui.RegisterActivity;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** Register, opened from the log-in screen: code, password rules, agreement. */
public class RegisterTest extends LoginFlow {
    /**
     * Builds RegisterActivity from the intent the log-in screen actually starts, so any extras
     * passed by the register link are kept.
     */
    private RegisterActivity open() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, route("login", "main")).setup().get();
        click(login, R.id.tv_register);
        Intent i = nextStarted(login);
        return Robolectric.buildActivity(RegisterActivity.class, i).setup().get();
    }

    private String fill(RegisterActivity a, String phone, String password) {
        String code = sendCode(a, R.id.tv_code, phone);
        type(a, R.id.et_code, code);
        type(a, R.id.et_password, password);
        return code;
    }

    @Test
    public void newPhoneRegistersAndLogsIn() throws Exception {
        RegisterActivity a = open();
        // "13900000002" has not been registered yet, so registration succeeds and leads straight
        // to one login.
        fill(a, "13900000002", "pass1234");
        click(a, R.id.cb_checkbox);
        click(a, R.id.btn_register);
        waitUntil(a::isFinishing);
        assertEquals("13900000002", UserConfig.instance.getUserPhone());
        assertEquals(1, logins());
        assertTrue(passwordWorks("13900000002", "pass1234"));
    }

    @Test
    public void rulesRefuseBadInput() {
        RegisterActivity a = open();
        // "13800000001" is already registered, so after the local checks pass, the server still
        // refuses it at the end.
        String code = fill(a, "13800000001", "abc123");
        click(a, R.id.btn_register);
        assertEquals("请先阅读并同意协议", toast());
        click(a, R.id.cb_checkbox);
        // "abc12" has 5 characters and "abcdefghij123456789" has 19, one on each side of the
        // accepted length; both give the same toast.
        type(a, R.id.et_password, "abc12");
        click(a, R.id.btn_register);
        assertEquals("请输入6到18位密码", toast());
        type(a, R.id.et_password, "abcdefghij123456789");
        ShadowToast.reset(); // the same words as the last toast
        click(a, R.id.btn_register);
        assertEquals("请输入6到18位密码", toast());
        // "12345678" passes the length rule but is all digits.
        type(a, R.id.et_password, "12345678");
        click(a, R.id.btn_register);
        assertEquals("密码不能为纯数字", toast());
        type(a, R.id.et_password, "abc123");
        type(a, R.id.et_code, code.equals("000000") ? "111111" : "000000");
        click(a, R.id.btn_register);
        waitForToast("请输入正确的验证码");
        type(a, R.id.et_code, code);
        click(a, R.id.btn_register);
        // The right code passes the code check, and the server then refuses the registered phone;
        // the screen stays open and nobody is logged in.
        waitForToast("该手机号已经注册");
        assertFalse(a.isFinishing());
        assertEquals(0, logins());
    }
}
