/*
 * Callbacks the presenter calls with each request's outcome. Every request has one success and one
 * error method, carrying either the unwrapped payload or the error text, and getBuyStatusError
 * carries nothing.
 */
package com.lanletro.course.course_detail

import com.lanletro.baselibrary.base.BaseView
import com.lanletro.course.ClassIdBean
import com.lanletro.course.CourseDetail
import com.lanletro.course.CourseList

interface CourseDetailView : BaseView{
    fun getCourseDetailInfo(courseDetails: CourseList<CourseDetail>)
    fun getCourseDetailError(errorMsg: String?)
    fun getBuyStatus(ifBuy: Boolean)
    fun getBuyStatusError()
    fun getOrderIdSuccess(orderId: Int, isFree: Boolean)
    fun getOrderIdError(msg : String?)
    fun getSutClassIdSuccess(list: List<ClassIdBean>)
    fun getSutClassIdError(msg: String?)
}
