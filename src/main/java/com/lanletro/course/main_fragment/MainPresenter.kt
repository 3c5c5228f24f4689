/*
 * Loads third-level direction tags through CourseService and passes them to the attached MainView.
 * Each method hands launchRequest three lambdas: the service call, a success handler and an error
 * handler. Results are dropped when mView is null.
 */
package com.lanletro.course.main_fragment

import com.lanletro.baselibrary.base.BasePresenter
import com.lanletro.baselibrary.bean.Response
import com.lanletro.course.CourseList
import com.lanletro.course.CourseService
import com.lanletro.course.DirectionTag
import com.lanletro.course.PhaseTagChildBean
import com.lanletro.course.TagThirdCommonList
import com.blankj.utilcode.util.LogUtils

class MainPresenter :BasePresenter<MainView>(){

    fun getThirdTagList(mainId:Int){
        launchRequest({
            CourseService.getInstance().getThirdTagList(mainId)
        },{
            mView?.getTagListSuccess(it.data.rows as ArrayList<DirectionTag>)
        },{
            // Failures of this request are only logged and never reach the view.
            LogUtils.e("errorMessage:$it")
        })
    }

    fun getThirdTagListNew(parentId:String){
        launchRequest({
            CourseService.getInstance().getThirdDirectionTagNew(parentId)
        },{
            mView?.successNewSuccess(it.data.product_type_list as ArrayList<PhaseTagChildBean>)
        },{
           // The view receives the failure text with an "errorMessage:" prefix.
           mView?.successNewError("errorMessage:$it")
        })
    }

}
