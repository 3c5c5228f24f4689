/*
 * Loads the user's learning tasks for a date range and hands them to the view grouped by day.
 * Before grouping, each row's START_DATE and END_TIME strings are parsed as yyyy-MM-dd HH:mm into
 * the bean's day, start time and end time.
 */
package com.lanletro.signed.allcourse

import android.util.ArrayMap
import com.lanletro.baselibrary.base.BasePresenter
import com.lanletro.baselibrary.utils.UserConfig
import com.lanletro.signed.SignedApi
import com.blankj.utilcode.util.TimeUtils
import org.joda.time.LocalDate
import org.joda.time.LocalTime

class AllCoursePresenter : BasePresenter<AllCourseView>() {
    /**
     * 获取日期区间内的学习任务，并按日期分组显示
     */
    fun getLearnTaskList(startDate: String, endDate: String) {
        val req = ArrayMap<String, Any>()
        req["tableId"] = 18513
        req["pageId"] = 36886
        req["mainId"] = UserConfig.instance.userId
        req["START_DATE_3_andOr"] = 0
        req["START_DATE_dateTyp"] = "yyyy-MM-dd"
        req["START_DATE_startDates_pld"] = startDate
        req["START_DATE_endDates_pld"] = endDate
        req["source"] = 1
        req["isInterFace"] = 1
        // On success the loading view is hidden before the rows are processed; on failure
        // showError is called instead.
        mView?.showLoading()
        launchRequest(
            { SignedApi.instance.getLearnTaskList(req) },
            {
                mView?.hideLoading()
                for (bean in it.data.rows) {
                    // If the start string fails to parse, this code leaves date and timeStart
                    // untouched, and groupBy files the row under whatever date the bean already
                    // holds.
                    TimeUtils.string2Date(bean.START_DATE, "yyyy-MM-dd HH:mm")?.let { date ->
                        bean.date = LocalDate.fromDateFields(date)
                        bean.timeStart = LocalTime.fromDateFields(date)
                    }
                    TimeUtils.string2Date(bean.END_TIME, "yyyy-MM-dd HH:mm")?.let { date ->
                        bean.timeEnd = LocalTime.fromDateFields(date)
                    }
                }
                mView?.showNumOnCalendar(it.data.rows.groupBy { b -> b.date })
            },
            { mView?.showError() })
    }
}
