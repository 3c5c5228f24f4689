/*
 * Declares the Retrofit endpoints used by the course and discover screens for course lists and
 * details, series and package content, live lessons, books, videos and playback, all as suspend
 * functions to be called from coroutines. Every call is a POST, and its parameters travel as URL
 * query values rather than in a request body. Many methods share one generic list route and differ
 * only in the query map the caller builds and in the type the reply is converted into. Replies
 * come in the shared Response wrapper, and callers use the single implementation held in the
 * companion.
 */
package com.lanletro.discover.api

import android.util.ArrayMap

import com.lanletro.baselibrary.bean.Response
import com.lanletro.baselibrary.http.RetrofitFactory
import com.lanletro.course.BJYPlayback
import com.lanletro.course.BannerItem
import com.lanletro.course.ClassIdBean
import com.lanletro.course.CourseDetail
import com.lanletro.course.CourseDirectory
import com.lanletro.course.CourseEvaluate
import com.lanletro.course.LiveCourseData
import com.lanletro.course.OrderIdBean
import com.lanletro.course.SeriesCourseDetailBean
import com.lanletro.course.SeriesLessonBean
import com.lanletro.course.SocialCourseDetail
import com.lanletro.course.SubAndDateBean
import com.lanletro.discover.bean.BookBean
import com.lanletro.discover.bean.BookConvert
import com.lanletro.discover.bean.CourseItem
import com.lanletro.discover.bean.CourseList
import com.lanletro.discover.bean.DianzanBean
import com.lanletro.discover.bean.MeNewBean
import com.lanletro.discover.bean.VideoBean

import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.QueryMap

interface DiscoverService {

    /**
     * This route is shared by several methods, so the caller's parameters decide which records
     * come back, and the declared item type must match them.
     */
    @POST("?r=Exam/Com/Lists")
    suspend fun getStuClassId(@QueryMap param: ArrayMap<String, Any>): Response<CourseList<ClassIdBean>>

    @POST("?r=Exam/Com/Lists")
    suspend fun getCourseList(@QueryMap param: ArrayMap<String, Any>): Response<CourseList<CourseItem>>

    @POST("?r=Exam/Com/Lists")
    suspend fun getCourseDetail(@QueryMap param: ArrayMap<String, Any>): Response<CourseList<CourseDetail>>

    @POST("?r=Exam/Com/Lists")
    suspend fun getCourseIntroduction(@QueryMap param: ArrayMap<String, Any>): Response<CourseList<BannerItem>>

    @POST("?r=Exam/Com/Lists")
    suspend fun getCourseEvaluate(@QueryMap param: ArrayMap<String, Any>): Response<CourseList<CourseEvaluate>>

    /**
     * The course directory has its own route but still returns the CourseList wrapper.
     */
    @POST("?r=Exam/Course/directory")
    suspend fun getCourseDirectory(@QueryMap param: ArrayMap<String, Any>): Response<CourseList<CourseDirectory>>

    //点赞
    @POST("?r=Exam/ProductKnowledgeList/giveThumbs")
    suspend fun getDianzanUrl(@QueryMap param: ArrayMap<String, Any>): Response<DianzanBean>

    /**
     * This path already carries a url parameter, and Retrofit adds the map entries to it as
     * further query values.
     */
    @POST("?r=Exam/Com/Other&url=update_dicrectTrigger.do")
    suspend fun getOrderId(@QueryMap param: ArrayMap<String, Any>): Response<OrderIdBean>

    /**
     * This method takes a single mainId query value instead of a map.
     */
    @POST("?r=Exam/Course/LxCourse")
    suspend fun getSeriesCourseDetail(@Query("mainId") mainId: String): Response<SeriesCourseDetailBean>

    @POST("?r=Exam/Course/practiceInfo")
    suspend fun getSocialPic(@Query("mainId") mainId: String): Response<SocialCourseDetail>

    /**
     * The payload is a bare Int rather than a bean.
     */
    @POST("?r=Exam/Course/CourseType")
    suspend fun getCourseType(@Query("mainId") mainId: Int): Response<Int>

    @POST("?r=Exam/Com/Lists")
    suspend fun getSeriesLessons(@QueryMap param: ArrayMap<String, Any>): Response<CourseList<SeriesLessonBean>>

    //查询用户是否有该套餐
    @POST("?r=Exam/Course/catalogue")
    suspend fun isMeal(@QueryMap param: ArrayMap<String, Any>): Response<CourseList<CourseItem>>

    /**
     * This method returns the same directory type as getCourseDirectory, but for a package.
     */
    @POST("?r=Exam/Course/classDirectory")
    suspend fun getMealDirectory(@QueryMap param: ArrayMap<String, Any>): Response<CourseList<CourseDirectory>>

    @POST("?r=Exam/Com/Lists")
    suspend fun getSubAndDate(@QueryMap param: ArrayMap<String, Any>): Response<CourseList<SubAndDateBean>>


    @POST("?r=Exam/Com/Lists")
    suspend fun getLiveCourseList(@QueryMap param: ArrayMap<String, Any>): Response<CourseList<LiveCourseData>>

    /**
     * This route returns plain course items even though it serves a live list.
     */
    @POST("?r=Exam/StudyingAbroad/goodLive")
    suspend fun getGoodLiveCourseList(@QueryMap param: ArrayMap<String, Any>): Response<CourseList<CourseItem>>

    /**
     * Book and video lists use the BookConvert wrapper instead of CourseList.
     */
    @POST("?r=Exam/Product_EcshopProduct/bookList")
    suspend fun getBookList(@QueryMap param: ArrayMap<String, Any>): Response<BookConvert<BookBean>>

    @POST("?r=Exam/Product_EcshopProduct/videoBailiList")
    suspend fun getBailiList(@QueryMap param: ArrayMap<String, Any>): Response<BookConvert<VideoBean>>

    @POST("?r=Exam/Product_EcshopProduct/videoList")
    suspend fun getVideoList(@QueryMap param: ArrayMap<String, Any>): Response<BookConvert<VideoBean>>

    @POST("?r=Exam/Com/Lists")
    suspend fun getSearchList(@QueryMap param: ArrayMap<String, Any>): Response<CourseList<CourseItem>>

    /**
     * This path has no r= route, so it is resolved directly against the base URL configured in
     * RetrofitFactory, and it returns a plain list.
     */
    @POST("stuLogin_userPermission.do")
    suspend fun getUserPermission(@QueryMap param: ArrayMap<String, Any>): Response<List<MeNewBean>>

    /**
     * When callers leave out the last two arguments, Kotlin supplies courseType 1 and islongTime
     * 0, and those values are still sent as query values.
     */
    @POST("?r=Exam/LiveTool/getVideo")
    suspend fun getBJYPlayback(@Query("roomId") roomId: String, @Query("courseType") courseType: Int = 1, @Query("islongTime") isLong: Int = 0): Response<BJYPlayback>

    companion object {
        // The implementation is created once, when the companion is first accessed, and every
        // caller shares that same instance.
        val instance: DiscoverService = RetrofitFactory.instance.create(DiscoverService::class.java)
    }
}
