/*
 * Shows the payment agreement page in a WebView built in code and added to llContainer, and tears
 * that WebView down step by step when the activity is destroyed.
 */
package com.lanletro.ordercenter.ui.activity

import android.content.Context
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import com.lanletro.baselibrary.base.BaseActivity
import com.lanletro.ordercenter.R
import com.lanletro.baselibrary.ext.hasL
import kotlinx.android.synthetic.main.activity_pay_protocal.*
import java.lang.ref.WeakReference

class PayProtocolActivity : BaseActivity() {
    lateinit var webView: WebView

    override fun attachLayoutRes(): Int {
        return R.layout.activity_pay_protocal
    }

    override fun initView() {
        // The WeakReference is dereferenced at once, so the WebView still receives this activity
        // as its context.
        webView = WebView(WeakReference<Context>(this).get())
        webView.webViewClient = WebViewClient()
        if (hasL()) {
            // setMixedContentMode exists only from API 21; this setting lets the HTTPS page load
            // plain HTTP resources.
            webView.settings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW)
        }
        //在xml布局中添加 <LinearLayout android:id="@+id/llContainer" />
        llContainer.addView(webView)
        //加载支付协议页面
        webView.loadUrl("https://www.shop.example/agreement/")
    }

    /**
     * The WebView is detached from llContainer before it is destroyed, and super.onDestroy runs
     * last so the view is still reachable during cleanup.
     */
    override fun onDestroy() {
        llContainer.removeView(webView)
        webView.settings.setJavaScriptEnabled(false)
        webView.clearHistory()  //清除历史访问记录
        webView.clearView()   //清除当前视图（但是历史记录存在）
        webView.removeAllViews()  //移除webview上的view
        webView.destroy()   //销毁
        super.onDestroy()
    }
}
