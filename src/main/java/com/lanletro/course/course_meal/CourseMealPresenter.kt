/*
 * Builds request parameters and runs three CourseService calls through launchRequest, passing each
 * result to the attached CourseMealView through mView. Meal queries use a hand-built ArrayMap, the
 * order request uses ParamsGetOrder, and the course detail query starts from ParamsAjaxList and
 * adds search keys. Every callback uses mView?, so a result that arrives with no view attached is
 * dropped.
 */
package com.lanletro.course.course_meal

import android.util.ArrayMap

import com.lanletro.baselibrary.base.BasePresenter
import com.lanletro.baselibrary.bean.Response
import com.lanletro.baselibrary.bean.params.CommonKeys
import com.lanletro.baselibrary.bean.params.ParamsAjaxList
import com.lanletro.baselibrary.bean.params.ParamsGetOrder
import com.lanletro.baselibrary.utils.UserConfig
import com.lanletro.course.CourseDetail
import com.lanletro.course.CourseItem
import com.lanletro.course.CourseList
import com.lanletro.course.CourseService
import com.lanletro.course.OrderIdBean

/**
 * 课程相关套餐
 */
class CourseMealPresenter : BasePresenter<CourseMealView>() {

    /**
     * 获取套餐的map
     */
    private fun getMealMap(
        mainId: Int,
        start: Int,
        isSetMeal: Int
    ): ArrayMap<String, Any> {
        // The user id is read from UserConfig each time the map is built, so each request carries
        // the user stored at call time.
        val arrayMap = ArrayMap<String, Any>()
        arrayMap["mainId"] = mainId//课程id
        arrayMap["start"] = start//开始
        // The page size is sent as a fixed string, unlike the Int values around it.
        arrayMap["limit"] = "20_flow"//每页数
        arrayMap["isSetMeal"] = isSetMeal//是否只查询套餐
        arrayMap["userId"] = UserConfig.getInstance().getUserId()
        return arrayMap
    }

    /**
     * 判断课程是否是套餐
     */
    fun isMeal(mainId: Int, start: Int, isSetMeal: Int) {
        launchRequest({ CourseService.getInstance().isMeal(getMealMap(mainId, start, isSetMeal)) }, { response: Response<CourseList<CourseItem>> ->
            mView?.getMealTypeSuccess(response)
        }, { mView?.getMealTypeError() })
    }

    /**
     * 获取订单id
     */
    fun getOrderId(mainId: String) {
        launchRequest({ CourseService.getInstance()
            .getOrderId(ParamsGetOrder(mainId).params) }, { response: Response<OrderIdBean> ->
                if (response.data.ID > 0) {
                    mView?.getOrderIdSuccess(response.data.ID)
                } else {
                    // Both an ID of 0 and a negative ID count as failure, and the message from the
                    // same response body is passed on.
                    mView?.getOrderIdError(response.data.message)
                }
            }, { mView?.getOrderIdError(it) })
    }

    /**
     * 获取课程相关套餐的map
     */
    private fun getMap(courseId: Int): ArrayMap<String, Any> {
        val map = ParamsAjaxList(
            "18073",
            "24758",
            1,
            0,
            5,
            null,
            null
        ).params.apply {
            this[CommonKeys.ifAjaxCount] = true
        }
        //查询条件
        map["SHOPID_4_dicCond_pld"] = 0
        map["SHOPID_4_andOr"] = 0
        // The course id fills both search keys.
        map["SHOPID_searchEleId"] = courseId
        map["SHOPID_searchEle"] = courseId
        return map
    }

    /**
     * 获取课程详情
     */
    fun getCourseDetailInfo(mCourseId: Int) {
        // No error callback is passed here, so a failed detail request gives the view no error
        // call.
        launchRequest({ CourseService.getInstance().getCourseDetail(getMap(mCourseId)) }, { response: Response<CourseList<CourseDetail>> ->
            mView?.getCourseDetailSuccess(response)
        })
    }
}
