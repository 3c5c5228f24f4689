/*
 * Binds each CourseListBean to an item_vip_course row, showing its TYPE and NOTE.
 */
package com.lanletro.vip.ui.adapter

import com.lanletro.vip.R
import com.lanletro.vip.bean.CourseListBean
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class CourseListAdapter(data:MutableList<CourseListBean>) :
    BaseQuickAdapter<CourseListBean, BaseViewHolder>(R.layout.item_vip_course, data) {

    override fun convert(holder: BaseViewHolder, item: CourseListBean?) {
        // A null item skips binding, so a recycled row keeps its previous text.
        item?.let {
            holder.setText(R.id.tvType, it.TYPE)
            holder.setText(R.id.tvNote, it.NOTE)

        }

    }
}
