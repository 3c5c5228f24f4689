/*
 * Drives the settings screen under Robolectric: each test builds a live SettingActivity with
 * open(), clicks its rows or flips its switch, then checks what follows. The checks cover the
 * shown cache size, the dialogs raised, the strings written to FlutterSharedPreferences, the
 * activities started and the login state in UserConfig. Any state a screen must see, such as a
 * login or a stored preference, is written before open() is called. A second open() is used where
 * the test needs to know what a fresh screen reads back.
 */
package com.lanletro.usercenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.widget.Switch;
import android.content.Intent;
import android.view.View;
import android.app.AlertDialog;
import com.lanletro.baselibrary.utils.UserConfig;
import com.lanletro.classapp.AppTest;
import com.lanletro.login.ui.ModifyPasswordActivity;
import com.lanletro.usercenter.ui.activity.AboutUsActivity;
import com.lanletro.usercenter.ui.activity.BindThirdActivity;
import com.lanletro.usercenter.ui.activity.SettingActivity;
import java.io.File;
import java.io.FileOutputStream;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Settings (userCenter/setting from the Me tab): cache, about, WeChat binding, log-out. */
public class SettingTest extends AppTest {
    /**
     * setup() takes the activity through create, start, resume and visible, so its views can be
     * found and clicked at once.
     */
    static SettingActivity open() {
        return Robolectric.buildActivity(SettingActivity.class, new Intent(RuntimeEnvironment.getApplication(), SettingActivity.class)).setup().get();
    }

    @Test
    public void clearingTheCacheEmptiesItThenNeedsNothing() throws Exception {
        // 64 KiB in the cache folder makes the shown cache size start above zero, which the
        // assertNotEquals below relies on.
        try (FileOutputStream out = new FileOutputStream(new File(RuntimeEnvironment.getApplication().getCacheDir(), "page.bin"))) {
            out.write(new byte[64 * 1024]);
        }
        // A file in the databases folder stands for app data that clearing the cache must keep; it
        // is checked again after the clear.
        File appData = RuntimeEnvironment.getApplication().getDatabasePath("app.db");
        // The databases folder may not exist yet, and createNewFile throws IOException when the
        // parent folder is missing.
        appData.getParentFile().mkdirs();
        assertTrue(appData.createNewFile());
        SettingActivity a = open();
        assertNotEquals("0", text(a.findViewById(R.id.itemCleanCache), R.id.tv_right_text));
        // The first click raises an AlertDialog, and its positive button confirms the clear; the
        // label is then polled with waitUntil rather than read once.
        a.findViewById(R.id.itemCleanCache).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil(() -> "0".equals(text(a.findViewById(R.id.itemCleanCache), R.id.tv_right_text)));
        assertTrue(appData.exists());
        // With the cache now at "0", a second click is expected to give the 无需清理！ toast.
        a.findViewById(R.id.itemCleanCache).performClick();
        waitUntil(() -> "无需清理！".equals(toast()));
    }

    @Test
    public void floatingVideoSwitchAsksForOverlayPermissionOnce() {
        SettingActivity a = open();
        ((Switch) a.findViewById(R.id.switch_open)).setChecked(true);
        // Cancelling the dialog raised by the first switch-on records the alert as shown ("1") but
        // leaves the feature stored as off ("0").
        Dialog ask = ShadowDialog.getLatestDialog();
        ask.findViewById(R.id.btn_cancel).performClick();
        SharedPreferences flutter = a.getSharedPreferences("FlutterSharedPreferences", Context.MODE_PRIVATE);
        assertEquals("1", flutter.getString("isOpenWindowPlayAlertShow", ""));
        assertEquals("0", flutter.getString("flutter.isVideoWidonwPlay", ""));
        // Setting the flag to "1" by hand and opening a new screen checks that the switch state is
        // read back from this key.
        flutter.edit().putString("flutter.isVideoWidonwPlay", "1").commit();
        assertTrue(((Switch) open().findViewById(R.id.switch_open)).isChecked());
    }

    @Test
    public void floatingVideoSwitchIsSavedBeforeAnyVideoPlayed() {
        // The file name and the "flutter." key prefix follow the storage of the shared_preferences
        // Flutter plugin, so the flag is shared with Flutter code.
        SharedPreferences flutter = RuntimeEnvironment.getApplication().getSharedPreferences("FlutterSharedPreferences", Context.MODE_PRIVATE);
        // The alert is marked as already shown, so turning the switch on is expected to store "1"
        // on its own.
        flutter.edit().putString("isOpenWindowPlayAlertShow", "1").commit();
        ((Switch) open().findViewById(R.id.switch_open)).setChecked(true);
        assertEquals("1", flutter.getString("flutter.isVideoWidonwPlay", ""));
    }

    @Test
    public void logOutClearsTheUserAndOtherItemsOpenTheirScreens() throws Exception {
        // The login comes before open() so the screen shows the rows and the button that only a
        // logged-in user gets.
        logIn();
        SettingActivity a = open();
        // getNextStartedActivity removes the oldest started intent from the shadow's queue, so
        // each click must be checked before the next one.
        a.findViewById(R.id.itemAboutUs).performClick();
        assertEquals(AboutUsActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        a.findViewById(R.id.itemThirdBind).performClick();
        assertEquals(BindThirdActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        a.findViewById(R.id.itemChangePwd).performClick();
        assertEquals(ModifyPasswordActivity.class.getName(), nextStarted(a).getComponent().getClassName());
        assertEquals(View.VISIBLE, a.findViewById(R.id.btnLogout).getVisibility());
        a.findViewById(R.id.btnLogout).performClick();
        waitUntil(() -> "已退出登录".equals(toast()));
        assertFalse(UserConfig.instance.isLogin());
        assertEquals(View.GONE, a.findViewById(R.id.btnLogout).getVisibility());
        // A new screen built after logout must hide the change-password row.
        assertEquals(View.GONE, open().findViewById(R.id.itemChangePwd).getVisibility());
    }
}
