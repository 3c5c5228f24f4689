/*
 * Declares the Retrofit endpoints for courses, search, tags, playback, knowledge audio, orders and
 * social-practice listings. Each one is a suspend call whose response body is converted to the
 * declared return type. Callers use the companion's shared proxy and pass either a parameter map
 * or explicit query values. They get back either a Response or ResponseTwo wrapper, or a bare
 * model, list or Int, depending on the route. Relative "?r=" and ".do" paths resolve against the
 * base URL that RetrofitFactory configures, while full URLs bypass it. The interface keeps no
 * state of its own, so its calls need no particular order.
 */
package com.lanletro.course

import android.util.ArrayMap

import com.lanletro.baselibrary.bean.Response
import com.lanletro.baselibrary.bean.ResponseTwo
import com.lanletro.baselibrary.http.RetrofitFactory
import com.lanletro.baselibrary.utils.musicUtils.AppShareImage
import com.lanletro.baselibrary.utils.musicUtils.CourseVoiceCategoryIntroduceData
import com.lanletro.baselibrary.utils.musicUtils.LastStudyData
import com.lanletro.baselibrary.utils.musicUtils.RecommendItemData

import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.QueryMap

/**
 * Methods returning Response or ResponseTwo expect a wrapped body, while those returning a bare
 * model, list, map or Int expect the body to be that value itself. Declaring the wrong shape fails
 * only when the call runs, not at compile time.
 */
interface CourseService {
    companion object {
        /**
         * Built once, when the companion is first touched. Retrofit's create returns a runtime
         * proxy that turns each annotated suspend method into an HTTP call, so every caller shares
         * the client and converters that RetrofitFactory supplied.
         */
        @JvmField
        val instance: CourseService = RetrofitFactory.getInstance().create(CourseService::class.java)
        fun getInstance() = instance
    }

    /**
     * 配置列表 (banner数据,等基础数据)
     */
    @POST("?r=Exam/Com/Lists")
    suspend fun getBannerList(@QueryMap param: ArrayMap<String, Any>): Response<CourseList<BannerItem>>

    /**
     * 配置列表 (banner数据,等基础数据)
     */
    @POST("model_ajaxList.do?")
    @Headers("url_name:study")
    suspend fun getBannerList1(@QueryMap param: ArrayMap<String, Any>): CourseList<BannerItem>

    /**
     * 配置列表 (banner数据,等基础数据)
     */
    @POST("https://study.school.example/qcbl_edus_auto/model_ajaxList.do")
    suspend fun getBgImage(@QueryMap param: ArrayMap<String, Any>): CourseList<AppShareImage>

    /**
     * The full URL overrides the base URL. userId, limit and page go into the query string even
     * though the method is POST, so paging is driven entirely by limit and page.
     */
    @POST("https://study.school.example/qcbl_edus_auto/course_searchHistorySelect.do")
    suspend fun getHistorySearch(
        @Query("userId") userId: String,
        @Query("limit") limit: Int,
        @Query("page") page: Int
    ): List<HistorySearch>

    /**
     * Takes no arguments, so every caller receives the same list, parsed straight from the body
     * with no wrapper.
     */
    @POST("https://study.school.example/qcbl_edus_auto/course_hotSearchList.do")
    suspend fun getHotSearch(): List<HotSearch>

    /**
     * Each map entry becomes a query parameter sent in its string form. Retrofit rejects a null
     * key or value when the call is made.
     */
    @POST("https://study.school.example/qcbl_edus_auto/course_searchCourse.do")
    suspend fun getSearchCourseList(@QueryMap param: ArrayMap<String, Any>): List<SearchCourseItem>

    @POST("?r=Exam/Course/LxCourse")
    suspend fun getSeriesCourseDetail(@Query("mainId") mainId: String): Response<SeriesCourseDetailBean>

    /**
     * The Exam/Com/Lists route is shared by many methods here: banners, search, detail,
     * evaluation, introduction, outline, class id and course lists. Only the map contents differ
     * between them, so the map must ask for data that matches the declared item type, or
     * conversion fails.
     */
    @POST("?r=Exam/Com/Lists")
    suspend fun getSeriesLessons(@QueryMap param: ArrayMap<String, Any>): Response<CourseList<SeriesLessonBean>>

    /**
     * The deletion result is a bare Int parsed from the body, not a Response wrapper.
     */
    @POST("https://study.school.example/qcbl_edus_auto/course_searchHistoryDelete.do")
    suspend fun deleteSearchTag(@QueryMap param: ArrayMap<String, Any>): Int

    @POST("?r=Exam/Label_LabelList/phaseNew")
    suspend fun getThirdDirectionTagNew(@Query("parentId") parentId: String): Response<TagThirdCommonList<PhaseTagChildBean>>

    /**
     * Uses the same route as getDirectionTag. This variant passes mainId, while getDirectionTag
     * sends no parameters at all.
     */
    @POST("?r=Exam/Course/phase")
    suspend fun getSecondStudyTag(@Query("mainId") mainId: String): Response<CourseList<DirectionTag>>

    /**
     * mainId is an Int here but a String in getSeriesCourseDetail. Retrofit writes both as text,
     * so the query looks the same either way.
     */
    @POST("?r=Exam/Course/CourseTitle")
    suspend fun getThirdTagList(@Query("mainId") mainId: Int): Response<CourseList<DirectionTag>>

    @POST("?r=Exam/Com/Lists")
    suspend fun getSearchList(@QueryMap param: ArrayMap<String, Any>): Response<CourseList<CourseItem>>

    @POST("?r=Exam/Course/phase")
    suspend fun getDirectionTag(): Response<CourseList<DirectionTag>>

    /**
     * The phaseNewMerge route is declared twice. With userId it is read as PhaseTagCommen, and
     * without any parameter as PhaseTagCommenNew, so the chosen method fixes how the body is
     * parsed.
     */
    @POST("?r=Exam/Label_LabelList/phaseNewMerge")
    suspend fun getDirectionTagNew(@Query("userId") userId: String): Response<PhaseTagCommen>

    @POST("?r=Exam/Label_LabelList/phaseNewMerge")
    suspend fun getDirectionTagNew2(): Response<PhaseTagCommenNew>

    @POST("?r=Exam/Course/directory")
    suspend fun getCourseDirectory(@QueryMap param: ArrayMap<String, Any>): Response<CourseList<CourseDirectory>>

    @POST("?r=Exam/Com/Lists")
    suspend fun getCourseDetail(@QueryMap param: ArrayMap<String, Any>): Response<CourseList<CourseDetail>>

    @POST("?r=Exam/Com/Lists")
    suspend fun getCourseEvaluate(@QueryMap param: ArrayMap<String, Any>): Response<CourseList<CourseEvaluate>>

    /**
     * This route and testRecommendedLesson take the same kind of map and return the same
     * SPCommonListModel of CourseItem.
     */
    @POST("?r=Exam/Course/recommendedLesson")
    suspend fun getRecommendedLessonList(@QueryMap param: ArrayMap<String, Any>): Response<SPCommonListModel<CourseItem>>

    @POST("?r=Exam/Course/testRecommendedLesson")
    suspend fun getTestRecommendedLessonList(@QueryMap param: ArrayMap<String, Any>): Response<SPCommonListModel<CourseItem>>

    /**
     * The route already carries its own url parameter, and the map entries are appended to the
     * query after it.
     */
    @POST("?r=Exam/Com/Other&url=update_dicrectTrigger.do")
    suspend fun getOrderId(@QueryMap param: ArrayMap<String, Any>): Response<OrderIdBean>

    @POST("?r=Exam/Com/Lists")
    suspend fun getCourseIntroduction(@QueryMap param: ArrayMap<String, Any>): Response<CourseList<BannerItem>>
    @POST("?r=Exam/Com/Lists")
    suspend fun getSubAndDate(@QueryMap param: ArrayMap<String, Any>): Response<CourseList<SubAndDateBean>>

    @POST("?r=Exam/Com/Lists")
    suspend fun getCourseOutlineList(@QueryMap param: ArrayMap<String, Any>): Response<CourseList<CourseOutlineData>>

    @POST("?r=Exam/Com/Lists")
    suspend fun getStuClassId(@QueryMap param: ArrayMap<String, Any>):Response<CourseList<ClassIdBean>>
    //直播课程
    @POST("?r=Exam/Course/playback")
    suspend fun getPlaybackList(@Query("SDKID") id: String): Response<PlayBackSuperBean>

    /**
     * The defaults of 1 and 0 are filled in by Kotlin at the call site, so Retrofit always sends
     * all three query parameters even when only roomId is given.
     */
    @POST("?r=Exam/LiveTool/getVideo")
    suspend fun getBJYPlayback( @Query("roomId") roomId: String,
                                @Query("courseType") courseType: Int=1,
                                @Query("islongTime") isLong: Int=0
    ): Response<BJYPlayback>



    /**
     * This relative path has no "?r=" prefix, so it resolves straight against the base URL. The
     * body is parsed as a bare Int.
     */
    @POST("course_courseCalendar.do")
    suspend fun getCourseCalendar(@QueryMap param: ArrayMap<String, Any>): Int
    /**
     * 课程详情页面中的相关数据
     */
    @POST("https://study.school.example/qcbl_edus_auto/course_courseInfo.do")
    suspend fun getCourseInfoDetail(@QueryMap param: ArrayMap<String, Any>): CourseDelDataBean
    /**
     * 刷新单科成绩
     */
    @POST("https://study.school.example/qcbl_edus_auto/update_updateInfo.do")
    suspend fun updateSingleCourse(@QueryMap param: ArrayMap<String, Any>): Int

    /**
     * The integer arrives inside the Response wrapper rather than as a bare body.
     */
    @POST("?r=Exam/Course/CourseType")
    suspend fun getCourseType(@Query("mainId") mainId: Int): Response<Int>


    /**
     * Another relative ".do" path on the base URL, but unlike the other ".do" routes its result is
     * wrapped in Response.
     */
    @POST("stuLogin_userPermission.do")
      suspend fun getBillYearList(@QueryMap param: ArrayMap<String, Any>):Response<List<YearBillBean>>



    @POST("?r=Exam/Com/Lists")
    suspend fun getCourseList(@QueryMap param: ArrayMap<String, Any>): Response<CourseList<CourseItem>>


    /**
     * The subject list is keyed only by the userId query parameter.
     */
    @POST("?r=Exam/LiveTool/examSubjectselect")
    suspend fun getNewSubjectList(@Query("userId") userId:String):Response<SubjectDataBean>




    /**
     * FormUrlEncoded with FieldMap sends the map as form fields in the request body instead of the
     * URL. The nullable return type lets an empty body come back as null instead of throwing.
     * phaseAddTagsAdd below works the same way.
     */
    @FormUrlEncoded
    @POST("?r=Exam/Label_LabelList/addStudyGoalNew")
    suspend fun addStudyGoals(@FieldMap params: ArrayMap<String, Any>): Response<Any>?

    @FormUrlEncoded
    @POST("?r=Exam/Label_LabelList/phaseAdd")
    suspend fun phaseAddTagsAdd(@FieldMap params: ArrayMap<String, Any>): Response<Any>


    /**
     * 获取直播课详情数据
     */
    @POST("?r=Exam/Com/Lists")
    suspend fun getLiveCourseList(@QueryMap param: ArrayMap<String, Any>):
            Response<CourseList<LiveCourseData>>

    /**
     * The message total is parsed directly as an Int from the body.
     */
    @POST("https://study.school.example/qcbl_edus_auto/message_totalMsg.do")
    suspend fun getTotalMsg(@QueryMap param: ArrayMap<String, Any>): Int
    /**
     * 获取腾讯点播的token
     */
    @POST("https://study.school.example/qcbl_edus_auto/tencentClass_getToken.do?")
    suspend fun getTencentLiveToken(@QueryMap param: ArrayMap<String, Any>): ResponseTwo<String>



    /**
     * 反给服务器积分
     */
    @POST("https://study.school.example/qcbl_edus_auto/SignIntegral_integral.do?")
    suspend fun setSourceStudent(@QueryMap param: ArrayMap<String, Any>): ArrayMap<String, Any>

    /**
     * The full URL bypasses the base URL, and the order result is parsed as a bare list of
     * NewOrderInfoBean.
     */
    @POST("https://study.school.example/qcbl_edus_auto/createOrder_newOrder.do?")
    suspend fun createOrderNewUrl(@QueryMap param: ArrayMap<String, Any>): List<NewOrderInfoBean>




    /**
     * 获取首页底部直播课程数据
     */
    @GET("?r=Exam/Practice/currentLive")
    suspend fun getCurrentLiveCourseList(): Response<SPCommonListModel<LiveModel>>
    //知识学习sp start


    @GET("?r=Exam/ProductKnowledgeList/categoryIntroduce")
    suspend fun getStudyAbroadVoiceCategoryIntroduce(@Query("userId") userId: String): Response<CourseVoiceCategoryIntroduceData>

    /**
     * Knowledge and getKnowledge are separate routes that are both read into CourseVoiceListData,
     * so both bodies must fit that one type.
     */
    @POST("?r=Exam/ProductKnowledgeList/Knowledge")
    suspend fun getStudyAbroadVoiceList2(@QueryMap param: ArrayMap<String, Any>): Response<CourseVoiceListData>

    
    @POST("?r=Exam/ProductKnowledgeList/getKnowledge")
    suspend fun getStudyAbroadVoiceList(@QueryMap param: ArrayMap<String, Any>): Response<CourseVoiceListData>


    /**
     * productId is sent under the query name id.
     */
    @POST("?r=Exam/ProductKnowledgeList/recommend")
    suspend fun getRecommendData(@Query("id") productId: String): Response<List<RecommendItemData>>
    
    
    /**
     * Because this is a GET, all map entries are sent in the query string.
     */
    @GET("?r=Exam/ProductKnowledgeList/detailsPage")
    suspend fun getStudyAbroadVoiceListDetail(@QueryMap param: ArrayMap<String, Any>): Response<CourseVoiceListDetailListData>

    /**
     * All four arguments, including the ZD_IF_CANCEL value, are sent as query strings exactly as
     * given, with no conversion.
     */
    @POST("?r=Exam/ProductKnowledgeList/giveThumbs")
    suspend fun giveThumbs(@Query("productId") productId: String, @Query("studentId") studentId: String, @Query("knowledgeId") knowledgeId: String, @Query("ZD_IF_CANCEL") zdIsCancel: String): Response<CourseVoiceThumbResultData>

    /**
     * The full URL bypasses the base URL, and the body maps directly onto LastStudyData with no
     * wrapper.
     */
    @POST("https://study.school.example/qcbl_edus_auto/knowledge_getLastStudy.do")
    suspend fun getLastStudy(@QueryMap param: ArrayMap<String, Any>): LastStudyData

    //知识学习sp end

    /*************************************************************社招**************************************************/
    @GET("?r=Exam/Practice/labelList")
    suspend fun getSocialPracticeTags(@QueryMap param: ArrayMap<String, Any>): Response<SPCommonModel<SPTagsModel>>

    /**
     * Like the other Practice GET routes, this one carries its whole parameter map in the query
     * string.
     */
    @GET("?r=Exam/Practice/practiceList")
    suspend fun getPracticeList(@QueryMap param: ArrayMap<String, Any>): Response<SPChooseCourseAndProjectModel>

    @GET("?r=Exam/Practice/practiceCourseList")
    suspend fun getPracticeCourseList(@QueryMap param: ArrayMap<String, Any>): Response<SPCommonListModel<SPCourseModel>>

    @GET("?r=Exam/Practice/classicalCourse")
    suspend fun getPlaybackCourseList(@QueryMap param: ArrayMap<String, Any>): Response<SPCommonListModel<SPCourseModel>>

    /**
     * Takes no parameters, so the study-goal tag list does not depend on the caller.
     */
    @GET("?r=Exam/Practice/getStudyGoal")
    suspend fun getStudyGoalTag(): Response<SPCommonListModel<StudyGoalTag>>

    /**
     * A POST that is read into CommonModelNew, unlike the SPCommonListModel used by its
     * neighbours.
     */
    @POST("?r=Exam/LiveTool/recommender")
    suspend fun getRecommenderBanner(@QueryMap param: ArrayMap<String, Any>): Response<CommonModelNew<BannerItemNew>>
    
    /**
     * Uses the same route as getRecommendCourses. This map variant reads ProjectDetailModel items,
     * while the courseId variant reads SPCourseModel items.
     */
    @GET("?r=Exam/Practice/recommendedCourse")
    suspend fun getRecommendProject(@QueryMap param: ArrayMap<String, Any>): Response<SPCommonListModel<ProjectDetailModel>>


    @GET("?r=Exam/Practice/getMasterClass")
    suspend fun getMasterCourseList(@QueryMap param: ArrayMap<String, Any>): Response<SPCommonListModel<SPCourseModel>>

    @POST("?r=Exam/Course/openClass")
    suspend fun getOpenClassList(@QueryMap param: ArrayMap<String, Any>): Response<SPCommonListModel<CourseItem>>

    @GET("?r=Exam/Practice/recommendedCourse")
    suspend fun getRecommendCourses(@Query("courseId") courseId: Int): Response<SPCommonListModel<SPCourseModel>>

    /**
     * productType is sent as a string query parameter.
     */
    @POST("?r=Exam/Practice/slideshow")
    suspend fun getSPBannerList(@Query("productType") productType: String): Response<CourseList<SPSocialBannerItem>>

    @POST("?r=Exam/Course/hotCourse")
    suspend fun getCourseTagList(@QueryMap param: ArrayMap<String, Any>): Response<SPCommonListModel<TagCourseBean>>

    @GET("?r=Exam/Product_Package/specialList")
    suspend fun getSpecialList(@QueryMap param: ArrayMap<String, Any>): Response<SPCareerCourseModel>

    /**
     * courseId and userId are sent as two separate query parameters.
     */
    @GET("?r=Exam/Practice/practiceCourseInfo")
    suspend fun getSPCourseDetail(@Query("courseId") courseId:Int, @Query("userId") userId:String): Response<SPCommonListModel<SPCourseDetailModel>>
    /**
     * Returns the same CourseList of CourseDirectory as getCourseDirectory, but from the
     * classDirectory route.
     */
    @POST("?r=Exam/Course/classDirectory")
    suspend fun getMealDirectory(@QueryMap param: ArrayMap<String, Any>): Response<CourseList<CourseDirectory>>

    @POST("?r=Exam/Course/practiceInfo")
    suspend fun getSocialPic(@Query("mainId") mainId: String): Response<SocialCourseDetail>

    @GET("?r=Exam/PracticeProject/getProjectInfo")
    suspend fun getProjectDetail(@QueryMap param : ArrayMap<String,Any>):Response<SPCommonListModel<ProjectDetailModel>>

    /**
     * Returns a wrapped CourseList of CourseItem built from the map sent to the catalogue route.
     */
    @POST("?r=Exam/Course/catalogue")
    suspend fun isMeal(@QueryMap param: ArrayMap<String,Any>): Response<CourseList<CourseItem>>

    /**
     * 获取项目列表
     */
    @GET("?r=Exam/PracticeProject/getProByIndustryBaseId")
    suspend fun getProjectsByMajorId(
        @Query("major_id") majorId: String,        // 行业类别
        @Query("major_children_id") major_children_id:String,
        @Query("industry_id") industry_id:String   //行业id
    ):Response<SPCommonListModel<ProjectListModel>>

    /**
     * 获取项目搜索
     */
    @GET("?r=Exam/PracticeProject/searchProject")
    suspend fun getSearchProjects(
        @Query("projectName") projectName: String,                       // 项目name
        @Query("page") page: Int,                                       //page
        @Query("perpage") perpage: Int                                 //perpage
    ):Response<SPCommonListModel<ProjectModel>>

    /**
     * 获取更多项目
     */
    @GET("?r=Exam/PracticeProject/getProByClassifyMajorId")
    suspend fun getMoreProjects(
        @Query("major_id") majorId: String,                      //      行业类别
        @Query("major_children_id") major_children_id:String,
        @Query("industry_id") industry_id:String,                //行业id
        @Query("classify_id") classify_id:String,               //分类id
        @Query("page") page: Int,                                     //page
        @Query("perpage") perpage: Int                                 //perpage
    ):Response<SPCommonListModel<ProjectModel>>

}
