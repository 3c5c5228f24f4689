/*
 * Declares the Retrofit service for course data: banners, course lists, hot search, search
 * results, course details with reviews, directories and introduction, package checks, direction
 * tags and order IDs. Every call is a suspending POST whose arguments go into the URL query
 * through an ArrayMap, apart from getDirectionTag, which takes none. Seven methods share the route
 * "?r=Exam/Com/Lists", so which rows come back depends only on the parameters the caller puts in
 * the map. Callers reach the methods through the shared instance in the companion object.
 */
package app.course

import android.util.ArrayMap
import app.http.RetrofitFactory
import com.lanletro.baselibrary.bean.Response
import com.lanletro.course.DirectionTag
import retrofit2.http.POST
import retrofit2.http.QueryMap

/**
 * All list-style results arrive as Response<CourseList<T>> with T chosen per method; only
 * getOrderId returns a bare OrderId inside Response.
 */
interface CourseApi {
    /**
     * 轮播图
     */
    @POST("?r=Exam/Com/Lists")
    suspend fun getBannerList(@QueryMap params: ArrayMap<String, Any>): Response<CourseList<BannerItem>>

    /**
     * 课程列表
     */
    @POST("?r=Exam/Com/Lists")
    suspend fun getCourseList(@QueryMap params: ArrayMap<String, Any>): Response<CourseList<CourseItem>>

    /**
     * 热搜
     */
    @POST("?r=Exam/Com/Lists")
    suspend fun getHotSearch(@QueryMap params: ArrayMap<String, Any>): Response<CourseList<HotSearch>>

    /**
     * 搜索
     */
    @POST("?r=Exam/Com/Lists")
    suspend fun getSearchList(@QueryMap params: ArrayMap<String, Any>): Response<CourseList<CourseItem>>

    /**
     * 课程详情
     */
    @POST("?r=Exam/Com/Lists")
    suspend fun getCourseDetail(@QueryMap params: ArrayMap<String, Any>): Response<CourseList<CourseDetail>>

    /**
     * 课程详情 - 评价
     */
    @POST("?r=Exam/Com/Lists")
    suspend fun getCourseEvaluate(@QueryMap params: ArrayMap<String, Any>): Response<CourseList<CourseEvaluate>>

    /**
     * 课程详情 - 课程目录
     */
    @POST("?r=Exam/Course/directory")
    suspend fun getCourseDirectory(@QueryMap params: ArrayMap<String, Any>): Response<CourseList<CourseDirectory>>

    /**
     * 是否为套餐
     */
    @POST("?r=Exam/Course/catalogue")
    suspend fun isMeal(@QueryMap params: ArrayMap<String, Any>): Response<CourseList<CourseItem>>

    /**
     * 获取套餐目录
     */
    @POST("?r=Exam/Course/classDirectory")
    suspend fun getMealDirectory(@QueryMap params: ArrayMap<String, Any>): Response<CourseList<CourseDirectory>>

    /**
     * 课程详情 - 课程简介
     */
    @POST("?r=Exam/Com/Lists")
    suspend fun getCourseIntroduction(@QueryMap params: ArrayMap<String, Any>): Response<CourseList<BannerItem>>

    /**
     * 方向 标签
     */
    @POST("?r=Exam/Course/phase")
    suspend fun getDirectionTag(): Response<CourseList<DirectionTag>>

    /**
     * 订单Id
     */
    @POST("?r=Exam/Com/Other&url=update_dicrectTrigger.do")
    suspend fun getOrderId(@QueryMap params: ArrayMap<String, Any>): Response<OrderId>

    companion object {
        // Built once, on first access to the companion, by RetrofitFactory's Retrofit instance, so
        // every caller shares one implementation and its base URL and converters.
        val instance: CourseApi = RetrofitFactory.instance.create(CourseApi::class.java)
    }
}
