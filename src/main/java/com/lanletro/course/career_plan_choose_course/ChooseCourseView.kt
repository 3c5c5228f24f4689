/*
 * Contract for a screen that receives a tag list together with the tab index it belongs to, or an
 * error.
 */
package com.lanletro.course.career_plan_choose_course

import com.lanletro.baselibrary.base.BaseView
import com.lanletro.course.SPTagsModel

interface ChooseCourseView:BaseView {
    fun getSPTagListSuccess(list: SPTagsModel, index: Int)

    fun getSPTagListError()
}
