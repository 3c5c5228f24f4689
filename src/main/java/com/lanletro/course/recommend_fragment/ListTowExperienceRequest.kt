/*
 * Sends the same course-list query as ListOneExperienceRequest, with the map presenter.getListMap
 * builds from "3,10".
 */
package com.lanletro.course.recommend_fragment

import com.lanletro.course.CourseService

internal class ListTowExperienceRequest(private val presenter: RecommendCoursePresenter) {
    suspend fun load() = CourseService.getInstance().getCourseList(presenter.getListMap("3,10"))
}
