// Stand-in for Tencent LiteAV's ContextUtils (com.tencent.liteav.base): the context TCICInitProvider records.
package com.tencent.liteav.base;

import android.content.Context;

public class ContextUtils {
    private static Context context;

    public static Context getApplicationContext() {
        return context;
    }

    public static void initApplicationContext(Context appContext) {
        context = appContext;
    }
}
