/*
 * Retrofit service for the marketing and referral endpoints. Every call is a suspend POST, so
 * callers must run it from a coroutine. The route is carried in the query string, and the
 * parameters go in a QueryMap. The companion creates a single proxy from RetrofitFactory and
 * shares it through getInstance. Most calls return the shared Response wrapper.
 */
package com.lanletro.marketfission.api

import android.util.ArrayMap
import com.lanletro.baselibrary.bean.Response
import com.lanletro.baselibrary.http.RetrofitFactory
import com.lanletro.marketfission.bean.CoinListBean
import com.lanletro.marketfission.bean.InvitationListBean
import com.lanletro.marketfission.bean.InvitedRecordData
import com.lanletro.marketfission.bean.NewbieTaskBean
import com.lanletro.marketfission.bean.PosterList
import com.lanletro.marketfission.bean.SPCommonListModel
import retrofit2.http.POST
import retrofit2.http.QueryMap

interface FissionApi {

    companion object{
        /**
         * Created once when the companion is initialised and reused by every getInstance call.
         */
        private val instance = RetrofitFactory.getInstance().create(FissionApi::class.java)

        fun getInstance(): FissionApi {
            return instance
        }
    }

    @POST("?r=Exam/LiveTool/shareSkills")
    suspend fun getShareSkills():Response<MutableList<String>>

    /**
     * Unlike the other calls, the body comes back as a plain String with no Response wrapper.
     */
    @POST("?r=Exam/Marketing/qrCode")
    suspend fun getQrCode(@QueryMap param:ArrayMap<String,Any>):String

    @POST("?r=Exam/Marketing/poster")
    suspend fun getPosterList(@QueryMap param:ArrayMap<String,Any>):Response<PosterList>

    /**
     * The payload type is nullable, so callers must handle a Response whose data is absent.
     */
    @POST("?r=Exam/Marketing/invitedToRecord")
    suspend fun getInvitedToRecord(@QueryMap param:ArrayMap<String,Any>):Response<InvitedRecordData>

    @POST("?r=Exam/Com/Lists")
    suspend fun getCoinList(@QueryMap param:ArrayMap<String,Any>):Response<SPCommonListModel<CoinListBean>>

    @POST("?r=Exam/LiveTool/taskList")
    suspend fun getTaskList(@QueryMap param:ArrayMap<String,Any>):Response<SPCommonListModel<NewbieTaskBean>>

    @POST("?r=Exam/Marketing/givingCourses")
    suspend fun getInvitationList(@QueryMap param:ArrayMap<String,Any>):Response<SPCommonListModel<InvitationListBean>>

    /**
     * Uses the same givingCourses route and types as getInvitationList, so only the caller's
     * parameters can make the results differ.
     */
    @POST("?r=Exam/Marketing/givingCourses")
    suspend fun getRecordReferences(@QueryMap param:ArrayMap<String,Any>):Response<SPCommonListModel<InvitationListBean>>

}
