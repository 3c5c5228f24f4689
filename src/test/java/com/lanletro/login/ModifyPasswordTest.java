/*
 * Logs in, opens ModifyPasswordActivity from route login/modify and checks that the logged-in
 * phone is prefilled. It then tries an all-digit password, a wrong code and the sent code, in that
 * order. It ends by checking with passwordWorks that the new password is the one stored.
 */
package com.lanletro.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;
import com.lanletro.login.ui.ModifyPasswordActivity;
import org.junit.Test;
import org.robolectric.Robolectric;

/** Change password (route login/modify) for the logged-in user: password rules, the code sent is the code checked. */
public class ModifyPasswordTest extends LoginFlow {
    @Test
    public void modifyPasswordChangesStoredPassword() throws Exception {
        logIn();
        ModifyPasswordActivity a = Robolectric.buildActivity(ModifyPasswordActivity.class, route("login", "modify")).setup().get();
        assertEquals("13800000001", ((TextView) a.findViewById(R.id.et_phone)).getText().toString());
        // Drops any code already stored for this phone, so the code read after the toast is the
        // one this tap produced.
        server.codes().remove("13800000001");
        click(a, R.id.tv_code);
        waitForToast("发送成功");
        String code = server.codes().get("13800000001");
        type(a, R.id.et_password, "1234567");
        type(a, R.id.et_code, code);
        click(a, R.id.btnModifyPass);
        // "1234567" is all digits and is refused locally, so the toast is read at once.
        assertEquals("密码不能为纯数字", toast());
        type(a, R.id.et_password, "pass99");
        // The password is now valid; the wrong code is chosen to differ from the real one, so only
        // the code check can refuse it.
        type(a, R.id.et_code, code.equals("000000") ? "111111" : "000000");
        click(a, R.id.btnModifyPass);
        waitForToast("请输入正确的验证码");
        type(a, R.id.et_code, code);
        click(a, R.id.btnModifyPass);
        waitForToast("修改密码成功");
        assertTrue(a.isFinishing());
        assertTrue(passwordWorks("13800000001", "pass99"));
    }
}
