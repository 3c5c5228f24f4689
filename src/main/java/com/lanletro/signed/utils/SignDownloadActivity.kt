package com.lanletro.signed.utils

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.lanletro.baselibrary.commenopen.CommenOpenUtil
import com.lanletro.signed.R
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ToastUtils
import com.king.app.updater.AppUpdater
import com.king.app.updater.UpdateConfig
import com.king.app.updater.callback.UpdateCallback
import com.king.app.updater.http.OkHttpManager
import java.io.File
import java.math.BigDecimal
import java.math.RoundingMode

class SignDownloadActivity : AppCompatActivity() {

    private var downloader: AppUpdater? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_signed_download)
        findViewById<ImageView>(R.id.img_left).setOnClickListener {
            finish()
        }
        findViewById<TextView>(R.id.txt_cancel).setOnClickListener {
            downloader?.stop()
            finish()
        }
        // When the extra is absent, nothing is named or downloaded and the screen stays at its
        // layout defaults.
        val url = intent.getStringExtra("JDID")
        url?.let {
            // The shown name is the text after the last slash, e.g. "a/b/plan.mmap" gives
            // "plan.mmap"; it is taken from the raw address, not the converted one.
            val split = url.split("/")
            if (split.isNotEmpty()) {
                findViewById<TextView>(R.id.title_fileName).text = split.last()
                findViewById<TextView>(R.id.fileName).text = findViewById<TextView>(R.id.title_fileName).text
            }
            val text = findViewById<TextView>(R.id.fileName).text
            // The suffix check reads the displayed name, so only ".mmap" files swap in the
            // dedicated icon above the text.
            if (text.endsWith(".mmap")) {
                findViewById<TextView>(R.id.fileName).setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_download_mmap, 0, 0)
            }
            toDownload(url)
        }
    }

    /**
     * The saved file name comes from the converted address in config.url, so it can differ from
     * the name shown, which came from the raw address.
     */
    private fun toDownload(url: String) {
        val config = UpdateConfig()
        //可选，设置请求头
        config.addHeader("Referer", "https://app.example")
        //写死改为下载，不打开文件
        config.setInstallApk(false)
        //必需，设置更新地址
        config.setUrl(CommenOpenUtil.convertUrl(url))

        val URLFile = config.url.split("/")
        if (URLFile.isNotEmpty()) {
            config.setFilename(URLFile.last())
        }
        // With no system notification, progress is visible only through this screen's callbacks.
        config.setShowNotification(false)
        // The updater calls the callbacks below; the same reference lets the cancel button stop
        // it.
        downloader = AppUpdater(this, config)
            .setHttpManager(OkHttpManager.getInstance())
            .setUpdateCallback(object : UpdateCallback {

                override fun onDownloading(p0: Boolean) {
                    LogUtils.d("downloadFile", "isDownloading:$p0")
                }

                override fun onStart(p0: String?) {
                    LogUtils.d("downloadFile", "onStart:$p0")
                }

                override fun onFinish(p0: File?) {
                    // A finish without a file is reported as a failure, the same as onError.
                    if (p0 != null) {
                        ToastUtils.showLong("文件下载完成:${p0.absolutePath}")
                        findViewById<TextView>(R.id.txt_downloadStatus).text = "文件下载完成"
                    } else {
                        findViewById<TextView>(R.id.txt_downloadStatus).text = "下载文件失败"
                    }
                    // The cancel button is hidden once the download has ended, on success here and
                    // on error below.
                    findViewById<TextView>(R.id.txt_cancel).visibility = View.GONE

                }

                override fun onProgress(p0: Long, p1: Long, p2: Boolean) {
                    // p0 is the number of bytes received and p1 is the total size; both go
                    // straight into progressProcess.
                    progressProcess(p0, p1)
                }

                override fun onError(p0: Exception?) {
                    LogUtils.d("downloadFile", "onError:${p0?.message}")
                    findViewById<TextView>(R.id.txt_downloadStatus).text = "下载文件失败"
                    findViewById<TextView>(R.id.txt_cancel).visibility = View.GONE
                }


                override fun onCancel() {
                    ToastUtils.showShort("取消下载")
                }

            })
        downloader?.start()
    }

    /**
     * 进度条
     */
    private fun progressProcess(progress: Long, fileSize: Long) {
        // The bar works in raw bytes as Int, while the text converts bytes to MB with two
        // decimals, HALF_UP; e.g. 1,572,864 / 1,048,576 gives "1.50MB".
        findViewById<ProgressBar>(R.id.progress_download).max = fileSize.toInt()
        findViewById<ProgressBar>(R.id.progress_download).progress = progress.toInt()
        findViewById<TextView>(R.id.txt_downloadTotal).text = BigDecimal.valueOf(fileSize).divide(BigDecimal.valueOf(1024 * 1024), 2, RoundingMode.HALF_UP).toString() + "MB"
        // Shows received over total in the same MB format, e.g. 786,432 of 1,572,864 bytes gives
        // 0.75MB/1.50MB.
        findViewById<TextView>(R.id.txt_downloadStatus).text = "下载中  ${BigDecimal.valueOf(progress).divide(BigDecimal.valueOf(1024 * 1024), 2, RoundingMode.HALF_UP).toString()}MB/${BigDecimal.valueOf(fileSize).divide(BigDecimal.valueOf(1024 * 1024), 2, RoundingMode.HALF_UP)}MB"
    }

    companion object {

        @JvmStatic
        fun start(context: Context, url: String) {
            context.startActivity(
                Intent(context, SignDownloadActivity::class.java)
                    .putExtra("JDID", url)
            )
        }
    }
}
