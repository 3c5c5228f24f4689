/*
 * Declares the Retrofit endpoints for the signed-course screens. Each one is a suspend POST whose
 * request fields all travel as URL query parameters taken from a single ArrayMap. Many methods
 * share the same list path and differ only in the map the caller builds and in the bean type the
 * rows are parsed into. Methods on model_ajaxList.do and on the update and delete paths return
 * their body unwrapped, while the rest wrap it in Response. One shared proxy from the companion
 * serves every call.
 */
package com.lanletro.signed

import android.util.ArrayMap

import com.lanletro.baselibrary.bean.Response
import com.lanletro.baselibrary.http.RetrofitFactory

import retrofit2.http.POST
import retrofit2.http.QueryMap

/**
 * Relative paths resolve against the Retrofit instance's base URL, while the absolute ones bypass
 * it. Being suspend functions, they must run inside a coroutine, and a non-2xx reply surfaces as a
 * thrown exception rather than a returned value. getCourseAdjustment and getCourseLeave hit the
 * same Add path, so only the map tells the server which record to create.
 */
interface SignedApi {

    /**
     * 课程阶段
     */
    @POST("?r=Exam/Com/Lists")
    suspend fun getCourseStage(@QueryMap param: ArrayMap<String, Any>): Response<SignedList<CourseStageBean>>

    /**
     * 相关人接口
     */
    @POST("?r=Exam/Com/Lists")
    suspend fun getCourseRelatedList(@QueryMap param: ArrayMap<String, Any>): Response<SignedList<CourseRelatedBean>>

    /**
     * 调课
     */
    @POST("?r=Exam/Com/Add")
    suspend fun getCourseAdjustment(@QueryMap param: ArrayMap<String, Any>): Response<Any>

    /**
     * 请假
     */
    @POST("?r=Exam/Com/Add")
    suspend fun getCourseLeave(@QueryMap param: ArrayMap<String, Any>): Response<Any>

    @POST("?r=Exam/Com/Lists")
    suspend fun getCourseLeaveTips(@QueryMap param: ArrayMap<String, Any>): Response<SignedList<CourseLeaveTipsBean>>

    /**
     * 课程排课日历表
     */
    @POST("?r=Exam/Com/Lists")
    suspend fun getTimeIds(@QueryMap param: ArrayMap<String, Any>): Response<SignedList<TimeIdBean>>

    /**
     * Uses the shared list path, and its rows parse into TeacherMessageBean. Which records come
     * back depends entirely on the parameters in the map.
     */
    @POST("?r=Exam/Com/Lists")
    suspend fun getTeacherMessage(@QueryMap param: ArrayMap<String, Any>): Response<SignedList<TeacherMessageBean>>

    /**
     * 课程纠正待办
     */
    @POST("model_ajaxList.do")
    suspend fun getCourseCorrect(@QueryMap param: ArrayMap<String, Any>): SignedList<CourseCorrectBean>

    /**
     * 未完成课堂作业
     */
    @POST("model_ajaxList.do")
    suspend fun getCourseHomeworks(@QueryMap param: ArrayMap<String, Any>): SignedList<HomeworkBean>

    /**
     * 已完成课堂作业
     */
    @POST("model_ajaxList.do")
    suspend fun getUploadedCourseHomework(@QueryMap param: ArrayMap<String, Any>): SignedList<CourseUploadedHomeworkBean>

    /**
     * 课堂作业-下载
     */
    @POST("model_ajaxList.do")
    suspend fun getCourseDownload(@QueryMap param: ArrayMap<String, Any>): SignedList<CourseDownloadBean>

    /**
     * 课堂作业-删除
     */
    @POST("https://study.example/qcbl_edus_auto/delete_delete.do?")
    suspend fun deletaHomeworks(@QueryMap param: ArrayMap<String, Any>): Any

    /**
     * 课堂作业-上传
     */
    @POST("update_updateInfo.do")
    suspend fun uploadHomework(@QueryMap param: ArrayMap<String, Any>): Any


    /**
     * 课堂进度
     */
    @POST("?r=Exam/Com/Lists")
    suspend fun getClassProgressList(@QueryMap param: ArrayMap<String, Any>): Response<SignedList<ClassProgressBean>>

    /**
     * 课堂进度-详情
     */
    @POST("https://apis.example/?r=Exam/Com/Lists")
    suspend fun getCourseClassProgressDetail(@QueryMap param: ArrayMap<String, Any>): Response<SignedList<CourseClassProgressDetailBean>>
    /**
     * Returns the same CourseClassProgressDetailBean rows as getCourseClassProgressDetail, but it
     * goes through the relative model_ajaxList.do path. Callers receive the SignedList directly,
     * with no Response wrapper to unpack.
     */
    @POST("model_ajaxList.do")
    suspend fun getCourseClassProgressDetailNew(@QueryMap param: ArrayMap<String, Any>): SignedList<CourseClassProgressDetailBean>

    /**
     * 教案课件
     */
    @POST("model_ajaxList.do")
    suspend fun getCoursewareList(@QueryMap param: ArrayMap<String, Any>): SignedList<CoursewareBean>

    /**
     * 周报
     */
    @POST("?r=Exam/LiveTool/classWeekly")
    suspend fun getWeeklyDetail(@QueryMap param: ArrayMap<String, Any>): Response<WeeklyDetailBean>

    /**
     * Uses the shared list path, with its rows parsed into CourseBean.
     */
    @POST("?r=Exam/Com/Lists")
    suspend fun getLearnTaskList(@QueryMap param: ArrayMap<String, Any>): Response<SignedList<CourseBean>>

    /**
     * 查询已购商品类型
     */
    @POST("?r=Exam/Com/Lists")
    suspend fun getProductType(@QueryMap param: ArrayMap<String, Any>): Response<SignedList<ProductTypeBean>>

    /**
     * 模拟考试
     */
    @POST("?r=Exam/Com/Lists")
    suspend fun getMockExaminationList(@QueryMap param: ArrayMap<String, Any>): Response<SignedList<MockExaminationBean>>

    /**
     * 课后作业
     */
    @POST("model_ajaxList.do")
    suspend fun getTestPaperHomeworks(@QueryMap param: ArrayMap<String, Any>): SignedList<TestPaperWorkBean>


    /**
     * 出国未完成家庭作业
     */
    @POST("https://study.example/qcbl_edus_auto/model_ajaxList.do?")
    suspend fun getAbroadHomeworks(@QueryMap param: ArrayMap<String, Any>): AbroadHomeworkParent<AbroadHomeworkBean>


    /**
     * 出国家庭作业-提交
     */
    @POST("https://study.example/qcbl_edus_auto/update_updateInfo.do?")
    suspend fun getAbroadSaveHomeworks(@QueryMap param: ArrayMap<String, Any>): Any

    /**************************************出国家庭作业-已完成************************************/

    @POST("https://study.example/qcbl_edus_auto/model_ajaxList.do?")
    suspend fun getAbroadFinishHomeworks(@QueryMap param: ArrayMap<String, Any>): AbroadHomeworkParent<AbroadFinishHomeworkBean>

    /**
     * Holds the proxy, which is created once when the companion is initialized and is then reused
     * by every caller of SignedApi.instance.
     */
    companion object {
        @JvmField
        val instance: SignedApi = RetrofitFactory.instance.create(
            SignedApi::class.java
        )
        fun getInstance() = instance
    }

}
