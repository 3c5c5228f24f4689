/*
 * Suspending presenter extension that hands the caller's parameter map unchanged to the course
 * service and returns its year bill list response.
 */
package com.lanletro.course.recommend_fragment

import android.util.ArrayMap

import com.lanletro.baselibrary.bean.Response
import com.lanletro.course.CourseService
import com.lanletro.course.YearBillBean

suspend fun RecommendCoursePresenter.requestYearBill(params: ArrayMap<String, Any>): Response<List<YearBillBean>> {
    return CourseService.instance.getBillYearList(params)
}
