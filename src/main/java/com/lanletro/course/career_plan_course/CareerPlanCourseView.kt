/*
 * Declares the same tag-list success and error callbacks as CareerPlanCourseTabParentPageView.
 */
package com.lanletro.course.career_plan_course

import com.lanletro.baselibrary.base.BaseView
import com.lanletro.course.SPTagsModel

interface CareerPlanCourseView : BaseView {

    fun getSPTagListSuccess(list: SPTagsModel)

    fun getSPTagListError()
}
