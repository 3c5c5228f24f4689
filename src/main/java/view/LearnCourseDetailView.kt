/*
 * View callbacks for a course detail screen: the detail data, whether an evaluation succeeded, and
 * finished versus total lesson counts.
 */
package view

import app.base.ui.MvpView
import com.lanletro.evralin.bean.CourseDetailData

interface LearnCourseDetailView : MvpView {

    fun onGetLearnCourseDetail(courseDetailData: CourseDetailData)

    fun onEvaluateResult(isSuccess: Boolean)

    fun onGetLessonCounts(finishedNum: Int, totalCounts: Int)
}
