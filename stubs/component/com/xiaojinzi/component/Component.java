// Stand-in for the xiaojinzi Component router library (com.xiaojinzi.component): only the members this app calls.
package com.xiaojinzi.component;

import android.app.Application;

public class Component {
    private static Application application;

    public static void init(Application app, boolean isDebug) {
        application = app;
    }

    public static Application getApplication() {
        return application;
    }
}
