/*
 * Routes a file URL by its extension to an image preview, a download screen, a web page, a video
 * player or an online office viewer, all opened through the component Router. Any other file is
 * downloaded with AppUpdater and then opened. Every extension check reads the original url, while
 * each screen and the download receive the string returned by CommenOpenUtil.convertUrl. download
 * returns null for every routed case and returns the started AppUpdater only when a download
 * begins. The optional starer and finished callbacks are called from the updater's onStart,
 * onError and onFinish.
 */
package com.lanletro.baselibrary.utils

import android.content.Context
import com.lanletro.baselibrary.commenopen.CommenOpenUtil
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ToastUtils
import com.king.app.updater.AppUpdater
import com.king.app.updater.UpdateConfig
import com.king.app.updater.callback.UpdateCallback
import com.king.app.updater.http.OkHttpManager
import com.xiaojinzi.component.impl.Router
import java.io.File
import java.net.URLEncoder

object DownloadFileUtil {


    /**
     * starer runs when the download starts, and finished runs on both error and finish, so a
     * caller's loading state ends on either path.
     */
    fun download(
        context: Context,
        url: String,
        starer: (() -> Unit)? = null,
        finished: (() -> Unit)? = null
    ): AppUpdater? {
        // 后缀判断使用原始地址，跳转和下载使用转换后的地址
        val convertedUrl = CommenOpenUtil.convertUrl(url)
        // Image suffixes are matched case-sensitively, so "photo.PNG" is not caught here and falls
        // through to the later checks.
        if (url.endsWith(".png") || url.endsWith(".jpg") || url.endsWith(".gif") || url.endsWith(".webp") || url.endsWith(".jpeg")) {
            Router.with(context)
                .host("signed")
                .path("SignPreviewPictureActivity")
                .putString("JDID", convertedUrl)
                .forward()
            return null
        }
        // .mmap and .zip files go to the download screen instead of being downloaded here.
        if (url.endsWith(".mmap") || url.endsWith(".zip")) {
            Router.with(context)
                .host("signed")
                .path("SignDownloadActivity")
                .putString("JDID", convertedUrl)
                .forward()
            return null
        }
        if (url.endsWith(".html")) {
            Router.with(context)
                .host("app")
                .path("webview")
                .putString("title", "").putString("url", convertedUrl).forward()

            return null
        }
        // Video and audio suffixes are compared with ignoreCase set to true, so "clip.MP4" also
        // opens the player.
        if (url.endsWith(".mp4", true) || url.endsWith(".flv", true) || url.endsWith(".mov", true) || url.endsWith(
                ".m4a",
                true
            ) || url.endsWith(".rmvb", true)
        ) {
            Router.with(context)
                .host("course")
                .path("VIDEOPLAY")
                .putString("TITLE", "").putString("URL", convertedUrl).forward()
            return null
        }
        // temp is the text after the last dot of the last path segment, or empty when that
        // segment has no dot, so a dot in the host is never read; "doc" also matches "docx".
        var temp = url.substringAfterLast('/').substringAfterLast('.', "")
        if (temp.contains("doc") || temp.contains("ppt") || temp.contains("xls")
        ) {
            // Urls already on the document hosts are only encoded. Other urls are encoded and then
            // put after a fixed host prefix. The result becomes the src query parameter of the
            // viewer page.
            val encodedUrl = if (url.contains("https://files.example")
                || url.contains("docs-bucket.storage.example")
            )
                URLEncoder.encode(url, "UTF-8")
            else
                "http://docs-bucket.storage.example/" + URLEncoder.encode(url, "UTF-8")

            Router.with(context)
                .host("app")
                .path("billYearWebView")
                .putString("title", "").putInt("type", 0)
                .putString("url", "https://view.officeapps.live.com/op/view.aspx?src=$encodedUrl")
                .forward()
            return null
        }
        // 其他文件直接下载，下载完成后打开
        val config = UpdateConfig().apply {
            // 下载完成后不自动安装
            setInstallApk(false)
            // 设置下载地址
            setUrl(convertedUrl)
            // 以地址最后一段作为文件名
            val parts = this.url.split("/")
            if (parts.isNotEmpty()) {
                filename = parts.last()
            }
            // 不显示下载通知
            setShowNotification(false)
        }
        // The HTTP manager and callback are attached before start, so every download event reaches
        // the callback below.
        val appUpdater = AppUpdater(context, config)
        appUpdater.apply {
            setHttpManager(OkHttpManager.getInstance())
                .setUpdateCallback(object : UpdateCallback {
                    override fun onCancel() {
                        LogUtils.d("downloadFile", "onCancel")

                    }

                    override fun onDownloading(isDownloading: Boolean) {
                        LogUtils.d("downloadFile", "isDownloading:${isDownloading}")
                    }

                    // finished runs before the toast, so the caller's cleanup also happens when
                    // the download fails.
                    override fun onError(e: Exception?) {

                        finished?.invoke()
                        LogUtils.d("downloadFile", "onError:${e?.message}")

                        ToastUtils.showLong("打开文件失败")

                    }

                    // A null file is handled like an error. zip and mmap urls only show the saved
                    // path from config, and other files are passed to openFile.
                    override fun onFinish(file: File?) {
                        finished?.invoke()
                        LogUtils.d("sign downloadFile", "onFinish:${file?.absolutePath}")

                        if (file == null) {
                            ToastUtils.showLong("打开文件失败")

                        } else {
                            if (url.endsWith("zip") || url.endsWith("mmap")) {
                                ToastUtils.showShort("文件下载完成:${config.path}")

                            } else {
                                openFile(file.absolutePath, url, context)

                            }
                        }
                    }

                    override fun onProgress(progress: Long, total: Long, isChange: Boolean) {
                        LogUtils.d("downloadFile", "onProgress:${progress} / ${total}")
                    }

                    override fun onStart(downloadUrl: String?) {
                        LogUtils.d("downloadFile", "onStart:${downloadUrl}")

                        starer?.invoke()
                    }

                })
                .start()

        }
        return appUpdater


    }

    /**
     * Builds an intent for the local path with FileUtils.openFile and launches it from the given
     * context.
     */
    fun openFile(filePath: String, url: String, context: Context) {
        LogUtils.e("downloadfilePath=$filePath")
        context.startActivity(
            FileUtils.openFile(
                context,
                filePath
            )
        )


    }

}
