/*
 * Builds request parameter maps for three backend calls (a task list filtered by date range, a
 * calendar course list, and a live-streaming token) and passes each to launchRequest with a
 * success and an error callback. Results go to the attached MonthTaskView through mView, and the
 * safe call means a result that arrives with no view attached is dropped. User identity is read
 * from the UserConfig singleton at call time, so every call reflects the current login.
 */
package com.lanletro.evralin.presenter

import android.util.ArrayMap
import com.lanletro.baselibrary.base.BasePresenter
import com.lanletro.baselibrary.bean.params.ParamsAjaxList
import com.lanletro.baselibrary.utils.UserConfig
import com.lanletro.baselibrary.widgets.learning_calendar.CalendarCourseTaskList
import com.lanletro.evralin.api.LearnApi
import com.lanletro.evralin.presenter.view.MonthTaskView
import com.blankj.utilcode.util.LogUtils

class MonthTaskPresenter : BasePresenter<MonthTaskView>() {
    /**
     * 根据日期范围获取开课列表
     */
    fun getCalendarTaskList(mainId: String, startDate: String, endDate: String) {
        val params = ParamsAjaxList("18513",
                "24901", 1, 0, 100, "448", mainId, "56df76b60cf2beac602aaed3").params
        // The map from params is extended with the date filter before sending, and both dates use
        // the yyyy-MM-dd format declared here.
        params["sourceType"] = 1
        params["AFM_12_3_andOr"] = 0
        params["AFM_12_dateType"] = "yyyy-MM-dd"
        params["AFM_12_startDates_pld"] = startDate
        params["AFM_12_endDates_pld"] = endDate
        launchRequest({
            LearnApi.getInstance().getLearnTaskList(params)
        }, {
            mView?.onGetCalendarTaskList(it.data)
        }, {
            mView?.onGetCalendarTaskError()
        })
    }

    /**
     * @param timezone =Asia/Shanghai
     * @param startDate =2021-10-25
     * @param endDate  =2021-11-07
     */
    fun getNewCalendarTaskList(timezone: String, startDate: String, endDate: String) {
        val type = UserConfig.getInstance().ISTeacher
        val params = ArrayMap<String, Any>()
        params["userId"] = UserConfig.getInstance().userId
        params["startTime"] = startDate
        params["endTime"] = endDate
        params["timezone"] = timezone
        // Negative values are omitted as well as zero, because only a positive value is sent.
        if (type > 0) {
            // 不加 0代表是学生
            params["isTeacher"] = type
        }
        LogUtils.e("params==$params")
        launchRequest({
            LearnApi.getInstance().getCalendarList(params)
        }, {
            // The success path casts data, so it assumes the response body holds a
            // CalendarCourseTaskList.
            mView?.onGetNewCalendarTaskList(it.data)
        }, {
            mView?.onGetCalendarTaskError()
        })
    }
    /**
     * 获取腾讯直播token
     * isTeacher 教师端传1
     * userId 教师传userId
     */
    fun getTencentLive(F_ROOMID: String, isTeacher: Int, userId: String, sdkId: String) {
        val params = ArrayMap<String, Any>()
        // A teacher sends the passed userId as userId, while a student sends parentId or, when
        // PID is empty or the literal text "null", their own userId as stuId.
        if (isTeacher > 0) {
            params["userId"] = userId
        } else {
            if (!UserConfig.getInstance().PID.isNullOrEmpty() && UserConfig.getInstance().PID != "null"){
                params["parentId"] = UserConfig.getInstance().PID
            }else{
                params["stuId"] = UserConfig.getInstance().userId
            }
        }
        LogUtils.e("params==$params")
        launchRequest({
            LearnApi.getInstance().getTencentLiveToken(params)
        }, {
            // F_ROOMID and sdkId are never sent to the server, and they are passed through to the
            // view along with the whole response.
            mView?.onTencentLiveSuccess(it, F_ROOMID, sdkId)
        }, {
            mView?.onTencentLiveError()
        })
    }
}
