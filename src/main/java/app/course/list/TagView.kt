/*
 * Callbacks TagPresenter calls on the UI side, a success and an error method for each of its three
 * requests; getMealTypeSuccess also gets back the requested mainId.
 */
package app.course.list

import app.base.ui.MvpView
import app.course.CourseItem
import app.course.CourseList

import com.lanletro.baselibrary.bean.Response

interface TagView : MvpView {
    fun getCourseListSuccess(courseList: CourseList<CourseItem>)

    fun getCourseListError(errorMsg: String)

    fun getMealTypeSuccess(data: Response<CourseList<CourseItem>>,mainId: Int)

    fun getMealTypeError()

    fun getOrderIdSuccess(id: Int)

    fun getOrderIdError(msg: String)

}
