/*
 * Routes course files and media to the right screen. download sends Word, PowerPoint and Excel
 * links to an in-app web view through an online office viewer, and downloads everything else with
 * AppUpdater. The download callback either shows the save path for zip and mmap files or opens the
 * file with the intent from FileUtils.openFile. The other methods forward to the picture preview,
 * order list and video player routes through Router, each with its own extra keys. No state is
 * kept between calls, and each download builds a fresh config and updater.
 */
package com.lanletro.classapp.utils

import android.content.Context
import com.lanletro.baselibrary.commenopen.CommenOpenUtil
import com.lanletro.baselibrary.utils.FileUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ToastUtils
import com.king.app.updater.AppUpdater
import com.king.app.updater.UpdateConfig
import com.king.app.updater.callback.UpdateCallback
import com.king.app.updater.http.OkHttpManager
import com.xiaojinzi.component.impl.Router
import java.io.File

object DownloadFileUtil {

    fun download(context: Context, url: String, fileName: String) {
        // suffix is the text after the last dot of the last path segment, or empty when that
        // segment has no dot. For example, "files/report.pptx" gives "pptx", which contains "ppt",
        // while "a.com/docs/video.mp4" gives "mp4".
        val suffix = url.substringAfterLast('/').substringAfterLast('.', "")
        if (suffix.contains("doc") || suffix.contains("ppt") || suffix.contains("xls")) {
            // Office documents are not downloaded: the converted url is embedded as the src query
            // of the viewer page and shown in the billYearWebView route with an empty title.
            Router.with(context)
                    .host("app")
                    .path("billYearWebView")
                    .putString("title", "")
                    .putInt("type", 0)
                    .putString("url", "https://view.officeapps.live.com/op/view.aspx?src=${CommenOpenUtil.convertUrl(url)}")
                    .forward()

        } else {
            downloadFile(context, url, fileName)
        }
    }

    private fun downloadFile(context: Context, url: String, fileName: String) {
        val builder = UpdateConfig()

        //配置参数
        builder.apply {
            // Uses the app updater only as a file downloader, with no install step and no system
            // notification, so progress is visible only through the logged callbacks.
            this.installApk = false
            this.url = CommenOpenUtil.convertUrl(url)
            this.filename = fileName
            this.showNotification = false
        }

        val appUpdater = AppUpdater(context, builder).setHttpManager(OkHttpManager.getInstance())
        appUpdater.setUpdateCallback(object : UpdateCallback {
            override fun onCancel() {
                LogUtils.d("downloadFile", "onCancel")
            }

            override fun onDownloading(isDownloading: Boolean) {
                LogUtils.d("downloadFile", "isDownloading:$isDownloading")
            }

            override fun onError(e: Exception?) {
                LogUtils.d("downloadFile", "onError:${e?.message}")
                ToastUtils.showLong("打开文件失败")
            }

            override fun onFinish(file: File?) {
                LogUtils.d("app downloadFile", "onFinish:${file?.absolutePath}")
                file?.let {
                    // Tests the url passed to downloadFile, not the converted one and not the
                    // onStart parameter that shadows it. Files ending in zip or mmap stay on disk
                    // and their location is shown instead of being opened.
                    if (url.endsWith("zip") || url.endsWith("mmap")) {
                        ToastUtils.showShort("文件下载完成:" + builder.path)
                    } else {
                        openFile(it.absolutePath, url, context)
                    }
                } ?: run {
                    ToastUtils.showLong("打开文件失败")
                }
            }

            override fun onProgress(progress: Long, total: Long, isChange: Boolean) {
                LogUtils.d("downloadFile", "onProgress:$progress / $total")
            }

            override fun onStart(url: String?) {
                LogUtils.d("downloadFile", "onStart:$url")
            }
        })

        appUpdater.start()

    }

    /**
     * Launches the intent that FileUtils.openFile builds for the downloaded path, called only from
     * onFinish.
     */
    private fun openFile(filePath: String, url: String, context: Context) {
        context.startActivity(FileUtils.openFile(context, filePath))
    }

    /**
     * url may be null and is passed to the preview screen as it is.
     */
    fun sendPic(context: Context, url: String?, title: String) {
        //预览图
        Router.with(context)
                .host("app")
                .path("PreviewPictureAty")
                .putString("title", title)
                .putString("url", url)
                .forward()

    }

    /**
     * The order list route receives checkOrder set to 1.
     */
    fun checkOrder(context: Context) {
        //跳转到订单列表
        Router.with(context)
                .host("orderCenter")
                .path("myOrder")
                .putInt("checkOrder", 1)
                .forward()
    }

    /**
     * The video route reads upper-case TITLE and URL keys, unlike the lower-case keys of the other
     * routes, so these names must match what the course route reads.
     */
    fun sendMp4(context: Context, url: String, title: String) {
        Router.with(context)
                .host("course")
                .path("VIDEOPLAY")
                .putString("TITLE", title)
                .putString("URL", url)
                .forward()

    }

}
