/*
 * Loads the course mall screen by fetching course mall data and a coin goods list concurrently,
 * both keyed by mainId, and delivering the two to the view together. If either request fails, or
 * the coroutine block reports an error, the view's onError is called instead.
 */
package com.lanletro.evralin.presenter

import android.util.ArrayMap
import com.lanletro.baselibrary.base.BasePresenter
import com.lanletro.baselibrary.bean.Response
import com.lanletro.baselibrary.bean.Result
import com.lanletro.baselibrary.bean.params.ParamsAjaxList
import com.lanletro.baselibrary.bean.params.ParamsWxAdd
import com.lanletro.evralin.api.LearnApi
import com.lanletro.evralin.bean.CoinGoodsList
import com.lanletro.evralin.bean.CourseMallData
import com.lanletro.evralin.presenter.view.ICourseMallView
import kotlinx.coroutines.async

class CourseMallPresenter : BasePresenter<ICourseMallView>() {

    fun getCourseCoinMall(mainId: String) {
        val courseMallParams: ArrayMap<String, Any> = ParamsWxAdd("17412", "23899", "7", mainId, "17412").params
        val coinGoodsParams: ArrayMap<String, Any> = ParamsAjaxList("18411", "23900", 1, 0, 20, "17412", mainId, "56df76b60cf2beac602aaed3").params
        tryCacheOnUI({
            // Both requests run in parallel; the view is only updated when both succeed.
            val courseDef = async { launchForResult { LearnApi.getInstance().getCourseMall(courseMallParams) } }
            val coinDef = async { launchForResult { LearnApi.getInstance().getCoinGoodsList(coinGoodsParams) } }
            // Both deferreds were started before either await, so awaiting the course result first
            // does not delay the coin request.
            val courseResult = courseDef.await()
            val coinResult = coinDef.await()
            if (courseResult is Result.Success && coinResult is Result.Success) {
                // Each success wraps a Response whose data is cast straight to the expected bean.
                mView?.onGetCourseCoinMall((courseResult.data as Response<*>).data as CourseMallData,
                        (coinResult.data as Response<*>).data as CoinGoodsList)
            } else {
                // A single failure discards the other result, so the view never gets a partial
                // update.
                mView?.onError("加载数据失败")
            }
        }, {
            // Handler passed to tryCacheOnUI for errors raised by the block.
            mView?.onError(it)
        })
    }
}
