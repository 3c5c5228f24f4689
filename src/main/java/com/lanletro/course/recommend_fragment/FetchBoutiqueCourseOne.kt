/*
 * Builds a request map from the stored tag_main_selected value and asks CourseService for the
 * boutique series course list.
 */
package com.lanletro.course.recommend_fragment

import com.lanletro.baselibrary.bean.Response
import com.lanletro.baselibrary.ext.spUtil
import com.lanletro.course.CourseItem
import com.lanletro.course.CourseList
import com.lanletro.course.CourseService

//获取精品课系列第一节课
suspend fun RecommendCoursePresenter.fetchBoutiqueCourseOne(): Response<CourseList<CourseItem>> {
        val tag = spUtil().getString("tag_main_selected")
        // Each known tag maps to its own fixed id string, and 0 is always the second argument to
        // getMap; any other tag gives an empty string.
        val map = getMap(
            when(tag){
                "考试" -> {
                    "30764"
                }
                "留学" -> {
                    "30763"
                }
                else -> ""
            },
            0
        )

        return CourseService.getInstance().getCourseList(map)
}
