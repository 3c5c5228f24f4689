/*
 * Fetches a phase's weekly detail through SignedApi and passes it to the attached view, with a
 * loading dialog open until the request succeeds or fails; a failure shows the error status, whose
 * retry asks again.
 */
package com.lanletro.signed.examtraining.one2one.weekly.detail

import android.util.ArrayMap
import com.lanletro.baselibrary.base.BasePresenter
import com.lanletro.signed.SignedApi

/**
 *  ================================================
 *  Class comment：周信息详情 Presenter
 *  ================================================
 */
class WeeklyDetailPresenter : BasePresenter<WeeklyDetailView>() {
    fun getWeeklyDetail(jdid: String) {
        val map = ArrayMap<String, Any>()
        // The jdid argument is sent under the phaseId key, while source and isInterFace are always
        // fixed at 1.
        map["phaseId"] = jdid
        map["source"] = 1
        map["isInterFace"] = 1
        mView?.showLoadingDialog()
        launchRequest({
            SignedApi.getInstance().getWeeklyDetail(map)
        }, { response ->
            mView?.dismissLoadingDialog()
            mView?.switchContentStatus()
            mView?.showMessage(response.data)
        }, { error ->
            mView?.dismissLoadingDialog()
            mView?.switchErrorStatus()
        })
    }
}
