/*
 * Callbacks through which a view receives a loaded task list and a coin list, each separately.
 */
package com.lanletro.marketfission.presenter.view

import com.lanletro.baselibrary.base.BaseView
import com.lanletro.marketfission.bean.CoinListBean
import com.lanletro.marketfission.bean.NewbieTaskBean

interface IMarketDoTaskGetPointView:BaseView {
    fun getTaskListSuccess(pageData: List<NewbieTaskBean>)
    fun getCoinListSuccess(pageData: List<CoinListBean>)
}
