/*
 * Reports page load start and finish from a WebViewClient to one OnWebLoadListener, calling the
 * base method first, so the listener sees each event after the WebViewClient's own handling.
 */
package com.lanletro.usercenter.ui.widget

import android.graphics.Bitmap
import android.webkit.WebView
import android.webkit.WebViewClient

class KFWebViewClient(private val mLoadListener: OnWebLoadListener) : WebViewClient() {
    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
        super.onPageStarted(view, url, favicon)
        mLoadListener.onLoadStart()
    }

    override fun onPageFinished(view: WebView?, url: String?) {
        super.onPageFinished(view, url)
        mLoadListener.onLoadFinifh()
    }


    interface OnWebLoadListener {
        fun onLoadStart()
        fun onLoadFinifh()
    }
}
