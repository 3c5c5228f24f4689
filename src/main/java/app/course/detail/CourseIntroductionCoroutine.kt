/*
 * Fetches the course introduction from CourseApi; invoking an instance runs it through
 * presenter.launchForResult.
 */
package app.course.detail

import app.course.CourseApi

class CourseIntroductionCoroutine(private val request: CourseDetailRequest) {
    suspend operator fun invoke() = request.presenter.launchForResult {
        CourseApi.instance.getCourseIntroduction(request.presenter.getIntroduceMap(request.courseId))
    }
}
