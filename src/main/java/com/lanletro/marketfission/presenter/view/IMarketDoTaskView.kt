/*
 * Callback through which a view receives loaded poster page data as one PosterList.
 */
package com.lanletro.marketfission.presenter.view

import com.lanletro.baselibrary.base.BaseView
import com.lanletro.marketfission.bean.PosterList

interface IMarketDoTaskView : BaseView {
    fun getPageInfoSuccess(pageData: PosterList)
}
