/*
 * Fetches the course list for one ID and drives the view's loading, list and error states.
 */
package com.lanletro.signed.examtraining.one2one.related

import android.util.ArrayMap

import com.lanletro.baselibrary.base.BasePresenter
import com.lanletro.baselibrary.utils.UserConfig
import com.lanletro.signed.SignedApi

class CourseRelatedPresenter : BasePresenter<CourseRelatedView>() {
    fun getCourseRelatedList(TPSID: String) {
        // The query is fixed apart from two values: the given ID as TPSID_searchEleId and the
        // current user's id as mainId; limit is set to 100.
        val map = ArrayMap<String, Any>().apply {
            put("tableId", 9547)
            put("pageId", 37054)
            put("mainId", UserConfig.getInstance().userId)
            put("TPSID_searchEleId", TPSID)
            put("TPSID_4_andOr", 0)
            put("limit", 100)
            put("source", 1)
            put("isInterFace", 1)
        }
        // Loading is shown before the request; success hides it and passes data.rows, while
        // failure goes straight to showError without hideLoading.
        mView?.showLoading()
        launchRequest({
            SignedApi.getInstance().getCourseRelatedList(map)
        }, {
            mView?.hideLoading()
            mView?.showList(it.data.rows)
        },{
            mView?.showError()
        })
    }
}
