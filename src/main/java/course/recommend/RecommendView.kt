/*
 * Declares the callbacks the presenter makes into the recommendation screen, one success and error
 * pair per request.
 */
package course.recommend

import app.base.ui.MvpView
import app.course.BannerItem
import app.course.CourseItem
import app.course.CourseList
import com.lanletro.baselibrary.bean.Response

interface RecommendView: MvpView {

    fun getBannerListSuccess(banner: Response<CourseList<BannerItem>>)
    fun getBannerListError()

    /**
     * Both lists arrive together, each with rows and a server total used for paging.
     */
    fun getCourseListSuccess(experienceList: CourseList<CourseItem>, boutiqueList: CourseList<CourseItem>)
    fun getCourseListError(msg: String?)

    fun getOrderIdSuccess(orderId: Int)
    fun getOrderIdError(msg: String?)

    /**
     * Carries only the next page of rows, which is appended to the existing list.
     */
    fun getExperienceListSuccess(list: List<CourseItem>)
    fun getExperienceListError()

    fun getBoutiqueListSuccess(list: List<CourseItem>)
    fun getBoutiqueListError()

    fun getMealTypeSuccess(response: Response<CourseList<CourseItem>>, mainId: Int)
    fun getMealTypeError()
}
