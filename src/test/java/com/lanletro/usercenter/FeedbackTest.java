package com.lanletro.usercenter;

import static com.lanletro.usercenter.Views.call;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import com.contrarywind.view.WheelView;
import com.lanletro.classapp.AppTest;
import com.lanletro.usercenter.ui.activity.FeedBackActivity;
import java.io.ByteArrayInputStream;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Feedback (userCenter/feedback from the Me tab): a type and a text are required, a camera photo is uploaded with it. */
public class FeedbackTest extends AppTest {
    @Test
    public void feedbackNeedsTypeAndTextAndSendsThePhoto() throws Exception {
        logIn();
        FeedBackActivity a = Robolectric.buildActivity(FeedBackActivity.class, new Intent(RuntimeEnvironment.getApplication(), FeedBackActivity.class)).setup().get();
        View send = a.findViewById(R.id.fl_main_right_rl);
        send.performClick();
        waitUntil(() -> "请选择问题分类".equals(toast()));
        a.findViewById(R.id.viewFeedType).performClick();
        Dialog wheel = ShadowDialog.getLatestDialog();
        ((WheelView) wheel.findViewById(R.id.wheel_view)).setCurrentItem(2);
        wheel.findViewById(R.id.tv_sure_wheel).performClick();
        send.performClick();
        waitUntil(() -> "请填写反馈内容".equals(toast()));
        ((EditText) a.findViewById(R.id.etFeedContent)).setText("The player stops on rotate");
        a.findViewById(R.id.btnAdd).performClick();
        Views.row(ShadowDialog.getLatestDialog().findViewById(R.id.rv_item), 0).performClick();
        Intent toCamera = shadowOf(a).getNextStartedActivityForResult().intent;
        Uri photo = Uri.parse("content://camera.test/shot.jpg");
        shadowOf(a.getContentResolver()).registerInputStreamSupplier(photo, () -> new ByteArrayInputStream(new byte[]{1, 2, 3}));
        shadowOf(a).receiveResult(toCamera, Activity.RESULT_OK, new Intent().putExtra("result_key_photo", photo));
        assertEquals(View.VISIBLE, a.findViewById(R.id.ivPic).getVisibility());
        send.performClick();
        waitUntil(() -> "感谢您的意见或建议".equals(toast()));
        String row = call("model_ajaxList.do?tableId=18526&STU_ID=1001");
        assertTrue(row, row.contains("\"FEEDBACK_TYPE\":\"3\"") && row.contains("The player stops on rotate"));
        String fileId = row.replaceAll("(?s).*\"DESCRIPTION_PICTURE\":\"([^\"]*)\".*", "$1");
        assertTrue(call("model_ajaxList.do?tableId=uploadFile&FILEID=" + fileId).contains("\"total\":1"));
    }
}
