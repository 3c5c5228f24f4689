/*
 * Covers two screens. The customer-service web screen loads the "url" extra into a WebView and
 * exposes an object to its script under the name "Android". The cancel-account screen is opened
 * from Settings; its button follows a checkbox, and the button shows a popup whose phone entry
 * starts a dial. The script object's methods are reached by reflection, and so is the private
 * popupWindow field.
 */
package com.lanletro.usercenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import com.lanletro.classapp.AppTest;
import com.lanletro.usercenter.ui.activity.CancelAccountActivity;
import com.lanletro.usercenter.ui.activity.KF53Activity;
import com.lanletro.usercenter.ui.activity.SettingActivity;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Customer service page (userCenter/kf with "url") and the cancel-account notice (userCenter/cancelAccount from Settings). */
public class ServiceTest extends AppTest {
    @Test
    public void serviceWebPageLoadsTheGivenUrlAndAnswersItsScript() throws Exception {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), KF53Activity.class).putExtra("url", "https://kf.example/chat?id=7");
        KF53Activity a = Robolectric.buildActivity(KF53Activity.class, i).setup().get();
        // The WebView is added at runtime as the first child of flWebContainer rather than
        // declared by id.
        WebView web = (WebView) ((FrameLayout) a.findViewById(R.id.flWebContainer)).getChildAt(0);
        assertEquals("https://kf.example/chat?id=7", shadowOf(web).getLastLoadedUrl());
        Object js = shadowOf(web).getJavascriptInterface("Android");
        assertNotNull(js);
        // writeData stores a value, and giveInformation returns it whatever its argument:
        // "ticket-42" goes in and "ticket-42" comes back for "".
        js.getClass().getMethod("writeData", String.class).invoke(js, "ticket-42");
        Method give = js.getClass().getMethod("giveInformation", String.class);
        // Page script can call a method only when it carries @JavascriptInterface, so its presence
        // is asserted.
        assertNotNull(give.getAnnotation(android.webkit.JavascriptInterface.class));
        assertEquals("ticket-42", give.invoke(js, ""));
        // openAndroid closes the screen.
        js.getClass().getMethod("openAndroid", String.class).invoke(js, "");
        assertTrue(a.isFinishing());
    }

    @Test
    public void cancelAccountNeedsTheAgreementThenOffersTheHotline() throws Exception {
        logIn();
        SettingActivity s = Robolectric.buildActivity(SettingActivity.class, new Intent(RuntimeEnvironment.getApplication(), SettingActivity.class)).setup().get();
        s.findViewById(R.id.cancelAccount).performClick();
        Intent next = nextStarted(s);
        assertEquals(CancelAccountActivity.class.getName(), next.getComponent().getClassName());
        CancelAccountActivity a = Robolectric.buildActivity(CancelAccountActivity.class, next).setup().get();
        View button = a.findViewById(R.id.cancelAccount);
        ((CheckBox) a.findViewById(R.id.cb_checkbox)).setChecked(true);
        assertTrue(button.isEnabled());
        ((CheckBox) a.findViewById(R.id.cb_checkbox)).setChecked(false);
        assertFalse(button.isEnabled());
        ((CheckBox) a.findViewById(R.id.cb_checkbox)).setChecked(true);
        button.performClick();
        // The popup is kept in a private field, so reflection is the only way the test can reach
        // it.
        Field f = CancelAccountActivity.class.getDeclaredField("popupWindow");
        f.setAccessible(true);
        PopupWindow popup = (PopupWindow) f.get(a);
        assertTrue(popup.isShowing());
        popup.getContentView().findViewById(R.id.tv_phone).performClick();
        // ACTION_DIAL only opens the dialer with the number, and tapping the phone entry also
        // dismisses the popup.
        Intent dial = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertFalse(popup.isShowing());
    }
}
