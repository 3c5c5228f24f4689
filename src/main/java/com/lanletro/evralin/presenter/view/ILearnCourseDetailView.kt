/*
 * Receives a course's detail, the success flag of an evaluation, and its counts of not-learned and
 * learned lessons.
 */
package com.lanletro.evralin.presenter.view

import com.lanletro.baselibrary.base.BaseView
import com.lanletro.evralin.bean.CourseDetailData

interface ILearnCourseDetailView : BaseView {
    fun onGetLearnCourseDetail(courseDetail: CourseDetailData)
    fun onEvaluateResult(success: Boolean)
    fun onGetLessonCounts(notLearnCount: Int, learnedCount: Int)
}
