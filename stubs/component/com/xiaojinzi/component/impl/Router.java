// Stand-in for the xiaojinzi Component router library: entry point that starts a route request.
package com.xiaojinzi.component.impl;

import android.content.Context;

import androidx.fragment.app.Fragment;

import com.xiaojinzi.component.Component;

public class Router {
    /** A request from the application context; the screen opens in a new task. */
    public static RouterRequest with() {
        return new RouterRequest(Component.getApplication(), null);
    }

    public static RouterRequest with(Context context) {
        return new RouterRequest(context, null);
    }

    public static RouterRequest with(Fragment fragment) {
        return new RouterRequest(fragment.getContext(), fragment);
    }
}
