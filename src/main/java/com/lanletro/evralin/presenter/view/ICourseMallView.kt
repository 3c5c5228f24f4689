/*
 * Delivers course mall data, which may be null, together with the coin goods list in one callback.
 */
package com.lanletro.evralin.presenter.view

import com.lanletro.baselibrary.base.BaseView
import com.lanletro.evralin.bean.CoinGoodsList
import com.lanletro.evralin.bean.CourseMallData

interface ICourseMallView : BaseView {
    fun onGetCourseCoinMall(courseMallData: CourseMallData, coinGoodsList: CoinGoodsList)
}
