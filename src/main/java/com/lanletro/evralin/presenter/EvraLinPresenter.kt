/*
 * Fetches calendar tasks, one-on-one tasks, course counts, playback info and live-room credentials
 * for the learn-center screen. Each public method builds a parameter map and passes an API call as
 * a lambda to the BasePresenter helpers launchRequest or tryCacheOnUI. The success or failure
 * result is then sent to mView. Calls are null-safe, so nothing is shown if no view is attached.
 * No state is kept between calls; identity values are read from UserConfig each time.
 */
package com.lanletro.evralin.presenter

import android.util.ArrayMap

import cn.robotpen.utils.screen.LogUtils

import com.lanletro.baselibrary.api.ApiService
import com.lanletro.baselibrary.base.BasePresenter
import com.lanletro.baselibrary.bean.Response
import com.lanletro.baselibrary.bean.Result
import com.lanletro.baselibrary.bean.params.ParamsAjaxList
import com.lanletro.baselibrary.utils.UserConfig
import com.lanletro.evralin.api.LearnApi
import com.lanletro.evralin.bean.LearnCourseList
import com.lanletro.evralin.presenter.view.EvraLinView

import kotlinx.coroutines.async

class EvraLinPresenter : BasePresenter<EvraLinView>() {

    /**
     * Builds the ParamsAjaxList base map and adds a date-range filter; startDate and endDate are
     * sent unchanged, so they must match the yyyy-MM-dd pattern declared alongside them.
     */
    fun getCalendarTaskList(mainId: String, startDate: String, endDate: String) {
        with(
                ParamsAjaxList("18513", "24901", 1, 0, 100, "448", mainId, "YOUR_ACCESS_TOKEN").params

        ) {
            put("sourceType", 1)
            put("AFM_12_3_andOr", 0)
            put("AFM_12_dateType", "yyyy-MM-dd")
            put("AFM_12_startDates_pld", startDate)
            put("AFM_12_endDates_pld", endDate)
            LogUtils.e("params==$this")
            // Inside the request lambda, this is the map built by the with block, so every put
            // must happen before launchRequest is called.
            launchRequest(
                    { LearnApi.getInstance().getLearnTaskList(this@with) },
                    {
                        mView?.onGetCalendarTaskList(it.data)
                    }
                    , { mView?.onGetCalendarTaskError() }
            )
        }
    }

    /**
     * isTeacher is added only when it is positive, so a value of 0 leaves the key out of the
     * request instead of sending 0.
     */
    fun getNewCalendarTaskList(timezone: String, startDate: String, endDate: String) {
        val isTeacher = UserConfig.getInstance().ISTeacher
        val param = ArrayMap<String, Any>()
        param["userId"] = UserConfig.getInstance().userId
        param["startTime"] = startDate
        param["endTime"] = endDate
        param["timezone"] = timezone
        if (isTeacher > 0) {
            param["isTeacher"] = isTeacher
        }
        LogUtils.e("params==$param")
        launchRequest(
                { LearnApi.getInstance().getCalendarList(param) },
                {
                    mView?.onGetNewCalendarTaskList(it.data)
                }
                , { mView?.onGetCalendarTaskError() }
        )
    }

    /**
     * Sends the same filter as getCalendarTaskList but with a different second ParamsAjaxList
     * argument, and reports through the one-on-one callbacks.
     */
    fun get1on1TaskList(mainId: String, startDate: String, endDate: String) {
        with(
                ParamsAjaxList("18513", "32861", 1, 0, 100, "448", mainId, "YOUR_ACCESS_TOKEN").params

        ) {
            put("sourceType", 1)
            put("AFM_12_3_andOr", 0)
            put("AFM_12_dateType", "yyyy-MM-dd")
            put("AFM_12_startDates_pld", startDate)
            put("AFM_12_endDates_pld", endDate)
            launchRequest(
                    { LearnApi.getInstance().getLearnTaskList(this@with) },
                    {
                        mView?.onGet1on1TaskList(it.data)
                    }
                    , { mView?.onGet1on1TaskError() }
            )
        }
    }

    /**
     * mainId is sent as userId; this method reports through the same onGet1on1TaskList callback as
     * get1on1TaskList.
     */
    fun get1on1TaskListNew(mainId: String, time: String, page: Int, limit: Int) {
        val params = ArrayMap<String, Any>()
        params["userId"] = mainId
        params["time"] = time
        params["page"] = page
        params["limit"] = limit

        launchRequest(
                { LearnApi.getInstance().getLearnTaskListNew(params) },
                {
                    mView?.onGet1on1TaskList(it.data)
                }
                , { mView?.onGet1on1TaskError() }
        )
    }

    /**
     * Starts three course-list requests for statuses 1, 2 and 3 concurrently, then awaits all
     * three. userId must hold an integer string for toInt().
     */
    fun getMyCourseCountsNew() {
        tryCacheOnUI({
            val learning = async {
                launchForResult { LearnApi.getInstance().getMyCourseListsNew(UserConfig.getInstance().userId.toInt(),1) }
            }

            val notLearn = async {
                launchForResult { LearnApi.getInstance().getMyCourseListsNew(UserConfig.getInstance().userId.toInt(),2) }
            }

            val learned = async {
                launchForResult { LearnApi.getInstance().getMyCourseListsNew(UserConfig.getInstance().userId.toInt(),3) }
            }

            val learningResult = learning.await()
            val notLearnResult = notLearn.await()
            val learnedResult = learned.await()
            // Counts are reported only if all three requests succeed; any single failure produces
            // one onError call. The casts expect each Success to wrap a Response whose data is a
            // LearnCourseList.
            if (learningResult is Result.Success<*> && notLearnResult is Result.Success<*> && learnedResult is Result.Success<*>) {
                mView?.onGetMyCourseCounts(
                        ((learningResult.data as Response<*>).data as LearnCourseList).total,
                        ((notLearnResult.data as Response<*>).data as LearnCourseList).total,
                        ((learnedResult.data as Response<*>).data as LearnCourseList).total
                )
            } else {
                mView?.onError("加载失败")
            }
        })
    }

    /**
     * Returns the ParamsAjaxList map for the given pageId and mainId with no extra filters added.
     */
    private fun getCountParams(mainId: String, pageId: String): ArrayMap<String, Any> {
        return ParamsAjaxList("18531", pageId, 1, 0, 1, "448", mainId, "YOUR_ACCESS_TOKEN").params

    }

    /**
     * roomId may be null and is passed straight through; the whole response goes to the view, not
     * its data field.
     */
    fun getBJYPlaybackInfo(roomId: String?) {
        launchRequest(
                { ApiService.getInstance().getBJYPlayback(roomId) },
                {
                    mView?.onGetPlaybackInfoSuccess(it)
                }
                , { mView?.onGetPlaybackInfoError("获取课程回放信息失败") }
        )
    }

    /**
     * Chooses which identity key to send. For example, isTeacher 0 with PID "null" sends stuId,
     * and with a real PID sends parentId. isTeacher 5 with teachId "5" sends userId=userId,
     * while teachId "7" sends stuId. teachId.toInt() runs only when teachId is non-empty, because
     * && short-circuits.
     */
    fun getTencentLive(F_ROOMID: String,isTeacher:Int, userId: String, sdkId: String, teachId: String) {
        val params = ArrayMap<String, Any>()
        if(isTeacher == 0){
            if (UserConfig.getInstance().PID.isNullOrEmpty() || UserConfig.getInstance().PID == "null"){
                params["stuId"] = UserConfig.getInstance().userId
            }else{
                params["parentId"] = UserConfig.getInstance().PID
            }
        }else {
            if (isTeacher>0 && teachId.isNotEmpty() && isTeacher == teachId.toInt())
                params["userId"] = userId
            else
                params["stuId"] = UserConfig.getInstance().userId
        }

        LogUtils.e("params==$params")
        launchRequest(
                { LearnApi.getInstance().getTencentLiveToken(params) },
                {
                    // F_ROOMID and sdkId are not part of the request; they are passed to the view
                    // together with the response.
                    mView?.onTencentLiveSuccess(it, F_ROOMID, sdkId)
                }
                , { mView?.onTencentLiveError() }
        )
    }

}
