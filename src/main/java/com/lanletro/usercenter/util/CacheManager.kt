/*
 * Measures and clears the app's own caches. These are the internal and external cache directories,
 * Glide's disk cache folder, the WebView cache and data folders, and WebView's database file. getTotalCacheSize
 * adds up the file sizes under those folders, going into every subfolder, and formats the byte
 * count. clearAllCache deletes the cache directories, then the WebView folders and WebView state,
 * then Glide's caches. The object keeps no state between calls.
 */
package com.lanletro.usercenter.util

import android.content.Context
import android.webkit.CookieManager
import android.webkit.WebView
import com.bumptech.glide.Glide
import com.just.agentweb.AgentWebConfig
import java.io.File

/**
 *    desc   : 缓存管理
 */
object CacheManager {

    /**
     * 获取总缓存大小（文件缓存 + 图片缓存 + WebView缓存）
     */
    fun getTotalCacheSize(context: Context): String {
        var totalSize = 0L

        // 应用缓存目录（包含WebView文件缓存）
        totalSize += getFolderSize(context.cacheDir)

        // 外部缓存目录
        context.externalCacheDir?.let { externalCache ->
            totalSize += getFolderSize(externalCache)
        }

        // Glide磁盘缓存
        val glideCacheDir = File(context.cacheDir, "image_manager_disk_cache")
        totalSize += getFolderSize(glideCacheDir)

        // WebView缓存目录
        val webViewCacheDir = File(context.cacheDir, "webview")
        totalSize += getFolderSize(webViewCacheDir)

        // WebView数据目录
        val webViewDataDir = File(context.filesDir.parent, "app_webview")
        totalSize += getFolderSize(webViewDataDir)

        // WebView数据库
        val webViewDatabaseDir = context.getDatabasePath("webview.db")
        totalSize += webViewDatabaseDir.length()

        return formatSize(totalSize)
    }

    /**
     * 清理总缓存（文件缓存 + 图片缓存 + WebView缓存）
     */
    fun clearAllCache(context: Context) {
        // 清理应用缓存目录（包含WebView生成的文件缓存）
        deleteDir(context.cacheDir)
        // 清理外部缓存目录
        context.externalCacheDir?.let { deleteDir(it) }
        // 清理WebView和图片缓存
        clearWebViewCache(context)
        // Glide's disk cache is cleared on a new thread, so this method returns before those files
        // are gone.
        clearGlideCache(context)
    }

    /**
     * 清理Glide图片缓存
     */
    fun clearGlideCache(context: Context) {
        // 磁盘缓存需要在子线程清理
        Thread {
            // Glide's clearDiskCache must not run on the main thread, hence the separate thread;
            // clearMemory below runs on the caller's thread.
            Glide.get(context).clearDiskCache()
        }.start()
        Glide.get(context).clearMemory()
    }

    /**
     * 清理WebView缓存
     */
    fun clearWebViewCache(context: Context) {
        val webViewCacheDir = File(context.cacheDir, "webview")
        val webViewDataDir = File(context.filesDir.parent, "app_webview")
        val webViewDatabaseDir = context.getDatabasePath("webview.db")

        deleteDir(webViewCacheDir)
        deleteDir(webViewDataDir)
        deleteDir(webViewDatabaseDir)

        // 创建一个临时WebView实例来清理缓存
        val webView = WebView(context)
        webView.clearCache(true)
        webView.clearHistory()
        // A null callback removes the cookies without reporting when it finishes; flush then
        // writes the cookie store to disk.
        CookieManager.getInstance().removeAllCookies(null)
        CookieManager.getInstance().flush()

        //清理硬盘缓存
        AgentWebConfig.clearDiskCache(context);
    }

    /**
     * 获取文件夹大小（递归计算）
     */
    private fun getFolderSize(file: File?): Long {
        // Returns 0 for a null, missing or unreadable folder because listFiles gives null there;
        // only the lengths of plain files are added.
        var size = 0L
        file?.listFiles()?.forEach { child ->
            size += if (child.isDirectory) {
                getFolderSize(child)
            } else {
                child.length()
            }
        }
        return size
    }

    /**
     * 删除文件夹
     */
    private fun deleteDir(dir: File?): Boolean {
        // Children are deleted first because File.delete fails on a non-empty directory; plain
        // files skip the loop. A null dir returns false.
        if (dir != null && dir.isDirectory) {
            dir.listFiles()?.forEach { child ->
                deleteDir(child)
            }
        }
        return dir?.delete() ?: false
    }

    /**
     * 格式化缓存大小（单位：KB、MB、GB）
     * @param size 字节数
     */
    private fun formatSize(size: Long): String {
        // Bytes are divided by 1024 at each step, so 1536 bytes gives 1.5 KB and returns "1.50
        // KB". Any size under 1024 bytes returns "0 Byte", which the settings screen shows as "0".
        val kSize = size / 1024.0
        if (kSize < 1) {
            return "0 Byte"
        }

        val mSize = kSize / 1024.0
        if (mSize < 1) {
            return String.format("%.2f KB", kSize)
        }

        // For example, 3221225472 bytes is 3072 MB, which becomes "3.00 GB"; String.format uses
        // the default locale, so the decimal mark may be a comma.
        val gSize = mSize / 1024.0
        return if (gSize < 1) {
            String.format("%.2f MB", mSize)
        } else {
            String.format("%.2f GB", gSize)
        }
    }
}
