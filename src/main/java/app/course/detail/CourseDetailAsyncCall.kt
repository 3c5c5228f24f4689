/*
 * Wraps a course-detail request so that load() fetches the course detail through the presenter's
 * launchForResult.
 */
package app.course.detail

import app.course.CourseApi

class CourseDetailAsyncCall(private val request: CourseDetailRequest) {

    suspend fun load() = request.presenter.launchForResult {
        CourseApi.instance.getCourseDetail(
            request.presenter.getMap(request.courseId)
        )
    }

}
