/*
 * Exposes one cancel method to page JavaScript and forwards each call to the given JsBridge.
 */
package com.lanletro.course.question_bank

import android.webkit.JavascriptInterface

import com.blankj.utilcode.util.LogUtils

class JavaScriptInterface(private val jsBridge: JsBridge) {

    @JavascriptInterface
    fun cancel() {
        LogUtils.e("cancel on click")
        jsBridge.cancel()
    }

}
