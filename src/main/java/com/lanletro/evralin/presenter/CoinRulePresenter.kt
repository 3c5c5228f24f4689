/*
 * Requests the coin rule list for a mainId and passes its data or any error to the attached view.
 */
package com.lanletro.evralin.presenter

import com.lanletro.baselibrary.base.BasePresenter
import com.lanletro.baselibrary.bean.params.ParamsAjaxList
import com.lanletro.evralin.api.LearnApi
import com.lanletro.evralin.presenter.view.ICoinRuleView

class CoinRulePresenter : BasePresenter<ICoinRuleView>() {

    fun getCoinRuleList(mainId: String) {
        // The fourth argument, which carries start in the other presenters, is fixed at 0, so
        // repeated calls ask for the same data.
        val params = ParamsAjaxList(
            "18508",
            "23922",
            1,
            0,
            20,
            "17412",
            mainId,
            "56df76b60cf2beac602aaed3"
        ).params
        // Success and error each reach the view only if one is attached when the callback runs.
        launchRequest(
            tryBlock = {
                LearnApi.getInstance().getCoinRuleList(params)
            },
            successBlock = {
                mView?.onGetCoinRuleList(it.data)
            },
            catchBlock = {
                mView?.onError(it)
            }
        )
    }
}
