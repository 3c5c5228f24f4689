/*
 * Builds the request parameters from the record id plus fixed values and maps the result onto view
 * states. Loading is shown first, the empty state when rows are null or empty, content plus the
 * list otherwise, and the error state on failure.
 */
package com.lanletro.signed.examtraining.classplan.related.homework.correct

import android.util.ArrayMap

import com.lanletro.baselibrary.base.BasePresenter
import com.lanletro.signed.SignedClassApi

class ClassCorrectPresenter : BasePresenter<ClassCorrectView>() {

    fun getCourseCorrectList(cshid: String) {
        val params = ArrayMap<String, Any>()
        params.put("tableId", 17785)
        params.put("pageId", 37281)
        params.put("mainId", cshid)
        params.put("source", 1)
        params.put("isInterFace", 1)
        // The loading state is switched on before the request so the view always leaves it through
        // one of the three callbacks.
        mView?.switchLoadingStatus()
        launchRequest({ SignedClassApi.getInstance().getClassCorrect(params) }, {
            if (it.rows.isNullOrEmpty()) {
                mView?.switchEmptyStatus()
            } else {
                mView?.switchContentStatus()
                mView?.showList(it.rows)
            }
        }, {
            mView?.switchErrorStatus()
        })
    }
}
