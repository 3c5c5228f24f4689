/*
 * Requests share skills from FissionApi through launchRequest and passes the returned data, or the
 * error, to the attached view.
 */
package com.lanletro.marketfission.presenter

import android.util.Log
import com.lanletro.baselibrary.base.BasePresenter
import com.lanletro.marketfission.api.FissionApi
import com.lanletro.marketfission.presenter.view.IMarketShareView

class MarketSharePresenter : BasePresenter<IMarketShareView>() {
    private val TAG = "MarketSharePresenter"

    fun getShareSkills() {
        // Logs at error level on every call, before the request starts.
        Log.e(TAG, "getShareSkills: ")
        launchRequest(
            { FissionApi.getInstance().getShareSkills() },
            { mView?.getShareSkillsSuccess(it.data) },
            { mView?.onError(it) }
        )
    }
}
