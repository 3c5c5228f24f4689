/*
 * Declares the callbacks a recommended-course screen implements so its presenter can report
 * results. Most requests pair a success method carrying the loaded data with an error method, and
 * only the course-list and order-id errors carry a message. Because it extends BaseView, the
 * shared view contract applies as well.
 */
package com.lanletro.course.recommend_fragment

import com.lanletro.baselibrary.base.BaseView
import com.lanletro.baselibrary.bean.Response
import com.lanletro.course.BannerItemNew
import com.lanletro.course.CommonModelNew
import com.lanletro.course.CourseAdapter
import com.lanletro.course.CourseItem
import com.lanletro.course.SPCommonListModel
import com.lanletro.course.SubAndDateBean
import com.lanletro.course.SubjectDataBean
import com.lanletro.course.YearBillBean

interface RecommendCourseView : BaseView {

    fun getCourseListSuccess(experienceList: SPCommonListModel<CourseItem>, boutiqueList: SPCommonListModel<CourseItem>)
    fun getCourseListError(msg: String?)

    fun getNewExperienceListSuccess(list: SPCommonListModel<CourseItem>)
    fun getExperienceListError()

    fun getNewBoutiqueListSuccess(list: SPCommonListModel<CourseItem>)
    fun getBoutiqueListError()

    /**
     * The success callback passes back the row position and the adapter that holds it, not the
     * order id itself.
     */
    fun getOrderIdSuccess(position: Int, mCourseAdapter: CourseAdapter)
    fun getOrderIdError(errMsg: String?)

    /**
     * Gets the whole response plus the main id it was requested for, so the implementer reads the
     * type and status from the response.
     */
    fun getMealTypeSuccess(response: Response<Int>, mainId: Int)

    fun getMealTypeError()

    fun getBannerListSuccessNew(banner:Response<CommonModelNew<BannerItemNew>>)
    fun getBannerListError()

    fun getSubjectAndDateSuccess(list: List<SubAndDateBean>)
    fun getSubjectAndDateError()

    fun getYearBillSuccess(list: List<YearBillBean>)
    fun getYearBillError()

    fun getExperienceListSuccess(mutableList : List<CourseItem>)
    fun getBoutiqueListSuccess(mutableList: List<CourseItem>)
    fun getNewSubjectListSuccess(subjectDataBean: SubjectDataBean)
    fun getNewSubjectListError()
}
