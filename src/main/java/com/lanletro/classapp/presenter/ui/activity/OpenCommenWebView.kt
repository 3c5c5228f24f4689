/*
 * Routes to the app host's commenWebView path and passes the title and htmlUrl arguments as string
 * extras.
 */
package com.lanletro.classapp.presenter.ui.activity

import com.blankj.utilcode.util.LogUtils
import com.xiaojinzi.component.impl.Router

import io.flutter.plugin.common.MethodCall

suspend fun FlutterViewActivity.openCommenWebView(call: MethodCall){
    val param = call.arguments as Map<*,*>?
    LogUtils.i("param==$param")
    // Null arguments are logged and then ignored.
    param?.let {
        // A missing key becomes the text "null" through toString and is passed on, not skipped.
        val url = it["htmlUrl"].toString()
        val title= it["title"].toString()
        Router.with(this@openCommenWebView)
            .host("app")
            .path("commenWebView")
            .putString("title", title)
            .putString("url", url)
            .forward();
    }
}
