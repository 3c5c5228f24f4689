/*
 * Declares the class-level counterparts of the course endpoints: suspend POSTs whose fields come
 * from an ArrayMap as query parameters and whose rows parse into class beans. The shared list path
 * serves most methods, while the weekly reports use their own paths. getClassCorrect returns its
 * SignedList without the Response wrapper.
 */
package com.lanletro.signed

import android.util.ArrayMap

import com.lanletro.baselibrary.bean.Response
import com.lanletro.baselibrary.http.RetrofitFactory

import retrofit2.http.POST
import retrofit2.http.QueryMap

/**
 * getWeeklyClassReportsList is the only method here whose Response holds a plain List instead of a
 * SignedList.
 */
interface SignedClassApi {
    /**
     * 班级选择接口
     */
    @POST("?r=Exam/Com/Lists")
    suspend fun getClassList(@QueryMap param: ArrayMap<String, Any>): Response<SignedList<ClassBean>>

    /**
     * 相关人接口
     */
    @POST("?r=Exam/Com/Lists")
    suspend fun getClassRelatedList(@QueryMap param: ArrayMap<String, Any>): Response<SignedList<ClassRelatedBean>>

    /**
     * 相关人评价
     */
    @POST("?r=Exam/Com/Lists")
    suspend fun getClassRelatedPJ(@QueryMap param: ArrayMap<String, Any>): Response<SignedList<PJBean>>

    /**
     * 课程周报
     */
    @POST("?r=Exam/LiveTool/weeklyClassReports")
    suspend fun getWeeklyClassReports(@QueryMap param: ArrayMap<String, Any>): Response<ClassWeeklyDetailBean>

    /**
     * 课程周报列表
     */
    @POST("?r=Exam/LiveTool/weeklyClassReportsList")
    suspend fun getWeeklyClassReportsList(@QueryMap param: ArrayMap<String, Any>): Response<List<ClassLearningWeeklyBean>>

    /**
     * 课程纠正待办
     */
    @POST("model_ajaxList.do")
    suspend fun getClassCorrect(@QueryMap param: ArrayMap<String, Any>): SignedList<ClassCorrectBean>

    /**
     * 课堂作业
     */
    @POST("?r=Exam/Com/Lists")
    suspend fun getHomeworks(@QueryMap param: ArrayMap<String, Any>): Response<SignedList<ClassHomeworkBean>>

    /**
     * Has the same path and shape as SignedApi.getTeacherMessage, but its rows parse into
     * ClassTeacherMessageBean. The map decides which records come back.
     */
    @POST("?r=Exam/Com/Lists")
    suspend fun getTeacherMessage(@QueryMap param: ArrayMap<String, Any>): Response<SignedList<ClassTeacherMessageBean>>
    /**
     * Builds its own shared proxy from RetrofitFactory.instance, separate from the SignedApi
     * instance.
     */
    companion object {
        @JvmField
        val instance: SignedClassApi = RetrofitFactory.instance.create(
            SignedClassApi::class.java
        )
        fun getInstance() = instance
    }
}
