/*
 * Contract for a view that receives the coin detail list once loaded.
 */
package com.lanletro.evralin.presenter.view

import com.lanletro.baselibrary.base.BaseView
import com.lanletro.evralin.bean.CoinDetailList

interface CoinDetailView : BaseView {
    fun onGetCoinDetailList(coinDetailList: CoinDetailList)
}
