/*
 * Builds the list request for one series course's introduction and hands either the rows or the
 * error message to the attached view.
 */
package com.lanletro.course.course_series

import com.lanletro.baselibrary.base.BasePresenter
import com.lanletro.baselibrary.bean.params.ParamsAjaxList
import com.lanletro.course.CourseService

class SeriesIntroducePresenter : BasePresenter<SeriesIntroduceView>() {

    /**
     * 获取系列课程介绍
     */
    fun getSeriesIntroduce(courseId: String, pageId: String) {
        // Only page 1 is requested, and the course id is passed as the filter value.
        val params = ParamsAjaxList(tableId = "18140", pageId = pageId, source = 1, mainTableId = "18073", mainId = courseId).params
        launchRequest({
            CourseService.getInstance().getCourseIntroduction(params)
        }, {
            mView?.getIntroduceResult(it.data.rows)
        }, {
            mView?.getIntroduceError(it)
        })
    }
}
