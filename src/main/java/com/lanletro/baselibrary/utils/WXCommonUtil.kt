/*
 * Opens a WeChat mini program from the app: each call creates a WeChat API handle for a fixed app
 * ID, builds a launch request for the release build of a fixed mini program, and sends it. The two
 * methods differ only in which mini program they target.
 */
package com.lanletro.baselibrary.utils

import android.content.Context
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram
import com.tencent.mm.opensdk.openapi.WXAPIFactory

object WXCommonUtil {

    fun go2MiniProgram(context: Context, paths: String) {
        val api = WXAPIFactory.createWXAPI(context, "WX_APP_ID_PLACEHOLDER")
        val req = WXLaunchMiniProgram.Req()
        req.userName = "MINI_PROGRAM_ID_PLACEHOLDER" // 填小程序原始id
        // An empty path leaves the request path unset.
        if (paths.isNotEmpty()) {
            req.path = paths
        }
        req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE // 可选打开 开发版，体验版和正式版
        api.sendReq(req)
    }

    /**跳转教师中心小程序
     */
    fun go2TeacherMiniProgram(context: Context, paths: String) {
        val api = WXAPIFactory.createWXAPI(context, "WX_APP_ID_PLACEHOLDER")
        val req = WXLaunchMiniProgram.Req()
        req.userName = "TEACHER_MINI_PROGRAM_ID_PLACEHOLDER" //教师中心,线上
        if (paths.isNotEmpty()) {
            req.path = paths
        }
        req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE // 可选打开 开发版，体验版和正式版
        api.sendReq(req)
    }
}
