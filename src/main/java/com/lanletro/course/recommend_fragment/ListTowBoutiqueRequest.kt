/*
 * Fetches a course list from CourseService with the map presenter.getListMap builds from "5".
 */
package com.lanletro.course.recommend_fragment

import com.lanletro.course.CourseService

internal class ListTowBoutiqueRequest(private val presenter: RecommendCoursePresenter) {
    suspend fun load() = CourseService.getInstance().getCourseList(presenter.getListMap("5"))
}
