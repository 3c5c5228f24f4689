/*
 * Asks the server whether an evaluation already exists for a type, SDK id and user, then tells the
 * view the numeric reply or the error.
 */
package com.lanletro.baselibrary.live

import android.util.ArrayMap

import com.lanletro.baselibrary.api.ApiService
import com.lanletro.baselibrary.base.BasePresenter
import com.lanletro.baselibrary.bean.ResponseNew

//是否依据过这个人的评价
class SubmitPresenter:BasePresenter<ISubmitView>() {

    fun getIfEvaluate(type: Int,sdkId:String,userId:String){
        val map = ArrayMap<String,Any>()
        map["type"] = type
        map["sdkId"] = sdkId
        map["userId"] = userId
        launchRequest(
            {
                ApiService.instance.getIfEvaluateData(map)
            },
            {
                // Type is echoed so the view knows which request answered.
                mView?.ifEvaluateResultSuccess(it.data!!.toInt(),type)
            },
            {
                mView?.ifEvaluateResultError(type)
            }
        )

    }
}
