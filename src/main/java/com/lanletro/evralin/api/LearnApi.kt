/*
 * Declares the learning-center HTTP calls as Retrofit suspend functions, reached through one
 * shared instance built by RetrofitFactory. Most calls send a map as query parameters on a POST
 * whose path names a route in the r parameter. Many calls share one route and differ only in the
 * declared response type, so the caller's map decides what the server returns, and it must match
 * that type. Two calls send form fields instead, one uses an absolute address, and a few take
 * typed query parameters.
 */
package com.lanletro.evralin.api

import android.util.ArrayMap
import com.lanletro.baselibrary.bean.ListCountBean
import com.lanletro.baselibrary.bean.Response
import com.lanletro.baselibrary.bean.ResponseTwo
import com.lanletro.baselibrary.http.RetrofitFactory
import com.lanletro.baselibrary.widgets.learning_calendar.CalendarCourseTaskList
import com.lanletro.baselibrary.widgets.learning_calendar.CalendarTaskList
import com.lanletro.evralin.bean.BJYPlayback
import com.lanletro.evralin.bean.ClassCourseList
import com.lanletro.evralin.bean.CoinDetailList
import com.lanletro.evralin.bean.CoinGoodsList
import com.lanletro.evralin.bean.CoinRuleList
import com.lanletro.evralin.bean.CourseMallData
import com.lanletro.evralin.bean.CourseTaskList
import com.lanletro.evralin.bean.LearnCourseDetail
import com.lanletro.evralin.bean.LearnCourseList
import com.lanletro.evralin.bean.RankList
import com.lanletro.evralin.bean.TransformIdRow
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.QueryMap

interface LearnApi {


    /**
     * This route also serves six other list calls. Only the param map tells them apart, so a map
     * meant for another list would be parsed into the wrong type.
     */
    @POST("?r=Exam/Com/Lists")
    suspend fun getCoinRuleList(@QueryMap param: ArrayMap<String, Any>): Response<CoinRuleList>

    @POST("?r=Exam/Com/Lists")
    suspend fun getRankList(@QueryMap param: ArrayMap<String, Any>): Response<RankList>

    @POST("?r=Exam/Com/Lists")
    suspend fun getCoinGoodsList(@QueryMap param: ArrayMap<String, Any>): Response<CoinGoodsList>

    @POST("?r=Exam/Com/Lists")
    suspend fun getCoinDetailList(@QueryMap param: ArrayMap<String, Any>): Response<CoinDetailList>

    /**
     * The url value is fixed in the path, and Retrofit appends the map entries after it.
     */
    @POST("?r=Exam/Com/Other&url=wxXcxSet_interfaceToAdd.do")
    suspend fun getCourseMall(@QueryMap param: ArrayMap<String, Any>): Response<CourseMallData>

    @POST("?r=Exam/Com/Lists")
    suspend fun getLearnTaskList(@QueryMap param: ArrayMap<String, Any>): Response<CalendarTaskList>

    @POST("?r=Exam/StudyingAbroad/vipAbroadOneToOne")
    suspend fun getLearnTaskListNew(@QueryMap param: ArrayMap<String, Any>): Response<CalendarTaskList>

    @POST("?r=Exam/Com/Lists")
    suspend fun getMyCourseList(@QueryMap param: ArrayMap<String, Any>): Response<LearnCourseList>

    /**
     * Typed parameters replace the map: userId and type are appended to the route as query values.
     */
    @POST("?r=Exam/StudyingAbroad/myCourse")
    suspend fun getMyCourseListsNew(@Query("userId") userId: Int, @Query("type") type: Int): Response<LearnCourseList>

    @POST("?r=Exam/Com/Add")
    suspend fun submitEvaluate(@QueryMap param: ArrayMap<String, Any>): Response<String>

    @POST("?r=Exam/Com/Other&url=wxXcxSet_interfaceToAdd.do")
    suspend fun getLearnCourseDetail(@QueryMap param: ArrayMap<String, Any>): Response<LearnCourseDetail>

    @FormUrlEncoded
    @POST("?r=Exam/Com/Lists")
    suspend fun getLessonTaskList(@FieldMap param: ArrayMap<String, Any>): Response<CourseTaskList>

    @FormUrlEncoded
    @POST("?r=Exam/Com/Lists")
    suspend fun getLessonTaskCount(@FieldMap param: ArrayMap<String, Any>): Response<ListCountBean>

    /**
     * An absolute URL overrides the base URL. This call also returns ResponseTwo, not Response.
     */
    @POST("https://study.learning-center.example/qcbl_edus_auto/tencentClass_getToken.do?")
    suspend fun getTencentLiveToken(@QueryMap param: ArrayMap<String, Any>): ResponseTwo<String>

    @POST("?r=Exam/Com/Lists")
    suspend fun getClassCourseList(@QueryMap param: ArrayMap<String, Any>): Response<ClassCourseList>

    @POST("?r=Exam/Com/Lists")
    suspend fun transformCourseId(@QueryMap param: ArrayMap<String, Any>): Response<TransformIdRow>

    @POST("?r=Exam/Course_Course/calendar")
    suspend fun getCalendarList(@QueryMap param: ArrayMap<String, Any>): Response<CalendarCourseTaskList>

    /**
     * Defaults let callers pass only roomId. For example, getBJYPlayback("r1") sends courseType=1
     * and islongTime=0.
     */
    @POST("?r=Exam/LiveTool/getVideo")
    suspend fun getBJYPlayback(@Query("roomId") roomId: String,
                               @Query("courseType") courseType: Int = 1,
                               @Query("islongTime") isLong: Int = 0,): Response<BJYPlayback>

    companion object {

        // Built once, when the companion object is first used, so every caller shares the same
        // proxy.
        @JvmField
        val instance: LearnApi = RetrofitFactory.instance.create(LearnApi::class.java)
        fun getInstance() = instance

    }
}
