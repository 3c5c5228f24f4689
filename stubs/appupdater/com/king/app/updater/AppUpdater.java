// Stand-in for AppUpdater (com.king.app.updater): downloads config.url with OkHttp into config.path/filename.
package com.king.app.updater;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import com.king.app.updater.callback.UpdateCallback;
import com.king.app.updater.http.OkHttpManager;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Map;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/** Callbacks arrive on the main thread. No install step and no notification: installApk and showNotification are not acted on. */
public class AppUpdater {
    private final Context context;
    private final UpdateConfig config;
    private final Handler main = new Handler(Looper.getMainLooper());
    private OkHttpManager httpManager = OkHttpManager.getInstance();
    private UpdateCallback callback;
    private Call call;

    public AppUpdater(Context context, UpdateConfig config) {
        this.context = context.getApplicationContext();
        this.config = config;
    }

    public AppUpdater setHttpManager(OkHttpManager httpManager) {
        this.httpManager = httpManager;
        return this;
    }

    public AppUpdater setUpdateCallback(UpdateCallback callback) {
        this.callback = callback;
        return this;
    }

    /**
     * The download runs in this process as one OkHttp call, not through the library's download
     * service; calling start while that call is still open only reports onDownloading(true).
     */
    public void start() {
        if (call != null) {
            post(() -> callback.onDownloading(true));
            return;
        }
        String url = config.getUrl();
        if (config.getPath() == null) {
            File dir = context.getExternalFilesDir(null);
            config.setPath((dir != null ? dir : context.getFilesDir()).getAbsolutePath());
        }
        String name = config.getFilename();
        if (name == null || name.isEmpty()) name = url.substring(url.lastIndexOf('/') + 1);
        File file = new File(config.getPath(), name);
        post(() -> callback.onStart(url));
        Request.Builder request = new Request.Builder();
        try {
            request.url(url);
        } catch (IllegalArgumentException e) {
            post(() -> callback.onError(e));
            return;
        }
        for (Map.Entry<String, String> h : config.headers.entrySet()) request.addHeader(h.getKey(), h.getValue());
        call = httpManager.client.newCall(request.build());
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call c, IOException e) {
                end(c, e, null);
            }

            @Override
            public void onResponse(Call c, Response response) {
                try (ResponseBody body = response.body()) {
                    if (!response.isSuccessful()) throw new IOException("HTTP " + response.code());
                    file.getParentFile().mkdirs();
                    long total = body.contentLength(), done = 0;
                    int lastPercent = -1;
                    byte[] buf = new byte[8192];
                    try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
                        for (int n; (n = in.read(buf)) != -1; ) {
                            out.write(buf, 0, n);
                            done += n;
                            int percent = total > 0 ? (int) (done * 100 / total) : -1;
                            boolean change = percent != lastPercent;
                            lastPercent = percent;
                            long d = done;
                            post(() -> callback.onProgress(d, total, change));
                        }
                    }
                    end(c, null, file);
                } catch (IOException e) {
                    file.delete();
                    end(c, e, null);
                }
            }
        });
    }

    /** Cancels a running download; the callback gets onCancel. */
    public void stop() {
        if (call != null) call.cancel();
    }

    private void end(Call c, Exception e, File file) {
        main.post(() -> {
            call = null;
            if (callback == null) return;
            if (file != null) callback.onFinish(file);
            else if (c.isCanceled()) callback.onCancel();
            else callback.onError(e);
        });
    }

    private void post(Runnable r) {
        main.post(() -> {
            if (callback != null) r.run();
        });
    }
}
