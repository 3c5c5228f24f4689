/*
 * Contract for a view that receives the coin rule list once loaded.
 */
package com.lanletro.evralin.presenter.view

import com.lanletro.baselibrary.base.BaseView
import com.lanletro.evralin.bean.CoinRuleList

interface ICoinRuleView : BaseView {
    fun onGetCoinRuleList(coinRuleList: CoinRuleList)
}
