/*
 * Contract for a view that receives one rank list once loaded.
 */
package com.lanletro.evralin.presenter.view

import com.lanletro.baselibrary.base.BaseView
import com.lanletro.evralin.bean.RankList

interface IRankView : BaseView {
    fun onGetRankList(rankList: RankList)
}
