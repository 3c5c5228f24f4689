/*
 * Loads a ranking list with fixed request parameters plus the given page and main ids, forwarding
 * data or errors to the IRankView through launchRequest.
 */
package com.lanletro.evralin.presenter

import com.lanletro.baselibrary.base.BasePresenter
import com.lanletro.baselibrary.bean.params.ParamsAjaxList
import com.lanletro.evralin.api.LearnApi
import com.lanletro.evralin.presenter.view.IRankView

class RankPresenter:BasePresenter<IRankView>(){
    fun getRankList(pageId:String,mainId:String){
        val params = ParamsAjaxList(
            "17412",pageId, 1, 0,
                20,"17412",mainId,
                "56df76b60cf2beac602aaed3").params
        launchRequest({
            LearnApi.getInstance().getRankList(params)
        },{
            mView?.onGetRankList(it.data)
        },{
            // Errors reach the view only while one is attached.
            mView?.onError(it)
        })
    }


}
