/*
 * Callbacks the presenter uses to report a fetched directory page or an error message to its
 * screen.
 */
package com.lanletro.course.course_detail

import com.lanletro.baselibrary.base.BaseView
import com.lanletro.course.CourseDirectory
import com.lanletro.course.CourseList

interface CourseDirectoryView : BaseView {
    fun getDirectorySuccess(courseDirectory: CourseList<CourseDirectory>) //获取课表成功

    fun getCourseDetailError(errorMsg: String?)
}
