/*
 * Handles the splash screen's network calls. Each public method starts one request through the
 * inherited launchRequest and forwards the result, plus arguments supplied by the caller, to the
 * attached SplashView. Every callback uses mView?, so nothing happens when no view is attached.
 */
package com.lanletro.classapp.presenter

import android.util.ArrayMap
import com.lanletro.baselibrary.base.BasePresenter
import com.lanletro.baselibrary.bean.params.ParamsAjaxList
import com.lanletro.baselibrary.utils.musicUtils.CourseVoiceCategoryIntroduceData
import com.lanletro.classapp.api.ApiService
import com.lanletro.classapp.presenter.bean.SplashBean
import com.lanletro.classapp.presenter.view.SplashView
import com.lanletro.course.CourseService

class SplashPresenter : BasePresenter<SplashView>() {

    /**
     * Starts from the params map that ParamsAjaxList builds, then adds three fixed flag entries on
     * top of it.
     */
    private fun getMap(): ArrayMap<String, Any> {
        val params = ParamsAjaxList("18538", "24998", 1, 0, 20, null, null).params
        params["IS_SHOW_d_dicCond_pld"] = 0
        params["IS_SHOW_d_andOr"] = 0
        params["IS_SHOWstrCond_dic"] = 176
        return params
    }

    /**
     * 获取启动页面的数据
     */
    fun getSplashNew(isPolicy: Boolean) {
        // isPolicy is not sent with the request. It is handed back unchanged with the picture
        // data. This method passes no onError callback.
        launchRequest(
                tryBlock = {
                    ApiService.getInstance().getSplashDatas()
                },
                successBlock = {
                    mView?.getSplashPicSuccess(it.data, isPolicy)
                }
        )
    }

    /**
     * Only userId is sent. host, path and courseId are passed straight through to the view along
     * with the title data.
     */
    fun getTitleData(host: String, path: String, courseId: String, userId: String) {
        launchRequest(
                tryBlock = {
                    CourseService.getInstance().getStudyAbroadVoiceCategoryIntroduce(userId)
                },
                successBlock = {
                    //当前页面标题
                    mView?.getPageTitleSuccess(it.data, host, path, courseId)
                },
                catchBlock = {
                    mView?.onError(it)
                }
        )
    }

    fun stuSignUp(userId: String, mCourseId: String) {
        // The request body has exactly two keys. On failure the view gets getSignUpCourseError
        // with no error details, unlike onError(it) in getTitleData.
        val arrayMap = ArrayMap<String, Any>()
        arrayMap["userId"] = userId
        arrayMap["courseId"] = mCourseId
        launchRequest(
                tryBlock = {
                    ApiService.getInstance().signUpCourse(arrayMap)
                },
                successBlock = {
                    mView?.getSignUpCourseSuccess(it)
                },
                catchBlock = {
                    mView?.getSignUpCourseError()
                }
        )
    }
}
