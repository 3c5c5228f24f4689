/*
 * Builds the query maps for the course API calls and starts the detail, directory, evaluation and
 * order-id requests, sending their results to the view. Each builder returns a new ArrayMap, taken
 * from ListParams with extra keys or filled directly. Callbacks use mView?, so a result is dropped
 * when no view is attached.
 */
package app.course.detail

import android.util.ArrayMap

import app.base.ui.BasePresenter
import app.course.CourseApi
import app.model.request.ListParams
import app.util.UserSession

class CourseDetailPresenter : BasePresenter<CourseDetailView>() {

    internal fun getMap(courseId: Int): ArrayMap<String, Any> {
        // The course id goes in twice, under SHOPID_searchEleId and SHOPID_searchEle, and
        // CourseDetailAsyncCall sends this map to getCourseDetail.
        val params = ListParams("18073", "24758", 1, 0, 5, null, null).params
        params["ifAjaxCount"] = true
        params["SHOPID_4_dicCond_pld"] = 0
        params["SHOPID_4_andOr"] = 0
        params["SHOPID_searchEleId"] = courseId
        params["SHOPID_searchEle"] = courseId
        return params
    }

    internal fun getIntroduceMap(courseId: Int): ArrayMap<String, Any> {
        // Unlike getMap, this passes the course id to ListParams as a string, along with getMap's
        // first id "18073", and sets ifAjaxCount to false.
        val params = ListParams(
            "18140",
            "22638",
            1,
            null,
            null,
            "18073",
            courseId.toString(),
            "56df76b60cf2beac602aaed3"
        ).params
        params["ifAjaxCount"] = false
        params["sourceType"] = 1
        return params
    }

    internal fun getEvaluateMap(
        courseId: Int,
        start: Int,
        limit: Int
    ): ArrayMap<String, Any> {
        // This is the same as getIntroduceMap except for the first two ids, and the caller's start
        // and limit take the place of null so results can be paged.
        val params = ListParams(
            "18479",
            "23118",
            1,
            start,
            limit,
            "18073",
            courseId.toString(),
            "56df76b60cf2beac602aaed3"
        ).params
        params["ifAjaxCount"] = false
        params["sourceType"] = 1
        return params
    }

    internal fun getDirectoryMap(
        courseId: Int,
        start: Int,
        limit: Int
    ): ArrayMap<String, Any> {
        val params = ArrayMap<String, Any>()
        params["mainId"] = courseId
        params["start"] = start
        // The limit is sent as a string with a _flow suffix, so a limit of 10 becomes "10_flow".
        params["limit"] = "${limit}_flow"
        return params
    }

    internal fun getIfBuyMap(courseId: Int): ArrayMap<String, Any> {
        // These are the keys from getDirectoryMap with start fixed at 0 and limit at "1_flow",
        // plus isSetMeal 0 and the session's userId.
        val params = ArrayMap<String, Any>()
        params["mainId"] = courseId
        params["start"] = 0
        params["limit"] = "1_flow"
        params["isSetMeal"] = 0
        params["userId"] = UserSession.getInstance().userId
        return params
    }

    fun getCourseDetail(courseId: Int) {
        // CourseDetailAsyncCall reads the presenter and course id back from this request to build
        // getMap's query.
        tryCacheOnUI(CourseDetailRequest(this, courseId))
    }

    fun getCourseDirectoryList(mCourseId: Int, start: Int, limit: Int) {
        launchRequest(
            request = {
                CourseApi.instance.getCourseDirectory(
                    getDirectoryMap(mCourseId, start, limit)
                )
            },
            onSuccess = {
                mView?.getDirectorySuccess(it.data)
            },
            onFailure = { mView?.getCourseDetailError() }
        )
    }

    fun getCourseEvaluateList(mCourseId: Int, start: Int, limit: Int) {
        launchRequest(
            request = {
                CourseApi.instance.getCourseEvaluate(
                    getEvaluateMap(mCourseId, start, limit)
                )
            },
            onSuccess = {
                mView?.getEvaluateSuccess(it.data)
            },
            onFailure = { mView?.getCourseDetailError() }
        )
    }

    fun getOrderId(mainId: String) {
        launchRequest(
            request = OrderIdRequest(mainId),
            onSuccess = {
                val id = it.data.ID
                if (id > 0) {
                    // Success requires a positive data.ID. An ID of 0 or below sends data.message
                    // to getOrderIdError instead.
                    mView?.getOrderIdSuccess(id)
                } else {
                    mView?.getOrderIdError(it.data.message)
                }
            },
            onFailure = { mView?.getOrderIdError(it) }
        )
    }

}
