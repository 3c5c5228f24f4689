/*
 * Shows an office/pdf document page (extras "url" and "title") in a WebView.
 */
package com.lanletro.baselibrary.officeWebview

import android.os.Bundle
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.appcompat.app.AppCompatActivity

class OfficeWebViewActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        title = intent.getStringExtra("title")
        val webView = WebView(this)
        setContentView(webView)
        webView.settings.javaScriptEnabled = true
        webView.settings.allowFileAccess = true
        // A plain WebViewClient keeps page links opening inside this WebView rather than handing
        // them to another app.
        webView.webViewClient = WebViewClient()
        // A missing "url" extra loads an empty string instead of passing null.
        webView.loadUrl(intent.getStringExtra("url") ?: "")
    }
}
