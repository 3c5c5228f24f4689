/*
 * Logs the call arguments, reads courseId from the string map and, when present, passes it with
 * this activity to CommonUtil.sendCourseDel.
 */
package com.lanletro.classapp.presenter.ui.activity

import com.lanletro.baselibrary.utils.CommonUtil
import com.blankj.utilcode.util.LogUtils

import io.flutter.plugin.common.MethodCall

suspend fun FlutterViewActivity.deleteCourse(call: MethodCall){
    LogUtils.i("coursedetail==${call.arguments}")
    val param = call.arguments as Map<String,String>
    val courseId=param["courseId"]
    // Without a courseId key the call only logs and does nothing else.
    if (courseId!=null){
        CommonUtil.sendCourseDel(this,courseId,0,"","")
    }
}
