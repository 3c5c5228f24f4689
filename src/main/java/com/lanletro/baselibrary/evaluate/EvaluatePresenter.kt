/*
 * Loads and submits evaluations through ApiService, handing each outcome to the attached
 * EvaluateView through launchRequest's success and error lambdas. Both list loaders report to the
 * same getEvaluateListSuccess and getEvaluateListError pair, so the view cannot tell which query
 * answered.
 */
package com.lanletro.baselibrary.evaluate

import android.util.ArrayMap
import com.lanletro.baselibrary.api.ApiService
import com.lanletro.baselibrary.base.BasePresenter
import com.lanletro.baselibrary.bean.ResponseCode

class EvaluatePresenter : BasePresenter<EvaluateView>() {

    fun getEvaluateInfos(sdkId: String, type: Int, userId: String) {
        val params = ArrayMap<String, Any>()
        params["userId"] = userId
        params["sdkId"] = sdkId
        params["type"] = type

        // Every callback uses mView?., so a result that arrives while mView is null is dropped
        // silently.
        launchRequest(
                tryBlock = { ApiService.instance.getPracticeCourseList(params) },
                successBlock = { mView?.getEvaluateListSuccess(it) },
                catchBlock = { mView?.getEvaluateListError() })
    }

    fun saveEvaluate(info: String) {
        // Only the response's code is passed to the view; the rest of the response is ignored.
        launchRequest(
                tryBlock = { ApiService.instance.getSavaEvaluateList(info) },
                successBlock = { response: ResponseCode<Int> -> mView?.getSubmitEvaluateSuccess(response.code) },
                catchBlock = { mView?.getSubmitEvaluateError() })
    }

    fun getEvaluateInfosFromList(id:String) {
        val params = ArrayMap<String,Any>()
        // The lookup sends only stuEvaluateId, with no userId, sdkId or type.
        params["stuEvaluateId"] = id
        launchRequest(
                tryBlock = { ApiService.instance.getEvaluateInfosFromList(params) },
                successBlock = { mView?.getEvaluateListSuccess(it) },
                catchBlock = { mView?.getEvaluateListError() })
    }
}
