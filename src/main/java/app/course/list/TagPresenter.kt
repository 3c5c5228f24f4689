/*
 * Sends three course requests through launchRequest, each built from a parameter map, and passes
 * the result or error to the attached TagView. Every callback goes through mView?., so a result
 * that arrives while no view is attached is dropped.
 */
package app.course.list

import android.util.ArrayMap

import app.base.ui.BasePresenter
import app.course.CourseApi
import app.model.request.CouponParams
import app.model.request.ListParams

class TagPresenter : BasePresenter<TagView>() {

    /**
     * Takes the map built by ListParams and adds three fixed flags to it, so mainId and start are
     * the only values that differ between calls.
     */
    private fun getListMap(mainId: String,start: Int): ArrayMap<String, Any> {
        return ListParams("18073","24447",1,start,20,"463",mainId)
            .params.apply {
                put("isInterFace", 1)
                put("sourceType",1)
                put("ifAjaxCount",false)
            }
    }

    fun getCourseList(mainId: String,start: Int) {
        launchRequest(
            {
                CourseApi.instance.getCourseList(getListMap(mainId,start))
            },
            {
                mView?.getCourseListSuccess(it.data)
            },
            {
                mView?.getCourseListError(it)
            }
        )
    }

    private fun getMap(mainId: Int,start: Int,isSetMeal: Int): ArrayMap<String, Any> {
        val map = ArrayMap<String, Any>()
        map["mainId"] = mainId
        map["start"] = start
        // The limit is sent as a string, not as a number.
        map["limit"]="20_flow"
        map["isSetMeal"] = isSetMeal
        return map
    }

    fun isMeal(mainId: Int,start: Int,isSetMeal: Int){
        launchRequest(
            {
                CourseApi.instance.isMeal(getMap(mainId,start,isSetMeal))
            },
            {
                mView?.getMealTypeSuccess(it,mainId)
            },
            {
                mView?.getMealTypeError()
            }
        )
    }

    fun getOrderId(mainId: String) {
        launchRequest(
            {
                CourseApi.instance.getOrderId(CouponParams(mainId).params)
            },
            {
               val id = it.data.ID
                // A request that succeeds can still be rejected. An ID of zero or below, for
                // example 0, goes to getOrderIdError with the message the server returned.
                if (id > 0) {
                    mView?.getOrderIdSuccess(id)
                } else {
                    mView?.getOrderIdError(it.data.message)
                }
            },
            {
                mView?.getOrderIdError(it)
            }
        )
    }

}
