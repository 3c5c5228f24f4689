/*
 * Turns a string argument from a Flutter method call into a native navigation. A value containing
 * "://" is parsed as a URI whose query parameters choose the router host and path and the extras
 * to pass. Any other value goes to WXCommonUtil.go2MiniProgram as a mini-program target. With a
 * router parameter, the query is forwarded as JSON for a Flutter page. Otherwise the first
 * matching case decides the destination, checked in order: a web URL, then a positive course id,
 * then several path keywords.
 */
package com.lanletro.classapp.presenter.ui.activity

import android.net.Uri
import android.text.TextUtils
import com.lanletro.baselibrary.commenopen.CommenOpenUtil
import com.lanletro.baselibrary.utils.CommonUtil
import com.lanletro.baselibrary.utils.UserConfig
import com.lanletro.baselibrary.utils.WXCommonUtil
import com.lanletro.baselibrary.utils.musicUtils.MusicConstant
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ToastUtils
import com.xiaojinzi.component.impl.Router
import io.flutter.plugin.common.MethodCall
import java.net.URLDecoder
import java.nio.charset.StandardCharsets

internal suspend fun FlutterViewActivity.handleJumpUrl(call: MethodCall) {
    val flutterLg = call.arguments.toString()
    LogUtils.i("flutterargument==" + flutterLg + "")
    // The "://" check is the only split between URI navigation and the mini-program branch.
    if (flutterLg.contains("://")) {
        val uri = Uri.parse(flutterLg)
        // Host defaults to "app" when absent; path stays null and is handed to the router as is.
        val host = uri.getQueryParameter("host") ?: "app"
        val path = uri.getQueryParameter("path")
        val router = uri.getQueryParameter("router")
        // A missing or non-numeric id becomes 0, so the courseId > 0 test below holds only for a
        // real positive id.
        val stuComoId = uri.getQueryParameter("stuComoId")?.toIntOrNull() ?: 0
        val courseId = uri.getQueryParameter("courseId")?.toIntOrNull() ?: 0 //课程id
        val fromPage =
            uri.getQueryParameter("fromPage") //路由跳转的来源页面
        val evaluationID = uri.getQueryParameter("evaluationID") //评价主键ID

        val wishId = uri.getQueryParameter("id")
        val socialPracticeId = uri.getQueryParameter("socialPracticeId")

        val wishType = uri.getQueryParameter("type") //许愿类型
        val wishName = uri.getQueryParameter("name") //许愿名称
        val shareImage = uri.getQueryParameter("shareImage") //分享的海报图链接
        val catalogueId = uri.getQueryParameter("catalogueId") //目录id
        val mp4Url = uri.getQueryParameter("mp4Url") //视频地址
        var htmlUrl: String? = null //跳转的网页地址
        if (flutterLg.contains("htmlUrl=")) {
            // The page URL is taken as everything after "htmlUrl=" in the raw encoded query and
            // decoded once, so its own "&" parameters survive rather than being cut off as
            // getQueryParameter would do; e.g. "htmlUrl=p%3Fa%3D1&b=2" gives "p?a=1&b=2".
            htmlUrl = uri.encodedQuery?.substringAfter("htmlUrl=")
                ?.let { URLDecoder.decode(it, StandardCharsets.UTF_8.name()) }
            // The current user id is appended only when the page URL has no stuId yet, so it is
            // never added twice.
            if (htmlUrl != null && !htmlUrl.contains("stuId=")) {
                var stuIdParam = ""
                stuIdParam = "stuId=" + UserConfig.getInstance().userId
                htmlUrl = CommenOpenUtil.appendParamToUrl(htmlUrl, stuIdParam)

            }
        }

        // split holds the raw, still URL-encoded "key=value" pairs of the query, used to build the
        // JSON for Flutter pages.
        val urlParts = flutterLg.split("?")
        val split = urlParts.getOrNull(1)?.split("&") ?: return


        // A non-empty router parameter means the target is a Flutter page; the branches in the
        // else part run only without it.
        if (!TextUtils.isEmpty(router)) {
            // 说明跳转flutter页面
            LogUtils.i("flutter==flutter跳转")
            // This router gets a fixed JSON of id, type and name, values already decoded by
            // getQueryParameter.
            if (router == "vipServiceConfirmWish") {
                //传递许愿类型
                val toJson = GsonUtils.toJson(
                    mapOf(
                        "id" to wishId,
                        "type" to wishType,
                        "name" to wishName
                    )
                )
                Router.with(this).host(host).path(path).putString("router", router)
                    .putString("toJson", toJson)
                    .forward()
            } else {
                // Every query pair is copied verbatim, so values stay encoded and a later
                // duplicate key overwrites an earlier one; a key without "=" gets "".
                val map = mutableMapOf<String, String>()
                for (info in split) {
                    val detail = info.split("=")
                    map[detail[0]] = detail.getOrElse(1) { "" }
                }
                val toJson = GsonUtils.toJson(map)
                LogUtils.i("toJson==" +  toJson)
                Router.with(this).host(host).path(path)
                    .putString("toJson", toJson)
                    .putString("router", router)
                    .forward()

            }
        } else {
            val url: String
            // A web URL wins over every other case; courseId is appended unless the URL already
            // has one, so with no courseId parameter it appends "courseId=0".
            if (!htmlUrl.isNullOrEmpty()) {
                url = if (!htmlUrl.contains("courseId=")) {
                    CommenOpenUtil.appendParamToUrl(htmlUrl, "courseId=" + courseId)
                } else {
                    htmlUrl
                }
                Router.with(this).host(host).path(path)
                    .putString("title", "")
                    .putString("url", url)
                    .forward()
            } else if (courseId > 0) {
                // The generic route is taken only when the host is not "course" and the path is
                // not "NEWCOURSEDETAIL"; if either matches, CommonUtil.sendCourseDel opens the
                // course with stuComoId and fromPage.
                if (host != "course" && path != "NEWCOURSEDETAIL") {
                    Router.with(this)
                        .host(host)
                        .path(path)
                        .putString("courseId", courseId.toString())
                        .forward()
                } else {
                    CommonUtil.sendCourseDel(
                        this,
                        courseId.toString() + "",
                        0,
                        "",
                        "" + stuComoId,
                        fromPage ?: ""
                    )
                }
            } else if (path != null && path.contains("StudyAbroadVoiceHome2")) {
                LogUtils.i("跳转留学声")
                // Navigation happens only when MusicConstant.voiceTitleData is set; otherwise this
                // call does nothing.
                if (MusicConstant.voiceTitleData != null) {
                    Router.with(this).host(host).path(path).forward()
                }
            } else if (path != null && path.contains("blEvaluation")) {
                // Evaluation pages always use host "base" whatever the host parameter says, with
                // type fixed at 33.
                Router.with(this).host("base").path(path)
                    .putString("evaluationID", evaluationID)
                    .putInt("type", 33)
                    .forward()
            } else if (path != null && path.contains("check_homework")) {
                // The "id" parameter, also read as the wish id, is passed here as the homework id
                // under host "signed".
                Router.with(this).host("signed").path(path).putString("id", wishId)
                    .putString("socialPracticeId", socialPracticeId)
                    .forward()
            } else if (path != null && path.contains("boutiqueDetail")) {//精品课
                // Request code 457 lets the activity recognise the result when this page returns.
                Router.with(this).host(host).path(path)
                    .putString("catalogueId", catalogueId)
                    .putString("mp4Url", mp4Url)
                    .putString("sharePic", shareImage)
                    .requestCode(457)
                    .forward()
            } else if (path != null && path.contains("blmyinfo")) {
                // Any path containing "blmyinfo" is replaced by the fixed userCenter/userInfo
                // route.
                Router.with(this).host("userCenter").path("userInfo")
                    .forward()
            } else {
                Router.with(this).host(host).path(path).forward()
            }
        }


    } else {
        ToastUtils.showShort("跳转【示例学堂】小程序")
        LogUtils.i("小程序=" + flutterLg)
        // The whole argument string is passed unchanged as the mini-program target.
        WXCommonUtil.go2MiniProgram(this, flutterLg)
    }
}
