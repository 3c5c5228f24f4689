/*
 * Fetches a class's weekly report for the current user and passes it to the view, showing a
 * loading dialog that is dismissed on both success and error.
 */
package com.lanletro.signed.examtraining.classplan.weekly.detail

import android.util.ArrayMap
import com.lanletro.baselibrary.base.BasePresenter
import com.lanletro.baselibrary.utils.UserConfig
import com.lanletro.signed.ClassWeeklyDetailBean
import com.lanletro.signed.SignedClassApi

class ClassWeeklyDetailPresenter : BasePresenter<ClassWeeklyDetailView>() {
    fun getWeeklyDetail(scid: String, courseId: String) {
        val weeklydetail = ArrayMap<String, Any>()
        weeklydetail["stuClassId"] = scid
        weeklydetail["courseIds"] = courseId
        weeklydetail["userId"] = UserConfig.getInstance().userId
        weeklydetail["source"] = 1
        weeklydetail["isInterFace"] = 1
        // The dialog opens before the request starts, so both callbacks must dismiss it; on error
        // the view gets nothing else.
        mView?.showLoadingDialog()
        launchRequest(
            tryBlock = { SignedClassApi.instance.getWeeklyClassReports(weeklydetail) },
            successBlock = {
                mView?.dismissLoadingDialog()
                mView?.showMessage(it.data)
            },
            catchBlock = {
                mView?.dismissLoadingDialog()
            }
        )
    }
}
