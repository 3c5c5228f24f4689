/*
 * Callback contract for the course detail screen. Each request (course outline, recommended
 * courses, order id) reports back through a success method that carries its result, or through an
 * error method.
 */
package com.lanletro.course.career_plan_course_detail

import com.lanletro.baselibrary.base.BaseView
import com.lanletro.course.SPCourseDetailModel
import com.lanletro.course.SPCourseModel
import com.lanletro.course.career_plan_fragment.CareerPlanCourseAdapter

interface CareerPlanCourseDelView : BaseView {


    /**
     * 获取课程大纲结果
     */
    fun getCourseDetailSuccess(courseDetail: List<SPCourseDetailModel>)

    /**
     * 获取课程大纲结果失败
     */
    fun getCourseDetailError()

    fun getRecommendCourseSuccess(courseList: MutableList<SPCourseModel>)

    fun getRecommendCourseError()

    /**
     * Besides the order id, success also carries isFree, a flag the receiver can branch on.
     */
    fun getOrderIdSuccess(orderId: Int, isFree: Boolean)

    fun getOrderIdError(msg: String?)

    /**
     * Unlike getOrderIdSuccess, this variant returns no order id. It passes the row position
     * together with the CareerPlanCourseAdapter that owns that row.
     */
    fun getOrderIdRecommendSuccess(position: Int, mCourseAdapter: CareerPlanCourseAdapter)
}
