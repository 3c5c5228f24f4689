// Stand-in for AppUpdater's OkHttpManager: holds the OkHttp client that downloads (through the app's host rewrite, so
// files come from the backend stand-in when classapp.baseUrl is set).
package com.king.app.updater.http;

import okhttp3.OkHttpClient;

public class OkHttpManager {
    private static final OkHttpManager instance = new OkHttpManager();
    public final OkHttpClient client = new OkHttpClient.Builder().addInterceptor(new com.lanletro.baselibrary.http.HostInterceptor()).build();

    public static OkHttpManager getInstance() {
        return instance;
    }
}
