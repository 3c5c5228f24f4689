/*
 * Loads coin detail records for the entry given by mainId, one slice per call, and delivers the
 * data or the error to the view.
 */
package com.lanletro.evralin.presenter

import com.lanletro.baselibrary.base.BasePresenter
import com.lanletro.baselibrary.bean.params.ParamsAjaxList
import com.lanletro.evralin.api.LearnApi
import com.lanletro.evralin.presenter.view.CoinDetailView

class CoinDetailPresenter : BasePresenter<CoinDetailView>() {

    /**
     * mainId and start are the only per-call values; the rest of the request stays constant.
     */
    fun getCoinDetailList(mainId: String, start: Int) {
        val params = ParamsAjaxList(
            "18404",
            "23901",
            1,
            start,
            20,
            "17412",
            mainId,
            "56df76b60cf2beac602aaed3"
        ).params
        // Both callbacks use mView?, so nothing is delivered while no view is attached.
        launchRequest(
            tryBlock = {
                LearnApi.getInstance().getCoinDetailList(params)
            },
            successBlock = {
                mView?.onGetCoinDetailList(it.data)
            },
            catchBlock = {
                mView?.onError(it)
            }
        )

    }

}
