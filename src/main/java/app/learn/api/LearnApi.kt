/*
 * Declares the Retrofit service for the learning screens. Every call is a suspending POST whose
 * parameters travel as URL query entries taken from the given ArrayMap. Each reply is parsed into
 * a Response wrapper around a screen-specific model. Ten of the thirteen methods use the same
 * Exam/Com/Lists route, and they differ only in the model they parse into, so the caller's
 * parameters alone decide which list the server returns. Two use the Exam/Com/Other route with a
 * fixed url parameter, and one uses Exam/Com/Add.
 */
package app.learn.api

import android.util.ArrayMap
import app.calendar.task.CalendarTaskList
import app.http.RetrofitFactory
import app.model.ListCount
import com.lanletro.baselibrary.bean.Response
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
import retrofit2.http.POST
import retrofit2.http.QueryMap

/**
 * Several methods share a route, so the return type declared on each method is what tells Retrofit
 * how to read the body.
 */
interface LearnApi {
    companion object {
        /**
         * Created once, when the companion is first accessed, from RetrofitFactory's shared
         * Retrofit. Every caller therefore uses the same proxy and its configuration.
         */
        val instance: LearnApi = RetrofitFactory.instance.create(LearnApi::class.java)
    }

    /**
     * 获取课程任务数量
     */
    @POST("?r=Exam/Com/Lists")
    suspend fun getLessonTaskCount(@QueryMap params: ArrayMap<String, Any>): Response<ListCount>

    /**
     * 课程任务列表
     */
    @POST("?r=Exam/Com/Lists")
    suspend fun getLessonTaskList(@QueryMap params: ArrayMap<String, Any>): Response<CourseTaskList>

    /**
     * 提交评论
     */
    @POST("?r=Exam/Com/Add")
    suspend fun submitEvaluate(@QueryMap params: ArrayMap<String, Any>): Response<String>

    /**
     * 获取学习任务列表
     */
    @POST("?r=Exam/Com/Lists")
    suspend fun getLearnTaskList(@QueryMap params: ArrayMap<String, Any>): Response<CalendarTaskList>

    /**
     * 获取我的课程列表
     */
    @POST("?r=Exam/Com/Lists")
    suspend fun getMyCourseList(@QueryMap params: ArrayMap<String, Any>): Response<LearnCourseList>

    /**
     * 获取排行榜数据
     */
    @POST("?r=Exam/Com/Lists")
    suspend fun getRankList(@QueryMap params: ArrayMap<String, Any>): Response<RankList>

    /**
     * 获取课程详情
     */
    @POST("?r=Exam/Com/Other&url=wxXcxSet_interfaceToAdd.do")
    suspend fun getLearnCourseDetail(@QueryMap params: ArrayMap<String, Any>): Response<LearnCourseDetail>

    /**
     * 获取班级下的课程数据
     */
    @POST("?r=Exam/Com/Lists")
    suspend fun getClassCourseList(@QueryMap params: ArrayMap<String, Any>): Response<ClassCourseList>

    /**
     * 获取课程商城数据
     */
    @POST("?r=Exam/Com/Other&url=wxXcxSet_interfaceToAdd.do")
    suspend fun getCourseMall(@QueryMap params: ArrayMap<String, Any>): Response<CourseMallData>

    /**
     * 获取课程Id
     */
    @POST("?r=Exam/Com/Lists")
    suspend fun transformCourseId(@QueryMap params: ArrayMap<String, Any>): Response<TransformIdRow>

    /**
     * 获取积分详情
     */
    @POST("?r=Exam/Com/Lists")
    suspend fun getCoinDetailList(@QueryMap params: ArrayMap<String, Any>): Response<CoinDetailList>

    /**
     * 获取积分规则
     */
    @POST("?r=Exam/Com/Lists")
    suspend fun getCoinRuleList(@QueryMap params: ArrayMap<String, Any>): Response<CoinRuleList>

    /**
     * 获取积分商品
     */
    @POST("?r=Exam/Com/Lists")
    suspend fun getCoinGoodsList(@QueryMap params: ArrayMap<String, Any>): Response<CoinGoodsList>
}
