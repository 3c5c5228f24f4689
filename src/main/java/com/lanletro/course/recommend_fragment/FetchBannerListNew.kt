/*
 * Fetches the recommend-page banner list by passing the caller's parameter map straight to
 * CourseService and returning its response unchanged.
 */
package com.lanletro.course.recommend_fragment

import android.util.ArrayMap

import com.lanletro.baselibrary.bean.Response
import com.lanletro.course.BannerItemNew
import com.lanletro.course.CommonModelNew
import com.lanletro.course.CourseService

/**
 * 推荐页轮播图
 * */

 suspend fun RecommendCoursePresenter.requestBannerListNew(
    map: ArrayMap<String, Any>
):Response<CommonModelNew<BannerItemNew>> {
        return CourseService.getInstance().getRecommenderBanner(map)
}
