package com.lanletro.course;

import com.lanletro.classapp.AppTest;

/** The course tests' base: forwards routes as their callers do. */
abstract class CourseTest extends AppTest {
    /** Forwards the route as a caller does, from a plain screen, with String/Integer extras as key, value pairs; returns the Intent it started. */
    static android.content.Intent route(String host, String path, Object... extras) {
        android.app.Activity from = org.robolectric.Robolectric.buildActivity(android.app.Activity.class).setup().get();
        com.xiaojinzi.component.impl.RouterRequest r = com.xiaojinzi.component.impl.Router.with(from).host(host).path(path);
        for (int i = 0; i < extras.length; i += 2) {
            if (extras[i + 1] instanceof Integer) r.putInt((String) extras[i], (Integer) extras[i + 1]);
            else r.putString((String) extras[i], (String) extras[i + 1]);
        }
        r.forward();
        return nextStarted(from);
    }
}
