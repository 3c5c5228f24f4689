/*
 * Logs the call arguments and shares them as a map to WeChat through wxShareNew, with 0 as the
 * last argument.
 */
package com.lanletro.classapp.presenter.ui.activity

import com.blankj.utilcode.util.LogUtils
import com.umeng.socialize.bean.SHARE_MEDIA
import io.flutter.plugin.common.MethodCall

fun FlutterViewActivity.wxShareFromCall(call: MethodCall) {
    LogUtils.i("argument---" + call.arguments)
    wxShareNew(call.arguments as Map<String, String>, SHARE_MEDIA.WEIXIN, 0)
}
