/*
 * Fetches the homework rows for one ID and drives the view's status. getCourseHomework switches to
 * loading first. On success it shows either the empty status, or the content status followed by
 * the list. On error it shows the error status, and each view call is skipped when mView is null.
 */
package com.lanletro.signed.examtraining.one2one.related.homework.fragment.enclosure

import android.util.ArrayMap

import com.lanletro.baselibrary.base.BasePresenter
import com.lanletro.signed.SignedApi

class EnclosureWorkPresenter : BasePresenter<EnclosureWorkView>() {

    fun getCourseHomework(apid: String) {
        // Fixed request values, with the given ID sent as mainId.
        val params = ArrayMap<String, Any>().apply {
            put("tableId",17677)
            put("pageId",37109)
            put("mainId",apid)
            put("source",1)
            put("isInterFace",1)
        }
        mView?.switchLoadingStatus()
        launchRequest(tryBlock = {
            SignedApi.getInstance()
                .getCourseHomeworks(params)
        }, successBlock = {
            if (it.rows.isNullOrEmpty()) {
                // Null or empty rows end in the empty status without calling
                // showEnclosureWorkList.
                mView?.switchEmptyStatus()
            } else {
                mView?.switchContentStatus()
                mView?.showEnclosureWorkList(it.rows)
            }
        }, catchBlock = {
            mView?.switchErrorStatus()
        })

    }

}
