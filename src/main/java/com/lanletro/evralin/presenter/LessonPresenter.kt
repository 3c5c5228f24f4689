/*
 * Loads a lesson's task list as a tree and hands it to the view, routing failures to the view's
 * error callback.
 */
package com.lanletro.evralin.presenter

import android.util.ArrayMap

import com.lanletro.baselibrary.base.BasePresenter
import com.lanletro.baselibrary.bean.params.ParamsAjaxList
import com.lanletro.evralin.api.LearnApi
import com.lanletro.evralin.bean.CourseTaskList
import com.lanletro.evralin.presenter.view.LessonView

class LessonPresenter : BasePresenter<LessonView>() {

    fun getLessonTaskList( mainId:String,pageId: String) {
        // Only the task id and pageId, sent as userId, vary per call; the other request fields are
        // fixed.
        val params: ArrayMap<String, Any> = ParamsAjaxList(
            tableId = "18376",
            pageId = pageId,
            source = 1,
            mainTableId = "17412",
            proId = "56df76b60cf2beac602aaed3",
            mainId = mainId
        ).params
        params["ifTree"]=1
        launchRequest({
            LearnApi.getInstance().getLessonTaskList(params)

        }, {
            // The response data is cast to CourseTaskList before reaching the view.
            mView?.onGetLessonSuccess(it.data)
        }, {
            mView?.onError(it)
        })
    }


}
