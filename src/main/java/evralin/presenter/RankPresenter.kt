/*
 * Fetches the ranking list through LearnApi inside launchRequest, then passes the response data or
 * the error to the attached RankListView.
 */
package evralin.presenter

import app.base.ui.BasePresenter
import app.learn.api.LearnApi
import app.model.request.ListParams
import view.RankListView

class RankPresenter : BasePresenter<RankListView>() {

    fun getRankList(pageId: String, mainId: String) {
        // Apart from pageId and mainId, every request parameter is a fixed literal.
        val params = ListParams("17412", pageId, 1, 0, 20, "17412", mainId, "56df76b60cf2beac602aaed3").getParams()
        launchRequest(
            {
                LearnApi.instance.getRankList(params)
            }, {
                // The result is dropped when no view is attached and mView is null.
                mView?.onGetRankList(it.data)
            }, {
                mView?.onError(it)
            }
        )
    }

}
