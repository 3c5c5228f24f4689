/*
 * Callbacks for the coupon screen: more course information with its course id and free flag, the
 * user's coupons, and a course type with its main id, each with an error callback.
 */
package com.lanletro.ordercenter.presenter.view

import com.lanletro.baselibrary.base.BaseView
import com.lanletro.ordercenter.bean.CouponNewBean
import com.lanletro.ordercenter.bean.NewOrderInfoBean

interface IMyCouponView : BaseView {
    //获取更多课程信息
    fun getNewOrderInfoSuccess(list: MutableList<NewOrderInfoBean>,courseId:String, isFree: Boolean)
    fun getNewOrderIdError(errMsg: String?)
    //获取我的优惠券
    fun getMyCouponSuccess(couponListModel: MutableList<CouponNewBean>)
    fun getMyCouponError()
    fun getCourseTypeSuccess(courseType: Int,mainId:Int)
    fun getCourseTypeError()
}
