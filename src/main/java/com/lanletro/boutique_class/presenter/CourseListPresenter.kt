/*
 * Fetches the current user's course list for a country through BoutiqueApi and passes the response
 * data, or a failure, to the attached CourseListView.
 */
package com.lanletro.boutique_class.presenter

import com.lanletro.baselibrary.base.BasePresenter
import com.lanletro.baselibrary.utils.UserConfig
import com.lanletro.boutique_class.api.BoutiqueApi
import com.lanletro.boutique_class.presenter.view.CourseListView

class CourseListPresenter : BasePresenter<CourseListView>() {

    /**
     * 获取课程列表
     */
    fun getCourseList(country: String) {
        // Because the view is reached by safe call, a result that arrives while mView is null is
        // silently dropped.
        launchRequest(tryBlock = {
            BoutiqueApi.getInstance().getCourseList(UserConfig.getInstance().userId, country)
        }, successBlock = {
            mView?.getCourseListSuccess(it.data)
        }, catchBlock = {
            mView?.getCourseListError()
        })

    }


}
