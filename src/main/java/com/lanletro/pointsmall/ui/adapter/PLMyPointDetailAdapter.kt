/*
 * Binds point history rows with the change type, the time, and the amount.
 */
package com.lanletro.pointsmall.ui.adapter

import com.lanletro.pointsmall.R
import com.lanletro.pointsmall.data.MyPointItemData
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class PLMyPointDetailAdapter(pointList: List<MyPointItemData>) :
    BaseQuickAdapter<MyPointItemData, BaseViewHolder>(R.layout.item_pl_my_point, pointList) {

    override fun convert(helper: BaseViewHolder, item: MyPointItemData?) {
        item?.run {
            helper.setText(R.id.tvPLMyPointType, ADDTYPE)
                .setText(R.id.tvPLMyPointAddTime, CREATDATE)
                .setText(
                    R.id.tvPLMyPointNum,
                    if (ADDTYPE.contains("消耗")) "$ADDNUM" else "+$ADDNUM"
                )
        }
    }

}
