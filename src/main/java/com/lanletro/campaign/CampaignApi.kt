/*
 * Declares the Retrofit suspend endpoints used by the campaign screens. Relative paths resolve
 * against the base URL set up in RetrofitFactory, while the message-list and read-status calls
 * give absolute URLs, which Retrofit uses as they are. Every call sends its parameters as query
 * strings, even though each is a POST. The companion holds one shared proxy that all presenters
 * call.
 */
package com.lanletro.campaign

import android.util.ArrayMap
import com.lanletro.baselibrary.bean.MsgListData
import com.lanletro.baselibrary.bean.Response
import com.lanletro.baselibrary.http.RetrofitFactory
import com.lanletro.campaign.campaign_center.ActivityCenterModel
import com.lanletro.campaign.campaign_center.EventPosterModel
import retrofit2.http.POST
import retrofit2.http.QueryMap

interface CampaignApi {
    @POST("?r=Exam/User_MarketStudent/activityCenter")
    suspend fun getExhibitionCenter(@QueryMap param: ArrayMap<String, Any>): Response<List<ActivityCenterModel>>

    @POST("?r=Exam/User_MarketStudent/eventPoster")
    suspend fun getEventPoster(@QueryMap param: ArrayMap<String, Any>): Response<List<EventPosterModel>>

    @POST("https://study.campaign.example/qcbl_edus_auto/message_messageList.do")
    suspend fun getMessageCenterList(@QueryMap param: ArrayMap<String, Any>): MessageCenterData

    /**
     * Same endpoint as getMessageCenterList, but the body is parsed straight into a list of
     * MsgListData rather than a MessageCenterData wrapper.
     */
    @POST("https://study.campaign.example/qcbl_edus_auto/message_messageList.do")
    suspend fun getMessageCenterList2(@QueryMap param: ArrayMap<String, Any>): List< MsgListData>


    @POST("https://study.campaign.example/qcbl_edus_auto/message_checkInformation.do")
    suspend fun getUpdateAllRead(@QueryMap param: ArrayMap<String, Any>):Any

    @POST("?r=Exam/User_MarketStudent/addMarketStudent")
    suspend fun addAgreement(@QueryMap param: ArrayMap<String, Any>): Response<Any>

    companion object {
        // Created once, when the companion is first accessed, and shared by every caller.
        @JvmField val instance: CampaignApi = RetrofitFactory.instance.create(CampaignApi::class.java)
        fun getInstance() = instance
    }
}
