// Stand-in for AppUpdater's OkHttpManager: holds the OkHttp client that downloads.
package com.king.app.updater.http;

import okhttp3.OkHttpClient;

public class OkHttpManager {
    private static final OkHttpManager instance = new OkHttpManager();
    public final OkHttpClient client = new OkHttpClient();

    public static OkHttpManager getInstance() {
        return instance;
    }
}
