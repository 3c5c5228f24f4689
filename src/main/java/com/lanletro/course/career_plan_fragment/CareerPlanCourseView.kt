/*
 * Callback contract for the career plan course screen. A presenter reports each request through a
 * success and error pair: live sessions, banners, course lists, playback lists, order creation,
 * meal type and year bill. The course list pair also carries a type value, so one pair of
 * callbacks can serve several lists.
 */
package com.lanletro.course.career_plan_fragment

import com.lanletro.baselibrary.base.BaseView
import com.lanletro.baselibrary.bean.Response
import com.lanletro.course.Category
import com.lanletro.course.LiveModel
import com.lanletro.course.SPCourseModel
import com.lanletro.course.SPSocialBannerItem
import com.lanletro.course.YearBillBean

interface CareerPlanCourseView : BaseView {
    /**
     * 获取最新直播结果
     */
    fun getRecommendLiveSuccess(lists: MutableList<LiveModel>)

    /**
     * 获取最新直播失败
     */
    fun getRecommendLiveError()



    /**
     * 获取轮播图结果
     */
    fun getBannerListSuccess(banner: MutableList<SPSocialBannerItem>)

    /**
     * 获取轮播图结果失败
     */
    fun getBannerListError()

    /**
     * 获取课程列表结果
     */
    fun getMasterCourseListSuccess(data: MutableList<SPCourseModel>?, category: Category?,type:Int)

    /**
     * 获取课程列表结果失败
     */
    fun getMasterCourseListError(type:Int)

    /**
     * 获取回放课程列表结果
     */
    fun getPlaybackCourseListSuccess(data: MutableList<SPCourseModel>, category: Category?)

    /**
     * 获取回放课程列表结果失败
     */
    fun getPlaybackCourseListError()

    /**
     * Success carries the row position and the CareerCourseAdapter rather than an order id. This
     * matches that adapter's updateJoinStatus(position).
     */
    fun getOrderIdSuccess(position: Int, mCourseAdapter: CareerCourseAdapter)
    fun getOrderIdError(msg: String?)

    /**
     * 获取套餐类型结果
     */
    fun getMealTypeSuccess(response: Response<Int>, mainId: Int)

    /**
     * 获取套餐类型结果失败
     */
    fun getMealTypeError()

    /**
     * 获取小雷达年度账单结果
     */
    fun getYearBillSuccess(list: List<YearBillBean>)
    /**
     * Unlike getOrderIdError, this takes no message, so the receiver cannot tell failures apart.
     */
    fun getYearBillError()
}
