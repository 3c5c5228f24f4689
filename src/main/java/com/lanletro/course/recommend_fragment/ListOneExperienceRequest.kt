/*
 * Fetches a course list from CourseService using the map presenter.getListMap builds from "3,10".
 */
package com.lanletro.course.recommend_fragment

import com.lanletro.course.CourseService

internal class ListOneExperienceRequest(private val presenter: RecommendCoursePresenter) {
    suspend fun load() = CourseService.getInstance().getCourseList(presenter.getListMap("3,10"))
}
