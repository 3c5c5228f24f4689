/*
 * Reuses the parent's coupon text binding and only changes the left panel background according to
 * status.
 */
package com.lanletro.ordercenter.ui.adapter

import com.lanletro.ordercenter.R
import com.lanletro.ordercenter.bean.CouponBean
import com.chad.library.adapter.base.BaseViewHolder

class ChooseCouponAdapter(couponList: MutableList<CouponBean>) : BaseCouponAdapter(couponList) {
    override fun convert(helper: BaseViewHolder, item: CouponBean?) {
        // The parent binding runs first, so the texts are set before the styling.
        super.convert(helper, item)
        item?.run {
            // Status 1 gets bg_item_coupon_first; every other status value gets
            // bg_item_coupon_forth.
            if (status == 1) helper.setBackgroundRes(R.id.ll_coupon_left, R.drawable.bg_item_coupon_first)
            else helper.setBackgroundRes(R.id.ll_coupon_left, R.drawable.bg_item_coupon_forth)
        }
    }
}
