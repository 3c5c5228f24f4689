/*
 * Reads share fields from the call's argument map, builds a ShareUtil.ShareContent for
 * WEIXIN_CIRCLE on the UI thread and opens newShowPlatformDialog with it and the map.
 */
package com.lanletro.classapp.presenter.ui.activity

import com.lanletro.baselibrary.utils.ShareUtil
import com.umeng.socialize.bean.SHARE_MEDIA
import io.flutter.plugin.common.MethodCall

fun FlutterViewActivity.showShareDialog(call: MethodCall) {
    mPresenter?.ImageBg()
    val map = call.arguments as Map<String, Any>
    runOnUiThread {
        // BG_img fills two slots; missing keys become the text "null" through toString().
        val shareContent = ShareUtil.ShareContent(
            3,
            SHARE_MEDIA.WEIXIN_CIRCLE,
            map["BG_img"].toString(),
            map["description"].toString(),
            map["bookName"].toString(),
            map["jumpURL"].toString(),
            0,
            null,
            map["ID"].toString(),
            map["BG_img"].toString(),
            1
        )
        map["ID"]
        newShowPlatformDialog(shareContent, map)
    }
}
