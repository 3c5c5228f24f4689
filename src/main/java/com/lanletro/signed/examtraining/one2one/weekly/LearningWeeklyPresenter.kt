/*
 * Builds the request for one report list keyed by the given ID and runs it through launchRequest.
 * It reports the outcome to the attached view, which may be null.
 */
package com.lanletro.signed.examtraining.one2one.weekly

import android.util.ArrayMap
import com.lanletro.baselibrary.base.BasePresenter
import com.lanletro.signed.SignedApi

class LearningWeeklyPresenter : BasePresenter<LearningWeeklyView>() {

    fun getLearningWeeklyList(TPSID: String) {
        val req = ArrayMap<String, Any>()
        req["tableId"] = 17858
        req["pageId"] = 37137
        req["mainId"] = TPSID
        req["source"] = 1
        req["isInterFace"] = 1
        // hideLoading runs only on success; the error path calls showError alone.
        mView?.showLoading()
        launchRequest(tryBlock = {
            SignedApi.getInstance().getClassProgressList(req)
        }, successBlock = {
            mView?.hideLoading()
            mView?.showLearningWeeklyList(it.data!!.rows)
        }, catchBlock = {
            mView?.showError()
        })
    }
}
