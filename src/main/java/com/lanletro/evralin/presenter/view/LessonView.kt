/*
 * Receives the course task list for a lesson, which may be null.
 */
package com.lanletro.evralin.presenter.view

import com.lanletro.baselibrary.base.BaseView
import com.lanletro.evralin.bean.CourseTaskList

interface LessonView : BaseView {
    fun onGetLessonSuccess(courseTaskList: CourseTaskList)
}
