/*
 * View callback that delivers the course mall data and its coin goods list together in one call.
 */
package view

import app.base.ui.MvpView
import com.lanletro.evralin.bean.CoinGoodsList
import com.lanletro.evralin.bean.CourseMallData

interface CourseCoinMallView : MvpView {

    fun onGetCourseCoinMall(courseMallData: CourseMallData, coinGoodsList: CoinGoodsList)
}
