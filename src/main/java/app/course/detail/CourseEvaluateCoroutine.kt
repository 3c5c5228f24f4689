/*
 * Fetches course evaluations from CourseApi, using a query map built by the request's presenter.
 */
package app.course.detail

import app.course.CourseApi

class CourseEvaluateCoroutine(private val request: CourseDetailRequest) {
    suspend operator fun invoke() = request.presenter.launchForResult {
        CourseApi.instance.getCourseEvaluate(request.presenter.getEvaluateMap(request.courseId, 0, 2))
    }
}
