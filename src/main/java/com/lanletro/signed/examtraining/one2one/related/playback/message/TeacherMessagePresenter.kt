/*
 * Builds the query for one teacher message and runs it through launchRequest. The loading dialog
 * is shown first and hidden on both success and failure.
 */
package com.lanletro.signed.examtraining.one2one.related.playback.message

import android.util.ArrayMap

import com.lanletro.baselibrary.base.BasePresenter
import com.lanletro.signed.SignedApi

class TeacherMessagePresenter : BasePresenter<TeacherMessageView>() {

    fun getTeacherMessage(apid: String) {
        val map = ArrayMap<String, Any>()
        map.put("tableId", 9549)    //表格ID
        map.put("pageId", 37105)    //页面ID
        // Only mainId changes from call to call, and the other entries are fixed.
        map.put("mainId", apid)    //主ID
        map.put("source", 1)
        map.put("isInterFace", 1)
        mView?.showLoadingDialog()
        launchRequest(
                {
                    SignedApi.getInstance().getTeacherMessage(map)
                },
                {
                    mView?.dismissLoadingDialog()
                    // Only the first row of the result reaches the view.
                    mView?.showMessage(it.data.rows[0])
                },
                {
                    mView?.dismissLoadingDialog()
                }
        )
    }
}
