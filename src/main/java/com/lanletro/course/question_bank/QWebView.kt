/*
 * WebView preset for the question pages: JavaScript on, wide viewport, and its own chrome and view
 * clients. Callers reach those clients only through the two setters, which store the file-chooser
 * and page-finished callbacks on them. The clients are attached during construction, so the
 * setters may be called any time before loading.
 */
package com.lanletro.course.question_bank

import android.os.Build
import android.util.AttributeSet
import android.webkit.WebSettings
import android.webkit.WebView

import androidx.annotation.RequiresApi

import com.lanletro.baselibrary.base.BaseActivity
import com.lanletro.baselibrary.ext.hasL

/**
 * A null context throws at the non-null assertion.
 */
class QWebView @JvmOverloads constructor(context: BaseActivity?, attrs: AttributeSet? = null) :
    WebView(context!!, attrs) {

    private var webChromeClient = QWebChromeClient()
    var mWebViewClient = QWebViewClient()

    init {
        initWebView()
    }
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private fun initWebView() {
        setWebChromeClient(webChromeClient)
        this.webViewClient = mWebViewClient
        // Mixed-content mode is set only when hasL() returns true.
        if(hasL()){
            settings.mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
        }
        settings.javaScriptEnabled = true
        settings.useWideViewPort = true
        isEnabled = true
        requestFocus()
    }

    fun setOpenFileChooserCallBack(callback: QWebChromeClient.OpenFileChooserCallBack) {
        webChromeClient.setOpenFileChooserCallBack(callback)
    }

    fun setPageCallback(callback: QWebViewClient.PageCallback){
        mWebViewClient.setCallback(callback)
    }

}
