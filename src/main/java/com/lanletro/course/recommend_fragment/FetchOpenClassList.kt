/*
 * Requests the open class list by passing the caller's map unchanged to CourseService; unlike the
 * boutique list, no tag check applies.
 */
package com.lanletro.course.recommend_fragment

import android.util.ArrayMap

import com.lanletro.baselibrary.bean.Response
import com.lanletro.course.CourseItem
import com.lanletro.course.CourseService
import com.lanletro.course.SPCommonListModel

/**公开课列表 */
suspend fun RecommendCoursePresenter.fetchOpenClassList(
    map1: ArrayMap<String, Any>
): Response<SPCommonListModel<CourseItem>> {
        return CourseService.getInstance().getOpenClassList(map1)
}
