/*
 * Calls CourseApi.isMeal with the map that getIfBuyMap builds for the request's courseId.
 */
package app.course.detail

import app.course.CourseApi

class IfBuyCoroutine(private val request: CourseDetailRequest) {
    suspend operator fun invoke() = request.presenter.launchForResult {
        CourseApi.instance.isMeal(request.presenter.getIfBuyMap(request.courseId))
    }
}
