/*
 * Fetches the poster list for one port through FissionApi and hands either the poster data or the
 * error to the attached view.
 */
package com.lanletro.marketfission.presenter

import android.util.ArrayMap
import com.lanletro.baselibrary.base.BasePresenter
import com.lanletro.marketfission.api.FissionApi
import com.lanletro.marketfission.bean.PosterList
import com.lanletro.marketfission.presenter.view.IMarketDoTaskView

class MarketDoTaskPresenter : BasePresenter<IMarketDoTaskView>() {

    fun getPosterLists(port: String){
        val map = ArrayMap<String, Any>()
        map["port"] = port
        launchRequest({
            FissionApi.getInstance().getPosterList(map)
        }, {
            // mView is nullable, so no callback is made once no view is attached, and the response
            // data is cast to PosterList before it is passed on.
            mView?.getPageInfoSuccess(it.data)
        }, {
            mView?.onError(it)
        })
    }
}
