/*
 * Requests the current user's reward records and task list through FissionApi and passes the rows
 * of each result to the attached view, or passes the error to its onError. Both methods build an
 * ArrayMap of request parameters, taking the user ID from UserConfig, and hand the call to
 * launchRequest with a success callback and a failure callback. mView is reached by a safe call,
 * so a result that arrives while no view is attached is dropped.
 */
package com.lanletro.marketfission.presenter

import android.util.ArrayMap
import android.util.Log

import com.lanletro.baselibrary.base.BasePresenter
import com.lanletro.baselibrary.utils.UserConfig
import com.lanletro.marketfission.api.FissionApi
import com.lanletro.marketfission.presenter.view.IMarketDoTaskGetPointView

class MarketDoTaskGetPointPresenter : BasePresenter<IMarketDoTaskGetPointView>() {

    /**
     * 获取我的奖励记录
     */

    fun getCoinList(start: Int, limit: Int) {
        val map = ArrayMap<String, Any>()
        map["tableId"] = "18404"
        map["pageId"] = "34305"
        map["STUID_searchEleId"] = UserConfig.getInstance().userId
        map["STUID_4_andOr"] = "0"
        map["start"] = start
        map["limit"] = limit
        Log.e(TAG, "getCoinList: ")

        launchRequest({ FissionApi.getInstance().getCoinList(map) },
                {
                    mView?.getCoinListSuccess(it.data.rows)
                },
                {
                    mView?.onError(it)
                })
    }

    /**
     * 获取任务列表
     */

    fun getTaskList() {
        val map = ArrayMap<String, Any>()
        map["device"] = "1"
        map["userId"] = UserConfig.getInstance().userId
        Log.e(TAG, "getTaskList: ")

        launchRequest({ FissionApi.getInstance().getTaskList(map) },
                {
                    mView?.getTaskListSuccess(it.data.rows)
                },
                {
                    mView?.onError(it)
                })
    }

    /**
     * Property initializers run at construction, so TAG is set before either method can log with
     * it.
     */
    private val TAG = "MarketSharePresenter"

}
