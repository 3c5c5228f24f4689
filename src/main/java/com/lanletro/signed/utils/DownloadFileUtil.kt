/*
 * Opens a remote file by the ending of its URL. Images, mmap/zip, html, video and pdf each go to a
 * routed screen with the URL as an extra, Office documents go to the Office Online viewer, and
 * anything else is downloaded with AppUpdater. Branches are tested in order, so an earlier match
 * wins. Only the download branch returns a non-null updater and calls the start and finish
 * callbacks; routed cases return null without calling them.
 */
package com.lanletro.signed.utils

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
import java.io.UnsupportedEncodingException
import java.net.URLEncoder

object DownloadFileUtil {

    @Throws(UnsupportedEncodingException::class)
    fun download(context: Context, url: String, starer: (() -> Unit)? = null,
                 finished: (() -> Unit)? = null): AppUpdater? {
        when {

            // These checks are case-sensitive, so ".JPG" is not routed here and falls through to
            // later branches.
            url.endsWith(".png") || url.endsWith(".jpg") ||
                    url.endsWith(".gif") || url.endsWith(".webp")||url.endsWith(".jpeg") -> {
                Router.with(context).host("signed").path("SignPreviewPictureActivity")
                    .putString("JDID", url)
                    .forward()
                return null
            }

            url.endsWith(".mmap") || url.endsWith(".zip") -> {
                Router.with(context).host("signed").path("SignDownloadActivity")
                    .putString("JDID", url)
                    .forward()
                return null
            }
            // Only html and video URLs pass through CommenOpenUtil.convertUrl before routing;
            // images, mmap/zip and pdf are sent unchanged.
            url.endsWith(".html") -> {
                Router.with(context).host("app").path("webview").putString("title", "")
                    .putString("url", CommenOpenUtil.convertUrl(url)).forward()
                return null
            }
            // These endings are matched ignoring case, unlike the other branches.
            url.endsWith(".mp4", true) || url.endsWith(".flv", true) ||
                    url.endsWith(".mov", true) || url.endsWith(".m4a", true) ||
                    url.endsWith(".rmvb", true)
            -> {
                Router.with(context).host("course").path("VIDEOPLAY")
                    .putString("TITLE", "").putString("URL", CommenOpenUtil.convertUrl(url))
                    .forward()
                return null
            }
            // The pdf URL is appended unencoded as the query string of a bundled asset page.
            url.endsWith(".pdf") -> {
                Router.with(context).host("app").path("OfficeWebViewActivity")
                    .putString("title", "")
                    .putString(
                            "url",
                            "file:///android_asset/index.html?" + url
                        ).forward()
                return null
            }
            url.substringAfterLast('/').substringAfterLast('.', "").let {
                it.contains("doc") || it.contains("ppt") || it.contains("xls")
            } -> {
                // A URL on neither known host is encoded and placed after a course-files host
                // prefix. A URL already on one of them is only encoded.
                val src = if (!url.contains("https://oss.edu-files.example")
                    &&!url.contains("course-files.storage.example")){
                    "http://course-files.storage.example/" + URLEncoder.encode(
                        url,
                        "UTF-8"
                    )
                }else {
                    URLEncoder.encode(url, "UTF-8")
                }
                Router.with(context).host("app").path("billYearWebView")
                    .putString("title", "").putInt("type", 0)
                    .putString(
                        "url",
                        "https://view.officeapps.live.com/op/view.aspx?src=" + src
                    )
                    .forward()
                return null
            }
            else -> {
                // Downloads with no install step and no notification. The file name is the last
                // path segment of the converted URL, so ".../a/report.txt" gives "report.txt".
                val config = UpdateConfig().apply {
                    isInstallApk = false
                    this.url = CommenOpenUtil.convertUrl(url)
                    this.url.split("/").let {
                        if (it.isNotEmpty()) {
                            filename = it.last()
                        }
                    }
                    isShowNotification = false
                }
                // start() runs inside apply, so the download has already begun when the updater is
                // returned.
                return AppUpdater(context, config).setHttpManager(OkHttpManager.getInstance())
                    .setUpdateCallback(object : UpdateCallback {
                        override fun onStart(url: String?) {
                            LogUtils.d("downloadFile", "onStart:$url")
                            starer?.invoke()
                        }

                        override fun onProgress(progress: Long, total: Long, isChange: Boolean) {
                            LogUtils.d("downloadFile", "onProgress:${progress} / ${total}")
                        }

                        // finished also runs in onError, so the caller's loading state ends either
                        // way. A null file shows the "failed to open file" toast.
                        override fun onFinish(file: File?) {
                            finished?.invoke()
                            LogUtils.d("sign downloadFile", "onFinish:${file?.absolutePath}")
                            if (file != null) {
                                // These endings are checked without the dot; a match shows a toast
                                // with the save path, and anything else goes to logDownloadedFile.
                                if (url.endsWith("zip") || url.endsWith("mmap")) {
                                    ToastUtils.showShort("文件下载完成:${config.path}")
                                } else logDownloadedFile(file.absolutePath, url, context)
                            } else ToastUtils.showLong("打开文件失败")
                        }

                        override fun onError(e: Exception?) {
                            finished?.invoke()
                            LogUtils.d("downloadFile", "onError:${e?.message}")
                            ToastUtils.showLong("打开文件失败")
                        }

                        override fun onDownloading(isDownloading: Boolean) {
                            LogUtils.d("downloadFile", "isDownloading:${isDownloading}")
                        }

                        override fun onCancel() {
                            LogUtils.d("downloadFile", "onCancel")
                        }
                    }).apply {
                        start()
                    }
            }
        }
    }

    /**
     * Receives the downloaded path and the source URL; the body only logs the path.
     */
    private fun logDownloadedFile(filePath: String, url: String, context: Context) {
        LogUtils.e("downloadfilePath=" + filePath)
    }
}
