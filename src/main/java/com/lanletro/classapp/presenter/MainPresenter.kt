/*
 * Builds request parameters for the main screen and sends each request through the base
 * presenter's launchRequest or tryCacheOnUI helpers. Each method fills an ArrayMap, calls one
 * service singleton inside the request lambda, and passes the response data or the error to
 * MainView through mView. Because mView is called null-safely, nothing is delivered while no view
 * is set. checkLivePlatform stores flags in shared preferences instead of notifying the view, and
 * requestMulti runs two requests at once. The methods share no state besides the view, so they can
 * be called in any order.
 */
package com.lanletro.classapp.presenter

import android.util.ArrayMap
import android.util.Log

import com.lanletro.baselibrary.base.BasePresenter
import com.lanletro.baselibrary.bean.Result
import com.lanletro.baselibrary.bean.params.ParamsAjaxList
import com.lanletro.baselibrary.ext.spUtil
import com.lanletro.baselibrary.utils.CommonUtil
import com.lanletro.baselibrary.utils.SystemUtil
import com.lanletro.baselibrary.utils.UserConfig
import com.lanletro.classapp.api.ApiService
import com.lanletro.classapp.presenter.view.MainView
import com.lanletro.course.CourseService
import com.lanletro.evralin.api.LearnApi
import com.lanletro.usercenter.MeService
import com.blankj.utilcode.util.AppUtils

import java.util.Date

import kotlinx.coroutines.async

class MainPresenter : BasePresenter<MainView>() {
    /**
     * 获取今日任务列表
     */
    fun getTodayTaskList(mainId: String) {
        // The same date string is used as both start and end below, so the filter covers only the
        // current day.
        val days = CommonUtil.formatDay(Date())
        val params: ArrayMap<String, Any> =
            ParamsAjaxList("18513", "24901", 1, 0, 1, "448", mainId, "56df76b60cf2beac602aaed3").params
        params["sourceType"] = 1
        params["AFM_12_3_andOr"] = 0
        params["AFM_12_dateType"] = "yyyy-MM-dd"
        params["AFM_12_startDates_pld"] = days
        params["AFM_12_endDates_pld"] = days
        launchRequest({
            LearnApi.getInstance().getLearnTaskList(params)
        }, {
            mView?.onGetTodayTaskList(it.data)
        })
    }

    fun checkLivePlatform() {
        val params: ArrayMap<String, Any?> = ArrayMap<String, Any?>()
        params["tableId"] = "18686"
        params["pageId"] = "30489"
        params["source"] = 1
        launchRequest({
            ApiService.getInstance().checkLivePlatform(params)
        }, {
            //更新配置项
            if (it.data.total > 0) {
                // The total > 0 check keeps get(0) from running on an empty result. Only the first
                // row is read, and its three flags overwrite any earlier stored values.
                it.data.rows.get(0).let {
                    spUtil().put("open_exam", it.OPEN_EXAM)
                    spUtil().put("open_practice", it.OPEN_PRACTICE)
                    spUtil().put("open_study", it.OPEN_STUDY)
                }
            }
        })
    }

    fun requestTest() {
        // Only failures reach the view here, because the success and completion blocks are empty.
        launchRequest({
            ApiService.getInstance().getBannerTest("本科", 1)
        }, {

        }, {
            mView?.onError(it)
        }, {

        })
    }

    /**
     * 请求多条数据,同时刷新
     */
    fun requestMulti() {
        tryCacheOnUI({
            // Both async blocks start before either await, so the two requests run at the same
            // time. Each launchForResult yields a Result instead of throwing.
            val b1 = async {
                launchForResult {
                    ApiService.getInstance().getBannerTest("本科", 1)
                }
            }
            val b2 = async {
                launchForResult {
                    ApiService.getInstance().getBannerTest("考试", 1)
                }
            }
            val result1 = b1.await()
            val result2 = b2.await()
            // One error is reported if either request is not a Success. When both succeed, the
            // view gets no callback.
            if (result1 !is Result.Success<*> || result2 !is Result.Success<*>) {
                mView?.onError("加载数据失败")
            }
        }, {
            mView?.onError(it)
        }, {

        })
    }

    fun getOperateLogAdd(productId: Int, visitName: String, btnId: Int?) {
        val params: ArrayMap<String, Any?> = ArrayMap<String, Any?>()
        // A userId is sent only when logged in. Otherwise the key is left out rather than sent
        // empty.
        if (UserConfig.getInstance().isLogin()) {
            params["userId"] = UserConfig.getInstance().getUserId()
        }
        params["ZD_SOURCE"] = 4
        params["ZD_DEVICE"] = 2
        // A productId of 0 or less leaves PK_ECSHOP_PRODUCT out of the map.
        if (productId > 0) {
            params["PK_ECSHOP_PRODUCT"] = productId
        }
        params["PHONE_MODEL"] = SystemUtil.getSystemModel()
        params["PHONE_VERSION"] = SystemUtil.getSystemVersion()
        params["BROWSE_NAME"] = visitName
        // btnId may be null, and it is stored under its key as null.
        params["PK_BUTTON_TO_JUMP"] = btnId
        params["VERSION"] = AppUtils.getAppVersionName()
        launchRequest({
            MeService.getInstance().getOperateLogAdd(params)
        }, {
            mView?.getLogSuccess(it)
        }, {
            mView?.onError(it)
        })
    }

    fun getTitleData() {
        launchRequest({
            // When not logged in, an empty string is sent instead of a user id.
            CourseService.getInstance().getStudyAbroadVoiceCategoryIntroduce(
                if (UserConfig.getInstance().isLogin()) UserConfig.getInstance()
                    .getUserId() else ""
            )
        }, {
            mView?.getPageTitleSuccess(it.data)
        }, {
            mView?.onError(it)
        })
    }

    fun getPlayLists(studentId: String, courseType: String, page: Int, perpage: Int) {
        Log.i("TAG", "getPlayLists: ")
        var params: ArrayMap<String, Any> = ArrayMap<String, Any>()

        // studentId is added only when CommonUtil.stringIsNull rejects it as null, so a blank id
        // sends no studentId key.
        if (!CommonUtil.stringIsNull(studentId)) {
            params.put("studentId", studentId)
        }
        // A courseType of "0" is left out. For example, ("s1", "0", 2, 10) sends only studentId,
        // page and perpage.
        if (courseType != "0") {
            params.put("courseType", courseType)
        }
        params.put("page", page)
        params.put("perpage", perpage)
        launchRequest({
            CourseService.getInstance().getStudyAbroadVoiceList2(params)
        }, {
            mView?.getPageInfoSuccess(it.data)
        }, {
            mView?.onError(it)
        })
    }

    fun getLastPlay(studentId: String) {
        Log.i("TAG", "getPlayLists: ")
        var params: ArrayMap<String, Any> = ArrayMap<String, Any>()

        // The last-play request sends the id under "stuId", not "studentId" as in getPlayLists.
        if (!CommonUtil.stringIsNull(studentId)) {
            params.put("stuId", studentId)
        }

        launchRequest({
            CourseService.getInstance().getLastStudy(params)
        }, {
            mView?.getLastStudySuccess(it)
        }, {
            mView?.onError(it)
        })
    }

    fun ImageBg() {
        var params: ArrayMap<String, Any> = ArrayMap<String, Any>()
        params["tableId"] = 18251
        params["pageId"] = 47934

        launchRequest({
            CourseService.getInstance().getBgImage(params)
        }, {
            // Errors go to getBgImageError, not onError, so the view can handle a failed
            // background load on its own.
            mView?.getBgImageSuccess(it)
        }, {
            mView?.getBgImageError(it)
        })
    }

}
