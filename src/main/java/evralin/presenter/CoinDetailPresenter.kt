/*
 * Requests coin detail entries for the given main id from the given start. It forwards the
 * response data or the error message to the view, and skips delivery when no view is attached.
 */
package evralin.presenter

import app.base.ui.BasePresenter
import app.learn.api.LearnApi
import app.model.request.ListParams
import view.CoinDetailView

class CoinDetailPresenter: BasePresenter<CoinDetailView>() {

    /**
     * 获取积分明细列表
     */
    fun getCoinDetailList(mainId: String, start: Int) {
        val params = ListParams("18404", "23901", 1, start, 20, "17412", mainId, "YOUR_APP_KEY").params
        launchRequest({ LearnApi.instance.getCoinDetailList(params) }, { mView?.onGetCoinDetailList(it.data) }) { msg -> mView?.onError(msg) }
    }
}
