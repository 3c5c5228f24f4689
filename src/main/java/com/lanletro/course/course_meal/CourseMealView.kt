/*
 * Declares the callbacks CourseMealPresenter uses to return meal-type, course-detail and order-id
 * results.
 */
package com.lanletro.course.course_meal

import com.lanletro.baselibrary.base.BaseView
import com.lanletro.baselibrary.bean.Response
import com.lanletro.course.CourseDetail
import com.lanletro.course.CourseItem
import com.lanletro.course.CourseList

interface CourseMealView : BaseView {
    //isSetmeal
    fun getMealTypeSuccess(response: Response<CourseList<CourseItem>>)
    fun getMealTypeError()

    /**
     * 课程详情
     */
    fun getCourseDetailSuccess(response: Response<CourseList<CourseDetail>>)

    /**
     * 订单id
     */
    fun getOrderIdSuccess(orderId: Int)
    /**
     * Receives the server message when the order ID is not positive, or the request's error value.
     */
    fun getOrderIdError(msg: String?)

}
