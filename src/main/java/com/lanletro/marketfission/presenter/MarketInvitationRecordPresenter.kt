/*
 * Fetches invitation and referral records for the current user and hands the results to the
 * attached view. Each method builds an ArrayMap of request parameters with the user id from
 * UserConfig, then passes a FissionApi call to launchRequest. The success data or the error goes
 * to mView; since mView is nullable, a view that is not attached receives nothing.
 */
package com.lanletro.marketfission.presenter

import android.util.ArrayMap
import com.lanletro.baselibrary.base.BasePresenter
import com.lanletro.baselibrary.utils.UserConfig
import com.lanletro.marketfission.api.FissionApi
import com.lanletro.marketfission.bean.InvitationListBean
import com.lanletro.marketfission.bean.InvitedRecordData
import com.lanletro.marketfission.bean.SPCommonListModel
import com.lanletro.marketfission.presenter.view.IMarketInvitationRecordView

class MarketInvitationRecordPresenter : BasePresenter<IMarketInvitationRecordView>() {

    fun getRecordReferences() {
        val map = ArrayMap<String, Any>()
        map["userId"] = UserConfig.instance.userId
        launchRequest(
            { FissionApi.getInstance().getRecordReferences(map) },
            { mView?.getRecordReferencesSuccess(it.data) },
            { mView?.onError(it) }
        )
    }

    fun getInvitedToRecord1(type: Int, port: Int) {
        val map = ArrayMap<String, Any>()
        map["userId"] = UserConfig.instance.userId
        // The type and port arguments are sent unchanged as request parameters alongside the user
        // id.
        map["type"] = type
        map["port"] = port
        launchRequest(
            { FissionApi.getInstance().getInvitedToRecord(map) },
            { mView?.getInvitedToRecordSuccess1(it.data) },
            { mView?.onError(it) }
        )
    }
    /**
     * Sends the same request as getInvitedToRecord1; only the success callback differs, so the
     * view can tell the two result sets apart.
     */
    fun getInvitedToRecord2(type: Int, port: Int) {
        val map = ArrayMap<String, Any>()
        map["userId"] = UserConfig.instance.userId
        map["type"] = type
        map["port"] = port
        launchRequest(
            { FissionApi.getInstance().getInvitedToRecord(map) },
            { mView?.getInvitedToRecordSuccess2(it.data) },
            { mView?.onError(it) }
        )
    }

    fun getRecordReferences2(referrerId: String, port: Int) {

    }
}
