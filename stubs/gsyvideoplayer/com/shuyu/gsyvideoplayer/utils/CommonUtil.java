// Stand-in for GSYVideoPlayer's CommonUtil (com.shuyu.gsyvideoplayer.utils): only the members this app calls.
package com.shuyu.gsyvideoplayer.utils;

import android.app.Activity;
import android.content.Context;
import android.view.WindowManager;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

public class CommonUtil {
    public static void hideSupportActionBar(Context context, boolean actionBar, boolean statusBar) {
        // The context is cast straight to Activity, so a wrapped context throws, whereas the
        // library unwraps it to find the activity.
        bars((Activity) context, actionBar, statusBar, false);
    }

    public static void showSupportActionBar(Context context, boolean actionBar, boolean statusBar) {
        bars((Activity) context, actionBar, statusBar, true);
    }

    private static void bars(Activity activity, boolean actionBar, boolean statusBar, boolean show) {
        ActionBar bar = actionBar && activity instanceof AppCompatActivity ? ((AppCompatActivity) activity).getSupportActionBar() : null;
        if (bar != null) {
            if (show) bar.show();
            else bar.hide();
        }
        if (statusBar) {
            if (show) activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            else activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }
}
