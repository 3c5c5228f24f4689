/*
 * Fetches the courseware rows for one record and moves the view through its loading, empty,
 * content and error states around the request.
 */
package com.lanletro.signed.examtraining.one2one.related.courseware

import android.util.ArrayMap

import com.lanletro.baselibrary.base.BasePresenter
import com.lanletro.signed.SignedApi

class CoursewarePresenter : BasePresenter<CoursewareView>() {
    fun getCoursewareList(apid: String) {
        val hashMap = ArrayMap<String, Any>()
        hashMap["tableId"] = 17677
        hashMap["pageId"] = 37081
        // The record ID is sent as mainId alongside fixed values.
        hashMap["mainId"] = apid
        hashMap["source"] = 1
        hashMap["isInterFace"] = 1

        mView?.switchLoadingStatus()

        launchRequest(
            {
                SignedApi.getInstance()
                    .getCoursewareList(hashMap)
            },
            {
                // Null or empty rows show the empty state and never reach showList.
                if (it.rows.isNullOrEmpty()) {
                    mView?.switchEmptyStatus()
                } else {
                    mView?.switchContentStatus()
                    mView?.showList(it.rows)
                }
            },
            {
                // Any failure shows the error state.
                mView?.switchErrorStatus()
            }
        )
    }
}
