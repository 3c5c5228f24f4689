package com.lanletro.boutique_class.presenter.view

import com.lanletro.baselibrary.base.BaseView
import com.lanletro.boutique_class.bean.RecommendTeacherCourseBean

/**
 * desc   : 老师课程详情
 */
interface TeacherDetailView: BaseView {
    /**
     * 老师课程详情
     */
    fun getDetailSuccess(bean: RecommendTeacherCourseBean?)
    /**
     * 老师课程详情错误码
     */
    fun getDetailError()

    /**
     * 课程类型
     */
    fun getCourseTypeSuccess(courseType: Int, mainId: Int)
    /**
     * 课程类型错误码
     */
    fun getCourseTypeError()
}
