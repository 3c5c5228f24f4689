/*
 * Shows a web page in a WebView created at runtime and connects it to native features. The URL
 * comes from the "url" extra, or from CommonUtil.getK53Url() if there is none. The activity
 * registers itself as the chrome client's file-chooser and video callback, the web client's load
 * listener and the download listener. File requests pass a storage-permission check and open an
 * ACTION_GET_CONTENT picker, and onActivityResult hands the chosen Uri to the stored callback for
 * the current platform branch. Fullscreen video swaps the WebView for a lazily inflated container
 * and flips the orientation.
 */
package com.lanletro.usercenter.ui.activity

import android.Manifest
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.net.Uri
import android.view.View
import android.view.ViewStub
import android.webkit.DownloadListener
import android.webkit.JavascriptInterface
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.widget.FrameLayout
import android.widget.TextView

import com.lanletro.baselibrary.base.BaseActivity
import com.lanletro.baselibrary.ext.hasL
import com.lanletro.baselibrary.ext.onClick
import com.lanletro.baselibrary.ext.setStatusBarVisible
import com.lanletro.baselibrary.ext.spNormal
import com.lanletro.baselibrary.utils.CommonUtil
import com.lanletro.mpermission.runWithPermissions
import com.lanletro.usercenter.R
import com.lanletro.usercenter.ui.widget.KFWebChromeClient
import com.lanletro.usercenter.ui.widget.KFWebViewClient
import com.blankj.utilcode.util.ToastUtils

import java.lang.ref.WeakReference

class KF53Activity : BaseActivity(), KFWebChromeClient.OpenFileChooserCallBack, KFWebChromeClient.OnVideoViewCallBack, DownloadListener, KFWebViewClient.OnWebLoadListener {

    // 定义变量
    private var url: String? = CommonUtil.getK53Url()
    /**
     * Single-Uri upload callback set by openFileChooserCallBack; onActivityResult delivers to it
     * only when hasL() is false.
     */
    private var mUploadMsg: ValueCallback<Uri?>? = null
    /**
     * Array upload callback set by openFileChooserCallBackAndroid5; it receives the result when
     * hasL() is true. restoreUploadMsg answers both callbacks with null and clears them.
     */
    private var mUploadMsgForAndroid5: ValueCallback<Array<Uri>>? = null
    private var mVideoContainer: FrameLayout? = null
    /**
     * Kept while a custom video view is shown, so the close button can call onCustomViewHidden;
     * onHideVideoView clears it.
     */
    private var mCallback: WebChromeClient.CustomViewCallback? = null
    /**
     * Assigned in intentForResult before the picker starts, and read by onActivityResult as a
     * fallback, so a pick request must come before any result for these request codes.
     */
    private lateinit var mSourceIntent: Intent
    private lateinit var webView: WebView


    /**
     * Null until the first video is shown; keeping it afterwards stops initVideoContainer from
     * inflating the stub a second time.
     */
    private var videoStub: ViewStub? = null

    override fun attachLayoutRes() = R.layout.activity_53kf

    override fun initView() {
        // An "url" extra overrides the default; if the extra is missing, the initial value is
        // kept.
        url = intent?.getStringExtra("url") ?: url
        initWebView()
    }

    private fun initWebView() {
        // Built in code and added to flWebContainer, so that onDestroy can detach and destroy this
        // same instance.
        webView = WebView(WeakReference(this).get() ?: applicationContext)

        val flWebContainer = findViewById<FrameLayout>(R.id.flWebContainer)

        flWebContainer.addView(webView, FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)
        val webViewClient = KFWebViewClient(this)
        webView.webViewClient = webViewClient


        // When hasL() holds, the page may mix secure and insecure content.
        if (hasL()) {
            webView.settings.mixedContentMode = WebSettings.MIXED_CONTENT_ALWAYS_ALLOW
        }
        webView.settings.javaScriptEnabled = true // 设置支持javascript脚本
        // Page scripts reach JSAndroid through the global name "Android".
        webView.addJavascriptInterface(JSAndroid(), "Android")
        val kfWebChromeClient = KFWebChromeClient(this, this)

        webView.webChromeClient = kfWebChromeClient
        webView.setDownloadListener(this)
        // A null url loads an empty string.
        webView.loadUrl(url ?: "")
    }

    /**
     * BaseActivity shows its loading state while a page loads, and its content state once loading
     * finishes.
     */
    override fun onLoadStart() {
        switchLoadingStatus()
    }

    override fun onLoadFinifh() {
        switchContentStatus()
    }

    private fun initVideoContainer() {
        if (videoStub == null) {
            videoStub = findViewById<ViewStub>(R.id.stub_kf53_video)
            // A ViewStub can be inflated only once, which is why the null check above guards this
            // call.
            val videoPanel = videoStub?.inflate()
            if (videoPanel != null) {
                mVideoContainer = videoPanel.findViewById(R.id.fl_video_container)
                videoPanel.findViewById<TextView>(R.id.tv_close_video)?.onClick {
                    mCallback?.onCustomViewHidden()
                }
            }
        }
    }

    /**
     * The custom view goes in at index 0 of the container, and onHideVideoView removes it again
     * with removeViewAt(0). The WebView stays hidden in the meantime.
     */
    override fun onShowVideoView(view: View?, callback: WebChromeClient.CustomViewCallback?) {
        mCallback = callback
        initVideoContainer()
        switchScreen()
        webView.visibility = View.GONE
        mVideoContainer?.visibility = View.VISIBLE
        mVideoContainer?.addView(view, 0)
    }

    override fun onHideVideoView() {
        switchScreen()
        webView.visibility = View.VISIBLE
        // Rewinds every playing video element to 0 and pauses it, then clicks each element with
        // class imgMask.
        webView.loadUrl("javascript: var v = document.getElementsByTagName('video'); for(var i=0;i<v.length;i++){if(!v[i].paused){v[i].currentTime=0;v[i].pause();}} ")
        webView.loadUrl("javascript: var v = document.getElementsByClassName('imgMask'); for(var i=0;i<v.length;i++){v[i].click();} ")
        //隐藏视频View
        mVideoContainer?.visibility = View.GONE
        //移除视频View
        mVideoContainer?.removeViewAt(0)
        mCallback = null
    }

    /**
     * Portrait becomes landscape and anything else becomes portrait. Showing a video and hiding it
     * each call this once, so the two calls restore the first orientation.
     */
    private fun switchScreen() {
        requestedOrientation = if (resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
            ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
        } else {
            ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
    }

    /**
     * The status bar is shown only in portrait and hidden in landscape.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        setStatusBarVisible(newConfig.orientation == Configuration.ORIENTATION_PORTRAIT)
    }

    override fun openFileChooserCallBack(uploadMsg: ValueCallback<Uri?>?, acceptType: String?) {
        ToastUtils.showShort("选择文件")
        mUploadMsg = uploadMsg
        pickPhoto()
    }

    override fun openFileChooserCallBackAndroid5(webView: WebView?, filePathCallback: ValueCallback<Array<Uri>>?, fileChooserParams: WebChromeClient.FileChooserParams?): Boolean {
        ToastUtils.showShort("选择文件555")
        mUploadMsgForAndroid5 = filePathCallback
        if (fileChooserParams != null && fileChooserParams.mode == WebChromeClient.FileChooserParams.MODE_OPEN_MULTIPLE) {
            chooseFile()
        } else {
            pickPhoto()
        }
        // Returning true tells the WebView that the stored callback will be answered.
        return true
    }

    private fun pickPhoto() {
        intentForResult("image/*", REQUEST_CODE_PICK_IMAGE)
    }

    private fun chooseFile() {
        intentForResult("*/*", REQUEST_CODE_CHOOSE_FILE)
    }

    /**
     * The body runs only once READ_EXTERNAL_STORAGE is granted. If no activity can handle the
     * intent, nothing starts and the stored callback stays pending.
     */
    private fun intentForResult(type: String, requestCode: Int) {
        runWithPermissions(arrayOf(PERMISSION_STORAGE)) {
            mSourceIntent = Intent(Intent.ACTION_GET_CONTENT)
            mSourceIntent.type = type
            Intent.createChooser(mSourceIntent, null)
            if (mSourceIntent.resolveActivity(packageManager) != null) {
                startActivityForResult(mSourceIntent, requestCode)
            }
        }
    }

    /**
     * Downloads go to an external app through a browsable ACTION_VIEW intent; if no app can handle
     * it, the download is ignored.
     */
    override fun onDownloadStart(url: String?, userAgent: String?, contentDisposition: String?, mimetype: String?, contentLength: Long) {
        url?.let {
            val intent = Intent(Intent.ACTION_VIEW)
            intent.addCategory(Intent.CATEGORY_BROWSABLE)
            intent.data = Uri.parse(url)
            if (intent.resolveActivity(packageManager) != null) {
                startActivity(intent)
            }
        }
    }

    @Suppress("DEPRECATION")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any result other than OK, such as a cancel, answers both pending callbacks with null.
        if (resultCode != RESULT_OK) {
            restoreUploadMsg()
            return
        }
        if (requestCode == REQUEST_CODE_PICK_IMAGE || requestCode == REQUEST_CODE_CHOOSE_FILE) {
            var result: Uri? = data?.data
            if (result == null) {
                // Falls back to the data of the request intent when the result carries no data.
                result = mSourceIntent.data
            }
            if (null == result) {
                restoreUploadMsg()
                return
            }
            if (hasL()) {
                mUploadMsgForAndroid5?.onReceiveValue(arrayOf(result))
            } else {
                mUploadMsg?.onReceiveValue(result)
            }
        }
    }

    private fun restoreUploadMsg() {
        mUploadMsg?.onReceiveValue(null)
        mUploadMsg = null
        mUploadMsgForAndroid5?.onReceiveValue(null)
        mUploadMsgForAndroid5 = null
    }

    /**
     * The WebView is detached from its container and destroyed before super.onDestroy runs.
     */
    override fun onDestroy() {
        val flWebContainer = findViewById<FrameLayout>(R.id.flWebContainer)
        flWebContainer.removeView(webView)

        // 释放WebView资源
        webView.settings.javaScriptEnabled = false
        webView.clearHistory()
        webView.clearView()
        webView.removeAllViews()
        webView.destroy()
        super.onDestroy()
    }

    companion object {
        /**
         * Codes 0 and 2 tell the image pick apart from the file choice, but onActivityResult
         * handles both in the same way.
         */
        private const val REQUEST_CODE_PICK_IMAGE = 0
        private const val REQUEST_CODE_CHOOSE_FILE = 2
        private const val PERMISSION_STORAGE = Manifest.permission.READ_EXTERNAL_STORAGE
    }

    /**
     * Methods that page JavaScript calls on "Android". openAndroid ignores msg and closes the
     * activity; writeData stores msg under the key "js" in spNormal(), and giveInformation returns
     * that stored value.
     */
    inner class JSAndroid {
        @JavascriptInterface
        fun openAndroid(msg: String) {
            finish()
        }

        @JavascriptInterface
        fun writeData(msg: String) {
            spNormal().put("js",msg)
        }

        @JavascriptInterface
        fun giveInformation(msg: String): String {
            val msg = spNormal().getString("js")
            return msg
        }
    }

}
