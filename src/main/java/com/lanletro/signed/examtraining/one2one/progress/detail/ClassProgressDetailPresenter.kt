/*
 * Fetches the daily entries of one plan keyed by jdid and drives the view's status. It switches to
 * loading first, then to error on failure, to empty when no rows come back, and otherwise to
 * content followed by the list.
 */
package com.lanletro.signed.examtraining.one2one.progress.detail

import android.util.ArrayMap
import com.lanletro.baselibrary.base.BasePresenter
import com.lanletro.signed.SignedApi

class ClassProgressDetailPresenter : BasePresenter<ClassProgressDetailView>() {
    fun getCourseClassProgressDetail(jdid: String) {
        val req = ArrayMap<String, Any>()
        req["tableId"] = 17677
        req["pageId"] = 37138
        req["mainId"] = jdid
        req["source"] = 1
        req["isInterFace"] = 1
        mView?.switchLoadingStatus()
        launchRequest({ SignedApi.getInstance().getCourseClassProgressDetailNew(req) },
                {
                    // A null rows field counts as empty, so showList only ever receives a
                    // non-empty list.
                    if (it.rows.isNullOrEmpty()) {
                        mView?.switchEmptyStatus()
                    } else {
                        mView?.switchContentStatus()
                        mView?.showList(it.rows)
                    }
                },
                {
                    mView?.switchErrorStatus()
                })
    }
}
