/*
 * Builds a fixed set of query parameters for the course list request and runs it through
 * launchRequest. The outcome is mapped onto the view's loading, empty, content and error states.
 */
package com.lanletro.signed.examtraining.one2one.related.playback

import android.util.ArrayMap

import com.lanletro.baselibrary.base.BasePresenter
import com.lanletro.signed.SignedApi

class PlaybackPresenter : BasePresenter<PlaybackView>() {

    fun getPlaybackList(apid: String, tpsid: String) {
        val params = ArrayMap<String, Any>()
        params["tableId"] = 9547
        params["pageId"] = 37054
        params["mainId"] = tpsid
        params["APID_searchEleId"] = apid
        params["APID_4_andOr"] = 0
        params["APID_4_dicCond_pld"] = 0
        params["APID_searchEle"] = apid
        params["source"] = 1
        params["isInterFace"] = 1
        // Loading is shown before the request starts. Null or empty rows lead to the empty state,
        // any other result to the content state plus showList, and any failure to the error state.
        mView?.switchLoadingStatus()
        launchRequest({
            SignedApi.getInstance().getCourseRelatedList(params)
        }, {
            val rows = it.data.rows
            if (rows.isNullOrEmpty()){
                mView?.switchEmptyStatus()
            }else{
                mView?.switchContentStatus()
                mView?.showList(it.data.rows)
            }
        }, {
            mView?.switchErrorStatus()
        })
    }
}
