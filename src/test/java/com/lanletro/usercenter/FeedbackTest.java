/*
 * Tests the feedback form. Its send button checks for a type and then for a text, in that order,
 * and btnAdd opens a source dialog whose first row starts the camera and whose second starts the
 * gallery picker. The first test picks a type on a wheel, types text and returns a photo as the
 * camera result. It then checks the stored feedback row and the uploaded file it points to. The
 * second test feeds the picker a 100 × 100 GIF, which is refused with a size message, and then a
 * PNG of the same size, which is returned.
 */
package com.lanletro.usercenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import com.contrarywind.view.WheelView;
import com.lanletro.baselibrary.utils.Permission1Util;
import com.lanletro.classapp.AppTest;
import com.lanletro.usercenter.ui.activity.FeedBackActivity;
import com.zhihu.matisse.MatisseActivity;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import javax.imageio.ImageIO;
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
        row(ShadowDialog.getLatestDialog().findViewById(R.id.rv_item), 0).performClick();
        // The camera is started for a result; its intent is kept so the result can be delivered
        // against the same request.
        Intent toCamera = shadowOf(a).getNextStartedActivityForResult().intent;
        Uri photo = Uri.parse("content://camera.test/shot.jpg");
        // The content resolver serves three bytes for the photo Uri, so reading the picture
        // succeeds without a real file.
        shadowOf(a.getContentResolver()).registerInputStreamSupplier(photo, () -> new ByteArrayInputStream(new byte[]{1, 2, 3}));
        // The photo Uri comes back in the "result_key_photo" extra, and the preview ImageView
        // turns visible once it is handled.
        shadowOf(a).receiveResult(toCamera, Activity.RESULT_OK, new Intent().putExtra("result_key_photo", photo));
        assertEquals(View.VISIBLE, a.findViewById(R.id.ivPic).getVisibility());
        send.performClick();
        waitUntil(() -> "感谢您的意见或建议".equals(toast()));
        String row = call("model_ajaxList.do?tableId=18526&STU_ID=1001");
        assertTrue(row, row.contains("\"FEEDBACK_TYPE\":\"3\"") && row.contains("The player stops on rotate"));
        // The (?s) flag lets . span line breaks, and the group captures DESCRIPTION_PICTURE's
        // value. If that key is missing, replaceAll leaves the whole response unchanged, and that
        // text would be used as the id below.
        String fileId = row.replaceAll("(?s).*\"DESCRIPTION_PICTURE\":\"([^\"]*)\".*", "$1");
        // The captured id must match exactly one uploadFile row, so the photo was uploaded and
        // linked.
        assertTrue(call("model_ajaxList.do?tableId=uploadFile&FILEID=" + fileId).contains("\"total\":1"));
    }

    @Test
    public void aPickedGifUnderTheSizeLimitsIsRefusedWithItsMessage() throws Exception {
        FeedBackActivity a = Robolectric.buildActivity(FeedBackActivity.class, new Intent(RuntimeEnvironment.getApplication(), FeedBackActivity.class)).setup().get();
        // The storage permissions are granted up front, so tapping the second row starts the
        // picker for a result, as the next line expects.
        shadowOf(a.getApplication()).grantPermissions(Permission1Util.INSTANCE.obtainStoragePermissions());
        a.findViewById(R.id.btnAdd).performClick();
        row(ShadowDialog.getLatestDialog().findViewById(R.id.rv_item), 1).performClick();
        MatisseActivity picker = Robolectric.buildActivity(MatisseActivity.class, shadowOf(a).getNextStartedActivityForResult().intent).setup().get();
        Uri gif = Uri.parse("content://picker.test/small.gif"), png = Uri.parse("content://picker.test/big.png");
        ByteArrayOutputStream gifBytes = new ByteArrayOutputStream(), pngBytes = new ByteArrayOutputStream();
        // Both images are 100 × 100, below the 320-pixel minimum quoted in the message. The GIF is
        // refused for that, while the PNG of the same size is accepted.
        ImageIO.write(new BufferedImage(100, 100, BufferedImage.TYPE_INT_RGB), "gif", gifBytes);
        ImageIO.write(new BufferedImage(100, 100, BufferedImage.TYPE_INT_RGB), "png", pngBytes);
        shadowOf(a.getContentResolver()).registerInputStreamSupplier(gif, () -> new ByteArrayInputStream(gifBytes.toByteArray()));
        shadowOf(a.getContentResolver()).registerInputStreamSupplier(png, () -> new ByteArrayInputStream(pngBytes.toByteArray()));
        // The picker starts its own activity for a result, and the GIF Uri is injected as that
        // result's data.
        Intent pick = shadowOf(picker).getNextStartedActivityForResult().intent;
        shadowOf(picker).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(gif));
        assertEquals("GIF 图片的宽或高不能小于 320 像素，大小不能超过 5.0 M", toast());
        // After a refusal the picker stays open, so the next image can be chosen.
        assertFalse(picker.isFinishing());
        shadowOf(picker).receiveResult(shadowOf(picker).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent().setData(png));
        assertTrue(picker.isFinishing());
        assertEquals(png, shadowOf(picker).getResultIntent().getData());
    }
}
