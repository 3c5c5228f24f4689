/*
 * Builds parameter maps for two SignedApi calls and routes the results to the view through
 * launchRequest's success and failure callbacks. The tips query drives the page's loading, empty,
 * content and error status. The submit call is wrapped in a loading dialog that is dismissed on
 * both outcomes.
 */
package com.lanletro.signed.examtraining.one2one.related.leave

import android.util.ArrayMap
import com.lanletro.baselibrary.base.BasePresenter
import com.lanletro.signed.SignedApi
import com.blankj.utilcode.util.ToastUtils

class CourseLeavePresenter : BasePresenter<CourseLeaveView>() {

    fun getCourseLeaveTips(apid: String) {
        val map = ArrayMap<String, Any>()
        map["tableId"] = 9547
        map["pageId"] = 37106
        map["mainId"] = apid
        map["source"] = 1
        map["isInterFace"] = 1
        mView?.switchLoadingStatus()
        launchRequest({ SignedApi.instance.getCourseLeaveTips(map)},{
            val rows = it.data.rows
            // Only the first row is shown. Null or empty rows give the empty status, so showTips
            // never runs and saving stays blocked.
            if (rows.isNullOrEmpty()) {
                mView?.switchEmptyStatus()
            } else {
                mView?.switchContentStatus()
                mView?.showTips(rows[0])
            }
        }, {
            mView?.switchErrorStatus()
        })
    }

    fun getCourseLeave(apid: String, MONTHQJNUM: String, REASON: String) {
        val map = ArrayMap<String, Any>()
        map["tableId"] = 17381
        map["pageId"] = 37265
        map["MONTHQJNUM"] = MONTHQJNUM
        map["TYPE"] = 1646
        map["REASON"] = REASON
        map["REASONTYPE"] = 1291
        map["USERTYPE"] = 2219
        map["APID"] = apid
        map["source"] = 1
        map["isInterFace"] = 1
        // The dialog is dismissed in both callbacks so a failed submit doesn't leave it on screen,
        // and the failure value is toasted as is.
        mView?.showLoadingDialog()
        launchRequest({ SignedApi.instance.getCourseLeave(map)}, {
            mView?.dismissLoadingDialog()
            mView?.leaveSuccess()
        }, {
            mView?.dismissLoadingDialog()
            ToastUtils.showShort(it)
        })
    }
}
