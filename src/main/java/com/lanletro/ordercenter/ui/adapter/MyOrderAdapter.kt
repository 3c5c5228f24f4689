/*
 * Binds OrderBean records into item_order rows: ORDER_STATUS is first mapped to a status text, a
 * status colour and the action button's label and visibility, then all row views are set in one
 * chained call. Taps on the detail and action views are reported as child clicks to the hosting
 * screen.
 */
package com.lanletro.ordercenter.ui.adapter

import androidx.core.content.ContextCompat
import com.lanletro.baselibrary.ext.formatPriceWithPref
import com.lanletro.ordercenter.R
import com.lanletro.ordercenter.bean.OrderBean
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class MyOrderAdapter(orderList: List<OrderBean>) : BaseQuickAdapter<OrderBean, BaseViewHolder>(R.layout.item_order, orderList) {
    override fun convert(helper: BaseViewHolder, item: OrderBean?) {
        item?.run {
            // These defaults apply when ORDER_STATUS matches none of the codes: empty status text
            // in black, with the action view left visible but with an empty label.
            var status: String = ""
            var statusColorRes = R.color.common_text_black_color
            var actionName = ""
            //action默认显示
            var actionVisible = true
            // Only code 1, awaiting payment, shows the action with a pay-now label and an orange
            // status; codes 2 to 5 hide the action.
            when (item.ORDER_STATUS) {
                "1" -> {
                    statusColorRes = R.color.common_text_orange_color
                    status = "请尽快完成支付"
                    actionName = "立即支付"
                }
                "2" -> {
                    status = "已支付"
                    actionVisible = false
                }
                "3" -> {
                    status = "退款中"
                    actionVisible = false
                }
                "4" -> {
                    status = "已退款"
                    actionVisible = false
                }
                "5" -> {
                    status = "已完成"
                    actionVisible = false
                }
            }

            helper.setText(R.id.tv_order_number, item.ORDER_NUM)
                    .setText(R.id.tv_order_status, status)
                    .setTextColor(R.id.tv_order_status, ContextCompat.getColor(mContext, statusColorRes))
                    .setText(R.id.tv_order_title, if (item.SHOP_NAME.isNullOrEmpty()) "暂无订单名称" else "${item.SHOP_NAME}")
                    .setText(R.id.tv_order_desc, if (item.START_CLASS_DATE.isNullOrEmpty()) "上课时间：暂未更新" else {
                        "上课时间：${item.START_CLASS_DATE}"
                    })
                    .setText(R.id.tv_order_create_time, item.CREATE_DATE)
                    .setText(R.id.tv_order_price, item.TOTAL_PRICE.formatPriceWithPref())
                    .setText(R.id.tv_order_action, actionName)
                    .setGone(R.id.tv_order_action, actionVisible)
                    .addOnClickListener(R.id.tv_order_detail)
                    .addOnClickListener(R.id.tv_order_action)
        }
    }
}
