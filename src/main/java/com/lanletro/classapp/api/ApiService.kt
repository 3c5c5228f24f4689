/*
 * Declares the app's HTTP calls as Retrofit suspend functions, all served through one shared proxy
 * built by RetrofitFactory. Relative paths resolve against that factory's base URL. The sign-up
 * call gives an absolute URL, so Retrofit sends it there regardless of the base.
 */
package com.lanletro.classapp.api

import android.util.ArrayMap
import com.lanletro.baselibrary.bean.Response
import com.lanletro.baselibrary.http.RetrofitFactory
import com.lanletro.classapp.presenter.bean.BannerList
import com.lanletro.classapp.presenter.bean.CheckLivePlatform
import com.lanletro.classapp.presenter.bean.QrCodeBean
import com.lanletro.classapp.presenter.bean.SplashBean
import com.lanletro.classapp.presenter.bean.SplashList
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.QueryMap

interface ApiService {
    // 测试接口
    @GET("online_courses/v3/search_courses")
    suspend fun getBannerTest(@Query("setTitle") setTitle: String, @Query("page") page: Int): BannerList

    companion object {
        /**
         * Built on first access to the companion, so every caller shares one proxy and the client
         * setup that RetrofitFactory provides.
         */
        @JvmField
        val instance: ApiService = RetrofitFactory.instance.create(ApiService::class.java)

        fun getInstance() = instance
    }



    @POST("?r=Exam/Settings_AppVersion/startPage")
    suspend  fun getSplashDatas():Response<SplashBean>

    /**
     * Same path as checkLivePlatform: the two calls differ only in the query parameters callers
     * pass and the type the reply is parsed into.
     */
    @POST("?r=Exam/Com/Lists")
    suspend fun getSplashPic(@QueryMap params: ArrayMap<String, Any>): Response<SplashList>
    @POST("?r=Exam/Com/Lists")
    suspend fun checkLivePlatform(@QueryMap params: ArrayMap<String, Any?>): Response<CheckLivePlatform>

    /**
     * Unlike most calls here, the body is parsed straight into QrCodeBean rather than a Response
     * wrapper.
     */
    @POST("createOrder_getQrCode.do")
    suspend fun getPaySuccessDate(@QueryMap params: ArrayMap<String, Any>): QrCodeBean

    //报名课程
    @POST("https://study.school.example/qcbl_edus_auto/stuPay_createOrder.do?")
    suspend fun signUpCourse(@QueryMap params :ArrayMap<String,Any>):Response<Any>
}
