/*
 * Builds request parameter maps for a message detail screen and sends read-status or agreement
 * calls through launchRequest. Each map carries the current user id from UserConfig. The success
 * and error lambdas forward outcomes to the attached view. The mView safe call drops results when
 * no view is attached.
 */
package com.lanletro.campaign.message.msgdetail

import android.util.ArrayMap
import com.lanletro.baselibrary.base.BasePresenter
import com.lanletro.baselibrary.bean.Response
import com.lanletro.baselibrary.utils.UserConfig
import com.lanletro.campaign.CampaignApi

class MsgDetailPresenter : BasePresenter<MsgDetailView>() {

    fun updateAllRead(id: Int) {
        val map = ArrayMap<String, Any>()
        map["userId"] = UserConfig.getInstance().userId
        map["id"] = id

        launchRequest({CampaignApi.getInstance().getUpdateAllRead(map)},{
            mView?.updateMsgSuccess(it)
        },{
            mView?.onError(it)
        })

    }


    fun updateImgRead(id: Int, title: String) {
        val map = ArrayMap<String, Any>()
        map["userId"] = UserConfig.getInstance().userId
        // Unlike updateAllRead, the id is sent under activityId and paired with a title.
        map["activityId"] = id
        map["activityTitle"] = title

        // Sent through the same read-status endpoint as updateAllRead
        launchRequest({CampaignApi.getInstance().getUpdateAllRead(map)},{
            mView?.updateMsgSuccess(it)
        },{
            mView?.onError(it)
        })

    }

    fun agreement(id: Int) {
        val map = ArrayMap<String, Any>()
        map["userId"] = UserConfig.getInstance().userId
        map["type"] = 2
        map["activityId"] = id

        launchRequest({CampaignApi.getInstance().addAgreement(map)},{
            // Only the data field reaches the view, not the whole callback value.
            mView?.agreeSuccess(it.data)
        },{
            // The error value is discarded; agreeError takes no argument.
            mView?.agreeError()
        })
    }
}
