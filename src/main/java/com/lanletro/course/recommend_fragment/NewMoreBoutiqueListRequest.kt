/*
 * Fetches recommended courses using the caller's map1 as given, and returns the service's Response
 * that wraps an SPCommonListModel of CourseItem.
 */
package com.lanletro.course.recommend_fragment

import android.util.ArrayMap

import com.lanletro.baselibrary.bean.Response
import com.lanletro.baselibrary.ext.spUtil
import com.lanletro.course.CourseItem
import com.lanletro.course.CourseService
import com.lanletro.course.SPCommonListModel

internal class NewMoreBoutiqueListRequest(private val map1: ArrayMap<String, Any>) {
    suspend fun load(): Response<SPCommonListModel<CourseItem>> {
        // The selected main tab decides which recommendation endpoint is queried
        val str = spUtil().getString("tag_main_selected")
        // Only an exact match on "考试" picks getTestRecommendedLessonList. "留学" and every other
        // value fall through to getRecommendedLessonList, so both later branches behave the same.
        if (str == "考试") {
            return CourseService.getInstance().getTestRecommendedLessonList(map1)
        } else if (str == "留学") {
            return CourseService.getInstance().getRecommendedLessonList(map1)
        } else {
            return CourseService.getInstance().getRecommendedLessonList(map1)
        }
    }
}
