/*
 * Shows an exam web page whose URL and title come from Intent extras. While the page loads, a
 * loading dialog stays up until the client reports the page finished. Script calls on the "exam"
 * object can close the screen. File inputs in the page open a system picker, and the result goes
 * back through the callback stored for that request. onDestroy removes and destroys the WebView.
 */
package com.lanletro.course.question_bank

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.view.ViewGroup
import android.webkit.ValueCallback
import android.webkit.WebChromeClient.FileChooserParams

import androidx.annotation.RequiresApi

import com.lanletro.baselibrary.base.BaseActivity
import com.lanletro.course.R
import com.blankj.utilcode.util.LogUtils
import kotlinx.android.synthetic.main.activity_question.*

import java.lang.ref.WeakReference

class QuestionActivity : BaseActivity(), JsBridge,QWebChromeClient.OpenFileChooserCallBack,
    QWebViewClient.PageCallback {

    /**
     * Request codes let onActivityResult tell the picker paths apart: 100 is the FileChooserParams
     * intent and 101 is the plain GET_CONTENT chooser.
     */
    private val REQUEST_SELECT_FILE_CODE = 100
    private val REQUEST_FILE_CHOOSER_CODE = 101
    private var TYPE = "1"
    private var EXAM_PAPER_ID: Int = 0
    private var S_E_P_ID: Int = 0
    private var ZD_IF_DO: Int = 0

    /**
     * These hold the page's pending upload callbacks until a picker returns. Each is cleared after
     * it gets a value so it is never answered twice.
     */
    private var mUploadMsg: ValueCallback<Uri>? = null
    private var mUploadMsgs: ValueCallback<Array<Uri>>? = null

    private lateinit var webView: QWebView
    var url: String = ""

    override fun attachLayoutRes(): Int {
        return R.layout.activity_question
    }

    override fun initView() {
        url = intent.getStringExtra("url") ?: ""
        val title = intent.getStringExtra("TITLE") ?: "试卷"
        title_bar.setTitleText(title)

        webView = QWebView(WeakReference<QuestionActivity>(this).get())
        webView.setOpenFileChooserCallBack(this)
        webView.setPageCallback(this)
        // Page script calls exam.cancel(), which runs JavaScriptInterface.cancel and then this
        // activity's cancel.
        webView.addJavascriptInterface(JavaScriptInterface(this), "exam")

        val params = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT
        )
        llContainer.addView(webView, params)
        LogUtils.e("url = = $url")

        // The dialog stays up until onPageFinished dismisses it.
        showLoadingDialog()
        webView.loadUrl(url)
    }

    override fun onPageFinished() {
        LogUtils.e("QuestionActivity：网页加载完成")
        dismissLoadingDialog()
    }

    override fun openFileChooserCallBack(uploadMsg: ValueCallback<Uri>?, acceptType: String?) {
        // This is the single-Uri path, which opens the GET_CONTENT chooser with tag 0.
        mUploadMsg = uploadMsg
        openAlbum(0, null)
    }

    override fun showFileChooserCallBack(
        filePathCallback: ValueCallback<Array<Uri>>?,
        fileChooserParams: FileChooserParams?
    ) {
        // A callback still waiting from an earlier request gets null first, so the page is not
        // left hanging when it is replaced.
        if (mUploadMsgs != null) {
            mUploadMsgs?.onReceiveValue(null)
        }
        mUploadMsgs = filePathCallback
        openAlbum(1, fileChooserParams)
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private fun openAlbum(tag: Int, fileChooserParams: FileChooserParams?) {
        if (tag == 0) {
            val i = Intent(Intent.ACTION_GET_CONTENT)
            i.addCategory(Intent.CATEGORY_OPENABLE)
            i.type = "*/*"
            startActivityForResult(Intent.createChooser(i, "File Browser"), REQUEST_FILE_CHOOSER_CODE)
        } else if (fileChooserParams != null) {
            try {
                val intent = fileChooserParams.createIntent()
                startActivityForResult(intent, REQUEST_SELECT_FILE_CODE)
            } catch (e: ActivityNotFoundException) {
                mUploadMsgs?.onReceiveValue(null)
                mUploadMsgs = null
                LogUtils.e("做题上传图片出错：${e.message}")
            }
        }
    }

    /**
     * Routes by request code. For code 100, parseResult turns the result code and data into a Uri
     * array, and code 101 yields one Uri.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 0) {
            if (mUploadMsg != null) {
                mUploadMsg?.onReceiveValue(null)
                mUploadMsg = null
                return
            }
            if (mUploadMsgs != null) {
                mUploadMsgs?.onReceiveValue(null)
                mUploadMsgs = null
                return
            }
        } else if (requestCode == REQUEST_SELECT_FILE_CODE) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                if (mUploadMsgs == null) {
                    return
                }
                if (mUploadMsgs != null) {
                    mUploadMsgs?.onReceiveValue(
                        FileChooserParams.parseResult(
                            resultCode,
                            data
                        )
                    )
                }

                mUploadMsgs = null
            }
        } else if (requestCode == REQUEST_FILE_CHOOSER_CODE) {
            if (mUploadMsg == null) {
                return
            }

            var result: Uri? = null
            // Example: if the user backs out, resultCode is RESULT_CANCELED, result stays null,
            // and the page learns nothing was picked.
            if (data != null && resultCode == RESULT_OK) {
                result = data.data
            }
            mUploadMsg?.onReceiveValue(result)
            mUploadMsg = null
        }
    }

    override fun cancel() {
        // JavascriptInterface methods run off the main thread, so finish is posted to the UI
        // thread.
        runOnUiThread {
            this.finish()
        }
    }

    override fun onDestroy() {
        // The view is detached from its parent and its script is turned off before destroy, and
        // super.onDestroy runs last.
        llContainer.removeView(webView)
        webView.settings.javaScriptEnabled = false
        webView.clearHistory()
        webView.removeAllViews()
        webView.destroy()
        super.onDestroy()
    }


}
