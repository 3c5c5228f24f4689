/*
 * Runs fetchBoutiqueCourseList inside launchForResult, so the caller gets a Result wrapping the
 * response instead of a bare Response, with the map passed through untouched.
 */
package com.lanletro.course.recommend_fragment

import android.util.ArrayMap

import com.lanletro.baselibrary.bean.Response
import com.lanletro.baselibrary.bean.Result
import com.lanletro.course.CourseItem
import com.lanletro.course.SPCommonListModel

/*精品课list请求 result*/
suspend fun RecommendCoursePresenter.fetchBoutiqueWithMap(map1: ArrayMap<String, Any>):Result<Response<SPCommonListModel<CourseItem>>?> {
    return launchForResult {
        fetchBoutiqueCourseList(map1)
    }
}
