// Stand-in for Robotpen's LogUtils (cn.robotpen.utils.screen): writes to android.util.Log.
package cn.robotpen.utils.screen;

import android.util.Log;

public class LogUtils {
    private static final String TAG = "LogUtils";

    public static void e(String msg) {
        Log.e(TAG, msg);
    }

    public static void i(String msg) {
        Log.i(TAG, msg);
    }

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }
}
