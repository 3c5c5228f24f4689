/*
 * Callbacks the tag presenter uses: one receives the fetched tag model, the other signals failure.
 */
package com.lanletro.course.career_plan_course

import com.lanletro.baselibrary.base.BaseView
import com.lanletro.course.SPTagsModel

interface CareerPlanCourseTabParentPageView : BaseView {

    fun getSPTagListSuccess(list: SPTagsModel)

    fun getSPTagListError()
}
