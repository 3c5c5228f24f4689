/*
 * Callbacks the presenter uses to deliver one page of evaluations or an error message.
 */
package com.lanletro.course.course_detail

import com.lanletro.baselibrary.base.BaseView
import com.lanletro.course.CourseEvaluate
import com.lanletro.course.CourseList

interface CourseEvaluateView : BaseView {
  fun getEvaluateSuccess(courseEvaluates: CourseList<CourseEvaluate>)
  fun getCourseDetailError(errorMsg: String?)
}
