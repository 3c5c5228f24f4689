/*
 * Declares the app's HTTP endpoints as a Retrofit interface whose single shared implementation
 * lives in the companion object. Every function is suspend, so a caller runs it from a coroutine
 * and gets either the parsed body or a thrown error. Paths that start with "?r=" are resolved
 * against the base URL set up in RetrofitFactory, while endpoints written as a full URL replace
 * that base for that call. Most requests pass their parameters as an ArrayMap through @QueryMap,
 * so the values go into the query string even for POST.
 */
package com.lanletro.baselibrary.api

import android.util.ArrayMap

import com.lanletro.baselibrary.bean.AppVersionParent
import com.lanletro.baselibrary.bean.AppVersionRows
import com.lanletro.baselibrary.bean.BJYPlayback
import com.lanletro.baselibrary.bean.BindTagsBean
import com.lanletro.baselibrary.bean.Response
import com.lanletro.baselibrary.bean.ResponseCode
import com.lanletro.baselibrary.bean.ResponseNew
import com.lanletro.baselibrary.evaluate.EvaluateListModel
import com.lanletro.baselibrary.http.RetrofitFactory

import okhttp3.MultipartBody
import okhttp3.ResponseBody

import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Query
import retrofit2.http.QueryMap

interface ApiService {
    /**
     * APi单例
     */
    companion object{
        /**
         * The proxy is created once, on first access to ApiService.instance, so
         * RetrofitFactory.instance must already be usable by then. Every caller shares this one
         * instance.
         */
        @JvmField
        val instance: ApiService =RetrofitFactory.instance.create(
            ApiService::class.java)
        fun getInstance() = instance

    }
    /**
     * 获取最新的版本号
     */
    @GET("?r=Exam/Com/Lists&tableId=18530&pageId=24740&source=1")
    suspend fun checkUpdate(): Response<AppVersionRows>
    /**
     * 获取最新的版本号
     * new api
     */
    @GET("https://study.example/qcbl_edus_auto/appSeting_lastVersion.do")
    suspend fun checkUpdateNew(@Query("device") device: Int, @Query("version") version: String): AppVersionParent


    /**
     * 添加一个虚拟账号
     */
    @POST("?r=Exam/Com/Add")
    suspend fun addVirtualAccount(@QueryMap params: ArrayMap<String, @JvmSuppressWildcards Any>) :  Response<String>



    /**
     * 保存附件
     */
    @GET("?r=Exam/Com/Update")
    suspend fun saveFiles(@QueryMap params: ArrayMap<String, @JvmSuppressWildcards Any>) :Response<@JvmSuppressWildcards Any>


    /**
     * 查看一个虚拟账号
     * 相关标签
     */
    @POST("?r=Exam/Com/Lists")
    suspend fun checkVirtualAccount(@QueryMap params: ArrayMap<String, @JvmSuppressWildcards Any>) :  Response<BindTagsBean>

    //  更新一个虚拟账号
    @POST("?r=Exam/Com/Update")
    suspend fun updateVirtualAccount(@QueryMap params: ArrayMap<String, @JvmSuppressWildcards Any>) : Response<String>

    /**
     * 获得用户openId
     */
    @POST("?r=Exam/User/getXcxOpenId")
    suspend fun getOpenId(@Query("phone") phone: String) :Response<@JvmSuppressWildcards Any>
    /**
     * 上传图片文件
     */
    @POST("https://study.example/qcbl_edus_auto/servlet/OmFileUploadServlet")
    @Multipart
    suspend fun uploadFiles(@Part parts: List<MultipartBody.Part>) :ResponseBody

    /********************课堂回放**************************/
    /**
     * 获取回放相关数据
     */
    @POST("?r=Exam/LiveTool/getVideo")
    suspend fun getBJYPlayback(
        @Query("roomId") roomId: String?,
        @Query("courseType") courseType: Int = 1,
        @Query("islongTime") isLong: Int = 0
    ) :Response<BJYPlayback>
    /**
    * 获取Webview路径
    */
    @GET("?r=Exam/LiveTool/H5address")
    suspend fun getH5Url(@Query("type") type: Int,@Query("userId") userId: String) :Response<String>


    /***************发起学评***********************************/
    /**
     * 获取学评列表接口
     */
    @POST("https://study.example/qcbl_edus_auto/evaluateNew_addEvaluate.do")
    suspend fun getPracticeCourseList(@QueryMap param:  ArrayMap<String, @JvmSuppressWildcards Any>) :List<EvaluateListModel>
    /**
     * 获取保存按钮接口
     */
    @POST("https://study.example/qcbl_edus_auto/evaluateNew_addOrUpdateEvaluate.do")
    suspend fun getSavaEvaluateList(@Query("dataInfo") phone: String):ResponseCode<Int>
    /**
     * 提交评价提交接口
     */
    @POST("?r=Exam/Com/Add")
    suspend fun submitEvaluate(@QueryMap param:  ArrayMap<String, @JvmSuppressWildcards Any>) :Response<String>

    /********* 获取评价列表  ***********************************/
    @POST("https://study.example/qcbl_edus_auto/evaluateNew_evaluatePageContent.do")
    suspend fun getEvaluateInfosFromList(@QueryMap param:  ArrayMap<String, @JvmSuppressWildcards Any>) :List<EvaluateListModel>

    /**
     * 获取是否评价
     */
    @POST("https://study.example/qcbl_edus_auto/evaluateNew_ifEvaluate.do")
    suspend fun getIfEvaluateData(@QueryMap param:  ArrayMap<String, @JvmSuppressWildcards Any>) :ResponseNew<Int>

    /**
     * 获取分享记录
     */
    @POST("?r=Exam/User_MarketStudent/shareRecord")
    suspend fun getShareRecord(@QueryMap param: ArrayMap<String, @JvmSuppressWildcards Any>) :Response<@JvmSuppressWildcards Int>
}
