/*
 * Builds request parameters for course-listing endpoints and passes each response to RecommendView
 * callbacks. Most methods use launchRequest with a request block, a success block and an error
 * block. getCourseList instead runs two list requests at once inside tryCacheOnUI and reports
 * success only when both succeed. getMap gives the experience and boutique lists the same query
 * shape, so first loads and load-more calls differ only in page id and start index. Every view
 * call uses mView?, so results are dropped when no view is attached.
 */
package course.recommend

import android.util.ArrayMap

import app.base.ui.BasePresenter
import app.course.CourseApi
import app.course.CourseItem
import app.course.CourseList
import app.course.OrderId
import app.model.Result
import app.model.request.CouponParams
import app.model.request.ListParams

import app.util.LogUtils

import kotlinx.coroutines.async

class RecommendCoursePresenter : BasePresenter<RecommendView>() {

    /**
     * Sent as subjectId by getMap. isMeal's own mainId parameter shadows this field.
     */
    val mainId = "663"

    val experiencePageId = "22634" // 体验课程

    val boutiquePageId = "23937" // 精品课程

    /**
     * 请求轮播列表
     */
    fun getBannerList() {
        val params = ListParams(
            moduleId = "18073",
            pageId = "24446",
            pageNum = 1,
            minIndex = 0,
            maxIndex = 5,
            type = "18497",
            subjectId = "633",
            salesChannelId = "56df76b60cf2beac602aaed3").params

        launchRequest({
            CourseApi.getInstance().getBannerList(params)
        }, {
            mView?.getBannerListSuccess(it)
        }, {
            mView?.getBannerListError()
        })
    }

    /**
     * The window always starts at index start with maxIndex 3. For example, getMap(boutiquePageId,
     * 6) asks page 23937 for rows from index 6. The apply block adds keys to the map returned by
     * params.
     */
    private fun getMap(pageId: String, start: Int) = ListParams(
        moduleId = "18073",
        pageId = pageId,
        pageNum = 1,
        minIndex = start,
        maxIndex = 3,
        type = "18497",
        subjectId = mainId).params.apply {
        this["mainPageId"] = "22591"
        this["isInterFace"] = 1
        this["sourceType"] = 1
        this["ifAjaxCount"] = false
    }

    /**
     * 同时请求多个接口
     */
    fun getCourseList() {
        tryCacheOnUI({
            // Both async calls start before either await, so the two requests overlap. Awaiting
            // experience first does not delay boutique.
            val experience = async { launchForResult { CourseApi.getInstance().getCourseList(getMap(experiencePageId, 0)) } }
            val boutique = async { launchForResult { CourseApi.getInstance().getCourseList(getMap(boutiquePageId, 0)) } }
            val experienceList = experience.await()
            val boutiqueList = boutique.await()

            // If either list fails, the view gets an empty message and no failure reason.
            if (experienceList is Result.Success && boutiqueList is Result.Success) {
                mView?.getCourseListSuccess(experienceList.data.data as CourseList<CourseItem>, boutiqueList.data.data as
                        CourseList<CourseItem>)
            } else {
                mView?.getCourseListError("")
            }
        }, {
            // Receives a String message from tryCacheOnUI.
            mView?.getCourseListError(it)
        })
    }

    /**
     * 加载更多体验课程
     */
    fun getMoreExperienceList(start: Int) {
        launchRequest({
            CourseApi.getInstance().getCourseList(getMap(experiencePageId, start))
        }, {
            // Only rows are passed on, for the view to append to the experience list.
            val courseList = it.data as CourseList<CourseItem>
            mView?.getExperienceListSuccess(courseList.rows)
        }, {
            LogUtils.e("getExperienceList error: $it")
            mView?.getExperienceListError()
        })
    }

    /**
     * 加载更多精品课程
     */
    fun getMoreBoutiqueList(start: Int) {
        launchRequest({
            CourseApi.getInstance().getCourseList(getMap(boutiquePageId, start))
        }, {
            val courseList = it.data as CourseList<CourseItem>
            mView?.getBoutiqueListSuccess(courseList.rows)
        }, {
            LogUtils.e("getBoutiqueList error: $it")
            mView?.getBoutiqueListError()
        })
    }

    /**
     * 查询是否为套餐
     */
    fun isMeal(mainId: Int, start: Int, isSetMeal: Int) {

        val params = ArrayMap<String, Any>()
        // This is the caller's Int argument, not the "663" field.
        params["mainId"] = mainId
        params["start"] = start
        params["limit"] = "20_flow"
        params["isSetMeal"] = isSetMeal

        launchRequest({
            CourseApi.getInstance().isMeal(params)
        }, {
            mView?.getMealTypeSuccess(it, mainId)
        }, {
            mView?.getMealTypeError()
        })
    }

    /**
     * 获取订单号
     */
    fun getOrderId(mainId: String) {
        launchRequest({
            CourseApi.getInstance().getOrderId(CouponParams(mainId).params)
        }, {
            val id = (it.data as OrderId).id
            // A successful response can still carry no order. A non-positive id is reported as an
            // error with the server's message.
            if (id > 0) {
                mView?.getOrderIdSuccess(id)
            } else {
                mView?.getOrderIdError((it.data as OrderId).message)
            }
        }, {
            mView?.getOrderIdError(it)
        })
    }

}
