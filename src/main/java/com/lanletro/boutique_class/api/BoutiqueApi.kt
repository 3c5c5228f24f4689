/*
 * Declares the Retrofit endpoints for boutique courses: lists and tabs, course details and type,
 * recommendations, recording descriptions, playback records, share logging and share images.
 * Retrofit generates the implementation, and the companion builds one shared proxy from
 * RetrofitFactory's configured Retrofit. Paths starting with "?r=" resolve against the factory's
 * base URL and select the server route through the r query parameter. Every call is a suspend
 * function, so it must run inside a coroutine. The like, progress and finish calls all post to the
 * same route and differ only in which query fields they send.
 */
package com.lanletro.boutique_class.api

import android.util.ArrayMap
import com.lanletro.baselibrary.bean.Response
import com.lanletro.baselibrary.http.RetrofitFactory
import com.lanletro.boutique_class.bean.DetailData
import com.lanletro.boutique_class.bean.PlayDetailBean
import com.lanletro.boutique_class.bean.RecommendCourseBean
import com.lanletro.boutique_class.bean.RecommendTeacherCourseBean
import com.lanletro.boutique_class.bean.Rows
import com.lanletro.boutique_class.bean.TabBean
import okhttp3.ResponseBody
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.QueryMap

interface BoutiqueApi {

    /**
     * userId is typed Any, so callers may pass a number or a string; Retrofit turns it into a
     * query value with toString.
     */
    @GET("?r=Exam/Course/classicalCourse")
    suspend fun getCourseList(
        @Query("userId") userId: Any,
        @Query("country") country: String
    ): Response<Rows>

    /**
     * An absolute URL in the annotation overrides the base URL, so this call goes to a different
     * host. Its body is returned directly, not wrapped in Response.
     */
    @GET("https://study.example/qcbl_edus_auto/user_teacherCourse.do")
    suspend fun getRecommendCoursesTeacher(
        @Query("userId") userId: Any,
        @Query("teacherId") teacherId: String
    ): RecommendTeacherCourseBean

    /**
     * The recommendations are keyed by course id and come back as a list wrapped in Response.
     */
    @GET("?r=Exam/Course/recommendedCourse")
    suspend fun getRecommendCourses(
        @Query("userId") userId: Any,
        @Query("courseId") courseId: String
    ): Response<List<RecommendCourseBean>>

    /**
     * The DetailData rows hold DetailBean items whose introduce and catalogue lists may be null.
     */
    @GET("?r=Exam/Course/classicalCourseInfo")
    suspend fun getCourseDetail(
        @Query("userId") userId: Any,
        @Query("courseId") courseId: String
    ): Response<DetailData>

    /**
     * The parameters are listed as catalogId before userId. Retrofit matches them by query name,
     * so this order does not affect the request.
     */
    @GET("?r=Exam/Course/courseliveDescription")
    suspend fun getRecordingDetail(
        @Query("catalogId") catalogId: String,
        @Query("userId") userId: String
    ): Response<List<PlayDetailBean>>

    //点赞
    @POST("?r=Exam/ProductKnowledgeList/updateViewRecord")
    suspend fun updateLike(
        @Query("studentId") studentId: String,
        @Query("id") id: String,
        @Query("ZD_IS_UPVOTE") like: Int
    )

    //播放进度
    @POST("?r=Exam/ProductKnowledgeList/updateViewRecord")
    suspend fun updateProgress(
        @Query("studentId") studentId: String,
        @Query("COURSEID") productId: Int,
        @Query("id") id: String,
        @Query("USE_TIME") progress: Int
    )

    //播放完成
    @POST("?r=Exam/ProductKnowledgeList/updateViewRecord")
    suspend fun updatePlayFinish(
        @Query("studentId") studentId: String,
        @Query("id") id: String,
        @Query("ZD_IS_OVER") finish: Int
    )

    //课程分享日志
    @GET("?r=Exam/User_LogStudent/shareProductLogInsert")
    suspend fun getShareLog(@QueryMap param: ArrayMap<String, Any>): Response<Any>

    //获取课程详情分享图
    @Headers("url_name:study")
    @GET("qrCode_getXcxCode.do")
    suspend fun getSharePic(
        @Query("fileName") fileName: String = "share",
        @Query("sourceType") sourceType: Int = 1,
        @Query("proId") proId: String = "56df76b60cf2beac602aaed3",
        @Query("shamOpenId") shamOpenId: Int = 89203,
        @Query("pages") pages: String = "pages/pageShow/look/look",
        @Query("json") json: String = "{\"proId\":\"56df76b60cf2beac602aaed3\",\n" +
                "\"shamOpenId\":\"89203\"}",
        @Query("source") source: Int = 1,
        @Query("sceneStr") sceneStr: String
    ): ResponseBody


    //精品课栏目
    @GET("?r=Exam/Course/excellentCourseColumn")
    suspend fun getCourseTabList(): Response<List<TabBean>>

    //判断课程类型
    @GET("?r=Exam/Course/CourseType")
    suspend fun getCourseType(@Query("mainId") mainId: String): Response<Int>

    companion object {
        // The proxy is created once, when the companion is first initialized, so every caller
        // shares the same RetrofitFactory client setup.
        @JvmField val instance: BoutiqueApi = RetrofitFactory.instance.create(BoutiqueApi::class.java)
        fun getInstance() = instance
    }
}
