/*
 * Follows the same steps as the boutique first-lesson fetch with different id strings per tag: it
 * reads tag_main_selected, builds a map and requests the course list.
 */
package com.lanletro.course.recommend_fragment

import com.lanletro.baselibrary.bean.Response
import com.lanletro.baselibrary.ext.spUtil
import com.lanletro.course.CourseItem
import com.lanletro.course.CourseList
import com.lanletro.course.CourseService

//获取系列第一节体验课
suspend fun RecommendCoursePresenter.fetchExperienceCourseOne(): Response<CourseList<CourseItem>> {
        val tag = spUtil().getString("tag_main_selected")
        // "考试" and "留学" each pick a fixed id for getMap, with 0 as the second argument; an
        // unmatched or missing tag sends an empty string instead.
        val map = getMap(
            when(tag){
                "考试" -> {
                    "30765"
                }
                "留学" -> {
                    "30762"
                }
                else -> ""
            },
            0
        )
        return CourseService.getInstance().getCourseList(map)
}
