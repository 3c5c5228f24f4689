/*
 * Fetches one slice of a class's course list and hands either the response data or the failure to
 * whichever view is attached.
 */
package com.lanletro.evralin.presenter

import com.lanletro.baselibrary.base.BasePresenter
import com.lanletro.baselibrary.bean.params.ParamsAjaxList
import com.lanletro.evralin.api.LearnApi
import com.lanletro.evralin.presenter.view.IClassCourseListView

class ClassCourseListPresenter : BasePresenter<IClassCourseListView>() {
    /**
     * Only classId and start change between calls; every other argument is fixed, so paging is
     * driven by the caller's start.
     */
    fun getClassCourseList(classId: String, start: Int) {
        val params = ParamsAjaxList(
            "17412",
            "24808",
            1,
            start,
            20,
            "17768",
            classId,
            "56df76b60cf2beac602aaed3"
        ).params

        // The view is reached through a safe call, so a result that arrives after the view has
        // detached is dropped.
        launchRequest(
            tryBlock = {
                LearnApi.getInstance()
                    .getClassCourseList(params)
            },
            successBlock = {
                mView?.onGetClassCourseList(it.data)
            },
            catchBlock = {
                mView?.onError(it)
            }
        )
    }
}
