/*
 * Callbacks the presenter invokes after each request; only onGetJoinError declares a nullable
 * message, though the presenter never passes null.
 */
package com.lanletro.course.social_practice

import com.lanletro.baselibrary.base.BaseView
import com.lanletro.course.SocialCourseDetailData

interface CourseSocialPracticeView : BaseView {

    fun onGetCourseDetail(courseDetail: SocialCourseDetailData)

    fun onGetOrderIdSuccess(orderId: Int)

    fun onGetOrderIdError(errMsg: String?)

    fun onGetJoinStatus(isJoin: Boolean)
    fun onGetJoinError(errMsg: String)

}
