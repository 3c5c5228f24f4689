/*
 * Callbacks for the meal screen: the meal listing loaded or failed, and an order id created or
 * failed.
 */
package app.course.meal

import app.base.ui.MvpView
import app.course.CourseItem
import app.course.CourseList
import com.lanletro.baselibrary.bean.Response

interface CourseMealView : MvpView {
    fun getMealTypeSuccess(response: Response<CourseList<CourseItem>>)

    fun getMealTypeError()

    fun getOrderIdSuccess(id: Int)

    fun getOrderIdError(message: String?)
}
