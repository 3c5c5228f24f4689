// Stand-in for AgentWeb's AgentWebConfig: cookie sync and WebView disk-cache clearing.
package com.just.agentweb;

import android.content.Context;
import android.webkit.CookieManager;
import com.blankj.utilcode.util.FileUtils;
import java.io.File;

public class AgentWebConfig {
    /** Deletes the WebView caches under the app's cache folder; safe off the UI thread. */
    public static void clearDiskCache(Context context) {
        FileUtils.delete(new File(context.getCacheDir(), "WebView"));
        FileUtils.delete(new File(context.getCacheDir(), "org.chromium.android_webview"));
    }

    public static void syncCookie(String url, String cookie) {
        CookieManager.getInstance().setCookie(url, cookie);
        CookieManager.getInstance().flush();
    }
}
