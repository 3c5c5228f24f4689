/*
 * Callback contract through which a presenter hands course detail, join status, class ids,
 * introduction banners and order ids back to the course page implementing BaseView, each with an
 * error counterpart.
 */
package com.lanletro.course.course_single

import com.lanletro.baselibrary.base.BaseView
import com.lanletro.course.BannerItem
import com.lanletro.course.ClassIdBean
import com.lanletro.course.SeriesCourseDetailBean

interface CourseSingleView:BaseView {
    fun onGetCourseDetail(courseDetail: SeriesCourseDetailBean)
    fun onGetJoinError(errMsg: String)
    fun onGetJoinStatus(isJoin: Boolean)
    fun getSutClassIdSuccess(list: List<ClassIdBean>)
    fun getSutClassIdError(msg: String?)
    fun getIntroduceResult(introduceList: List<BannerItem>)
    fun getIntroduceError(errMsg: String?)
    fun onGetOrderIdSuccess(orderId: Int)
    fun onGetOrderIdError(errMsg: String?)
}
