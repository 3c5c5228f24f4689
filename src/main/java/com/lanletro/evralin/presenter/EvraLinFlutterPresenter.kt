/*
 * Requests a Tencent live-room token, sending exactly one identity field chosen from the caller's
 * role, then passes the result to the attached view with the caller's room and SDK ids.
 */
package com.lanletro.evralin.presenter

import android.util.ArrayMap

import cn.robotpen.utils.screen.LogUtils

import com.lanletro.baselibrary.base.BasePresenter
import com.lanletro.baselibrary.utils.UserConfig
import com.lanletro.evralin.api.LearnApi
import com.lanletro.evralin.presenter.view.EvraLinFlutterView

class EvraLinFlutterPresenter : BasePresenter<EvraLinFlutterView>() {
    fun getTencentLive(F_ROOMID: String, isTeacher: Int, userId:String,sdkId:String,teachId: Int) {
        val params: ArrayMap<String, Any> = ArrayMap<String, Any>()
        if (isTeacher==0) {
            // For students, a parent id is sent when it is non-empty and not the literal text
            // "null"; otherwise stuId carries the user id.
            if (!UserConfig.getInstance().pid.isNullOrEmpty()&&UserConfig.getInstance().pid!="null")
                params["parentId"] = UserConfig.getInstance().pid
            else
                params["stuId"] = UserConfig.getInstance().userId
        } else {
            // For teachers, only teachId 1 sends userId as userId; any other value falls back
            // to stuId.
            if (teachId==1){
             params["userId"] = userId
            }else
                params["stuId"] = UserConfig.getInstance().userId
        }
        LogUtils.e("params=="+params)
        launchRequest({
            LearnApi.getInstance().getTencentLiveToken(params)
        }, {
            mView?.onTencentLiveSuccess(it, F_ROOMID,sdkId)
        },{
            mView?.onTencentLiveError()
        })
    }

}
