/*
 * Requests the meal listing for a course and creates an order, passing each outcome to the
 * attached CourseMealView. When no view is attached, mView?. drops the result.
 */
package app.course.meal

import android.util.ArrayMap
import app.base.ui.BasePresenter
import app.course.CourseApi
import app.model.request.CouponParams
import app.util.UserSession

class CourseMealPresenter : BasePresenter<CourseMealView>() {
    /**
     * userId is read from the session on every call, so it reflects the user signed in at request
     * time.
     */
    private fun getMap(mainId: Int, start: Int, isSetMeal: Int) =
        ArrayMap<String, Any>().apply {
            put("mainId", mainId)
            put("start", start)
            put("limit", "20_flow")
            put("isSetMeal", isSetMeal)
            put("userId", UserSession.getInstance().userId)
        }

    fun isMeal(mainId: Int, start: Int, isSetMeal: Int) {
        launchRequest({
            val map = getMap(mainId, start, isSetMeal)
            CourseApi.instance.isMeal(map)
        }, {
            mView?.getMealTypeSuccess(it)
        }, {
            mView?.getMealTypeError()
        })
    }

    fun getOrderId(mainId: String) {
        launchRequest({
            CourseApi.instance.getOrderId(CouponParams(mainId).params)
        }, {
            val orderId = it.data.ID
            // An ID of 0 or less counts as failure. For example, with ID = 0 the server's message
            // goes to getOrderIdError, not getOrderIdSuccess.
            if (orderId > 0) {
                mView?.getOrderIdSuccess(orderId)
            } else {
                mView?.getOrderIdError(it.data.message)
            }
        }, {
            mView?.getOrderIdError(it)
        })
    }
}
