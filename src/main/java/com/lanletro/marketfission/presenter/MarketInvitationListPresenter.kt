/*
 * Requests the invitation list for the current user through FissionApi and passes the response
 * data or the error to the attached view.
 */
package com.lanletro.marketfission.presenter

import android.util.ArrayMap
import android.util.Log
import com.lanletro.baselibrary.base.BasePresenter
import com.lanletro.baselibrary.utils.UserConfig
import com.lanletro.marketfission.api.FissionApi
import com.lanletro.marketfission.presenter.view.IMarketInvitationListView

class MarketInvitationListPresenter : BasePresenter<IMarketInvitationListView>() {

    private val TAG = "InvitationListPresenter"

    fun getInvitationList() {
        val map = ArrayMap<String, Any>()
        // The user id is read from UserConfig on each call, so every request uses whichever user
        // is current at that moment.
        map["userId"] = UserConfig.getInstance().userId
        Log.e(TAG, "getInvitationList: ")
        launchRequest({
            FissionApi.getInstance().getInvitationList(map)
        }, {
            // The data goes to the view uncast.
            mView?.getInvitationListSuccess(it.data)
        }, {
            mView?.onError(it)
        })
    }
}
