/*
 * Loads one page of lessons for a series course and hands the rows to the attached
 * SeriesLessonView, or passes the failure to its onError.
 */
package com.lanletro.course.course_series

import com.lanletro.baselibrary.base.BasePresenter
import com.lanletro.baselibrary.bean.params.ParamsAjaxList
import com.lanletro.course.CourseService

/**
 * 系列课列表
 */
class SeriesLessonPresenter:BasePresenter<SeriesLessonView>() {

    fun getSeriesLessons(courseId:String,tableId:String,pageId:String){
        // Besides the caller's table, page and course ids, every request carries the fixed
        // category value shown.
        val params = ParamsAjaxList(tableId,pageId,1,mainTableId = "18073",mainId=courseId).params
        launchRequest(
            tryBlock = {
                CourseService.getInstance().getSeriesLessons(
                    params
                )
            },
            successBlock = {
                mView?.onGetSeriesLessonsResult(it.data.rows)
            },
            catchBlock = {
                mView?.onError(it)
            }
        )
    }
}
