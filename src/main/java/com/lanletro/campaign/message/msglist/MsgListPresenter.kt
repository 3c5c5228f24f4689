/*
 * Requests the current user's messages of one type from CampaignApi, with userId and type in an
 * ArrayMap. It hands the result to the view's success or error callback.
 */
package com.lanletro.campaign.message.msglist

import android.util.ArrayMap
import com.lanletro.baselibrary.base.BasePresenter
import com.lanletro.baselibrary.utils.UserConfig
import com.lanletro.campaign.CampaignApi

class MsgListPresenter : BasePresenter<MsgListView>() {

    fun getMsgList(type: Int) {
        val map = ArrayMap<String, Any>()
        map.run {
            put("userId", UserConfig.getInstance().userId)
            put("type", type)
        }
        launchRequest({ CampaignApi.getInstance().getMessageCenterList2(map) }, {
            mView?.getMsgListSuccess(it)
        }, { mView?.getMsgListError() })
    }
}
