/*
 * Callbacks the tab presenter uses to hand the fetched course and project data, or a failure, to
 * its screen.
 */
package com.lanletro.course.career_plan_choose_course

import com.lanletro.baselibrary.base.BaseView
import com.lanletro.course.SPChooseCourseAndProjectModel

interface ChooseCourseTabPageView:BaseView {
    fun getChooseCourseListSuccess(chooseCourse: SPChooseCourseAndProjectModel)

    fun getChooseCourseTabPageError()
}
