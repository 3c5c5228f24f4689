/*
 * Builds the query for live courses whose COURSE_TIME falls between the given dates and passes the
 * result or the error back to the attached view.
 */
package com.lanletro.course.live_course

import android.util.ArrayMap
import com.lanletro.baselibrary.base.BasePresenter
import com.lanletro.course.CourseService

class LiveCoursePresenter : BasePresenter<ILiveCourse>() {
    //字段配置 tableId=18056 pageId=30968
    fun getLiveCourseList(startDate: String, endDate: String) {
        val arrayMap = ArrayMap<String, Any>().apply {
            put("tableId", 18056)
            put("pageId", 30968)
            put("COURSE_TIME_3_andOr", 0)
            //日期 只筛选日期
            put("COURSE_TIME_dataType", "yyyy-MM-dd")
            // Both bounds are plain yyyy-MM-dd strings, which matches the day-only data type set
            // above.
            put("COURSE_TIME_startDates_pld", startDate)
            put("COURSE_TIME_endDates_pld", endDate)
            //系统参数取固定值1
            put("source", 1)
            put("start", 0)
            //每页记录数
            put("limit", "10000_flow")
        }
        // mView is called null-safely, so a result that arrives after the view is gone is dropped.
        launchRequest(
            tryBlock = {
                CourseService.getInstance().getLiveCourseList(arrayMap)
            },
            successBlock = {
                mView?.getListSuccess(it)
            },
            catchBlock = {
                mView?.getListError(it)
            }
        )
    }
}
