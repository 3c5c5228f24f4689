/*
 * Fetches the solution list for an id through launchRequest and reports success or failure to the
 * attached view, doing nothing when no view is attached.
 */
package com.lanletro.usercenter.ui.evaluate.solution

import com.lanletro.baselibrary.base.BasePresenter
import com.lanletro.usercenter.MeService

class EvaluateSolutionPresenter: BasePresenter<IEvaluateSolutionView>() {

    fun getSolutionInfo(id: Int) {
        launchRequest({
            MeService.instance.getEvaluateSolution(id)
        }, {
            mView?.getSolutionSuccess(it.toMutableList())
        }, {
            mView?.getSolutionError()
        })
    }
}
