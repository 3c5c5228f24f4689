/*
 * Builds a request map keyed by the given TPSID and shows loading before launching it through
 * launchRequest. On success it hides loading and hands the response's data rows to the view. On
 * failure it shows an error.
 */
package com.lanletro.signed.examtraining.one2one.progress

import android.util.ArrayMap
import com.lanletro.baselibrary.base.BasePresenter
import com.lanletro.signed.SignedApi

class ClassProgressPresenter : BasePresenter<ClassProgressView>() {
    fun getClassProgressList(TPSID: String) {
        val req = ArrayMap<String, Any>()
        req["tableId"] = 17858
        req["pageId"] = 37137
        req["mainId"] = TPSID
        req["source"] = 1
        req["isInterFace"] = 1
        mView?.showLoading()
        launchRequest({ SignedApi.getInstance().getClassProgressList(req) },
                {
                    mView?.hideLoading()
                    mView?.showClassProgressList(it.data.rows)
                },
                {
                    mView?.showError()
                })
    }
}
