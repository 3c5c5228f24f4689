/*
 * Forwards a WebView's page start and finish events to a PageLoadListener, calling the
 * WebViewClient defaults first so the listener runs after the base handling.
 */
package app.web.client

import android.graphics.Bitmap
import android.webkit.WebView
import android.webkit.WebViewClient

class LoadStateClient(val mLoadListener: PageLoadListener) : WebViewClient() {

    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
        super.onPageStarted(view, url, favicon)
        mLoadListener.onLoadStart()
    }

    override fun onPageFinished(view: WebView?, url: String?) {
        super.onPageFinished(view, url)
        mLoadListener.onLoadFinifh()
    }

    interface PageLoadListener {
        fun onLoadFinifh()
        fun onLoadStart()
    }

}
