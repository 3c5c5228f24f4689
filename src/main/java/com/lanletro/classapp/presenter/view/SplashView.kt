/*
 * Splash-screen callbacks: the splash image with a policy flag, the course sign-up result or its
 * failure, and title data together with host, path and course id.
 */
package com.lanletro.classapp.presenter.view

import com.lanletro.baselibrary.base.BaseView
import com.lanletro.baselibrary.bean.Response
import com.lanletro.baselibrary.utils.musicUtils.CourseVoiceCategoryIntroduceData
import com.lanletro.classapp.presenter.bean.SplashBean

interface SplashView : BaseView {

    fun getSplashPicSuccess(splashBean: SplashBean,isPolicy: Boolean)

    fun getSignUpCourseSuccess(result: Response<Any>)
    fun getSignUpCourseError()

    fun getPageTitleSuccess(titleData: CourseVoiceCategoryIntroduceData,host:String,path:String,courseId:String)
}
