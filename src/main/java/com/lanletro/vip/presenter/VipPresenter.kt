/*
 * Fetches data for one mainId through VipApi and forwards each result to the attached IVipView.
 * Every public method builds an ArrayMap of request parameters and passes launchRequest a block
 * that calls the API, then a success callback that hands it.data to the view and, where given, a
 * failure callback. Because mView is read with ?., a result is dropped when no view is attached.
 */
package com.lanletro.vip.presenter

import android.util.ArrayMap
import com.lanletro.baselibrary.base.BasePresenter
import com.lanletro.vip.api.VipApi
import com.lanletro.vip.presenter.view.IVipView

class VipPresenter : BasePresenter<IVipView>() {

    fun getPlanList(mainId: String) {
        launchRequest({
            VipApi.instance.getPlanList(getMap(mainId, "34413"))
        }, { mView?.getPlanListSuccess(it.data) }, {
            mView?.getPlanListError()
        })
    }

    fun getKeyList(mainId: String) {
        launchRequest({
            VipApi.instance.getKeyList(getMap(mainId, "34414"))
        }, {
            mView?.getKeyProgressSuccess(it.data)
        }, {
            mView?.getKeyProgressError()
        })
    }

    /**
     * getPlanList and getKeyList share this map and differ only in pageId, which goes in as a
     * String here but as an Int in the other methods.
     */
    private fun getMap(mainId: String, pageId: String) = ArrayMap<String, Any>().apply {
        put("tableId", 18580)
        put("pageId", pageId)
        put("mainId", mainId)
        put("mainTableId", 448)
        put("source", 1)
    }

    fun getHomeworkList(mainId: String) {
        val params = ArrayMap<String, Any>()
        params["tableId"] = 18003
        params["pageId"] = 34328
        params["source"] = 1
        // The USER_ID filter carries mainId as both search element id and value, instead of a
        // mainId entry.
        params["USER_ID_4_dicCond_pld"] = 0
        params["USER_ID_4_andOr"] = 0
        params["USER_ID_searchEleId"] = mainId
        params["USER_ID_searchEle"] = mainId
        launchRequest({
            VipApi.instance.getHomeworkList(params)
        }, {
            mView?.getHomeworkSuccess(it.data)
        }, {
            mView?.getHomeworkError()
        })
    }

    fun getCourseList(mainId: String) {
        val params = ArrayMap<String, Any>()
        params["tableId"] = 18774
        params["pageId"] = 34327
        params["source"] = 1
        params["mainId"] = mainId
        params["mainTableId"] = 448
        launchRequest({
            VipApi.instance.getCourseList(params)
        }, {
            mView?.getCourseListSuccess(it.data)
        }, {
            mView?.getCourseListError()
        })
    }

    fun getScore(mainId: String) {
        val params = ArrayMap<String, Any>()
        // tableId and mainTableId are both 448, the same mainTableId the plan, key and course
        // requests send.
        params["tableId"] = 448
        params["pageId"] = 33136
        params["source"] = 1
        params["pageType"] = 7
        params["mainId"] = mainId
        params["mainTableId"] = 448
        launchRequest({
            VipApi.instance.getScore(params)
        }, {
            mView?.getScoreSuccess(it.data)
        })
    }
}
