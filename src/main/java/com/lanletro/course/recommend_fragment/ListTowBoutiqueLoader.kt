/*
 * Wraps ListTowBoutiqueRequest.load in the presenter's launchForResult call and returns its
 * result.
 */
package com.lanletro.course.recommend_fragment

internal class ListTowBoutiqueLoader(private val presenter: RecommendCoursePresenter) {
    suspend fun load() = presenter.launchForResult { ListTowBoutiqueRequest(presenter).load() }
}
