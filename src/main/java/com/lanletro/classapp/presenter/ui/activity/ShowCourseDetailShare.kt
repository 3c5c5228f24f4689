/*
 * Logs the call arguments, then on the UI thread builds a WEIXIN_CIRCLE ShareContent from the map,
 * using title and bookId, and opens newShowPlatformDialogCourseDetail.
 */
package com.lanletro.classapp.presenter.ui.activity

import com.lanletro.baselibrary.utils.ShareUtil
import com.blankj.utilcode.util.LogUtils
import com.umeng.socialize.bean.SHARE_MEDIA
import io.flutter.plugin.common.MethodCall

fun FlutterViewActivity.showCourseDetailShare(call: MethodCall) {
    LogUtils.i("argument---" + call.arguments)
    val map = call.arguments as Map<String, String>
    runOnUiThread {
        // bookImage is passed by name; absent keys reach ShareContent as the text "null" via
        // toString().
        val shareContent = ShareUtil.ShareContent(
            3, SHARE_MEDIA.WEIXIN_CIRCLE, map["BG_img"].toString(),
            map["description"].toString(), map["title"].toString(), map["jumpURL"].toString(),
            0,
            null,
            map["bookId"].toString(),
            map["BG_img"].toString(),
            sharelinkImg = map["bookImage"].toString()
        )
        newShowPlatformDialogCourseDetail(shareContent, map)
    }
}
