/*
 * Fetches the class list for one SPID, filtered by the logged-in user's id. It moves the view
 * through the loading state, then the empty, content or error state, and hands the rows to
 * showClassList.
 */
package com.lanletro.signed.examtraining.classplan

import android.util.ArrayMap

import com.lanletro.baselibrary.base.BasePresenter
import com.lanletro.baselibrary.utils.UserConfig
import com.lanletro.signed.SignedClassApi

class ClassPlanPresenter : BasePresenter<ClassPlanView>() {

    fun getCourseClassList(spid: String) {
        mView?.switchLoadingStatus()
        val paramsMap = ArrayMap<String, Any>()
        paramsMap["tableId"] = 17412
        paramsMap["pageId"] = 37142
        paramsMap["mainId"] = spid
        paramsMap["STUID_4_andOr"] = 0
        paramsMap["STUID_searchEleId"] = UserConfig.instance.userId
        paramsMap["source"] = 1
        paramsMap["isInterFace"] = 1
        launchRequest({
            SignedClassApi.instance.getClassList(paramsMap)
        }, {
            // The status is set before showClassList, and an empty list is still passed on, so the
            // adapter gets cleared.
            if (it.data.rows.isEmpty()) {
                mView?.switchEmptyStatus()
            } else {
                mView?.switchContentStatus()
            }
            mView?.showClassList(it.data.rows)
        }, {
            // On failure, only the error state is shown; retryOnLoadFailed in the fragment then
            // calls realLoad again.
            mView?.switchErrorStatus()
        })
    }

}
