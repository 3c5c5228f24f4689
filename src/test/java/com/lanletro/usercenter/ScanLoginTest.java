/*
 * Tests confirming a computer log-in with a scanned code passed in the "result" extra; open()
 * builds the confirm screen with a given code. The first confirm of a waiting code logs in,
 * finishes the screen and records the code with STATE 1 for user 1001. A second confirm of the
 * same code and a confirm of an unknown code both end with the "二维码已失效" toast.
 */
package com.lanletro.usercenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import com.lanletro.classapp.AppTest;
import com.lanletro.usercenter.ui.activity.ScanConfirmLoginActivity;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Confirming a PC log-in with the code QRCodeScanActivity hands on (userCenter/scanconfirmLogin, extra "result"). */
public class ScanLoginTest extends AppTest {
    static ScanConfirmLoginActivity open(String code) {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), ScanConfirmLoginActivity.class).putExtra("result", code);
        return Robolectric.buildActivity(ScanConfirmLoginActivity.class, i).setup().get();
    }

    @Test
    public void confirmLogsThePcInOnceWithAWaitingCode() throws Exception {
        logIn();
        ScanConfirmLoginActivity a = open("pc-login-7f3a");
        assertEquals("demo", text(a, R.id.tv_name));
        a.findViewById(R.id.btnConfirm).performClick();
        waitUntil(() -> "登录成功".equals(toast()));
        assertTrue(a.isFinishing());
        // The pcLogin row now ties the code to user 1001 with STATE 1.
        assertTrue(call("model_ajaxList.do?tableId=pcLogin&QRCODE=pc-login-7f3a&STATE=1&USERID=1001").contains("\"total\":1"));
        ScanConfirmLoginActivity again = open("pc-login-7f3a");
        again.findViewById(R.id.btnConfirm).performClick();
        // The same code cannot be confirmed twice; the second attempt gets the expired-code toast.
        waitUntil(() -> "二维码已失效".equals(toast()));
        ScanConfirmLoginActivity unknown = open("not-a-code");
        ShadowToast.reset(); // the same words as the last toast
        unknown.findViewById(R.id.btnConfirm).performClick();
        // The wait is on the screen finishing rather than on the toast, because the toast text
        // matches the previous one.
        waitUntil(() -> unknown.isFinishing());
        assertEquals("二维码已失效", toast());
    }
}
