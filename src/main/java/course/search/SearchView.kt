/*
 * Callbacks that SearchPresenter calls on the search screen, one success method per request plus
 * error methods for search, meal type and order id.
 */
package course.search

import app.base.ui.MvpView
import app.course.CourseItem
import app.course.CourseList
import app.course.HotSearch

import com.lanletro.baselibrary.bean.Response

interface SearchView : MvpView {
    fun getHotSearchListSuccess(courseList : CourseList<HotSearch>)
    fun search(content: String)
    fun getSearchListSuccess(courseList  : CourseList<CourseItem>)
    fun getSearchListError()

    /**
     * Receives the full Response with mainId echoed back from isMeal.
     */
    fun getMealTypeSuccess(it: Response<CourseList<CourseItem>>, mainId: Int)
    fun getMealTypeError()

    fun getOrderIdSuccess(it: Int)
    fun getOrderIdError(errMsg: String)
}
