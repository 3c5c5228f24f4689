/*
 * Chrome client of QWebView: hands the page's file-chooser requests to the registered callback
 * (the screen opens the picker and answers through the given ValueCallback).
 */
package com.lanletro.course.question_bank

import android.net.Uri
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebView

class QWebChromeClient : WebChromeClient() {

    interface OpenFileChooserCallBack {
        fun openFileChooserCallBack(uploadMsg: ValueCallback<Uri>?, acceptType: String?)
        fun showFileChooserCallBack(filePathCallback: ValueCallback<Array<Uri>>?, fileChooserParams: FileChooserParams?)
    }

    private var mCallBack: OpenFileChooserCallBack? = null

    fun setOpenFileChooserCallBack(callBack: OpenFileChooserCallBack) {
        mCallBack = callBack
    }

    override fun onShowFileChooser(
        webView: WebView?,
        filePathCallback: ValueCallback<Array<Uri>>?,
        fileChooserParams: FileChooserParams?
    ): Boolean {
        val callBack = mCallBack ?: return false
        callBack.showFileChooserCallBack(filePathCallback, fileChooserParams)
        return true
    }
}
