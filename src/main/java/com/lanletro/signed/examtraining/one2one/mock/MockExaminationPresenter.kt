/*
 * Loads the one-to-one mock exam list for a given SPID and drives the view through loading, result
 * and error states. The request parameters pair the SPID with the current user's id and fixed
 * table and page ids, and only the rows of the response reach the view.
 */
package com.lanletro.signed.examtraining.one2one.mock

import android.util.ArrayMap
import com.lanletro.baselibrary.base.BasePresenter
import com.lanletro.baselibrary.bean.Response
import com.lanletro.baselibrary.utils.UserConfig
import com.lanletro.signed.MockExaminationBean
import com.lanletro.signed.SignedApi
import com.lanletro.signed.SignedList

/**
 * 一对一模考列表presenter
 */
class MockExaminationPresenter : BasePresenter<MockExaminationView>() {

    /**
     * 获取模考列表
     */
    fun getMockExaminationList(SPID: String) {
        // The numeric ids and flags are sent exactly as written, and the SPID goes out under
        // "mainId".
        val data = ArrayMap<String, Any>().apply {
            put("tableId", 17975)
            put("pageId", 37141)
            put("mainId", SPID)
            put("STU_ID_searchEleId", UserConfig.instance.userId)
            put("STU_ID_4_andOr", 0)
            put("source", 1)
            put("isInterFace", 1)
        }
        mView?.showLoading()
        // The loading state shown just above is hidden only in the success branch, which passes
        // the rows on as the mock exam list.
        launchRequest({
            SignedApi.instance.getMockExaminationList(data)
        }, {
            mView?.hideLoading()
            mView?.showMockExaminationList(it.data.rows)
        }, {
            mView?.showError()
        })
    }
}
