/*
 * Declares the callbacks a course-detail presenter reports to its view. They cover success and
 * error results for order creation, order info, playback lists, Tencent live info, course detail,
 * single-course update and calendar actions.
 */
package com.lanletro.course.new_course_detail

import android.util.ArrayMap
import com.lanletro.baselibrary.base.BaseView
import com.lanletro.baselibrary.bean.ResponseTwo
import com.lanletro.course.CourseDelDataBean
import com.lanletro.course.NewOrderInfoBean
import com.lanletro.course.PlayBackSuperBean

interface NewCourseDetailView : BaseView {
    /**
     * isFree, postion and type recur in getNewOrderIdSuccess and getNewOrderInfoSuccess, so all
     * three order paths report the same request context.
     */
    fun getOrderIdSuccess(orderId: Int, isFree: Boolean, postion: Int, type: Int)

    fun getOrderIdError(msg: String?)

    fun getNewOrderIdSuccess(
        map: ArrayMap<String, Any>,
        isFree: Boolean,
        postion: Int,
        type: Int
    )

    fun getNewOrderIdError(errMsg: String?)

    fun getPlayBackSuccess(playBackSuperBean: PlayBackSuperBean, sdkId: String)

    fun getPlayBackError(errMsg: String?)

    fun getCourseDelSuccess(courseDelDataBean: CourseDelDataBean)

    fun onTencentLiveSuccess(responseTwo: ResponseTwo<String>, liveInfo: String, sdkId: String)

    fun onTencentLiveError()

    fun updateSingleCourseSuccess(orderId: String, msg: Int)

    fun getNewOrderInfoSuccess(
        list: List<NewOrderInfoBean>,
        isFree: Boolean,
        postion: Int,
        type: Int
    )

    fun getCourseCalendarSuccess(msg: Int)
}
