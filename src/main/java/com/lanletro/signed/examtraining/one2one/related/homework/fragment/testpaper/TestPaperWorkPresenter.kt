/*
 * Fetches the homework rows for one main id and drives the view's status. Loading is shown before
 * the request. Null or empty rows give the empty status, other rows give content plus the list,
 * and a failure gives the error status. Every view call is null-safe, so nothing updates once the
 * view is gone.
 */
package com.lanletro.signed.examtraining.one2one.related.homework.fragment.testpaper

import android.util.ArrayMap

import com.lanletro.baselibrary.base.BasePresenter
import com.lanletro.signed.SignedApi

class TestPaperWorkPresenter: BasePresenter<TestPaperWorkView>() {
    fun getTestPaperHomeworks(apid:String) {
        val param = ArrayMap<String, Any>()
        // Fixed table, page, source and interface values are sent with every request; only mainId
        // changes.
        param["tableId"] = 17975
        param["pageId"] = 38201
        param["mainId"] = apid
        param["source"] = 1
        param["isInterFace"] = 1
        mView?.switchLoadingStatus()
        launchRequest(
            tryBlock = {SignedApi.getInstance().getTestPaperHomeworks(param)},
            successBlock = {result ->
                val list = result.rows
                if(list.isNullOrEmpty()){
                    mView?.switchEmptyStatus()
                }else {
                    mView?.switchContentStatus()
                    mView?.showTestPaperWorkList(list)
                }

            },
            catchBlock = {_ -> mView?.switchErrorStatus()},
        )
    }
}
