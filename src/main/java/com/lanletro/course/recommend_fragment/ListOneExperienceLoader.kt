/*
 * Wraps ListOneExperienceRequest.load in the presenter's launchForResult call and returns its
 * result.
 */
package com.lanletro.course.recommend_fragment

internal class ListOneExperienceLoader(private val presenter: RecommendCoursePresenter) {
    suspend fun load() = presenter.launchForResult { ListOneExperienceRequest(presenter).load() }
}
