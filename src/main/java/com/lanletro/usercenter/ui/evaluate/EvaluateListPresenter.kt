/*
 * Requests evaluation data for the current user through launchRequest and passes each result, or
 * an error signal, to the attached view; nothing is delivered while mView is null.
 */
package com.lanletro.usercenter.ui.evaluate

import android.util.ArrayMap

import com.lanletro.baselibrary.base.BasePresenter
import com.lanletro.baselibrary.utils.UserConfig
import com.lanletro.usercenter.MeService

class EvaluateListPresenter : BasePresenter<IEvaluateListView>() {
    fun getEvaluateList( type : Int , page : Int , limit : Int){
        // Query parameters: userId comes from UserConfig, and type, page and limit are passed
        // through unchanged.
        val map = ArrayMap<String, Any>()
        map["userId"] =  UserConfig.getInstance().userId
        map["type"] =  type
        map["page"] =  page
        map["limit"] =  limit
        launchRequest({ MeService.getInstance().getEvaluateLists(map)},{
            mView?.getEvaluateListSuccess(it)
        },{
            mView?.getEvaluateListError()
        })
    }
    fun getTabTotal(){
        launchRequest({
            // The stored userId must parse as a decimal integer here.
            val userId = Integer.parseInt(UserConfig.getInstance().userId)
            MeService.getInstance().getEvaluationToatals(userId)
        },{
            mView?.getTabTotalSuccess(it.data!!)
        },{
            mView?.getTabError()
        })
    }
}
