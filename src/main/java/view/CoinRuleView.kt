/*
 * View callback that receives a loaded CoinRuleList.
 */
package view

import app.base.ui.MvpView
import com.lanletro.evralin.bean.CoinRuleList

interface CoinRuleView : MvpView {

    fun onGetCoinRuleList(coinRuleList: CoinRuleList)
}
