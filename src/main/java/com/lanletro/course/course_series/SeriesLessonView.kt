/*
 * Callback the presenter uses to deliver a page of lessons to the screen.
 */
package com.lanletro.course.course_series

import com.lanletro.baselibrary.base.BaseView
import com.lanletro.course.SeriesLessonBean

interface SeriesLessonView:BaseView {

    fun onGetSeriesLessonsResult(lessonList:List<SeriesLessonBean>)
}
