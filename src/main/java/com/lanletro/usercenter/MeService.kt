/*
 * Declares the Retrofit endpoints the user-center screens call as suspend functions, so each call
 * must run inside a coroutine and either returns the converted reply body or throws. Every call
 * goes through the shared instance built in the companion from RetrofitFactory. Routes beginning
 * with '?r=' are resolved against that Retrofit's base URL, while full URLs bypass it. Parameters
 * travel in the query string (@Query, @QueryMap) or, on @FormUrlEncoded methods, in a form body
 * (@FieldMap), and Retrofit rejects null keys or values in either kind of map.
 */
package com.lanletro.usercenter

import android.util.ArrayMap
import com.lanletro.baselibrary.bean.Response
import com.lanletro.baselibrary.bean.ResponseCode
import com.lanletro.baselibrary.bean.ResponseNew
import com.lanletro.baselibrary.bean.ScanLoginResult
import com.lanletro.baselibrary.bean.user.LoginData
import com.lanletro.baselibrary.bean.user.UserData
import com.lanletro.baselibrary.http.RetrofitFactory
import com.lanletro.usercenter.data.AddSubjectBean
import com.lanletro.usercenter.data.DataList
import com.lanletro.usercenter.data.EvaluateListItemBean
import com.lanletro.usercenter.data.EvaluateSelectBean
import com.lanletro.usercenter.data.EvaluateSolutionBean
import com.lanletro.usercenter.data.EvaluateTotalBean
import com.lanletro.usercenter.data.InsertStudentBean
import com.lanletro.usercenter.data.MeNewBean
import com.lanletro.usercenter.data.RecommendStuDataList
import com.lanletro.usercenter.data.RecommendStuSelectCountryList
import com.lanletro.usercenter.data.SubjectData
import com.lanletro.usercenter.data.SubjectDataBean
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.QueryMap
import java.util.TreeMap

interface MeService {

    /**
     * Relative route: it is appended to the base URL, and every map entry is sent as a query
     * parameter rather than in the body.
     */
    @POST("?r=Exam/User/Binding")
    suspend fun bindPhone(@QueryMap param: ArrayMap<String, Any?>): Response<LoginData>

    @FormUrlEncoded
    @POST("https://study.example/qcbl_edus_auto/add_addInfo.do")
    suspend fun feedBack(@FieldMap param: ArrayMap<String, Any>): String

    /**
     * The TreeMap keeps the reply's keys in ascending string order, so iterating it is stable but
     * not numeric, e.g. "10" comes before "9".
     */
    @POST("https://study.example/qcbl_edus_auto/evaluateNew_evaluateListTotal.do")
    suspend fun getEvaluationToatals(@Query("userId") userId: Int): ResponseNew<TreeMap<String, EvaluateTotalBean>>

    @POST("https://study.example/qcbl_edus_auto/evaluateNew_evaluationDetails.do")
    suspend fun getEvaluationDetails(@Query("id") id: Int): List<EvaluateSelectBean>

    @POST("https://study.example/qcbl_edus_auto/evaluateNew_evaluateList.do")
    suspend fun getEvaluateLists(@QueryMap param: ArrayMap<String, Any>): List<EvaluateListItemBean>

    @POST("https://study.example/qcbl_edus_auto/evaluateNew_evaluateSolution.do")
    suspend fun getEvaluateSolution(@Query("id") id: Int): List<EvaluateSolutionBean>

    companion object {
        // Created once when the companion is initialised and reused by every caller, so Retrofit's
        // proxy is not rebuilt per request.
        @JvmField
        val instance: MeService = RetrofitFactory.instance.create(MeService::class.java)
        fun getInstance() = instance
    }

    /**
     * Same URL as updateUserInfo, but this variant sends its map as form fields in the body
     * instead of in the query string.
     */
    @FormUrlEncoded
    @POST("https://study.example/qcbl_edus_auto/update_updateInfo.do")
    suspend fun updateUserAvatar(@FieldMap param: ArrayMap<String, Any>): String


    @POST("?r=Exam/Com/Lists")
    suspend fun getSubjectList(@QueryMap param: ArrayMap<String, Any>): Response<DataList<SubjectData>>

    @POST("https://study.example/qcbl_edus_auto/update_updateInfo.do")
    suspend fun updateUserInfo(@QueryMap param: ArrayMap<String, Any>): String

    @POST("https://study.example/qcbl_edus_auto/stuLogin_upBinding.do")
    suspend fun bindWx(@QueryMap hashMap: ArrayMap<String, Any?>): ResponseCode<Int>

    @POST("https://study.example/qcbl_edus_auto/stuLogin_updateWeiOpenId.do")
    suspend fun bindWxOpenId(@QueryMap hashMap: ArrayMap<String, Any?>): ResponseCode<Int>

    /**
     * With no declared return type the reply body is not converted, and the call only completes or
     * throws.
     */
    @POST("?r=Exam/Com/Add")
    suspend fun addSubAndDate(@QueryMap map: ArrayMap<String, Any>)

    @POST("https://study.example/qcbl_edus_auto/stuLogin_setUser.do")
    suspend fun stuLoginPC(@QueryMap map: ArrayMap<String, Any>): ScanLoginResult<String>

    @POST("?r=Exam/LiveTool/examSubjectInsert")
    suspend fun addSubjectsNew(@QueryMap map: ArrayMap<String, Any>): Response<AddSubjectBean>

    @POST("?r=Exam/LiveTool/examSubjectUpdate")
    suspend fun updateSubjects(@QueryMap map: ArrayMap<String, Any>): Response<Int>

    @POST("?r=Exam/LiveTool/examSubjectselect")
    suspend fun getNewSubjectList(@Query("userId") userId: String): Response<SubjectDataBean>

    @POST("https://study.example/qcbl_edus_auto/message_totalMsg.do")
    suspend fun getTotalMsg(@QueryMap hashMap: ArrayMap<String, Any?>): Any

    @POST("https://study.example/qcbl_edus_auto/user_operateLogAdd.do")
    suspend fun getOperateLogAdd(@QueryMap map: ArrayMap<String, Any?>): Any

    /**
     * Same route as getSubjectList, but the reply is parsed as UserData, so the map passed here
     * must ask for a reply of that shape.
     */
    @POST("?r=Exam/Com/Lists")
    suspend fun getUserInfo(@QueryMap map: ArrayMap<String, Any>): Response<UserData>

    //baosong
    @POST("?r=Exam/LiveTool/studentSelect")
    suspend fun ifHasStudentSelect(@Query("STU_PHONE") stuPhone: String): Response<RecommendStuDataList<Int>>

    @POST("?r=Exam/LiveTool/marketStudentShow")
    suspend fun getMarketStudentShow(): Response<RecommendStuSelectCountryList>

    @FormUrlEncoded
    @POST("?r=Exam/LiveTool/marketStudentSave")
    suspend fun getMarketStudentSave(@FieldMap map: ArrayMap<String, Any>): Response<InsertStudentBean>

    @FormUrlEncoded
    @POST("?r=Exam/LiveTool/marketStudentParentSave")
    suspend fun getMarketStudentParentSave(@FieldMap map: ArrayMap<String, Any>): Response<InsertStudentBean>

    @POST("https://study.example/qcbl_edus_auto/stuLogin_userPermission.do")
    suspend fun getUserPermission(@QueryMap map: ArrayMap<String, Any?>): Response<List<MeNewBean>>



}
