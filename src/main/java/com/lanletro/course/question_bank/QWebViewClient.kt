/*
 * Reports each finished page to one PageCallback and cancels any load that hits an SSL certificate
 * error.
 */
package com.lanletro.course.question_bank

import android.net.http.SslError
import android.webkit.SslErrorHandler
import android.webkit.WebView
import android.webkit.WebViewClient

class QWebViewClient : WebViewClient() {

    /**
     * setCallback must run before the first page finishes, or reading this lateinit throws.
     */
    private lateinit var mCallback: PageCallback

    override fun onPageFinished(view: WebView?, url: String?) {
        super.onPageFinished(view, url)
        mCallback.onPageFinished()
    }

    fun setCallback(callback: PageCallback){
        mCallback = callback
    }

    override fun onReceivedSslError(
        view: WebView?,
        handler: SslErrorHandler?,
        error: SslError?
    ) {
        // A null handler is skipped; otherwise the load is abandoned rather than continued.
        handler?.cancel()
    }

    interface PageCallback{

        fun onPageFinished()

    }

}
