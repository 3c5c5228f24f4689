/*
 * Callbacks through which the directory presenter hands a loaded page or an error message to the
 * screen.
 */
package com.lanletro.course.course_meal

import com.lanletro.baselibrary.base.BaseView
import com.lanletro.course.CourseDirectory
import com.lanletro.course.CourseList

interface CourseMealDetailView : BaseView {

    fun getDirectorySuccess(courseDirectory: CourseList<CourseDirectory>)

    fun getError(msg: String?)
}
