/*
 * Loads course lists for an IMyCourseView through two endpoints, handing launchRequest a request,
 * a success handler and an error handler, and passing the returned data or error on to the view.
 */
package com.lanletro.evralin.presenter

import com.lanletro.baselibrary.base.BasePresenter
import com.lanletro.baselibrary.bean.params.ParamsAjaxList
import com.lanletro.baselibrary.utils.UserConfig
import com.lanletro.evralin.api.LearnApi
import com.lanletro.evralin.bean.LearnCourseList
import com.lanletro.evralin.presenter.view.IMyCourseView

class MyCoursePresenter:BasePresenter<IMyCourseView>(){
    fun getMyCourseList(mainId:String,pageId:String,start:Int){
        val params = ParamsAjaxList(
            "18531",pageId, 1, start,
            20,"448",mainId,
            "56df76b60cf2beac602aaed3").params
        launchRequest({
            LearnApi.getInstance().getMyCourseList(params)
        },{
            // The safe call drops the result when no view is attached.
            mView?.onGetMyCourseList(it.data)
        },{
            mView?.onError(it)
        })
    }

    fun getMyCourseListNew(type: Int) {
        launchRequest({
            // The stored userId must parse as an Int, since toInt throws otherwise.
            LearnApi.getInstance().getMyCourseListsNew(UserConfig.getInstance().userId.toInt(), type)
        },{
            mView?.getMyCourseListsNewSuccess(it.data)
        },{
            mView?.onError(it)
        })
    }
}
