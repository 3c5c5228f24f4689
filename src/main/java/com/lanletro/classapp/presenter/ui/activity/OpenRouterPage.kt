/*
 * Routes to an in-app page through the component Router, taking host and path from the query part
 * of the url argument.
 */
package com.lanletro.classapp.presenter.ui.activity

import com.lanletro.baselibrary.commenopen.CommenOpenUtil
import com.xiaojinzi.component.impl.Router

import io.flutter.plugin.common.MethodCall

/**
 * # 按 url 中 "?" 后的参数解析出 host 和 path 进行路由跳转
 */
suspend fun FlutterViewActivity.openRouterPage(call: MethodCall) {
    // Null arguments skip routing entirely.
    val param = call.arguments as Map<*,*>?
    param?.let {
        // For "a?b", urlList[1] is "b". With a url that has no "?", or with a missing key (which
        // becomes the text "null"), there is no index 1 and nothing is opened.
        val urlList=it["url"].toString().split("?")
        val query=urlList.getOrNull(1) ?: return
        val host=CommenOpenUtil.getParam(query,0)
        val path=CommenOpenUtil.getParam(query,1)
        Router.with(this@openRouterPage)
            .host(host)
            .path(path)
            .forward();
    }

}
