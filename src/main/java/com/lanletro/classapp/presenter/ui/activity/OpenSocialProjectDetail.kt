/*
 * Opens a course page from a Flutter map argument whose "url" holds a query string.
 * CommenOpenUtil.getParam reads the path, course id and stuComoId from it by position, and the
 * path chooses between the social project detail route and CommonUtil.sendCourseDel.
 */
package com.lanletro.classapp.presenter.ui.activity

import com.lanletro.baselibrary.commenopen.CommenOpenUtil
import com.lanletro.baselibrary.utils.CommonUtil
import com.blankj.utilcode.util.LogUtils
import com.xiaojinzi.component.impl.Router
import io.flutter.plugin.common.MethodCall

internal suspend fun FlutterViewActivity.openSocialProjectDetail(call: MethodCall) {
    val args = call.arguments<Map<String, Any>>()
    if (args != null) {
        var url = args["url"].toString()
        // Only the part after the first "?" is kept, so getParam sees just the query; a url
        // without "?" opens nothing.
        url = url.split("?").getOrNull(1) ?: return
        val courseId = CommenOpenUtil.getParam(url, 2)
        val stuComoId = CommenOpenUtil.getParam(url, 3)
        val path = CommenOpenUtil.getParam(url, 1)
        LogUtils.e("param==$url")
        if (path.contains("social_project_detail")) {
            Router.with(this)
                .host("course")
                .path("social_project_detail")
                .putString("PROJECT_ID", courseId)
                .forward()
        } else {
            CommonUtil.sendCourseDel(this, courseId + "", 0, "", stuComoId)
        }
    }

}
