/*
 * Builds request parameters for hot-search, search, meal-type and order-id calls, runs each
 * through launchRequest against CourseApi, and hands results or failures to the attached
 * SearchView. Every callback goes through mView?., so nothing happens when no view is attached.
 * getHotSearch passes no error callback, so its failures never reach the view.
 */
package course.search

import android.util.ArrayMap

import app.base.ui.BasePresenter
import app.course.CourseApi
import app.model.request.CouponParams
import app.model.request.ListParams

class SearchPresenter : BasePresenter<SearchView>() {

    private fun getHotSearchMap(): ArrayMap<String, Any> {
        return ListParams("18498", "23354", 1, 0, 5, null, "1822", "YOUR_APP_ID").params
    }

    fun getHotSearch() {
        launchRequest({ CourseApi.instance.getHotSearch(getHotSearchMap()) }, { list ->
            mView?.getHotSearchListSuccess(list.data)
        })
    }

    private fun getSearchMap(start: Int, content: String): ArrayMap<String, Any> {
        // Passes the caller's start offset and 20 to ListParams, then adds search keys to the map
        // it builds; the user's text travels only in NAME_strVal_pld.
        return ListParams("18073", "23364", 1, start, 20, null, null, "YOUR_APP_ID").params.apply {
            put("ifAjaxCount", false)
            val zero = 0
            put("NAME_2_andOr", zero)
            put("NAME_strCond_pld", zero)
            put("NAME_strVal_pld", content)
        }
    }

    fun getSearchList(start: Int, content: String) {
        launchRequest({ CourseApi.instance.getSearchList(getSearchMap(start, content)) }, { courseResp ->
            mView?.getSearchListSuccess(courseResp.data)
        }, {
            mView?.getSearchListError()
        })
    }

    /**
     * Built directly rather than through ListParams; limit is the string "20_flow", not a number.
     */
    private fun getMap(mainId: Int, start: Int, isSetMeal: Int): ArrayMap<String, Any> {
        return ArrayMap<String, Any>().apply {
            put("mainId", mainId)
            put("start", start)
            put("limit", "20_flow")
            put("isSetMeal", isSetMeal)
        }
    }

    fun isMeal(mainId: Int, start: Int, isSetMeal: Int) {
        // Success forwards the whole response, not just its data, together with the mainId that
        // was asked for.
        launchRequest({ CourseApi.instance.isMeal(getMap(mainId, start, isSetMeal)) }, { listResp ->
            mView?.getMealTypeSuccess(listResp, mainId)
        }, { mView?.getMealTypeError() })
    }

    /**
     * Both outcomes can end in getOrderIdError: a returned ID of 0 reports result.data.message,
     * while a failed request reports the error callback's message.
     */
    fun getOrderId(mainId: String) {
        launchRequest({ CourseApi.instance.getOrderId(CouponParams(mainId).params) }, { result ->
            // A non-positive id means no order was created; the message explains why
            val id = result.data.ID
            if (id > 0) {
                mView?.getOrderIdSuccess(id)
            } else {
                mView?.getOrderIdError(result.data.message)
            }
        }, { errMsg ->
            mView?.getOrderIdError(errMsg)
        })
    }
}
