/*
 * Routes a course entry to a page chosen by a numeric type, using the component Router, and sends
 * a course deletion through CommonUtil for any other type. The Flutter targets share the
 * app/flutter route and are told apart by the "router" string. Their arguments are packed into one
 * JSON string under "toJson".
 */
package com.lanletro.course.course_voice.constant

import android.content.Context

import com.lanletro.baselibrary.utils.CommonUtil
import com.blankj.utilcode.util.GsonUtils
import com.xiaojinzi.component.impl.Router

class Methods {
    companion object {

        /**
         * 根据类型跳转到对应页面，其他类型发送课程删除请求
         */
        fun go2Other(mContext: Context, type: Int, courseId: String) {
            // Types 6, 12, 13 and 14 each open a page, and every other value, including zero or a
            // negative one, falls through to deletion.
            when (type) {
                //跳转到项目详情
                6 -> {
                    Router.with(mContext)
                        .host("course")
                        .path("social_project_detail")
                        .putString("PROJECT_ID", courseId)
                        .forward()
                }

                //跳转阅读内容页
                12 -> {
                    // For courseId "42" this serialises to {"ID":"42"}.
                    val toJson: String = GsonUtils.toJson(
                        mapOf(
                            "ID" to courseId
                        )
                    )
                    Router.with(mContext)
                        .host("app")
                        .path("flutter")
                        .putString("router", "read_book_content_page")
                        .putString("toJson", toJson)
                        .forward()
                }
                //跳转视频详情页，type 为 2
                13 -> {
                    // Types 13 and 14 open the same video page and differ only in the "type"
                    // field, which is "2" here and "1" for type 14.
                    val toJson = GsonUtils.toJson(
                        mapOf<String, String?>(
                            "knowId" to courseId,
                            "type" to "2"
                        )
                    )
                    Router.with(mContext)
                        .host("app")
                        .path("flutter")
                        .putString("router", "videoDetailPage")
                        .putString("toJson", toJson)
                        .forward()
                }
                //跳转视频详情页，type 为 1
                14 -> {
                    val toJson = GsonUtils.toJson(
                        mapOf(
                            "knowId" to courseId,
                            "type" to "1"
                        )
                    )
                    Router.with(mContext)
                        .host("app")
                        .path("flutter")
                        .putString("router", "videoDetailPage")
                        .putString("toJson", toJson)
                        .forward()
                }

                else -> {
                    //删除相关的id数据
                    CommonUtil.sendCourseDel(
                        mContext, courseId, 0, ""
                        , ""
                    )
                }
            }
        }
    }
}
