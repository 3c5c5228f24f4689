// Stand-in for AppUpdater's UpdateConfig: what to download and where.
package com.king.app.updater;

import java.util.LinkedHashMap;
import java.util.Map;

public class UpdateConfig {
    private String url, filename, path;
    final Map<String, String> headers = new LinkedHashMap<>();
    /** Read by Kotlin callers as installApk/showNotification and through isInstallApk/isShowNotification. */
    public boolean installApk = true, showNotification = true;

    public String getUrl() { return url; }
    public void setUrl(String url) { this.url = url; }
    public String getFilename() { return filename; }
    public void setFilename(String filename) { this.filename = filename; }
    /** The folder saved to; set by AppUpdater.start when left empty. */
    public String getPath() { return path; }
    public void setPath(String path) { this.path = path; }
    public boolean isInstallApk() { return installApk; }
    public void setInstallApk(boolean installApk) { this.installApk = installApk; }
    public boolean isShowNotification() { return showNotification; }
    public void setShowNotification(boolean showNotification) { this.showNotification = showNotification; }

    public void addHeader(String key, String value) {
        headers.put(key, value);
    }
}
