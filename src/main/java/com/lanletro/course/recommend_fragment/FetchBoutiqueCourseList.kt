/*
 * Picks the recommended-lesson endpoint by the tag stored under tag_main_selected, then forwards
 * the caller's map to that endpoint.
 */
package com.lanletro.course.recommend_fragment

import android.util.ArrayMap

import com.lanletro.baselibrary.bean.Response
import com.lanletro.baselibrary.ext.spUtil
import com.lanletro.course.CourseItem
import com.lanletro.course.CourseService
import com.lanletro.course.SPCommonListModel

/**精品课程列表*/
 suspend fun RecommendCoursePresenter.fetchBoutiqueCourseList(
    map1: ArrayMap<String, Any>
): Response<SPCommonListModel<CourseItem>> {
        // Only "考试" reaches the test endpoint. "留学", any other value or no tag all share
        // getRecommendedLessonList, so a new tag with its own endpoint needs its own branch here.
        return when(spUtil().getString("tag_main_selected")){
            "考试" -> {
                CourseService.getInstance().getTestRecommendedLessonList(map1)
            }
            "留学" -> {
                CourseService.getInstance().getRecommendedLessonList(map1)
            }
            else -> {
                CourseService.getInstance().getRecommendedLessonList(map1)
            }
        }
}
