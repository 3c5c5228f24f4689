/*
 * Builds request parameters for one class ID, fetches the weekly reports through launchRequest and
 * hands the outcome to the view. Success, and a parse failure caused by an object body, both hide
 * loading and deliver a list, empty in the second case.
 */
package com.lanletro.signed.examtraining.classplan.weekly

import android.util.ArrayMap

import com.lanletro.baselibrary.base.BasePresenter
import com.lanletro.signed.SignedClassApi

class ClassLearningWeeklyPresenter :
    BasePresenter<ClassLearningWeeklyView>() {
    fun getLearningWeeklyList(scid: String) {
        val argumentsMap = ArrayMap<String, Any>()
        argumentsMap["stuClassId"] = scid
        argumentsMap["source"] = 1
        argumentsMap["isInterFace"] = 1
        // Only the two list-delivering paths call hideLoading; the error path goes straight to
        // showError.
        mView?.showLoading()
        launchRequest(
            {
                SignedClassApi.instance.getWeeklyClassReportsList(argumentsMap)
            },
            {
                mView?.hideLoading()
                mView?.showLearningWeeklyList(it.data)
            }, {
                // An object body where a list is expected means there are no reports
                if (it != null && it.contains("java.lang.IllegalStateException: Expected BEGIN_ARRAY but was BEGIN_OBJECT")) {
                    mView?.hideLoading()
                    mView?.showLearningWeeklyList(emptyList())
                } else {
                    // Any other failure, including a null message, shows the error state, whose
                    // retry calls realLoad again.
                    mView?.showError()
                }
            }
        )
    }
}
