/*
 * Fetches a teacher's course details and a course's type for a TeacherDetailView, each through the
 * inherited launchRequest given a request lambda, a success lambda and an error lambda. Results go
 * back through mView, whose safe calls drop them when no view is attached, and the two methods
 * share no state.
 */
package com.lanletro.boutique_class.presenter

import com.lanletro.baselibrary.base.BasePresenter
import com.lanletro.baselibrary.bean.Response
import com.lanletro.baselibrary.utils.UserConfig
import com.lanletro.boutique_class.api.BoutiqueApi
import com.lanletro.boutique_class.bean.RecommendTeacherCourseBean
import com.lanletro.boutique_class.presenter.view.TeacherDetailView

/**
 * desc   : 老师课程详情
 */
class TeacherDetailPresenter: BasePresenter<TeacherDetailView>() {
    /**
     * 老师课程详情
     * @param teacherId 老师id
     */
    fun getTeacherDetail(teacherId: String) {
        launchRequest({ BoutiqueApi.instance.getRecommendCoursesTeacher(UserConfig.instance.userId, teacherId) },
            {
                it ->
                mView?.getDetailSuccess(it)
            },
            {
                _ -> mView?.getDetailError()
            })
    }
    /**
     * 课程类型
     * @param courseId 课程id
     */
    fun getCourseType(courseId: String) {
        launchRequest({ BoutiqueApi.instance.getCourseType(courseId) },
            {
                // courseId must parse as an Int, so "12" gives mainId 12, and the response data
                // must be an Int for the cast to succeed.
                it ->
                mView?.getCourseTypeSuccess(it.data, courseId.toInt())
            },
            {
                _ -> mView?.getCourseTypeError()
            })
    }
}
