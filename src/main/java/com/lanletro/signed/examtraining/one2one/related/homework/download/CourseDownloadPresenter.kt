/*
 * Builds the request parameters for the course download list and reports the outcome to
 * CourseDownloadView as a status switch, plus the rows on success.
 */
package com.lanletro.signed.examtraining.one2one.related.homework.download

import android.util.ArrayMap

import com.lanletro.baselibrary.base.BasePresenter
import com.lanletro.signed.SignedApi

class CourseDownloadPresenter : BasePresenter<CourseDownloadView>() {

    // Loads the downloadable course files for the given id
    fun getCourseDownloadList(hnid: String, isFromClass: Boolean) {
        val map = ArrayMap<String, Any>()
        // The two branches differ only in tableId and pageId. The same id always goes into mainId.
        if (isFromClass) {
            map["tableId"] = 17735 //表id
            map["pageId"] = 37310
            map["mainId"] = hnid
            map["source"] = 1
            map["isInterFace"] = 1
        } else {
            map["tableId"] = 17680 //表id
            map["pageId"] = 37298
            map["mainId"] = hnid
            map["source"] = 1
            map["isInterFace"] = 1
        }
        // The loading status is set before the request starts. When it finishes, null or empty
        // rows switch to the empty status, other rows switch to content and then showList, and any
        // error switches to the error status.
        mView?.switchLoadingStatus()
        launchRequest(
            tryBlock = { SignedApi.instance.getCourseDownload(map) },
            successBlock = {
                if (it.rows.isNullOrEmpty()) {
                    mView?.switchEmptyStatus()
                } else {
                    mView?.switchContentStatus()
                    mView?.showList(it.rows)
                }
            },
            catchBlock = {
                mView?.switchErrorStatus()
            }
        )
    }
}
