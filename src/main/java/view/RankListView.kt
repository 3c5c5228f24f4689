/*
 * View callback that RankPresenter calls with the ranking list from its response data.
 */
package view

import app.base.ui.MvpView
import com.lanletro.evralin.bean.RankList

interface RankListView : MvpView {

    fun onGetRankList(rankList: RankList)
}
