/*
 * Full-screen viewer that loads the image named by the intent's "url" extra through Glide. It
 * keeps the full loaded bitmap in a field and shows a resized copy in a ZoomImageView. Touches on
 * the activity go to a GestureDetector, whose fling direction calls the empty prePicture or
 * nextPicture hooks that subclasses may fill in. closeActivity and longClickActivity are public
 * entry points. The long-click path lazily builds a one-option bottom dialog that saves the kept
 * bitmap to the gallery.
 */
package com.lanletro.baselibrary.selectPicture;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.lanletro.baselibrary.R;
import com.lanletro.baselibrary.commenopen.CommenOpenUtil;
import com.lanletro.baselibrary.config.BitmapUtils;
import com.lanletro.baselibrary.widgets.BottomOptionsDialog;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

public class PictureActivity extends AppCompatActivity {

    private ZoomImageView zoomView;
    private GestureDetector gestureDetector;
    private BottomOptionsDialog mPicOptionsDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both window settings come before setContentView, because window features must be
        // requested before the content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_picture_preview);
        zoomView = findViewById(R.id.zoom_view);
        zoomView.setActivity(this);
        String url = getIntent().getStringExtra("url");
        Glide.with(this)
                .asBitmap()
                .load(url)
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        // The field keeps the unscaled resource, so a later save writes the full
                        // image rather than the copy shown in the view.
                        bitmap = resource;
                        zoomView.setImageBitmap(CommenOpenUtil.zoomBitmap(bitmap, 4080, 1920));
                    }
                });
        gestureDetector = new GestureDetector(this, new GestureDetector.SimpleOnGestureListener() {

            @Override
            public boolean onFling(MotionEvent downEvent, MotionEvent currentEvent,
                                   float velocityX, float velocityY) {
                // The sign of the horizontal travel picks the hook. A fling from x=100 to x=300
                // gives 200 and calls prePicture, while 300 to 100 gives -200 and calls
                // nextPicture.
                float xDistance = currentEvent.getX() - downEvent.getX();
                if (xDistance > 0) {
                    prePicture();

                } else if (xDistance < 0) {
                    nextPicture();

                }

                // The fling is always reported as consumed, even when xDistance is exactly 0 and
                // no hook runs.
                return true;
            }

        });
    }

    private void showPicSelector(Context context) {
        // The dialog and its listener are built only once. Later calls reuse them with the context
        // passed on the first call.
        if (mPicOptionsDialog == null) {
            mPicOptionsDialog = new BottomOptionsDialog(context);
            List<String> itemList = new ArrayList<String>();
            itemList.add("保存图片");
            mPicOptionsDialog.setOptionItems(itemList);
            mPicOptionsDialog.setOnOptionClickListener(position -> {
                mPicOptionsDialog.dismiss();
                switch (position) {
                    case 0:
                        // Saves the bitmap field, which stays null until Glide's callback has run.
                        BitmapUtils.INSTANCE.saveImageToGallery(context, bitmap);
                        break;
                    default:
                        break;

                }
            });
        }
        mPicOptionsDialog.show();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    public void recycle() {
        // Each step checks for null first, and the cast expects the view's drawable to be a
        // BitmapDrawable.
        if (zoomView == null || zoomView.getDrawable() == null) return;
        BitmapDrawable bmpDraw = (BitmapDrawable) zoomView.getDrawable();
        if (bmpDraw == null || bmpDraw.getBitmap() == null) return;
        Bitmap bmp = bmpDraw.getBitmap();
        // Recycles whatever bitmap the view currently draws, skipping one already recycled.
        if (bmp != null && !bmp.isRecycled()) {
            bmp.recycle();
        }
    }

    /**
     * Blocks the calling thread for the whole download and returns null on any exception. The
     * finally block closes the stream and then disconnects.
     */
    public Bitmap getBitMapFromUrl(String url) {
        Bitmap bitmap = null;
        HttpURLConnection con = null;
        InputStream is = null;
        try {
            con = (HttpURLConnection) new URL(url).openConnection();
            is = con.getInputStream();
            bitmap = BitmapFactory.decodeStream(is);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (con != null) {
                con.disconnect();
            }
        }
        return bitmap;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Every touch that reaches the activity is fed to the detector built in onCreate.
        return gestureDetector.onTouchEvent(event);
    }

    /**
     * True only when the state equals MEDIA_MOUNTED, so a read-only mount counts as unavailable.
     */
    public static boolean checkSDCardAvailable() {
        return android.os.Environment.getExternalStorageState().equals(
                android.os.Environment.MEDIA_MOUNTED);
    }

    private Bitmap bitmap;

    public void closeActivity() {
        finish();
    }

    public void longClickActivity() {
        showPicSelector(this);
    }


    /**
     * Empty hook, called for a rightward fling.
     */
    protected void prePicture() {
    }


    /**
     * Empty hook, called for a leftward fling.
     */
    protected void nextPicture() {
    }

}
