/*
 * View callback that receives a loaded CoinDetailList.
 */
package view

import app.base.ui.MvpView
import com.lanletro.evralin.bean.CoinDetailList

interface CoinDetailView : MvpView{

    fun onGetCoinDetailList(coinDetailList: CoinDetailList)
}
