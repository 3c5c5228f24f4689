// Stand-in for SoulPermission (com.qw.soul.permission): only checkAndRequestPermissions.
package com.qw.soul.permission;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.Utils;
import com.qw.soul.permission.bean.Permission;
import com.qw.soul.permission.bean.Permissions;
import com.qw.soul.permission.callbcak.CheckRequestPermissionsListener;
import java.util.ArrayList;
import java.util.List;

public class SoulPermission {
    private static final SoulPermission instance = new SoulPermission();

    public static SoulPermission getInstance() {
        return instance;
    }

    /**
     * Reports at once when all are granted or there is no activity to ask from; otherwise asks
     * through the top activity and reports when that activity resumes after the system dialog.
     */
    public void checkAndRequestPermissions(Permissions permissions, CheckRequestPermissionsListener listener) {
        Activity activity = ActivityUtils.getTopActivity();
        Context context = activity != null ? activity : Utils.getApp();
        List<String> missing = new ArrayList<>();
        for (String p : permissions.names) {
            if (ContextCompat.checkSelfPermission(context, p) != PackageManager.PERMISSION_GRANTED) missing.add(p);
        }
        if (missing.isEmpty() || activity == null) {
            report(context, permissions, listener);
            return;
        }
        Application app = activity.getApplication();
        // The SoulPermission library requests through a fragment it adds to the activity and
        // reports from that fragment's result. This stub requests on the activity itself and
        // reports on that activity's next resume, so the listener is never called if the activity
        // is destroyed first.
        app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityResumed(Activity a) {
                if (a != activity) return;
                app.unregisterActivityLifecycleCallbacks(this);
                report(a, permissions, listener);
            }

            @Override
            public void onActivityDestroyed(Activity a) {
                if (a == activity) app.unregisterActivityLifecycleCallbacks(this);
            }

            @Override public void onActivityCreated(Activity a, Bundle b) { }
            @Override public void onActivityStarted(Activity a) { }
            @Override public void onActivityPaused(Activity a) { }
            @Override public void onActivityStopped(Activity a) { }
            @Override public void onActivitySaveInstanceState(Activity a, Bundle b) { }
        });
        ActivityCompat.requestPermissions(activity, missing.toArray(new String[0]), 0x501);
    }

    private static void report(Context context, Permissions permissions, CheckRequestPermissionsListener listener) {
        List<Permission> all = new ArrayList<>(), refused = new ArrayList<>();
        for (String p : permissions.names) {
            Permission permission = new Permission(p, ContextCompat.checkSelfPermission(context, p));
            all.add(permission);
            if (permission.grantResult != PackageManager.PERMISSION_GRANTED) refused.add(permission);
        }
        if (refused.isEmpty()) listener.onAllPermissionOk(all.toArray(new Permission[0]));
        else listener.onPermissionDenied(refused.toArray(new Permission[0]));
    }
}
