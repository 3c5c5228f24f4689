/*
 * Wraps the open class request from fetchOpenClassList in launchForResult, handing the caller a
 * Result around that Response with the map passed through unchanged.
 */
package com.lanletro.course.recommend_fragment

import android.util.ArrayMap

import com.lanletro.baselibrary.bean.Response
import com.lanletro.baselibrary.bean.Result
import com.lanletro.course.CourseItem
import com.lanletro.course.SPCommonListModel

/**体验课list请求 result */
suspend fun RecommendCoursePresenter.fetchExperienceWithMap(
    map1: ArrayMap<String, Any>
): Result<Response<SPCommonListModel<CourseItem>>?> {
    return launchForResult {
        fetchOpenClassList(map1)
    }
}
