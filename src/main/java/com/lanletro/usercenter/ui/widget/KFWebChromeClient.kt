/*
 * Forwards a WebView's file-chooser and full-screen video callbacks to two listener interfaces
 * supplied at construction, so the host screen handles picking files and showing video. The
 * three-argument openFileChooser overrides WebChromeClient's hidden one, the other two are plain
 * methods, and all of them end in openFileChooserCallBack. onShowFileChooser goes to the Android
 * 5.0 variant instead.
 */
package com.lanletro.usercenter.ui.widget

import android.net.Uri
import android.view.View
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebView

class KFWebChromeClient(private val mOpenFileChooserCallBack: OpenFileChooserCallBack, private val mVideoViewCallBack: OnVideoViewCallBack) : WebChromeClient() {
    /**
     * 打开本地文件
     * @param uploadMsg
     * @param acceptType
     */
    fun openFileChooser(uploadMsg: ValueCallback<Uri?>?, acceptType: String?) {
        this.mOpenFileChooserCallBack.openFileChooserCallBack(uploadMsg, acceptType)

    }

    /**
     * 打开本地文件
     * @param uploadMsg
     */
    fun openFileChooser(uploadMsg: ValueCallback<Uri?>?) {
        // The one-argument form passes an empty accept type.
        openFileChooser(uploadMsg, "")
    }

    /**
     * 打开本地文件
     */
    override fun openFileChooser(uploadMsg: ValueCallback<Uri?>?, acceptType: String?, capture: String?) {

        // The capture argument is dropped.
        openFileChooser(uploadMsg, acceptType)
    }

    override fun onShowFileChooser(webView: WebView?, filePathCallback: ValueCallback<Array<Uri>>?, fileChooserParams: FileChooserParams?): Boolean {
        // The listener's result is returned unchanged; under the WebChromeClient contract, true
        // means filePathCallback will be invoked later.
        return this.mOpenFileChooserCallBack.openFileChooserCallBackAndroid5(webView, filePathCallback, fileChooserParams)
    }

    override fun onShowCustomView(view: View?, callback: CustomViewCallback?) {
        // The listener is told before the base implementation runs; onHideCustomView keeps the
        // same order.
        this.mVideoViewCallBack.onShowVideoView(view, callback)
        super.onShowCustomView(view, callback)
    }

    override fun onHideCustomView() {
        this.mVideoViewCallBack.onHideVideoView()
        super.onHideCustomView()
    }

    interface OpenFileChooserCallBack {

        /**
         * 打开文件选择器
         */
        fun openFileChooserCallBack(uploadMsg: ValueCallback<Uri?>?, acceptType: String?)

        /**
         * android5.0 version
         * @param filePathCallback
         * @param fileChooserParams
         * @return
         */
        fun openFileChooserCallBackAndroid5(webView: WebView?, filePathCallback: ValueCallback<Array<Uri>>?, fileChooserParams: FileChooserParams?): Boolean
    }

    interface OnVideoViewCallBack {
        fun onShowVideoView(view: View?, callback: CustomViewCallback?)

        fun onHideVideoView()
    }
}
