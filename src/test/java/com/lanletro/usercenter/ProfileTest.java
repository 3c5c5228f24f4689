/*
 * Tests the profile screen after setUp logs in. profile() returns the ActivityController, so a
 * test can pause and resume the screen to make it show stored values again. user() reads user
 * 1001's row from the server. The tests cover an avatar taken by camera and uploaded, gender set
 * on a wheel, a user name cut to its length limit, and a real name that can be set only while
 * empty.
 */
package com.lanletro.usercenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.provider.MediaStore;
import android.widget.EditText;
import androidx.recyclerview.widget.RecyclerView;
import com.contrarywind.view.WheelView;
import com.lanletro.baselibrary.utils.UserConfig;
import com.lanletro.classapp.AppTest;
import com.lanletro.usercenter.ui.activity.ModifyUsernameActivity;
import com.lanletro.usercenter.ui.activity.SetTrueNameActivity;
import com.lanletro.usercenter.ui.activity.TakePhotoActivity;
import com.lanletro.usercenter.ui.activity.UserInfoActivity;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** Editing the profile (UserInfoActivity, opened from the Me tab's header): avatar, gender, name, real name. */
public class ProfileTest extends AppTest {
    @Before
    public void setUp() throws Exception {
        logIn();
    }

    /**
     * The controller is returned rather than the activity so tests can later call pause().resume()
     * on it.
     */
    static ActivityController<UserInfoActivity> profile() {
        return Robolectric.buildActivity(UserInfoActivity.class, new Intent(RuntimeEnvironment.getApplication(), UserInfoActivity.class)).setup();
    }

    static String user() throws Exception {
        return call("model_ajaxList.do?tableId=448&USERID=1001");
    }

    @Test
    public void cameraAvatarIsUploadedAndSetOnTheUser() throws Exception {
        UserInfoActivity a = profile().get();
        a.findViewById(R.id.userAvatar).performClick();
        RecyclerView options = ShadowDialog.getLatestDialog().findViewById(R.id.rv_item);
        row(options, 0).performClick();
        // The first option starts TakePhotoActivity with key_action "action_camera", which in turn
        // starts the system ACTION_IMAGE_CAPTURE.
        Intent toCamera = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals("action_camera", toCamera.getStringExtra("key_action"));
        TakePhotoActivity take = Robolectric.buildActivity(TakePhotoActivity.class, toCamera).setup().get();
        Intent camera = shadowOf(take).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // An 8 × 8 bitmap in the "data" extra matches the way a capture intent without an output
        // Uri returns its thumbnail.
        shadowOf(take).receiveResult(camera, Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888)));
        assertEquals(Activity.RESULT_OK, shadowOf(take).getResultCode());
        // TakePhotoActivity's result is passed back to the profile screen against the intent that
        // started it.
        shadowOf(a).receiveResult(toCamera, Activity.RESULT_OK, shadowOf(take).getResultIntent());
        waitUntil(() -> "头像上传成功".equals(toast()));
        assertTrue(UserConfig.instance.getStuHead().startsWith("upload/"));
        // The stored head path has the form "upload/<id>", and split("/")[1] takes the part after
        // the first slash. For example, "upload/abc" gives "abc", which must equal the user's
        // STU_HEAD on the server.
        String fileId = UserConfig.instance.getStuHead().split("/")[1];
        assertTrue(user().contains("\"STU_HEAD\":\"" + fileId + "\""));
    }

    @Test
    public void genderAndUserNameChangesAreStored() throws Exception {
        ActivityController<UserInfoActivity> c = profile();
        UserInfoActivity a = c.get();
        a.findViewById(R.id.userGender).performClick();
        Dialog wheel = ShadowDialog.getLatestDialog();
        ((WheelView) wheel.findViewById(R.id.wheel_view)).setCurrentItem(1);
        wheel.findViewById(R.id.tv_sure_wheel).performClick();
        waitUntil(() -> "修改成功".equals(toast()));
        assertTrue(user().contains("\"sex\":\"168\""));
        assertEquals("女", UserConfig.instance.getGender());

        a.findViewById(R.id.userName).performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        ModifyUsernameActivity m = Robolectric.buildActivity(ModifyUsernameActivity.class, next).setup().get();
        EditText name = m.findViewById(R.id.et_username);
        name.setText("Alexander the Great");
        // The field holds at most ten characters: "Alexander the Great" is cut to "Alexander "
        // (nine letters plus the space).
        assertEquals("Alexander ", name.getText().toString());
        name.setText("Alex");
        m.findViewById(R.id.btn_sure).performClick();
        waitUntil(m::isFinishing);
        assertTrue(user().contains("\"user_name\":\"Alex\""));
        // Pausing and resuming makes the screen show the name just saved on the other screen.
        c.pause().resume();
        assertEquals("Alex", text(a.findViewById(R.id.userName), R.id.tv_right_text));
    }

    @Test
    public void realNameCanBeSetOnlyWhileEmpty() throws Exception {
        // The stored real name is emptied first, since the row is editable only while no real name
        // is set.
        UserConfig.instance.saveStuActualName("");
        ActivityController<UserInfoActivity> c = profile();
        UserInfoActivity a = c.get();
        a.findViewById(R.id.userTrueName).performClick();
        SetTrueNameActivity t = Robolectric.buildActivity(SetTrueNameActivity.class, shadowOf(a).getNextStartedActivity()).setup().get();
        ((EditText) t.findViewById(R.id.et_username)).setText("Li Ming");
        t.findViewById(R.id.btn_sure).performClick();
        waitUntil(t::isFinishing);
        assertTrue(user().contains("\"real_name\":\"Li Ming\""));
        c.pause().resume();
        // Once a real name is set, the row is disabled after the screen resumes, so it cannot be
        // set a second time.
        assertFalse(a.findViewById(R.id.userTrueName).isEnabled());
    }
}
