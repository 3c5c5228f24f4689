/*
 * Sends the current user's id to CampaignApi either to fetch the message center list or to mark
 * all messages read. Each outcome goes to the attached MessageCenterView, if one is attached.
 */
package com.lanletro.campaign.message

import android.util.ArrayMap

import com.lanletro.baselibrary.base.BasePresenter
import com.lanletro.baselibrary.utils.UserConfig
import com.lanletro.campaign.CampaignApi
import com.lanletro.campaign.MessageCenterData

class MessageCenterPresenter : BasePresenter<MessageCenterView>() {

    fun getMsgCenterList(){
        var map = ArrayMap<String, Any>()
        map["userId"] = UserConfig.getInstance().userId
        // A failed list fetch reports no detail. A failed mark-all-read passes its error to the
        // base view's onError.
        launchRequest({ CampaignApi.getInstance().getMessageCenterList(map) }, successBlock = {
            mView?.getMsgCenterSuccess(it)
        }, catchBlock = { mView?.getMsgCenterError() })
    }

    fun updateAllRead(){
        val map = ArrayMap<String, Any>()
        map["userId"] = UserConfig.getInstance().userId
        launchRequest({ CampaignApi.getInstance().getUpdateAllRead(map) }, successBlock = {
            mView?.updateMsgSuccess(it)
        }, catchBlock = { mView?.onError(it) })
    }
}
