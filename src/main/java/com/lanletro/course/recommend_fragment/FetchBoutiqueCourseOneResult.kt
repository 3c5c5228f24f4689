/*
 * Wraps fetchBoutiqueCourseOne in launchForResult so callers receive a Result around the
 * course-list Response. It takes no parameters because the tag is read inside.
 */
package com.lanletro.course.recommend_fragment

import com.lanletro.baselibrary.bean.Response
import com.lanletro.baselibrary.bean.Result
import com.lanletro.course.CourseItem
import com.lanletro.course.CourseList

//获取精品课系列第一节课 result
suspend fun RecommendCoursePresenter.fetchBoutiqueOne()
        : Result<Response<CourseList<CourseItem>>?> {
     return launchForResult {
         fetchBoutiqueCourseOne()
     }
}
