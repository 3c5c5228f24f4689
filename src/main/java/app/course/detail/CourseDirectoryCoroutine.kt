/*
 * Fetches the course directory from CourseApi, running the call through the request presenter's
 * launchForResult.
 */
package app.course.detail

import app.course.CourseApi

class CourseDirectoryCoroutine(private val request: CourseDetailRequest) {
    suspend operator fun invoke() = request.presenter.launchForResult {
        CourseApi.instance.getCourseDirectory(request.presenter.getDirectoryMap(request.courseId, 0, 2))
    }
}
