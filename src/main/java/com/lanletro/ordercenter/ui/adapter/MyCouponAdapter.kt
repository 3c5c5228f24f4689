/*
 * Binds CouponNewBean records into item_coupon rows, showing product name, coupon code and amount,
 * then choosing the left panel and button styling from TYPE. Taps on tv_btn and tv_copy are
 * registered as child clicks, so the hosting screen's item-child click listener decides what they
 * do.
 */
package com.lanletro.ordercenter.ui.adapter

import com.lanletro.ordercenter.R
import com.lanletro.ordercenter.bean.CouponNewBean
import com.blankj.utilcode.util.LogUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class MyCouponAdapter(couponList: List<CouponNewBean>) : BaseQuickAdapter<CouponNewBean, BaseViewHolder>(R.layout.item_coupon, couponList) {
    override fun convert(helper: BaseViewHolder, item: CouponNewBean?) {
        item?.run {
            helper.setText(R.id.tv_coupon_target, "${item.PRODUCT_NAME}")
                    .setText(R.id.tv_youhuima, "${item.CC_NUM}")
                    .setText(R.id.tv_coupon_price, "${item.CC_MONEY}")
                    .addOnClickListener(R.id.tv_btn)
                    .addOnClickListener(R.id.tv_copy)

            // Only a non-null start date makes the duration line visible and filled; with a null
            // start date the duration line is hidden.
            if (item.CC_START_DATE != null)
                helper.setVisible(R.id.tv_coupon_duration, true)
                        .setText(R.id.tv_coupon_duration, "有效时间：${item.CC_START_DATE} - ${item.CC_END_DATE}")
            else
                helper.setVisible(R.id.tv_coupon_duration, false)
            LogUtils.d("MyCouponAdapter-1-"+item.TYPE)
            // TYPE 1 and 4 both get the active styling with the use button; 2 and 3 share the grey
            // styling and differ only in the button label; any other value greys the row and hides
            // the button.
            when (item.TYPE) {
                //当TYPE为1或4时，显示立即使用
                1, 4 -> {
                    helper.setBackgroundRes(R.id.ll_coupon_left, R.drawable.bg_item_coupon_first)
                            .setVisible(R.id.tv_btn,true)
                            .setBackgroundRes(R.id.tv_btn,R.drawable.bg_item_coupon_sec)
                            .setText(R.id.tv_btn,"立即使用")
                }
                //当TYPE为2或3时，显示已使用或者灰色已过期状态
                2 -> {
                    helper.setBackgroundRes(R.id.ll_coupon_left, R.drawable.bg_item_coupon_forth)
                            .setVisible(R.id.tv_btn,true)
                            .setBackgroundRes(R.id.tv_btn,R.drawable.bg_item_coupon_third)
                            .setText(R.id.tv_btn,"已使用")
                }
                3 ->{
                    helper.setBackgroundRes(R.id.ll_coupon_left, R.drawable.bg_item_coupon_forth)
                            .setVisible(R.id.tv_btn,true)
                            .setBackgroundRes(R.id.tv_btn,R.drawable.bg_item_coupon_third)
                            .setText(R.id.tv_btn,"已过期")
                }
                else ->{
                    helper.setBackgroundRes(R.id.ll_coupon_left, R.drawable.bg_item_coupon_forth)
                            .setBackgroundRes(R.id.tv_btn,R.drawable.bg_item_coupon_third)
                            .setText(R.id.tv_btn,"已过期")
                            .setVisible(R.id.tv_btn,false)
                }
            }
        }
    }
}
