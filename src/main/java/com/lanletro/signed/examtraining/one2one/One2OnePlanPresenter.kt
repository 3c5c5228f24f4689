/*
 * Fetches the course stages for one SPID and moves the attached view through its loading, content,
 * empty or error state depending on the result.
 */
package com.lanletro.signed.examtraining.one2one

import android.util.ArrayMap

import com.lanletro.baselibrary.base.BasePresenter
import com.lanletro.signed.SignedApi

class One2OnePlanPresenter : BasePresenter<One2OnePlanView>() {

    fun getCourseStage(spid: String) {
        // Only the spid argument varies between calls; every other request field is a fixed value.
        val req = ArrayMap<String, Any>()
        req["tableId"] = 17703
        req["pageId"] = 37052
        req["SPID_4_andOr"] = 0
        req["SPID_searchEleId"] = spid
        req["source"] = 1
        req["isInterFace"] = 1
        // Loading is shown before the request starts, so each callback branch below replaces that
        // state.
        mView?.switchLoadingStatus()
        launchRequest(
            {
                SignedApi.getInstance().getCourseStage(req)
            },
            successBlock = {
                if (it.data.rows.isNotEmpty()) {
                    // A response whose rows list is empty shows the empty state instead of an
                    // empty list.
                    mView?.switchContentStatus()
                    mView?.showCourseStage(it.data.rows)
                }else{
                    mView?.switchEmptyStatus()
                }
            },
            catchBlock = {
                mView?.switchErrorStatus()
            },
        )
    }
}
