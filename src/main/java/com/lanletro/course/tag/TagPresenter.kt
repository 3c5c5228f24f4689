/*
 * Sends tag requests through CourseService and reports each outcome to the attached TagView. Each
 * method hands launchRequest a request, a success handler and a failure handler.
 */
package com.lanletro.course.tag

import android.util.ArrayMap

import com.lanletro.baselibrary.base.BasePresenter
import com.lanletro.course.CourseService

class TagPresenter : BasePresenter<TagView>() {
    /**
     * 获取范围
     */
    fun getTagListNew2() {
        launchRequest({
            CourseService.instance.getDirectionTagNew2()
        }, {
            // mView may be null, in which case the result is dropped.
            mView?.successNew2(it.data)
        }, {
            mView?.getError()
        })
    }

    fun addPhaseAdd(userId: String,tags: String){
        val params = ArrayMap<String,Any>()
        params["userId"] = userId
        // The tags go out as one string under labelChildArray, not as a list.
        params["labelChildArray"] = tags
        launchRequest({
            CourseService.instance.phaseAddTagsAdd(params)
        },{
            mView?.savePhaseSuccess(it.data)
        },{
            mView?.saveError()
        })
    }

    fun addStudyGoalTab(userId:String, ids:String){
        val params = ArrayMap<String,Any>()
        params["ids"] = ids
        params["userId"] = userId
        launchRequest({
            CourseService.instance.addStudyGoals(params)
        },{
            // Unlike savePhaseSuccess, this passes the view nothing from the response.
            mView?.saveSuccess()
        },{
            mView?.saveError()
        })
    }
}
