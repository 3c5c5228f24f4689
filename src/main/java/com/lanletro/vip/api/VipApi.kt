/*
 * Declares Retrofit suspend GET calls for VIP course lists, phase completion, study plans, daily
 * homework and a highest-score lookup, each wrapped in the base Response type. The four list calls
 * share one route, so the query map the caller builds alone decides which rows come back, while
 * the declared element type only sets how they are parsed. Calls must run inside a coroutine.
 */
package com.lanletro.vip.api

import android.util.ArrayMap
import com.lanletro.baselibrary.bean.Response
import com.lanletro.baselibrary.http.RetrofitFactory
import com.lanletro.vip.bean.CourseListBean
import com.lanletro.vip.bean.ExamData
import com.lanletro.vip.bean.Homework
import com.lanletro.vip.bean.KeyProgress
import com.lanletro.vip.bean.PlanFirst
import com.lanletro.vip.bean.VipList
import retrofit2.http.GET
import retrofit2.http.QueryMap

interface VipApi {
    /**
     * 基础课
     */
    @GET("?r=Exam/Com/Lists")
    suspend fun getCourseList(@QueryMap params: ArrayMap<String, Any>):
            Response<VipList<CourseListBean>>

    /**
     * 完成进度
     */
    @GET("?r=Exam/Com/Lists")
    suspend fun getKeyList(@QueryMap params: ArrayMap<String, Any>):
            Response<VipList<KeyProgress>>

    /**
     * 三级页面-学习计划进度
     */
    @GET("?r=Exam/Com/Lists")
    suspend fun getPlanList(@QueryMap params: ArrayMap<String, Any>):
            Response<VipList<PlanFirst>>


    /**
     * 三级页面-每日作业
     */
    @GET("?r=Exam/Com/Lists")
    suspend fun getHomeworkList(@QueryMap params: ArrayMap<String, Any>):
            Response<VipList<Homework>>


    /**
     * 导学老师浏览更新报名模块的最高分数
     */
    @GET("?r=Exam/Com/Other&url=wxXcxSet_interfaceToAdd.do")
    suspend fun getScore(@QueryMap params: ArrayMap<String, Any>): Response<ExamData>



    companion object {
        // Created once when first read, then shared by every caller.
        val instance: VipApi = RetrofitFactory.getInstance().create(VipApi::class.java)
    }
}
