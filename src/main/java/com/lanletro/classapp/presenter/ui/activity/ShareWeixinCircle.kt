/*
 * Handles a Flutter method call by passing its string-map arguments to wxShareNew with the WeChat
 * Moments target.
 */
package com.lanletro.classapp.presenter.ui.activity

import com.umeng.socialize.bean.SHARE_MEDIA

import io.flutter.plugin.common.MethodCall

suspend fun FlutterViewActivity.shareWeixinCircle(call: MethodCall) {
    wxShareNew(call.arguments as Map<String, String>, SHARE_MEDIA.WEIXIN_CIRCLE, 2)
}
