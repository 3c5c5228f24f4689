/*
 * Fills an item_coupon row with a CouponBean's target, start-to-end validity and price; the class
 * is open so subclasses can run this text binding and then add their own styling.
 */
package com.lanletro.ordercenter.ui.adapter

import com.lanletro.ordercenter.R
import com.lanletro.ordercenter.bean.CouponBean
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

open class BaseCouponAdapter(couponList: MutableList<CouponBean>) :
    BaseQuickAdapter<CouponBean, BaseViewHolder>(R.layout.item_coupon, couponList) {
    override fun convert(helper: BaseViewHolder, item: CouponBean?) {
        item?.run {
            helper.setText(R.id.tv_coupon_target, "适用：$target")
                .setText(R.id.tv_coupon_duration, "有效时间：$startTime - $endTime")
                .setText(R.id.tv_coupon_price, "${price}")
        }
    }

}
