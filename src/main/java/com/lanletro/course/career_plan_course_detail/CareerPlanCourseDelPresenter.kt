/*
 * Sends order-creation, course-detail and recommended-course requests through CourseService and
 * reports each outcome to the attached view. Each method wraps its call in launchRequest and
 * routes the response to a success or error callback on mView. If no view is attached, the safe
 * call skips the callback.
 */
package com.lanletro.course.career_plan_course_detail

import com.lanletro.baselibrary.base.BasePresenter
import com.lanletro.baselibrary.bean.params.ParamsGetOrder
import com.lanletro.course.CourseService
import com.lanletro.course.career_plan_fragment.CareerPlanCourseAdapter

class CareerPlanCourseDelPresenter : BasePresenter<CareerPlanCourseDelView>() {
    //根据课程id创建订单adapter
    fun getOrderIdRecommand(position: Int, mainId: String, mCourseAdapter: CareerPlanCourseAdapter) {
        // Sends the same order request as getOrderId but hands position and adapter straight back,
        // so the view can act on that list row.
        launchRequest(
            tryBlock = {
                val params = ParamsGetOrder(
                    mainId
                ).params
                CourseService.getInstance().getOrderId(params)
            },
            successBlock = { result ->
                if (result.data.ID > 0) {
                    // Only position and adapter reach the view here; the new order ID is not
                    // passed on.
                    mView?.getOrderIdRecommendSuccess(position, mCourseAdapter)
                }else {
                    // An ID of 0 or below counts as failure, and the server's message goes to the
                    // same error callback used for request errors.
                    mView?.getOrderIdError(result.data.message)
                }
            },
            catchBlock = {
                mView?.getOrderIdError(it)
            }
        )
    }


    //根据课程id创建订单
    fun getOrderId(mainId: String, isFree: Boolean) {
        launchRequest(
            tryBlock = {
                val params = ParamsGetOrder(
                    mainId
                ).params
                CourseService.getInstance().getOrderId(params)
            },
            successBlock = { result ->
                val orderId = result.data.ID
                if (orderId > 0) {
                    // isFree is passed through unchanged from the caller.
                    mView?.getOrderIdSuccess(orderId, isFree)
                }else {
                    mView?.getOrderIdError(result.data.message)
                }
            },
            catchBlock = {
                mView?.getOrderIdError(it)
            }
        )
    }
    //获取课程详情
    fun getCourseDetail(courseId: Int, userId:String) {
        // Only data.data.rows reaches the view, and the error callback gets no details.
        launchRequest(
            tryBlock = {
                CourseService.getInstance().getSPCourseDetail(
                    courseId, userId
                )
            },
            successBlock = { data ->
                mView?.getCourseDetailSuccess(data.data.rows)
            },
            catchBlock = {
                mView?.getCourseDetailError()
            }
        )
    }

    //获取推荐课程
    fun getRecommendCourse(courseId:Int) {
        // Same shape as getCourseDetail, keyed only by courseId.
        launchRequest(
            tryBlock = {
                CourseService.getInstance().getRecommendCourses(
                    courseId
                )
            },
            successBlock = { data ->
                mView?.getRecommendCourseSuccess(data.data.rows)
            },
            catchBlock = {
                mView?.getRecommendCourseError()
            }
        )
    }
}
