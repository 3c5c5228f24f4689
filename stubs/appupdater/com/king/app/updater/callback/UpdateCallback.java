// Stand-in for AppUpdater's UpdateCallback (com.king.app.updater.callback).
package com.king.app.updater.callback;

import java.io.File;

public interface UpdateCallback {
    /** true when a download of this updater is already running. */
    void onDownloading(boolean isDownloading);

    void onStart(String url);

    /** isChange: the whole percent moved since the last report. */
    void onProgress(long progress, long total, boolean isChange);

    void onFinish(File file);

    void onError(Exception e);

    void onCancel();
}
