/*
 * Fetches the coin rule list for a given main id through LearnApi and hands the result, or the
 * failure, to the attached view.
 */
package evralin.presenter

import app.base.ui.BasePresenter
import app.learn.api.LearnApi
import app.model.request.ListParams
import com.lanletro.evralin.bean.CoinRuleList
import view.CoinRuleView

class CoinRulePresenter : BasePresenter<CoinRuleView>() {
    fun getCoinRuleList(mainId: String) {
        val listParams = ListParams(
            "18508",
            "23922",
            1,
            0,
            20,
            "17412",
            mainId,
            "YOUR_APP_ID"
        ).params
        // launchRequest runs the call; on success the payload is cast to CoinRuleList, and the
        // safe calls on mView skip delivery when no view is attached.
        launchRequest(
            requestBlock = { LearnApi.instance.getCoinRuleList(listParams) },
            successBlock = { mView?.onGetCoinRuleList(it.data as CoinRuleList) },
            failBlock = { mView?.onError(it) }
        )
    }
}
