/*
 * Callbacks a course detail screen implements: one call delivers the detail, banner, directory and
 * evaluation lists plus the bought flag together, while order ids and single lists arrive
 * separately.
 */
package app.course.detail

import app.base.ui.MvpView
import app.course.BannerItem
import app.course.CourseDetail
import app.course.CourseDirectory
import app.course.CourseEvaluate
import app.course.CourseList

interface CourseDetailView : MvpView {
    /**
     * Takes no message, unlike getOrderIdError.
     */
    fun getCourseDetailError()

    fun getCourseDetailSuccess(
        courseDetailList: CourseList<CourseDetail>,
        bannerList: CourseList<BannerItem>,
        directoryList: CourseList<CourseDirectory>,
        evaluateList: CourseList<CourseEvaluate>,
        isBought: Boolean
    )

    fun getOrderIdSuccess(id: Int)

    fun getOrderIdError(message: String)

    fun getDirectorySuccess(directoryList: CourseList<CourseDirectory>)

    fun getEvaluateSuccess(evaluateList: CourseList<CourseEvaluate>)
}
