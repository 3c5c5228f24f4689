// Stand-in for Tencent LiteAV's ContextUtils (com.tencent.liteav.base): the context TCICInitProvider records,
// or, before any provider has run, the process's application as the framework's ActivityThread holds it.
package com.tencent.liteav.base;

import android.content.Context;

public class ContextUtils {
    private static Context context;

    public static Context getApplicationContext() {
        if (context == null) {
            try {
                Class<?> thread = Class.forName("android.app.ActivityThread");
                Object current = thread.getMethod("currentActivityThread").invoke(null);
                java.lang.reflect.Field app = thread.getDeclaredField("mInitialApplication");
                app.setAccessible(true);
                context = (Context) app.get(current);
            } catch (ReflectiveOperationException | RuntimeException ignored) {
                // no framework thread yet: stays null as before
            }
        }
        return context;
    }

    public static void initApplicationContext(Context appContext) {
        context = appContext;
    }
}
